/*
 * Runs on the main thread after Dayz.showTrackAdVideo has passed its interval check, and shows the
 * video through AdController with the caller's listener.
 */
package com.evrimex.dev.ad;

import com.evrimex.dev.ad.listener.ITrackVideoProxyListener;
import com.evrimex.dev.function.config.WebData;

class ShowTrackVideoRunnable implements Runnable {
    final Dayz dayz;
    final ITrackVideoProxyListener listener;

    ShowTrackVideoRunnable(Dayz dayz, ITrackVideoProxyListener listener) {
        this.dayz = dayz;
        this.listener = listener;
    }

    @Override
    public void run() {
        // An AdSwitch of 1 picks AdController's reward-video path; any other value picks the plain
        // track-video path.
        if (WebData.getInstance().AdSwitch() == 1) {
            AdController.getInstance().showTrackAdVideoButReward(listener);
        } else {
            AdController.getInstance().showTrackAdVideo(listener);
        }
    }
}
