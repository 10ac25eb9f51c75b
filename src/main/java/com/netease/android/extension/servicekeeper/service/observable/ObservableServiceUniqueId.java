/*
 * Identifies an observable service in a keeper, and getUniqueIdType marks it as the observable
 * kind. The Emit parameter is not used at runtime but makes the compiler match the emitted data
 * type between send, subscribe and the subscriber for the same id.
 */
package com.netease.android.extension.servicekeeper.service.observable;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.id.AbstractServiceUniqueId;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdScope;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;

public class ObservableServiceUniqueId<Emit> extends AbstractServiceUniqueId<IObservableServiceKeeper> {


    public ObservableServiceUniqueId() {
        super();
    }


    public ObservableServiceUniqueId(@NonNull String id, ServiceUniqueIdScope uniqueIdScope) {
        super(id, uniqueIdScope);
    }


    public ObservableServiceUniqueId(@NonNull String id) {
        super(id);
    }


    @Override
    public ServiceUniqueIdType getUniqueIdType() {
        return ServiceUniqueIdType.OBSERVABLE_SERVICE_UNIQUE_ID;
    }
}
