package com.netease.epay.sdk.depositwithdraw.model;

import com.netease.epay.sdk.NetCallback;

/** The callback of a deposit/withdraw submit; answers are handled like any SDK request. */
public abstract class PayCallback<T> extends NetCallback<T> {
}
