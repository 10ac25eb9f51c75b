package com.netease.epay.sdk.train;

import com.netease.epay.sdk.base.network.NewBaseResponse;

/** Hears how a train's request ended: its answer, or the failed response and what kind of failure it was. */
public abstract class IReceiver<T> {

    /** Why a request ended without an answer. */
    public enum OtherCase {
        /** the server answered with an error code */
        SERVER_ERROR,
        /** the request did not reach the server or its answer could not be read */
        NETWORK_ERROR
    }

    protected abstract void success(T response);

    /** True when the receiver dealt with the failure itself; false leaves it to the SDK's default handling. */
    protected boolean fall(NewBaseResponse response, OtherCase otherCase) {
        return false;
    }
}
