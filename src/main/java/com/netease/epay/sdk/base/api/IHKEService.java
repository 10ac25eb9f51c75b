package com.netease.epay.sdk.base.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * The CFCA HKE certificate service as the SDK uses it (rsa.hke.HKEHandler implements it; callers
 * reach it through ApiProxyManager): its server random, the authentication with the server's
 * signature, the certificate download, signing, and the whole sign of the pay's data.
 */
public interface IHKEService {

    void initialize(Context context);

    void requestHKEServerRandom(String deviceID, String headerRandom, String business, String organization,
                                String organizationName, Callback callback);

    void authenticateWithServerSignature(String serverSignature, Callback callback);

    void downloadCertificate(Callback callback);

    void signMessageWithBusinessMessage(String dataToBeSigned, String businessMessage, Callback callback);

    void sign(FragmentActivity activity, String signData, Callback<String> callback);

    interface Callback<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }

    /** A failure with the SDK's error code (FC14xx, or the server's retcode). */
    class HkeException extends Exception {
        private final String errorCode;

        public HkeException(String errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }
}
