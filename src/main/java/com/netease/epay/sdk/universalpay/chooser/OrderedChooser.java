package com.netease.epay.sdk.universalpay.chooser;

/** A pay method with its place in the server's order of the account's pay methods. */
public interface OrderedChooser {
    int getOrder();
}
