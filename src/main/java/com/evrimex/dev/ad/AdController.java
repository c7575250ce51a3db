/*
 * Keeps one IAdProxy per ad slot, taken from Dayz's proxy collection in initAdFlow, and forwards
 * load, ready and show calls to them behind null guards. initAdFlow also stores the Activity that
 * every later load and show receives, and it preloads four slots; the banner is only shown or
 * hidden. Every show goes through show(), and the game-video and picture listeners are wrapped as
 * ITrackVideoProxyListener, so all slots share one failure path with code -1.
 */
package com.evrimex.dev.ad;

import android.app.Activity;

import com.evrimex.dev.ad.listener.IGameVideoProxyListener;
import com.evrimex.dev.ad.listener.ITrackPictureProxyListener;
import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.ad.proxy.nor.IAdProxy;
import com.evrimex.dev.ad.proxy.nor.IProxyAdCollection;

/**
 * Before initAdFlow loads are skipped and shows fail; after a show the slot loads again.
 */
public final class AdController {

    private static AdController instance = null;

    private Activity mActivity;
    /**
     * Each is null until initAdFlow and stays null if the collection returns null for that slot;
     * load, isReady, show and the banner methods all tolerate that.
     */
    private IAdProxy mReward, mVideo, mTrackVideo, mPicture, mBanner;

    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }

        return instance;
    }

    public void initAdFlow(Activity activity) {
        // proxys is used without a null check, so initAdFlow needs a non-null collection.
        IProxyAdCollection proxys = Dayz.getInstance().getProxys();
        mActivity = activity;
        mReward = proxys.getRewardProxy();
        mVideo = proxys.getVideoProxy();
        mTrackVideo = proxys.getTrackVideoProxy();
        mPicture = proxys.getPictureProxy();
        mBanner = proxys.getBannerProxy();
        // The banner is not loaded here; showBanner calls show on it directly without checking
        // isReady.
        loadGameReward();
        loadGameVideo();
        loadTrackAdVideo();
        loadTrackAdPicture();
    }

    private void load(IAdProxy proxy) {
        if (proxy != null) {
            proxy.load(mActivity);
        }
    }

    private boolean isReady(IAdProxy proxy) {
        return proxy != null && proxy.isReady();
    }

    private void show(IAdProxy proxy, ITrackVideoProxyListener listener) {
        if (!isReady(proxy)) {
            // The failure is reported synchronously, before show returns, and listener must be
            // non-null on this path.
            listener.onTrackVideoShowFail(-1, "Ad not ready.");
            return;
        }
        proxy.show(mActivity, listener);
        // The slot reloads right after showing, so the next ad can be ready without the caller
        // asking. With a proxy whose show clears ready and whose load sets it again, isReady is
        // true straight after this call.
        load(proxy);
    }

    public void loadGameReward() {
        load(mReward);
    }

    public boolean isReadyReward() {
        return isReady(mReward);
    }

    /**
     * This and showTrackAdVideoButReward behave the same: both show the reward slot.
     */
    public void showForceAdVideoButReward(ITrackVideoProxyListener listener) {
        show(mReward, listener);
    }

    public void showTrackAdVideoButReward(ITrackVideoProxyListener listener) {
        show(mReward, listener);
    }

    public void loadGameVideo() {
        load(mVideo);
    }

    public boolean isReadyVideo() {
        return isReady(mVideo);
    }

    public void showForceAdVideo(ITrackVideoProxyListener listener) {
        show(mVideo, listener);
    }

    public void showGameVideo(final IGameVideoProxyListener listener) {
        // onTrackVideoShow is dropped, and both close and show failure map to onVideo_Close, so
        // the game hears onVideo_Close whether or not the ad played.
        show(mVideo, new ITrackVideoProxyListener() {
            @Override
            public void onTrackVideoShow() {
            }

            @Override
            public void onTrackVideoClose() {
                listener.onVideo_Close();
            }

            @Override
            public void onTrackVideoShowFail(int errCode, String msg) {
                listener.onVideo_Close();
            }
        });
    }

    public void loadTrackAdVideo() {
        load(mTrackVideo);
    }

    public void showTrackAdVideo(ITrackVideoProxyListener listener) {
        show(mTrackVideo, listener);
    }

    public void loadTrackAdPicture() {
        load(mPicture);
    }

    public void showTrackAdPicture(final ITrackPictureProxyListener listener) {
        // Each callback maps one to one, with the code and message passed through, so a missing
        // picture slot gives onTrackPictureShowFail(-1, ...).
        show(mPicture, new ITrackVideoProxyListener() {
            @Override
            public void onTrackVideoShow() {
                listener.onTrackPictureShow();
            }

            @Override
            public void onTrackVideoClose() {
                listener.onTrackPictureClose();
            }

            @Override
            public void onTrackVideoShowFail(int errCode, String msg) {
                listener.onTrackPictureShowFail(errCode, msg);
            }
        });
    }

    public void showBanner() {
        if (mBanner != null) {
            // The null listener follows the IAdProxy rule for banners.
            mBanner.show(mActivity, null);
        }
    }

    public void hideBanner() {
        if (mBanner != null) {
            mBanner.hide();
        }
    }
}
