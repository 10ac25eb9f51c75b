/*
 * Certificate service backed by the HKE SDK, reached through ApiProxyManager. A status check reads
 * a locally cached flag and, when none is cached, falls back to a core-factor request followed by
 * a local lookup. signWithInstall chains that check, a YZTVerify probe, install (which downloads
 * or reuses a certificate and confirms it with the server) and finally sign. Each step reports
 * through the caller's Callback, and several steps cast the given Context to FragmentActivity, so
 * callers must pass one. Install and uninstall outcomes also go to data collection or event
 * tracking.
 */
package com.netease.epay.sdk.rsa.cert;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.com.cfca.sdk.hke.data.AuthenticateInfo;
import cn.com.cfca.sdk.hke.data.CFCACertificate;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.api.ApiProxyManager;
import com.netease.epay.sdk.base.api.IHKEService;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.biz.DataCollectBiz;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.rsa.CertificateDataCollectBiz;
import com.netease.epay.sdk.rsa.GetCoreFactorRequest;
import com.netease.epay.sdk.rsa.RSAConstants;
import com.netease.epay.sdk.rsa.Utils;
import com.netease.epay.sdk.rsa.YZTVerify;
import com.netease.epay.sdk.rsa.model.ConfirmInstallCert;
import com.netease.epay.sdk.rsa.model.GetCoreFactorResp;

import java.util.HashMap;

import org.json.JSONObject;

public class HkeCertificateServiceImpl implements CertificateService {

    /**
     * YZTVerify is loaded in the constructor, so this runs each time the factory picks this class.
     */
    public HkeCertificateServiceImpl() {
        YZTVerify.load();
    }

    /**
     * This check never yields EXPIRED. The cached flag maps 1 to ACTIVE and any other non-zero
     * value to NOTINSTALLED. With 0 (nothing cached) it needs a FragmentActivity to request core
     * factors, and afterwards the local certificate decides the status. For example, a cached 2
     * returns NOTINSTALLED at once with no network call.
     */
    @Override
    public void checkLocalInstalledCertificate(Context context, Callback<CertificateStatus> callback) {
        //TODO   在yzt san库增加查询方法
        int hasCaPlus = Utils.hasCaPlus(context);
        if (hasCaPlus != 0) {
            callback.onSuccess(hasCaPlus == 1 ? CertificateStatus.ACTIVE : CertificateStatus.NOTINSTALLED);
        } else if (context instanceof FragmentActivity) {
            GetCoreFactorRequest getCoreFactorRequest = new GetCoreFactorRequest((FragmentActivity) context);
            getCoreFactorRequest.start(new NetCallback<GetCoreFactorResp>() {
                @Override
                public void success(FragmentActivity fragmentActivity, GetCoreFactorResp resp) {
                    boolean hasCa = Utils.hasCa(context);
                    // The fresh result is cached as 1 or 2 only when the identity index is set, so
                    // later checks can skip the request; otherwise every check repeats it.
                    if (!TextUtils.isEmpty(RSAConstants.IDENTITY_NO_INDEX))
                        Utils.updateCaPlusStatus(context, hasCa ? 1 : 2);
                    //TODO   哪里如果不走回调，这个进度条就停不掉了？
                    callback.onSuccess(Utils.hasCa(context) ? CertificateStatus.ACTIVE : CertificateStatus.NOTINSTALLED);
                }

                @Override
                public boolean parseFailureBySelf(NewBaseResponse response) {
                    // Routes the server's retcode and retdesc to the caller; this override returns
                    // true, unlike the install and revoke handlers, which return the superclass
                    // result.
                    callback.onError(response.retcode, response.retdesc);
                    return true;
                }

            }, !AppUtils.isEpayApp(context));
        } else {
            // With no cached flag and no activity to run the request on, the check fails with a
            // fixed code.
            callback.onError("FC1404", "SDK内部出现错误退出");
        }
    }

    /**
     * With a certificate given, it is confirmed directly; with null, one is first downloaded
     * through the HKE service. Either way the serial number and details are posted to
     * confirm_install_certificate.htm. The callback gets onSuccess(null) only after the server
     * accepts, the local flag is set and the success toast has shown for its delay.
     */
    final void install(FragmentActivity context, CFCACertificate cfcaCertificate, Callback<Void> callback) {
        boolean isH5cWebView = CertificateInstallHelper.isH5cWebView(context);

        IHKEService.Callback<CFCACertificate> verifyCallback = new IHKEService.Callback<CFCACertificate>() {

            // A download failure is tracked with the exception message (empty text for a null
            // exception), reported to the caller, and recorded as a FAILED verify event.
            public void onError(Exception e) {
                HashMap<String, String> map = new HashMap<>();
                map.put("result", "fail");
                map.put("resultdesc", e != null ? e.getMessage() : "");
                DATrackUtil.trackEvent("getCertificateInstallStatus", "certificateManage", "PCertificateResult", map);
                callback.onError("FC14A6", "SDK内部出现错误退出");
                CertificateDataCollectBiz dataCollectBiz = new CertificateDataCollectBiz("CERTIFICATE_VERIFY", new DataCollectBiz.DataProvider() {
                    @Override
                    public JSONObject provideData() {
                        JSONObject data = new JSONObject();
                        LogicUtil.jsonPut(data, "accountId", BaseData.getBus().accountId);
                        LogicUtil.jsonPut(data, "certProvider", BaseData.getCertificateProvider());
                        LogicUtil.jsonPut(data, "result", "FAILED");
                        return data;
                    }
                });
                dataCollectBiz.execute(context);
            }

            public void onSuccess(CFCACertificate cfcaCertificate) {
                JSONObject param = new JsonBuilder()
                        .build();
                LogicUtil.jsonPut(param, "certSN", cfcaCertificate.getSerialNumber());

                JSONObject certJsonInfo = new JSONObject();
                LogicUtil.jsonPut(certJsonInfo, "certSN", cfcaCertificate.getSerialNumber());
                LogicUtil.jsonPut(certJsonInfo, "issuerDN", cfcaCertificate.getIssuerDN());
                // The validity bounds are sent as epoch milliseconds from Date.getTime().
                LogicUtil.jsonPut(certJsonInfo, "notAfter", cfcaCertificate.getNotAfter().getTime());
                LogicUtil.jsonPut(certJsonInfo, "notBefore", cfcaCertificate.getNotBefore().getTime());
                LogicUtil.jsonPut(certJsonInfo, "subjectCN", cfcaCertificate.getSubjectCN());
                LogicUtil.jsonPut(certJsonInfo, "subjectDN", cfcaCertificate.getSubjectDN());
                LogicUtil.jsonPut(param, "certJsonInfo", certJsonInfo);

                LogicUtil.jsonPut(param, "silentInstallCert", true);

                HttpClient.startRequest("confirm_install_certificate.htm", param, false, context,
                        new NetCallback<ConfirmInstallCert>() {
                            @Override
                            public void onResponseArrived() {
                                // Turns off the base class's needToastError flag before the
                                // superclass sees the response, leaving error display to the
                                // caller, who gets onError in parseFailureBySelf.
                                needToastError = false;
                                super.onResponseArrived();
                            }

                            @Override
                            public boolean parseFailureBySelf(NewBaseResponse response) {
                                CertificateDataCollectBiz dataCollectBiz = new CertificateDataCollectBiz("CERTIFICATE_VERIFY", new DataCollectBiz.DataProvider() {
                                    @Override
                                    public JSONObject provideData() {
                                        JSONObject data = new JSONObject();
                                        LogicUtil.jsonPut(data, "accountId", BaseData.getBus().accountId);
                                        LogicUtil.jsonPut(data, "certProvider", BaseData.getCertificateProvider());
                                        LogicUtil.jsonPut(data, "result", "FAILED");
                                        LogicUtil.jsonPut(data, "errorMsg", response.retdesc);
                                        LogicUtil.jsonPut(data, "errorCode", response.retcode);
                                        return data;
                                    }
                                });
                                dataCollectBiz.execute(context);
                                // The caller is told before delegating to the superclass, whose
                                // return value is passed on unchanged.
                                callback.onError(response.retcode, response.retdesc);
                                return super.parseFailureBySelf(response);
                            }

                            @Override
                            public void success(final FragmentActivity fragmentActivity, ConfirmInstallCert instance) {
                                // The installed state is recorded locally before any UI work, so a
                                // later status check finds it.
                                Utils.updateCaStatus(fragmentActivity, true);

                                CertificateInstallHelper.showInstallingSuccess(fragmentActivity);

                                // After the toast's show time the loading dialog is dismissed at
                                // once, and onSuccess is then posted as a separate UI task. A
                                // following step such as sign therefore starts only after the
                                // dialog is gone, and sign opens its own dialog.
                                UIDispatcher.runOnUiThread(null, new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingHandler.getInstance().dismissRightNow(fragmentActivity);
                                        UIDispatcher.runOnUiThread(null, new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onSuccess(null);
                                            }
                                        });
                                    }
                                }, CertificateService.CERTIFICATE_INSTALL_SUCCESS_SHOW_TIME);
                                CertificateDataCollectBiz dataCollectBiz = new CertificateDataCollectBiz("CERTIFICATE_VERIFY", new DataCollectBiz.DataProvider() {
                                    @Override
                                    public JSONObject provideData() {
                                        JSONObject data = new JSONObject();
                                        LogicUtil.jsonPut(data, "accountId", BaseData.getBus().accountId);
                                        LogicUtil.jsonPut(data, "certProvider", BaseData.getCertificateProvider());
                                        LogicUtil.jsonPut(data, "result", "SUCCESS");
                                        return data;
                                    }
                                });
                                dataCollectBiz.execute(fragmentActivity);
                            }
                        }, !isH5cWebView);
            }

        };

        // A null certificate means none is at hand, so one is downloaded and the same verify
        // callback carries on the flow.
        if (cfcaCertificate != null)
            verifyCallback.onSuccess(cfcaCertificate);
        else
            ApiProxyManager.get().visit(IHKEService.class).downloadCertificate(verifyCallback);
    }

    /**
     * 仅负责调用验证接口 不对本地安装证书状态做检测
     */
    @Override
    public void sign(Context context, String data, Callback<String> callback) {
        LogUtil.d("HkeService", "begin sign data...");
        // The cast means any Context that is not a FragmentActivity throws ClassCastException
        // before signing begins.
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        boolean isH5CWebView = CertificateInstallHelper.isH5cWebView(fragmentActivity);
        // The loading dialog is shown only outside the H5C web view; both callback paths dismiss
        // it before notifying the caller.
        if (!isH5CWebView)
            LoadingHandler.getInstance().showLoading(fragmentActivity, "pay.htm");

        IHKEService.Callback<String> signCallback = new IHKEService.Callback<String>() {
            @Override
            public void onError(Exception e) {
                LoadingHandler.getInstance().dismissLoading(fragmentActivity);
                // An HkeException carries its own code, which is passed through as is. Any other
                // exception is handed to exception handling with a fixed tag and replaced by a
                // fixed internal-error code.
                if (e instanceof IHKEService.HkeException) {
                    IHKEService.HkeException exception = (IHKEService.HkeException) e;
                    callback.onError(exception.getErrorCode(), exception.getMessage());
                } else {
                    ExceptionUtil.handleException(e, "EP0510_P");
                    callback.onError("FC1403", "SDK内部出现错误退出");
                }
            }

            @Override
            public void onSuccess(String result) {
                LoadingHandler.getInstance().dismissLoading(fragmentActivity);
                callback.onSuccess(result);
            }
        };

        ApiProxyManager.get().visit(IHKEService.class).sign((FragmentActivity) context, data, signCallback);
    }

    /**
     * Signs at once when the check says ACTIVE. Otherwise it shows the installing progress
     * (outside the H5C web view), asks YZTVerify for the certificate state, installs accordingly
     * and signs once the install succeeds. Failures at any stage end in callback.onError with the
     * code of the failing step.
     */
    @Override
    public void signWithInstall(final Context context, final String data, final Callback<String> callback) {
        // 检测证书情况
        checkLocalInstalledCertificate(context, new Callback<CertificateStatus>() {
            @Override
            public void onSuccess(CertificateStatus data1) {
                if (data1 == CertificateStatus.ACTIVE)
                    sign(context, data, callback);
                else {
                    final FragmentActivity activity = (FragmentActivity) context;
                    boolean isH5CWebView = CertificateInstallHelper.isH5cWebView(activity);
                    if (!isH5CWebView)
                        CertificateInstallHelper.showInstallingProgress(activity);

                    YZTVerify yztVerify = new YZTVerify(activity);
                    yztVerify.verify(new YZTVerify.Callback() {
                        @Override
                        public void onSuccess(CertificateStatus status, @Nullable AuthenticateInfo info) {
                            //签发过证书的情况下才可能下载新证书
                            if (status == CertificateStatus.ACTIVE && info != null) {
                                // An issued, active certificate is reused by installing the first
                                // entry of the returned list, so get(0) throws if that list is
                                // empty. EXPIRED or NOTINSTALLED passes null instead, so install
                                // downloads a new certificate.
                                install(activity, info.getCertificates().get(0), new Callback<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        sign(context, data, callback);
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        callback.onError(errorCode, errorMsg);
                                    }
                                });
                            } else if (status == CertificateStatus.EXPIRED || status == CertificateStatus.NOTINSTALLED)
                                install(activity, null, new Callback<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        sign(context, data, callback);
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        callback.onError(errorCode, errorMsg);
                                    }
                                });
                            else {
                                // Reached for ACTIVE with no AuthenticateInfo, or for a null
                                // status; the case is reported to Sentry and failed with a fixed
                                // code.
                                ExceptionUtil.uploadSentry("EP0509");
                                callback.onError("FC14A5", "SDK内部出现错误退出");
                            }
                        }

                        @Override
                        public void onError(int reason, Object errorData) {
                            // The verify failure's reason and data are dropped, and the caller
                            // gets only a fixed code.
                            callback.onError("FC14A4", "SDK内部出现错误退出");
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void uninstall(final Context context, final Callback<Boolean> doDel) {
        // Core factors are requested first, and only then is the revoke sent with a default
        // JsonBuilder body. On success the local flag is cleared, the event is tracked and true is
        // reported. The cast requires a FragmentActivity.
        final FragmentActivity fragmentActivity = (FragmentActivity) context;
        //卸载前拿证书因子
        GetCoreFactorRequest getCoreFactorRequest = new GetCoreFactorRequest(fragmentActivity);
        getCoreFactorRequest.start(new NetCallback<GetCoreFactorResp>() {
            @Override
            public void success(FragmentActivity activity, GetCoreFactorResp resp) {
                JSONObject param = new JsonBuilder().build();
                HttpClient.startRequest("revoke_certificate.htm", param, false, fragmentActivity,
                        new NetCallback<Object>() {
                            @Override
                            public void onUnhandledFail(FragmentActivity activity1, NewBaseResponse response) {
                                // The unhandled failure is tracked after the superclass has
                                // processed it; a null response tracks empty text.
                                super.onUnhandledFail(activity1, response);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("result", "fail");
                                map.put("resultdesc", response != null ? response.retdesc : "");
                                DATrackUtil.trackEvent("confirmDel", "certificateManage", "PcertificateManage", map);
                            }

                            @Override
                            public boolean parseFailureBySelf(NewBaseResponse response) {
                                // A failed revoke reaches doDel here, before delegating to the
                                // superclass.
                                doDel.onError(response.retcode, response.retdesc);
                                return super.parseFailureBySelf(response);
                            }

                            @Override
                            public void success(FragmentActivity activity1, Object o) {
                                // Only the server's success clears the local flag, so a failed
                                // revoke leaves the installed state as it was.
                                Utils.updateCaStatus(fragmentActivity, false);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("result", "success");
                                // The success map is tracked with the result entry.
                                DATrackUtil.trackEvent("confirmDel", "certificateManage", "PcertificateManage", map);
                                doDel.onSuccess(true);
                            }
                        }, false);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                // A failed core-factor request stops before any revoke and returns true, as in the
                // status check.
                doDel.onError(response.retcode, response.retdesc);
                return true;
            }
        }, false);


    }
}
