/*
 * Outcome of ad SDK setup, reported by IFormProxy's two init methods.
 */
package com.evrimex.dev.ad.listener.nor;

public interface IInitSdk {

    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
