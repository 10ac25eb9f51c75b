/*
 * Brings the room SDK up and tears it down. init5 runs a fixed sequence on the calling thread:
 * logging, init data, debug and channel flags, the config listener, a dedicated background
 * HandlerThread and audio focus. It then hands the slower setup (HTTP client, player, directories,
 * image loader, crash handler, network monitoring, delayed log upload, init report) to one Rx
 * async call. That call is bound to appStateSubject, which init5 sets false and release sets true.
 * Every HTTP failure goes through one listener that adjusts HTTP-DNS IPs and then reports the
 * error, unless the failing request was itself an error report.
 */
package com.netease.ccgroomsdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.ccplayerwrapper.PlayerWrapper;
import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.log.LogConfigCommander;
import com.netease.cc.common.log.action.AppenderOptions;
import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.callback.JsonResponseCallback;
import com.netease.cc.common.okhttp.utils.ClientVersionUtils;
import com.netease.cc.common.okhttp.utils.HeaderInterceptor;
import com.netease.cc.common.okhttp.utils.HttpDnsHelper;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.thread.MainThread;
import com.netease.cc.library.audiofocus.AudioFocusEvent;
import com.netease.cc.library.audiofocus.AudioFocusHelper;
import com.netease.cc.library.audiofocus.AudioFocusListener;
import com.netease.cc.utils.AppConfigManager;
import com.netease.cc.utils.CrashHandlerFactory;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.NamedThreadFactory;
import com.netease.cc.utils.NetworkUtil2;
import com.netease.cc.utils.OnlineDataManager;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlBuilder;
import com.netease.cc.utils.action.ImageHeaderDownloader;
import com.netease.cc.utils.init.UtilsInitializer;
import com.netease.cc.utils.report.ReportBuilder;
import com.netease.cc.utils.upload.LogUploadUtil;
import com.netease.cc.utils.network.NetworkChangeListener;
import com.netease.cc.utils.network.NetworkChangeState;
import com.netease.cc.utils.rx.BooleanSubject;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.cc.utils.rx.SchedulerProvider;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.config.FeatureConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.constants.SdkDirs;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.gift.limit.GiftRealNameViModel;
import com.netease.ccgroomsdk.controller.f.TcpLinkController;
import com.netease.ccgroomsdk.data.SDKInitData;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.HttpCallback;
import tv.danmaku.ijk.media.player.PlayerUtil;

public class CCGRoomSDKInitHelper {
    /**
     * Created by startBackgroundThread and used by postInBackground and removeRunnable; release
     * quits the thread but leaves both references set, so later posts go to a handler whose looper
     * has quit.
     */
    private static HandlerThread  backgroundThread;
    private static Handler        backgroundHandler;

    /**
     * Lifecycle flag for the async init work: init5 resets it to false, release sets it to true,
     * and bindLifecycle turns its observable into the transformer for that work.
     */
    private static BooleanSubject appStateSubject = BooleanSubject.create(false);
    private static BroadcastReceiver networkReceiver;
    private static com.netease.cc.utils.network.NetworkChangeManager networkChangeManager;

    /**
     * Kept in a static field so the same instance is registered in init5 and unregistered in
     * release; each ConfigUpdateEvent re-runs initLogConfig2 so changed log settings take effect.
     */
    private static Object configListener = new Object() {
        @Subscribe
        @SuppressLint("CheckResult")
        public void onEvent(AppConfigManager.ConfigUpdateEvent event) {
            Log.v("CCGRoomSDKInitHelper", "on config update");
            // The event may arrive on any thread, so it is moved to the main thread before logging
            // is reconfigured, using CCGRoomSDKMgr.mContext rather than the context given to
            // init5.
            Observable.just(event).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AppConfigManager.ConfigUpdateEvent>() {
                @Override
                public void accept(AppConfigManager.ConfigUpdateEvent event) {
                    CCGRoomSDKInitHelper.initLogConfig2(CCGRoomSDKMgr.mContext);
                }
            });
        }
    };

    /**
     * Must run before postRunnable or postRunnableDelayed can queue work, because the background
     * handler is only created here; everything up to initAudioFocus runs synchronously on the
     * caller's thread.
     */
    protected static void init5(@NonNull final Context context, boolean isDebug, String channelId,  @NonNull SDKInitData initData) {
        com.netease.cc.base.startup.StartupManager.getInstance().start();
        CCGRoomSDKInitHelper.initLogConfig2(context);
        SDKConfig.getInstance().applyInitData(initData);
        CCGRoomSDKMgr.isDebug = isDebug;
        ChannelInfo2.setChannel(channelId);
        // Only sets the flag; the test servers are applied later inside the async block by
        // ServerUrls.applyTestServers.
        ServerUrls.enableTestServers = isDebug;
        EventBusUtil.register(configListener);
        startBackgroundThread();
        RxHelper.initErrorHandler();
        // Reset so that init after an earlier release does not start with the flag still true from
        // that release.
        appStateSubject.setValue(false);
        UtilsInitializer.init();
        initAudioFocus(context);

        // 一些可以放到子线程执行的内容
        RxHelper.runAsyncNoConsumer(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // OkHttp is set up first because the player's httpGet and the later network code
                // call HttpManager.
                initOkHttp(context);
                initPlayer(context);
                createAppDirectories();
                ServerUrls.applyTestServers();
                OnlineDataManager.getInstance().startSync();
                GiftRealNameViModel.getInstance();
                applyOnlineLogRate();
                initImageLoader(context);
                // Replaces the process-wide default handler from the worker thread, so uncaught
                // exceptions raised before this step still reach the previous handler.
                Thread.setDefaultUncaughtExceptionHandler(CrashHandlerFactory.create());
                initNetworkMonitor();

                // Pending logs are uploaded on the main thread 3000 ms after this point, not
                // straight away.
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUploadUtil.uploadPendingLogs();
                    }
                }, 3000L);

                // 上报SDK 初始化的信息
                ReportBuilder.create("init_sdk").send(context);
                return null;
            }
        }, new SchedulerProvider() {
            // Supplies the filter built from appStateSubject, which binds this async work to the
            // SDK's running state.
            @Override
            public <T> com.netease.cc.utils.rx.transform.BooleanFilterTransformer<T> bindLifecycle() {
                return RxHelper.toTransformer(CCGRoomSDKInitHelper.appStateSubject.getObservable());
            }
        }).subscribe();
    }

    /**
     * Reverses init5: drops the config listener, the local network receiver and the network
     * callback, stops the background thread, clears its queue, then sets the lifecycle flag to
     * true.
     */
    protected static void release() {
        EventBusUtil.unregister(configListener);
        LocalBroadcastManager.getInstance(CCGRoomSDKMgr.mContext).unregisterReceiver(networkReceiver);
        if (networkChangeManager != null) {
            networkChangeManager.unregisterNetworkCallback();
            networkChangeManager = null;
        }
        if (backgroundThread != null) {
            backgroundThread.quit();
        }
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
        }
        appStateSubject.setValue(true);
    }

    /**
     * Same as postRunnableDelayed with a delay of 0.
     */
    public static void postRunnable(Runnable runnable) {
        postInBackground(runnable, 0);
    }

    public static void postRunnableDelayed(Runnable runnable, long delayMillis) {
        postInBackground(runnable, delayMillis);
    }

    /**
     * Removal matches by Runnable instance, so the caller must pass the same object it posted;
     * before init5 this does nothing.
     */
    public static void removeRunnable(Runnable runnable) {
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacks(runnable);
        }
    }

    /**
     * A null runnable, or a call before startBackgroundThread, only logs a warning and drops the
     * work; nothing is thrown.
     */
    private static void postInBackground(Runnable runnable, long delayMillis) {
        if (null == runnable) {
            com.netease.cc.common.log.Log.warn("CCGRoomSDKInitHelper", "postRunnableInBackgroundThread() runnable is null!");
            return;
        }
        if (null == backgroundHandler) {
            com.netease.cc.common.log.Log.warn("CCGRoomSDKInitHelper", "postRunnableInBackgroundThread() mBackgroundHandler is null!");
            return;
        }
        backgroundHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at init and on each config update, and each time it configures LogConfigCommander
     * again: no console output, files under SdkDirs.sdkLogDir, the level from FeatureConfig,
     * writing on "Log2File" threads.
     */
    private static void initLogConfig2(@NonNull Context context) {
        boolean isOpenNewLog = FeatureConfig.isNewLogOpen();
        String[] lastNum = FeatureConfig.getNewLogTotalRange();
        final boolean useNewLog = false;
        int inLevel = FeatureConfig.getLogLevel();
        String userUid = UserInfoHelper.getUid();
        // An empty uid is shown as "0", and only in the summary log line below.
        if (TextUtils.isEmpty(userUid)) {
            userUid = "0";
        }
        LogConfigCommander.configure(context, AppenderOptions.create()
                .setLogToConsole(false)
                .setDeviceId(DeviceInfo.getDeviceId())
                .setLogDir(SdkDirs.sdkLogDir)
                .setLevel(inLevel)
                .setThreadFactory(new NamedThreadFactory("Log2File")));
        // Each entry of lastNum is logged as its own line followed by ", ".
        if (lastNum.length > 0) {
            ErrorLogger.log("CCGRoomSDKInitHelper", "initLogConfig() lastNum:");
            for (String aLastNum : lastNum) {
                ErrorLogger.log("CCGRoomSDKInitHelper", "%s, ", aLastNum);
            }
        }
        ErrorLogger.log("CCGRoomSDKInitHelper", "initLogConfig() useNewLog:%s,userUid:%s,isOpenNewLog:%s,inLevel:%s", useNewLog, userUid, isOpenNewLog, inLevel);
    }

    /**
     * Each call creates and starts a new thread and replaces both static references; the handler
     * uses that thread's looper, so posted work runs off the main thread.
     */
    private static void startBackgroundThread() {
        backgroundThread = new HandlerThread("CCGRoomSDKInitHelper");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private static void initOkHttp(final Context context) {
        // Connect, read and write each time out after 20000 ms; interceptors run in the order
        // added, client version first, then headers.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new ClientVersionUtils(context))
                .addInterceptor(new HeaderInterceptor())
                .build();
        HttpManager.initClient(okHttpClient);
        // Errors with an empty url are ignored; otherwise HTTP-DNS state is adjusted first and the
        // error is reported after.
        HttpManager.getInstance().setErrorListener((errorCode, url, message, host, throwable) -> {
            if (StringUtil.isEmpty(url)) {
                return;
            }

            handleDnsFailure(url, host, throwable);

            reportHttpError(context, errorCode, url, message, host);
        });
    }

    /**
     * Chooses a branch by host: an empty host with UnknownHostException asks the server over TCP
     * for fresh IPs, while a non-empty host removes the value getHostFromUrl extracts from the url
     * from that host's IP list.
     */
    private static void handleDnsFailure(String url, String host, Exception throwable) {
        if (StringUtil.isEmpty(host)) {
            // With an empty host, any other exception type, or none, changes no DNS state.
            if (throwable != null && throwable instanceof UnknownHostException) {
                //ip解析失败，向服务器、tcp请求一个正确的ip
                ArrayList<String> hosts = new ArrayList<>();
                String requestHost = HttpDnsHelper.getHostFromUrl(url);
                // If no host can be taken from the url, no request is sent.
                if (!StringUtil.isNotEmpty(requestHost)) {
                    return;
                }
                hosts.add(requestHost);

                try {
                    JsonData jsondata = new JsonData();
                    jsondata.mJsonData.put("hosts", hosts);
                    // The reply's "data" object goes to updateHostIps; optJSONObject gives null
                    // when "data" is missing or not an object, and that null is what gets passed
                    // on.
                    TcpHelper.getInstance().send("TAG_HTTP_DNS", (short) 6144,
                            (short) 100, jsondata, true, new TcpResponseHandler() {
                                @Override
                                public void onResponse(String cid, short sid, short rc, JsonData response) {
                                    JSONObject respData = response.mJsonData.optJSONObject("data");
                                    HttpDnsHelper.getInstance().updateHostIps(respData);
                                }

                            });
                    com.netease.cc.common.log.Log.info("TAG_HTTP_DNS", "httpDNS 域名解析失败 host: " + requestHost + " url: " + url, true);
                } catch (Exception e) {
                    com.netease.cc.common.log.Log.info("TAG_HTTP_DNS", "httpDNS get host ip exception!", e, true);
                }
            }
        } else { //从ip列表中移除指定ip
            String ip = HttpDnsHelper.getHostFromUrl(url);
            if (!StringUtil.isNotEmpty(ip)) {
                return;
            }
            HttpDnsHelper.getInstance().removeIp(host, ip);
            com.netease.cc.common.log.Log.warn("TAG_HTTP_DNS", "httpDNS 移除ip：" + ip + "host: " + host + " url: " + url, throwable, true);
        }
    }

    private static void reportHttpError(Context context, int errorCode, String url, String message, String host) {
        // A failure counts as the report endpoint's own if the url starts with its full URL, or if
        // a non-empty host appears inside that URL.
        boolean errorUrl = url.startsWith(UrlBuilder.getFullUrl(ServerUrls.errorReportPath))
                || (StringUtil.isNotEmpty(host) && UrlBuilder.getFullUrl(ServerUrls.errorReportPath).contains(host));
        if (errorUrl) {
            //避免上报失败时，再次上报
            com.netease.cc.common.log.Log.verbose("jdoe HttpErrorWatchDog onError is cgi_report error", String.format("url =%s host =%s status code = %s", url, host, errorCode), true);
            return;
        } else {
            // The non-report branch also logs the name and id of the thread the error arrived on,
            // then falls through to the report.
            com.netease.cc.common.log.Log.verbose("jdoe HttpErrorWatchDog onError ", String.format(Locale.getDefault(), "url =%s host =%s status code = %s  " +
                    "current thread = %s  thread id =%s", url, host, errorCode, Thread.currentThread().getName(), Thread.currentThread().getId()), true);
        }

        // 上报http请求出错的日志
        ReportBuilder.create("http_failed")
                .addParam("url", url)
                .addParam("rc", errorCode)
                .addParamIf("reason", message, StringUtil.isNotEmpty(message))
                .send(context);
    }

    /**
     * A disk cache is configured only when external storage is mounted and the images folder can
     * be read and written; otherwise diskCache is never called and the library's own default
     * applies.
     */
    private static void initImageLoader(Context context) {
        boolean hasSdcard = DeviceInfo.isExternalStorageMounted();

        File cacheDir = null;
        if (hasSdcard) {
            cacheDir = new File(SdkDirs.sdkDataDir + "/images");
            // The directory is created when missing; a failed mkdirs is only logged, and the read
            // and write check below then decides whether it is used.
            if (!cacheDir.isDirectory() || !cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    com.netease.cc.common.log.Log.error("TAG_APP_START",
                            String.format("initImageLoaderConfig > failed to create dir: %s",
                                    cacheDir.getAbsolutePath()), false);
                }
            }

            // Don't think the sdcard is usable. set null to use cache dir.
            if (!cacheDir.canRead() || !cacheDir.canWrite()) {
                cacheDir = null;
            }
        }

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY);

        if (cacheDir != null) {
            LruDiskCache diskCache = null;
            try {
                // The limit is 1024 * 1024 * 50 = 52,428,800 bytes; if the constructor throws,
                // diskCache stays null and that null is what reaches config.diskCache.
                diskCache = new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), 1024 * 1024 * 50);
            } catch (Exception e) {
                com.netease.cc.common.log.Log.info("CCGRoomSDKInitHelper", "_initImageLoaderConfig() exception!", e, true);
            }

            config.diskCache(diskCache);
        }
        // LIFO means the newest queued image requests are handled first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        ImageHeaderDownloader downloader = new ImageHeaderDownloader(context);
        // Every image request carries the app version name and the device id as headers.
        downloader.setHeaders(DeviceInfo.getVersionName(context), DeviceInfo.getDeviceId());
        config.imageDownloader(downloader);

        ImageLoaderConfiguration imageConfig = config.build();
        ImageLoader.getInstance().init(imageConfig);
        L.writeLogs(false);
    }

    /**
     * Registers two watchers, but only the receiver's listener acts here: MOBILE or WIFI triggers
     * a TCP link check, WIFI also restarts online data sync, and any other state is ignored.
     */
    private static void initNetworkMonitor() {
        networkChangeManager = new com.netease.cc.utils.network.NetworkChangeManager(CCGRoomSDKMgr.mContext);
        networkChangeManager.registerNetworkCallback();

        networkReceiver = NetworkUtil2.registerNetworkReceiver(CCGRoomSDKMgr.mContext, new NetworkChangeListener<NetworkChangeState>() {
            @Override
            public void onNetworkChanged(NetworkChangeState networkState) {
                if (networkState == NetworkChangeState.MOBILE || networkState == NetworkChangeState.WIFI) {
                    TcpLinkController.getInstance().checkConnectState();
                    if (networkState == NetworkChangeState.WIFI) {
                        OnlineDataManager.getInstance().startSync();
                    }
                }
            }
        });
    }

    private static void initPlayer(Context context) {
        // Player logs go to the SDK log, and its HTTP GETs go through HttpManager; a null callback
        // is skipped on both success and error.
        PlayerWrapper.init(context, false, false, new PlayerUtil() {
            @Override
            public void log2File(String tag, String msg) {
                com.netease.cc.common.log.Log.info(tag, msg, true);
            }

            @Override
            public void httpGet(String url, final HttpCallback callback) {
                HttpManager.get().url(url).build().execute(new JsonResponseCallback() {
                    @Override
                    public void onError(Exception e, int id) {
                        if (callback != null) {
                            // On error the callback gets the exception's toString() in place of a
                            // response body.
                            callback.callback(id, e.toString());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback != null) {
                            callback.callback(id, response);
                        }
                    }
                });
            }
        });
    }

    private static void initAudioFocus(@NonNull Context context) {
        // Every audio focus change is re-posted to the default EventBus, so subscribers receive
        // AudioFocusEvent instead of this listener.
        AudioFocusHelper.init(context, new AudioFocusListener() {
            @Override
            public void onAudioFocusChange(AudioFocusEvent event) {
                EventBus.getDefault().post(event);
            }
        });
    }

    private static void applyOnlineLogRate() {
        // Runs on AsyncTask's shared serial executor, not on the Rx worker that called it.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Decides, once per init, whether online log reporting is on. A rate of 100 or
                // more always enables it; otherwise num is uniform over 1 to 100. For example,
                // with a rate of 30, the draws 1 to 30 enable it, about 30% of inits; a rate of 0
                // or less always disables it, since num is never below 1.
                int rate = AppConfig.getInt("online_log_rate", 100);
                if (rate >= 100) {
                    AppConfig.setOnlineLogReportSwitch(true);
                } else {
                    Random random = new Random();
                    int num = random.nextInt(100) + 1;
                    if (num <= rate) {
                        AppConfig.setOnlineLogReportSwitch(true);
                    } else {
                        AppConfig.setOnlineLogReportSwitch(false);
                    }
                }
            }
        });
    }

    /**
     * The base directory is sdkDataDir when external storage is mounted, otherwise rootSdkDir; a
     * failed mkdirs is logged and init carries on.
     */
    private static void createAppDirectories() {
        File dir;
        if (DeviceInfo.isExternalStorageMounted()) {
            dir = new File(SdkDirs.sdkDataDir);
        } else {
            dir = new File(SdkDirs.rootSdkDir);
        }

        if (!dir.exists() || !dir.isDirectory()) {
            if (!dir.mkdirs()) {
                com.netease.cc.common.log.Log.error("TAG_APP_START",
                        String.format("failed to create app directory: %s", dir.getAbsolutePath()), true);
            }
        }
    }
}
