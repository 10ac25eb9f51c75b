/*
 * Typed id for starter services, bounded to ServiceStarter types; the Starter parameter is used by
 * no member here. Name and scope go to AbstractServiceUniqueId, and each instance reports
 * STARTER_SERVICE_UNIQUE_ID. AbstractServiceStarter.initialize creates one from the name of its
 * own service id.
 */
package com.netease.android.extension.servicekeeper.service.starter;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.id.AbstractServiceUniqueId;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdScope;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.servicestarter.ServiceStarter;

public class StarterServiceUniqueId<Starter extends ServiceStarter> extends AbstractServiceUniqueId<IStarterServiceKeeper> {

    public StarterServiceUniqueId(){
        super();
    }

    public StarterServiceUniqueId(@NonNull String name){
        super(name);
    }

    public StarterServiceUniqueId(@NonNull String name, ServiceUniqueIdScope serviceScope) {
        super(name, serviceScope);
    }

    @Override
    public ServiceUniqueIdType getUniqueIdType() {
        return ServiceUniqueIdType.STARTER_SERVICE_UNIQUE_ID;
    }
}
