/*
 * Bundles the SDK setup proxy with the five slot proxies that AdController reads in initAdFlow.
 */
package com.evrimex.dev.ad.proxy.nor;

public interface IProxyAdCollection {

    IFormProxy getFormProxy();

    IAdProxy getRewardProxy();

    IAdProxy getVideoProxy();

    IAdProxy getTrackVideoProxy();

    IAdProxy getPictureProxy();

    IAdProxy getBannerProxy();
}
