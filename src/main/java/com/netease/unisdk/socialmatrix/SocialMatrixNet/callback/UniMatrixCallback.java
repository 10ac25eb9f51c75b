/*
 * Callback that receives an error code, a message and a result string together.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.callback;

public interface UniMatrixCallback {
    void invoke(int errorCode, String errorMsg, String result);
}
