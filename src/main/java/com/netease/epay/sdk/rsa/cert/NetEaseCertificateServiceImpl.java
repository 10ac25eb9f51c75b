/*
 * Implements the certificate service on top of CertificateManager and BouncyCastleHelper. It
 * checks the installed certificate status, signs data with the stored key, installs a certificate
 * before signing when none is active, and revokes the certificate. Signing is the shared end
 * point: signWithInstall checks status through checkLocalInstalledCertificate, installs when the
 * status is not ACTIVE, and then calls sign, which refuses to run unless a certificate is present.
 * Each method except sign casts its Context to FragmentActivity, so callers must pass one.
 * Constructing the service registers the Bouncy Castle provider before any signing or installing
 * happens.
 */
package com.netease.epay.sdk.rsa.cert;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.ui.LoadingFragment;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.rsa.epay_certificate.BouncyCastleHelper;
import com.netease.epay.sdk.rsa.epay_certificate.CertificateManager;

/**
 * @desc 证书支付方案具体实现
 */
public class NetEaseCertificateServiceImpl implements CertificateService {

    /**
     * Each new instance re-registers the provider, so the SM2/SM3 algorithms are available before
     * sign or install runs.
     */
    NetEaseCertificateServiceImpl() {
        BouncyCastleHelper.initialize();
    }

    @Override
    public void checkLocalInstalledCertificate(Context context, final Callback<CertificateStatus> callback) {
        // Only the status that verify hands to onSuccess is forwarded; this method reports no
        // error of its own.
        CertificateManager.getInstance().verify((FragmentActivity) context, new com.netease.epay.sdk.rsa.epay_certificate.CertificateManager.Callback() {
            @Override
            public void onSuccess(CertificateStatus certificateStatus) {
                callback.onSuccess(certificateStatus);
            }
        });
    }

    @Override
    public void sign(Context context, String signData, Callback<String> callback) {
        // Fails at once on the calling thread when no certificate is present or signData is null
        // or empty, so the background signer never runs without a stored key.
        if (!CertificateManager.getInstance().hasNeteaseCertificate() || TextUtils.isEmpty(signData)) {
            callback.onError("FC1403", "证书未安装或签名数据为空");
            return;
        }
        // Signing runs off the UI thread, and the result is posted back to the UI thread; a null
        // signature from a signing failure is delivered through onError.
        BackgroundDispatcher.getInstance().execute(() -> {
            LogUtil.d("processSignData: signData = " + signData);
            // getBytes uses the platform default charset, so the bytes that get signed depend on
            // it.
            String signature = BouncyCastleHelper.signData(signData.getBytes());
            LogUtil.d("processSignData: result = " + signature);
            UIDispatcher.runOnUiThread(null, () -> {
                if (signature == null) {
                    callback.onError("FC1403", "签名失败");
                    return;
                }
                callback.onSuccess(signature);
            });
        });
    }

    @Override
    public void signWithInstall(Context context, String signStr, Callback<String> callback) {
        // The status decides the path: ACTIVE signs directly, and any other status installs first
        // and signs only once the installed status is ACTIVE.
        checkLocalInstalledCertificate(context, new LoadingAwareCallback<CertificateStatus>() {
            @Override
            public void onSuccess(CertificateStatus certificateStatus) {
                if (certificateStatus == CertificateStatus.ACTIVE) {
                    sign(context, signStr, callback);
                } else { // 证书不存在,先安装证书
                    FragmentActivity activity = (FragmentActivity) context;
                    // The second argument is true unless CertificateInstallHelper.isH5cWebView
                    // reports the activity as one.
                    CertificateManager.getInstance().install(activity, !CertificateInstallHelper.isH5cWebView(activity), new CertificateManager.ProgressCallback() {
                        @Override
                        public void onProgress(int progress) {
                            // 处理进度回调：0 开始安装，10 写入证书完成，20 结束
                            if (progress == 0) {
                                CertificateInstallHelper.showInstallingProgress(activity);
                            }
                            if (progress == 10) {
                                CertificateInstallHelper.showInstallingSuccess(activity);
                            }
                            if (progress == 20) {
                                // At 20 the current loading fragment, if one is showing, is
                                // switched back to the pay-dotting state; with no loading fragment
                                // nothing happens.
                                LoadingFragment loadingFragment = LoadingHandler.getInstance().getCurrentLoadingFragment(activity);
                                if (loadingFragment != null) {
                                    loadingFragment.resetToPayDotting();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(CertificateStatus certificateStatus) {
                            if (certificateStatus == CertificateStatus.ACTIVE) {
                                // 证书安装成功，执行签名
                                // sign之前先回退到payDotting
                                UIDispatcher.runOnUiThread(null, () -> {
                                    // Calls onProgress(20) directly to reset the loader and then
                                    // signs; both steps run on the UI thread after a 500 ms delay,
                                    // and sign then moves the actual signing to a background
                                    // thread.
                                    onProgress(20);
                                    sign(context, signStr, callback);
                                }, 500);
                            } else {
                                // Any installed status other than ACTIVE ends the flow with this
                                // error, and no signing happens.
                                callback.onError("FC14A3", "证书安装失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Errors from the status check are passed to the caller unchanged.
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void uninstall(Context activity, final Callback<Boolean> uninstallResult) {
        FragmentActivity context = (FragmentActivity) activity;
        // Unlike checkLocalInstalledCertificate, this passes false to verify.
        CertificateManager.getInstance().verify(context, false, new com.netease.epay.sdk.rsa.epay_certificate.CertificateManager.Callback() {
            @Override
            public void onSuccess(CertificateStatus certificateStatus) {
                // With nothing installed, success is reported at once and cancel is never called.
                if (certificateStatus == CertificateStatus.NOTINSTALLED) {
                    uninstallResult.onSuccess(true);
                } else {
                    CertificateManager.getInstance().cancel(context, new com.netease.epay.sdk.rsa.epay_certificate.CertificateManager.Callback() {
                        @Override
                        public void onSuccess(CertificateStatus status) {
                            // Reports true only when cancel leaves the status NOTINSTALLED; any
                            // other status gives false rather than an error.
                            uninstallResult.onSuccess(status == CertificateStatus.NOTINSTALLED);
                        }
                    });
                }
            }
        });
    }
}
