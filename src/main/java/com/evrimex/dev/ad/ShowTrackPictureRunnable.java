/*
 * Posted by Dayz.showTrackAdPicture to show a picture ad on the main thread; the caller's listener
 * goes straight to AdController with no interval check.
 */
package com.evrimex.dev.ad;

import com.evrimex.dev.ad.listener.ITrackPictureProxyListener;

class ShowTrackPictureRunnable implements Runnable {
    final Dayz dayz;
    final ITrackPictureProxyListener listener;

    ShowTrackPictureRunnable(Dayz dayz, ITrackPictureProxyListener listener) {
        this.dayz = dayz;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdController.getInstance().showTrackAdPicture(listener);
    }
}
