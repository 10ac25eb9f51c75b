/*
 * Sets up shared app state when the process starts and decides how much to initialise in each
 * process. onCreate records the instance, process id and prefs, then computes the static
 * main-process and pre-release flags. A non-main process runs only initLibraries and initNetwork,
 * while the main process goes on to configure stats, remote config, dialog handlers, modules,
 * lifecycle and swipe-back. initLibraries reads sIsMainProcess, so that flag must be set first.
 * Each method first offers its call to ThunderUtil through the static thunder field, and when
 * canDrop accepts, the result of drop or dropVoid takes the place of the body.
 */
package com.netease.cbg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;

import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.UserPageTracingInfo;
import com.netease.cbg.urssdk.UrsSdkConfig;
import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.sp.SharedPrefs;
import com.netease.cbgbase.swipe.PredictorConfig;
import com.netease.cbgbase.swipe.SwipeBackManager;
import com.netease.cbgbase.utils.AppUtils2;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.ps.unisharer.ShareSdk;

import app.TextBlock;

import appcontext.AppContextHolder;

import java.util.Map;
import java.util.UUID;

import env.AppEnv;
import env.PrefsNames;

import com.netease.cbg.skin.ColorHelper;

import logging.LogSettings;

import appcore.AppInitializer;
import appcore.AppLifecycle;
import appcore.AppStartTracker;
import appcore.BuildEnv;
import com.netease.cbg.tracker.TrackerManager;

import config.ConfigProvider;
import config.RemoteConfig;

import widget.AppDialog;

import trace.TraceHelper;

import com.netease.cbg.exception.CrashLogger;

import router.Router;

import tracking.Action;

import startup.StartupInitializer;

import network.HttpClientConfig;

import stat.StatClient;

import res.WrappedResources;

public class BaseApp extends Application {
    /**
     * When this field is set, each guarded method asks ThunderUtil.canDrop whether to hand the
     * call to drop or dropVoid; when it is null, the method calls canTrace and then runs its body.
     */
    public static Thunder thunder;

    public static final String TAG = CbgApp.class.getSimpleName();
    /**
     * Assigned at the start of onCreate, so it stays null until the framework creates the
     * application.
     */
    public static BaseApp sApp;

    /**
     * 启动Id（每次启动app都会更新）
     */
    public static String sLaunchId = UUID.randomUUID().toString();

    /**
     * Empty hook, reached through onDeviceIdReady only in the main process and only when the
     * device id is enabled; subclasses can override it.
     */
    public void handleDeviceIdEnabledCallback() {

    }

    /**
     * Reads the PRE_RELEASE manifest meta-data. Only the Integer 1 gives true; a missing value,
     * any other number, or any exception while reading or casting (for example a String value)
     * gives false.
     */
    @SuppressLint("CatchBlockNoDeal")

    private boolean loadPreReleaseFlag() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21790)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 21790);
        } else {
            ThunderUtil.canTrace(21790);
            try {
                Integer preRelease = (Integer) AppUtils2.getMetaData(this, "PRE_RELEASE");
                if ((preRelease == null) || (preRelease != 1)) {
                    return false;
                }
            } catch (Exception ignored) {
                return false;
            }
            return true;
        }
    }

    /**
     * Finds the current pid in the running-process list and compares that process's name with the
     * package's default process name. It returns false when the pid is not listed or the package
     * lookup fails.
     */
    @SuppressLint("CatchBlockNoDeal")

    private boolean isMainProcess() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21787)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 21787);
        } else {
            ThunderUtil.canTrace(21787);
            // While the device id is disabled, the lookup is skipped and every process counts as
            // the main one.
            if (!AppEnv.getInstance().deviceIdEnabled.get()) {
                return true;
            }
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    try {
                        return processInfo.processName.equals(
                                getPackageManager().getApplicationInfo(getPackageName(), 0).processName);
                    } catch (PackageManager.NameNotFoundException e) {
                        return false;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Static copies of the process facts computed in onCreate; sProcessId holds the pid as a
     * decimal string.
     */
    public static boolean sIsMainProcess;
    public static boolean sIsPreRelease;
    public static String sProcessId;
    /**
     * Cached wrapper returned by getResources, updated on each call.
     */
    private Resources resourcesWrapper;

    /**
     * The main-process-only settings (main flag, debug off, event logging) are applied before
     * AppContextHolder.init. Every process then gets the text blocks, the activity-start listener
     * and the container route handler.
     */
    private void initLibraries() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21782)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21782);
            return;
        }
        ThunderUtil.canTrace(21782);
        AppUtils2.setVersion("5.88.0", 101005881);
        if (sIsMainProcess) {
            AppContextHolder.setMainProcess(true);
            AppContextHolder.setDebug(false);
            initEventLogging();
        }
        AppContextHolder.init(this);
        AppUtils2.setPrimaryText(TextBlock.primary);
        AppUtils2.setSecondaryText(TextBlock.secondary, "");
        // Each activity start reported by AppContextHolder is forwarded to traceActivityEnter,
        // which appends page-tracing info.
        AppContextHolder.setActivityStartListener(BaseApp::traceActivityEnter);
        Router.getInstance().addHandler(ContainerActivity.ROUTE_HANDLER);
        ResourceUtil.setCallback(new ResourceUtil.Callback() {

        });
    }

    /**
     * Sends events logged through AppContextHolder to logEvent, which passes them to the tracker;
     * only initLibraries calls this, and only in the main process.
     */
    private void initEventLogging() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21789)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21789);
            return;
        }
        ThunderUtil.canTrace(21789);
        AppContextHolder.setEventLogger(BaseApp::logEvent);
    }

    /**
     * Makes DialogUtil build AppDialog instances and sends the URS SDK's alert and confirm
     * requests through DialogUtil, the same path the rest of the app uses.
     */
    private void initDialogHandlers() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21791)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21791);
            return;
        }
        ThunderUtil.canTrace(21791);
        DialogUtil.setDialogFactory(AppDialog::new);
        UrsSdkConfig.setDialogHandler(new UrsSdkConfig.DialogHandler() {
            // Separate from the outer thunder field; the anonymous handler's methods check this
            // one.
            public static Thunder thunder;

            @Override
            public void showAlert(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
                // Both the argument values and their declared types go to canDrop and dropVoid.
                if (thunder != null) {
                    Class[] paramTypes = {Activity.class, String.class, String.class, DialogInterface.OnClickListener.class};
                    if (ThunderUtil.canDrop(new Object[]{activity, title, message, listener}, paramTypes, this, thunder, false, 21749)) {
                        ThunderUtil.dropVoid(new Object[]{activity, title, message, listener}, paramTypes, this, thunder, false, 21749);
                        return;
                    }
                }
                ThunderUtil.canTrace(21749);
                DialogUtil.showAlert(activity, title, message, listener);
            }

            @Override
            public void showConfirm(Activity activity, String title, String message, String cancelLabel, DialogInterface.OnClickListener onCancelListener, DialogInterface.OnClickListener onConfirmListener) {
                if (thunder != null) {
                    Class[] paramTypes = {Activity.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class};
                    if (ThunderUtil.canDrop(new Object[]{activity, title, message, cancelLabel, onCancelListener, onConfirmListener}, paramTypes, this, thunder, false, 21748)) {
                        ThunderUtil.dropVoid(new Object[]{activity, title, message, cancelLabel, onCancelListener, onConfirmListener}, paramTypes, this, thunder, false, 21748);
                        return;
                    }
                }
                ThunderUtil.canTrace(21748);
                DialogUtil.showConfirm(activity, title, message, cancelLabel, onCancelListener, onConfirmListener);
            }
        });
    }

    /**
     * Captured on the elapsed-realtime clock when the class is initialised; that clock keeps
     * counting through deep sleep, so the uptimes below include sleep.
     */
    private static final long aliveStartTime = SystemClock.elapsedRealtime();

    public static long getAppAliveMilliseconds() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 21786)) {
            return (long) ThunderUtil.drop(new Object[0], null, null, thunder, true, 21786);
        } else {
            ThunderUtil.canTrace(21786);
            return SystemClock.elapsedRealtime() - aliveStartTime;
        }
    }

    /**
     * Truncates to whole seconds: 2999 ms alive gives 2.
     */
    public static long getAppAliveSeconds() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 21785)) {
            return (long) ThunderUtil.drop(new Object[0], null, null, thunder, true, 21785);
        } else {
            ThunderUtil.canTrace(21785);
            return (SystemClock.elapsedRealtime() - aliveStartTime) / 1000;
        }
    }

    /**
     * Estimates the wall-clock start as current wall time minus uptime, e.g. now 1,000,000 ms with
     * 40,000 ms alive gives 960,000. The estimate shifts if the wall clock is changed while the
     * app runs.
     */
    public static long getAppStartTime() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 21784)) {
            return (long) ThunderUtil.drop(new Object[0], null, null, thunder, true, 21784);
        } else {
            ThunderUtil.canTrace(21784);
            return System.currentTimeMillis() - getAppAliveMilliseconds();
        }
    }

    /**
     * Configures Logger: debug output follows BuildEnv.isDebug, and the console and file sinks use
     * the same LogSettings.
     */
    private void initNetwork() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21783)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21783);
            return;
        }
        ThunderUtil.canTrace(21783);
        Logger.debug = BuildEnv.isDebug();
        Logger.getInstance().setConsoleSettings(LogSettings.get()).setFileSettings(LogSettings.get());
    }

    /**
     * Initialises ColorHelper, whose isSwipeBackEnabled is later passed to SwipeBackManager in
     * onCreate.
     */
    private void initModules() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21788)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21788);
            return;
        }
        ThunderUtil.canTrace(21788);
        ColorHelper.INSTANCE.init(this);
    }

    /**
     * On the first call the framework resources are wrapped in a new WrappedResources. On later
     * calls WrappedResources.wrap combines the cached wrapper with the current super resources,
     * and the field keeps the latest result.
     */
    @Override
    public Resources getResources() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21781)) {
            return (Resources) ThunderUtil.drop(new Object[0], null, this, thunder, false, 21781);
        } else {
            ThunderUtil.canTrace(21781);
            Resources resources = super.getResources();
            if (resourcesWrapper == null) {
                resourcesWrapper = new WrappedResources(resources);
            } else {
                resourcesWrapper = WrappedResources.wrap(resourcesWrapper, resources);
            }

            return resourcesWrapper;
        }
    }

    /**
     * Static target of the activity-start listener; appends a page-tracing entry for the activity
     * and intent being started. requestCode and options go only to the Thunder check.
     */
    private static void traceActivityEnter(Activity activity, Intent intent, int requestCode, Bundle options) {
        if (thunder != null) {
            Class[] paramTypes = {Activity.class, Intent.class, Integer.TYPE, Bundle.class};
            // requestCode is boxed for the argument array, while paramTypes keeps its declared
            // type as the primitive Integer.TYPE.
            if (ThunderUtil.canDrop(new Object[]{activity, intent, new Integer(requestCode), options}, paramTypes, null, thunder, true, 21794)) {
                ThunderUtil.dropVoid(new Object[]{activity, intent, new Integer(requestCode), options}, paramTypes, null, thunder, true, 21794);
                return;
            }
        }
        ThunderUtil.canTrace(21794);
        UserPageTracingInfo.Companion.appendUserPageTracingInfoWhenEnterPage(activity, intent);
    }

    /**
     * Wraps the event and its raw-typed params in an Action with the fixed string cbg_base_log and
     * sends it to TrackerManager. Any exception while building or tracking is handed to
     * CrashLogger and does not reach the caller.
     */
    private static void logEvent(String event, Map params) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, Map.class};
            if (ThunderUtil.canDrop(new Object[]{event, params}, paramTypes, null, thunder, true, 21793)) {
                ThunderUtil.dropVoid(new Object[]{event, params}, paramTypes, null, thunder, true, 21793);
                return;
            }
        }
        ThunderUtil.canTrace(21793);
        try {
            Action action = new Action(event, "cbg_base_log", true);
            //noinspection unchecked
            action.putParams(params);
            TrackerManager.getInstance().track(action);
        } catch (Exception exception) {
            CrashLogger.log(exception);
        }
    }

    /**
     * Setup for secondary processes: only libraries and logging, without AppInitializer or
     * anything after it in onCreate.
     */
    protected void initNonMainProcess() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21780)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21780);
            return;
        }
        ThunderUtil.canTrace(21780);
        initLibraries();
        initNetwork();
    }

    @Override
    @SuppressLint("CatchBlockNoDeal")
    public void onCreate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21778)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21778);
            return;
        }
        ThunderUtil.canTrace(21778);
        super.onCreate();

        // Published first, so the setup below can already reach the instance through sApp.
        sApp = this;
        StartupInitializer.INSTANCE.init(this);
        sProcessId = String.valueOf(android.os.Process.myPid());
        SharedPrefs.init(this, PrefsNames.Holder.INSTANCE.getDefaultName());

        // Sets both the static flag and a local copy; initLibraries reads the static one, so this
        // must come before it.
        boolean isMainProcess = sIsMainProcess = isMainProcess();
        sIsPreRelease = loadPreReleaseFlag();
        // Set for every process, before the split below.
        HttpClientConfig.logSettings = LogSettings.get();
        // Non-main processes stop here and skip stats, remote config, dialogs, modules, lifecycle
        // and swipe-back setup.
        if (!isMainProcess) {
            initNonMainProcess();
            return;
        }
        // On the main path AppInitializer runs before initLibraries; the non-main path never calls
        // it.
        AppInitializer.init(this, AppEnv.getInstance().getConfig());
        initLibraries();
        initNetwork();

        StatClient.getInstance().setConfig(ConfigProvider.get());
        StatClient.getInstance().setChannel(TextBlock.primary.toString());
        RemoteConfig.init();
        initDialogHandlers();
        initModules();
        AppLifecycle.INSTANCE.register(this);

        // onDeviceIdReady and the cold-launch trace mark run only when the device id is enabled;
        // otherwise neither happens here.
        if (AppEnv.getInstance().deviceIdEnabled.get()) {
            onDeviceIdReady();
            TraceHelper.INSTANCE.mark("cold_launching", "application_create");
        }
        PredictorConfig.setTranslucentTheme(R.style.AppTheme_Translucent);
        SwipeBackManager.setEnableChecker(ColorHelper.INSTANCE::isSwipeBackEnabled);
        ShareSdk.setDebug(!BuildEnv.isRelease());
        // Recorded last, so it marks the end of the main-process onCreate work.
        AppStartTracker.INSTANCE.record("app_start", "BaseApp.onCreate:");
    }

    /**
     * Passes through to handleDeviceIdEnabledCallback, which is empty in this class.
     */
    protected void onDeviceIdReady() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 21779)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 21779);
            return;
        }
        ThunderUtil.canTrace(21779);
        handleDeviceIdEnabledCallback();
    }

    /**
     * 从非Activity的Context启动Activity需要FLAG_ACTIVITY_NEW_TASK，否则会报错：
     * android.util.AndroidRuntimeException: Calling startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
     */
    @Override
    public void startActivity(Intent intent) {
        if (thunder != null) {
            Class[] paramTypes = {Intent.class};
            if (ThunderUtil.canDrop(new Object[]{intent}, paramTypes, this, thunder, false, 21792)) {
                ThunderUtil.dropVoid(new Object[]{intent}, paramTypes, this, thunder, false, 21792);
                return;
            }
        }
        ThunderUtil.canTrace(21792);
        // The flag is added to the caller's own Intent object, so it stays set if the caller
        // reuses that intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }
}
