/*
 * Bridges the SDK's tracking events (Watch objects) to the EpaySentry reporter. init builds the
 * shared static SentryOptions and the global tags. HzSentryInterceptor adds business context to
 * each watch's main pairs, keeps low-level or config-ignored events local, and passes the rest,
 * straight away or via InitDelayedTaskQueue before init, to a gated and sampled background
 * capture. watchToSentryEvent splits the pairs into short tags and longer extra data and picks a
 * title. fillAppInfo adds host-suffixed tags and "unknown" defaults for both that path and
 * send2Sentry, while trackPageEnter feeds sampled pageEnter watches into PacManHelper.
 */
package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.epay.brick.shareid.DevIdWrap;
import com.netease.epay.lib.sentry.EpaySentry;
import com.netease.epay.lib.sentry.IDeviceInfoPopulate;
import com.netease.epay.lib.sentry.SentryEvent;
import com.netease.epay.lib.sentry.SentryLevel;
import com.netease.epay.lib.sentry.SentryOptions;
import com.netease.epay.lib.sentry.SentryTags;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.model.DemoteCfgData;
import com.netease.epay.sdk.base.model.EpayBiz;
import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.qconfig.SentrySampleRateConfig;
import com.netease.epay.sdk.base.ui.INamedPage;
import com.netease.epay.sdk.base.ui.LoadingFragment;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.ExpandWatch;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SentryUploadUtil {

    public static final String INTERCEPTOR_COMMON = "common";

    /**
     * 此参数将作为Watch参数中Map对应的key，即 hz_sentry_interceptor_type -> ?
     */
    private static final String INTERCEPTOR_KEY = "hz_sentry_interceptor_type";

    private static final String SENTRY_DSN = "https://SENTRY_PUBLIC_KEY@sentry.example/4";

    /**
     * Shared options: null until init runs, which isEpaySentryInited and addUserIfNeed test before
     * use; addUserIfNeed later writes into its user map.
     */
    static SentryOptions sentryOptions;

    /**
     * Calls the static PayData.getNowPayChooser through reflection and stores a String result as
     * epayPayMethod; a missing method, a thrown error or a non-String result leaves the map
     * unchanged.
     */
    private static void addPayMethodData(Map<String, String> map) {
        try {
            BalanceInfo balanceInfo = PayData.balanceInfo;
            Class<?> payDataClass = PayData.class;
            Method method = payDataClass.getMethod("getNowPayChooser");
            Object result = method.invoke(null);
            if (result instanceof String) {
                map.put("epayPayMethod", (String) result);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Same reflective pattern for PayData.getPaySubBizType, stored as subBizType; any failure is
     * swallowed so the fallbacks in addSubBizType still apply.
     */
    private static void addPaySubBizType(Map<String, String> map) {
        try {
            BalanceInfo balanceInfo = PayData.balanceInfo;
            Class<?> payDataClass = PayData.class;
            Method method = payDataClass.getMethod("getPaySubBizType");
            Object result = method.invoke(null);
            if (result instanceof String) {
                map.put("subBizType", (String) result);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Sets subBizType by precedence: the pay module value (only when the biz description is
     * "epay"), then BaseData.subBizType, then "openAutoRenewalNoPay" for the renewal.pureOpen
     * scene, else the biz description; e.g. biz "epay" with no pay value and an empty
     * BaseData.subBizType ends as "epay". Callers must pass a non-null CoreData.biz.
     */
    private static void addSubBizType(Map<String, String> map) {
        EpayBiz biz = CoreData.biz;
        if ("epay".equals(biz.getBizDesc())) {
            addPayMethodData(map);
            addPaySubBizType(map);
        }
        // 当前顶层 controller
        BaseController topCtrl = ControllerRouter.getTopCtrl();
        if (topCtrl != null) {
            map.put("subController", topCtrl.getClass().getSimpleName());
        }
        if (!map.containsKey("subBizType") && !TextUtils.isEmpty(BaseData.subBizType)) {
            map.put("subBizType", BaseData.subBizType);
        }

        // Any earlier source wins; the scene-based fallback below runs only when none of them set
        // a value.
        if (map.containsKey("subBizType")) {
            return;
        }
        if ("renewal.pureOpen".equals(biz.getApiScene())) {
            map.put("subBizType", "openAutoRenewalNoPay");
        } else {
            map.put("subBizType", biz.getBizDesc());
        }
    }

    /**
     * Adds the core account id as "id" to the user map on each upload. Nothing happens before
     * init, when the map is empty (init seeds it with ip_address) or when no CustomerDataBus
     * exists; an empty account id leaves the map as it was.
     */
    public static void addUserIfNeed() {
        if (sentryOptions == null) {
            return;
        }
        HashMap<String, String> userInfo = sentryOptions.getUserInfo();
        CustomerDataBus theBus = ControllerRouter.getTheBus();
        if (userInfo.isEmpty() || theBus == null) {
            return;
        }
        if (!TextUtils.isEmpty(theBus.coreAccountId)) {
            userInfo.put("id", theBus.coreAccountId);
        }
        sentryOptions.setUserInfo(userInfo);
    }

    private static SentryTags fillAppInfo(SentryTags tags) {
        if (tags.containsKey("action")) {
            tags.put("hostAction", tags.get("action") + "-" + BaseData.appNameFromSelf + "-7.12.29.0");
        }
        if (tags.containsKey("errorCode")) {
            tags.put("hostErrorCode", tags.get("errorCode") + "-" + BaseData.appNameFromSelf + "-7.12.29.0");
        }
        if (tags.containsKey("name")) {
            tags.put("hostName", tags.get("name") + "-" + BaseData.appNameFromSelf + "-7.12.29.0");
        }
        if (!tags.containsKey("exception_name")) {
            tags.put("exception_name", "unknown");
        }
        if (!tags.containsKey("epayBizType")) {
            tags.put("epayBizType", "unknown");
        }
        if (!tags.containsKey("errorDes")) {
            tags.put("errorDes", "unknown");
        }
        return tags;
    }

    /**
     * Must run before events can be captured; until then intercepted events wait in
     * InitDelayedTaskQueue. Debug mode follows SdkConfig.isTestUrl, and the tags built here are
     * handed to EpaySentry.init as global tags.
     */
    public static void init(Context context) {

        HashMap<String, String> map = new HashMap<>();
        // ip_address gets a placeholder value, not a real address; the account id is merged in
        // later by addUserIfNeed.
        map.put("ip_address", "{{auto}}");

        sentryOptions = new SentryOptions()
                .setDeviceInfoPopulate(IDeviceInfoPopulate.AndroidDevicePopulate.INSTANCE)
                .setDsn(SENTRY_DSN)
                .setUserInfo(map)
                .setDebug(SdkConfig.isTestUrl());


        // Routes the library's log output through LogUtil at the matching level.
        EpaySentry.ILogger logger = new EpaySentry.ILogger() {
            @Override
            public void i(String tag, String msg) {
                LogUtil.i(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                LogUtil.d(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                LogUtil.e(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                LogUtil.w(tag, msg);
            }
        };
        SentryTags tags = new SentryTags();
        // crossId is only added when a CustomerDataBus exists at init time.
        if (ControllerRouter.getTheBus() != null) {
            tags.put("crossId", BaseData.getCrosId());
        }
        tags.put("deviceId", DevIdWrap.getUuidMd5(context));
        tags.put("hostAppName", BaseData.appNameFromSelf);
        tags.put("hostAppId", BaseData.appId);
        tags.put("hostAppVersion", BaseData.appVersionFromSelf);
        // An empty app channel is reported as "default", so the channel tag is never blank.
        if (TextUtils.isEmpty(BaseData.appChannel)) {
            tags.put("channel", "default");
        } else {
            tags.put("channel", BaseData.appChannel);
        }
        tags.put("sdkVersion", "7.12.29.0");
        tags.put("commitVersion", "079d7f42e889fd6ed0947fadbc3080bd8feadf81");

        String traceId = BaseData.traceId;
        if (traceId != null) {
            tags.put("epayTraceId", traceId);
        }
        tags.put("epaySdkUrl", SdkConfig.getUrl());
        EpaySentry.init(sentryOptions, logger, tags);
    }

    /**
     * Builds the intercept params a Watch carries: the type under INTERCEPTOR_KEY and the level
     * under hz_sentry_interceptor_level. The int is boxed to Integer, which getEventLevel casts
     * back; levels 0 and 1 stay local, 2 and above may be uploaded.
     */
    public static HashMap<String, Object> inject(String type, int level) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(SentryUploadUtil.INTERCEPTOR_KEY, type);
        map.put("hz_sentry_interceptor_level", level);
        return map;
    }

    /**
     * Before both options and demote config exist this lets events through; once they do, only a
     * sentryTrackEventsConfig of type "gray" enables upload, and a missing rule blocks it.
     */
    private static boolean isEpaySentryEnabled() {
        // 尚未初始化时不做拦截
        if (!isEpaySentryInited()) {
            return true;
        } else {
            DemoteCfgData.RuleResult sentryTrackEventsConfig = BaseData.sCfgData.sentryTrackEventsConfig;
            if (sentryTrackEventsConfig != null && "gray".equals(sentryTrackEventsConfig.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when shaobingTrackEventsConfig has type "protect"; a missing config or rule counts
     * as not disabled.
     */
    private static boolean isHzSentryDisabled() {
        DemoteCfgData sCfgData = BaseData.sCfgData;
        if (sCfgData != null) {
            DemoteCfgData.RuleResult shaobingTrackEventsConfig = sCfgData.shaobingTrackEventsConfig;
            if (shaobingTrackEventsConfig != null && "protect".equals(shaobingTrackEventsConfig.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The draw is cached in BaseData.pvSampled and reused by later calls. Missing config, a
     * missing or non-gray rule, or a null rate return false without caching, so a later call can
     * still draw once config arrives; with rate 0.1 the draw keeps about one run in ten.
     */
    private static boolean isPageEnterSampled() {
        if (BaseData.pvSampled != null) {
            return BaseData.pvSampled.booleanValue();
        }
        DemoteCfgData sCfgData = BaseData.sCfgData;
        if (sCfgData == null) {
            return false;
        }
        DemoteCfgData.SimpleRateRuleResult pvSampleRate = sCfgData.pvSampleRate;
        if (pvSampleRate == null) {
            return false;
        }
        if (!DemoteCfgData.isGray(pvSampleRate)) {
            return false;
        }
        if (BaseData.sCfgData.pvSampleRate.sampleRate == null) {
            return false;
        }
        BaseData.pvSampled = Math.random() <= BaseData.sCfgData.pvSampleRate.sampleRate.doubleValue();
        return BaseData.pvSampled.booleanValue();
    }

    /**
     * Runs on the caller's thread at WARNING level with tags from the JSON and action as title; it
     * skips the interceptor, so no level filter, gate or sampling applies.
     */
    public static void syncSend2Sentry(String action, JSONObject extr) {
        SentryEvent sentryEvent = new SentryEvent();
        sentryEvent.setLevel(SentryLevel.WARNING);
        SentryTags tags = SentryTags.from(extr);
        tags = fillAppInfo(tags);
        sentryEvent.setTags(tags);
        SentryEvent.Message message = new SentryEvent.Message();
        message.setMessage(action);
        sentryEvent.setMessage(message);
        EpaySentry.captureEvent(sentryEvent);
    }

    /**
     * Same upload as syncSend2Sentry, moved onto the BackgroundDispatcher so callers are not
     * blocked.
     */
    public static void send2Sentry(String action, JSONObject extr) {
        BackgroundDispatcher.getInstance().execute(() -> syncSend2Sentry(action, extr));
    }

    /**
     * The page name comes from INamedPage when implemented, else the simple class name. Null
     * pages, empty names, names containing RegisterActivity, LoadingFragment pages and unsampled
     * runs emit nothing; otherwise a level-1 pageEnter watch carrying the page name as actionURL
     * goes to PacManHelper.eat.
     */
    public static void trackPageEnter(Object page) {
        if (page == null) {
            return;
        }
        String pageName = page.getClass().getSimpleName();
        if (page instanceof INamedPage) {
            pageName = ((INamedPage) page).getPageName();
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        if (pageName.contains("RegisterActivity")) {
            return;
        }

        // 不监控所有的 LoadingFragment 界面
        if (page instanceof LoadingFragment) {
            return;
        }

        if (!isPageEnterSampled()) {
            return;
        }
        SWBuilder builder = new SWBuilder();
        builder.setLevel(1);
        PacManHelper.eat(builder
                        .action("pageEnter")
                        .actionURL(pageName)
                        .build());
    }

    /**
     * Returns the shared singleton, which holds no per-instance state.
     */
    public static Watch.Interceptor interceptor() {
        return HzSentryInterceptor.INTERCEPTOR;
    }

    /**
     * Both the options from init and the demote config are required before events go straight to
     * Sentry.
     */
    private static boolean isEpaySentryInited() {
        return sentryOptions != null && BaseData.sCfgData != null;
    }

    public static class HzSentryInterceptor implements Watch.Interceptor {

        public static final HzSentryInterceptor INTERCEPTOR = new HzSentryInterceptor();

        /**
         * Always returns false. Main pairs are enriched first, so even events kept local carry
         * biz, trace, platform ids and epayDA.* fields. Level at most 1 or an ignored errorCode
         * only tags eventLevel and stops; the rest go to delegateToSentry now or once init has
         * happened.
         */
        @Override
        public boolean intercept(Watch watch) {
            Map<String, String> mainPairs = watch.getMainPairs();
            if (mainPairs != null) {
                EpayBiz biz = CoreData.biz;
                if (biz != null) {
                    mainPairs.put("epayBizType", biz.getBizDesc());
                    addSubBizType(mainPairs);
                }
                if (!TextUtils.isEmpty(BaseData.traceId)) {
                    mainPairs.put("epayTraceId", BaseData.traceId);
                }

                CustomerDataBus theBus = ControllerRouter.getTheBus();
                if (theBus != null) {
                    mainPairs.put("orderPlatformId", theBus.orderPlatformId);
                    mainPairs.put("appPlatformId", theBus.appPlatformId);
                }

                try {
                    // Each eventTrackingMap entry is copied as "epayDA.<key>" with String.valueOf,
                    // so a null value becomes "null"; a failure while iterating is logged and the
                    // remaining entries are skipped.
                    if (BaseData.eventTrackingMap != null && BaseData.eventTrackingMap.size() > 0) {
                        Iterator<Map.Entry<String, Object>> iterator = BaseData.eventTrackingMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> next = iterator.next();
                            String key = "epayDA." + next.getKey();
                            String value = String.valueOf(next.getValue());
                            mainPairs.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("sentry append eventTrackingMap error:" + e.getMessage());
                }
            }

            // A missing level counts as 3, so inject("common", 2) passes this filter unless its
            // errorCode is ignored, while inject("common", 1) is only tagged "info".
            int eventLevel = getEventLevel(watch.getInterceptParams());
            if (eventLevel <= 1 || isInterceptByConfig(mainPairs)) {
                if (mainPairs != null) {
                    mainPairs.put("eventLevel", getEventLevelDesc(eventLevel));
                }
                return false;
            }

            // Before init the capture is queued instead of dropped, so early events still reach
            // Sentry once the queue runs.
            if (!SentryUploadUtil.isEpaySentryInited()) {
                InitDelayedTaskQueue.get().addTask(() -> delegateToSentry(watch));
            } else {
                delegateToSentry(watch);
            }

            return false;
        }

        /**
         * Maps 0 to 4 onto the Sentry level names; any other value gives an empty string.
         */
        private static String getEventLevelDesc(int eventLevel) {
            switch (eventLevel) {
                case 0:
                    return "debug";
                case 1:
                    return "info";
                case 2:
                    return "warning";
                case 3:
                    return "error";
                case 4:
                    return "fatal";
                default:
                    return "";
            }

        }

        /**
         * Two checks before any work: the enable gate, then random sampling, e.g. an
         * eventSampleRate of 0.25 keeps roughly a quarter of events. Building and capturing the
         * event then runs on the background dispatcher, which also reads the account id there.
         */
        private void delegateToSentry(Watch watch) {
            if (!SentryUploadUtil.isEpaySentryEnabled()) {
                return;
            }

            SentrySampleRateConfig config = SentrySampleRateConfig.query();
            double eventSampleRate = config.getEventSampleRate();
            if (Math.random() > eventSampleRate) {
                return;
            }

            BackgroundDispatcher.getInstance().execute(() -> {
                HashMap<String, Object> interceptParams = watch.getInterceptParams();
                SentryUploadUtil.addUserIfNeed();
                SentryEvent sentryEvent = new SentryEvent();
                SentryLevel level = getLevel(interceptParams);
                sentryEvent.setLevel(level);

                watchToSentryEvent(watch, sentryEvent);
                EpaySentry.captureEvent(sentryEvent);
            });
        }


        /**
         * Starts from ERROR, so null params or levels outside 0 to 4 are reported as errors.
         */
        private static SentryLevel getLevel(HashMap<String, Object> interceptParams) {
            SentryLevel level = SentryLevel.ERROR;
            if (interceptParams == null) {
                return level;
            }

            try {
                int eventLevel = getEventLevel(interceptParams);
                switch (eventLevel) {
                    case 0:
                        level = SentryLevel.DEBUG;
                        break;
                    case 1:
                        level = SentryLevel.INFO;
                        break;
                    case 2:
                        level = SentryLevel.WARNING;
                        break;
                    case 3:
                        level = SentryLevel.ERROR;
                        break;
                    case 4:
                        level = SentryLevel.FATAL;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return level;

        }

        /**
         * Defaults to 3 (error) for null params, a missing key, or a value whose cast to int
         * throws, such as a String.
         */
        private static int getEventLevel(HashMap<String, Object> interceptParams) {
            if (interceptParams == null) {
                return 3;
            }

            try {
                Object eventLevelObject = interceptParams.get("hz_sentry_interceptor_level");
                if (eventLevelObject == null) {
                    return 3;
                } else {
                    return (int) eventLevelObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 3;
            }

        }

        /**
         * Order matters: main pairs, then extra pairs, then expand data, so a later source
         * overwrites an earlier tag with the same key. The title is chosen before fillAppInfo adds
         * its "unknown" defaults, so an event lacking all candidates is titled "<sdk-unknown>",
         * not "unknown".
         */
        private static void watchToSentryEvent(Watch watch, SentryEvent sentryEvent) {
            HashMap<String, Object> fullExtraData = new HashMap<>();
            SentryTags tags = new SentryTags();

            sentryEvent
                    .setRelease("7.12.29.0")
                    .setDist("11633")
                    .setExtra(fullExtraData);

            fillMainPairData(watch, fullExtraData, tags);
            fillExtraData(watch, fullExtraData, tags);
            fillFromExpandData(watch, fullExtraData, tags);
            fillExceptionInfo(watch, sentryEvent);


            String titleMessage = getTitleMessage(tags);
            tags = fillAppInfo(tags);

            sentryEvent.setTags(tags);

            SentryEvent.Message message = new SentryEvent.Message();
            message.setMessage(titleMessage);
            sentryEvent.setMessage(message);
        }

        // 配置中忽略掉的errorCodes
        private static boolean isInterceptByConfig(Map<String, String> mainPairs) {
            // An event is ignored when its non-empty errorCode occurs as a substring of the
            // EP_SDK_Sentry_Info_ErrorCodes config string; null or empty pairs, a missing code,
            // empty config or any thrown error mean not ignored.
            try {
                if (mainPairs != null && !mainPairs.isEmpty()) {
                    if (!mainPairs.containsKey("errorCode")) {
                        return false;
                    }
                    String errorCode = mainPairs.get("errorCode");
                    if (TextUtils.isEmpty(errorCode)) {
                        return false;
                    }

                    String ignoreErrorCodesStr = ConfigQuery.getInstance().query("EP_SDK_Sentry_Info_ErrorCodes");
                    if (TextUtils.isEmpty(ignoreErrorCodesStr)) {
                        return false;
                    }
                    return ignoreErrorCodesStr.contains(errorCode);
                }

            } catch (Throwable e) {
                return false;
            }

            return false;

        }

        /**
         * A pair becomes a tag only with a key of 1 to 32 chars and a value of 1 to 200 chars
         * without newlines; anything else, such as a multi-line stack text, goes into the event's
         * extra data.
         */
        private static void fillMainPairData(Watch watch, HashMap<String, Object> fullExtraData, SentryTags tags) {
            Map<String, String> mainPairs = watch.getMainPairs();
            if (mainPairs != null) {
                for (Map.Entry<String, String> entry : mainPairs.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    if (validateKeyForTag(k) && validateValueForTag(v)) {
                        tags.put(k, v);
                    } else {
                        fullExtraData.put(k, v);
                    }
                }
            }
        }

        /**
         * Keys get the "extra." prefix before validation, so the six prefix chars count toward the
         * 32-char limit: a 27-char key becomes 33 chars and lands in extra data.
         */
        private static void fillExtraData(Watch watch, HashMap<String, Object> fullExtraData, SentryTags tags) {
            Watch.Extra extraInfo = watch.getExtraInfo();
            if (extraInfo == null) {
                return;
            }
            Map<String, String> extraPairs = extraInfo.extraPairs;
            if (extraPairs == null) {
                return;
            }

            for (Map.Entry<String, String> entry : extraPairs.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                String kWrapped = "extra." + k;
                if (validateKeyForTag(kWrapped) && validateValueForTag(v)) {
                    tags.put(kWrapped, v);
                } else {
                    fullExtraData.put(kWrapped, v);
                }
            }
        }

        /**
         * Only ExpandWatch instances have an expand map; values are converted with toString, and a
         * null value fails tag validation and is stored as null in extra data.
         */
        private static void fillFromExpandData(Watch watch, HashMap<String, Object> fullExtraData, SentryTags tags) {
            if (!(watch instanceof ExpandWatch)) {
                return;
            }
            Map<String, Object> expandMap = ((ExpandWatch) watch).getExpandMap();

            if (expandMap == null) {
                return;
            }
            for (Map.Entry<String, Object> entry : expandMap.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue() == null ? null : entry.getValue().toString();
                if (validateKeyForTag(k) && validateValueForTag(v)) {
                    tags.put(k, v);
                } else {
                    fullExtraData.put(k, v);
                }
            }
        }

        /**
         * 按优先级，从 TITLE_MESSAGE_CANDIDATE 中寻找合适的值作为 title
         * 没有找到的话，直接使用 unknown
         *
         * @return 返回的一定不会是空字符串
         */
        @Nullable
        private static String getTitleMessage(SentryTags tags) {
            // Returns the value of the first candidate key present, checked in
            // TITLE_MESSAGE_CANDIDATE order, so errorCode beats name.
            for (String titleUsable : TITLE_MESSAGE_CANDIDATE) {
                if (tags.containsKey(titleUsable)) {
                    return tags.get(titleUsable);
                }
            }
            return "<sdk-unknown>";
        }


        /**
         * Reads the throwable stored under hz_sentry_interceptor_exception; an Exception is
         * attached as is.
         */
        private static void fillExceptionInfo(Watch watch, SentryEvent sentryEvent) {
            HashMap<String, Object> extraInfos = watch.getInterceptParams();
            if (extraInfos == null || extraInfos.isEmpty()) {
                return;
            }

            Throwable throwable = (Throwable) extraInfos.get("hz_sentry_interceptor_exception");
            if (throwable == null) {
                return;
            }

            if (throwable instanceof Exception) {
                sentryEvent.setException((Exception) throwable);
                return;
            }

            try {
                // A non-Exception Throwable such as an Error is wrapped, and its stack trace
                // copied so the reported frames point at where it was thrown.
                Exception ex = new Exception(throwable);
                ex.setStackTrace(throwable.getStackTrace());
                sentryEvent.setException(ex);
            } catch (Exception e) {
                LogUtil.e("SentryUploadUtil", e);
            }
        }

        /**
         * Sentry tag key rule used by all three fill methods: non-empty and at most 32 chars.
         */
        private static boolean validateKeyForTag(String k) {
            if (TextUtils.isEmpty(k)) {
                return false;
            }
            return k.length() <= 32;
        }

        /**
         * Tag value rule: non-empty, single-line, at most 200 chars; values failing it are kept as
         * extra data.
         */
        private static boolean validateValueForTag(String v) {
            if (TextUtils.isEmpty(v)) {
                return false;
            }
            if (v.contains("\n")){
                return false;
            }
            return v.length() <= 200;
        }

        /**
         * Title priority, highest first: error codes and names are preferred over descriptions and
         * raw actions.
         */
        private static final String[] TITLE_MESSAGE_CANDIDATE = new String[]{
                "errorCode",
                "name",
                "errorDes",
                "action",
                "message",
                "actionUrl"
        };
    }

}
