/*
 * Service tick, keyed by a typed ProxyServiceUniqueId, that hands out a non-null proxy of that
 * type.
 */
package com.netease.android.extension.servicekeeper.service.proxy;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.service.IServiceTick;

public interface IProxyService<Proxy> extends IServiceTick<ProxyServiceUniqueId<Proxy>> {

    @NonNull
    Proxy getProxy();
}
