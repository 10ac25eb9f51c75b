package com.netease.urs.android.sfl;

/**
 * Error codes the one-pass login gives its callbacks besides the server's own codes.
 */
public interface ErrorCodes {

    /** The SDK could not be set up, or the server's answer was not usable. */
    int ERROR_INTERNAL = 500;

    /** The carrier gave no one-click login token. */
    int ERROR_NO_TOKEN = 502;
}
