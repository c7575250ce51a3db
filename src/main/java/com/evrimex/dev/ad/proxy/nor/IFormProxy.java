/*
 * Two-stage SDK setup: applicationInit takes a Context, initSDK an Activity, and both report
 * through IInitSdk.
 */
package com.evrimex.dev.ad.proxy.nor;

import android.app.Activity;
import android.content.Context;

import com.evrimex.dev.ad.listener.nor.IInitSdk;

public interface IFormProxy {

    void applicationInit(Context context, IInitSdk iInitSdk);

    void initSDK(Activity activity, IInitSdk iInitSdk);
}
