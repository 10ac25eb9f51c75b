package com.netease.loginapi.library.exception;

/**
 * Encrypting request data failed.
 */
public class EncryptionException extends RuntimeException {

    public EncryptionException(String message) {
        super(message);
    }

    public EncryptionException(Throwable cause) {
        super(cause);
    }
}
