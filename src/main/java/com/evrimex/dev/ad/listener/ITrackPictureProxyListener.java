/*
 * Picture-ad callbacks; AdController.showTrackAdPicture relays the matching video events here.
 */
package com.evrimex.dev.ad.listener;

public interface ITrackPictureProxyListener {

    void onTrackPictureShow();

    void onTrackPictureClose();

    void onTrackPictureShowFail(int errCode, String msg);
}
