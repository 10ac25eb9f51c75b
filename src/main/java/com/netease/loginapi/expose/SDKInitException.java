package com.netease.loginapi.expose;

/**
 * The SDK can't be set up with the config it was given.
 */
public class SDKInitException extends RuntimeException {

    public SDKInitException(String message) {
        super(message);
    }

    public SDKInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
