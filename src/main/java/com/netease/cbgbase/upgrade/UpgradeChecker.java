/*
 * Checks a server endpoint for a newer build of the app and walks the user through downloading and
 * installing the APK. checkUpgrade binds the calling activity, applies two ExpiryTimer limits, and
 * fetches JSON that VersionInfo.parse turns into version data. handleVersionInfo then picks an
 * install dialog (APK already on disk), an update dialog, or a silent debug-only download.
 * Downloads go through DownloadManager, whose progress and state callbacks on this singleton drive
 * a notification, a progress dialog, cleanup of older APKs, the install intent, and failure
 * dialogs that fall back to a browser after repeated failures. The current task, version info,
 * dialogs and the static isDownloading flag are shared across these callbacks, so setUpgradeUrl
 * must be called before checkUpgrade.
 */
package com.netease.cbgbase.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.netease.cbg.download.DownloadManager;
import com.netease.cbgbase.net.download.DownloadState;
import com.netease.cbg.download.DownloadTask;
import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.R;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.cbgbase.base.ProgressDialog2;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.common.ExpiryTimer;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.config.ConfigManager;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.net.request.ApiRequest;
import com.netease.cbgbase.util.AppInfo;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.LazyValue;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.StorageUtil;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.util.ViewUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Singleton that registers itself with DownloadManager as both progress and state listener for the
 * task it enqueues in startDownload.
 */
public class UpgradeChecker implements DownloadManager.ProgressListener, DownloadManager.TaskListener{
    /**
     * Id under which the progress notification is posted and later cancelled; reusing one id makes
     * each update replace the previous notification.
     */
    private static final int DEFAULT_NOTIFICATION_ID = 9999;
    private static final int DEFAULT_MIN_VERSION_CODE = 0;
    /**
     * Task for the latest version found; replaced by handleVersionInfo and by every state
     * callback, and read by the install, retry and notification paths.
     */
    private DownloadTask downloadTask;
    private static boolean isDebug;
    /**
     * Throttles non-forced checks: handleVersionInfo touches it, and checkUpgrade skips the
     * request until it expires (period 60 when isDebug, otherwise 300, in the timer's own unit).
     */
    private ExpiryTimer checkLimiter = new ExpiryTimer(
            "upgrade_checker", isDebug ? 60 : 5 * 60);
    /**
     * Throttles reminders for optional updates: cancelling the update or install dialog touches
     * it, so handleVersionInfo shows a dialog again only after 86400 units, unless the check is
     * forced or the update is mandatory.
     */
    private ExpiryTimer reminderLimiter = new ExpiryTimer(
            "upgrade_checker_2", isDebug ? 5 * 60 : 24 * 60 * 60);
       private UpgradeDialog2 updateDialog;
    private DownloadDialog progressDialog;
    private InstallDialog installDialog;
    /**
     * Receives error events and exceptions; while null, reportEvent and reportException do nothing
     * beyond their flag changes.
     */
    private ErrorCallback listener;
    /**
     * Held weakly so the singleton does not keep a finished activity reachable; the dialogs belong
     * to this activity.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Application context of the last bound activity; null until checkUpgrade runs, which the
     * notification, install and settings paths check for.
     */
    private Context appContext;
    private String upgradeUrl;
    private VersionInfo versionInfo;
    /**
     * Set when the user confirms the update dialog and cleared on cancel; only while true are
     * notifications posted, is a finished download installed, and does a failure show the failure
     * dialog.
     */
    private boolean downloadInBackground;
    /**
     * The failure dialog switches to the browser suggestion once the retry counter in
     * ConfigManager exceeds this value.
     */
    private int retryThreshold = 3;
    /**
     * Chooses CustomDialog over the DialogUtils builder for the failure dialogs.
     */
    private static boolean useCustomDialog;
    private Class<?> launcherActivity;
    /**
     * When empty, the notification title falls back to the app_name string resource.
     */
    private static String appName = "";
    /**
     * -999 means no custom icon; the notification then uses R.drawable.app_icon.
     */
    private static int iconResId = -999;
    private static int notificationId = DEFAULT_NOTIFICATION_ID;
    /**
     * Set when a user-started download begins; cleared on success, by the failure dialog, by the
     * browser fallback and by reportException. While true, checkUpgrade makes no request.
     */
    private static boolean isDownloading = false;

    /**
     * The single instance is created on the first getInstance call through LazyValue.init.
     */
    private static LazyValue<UpgradeChecker> instanceHolder = new LazyValue<UpgradeChecker>() {
        @Override
        protected UpgradeChecker init() {
            return new UpgradeChecker();
        }
    };
    private UpgradeChecker(){
    }

    public static UpgradeChecker getInstance() {
        return instanceHolder.get();
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    /**
     * True only when the given activity is the bound one and one of the three dialogs is visible;
     * dialogs of another activity do not count.
     */
    private boolean isUpgradeDialogShowing(Activity activity) {
        if (activityRef != null) {
            Activity curActivity = activityRef.get();
            if (curActivity == activity) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    return true;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    return true;
                }
                if (installDialog != null && installDialog.isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When the activity changes, dialogs attached to the old one are dismissed first. The
     * reference and application context are refreshed on every call, even for the same activity.
     */
    private void bindActivity(Activity activity) {
        if (activityRef == null || activityRef.get() != activity) {
            if (updateDialog != null) {
                ViewUtils.dismissSafely(updateDialog);
            }
            if (installDialog != null) {
                ViewUtils.dismissSafely(installDialog);
            }
            if (progressDialog != null) {
                ViewUtils.dismissSafely(progressDialog);
            }
        }
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
    }



    /**
     * force marks a user-started check: it bypasses the rate limit and the open-dialog test, shows
     * a checking dialog and toasts every outcome. Non-forced checks stay silent on failure or when
     * already up to date.
     */
    public void checkUpgrade(final Activity activity, final boolean force) {
        bindActivity(activity);
        // A running download blocks any new check; only a forced check tells the user so.
        if(isDownloading){
            if(force){
                ToastUtils.showCenteredToast(activity,"正在后台下载新版本，请耐心等待");
            }
            return;
        }

        // Rate limit before any network work; the limiter is touched or reset later in
        // handleVersionInfo.
        if (!force && !checkLimiter.isExpired()) {
            return;
        }
        if (!force && isUpgradeDialogShowing(activity)) {
            return;
        }
        if (TextUtils.isEmpty(upgradeUrl)) {
            ToastUtils.showToast(activity, "升级链接为空");
            return;
        }
        if(activityRef == null||activityRef.get() == null){
            return;
        }
        // The dialog is built for every check but shown only for forced ones; dismissSafely is
        // called on it either way.
        final Dialog checkingDialog = new ProgressDialog2(activityRef.get(), "正在检查更新");
        if (force) {
            checkingDialog.show();
        }
        ApiRequest request = new ApiRequest(upgradeUrl) {
            @Override
            public void onResponse(final JSONObject object) {
                ViewUtils.dismissSafely(checkingDialog);
                // Handling is posted to the main thread's handler so that dialogs and toasts are
                // created there.
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // parse returns null when has_new_version is false, and
                            // handleVersionInfo treats null as up to date. An exception thrown
                            // inside handleVersionInfo is caught here and, for a forced check, is
                            // also shown as up to date.
                            final VersionInfo versionInfo = VersionInfo.parse(object);
                            handleVersionInfo(activity, versionInfo, force);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (force) {
                                ToastUtils.showToast(activity, "已经是最新版本了");
                            }
                        }
                    }
                });
            }

            @Override
            public void onException(Throwable error) {
                super.onException(error);
                ViewUtils.dismissSafely(checkingDialog);
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (force) {
                            ToastUtils.showToast(activity, "检查更新失败");
                        }
                    }
                });
            }
        };
        HttpClient.getInstance().execute(request);
    }

    /**
     * On a background executor, deletes every file in the task's folder whose name ends with apk,
     * contains the package name and differs from the task's file name. For example,
     * com.x.app-1.2-12.apk is removed after com.x.app-1.3-13.apk finishes.
     */
    private void deleteOldApks(final DownloadTask task) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(task.path);
                File parent = file.getParentFile();
                File[] children = parent.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (!TextUtils.equals(child.getName(), task.fileName) && child.getName().endsWith("apk") &&
                                !child.isDirectory() && child.getName().contains(AppContext.getInstance().getPackageName())) {
                            Log.d("cbg", "delete old apk:" + child.getAbsolutePath());
                            child.delete();
                        }
                    }
                }
            }
        });

    }

    /**
     * A server code equal to or below the installed code ends here. A newer code touches the check
     * limiter for an optional update but resets it for a mandatory one, so a later non-forced
     * check is not held back by the limiter. For example, with installed 120, new 125 and min 122,
     * the update is mandatory.
     */
    private void handleVersionInfo(final Activity activity, final VersionInfo versionInfo, final boolean force) {
        int versionCode = SystemInfo.getVersionCode(activity);
        if (versionInfo == null || versionInfo.newVersionCode <= versionCode) {
            if (force) {
                ToastUtils.showToast(activity, "已经是最新版本了");
            }
            checkLimiter.touch();
        } else {
            if (!versionInfo.needsForceUpdate()) {
                checkLimiter.touch();
            } else {
                checkLimiter.reset();
            }
            // Stored in the field because the dialogs and failure handling read versionInfo from
            // there rather than from a parameter.
            this.versionInfo = versionInfo;
            if (!StorageUtil.isSdCardMounted()) {
                reportEvent("app_upgrade_error", "sdk not ok");
                ToastUtils.showToast(activity, "SD卡不可用，无法进行更新");
            } else {
                // The name encodes package, version name and code, so an APK left by an earlier
                // run for the same version is found by apkFileExists and offered for install
                // without downloading again.
                String fileName = buildApkFileName(activity,versionInfo.newVersionName,versionInfo.newVersionCode);
                String path = new File(activity.getExternalFilesDir(null),
                        "apk_download" + File.separatorChar + fileName).getPath();
                LogHelper.log("download","download path = " + path);
                downloadTask = DownloadTask.create(path, versionInfo.portalUrl);
                // A dialog appears when forced, when the reminder period has passed, or when the
                // update is mandatory. Otherwise only a debuggable build starts a download, with
                // no dialog.
                if (force || reminderLimiter.isExpired() || versionInfo.needsForceUpdate()) {
                    if (apkFileExists(downloadTask)) {
                        showInstallDialog(activity, downloadTask);
                    } else {
                        showUpdateDialog(activity, downloadTask, versionInfo);
                    }
                } else {
                    if (!apkFileExists(downloadTask) && AppInfo.isDebuggable(activity)) {
                        startDownload(downloadTask);
                    }
                }
            }
        }
    }

    /***
     * app-name-version-build.apk
     */
    public String buildApkFileName(@NonNull Context context, @NonNull String versionName, int versionCode) {
        // app-name-version-build.apk
        return String.format("%s-%s-%s.apk", context.getPackageName(),
                versionName, versionCode);
    }

    /**
     * Existence of the file alone decides between install and download.
     */
    private boolean apkFileExists(DownloadTask task) {
        File apkFile = new File(task.path);
        return apkFile.exists();
    }

    /**
     * Any earlier update dialog is dismissed before a new one replaces it, so only one is on
     * screen.
     */
    public void showUpdateDialog(final Context context, final DownloadTask task, final VersionInfo info) {
        if (updateDialog != null) {
            ViewUtils.dismissSafely(updateDialog);
        }
        updateDialog = new UpgradeDialog2(context);
        updateDialog.setInfo(info);
        updateDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm needs a network connection; an APK already on disk goes straight to the
                // install dialog.
                if (checkNetwork(context)) {
                    if (apkFileExists(task)) {
                        showInstallDialog(context, task);
                    } else {
                        updateDialog.dismiss();
                        downloadInBackground = true;
                        isDownloading = true;
                        // Reads the field versionInfo, not the info argument. A mandatory update
                        // shows a blocking progress dialog, while an optional one only toasts and
                        // downloads in the background.
                        if (versionInfo.needsForceUpdate()) {
                            showProgressDialog(context);
                        }else{
                            ToastUtils.showCenteredToast(context,"正在后台下载");
                        }
                        startDownload(task);
                    }
                }
            }
        });
        updateDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling clears downloadInBackground, so the debug-only download that follows
                // posts no notification and is not installed automatically.
                downloadInBackground = false;
                if (AppInfo.isDebuggable(context)) {
                    startDownload(task);
                }
                reminderLimiter.touch();
            }
        });
        updateDialog.show();
    }

    /**
     * Dismisses the update dialog before showing the install dialog with the stored versionInfo.
     */
    public void showInstallDialog(final Context context, final DownloadTask task) {
        if (updateDialog != null) {
            ViewUtils.dismissSafely(updateDialog);
        }
        installDialog = new InstallDialog(context);
        installDialog.setInfo(versionInfo);
        installDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 8.0 (API 26), installing needs the app's permission to install
                // unknown apps. Without it, confirm opens that settings page and the user must tap
                // again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //先获取是否有安装未知来源应用的权限
                    boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                    if (!haveInstallPermission) {
                        //没有安装未知来源应用的权限，提示用户去手动授予
                        openUnknownSourceSettings();
                        return;
                    }
                }
                installApk(task);
            }
        });
        installDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Postpones the next non-forced reminder by the reminder period.
                reminderLimiter.touch();
            }
        });
        installDialog.show();
    }

    /**
     * Clears isDownloading because the browser takes over the download. A malformed or null URL
     * ends up in the catch and is reported as browse_url_format_error.
     */
    public void openBrowser(Context context, String portalUrl) {
        isDownloading =false;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(portalUrl.trim()));
            context.startActivity(i);
        } catch (Exception e) {
            reportEvent("browse_url_format_error", String.valueOf(portalUrl));
            e.printStackTrace();
        }
    }

    public void reportEvent(String key, String desc) {
        if (listener != null) {
            listener.onError(key, desc);
        }
    }

    /**
     * Also clears isDownloading so that a later checkUpgrade is not blocked.
     */
    public void reportException(Exception e) {
        isDownloading = false;
        if (listener != null) {
            listener.onException(e);
        }
    }

    /**
     * Enqueues the task, then removes this listener before re-adding it for this task, so it is
     * not registered twice. The 0% notification appears only when downloadInBackground is set.
     */
    public void startDownload(final DownloadTask task) {
        DownloadManager.getInstance().enqueue(task);
        DownloadManager.getInstance().removeTaskListener(this);
        DownloadManager.getInstance().removeProgressListener(this);
        DownloadManager.getInstance().addTaskListener(task, this);
        DownloadManager.getInstance().addProgressListener(task, this);
        updateNotification(0, false);
    }
    @Override
    public void onProgress(final DownloadTask task) {
        LogHelper.log("suntest", "onProgressChange" + task.progress);
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                updateNotification(task.progress, task.progress == 100);
                if (progressDialog != null) {
                    if (progressDialog.getTotalSize() <= 0) {
                        progressDialog.setTotalSize(task.expectedSize);
                    }
                    progressDialog.setProgress(task.progress);
                }
            }
        });

    }

    @Override
    public void onTaskStateChanged(final DownloadTask task) {
        LogHelper.log("suntest", "onDownloadStateChange" + task.state.name());
        downloadTask = task;
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // On success, older APKs are removed. If the download was user-started, the
                // notification turns into "tap to install", the progress dialog is marked done and
                // the installer is launched. When UpgradeDialog is disabled, the progress dialog
                // is also swapped for the install dialog.
                if (downloadTask.state == DownloadState.SUCCESS) {
                    deleteOldApks(task);
                    if (downloadInBackground) {
                        updateNotification(100, true);
                        if (progressDialog != null) {
                            progressDialog.setDownloaded(true);
                        }

                        if (!UpgradeDialog.isEnabled()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                showInstallDialog(activityRef.get(), downloadTask);
                            }
                        }
                        installApk(downloadTask);
                        isDownloading = false;
                    }
                } else if (downloadTask.state == DownloadState.ERROR) {
                    reportEvent("app_upgrade_error", downloadTask.message);
                    NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(notificationId);
                    if (downloadInBackground) {
                        ConfigManager.getInstance().retryCounter.increase();
                        showFailureDialog(ActivityLifecycleHandler.getInstance().getCurrentActivity());
                    }
                }
            }
        }, 200);
    }

    /**
     * Returns false, after a centred toast, when no network is available.
     */
    private boolean checkNetwork(Context context) {
        if (!AppInfo.isNetworkAvailable(context)) {
            ToastUtils.showCenteredToast(context, "网络连接异常，请稍后重试");
            return false;
        }
        return true;
    }

    /**
     * Uses the given activity, falling back to the bound one; with neither, it only clears
     * isDownloading. Once the retry count is above retryThreshold, it offers the browser. Below
     * that, a mandatory update gets a non-cancelable retry dialog and an optional one a dialog
     * pointing to the manual check in settings.
     */
    private void showFailureDialog(Activity context) {
        Context existedContext;
        if (context != null) {
            existedContext = context;
        } else {
            if (activityRef != null && activityRef.get() != null) {
                existedContext = activityRef.get();
            } else {
                isDownloading = false;
                return;
            }
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        isDownloading = false;
        if (ConfigManager.getInstance().retryCounter.getCount() > retryThreshold) {
            final Context ctx = existedContext;
            DialogInterface.OnClickListener onSkipClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Hands the portal URL to a browser, which also clears isDownloading.
                    openBrowser(ctx, versionInfo.portalUrl);
                }
            };
            DialogInterface.OnClickListener onCancelClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // For a mandatory update, declining the browser reopens the update dialog.
                    if (versionInfo.needsForceUpdate()) {
                        showUpdateDialog(ctx, downloadTask, versionInfo);
                    }
                    dialog.dismiss();
                }
            };
            if (useCustomDialog) {
                new CustomDialog(existedContext, new CustomDialog
                        .Builder(existedContext)
                        .setTitleText("更新遇到点问题")
                        .setMessageText("建议打开浏览器进行下载")
                        .setCancelableFlag(false)
                        .setConfirmButtonColor(R.color.yhp_dialog_confirm)
                        .setNegativeButtonText("取消", onCancelClickListener)
                        .setPositiveButtonText("打开浏览器", onSkipClickListener)).show();
            } else {
                DialogUtils.createBuilder(existedContext)
                        .setCancelOnTouchOutside(false)
                        .setTitle("更新遇到点问题").setMessage("建议打开浏览器进行下载")
                        .setPositiveButton("打开浏览器", onSkipClickListener)
                        .setNegativeButton("取消", onCancelClickListener)
                        .create()
                        .show();
            }
        } else if (versionInfo.needsForceUpdate()) {
            final Context ctx = existedContext;
            DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry restarts the same task after the network check and shows the existing
                    // progress dialog again.
                    if (!checkNetwork(ctx)) {
                        return;
                    }
                    isDownloading = true;
                    dialog.dismiss();
                    startDownload(downloadTask);
                    progressDialog.show();
                }
            };
            if (useCustomDialog) {
                new CustomDialog(existedContext, new CustomDialog
                        .Builder(existedContext)
                        .setTitleText("抱歉，本次更新失败")
                        .setMessageText("请重试")
                        .setCancelableFlag(false)
                        .setConfirmButtonColor(R.color.yhp_dialog_confirm)
                        .setPositiveButtonText("立即更新", retryListener)).show();
            } else {
                DialogUtils.createBuilder(existedContext)
                        .setCancelOnTouchOutside(false)
                        .setTitle("更新遇到点问题")
                        .setMessage("抱歉，本次更新失败,请重试").setPositiveButton("立即重试", retryListener)
                        .create()
                        .show();
            }
        } else {
            if (useCustomDialog) {
                new CustomDialog(existedContext, new CustomDialog
                        .Builder(existedContext)
                        .setTitleText("抱歉，本次更新失败")
                        .setMessageText("可以通过 设置-检查更新 再次下载")
                        .setConfirmButtonColor(R.color.yhp_dialog_confirm)
                        .setPositiveButtonText("我知道了",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })).show();
            } else {
                DialogUtils.showMessage(existedContext, "抱歉，本次更新失败", "可以通过 设置-检查更新 再次下载",
                        "我知道了");
            }
        }
    }
    /**
     * Reuses one DownloadDialog across calls. The total size comes from byteSize, which is -1 when
     * unknown and later filled in by onProgress. Confirm installs only once the task has
     * succeeded.
     */
    private void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new DownloadDialog(context);
        }
        progressDialog.setTotalSize(versionInfo.byteSize);
        progressDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTask.state == DownloadState.SUCCESS) {
                    installApk(downloadTask);
                }
            }
        });
        progressDialog.setDownloaded(false);
        progressDialog.show();
    }

    /**
     * Posts nothing unless downloadInBackground is set or when appContext is missing.
     */
    private void updateNotification(int progress, boolean completed) {
        if (downloadInBackground) {
            if(appContext == null) {
                LogHelper.logException(new Exception("业务场景不应该丢失context"));
                return;
            }
            NotificationCompat.Builder builder;
            // From API 26 notifications need a channel; the low-importance Download channel is
            // created with sound, lights and vibration off before the builder uses it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(String.valueOf("Download"), "Download Channel", NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(appContext, "Download");
            } else {
                builder = new NotificationCompat.Builder(appContext);
            }
            builder.setAutoCancel(false);
            RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.base_layout_app_upgrade);
            builder.setSmallIcon(R.drawable.app_icon);
            builder.setContent(remoteViews);
            remoteViews.setTextViewText(R.id.tv_app_name,String.format("%s正在更新",appName.isEmpty() ? ResourceUtil.getString2(R.string.app_name) : appName));
            if (iconResId != -999) {
                remoteViews.setImageViewBitmap(R.id.icon, BitmapFactory.decodeResource(appContext.getResources(), iconResId));
            } else {
                remoteViews.setImageViewBitmap(R.id.icon, BitmapFactory.decodeResource(appContext.getResources(), R.drawable.app_icon));
            }
            // A finished download opens the installer when tapped. In progress, tapping opens
            // launcherActivity, and with no launcherActivity set the notification is not posted at
            // all.
            if (completed) {
                remoteViews.setTextViewText(R.id.tv_progress,"下载完成，点击进行安装");
                builder.setContentIntent(PendingIntent.getActivity(appContext, 0, buildInstallIntent(downloadTask), PendingIntent.FLAG_IMMUTABLE));
            } else {
                if (launcherActivity == null) {
                    return;
                }
                Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER).setClass(appContext, launcherActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launcherIntent, PendingIntent.FLAG_IMMUTABLE));
                // The percent sign is appended after formatting, e.g. progress 42 ends in "42%".
                remoteViews.setTextViewText(R.id.tv_progress, String.format("已下载%s", progress) + "%");
                builder.setContentText(String.format("已下载%s", progress) + "%");
            }
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = builder.build();
            // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all
            // action.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            manager.notify(notificationId, notification);
        }
    }

    /**
     * Opens the system page where the user lets this package install unknown apps. NEW_TASK is
     * required because the application context, not an activity, starts it. If the page cannot be
     * opened, a toast asks for the permission.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourceSettings() {
        //打开允许安装未知来源的设置页面
        try{
            if(appContext == null) {return;}
            Uri packageUri = Uri.parse("package:" + appContext.getPackageName()); //包名
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }catch (Exception e){
            ToastUtils.showToast(appContext,"需要开启应用安装权限");
        }
    }

    private Intent buildInstallIntent(DownloadTask task) {
        Uri uri = Uri.fromFile(new File(task.path));
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = StorageUtil.getUriForFile(AppContext.getInstance(), new File(downloadTask.path));
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        return installIntent;

    }

    /**
     * A failure to start the installer goes to reportException, which also clears isDownloading.
     * Without appContext, only an exception is logged.
     */
    private void installApk(DownloadTask task) {
        try {
            if(appContext != null) {
                appContext.startActivity(buildInstallIntent(task));
            }else {
                LogHelper.logException(new Exception("业务场景不应该丢失context"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e);
        }
    }

    public void setListener(ErrorCallback listener) {
        this.listener = listener;
    }

    public void setLauncherActivity(Class<?> clazz) {
        this.launcherActivity = clazz;
    }

    /**
     * Fields mirror the JSON keys read in parse.
     */
    public static class VersionInfo {
        public boolean hasNewVersion;
        public int newVersionCode;
        public String newVersionName;
        public String portalUrl;
        public String description;
        public int minVersionCode;
        public long byteSize;

        /**
         * Mandatory when the installed code is below minVersionCode. minVersionCode defaults to 0,
         * so with that key absent the update is optional for any non-negative installed code.
         */
        public boolean needsForceUpdate() {
            int currentCode = SystemInfo.getVersionCode(AppContext.getInstance());
            return currentCode < minVersionCode;
        }

        /**
         * Returns null when has_new_version is false or missing, when the object is null, or when
         * any of the four required keys is missing or mistyped, since getInt and getString throw
         * and the exception is caught here. Optional keys default to 0 for min_version_code and -1
         * for new_version_byte_size.
         */
        public static VersionInfo parse(JSONObject object) {
            try {
                Log.d("NewVersionChecker", object.toString());
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.hasNewVersion = object.optBoolean("has_new_version");
                if (versionInfo.hasNewVersion) {
                    versionInfo.newVersionCode = object.getInt("new_version_code");
                    versionInfo.newVersionName = object.getString("new_version_name");
                    versionInfo.portalUrl = object.getString("new_version_portal");
                    versionInfo.description = object.getString("new_version_desc");
                    versionInfo.minVersionCode = object.optInt("min_version_code", DEFAULT_MIN_VERSION_CODE);
                    versionInfo.byteSize = object.optLong("new_version_byte_size", -1);
                    return versionInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * onError receives an event key with a detail, such as app_upgrade_error; onException receives
     * failures to start the installer.
     */
    public interface ErrorCallback {
        void onError(String event, String params);
        void onException(Exception e);
    }
}
