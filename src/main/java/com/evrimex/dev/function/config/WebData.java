/*
 * A lazy singleton whose init takes the application's meta-data Bundle once; the four getters then
 * read keys from it. Calls before init, or after a failed lookup, read Bundle.EMPTY.
 */
package com.evrimex.dev.function.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evrimex.dev.util.Logger;

/**
 * Ad settings from the app's manifest meta-data. A missing value reads 0 or false.
 */
public final class WebData {

    private static WebData instance = null;

    private Bundle metaData = Bundle.EMPTY;

    public static WebData getInstance() {
        if (instance == null) {
            instance = new WebData();
        }

        return instance;
    }

    public void init(Context context) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // getApplicationInfo gives null metaData when the manifest declares none; falling back
            // to EMPTY keeps the getters from throwing.
            metaData = data == null ? Bundle.EMPTY : data;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure metaData keeps its earlier value.
            Logger.myError("No meta-data: " + e);
        }
    }

    public int VTime() {
        // Bundle.getInt also reads 0 when the key holds a value of another type.
        return metaData.getInt("VTime");
    }

    public int VFTime() {
        return metaData.getInt("VFTime");
    }

    public boolean VTurn2R() {
        return metaData.getBoolean("VTurn2R");
    }

    public int AdSwitch() {
        return metaData.getInt("AdSwitch");
    }
}
