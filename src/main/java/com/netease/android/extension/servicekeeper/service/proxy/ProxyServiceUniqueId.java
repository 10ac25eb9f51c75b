/*
 * Typed id for proxy services. The ProxyType parameter is used by no member here; it lets
 * obtainProxy infer its return type from the id. Name and scope handling live in
 * AbstractServiceUniqueId, and each instance reports PROXY_SERVICE_UNIQUE_ID as its id type.
 */
package com.netease.android.extension.servicekeeper.service.proxy;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.id.AbstractServiceUniqueId;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdScope;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;

public class ProxyServiceUniqueId<ProxyType> extends AbstractServiceUniqueId<IProxyServiceKeeper> {

    public ProxyServiceUniqueId(){
        super();
    }

    public ProxyServiceUniqueId(@NonNull String name){
        super(name);
    }

    public ProxyServiceUniqueId(@NonNull String name, ServiceUniqueIdScope serviceScope) {
        super(name, serviceScope);
    }

    @Override
    public ServiceUniqueIdType getUniqueIdType() {
        return ServiceUniqueIdType.PROXY_SERVICE_UNIQUE_ID;
    }
}
