/*
 * Sets up the application process at launch. onCreate stores the context and process id, decides
 * whether this is the main process, and then does either a slim setup for other processes or the
 * main-process startup. Main-process startup has two parts. One part always runs: base context,
 * logging, static files, dialogs, WebView debugging and skin. The other,
 * handleDeviceIdEnabledCallback, wires tracking, crash reporting, config sync, routing, Flutter
 * and more, and onCreate runs it only once the agreement flag is set. Static fields hold the
 * context, channel, launch id and start time for callers anywhere in the app.
 */
package com.netease.cbg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.netease.cbg.clicktrack.RequestReport;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.AppUsageTracker;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.common.CCLiveManager;
import com.netease.cbg.common.CbgBaseExtra;
import com.netease.cbg.common.CbgGreyHelper;
import com.netease.cbg.common.CookieMigrateManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.KylinPatchManager;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.StartupInitializer;
import com.netease.cbg.condition.Condition;
import com.netease.cbg.config.AppConfigManager;
import com.netease.cbg.config.ConfigSync;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.dialog.CachedDialogBuilder;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.fastflutter.EngineBinding;
import com.netease.cbg.fastflutter.FastFlutterManager;
import com.netease.cbg.flutter_hydra.YhpModule;
import com.netease.cbg.flutter_hydra.router.YhpRouter;
import com.netease.cbg.helper.AppVersionHelper;
import com.netease.cbg.helper.DebugSwitch;
import com.netease.cbg.helper.QPMHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.monitor.PageLoadCallback;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbg.router.CbgAdvertiseRouterHandler;
import com.netease.cbg.router.CbgBrowseRouterHandler;
import com.netease.cbg.router.CbgCommonRouterHandler;
import com.netease.cbg.router.StartActivityRouterHandler;
import com.netease.cbg.router.CbgModelRouterHandler;
import com.netease.cbg.router.CbgParamRouterHandler;
import com.netease.cbg.router.FlutterCrashRouterHandler;
import com.netease.cbg.router.FlutterRouteAwareRouterHandler;
import com.netease.cbg.router.FlutterRouterHandler;
import com.netease.cbg.router.GameCenterRouterHandler;
import com.netease.cbg.router.handler.CbgNetworkHandler;
import com.netease.cbg.router.handler.CbgSystemHandlers;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.tracker.Tracker;
import com.netease.cbg.tracker.action.ErrorEvent;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.urssdk.AlertHelper;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbg.utilbox.BoxProvider;
import com.netease.cbg.web.WebHookUtil;
import com.netease.cbg.yhp.CbgYhpHelper;
import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.callback.EventTrackCallback;
import com.netease.cbgbase.callback.VersionChangeCallback;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.filesynchronizer.FileSynchronizer;
import com.netease.cbgbase.net.HttpDns;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.net.monitor.RequestMonitor;
import com.netease.cbgbase.net.monitor.RequestResourceType;
import com.netease.cbgbase.router.RouterInitializer;
import com.netease.cbgbase.router.handler.LogRouterHandler;
import com.netease.cbgbase.router.handler.NetworkRouterHandler;
import com.netease.cbgbase.router.handler.SystemRouterHandler;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.AppInfo;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.StorageUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xrouter.XRouter;
import com.netease.xyqcbg.AppHolder;

import io.flutter.embedding.engine.FlutterEngineGroup;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Process-wide singleton state lives in static fields, so code outside this class reads the
 * context, channel and alive time through static getters rather than through an instance.
 */
public class CbgApp extends MultiDexApplication {
    public static final String TAG = "CbgApp";
    /**
     * Checked at the top of most methods; while null, every method simply runs its own body.
     */
    public static Thunder thunder;
    public static String sProcessId;
    public static boolean sIsMainProcess;
    public static CbgApp sApp;
    @SuppressLint({"StaticFieldLeak"})
    private static Context appContext;
    /**
     * A fresh random UUID is drawn each time the class is loaded, so each process start gets its
     * own launch id.
     */
    public static String sLaunchId = UUID.randomUUID().toString();
    /**
     * Starts empty and is filled asynchronously by loadChannel or lazily by getChannel; both read
     * it as "not known yet" while empty.
     */
    private static String channel = "";
    private static boolean app5SamplingHit = true;
    /**
     * Captured when the class is initialized, before onCreate runs, so the alive-time getters
     * count from class loading in this process.
     */
    private static long appStartElapsedRealtime = SystemClock.elapsedRealtime();

    @Override
    @SuppressLint({"CatchBlockNoDeal"})
    public void onCreate() {
        // When thunder is non-null and ThunderUtil.canDrop accepts this call's arguments and
        // number, ThunderUtil.dropVoid runs instead and the rest of the body is skipped. The same
        // guard, with its own number, opens most methods below, including those of the anonymous
        // listeners.
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4675)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4675);
                return;
            }
        }

        // The framework's onCreate runs first; the static context and app fields are assigned only
        // after it.
        super.onCreate();

        appContext = this;
        sApp = this;
        sProcessId = String.valueOf(Process.myPid());
        // Must run before the branch below and before initCbgBase, which reads sIsMainProcess to
        // decide whether to apply main-process settings.
        sIsMainProcess = this.checkMainProcess();

        Tracker.debug = DebugSwitch.isDebug();

        // Secondary processes get only base context, logging and crash reporting, and skip all UI,
        // routing and tracking setup.
        if (!sIsMainProcess) {
            this.initSubProcess();
            return;
        }

        // KylinPatchManager is set up before anything else in the main process, ahead of the base
        // context and logging.
        KylinPatchManager.init2(this);

        this.initCbgBase();

        this.initLogHelper();

        // The config source is attached before init4 so that the static file manager has its
        // config when it initializes.
        StaticFileManager.getInstance().setConfig(AppConfigManager.getInstance());
        StaticFileManager.getInstance().init4();
        this.initDialogs();
        this.enableWebDebugging();
        this.initSkin();
        // The heavier setup waits for this persisted flag. If it is false at launch, none of
        // handleDeviceIdEnabledCallback's work happens here; since that method is public, it can
        // be run later instead.
        if (AppConfigSetting.getInstance().isAgreementUrlChecked.get()) {
            this.handleDeviceIdEnabledCallback();
        }
    }

    /**
     * Sets up the base context, logging and crash reporting for a process that is not the main
     * one. initCbgBase sees sIsMainProcess as false here, so it only calls AppContext.init.
     */
    private void initSubProcess() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4676)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4676);
                return;
            }
        }

        this.initCbgBase();
        this.initLogHelper();

        // Any Throwable from crash reporter setup is swallowed, so a failure there cannot stop the
        // secondary process from starting.
        try {
            CrashReporter.initCrashHunter(this);
        } catch (Throwable ignored) {
        }

    }

    /**
     * Registers a global listener that turns request events into tracking events and request
     * errors into logged events.
     */
    private void registerRequestMonitor() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4677)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4677);
                return;
            }
        }

        RequestMonitor.setListener(new RequestMonitor.Listener() {
            public static Thunder thunder;

            @Override
            public void onRequest(@NonNull Map<String, String> params) {
                if (thunder != null) {
                    Class[] argClasses = new Class[]{Map.class};
                    if (ThunderUtil.canDrop(new Object[]{params}, argClasses, this, thunder, false, 4665)) {
                        ThunderUtil.dropVoid(new Object[]{params}, argClasses, this, thunder, false, 4665);
                        return;
                    }
                }

                // A request is reported if its resource_type is the API type. Otherwise it is
                // reported if there is no default game context, and failing that, only if the grey
                // check for "other_http_log_sampling" hits for that context. For example, an image
                // request with a context present is tracked only when sampled.
                GameContext gameContext = GameContext.getDefault();
                String resourceType = params.get("resource_type");
                // API requests are always reported, other requests only when sampled
                if (RequestResourceType.API.type.equals(resourceType) || gameContext == null || CbgGreyHelper.isHit("other_http_log_sampling", gameContext)) {
                    RequestReport report = new RequestReport();
                    report.setParams(params);
                    PageTracker.getInstance().trackEvent(report);
                }

            }

            // Errors are not sampled: every info string is logged under "app_request_error".
            @Override
            public void onError(@NonNull String info) {
                if (thunder != null) {
                    Class[] argClasses = new Class[]{String.class};
                    if (ThunderUtil.canDrop(new Object[]{info}, argClasses, this, thunder, false, 4666)) {
                        ThunderUtil.dropVoid(new Object[]{info}, argClasses, this, thunder, false, 4666);
                        return;
                    }
                }

                PageTracker.getInstance().logEvent("app_request_error", info);
            }
        });
    }

    /**
     * FileSynchronizer is initialized before ConfigSync starts, so the sync has the synchronizer
     * ready when it begins.
     */
    private void initFileSynchronizer() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4678)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4678);
                return;
            }
        }

        FileSynchronizer.init(this);
        ConfigSync.INSTANCE.startSync();
    }

    /**
     * Creates the shared FlutterEngineGroup that EngineBinding exposes to the rest of the app.
     */
    private void initFlutterEngineGroup() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4679)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4679);
                return;
            }
        }

        // On any Throwable only a log line is written, and EngineBinding.engines keeps whatever
        // value it had before, so later users must cope with it being unset.
        try {
            EngineBinding.engines = new FlutterEngineGroup(this);
        } catch (Throwable e) {
            LogHelper.log("initFlutterEngineGroup", "init fail");
        }

    }

    /**
     * Main-process flags, HTTP debug mode and the event-track callback are set before
     * AppContext.init, so they are in place when the base context initializes. Other processes get
     * only the init call.
     */
    private void initCbgBase() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4680)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4680);
                return;
            }
        }

        if (sIsMainProcess) {
            AppContext.setMainProcess(true);
            AppContext.setStrictMode(false);
            AppContext.setHttpDebug(AppConfigSetting.getInstance().isHttpDebugMode());
            this.initTrackerCallback();
        }

        AppContext.init(this);
    }

    /**
     * Sends LogHelper output to DebugSwitch.instance.onLog. It is called from
     * handleDeviceIdEnabledCallback, so the callback exists only after the agreement step.
     */
    private void initLogCallback() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4681)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4681);
                return;
            }
        }

        LogHelper.getInstance().setLogCallback(DebugSwitch.instance::onLog);
    }

    /**
     * Two separate switches are set. The static sDebug follows whether this is a dev build, and
     * the instance debug flag follows the runtime DebugSwitch.
     */
    private void initLogHelper() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4682)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4682);
                return;
            }
        }

        LogHelper.sDebug = BuildTypeHelper.isDevBuild();
        LogHelper.getInstance().setDebug(DebugSwitch.isDebug());
    }

    private void initExceptionHandler() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4683)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4683);
                return;
            }
        }

        ExceptionReporter.init();
    }

    /**
     * The bulk of main-process startup, run in a fixed order. Logging and crash reporting come
     * first, then config sync, channel, storage and exception handling, then network and payment,
     * routing, Flutter, request monitoring and upgrade URLs. Because initRouter comes after
     * initXRouter and initFlutterEngineGroup, RouterInitializer runs once the XRouter handlers and
     * engine group are set up.
     */
    public void handleDeviceIdEnabledCallback() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4684)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4684);
                return;
            }
        }

        this.initLogCallback();
        BoxProvider.context = this;
        // The version-change callback is set here, after AppContext.init has already run in
        // initCbgBase; on a version change it forwards both codes to AppVersionHelper.onUpgrade.
        AppContext.setVersionChangeCallback((VersionChangeCallback) (oldVersionCode, newVersionCode) -> this.onAppVersionChanged(oldVersionCode, newVersionCode));
        CrashReporter.initCrashHunter(this);
        this.initFileSynchronizer();
        WebHookUtil.INSTANCE.initWebHooks();
        this.initChannelAsync();
        CbgBaseExtra.INSTANCE.init(this);
        AppUsageTracker.registerLifecycle(this);
        // The base directory is external storage, then "netease", then the default flavor. For
        // example, with flavor xyz it is <external>/netease/xyz, and it is stored as an absolute
        // path for StorageUtil.
        File base = new File(Environment.getExternalStorageDirectory(), "netease" + File.separator + AppType.getDefaultFlavor());
        StorageUtil.setBaseDir(base.getAbsolutePath());
        this.initExceptionHandler();
        this.initCondition();
        this.initNetworkCallback();
        PayLauncher.updateSdkUrl();
        StartupInitializer.INSTANCE.init(this);
        new AppHolder().init(this);
        this.initXRouter();
        // Before the engine group and router set-up, this may initialize the live module,
        // depending on how recently it was last entered.
        this.runDailyTaskIfDue();
        this.initHelper();
        CookieMigrateManager.getInstance().migrate(this);
        // The Flutter engine group is created before initRouter, which sets up device data and the
        // router initializer after it.
        this.initFlutterEngineGroup();
        this.registerRequestMonitor();
        this.initRouter();
        AppVersionHelper appVersionHelper = AppVersionHelper.INSTANCE;
        appVersionHelper.appendUpgradeUrl();
        PageLoadCallback.Companion.init(this);
    }

    /**
     * Called through the version-change lambda with the previous and current version codes, and
     * hands both to AppVersionHelper.onUpgrade.
     */
    private void onAppVersionChanged(int oldVersionCode, int newVersionCode) {
        if (thunder != null) {
            Class[] argClasses = new Class[]{int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(oldVersionCode), new Integer(newVersionCode)}, argClasses, this, thunder, false, 4706)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(oldVersionCode), new Integer(newVersionCode)}, argClasses, this, thunder, false, 4706);
                return;
            }
        }

        AppVersionHelper.onUpgrade(this, oldVersionCode, newVersionCode);
    }

    /**
     * Device data for the yhp helper is set up before RouterInitializer.init, so the initializer
     * can rely on it.
     */
    private void initRouter() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4685)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4685);
                return;
            }
        }

        CbgYhpHelper.INSTANCE.setupDeviceData(this);
        RouterInitializer.INSTANCE.init(this);
    }

    /**
     * Whole seconds since class load, truncated by integer division; for example 2,999 ms elapsed
     * gives 2.
     */
    public static long getAppAliveSeconds() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, (Object)null, thunder, true, 4686)) {
                return ((Long)ThunderUtil.drop(new Object[0], (Class[])null, (Object)null, thunder, true, 4686)).longValue();
            }
        }

        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not affect
        // the result.
        return (SystemClock.elapsedRealtime() - appStartElapsedRealtime) / 1000L;
    }

    /** How long the app has run, in milliseconds (getAppAliveSeconds' count, unrounded). */
    public static long getAppAliveMilliseconds() {
        return SystemClock.elapsedRealtime() - appStartElapsedRealtime;
    }

    /**
     * Decides main versus secondary process by comparing this process's name with the
     * application's configured process name.
     */
    @SuppressLint({"CatchBlockNoDeal"})
    private boolean checkMainProcess() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4687)) {
                return (Boolean)ThunderUtil.drop(new Object[0], (Class[])null, this, thunder, false, 4687);
            }
        }

        // Before the agreement is accepted the running processes are not queried
        if (!AppConfigSetting.getInstance().isAgreementUrlChecked.get()) {
            return true;
        }

        // Only the entry whose pid equals this process's pid is examined. A NameNotFoundException
        // while reading the application info is ignored, so that entry just fails to match.
        ActivityManager am = (ActivityManager)this.getSystemService("activity");
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                try {
                    if (info.processName.equals(this.getPackageManager().getApplicationInfo(this.getPackageName(), 0).processName)) {
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }

        // Reached when no running-process entry matched this pid with the application's process
        // name.
        return false;
    }

    /**
     * Initializes the skin loader with the application context. It is the last always-run step in
     * onCreate, before the agreement-gated setup.
     */
    private void initSkin() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4688)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4688);
                return;
            }
        }

        CbgSkinUtil.instance.initSkinLoader(this);
    }

    /**
     * A new QPMHelper is created for each call to initialize QPM with this application.
     */
    private void initHelper() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4690)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4690);
                return;
            }
        }

        (new QPMHelper()).initQpm(this);
    }

    /**
     * Initializes CC live only if the last recorded live entry is within a day of now, in either
     * direction.
     */
    private void runDailyTaskIfDue() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4691)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4691);
                return;
            }
        }

        // The absolute difference means a stored time up to a day in the future also passes. For
        // example, an entry 2 hours ago gives 7,200,000 ms, which is below 86,400,000, so initCC
        // runs; 25 hours ago gives 90,000,000 and it is skipped.
        long diff = Math.abs(AppConfigSetting.getInstance().lastEnterCcLive.get() - System.currentTimeMillis());
        if (diff < 86400000L) {
            // Any Exception from initCC is only printed, so startup continues without it.
            try {
                CCLiveManager.INSTANCE.initCC();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * WebView remote debugging is switched on only for non-production builds and otherwise left at
     * its default.
     */
    private void enableWebDebugging() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4692)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4692);
                return;
            }
        }

        if (BuildTypeHelper.isNonProdBuild()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }

    /**
     * Routes base-library tracking events to trackBaseLog; initCbgBase calls this only in the main
     * process.
     */
    private void initTrackerCallback() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4693)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4693);
                return;
            }
        }

        AppContext.setEventTrackCallback((EventTrackCallback) (eventName, params) -> trackBaseLog(eventName, params));
    }

    /**
     * Wraps a base-library event in a TrackEvent with category "cbg_base_log", copies all params
     * in and tracks it. Any Exception is reported through ExceptionReporter instead of being
     * thrown back into the base library.
     */
    private static void trackBaseLog(String eventName, Map params) {
        if (thunder != null) {
            Class[] argClasses = new Class[]{String.class, Map.class};
            if (ThunderUtil.canDrop(new Object[]{eventName, params}, argClasses, (Object)null, thunder, true, 4705)) {
                ThunderUtil.dropVoid(new Object[]{eventName, params}, argClasses, (Object)null, thunder, true, 4705);
                return;
            }
        }

        try {
            TrackEvent event = new TrackEvent(eventName, "cbg_base_log", true);
            event.putAllParams(params);
            PageTracker.getInstance().trackEvent(event);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * Condition reports its failures as non-fatal exceptions through
     * ExceptionReporter.reportNonFatal.
     */
    private void initCondition() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4694)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4694);
                return;
            }
        }

        Condition.init(ExceptionReporter::reportNonFatal);
    }

    /**
     * Reading the channel happens on a background thread, so channel may still be empty while the
     * rest of startup runs; getChannel covers that window.
     */
    private void initChannelAsync() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4695)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4695);
                return;
            }
        }

        BackgroundExecutor.getInstance().execute(() -> {
            this.loadChannel();
        });
    }

    /**
     * Reads the packaged channel. It keeps the channel on success, logs an empty result in beta
     * and prod builds, and records the first channel seen as the origin channel.
     */
    private void loadChannel() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4704)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4704);
                return;
            }
        }

        String result = null;

        // An exception from the channel reader is printed and logged under "channel_error" with
        // its text; result stays null and is handled as empty below.
        try {
            result = com.leon.channel.helper.ChannelReaderUtil.getChannel(this);
        } catch (Exception e) {
            e.printStackTrace();
            PageTracker.getInstance().logEvent("channel_error", e.toString());
        }

        // On an empty result, channel keeps its previous value. Only beta and prod builds log
        // "empty_channel"; other builds stay silent.
        if (!TextUtils.isEmpty(result)) {
            channel = result;
        } else if (BuildTypeHelper.isBetaBuild() || BuildTypeHelper.isProdBuild()) {
            PageTracker.getInstance().logEvent("channel_error", "empty_channel");
        }

        // The origin channel is written only once, the first time it is unset, and is also put
        // into the router's common params as app_origin_channel.
        if (AppConfigSetting.getInstance().originChannel.isNotSet()) {
            AppConfigSetting.getInstance().originChannel.set(channel);
            SystemRouterHandler.INSTANCE.getCommonParams().put("app_origin_channel", channel);
        }

        LogHelper.log("CbgApp", "channel--> " + channel);
    }

    /**
     * Returns the cached channel if known. Otherwise, for channel-type apps, it reads and caches
     * the APP_CHANNEL meta-data, and in every other case it returns the fixed fallback.
     */
    public static String getChannel() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, (Object)null, thunder, true, 4696)) {
                return (String)ThunderUtil.drop(new Object[0], (Class[])null, (Object)null, thunder, true, 4696);
            }
        }

        if (TextUtils.isEmpty(channel)) {
            if (AppType.getInstance().isChannel()) {
                try {
                    // The flag 128 is PackageManager.GET_META_DATA, needed so that metaData is
                    // filled in on the returned info.
                    PackageItemInfo info = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), 128);
                    channel = info.metaData.getString("APP_CHANNEL");
                    return channel;
                } catch (PackageManager.NameNotFoundException e) {
                    ExceptionReporter.report(e);
                    // If the package cannot be found, the error is reported and the fallback is
                    // returned without caching, so the next call tries again.
                    return "offical";
                }
            } else {
                // Apps that are not of channel type always get the fallback here, and nothing is
                // cached.
                return "offical";
            }
        } else {
            return channel;
        }
    }

    /**
     * Returns the static sampling flag, which starts as true.
     */
    public static boolean isIsApp5SamplingHit() {
        return app5SamplingHit;
    }

    /**
     * Sets up XRouter and the yhp module, registers route handlers, adds the network and system
     * sub-handlers, starts the Flutter helpers and registers two log listeners keyed "default" and
     * "cbg".
     */
    private void initXRouter() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4697)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4697);
                return;
            }
        }

        XRouter.INSTANCE.init(this);
        // The yhp module is given the stored test-server flag at init time; a later change to the
        // flag does not reach it through this call.
        YhpModule.INSTANCE.init(this, GlobalManualConfig.getInstance().testServerFlag.get());
        // Debug mode on the router is enabled for every build that is not an online build.
        if (!BuildTypeHelper.isOnlineBuild()) {
            XRouter.INSTANCE.enableDebug();
        }

        // Eleven handlers are added in this order; CbgParamRouterHandler is registered before its
        // setupParams call below.
        XRouter.INSTANCE.addHandler(CbgAdvertiseRouterHandler.INSTANCE);
        XRouter.INSTANCE.addHandler(YhpRouter.INSTANCE);
        XRouter.INSTANCE.addHandler(FlutterRouterHandler.INSTANCE);
        XRouter.INSTANCE.addHandler(CbgBrowseRouterHandler.INSTANCE);
        XRouter.INSTANCE.addHandler(FlutterCrashRouterHandler.INSTANCE);
        XRouter.INSTANCE.addHandler(FlutterRouteAwareRouterHandler.INSTANCE);
        XRouter.INSTANCE.addHandler(CbgCommonRouterHandler.INSTANCE);
        XRouter.INSTANCE.addHandler(CbgParamRouterHandler.INSTANCE);
        XRouter.INSTANCE.addHandler(CbgModelRouterHandler.INSTANCE);
        XRouter.INSTANCE.addHandler(StartActivityRouterHandler.INSTANCE);
        XRouter.INSTANCE.addHandler(GameCenterRouterHandler.INSTANCE);
        CbgParamRouterHandler.INSTANCE.setupParams();
        NetworkRouterHandler.INSTANCE.addHandler(CbgNetworkHandler.INSTANCE);
        SystemRouterHandler.INSTANCE.addHandler(CbgSystemHandlers.primaryHandler());
        SystemRouterHandler.INSTANCE.addHandler(CbgSystemHandlers.extraHandler());
        CbgYhpHelper.INSTANCE.init(this);
        FastFlutterManager.INSTANCE.init(getContext());
        // The "default" listener treats each call as a missing log table. It builds a message
        // naming params' "log" value, shows it as a toast outside online builds, and always
        // reports it to CrashReporter as a Throwable.
        LogRouterHandler.INSTANCE.register("default", new LogRouterHandler.LogListener() {
            public static Thunder thunder;

            @Override
            public void onLog(Map<String, String> params) {
                if (thunder != null) {
                    Class[] argClasses = new Class[]{Map.class};
                    if (ThunderUtil.canDrop(new Object[]{params}, argClasses, this, thunder, false, 4669)) {
                        ThunderUtil.dropVoid(new Object[]{params}, argClasses, this, thunder, false, 4669);
                        return;
                    }
                }

                // A missing "log" key formats as the text null inside the message.
                String errorMsg = String.format("日志表%s丢失~", params.get("log"));
                if (!BuildTypeHelper.isOnlineBuild()) {
                    ToastUtils.showToast(CbgApp.getContext(), errorMsg);
                }

                CrashReporter.reportThrowable(new Throwable(errorMsg));
            }
        });
        // The "cbg" listener tracks an event named by params' "log" value, carrying all params.
        // Without a name it only writes a warning that the table name is missing.
        LogRouterHandler.INSTANCE.register("cbg", new LogRouterHandler.LogListener() {
            public static Thunder thunder;

            @Override
            public void onLog(Map<String, String> params) {
                if (thunder != null) {
                    Class[] argClasses = new Class[]{Map.class};
                    if (ThunderUtil.canDrop(new Object[]{params}, argClasses, this, thunder, false, 4670)) {
                        ThunderUtil.dropVoid(new Object[]{params}, argClasses, this, thunder, false, 4670);
                        return;
                    }
                }

                String log = params.get("log");
                if (!TextUtils.isEmpty(log)) {
                    PageTracker.getInstance().trackEvent((new TrackEvent(log, "", true)).putAllParams(params));
                } else {
                    LogHelper.warn("缺少表名");
                }
            }
        });
    }

    /**
     * Hooks image-loading results so that failures become tracked error events; successful loads
     * are ignored.
     */
    private void initNetworkCallback() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4698)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4698);
                return;
            }
        }

        ImageLoader2.getInstance().setLoadCallback(new ImageLoader2.LoadCallback() {
            public static Thunder thunder;

            @Override
            public void onResourceReady2(Object resource, Object node) {
            }

            @Override
            public void onLoadFailed2(Exception e, Object node) {
                if (thunder != null) {
                    Class[] argClasses = new Class[]{Exception.class, Object.class};
                    if (ThunderUtil.canDrop(new Object[]{e, node}, argClasses, this, thunder, false, 4671)) {
                        ThunderUtil.dropVoid(new Object[]{e, node}, argClasses, this, thunder, false, 4671);
                        return;
                    }
                }

                try {
                    // No event is sent while the network is unavailable, so offline failures do
                    // not flood the error log.
                    if (!AppInfo.isNetworkAvailable(CbgApp.getContext())) {
                        return;
                    }

                    // A null exception is recorded as a fixed placeholder text, and the node goes
                    // in as "" + node, so a null node is recorded as the text null.
                    String error = e == null ? "exception is null..." : e.toString();
                    ErrorEvent event = new ErrorEvent("image_download_error_info", error);
                    event.putParam("url", "" + node);
                    // Records whether HttpDns was preferred when the load failed, as "1" or "0".
                    event.putParam("http_dns_prior", HttpDns.getInstance().isHttpDnsPrior() ? "1" : "0");
                    PageTracker.getInstance().trackEvent(event);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Installs the app's dialog factory and routes the login SDK's alert calls to the same
     * DialogUtils dialogs.
     */
    private void initDialogs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, this, thunder, false, 4699)) {
                ThunderUtil.dropVoid(new Object[0], (Class[])null, this, thunder, false, 4699);
                return;
            }
        }

        // Every builder that DialogUtils asks for from now on is a CachedDialogBuilder for the
        // given context.
        DialogUtils.setBuilderFactory(new DialogUtils.BuilderFactory() {
            public static Thunder thunder;

            @Override
            public DialogUtils.DialogBuilder2 newBuilder(Context context) {
                if (thunder != null) {
                    Class[] argClasses = new Class[]{Context.class};
                    if (ThunderUtil.canDrop(new Object[]{context}, argClasses, this, thunder, false, 4672)) {
                        return (DialogUtils.DialogBuilder2)ThunderUtil.drop(new Object[]{context}, argClasses, this, thunder, false, 4672);
                    }
                }

                return new CachedDialogBuilder(context);
            }
        });
        // Both methods pass their arguments straight to the matching DialogUtils.showDialog
        // overload, so alerts use the same builder factory set just above.
        AlertHelper.setDialogProvider(new AlertHelper.DialogProvider() {
            public static Thunder thunder;

            @Override
            public void showDialogWithCancel(Activity activity, String title, String msg, String confirm, DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onCancel) {
                if (thunder != null) {
                    Class[] argClasses = new Class[]{Activity.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class};
                    if (ThunderUtil.canDrop(new Object[]{activity, title, msg, confirm, onConfirm, onCancel}, argClasses, this, thunder, false, 4673)) {
                        ThunderUtil.dropVoid(new Object[]{activity, title, msg, confirm, onConfirm, onCancel}, argClasses, this, thunder, false, 4673);
                        return;
                    }
                }

                DialogUtils.showDialog(activity, title, msg, confirm, onConfirm, onCancel);
            }

            @Override
            public void showDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener onConfirm) {
                if (thunder != null) {
                    Class[] argClasses = new Class[]{Activity.class, String.class, String.class, DialogInterface.OnClickListener.class};
                    if (ThunderUtil.canDrop(new Object[]{activity, title, msg, onConfirm}, argClasses, this, thunder, false, 4674)) {
                        ThunderUtil.dropVoid(new Object[]{activity, title, msg, onConfirm}, argClasses, this, thunder, false, 4674);
                        return;
                    }
                }

                DialogUtils.showDialog(activity, title, msg, onConfirm);
            }
        });
    }

    /**
     * Returns the context set in onCreate; it is null if called before onCreate has run.
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * Registration is kept by CbgBaseExtra, which this class set up in
     * handleDeviceIdEnabledCallback.
     */
    public static void registerApplicationLifecycleCallbacks(CbgBaseExtra.ApplicationLifecycleCallbacks callback) {
        if (thunder != null) {
            Class[] argClasses = new Class[]{CbgBaseExtra.ApplicationLifecycleCallbacks.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argClasses, (Object)null, thunder, true, 4700)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argClasses, (Object)null, thunder, true, 4700);
                return;
            }
        }

        CbgBaseExtra.INSTANCE.registerApplicationLifecycleCallbacks(callback);
    }

    public static void unRegisterApplicationLifecycleCallbacks(CbgBaseExtra.ApplicationLifecycleCallbacks callback) {
        if (thunder != null) {
            Class[] argClasses = new Class[]{CbgBaseExtra.ApplicationLifecycleCallbacks.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argClasses, (Object)null, thunder, true, 4701)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argClasses, (Object)null, thunder, true, 4701);
                return;
            }
        }

        CbgBaseExtra.INSTANCE.unRegisterApplicationLifecycleCallbacks(callback);
    }

    /**
     * The current activity is tracked by CbgBaseExtra, not by this class.
     */
    public static Activity getCurrentActivity() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], (Class[])null, (Object)null, thunder, true, 4702)) {
                return (Activity)ThunderUtil.drop(new Object[0], (Class[])null, (Object)null, thunder, true, 4702);
            }
        }

        return CbgBaseExtra.INSTANCE.getCurrentActivity();
    }

    /**
     * kill is unboxed, so passing null throws a NullPointerException before CbgBaseExtra.exitApp
     * is called.
     */
    public static void exitApp(Boolean kill) {
        if (thunder != null) {
            Class[] argClasses = new Class[]{Boolean.class};
            if (ThunderUtil.canDrop(new Object[]{kill}, argClasses, (Object)null, thunder, true, 4703)) {
                ThunderUtil.dropVoid(new Object[]{kill}, argClasses, (Object)null, thunder, true, 4703);
                return;
            }
        }

        CbgBaseExtra.INSTANCE.exitApp(kill.booleanValue());
    }

}
