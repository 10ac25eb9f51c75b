/*
 * Shows the startup screen, runs patch and resource work on a worker thread, may show a launch
 * advertisement, and opens HomeActivity once three gates are open. The gates are loadingTimer,
 * downloadTimer and advertiseTimer. mainHandler polls them every 100 ms through message 1;
 * checkConfigAndInit starts that polling and postCheckMessage keeps it going. ResourceManager
 * download callbacks open the download gate and restart the advertisement countdown. The launched
 * flag stops the several exit paths (timer, skip button, advertisement click, early hand-off in
 * onCreate) from opening the home page twice. Each method first offers its call to its static
 * thunder hook through ThunderUtil, and skips its own body when canDrop accepts the call.
 */
package com.netease.xyqcbg.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.cache.JsonCache;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.AppInfo;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.model.AdvertiseConfig;
import com.netease.cbgbase.resource.ResourceManager;
import com.netease.cbgbase.transform.ScaleMode;
import com.netease.cbgbase.util.IntervalTimer;
import com.netease.cbgbase.common.LogHelper;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.AdvertiseHandler;
import com.netease.xyqcbg.common.CbgScheme;
import com.netease.xyqcbg.common.ExceptionLogger;
import com.netease.xyqcbg.common.NetworkStartup;
import com.netease.cbg.common.ProductFactory;
import com.netease.xyqcbg.common.ResourceApplier;
import com.netease.xyqcbg.config.AppSettings;
import com.netease.xyqcbg.dialogs.DialogUtil;
import com.netease.xyqcbg.common.AppInitializer;
import com.netease.xyqcbg.kylin.PatchHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class LoadingActivity extends AppCompatActivity implements ResourceManager.Listener {
    /**
     * Hook checked at the start of each method of this class. While it is null, every method runs
     * its normal body. The nested handler, runnables and listeners each check their own field of
     * the same name.
     */
    public static Thunder thunder;
    private Handler handler = new Handler();
    private Dialog progressDialog;
    /**
     * Advertisement gate. onCreate makes it a 2-second timer that is expired at once, so the gate
     * stays open unless showAdvertisement replaces it through startAdvertiseCountdown.
     */
    private IntervalTimer advertiseTimer;

    /**
     * Minimum display time of the loading screen, 2 seconds. It is one of the three gates the
     * message-1 check waits for.
     */
    private IntervalTimer loadingTimer = new IntervalTimer("loading_at_least", 2.0f, false);
    /**
     * Download gate. Each progress callback restarts it, and download completion or error expires
     * it at once.
     */
    private IntervalTimer downloadTimer = new IntervalTimer("download_interval", 5.0f, false);
    private ImageView adImage;
    private TextView skipView;

    /**
     * Bound to the main looper, so the gate check and enterMainActivity run on the UI thread. The
     * worker thread in startBackgroundInit also posts its UI steps here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public static Thunder thunder;

        @Override
        public void handleMessage(Message msg) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Message.class};
                if (ThunderUtil.canDrop(new Object[]{msg}, argTypes, this, thunder, false, 599)) {
                    ThunderUtil.dropVoid(new Object[]{msg}, argTypes, this, thunder, false, 599);
                    return;
                }
            }
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Enter the main page only after the minimum loading time, the resource download and the advertisement are all done
                if (!loadingTimer.isExpired() || !downloadTimer.isExpired() || !advertiseTimer.isExpired()) {
                    // Not ready yet: another check runs in 100 ms. This keeps polling until every
                    // gate reports expired.
                    postCheckMessage();
                } else {
                    enterMainActivity();
                }
            }
        }
    };
    /**
     * Set only after an advertisement is actually shown. startAdvertiseCountdown does nothing
     * while it is null.
     */
    private AdvertiseConfig adInfo;
    /**
     * Becomes true once HomeActivity has been started or the screen has finished early.
     * enterMainActivity checks it so the home page opens only once, and onDownloadComplete checks
     * it so resources are not applied after leaving.
     */
    private boolean launched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 600)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 600);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Registered before the early return below, so onDestroy has a listener to remove even
        // when shouldSkipToMain finishes the activity.
        ResourceManager.getInstance().addListener(this);
        ExceptionLogger.log(getClass().getSimpleName() + ".create");
        // With no advertisement, an expired timer keeps this gate from holding up the home page.
        // showAdvertisement swaps in a real countdown when it shows one.
        advertiseTimer = createAdvertiseTimer(2);
        advertiseTimer.expire();

        // If configuration is already loaded, the activity may hand off or finish here without
        // inflating any views. On that path adImage and skipView stay null and no background work
        // starts.
        if (shouldSkipToMain()) {
            return;
        }

        setContentView(R.layout.activity_loading);
        setTitle("启动页");
        adImage = (ImageView) findViewById(R.id.iv_ad_launch);
        skipView = (TextView) findViewById(R.id.tv_launch_skip);
        startBackgroundInit();
    }

    private IntervalTimer createAdvertiseTimer(int seconds) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{seconds}, argTypes, this, thunder, false, 601)) {
                return (IntervalTimer) ThunderUtil.drop(new Object[]{seconds}, argTypes, this, thunder, false, 601);
            }
        }
        // Length is in whole seconds as passed; startAdvertiseCountdown derives it from the
        // advertisement's millisecond duration.
        return new IntervalTimer("advertise_interval",
                seconds, false);
    }

    /**
     * Runs on the main thread one second after the worker posts it. Network setup, AppInitializer
     * and the polling loop start only when both configuration checks pass. On either failure it
     * resets the configuration, shows a toast and returns before postCheckMessage.
     */
    private void checkConfigAndInit() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 602)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 602);
                return;
            }
        }
        if (!ResourceManager.getInstance().isConfigLoaded()) {
            ResourceManager.getInstance().resetConfig();
            ToastUtils.showToast(this, "初始化配置失败，请尝试退出之后重新打开");
            return;
        }

        if (AppSettings.current() == null) {
            ToastUtils.showToast(this, "初始化配置失败");
            ResourceManager.getInstance().resetConfig();
            return;
        }

        if (AppInfo.isNetworkAvailable(this)) { // 检查当前网络是否可用
            NetworkStartup.init(getApplicationContext());
        }
        AppInitializer.init();
        // First gate check. From here mainHandler keeps re-checking until enterMainActivity runs.
        postCheckMessage();
    }

    /**
     * Patching, resource loading and starting the download run on a new thread, off the main
     * thread. Results reach the UI only through mainHandler posts.
     */
    private void startBackgroundInit() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 603)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 603);
                return;
            }
        }
        new Thread(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 594)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 594);
                        return;
                    }
                }
                // Both steps finish on this thread before the two posts below are queued, so the
                // advertisement and the config check see their effects.
                if (ResourceManager.getInstance().hasPatch()) {
                    applyPatch();
                }

                if (ResourceManager.getInstance().hasNewResources()) {
                    ResourceManager.getInstance().loadResources();
                    ResourceApplier.apply(LoadingActivity.this);
                }

                // showAdvertisement changes views, so it is posted to the main thread instead of
                // being called here.
                mainHandler.post(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null) {
                            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 592)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 592);
                                return;
                            }
                        }
                        showAdvertisement();
                    }
                });
                // The 1000 ms delay means the first gate check starts at least one second after
                // this point.
                mainHandler.postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null) {
                            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 593)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 593);
                                return;
                            }
                        }
                        checkConfigAndInit();
                    }
                }, 1000);

                ResourceManager.getInstance();
                ResourceManager.getInstance().addListener(LoadingActivity.this);
                // Starts a download only if ResourceManager is not already downloading. Its
                // progress, completion and error arrive through the three listener callbacks of
                // this activity.
                if (!ResourceManager.getInstance().isDownloading()) {
                    ResourceManager.getInstance();
                    ResourceManager.getInstance().startDownload();
                }
            }
        }).start();
    }

    /**
     * Returns true when it has already started HomeActivity or finished the activity, and false
     * when normal loading should continue. It needs loaded configuration and a current product
     * before it will hand off at all.
     */
    private boolean shouldSkipToMain() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 604)) {
                return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 604);
            }
        }
        if (!ResourceManager.getInstance().isConfigLoaded()) {
            return false;
        }
        if (ProductFactory.getCurrent() == null) {
            return false;
        }

        Intent intent = new Intent(this, HomeActivity.class);
        // Opened through a URI scheme. With an empty host the home page opens without extras;
        // otherwise the URI travels to HomeActivity as a CbgScheme extra.
        if (getIntent().getScheme() != null) {
            Uri uri = getIntent().getData();
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                startActivity(intent);
                launched = true;
                finish();
                return true;
            }
            intent.putExtra("key_cbg_scheme", new CbgScheme(uri));
            startActivity(intent);
            finish();
            launched = true;
            return true;
        } else if (isLauncherRelaunch()) {
            finish();
            launched = true;
            return true;
        }
        return false;
    }

    private void applyPatch() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 605)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 605);
                return;
            }
        }
        PatchHelper.checkAndApply();
    }

    /**
     * True when the launch intent brought an existing task to the front. It is also true when this
     * activity is not the task root yet was started with the MAIN action and the LAUNCHER
     * category, meaning other activities already sit below it.
     */
    private boolean isLauncherRelaunch() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 606)) {
                return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 606);
            }
        }
        LogHelper.debug("dax_test", "(getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0-->" + ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0));
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            return true;
        }

        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intentAction.equals(Intent.ACTION_MAIN)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onResume() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 607)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 607);
                return;
            }
        }
        super.onResume();

        ExceptionLogger.log(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 608)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 608);
                return;
            }
        }
        super.onDestroy();
        // Clearing both queues stops the 100 ms polling and the delayed checkConfigAndInit from
        // running after destroy.
        handler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        // After removal, download callbacks no longer reach this destroyed activity.
        ResourceManager.getInstance().removeListener(this);
        if (progressDialog != null) {
            // Any exception from dismiss is ignored during teardown.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces advertiseTimer with a fresh timer of the advertisement's length and restarts it.
     * Integer division drops the remainder: a durationMillis of 3500 gives 3 seconds, and anything
     * under 1000 gives 0. Download completion and error call this again, so the countdown restarts
     * from that moment.
     */
    public void startAdvertiseCountdown() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 609)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 609);
                return;
            }
        }
        if (adInfo != null) {
            advertiseTimer = createAdvertiseTimer(adInfo.durationMillis / 1000);
            advertiseTimer.restart();
        }
    }

    /**
     * Shows the launch advertisement at most maxDailyShows times per calendar day, counted per
     * advertisement id in JsonCache. Whenever nothing is shown, the advertisement gate is expired
     * so loading is not held up.
     */
    private void showAdvertisement() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 610)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 610);
                return;
            }
        }
        try {
            // A null product or configuration throws here, and the catch below then opens the
            // gate.
            final AdvertiseConfig adConfig = ProductFactory.getCurrent().getConfig().getLaunchAdvertise();
            if (adConfig == null) {
                advertiseTimer.expire();
                return;
            }
            String adCacheKey = "launch_cache_advertise_key_" + adConfig.id;
            JSONObject adShowCache = JsonCache.getInstance().get(adCacheKey);
            if (adShowCache == null) {
                adShowCache = new JSONObject();
            }
            // Same day means the stored show_day string equals today's string from getTodayDate.
            boolean isSameDay = getTodayDate().equals(adShowCache.optString("show_day"));
            if (isSameDay && adShowCache.optInt("show_count") >= adConfig.maxDailyShows) { // 已超过频率
                advertiseTimer.expire();
                return;
            }
            // On a new day the count restarts from 0 before the increment below.
            if (!isSameDay) {
                adShowCache.put("show_count", 0);
            }

            ImageLoader.Request request = new ImageLoader.Request(adImage, adConfig.imageUrl)
                    .setFadeIn(true)
                    .setCacheOnDisk(true)
                    .setScaleMode(ScaleMode.KEEP_BOTTOM);
            ImageLoader.getInstance().load(request);
            adImage.setVisibility(View.VISIBLE);
            Animation alpha = AnimationUtils.loadAnimation(this, R.anim.ad_image_alpha);
            adImage.startAnimation(alpha);
            adImage.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 595)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 595);
                            return;
                        }
                    }
                    // Any action other than donothing leaves the loading screen first. The click
                    // is passed to AdvertiseHandler in both cases.
                    if (!"donothing".equals(adConfig.action)) {
                        enterMainActivity();
                    }
                    AdvertiseHandler.getInstance().onAdvertiseClick(LoadingActivity.this, adConfig);
                }
            });
            // The skip button appears only when the advertisement's extras set ad_can_skip;
            // otherwise the user waits out the countdown.
            if (adConfig.extras.getBoolean("ad_can_skip", false)) {
                skipView.setVisibility(View.VISIBLE);
                skipView.setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 596)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 596);
                                return;
                            }
                        }
                        enterMainActivity();
                    }
                });
            }

            // Example: with show_count 2 stored for today and maxDailyShows 3, the advertisement
            // shows and 3 is stored. The next launch that day finds 3 >= 3 and skips it.
            adShowCache.put("show_day", getTodayDate());
            adShowCache.put("show_count", adShowCache.optInt("show_count", 0) + 1);
            JsonCache.getInstance().put(adCacheKey, adShowCache);
            // adInfo must be set before startAdvertiseCountdown, which creates no timer while it
            // is null.
            this.adInfo = adConfig;
            startAdvertiseCountdown();
        } catch (Exception e) {
            // Any failure opens the advertisement gate, so a broken advertisement cannot keep the
            // home page from opening.
            e.printStackTrace();
            advertiseTimer.expire();
        }
    }

    /**
     * Reached from the gate check, the skip button and advertisement clicks; the launched flag
     * lets only the first call start HomeActivity. Unlike shouldSkipToMain, a scheme URI with an
     * empty host still opens the home page, just without the CbgScheme extra.
     */
    private void enterMainActivity() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 611)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 611);
                return;
            }
        }

        if (launched) {
            return;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        if (getIntent().getScheme() != null) {
            Uri uri = getIntent().getData();
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                intent.putExtra("key_cbg_scheme", new CbgScheme(uri));
            }
        }
        startActivity(intent);
        finish();
        launched = true;
    }

    /**
     * Formats the current time in the device's default time zone as day, English month
     * abbreviation and year. Locale.ENGLISH keeps the stored show_day comparable if the device
     * language changes.
     */
    public String getTodayDate() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 612)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 612);
            }
        }

        SimpleDateFormat format = new SimpleDateFormat("d/MMM/yyyy", Locale.ENGLISH);
        String date = format.format(new Date(System.currentTimeMillis()));
        return date;
    }


    /**
     * Resources are applied only while still on this screen. Then the dialog closes, the download
     * gate opens and the advertisement countdown restarts.
     */
    @Override
    public void onDownloadComplete() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 613)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 613);
                return;
            }
        }
        if (!launched) {
            ResourceManager.getInstance().loadResources();
            ResourceApplier.apply(LoadingActivity.this);
        }
        dismissProgressDialog();
        downloadTimer.expire();
        startAdvertiseCountdown();
    }

    @Override
    public void onDownloadError(String errorMessage) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{errorMessage}, argTypes, this, thunder, false, 614)) {
                ThunderUtil.dropVoid(new Object[]{errorMessage}, argTypes, this, thunder, false, 614);
                return;
            }
        }
        // An error opens the download gate just as completion does, so loading does not wait on a
        // failed download. No resources are loaded here.
        dismissProgressDialog();
        downloadTimer.expire();
        startAdvertiseCountdown();
    }

    /**
     * Creates a non-cancelable dialog on the first call and reuses it afterwards. The text updates
     * only when total > 0; for example, current 3 and total 10 shows 资源更新中3/10.
     */
    private void showUpdateProgress(int current, int total) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{current, total}, argTypes, this, thunder, false, 615)) {
                ThunderUtil.dropVoid(new Object[]{current, total}, argTypes, this, thunder, false, 615);
                return;
            }
        }
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(this, "资源更新中");
            progressDialog.setCancelable(false);
            // A failure to show the dialog is ignored; later progress calls still update its text.
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }
        if (total > 0) {
            TextView tv_progress_tip = (TextView) progressDialog.findViewById(R.id.tv_progress_tip);
            tv_progress_tip.setText(String.format("资源更新中%d/%d", current, total));
        }
    }

    private void dismissProgressDialog() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 616)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 616);
                return;
            }
        }
        // Dismissal is moved to the UI thread because this is called from download callbacks. The
        // try also absorbs the exception when no dialog was ever created.
        runOnUiThread(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 597)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 597);
                        return;
                    }
                }
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDownloadProgress(final int current, final int total) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{current, total}, argTypes, this, thunder, false, 617)) {
                ThunderUtil.dropVoid(new Object[]{current, total}, argTypes, this, thunder, false, 617);
                return;
            }
        }
        // The dialog update goes through the main handler, while the timer restart below runs on
        // the calling thread.
        HandlerUtil.getMainHandler().post(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 598)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 598);
                        return;
                    }
                }
                showUpdateProgress(current, total);
            }
        });
        // Restarting on each report keeps the download gate closed while progress keeps arriving.
        downloadTimer.restart();
    }

    public void postCheckMessage() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 618)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 618);
                return;
            }
        }
        // Removing any pending message 1 first keeps at most one check queued, so calls from
        // several paths never run parallel polling loops.
        mainHandler.removeMessages(1);
        mainHandler.sendEmptyMessageDelayed(1, 100);
    }
}
