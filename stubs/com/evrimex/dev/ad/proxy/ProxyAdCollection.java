/*
 * Here every slot becomes ready on any load and stops being ready when shown. show logs, and with
 * a listener it reports the show at once and the close 5 s later on the main looper, never a
 * failure. Both init calls succeed synchronously.
 */
package com.evrimex.dev.ad.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.ad.listener.nor.IInitSdk;
import com.evrimex.dev.ad.proxy.nor.IAdProxy;
import com.evrimex.dev.ad.proxy.nor.IFormProxy;
import com.evrimex.dev.ad.proxy.nor.IProxyAdCollection;
import com.evrimex.dev.util.Logger;

/**
 * Stand-in for the ad network, an outside ad service: a slot is ready once loaded, shows at once and
 * closes 5 s later.
 */
public class ProxyAdCollection implements IProxyAdCollection, IFormProxy {

    private final IAdProxy mReward = new Ad("reward"), mVideo = new Ad("video"),
            mTrackVideo = new Ad("track video"), mPicture = new Ad("picture"), mBanner = new Ad("banner");

    @Override
    public void applicationInit(Context context, IInitSdk iInitSdk) {
        iInitSdk.onInitSuccess();
    }

    @Override
    public void initSDK(Activity activity, IInitSdk iInitSdk) {
        iInitSdk.onInitSuccess();
    }

    @Override
    public IFormProxy getFormProxy() {
        return this;
    }

    @Override
    public IAdProxy getRewardProxy() {
        return mReward;
    }

    @Override
    public IAdProxy getVideoProxy() {
        return mVideo;
    }

    @Override
    public IAdProxy getTrackVideoProxy() {
        return mTrackVideo;
    }

    @Override
    public IAdProxy getPictureProxy() {
        return mPicture;
    }

    @Override
    public IAdProxy getBannerProxy() {
        return mBanner;
    }

    static class Ad implements IAdProxy {
        final String slot;
        boolean ready = false;

        Ad(String slot) {
            this.slot = slot;
        }

        @Override
        public void load(Activity activity) {
            ready = true;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show(Activity activity, final ITrackVideoProxyListener listener) {
            ready = false;
            Logger.myLog("Ad network stand-in shows " + slot);
            if (listener == null) {
                return;
            }
            listener.onTrackVideoShow();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onTrackVideoClose();
                }
            }, 5000L);
        }

        @Override
        public void hide() {
            Logger.myLog("Ad network stand-in hides " + slot);
        }
    }
}
