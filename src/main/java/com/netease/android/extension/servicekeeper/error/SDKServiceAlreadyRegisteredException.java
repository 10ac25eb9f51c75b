/*
 * Signals that a service tick could not be registered because an equal unique ID is already held;
 * AbstractServiceKeeper.register throws it. Every constructor only forwards its arguments to
 * SDKServiceKeeperException.
 */
package com.netease.android.extension.servicekeeper.error;

import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * 已注册
 */
public class SDKServiceAlreadyRegisteredException extends SDKServiceKeeperException {
    public SDKServiceAlreadyRegisteredException() {
    }

    public SDKServiceAlreadyRegisteredException(String message) {
        super(message);
    }

    public SDKServiceAlreadyRegisteredException(String message, Throwable cause) {
        super(message, cause);
    }

    public SDKServiceAlreadyRegisteredException(Throwable cause) {
        super(cause);
    }

    /**
     * Marked for API level 24 (Android N) and above, so callers on older devices must use one of
     * the other constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public SDKServiceAlreadyRegisteredException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
