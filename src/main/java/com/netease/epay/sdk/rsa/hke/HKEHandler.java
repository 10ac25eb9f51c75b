/*
 * Adapts the HKEApi certificate library to the IHKEService interface. Each asynchronous wrapper
 * hands the library's result to the caller's onSuccess and its HKEException to onError. initialize
 * picks the test or production service environment from the context and the SDK config. sign works
 * differently: it first runs a YZTVerify certificate check and signs only when the certificate is
 * active, turning other outcomes into HkeException codes. The handler keeps no fields, so calls
 * share no state here.
 */
package com.netease.epay.sdk.rsa.hke;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import cn.com.cfca.sdk.hke.HKEApi;
import cn.com.cfca.sdk.hke.HKEException;
import cn.com.cfca.sdk.hke.HKEServiceType;
import cn.com.cfca.sdk.hke.data.AuthenticateInfo;
import cn.com.cfca.sdk.hke.data.CFCACertificate;

import com.netease.epay.sdk.base.api.IHKEService;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.rsa.YZTVerify;
import com.netease.epay.sdk.rsa.cert.CertificateService;

public class HKEHandler implements IHKEService {

    /**
     * Chooses the HKE service environment: a context for which AppUtils.isEpaySDK is true always
     * gets TEST; otherwise SdkConfig.isTestUrl decides between TEST and PRODUCT.
     */
    private HKEServiceType getServiceType(Context context) {
        if (AppUtils.isEpaySDK(context)) {
            return HKEServiceType.TEST;
        } else {
            if (SdkConfig.isTestUrl()) {
                return HKEServiceType.TEST;
            } else {
                return HKEServiceType.PRODUCT;
            }
        }
    }

    @Override
    public void authenticateWithServerSignature(String serverSignature, final Callback callback) {
        // Like the other HKEApi wrappers, this passes the library result or HKEException to the
        // caller's callback unchanged.
        HKEApi.getInstance().authenticateWithServerSignature(serverSignature, new cn.com.cfca.sdk.hke.Callback<AuthenticateInfo>() {
            @Override
            public void onResult(AuthenticateInfo authenticateInfo) {
                callback.onSuccess(authenticateInfo);
            }

            @Override
            public void onError(HKEException e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void downloadCertificate(final Callback callback) {
        HKEApi.getInstance().downloadCertificate(new cn.com.cfca.sdk.hke.Callback<CFCACertificate>() {
            @Override
            public void onResult(CFCACertificate certificate) {
                callback.onSuccess(certificate);
            }

            @Override
            public void onError(HKEException e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void initialize(Context context) {
        // Uses the application context so the library holds no Activity reference; the two fixed
        // strings and the chosen service type are passed as given.
        HKEApi.initialize(context.getApplicationContext(), "NETEASE_FINANCIAL", "NETEASE_FINANCIAL_APP", getServiceType(context));
    }

    @Override
    public void requestHKEServerRandom(String deviceID, String headerRandom, String business, String organization, String organizationName, final Callback callback) {
        HKEApi.getInstance().requestHKEServerRandom(deviceID, headerRandom, business, organization, organizationName, new cn.com.cfca.sdk.hke.Callback<String>() {
            @Override
            public void onResult(String random) {
                callback.onSuccess(random);
            }

            @Override
            public void onError(HKEException e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void sign(final FragmentActivity activity, final String signData, final Callback<String> callback) {
        // YZTVerify checks the local certificate status before anything is signed; its loading UI
        // is hidden before verify starts.
        final YZTVerify yztVerify = new YZTVerify(activity);
        yztVerify.setHideLoading();
        yztVerify.verify(new YZTVerify.Callback() {
            @Override
            public void onSuccess(CertificateService.CertificateStatus status, AuthenticateInfo authInfo) {
                switch (status) {
                    // Only an active certificate goes on to the P1 signature and message signing,
                    // which report to the same callback.
                    case ACTIVE:
                        yztVerify.getP1SignThenSignMessageWithBusinessMessage(signData, authInfo, activity, callback);
                        break;
                    // Expired or missing certificates fail with code FC1402.
                    case EXPIRED:
                    case NOTINSTALLED:
                        callback.onError(new HkeException("FC1402", "SDK内部出现错误退出"));
                        break;
                    // Any other status only uploads the EP0509 report.
                    default:
                        ExceptionUtil.uploadSentry("EP0509");
                        break;
                }
            }

            @Override
            public void onError(int errCode, Object other) {
                // Verification errors ignore errCode and other, upload EP0510_P and fail with
                // FC1403.
                ExceptionUtil.uploadSentry("EP0510_P");
                callback.onError(new HkeException("FC1403", "SDK内部出现错误退出"));
            }
        });
    }

    @Override
    public void signMessageWithBusinessMessage(String dataToBeSigned, String businessMessage, final Callback callback) {
        HKEApi.getInstance().signMessageWithBusinessMessage(dataToBeSigned, businessMessage, new cn.com.cfca.sdk.hke.Callback<String>() {
            @Override
            public void onResult(String signMessage) {
                callback.onSuccess(signMessage);
            }

            @Override
            public void onError(HKEException e) {
                callback.onError(e);
            }
        });
    }

}
