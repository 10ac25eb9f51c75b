/*
 * Hooks for reconnect status, server errors, and server pushes that are left unhandled, with their
 * fields and payload.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.state;

import java.util.HashMap;

public interface ISocialMatrixNetClient {
    void OnReconnect(ReconnectStatus status);

    void OnServerError(int code, String errorMsg);

    void OnUnhandleServerPush(int cate, int points, int action, String element, HashMap<String, Object> payload);
}
