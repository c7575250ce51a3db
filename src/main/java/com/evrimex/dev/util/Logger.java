/*
 * Writes debug, error and String.format-built messages to Android's log under one tag, which
 * DayzTest filters on.
 */
package com.evrimex.dev.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Dayz";

    public static void myLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void myError(String msg) {
        Log.e(TAG, msg);
    }

    public static void myFormatLog(String format, Object... args) {
        myLog(String.format(format, args));
    }
}
