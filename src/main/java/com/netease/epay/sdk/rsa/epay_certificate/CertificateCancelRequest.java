/*
 * Sends a cancel request for one certificate serial number, together with the configured
 * certificate provider, to certificate_cancel.htm through HttpClient. The caller's NetCallback may
 * be null. In that case failure parsing falls back to the default NetCallback behaviour and a
 * success response is dropped.
 */
package com.netease.epay.sdk.rsa.epay_certificate;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.rsa.model.CertificateCancelResp;

import org.json.JSONObject;

/**
 * 取消证书申请
 */
public class CertificateCancelRequest {
    private FragmentActivity activity;
    public CertificateCancelRequest(FragmentActivity activity) {
        this.activity = activity;
    }
    public void start(String certSN, final NetCallback<CertificateCancelResp> callback, boolean showLoading) {
        // The parameters are built once, eagerly, when start is called.
        JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "certificateProvider", BaseData.certificateProvider);
        LogicUtil.jsonPut(jsonObject, "certSN", certSN);
        HttpClient.startRequest("certificate_cancel.htm", jsonObject, false, activity, new NetCallback<CertificateCancelResp>() {
            @Override
            public boolean parseFailureBySelf(NewBaseResponse resp) {
                if(callback != null) {
                    // The caller decides whether it handles the failure itself, and its answer is
                    // returned unchanged.
                    return callback.parseFailureBySelf(resp);
                }
                return super.parseFailureBySelf(resp);
            }

            @Override
            public void success(FragmentActivity activity, CertificateCancelResp resp) {
                if(callback != null) {
                    callback.success(activity, resp);
                }
            }
        }, showLoading);
    }
}
