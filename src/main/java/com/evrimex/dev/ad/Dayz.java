/*
 * Routes a game's ad calls to the proxy that ProxyFactory picks and to AdController, running most
 * work on the main thread through one Handler, so calls from any thread run in the order they were
 * posted. appInit must come before activityInit, because activityInit reads the mProxys that
 * appInit's posted task sets. Once the SDK reports ready, the ad interval is loaded from WebData,
 * and three seconds later a forced-video loop and the banner start. Track videos are refused with
 * code 234 while the interval since the last recorded show has not passed, and always when no
 * interval is configured.
 */
package com.evrimex.dev.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.evrimex.dev.ad.listener.IGameRewardProxyListener;
import com.evrimex.dev.ad.listener.IGameVideoProxyListener;
import com.evrimex.dev.ad.listener.ITrackPictureProxyListener;
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.ad.listener.nor.IInitSdk;
import com.evrimex.dev.ad.proxy.nor.IProxyAdCollection;
import com.evrimex.dev.function.config.WebData;
import com.evrimex.dev.util.AppUtils;
import com.evrimex.dev.util.Logger;

import java.util.Date;

public final class Dayz {

    /**
     * Static flag set when a forced video starts showing and cleared when it closes, through
     * mTrackVideoProxyListener.
     */
    public static boolean isPlayingAd = false;

    private static Dayz instance = null;
    /**
     * Set only from the initSDK callback; while it is false, showForceAdVideo reports code 233
     * instead of showing anything.
     */
    public boolean bAdSdkInitOk = false;

    private IProxyAdCollection mProxys;

    private long lastShowFullVideoTime = 0;         //上次广告播放完成时间戳
    /**
     * Stays -1 until initAdTime reads a positive VTime, and any value below 1 makes
     * shouldForbidVideoAd refuse every track video.
     */
    private long videoAdTime = -1;                  //广告间隔时间（毫秒）
    
    final private Handler mHandler;

    private Dayz() {
        // Bound to the main looper, so every posted Runnable runs on the UI thread in posting
        // order; plain messages sent by delayMsg are only logged and consumed by this callback.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Logger.myLog("Ignore msg " + msg.what);
                return true;
            }
        });
    }

    /**
     * Lazy singleton created on first call, so every caller shares the one Handler and the same ad
     * state.
     */
    public static Dayz getInstance() {
        if (instance == null) {
            instance = new Dayz();
        }

        return instance;
    }

    public IProxyAdCollection getProxys() {
        return mProxys;
    }

    public void appInit(final Context context, final IInitSdk iInitSdk) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                WebData.getInstance().init(context);
                // If ProxyFactory finds no proxy, mProxys stays null and a later activityInit task
                // only logs and returns.
                mProxys = ProxyFactory.getProxy();
                if (mProxys != null) {
                    mProxys.getFormProxy().applicationInit(context, iInitSdk);
                } else {
                    Logger.myError("Can't find proxy ad.");
                }
            }
        });
    }

    public void activityInit(final Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProxys == null) {
                    Logger.myError("LV activity cant find mProxys.");
                    return;
                }
                // initSDK reports back through this anonymous IInitSdk; only success sets the
                // flag, loads the interval and schedules the first forced video.
                mProxys.getFormProxy().initSDK(activity, new IInitSdk() {

                    @Override
                    public void onInitSuccess() {
                        bAdSdkInitOk = true;
                        AdController.getInstance().initAdFlow(activity);
                        initAdTime();
                        initialFirstForce();
                    }

                    @Override
                    public void onInitFailed(int code, String msg) {
                        bAdSdkInitOk = false;
                    }
                });
            }

            /**
             * 初始化强弹
             */
            private void initialFirstForce() {
                // Holds back the first forced video and the banner for 3000 ms after a successful
                // init.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFirstFVideo(activity);
                        showBanner();
                    }
                }, 3000L);
            }
        });
    }

    public void startFirstFVideo(Activity activity) {
        mHandler.post(new RepeatForceVideoRunnable(this, activity));
    }

    /**
     * Each run shows a forced video if the activity is in the foreground, then reposts itself with
     * the same nextShowTime, so the period stays fixed at the value passed in; a background check
     * skips only that round and the loop continues.
     */
    public void repeatForceVideo(final Activity activity, final long nextShowTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isRunningForeground(activity))
                    showForceAdVideo();
                else
                    Logger.myError("应用不在前台，不展示强弹视频。");
                mHandler.postDelayed(this, nextShowTime);
            }
        }, nextShowTime);
    }

    public void showBanner() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().showBanner();
            }
        });
    }

    public void hideBanner() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().hideBanner();
            }
        });
    }

    /**
     * Removing pending messages of the same what first keeps at most one delayed message of that
     * kind queued; the Handler callback only logs it when it arrives.
     */
    void delayMsg(int what, long delayMillis) {
        mHandler.removeMessages(what);
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void onResume(final Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onResume(activity);
            }
        });
    }

    public void onPause(final Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPause(activity);
            }
        });
    }

    public void onActivityResult(Activity activity, final int requestCode, int resultCode, final Intent data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Shows nothing: the listener's onReward_Close is called at once on the caller's thread.
     */
    public void showAdReward(IGameRewardProxyListener listener) {
        // !!!: 在没有广告的情况下调用这个接口，必须执行 onReward_Close。
        listener.onReward_Close();
    }

    public void loadAdReward() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().loadGameReward();
            }
        });
    }

    /**
     * The ready checks query AdController directly on the caller's thread, not through the
     * Handler.
     */
    public boolean isReadyAdReward() {
        return AdController.getInstance().isReadyReward();
    }

    public void showAdVideo(final IGameVideoProxyListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().showGameVideo(listener);
            }
        });
    }

    public void loadAdVideo() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().loadGameVideo();
            }
        });

    }

    public boolean isReadyAdVideo() {
        return AdController.getInstance().isReadyVideo();
    }

    /**
     * The interval check runs on the caller's thread before anything is posted; only when it
     * passes does ShowTrackVideoRunnable run on the main thread with the caller's listener.
     */
    public void showTrackAdVideo(ITrackVideoProxyListener iTrackVideoProxyListener) {
        // Held back inside the interval: code 234.
        if (shouldForbidVideoAd()) {
            iTrackVideoProxyListener.onTrackVideoShowFail(234, "Ad interval not reached.");
            return;
        }
        mHandler.post(new ShowTrackVideoRunnable(this, iTrackVideoProxyListener));
    }

    public void loadTrackAdVideo() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().loadTrackAdVideo();
            }
        });
    }

    public void showTrackAdPicture(ITrackPictureProxyListener iTrackPictureProxyListener) {
        mHandler.post(new ShowTrackPictureRunnable(this, iTrackPictureProxyListener));
    }

    public void loadTrackAdPicture() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdController.getInstance().loadTrackAdPicture();
            }
        });
    }

    /**
     * Package-private entry point used by both forced-video loops; the failure and show/close
     * callbacks always go to mTrackVideoProxyListener, not to a caller's listener.
     */
    final void showForceAdVideo() {
        if (!bAdSdkInitOk) {
            mTrackVideoProxyListener.onTrackVideoShowFail(233, "Ad SDK not init ok.");
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // When WebData's VTurn2R is true, the forced slot is filled through AdController's
                // reward-video path; otherwise it uses the forced-video path.
                if (WebData.getInstance().VTurn2R()) {
                    AdController.getInstance().showForceAdVideoButReward(mTrackVideoProxyListener);
                } else {
                    AdController.getInstance().showForceAdVideo(mTrackVideoProxyListener);
                }

            }
        });
    }

    public void updateVideoAdTime() {
        lastShowFullVideoTime = new Date().getTime();
    }

    /**
     * Example: VTime 30 gives videoAdTime 30000 ms and marks now as the last show, so track videos
     * are refused for the first 30 s; a VTime of 0 or less leaves videoAdTime at -1.
     */
    private void initAdTime() {
        int videoADT = WebData.getInstance().VTime();
        if (videoADT > 0) {
            updateVideoAdTime();
            videoAdTime = videoADT * 1000L;
        }
    }

    private boolean shouldForbidVideoAd() {
        // 未设置广告间隔时间
        if (videoAdTime < 1) {
            return true;
        }

        // Example: with videoAdTime 30000 and the last show 10000 ms ago, 10000 < 30000, so the
        // video is refused; at 30000 ms or later it is allowed.
        return new Date().getTime() - lastShowFullVideoTime < videoAdTime;
    }

    private boolean shouldForbidPictureAd() {
        return true;
    }

    /**
     * 视频广告监听任务
     */
    final ITrackVideoProxyListener mTrackVideoProxyListener = new ITrackVideoProxyListener() {
        // This listener is handed to AdController for forced videos; each close restarts the
        // interval clock, so track videos wait a full interval after every forced video.
        @Override
        public void onTrackVideoShow() {
            isPlayingAd = true;
        }

        @Override
        public void onTrackVideoClose() {
            isPlayingAd = false;
            updateVideoAdTime();
        }

        @Override
        public void onTrackVideoShowFail(int errCode, String msg) {
            // Failures are only logged, including the 233 sent by showForceAdVideo when the SDK is
            // not ready.
            Logger.myFormatLog("onTrackVideoShowFail %d %s", errCode, msg);
        }
    };

}
