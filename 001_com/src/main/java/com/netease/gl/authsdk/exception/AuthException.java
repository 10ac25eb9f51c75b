package com.netease.gl.authsdk.exception;

/**
 * Verification can't start (LoginAuth's form): code and text as the listeners receive them.
 */
public class AuthException extends Exception {

    private final int code;

    public AuthException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
