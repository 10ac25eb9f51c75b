package com.netease.android.extension.error;

/** Failure inside the extension library's modules. */
public class SDKRuntimeException extends RuntimeException {
    public SDKRuntimeException() {
    }

    public SDKRuntimeException(String message) {
        super(message);
    }

    public SDKRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public SDKRuntimeException(Throwable cause) {
        super(cause);
    }

    public SDKRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
