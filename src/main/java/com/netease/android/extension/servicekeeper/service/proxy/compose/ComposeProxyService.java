/*
 * ProxyService subclass that adds no state or behaviour. It passes the id and proxy straight to
 * ProxyService, so it works exactly like a ProxyService under a different class.
 */
package com.netease.android.extension.servicekeeper.service.proxy.compose;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.service.proxy.ProxyService;
import com.netease.android.extension.servicekeeper.service.proxy.ProxyServiceUniqueId;

public class ComposeProxyService<Proxy> extends ProxyService<Proxy> {

    public ComposeProxyService(@NonNull ProxyServiceUniqueId<Proxy> proxyServiceUniqueId, @NonNull Proxy proxy) {
        super(proxyServiceUniqueId, proxy);
    }
}
