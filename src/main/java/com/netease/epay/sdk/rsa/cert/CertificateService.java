/*
 * Contract for certificate operations that report asynchronously through Callback, with either a
 * result in onSuccess or a code and message pair in onError.
 */
package com.netease.epay.sdk.rsa.cert;

import android.content.Context;

public interface CertificateService {

    /**
     * Delay for which the install-success toast stays visible before the loading dialog goes away;
     * both the helper and the Hke install flow use it.
     */
    int CERTIFICATE_INSTALL_SUCCESS_SHOW_TIME = 500;

    /**
     * 检测本地是否已安装证书
     */
    void checkLocalInstalledCertificate(Context context, Callback<CertificateStatus> callback);

    /**
     * 执行签名操作
     * @param data 待签名字符串
     * @param callback 签名结果回调
     */
    void sign(Context context, String data, Callback<String> callback);

    void signWithInstall(Context context, String data, Callback<String> callback);

    /**
     * 执行证书卸载
     * @param callback 异步回调
     */
    void uninstall(Context context, Callback<Boolean> callback);

    interface LoadingAwareCallback<T> extends Callback<T> {

    }

    interface Callback<T> {
        void onSuccess(T data);
        void onError(String errorCode, String errorMsg);
    }

    enum CertificateStatus {
        ACTIVE,
        EXPIRED,
        NOTINSTALLED
    }
}
