package com.netease.unisdk.socialmatrix.SocialMatrixNet.state;

/**
 * The reconnect states the native network layer reports through
 * SocialMatrixNetWrapper.OnReconnect (by ordinal, so the order is the native one): a reconnect
 * starts, then either succeeds or gives up. value is the state's number as the SDK logs it.
 */
public enum ReconnectStatus {
    Reconnecting(0),
    ReconnectSuccess(1),
    ReconnectFailed(2);

    public final int value;

    ReconnectStatus(int value) {
        this.value = value;
    }
}
