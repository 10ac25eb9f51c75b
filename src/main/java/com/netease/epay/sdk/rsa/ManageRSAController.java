/*
 * Runs one certificate operation, chosen by the businessType argument: open the management screen,
 * sign data, check for an installed certificate, sign with installation, or uninstall. Each path
 * calls the CertificateService from CertificateServiceFactory and feeds its outcome into deal.
 * deal clears the shared core-factor state, returns a result through the callback or exits the
 * SDK, and restores BaseData.subBizType. start must run before deal, because start saves the
 * previous subBizType that deal puts back.
 */
package com.netease.epay.sdk.rsa;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.rsa.cert.CertificateService;
import com.netease.epay.sdk.rsa.cert.CertificateServiceFactory;
import com.netease.epay.sdk.rsa.epay_certificate.BouncyCastleHelper;
import com.netease.epay.sdk.rsa.epay_certificate.CertificateManager;
import com.netease.epay.sdk.rsa.ui.ManageRSAActivity;

import org.json.JSONObject;

public class ManageRSAController extends BaseController {

    /**
     * Data to sign, read from pay_rca_sign_data only for business types 1 and 3; optString gives
     * an empty string when the key is absent.
     */
    private String signData;
    /**
     * The subBizType in effect before start, put back by deal.
     */
    private String backupBizType;

    /**
     * May be null; each processing path checks for that before calling it.
     */
    private final CertificateService certificateService;

    private int businessType = 0; //根据业务类型执行不同操作：0-入口,1-RSA签名,2-查询是否有CA证书,3-申请并安装

    @Keep
    public ManageRSAController(JSONObject arguments, ControllerCallback callback) {
        super(arguments, callback);
        if (arguments != null) {
            // A missing or non-numeric value falls back to 0, which opens the management screen.
            businessType = arguments.optInt("businessType", 0);
            if (businessType == 1 || businessType == 3) {
                // RSA签名需要传入该字段
                signData = arguments.optString("pay_rca_sign_data");
            }
        }
        certificateService = CertificateServiceFactory.getService();
    }

    @Keep
    @Override
    public void start(Context context) {
        // 设置签名 Provider
        backupBizType = BaseData.subBizType;
        BaseData.subBizType = "cfcaCertificate";

        // A NetEase certificate takes precedence: subBizType switches to neteaseCertificate and
        // BouncyCastleHelper.initialize runs before the operation is dispatched.
        if (CertificateManager.getInstance().hasNeteaseCertificate()) {
            BaseData.subBizType = "neteaseCertificate";
            BouncyCastleHelper.initialize();
        }
        switch (businessType) {
            case 0: //跳sdk页面
                // An empty certificate provider ends with FC1403 instead of opening
                // ManageRSAActivity.
                if (TextUtils.isEmpty(BaseData.certificateProvider)) {
                    deal(new BaseEvent("FC1403", "SDK内部出现错误退出"));
                } else {
                    Intent it = new Intent(context, ManageRSAActivity.class);
                    context.startActivity(it);
                }
                break;
            case 1: //获取rsa签名
                // With empty sign data nothing is signed and an error result is reported.
                if (!TextUtils.isEmpty(signData)) {
                    processSignData(context);
                } else {
                    deal(new BaseEvent("FC1403", "SDK内部出现错误退出"));
                }
                break;
            case 2: //查询是否已有CA证书
                processCheckCA(context);
                break;
            case 3: //申请CA证书并签名
                processSignWithInstall(context);
                break;
            case 4: //停用并卸载证书
                processUninstall(context);
                break;
            // Any other value, for example 5, uploads EP0511 and ends with FC14A7, whose message
            // names the value.
            default:
                ExceptionUtil.uploadSentry("EP0511");
                deal(new BaseEvent("FC14A7", "未识别的业务类型：" + businessType));
        }
    }

    @Override
    public void deal(BaseEvent event) {
        // Clearing the cached core factor and identity index makes the next YZTVerify.verify fetch
        // them again.
        YZTVerify.coreFactorResp = null;
        RSAConstants.IDENTITY_NO_INDEX = null;
        if (callback == null) {
            exitSDK(event);
        } else {
            // Only a JSONObject payload is passed on; any other obj yields a result with null
            // data.
            if (event.obj instanceof JSONObject) {
                ControllerResult result = new ControllerResult(event.code, event.msg, (JSONObject) event.obj, event.activity);
                exitByCallBack(result);
            } else {
                ControllerResult result = new ControllerResult(event.code, event.msg, null, event.activity);
                exitByCallBack(result);
            }
        }
        // Restored last, after the result has been handed on.
        BaseData.subBizType = backupBizType;
    }

    private void processUninstall(Context context) {
        if (certificateService != null) {
            certificateService.uninstall(context, new CertificateService.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean isSuccess) {
                    JSONObject jsonObject = new JSONObject();
                    // A false result maps to FC14A9; both outcomes carry an empty JSON object as
                    // data.
                    BaseEvent baseEvent = new BaseEvent(isSuccess ? "000000" : "FC14A9", null);
                    baseEvent.obj = jsonObject;
                    deal(baseEvent);
                }

                @Override
                public void onError(String errorCode, String msg) {
                    JSONObject jsonObject = new JSONObject();
                    BaseEvent baseEvent = new BaseEvent(errorCode, msg);
                    baseEvent.obj = jsonObject;
                    deal(baseEvent);
                }
            });
        } else {
            // A missing service ends with FC14AB and the business type in the message.
            deal(new BaseEvent("FC14AB", "certificateService 为空： " + businessType));
        }
    }

    private void processCheckCA(Context context) {
        if (certificateService != null) {
            certificateService.checkLocalInstalledCertificate(context, new CertificateService.Callback<CertificateService.CertificateStatus>() {
                @Override
                public void onSuccess(CertificateService.CertificateStatus status) {
                    // Only ACTIVE counts as having a certificate; statuses such as EXPIRED or
                    // NOTINSTALLED report false.
                    if (status != CertificateService.CertificateStatus.ACTIVE) {
                        callCheckCaBack(false);
                    } else {
                        callCheckCaBack(true);
                    }
                }

                @Override
                public void onError(String errorCode, String msg) {
                    // Service errors are not reported as failures: the check still succeeds, with
                    // rsa_has_ca false.
                    callCheckCaBack(false);
                }
            });
        } else {
            // With no service, the answer is also a successful false.
            callCheckCaBack(false);
        }
    }


    private void processSignData(Context context) {
        if (certificateService != null) {
            // Service errors pass their own code and message to deal unchanged.
            certificateService.sign(context, signData, new CertificateService.Callback<String>() {
                @Override
                public void onSuccess(String text) {
                    callBackSignData(text);
                }

                @Override
                public void onError(String errorCode, String msg) {
                    BaseEvent baseEvent = new BaseEvent(errorCode, msg);
                    deal(baseEvent);
                }
            });
        } else {
            // Unlike the install and uninstall paths, a missing service here reports FC1403 rather
            // than FC14AB.
            deal(new BaseEvent("FC1403", "SDK内部出现错误退出"));
        }
    }

    private void processSignWithInstall(Context context) {
        if (certificateService != null) {
            certificateService.signWithInstall(context, signData, new CertificateService.Callback<String>() {
                @Override
                public void onSuccess(String text) {
                    callBackSignData(text);
                }

                @Override
                public void onError(String errorCode, String msg) {
                    BaseEvent baseEvent = new BaseEvent(errorCode, msg);
                    deal(baseEvent);
                }
            });
        } else {
            deal(new BaseEvent("FC14AB", "certificateService 为空： " + businessType));
        }
    }

    /**
     * Always reports success code 000000; the answer is carried only in rsa_has_ca.
     */
    private void callCheckCaBack(boolean hasCa) {
        JSONObject jsonObject = new JSONObject();

        LogicUtil.jsonPut(jsonObject, "rsa_has_ca", hasCa);

        BaseEvent baseEvent = new BaseEvent("000000", null);
        baseEvent.obj = jsonObject;
        deal(baseEvent);
    }

    /**
     * The parameter shadows the signData field, so the signed result, not the input, goes under
     * pay_rca_sign_data.
     */
    private void callBackSignData(String signData) {
        JSONObject jsonObject = new JSONObject();
        LogicUtil.jsonPut(jsonObject, "pay_rca_sign_data", signData);

        BaseEvent baseEvent = new BaseEvent("000000", null);
        baseEvent.obj = jsonObject;
        deal(baseEvent);
    }
}
