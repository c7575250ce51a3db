/*
 * AdController loads each slot after init and after every show, checks isReady before showing, and
 * calls hide only on the banner.
 */
package com.evrimex.dev.ad.proxy.nor;

import android.app.Activity;

import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;

/**
 * One ad slot. A banner shows with a null listener.
 */
public interface IAdProxy {

    void load(Activity activity);

    boolean isReady();

    void show(Activity activity, ITrackVideoProxyListener listener);

    void hide();
}
