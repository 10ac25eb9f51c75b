package com.netease.epay.sdk.pay.listener;

/** A pay page that handles the back key itself; true when it did. */
public interface BackPressedListener {
    boolean handleBackPressed();
}
