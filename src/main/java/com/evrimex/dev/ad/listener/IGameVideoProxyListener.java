/*
 * Single callback; AdController.showGameVideo sends it on close and on show failure.
 */
package com.evrimex.dev.ad.listener;

public interface IGameVideoProxyListener {

    void onVideo_Close();
}
