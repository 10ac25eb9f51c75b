/*
 * Callback that receives a failure as an integer code and a message.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.callback;

public interface ErrorCallback {
    void invoke(int errorCode, String errorMsg);
}
