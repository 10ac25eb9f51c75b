/*
 * Sends the get-core-factor request, carrying the configured certificate provider, and passes the
 * result on to an optional caller callback. When the response holds a core factor, it is cached in
 * YZTVerify.coreFactorResp and its identity number index is copied into
 * RSAConstants.IDENTITY_NO_INDEX. Utils reads that index to build its preference key, and
 * ManageRSAController.deal clears both values.
 */
package com.netease.epay.sdk.rsa;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.rsa.cert.CertificateInstallHelper;
import com.netease.epay.sdk.rsa.model.GetCoreFactorResp;

import org.json.JSONObject;

public class GetCoreFactorRequest {

    private FragmentActivity activity;

    public GetCoreFactorRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public void start(final NetCallback<GetCoreFactorResp> iNetCallback, boolean showLoading) {
        // Inside an H5c web view the loading indicator is suppressed whatever showLoading says.
        boolean h5cWebView = CertificateInstallHelper.isH5cWebView(activity);
        JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "certificateProvider", BaseData.certificateProvider);
        HttpClient.startRequest(RSAConstants.GET_CORE_FACTOR, jsonObject, false, activity, new NetCallback<GetCoreFactorResp>() {

            @Override
            public boolean parseFailureBySelf(NewBaseResponse newBaseResponse) {
                // The caller's return value decides whether the failure counts as handled; with no
                // caller, the default NetCallback handling applies.
                if (iNetCallback != null) {
                    return iNetCallback.parseFailureBySelf(newBaseResponse);
                } else {
                    return super.parseFailureBySelf(newBaseResponse);
                }
            }

            @Override
            public void success(FragmentActivity activity, GetCoreFactorResp getCoreFactorResp) {
                // Shared state is overwritten only when a core factor is present, so a response
                // without one leaves any earlier value in place, yet the caller is still notified.
                if (getCoreFactorResp != null && getCoreFactorResp.coreFactor != null) {
                    YZTVerify.coreFactorResp = getCoreFactorResp;
                    RSAConstants.IDENTITY_NO_INDEX = getCoreFactorResp.coreFactor.identityNoIndex;
                }
                if (iNetCallback != null) {
                    iNetCallback.success(activity, getCoreFactorResp);
                }
            }
        }, h5cWebView ? false : showLoading);
    }

}
