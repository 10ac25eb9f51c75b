/*
 * Tracks page visits and user actions as analytics events and sends them through a single Tracker,
 * adding device, app, session, account and role fields to each event. Activity lifecycle callbacks
 * and login-fragment callbacks keep a PageInfo in a tag on each activity's decor view: a resume
 * records an enter, a pause records a leave with the time spent, and the page and referer ids are
 * later read back into click events. Every event goes through trackViewEvent, which copies the
 * event, merges in the common parameters and hands it to the Tracker. When the static thunder
 * field is set and ThunderUtil.canDrop accepts a call, most methods return ThunderUtil's result
 * and skip their own body.
 */
package com.netease.cbg.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.autotracker.config.AutoTrackerConfig;
import com.netease.cbg.clicktrack.ClickLogFilter;
import com.netease.cbg.clicktrack.PageInfo;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.helper.AppVersionHelper;
import com.netease.cbg.kylin.Kylin;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.tracker.Tracker;
import com.netease.cbg.tracker.action.ClickEvent;
import com.netease.cbg.tracker.action.ErrorEvent;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.tree.TreeLoggerHolder;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbg.urssdk.callback.FragmentLifecycleListener;
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.cbg.urssdk.ui.fragment.UrsBaseFragment;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbg.util.ExposureUtil;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.xyqcbg.model.LoginRole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

public class PageTracker {
    /**
     * Checked at the top of most methods here; while it is null every method runs its own body,
     * and the nested anonymous classes each declare their own field of the same name and check
     * that one instead.
     */
    public static Thunder thunder;
    /**
     * getInstance reads this holder; its create returns null rather than a half-built tracker, and
     * getInstance then falls back to a NoOpPageTracker.
     */
    private static LazyValue<PageTracker> instanceHolder = new LazyValue<PageTracker>() {
        public static Thunder thunder;

        @Override
        protected PageTracker init() {
            return create();
        }

        // When initTracker throws before the tracker field is assigned, the constructor catches
        // the exception and tracker stays null, so null is returned; if it throws after that
        // assignment, the instance is still returned with tracker set.
        protected PageTracker create() {
            if (thunder != null) {
                Class[] argTypes = null;
                if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2648)) {
                    return (PageTracker) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2648);
                }
            }
            PageTracker pageTracker = new PageTracker(true);
            if (pageTracker.tracker == null) {
                return null;
            }
            return pageTracker;
        }
    };
    /**
     * Filled by initTracker through String.valueOf, so a null version name is stored as the text
     * "null"; getBaseParams sends both fields as version and version_code.
     */
    private String versionName;
    private String versionCode;
    private Context context;
    private Tracker tracker;
    /**
     * Device id read once in initTracker and sent as fingerprint with every event.
     */
    private String fingerprint;
    private String externalOrigin;
    // session 会在用户最后操作屏幕 30 分钟后，更新 session_id。
    private String sessionId = UUID.randomUUID().toString();
    /**
     * Activities in the order they were created, added in onActivityCreated and removed in
     * onActivityDestroyed; getPreviousActivity uses this order to find the referer page.
     */
    private List<Activity> activities = Collections.synchronizedList(new ArrayList());
    /**
     * A single shared instance, so scheduleSessionRefresh can remove a pending post before posting
     * it again.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public  void run() {
            refreshSession();
        }
    };

    /**
     * Returned by getInstance when no real instance could be built; it is made with the
     * no-argument constructor, so context and tracker are null, and the overridden methods do
     * nothing.
     */
    public static class NoOpPageTracker extends PageTracker {
        @Override
        public void trackViewEvent(View view, TrackEvent aliasParams) {
        }

        @Override
        public void trackViewEventWithParam(View view, TrackEvent aliasParams, String value) {
        }

        @Override
        public void trackEvent(TrackEvent event) {
        }

        @Override
        public void trackEventWithParam(TrackEvent aliasParams, String value) {
        }

        @Override
        public void logEvent(String type, String msg) {
        }

        @Override
        public void logEventWithParams(String type, String msg, Map<String, String> params) {
        }

        @Override
        public void logException(Throwable e) {
        }

        @Override
        public void logStaticFileError(String extend) {
        }

        @Override
        public void logDefaultException(String extend) {
        }

        @Override
        public void flushTracker() {
        }
    }

    /**
     * Leaves every field at its default; only NoOpPageTracker uses it.
     */
    private PageTracker() {
    }

    /**
     * Any exception during setup is reported and swallowed, so create can still inspect tracker to
     * decide whether the instance is usable.
     */
    private PageTracker(boolean init) {
        if (init) {
            this.context = CbgApp.getContext();
            try {
                initTracker();
            } catch (Exception e) {
                CrashReporter.reportThrowable(e);
            }
        }
    }

    /**
     * Runs on the main thread from refreshTask and stores each call's time as the last touch, so
     * the gap measured is the one since the previous refresh.
     */
    private void refreshSession() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2700)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 2700);
                return;
            }
        }
        // Example: last stamp 1000000 and now 2900001 give a gap of 1900001, which exceeds
        // 1800000, so a new UUID becomes the session id; a gap of exactly 1800000 keeps it.
        long nowStamp = System.currentTimeMillis();
        long lastStamp = AppConfigSetting.getInstance().touchScreenTimeStamp.get().longValue();
        AppConfigSetting.getInstance().touchScreenTimeStamp.set(Long.valueOf(nowStamp));
        // A stored stamp of 0 or less means no earlier touch was saved, so the first refresh only
        // records the time.
        if (lastStamp > 0 && nowStamp - lastStamp > 1800000) {
            this.sessionId = UUID.randomUUID().toString();
        }
    }

    /**
     * Each call with no built instance returns a new NoOpPageTracker, so callers never get null
     * and their tracking calls are silently dropped.
     */
    public static PageTracker getInstance() {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, null, thunder2, true, 2659)) {
                return (PageTracker) ThunderUtil.drop(new Object[0], argTypes, null, thunder, true, 2659);
            }
        }
        if (instanceHolder.get() == null) {
            return new NoOpPageTracker();
        }
        return instanceHolder.get();
    }

    /**
     * Order matters: fingerprint and versions are read before the Tracker exists, the Tracker must
     * be built before setLogEnabled calls setDebug on it, and the callbacks are registered last so
     * they only fire once tracking works.
     */
    private void initTracker() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2660)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 2660);
                return;
            }
        }
        this.fingerprint = CbgUtil.getDeviceId2(this.context);
        this.versionName = String.valueOf(SystemInfo.getVersionName(this.context));
        this.versionCode = String.valueOf(SystemInfo.getVersionCode(this.context));
        ExposureUtil.INSTANCE.init();
        // Assigned before init is called, so a failure inside init still leaves tracker non-null
        // and create returns this instance.
        this.tracker = new Tracker();
        // The config supplies the trace URL from GlobalManualConfig, and any exception while
        // reading it yields an empty string.
        this.tracker.init(this.context, new AutoTrackerConfig(this.context) {
            public static Thunder thunder;

            @Override
            public String getTraceUrl() {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] argTypes = null;
                    if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder2, false, 2649)) {
                        return (String) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2649);
                    }
                }
                try {
                    return GlobalManualConfig.getInstance().traceUrl.get();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        // Always enables Tracker debug mode here, whatever the build type.
        setLogEnabled(true);
        registerTreeClickListener();
        registerLifecycleCallbacks();
    }

    /**
     * Installs the callbacks TreeLoggerHolder.logger uses for view clicks and for its own
     * exceptions.
     */
    private void registerTreeClickListener() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2661)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 2661);
                return;
            }
        }
        TreeLoggerHolder.logger.setLogger(new TreeLoggerHolder.ExceptionLogger() {
            public static Thunder thunder;

            // Turns each reported click into a "click" TrackEvent: every JSON property becomes a
            // string parameter, extra params may be merged from the view, and the current page's
            // ids are attached before it is tracked.
            @Override
            public void onTreeClick(View view, final JSONObject property) {
                if (thunder != null) {
                    Class[] argTypes = {View.class, JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{view, property}, argTypes, this, thunder, false, 2650)) {
                        ThunderUtil.dropVoid(new Object[]{view, property}, argTypes, this, thunder, false, 2650);
                        return;
                    }
                }
                // A click without a view or without properties is dropped without logging.
                if (view == null || property == null) {
                    return;
                }
                try {
                    // optString turns each property value into text, so numbers and booleans
                    // arrive as strings such as "3" or "true".
                    TrackEvent trackEvent = new TrackEvent("click", "点击事件", true);
                    // Property keys are copied first, so params merged below replace any property
                    // with the same key.
                    Iterator<String> it = property.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        trackEvent.putParam(key, property.optString(key));
                    }
                    // 合并控件上绑定的点击参数，或处理导航返回按钮
                    if (view.getTag(R.id.tree_click_event_log_action) != null) {
                        // The view's tag is expected to hold a TrackEvent; its params are added
                        // and then rewritten by normalizeClickLog.
                        trackEvent.putAllParams(((TrackEvent) view.getTag(R.id.tree_click_event_log_action)).getParams());
                        normalizeClickLog(trackEvent);
                    } else if ((view instanceof AppCompatImageButton) && Objects.equals(property.optString("widget_text"), PageTracker.this.context.getString(R.string.nav_app_bar_navigate_up_description))) {
                        trackEvent.putAllParams(com.netease.cbg.clicktrack.ClickEvent.navBackButton.getParams());
                        normalizeClickLog(trackEvent);
                    }
                    // Each getter reads the current activity's PageInfo, so these ids belong to
                    // whichever page is on top at click time, and a missing id leaves its key out
                    // of the event.
                    if (PageTracker.this.getPageSessionId() != null) {
                        trackEvent.putParam("page_session_id", PageTracker.this.getPageSessionId());
                    }
                    if (PageTracker.this.getPageId() != null) {
                        trackEvent.putParam("page_id", PageTracker.this.getPageId());
                    }
                    if (PageTracker.this.getRefererPageId() != null) {
                        trackEvent.putParam("referer_page_id", PageTracker.this.getRefererPageId());
                    }
                    // Goes through trackViewEvent with a null view, so the common params are
                    // merged in and no view tag is set.
                    PageTracker.this.trackEvent(trackEvent);
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }

            // Exceptions raised inside the tree logger are only passed to ExceptionReporter.
            @Override
            public void onException(Exception e) {
                if (thunder != null) {
                    Class[] argTypes = {Exception.class};
                    if (ThunderUtil.canDrop(new Object[]{e}, argTypes, this, thunder, false, 2651)) {
                        ThunderUtil.dropVoid(new Object[]{e}, argTypes, this, thunder, false, 2651);
                        return;
                    }
                }
                ExceptionReporter.report(e);
            }
        });
    }

    /**
     * Returns null when there is no current activity, when it has no stored PageInfo, or when no
     * enter has been recorded for it, because getPageInfo then gives an empty PageInfo.
     */
    public String getPageSessionId() {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder2, false, 2662)) {
                return (String) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2662);
            }
        }
        PageInfo info = getPageInfo(ActivityLifecycleHandler.getInstance().getCurrentActivity());
        if (info.getParams().containsKey("page_session_id")) {
            return info.getParams().get("page_session_id");
        }
        return null;
    }

    /**
     * The referer id is set only by recordPageEnter and only when a previous activity with a
     * non-empty page name exists.
     */
    public String getRefererPageId() {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder2, false, 2663)) {
                return (String) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2663);
            }
        }
        PageInfo info = getPageInfo(ActivityLifecycleHandler.getInstance().getCurrentActivity());
        if (info.getParams().containsKey("referer_page_id")) {
            return info.getParams().get("referer_page_id");
        }
        return null;
    }

    /**
     * Set both by startPageLoad and by recordPageEnter, so it can be present before the first
     * resume.
     */
    public String getPageId() {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder2, false, 2664)) {
                return (String) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2664);
            }
        }
        PageInfo info = getPageInfo(ActivityLifecycleHandler.getInstance().getCurrentActivity());
        if (info.getParams().containsKey("page_id")) {
            return info.getParams().get("page_id");
        }
        return null;
    }

    /**
     * Example: params {tid: "a1"} become {cid: "a1", log: "click"}; the event keeps all its other
     * params.
     */
    private void normalizeClickLog(TrackEvent event) {
        if (thunder != null) {
            Class[] argTypes = {TrackEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, argTypes, this, thunder, false, 2665)) {
                ThunderUtil.dropVoid(new Object[]{event}, argTypes, this, thunder, false, 2665);
                return;
            }
        }
        // The value is read before tid is removed; swapping these two lines would lose it.
        event.putParam("cid", event.getParams().get("tid"));
        event.removeParam("tid");
        event.putParam("log", "click");
    }

    /**
     * Registers activity callbacks on the Application that owns the context, so the stored context
     * must belong to an Application.
     */
    private void registerLifecycleCallbacks() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2666)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 2666);
                return;
            }
        }
        // The callbacks keep the activities list in step with creation and destruction and turn
        // resume and pause into page enter and leave records.
        SimpleActivityLifecycleCallbacks callbacks = new SimpleActivityLifecycleCallbacks() {
            public static Thunder thunder;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] argTypes2 = {Activity.class, Bundle.class};
                    if (ThunderUtil.canDrop(new Object[]{activity, bundle}, argTypes2, this, thunder2, false, 2652)) {
                        ThunderUtil.dropVoid(new Object[]{activity, bundle}, argTypes2, this, thunder, false, 2652);
                        return;
                    }
                }
                // Added on creation, so an activity created before these callbacks were registered
                // is never in the list and never has a previous activity.
                PageTracker.this.activities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] argTypes2 = {Activity.class};
                    if (ThunderUtil.canDrop(new Object[]{activity}, argTypes2, this, thunder2, false, 2653)) {
                        ThunderUtil.dropVoid(new Object[]{activity}, argTypes2, this, thunder, false, 2653);
                        return;
                    }
                }
                // Pages marked invalid, such as after startPageLoad(..., true), and the login
                // activity are skipped here; the login fragments are recorded by the protocol
                // callback instead.
                if (PageTracker.this.isPageValid(activity) && !(activity instanceof UrsLoginActivity)) {
                    try {
                        PageTracker.this.recordPageEnter(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] argTypes2 = {Activity.class};
                    if (ThunderUtil.canDrop(new Object[]{activity}, argTypes2, this, thunder2, false, 2654)) {
                        ThunderUtil.dropVoid(new Object[]{activity}, argTypes2, this, thunder, false, 2654);
                        return;
                    }
                }
                // Uses the same test as onActivityResumed, so every recorded enter is paired with
                // a recorded leave.
                if (PageTracker.this.isPageValid(activity) && !(activity instanceof UrsLoginActivity)) {
                    try {
                        PageTracker.this.recordPageLeave(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] argTypes2 = {Activity.class};
                    if (ThunderUtil.canDrop(new Object[]{activity}, argTypes2, this, thunder2, false, 2655)) {
                        ThunderUtil.dropVoid(new Object[]{activity}, argTypes2, this, thunder, false, 2655);
                        return;
                    }
                }
                super.onActivityDestroyed(activity);
                // Removing the activity here keeps the list from holding destroyed activities and
                // from naming them as referers.
                PageTracker.this.activities.remove(activity);
            }
        };
        // Login fragments are tracked as their own pages: a shown fragment replaces the activity's
        // PageInfo and records an enter, and a hidden one records a leave.
        UrsLoginManager.getInstance().setProtocolCallback(new FragmentLifecycleListener() {
            public static Thunder thunder;

            @Override
            public void onFragmentShown(UrsBaseFragment fragment) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] argTypes2 = {UrsBaseFragment.class};
                    if (ThunderUtil.canDrop(new Object[]{fragment}, argTypes2, this, thunder2, false, 2656)) {
                        ThunderUtil.dropVoid(new Object[]{fragment}, argTypes2, this, thunder, false, 2656);
                        return;
                    }
                }
                try {
                    if (fragment.getActivity() != null) {
                        // The page id is the login fragment's name (as UrsBaseFragment.PageTracker
                        // names its pages). Passing true records a page enter and marks the page
                        // invalid, so the activity's own resume and pause callbacks no longer log it.
                        PageTracker.getInstance().startPageLoad(fragment.getActivity(), fragment.getClass().getSimpleName(), true);
                    }
                } catch (Exception e) {
                    LogHelper.log(e.toString());
                }
            }

            @Override
            public void onFragmentHidden(UrsBaseFragment fragment) {
                Thunder thunder2 = thunder;
                if (thunder2 != null) {
                    Class[] argTypes2 = {UrsBaseFragment.class};
                    if (ThunderUtil.canDrop(new Object[]{fragment}, argTypes2, this, thunder2, false, 2657)) {
                        ThunderUtil.dropVoid(new Object[]{fragment}, argTypes2, this, thunder, false, 2657);
                        return;
                    }
                }
                // recordPageLeave is private, and this anonymous class may call it because it is
                // nested in PageTracker; a fragment no longer attached to an activity is skipped.
                if (fragment.getActivity() != null) {
                    PageTracker.getInstance().recordPageLeave(fragment.getActivity());
                }
            }
        });
        ((Application) this.context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Returns null for a null activity; callers that then call setTag or getTag on the result need
     * a non-null activity.
     */
    private View getDecorView(Activity activity) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2667)) {
                return (View) ThunderUtil.drop(new Object[]{activity}, argTypes, this, thunder, false, 2667);
            }
        }
        if (activity == null) {
            return null;
        }
        return activity.getWindow().getDecorView();
    }

    /**
     * The null check is needed because recordPageLeave reads the decor view tag without checking
     * it.
     */
    public void leavePage(Activity activity) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2668)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, this, thunder, false, 2668);
                return;
            }
        }
        // A null activity is ignored without a report, unlike in startPageLoad and setPageValid.
        if (activity == null) {
            return;
        }
        getInstance().recordPageLeave(activity);
    }

    /**
     * Only stores the page id; call it before the activity's resume so the enter recorded there
     * keeps this id instead of falling back to the title or class name.
     */
    public void enterPage(Activity activity, String pageId) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{activity, pageId}, argTypes, this, thunder, false, 2669)) {
                ThunderUtil.dropVoid(new Object[]{activity, pageId}, argTypes, this, thunder, false, 2669);
                return;
            }
        }
        startPageLoad(activity, pageId, false);
    }

    /**
     * Replaces any PageInfo already on the decor view, so ids from an earlier enter are dropped
     * and only page_id remains.
     */
    public void startPageLoad(Activity activity, String pageId, boolean enterPage) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class, String.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{activity, pageId, Boolean.valueOf(enterPage)}, argTypes, this, thunder, false, 2670)) {
                ThunderUtil.dropVoid(new Object[]{activity, pageId, Boolean.valueOf(enterPage)}, argTypes, this, thunder, false, 2670);
                return;
            }
        }
        // Null input is reported as an exception, not thrown, and nothing is stored.
        if (activity == null || pageId == null) {
            ExceptionReporter.report(new RuntimeException("请保证值不为空~"));
            return;
        }
        View target = activity.getWindow().getDecorView();
        PageInfo info = new PageInfo();
        info.putParam("page_id", pageId);
        target.setTag(R.id.tag_page_load_info_key, info);
        // With enterPage true the enter is recorded at once and the page is then marked invalid,
        // so later resume and pause callbacks of this activity skip it until
        // setPageValid(activity, true) is called.
        if (enterPage) {
            recordPageEnter(activity);
            target.setTag(R.id.tag_page_load_valid_key, false);
        }
    }

    /**
     * Stores the flag on the decor view, so it lasts as long as that view and is read by
     * isPageValid on every resume and pause.
     */
    public void setPageValid(Activity activity, boolean valid) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{activity, Boolean.valueOf(valid)}, argTypes, this, thunder, false, 2671)) {
                ThunderUtil.dropVoid(new Object[]{activity, Boolean.valueOf(valid)}, argTypes, this, thunder, false, 2671);
                return;
            }
        }
        if (activity == null) {
            ExceptionReporter.report(new RuntimeException("请保证值activity不为空~"));
            return;
        }
        View target = activity.getWindow().getDecorView();
        target.setTag(R.id.tag_page_load_valid_key, Boolean.valueOf(valid));
    }

    /**
     * Defaults to true, so pages are recorded unless something stored false.
     */
    public boolean isPageValid(Activity activity) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2672)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{activity}, argTypes, this, thunder, false, 2672)).booleanValue();
            }
        }
        // A null activity counts as valid here even though recording would then fail; the
        // lifecycle callbacks never pass null.
        if (activity == null) {
            return true;
        }
        View target = activity.getWindow().getDecorView();
        if (target.getTag(R.id.tag_page_load_valid_key) == null) {
            return true;
        }
        return ((Boolean) target.getTag(R.id.tag_page_load_valid_key)).booleanValue();
    }

    /**
     * The empty PageInfo returned for a null activity or a missing tag is not stored, so changes
     * to it are lost unless the caller sets it as the tag, as recordPageEnter does.
     */
    public PageInfo getPageInfo(Activity activity) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2673)) {
                return (PageInfo) ThunderUtil.drop(new Object[]{activity}, argTypes, this, thunder, false, 2673);
            }
        }
        if (activity == null) {
            return new PageInfo();
        }
        View target = activity.getWindow().getDecorView();
        if (target.getTag(R.id.tag_page_load_info_key) == null) {
            return new PageInfo();
        }
        return (PageInfo) target.getTag(R.id.tag_page_load_info_key);
    }

    /**
     * The view is passed as null, so the click-invalid tag is never set from this path.
     */
    public void trackEvent(TrackEvent event) {
        if (thunder != null) {
            Class[] argTypes = {TrackEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, argTypes, this, thunder, false, 2674)) {
                ThunderUtil.dropVoid(new Object[]{event}, argTypes, this, thunder, false, 2674);
                return;
            }
        }
        trackViewEvent(null, event);
    }

    /**
     * Copies the event before setText, so the shared TrackEvent is not changed by the value of one
     * call.
     */
    public void trackEventWithParam(TrackEvent event, String value) {
        if (thunder != null) {
            Class[] argTypes = {TrackEvent.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{event, value}, argTypes, this, thunder, false, 2675)) {
                ThunderUtil.dropVoid(new Object[]{event, value}, argTypes, this, thunder, false, 2675);
                return;
            }
        }
        // Example: one shared event tracked with "A" and then "B" sends two records with those
        // texts, and the shared event keeps its own text.
        trackViewEvent(null, event.copy().setText(value));
    }

    public void trackViewEventWithParam(View view, TrackEvent event, String value) {
        if (thunder != null) {
            Class[] argTypes = {View.class, TrackEvent.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{view, event, value}, argTypes, this, thunder, false, 2676)) {
                ThunderUtil.dropVoid(new Object[]{view, event, value}, argTypes, this, thunder, false, 2676);
                return;
            }
        }
        trackViewEvent(view, event.copy().setText(value));
    }

    /**
     * All tracking methods end here, so the debug toast, the product fix, the common params and
     * the second click record apply to every event.
     */
    public void trackViewEvent(View view, TrackEvent event) {
        if (thunder != null) {
            Class[] argTypes = {View.class, TrackEvent.class};
            if (ThunderUtil.canDrop(new Object[]{view, event}, argTypes, this, thunder, false, 2677)) {
                ThunderUtil.dropVoid(new Object[]{view, event}, argTypes, this, thunder, false, 2677);
                return;
            }
        }
        // Given the original event, not the copy made below, so the toast shows its params without
        // the common ones.
        showDebugToast(event);
        // Working on a copy leaves the caller's event unchanged by applyProductFix and the merges
        // below, so it can be tracked again.
        TrackEvent event2 = event.copy();
        applyProductFix(event2);
        LogHelper.log("trace", "" + event2.getParams());
        // A fresh map from each call, so removing keys from it has no effect on later events.
        Map<String, String> params = getStringParams();
        // Dropping the common key keeps the product the event already carries, for example one
        // added by applyProductFix, from being replaced by the default game name.
        if (event2.getParams().containsKey("product")) {
            params.remove("product");
        }
        // Unlike product, select_product is always the default game name and is added only when
        // that name is non-empty.
        if (!TextUtils.isEmpty(GameContext.getDefaultGameName())) {
            params.put("select_product", GameContext.getDefaultGameName());
        }
        Activity topActivity = ActivityLifecycleHandler.getInstance().getCurrentActivity();
        if (topActivity != null) {
            event2.putParam("current_page", topActivity.getClass().getName());
        }
        // Keeps a real_client_type set by the page, such as "h5" from recordPageEnter, instead of
        // the common "android".
        if (event2.getParams().containsKey("real_client_type")) {
            params.remove("real_client_type");
        }
        // The common params are merged into the copy itself, so the second record below carries
        // them as well.
        this.tracker.track(event2.putAllParams(params));
        // A ClickEvent with tid produces two records: the plain one above and a normalized one
        // with cid and log set to click.
        if ((event2 instanceof ClickEvent) && event2.getParams().containsKey("tid")) {
            normalizeClickLog(event2);
            this.tracker.track(event2);
            if (view != null) {
                // Marks the view after its normalized click was sent; the tag is set only on this
                // path.
                view.setTag(R.id.tree_click_event_lod_invalid, true);
            }
        }
    }

    /**
     * Reuses the stored PageInfo instead of a new one, so a page id from startPageLoad survives
     * the getPageName call below.
     */
    private void recordPageEnter(Activity activity) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2678)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, this, thunder, false, 2678);
                return;
            }
        }
        // Each enter gets a fresh page_session_id and records enter_time from
        // SystemClock.elapsedRealtime, which keeps counting in deep sleep and is not changed by
        // wall-clock adjustments.
        PageInfo info = getPageInfo(activity);
        info.putParam("page_session_id", UUID.randomUUID().toString());
        info.putParam("enter_time", String.valueOf(SystemClock.elapsedRealtime()));
        info.putParam("page_type", "1");
        // getPageName reads the existing page_id first, so an id set earlier is kept; otherwise
        // the title or class name is used.
        info.putParam("page_id", getPageName(activity));
        // A null previous activity gives a null name, and the referer key is then left out.
        String pageName = getPageName(getPreviousActivity(activity));
        if (!TextUtils.isEmpty(pageName)) {
            info.putParam("referer_page_id", pageName);
        }
        // For web pages the loaded URL is recorded and real_client_type becomes "h5", which
        // trackViewEvent keeps instead of "android".
        if (activity instanceof CustomWebActivity) {
            String url = ((CustomWebActivity) activity).getIntent().getStringExtra("key_param_url");
            if (!TextUtils.isEmpty(url)) {
                info.putParam("ct_url", url);
                info.putParam("real_client_type", "h5");
            }
        }
        View target = getDecorView(activity);
        // url_rt is left over from the previous leave of this page; removing it keeps the enter
        // record from carrying the old stay time.
        if (info.getParams().containsKey("url_rt")) {
            info.removeParam("url_rt");
        }
        // Stored before tracking, so recordPageLeave finds the same object with its enter_time.
        target.setTag(R.id.tag_page_load_info_key, info);
        getInstance().trackEvent(info);
    }

    /**
     * Example: with activities [A, B, C], C gives B and A gives null; with one activity, or one
     * not in the list, the result is null.
     */
    private Activity getPreviousActivity(Activity activity) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] argTypes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder2, false, 2679)) {
                return (Activity) ThunderUtil.drop(new Object[]{activity}, argTypes, this, thunder, false, 2679);
            }
        }
        // The reference comparison matches the same activity instance, not an equal one.
        if (this.activities.size() > 1) {
            for (int i = 0; i < this.activities.size(); i++) {
                if (activity == this.activities.get(i)) {
                    int j = i - 1;
                    if (j > -1) {
                        return this.activities.get(j);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Example: with no page_id and title "Orders", the name is "Orders"; with an empty title, or
     * one equal to the app label, it is the simple class name plus a fixed suffix.
     */
    public String getPageName(Activity activity) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2680)) {
                return (String) ThunderUtil.drop(new Object[]{activity}, argTypes, this, thunder, false, 2680);
            }
        }
        if (activity == null) {
            return null;
        }
        PageInfo pageInfo = getPageInfo(activity);
        String pageName = pageInfo.getParams().get("page_id");
        // TextUtils.isEmpty is true for both null and "", so a missing page_id falls back to the
        // title.
        if (TextUtils.isEmpty(pageName)) {
            pageName = activity.getTitle().toString();
            if (TextUtils.isEmpty(pageName) || pageName.equals(getAppLabel(activity))) {
                pageName = activity.getClass().getSimpleName() + "_未知页面";
            }
        }
        return pageName;
    }

    /**
     * Any exception while reading the label yields an empty string.
     */
    public String getAppLabel(Context context) {
        if (thunder != null) {
            Class[] argTypes = {Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, this, thunder, false, 2681)) {
                return (String) ThunderUtil.drop(new Object[]{context}, argTypes, this, thunder, false, 2681);
            }
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return (String) packageManager.getApplicationLabel(context.getApplicationInfo());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the same PageInfo object used for the enter, now with page_type "0" and url_rt instead
     * of enter_time.
     */
    private void recordPageLeave(Activity activity) {
        if (thunder != null) {
            Class[] argTypes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2682)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, this, thunder, false, 2682);
                return;
            }
        }
        // The activity must be non-null, since getTag is called on the decor view without a check.
        View target = getDecorView(activity);
        if (target.getTag(R.id.tag_page_load_info_key) != null) {
            PageInfo info = (PageInfo) target.getTag(R.id.tag_page_load_info_key);
            // page_type is "1" on enter and "0" on leave, so both records share the same
            // page_session_id and page_id.
            info.putParam("page_type", "0");
            try {
                // Example: enter_time "5000" and a current elapsedRealtime of 8200 give url_rt
                // "3200"; enter_time is then removed so it is not sent with the leave.
                if (info.getParams().containsKey("enter_time")) {
                    info.putParam("url_rt", String.valueOf(SystemClock.elapsedRealtime() - Long.parseLong(Objects.requireNonNull(info.getParams().get("enter_time")))));
                    info.removeParam("enter_time");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parse failure is only printed, and the leave is still sent without url_rt.
            getInstance().trackEvent(info);
        }
    }

    /**
     * Shows tracked events in a toast on test builds, so they can be checked on the device while
     * using the app.
     */
    private void showDebugToast(final TrackEvent event) {
        if (thunder != null) {
            Class[] argTypes = {TrackEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, argTypes, this, thunder, false, 2683)) {
                ThunderUtil.dropVoid(new Object[]{event}, argTypes, this, thunder, false, 2683);
                return;
            }
        }
        // Release builds and a disabled showTestTraceToast setting both suppress the toast.
        if (AppEnv.isRelease() || !AppConfigSetting.getInstance().showTestTraceToast.isEnabled()) {
            return;
        }
        Object type = event.getParams().get("log");
        // Only events whose log value is in ClickLogFilter.toastLogs are shown, so most events
        // never trigger a toast.
        if (ClickLogFilter.toastLogs.contains(type)) {
            // Posted to the main handler because trackViewEvent can run on any thread, and a Toast
            // must be shown from a thread with a looper.
            HandlerUtil.getMainHandler().post(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    Thunder thunder2 = thunder;
                    if (thunder2 != null) {
                        Class[] argTypes2 = null;
                        if (ThunderUtil.canDrop(new Object[0], argTypes2, this, thunder2, false, 2658)) {
                            ThunderUtil.dropVoid(new Object[0], argTypes2, this, thunder, false, 2658);
                            return;
                        }
                    }
                    Toast toast = Toast.makeText(CbgApp.getContext(), "新日志：" + event.getParams(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

    /**
     * Converts getAllParams to strings with String.valueOf, so null becomes "null" and Boolean
     * true becomes "true".
     */
    public Map<String, String> getStringParams() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2684)) {
                return (Map) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2684);
            }
        }
        Map<String, Object> map = getAllParams();
        Map<String, String> stringMap = new HashMap<>();
        for (Map.Entry<String, Object> param : map.entrySet()) {
            // A fresh HashMap each call, so callers such as trackViewEvent may remove keys without
            // affecting later events.
            stringMap.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return stringMap;
    }

    public Tracker getTracker() {
        return this.tracker;
    }

    /**
     * time comes first, then base and then user params; putAll replaces an earlier value when a
     * later map has the same key.
     */
    public Map<String, Object> getAllParams() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2685)) {
                return (Map) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2685);
            }
        }
        // Reads tracker.currentTimestamp, so it needs the tracker built by initTracker.
        Map<String, Object> values = new HashMap<>();
        values.put("time", this.tracker.currentTimestamp());
        values.putAll(getBaseParams());
        values.putAll(getUserParams());
        return values;
    }

    /**
     * Contains is_user_login, urs and, for the xyq game, the role fields from getRoleParams.
     */
    public Map<String, Object> getUserParams() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2686)) {
                return (Map) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2686);
            }
        }
        Map<String, Object> values = new HashMap<>();
        AccountManager manager = AccountManager.getInstance();
        String account = manager.getAccountName();
        // is_user_login follows isFakeRoleCurrent, not whether an account name exists.
        if (manager.isFakeRoleCurrent()) {
            values.put("is_user_login", true);
        } else {
            values.put("is_user_login", false);
        }
        // An empty account name sends urs as an empty string; otherwise the raw account is sent,
        // not the name that was checked.
        if (TextUtils.isEmpty(account)) {
            values.put("urs", "");
        } else {
            values.put("urs", manager.getRawAccount());
        }
        values.putAll(getRoleParams());
        return values;
    }

    /**
     * Role fields are added only when a default game exists and isXyqGame is true; otherwise an
     * empty map is returned.
     */
    public Map<String, Object> getRoleParams() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2687)) {
                return (Map) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2687);
            }
        }
        Map<String, Object> values = new HashMap<>();
        // Checking getDefault for null first keeps isXyqGame from being called on null.
        if (GameContext.getDefault() != null && GameContext.getDefault().isXyqGame()) {
            putRoleInfo(values);
        }
        return values;
    }

    /**
     * Fills values in place; it adds nothing when there is no current login role.
     */
    private void putRoleInfo(Map<String, Object> values) {
        if (thunder != null) {
            Class[] argTypes = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{values}, argTypes, this, thunder, false, 2688)) {
                ThunderUtil.dropVoid(new Object[]{values}, argTypes, this, thunder, false, 2688);
                return;
            }
        }
        // The map may be left partly filled: an exception in one put stops the later ones, but the
        // earlier entries stay.
        LoginRole loginRole = AccountManager.getInstance().getCurrentLoginRole();
        if (loginRole != null) {
            // serversn is built by string concatenation from the role's own server.
            try {
                String serverSn = "" + loginRole.server.game_serverid;
                int serverId = loginRole.server.serverid;
                if (serverSn == null) {
                    Server server = GameContext.getDefault().getOrderHelper().getServerById(serverId);
                    if (server != null) {
                        serverSn = "" + server.game_serverid;
                    }
                }
                // serversn goes in as a string, serverid as an Integer; getStringParams later
                // turns both into text.
                values.put("serversn", serverSn);
                values.put("serverid", Integer.valueOf(loginRole.server.serverid));
                values.put("roleid", loginRole.role.roleid);
                values.put("grade", loginRole.role.grade);
                values.put("icon", loginRole.role.icon);
                values.put("nickname", loginRole.role.nickname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilt on every call, so session_id, app_use_time and account-independent fields are
     * current for each event.
     */
    public Map<String, Object> getBaseParams() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2689)) {
                return (Map) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 2689);
            }
        }
        Map<String, Object> values = new HashMap<>();
        values.put("product", GameContext.getDefaultGameName());
        values.put("version", this.versionName);
        values.put("version_code", this.versionCode);
        values.put("old_version_code", AppVersionHelper.INSTANCE.getCurrentVersionCode());
        values.put("old_version", AppVersionHelper.INSTANCE.getCurrentVersionName());
        values.put("fingerprint", this.fingerprint);
        values.put("client_type", "android");
        values.put("real_client_type", "android");
        values.put("app_type", AppType.getInstance().getChannelName());
        values.put("os_version", String.valueOf(SystemInfo.getOsVersion()));
        values.put("model", SystemInfo.getModel());
        values.put("brand", CbgUtil.getBrand());
        values.put("session_id", this.sessionId);
        values.put("process_id", CbgApp.sProcessId);
        values.put("launch_id", CbgApp.sLaunchId);
        values.put("app_use_time", CbgApp.getAppAliveSeconds());
        // Sent only after setExternalOrigin has stored a non-empty value.
        if (!TextUtils.isEmpty(this.externalOrigin)) {
            values.put("external_origin", this.externalOrigin);
        }
        // The imei field is sent only when the app type is cbg.
        if (AppType.getInstance().isCbg()) {
            values.put("imei", CbgUtil.getImei(this.context));
        }
        values.put("static_version", StaticFileManager.getInstance().getLastVersion());
        values.put("channel", CbgApp.getChannel());
        values.put("origin_channel", AppConfigSetting.getInstance().originChannel.get());
        if (AppType.getInstance().isChannel()) {
            values.put("game_channel", AppType.getInstance().getChannel());
        }
        // patch_version is added as a string only when the version is positive, so 0 leaves the
        // key out.
        if (Kylin.get().getPatchVersion() > 0) {
            values.put("patch_version", "" + Kylin.get().getPatchVersion());
        }
        return values;
    }

    /**
     * Stored until changed; getBaseParams adds it to every later event while it is non-empty.
     */
    public void setExternalOrigin(String externalOrigin) {
        this.externalOrigin = externalOrigin;
    }

    public String getExternalOrigin() {
        return this.externalOrigin;
    }

    /**
     * Debounced: repeated calls within 2000 ms cancel the pending run, so refreshSession runs
     * once, 2000 ms after the last call.
     */
    public void scheduleSessionRefresh() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2690)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 2690);
                return;
            }
        }
        // Removal works because refreshTask is one shared instance.
        HandlerUtil.getMainHandler().removeCallbacks(this.refreshTask);
        HandlerUtil.getMainHandler().postDelayed(this.refreshTask, 2000L);
    }

    /**
     * The stack trace text is sent as an app_exception error event.
     */
    public void logException(Throwable e) {
        if (thunder != null) {
            Class[] argTypes = {Throwable.class};
            if (ThunderUtil.canDrop(new Object[]{e}, argTypes, this, thunder, false, 2691)) {
                ThunderUtil.dropVoid(new Object[]{e}, argTypes, this, thunder, false, 2691);
                return;
            }
        }
        String msg = CbgUtil.getStackTraceText(e);
        // logEvent already schedules a flush, so this path calls scheduleFlush twice.
        logEvent("app_exception", msg);
        flushTracker();
    }

    /**
     * Wraps the message in an ErrorEvent and asks the tracker to flush, so errors are scheduled
     * for sending at once instead of waiting.
     */
    public void logEvent(String type, String msg) {
        if (thunder != null) {
            Class[] argTypes = {String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{type, msg}, argTypes, this, thunder, false, 2692)) {
                ThunderUtil.dropVoid(new Object[]{type, msg}, argTypes, this, thunder, false, 2692);
                return;
            }
        }
        trackEvent(new ErrorEvent(type, msg));
        flushTracker();
    }

    /**
     * The extra params are merged into the ErrorEvent before it goes through trackEvent, where the
     * common params are added.
     */
    public void logEventWithParams(String type, String msg, Map<String, String> params) {
        if (thunder != null) {
            Class[] argTypes = {String.class, String.class, Map.class};
            if (ThunderUtil.canDrop(new Object[]{type, msg, params}, argTypes, this, thunder, false, 2693)) {
                ThunderUtil.dropVoid(new Object[]{type, msg, params}, argTypes, this, thunder, false, 2693);
                return;
            }
        }
        trackEvent(new ErrorEvent(type, msg).putAllParams(params));
        flushTracker();
    }

    /**
     * Uses the fixed type static_file_error and schedules a flush like logEvent.
     */
    public void logStaticFileError(String msg) {
        if (thunder != null) {
            Class[] argTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{msg}, argTypes, this, thunder, false, 2694)) {
                ThunderUtil.dropVoid(new Object[]{msg}, argTypes, this, thunder, false, 2694);
                return;
            }
        }
        trackEvent(new ErrorEvent("static_file_error", msg));
        flushTracker();
    }

    /**
     * The value can change after refreshSession, so each event reads it at tracking time through
     * getBaseParams.
     */
    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Delegates to the tracker's scheduleFlush; NoOpPageTracker overrides it because its tracker
     * is null.
     */
    public void flushTracker() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 2695)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 2695);
                return;
            }
        }
        this.tracker.scheduleFlush();
    }

    /**
     * Passes the flag to the tracker's debug mode; initTracker calls it with true.
     */
    public void setLogEnabled(boolean enable) {
        if (thunder != null) {
            Class[] argTypes = {Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{Boolean.valueOf(enable)}, argTypes, this, thunder, false, 2696)) {
                ThunderUtil.dropVoid(new Object[]{Boolean.valueOf(enable)}, argTypes, this, thunder, false, 2696);
                return;
            }
        }
        this.tracker.setDebug(enable);
    }

    /**
     * Sends the message with the fixed type default_exception through logEvent, which also
     * schedules a flush.
     */
    public void logDefaultException(String msg) {
        if (thunder != null) {
            Class[] argTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{msg}, argTypes, this, thunder, false, 2697)) {
                ThunderUtil.dropVoid(new Object[]{msg}, argTypes, this, thunder, false, 2697);
                return;
            }
        }
        logEvent("default_exception", msg);
    }

    /**
     * Delegates to ExposureUtil, which initTracker set up through ExposureUtil.INSTANCE.init.
     */
    public static TrackEvent createAdvertiseEvent(Advertise advertise) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] argTypes = {Advertise.class};
            if (ThunderUtil.canDrop(new Object[]{advertise}, argTypes, null, thunder2, true, 2698)) {
                return (TrackEvent) ThunderUtil.drop(new Object[]{advertise}, argTypes, null, thunder, true, 2698);
            }
        }
        return ExposureUtil.INSTANCE.createAdExposureAction(advertise);
    }

    /**
     * Fills in product for click events that lack one, taking it from the product factory of the
     * activity on top.
     */
    public static void applyProductFix(TrackEvent event) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] argTypes = {TrackEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, argTypes, null, thunder2, true, 2699)) {
                ThunderUtil.dropVoid(new Object[]{event}, argTypes, null, thunder, true, 2699);
                return;
            }
        }
        // Events that are not mutable are left as they are.
        if (!event.isMutable()) {
            return;
        }
        // 检查点击原子化事件
        if ("click_event".equals(event.log) && !event.getParams().containsKey("product")) {
            // The current activity can be null or of another type, and then no product is added.
            Activity activity = ActivityLifecycleHandler.getInstance().getCurrentActivity();
            if (activity != null && (activity instanceof CbgBaseActivity)) {
                CbgBaseActivity cbg = (CbgBaseActivity) activity;
                // An activity without a product factory leaves product unset, and trackViewEvent
                // then merges the default game name.
                if (cbg.getProductFactory() != null) {
                    event.putParam("product", cbg.getProductFactory().getProductName());
                    LogHelper.log("suntest", "fix product:" + cbg.getProductFactory().getProductName());
                }
            }
        }
    }
}
