package com.netease.epay.sdk.rsa.epay_certificate;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.crypto.Base64Wrapper;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.rsa.RSAConstants;
import com.netease.epay.sdk.rsa.cert.CertificateService.CertificateStatus;
import com.netease.epay.sdk.rsa.model.CertificateCancelResp;
import com.netease.epay.sdk.rsa.model.CertificatePreApplyResp;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

/**
 * The user's pay certificate: which provider keeps it (CFCA's HKE service, or NetEase's own
 * SM2 certificate in this app's storage), the local NetEase certificate's state, its install
 * (the server's pre-apply parameters, then certificate_issued.htm with a new key's CSR) and its
 * cancel (certificate_cancel.htm, then the local copy goes).
 */
public class CertificateManager {
    private static final CertificateManager INSTANCE = new CertificateManager();

    public interface Callback {
        void onSuccess(CertificateStatus certificateStatus);
    }

    /** An install's steps: 0 started, 10 certificate written, 20 done (the caller's loading goes back). */
    public interface ProgressCallback extends Callback {
        void onProgress(int progress);
    }

    public static CertificateManager getInstance() {
        return INSTANCE;
    }

    /** The account's certificates are CFCA's (the provider the server gave). */
    public boolean isCfCaProvider() {
        return RSAConstants.PROVIDER_CFCA.equals(BaseData.certificateProvider);
    }

    public boolean hasNeteaseCertificate() {
        return BouncyCastleHelper.hasCertificateInstalled();
    }

    public void verify(FragmentActivity activity, Callback callback) {
        verify(activity, true, callback);
    }

    /**
     * The local certificate's state; by default an out-of-date certificate is deleted, so the next
     * install starts clean.
     */
    public void verify(FragmentActivity activity, boolean defaultBehavior, Callback callback) {
        X509Certificate certificate = localCertificate(activity);
        if (certificate == null || !SecureKeyStorage.isContain(activity)) {
            callback.onSuccess(CertificateStatus.NOTINSTALLED);
            return;
        }
        try {
            certificate.checkValidity();
            callback.onSuccess(CertificateStatus.ACTIVE);
        } catch (CertificateExpiredException | CertificateNotYetValidException e) {
            if (defaultBehavior) {
                SecureKeyStorage.delete(activity);
            }
            callback.onSuccess(CertificateStatus.EXPIRED);
        }
    }

    /** Applies for a certificate and keeps it with its key; the callback hears ACTIVE, or NOTINSTALLED when refused. */
    public void install(final FragmentActivity activity, final boolean showLoading, final ProgressCallback callback) {
        callback.onProgress(RSAConstants.POGRESS_START);
        JSONObject json = new JsonBuilder().build();
        LogicUtil.jsonPut(json, "certificateProvider", BaseData.certificateProvider);
        HttpClient.startRequest(RSAConstants.CERTIFICATE_PRE_APPLY, json, false, activity, new NetCallback<CertificatePreApplyResp>() {
            @Override
            public void success(FragmentActivity act, CertificatePreApplyResp resp) {
                new CertificateIssuedRequest(activity).start(BouncyCastleHelper.generateToken(), resp.sign, resp.certDn,
                        new NetCallback<Object>() {
                            @Override
                            public void success(FragmentActivity a, Object issued) {
                                callback.onProgress(RSAConstants.POGRESS_SUCCESS);
                                callback.onSuccess(CertificateStatus.ACTIVE);
                            }

                            @Override
                            public boolean parseFailureBySelf(NewBaseResponse response) {
                                callback.onSuccess(CertificateStatus.NOTINSTALLED);
                                return true;
                            }
                        }, showLoading);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                callback.onSuccess(CertificateStatus.NOTINSTALLED);
                return true;
            }
        }, showLoading);
    }

    /** Cancels the certificate at the server; once cancelled the local copy goes (NOTINSTALLED), else it stays (ACTIVE). */
    public void cancel(final FragmentActivity activity, final Callback callback) {
        X509Certificate certificate = localCertificate(activity);
        String certSN = certificate == null ? null : certificate.getSerialNumber().toString(16).toUpperCase();
        new CertificateCancelRequest(activity).start(certSN, new NetCallback<CertificateCancelResp>() {
            @Override
            public void success(FragmentActivity act, CertificateCancelResp resp) {
                if (resp != null && resp.cencelPersonalCert) {
                    SecureKeyStorage.delete(activity);
                    callback.onSuccess(CertificateStatus.NOTINSTALLED);
                } else {
                    callback.onSuccess(CertificateStatus.ACTIVE);
                }
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                callback.onSuccess(CertificateStatus.ACTIVE);
                return false;
            }
        }, true);
    }

    private X509Certificate localCertificate(FragmentActivity activity) {
        String encoded = SecureKeyStorage.loadCertificateFromPrefs(activity);
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
            return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(Base64Wrapper.decode(encoded)));
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0524");
            return null;
        }
    }
}
