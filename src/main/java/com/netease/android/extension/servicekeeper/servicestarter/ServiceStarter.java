package com.netease.android.extension.servicekeeper.servicestarter;

import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.IServiceTick;

/**
 * Creates a service on demand when a master looks for it and finds none: the master calls the
 * hooks in this order, registers the created tick between onBeforeRegisterService and
 * onAfterRegisterService, and then starts it.
 */
public interface ServiceStarter<ServiceUniqueId extends IServiceUniqueId, ServiceTick extends IServiceTick<ServiceUniqueId>> {

    void onBeforeCreateService();

    ServiceTick createService(ServiceUniqueId serviceUniqueId);

    void onAfterCreateService(ServiceTick serviceTick);

    void onBeforeRegisterService(ServiceTick serviceTick);

    void onAfterRegisterService(ServiceTick serviceTick);

    void start();
}
