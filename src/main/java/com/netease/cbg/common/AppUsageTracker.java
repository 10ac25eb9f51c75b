/*
 * Reports app usage events through PageTracker: an "activate" event when the app comes to the
 * foreground, a "skip" event when a scheme URL opens a page, and an "auth_login" event.
 * registerLifecycle routes every activity resume and stop into trackActivate. The static activated
 * flag there limits activation to one event per foreground period: when the app is seen in
 * background the flag clears, and the next resume reports again. Nothing is tracked before the
 * static files are ready. Each method first offers the call to the Thunder hook, which may replace
 * its body.
 */
package com.netease.cbg.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebSettings;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.helper.HuaWeiSubpackageHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.common.FuncRate;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.model.ActionEvent;
import com.netease.xyqcbg.notification.SubscribeNotifier;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppUsageTracker {
    public static Thunder thunder;
    /**
     * True once an activation was sent for the current foreground period; reset when
     * ActivityLifecycleHandler reports the app in background.
     */
    private static boolean activated;

    /**
     * 上报app激活
     */
    @SuppressLint("CatchBlockNoDeal")
    public static void trackActivate(Activity activity) {
        if (thunder != null) {
            Class[] paramTypes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, paramTypes, null, thunder, true, 2703)) {
                ThunderUtil.dropVoid(new Object[]{activity}, paramTypes, null, thunder, true, 2703);
                return;
            }
        }
        // Returns without touching the flag, so the first resume after the files become ready
        // still reports.
        if (!StaticFileManager.getInstance().isReady()) {
            return;
        }
        // Also reached from onActivityStopped. When the handler says the app left the foreground,
        // the flag clears so the next resume counts as a new activation.
        if (!ActivityLifecycleHandler.getInstance().isAppForeground()) {
            activated = false;
            // app未激活
            return;
        }
        // Only the first call in a foreground period builds and sends the event; later resumes and
        // stops just keep the flag set.
        if (!activated) {
            // app激活
            TrackEvent trackEvent = new TrackEvent("app_use", "激活", true);
            HashMap<String, String> commonData = HuaWeiSubpackageHelper.INSTANCE.uploadCommonData(activity.getPackageName(), activity);
            if (commonData != null) {
                trackEvent.putAllParams(commonData);
            }
            trackEvent.putParam("use_action", "activate");
            trackEvent.putParam("push_flag", SubscribeNotifier.isNotificationEnabled() ? "1" : "0");
            // Build.SUPPORTED_ABIS exists from API 21; older devices report the CPU_ABI and
            // CPU_ABI2 pair instead. Either way the value is the list's toString, such as
            // "[arm64-v8a, armeabi-v7a]".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                trackEvent.putParam("SUPPORTED_ABIS", "" +String.valueOf(Arrays.asList(Build.SUPPORTED_ABIS)));
            } else {
                trackEvent.putParam("SUPPORTED_ABIS", "" + String.valueOf(Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2)));
            }

            // The night bits sit under UI_MODE_NIGHT_MASK, and only UI_MODE_NIGHT_YES counts as
            // dark, so an undefined night mode is sent as "0".
            boolean showDarkMode = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
            boolean isMainThreadCatchHit = GlobalManualConfig.getInstance().isCatchMainThreadErrorEnabled();

            trackEvent.putParam("is_dark_mode", showDarkMode ? "1" : "0");
            trackEvent.putParam("is_main_thread_catcher_hit",isMainThreadCatchHit ? "1" : "0");
            trackEvent.putParam("is_main_thread_catcher_running",ExceptionReporter.isMainThreadCatcherRunning() ? "1" : "0");

            // WebSettings.getDefaultUserAgent can throw. The error is reported and the event still
            // goes out, without user_agent.
            try {
                String ua = WebSettings.getDefaultUserAgent(activity);
                trackEvent.putParam("user_agent", ua);
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }

            // The sampling rate is attached only when FuncRate has a salt.
            if (FuncRate.getInstance().hasSalt()) {
                trackEvent.putParam("device_sampling", String.valueOf(FuncRate.getInstance().getRate("", false)));
            }

            PageTracker.getInstance().trackEvent(trackEvent);
            // Flushes immediately after queueing, so the activation is sent without waiting for
            // later events.
            PageTracker.getInstance().flushTracker();

        }
        activated = true;
    }

    public static void registerLifecycle(Application app) {
        if (thunder != null) {
            Class[] paramTypes = {Application.class};
            if (ThunderUtil.canDrop(new Object[]{app}, paramTypes, null, thunder, true, 2704)) {
                ThunderUtil.dropVoid(new Object[]{app}, paramTypes, null, thunder, true, 2704);
                return;
            }
        }
        // Resume and stop both call trackActivate. Resume sends an event when needed; stop lets it
        // clear the flag once the app leaves the foreground.
        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            public static Thunder thunder;

            @Override
            public void onActivityResumed(Activity activity) {
                if (thunder != null) {
                    Class[] paramTypes = {Activity.class};
                    if (ThunderUtil.canDrop(new Object[]{activity}, paramTypes, this, thunder, false, 2701)) {
                        ThunderUtil.dropVoid(new Object[]{activity}, paramTypes, this, thunder, false, 2701);
                        return;
                    }
                }
                trackActivate(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (thunder != null) {
                    Class[] paramTypes = {Activity.class};
                    if (ThunderUtil.canDrop(new Object[]{activity}, paramTypes, this, thunder, false, 2702)) {
                        ThunderUtil.dropVoid(new Object[]{activity}, paramTypes, this, thunder, false, 2702);
                        return;
                    }
                }
                trackActivate(activity);
            }
        });
    }

    public static void trackAction(ActionEvent event) {
        if (thunder != null) {
            Class[] paramTypes = {ActionEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, paramTypes, null, thunder, true, 2705)) {
                ThunderUtil.dropVoid(new Object[]{event}, paramTypes, null, thunder, true, 2705);
                return;
            }
        }
        // Any exception from parsing or tracking is printed and swallowed; the caller never sees
        // it.
        try {
            // Internal jumps (scheme "inner-action") are skipped. Only URLs that ActionRouter
            // recognizes as scheme URLs produce a skip event.
            if (!"inner-action".equals(event.scheme)) {
                //排除内部跳转
                boolean isScheme = ActionRouter.getInstance().isSchemeUrl(event.url);
                if (isScheme) {
                    Map<String, String> queryMap = StringUtils.parseQuery(event.url);
                    String from = "";
                    // An "exter" value wins as external origin but leaves from empty in the event;
                    // only a "from" value fills both. For example, exter=a&from=b sets origin "a"
                    // and sends from="".
                    if (queryMap.containsKey("exter")) {
                        PageTracker.getInstance().setExternalOrigin(queryMap.get("exter"));
                    } else if (queryMap.containsKey("from")) {
                        from = queryMap.get("from");
                        PageTracker.getInstance().setExternalOrigin(from);
                    }
                    TrackEvent trackEvent = new TrackEvent("app_use", "激活", true);
                    trackEvent.putParam("use_action", "skip");
                    trackEvent.putParam("from", from);
                    trackEvent.putParam("action_url", event.url);
                    // The fingerprint is attached only when the query carries one.
                    if (queryMap.containsKey("fingerprint")) {
                        trackEvent.putParam("fingerprint_from_h5", queryMap.get("fingerprint"));
                    }
                    PageTracker.getInstance().trackEvent(trackEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackAuthLogin(String authSource) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{authSource}, paramTypes, null, thunder, true, 2706)) {
                ThunderUtil.dropVoid(new Object[]{authSource}, paramTypes, null, thunder, true, 2706);
                return;
            }
        }
        TrackEvent trackEvent = new TrackEvent("app_use", "授权登录", true);
        trackEvent.putParam("use_action", "auth_login");
        trackEvent.putParam("auth_source", authSource);
        PageTracker.getInstance().trackEvent(trackEvent);
    }
}
