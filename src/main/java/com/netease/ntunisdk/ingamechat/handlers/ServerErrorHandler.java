/*
 * Callback that receives a server-reported error code and its detail text.
 */
package com.netease.ntunisdk.ingamechat.handlers;

public interface ServerErrorHandler {
    void onServerError(int errBase,String errDetail);
}
