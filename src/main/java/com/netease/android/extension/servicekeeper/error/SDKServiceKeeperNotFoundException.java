/*
 * Runtime error meaning no ServiceKeeper is available to carry out a request. Unlike the two
 * service errors beside it, it extends SDKRuntimeException directly rather than
 * SDKServiceKeeperException, and each constructor only passes its arguments up.
 */
package com.netease.android.extension.servicekeeper.error;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.netease.android.extension.error.SDKRuntimeException;

/**
 * 没有可执行的 ServiceKeeper
 */
public class SDKServiceKeeperNotFoundException extends SDKRuntimeException {
    public SDKServiceKeeperNotFoundException() {
    }

    public SDKServiceKeeperNotFoundException(String message) {
        super(message);
    }

    public SDKServiceKeeperNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public SDKServiceKeeperNotFoundException(Throwable cause) {
        super(cause);
    }

    /**
     * Needs API level 24 (Android N) or higher, like the matching constructor it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public SDKServiceKeeperNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
