/*
 * Requests issuance of a certificate. It builds a fresh SM2 key pair and a PEM CSR inside the
 * parameter callback, sends them to certificate_issued.htm with the caller's random value and
 * signature, and on success stores the returned certificate with that key pair. The keyPair field
 * carries the key from parameter building to the success handler, so the handler saves with
 * whichever key pair was generated last on this instance.
 */
package com.netease.epay.sdk.rsa.epay_certificate;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.rsa.model.CertificateIssuedResp;

import java.security.KeyPair;

import org.json.JSONObject;

/**
 * 发布证书请求
 */
public class CertificateIssuedRequest {
    private KeyPair keyPair;
    private FragmentActivity activity;
    public CertificateIssuedRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public void start(final String random, final String sign, final String certdn, final NetCallback<Object> callback, boolean showLoading) {
        // showLoading is passed to HttpClient as 1 or 0 rather than as a boolean.
        HttpClient.startRequest("certificate_issued.htm", new IParamsCallback() {
            @Override
            public JSONObject getJsonObject() {
                JSONObject json = new JsonBuilder().build();
                LogicUtil.jsonPut(json, "certificateProvider", BaseData.certificateProvider);
                LogicUtil.jsonPut(json, "random", random);
                LogicUtil.jsonPut(json, "sign", sign);
                // Generated when HttpClient asks for the parameters, not when start is called, and
                // each call to getJsonObject replaces the key pair. If generation fails, keyPair
                // and the csr are both null, and success later does nothing.
                keyPair = BouncyCastleHelper.generateKeyPair();
                LogicUtil.jsonPut(json, "csr", BouncyCastleHelper.generatePemCSR(keyPair, certdn));
                return json;
            }
        }, false, activity, new NetCallback<CertificateIssuedResp>() {
            @Override
            public boolean parseFailureBySelf(NewBaseResponse resp) {
                if(callback != null) {
                    return callback.parseFailureBySelf(resp);
                }
                return super.parseFailureBySelf(resp);
            }

            @Override
            public void success(FragmentActivity activity, CertificateIssuedResp resp) {
                if(keyPair != null && resp != null) {
                    // Saving returns false when the certificate text is empty or unparseable or
                    // does not match keyPair's public key; in that case the caller's success is
                    // not called.
                    boolean isSuccess = BouncyCastleHelper.saveCertificate(activity, keyPair, resp.x509Certificate);
                    if (isSuccess && callback != null) {
                        callback.success(activity, resp);
                    }
                }
            }
        }, showLoading? 1:0);
    }
}
