package com.netease.android.extension.error;

/** Failure inside the extension library's modules. */
public class SDKStartFailException extends SDKRuntimeException {
    public SDKStartFailException() {
    }

    public SDKStartFailException(String message) {
        super(message);
    }

    public SDKStartFailException(String message, Throwable cause) {
        super(message, cause);
    }

    public SDKStartFailException(Throwable cause) {
        super(cause);
    }
}
