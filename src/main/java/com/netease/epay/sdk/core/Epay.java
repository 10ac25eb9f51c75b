/*
 * Static entry layer of the payment SDK: setters store platform, session, order and user
 * credential data in the shared bus returned by BaseData.getBus(), and each business method checks
 * that data before it starts a flow. Every flow goes through launchRegister, which sets up
 * process-wide SDK state, triggers SdkInit, reports the launch and routes "register". The
 * ControllerCallback that each method passes in then routes to its own controller, using the
 * activity it receives. CoreData.lastActionTime, stamped by checkInitArgus, drives one six-second
 * window shared by all methods, so setters must run before a launch and not within six seconds
 * after one.
 */
package com.netease.epay.sdk.core;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.netease.epay.sdk.ResponseParser;
import com.netease.epay.sdk.SdkInit;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.error.MappingErrorManager;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.model.EpayBiz;
import com.netease.epay.sdk.base.regegate.RelegateManager;
import com.netease.epay.sdk.base.speed.SpeedManager;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ModuleUtils;
import com.netease.epay.sdk.base.util.SentryUploadUtil;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.controller.RegisterCenter;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.h5c.H5cRouteUtil;
import com.netease.epay.sdk.model.BizType;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import payhelper.PayTypeChecker;

public class Epay {

    /**
     * 设置应用渠道号
     *
     * @param appChannel 渠道号
     */
    static void setAppChannel(String appChannel) {
        // A null channel is ignored and the previous BaseData.appChannel is kept; an empty string
        // is stored as given.
        if (appChannel != null) BaseData.appChannel = appChannel;
    }

    /**
     * Returns -1 for a null context without touching CoreData.lastActionTime; otherwise it returns
     * the result of checkInitArgus, which is 1, -1 or -2. Callers pass the value straight on to
     * launchRegister or prepareLoading.
     */
    @Keep
    static int checkClientArgus(Context context) {
        if (context == null) {
            LogUtil.e("ctx is null");
            return -1;
        }
        return checkInitArgus();
    }

    /**
     * 初始化用户认证信息
     *
     * @param credential 用户认证信息
     */
    static void initUserCredentials(UserCredentials credential) {
        // Null is rejected with a log only, and any credentials already on the bus stay in place.
        if (credential == null) {
            LogUtil.e("EpayHelper.initUserCredentials(): params can not be null,otherwise other pay method will fail");
            return;
        }

        // Credentials arriving within six seconds of the last launch are dropped; the credential's
        // toString text and the current stack trace are uploaded instead.
        if (isActionTooFrequent()) {
            String stack = Log.getStackTraceString(new Throwable());
            ExceptionUtil.uploadSentry("EP1803_P", String.format("userMsg: %s, stackMsg:%s", credential.toString(), stack));
            return;
        }

        // The interned form from credential.intern() is the object that checkInitArgus later
        // validates through validateData().
        BaseData.getBus().userCredentials = credential.intern();
    }

    /**
     * 使用token初始化用户
     *
     * @param token  用户信息Token
     * @param userId 用户ID
     */
    static void initUserWithToken(final String userId, final String token, final String powerKey) {
        // All three values must be non-empty; the frequency check only happens afterwards, inside
        // initUserCredentials.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(powerKey)) {
            ExceptionUtil.uploadSentry("EP1804_P");
            LogUtil.e("EpayHelper.initUserByToken(): params can not be null,otherwise other pay method will fail");
            return;
        }
        initUserCredentials(UserCredentials.initWithToken(token, userId, powerKey));
    }

    /**
     * 使用cookie初始化用户
     *
     * @param cookie 用户信息cookie
     * @param userId 用户ID
     */
    static void initUserWithCookie(final String userId, final String cookie) {
        // Unlike initUserWithToken, the frequency check comes before the argument check here, and
        // initUserCredentials repeats it.
        if (isActionTooFrequent()) {
            ExceptionUtil.uploadSentry("EP1805_P");
            return;
        }

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(cookie)) {
            ExceptionUtil.uploadSentry("EP1806_P");
            LogUtil.e("EpayHelper.initUserByCookie(): params can not be null,otherwise other pay method will fail");
            return;
        }
        initUserCredentials(UserCredentials.initWithCookie(cookie, userId));
    }

    /**
     * 初始化 session
     *
     * @param orderPlatformId 下单platformId
     * @param timeStamp       时间戳
     */
    static void initSession(String orderPlatformId, String timeStamp) {
        // Only timeStamp is required; an empty or null orderPlatformId is stored as is and later
        // replaced by appPlatformId in checkInitArgus.
        if (isActionTooFrequent()) {
            ExceptionUtil.uploadSentry("EP1809_P");
            return;
        }

        if (TextUtils.isEmpty(timeStamp)) {
            ExceptionUtil.uploadSentry("EP1810_P");
            LogUtil.e("EpayHelper.initSession(): params can not be null,otherwise other pay method will fail");
            return;
        }

        BaseData.getBus().orderPlatformId = orderPlatformId;
        BaseData.getBus().timeStamp = timeStamp;
    }

    /**
     * 初始化 platform
     *
     * @param sign          platformSign
     * @param timeStamp     platformSign的过期时间
     * @param appPlatformId appPlatformId
     */
    static void initPlatform(String sign, String timeStamp, String appPlatformId) {
        if (isActionTooFrequent()) {
            ExceptionUtil.uploadSentry("EP1807_P");
            return;
        }

        // All three values must be non-empty, otherwise nothing on the bus changes.
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(appPlatformId) || TextUtils.isEmpty(timeStamp)) {
            ExceptionUtil.uploadSentry("EP1808_P");
            LogUtil.e("EpayHelper.initPlatform(): params can not be null,otherwise other pay method will fail");
            return;
        }

        BaseData.getBus().appPlatformId = appPlatformId;
        BaseData.getBus().platformSign = sign;
        BaseData.getBus().platformSignExpireTime = timeStamp;
    }

    /**
     * 通过appParam初始化关键信息
     *
     * @param appParam           平台参数（jsonString)
     * @param platformSignString 平台签名信息
     */
    static void initByAppParam(String appParam, String platformSignString) {
        if (isActionTooFrequent()) {
            ExceptionUtil.uploadSentry("EP1811_P");
            return;
        }
        // appParam is stored before the null check, so a null call clears an earlier appParam
        // while every other bus field keeps its value; preparePreAuth later reads this field.
        BaseData.getBus().appParam = appParam;
        if (appParam != null) {
            BaseData.getBus().platformSign = platformSignString;
            try {
                // If parsing fails here, only appParam and platformSign have been written; the
                // exception goes to ExceptionUtil.handleException and the remaining fields keep
                // their old values.
                JSONObject infoJson = new JSONObject(appParam);

                // optString returns an empty string for a missing key, so each absent key
                // overwrites the earlier value with "". For example, JSON without appPlatformTime
                // leaves timeStamp empty, and checkInitArgus then returns -1 even if initSession
                // ran before.
                BaseData.getBus().orderPlatformId = infoJson.optString("platformId");
                BaseData.getBus().orderId = infoJson.optString("orderId");
                // originOrderId starts out equal to orderId here, just as in setOrderIdAndCheck.
                BaseData.getBus().originOrderId = BaseData.getBus().orderId;
                BaseData.getBus().appPlatformId = infoJson.optString("appPlatformId");
                BaseData.getBus().timeStamp = infoJson.optString("appPlatformTime");
                BaseData.getBus().platformSignExpireTime = infoJson.optString("appPlatformSignExpireTime");

                String outerAccountId = infoJson.optString("outerAccountId");
                String accountType = infoJson.optString("accountType");

                // Credentials are replaced only when both fields are non-empty; otherwise whatever
                // initUserCredentials stored earlier stays. The login type comes from
                // LoginType.getOutAccountType(accountType).
                if (!TextUtils.isEmpty(outerAccountId) && !TextUtils.isEmpty(accountType)) {
                    UserCredentialsInternal credentials = new UserCredentialsInternal(UserCredentialsInternal.LoginType.getOutAccountType(accountType));
                    credentials.accountType = accountType;
                    if (!TextUtils.isEmpty(outerAccountId)) {
                        credentials.outerAccountId = outerAccountId;
                    }
                    BaseData.getBus().userCredentials = credentials;
                }
            } catch (JSONException e) {
                ExceptionUtil.handleException(e, "EP1801_P");
            }
        } else {
            ExceptionUtil.uploadSentry("EP1832");
        }
    }

    /**
     * @param orderId 订单号
     * @return 校验结果
     */
    static int setOrderIdAndCheck(Context ctx, String orderId) {
        // When calls are too frequent, the order id is not stored, only reported with a stack
        // trace, and checkClientArgus below then returns -2 for a non-null context. An empty
        // orderId keeps the order id already on the bus.
        if (isActionTooFrequent()) {
            String stack = Log.getStackTraceString(new Throwable());
            ExceptionUtil.uploadSentry("EP1829", String.format("orderId: %s, stackMsg:%s", orderId, stack));
        } else {
            if (!TextUtils.isEmpty(orderId)) {
                BaseData.getBus().orderId = orderId;
                BaseData.getBus().originOrderId = orderId;
            }
        }

        // The check runs in both branches, so a call made too soon still reaches the launch step,
        // which stops on the -2.
        return checkClientArgus(ctx);
    }

    @Keep
    static int checkInitArgus() {
        // Returns -2 without updating lastActionTime, so a burst of calls keeps measuring from the
        // last accepted launch and not from each rejected one.
        if (Epay.isActionTooFrequent()) {
            ExceptionUtil.uploadSentry("EP1812_P");
            LogUtil.e("last pay action has not finished,or action too frequent");
            return -2;
        }
        // The time is stamped before the argument checks, so a call that then fails with -1 still
        // opens a new window. For example, after a -1 at t=0, the credential, session, platform,
        // appParam and bizParamInfo setters and any further launch are refused until t=6000 ms.
        CoreData.lastActionTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(BaseData.getBus().timeStamp) || TextUtils.isEmpty(BaseData.getBus().appPlatformId)) {
            ExceptionUtil.uploadSentry("EP1813_P");
            LogUtil.e("one of the string args(timeStamp,orderPlatformId,appNam e,appVersion,appPlatformId) is null");
            return -1;
        }
        // With no order platform id on the bus, appPlatformId is reused as the order platform id
        // and written back.
        if (TextUtils.isEmpty(BaseData.getBus().orderPlatformId)) {
            BaseData.getBus().orderPlatformId = BaseData.getBus().appPlatformId;
        }

        // validateData on the stored credentials decides whether they are complete; a missing or
        // incomplete credential object returns -1.
        if (BaseData.getBus().userCredentials == null
                || !BaseData.getBus().userCredentials.validateData()) {
            ExceptionUtil.uploadSentry("EP1814_P");
            LogUtil.e("ID(TOKEN) or COOKIE(COOKIE TYPE) or OUTER ACCOUNT ID is null");
            return -1;
        }
        return 1;
    }

    /**
     * 距上次操作不足6秒视为操作过于频繁
     */
    static boolean isActionTooFrequent() {
        // Math.abs makes the window two-sided: with lastActionTime 10000, any current time from
        // 4001 to 15999 counts as too frequent, so a clock set back a few seconds also blocks.
        // Calls exactly 6000 ms apart are allowed.
        return Math.abs(System.currentTimeMillis() - CoreData.lastActionTime) < 6000L;
    }

    static void h5cPay(Context ctx, final EpayCallBack callback, final String h5cScene, final JSONObject extraInfo) {
        // getUniversalType maps the scene to a business type, and the returned object may receive
        // extraParams below.
        final EpayBiz biz = BizType.getUniversalType(h5cScene);

        // Extra info is attached to the biz only when it carries invokeSdkUrl, the key that
        // launchRegister copies into the register arguments; other extraInfo is used only inside
        // the callback.
        if (extraInfo != null && extraInfo.has("invokeSdkUrl")) {
            biz.setExtraParams(extraInfo);
        }

        int checkResult = Epay.checkClientArgus(ctx);

        prepareLoading(ctx, callback, checkResult, biz, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                // The URL is looked up only after register has run, using the activity it hands
                // back; an empty result ends the flow through reportInvalidBiz instead of routing.
                String h5cUrl = H5cRouteUtil.getH5cUrl(controllerResult.activity, h5cScene);
                if (TextUtils.isEmpty(h5cUrl)) {
                    ExceptionUtil.uploadSentry("EP5C18");
                    Epay.reportInvalidBiz(callback, biz);
                    return;
                }

                JSONObject args = new JSONObject();
                LogicUtil.jsonPut(args, "h5cUrl", h5cUrl);

                // extraInfo itself is modified, so the caller's object gains the h5cScene key; a
                // null extraInfo is replaced by a fresh object.
                JSONObject callingParam = extraInfo;
                if (callingParam == null) {
                    callingParam = new JSONObject();
                }

                LogicUtil.jsonPut(callingParam, "h5cScene", h5cScene);
                LogicUtil.jsonPut(args, "callingParam", callingParam);
                ControllerRouter.route("h5c", controllerResult.activity, args, null);
            }
        }, true);
    }

    static void reportInvalidBiz(EpayCallBack callback, EpayBiz biz) {
        // The business type is reset to EpayBiz.ORIGINAL_BIZ only when there is a callback to
        // notify; finishPay runs in both branches.
        if (callback != null) {
            CoreData.biz = EpayBiz.ORIGINAL_BIZ;
            LogicUtil.finishPay();

            // The failure event takes its business type and api scene from the rejected biz and
            // carries code FC1503.
            EpayEvent we = new EpayEvent();
            we.biztype = biz.type();
            we.apiScene = biz.getApiScene();
            we.isSucc = false;
            we.code = "FC1503";
            we.desp = "无效的业务场景";
            callback.result(we);
        } else {
            LogicUtil.finishPay();
        }
    }

    /**
     * Shorthand for launchRegister with isUnionh5Ui false. uploadSW is forwarded as
     * launchRegister's isNewUser argument, and every caller in this class passes true.
     */
    @Keep
    static void prepareLoading(Context ctx, EpayCallBack callback, int checkResult, EpayBiz payBiz, ControllerCallback controllerCallback, boolean uploadSW) {
        launchRegister(ctx, callback, checkResult, payBiz, controllerCallback, uploadSW, false);
    }

    private static void payWithRequest(Context ctx, final EpayCallBack callback, final PayRequest request) {
        // The order id comes from the request, so an empty one keeps the order id already on the
        // bus; the pay controller receives the request's own toPayJson output.
        int checkResult = setOrderIdAndCheck(ctx, request.getOrderId());
        prepareLoading(ctx, callback, checkResult, BizType.BIZ_Epay, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("pay", controllerResult.activity, request.toPayJson(), null);
            }
        }, true);
    }

    /**
     * @param orderId 订单号
     */
    static void payByDcep(Context ctx, EpayCallBack callback, final String orderId) {
        // Follows the same flow as the other order-based entries, but calls launchRegister
        // directly and routes to dcepPay with arguments built only from orderId.
        int checkResult = setOrderIdAndCheck(ctx, orderId);
        launchRegister(ctx, callback, checkResult, BizType.BIZ_DCEP_PAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                JSONObject args = ControllerJsonBuilder.getDcepPayJson(orderId);
                ControllerRouter.route("dcepPay", controllerResult.activity, args, null);
            }
        }, true, false);
    }

    /**
     * 扫码支付
     *
     * @param ctx         context
     * @param callback    支付结果回调
     * @param scanPayType 扫码得到的内容
     */
    static void payByScan(final Context ctx, final EpayCallBack callback, final String scanPayType) {
        // Content that LogicUtil.isScanPay rejects ends at once with failure code FC1007 and
        // business type 968, without any argument check or SDK launch.
        if (!LogicUtil.isScanPay(scanPayType)) {
            if (callback != null) {
                LogicUtil.finishPay();
                EpayEvent we = new EpayEvent();
                we.biztype = 968;
                we.isSucc = false;
                we.code = "FC1007";
                we.desp = "参数非法";
                callback.result(we);
            } else {
                LogicUtil.finishPay();
            }
            return;
        }
        // The payFrom marker is written to BaseData before payWithRequest runs its checks, so it
        // stays set even when the launch is then refused.
        JSONObject payAdditionalInfo = new JSONObject();
        LogicUtil.jsonPut(payAdditionalInfo, "payFrom", "scan");
        BaseData.payAdditionalInfo = payAdditionalInfo;
        // PayRequest.fromScanUrl turns the scanned content into the request whose order id and pay
        // json drive payWithRequest.
        Epay.payWithRequest(ctx, callback, PayRequest.fromScanUrl(scanPayType));
    }

    /**
     * The only public entry point in this class. The URL must pass LogicUtil.isInvokeSdk and carry
     * a scene query parameter plus a params parameter that holds a JSON object.
     */
    public static void payByInvokeUrl(final Context ctx, final EpayCallBack callback, String url) {
        if (!LogicUtil.isInvokeSdk(url)) {
            reportInvalidParams(ctx, callback, url);
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            String h5cScene = uri.getQueryParameter("scene");
            // A params value that is not a JSON object makes this constructor throw; any exception
            // up to and including the h5cPay call ends in reportInvalidParams.
            JSONObject extraInfo = new JSONObject(uri.getQueryParameter("params"));
            // The full URL goes into extraInfo, so h5cPay attaches it to the biz and
            // launchRegister passes it on to register.
            LogicUtil.jsonPut(extraInfo, "invokeSdkUrl", url);
            Epay.h5cPay(ctx, callback, h5cScene, extraInfo);
        } catch (Exception e) {
            reportInvalidParams(ctx, callback, url);
        }
    }

    private static void reportInvalidParams(final Context ctx, final EpayCallBack callback, String url) {
        // Produces the same FC1007 event with business type 968 as the inline branch in payByScan.
        if (callback != null) {
            LogicUtil.finishPay();
            EpayEvent we = new EpayEvent();
            we.biztype = 968;
            we.isSucc = false;
            we.code = "FC1007";
            we.desp = "参数非法";
            callback.result(we);
        } else {
            LogicUtil.finishPay();
        }
    }


    // launch and callCenter
    static void launchRegister(final Context ctx, final EpayCallBack callback, final int checkResult, EpayBiz biz,
                               final ControllerCallback controllerCallback, boolean isNewUser, boolean isUnionh5Ui) {

        // Only -2 or a null context stops the launch here. A -1 from a failed argument check still
        // runs initSdk, the launch report and the "register" route, and the value is passed on in
        // the report as "isCanceled".
        if (checkResult == -2) {
            ExceptionUtil.uploadSentry("EP1815_P");
            return;
        }
        // A null context is checked only after -2, so this case returns with no upload, and no
        // event is sent to the callback from here.
        if (ctx == null) {
            return;
        }

        // initSdk must run first, because reportLaunch below reads BaseData.appId, which initSdk
        // sets from the context's package name.
        initSdk(ctx);

        // The callback is wrapped in ErrorMappingCallBack before SdkInit receives it, together
        // with the biz, the controller list from RegisterCenter and a new ResponseParser.
        new SdkInit.Builder()
                .setBiz(biz)
                .setCallBack(new ErrorMappingCallBack(callback))
                .setCtrlManifest(RegisterCenter.getEpaySdkCtrlList())
                .setResponseParser(new ResponseParser())
                .build()
                .trigger(ctx);

        reportLaunch(ctx, biz, checkResult);

        // isNewUser and isUnionh5Ui go only into the register arguments; h5OnlineBankPay is the
        // only caller that passes isUnionh5Ui true.
        JSONObject args = ControllerJsonBuilder.getRegisterJson(isNewUser, isUnionh5Ui);

        // The invoke URL that h5cPay set on the biz travels on to register under the same key.
        if (biz != null && biz.getExtraParams() != null && biz.getExtraParams().has("invokeSdkUrl")) {
            LogicUtil.jsonPut(args, "invokeSdkUrl", biz.getExtraParams().optString("invokeSdkUrl"));
        }
        // The whole bus object, with the credentials and order data set earlier, is handed over as
        // customDataBus.
        LogicUtil.jsonPut(args, "customDataBus", BaseData.getBus());
        // controllerCallback is given to the register route, so the business-specific route inside
        // it runs from that callback with the activity it supplies, not here.
        ControllerRouter.route("register", ctx, args, controllerCallback);
    }

    private static void initSdk(final Context ctx) {
        // The trace id is created once and reused by later launches as long as it stays non-empty.
        if (TextUtils.isEmpty(BaseData.traceId)) {
            BaseData.traceId = UUID.randomUUID().toString();
        }

        ModuleUtils.init(ctx);

        // App identity, version and network type are read again on every launch, so they reflect
        // the current context.
        BaseData.appId = ctx.getPackageName();
        BaseData.appNameFromSelf = AppUtils.getApplicationName(ctx);
        BaseData.appVersionFromSelf = AppUtils.getAppVersionName(ctx);
        BaseData.appVersionCodeFromSelf = String.valueOf(AppUtils.getAppVersionCode(ctx));
        BaseData.networkType = com.netease.epay.brick.guard.NetworkInfoUtil.getNetworkType(ctx);

        RelegateManager.ins.loadCryptoStrategy(ctx);

        SpeedManager.getInstance().onSdkAPIStart();
        MappingErrorManager.getInstance().startLoadFromDisk(ctx);

        // initThirdParty must follow the line above that sets appVersionFromSelf, because
        // recordPrivacyPermissions puts that version into the stored value.
        initThirdParty(ctx);
        // 记录首次启动SDK的时间
        if (TextUtils.isEmpty(BaseData.firstLaunchSdkTime = SharedPreferencesUtil.readString(ctx, "epaysdk_first_launch_sdk", ""))) {
            BaseData.firstLaunchSdkTime = String.valueOf(System.currentTimeMillis());
            SharedPreferencesUtil.writeString(ctx, "epaysdk_first_launch_sdk", BaseData.firstLaunchSdkTime);
        }

        SentryUploadUtil.init(ctx);
    }

    /**
     * Returns true only when neither memory nor SharedPreferences holds a value and a new one has
     * just been written, that is, on the first launch that finds nothing stored. A non-empty value
     * already in BaseData returns false without reading storage.
     */
    private static boolean recordPrivacyPermissions(Context ctx) {
        if (TextUtils.isEmpty(BaseData.privacyPermissions)) {
            BaseData.privacyPermissions = SharedPreferencesUtil.readString(ctx, "epaysdk_privacy_permissions", "");
            if (TextUtils.isEmpty(BaseData.privacyPermissions)) {
                // The value is appVersionFromSelf, then the fixed text :android7.12.29:, then the
                // current millis; for version name 3.1 it starts with 3.1:android7.12.29:.
                BaseData.privacyPermissions = BaseData.appVersionFromSelf
                        + ":android7.12.29:"
                        + System.currentTimeMillis();
                SharedPreferencesUtil.writeString(ctx, "epaysdk_privacy_permissions", BaseData.privacyPermissions);
                return true;
            }
        }
        return false;
    }

    private static void initThirdParty(Context context) {
        // Third-party setup runs on the first recording or, on every launch, for apps that
        // AppUtils.isLiteTargetApp accepts.
        if (recordPrivacyPermissions(context) || AppUtils.isLiteTargetApp(context)) {

            if (context != null) {
                try {
                    // The application context is cast to Application; a failure of the cast or of
                    // the init is caught and only printed.
                    thirdsdk.ThirdSdkInitializer.init((Application) context.getApplicationContext(), null);
                } catch (Exception e) {
                    ExceptionUtil.printException(e, null);
                }
            }
        }
    }

    private static void reportLaunch(Context context, EpayBiz biz, int checkResult) {
        // Builds one level-1 launch event and hands it to PacManHelper.eat. checkResult is written
        // under isCanceled, so only 1 or -1 appear there, because launchRegister returns on -2
        // before calling this.
        SWBuilder builder = new SWBuilder();
        builder.action("NEPLaunch_release");
        builder.errorCode("FC0016");
        builder.extra("sdkVerCode", String.valueOf(11633));
        builder.extra("hostPkg", BaseData.appId);
        builder.extra("screenOrientation", String.valueOf(BaseData.screenOrientation));
        builder.extra("isCanceled", String.valueOf(checkResult));
        builder.extra("modules", ModuleUtils.getModules());
        builder.extra("permissionsList", ModuleUtils.getDeclaredAndroidPermissions(context));
        builder.extra("reqFeatures", ModuleUtils.getRequestFeatures(context));
        builder.setLevel(1);

        PacManHelper.eat(builder.build());
        Log.i(LogUtil.defaultTag, String.valueOf(11633));
    }

    static void openUpAccount(Context ctx, EpayCallBack callback) {
        // Account opening needs no order id, so it checks arguments with checkClientArgus and
        // leaves the bus order id as it was.
        int checkResult = checkClientArgus(ctx);
        Epay.launchRegister(ctx, callback, checkResult, BizType.BIZ_OPEN_UP_ACCOUNT, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("openUpAccount", controllerResult.activity, null, null);
            }
        }, true, false);
    }

    static void bindAccount(Context ctx, EpayCallBack callback, String bindParamsString) {
        // Builds a manage-mode request flagged for binding, with scene pay.account.bind;
        // payWithRequest then uses the request's own order id and pay json.
        PayRequest.Builder build = new PayRequest.Builder();
        build.setPayParams(bindParamsString);
        build.setManageMode(true);
        build.setBindAccount(true);
        build.setH5cScene("pay.account.bind");
        payWithRequest(ctx, callback, build.build());
    }

    static void setLanguage(String language) {
        // Only these two exact codes are accepted; any other value, including null, is ignored and
        // the previous language stays.
        if ("en-us".equals(language) || "zh-cn".equals(language)) {
            BaseData.language = language;
        }
    }

    static void switchPayMethod(Context ctx, EpayCallBack callback, String switchParamsString) {
        // Same as bindAccount except for the switch flag and the pay.method.switch scene.
        PayRequest.Builder build = new PayRequest.Builder();
        build.setPayParams(switchParamsString);
        build.setManageMode(true);
        build.setSwitchPayMethod(true);
        build.setH5cScene("pay.method.switch");
        payWithRequest(ctx, callback, build.build());
    }

    /**
     * 充值提现
     *
     * @param ctx
     */
    static void withdraw(Context ctx, EpayCallBack callback, final boolean showBankList) {
        // showBankList is captured and used only when the dw arguments are built after register.
        int checkResult = checkClientArgus(ctx);
        prepareLoading(ctx, callback, checkResult, BizType.BIZ_WITHDRAW, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("dw", controllerResult.activity, ControllerJsonBuilder.getDepositWithdrawJson(showBankList), null);
            }
        }, true);
    }

    /**
     * 调用快捷支付的UI
     *
     * @param ctx
     * @param orderId
     * @param bankCardPayEnable
     * @param noNeedPwd
     * @param removeBankCardEnable
     * @param removeAnonymousCard
     */
    static void payWithDefaults(Context ctx, EpayCallBack callback, final String orderId, final String cardOrderId, final boolean bankCardPayEnable, final boolean noNeedPwd,
                                final boolean removeBankCardEnable, final boolean removeAnonymousCard, final String iconUrl, final String h5cScene) {
        // Delegates with cardType 0 and passes every other argument unchanged.
        Epay.payWithOptions(ctx, callback, orderId, cardOrderId, bankCardPayEnable, noNeedPwd, removeBankCardEnable, removeAnonymousCard, iconUrl, 0, h5cScene);
    }

    /**
     * 调用快捷支付的UI
     *
     * @param ctx
     * @param orderId
     * @param cardOrderId
     * @param bankCardPayEnable
     * @param noNeedPwd
     * @param removeBankCardEnable
     * @param removeAnonymousCard
     * @param cardType
     */
    static void payWithOptions(Context ctx, EpayCallBack callback, final String orderId, final String cardOrderId, final boolean bankCardPayEnable, final boolean noNeedPwd,
                               final boolean removeBankCardEnable, final boolean removeAnonymousCard, final String iconUrl, final int cardType, final String h5cScene) {
        // orderId only sets the bus order id; the pay arguments are built from cardOrderId and the
        // card options.
        int checkResult = Epay.setOrderIdAndCheck(ctx, orderId);
        Epay.prepareLoading(ctx, callback, checkResult, BizType.BIZ_Epay, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                JSONObject args = ControllerJsonBuilder.getPayJson(cardOrderId, bankCardPayEnable, noNeedPwd, removeBankCardEnable, removeAnonymousCard, iconUrl, cardType);
                // An empty scene falls back to pay.common, so the pay controller always receives
                // an h5cScene.
                if (!TextUtils.isEmpty(h5cScene)) {
                    LogicUtil.jsonPut(args, "h5cScene", h5cScene);
                } else {
                    LogicUtil.jsonPut(args, "h5cScene", "pay.common");
                }
                ControllerRouter.route("pay", controllerResult.activity, args, null);
            }
        }, true);
    }

    /**
     * 跳转到境外支付界面
     *
     * @param ctx
     * @param orderId
     */
    static void abroadPay(Context ctx, final String orderId, EpayCallBack callback) {
        // The same orderId is both stored on the bus and used to build the abroadPay arguments.
        int checkResult = setOrderIdAndCheck(ctx, orderId);
        prepareLoading(ctx, callback, checkResult, BizType.BIZ_ABROADPAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("abroadPay", controllerResult.activity, ControllerJsonBuilder.getPayJson(orderId), null);
            }
        }, true);
    }

    /**
     * 预授权支付
     *
     * @param ctx
     * @param orderId     订单ID
     * @param callback    用户行为回调
     */
    static void preAuthPay(final Context ctx, final String orderId, EpayCallBack callback) {
        // preparePreAuth can return -1 before setOrderIdAndCheck runs; that -1 does not stamp
        // lastActionTime, yet the launch still proceeds with it.
        int checkResult = Epay.preparePreAuth(ctx, orderId);
        Epay.prepareLoading(ctx, callback, checkResult, BizType.BIZ_PREAUTHPAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                JSONObject args = ControllerJsonBuilder.getPayJson(orderId);
                // Pre-auth reuses the universalPay route and is told apart by the pay.preAuth
                // scene.
                LogicUtil.jsonPut(args, "h5cScene", "pay.preAuth");
                ControllerRouter.route("universalPay", controllerResult.activity, args, null);
            }
        }, true);
    }

    static void universalPay(Context ctx, EpayCallBack callback, final String orderId, final String customServiceUrl) {
        // invokeByH5 is set before the checks and is not reset in this method, so it stays true
        // even when the launch is refused.
        BaseData.invokeByH5 = true;
        int checkResult = setOrderIdAndCheck(ctx, orderId);
        launchRegister(ctx, callback, checkResult, BizType.BIZ_UNIVERSALPAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                JSONObject args = ControllerJsonBuilder.getPayJson(orderId);
                LogicUtil.jsonPut(args, "customServiceUrl", customServiceUrl);
                LogicUtil.jsonPut(args, "h5cScene", "pay.ue");
                ControllerRouter.route("universalPay", controllerResult.activity, args, null);
            }
        }, true, false);
    }

    private static int preparePreAuth(final Context ctx, final String orderId) {
        // PayTypeChecker judges the appParam stored earlier by initByAppParam.
        boolean paramLegal = PayTypeChecker.isLegal(BaseData.getBus().appParam);
        if (!paramLegal) {
            LogUtil.e("appParam中payType参数不合法，请检查");
            return -1;
        }
        // payType is set only after that check passes; setOrderIdAndCheck then decides the final
        // code.
        BaseData.payType = "preAuth";
        return Epay.setOrderIdAndCheck(ctx, orderId);
    }

    static void unionPay(Context ctx, EpayCallBack callback, String orderId) {
        int checkResult = setOrderIdAndCheck(ctx, orderId);
        launchRegister(ctx, callback, checkResult, BizType.BIZ_OTHER_PAY_UNION, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                // Union and wx payments share the otherpay route and differ only in the channel
                // name given to getOtherPayInnerJson.
                ControllerRouter.route("otherpay", controllerResult.activity, ControllerJsonBuilder.getOtherPayInnerJson("union"), null);
            }
        }, true, false);
    }

    static void wxPay(Context ctx, EpayCallBack callback, String orderId) {
        int checkResult = setOrderIdAndCheck(ctx, orderId);
        launchRegister(ctx, callback, checkResult, BizType.BIZ_OTHER_PAY_WX, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("otherpay", controllerResult.activity, ControllerJsonBuilder.getOtherPayInnerJson("wx"), null);
            }
        }, true, false);
    }

    /**
     * 拉起自动续费页
     */
    static void openAutoRenewal(Context ctx, EpayCallBack callback, final String input) {
        // input serves both as the order id passed to setOrderIdAndCheck and as the source of the
        // openAutoRenewal arguments.
        int checkResult = setOrderIdAndCheck(ctx, input);
        Epay.launchRegister(ctx, callback, checkResult, BizType.BIZ_OPEN_AUTO_RENEWAL, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("openAutoRenewal", controllerResult.activity, ControllerJsonBuilder.getOpenAutoRenewalJson(input), null);
            }
        }, true, false);
    }

    /**
     * 设置自动续费扣费顺序
     */
    static void setAutoRenewalPaySequence(Context ctx, EpayCallBack callback, final String paySequence) {
        // Setting the sequence needs no order id, so only the client arguments are checked.
        int checkResult = checkClientArgus(ctx);
        Epay.launchRegister(ctx, callback, checkResult, BizType.BIZ_SET_AUTO_RENEWAL_PAY_SEQUENCE, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("setAutoRenewalPaySequence", controllerResult.activity, ControllerJsonBuilder.getSetAutoRenewalPaySequenceJson(paySequence), null);
            }
        }, true, false);
    }

    static void openH5(Context ctx, EpayCallBack callback, final String openH5Param) {
        // The h5router controller receives arguments built from openH5Param; like the other
        // entries without an order, this checks arguments without touching the order id.
        int checkResult = checkClientArgus(ctx);
        prepareLoading(ctx, callback, checkResult, BizType.BIZ_OPEN_H5, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("h5router", controllerResult.activity, ControllerJsonBuilder.getOpenH5Json(openH5Param), null);
            }
        }, true);
    }

    /**
     * 实名认证
     *
     * @param ctx
     * @param callback 用户行为回调
     */
    static void musicRealName(Context ctx, EpayCallBack callback) {
        int checkResult = checkClientArgus(ctx);
        launchRegister(ctx, callback, checkResult, BizType.BIZ_MUSIC_REALNAME, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("musicRealName", controllerResult.activity, null, null);
            }
        }, true, false);
    }

    /**
     * 免密支付开通页
     *
     * @param ctx
     * @param callback    用户行为回调
     * @param pushPayPage 是否默认开通
     */
    static void openPasswdFreePay(Context ctx, EpayCallBack callback, final boolean pushPayPage) {
        int checkResult = checkClientArgus(ctx);
        launchRegister(ctx, callback, checkResult, BizType.BIZ_OPEN_PASSWD_FREE_PAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                JSONObject args = new JSONObject();
                // pushPayPage is passed as isOpenDefault and also selects the noUI scene variant.
                LogicUtil.jsonPut(args, "isOpenDefault", pushPayPage);
                LogicUtil.jsonPut(args, "h5cScene", pushPayPage ? "pay.passwdFree.open.noUI" : "pay.passwdFree.open");
                ControllerRouter.route("openPasswdFreePay", controllerResult.activity, args, null);
            }
        }, true, false);

    }

    /**
     * 免密风控开通接口
     */
    static void passwdFreeRiskOpen(Context ctx, EpayCallBack callback, final String riskParam) {
        int checkResult = Epay.checkClientArgus(ctx);
        // Risk opening reuses the openPasswdFreePay route and biz type; only the arguments, built
        // from riskParam, differ from openPasswdFreePay.
        Epay.launchRegister(ctx, callback, checkResult, BizType.BIZ_OPEN_PASSWD_FREE_PAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("openPasswdFreePay", controllerResult.activity, ControllerJsonBuilder.getPasswdFreePayRiskJson(riskParam), null);
            }
        }, true, false);
    }

    /**
     * 免密支付
     *
     * @param ctx      上下文
     * @param callback 用户行为回调
     * @param orderId  订单号
     */
    static void passwdFreePay(final Context ctx, EpayCallBack callback, final String orderId) {
        int checkResult = Epay.setOrderIdAndCheck(ctx, orderId);
        launchRegister(ctx, callback, checkResult, BizType.BIZ_PASSWD_FREE_PAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                JSONObject args = ControllerJsonBuilder.getPasswdFreePayJson(orderId);
                ControllerRouter.route("passwdFreePay", controllerResult.activity, args, null);
            }
        }, true, false);
    }

    /**
     * 设置小额免密信息
     */
    static void setPasswdFreePayLimit(final Context ctx, EpayCallBack callback, final String payParam) {
        // Limit settings need no order id, so only the client arguments are checked before
        // register.
        int checkResult = checkClientArgus(ctx);
        Epay.launchRegister(ctx, callback, checkResult, BizType.BIZ_SET_PASSWD_FREE_PAY_LIMIT, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("setPasswdFreePayLimit", controllerResult.activity, ControllerJsonBuilder.getSetPasswdFreePaySequenceJson(payParam), null);
            }
        }, true, false);
    }

    /**
     * 设置免密支付扣费顺序
     */
    static void setPasswdFreePaySequence(Context ctx, EpayCallBack callback, final String paySequence) {
        int checkResult = checkClientArgus(ctx);
        Epay.launchRegister(ctx, callback, checkResult, BizType.BIZ_SET_PASSWD_FREE_PAY_SEQUENCE, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("setPasswdFreePaySequence", controllerResult.activity, ControllerJsonBuilder.getSetPasswdFreePaySequenceJson(paySequence), null);
            }
        }, true, false);
    }

    /**
     * 免密支付开通并支付
     *
     * @param ctx         上下文
     * @param callback    用户行为回调
     * @param orderId     订单号
     * @param pushPayPage 是否默认开通
     */
    static void passwdFreeOpenAndPay(final Context ctx, EpayCallBack callback, final String orderId, final boolean pushPayPage) {
        int checkResult = setOrderIdAndCheck(ctx, orderId);
        launchRegister(ctx, callback, checkResult, BizType.BIZ_PASSWD_FREE_OPEN_AND_PAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                JSONObject args = ControllerJsonBuilder.getPasswdFreePayJson(orderId);
                // As in openPasswdFreePay, pushPayPage sets isOpenDefault and picks the noUI scene
                // variant, here added on top of the order-based arguments.
                LogicUtil.jsonPut(args, "isOpenDefault", pushPayPage);
                LogicUtil.jsonPut(args, "h5cScene", pushPayPage ? "pay.passwdFree.openAndPay.noUI" : "pay.passwdFree.openAndPay");
                ControllerRouter.route("passwdFreeOpenAndPay", controllerResult.activity, args, null);
            }
        }, true, false);
    }

    /**
     * 自动支付
     *
     * @param ctx      上下文
     * @param callback 用户行为回调
     * @param opId     opId
     */
    static void autoPay(final Context ctx, final EpayCallBack callback, final String opId) {
        // opId is the only argument this method gives the autopay controller, and no order id is
        // stored.
        int checkResult = Epay.checkClientArgus(ctx);
        prepareLoading(ctx, callback, checkResult, BizType.BIZ_AUTO_PAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                JSONObject args = new JSONObject();
                LogicUtil.jsonPut(args, "opId", opId);
                ControllerRouter.route("autopay", controllerResult.activity, args, null);
            }
        }, true);
    }

    /**
     * 网银支付
     */
    static void h5OnlineBankPay(Context ctx, EpayCallBack callback, final String bankInfoOrExtraInfo, String orderId) {
        // bankInfoOrExtraInfo goes into the second slot of getH5OnLineBankJson with null in the
        // first; this entry passes isUnionh5Ui true to register.
        int checkResult = setOrderIdAndCheck(ctx, orderId);
        launchRegister(ctx, callback, checkResult, BizType.BIZ_Epay, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("h5onlinebank", controllerResult.activity, ControllerJsonBuilder.getH5OnLineBankJson(null, bankInfoOrExtraInfo), null);
            }
        }, true, true);
    }

    /**
     * 绑卡支付
     */
    static void addCardPay(Context ctx, EpayCallBack callback, final String extraInfo, final boolean noNeedPwd,
                           final boolean removeBankCardEnable, final int cardType, final String iconUrl) {
        // extraInfo is handed to setOrderIdAndCheck as the order id, while the pay arguments use
        // only the card options and the card.pay scene.
        int checkResult = setOrderIdAndCheck(ctx, extraInfo);
        prepareLoading(ctx, callback, checkResult, BizType.BIZ_ADD_CARD_PAY, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                JSONObject args = ControllerJsonBuilder.getPayJson(null, noNeedPwd, removeBankCardEnable, false, false, null, cardType, iconUrl);
                LogicUtil.jsonPut(args, "h5cScene", "card.pay");
                ControllerRouter.route("pay", controllerResult.activity, args, null);
            }
        }, true);
    }

    /**
     * 人脸验证
     *
     * @param ctx
     */
    static void verifyFace(Context ctx, EpayCallBack callback, final String realName, final String certNo) {
        // realName and certNo go only into the face arguments; this method itself stores nothing
        // on the bus.
        int checkResult = checkClientArgus(ctx);
        prepareLoading(ctx, callback, checkResult, BizType.BIZ_VERIFY_FACE, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                ControllerRouter.route("face", controllerResult.activity, ControllerJsonBuilder.getVerifyFaceJson(realName, certNo), null);
            }
        }, true);
    }

    /**
     * 设置业务参数信息
     */
    static void setBizParamInfo(String bizParamInfo) {
        // Unlike the other gated setters, a call within the six-second window is dropped silently,
        // with no upload.
        if (isActionTooFrequent()) return;

        // An empty value is ignored and only logged at info level, so any earlier bizParamInfo is
        // kept.
        if (TextUtils.isEmpty(bizParamInfo)) {
            LogUtil.i("EpayHelper.initBizParamInfo(): params are not set");
            return;
        }
        BaseData.getBus().bizParamInfo = bizParamInfo;
    }

    /**
     * 设置应用类型
     */
    static void setAppType(String appType) {
        // Stored without checks, so null or empty replaces the previous app type.
        BaseData.appType = appType;
    }

}
