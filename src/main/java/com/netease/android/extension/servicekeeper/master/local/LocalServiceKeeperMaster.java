/*
 * Resolves every service unique id to this master's own local controller, whatever scope the id
 * asks for.
 */
package com.netease.android.extension.servicekeeper.master.local;

import androidx.annotation.NonNull;

import com.netease.android.extension.error.SDKRuntimeException;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.master.AbstractServiceKeeperMaster;

/**
 * Local always controls local SKC.
 */
public class LocalServiceKeeperMaster extends AbstractServiceKeeperMaster {

    private static final String TAG = "LocalServiceKeeperMaster";

    @NonNull
    @Override
    public IServiceKeeperController getTargetSKC(@NonNull IServiceUniqueId serviceUniqueId) {
        // localSKC is inherited and has to be set through setLocalSKC before any lookup; until
        // then every call fails with an SDKRuntimeException.
        if (localSKC == null) {
            throw new SDKRuntimeException("[" + TAG + "]getTargetSKC, localSKC is null.");
        }
        return localSKC;
    }
}
