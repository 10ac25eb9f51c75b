/*
 * Holds one proxy object under its ProxyServiceUniqueId. The id goes to AbstractServiceTick, and
 * the proxy is kept here and returned unchanged by getProxy.
 */
package com.netease.android.extension.servicekeeper.service.proxy;

import androidx.annotation.NonNull;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.servicekeeper.service.AbstractServiceTick;

public class ProxyService<Proxy> extends AbstractServiceTick<ProxyServiceUniqueId<Proxy>> implements IProxyService<Proxy> {

    /**
     * Set once in the constructor and never reassigned in this class.
     */
    private Proxy proxy;

    public ProxyService(@NonNull ProxyServiceUniqueId<Proxy> proxyServiceUniqueId, @NonNull Proxy proxy) {
        super(proxyServiceUniqueId);
        this.proxy = proxy;
        ObjectExt.requireNonNull(proxy);
    }

    @NonNull
    @Override
    public Proxy getProxy() {
        return proxy;
    }
}
