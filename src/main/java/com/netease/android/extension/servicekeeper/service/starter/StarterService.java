/*
 * Wraps a ServiceStarter as a service tick, so a starter can itself be registered and looked up;
 * AbstractServiceStarter.initialize builds one around itself. The id goes to AbstractServiceTick,
 * and getStarter returns the stored starter.
 */
package com.netease.android.extension.servicekeeper.service.starter;

import androidx.annotation.NonNull;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.servicekeeper.service.AbstractServiceTick;
import com.netease.android.extension.servicekeeper.servicestarter.ServiceStarter;

public class StarterService<Starter extends ServiceStarter> extends AbstractServiceTick<StarterServiceUniqueId<Starter>> implements IStarterService<Starter> {

    private Starter starter;

    public StarterService(@NonNull StarterServiceUniqueId<Starter> StarterServiceUniqueId, @NonNull Starter serviceTick) {
        super(StarterServiceUniqueId);
        this.starter = serviceTick;
        ObjectExt.requireNonNull(serviceTick);
    }

    @NonNull
    @Override
    public Starter getStarter() {
        return starter;
    }
}
