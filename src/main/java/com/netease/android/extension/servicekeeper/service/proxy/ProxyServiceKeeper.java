/*
 * Resolves proxies registered with AbstractServiceKeeper by their ProxyServiceUniqueId and returns
 * each one cast to the caller's type parameter. obtainProxy reports a missing service with
 * SDKServiceNotFoundException. obtainProxyOrNull logs through ELog and returns null, both for a
 * missing service and for any error while reading the proxy.
 */
package com.netease.android.extension.servicekeeper.service.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.keeper.AbstractServiceKeeper;
import com.netease.android.extension.util.ELog;

public class ProxyServiceKeeper extends AbstractServiceKeeper<ProxyServiceUniqueId, IProxyService> implements IProxyServiceKeeper {

    private static final String TAG = "ProxyServiceKeeper";

    @NonNull
    @Override
    public <T> T obtainProxy(@NonNull ProxyServiceUniqueId<T> proxyServiceUniqueId) throws SDKServiceNotFoundException {
        IProxyService iProxyService = getServiceOrThrow(proxyServiceUniqueId, "obtainProxy");
        if (iProxyService == null) {
            throw new SDKServiceNotFoundException("[" + TAG + "]obtainProxy, the service uniqueId " + proxyServiceUniqueId + " is not found !");
        }

        // The cast is unchecked because of type erasure, so a type mismatch only surfaces where
        // the caller uses the result.
        return (T) iProxyService.getProxy();
    }

    @Nullable
    @Override
    public <T> T obtainProxyOrNull(@NonNull ProxyServiceUniqueId<T> proxyServiceUniqueId) {
        IProxyService iProxyService = getServiceOrNull(proxyServiceUniqueId);
        if (iProxyService == null) {
            ELog.e("[" + TAG + "]obtainProxyOrNull, the service uniqueId " + proxyServiceUniqueId + " is not found !");
            return null;
        }

        // Any Throwable raised by getProxy or by the cast here is logged as a cast error and
        // mapped to null.
        try {
            return (T) iProxyService.getProxy();
        } catch (Throwable t) {
            ELog.e("[" + TAG + "]obtainProxyOrNull, the service uniqueId " + proxyServiceUniqueId + " proxy cast error !");
            return null;
        }
    }
}
