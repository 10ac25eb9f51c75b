/*
 * Carries certificate requests from a web page to the "rsa" controller route, selected by
 * msg.type. Install sends no parameters; sign, signWithInstall and uninstall send businessType 1,
 * 3 and 4, with the sign types also passing msg.signData. Replies include
 * BaseData.certificateProvider. Install, signWithInstall and uninstall also write
 * pay_hasCertificate and serverCertificateProvider into the h5c controller's calling parameters
 * when that controller exists. An invalid message gets code 3, and an unknown type gets code 7.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.H5CController;
import com.netease.epay.sdk.h5c.msg.CertificateMsg;

import org.json.JSONObject;

public class CertificateHandler  extends FinanceHandler<CertificateMsg> {

    private static final String OP_TYPE_INSTALL = "install";
    private static final String OP_TYPE_SIGN = "sign";
    private static final String OP_TYPE_SIGN_WITH_INSTALL= "signWithInstall";
    private static final String OP_TYPE_UNINSTALL = "uninstall";

    @Override
    protected CertificateMsg buildMsgFromJson(JSONObject object) {
        return new CertificateMsg(object);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, CertificateMsg msg, JsCallback jsCallback) {
        if (msg == null || !msg.validate()) {
            jsCallback.confirm(FinanceRep.createRep(3, null, command));
            return;
        }

        if (TextUtils.equals(OP_TYPE_INSTALL, msg.type)) {
            handleInstall(getRealContext(context), msg, jsCallback);
        } else if (TextUtils.equals(OP_TYPE_SIGN, msg.type)) {
            handleSign(getRealContext(context), jsCallback, msg);
        } else if (TextUtils.equals(OP_TYPE_SIGN_WITH_INSTALL, msg.type)) {
            handleSignWithInstall(getRealContext(context), jsCallback, msg);
        } else if (TextUtils.equals(OP_TYPE_UNINSTALL, msg.type)) {
            handleUninstall(getRealContext(context), jsCallback);
        } else {
            jsCallback.confirm(FinanceRep.createRep(7, null, command));
        }
    }

    /**
     * Always replies with code 0 and reports success or failure in installResult, unlike the other
     * actions, which pass on the controller's code when it fails.
     */
    private void handleInstall(Context context, CertificateMsg msg, final JsCallback jsCallback) {
        ControllerRouter.route("rsa", context, null, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                Activity activity = result.activity;
                // Closes the result's activity before replying when it is an SdkActivity.
                if (activity instanceof SdkActivity) {
                    activity.finish();
                }
                JSONObject jsonObject = new JSONObject();
                LogicUtil.jsonPut(jsonObject, "installResult", result.isSuccess);
                LogicUtil.jsonPut(jsonObject, "certificateProvider", BaseData.certificateProvider);
                H5CController h5CController = (H5CController) ControllerRouter.getController("h5c");
                if (h5CController != null) {
                    LogicUtil.jsonPut(h5CController.getCallingParams(), "pay_hasCertificate", result.isSuccess);
                    LogicUtil.jsonPut(h5CController.getCallingParams(), "serverCertificateProvider", BaseData.certificateProvider);
                }
                FinanceRep rep = FinanceRep.createRep(0, "", command);
                rep.result = jsonObject;
                jsCallback.confirm(rep);
            }
        });
    }

    private void handleSign(Context context, final JsCallback jsCallback, CertificateMsg msg) {
        JSONObject params = new JSONObject();
        LogicUtil.jsonPut(params, "businessType", 1);
        LogicUtil.jsonPut(params, "pay_rca_sign_data", msg.signData);
        ControllerRouter.route("rsa", context, params, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // The signature is read from pay_rca_sign_data in otherParams; a success without
                // otherParams is answered with the controller's code and message.
                if (result.isSuccess && result.otherParams != null) {
                    JSONObject jsonObject = new JSONObject();
                    LogicUtil.jsonPut(jsonObject, "paySign", result.otherParams.optString("pay_rca_sign_data"));
                    LogicUtil.jsonPut(jsonObject, "certificateProvider", BaseData.certificateProvider);
                    FinanceRep rep = FinanceRep.createRep(0, "", command);
                    rep.result = jsonObject;
                    jsCallback.confirm(rep);
                } else {
                    jsCallback.confirm(FinanceRep.createRep(result.code, result.msg, command));
                }

            }
        });
    }

    private void handleSignWithInstall(Context context, final JsCallback jsCallback, CertificateMsg msg) {
        JSONObject params = new JSONObject();
        LogicUtil.jsonPut(params, "businessType", 3);
        LogicUtil.jsonPut(params, "pay_rca_sign_data", msg.signData);
        ControllerRouter.route("rsa", context, params, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // Same as handleSign but with businessType 3, and on success it also records in
                // the h5c calling parameters that a certificate is present.
                if (result.isSuccess && result.otherParams != null) {
                    JSONObject jsonObject = new JSONObject();
                    LogicUtil.jsonPut(jsonObject, "paySign", result.otherParams.optString("pay_rca_sign_data"));
                    LogicUtil.jsonPut(jsonObject, "certificateProvider", BaseData.certificateProvider);
                    H5CController h5CController = (H5CController) ControllerRouter.getController("h5c");
                    if (h5CController != null) {
                        LogicUtil.jsonPut(h5CController.getCallingParams(), "pay_hasCertificate", result.isSuccess);
                        LogicUtil.jsonPut(h5CController.getCallingParams(), "serverCertificateProvider", BaseData.certificateProvider);
                    }
                    FinanceRep rep = FinanceRep.createRep(0, "", command);
                    rep.result = jsonObject;
                    jsCallback.confirm(rep);
                } else {
                    jsCallback.confirm(FinanceRep.createRep(result.code, result.msg, command));
                }
            }
        });
    }

    private void handleUninstall(Context context, final JsCallback jsCallback) {
        JSONObject params = new JSONObject();
        LogicUtil.jsonPut(params, "businessType", 4);
        ControllerRouter.route("rsa", context, params, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    JSONObject jsonObject = new JSONObject();
                    LogicUtil.jsonPut(jsonObject, "certificateProvider", BaseData.certificateProvider);
                    H5CController h5CController = (H5CController) ControllerRouter.getController("h5c");
                    if (h5CController != null) {
                        // Inside the success branch, so this always stores false: after
                        // uninstalling, the calling parameters show no certificate.
                        LogicUtil.jsonPut(h5CController.getCallingParams(), "pay_hasCertificate", !result.isSuccess);
                        LogicUtil.jsonPut(h5CController.getCallingParams(), "serverCertificateProvider", BaseData.certificateProvider);
                    }
                    FinanceRep rep = FinanceRep.createRep(0, "", command);
                    rep.result = jsonObject;
                    jsCallback.confirm(rep);
                } else {
                    jsCallback.confirm(FinanceRep.createRep(result.code, result.msg, command));
                }
            }
        });
    }
}
