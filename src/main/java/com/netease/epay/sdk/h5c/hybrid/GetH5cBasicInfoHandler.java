/*
 * Assembles one JSON snapshot of the H5C container for the page. It covers local abilities,
 * calling params, container and device info, merchant app config, saved biz result, page init
 * data, event tracking, core account and performance data. handleRequest first runs validate,
 * which requires an H5cWebView, an H5CWebViewActivity context and a registered "h5c" controller.
 * Only after that does populateResult build the sections, and its casts rely on those checks. Any
 * exception while filling is reported under "EP01G0", and the partly filled result is still
 * returned with code 0.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.speed.SpeedManager;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;
import com.netease.epay.sdk.base.util.fingerprint.FingerPrintHelper;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.H5CController;
import com.netease.epay.sdk.h5c.msg.H5CBaseMsg;
import com.netease.epay.sdk.h5c.msg.H5cBizResultMsg;
import com.netease.epay.sdk.h5c.ui.H5CWebViewActivity;
import com.netease.epay.sdk.h5c.ui.H5CWebViewDelegate;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class GetH5cBasicInfoHandler extends FinanceHandler<H5CBaseMsg> {

    /**
     * Returns an empty object when BaseData.appConfig is null, so the appConfig key is present
     * either way; dataEventInfo is written only in the non-null branch.
     */
    private JSONObject getAppConfig() {
        JSONObject appConfig = new JSONObject();
        if (BaseData.appConfig != null) {
            LogicUtil.jsonPut(appConfig, "showFailToast", BaseData.appConfig.isShowFailToast());
            LogicUtil.jsonPut(appConfig, "showPayResult", BaseData.appConfig.isShowPayResult());
            LogicUtil.jsonPut(appConfig, "dataEventInfo", BaseData.dataEventInfo);
            LogicUtil.jsonPut(appConfig, "showPayBackgroundImage", BaseData.appConfig.isShowPayFullScreen());
        }

        return appConfig;
    }

    /**
     * Collects app, device and SDK identity, fingerprint state and offline-package hit counts;
     * baseDate.accountId decides whose pay token is checked.
     */
    private JSONObject getH5cContainerInfo(WebView webView, Context context, H5CBaseMsg baseDate) {
        JSONObject containerInfo = new JSONObject();

        // 应用和容器的相关信息
        LogicUtil.jsonPut(containerInfo, "appId", BaseData.appId);
        LogicUtil.jsonPut(containerInfo, "appVersion", BaseData.appVersionFromSelf);
        LogicUtil.jsonPut(containerInfo, "appBuildVersion", BaseData.appVersionCodeFromSelf);
        LogicUtil.jsonPut(containerInfo, "appName", BaseData.appNameFromSelf);
        LogicUtil.jsonPut(containerInfo, "deviceModel", Build.MODEL);
        LogicUtil.jsonPut(containerInfo, "deviceModelDesc", BaseConstants.PHONE_MODEL_NAME);
        LogicUtil.jsonPut(containerInfo, "deviceSysVersion", String.valueOf(Build.VERSION.SDK_INT));
        // Strips the platform prefix from the literal so the page receives only the bare version
        // number.
        LogicUtil.jsonPut(containerInfo, "sdkVersion", "android7.12.29".replace("android", ""));
        // On this path validate has already required the activity, so titleBarVisible is always
        // present when reached from handleRequest.
        if (context instanceof H5CWebViewActivity) {
            LogicUtil.jsonPut(containerInfo, "titleBarVisible", ((H5CWebViewActivity) context).isTitleBarVisible());
        }

        // 支付用户身份
        LogicUtil.jsonPut(containerInfo, "userAuthType", "FINGERPRINT");
        LogicUtil.jsonPut(containerInfo, "localFingerPrintUsable", LogicUtil.isSupportFingerPrint(context));
        FingerPrintHelper fingerPrintHelper = new FingerPrintHelper(context.getApplicationContext());
        String requestAccountId = baseDate.accountId;
        // An empty requested accountId falls back to the current account: "" checks
        // BaseData.getCurrentAccountId(), while "a1" checks "a1".
        LogicUtil.jsonPut(containerInfo, "hasPayToken", fingerPrintHelper.containsToken(TextUtils.isEmpty(requestAccountId) ? BaseData.getCurrentAccountId() : requestAccountId));

        // 外部调起SDK
        LogicUtil.jsonPut(containerInfo, "invokeByH5", BaseData.invokeByEpay);
        if (webView instanceof H5cWebView) {
            H5CWebViewDelegate delegate = ((H5cWebView) webView).h5CWebViewDelegate;
            if (delegate != null) {
                // The two counters are summed: 2 old-source hits plus 3 new-source hits report
                // ofpHitCount 5.
                LogicUtil.jsonPut(containerInfo, "ofpHitCount", delegate.offlineOldSourceHitTimes + delegate.offlineSourceHitTimes);
                LogicUtil.jsonPut(containerInfo, "ofpHitEntry", delegate.offlineSourceEntryHit);
            }
        }

        return containerInfo;
    }

    private JSONObject getLocalAbilities(Context context) {
        JSONObject localAbilities = new JSONObject();

        // OCR counts only when the module supports it and the stored scan setting is on; a
        // never-written setting reads as false.
        LogicUtil.jsonPut(localAbilities, "ocr", ControllerRouter.isSupportBankOcr() && SharedPreferencesUtil.readBoolean(context, "epaysdk_bankcard_scan_state", false));
        LogicUtil.jsonPut(localAbilities, "cphone", ControllerRouter.isSupportCphone(context));

        // 本地SDK是否支持公有云微信、银联通道
        LogicUtil.jsonPut(localAbilities, "isSupportWXPay", isSupportWxPay());
        LogicUtil.jsonPut(localAbilities, "isSupportUPPay", isSupportUPPay());

        // 人脸识别能力
        LogicUtil.jsonPut(localAbilities, "isSupportSDKFaceDetect", ControllerRouter.isSupportFaceSdk());

        return localAbilities;
    }

    private void populateResult(WebView webView, JSONObject result, Context context, H5CBaseMsg baseDate) {
        try {
            // The controller is non-null here because validate returns early otherwise; the later
            // cast of context to H5CWebViewActivity rests on the same check.
            H5CController controller = ((H5CController) ControllerRouter.getController("h5c"));

            // 端能力
            LogicUtil.jsonPut(result, "localAbilities", getLocalAbilities(context));

            // 本次调起传入参数（外部调起）
            LogicUtil.jsonPut(result, "localCallingParam", controller.getCallingParams());

            // 功能参数
            LogicUtil.jsonPut(result, "containerInfo", getH5cContainerInfo(webView, context, baseDate));

            // 商户配置
            LogicUtil.jsonPut(result, "appConfig", getAppConfig());

            // SDK端保存的一些数据
            LogicUtil.jsonPut(result, "bizResult", H5cBizResultMsg.toJson(controller.getH5cBizResult()));

            // 页面初始化参数
            LogicUtil.jsonPut(result, "pageInitData", ((H5CWebViewActivity) context).getPageInitData());

            // 事件透传
            if (BaseData.eventTrackingMap != null) {
                // The map is copied into a JSONObject; when it is null the key is omitted
                // entirely.
                LogicUtil.jsonPut(result, "eventTrackingMap", new JSONObject(BaseData.eventTrackingMap));
            }

            // 内核账号信息
           if (!TextUtils.isEmpty(BaseData.getBus().coreAccountId)) {
                // userInfo is added only when a core account id exists; crosId is copied alongside
                // it without a check of its own.
                JSONObject userInfo = new JSONObject();
                userInfo.put("coreAccountId", BaseData.getBus().coreAccountId);
                userInfo.put("crosId", BaseData.getBus().crosId);
                LogicUtil.jsonPut(result, "userInfo", userInfo);
            }

            //内核性能数据
            LogicUtil.jsonPut(result, "performance", SpeedManager.getInstance().getH5cPerformanceInfo());
        } catch (Exception e) {
            // Sections written before a failure stay in result, so a late failure such as in the
            // performance call still leaves the page an otherwise filled reply with code 0.
            ExceptionUtil.handleException(e, "EP01G0");
        }
    }

    /**
     * Returns the first failing check as text, or null when all pass; handleRequest treats any
     * non-empty text as a failure.
     */
    private String validate(WebView webView, Context context) {
        if (!(webView instanceof H5cWebView)) {
            return "webView is not H5cWebView";
        }

        if (!(context instanceof H5CWebViewActivity)) {
            return "context is not H5CWebViewActivity";
        }

        H5CController controller = ((H5CController) ControllerRouter.getController("h5c"));
        if (controller == null) {
            return "H5CController is null";
        }

        return null;
    }

    @Override
    protected H5CBaseMsg buildMsgFromJson(JSONObject jsonObject) {
        return new H5CBaseMsg(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, H5CBaseMsg data, JsCallback jsCallback) {

        String errMsg = validate(webView, context);

        // 参数校验
        if (!TextUtils.isEmpty(errMsg)) {
            // Validation failures reply with code 6 and carry the reason text as the message.
            jsCallback.confirm(FinanceRep.createRep(6, errMsg, "getH5cBasicInfo"));
            return;
        }

        JSONObject result = new JSONObject();

        // 拼接结果
        populateResult(webView, result, context, data);

        // 回调H5C成功结果
        jsCallback.confirm(createRep(0, result));
    }

    /**
     * Class.forName both locates and initializes the class; only ClassNotFoundException is treated
     * as absence, and other errors propagate to the caller.
     */
    private static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
        }
        return false;
    }

    /**
     * WeChat pay counts as supported only when both the aggregate policy class and the WeChat open
     * SDK class are on the classpath.
     */
    private boolean isSupportWxPay() {
        return hasClass("com.netease.nepaggregate.sdk.wxpay.WePayPolicy")
                && hasClass("com.tencent.mm.opensdk.openapi.IWXAPI");
    }

    /**
     * UnionPay counts as supported only when both the aggregate policy class and the UnionPay
     * assist class are present.
     */
    private boolean isSupportUPPay() {
        return hasClass("com.netease.nepaggregate.sdk.unionpay.UPPayPolicy")
                && hasClass("com.unionpay.UPPayAssistEx");
    }
}
