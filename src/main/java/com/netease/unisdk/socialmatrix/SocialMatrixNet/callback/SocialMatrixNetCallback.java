/*
 * Callback that receives the code, message and payload together in one
 * SocialMatrixNetCallbackItemBean.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.callback;

import com.netease.unisdk.socialmatrix.SocialMatrixNet.bean.SocialMatrixNetCallbackItemBean;

public interface SocialMatrixNetCallback {
    void invoke(SocialMatrixNetCallbackItemBean bean);
}
