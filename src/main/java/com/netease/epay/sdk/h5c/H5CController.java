/*
 * Runs an H5 web-page flow inside the SDK and reports its outcome. The constructor reads the
 * launch parameters; start registers the JavaScript bridge handler types and then opens an
 * H5CWebViewActivity tagged with a per-instance UUID. Static entry points look up the live
 * controller through ControllerRouter under "h5c", so pages and handlers can feed results back
 * into it. deal either exits the SDK when there is no callback, or finishes this controller's
 * activities and returns a ControllerResult, preferring a stored page result over the event's own
 * values. forceExitMode, set before every forced exit, makes handlePageFinish skip its own exit.
 */
package com.netease.epay.sdk.h5c;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.h5c.hybrid.ApplyAuthHandler;
import com.netease.epay.sdk.h5c.hybrid.BankCardOCRHandler;
import com.netease.epay.sdk.h5c.hybrid.BiometricAuthHandler;
import com.netease.epay.sdk.h5c.hybrid.CanGoBackOrForwardHandler;
import com.netease.epay.sdk.h5c.hybrid.CanIUseHandler;
import com.netease.epay.sdk.h5c.hybrid.CertificateHandler;
import com.netease.epay.sdk.h5c.hybrid.CloudPayHandler;
import com.netease.epay.sdk.h5c.hybrid.CphoneHandler;
import com.netease.epay.sdk.h5c.hybrid.FaceDetectHandler;
import com.netease.epay.sdk.h5c.hybrid.GetBackForwardListHandler;
import com.netease.epay.sdk.h5c.hybrid.GetH5CStorageHandler;
import com.netease.epay.sdk.h5c.hybrid.GetH5cBasicInfoHandler;
import com.netease.epay.sdk.h5c.hybrid.GetPerformanceInfoHandler;
import com.netease.epay.sdk.h5c.hybrid.H5cAjaxHandler;
import com.netease.epay.sdk.h5c.hybrid.HideLoadingHandler;
import com.netease.epay.sdk.h5c.hybrid.IsAppInstalledHandler;
import com.netease.epay.sdk.h5c.hybrid.OpenH5CSchemeHandler;
import com.netease.epay.sdk.h5c.hybrid.OpenH5cWebViewHandler;
import com.netease.epay.sdk.h5c.hybrid.SentryHandler;
import com.netease.epay.sdk.h5c.hybrid.SetDataFromH5CHandler;
import com.netease.epay.sdk.h5c.hybrid.SetH5CBackInterceptorHandler;
import com.netease.epay.sdk.h5c.hybrid.SetH5CStorageHandler;
import com.netease.epay.sdk.h5c.hybrid.SetH5cBizResultHandler;
import com.netease.epay.sdk.h5c.hybrid.SetH5cWebViewOptionHandler;
import com.netease.epay.sdk.h5c.hybrid.SetNativeWindowFlagsHandler;
import com.netease.epay.sdk.h5c.hybrid.SetPageResultHandler;
import com.netease.epay.sdk.h5c.hybrid.SetWindowHandler;
import com.netease.epay.sdk.h5c.hybrid.ShowLoadingHandler;
import com.netease.epay.sdk.h5c.hybrid.WxPayHandler;
import com.netease.epay.sdk.h5c.mapper.AddCardControllerUrlMapper;
import com.netease.epay.sdk.h5c.mapper.DepositWithdrawControllerUrlMapper;
import com.netease.epay.sdk.h5c.mapper.PasswordFreePayUrlMapper;
import com.netease.epay.sdk.h5c.mapper.PayControllerUrlMapper;
import com.netease.epay.sdk.h5c.mapper.ResetPwdUrlMapper;
import com.netease.epay.sdk.h5c.mapper.RiskControllerUrlMapper;
import com.netease.epay.sdk.h5c.mapper.UniversalPayControllerUrlMapper;
import com.netease.epay.sdk.h5c.mapper.UpdateLimitPasswordFreePayControllerUrlMapper;
import com.netease.epay.sdk.h5c.mapper.UpdatePaySequencePasswordFreePayControllerUrlMapper;
import com.netease.epay.sdk.h5c.mapper.VerifySmsControllerMapper;
import com.netease.epay.sdk.h5c.msg.H5cBizResultMsg;
import com.netease.epay.sdk.h5c.storage.H5cStorage;
import com.netease.epay.sdk.h5c.ui.H5CWebViewActivity;
import com.netease.epay.sdk.h5c.ui.H5cPageConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

@Keep
public class H5CController extends BaseController {

    public final static int DEFAULT_CODE = 0;
    /**
     * Event id for the Sentry upload made when the mapper parameter in the constructor cannot be
     * read.
     */
    private final static String SENTRY_ID = "EP5C20";
    /**
     * Error code attached to every WebView error report that sendToSentry builds.
     */
    private static final String EP5C_84 = "EP5C84";
    private final JSONObject callingParam;
    /**
     * A random UUID made per controller instance and passed to each launched activity.
     * exitAllActivityByController matches it so that only this controller's pages are finished.
     */
    private final String h5cControllerBizId;
    /**
     * Stays null when the "controller_url_mapper" parameter is absent or is not a
     * ControllerUrlMapping. deal then leaves h5cScene out of the result data.
     */
    private ControllerUrlMapping controllerUrlMapper;
    /**
     * The start URL. updateUrl rewrites it, and getPageConfig and getInitUrl read its current
     * value.
     */
    private String url;
    private String h5cScene;
    private JSONObject originalParams;
    /**
     * The last result a page reported, kept even when it does not request an exit. When it is
     * non-null, deal and handlePageFinish use its code, msg and data in place of the event's.
     */
    private H5cBizResultMsg h5cBizResult;
    private boolean performanceTracked = false;

    /**
     * Declared volatile so a write made on one thread is seen on others. Once true it is never
     * reset here, so every later handlePageFinish returns early.
     */
    private volatile boolean forceExitMode = false;

    static {
        // Runs once at class load, binding each key to a mapper class in
        // ControllerUrlMappingFactory before any instance exists.
        ControllerUrlMappingFactory.register("card", AddCardControllerUrlMapper.class);
        ControllerUrlMappingFactory.register("dw", DepositWithdrawControllerUrlMapper.class);
        ControllerUrlMappingFactory.register("pay", PayControllerUrlMapper.class);
        ControllerUrlMappingFactory.register("risk", RiskControllerUrlMapper.class);
        ControllerUrlMappingFactory.register("passwdFreePay", PasswordFreePayUrlMapper.class);
        ControllerUrlMappingFactory.register("setPasswdFreePayLimit", UpdateLimitPasswordFreePayControllerUrlMapper.class);
        ControllerUrlMappingFactory.register("setPasswdFreePaySequence", UpdatePaySequencePasswordFreePayControllerUrlMapper.class);
        ControllerUrlMappingFactory.register("universalPay", UniversalPayControllerUrlMapper.class);
        ControllerUrlMappingFactory.register("resetPwd", ResetPwdUrlMapper.class);
        ControllerUrlMappingFactory.register("verifySms", VerifySmsControllerMapper.class);
    }

    @Keep
    public H5CController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        this.originalParams = params;
        // optJSONObject returns null when the key is missing, so callingParam can be null;
        // sendToSentry checks for that.
        callingParam = params.optJSONObject("callingParam");
        // optString yields an empty string when "h5cUrl" is missing, and getPageConfig then picks
        // NO_TITLE.
        url = params.optString("h5cUrl");
        this.h5cScene = params.optString("h5cScene");
        h5cControllerBizId = UUID.randomUUID().toString();

        try {
            // opt returns null for a missing key, and casting null succeeds. A value of another
            // type throws ClassCastException, which is reported to Sentry with the URL and scene,
            // and the field stays null.
            this.controllerUrlMapper = (ControllerUrlMapping) originalParams.opt("controller_url_mapper");
        } catch (Exception e) {
            HashMap<String, String> map = new HashMap<>(8);
            map.put("initUrl", url);
            map.put("h5cScene", h5cScene);
            map.put("exType", e.getClass().getSimpleName());
            map.put("exMsg", e.getMessage());
            map.put("exStack", Log.getStackTraceString(e));
            ExceptionUtil.uploadSentry(SENTRY_ID, e.getMessage(), map);
        }
    }

    /**
     * Maps JavaScript method names to handler classes in Hybrid. start calls this before launching
     * the activity, so bridge calls from the first page can already be resolved.
     */
    private void addHybridHandlers() {
        Hybrid.addHandlerType("openH5cWebView", OpenH5cWebViewHandler.class);
        Hybrid.addHandlerType("setH5CBackInterceptor", SetH5CBackInterceptorHandler.class);
        Hybrid.addHandlerType("setH5CBusinessResult", SetH5cBizResultHandler.class);
        Hybrid.addHandlerType("setH5CStorage", SetH5CStorageHandler.class);
        Hybrid.addHandlerType("getH5CStorage", GetH5CStorageHandler.class);
        Hybrid.addHandlerType("setH5CWebViewOptions", SetH5cWebViewOptionHandler.class);
        Hybrid.addHandlerType("h5cAjax", H5cAjaxHandler.class);
        Hybrid.addHandlerType("canIUse", CanIUseHandler.class);
        Hybrid.addHandlerType("canGoBackOrForward", CanGoBackOrForwardHandler.class);
        Hybrid.addHandlerType("getBackForwardList", GetBackForwardListHandler.class);
        Hybrid.addHandlerType("isAppInstalled", IsAppInstalledHandler.class);
        Hybrid.addHandlerType("setPageResult", SetPageResultHandler.class);
        Hybrid.addHandlerType("sentry", SentryHandler.class);
        Hybrid.addHandlerType("getH5cBasicInfo", GetH5cBasicInfoHandler.class);
        Hybrid.addHandlerType("openH5CScheme", OpenH5CSchemeHandler.class);
        Hybrid.addHandlerType("bankCardOCR", BankCardOCRHandler.class);
        Hybrid.addHandlerType("userAuthHandler", BiometricAuthHandler.class);
        Hybrid.addHandlerType("validateDevice", CphoneHandler.class);
        Hybrid.addHandlerType("wxPay", WxPayHandler.class);
        Hybrid.addHandlerType("cloudPay", CloudPayHandler.class);
        Hybrid.addHandlerType("hideLoading", HideLoadingHandler.class);
        Hybrid.addHandlerType("showLoading", ShowLoadingHandler.class);
        Hybrid.addHandlerType("setDataFromH5c", SetDataFromH5CHandler.class);
        Hybrid.addHandlerType("setWindow", SetWindowHandler.class);
        Hybrid.addHandlerType("setNativeWindowFlags", SetNativeWindowFlagsHandler.class);
        Hybrid.addHandlerType("certificateHandler", CertificateHandler.class);
        Hybrid.addHandlerType("applyAuth", ApplyAuthHandler.class);
        Hybrid.addHandlerType("getPerformanceInfo", GetPerformanceInfoHandler.class);
        Hybrid.addHandlerType("faceDetect", FaceDetectHandler.class);
    }

    /**
     * Routes a result into the live h5c controller, passing the result's activity so that deal can
     * finish it. Does nothing when no h5c controller is registered.
     */
    public static void dealResult(ControllerResult result) {
        H5CController controller = (H5CController) ControllerRouter.getController("h5c");
        if (controller != null) {
            BaseEvent event = new BaseEvent(result.code, result.msg, result.activity);
            controller.deal(event);
        }
    }

    /**
     * Chooses the native title bar by a substring test on the query part. For
     * "page?requestNativeTitleBar=1", split[1] is "requestNativeTitleBar=1", which gives
     * DEFAULT_TITLE. "page?a=requestNativeTitleBar" also matches, because only contains is
     * checked.
     */
    private H5cPageConfig getPageConfig() {
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return H5cPageConfig.NO_TITLE;
        }
        // A URL ending in "?" splits into a single element, so split[1] throws. The exception is
        // handled under "EP5C21" and NO_TITLE is returned.
        try {
            String[] split = url.split("\\?");
            String s = split[1];
            if (!TextUtils.isEmpty(s) && s.contains("requestNativeTitleBar")) {
                return H5cPageConfig.DEFAULT_TITLE;
            } else {
                return H5cPageConfig.NO_TITLE;
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C21");
        }
        return H5cPageConfig.NO_TITLE;
    }

    /**
     * Stores the result for later deal or handlePageFinish calls. When shouldExit is set, it marks
     * a forced exit first and finishes the flow at once, using fromActivity as the page to close.
     */
    private void handleH5BizResult(H5cBizResultMsg h5cBizResultMsg, FragmentActivity fromActivity) {
        if (h5cBizResultMsg == null) {
            return;
        }
        h5cBizResult = h5cBizResultMsg;
        if (h5cBizResult.shouldExit) {
            forceExitMode = true;
            BaseEvent event = new BaseEvent(h5cBizResult.code, h5cBizResult.msg);
            event.isSuccess = h5cBizResult.isSuccess;
            event.obj = h5cBizResult.data;
            event.activity = fromActivity;
            deal(event);
        }
    }

    /**
     * Builds a "WebViewError" report and hands it to PacManHelper. Each calling parameter is
     * copied with a "CP" prefix, so key "amount" becomes "CPamount". view is dereferenced
     * unconditionally, so it must not be null.
     */
    private static void sendToSentry(H5CController controller, WebView view, String errorMsg, String errorCode) {
        HashMap<String, String> errorMap = new HashMap<>(8);
        errorMap.put("errorMsg", errorMsg);
        errorMap.put("errorCode", errorCode);
        if (controller != null) {
            errorMap.put("h5cScene", controller.getH5cScene());
            JSONObject callingParams = controller.getCallingParams();
            if (callingParams != null) {
                Iterator<String> iterator = callingParams.keys();
                while (iterator.hasNext()) {
                    String s = iterator.next();
                    errorMap.put("CP" + s, callingParams.optString(s));
                }
            }
        }

        String originalUrl = view.getOriginalUrl();

        SWBuilder swBuilder = new SWBuilder();
        swBuilder.action("WebViewError")
                .errorCode(
                        EP5C_84)
                .actionURL(originalUrl)
                .errorDes(
                        "\u8df3\u8f6c\u5230result-error" + errorMsg);

        for (Map.Entry<String, String> entry : errorMap.entrySet()) {
            swBuilder.extra(entry.getKey(), entry.getValue());
        }
        swBuilder.addTearApartUrl("init", originalUrl);

        PacManHelper.eat(swBuilder.build());
    }

    /**
     * Returns true only when the path is exactly "/result-error", an h5c controller exists, and
     * both errorMsg and errorCode are non-empty. For "/result-error?errorMsg=x&errorCode=E1" it
     * reports, posts an exit with E1/x and returns true. If errorCode is missing, it still reports
     * but returns false.
     */
    public static boolean testExitError(WebView view, Uri url) {
        if (url == null) {
            return false;
        }
        if (!TextUtils.equals("/result-error", url.getPath())) {
            return false;
        }
        H5CController h5CController = (H5CController) ControllerRouter.getController("h5c");
        if (h5CController == null) {
            return false;
        }
        String errorMsg = url.getQueryParameter("errorMsg");
        String errorCode = url.getQueryParameter("errorCode");

        // The report is queued before the empty check, so an error page with missing parameters is
        // still recorded.
        UIDispatcher.runOnUiThread(null, () -> sendToSentry(h5CController, view, errorMsg, errorCode));

        if (TextUtils.isEmpty(errorMsg) || TextUtils.isEmpty(errorCode)) {
            return false;
        }

        // forceExitMode is set before deal runs, so the finishes that deal triggers make
        // handlePageFinish return early instead of exiting a second time.
        UIDispatcher.runOnUiThread(null, () -> {
            h5CController.forceExitMode = true;
            BaseEvent event = new BaseEvent(errorCode, errorMsg);
            event.isSuccess = false;
            event.obj = new JSONObject();
            h5CController.deal(event);
        });
        return true;
    }

    /**
     * Entry point for page handlers. It is ignored when no h5c controller is registered; otherwise
     * the message is stored and may end the flow.
     */
    public static void updateH5BizResult(H5cBizResultMsg h5cBizResult, FragmentActivity fromActivity) {
        H5CController controller = (H5CController) ControllerRouter.getController("h5c");
        if (controller == null) {
            return;
        }
        controller.handleH5BizResult(h5cBizResult, fromActivity);
    }

    @Override
    public void deal(BaseEvent event) {
        // Runs the base handling first; the branch below then chooses between exiting the whole
        // SDK and calling back to the caller.
        super.deal(event);
        // Without a callback, a JSON obj gets "biztype" and "isSuccess" added, and quickPayId is
        // read with optString, which is an empty string when absent. A non-JSON obj leaves
        // quickPayId null.
        if (callback == null) {
            String quickPayId = null;
            if (event.obj instanceof JSONObject) {
                JSONObject obj = (JSONObject) event.obj;
                LogicUtil.jsonPut(obj, "biztype", CoreData.biz.type());
                LogicUtil.jsonPut(obj, "isSuccess", event.isSuccess);
                quickPayId = ((JSONObject) event.obj).optString("quickPayId");
            }
            exitSDK(event, quickPayId);
            return;
        }
        String code;
        String msg;
        JSONObject data;
        // A stored page result overrides the event's code and msg, and its data is extended with
        // finishAllBiz and, when a mapper exists, the mapper's key as h5cScene. Without one, the
        // event's code and msg go out with empty data.
        if (h5cBizResult != null) {
            code = h5cBizResult.code;
            msg = h5cBizResult.msg;
            data = h5cBizResult.data;
            LogicUtil.jsonPut(data, "finishAllBiz", h5cBizResult.finishAllBiz);
            if (controllerUrlMapper != null) {
                LogicUtil.jsonPut(data, "h5cScene", controllerUrlMapper.getUrlMappingKey());
            }
        } else {
            code = event.code;
            msg = event.msg;
            data = new JSONObject();
        }
        // The event's activity and then every activity tagged with this controller's id are
        // finished before the callback fires.
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
        exitAllActivityByController();

        ControllerResult result = new ControllerResult(code, msg);
        result.otherParams = data;
        exitByCallBack(result);
    }

    /**
     * Called when an H5CWebViewActivity finishes. It ends the flow only for a normal finish with
     * no forced exit pending and at most one H5CWebViewActivity still counted.
     */
    public void handlePageFinish(H5CWebViewActivity activity) {
        // 已经强制退出，这里跳过
        if (forceExitMode) {
            return;
        }
        // 不是正常结束触发的，跳过
        Constants.ActivityFinishReason finishReason = activity.getFinishReason();
        if (finishReason != Constants.ActivityFinishReason.NORMAL) {
            return;
        }

        // 还有其他h5c页面，不退出
        int size = FrameworkActivityManager.getInstance().sizeOfActivity(H5CWebViewActivity.class);
        if (size > 1) {
            return;
        }

        // 有设置biz result的记录，按该结果退出
        if (h5cBizResult != null) {
            BaseEvent event = new BaseEvent(h5cBizResult.code, h5cBizResult.msg, activity);
            event.isSuccess = h5cBizResult.isSuccess;
            event.obj = h5cBizResult.data;
            deal(event);
            return;
        }

        // 没有结果，按用户手动退出处理
        BaseEvent event = new BaseEvent("FC0000", "用户手动退出该业务", activity);
        deal(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // H5cStorage is accessed statically, so it is cleared here when the controller is
        // destroyed.
        H5cStorage.clear();
    }

    @Override
    public void start(Context context) {
        // Base start runs first; handlers are then registered before the activity launches, and
        // that order lets the first page use the bridge.
        super.start(context);
        addHybridHandlers();
        launchH5CWebViewActivity(context);
    }

    /**
     * Rebuilds the query from the current url, dropping orderId and appending the SDK's orderId,
     * quickPayId, bankId and a missing h5cScene. With url "a?orderId=1&x=2", bus orderId "9", no
     * quickPayId or bankId, and h5cScene "s" in the parameters, the result is
     * "a?x=2&orderId=9&h5cScene=s".
     */
    public void updateUrl() {
        // 先拿到url中的值
        // 把orderId覆盖为sdk的值
        Uri uri = Uri.parse(url);
        Set<String> paramNames = uri.getQueryParameterNames();

        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean hasH5cScene = false;
        for (String name : paramNames) {
            if ("orderId".equals(name)) {
                continue;
            }

            // getQueryParameters returns every value for the name, so repeated keys such as
            // "t=1&t=2" keep both values in their order.
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }

            if (!hasH5cScene && TextUtils.equals("h5cScene", name)) {
                hasH5cScene = true;
            }
        }
        // When the SDK has no orderId, none is appended, so the URL loses its orderId entirely.
        if (!TextUtils.isEmpty(BaseData.getBus().orderId)) {
            builder.appendQueryParameter("orderId", BaseData.getBus().orderId);
        }
        if (originalParams.has("quickPayId")) {
            builder.appendQueryParameter("quickPayId", originalParams.optString("quickPayId"));
        }
        if (originalParams.has("bankId")) {
            builder.appendQueryParameter("bankId", originalParams.optString("bankId"));
        }
        if (!hasH5cScene) {
            builder.appendQueryParameter("h5cScene", originalParams.optString("h5cScene"));
        }
        // Also records the SDK orderId in the calling parameters as "pay_orderId".
        LogicUtil.jsonPut(callingParam, "pay_orderId", BaseData.getBus().orderId);
        url = builder.build().toString();
    }

    private void exitAllActivityByController() {
        // The predicate matches only H5CWebViewActivity instances whose controller id equals this
        // instance's UUID, so pages from other controllers stay open.
        FrameworkActivityManager.getInstance().finishFrom(activity -> activity instanceof H5CWebViewActivity && TextUtils.equals(h5cControllerBizId, ((H5CWebViewActivity) activity).getH5cControllerId()));
    }

    public JSONObject getCallingParams() {
        return this.callingParam;
    }

    public ControllerUrlMapping getControllerUrlMapping() {
        return controllerUrlMapper;
    }

    public H5cBizResultMsg getH5cBizResult() {
        return h5cBizResult;
    }

    public String getH5cScene() {
        return h5cScene;
    }

    public String getInitUrl() {
        return url;
    }

    public JSONObject getOriginalParams() {
        return originalParams;
    }

    /**
     * A flag that only moves from false to true; it is never reset within this class.
     */
    public boolean isPerformanceTracked() {
        return performanceTracked;
    }

    public void launchH5CWebViewActivity(Context context) {
        // The page config is taken from the current url, so an updateUrl call made before this
        // affects the title bar.
        H5CWebViewActivity.initLaunch(h5cControllerBizId, context, getPageConfig());
    }

    public void setPerformanceTracked() {
        this.performanceTracked = true;
    }
}
