/*
 * Fallback certificate service that does no certificate work. Each of its four methods immediately
 * reports the same error code and message through the callback on the calling thread, so the
 * caller gets a failure instead of no answer.
 */
package com.netease.epay.sdk.rsa.cert;

import android.content.Context;

/**
 * @desc 空证书支付实现类，所有操作均回调错误
 */
public class NoneCertificateServiceImpl implements CertificateService {

    @Override
    public void checkLocalInstalledCertificate(Context context, Callback<CertificateStatus> callback) {
        callback.onError("FC14A8", "SDK内部出现错误退出");
    }

    @Override
    public void sign(Context context, String signData, Callback<String> callback) {
        callback.onError("FC14A8", "SDK内部出现错误退出");
    }

    @Override
    public void signWithInstall(Context context, String signStr, Callback<String> callback) {
        callback.onError("FC14A8", "SDK内部出现错误退出");
    }

    @Override
    public void uninstall(Context context, Callback<Boolean> uninstallResult) {
        uninstallResult.onError("FC14A8", "SDK内部出现错误退出");
    }
}
