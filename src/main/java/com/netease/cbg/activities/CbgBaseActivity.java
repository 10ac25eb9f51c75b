/*
 * Base activity that ties each page to a GameContext product, read from the "product" intent extra
 * or taken from the default, and builds the toolbar's server, share and favorite items from flags
 * that each setter pushes through invalidateOptionsMenu into onCreateOptionsMenu. Login goes
 * either to plain URS login or to a role LoginFlow, depending on the product. onActivityResult
 * sends each result through a fixed chain: issue waiter, game choice, helper callback, verify
 * helper, then the xyq or cbg handler. Several one-shot fields hold pending work until a result
 * consumes it: mAfterChooseGameRunnable, mActivityRequestResultCallback and
 * mOnSelectServerHandler. Most methods first offer the call to ThunderUtil while the static
 * thunder field is set, and skip their own body when it is dropped. onCreate must run first,
 * because onResume, onDestroy and the CheckListener callbacks use mRequestVerifyHelper without a
 * null check.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrotec.qpm.library.PerformanceMonitor;
import com.netease.cbg.R;
import com.netease.cbg.autoissue.IssueWaiter;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.clicktrack.PageAction;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.common.CbgMenuHelper;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.KylinPatchManager;
import com.netease.cbg.common.LeakChecker;
import com.netease.cbg.common.LoginManager;
import com.netease.cbg.common.MenuHelper;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.UserGuideHelper;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.fragments.CbgBaseFragment;
import com.netease.cbg.helper.QPMHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.cbg.models.Server;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.tree.provider.TreeApplicationProvider;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.popup.AppNotificationCenter;
import com.netease.cbgbase.popup.PopupHost;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.common.Callbacks;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.xyqcbg.activities.AreaSelectActivity;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.callback.SelectStartListener;
import com.netease.xyqcbg.callback.ServerSelectHandler;
import com.netease.xyqcbg.common.LoginFlow;
import com.netease.xyqcbg.common.XyqMenuHelper;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.net.check.CheckListener;
import com.netease.xyqcbg.net.check.LoginCheckController;
import com.netease.xyqcbg.notification.TitlePopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements three callbacks. ActivityRequestResultHost is served by
 * startActivityForResult(callback, intent). OnUserDataUpdateListener refreshes the switch-game
 * menu. The CheckListener calls are all forwarded to mRequestVerifyHelper.
 */
public class CbgBaseActivity extends CbgBaseActivity0 implements CbgBaseActivity0.ActivityRequestResultHost, OnUserDataUpdateListener, CheckListener {

    /**
     * Holds one pending callback for REQUEST_CODE_START_ACTIVITY_HELPER. A second helper start
     * before the first result arrives replaces it. It is cleared once it has been delivered.
     */
    private ActivityRequestResultCallback mActivityRequestResultCallback;
    /**
     * Read from getClass() on each instance, so every subclass gets its own simple name here.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Written only at the end of initProductFactory. isXyq and isSupportDiyDesc can later fill
     * mProductFactory with the default without touching this field, so the two can differ.
     */
    private GameContext mNewProductFactory;
    @Deprecated
    protected GameContext mProductFactory;
    /**
     * Deferred login step set by checkAndLoginAndChooseGame. It runs and is cleared either at
     * once, or when REQUEST_CODE_CHOOSE_GAME returns RESULT_OK. If the game choice is cancelled,
     * it stays in place until the next call overwrites it.
     */
    private Runnable mAfterChooseGameRunnable;

    /**
     * Private and only ever set to true here, so once a page asks for the server item it keeps it
     * on every menu rebuild.
     */
    private boolean showServerSelect;
    private boolean mShowFavorite;
    private boolean mShowShare;
    /**
     * Tracking parameter passed with the favorite click event. It starts empty so that traceAction
     * never gets null unless a caller passes null.
     */
    private String mShowFavoriteFrom = "";
    /**
     * Its setter does not invalidate the menu, so a change only shows at the next menu rebuild.
     */
    private boolean mShowShareWhiteIcon;

    /**
     * Created in onCreate and released in onDestroy. It gets a turn at activity results and on
     * each resume.
     */
    protected LoginCheckController mRequestVerifyHelper;

    /**
     * Created by updateMenu when a toolbar exists, otherwise null. It gets the last say in
     * onCreateOptionsMenu and onOptionsItemSelected.
     */
    protected MenuHelper mMenuHelper;
    private UserGuideHelper mUserGuideHelper;

    public static final int REQUEST_CODE_BASE = 256;

    /**
     * Evaluates to 257. selectServer uses it, and onXyqActivityResult consumes it.
     */
    public static final int REQUEST_CODE_SELECT_SERVER = REQUEST_CODE_BASE + 1;
    public static final int REQUEST_XYQ_CODE_LOGIN_SELECT_SERVER = 1257;
    public static final int REQUEST_XYQ_CODE_LOGIN_CHOSE_ROLE = 1258;

    public static final int REQUEST_CODE_VERIFY_MOBILE = 16;
    public static final int REQUEST_CODE_VERIFY_BASE_ALL = 26;
    public static final int REQUEST_CODE_CHANGE_SEARCH_WORD = 28;

    public static final int REQUEST_CODE_SELECT_BUY_SERVER = 17;
    public static final int REQUEST_CODE_CHOSE_ROLE = 4;
    public static final int REQUEST_CODE_FILTER_EQUIP_LIST = 5;

    public static final int REQUEST_CODE_PAY = 6;
    public static final int REQUEST_CODE_PUT_ONSALE = 8;
    public static final int REQUEST_CODE_BIND_NEW_MOBILE = 12;//绑定新手机

    public static final int REQUEST_CODE_ADD_ORDER = 7;

    public static final int REQUEST_CODE_GOTO_PRODUCT = 3;
    public static final int REQUEST_CODE_SELECT_SERVER_FOR_BUY_COIN = 20;
    public static final int REQUEST_CODE_SELECT_SERVER_FROM_SHARE = 35;
    public static final int REQUEST_CODE_CHOSE_ROLE_FROM_SHARE = 34;
    public static final int REQUEST_CODE_CALL_PHONE = 36;

    public static final int REQUEST_CODE_BARGAIN = 23;

    /**
     * A result with this code is delivered only to mActivityRequestResultCallback, and
     * onActivityResult returns before super or any other handler sees it.
     */
    public static final int REQUEST_CODE_START_ACTIVITY_HELPER = 19;

    public static final int REQUEST_CODE_BIND_CARD = 22;
    public static final int REQUEST_CODE_MODIFY_PRICE = 21;
    public static final int REQUEST_CODE_AREA_SELECT_SERVER = 24;

    /**
     * Set by selectServer and cleared when REQUEST_CODE_SELECT_SERVER returns, whether or not a
     * handler was present. Only one selection can be pending at a time.
     */
    protected ServerSelectHandler mOnSelectServerHandler = null;

    /**
     * Replaced by each role login. onXyqActivityResult lets it claim a result before the page's
     * own handling does.
     */
    protected LoginFlow mLoginRunner = null;
    /**
     * Stays null unless a page calls setupToolbarExtras while it has a toolbar.
     */
    protected ToolbarHelper mToolbarHelper;
    /** What the page lets go of when it is destroyed (its web views, ...). */
    protected final DestroyHelper mDestroyHelper = new DestroyHelper();
    /** How long the page has been on screen so far, in milliseconds. */
    protected long mDuration;
    /**
     * elapsedRealtime at the last onResume, and 0 while the page is not counted as resumed. For
     * example, a resume at 10,000 ms and a pause at 13,500 ms add 3,500 to mDuration.
     */
    private long mResumedAt;
    public static final int GOTO_PRODUCT_ANIM_FROM_RIGHT = 1;
    public static final int GOTO_PRODUCT_ANIM_FROM_BOTTOM = 2;

    public static final int PERMISSION_REQUEST_CODE_READ_STORAGE = 29;
    public static final int PERMISSION_REQUEST_CODE_READ_STORAGE_FOR_GEN_LONG_SCREEN = 30;
    public static final int PERMISSION_REQUEST_CODE_READ_STORAGE_FOR_GEN_POSTER = 31;
    public static final int PERMISSION_REQUEST_CODE_READ_STORAGE_FOR_SHARE_TIEBA = 32;
    public static final int PERMISSION_REQUEST_CODE_READ_STORAGE_FOR_SHARE_CLOTH = 33;
    public static final int PERMISSION_REQUEST_CODE_READ_STORAGE_FOR_SHARE_DEFAULT = 37;

    /**
     * Built on the first onResume that finds it null, then attached to AppNotificationCenter on
     * every resume.
     */
    protected PopupHost mAppNotificationViewHelper;
    /**
     * Both fields stay null unless initSensorManager gets past its early returns, so onDestroy
     * checks both before it unregisters.
     */
    private SensorManager mSensorManager;
    private SensorEventListener mSensorListener;
    /**
     * Static and private, and only ever set to true, so the overlay-permission message shows at
     * most once per process, whichever page sees the shake.
     */
    private static boolean sCheckFloatPermission = false;
    /**
     * Per-axis threshold for the accelerometer reading (in m/s², as Android reports it). A reading
     * counts as a shake only if at least one axis reaches it.
     */
    private static final int SENSOR_VALUE = 30;


    /**
     * When set, methods pass their arguments, argument types and a fixed per-method index to
     * ThunderUtil.canDrop. Each anonymous class below has its own thunder field and its own
     * indices.
     */
    public static Thunder thunder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the call is dropped, super.onCreate is skipped along with everything else, so none of
        // this page's fields get set up.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 14)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 14);
                return;
            }
        }
        // super.onCreate runs before anything else here.
        super.onCreate(savedInstanceState);

        KylinPatchManager.checkAndApply2();

        // Must exist before onResume and onDestroy, which call it without checking for null.
        mRequestVerifyHelper = new LoginCheckController(this);
        mRequestVerifyHelper.showOtpDialog(1005);
        // Reads the "product" extra that the startActivity overloads below put on the intent. A
        // missing or empty value gives the default product.
        initProductFactory(getIntent().getStringExtra("product"));

        // Runs after initProductFactory because it passes mProductFactory on.
        handQpmRamLog();
        // Only the first page to get here initialises the tree provider. It reads the global click
        // flag at that moment, and later changes to the flag don't reach it.
        if (!TreeApplicationProvider.Companion.isInitialized()) {
            TreeApplicationProvider.Companion.init(GlobalManualConfig.getInstance().globalClickEnable.isEnabled());
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{layoutResId}, argTypes, this, thunder, false, 15)) {
                ThunderUtil.dropVoid(new Object[]{layoutResId}, argTypes, this, thunder, false, 15);
                return;
            }
        }
        // Times only the inflation done by super.setContentView, using elapsedRealtime
        // milliseconds. For example, a start at 5,000 and an end at 5,042 report a cost of 42 for
        // this class's canonical name.
        long startTime = SystemClock.elapsedRealtime();
        super.setContentView(layoutResId);
        long extraTime = SystemClock.elapsedRealtime() - startTime;
        PageTracker.getInstance().trackEvent(PageAction.Companion.getContentResViewCost(this.getClass().getCanonicalName(), extraTime));
    }

    @Nullable
    public GameContext getNullableProductFactory() {
        // Can be null. Unlike mProductFactory, it is never filled in with the default after the
        // fact.
        return mNewProductFactory;
    }

    @NonNull
    public GameContext getNonNullProductFactory() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 16)) {
                return (GameContext) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 16);
            }
        }
        // With no product set, this reports an exception through ExceptionReporter and returns
        // null, so callers can still get null here.
        if(mNewProductFactory == null) {
            com.netease.cbg.exception.ExceptionReporter.report(new Exception("ProductFactory为空"));
            return null;
        }
        return mNewProductFactory;
    }

    private void initSensorManager() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 17)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 17);
                return;
            }
        }
        // Registration is skipped entirely while PerformanceMonitor logging is enabled. The
        // manager and listener then stay null.
        if(PerformanceMonitor.getInstance().isLogEnabled()) {
            return;
        }

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorListener = new SensorEventListener() {
            public static Thunder thunder;
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{SensorEvent.class};
                    if (ThunderUtil.canDrop(new Object[]{event}, argTypes, this, thunder, false, 4)) {
                        ThunderUtil.dropVoid(new Object[]{event}, argTypes, this, thunder, false, 4);
                        return;
                    }
                }
                // Reads the three accelerometer axes. Readings of (5, 9.8, 2) are all below 30 and
                // ignored, while (35, 0, 0) passes on to the checks below.
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                if (Math.abs(x) < SENSOR_VALUE && Math.abs(y) < SENSOR_VALUE && Math.abs(z) < SENSOR_VALUE) {
                    return;
                }
                // Shakes only count while this app's package is on top, as isForeground reports
                // it.
                if (!isForeground()) {
                    return;
                }
                // The message dialog appears only on the first qualifying shake that finds no
                // overlay permission. showFloatingView is then called in every case.
                if (!com.syrotec.qpm.library.util.PermissionHelper.hasOverlayPermission() && !sCheckFloatPermission) {
                    sCheckFloatPermission = true;
                    DialogUtils.showMessage(getContext(), "【仅在测试环境】摇一摇手机可开启自动提单悬浮窗，可能会跳转到申请权限界面，开启权限即可~");
                }
                // A new helper is made for every sensor event that passes the checks above.
                QPMHelper helper = new QPMHelper();
                helper.showFloatingView();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // TYPE_ACCELEROMETER 重力感应加速度传感器
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public boolean isForeground() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 18)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 18);
            }
        }
        // Asks for at most one running task and compares the package of its top activity with this
        // app's package. An empty package name counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        ComponentName topActivity = runningTaskInfo.get(0).topActivity;
        String currentActivityName = topActivity.getPackageName();
        if (TextUtils.isEmpty(currentActivityName)) {
            return false;
        }
        // 与顶层Activity的包名一致
        return currentActivityName.equals(getPackageName());
    }

    private void handQpmRamLog(){
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 19)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 19);
                return;
            }
        }
        // Passes mProductFactory, which onCreate has just set through initProductFactory.
        QPMHelper qpmHelper = new QPMHelper();
        qpmHelper.handQpmRamLog(this, mProductFactory);
    }

    @Override
    protected void setupToolbar() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 20)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 20);
                return;
            }
        }
        // The menu helper is rebuilt right after the base toolbar setup, so it always matches the
        // current toolbar and product.
        super.setupToolbar();
        updateMenu();
    }

    protected void updateMenu() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 21)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 21);
                return;
            }
        }
        // With no toolbar, any earlier mMenuHelper is kept, and on a first call it stays null.
        if (mToolbar == null) {
            return;
        }
        // An xyq product gets XyqMenuHelper. Every other case, including a null product, gets
        // CbgMenuHelper.
        if (mProductFactory != null && mProductFactory.isXyqGame()) {
            mMenuHelper = new XyqMenuHelper(this);
        } else {
            mMenuHelper = new CbgMenuHelper(this);
        }
    }

    public UserGuideHelper getUserGuideHelper() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 22)) {
                return (UserGuideHelper) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 22);
            }
        }
        // Made lazily, once per page, on first request.
        if (mUserGuideHelper == null) {
            mUserGuideHelper = new UserGuideHelper(this);
        }
        return mUserGuideHelper;
    }

    /** The toolbar menu's helper of this screen (null before onCreate). */
    public MenuHelper getMenuHelper() {
        return mMenuHelper;
    }

    /** A toast in the middle of the screen. */
    public void showToastCenter(String msg) {
        com.netease.cbgbase.util.ToastUtils.showCenteredToast(this, msg);
    }

    public GameContext getProductFactory() {
        return mProductFactory;
    }

    /** The product of this page; a page that needs one and has none is a programming error. */
    public GameContext requireProductFactory() {
        // Fails fast, naming the page class, so the missing product is reported where it is first
        // used.
        if (mProductFactory == null) {
            throw new IllegalStateException("no product for " + getClass().getSimpleName());
        }
        return mProductFactory;
    }

    /**
     * Runs the task once the static files (the product configs) are ready: at once when they are,
     * else after their next successful copy or download, on the main thread and only while this
     * page is still open.
     */
    public void runWhenReady(final Runnable task) {
        // A readiness check followed by listener registration. The listener removes itself before
        // running the task, and mDestroyHelper removes it too if the page is destroyed first.
        final StaticFileManager manager = StaticFileManager.getInstance();
        if (manager.isReady()) {
            task.run();
            return;
        }
        final StaticFileManager.DownloadListener2 downloadListener = new StaticFileManager.DownloadListener2() {
            @Override
            public void onDownloaded() {
                // The anonymous instance is captured so that the posted block can unregister this
                // very listener.
                final StaticFileManager.DownloadListener2 listener = this;
                // Removed after the manager's notification loop is over, which holds its list.
                HandlerUtil.getMainHandler().post(() -> {
                    manager.removeDownloadListener(listener);
                    // A page that is finishing by the time the post runs still unregisters, but
                    // skips the task.
                    if (!isFinishing()) {
                        task.run();
                    }
                });
            }
        };
        manager.addDownloadListener(downloadListener);
        // Pairs the registration with a removal at onDestroy, so a page closed before the download
        // finishes no longer holds a listener in the manager.
        mDestroyHelper.add(page -> manager.removeDownloadListener(downloadListener));
    }

    /** Gives the page's toolbar its helper (the toolbar style); pages call it after setupToolbar. */
    protected void setupToolbarExtras() {
        // With no toolbar, mToolbarHelper stays as it was.
        if (mToolbar != null) {
            mToolbarHelper = new ToolbarHelper(this);
        }
    }

    protected void initProductFactory(String productName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{productName}, argTypes, this, thunder, false, 23)) {
                ThunderUtil.dropVoid(new Object[]{productName}, argTypes, this, thunder, false, 23);
                return;
            }
        }
        // Unregisters from the old product's page strategy before switching, so that calling this
        // again doesn't leave the page listening to two products.
        if (mProductFactory != null) {
            mProductFactory.getPageStrategy().removeUserDataUpdateListener(this);
        }

        // Null and empty names both fall back to GameContext.getDefault().
        if (!TextUtils.isEmpty(productName)) {
            mProductFactory = GameContext.obtain(productName);
        } else {
            mProductFactory = GameContext.getDefault();
        }

        // The new product's page strategy then calls onUserDataUpdate on this page. onDestroy
        // removes it again.
        if (mProductFactory != null) {
            mProductFactory.getPageStrategy().addUserDataUpdateListener(this);
        }

        // Keeps the nullable getter's field in step with the product picked here.
        mNewProductFactory = mProductFactory;
    }

    protected void showServerSelect() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 24)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 24);
                return;
            }
        }
        showServerSelect = true;
        // Makes the menu rebuild, so onCreateOptionsMenu adds the server item.
        invalidateOptionsMenu();
    }

    protected void showAppMsgEntrance() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 25)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 25);
                return;
            }
        }
        // Hides every toolbar menu through the helper. It does nothing before updateMenu has made
        // one.
        if (mMenuHelper != null) {
            mMenuHelper.hideAllMenus();
        }
    }

    protected void setShowFavorite(boolean showFavorite, String trackFrom) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{showFavorite, trackFrom}, argTypes, this, thunder, false, 26)) {
                ThunderUtil.dropVoid(new Object[]{showFavorite, trackFrom}, argTypes, this, thunder, false, 26);
                return;
            }
        }
        // Stored before the invalidation so the favorite click that follows logs the new source.
        mShowFavoriteFrom = trackFrom;
        this.mShowFavorite = showFavorite;
        invalidateOptionsMenu();
    }

    protected void setShowShare(boolean showShare) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{showShare}, argTypes, this, thunder, false, 27)) {
                ThunderUtil.dropVoid(new Object[]{showShare}, argTypes, this, thunder, false, 27);
                return;
            }
        }
        this.mShowShare = showShare;
        invalidateOptionsMenu();
    }

    protected void setShowShareWhiteIcon(boolean showShareWhiteIcon) {
        // Unlike the other setters, this does not invalidate the menu. It takes effect at the next
        // rebuild, for example the one that setShowShare triggers.
        mShowShareWhiteIcon = showShareWhiteIcon;
    }




    public void startActivity(Intent intent, String productName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Intent.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{intent, productName}, argTypes, this, thunder, false, 28)) {
                ThunderUtil.dropVoid(new Object[]{intent, productName}, argTypes, this, thunder, false, 28);
                return;
            }
        }
        // Puts the product name under "product", the key that onCreate reads on the started page,
        // replacing any value already there. The other three overloads do the same.
        intent.putExtra("product", productName);
        super.startActivity(intent);
    }

    public void startActivity(Intent intent, @Nullable Bundle options, String productName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Intent.class, Bundle.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{intent, options, productName}, argTypes, this, thunder, false, 29)) {
                ThunderUtil.dropVoid(new Object[]{intent, options, productName}, argTypes, this, thunder, false, 29);
                return;
            }
        }
        intent.putExtra("product", productName);
        super.startActivity(intent, options);
    }

    public void startActivityForResult(Intent intent, int requestCode, String productName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Intent.class, int.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{intent, requestCode, productName}, argTypes, this, thunder, false, 30)) {
                ThunderUtil.dropVoid(new Object[]{intent, requestCode, productName}, argTypes, this, thunder, false, 30);
                return;
            }
        }
        intent.putExtra("product", productName);
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options, String productName) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Intent.class, int.class, Bundle.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{intent, requestCode, options, productName}, argTypes, this, thunder, false, 31)) {
                ThunderUtil.dropVoid(new Object[]{intent, requestCode, options, productName}, argTypes, this, thunder, false, 31);
                return;
            }
        }
        intent.putExtra("product", productName);
        // The options bundle goes to the framework unchanged. Only the extra is added.
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onDestroy() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 32)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 32);
                return;
            }
        }
        // Teardown order: super first, then the registered DestroyHelper consumers, then the leak
        // trace, verify-helper release, listener removal, HTTP cancel for this page and sensor
        // unregistration.
        super.onDestroy();
        mDestroyHelper.destroy(this);
        LeakChecker leakChecker = LeakChecker.INSTANCE;
        leakChecker.traceLeak(this);
        // Relies on onCreate having created the helper, since there is no null check here.
        mRequestVerifyHelper.release();
        if (mProductFactory != null) {
            mProductFactory.getPageStrategy().removeUserDataUpdateListener(this);
        }
        // Cancels HTTP requests with this page as the key, so that their callbacks don't reach a
        // destroyed page.
        HttpClient.getInstance().cancel(this);
        // Both fields are set only when initSensorManager registered a listener, so otherwise
        // there is nothing to unregister.
        if(mSensorManager != null && mSensorListener != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, argTypes, this, thunder, false, 33)) {
                return (boolean) ThunderUtil.drop(new Object[]{menu}, argTypes, this, thunder, false, 33);
            }
        }
        if (showServerSelect) {
            // The title comes from getSelectServerText, which reads mProductFactory, so the server
            // item needs a product.
            MenuItem serverSelect = menu.add(0, R.id.action_server, 0, getSelectServerText());
            serverSelect.setShowAsAction(2/*MenuItem.SHOW_AS_ACTION_ALWAYS*/);
        }
        if (mShowShare) {
            final MenuItem share = menu.add(0, R.id.id_menu_share, 0, "分享");
            // A custom action view does not send clicks to onOptionsItemSelected by itself, so the
            // listener below forwards them to it by hand.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_share, null);
            ImageView ivShare = view.findViewById(R.id.iv_menu_share);
            // If the white icon was requested, it always gets the white tint. Otherwise it gets
            // the icon colour only in dark mode and stays untinted in light mode.
            if(mShowShareWhiteIcon) {
                ViewHelper.tintImageInPlace(ivShare, CbgSkinUtil.instance.getColor(this, R.color.white_without_skin));
            } else {
                if(CbgSkinUtil.instance.isAppDarkMode(this)) {
                    ViewHelper.tintImageInPlace(ivShare, CbgSkinUtil.instance.getColor(this, R.color.icon_color));
                }
            }
            share.setActionView(view);
            share.setShowAsAction(2/*MenuItem.SHOW_AS_ACTION_ALWAYS*/);
            share.getActionView().setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5);
                            return;
                        }
                    }
                    onOptionsItemSelected(share);
                }
            });
        }

        if (mShowFavorite) {
            MenuItem favorite = menu.add(0, R.id.id_menu_favorite, 0, "收藏");
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_favorite, null);
            ImageView ivFavorite = view.findViewById(R.id.iv_menu_favorite);
            // The favorite icon is tinted only in dark mode. It has no white-icon option.
            if(CbgSkinUtil.instance.isAppDarkMode(this)) {
                ViewHelper.tintImageInPlace(ivFavorite, CbgSkinUtil.instance.getColor(this, R.color.icon_color));
            }
            favorite.setActionView(view);
            favorite.setShowAsAction(2/*MenuItem.SHOW_AS_ACTION_ALWAYS*/);
            final Activity activity = this;
            favorite.getActionView().setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 8)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 8);
                            return;
                        }
                    }
                    // Runs only after login and game choice succeed. It logs the click with
                    // mShowFavoriteFrom and opens favorites on tab index 1, as a single page when
                    // the product's favor tab is disabled.
                    checkAndLoginAndChooseGame(new Runnable() {
                        public static Thunder thunder;
                        @Override
                        public void run() {
                            if (thunder != null) {
                                Class[] argTypes = null;
                                if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 7)) {
                                    ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 7);
                                    return;
                                }
                            }
                            traceAction(ClickEvent.myFavorites, ClickEvent.myFavorites, mShowFavoriteFrom);
                            Intent intent = new Intent(v.getContext(), FavorContainerActivity.class);
                            intent.putExtra("key_is_collect_data_load", true);
                            intent.putExtra("tab_index_select", 1);
                            intent.putExtra("is_single_page", !mProductFactory.getConfig().favorTabEnabled.isEnabled());
                            startActivity(intent);

                            // Two seconds after the favorites page opens, it asks the product's
                            // page strategy to update with this page as context.
                            v.postDelayed(new Runnable() {
                                public static Thunder thunder;
                                @Override
                                public void run() {
                                    if (thunder != null) {
                                        Class[] argTypes = null;
                                        if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 6)) {
                                            ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 6);
                                            return;
                                        }
                                    }
                                    mProductFactory.getPageStrategy().requestUpdate(activity);
                                }
                            }, 2000);
                        }
                    });
                }
            });
        }

        // When a menu helper exists, its result is returned and super.onCreateOptionsMenu is not
        // called.
        if (mMenuHelper != null) {
            return mMenuHelper.onCreateOptionsMenu(menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void traceAction(ClickEvent cbgEvent, ClickEvent xyqEvent, String eventParam) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ClickEvent.class, ClickEvent.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{cbgEvent, xyqEvent, eventParam}, argTypes, this, thunder, false, 34)) {
                ThunderUtil.dropVoid(new Object[]{cbgEvent, xyqEvent, eventParam}, argTypes, this, thunder, false, 34);
                return;
            }
        }
        // Picks the xyq event for xyq products and the cbg event otherwise. isXyq may fill
        // mProductFactory with the default as a side effect.
        PageTracker.getInstance().trackEventWithParam(isXyq() ? xyqEvent : cbgEvent, eventParam);
    }


    public void checkAndLoginAndChooseGame(Runnable runnable) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Runnable.class};
            if (ThunderUtil.canDrop(new Object[]{runnable}, argTypes, this, thunder, false, 35)) {
                ThunderUtil.dropVoid(new Object[]{runnable}, argTypes, this, thunder, false, 35);
                return;
            }
        }

        // Fast path: the action runs right away only when login already holds and a product
        // context exists. Otherwise the slower path below runs and starts the login itself.
        if (checkIsLogin() && mProductFactory != null) {
            runnable.run();
            return;
        }

        // A newer request replaces one still waiting, and the older one is dropped after this log
        // line.
        if (mAfterChooseGameRunnable != null) {
            com.syrotec.qpm.library.log.LogUtil.log("loginAndChooseGame", "有正在进行的runnable");
        }
        final CbgBaseActivity activity = this;
        // Defers checkAndLogin(runnable) until a game is known. It runs its own thunder check,
        // with this activity as the target and index 72.
        mAfterChooseGameRunnable = () -> {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Runnable.class};
                if (ThunderUtil.canDrop(new Object[]{runnable}, argTypes, activity, thunder, false, 72)) {
                    ThunderUtil.dropVoid(new Object[]{runnable}, argTypes, activity, thunder, false, 72);
                    return;
                }
            }

            checkAndLogin(runnable);
        };

        //无默认游戏到游戏选择界面，选择游戏成功后会跳转回来。
        if (!TextUtils.isEmpty(GameContext.getDefaultGameName())) {
            mAfterChooseGameRunnable.run();
            mAfterChooseGameRunnable = null;
        } else {
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.putExtra("key_show_switch", true);
            intent.putExtra("key_switch_game_in_page", true);
            startActivityForResult(intent, CbgBaseFragment.REQUEST_CODE_CHOOSE_GAME);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{MenuItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, argTypes, this, thunder, false, 36)) {
                return (boolean) ThunderUtil.drop(new Object[]{item}, argTypes, this, thunder, false, 36);
            }
        }
        int itemId = item.getItemId();
        // The server item opens area/server selection with the current game name and selected
        // server. It consumes the click before the menu helper sees it.
        if (itemId == R.id.action_server) {
            AreaServerSelectActivity.Companion.start(this,
                    mProductFactory.getGameName(),
                    mProductFactory.getServerSelection().getSelectedServer(),
                    1,
                    true);

            return true;
        } else if (mMenuHelper != null) {
            // Menu-helper items that the helper doesn't claim fall through to super.
            if(mMenuHelper.onOptionsItemSelected(item)) {
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private String getSelectServerText() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 37)) {
                return (String) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 37);
            }
        }
        // An area id of 0 means nothing is chosen, so the fixed prompt text replaces the server
        // name. Any other id shows the server name as it stands.
        int aid = mProductFactory.getServerSelection().getAreaId();
        String selectServerText = mProductFactory.getServerSelection().getServerName();
        if (aid == 0) {
            selectServerText = "选择服务器";
        }
        return selectServerText;
    }

    @Override
    protected void onResume() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 38)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 38);
                return;
            }
        }
        super.onResume();
        // Starts the time window that onPause adds to mDuration.
        mResumedAt = SystemClock.elapsedRealtime();
        // This is an identity check. Only pages bound to the current default product ask for an
        // update on each resume.
        if (mProductFactory != null && mProductFactory == GameContext.getDefault()) {
            mProductFactory.getPageStrategy().requestUpdate(this);
        }
        ExposureManager.getInstance().checkExposure(this);
        // Rebuilds the menu on return, so the server title reflects a selection made on another
        // page.
        if (showServerSelect) {
            invalidateOptionsMenu();
        }

        if (mAppNotificationViewHelper == null) {
            initAppNotification();
        }
        // Attached on every resume, after the lazy creation above.
        AppNotificationCenter.getInstance().attach(mAppNotificationViewHelper);

        if (mMenuHelper != null) {
            mMenuHelper.update();
        }
        // Depends on onCreate having set the helper.
        mRequestVerifyHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The 0 check stops onPause from counting time when there is no resume timestamp, for
        // example when onResume's body was dropped. Resetting to 0 keeps a repeated pause from
        // counting the same window twice.
        if (mResumedAt > 0) {
            mDuration += SystemClock.elapsedRealtime() - mResumedAt;
            mResumedAt = 0;
        }
    }

    /** The things a page lets go of when it is destroyed; each is handed the page once. */
    public static class DestroyHelper {
        /**
         * Run in the order they were added.
         */
        private final List<Callbacks.Consumer> consumers = new ArrayList<>();

        public void add(Callbacks.Consumer consumer) {
            consumers.add(consumer);
        }

        /**
         * Each consumer gets the page once, and the list is then cleared, so calling this again
         * does nothing.
         */
        void destroy(Object page) {
            for (Callbacks.Consumer consumer : consumers) {
                consumer.accept(page);
            }
            consumers.clear();
        }
    }

    protected void initAppNotification() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 39)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 39);
                return;
            }
        }
        // Uses the page's own message anchor when the layout has one. Otherwise the popup hangs
        // from the toolbar.
        View viewMessageLocation = findViewById(R.id.view_message_location);
        if (viewMessageLocation == null) {
            viewMessageLocation = mToolbar;
        }
        mAppNotificationViewHelper = new TitlePopupMenu(viewMessageLocation);
    }


    public final void checkChannelApkLogin() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 40)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 40);
                return;
            }
        }
        // Only channel builds check. A page can opt out through shouldCheckLoginLimit, and a
        // current fake role needs no login.
        if (!AppType.getInstance().isChannel()) {
            return;
        }
        if (!shouldCheckLoginLimit()) {
            return;
        }

        if (AccountManager.getInstance().isFakeRoleCurrent()) {
            return;
        }

        // Starts login with an adapter whose success handler does nothing, so the login itself is
        // the whole point.
        this.login(new FullSelectAdapter() {
            @Override
            public void onSuccess() {
            }
        });

    }

    /**
     * Hook for subclasses. Returning false turns off checkChannelApkLogin for that page.
     */
    protected boolean shouldCheckLoginLimit() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, argTypes, this, thunder, false, 41)) {
                ThunderUtil.dropVoid(new Object[]{requestCode, resultCode, data}, argTypes, this, thunder, false, 41);
                return;
            }
        }
        // These two request codes go to the global IssueWaiter callback only in non-production
        // builds, and handling then continues down the chain.
        if ((requestCode == 30600 || requestCode == 30601) && BuildTypeHelper.isNonProdBuild()){
            if (IssueWaiter.Companion.getGlobalCallBack() != null) {
                IssueWaiter.Companion.getGlobalCallBack().onActivityResult(data, resultCode, requestCode);
            }
        }

        // A successful game choice runs the deferred login step once. A cancelled choice leaves it
        // pending.
        if (requestCode == CbgBaseFragment.REQUEST_CODE_CHOOSE_GAME && resultCode == Activity.RESULT_OK) {
            if (mAfterChooseGameRunnable != null) {
                mAfterChooseGameRunnable.run();
                mAfterChooseGameRunnable = null;
            }
        }

        // Helper results end here. The callback is used once and cleared, and if none is set, the
        // result is simply dropped.
        if (requestCode == REQUEST_CODE_START_ACTIVITY_HELPER) {
            if (mActivityRequestResultCallback != null) {
                mActivityRequestResultCallback.onActivityResult(data, resultCode);
                mActivityRequestResultCallback = null;
            }
            return;
        }

        // super runs before the verify helper. If the helper claims the result, neither
        // product-specific handler sees it.
        super.onActivityResult(requestCode, resultCode, data);

        if (mRequestVerifyHelper != null) {
            if (mRequestVerifyHelper.handleActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }

        // The choice follows isXyq, which may fall back to the default product.
        if (isXyq()) {
            onXyqActivityResult(requestCode, resultCode, data);
        } else {
            onCbgActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing here. Subclasses override it for non-xyq results.
     */
    protected void onCbgActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, argTypes, this, thunder, false, 42)) {
                ThunderUtil.dropVoid(new Object[]{requestCode, resultCode, data}, argTypes, this, thunder, false, 42);
                return;
            }
        }
    }

    @Override
    public void onNeedVerifyMobile(ProgressNetCallback handler, JSONObject msg) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{handler, msg}, argTypes, this, thunder, false, 43)) {
                ThunderUtil.dropVoid(new Object[]{handler, msg}, argTypes, this, thunder, false, 43);
                return;
            }
        }
        // These CheckListener callbacks forward each request-check event, unchanged, to the same
        // verify helper made in onCreate.
        mRequestVerifyHelper.onNeedVerifyMobile(handler, msg);
    }

    @Override
    public void onXyqSessionTimeout(ProgressNetCallback handler) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{handler}, argTypes, this, thunder, false, 44)) {
                ThunderUtil.dropVoid(new Object[]{handler}, argTypes, this, thunder, false, 44);
                return;
            }
        }
        mRequestVerifyHelper.onXyqSessionTimeout(handler);
    }

    @Override
    public void onXyqNeedCaptcha(ProgressNetCallback handler) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class};
            if (ThunderUtil.canDrop(new Object[]{handler}, argTypes, this, thunder, false, 45)) {
                ThunderUtil.dropVoid(new Object[]{handler}, argTypes, this, thunder, false, 45);
                return;
            }
        }
        mRequestVerifyHelper.onXyqNeedCaptcha(handler);
    }

    @Override
    public void onXyqNeedCheckOtp(ProgressNetCallback handler, JSONObject msg) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{handler, msg}, argTypes, this, thunder, false, 46)) {
                ThunderUtil.dropVoid(new Object[]{handler, msg}, argTypes, this, thunder, false, 46);
                return;
            }
        }
        mRequestVerifyHelper.onXyqNeedCheckOtp(handler, msg);
    }

    @Override
    public void onXyqMaintain(ProgressNetCallback handler, JSONObject msg) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ProgressNetCallback.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{handler, msg}, argTypes, this, thunder, false, 47)) {
                ThunderUtil.dropVoid(new Object[]{handler, msg}, argTypes, this, thunder, false, 47);
                return;
            }
        }
        mRequestVerifyHelper.onXyqMaintain(handler, msg);
    }

    @Override
    public void onUserDataUpdate(WalletInfo info) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{WalletInfo.class};
            if (ThunderUtil.canDrop(new Object[]{info}, argTypes, this, thunder, false, 48)) {
                ThunderUtil.dropVoid(new Object[]{info}, argTypes, this, thunder, false, 48);
                return;
            }
        }
        // Wallet/user-data updates only refresh the switch-game menu item, and only once a menu
        // helper exists.
        if (mMenuHelper != null) {
            mMenuHelper.updateSwitchGameMenu();
        }
    }

    public boolean checkIsLogin() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 49)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 49);
            }
        }
        // The logged-in answer comes from AccountManager.isFakeRoleCurrent alone.
        AccountManager manager = AccountManager.getInstance();
        return manager.isFakeRoleCurrent();
    }

    public boolean checkAndLogin() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 50)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 50);
            }
        }
        // Returns true only if already logged in. Otherwise it starts a login with no callback and
        // returns false, so the caller must stop and try again later.
        if (checkIsLogin()) {
            return true;
        }
        login();
        return false;
    }

    public void checkAndLogin(final Runnable runnable) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Runnable.class};
            if (ThunderUtil.canDrop(new Object[]{runnable}, argTypes, this, thunder, false, 51)) {
                ThunderUtil.dropVoid(new Object[]{runnable}, argTypes, this, thunder, false, 51);
                return;
            }
        }
        AccountManager manager = AccountManager.getInstance();
        // The runnable may be null. When a login is needed, it runs only from onSuccess, since
        // this adapter overrides nothing else.
        if (!manager.isFakeRoleCurrent()) {
            login(new FullSelectAdapter() {
                public static Thunder thunder;
                @Override
                public void onSuccess() {
                    if (thunder != null) {
                        Class[] argTypes = null;
                        if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 9)) {
                            ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 9);
                            return;
                        }
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        } else if (runnable != null) {
            runnable.run();
        }
    }


    public void login() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 52)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 52);
                return;
            }
        }
        // A null argument picks login(SelectCallback), the only one-argument overload.
        login(null);
    }

    public void logout(SelectStartListener listener) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{SelectStartListener.class};
            if (ThunderUtil.canDrop(new Object[]{listener}, argTypes, this, thunder, false, 53)) {
                ThunderUtil.dropVoid(new Object[]{listener}, argTypes, this, thunder, false, 53);
                return;
            }
        }
        logout(listener, false);
    }

    public void logout(SelectStartListener listener, boolean exitGame) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{SelectStartListener.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{listener, exitGame}, argTypes, this, thunder, false, 54)) {
                ThunderUtil.dropVoid(new Object[]{listener, exitGame}, argTypes, this, thunder, false, 54);
                return;
            }
        }
        // A message is shown during logout only when exiting the game. Otherwise an empty string
        // is passed on.
        String dialogMessage = "";
        if (exitGame) {
            dialogMessage = "正在退出登录...";
        }
        logout(listener, dialogMessage);
    }

    public void logout(
            SelectStartListener listener, String dialogMessage) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{SelectStartListener.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{listener, dialogMessage}, argTypes, this, thunder, false, 55)) {
                ThunderUtil.dropVoid(new Object[]{listener, dialogMessage}, argTypes, this, thunder, false, 55);
                return;
            }
        }
        // Logout is handed to the xyq LoginManager, not the common LoginManager used by loginUrs.
        com.netease.xyqcbg.common.LoginManager.getInstance()
                .sendLogoutRequests(this, listener, dialogMessage);
    }

    public boolean checkAndLoginXyq() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 56)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 56);
            }
        }
        // The cast picks the FullSelectAdapter overload, since a bare null would be ambiguous with
        // checkAndLogin(Runnable).
        return checkAndLogin((FullSelectAdapter) null);
    }

    public boolean checkAndLogin(FullSelectAdapter callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{FullSelectAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argTypes, this, thunder, false, 57)) {
                return (boolean) ThunderUtil.drop(new Object[]{callback}, argTypes, this, thunder, false, 57);
            }
        }
        // Same routing as login(SelectCallback), but it reports whether the user was already
        // logged in: true with no login started, false once a login has begun.
        if (AccountManager.getInstance().isFakeRoleCurrent()) {
            return true;
        }
        if (mProductFactory == null) {
            loginUrs(callback);
        } else {
            // Passes the game's login parameter to the login overload that matches its type.
            login(mProductFactory.getGameData().getLoginParam(), callback);
        }
        return false;
    }

    public void login(SelectCallback callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{SelectCallback.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argTypes, this, thunder, false, 58)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argTypes, this, thunder, false, 58);
                return;
            }
        }
        if (mProductFactory == null) {
            loginUrs(callback);
        } else {
            login(mProductFactory.getGameData().getLoginParam(), callback);
        }
    }

    public void login(Server server, SelectCallback callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Server.class, SelectCallback.class};
            if (ThunderUtil.canDrop(new Object[]{server, callback}, argTypes, this, thunder, false, 59)) {
                ThunderUtil.dropVoid(new Object[]{server, callback}, argTypes, this, thunder, false, 59);
                return;
            }
        }
        // Wraps a single server into login options. login(options, callback) then decides between
        // URS and role login.
        CbgLoginOptions loginOptions = new CbgLoginOptions()
                .setServer(server);
        login(loginOptions, callback);
    }

    public void login(List<Integer> whiteServerSids,
                      SelectCallback callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class, SelectCallback.class};
            if (ThunderUtil.canDrop(new Object[]{whiteServerSids, callback}, argTypes, this, thunder, false, 60)) {
                ThunderUtil.dropVoid(new Object[]{whiteServerSids, callback}, argTypes, this, thunder, false, 60);
                return;
            }
        }
        // Same as above, but with a server id white list in place of one server.
        CbgLoginOptions loginOptions = new CbgLoginOptions()
                .setServerWhiteList(whiteServerSids);
        login(loginOptions, callback);
    }

    public void loginUrs(SelectCallback callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{SelectCallback.class};
            if (ThunderUtil.canDrop(new Object[]{callback}, argTypes, this, thunder, false, 61)) {
                ThunderUtil.dropVoid(new Object[]{callback}, argTypes, this, thunder, false, 61);
                return;
            }
        }
        // Every outcome of the common LoginManager is passed through to the caller's callback when
        // one was given. A null callback is allowed.
        new LoginManager(this).login(new SelectCallback() {
            public static Thunder thunder;
            @Override
            public void onSuccess() {
                if (thunder != null) {
                    Class[] argTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 10)) {
                        ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 10);
                        return;
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (thunder != null) {
                    Class[] argTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 11)) {
                        ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 11);
                        return;
                    }
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onCancel() {
                if (thunder != null) {
                    Class[] argTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 12)) {
                        ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 12);
                        return;
                    }
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }


    public void login(CbgLoginOptions loginOptions,
                      SelectCallback callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{CbgLoginOptions.class, SelectCallback.class};
            if (ThunderUtil.canDrop(new Object[]{loginOptions, callback}, argTypes, this, thunder, false, 62)) {
                ThunderUtil.dropVoid(new Object[]{loginOptions, callback}, argTypes, this, thunder, false, 62);
                return;
            }
        }
        // URS login is used when there is no product or the product has role login turned off.
        // Otherwise a new LoginFlow replaces the previous runner and also gets first look at later
        // xyq activity results.
        if (mProductFactory == null || !mProductFactory.getConfig().isRoleLoginEnabled()) {
            loginUrs(callback);
        } else {
            mLoginRunner = new LoginFlow(
                    this, mProductFactory);
            mLoginRunner.startLoginFlow(loginOptions, callback);
        }
    }

    public void selectServer(ServerSelectHandler handler) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ServerSelectHandler.class};
            if (ThunderUtil.canDrop(new Object[]{handler}, argTypes, this, thunder, false, 63)) {
                ThunderUtil.dropVoid(new Object[]{handler}, argTypes, this, thunder, false, 63);
                return;
            }
        }
        // Defaults: no all-server list and no bottom animation.
        selectServer(handler, false, false);
    }

    public void selectServer(ServerSelectHandler handler,
                             boolean needShowAllServer) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ServerSelectHandler.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{handler, needShowAllServer}, argTypes, this, thunder, false, 64)) {
                ThunderUtil.dropVoid(new Object[]{handler, needShowAllServer}, argTypes, this, thunder, false, 64);
                return;
            }
        }
        selectServer(
                handler,
                needShowAllServer,
                false);
    }

    public void onXyqActivityResume() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 65)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 65);
                return;
            }
        }
        // Only re-runs the verify helper's resume step. None of the other onResume work runs.
        mRequestVerifyHelper.onResume();
    }

    public void selectServer(ServerSelectHandler handler, boolean needShowAllServer, boolean needBottomAnim) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ServerSelectHandler.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{handler, needShowAllServer, needBottomAnim}, argTypes, this, thunder, false, 66)) {
                ThunderUtil.dropVoid(new Object[]{handler, needShowAllServer, needBottomAnim}, argTypes, this, thunder, false, 66);
                return;
            }
        }
        // Stored until REQUEST_CODE_SELECT_SERVER returns. A second call before then replaces the
        // first handler, which then gets no answer.
        mOnSelectServerHandler = handler;

        Intent intent = new Intent(getContext(), AreaSelectActivity.class);
        intent.putExtra("key_need_show_all_server", needShowAllServer);
        intent.putExtra("key_need_bottom_anim", needBottomAnim);
        startActivityForResult(intent, REQUEST_CODE_SELECT_SERVER);
        // The transition is overridden right after the start call, so the selection page slides in
        // from the bottom.
        if (needBottomAnim) {
            overridePendingTransition(R.anim.bottom_in, R.anim.anim_holder);
        }
    }


    protected void onXyqActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, argTypes, this, thunder, false, 67)) {
                ThunderUtil.dropVoid(new Object[]{requestCode, resultCode, data}, argTypes, this, thunder, false, 67);
                return;
            }
        }
        // The active LoginFlow claims its own request codes first. If it handles one, server
        // selection is not checked.
        if (mLoginRunner != null) {
            boolean result = mLoginRunner.onActivityResult(requestCode, resultCode, data);
            if (result) {
                return;
            }
        }

        if (requestCode == REQUEST_CODE_SELECT_SERVER) {
            if (mOnSelectServerHandler != null) {
                int openServerType = -1;
                // On RESULT_OK, the server is parsed from the "selected_servers" JSON extra, and
                // the open type defaults to -1. Any other result code counts as a cancel.
                if (resultCode == RESULT_OK) {
                    String selectedServerJSON = null;
                    if (data != null) {
                        selectedServerJSON = data.getStringExtra("selected_servers");
                        openServerType = data.getIntExtra("key_open_server_type", -1);
                    }
                    Server server = JsonUtil2.fromJson2(selectedServerJSON, Server.class);
                    mOnSelectServerHandler.onSelectSuccess(server, openServerType);
                } else {
                    mOnSelectServerHandler.onSelectCancel();
                }
            }
            // Cleared even when no handler was set, so each selection result is consumed only
            // once.
            mOnSelectServerHandler = null;
        }
    }

    public void showSessionTimeout() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 68)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 68);
                return;
            }
        }
        // The dialog's button opens the home page on its "tab_me" tab.
        DialogUtils.showDialog(getContext(), "登录已失效，请重新登录", ResourceUtil.getString2(R.string.i_know),
                new DialogInterface.OnClickListener() {
                    public static Thunder thunder;
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, this, thunder, false, 13)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, this, thunder, false, 13);
                                return;
                            }
                        }
                        HomeActivity.Companion.start(
                                CbgBaseActivity.this, "tab_me", null);
                    }
                });
        // Logout starts at once, without waiting for the dialog to be answered, and shows no
        // progress message.
        logout(null, false);
    }

    protected boolean isXyq() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 69)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 69);
            }
        }
        // Falls back to the default product and keeps it in mProductFactory. It does not update
        // mNewProductFactory or register the user-data listener.
        if (mProductFactory == null) {
            mProductFactory = GameContext.getDefault();
        }

        return mProductFactory != null && mProductFactory.isXyqGame();
    }

    protected boolean isSupportDiyDesc() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 70)) {
                return (boolean) ThunderUtil.drop(new Object[]{}, argTypes, this, thunder, false, 70);
            }
        }
        if (mProductFactory == null) {
            mProductFactory = GameContext.getDefault();
        }
        // Uses the same fallback as isXyq, then reads the diy-description switch from the
        // product's base config.
        return mProductFactory.getBaseConfig().diyDescEnabled.isEnabled();
    }

    @Override
    public void startActivityForResult(ActivityRequestResultCallback callback, Intent intent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ActivityRequestResultCallback.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{callback, intent}, argTypes, this, thunder, false, 71)) {
                ThunderUtil.dropVoid(new Object[]{callback, intent}, argTypes, this, thunder, false, 71);
                return;
            }
        }
        // The callback is stored before the start, and onActivityResult hands it the result under
        // REQUEST_CODE_START_ACTIVITY_HELPER.
        mActivityRequestResultCallback = callback;
        startActivityForResult(intent, REQUEST_CODE_START_ACTIVITY_HELPER);
    }


    /** Tags the view with the event its clicks are logged as (the click tracker reads the tag). */
    public static void traceView(View view, com.netease.cbg.tracker.action.TrackEvent event) {
        // Static, so code without a page reference can bind the event too. The binding is done by
        // TrackerManager.
        com.netease.cbg.tracker.TrackerManager.getInstance().bindView(view, event);
    }
}
