/*
 * Single callback the game gets when a reward ad ends.
 */
package com.evrimex.dev.ad.listener;

public interface IGameRewardProxyListener {

    void onReward_Close();
}
