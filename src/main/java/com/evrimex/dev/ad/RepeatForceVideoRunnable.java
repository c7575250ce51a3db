/*
 * Starts the forced-video loop with one first showing, then hands off to Dayz.repeatForceVideo
 * with a period read once from WebData's VFTime, in seconds.
 */
package com.evrimex.dev.ad;

import android.app.Activity;

import com.evrimex.dev.function.config.WebData;
import com.evrimex.dev.util.AppUtils;
import com.evrimex.dev.util.Logger;

class RepeatForceVideoRunnable implements Runnable {
    final Dayz dayz;
    final Activity activity;

    RepeatForceVideoRunnable(Dayz dayz, Activity activity) {
        this.dayz = dayz;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppUtils.isRunningForeground(activity))
            dayz.showForceAdVideo();
        else
            Logger.myError("应用不在前台，不展示强弹视频。");

        // 刷新下一次强弹
        int repeatVideoTime = WebData.getInstance().VFTime();
        // Example: VFTime 15 stops after this one showing; VFTime 30 is raised to 45 and repeats
        // every 45000 ms; VFTime 60 repeats every 60000 ms.
        if (repeatVideoTime < 20) {
            Logger.myLog("repeatVideoTime too low, stop.");
            return;
        }
        repeatVideoTime = repeatVideoTime < 45 ? 45 : repeatVideoTime;
        dayz.repeatForceVideo(activity, repeatVideoTime * 1000L);
    }
}
