/*
 * Reports whether this app's process has foreground importance by scanning the running processes
 * for the one named after the package; it returns false when none matches.
 */
package com.evrimex.dev.util;

import android.app.ActivityManager;
import android.content.Context;

public final class AppUtils {

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // The match is on the exact name, so a process with a ":suffix" does not count.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
