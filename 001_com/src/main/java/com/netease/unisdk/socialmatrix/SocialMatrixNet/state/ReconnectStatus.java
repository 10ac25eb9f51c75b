package com.netease.unisdk.socialmatrix.SocialMatrixNet.state;

/**
 * The reconnect states the native network layer reports through
 * SocialMatrixNetWrapper.OnReconnect (by ordinal, so the order is the native one): a reconnect
 * starts, then either succeeds or gives up.
 */
public enum ReconnectStatus {
    RECONNECTING,
    RECONNECT_SUCCESS,
    RECONNECT_FAILED
}
