/*
 * Public entry point for the credit-pay SDK. Each launching method installs a
 * CreditPayParseCallback on HttpClient and records a scene code and the caller's init params in
 * the static CreditPayConfig. It then registers callBack with CreditPayCallbackDispatcher under
 * that same scene code and opens the SDK activity through CreditPayLauncher. The static
 * initializer binds web-page handler names to handler classes on Hybrid when the class loads.
 * Because CreditPayConfig is shared static state, starting another flow overwrites the scene,
 * params and extra data of the previous one.
 */
package com.netease.epay.sdk.creditpay;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.epay.sdk.creditpay.query.AccountStatusQuery;
import com.netease.epay.sdk.creditpay.hybrid.handler.ActivateFinishHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.ActivateHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.ActivatePayHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.AddCardHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.CloseSdkHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.CreditPayOrderHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.CreditPayRepayHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.FetchExternalDataHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.HideActionMenuHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.LivenessScanHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.OpenCustomPageHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.OpenWebViewHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.ValidateFaceDetectHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.ValidateFingerprintHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.ValidateLongPasswordHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.ValidateProtectMobileHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.ValidateShortPasswordHandler;
import com.netease.epay.sdk.creditpay.hybrid.handler.VerifyShortPasswordHandler;

import org.json.JSONObject;

public class CreditPay {
    /**
     * Result listener given to the constructor; each entry point registers it with the dispatcher
     * under its own scene code.
     */
    EpayCallBack callBack;
    /**
     * Optional caller data set by collectionData; null until then, and prepareExtraData replaces
     * null with an empty JSONObject.
     */
    private JSONObject extraData;

    /**
     * Has no body; calling it loads the class and so runs the static handler registration below if
     * that has not happened yet.
     */
    protected static void warmUp() {

    }

    static {//just init
        // Each call binds a name used by hybrid web pages to a handler class; the block runs once,
        // before any constructor or static method of CreditPay completes.
        Hybrid.addHandlerType("openCustomPage", OpenCustomPageHandler.class);
        Hybrid.addHandlerType("openNewWebViewWithURL", OpenWebViewHandler.class);
        Hybrid.addHandlerType("closeCreditPaySDK", CloseSdkHandler.class);
        Hybrid.addHandlerType("activateByNameAndIdentityCard", ActivateHandler.class);
        Hybrid.addHandlerType("livenessScan", LivenessScanHandler.class);
        Hybrid.addHandlerType("verifyShortPassword", VerifyShortPasswordHandler.class);
        Hybrid.addHandlerType("addCard", AddCardHandler.class);
        Hybrid.addHandlerType("creditPayActivateFinish", ActivateFinishHandler.class);
        Hybrid.addHandlerType("creditPayOrder", CreditPayOrderHandler.class);
        Hybrid.addHandlerType("creditPayRepay", CreditPayRepayHandler.class);
        Hybrid.addHandlerType("creditPayHideActionMenu", HideActionMenuHandler.class);
        Hybrid.addHandlerType("activatePay", ActivatePayHandler.class);
        Hybrid.addHandlerType("validateFaceDetect", ValidateFaceDetectHandler.class);
        Hybrid.addHandlerType("validateLongPassword", ValidateLongPasswordHandler.class);
        Hybrid.addHandlerType("validateShortPassword", ValidateShortPasswordHandler.class);
        Hybrid.addHandlerType("validateProtectMobile", ValidateProtectMobileHandler.class);
        Hybrid.addHandlerType("validateFingerprint", ValidateFingerprintHandler.class);
        Hybrid.addHandlerType("fetchExternalData", FetchExternalDataHandler.class);
    }

    @Keep
    public CreditPay(EpayCallBack callBack) {
        this.callBack = callBack;
    }

    @Keep
    public void startActivate(Context context, final CreditPayInitParams initParams) {
        HttpClient.setParseCallback(new CreditPayParseCallback());
        // CreditPayActivity.handleResult reads this scene to route to ActivateFlow on success, and
        // the same number keys the dispatcher registration below, so the two must stay equal.
        CreditPayConfig.scene = 914;
        prepareExtraData();
        CreditPayCallbackDispatcher.register(914, callBack);
        CreditPayConfig.setInitParams(initParams);
        // Activation uses the app platform id directly, whereas startPay and goPostLoanManagement
        // use getPlatformId, which falls back to appPlatformId only when platformId is empty.
        CreditPayConfig.platformId = initParams.getAppPlatformId();
        CreditPayLauncher.launch(context);
    }

    @Keep
    public void startPay(Context context, CreditPayInitParams initParams, String platformId, String orderId) {
        HttpClient.setParseCallback(new CreditPayParseCallback());
        CreditPayConfig.scene = 915;
        prepareExtraData();
        CreditPayCallbackDispatcher.register(915, callBack);
        CreditPayConfig.setInitParams(initParams);
        // initParams must be non-null. This runs before the two reads below, so the arguments fill
        // platformId and orderId only where the params left them empty; params with orderId "A1"
        // and argument "B2" keep "A1".
        initParams.initOrderInfo(platformId, orderId);
        CreditPayConfig.platformId = initParams.getPlatformId();
        CreditPayConfig.orderId = initParams.getOrderId();
        CreditPayLauncher.launch(context);
    }

    @Keep
    public void goPostLoanManagement(Context context, CreditPayInitParams initParams) {
        HttpClient.setParseCallback(new CreditPayParseCallback());
        CreditPayConfig.scene = 916;
        prepareExtraData();
        CreditPayCallbackDispatcher.register(916, callBack);
        CreditPayConfig.setInitParams(initParams);
        CreditPayConfig.platformId = initParams.getPlatformId();
        CreditPayLauncher.launch(context);
    }

    /**
     * 账户状态查询
     *
     * @param context
     * @param initParams
     */
    @Keep
    public void queryCreditPayAccountStatus(Context context, CreditPayInitParams initParams, String platformId, String orderId) {
        // Unlike the other entry points, this neither sets CreditPayConfig.scene nor launches the
        // activity; it registers callBack under 920, a code no other method here uses, and hands
        // the work to AccountStatusQuery.
        CreditPayCallbackDispatcher.register(920, callBack);
        HttpClient.setParseCallback(new CreditPayParseCallback());
        new AccountStatusQuery(context, initParams, platformId, orderId).query();
    }

    @Keep
    public static boolean isQuhuaUrlSchema(String schema) {
        // The prefix test is case-sensitive and null-safe: "QUHUA:x" and null both give false.
        return schema != null && schema.startsWith("quhua:");
    }

    /**
     * 传入schema，sdk进行跳转处理
     */
    @Keep
    public void openQuhuaUrlSchema(Context context, CreditPayInitParams initParams, String quhuaSchema) {
        // The schema and params travel in the Bundle rather than through
        // CreditPayConfig.setInitParams; CreditPayActivity.loadInitParams copies the params into
        // CreditPayConfig, and handleResult reads the schema under scene 921.
        CreditPayConfig.scene = 921;
        prepareExtraData();
        CreditPayCallbackDispatcher.register(921, callBack);
        HttpClient.setParseCallback(new CreditPayParseCallback());
        Bundle b = new Bundle();
        b.putString("quhua_activity_schema", quhuaSchema);
        b.putParcelable("quhua_activity_init_params", initParams);
        CreditPayLauncher.launch(context, b);
    }

    @Keep
    public CreditPay collectionData(JSONObject extraData) {
        // Returns this so it can be chained before a start method; the object is held by reference
        // and published to CreditPayConfig only when a flow starts.
        this.extraData = extraData;
        return this;
    }

    /**
     * Called by each launching method before launch, so CreditPayConfig.extraData is never null
     * after a start, and a later collectionData on this instance only takes effect at the next
     * start.
     */
    private void prepareExtraData() {
        if (extraData == null) {
            extraData = new JSONObject();
        }
        CreditPayConfig.extraData = extraData;
    }

}
