/*
 * Looks up registered starter services by string id through AbstractServiceKeeper and returns the
 * wrapped starter, cast unchecked to the caller's type. obtainStarter leaves the missing case to
 * getServiceOrThrow, while obtainStarterOrNull maps a null lookup to null without logging.
 */
package com.netease.android.extension.servicekeeper.service.starter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.keeper.AbstractServiceKeeper;

public class StarterServiceKeeper extends AbstractServiceKeeper<StarterServiceUniqueId, IStarterService> implements IStarterServiceKeeper {

    @NonNull
    @Override
    public <T> T obtainStarter(String starterId) throws SDKServiceNotFoundException {
        IStarterService iStarterService = getServiceOrThrow(starterId, "obtainStarter");
        return (T) iStarterService.getStarter();
    }

    @Nullable
    @Override
    public <T> T obtainStarterOrNull(String starterId) {
        IStarterService iStarterService = getServiceOrNull(starterId);
        return iStarterService == null ? null : (T) iStarterService.getStarter();
    }
}
