/*
 * Contract for looking up proxies by typed id, in two forms: obtainProxy declares
 * SDKServiceNotFoundException for a missing service, and obtainProxyOrNull returns null instead.
 */
package com.netease.android.extension.servicekeeper.service.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;

public interface IProxyServiceKeeperExport {

    @NonNull
    <T> T obtainProxy(@NonNull ProxyServiceUniqueId<T> uniqueId) throws SDKServiceNotFoundException;

    @Nullable
    <T> T obtainProxyOrNull(@NonNull ProxyServiceUniqueId<T> uniqueId);
}
