/*
 * Runs the main screen on behalf of HomeActivity: a ViewPager of four fragments (home, category,
 * cart, me) bound to a TabLayout with custom tab views, a right-hand drawer holding an advanced
 * filter that opens EquipListActivity, and an advertise overlay. onCreate builds the views,
 * registers receivers and listeners and starts startup checks; onDestroy undoes those
 * registrations. Login and user-data broadcasts go through refreshUserState into UserData, whose
 * updates come back through onUserDataUpdate to refresh the cart badge and new-message dot, with
 * needReload choosing whether a refresh is still due. onPostResume re-runs permission, upgrade,
 * static-file and notice checks, and the home fragment's callbacks switch the home tab between its
 * normal label and a back-to-top label. Most methods first offer the call to ThunderUtil through
 * the static thunder field and skip their own body when it is taken.
 */
package com.netease.xyqcbg.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.CbgApp;
import com.netease.cbg.common.ActionDispatcher;
import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.StorageUtil;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.tracker.widget.ScrollTracker;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.util.DeviceHelper;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.util.PageHelper;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbg.helper.DebugSwitch;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.upgrade.UpgradeChecker;
import com.netease.cbgbase.config.TabConfig;
import com.netease.cbgbase.manager.AccountManager;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.callback.LoginCallback;
import com.netease.xyqcbg.common.AdvertiseView;
import com.netease.xyqcbg.common.AppInitializer;
import com.netease.xyqcbg.common.EquipDetailLauncher;
import com.netease.xyqcbg.common.NoticeManager;
import com.netease.xyqcbg.common.RefreshHelper;
import com.netease.xyqcbg.common.ServerManager;
import com.netease.xyqcbg.common.StartupChecker;
import com.netease.xyqcbg.common.UiHelper;
import com.netease.xyqcbg.dialog.FilterTipDialog;
import com.netease.xyqcbg.fragments.CartFragment;
import com.netease.xyqcbg.fragments.CategoryFragment;
import com.netease.xyqcbg.fragments.MeFragment;
import com.netease.xyqcbg.fragments.XyqBaseFragment;
import com.netease.xyqcbg.fragments.XyqMainHomeFragment;
import com.netease.xyqcbg.launch.LaunchHelper;
import com.netease.xyqcbg.model.ActionEvent;
import com.netease.xyqcbg.model.ServerTypeInfo;
import com.netease.xyqcbg.model.UserData;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.settings.SettingsKeys;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.statis.action.StatActions;
import com.netease.xyqcbg.widget.AdvancedFilterView;
import com.netease.xyqcbg.widget.FilterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Gets its window, intents and lifecycle calls from the HomeActivity it was built with
 * (getHostActivity), and listens at once to page changes, user data updates, account events and
 * the home fragment's scroll and filter requests.
 */
public class MainActivity extends HomeActivity.Base implements ViewPager.OnPageChangeListener, OnUserDataUpdateListener, AccountManager.Listener, XyqMainHomeFragment.Listener {
    // Patch hook: when set, ThunderUtil may redirect the calls below
    public static Thunder thunder;
    /**
     * Labels in page order; index i matches tabIcons[i] and the i-th fragment added in initTabs,
     * and index 0 is the text restored on the home tab when it leaves the back-to-top state.
     * onNewIntent also uses this length as the upper bound for a requested tab index.
     */
    private static final String[] tabTitles = {"首页", "分类", "购物车", "我的"};
    /**
     * Built-in icons in page order; setupTabViews loops over this length, and loadTabIcon falls
     * back to these when a remote icon fails to load.
     */
    static final int[] tabIcons = new int[]{R.drawable.ic_main_home, R.drawable.ic_main_category, R.drawable.ic_main_cart, R.drawable.ic_main_me};
    public TabLayout tabLayout;
    private DrawerLayout drawerLayout;
    /**
     * Created only in setupFilterView; openFilter and onBackPressed check it for null because they
     * may run before it exists.
     */
    private AdvancedFilterView filterView;
    private ViewPager viewPager;
    private ListFragmentAdapter fragmentAdapter;
    /**
     * Badge view inside tab 2's custom view, set in setupTabViews; updateCartBadge needs it, so it
     * cannot run before the tabs are built.
     */
    private TextView cartNumText;
    /**
     * New-message dot inside tab 3's custom view, shown or hidden by updateNewTip.
     */
    private View newTipView;
    private FrameLayout filterContainer;
    /**
     * Last config passed to openFilter; it is applied to filterView on every drawer open and is
     * never cleared, so the drawer reuses it until a new one arrives.
     */
    private String filterConfig = null;
    private XyqMainHomeFragment homeFragment;
    /**
     * Label and icon of the home tab, cached so the scroll callbacks can swap them between the
     * home look and the back-to-top look.
     */
    private TextView tabTopText;
    private ImageView tabTopIcon;
    private AdvertiseView advertise;
    /**
     * True while a background static-file update is running, so a second updateStaticFiles call in
     * that time does nothing; it is cleared on the UI thread when the update ends.
     */
    private boolean staticUpdating;
    /**
     * Selected/normal icon built from remote URLs for the home tab; when non-null it is what the
     * tab returns to after back-to-top, otherwise tabIcons[0] is used.
     */
    StateListDrawable homeTabDrawable;
    /**
     * Set on the first request so storage permissions are asked for at most once per instance,
     * even though onPostResume asks again on each resume.
     */
    private boolean permissionRequested;
    /**
     * Created on the first static-file update and reused afterwards; it cannot be cancelled by the
     * user.
     */
    private ProgressDialog progressDialog;

    /**
     * Last atTop value from updateScrollToTopState; updateScrollToTop has no such argument and
     * reads it from here.
     */
    private boolean atTop = false;

    /**
     * True once user data or the logged-out state has been shown, which makes refreshIfNeeded
     * skip; loginChangeReceiver clears it before calling refreshIfNeeded, so each of its
     * broadcasts forces a refresh.
     */
    protected boolean needReload = false;

    /**
     * Registered in onCreate for every action from getActionNames and unregistered in onDestroy.
     */
    private BroadcastReceiver loginChangeReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a Thunder is installed and ThunderUtil.canDrop accepts the arguments and their
            // types, ThunderUtil.dropVoid (or drop, for methods that return a value) handles the
            // call and the body below is skipped.
            if (thunder != null) {
                Class[] clsArray = {Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, clsArray, this, thunder, false, 4804)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, clsArray, this, thunder, false, 4804);
                    return;
                }
            }
            // Clearing the flag first makes refreshIfNeeded always reach refreshUserState for
            // these broadcasts.
            needReload = false;
            refreshIfNeeded();
        }
    };

    /**
     * The host activity passed here is what getHostActivity and getContext return for the whole
     * lifetime of this object.
     */
    public MainActivity(HomeActivity activity) {
        super(activity);
    }

    /**
     * Delays the storage permission request by 250 ms on the main thread; the isActive check
     * inside drops the request if the screen is no longer active when the delay ends.
     */
    private void checkPermissionsDelayed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4817)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4817);
            return;
        }
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4802)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4802);
                    return;
                }
                if (isActive()) {
                    requestStoragePermissions();
                }
            }
        }, 250);
    }

    /**
     * Asks for both read and write storage at once if either is missing and no request has been
     * made yet. Example: read granted, write missing, first call: the list holds both permissions
     * and the system dialog opens with request code 1, which onRequestPermissionsResult matches;
     * any later call leaves the list empty.
     */
    private void requestStoragePermissions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4818)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4818);
            return;
        }
        List<String> permissions = new ArrayList<>();
        if (!PermissionUtil.hasReadStoragePermission(getContext()) || !PermissionUtil.hasWriteStoragePermission(getContext())) {
            if (!permissionRequested) {
                permissionRequested = true;
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        // An empty list means nothing to ask or already asked, so the system request is skipped.
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(getHostActivity(), permissions.toArray(new String[0]), 1);
        }
    }

    /**
     * Actions loginChangeReceiver is registered for; any of them triggers a forced user-state
     * refresh.
     */
    protected String[] getActionNames() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4820)) {
            return (String[]) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4820);
        }
        return new String[]{"local.login_changed", BroadcastActions.loginStatusInvalidAction, "local.message_changed", "local.onsale_changed", "local.order_changed", "local.collect_changed"};
    }

    /**
     * Refreshes user state only while needReload is false, that is, before user data or the
     * logged-out state has been shown.
     */
    protected void refreshIfNeeded() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4821)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4821);
            return;
        }
        if (!needReload) {
            refreshUserState();
        }
    }

    /**
     * Order matters: the layout must be set and the drawer, filter container, pager and tab views
     * found before initTabs uses them, and the receivers and UserData listener registered here are
     * removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunder, false, 4815)) {
            ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunder, false, 4815);
            return;
        }
        super.onCreate(savedInstanceState);
        EquipDetailLauncher.init(getHostActivity());

        UiHelper.setupWindow(getHostActivity().getWindow());
        ActivityHelper.hideKeyboard(getHostActivity());

        // Paired with unregisterListener in onDestroy.
        AccountManager.getInstance().registerListener(this);
        setContentLayout(R.layout.activity_main);
        ActivityHelper.setupStatusBar(findView(R.id.status_bar));
        drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
        drawerLayout.setTag(R.id.flowlistview_loading, "1");
        filterContainer = (FrameLayout) findView(R.id.layout_filter_view);
        viewPager = (ViewPager) findView(R.id.viewpager_main);
        tabLayout = (TabLayout) findView(R.id.tablayout_main);
        // Cart-count broadcasts go to cartNumReceiver, which updates the badge built by initTabs;
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("local.action_update_cart_num");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cartNumReceiver, filter);
        initTabs();

        // When this game requires a server and none is chosen yet (id below zero), the server
        // picker opens over the main screen, with key_can_finish false and
        // key_update_current_server true.
        if (gameData.getConfig().mustSelectServer) {
            if (gameData.getServerSelection().getServerId() < 0) {
                Intent startIntent = new Intent(getContext(), AreaSelectActivity.class);
                startIntent.putExtra("key_can_finish", false);
                startIntent.putExtra("key_update_current_server", true);
                getHostActivity().startActivity(startIntent);
            }
        }
        ServerManager.getInstance().loadServers(getContext());

        LaunchHelper.onLaunch();

        StartupChecker startupChecker = new StartupChecker();
        startupChecker.check(getHostActivity());
        // Starts the license check request; its answer arrives later and may open the blocking
        // privacy dialog.
        checkLicense();
        AppInitializer.init(getContext());

        StatTracker.getInstance().startSession();
        // Dispatches any data URI carried by the launching intent; onNewIntent does the same for
        // later intents.
        handleIntentData(getIntent());
        // Both registrations here are undone in onDestroy; refreshUserState's UserData request
        // reports back through onUserDataUpdate because of the listener added next.
        RefreshHelper.registerReceiver(getContext(), loginChangeReceiver, getActionNames());
        UserData.get().addUserDataUpdateListener(this);
    }

    /**
     * Builds the four pages in the same order as tabTitles and tabIcons, binds them to the tab
     * bar, then adds custom tab views, the filter drawer and the drawer listener.
     */
    public void initTabs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4816)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4816);
            return;
        }
        // Created before anything else here, since refreshAdvertise, onPause and onBackPressed use
        // it without a null check.
        advertise = new AdvertiseView(this, (ViewGroup) findView(R.id.layout_advertise));
        fragmentAdapter = new ListFragmentAdapter(getHostActivity().getSupportFragmentManager());
        homeFragment = XyqMainHomeFragment.newInstance();
        fragmentAdapter.addFragment(homeFragment);
        fragmentAdapter.addFragment(CategoryFragment.newInstance());
        // Only the cart page gets extra_show_status_bar set to true.
        XyqBaseFragment cartFragment = CartFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_show_status_bar", true);
        cartFragment.setArguments(bundle);
        fragmentAdapter.addFragment(cartFragment);
        fragmentAdapter.addFragment(MeFragment.newInstance());
        viewPager.setAdapter(fragmentAdapter);
        // With four pages, a limit of 3 keeps every page alive, so switching tabs never destroys a
        // fragment.
        viewPager.setOffscreenPageLimit(3);
        // Without auto refresh: onResume's notifyDataSetChanged would rebuild the tabs and drop
        // the custom views that setupTabViews gives them.
        tabLayout.setupWithViewPager(viewPager, false);
        // Only onPageSelected does work; the other two page callbacks are empty.
        viewPager.addOnPageChangeListener(this);
        // Must come after setupWithViewPager, because it fetches each tab by index to give it a
        // custom view.
        setupTabViews();
        // Creates filterView, which the drawer listener added below uses on every open, settle and
        // close.
        setupFilterView();
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            public static Thunder thunder;

            @Override
            public void onDrawerOpened(View drawerView) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{drawerView}, new Class[]{View.class}, this, thunder, false, 4788)) {
                    ThunderUtil.dropVoid(new Object[]{drawerView}, new Class[]{View.class}, this, thunder, false, 4788);
                    return;
                }
                super.onDrawerOpened(drawerView);
                // Reapplies the last config from openFilter each time the drawer finishes opening.
                if (filterConfig != null) {
                    filterView.setFilterConfig(filterConfig);
                }
                // Show the filter guide once, except for search types 3 and 4
                if (!SettingsKeys.getInstance().filterGuideShown.isTrue()) {
                    // The flag is set before the search-type check, so an open with type 3 or 4
                    // also uses up the one showing.
                    SettingsKeys.getInstance().filterGuideShown.setTrue();
                    if (filterView.getSearchType() == 3 || filterView.getSearchType() == 4) {
                        return;
                    }
                    FilterTipDialog tipDialog = new FilterTipDialog(getHostActivity());
                    tipDialog.show();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(newState)}, new Class[]{Integer.TYPE}, this, thunder, false, 4789)) {
                    ThunderUtil.dropVoid(new Object[]{new Integer(newState)}, new Class[]{Integer.TYPE}, this, thunder, false, 4789);
                    return;
                }
                // When the drawer starts settling while still counted as open, focus is moved to
                // an empty spot inside the filter.
                if (newState == DrawerLayout.STATE_SETTLING && drawerLayout.isDrawerOpen(Gravity.END)) {
                    filterView.focusEmpty();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{drawerView}, new Class[]{View.class}, this, thunder, false, 4790)) {
                    ThunderUtil.dropVoid(new Object[]{drawerView}, new Class[]{View.class}, this, thunder, false, 4790);
                    return;
                }
                // After the outer drawer closes, any drawer stacked on top inside the filter view
                // is removed.
                filterView.removeTopDrawer();
            }
        });
        // Prepares storage before any permission result; onRequestPermissionsResult later tells
        // StorageUtil about a grant.
        StorageUtil.init(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("local.action_update_cart_num");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(cartNumReceiver, filter);
    }

    /**
     * Undoes the receiver and listener registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4822)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4822);
            return;
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cartNumReceiver);
        AccountManager.getInstance().unregisterListener(this);
        RefreshHelper.unregisterReceiver(getContext(), loginChangeReceiver);
        UserData.get().removeUserDataUpdateListener(this);
    }

    /**
     * Each resume makes the adapter refresh its fragments and report a data change to the pager,
     * then tells PageHelper the page resumed.
     */
    @Override
    public void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4823)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4823);
            return;
        }
        super.onResume();
        fragmentAdapter.refreshFragments();
        fragmentAdapter.notifyDataSetChanged();
        PageHelper.Companion.onPageResume(getHostActivity());
    }

    /**
     * Returns early without game data. When logged in, UserData fetches new data and
     * onUserDataUpdate applies it; when logged out, the badge is cleared to 0, the message dot is
     * recomputed and needReload is set, so only a login broadcast brings about another refresh.
     */
    protected void refreshUserState() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4824)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4824);
            return;
        }
        if (gameData == null) {
            return;
        }
        if (AppContext.getInstance().isLoggedIn()) {
            UserData.get().requestUpdate((Activity) getHostActivity());
        } else {
            RefreshHelper.onLoggedOut(getContext());
            updateCartBadge(0);
            updateNewTip();
            needReload = true;
        }
    }

    /**
     * Applies a pending account reload flagged by NoticeManager each time the screen starts.
     */
    @Override
    public void onStart() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4825)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4825);
            return;
        }
        super.onStart();
        syncPendingState();
    }

    /**
     * True only when the advertise view exists and its root view is visible.
     */
    @Override
    public boolean isAdVisible() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4826)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4826);
        }
        AdvertiseView adView = getAdvertiseView();
        return adView != null && adView.mView.getVisibility() == View.VISIBLE;
    }

    /**
     * Loads an optional tab bar background, then gives every tab a custom view with title, icon
     * and click handling, caches the badge views, replaces the home tab's click handler and
     * finally applies remote icons and colors.
     */
    private void setupTabViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4827)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4827);
            return;
        }
        TabConfig tabConfig = gameData.getTabResources().getTabBarConfig();
        if (tabConfig != null && !TextUtils.isEmpty(tabConfig.backgroundUrl)) {
            // A failed background load falls back to the built-in tab background color; with no
            // config or an empty URL the background is left as it is.
            ImageLoader.getInstance().load(tabConfig.backgroundUrl, new ImageLoader.Callback() {
                public static Thunder thunder;

                @Override
                public void onFailed(Object result) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{result}, new Class[]{Object.class}, this, thunder, false, 4806)) {
                        ThunderUtil.dropVoid(new Object[]{result}, new Class[]{Object.class}, this, thunder, false, 4806);
                        return;
                    }
                    tabLayout.setBackgroundResource(R.color.tabBackground);
                }

                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4805)) {
                        ThunderUtil.dropVoid(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4805);
                        return;
                    }
                    BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    tabLayout.setBackground(drawable);
                }
            });
        }
        for (int i = 0; i < tabIcons.length; i++) {
            View view = getHostActivity().getLayoutInflater().inflate(R.layout.main_tab_item, null);
            TextView textView = (TextView) view.findViewById(R.id.txt_tab);
            textView.setText(tabTitles[i]);
            ImageView tabIcon = (ImageView) view.findViewById(R.id.imageview_tab);
            tabIcon.setImageResource(tabIcons[i]);
            // Marks the tab matching the pager's current page so the custom view starts in the
            // right state.
            if (i == viewPager.getCurrentItem()) {
                view.setSelected(true);
            }
            // Fills the tab so the whole tab area takes the clicks.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabLayout.getTabAt(i).setCustomView(view);
            // A final copy of the loop index for the click listener.
            final int tabIndex = i;
            view.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4807)) {
                        ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4807);
                        return;
                    }

                    // The cart tab requires a login first
                    if (tabIndex == 2) {
                        // selectTab selects the cart right away when logged in; otherwise
                        // selection waits for a successful login.
                        selectTab(tabIndex);
                    } else {
                        tabLayout.getTabAt(tabIndex).select();
                    }
                    // Every tab click also hides the soft keyboard.
                    ActivityHelper.hideKeyboard(getHostActivity());
                }
            });
        }

        // Cached once here; updateCartBadge and updateNewTip write to these views directly.
        cartNumText = (TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.txt_tip_num);
        newTipView = tabLayout.getTabAt(3).getCustomView().findViewById(R.id.imageview_new_tip);

        // The filter drawer can only open on the category page (index 1); onPageSelected keeps the
        // same rule on every page change.
        if (tabLayout.getSelectedTabPosition() != 1) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // setOnClickListener replaces the handler the loop gave tab 0, so a home tab click no
        // longer hides the keyboard but tells the home fragment and may scroll it to the top.
        View tabView = tabLayout.getTabAt(0).getCustomView();
        tabTopText = (TextView) tabView.findViewById(R.id.txt_tab);
        tabTopIcon = (ImageView) tabView.findViewById(R.id.imageview_tab);
        tabView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4808)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4808);
                    return;
                }
                homeFragment.onHomeTabClick();
                // The label reads back-to-top only while updateScrollToTopState or
                // updateScrollToTop has set it, so a plain home click just selects the tab.
                if (TextUtils.equals(tabTopText.getText().toString(), "回到顶部")) {
                    homeFragment.scrollToTop();
                    StatTracker.getInstance().track(StatActions.HOME_BACK_TO_TOP);
                }
                tabLayout.getTabAt(0).select();
            }
        });
        // Runs last so remote icons and colors replace the defaults set above.
        updateTabsFromConfig();
    }

    /**
     * Maps each configured key to a tab index (tab_home 0, tab_kind 1, tab_cart 2, tab_me 3) and
     * ignores unknown keys; a null or empty list leaves every tab unchanged.
     */
    private void updateTabsFromConfig() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4828)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4828);
            return;
        }
        List<TabConfig> tabConfigs = ProductFactory.getInstance().getTabResources().getTabConfigs();
        if (tabConfigs != null && tabConfigs.size() > 0) {
            for (TabConfig config : tabConfigs) {
                if (TextUtils.equals("tab_home", config.key)) {
                    loadTabIcon(config, 0);
                } else if (TextUtils.equals("tab_kind", config.key)) {
                    loadTabIcon(config, 1);
                } else if (TextUtils.equals("tab_cart", config.key)) {
                    loadTabIcon(config, 2);
                } else if (TextUtils.equals("tab_me", config.key)) {
                    loadTabIcon(config, 3);
                }
            }
        }
    }

    /**
     * Loads the icon at normalIconUrl, then the one at selectedIconUrl, and only when both succeed
     * puts a StateListDrawable on the tab's icon view. A missing URL returns at once, and a
     * failure at either step resets the default icon, so the tab never shows half a state list.
     */
    private void loadTabIcon(final TabConfig tabConfig, final int index) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{tabConfig, new Integer(index)}, new Class[]{TabConfig.class, Integer.TYPE}, this, thunder, false, 4829)) {
            ThunderUtil.dropVoid(new Object[]{tabConfig, new Integer(index)}, new Class[]{TabConfig.class, Integer.TYPE}, this, thunder, false, 4829);
            return;
        }
        if (TextUtils.isEmpty(tabConfig.normalIconUrl) || TextUtils.isEmpty(tabConfig.selectedIconUrl)) {
            return;
        }
        final ImageView tabIcon = (ImageView) tabLayout.getTabAt(index).getCustomView().findViewById(R.id.imageview_tab);
        final StateListDrawable drawable = new StateListDrawable();
        ImageLoader.getInstance().load(tabConfig.normalIconUrl, new ImageLoader.Callback() {
            public static Thunder thunder;

            @Override
            public void onFailed(Object result) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{result}, new Class[]{Object.class}, this, thunder, false, 4812)) {
                    ThunderUtil.dropVoid(new Object[]{result}, new Class[]{Object.class}, this, thunder, false, 4812);
                    return;
                }
                // First load failed: the built-in icon for this index stays on the tab.
                tabIcon.setImageResource(tabIcons[index]);
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4811)) {
                    ThunderUtil.dropVoid(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4811);
                    return;
                }
                BitmapDrawable defaultDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                // StateListDrawable uses the first entry whose states match, so the image from
                // normalIconUrl shows while the tab is selected or pressed, ahead of the catch-all
                // entry added later.
                drawable.addState(new int[]{android.R.attr.state_selected}, defaultDrawable);
                drawable.addState(new int[]{android.R.attr.state_pressed}, defaultDrawable);
                ImageLoader.getInstance().load(tabConfig.selectedIconUrl, new ImageLoader.Callback() {
                    public static Thunder thunder;

                    @Override
                    public void onFailed(Object result) {
                        if (thunder != null && ThunderUtil.canDrop(new Object[]{result}, new Class[]{Object.class}, this, thunder, false, 4810)) {
                            ThunderUtil.dropVoid(new Object[]{result}, new Class[]{Object.class}, this, thunder, false, 4810);
                            return;
                        }
                        tabIcon.setImageResource(tabIcons[index]);
                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        if (thunder != null && ThunderUtil.canDrop(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4809)) {
                            ThunderUtil.dropVoid(new Object[]{bitmap}, new Class[]{Bitmap.class}, this, thunder, false, 4809);
                            return;
                        }
                        BitmapDrawable pressDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                        // The empty state set matches any state, so the image from selectedIconUrl
                        // is what the tab shows when neither selected nor pressed.
                        drawable.addState(new int[]{}, pressDrawable);
                        drawable.addState(new int[]{android.R.attr.state_enabled}, pressDrawable);

                        tabIcon.setImageDrawable(drawable);
                        // Only the home tab's drawable is kept, for restoring the icon after the
                        // back-to-top look.
                        if (TextUtils.equals("tab_home", tabConfig.key)) {
                            homeTabDrawable = drawable;
                        }
                        // Color.parseColor throws IllegalArgumentException on a badly formed color
                        // string; catching it here keeps the icon that was just applied.
                        try {
                            applyTabColors(tabConfig, index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Needs both colors; if either is empty the label keeps its current colors.
     */
    private void applyTabColors(TabConfig tabConfig, int index) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{tabConfig, new Integer(index)}, new Class[]{TabConfig.class, Integer.TYPE}, this, thunder, false, 4830)) {
            ThunderUtil.dropVoid(new Object[]{tabConfig, new Integer(index)}, new Class[]{TabConfig.class, Integer.TYPE}, this, thunder, false, 4830);
            return;
        }
        if (TextUtils.isEmpty(tabConfig.selectedColor) || TextUtils.isEmpty(tabConfig.normalColor)) {
            return;
        }
        TextView t = (TextView) tabLayout.getTabAt(index).getCustomView().findViewById(R.id.txt_tab);
        int selected = Color.parseColor(tabConfig.selectedColor);
        int normal = Color.parseColor(tabConfig.normalColor);
        ColorStateList coloredTextColor = createTabTextColors(normal, selected);
        t.setTextColor(coloredTextColor);
    }

    /**
     * ColorStateList also takes the first matching row: selected or pressed give the selected
     * color, enabled or anything else the normal one. Example: a tab both selected and enabled
     * matches row one and gets the selected color; a tab that is only enabled reaches row three
     * and gets the normal color.
     */
    private ColorStateList createTabTextColors(int normal, int selected) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(normal), new Integer(selected)}, new Class[]{Integer.TYPE, Integer.TYPE}, this, thunder, false, 4831)) {
            return (ColorStateList) ThunderUtil.drop(new Object[]{new Integer(normal), new Integer(selected)}, new Class[]{Integer.TYPE, Integer.TYPE}, this, thunder, false, 4831);
        }
        int[] textColors = new int[]{selected, selected, normal, normal};
        int[][] textStates = new int[][]{
                {android.R.attr.state_selected},
                {android.R.attr.state_pressed},
                {android.R.attr.state_enabled},
                {},
        };
        return new ColorStateList(textStates, textColors);
    }

    /**
     * Switches directly when logged in; otherwise asks the host to log in and switches only in
     * onLoginSuccess, so a cancelled login leaves the current tab.
     */
    private void selectTab(final int tabIndex) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(tabIndex)}, new Class[]{Integer.TYPE}, this, thunder, false, 4832)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(tabIndex)}, new Class[]{Integer.TYPE}, this, thunder, false, 4832);
            return;
        }
        if (AppContext.getInstance().isLoggedIn()) {
            tabLayout.getTabAt(tabIndex).select();
        } else {
            getHostActivity().login(new LoginCallback() {
                public static Thunder thunder;

                @Override
                public void onLoginSuccess() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4813)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4813);
                        return;
                    }
                    tabLayout.getTabAt(tabIndex).select();
                }
            });
        }
    }

    /**
     * Shows the count carried by the broadcast (0 when missing) at once, and when it differs from
     * UserData's cart count asks UserData to refresh. Example: broadcast 3 while UserData holds 2:
     * the badge shows 3, then onUserDataUpdate later redraws it from the refreshed data.
     */
    private BroadcastReceiver cartNumReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{context, intent}, new Class[]{Context.class, Intent.class}, this, thunder, false, 4792)) {
                ThunderUtil.dropVoid(new Object[]{context, intent}, new Class[]{Context.class, Intent.class}, this, thunder, false, 4792);
                return;
            }
            if (intent.getAction().equals("local.action_update_cart_num")) {
                int cartNum = intent.getIntExtra("extra_cart_num", 0);
                updateCartBadge(cartNum);
                if (cartNum != UserData.get().getCartNum()) {
                    UserData.get().requestUpdate((Activity) getHostActivity());
                }
            }
        }
    };

    /**
     * Ignores the wallet argument and reads the cart count and message flag from UserData; setting
     * needReload stops refreshIfNeeded from re-fetching until a login broadcast clears it.
     */
    @Override
    public void onUserDataUpdate(WalletInfo data) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{data}, new Class[]{WalletInfo.class}, this, thunder, false, 4833)) {
            ThunderUtil.dropVoid(new Object[]{data}, new Class[]{WalletInfo.class}, this, thunder, false, 4833);
            return;
        }
        updateCartBadge(UserData.get().getCartNum());
        updateNewTip();
        needReload = true;
    }

    /**
     * False while the host is finishing or another activity is on top, so the advert does not
     * refresh behind another screen; otherwise true only on page 0.
     */
    public boolean isOnHomeTab() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4834)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4834);
        }
        if (getHostActivity().isFinishing() || ActivityLifecycleHandler.getInstance().getTopActivity() != getHostActivity()) {
            return false;
        }
        return viewPager.getCurrentItem() == 0;
    }

    /**
     * Scroll offsets are not used; all page handling is in onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * On each page change, tells ScrollTracker, tries an advert refresh (it only runs on page 0),
     * unlocks the drawer only on page 1 and records a tab statistic for the new page.
     */
    @Override
    public void onPageSelected(int position) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(position)}, new Class[]{Integer.TYPE}, this, thunder, false, 4835)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(position)}, new Class[]{Integer.TYPE}, this, thunder, false, 4835);
            return;
        }
        ScrollTracker.getInstance().onPageChanged(getContext());
        refreshAdvertise();
        if (position == 1) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        if (position == 2) {
            StatTracker.getInstance().trackWithSource(StatActions.TAB_CART, "main");
        } else if (position == 3) {
            StatTracker.getInstance().track(StatActions.TAB_ME);
        } else if (position == 1) {
            StatTracker.getInstance().track(StatActions.TAB_CATEGORY);
        } else if (position == 0) {
            StatTracker.getInstance().trackWithSource(StatActions.TAB_HOME, "click");
        }
    }

    /**
     * Scroll state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Clears the container first so a repeated call does not stack a second filter view, then
     * wires confirm to open the search results and back to close the drawer.
     */
    private void setupFilterView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4836)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4836);
            return;
        }
        filterContainer.removeAllViews();
        getHostActivity().getLayoutInflater().inflate(R.layout.xyq_layout_filter_view, filterContainer);
        filterView = (AdvancedFilterView) filterContainer.findViewById(R.id.filterview);
        filterView.init(ProductFactory.getInstance());
        filterView.setOnConfirmClickListener(new FilterView.OnConfirmListener() {
            public static Thunder thunder;

            @Override
            public void onConfirm(Bundle bundle, ServerTypeInfo serverTypeInfo) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{bundle, serverTypeInfo}, new Class[]{Bundle.class, ServerTypeInfo.class}, this, thunder, false, 4814)) {
                    ThunderUtil.dropVoid(new Object[]{bundle, serverTypeInfo}, new Class[]{Bundle.class, ServerTypeInfo.class}, this, thunder, false, 4814);
                    return;
                }
                // The drawer closes before the result list opens, so returning to this screen
                // shows the drawer closed.
                drawerLayout.closeDrawer(Gravity.END);
                Intent intent = new Intent(getContext(), EquipListActivity.class);
                intent.putExtra("key_advance_search_params", bundle);
                // The cast selects the Parcelable overload of putExtra for the scan action.
                intent.putExtra("key_scan_action", (Parcelable) ScanAction.ADVANCE_SEARCH);
                intent.putExtra("key_current_server_type_info", serverTypeInfo);
                getHostActivity().startActivity(intent);
            }
        });
        filterView.setOnBackClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4791)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4791);
                    return;
                }
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
    }

    /**
     * The config is only stored here and applied in onDrawerOpened; any drawer open inside the
     * filter view is closed first so the filter shows its top level.
     */
    @Override
    public void openFilter(String config) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{config}, new Class[]{String.class}, this, thunder, false, 4837)) {
            ThunderUtil.dropVoid(new Object[]{config}, new Class[]{String.class}, this, thunder, false, 4837);
            return;
        }
        filterConfig = config;
        if (filterView != null && filterView.isDrawerOpen()) {
            filterView.closeDrawer(false);
        }
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Example: 0 or any negative number hides the badge, 5 shows "5", 12 shows "9+".
     */
    public void updateCartBadge(int num) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(num)}, new Class[]{Integer.TYPE}, this, thunder, false, 4838)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(num)}, new Class[]{Integer.TYPE}, this, thunder, false, 4838);
            return;
        }
        if (num > 0) {
            String text = num > 9 ? "9+" : String.valueOf(num);
            cartNumText.setText(text);
            cartNumText.setVisibility(View.VISIBLE);
        } else {
            cartNumText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the dot on the "me" tab while UserData reports a new message.
     */
    private void updateNewTip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4839)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4839);
            return;
        }
        if (UserData.get().hasNewMessage()) {
            newTipView.setVisibility(View.VISIBLE);
        } else {
            newTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it outlives this object; starting at 0 means the first press always shows the
     * toast.
     */
    public static long lastBackPressTime;

    /**
     * Back closes one layer at a time: the visible advert first, then inside an open filter drawer
     * its inner drawer, its recent menu, or the drawer itself, and only after that starts the
     * press-twice-to-exit check.
     */
    @Override
    public void onBackPressed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4840)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4840);
            return;
        }
        if (advertise.mView.getVisibility() == View.VISIBLE) {
            advertise.mView.setVisibility(View.GONE);
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            if (filterView != null && filterView.isDrawerOpen()) {
                filterView.closeDrawer(true);
            } else if (filterView != null && filterView.isRecentMenuOpen()) {
                filterView.closeRecentMenu();
            } else {
                drawerLayout.closeDrawer(Gravity.END);
            }
        } else {
            // A second back press within two seconds exits
            long time = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
            // is 1500 ms later, so the host handles back; a press at 12500 ms instead shows the
            // toast again and restarts the window.
            if (time - lastBackPressTime >= 2000) {
                Toast.makeText(getContext(), "再按一次返回键退出手机藏宝阁", Toast.LENGTH_LONG).show();
                lastBackPressTime = time;
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * launchTab puts the tab index in this extra; a missing extra gives -1 and any index outside
     * 0..3 is ignored, and after that any data URI is dispatched.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{intent}, new Class[]{Intent.class}, this, thunder, false, 4841)) {
            ThunderUtil.dropVoid(new Object[]{intent}, new Class[]{Intent.class}, this, thunder, false, 4841);
            return;
        }
        super.onNewIntent(intent);
        int tabIndex = intent.getIntExtra("key_param_to_tab_index", -1);
        if (tabIndex >= 0 && tabIndex < tabTitles.length) {
            tabLayout.getTabAt(tabIndex).select();
        }
        handleIntentData(intent);
    }

    /**
     * Turns the intent's data URI into an ActionEvent for ActionDispatcher; intents without data
     * are ignored.
     */
    private void handleIntentData(Intent intent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{intent}, new Class[]{Intent.class}, this, thunder, false, 4842)) {
            ThunderUtil.dropVoid(new Object[]{intent}, new Class[]{Intent.class}, this, thunder, false, 4842);
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            ActionDispatcher.getInstance().dispatch(getHostActivity(), new ActionEvent(data.toString(), 10));
        }
    }

    /**
     * Runs on every resume: a delayed permission request, device and app init, an upgrade check, a
     * static-file update if one is needed, a notice check whose callback applies a pending account
     * reload, and an advert refresh.
     */
    @Override
    public void onPostResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4843)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4843);
            return;
        }
        super.onPostResume();
        checkPermissionsDelayed();
        // Runs right away whatever the permission state, and again 100 ms after storage permission
        // is granted.
        initAfterPermission();
        UpgradeChecker.getInstance().checkUpgrade(getHostActivity(), false);
        updateStaticFiles();

        NoticeManager.getInstance().check(getHostActivity(), new NoticeManager.Callback() {
            public static Thunder thunder;

            @Override
            public void onChecked() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4793)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4793);
                    return;
                }
                if (isActive()) {
                    syncPendingState();
                }
            }
        });
        refreshAdvertise();
    }

    /**
     * Consumes NoticeManager's pending flag once: accounts reload and the flag is cleared, so the
     * second of onStart and the notice callback finds nothing to do.
     */
    private void syncPendingState() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4844)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4844);
            return;
        }

        if (NoticeManager.getInstance().hasPending()) {
            AccountManager.getInstance().reload();
            NoticeManager.getInstance().setPending(false);
        }
    }

    /**
     * Runs only when no update is in progress and AccountManager says one is needed. A
     * non-cancellable dialog covers the screen while the files update and resources refresh on a
     * background thread; back on the UI thread the dialog closes, then success refreshes user
     * state and failure reports an error and finishes the host.
     */
    private void updateStaticFiles() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4845)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4845);
            return;
        }
        if (!staticUpdating && AccountManager.getInstance().needsStaticUpdate()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getHostActivity());
                progressDialog.setCancelable(false);
            }
            staticUpdating = true;
            progressDialog.show();
            // Update in the background, then report the result on the UI thread
            BackgroundExecutor.getInstance().execute(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4795)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4795);
                        return;
                    }
                    final boolean changed = AccountManager.getInstance().updateStaticFiles();
                    UiHelper.refreshResources(getContext());
                    getHostActivity().runOnUiThread(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4794)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4794);
                                return;
                            }
                            try {
                                // A failure to dismiss is only printed, so the flag reset and the
                                // result handling below still run.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared whatever the outcome, so a later call can start a new
                            // update.
                            staticUpdating = false;
                            if (changed) {
                                if (DebugSwitch.isDebug()) {
                                    ToastUtils.showToast(getContext(), "静态文件更新成功");
                                }
                                refreshUserState();
                            } else {
                                if (DebugSwitch.isDebug()) {
                                    ToastUtils.showToast(getContext(), "静态文件更新出错");
                                }
                                ExceptionReporter.report(new IllegalArgumentException("static file update error"));
                                getHostActivity().finish();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Initialises device data and the app initializer with the host activity; onPostResume and a
     * granted permission result both call it.
     */
    private void initAfterPermission() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4846)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4846);
            return;
        }
        DeviceHelper.init((Activity) getHostActivity(), false);
        AppInitializer.init(getHostActivity());
    }

    /**
     * Only request code 1, the storage request, is handled. When granted, StorageUtil is told and
     * initAfterPermission runs again after 100 ms; otherwise a message says push messages will not
     * be received.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(requestCode), permissions, grantResults}, new Class[]{Integer.TYPE, String[].class, int[].class}, this, thunder, false, 4847)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), permissions, grantResults}, new Class[]{Integer.TYPE, String[].class, int[].class}, this, thunder, false, 4847);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (PermissionUtil.isGranted(permissions, grantResults)) {
                StorageUtil.onPermissionGranted(getContext());
                HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4796)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4796);
                            return;
                        }
                        initAfterPermission();
                    }
                }, 100);
            } else {
                DialogUtil.showMessage(getContext(), "您没有给予藏宝阁存取外部存储的权限，将无法收到藏宝阁的推送消息");
            }
        }
    }

    /**
     * Posts to the main thread and, if the screen is still active and the host not finishing,
     * rechecks static files and the advert.
     */
    @Override
    public void onRefreshDone() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4848)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4848);
            return;
        }
        HandlerUtil.getMainHandler().post(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4797)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4797);
                    return;
                }
                if (isActive() && !getHostActivity().isFinishing()) {
                    updateStaticFiles();
                    refreshAdvertise();
                }
            }
        });
    }

    /**
     * Always stores atTop, even when not visible, for updateScrollToTop to use. When visible and
     * atTop is true, the icon and label animate in only on the change from the home label; later
     * calls with true just set the same back-to-top label and rocket icon. When atTop is false the
     * home label returns.
     */
    @Override
    public void updateScrollToTopState(boolean visible, boolean atTop) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Boolean(visible), new Boolean(atTop)}, new Class[]{Boolean.TYPE, Boolean.TYPE}, this, thunder, false, 4849)) {
            ThunderUtil.dropVoid(new Object[]{new Boolean(visible), new Boolean(atTop)}, new Class[]{Boolean.TYPE, Boolean.TYPE}, this, thunder, false, 4849);
            return;
        } else {
            this.atTop = atTop;

            if (!visible) {
                return;
            }
            boolean current = atTop;
            // Compares with the current label, so the animation plays once per switch into the
            // back-to-top look and not on every scroll callback.
            if (current && !TextUtils.equals(tabTopText.getText(), "回到顶部")) {
                Animation inSet = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in_set);
                tabTopIcon.setAnimation(inSet);
                inSet.start();

                Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                fadeIn.setDuration(500);
                tabTopText.setAnimation(fadeIn);
                fadeIn.start();
            }
            tabTopText.setText(current ? "回到顶部" : tabTitles[0]);
            // With a remote home drawable, back-to-home restores that drawable; without one, the
            // built-in home icon.
            if (homeTabDrawable != null) {
                if (current) {
                    tabTopIcon.setImageResource(R.drawable.icon_rocket);
                } else {
                    tabTopIcon.setImageDrawable(homeTabDrawable);
                }
            } else {
                tabTopIcon.setImageResource(current ? R.drawable.icon_rocket : tabIcons[0]);
            }
        }

    }

    /**
     * Same label and icon choice as updateScrollToTopState but from the stored atTop and without
     * animation. Example: stored atTop true and visible false gives the home label and icon.
     */
    @Override
    public void updateScrollToTop(boolean visible) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Boolean(visible)}, new Class[]{Boolean.TYPE}, this, thunder, false, 4850)) {
            ThunderUtil.dropVoid(new Object[]{new Boolean(visible)}, new Class[]{Boolean.TYPE}, this, thunder, false, 4850);
            return;
        } else {
            tabTopText.setText((atTop && visible) ? "回到顶部" : tabTitles[0]);
            if (homeTabDrawable != null) {
                if (atTop && visible) {
                    tabTopIcon.setImageResource(R.drawable.icon_rocket);
                } else {
                    tabTopIcon.setImageDrawable(homeTabDrawable);
                }
            } else {
                tabTopIcon.setImageResource((atTop && visible) ? R.drawable.icon_rocket : tabIcons[0]);
            }
        }
    }

    /**
     * Refreshes the advert only when isOnHomeTab is true, so other tabs and covered screens never
     * trigger it.
     */
    public void refreshAdvertise() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4851)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4851);
            return;
        } else {
            if (isOnHomeTab()) {
                advertise.refresh();
            }
        }
    }

    /**
     * Null until initTabs has run; isAdVisible handles that case.
     */
    public AdvertiseView getAdvertiseView() {
        return advertise;
    }

    /**
     * Pauses the advert whenever the screen pauses.
     */
    @Override
    public void onPause() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4852)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4852);
            return;
        }
        super.onPause();
        advertise.pause();
    }

    /**
     * Starts HomeActivity with the tab index in key_param_to_tab_index; onNewIntent reads it and
     * ignores indexes outside 0..3, while onCreate does not read it.
     */
    public static void launchTab(Context context, int index) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{context, new Integer(index)}, new Class[]{Context.class, Integer.TYPE}, null, thunder, true, 4853)) {
            ThunderUtil.dropVoid(new Object[]{context, new Integer(index)}, new Class[]{Context.class, Integer.TYPE}, null, thunder, true, 4853);
            return;
        } else {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("key_param_to_tab_index", index);
            context.startActivity(intent);
        }

    }

    /**
     * Asks the server whether the license was accepted; a false or missing check_valid opens the
     * blocking privacy dialog, and request errors are ignored.
     */
    private void checkLicense() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4854)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4854);
            return;
        }
        HttpRequester.request(getContext(), "login.py?act=check_license", new JsonResponseCallback(false) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{jsonObject}, new Class[]{JSONObject.class}, this, thunder, false, 4798)) {
                    ThunderUtil.dropVoid(new Object[]{jsonObject}, new Class[]{JSONObject.class}, this, thunder, false, 4798);
                    return;
                }
                if (!jsonObject.optBoolean("check_valid")) {
                    showPrivacyLicense();
                }
            }

            @Override
            protected void onError(ErrorInfo2 apiResponse) {
            }
        });
    }

    /**
     * Everything here uses the host activity as its context.
     */
    public Context getContext() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4855)) {
            return (Context) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4855);
        }
        return getHostActivity();
    }

    /**
     * Shows a dialog that cannot be cancelled or dismissed by touching outside, so the user must
     * choose. The privacy text opens the configured agreement page, agree sends the acceptance
     * request, and exit closes the dialog, finishes the host and ends the process with
     * System.exit(0).
     */
    private void showPrivacyLicense() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4856)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4856);
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_eu_privacy_license, null);
        TextView tvPrivacy = (TextView) contentView.findViewById(R.id.tv_privacy);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4799)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 4799);
                    return;
                }
                EquipDetailLauncher.openWeb(getContext(), GlobalManualConfig.getInstance().privacyAgreementUrl.value(), "隐私政策");
            }
        });
        DialogUtil.builder(getHostActivity())
                .setContentView(contentView)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(getContext().getString(R.string.agree), new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null && ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunder, false, 4801)) {
                            ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunder, false, 4801);
                            return;
                        }
                        acceptLicense(dialog);
                    }
                })
                .setNegativeButton(getContext().getString(R.string.exit_app), new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null && ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunder, false, 4800)) {
                            ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunder, false, 4800);
                            return;
                        }
                        dialog.dismiss();
                        getHostActivity().finish();
                        System.exit(0);
                    }
                }).create().show();
    }

    /**
     * Sends the acceptance to the server and closes the dialog only in onSuccess, after the server
     * has replied.
     */
    private void acceptLicense(final DialogInterface dialog) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{dialog}, new Class[]{DialogInterface.class}, this, thunder, false, 4857)) {
            ThunderUtil.dropVoid(new Object[]{dialog}, new Class[]{DialogInterface.class}, this, thunder, false, 4857);
            return;
        }
        HttpRequester.request(getHostActivity(), "login.py?act=accept_license", new JsonResponseCallback() {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{jsonObject}, new Class[]{JSONObject.class}, this, thunder, false, 4803)) {
                    ThunderUtil.dropVoid(new Object[]{jsonObject}, new Class[]{JSONObject.class}, this, thunder, false, 4803);
                    return;
                }
                dialog.dismiss();
                // Accepting is the privacy agreement that CbgApp waits for before the second half
                // of its start (AppHolder, router, ...): that half runs now and on every start.
                AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
                ((CbgApp) getHostActivity().getApplication()).handleDeviceIdEnabledCallback();
            }
        });
    }

    /**
     * Refresh progress is not shown here.
     */
    @Override
    public void onRefreshProgress(int progress, int total) {
    }

    /**
     * Refresh errors are not handled here.
     */
    @Override
    public void onRefreshError(String message) {
    }
}
