/*
 * Thrown when no registered service matches an ID or ID name. Both getServiceOrThrow overloads in
 * AbstractServiceKeeper raise it, putting the keeper class, calling method and missing key into
 * the message.
 */
package com.netease.android.extension.servicekeeper.error;

import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * 找不到可用的 Service
 */
public class SDKServiceNotFoundException extends SDKServiceKeeperException {
    public SDKServiceNotFoundException() {
    }

    public SDKServiceNotFoundException(String message) {
        super(message);
    }

    public SDKServiceNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public SDKServiceNotFoundException(Throwable cause) {
        super(cause);
    }

    /**
     * Needs API level 24 (Android N) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public SDKServiceNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
