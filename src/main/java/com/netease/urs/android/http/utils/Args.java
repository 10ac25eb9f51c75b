package com.netease.urs.android.http.utils;

/**
 * Argument checks of the URS http utilities.
 */
public final class Args {

    private Args() {
    }

    /**
     * Refuses a null argument with the given message; returns the argument otherwise.
     */
    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
