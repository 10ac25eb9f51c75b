package com.netease.gl.authsdk.exception;

/**
 * Verification can't start: code and text as the error listeners receive them (5: no mkey app
 * installed, 6: app too old, 9: unknown). AuthHelper reads the code as getCode, LoginAuth as getErrorCode.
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

    public int getCode() {
        return code;
    }
}
