package com.netease.epay.sdk.base.hybrid;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

/** Answers one command of an H5 page. */
public interface JsCallback {
    void confirm(FinanceRep rep);

    /** A callback to the same page under another callback id (for answers sent later). */
    JsCallback newInstance(String callbackId);

    /** A permanent callback may answer more than once. */
    void setPermanent(boolean permanent);

    /** True once a non-permanent callback has answered or its page is gone. */
    boolean isExpired();
}
