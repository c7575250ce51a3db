/*
 * Builds ProxyAdCollection by reflection and returns null when the class is absent, cannot be
 * built or is not an IProxyAdCollection.
 */
package com.evrimex.dev.ad;

import com.evrimex.dev.ad.proxy.nor.IProxyAdCollection;

final class ProxyFactory {

    static IProxyAdCollection getProxy() {
        try {
            return (IProxyAdCollection) Class.forName("com.evrimex.dev.ad.proxy.ProxyAdCollection").newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
