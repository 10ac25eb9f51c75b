package com.netease.epay.sdk.base.util;

/**
 * An SDK screen that takes some of its requests' failure codes itself, by moving the user to
 * another step (e.g. another way of adding the card) instead of showing the error.
 */
public interface RedirectHandler {
    /** True when the screen handles this failure code. */
    boolean isRedirectOccur(String retcode);

    /** Moves to the step for this failure code. */
    void handleRedirect(String retcode, String retdesc);
}
