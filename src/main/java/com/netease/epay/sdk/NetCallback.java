package com.netease.epay.sdk;

import com.netease.epay.sdk.base.network.AbsNetCallback;

/** The usual request callback of the SDK's modules. */
public abstract class NetCallback<T> extends AbsNetCallback<T> {
}
