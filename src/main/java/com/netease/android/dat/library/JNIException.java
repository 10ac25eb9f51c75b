package com.netease.android.dat.library;

/**
 * A failure of the native dat library (creating, opening or reading a dat file), with its message.
 */
public class JNIException extends Exception {

    public JNIException(String message) {
        super(message);
    }
}
