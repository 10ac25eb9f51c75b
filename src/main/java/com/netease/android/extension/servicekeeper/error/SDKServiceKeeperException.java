package com.netease.android.extension.servicekeeper.error;

/** A service keeper could not do what was asked (service missing, already registered ...). */
public class SDKServiceKeeperException extends Exception {
    public SDKServiceKeeperException() {
    }

    public SDKServiceKeeperException(String message) {
        super(message);
    }

    public SDKServiceKeeperException(String message, Throwable cause) {
        super(message, cause);
    }

    public SDKServiceKeeperException(Throwable cause) {
        super(cause);
    }

    public SDKServiceKeeperException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
