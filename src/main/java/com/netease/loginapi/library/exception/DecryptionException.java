package com.netease.loginapi.library.exception;

/**
 * Decrypting response or stored data failed.
 */
public class DecryptionException extends RuntimeException {

    public DecryptionException(String message) {
        super(message);
    }

    public DecryptionException(Throwable cause) {
        super(cause);
    }
}
