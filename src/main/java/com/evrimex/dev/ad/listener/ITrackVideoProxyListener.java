/*
 * Show, close and failure events through which every IAdProxy.show reports.
 */
package com.evrimex.dev.ad.listener;

public interface ITrackVideoProxyListener {

    void onTrackVideoShow();

    void onTrackVideoClose();

    void onTrackVideoShowFail(int errCode, String msg);
}
