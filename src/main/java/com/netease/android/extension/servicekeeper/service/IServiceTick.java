/*
 * Contract for a registrable service: a non-null unique id, plus register and unregister callbacks
 * whose effect isRegistered reports.
 */
package com.netease.android.extension.servicekeeper.service;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;

public interface IServiceTick<ServiceUniqueId extends IServiceUniqueId> {

    @NonNull
    ServiceUniqueId getUniqueId();

    boolean isRegistered();

    void onRegister();

    void onUnregister();
}
