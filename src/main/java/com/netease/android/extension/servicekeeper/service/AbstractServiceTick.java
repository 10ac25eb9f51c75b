/*
 * Gives a service tick an identity taken from its unique id. Two ticks are equal only if they have
 * the same runtime class and equal ids, and the hash is built from the id alone, so ticks can
 * serve as keys in hash-based collections. It also tracks a registered flag that starts false and
 * is flipped by the register and unregister callbacks.
 */
package com.netease.android.extension.servicekeeper.service;

import androidx.annotation.NonNull;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;

public abstract class AbstractServiceTick<ServiceUniqueId extends IServiceUniqueId> implements IServiceTick<ServiceUniqueId> {

    protected ServiceUniqueId serviceUniqueId;

    public AbstractServiceTick(@NonNull ServiceUniqueId serviceUniqueId) {
        // A null id is rejected up front because equals dereferences it without a check.
        ObjectExt.requireNonNull(serviceUniqueId);
        this.serviceUniqueId = serviceUniqueId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AbstractServiceTick<?> that = (AbstractServiceTick<?>) o;

        return serviceUniqueId.equals(that.serviceUniqueId);
    }

    @Override
    public int hashCode() {
        return ObjectExt.hash(serviceUniqueId);
    }

    @NonNull
    @Override
    public ServiceUniqueId getUniqueId() {
        return serviceUniqueId;
    }

    @Override
    public boolean isRegistered() {
        return registered;
    }

    private boolean registered;

    @Override
    public void onRegister() {
        registered = true;
    }

    @Override
    public void onUnregister() {
        registered = false;
    }
}
