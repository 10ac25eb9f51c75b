package com.netease.epay.sdk.base_pay.listener;

/** A pay method whose chooser row may carry a link (e.g. "去解决"); 0 means no link. */
public interface PayChooserLinkListener {
    int getLinkTextRes();
}
