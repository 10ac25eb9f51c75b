/*
 * Drives the home screen hosted by HomeActivity. It picks a product from saved state, from the
 * launch intent or from a default, then builds a ViewPager of three or four pages (home, an
 * optional search or category page, orders, me) and keeps a row of bottom tab layouts in step with
 * the pager. Every pager index decision depends on tabCount, which only setupFragments sets, and
 * goes through hasExtraTab. Local broadcasts and the user-data, game-data and static-file
 * callbacks feed the unpaid-order badge, the update tip and page rebuilds. onDestroy removes the
 * receiver and the three listeners that onCreate adds.
 */
package com.netease.cbg.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.common.ActionDispatcher;
import com.netease.cbg.common.AppContext;
import com.netease.xyqcbg.common.AdvertiseView;
import com.netease.cbgbase.upgrade.UpgradeChecker;
import com.netease.cbg.common.StorageUtil;
import com.netease.xyqcbg.common.AppInitializer;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.MessageManager;
import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.events.HomeNavigator;
import com.netease.cbg.fragments.BaseHomeFragment;
import com.netease.xyqcbg.fragments.CategoryFragment;
import com.netease.cbg.fragments.MainHomeFragmentV2;
import com.netease.cbg.fragments.MainHomeFragmentV3;
import com.netease.cbg.fragments.MainHomeFragmentV4;
import com.netease.cbg.fragments.MeFragment;
import com.netease.cbg.fragments.NewOverallSearchFragment;
import com.netease.xyqcbg.fragments.OrderFragment;
import com.netease.cbg.fragments.ProductHomeFragment;
import com.netease.cbg.helper.FragmentHelper;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.util.LoginHelper;
import com.netease.cbg.util.PageRefresher;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.common.ActivityStack;
import com.netease.cbgbase.common.AppConfig;
import com.netease.cbgbase.common.BaseFragment;
import com.netease.cbgbase.common.TaskExecutor;
import com.netease.cbgbase.data.GameDataManager;
import com.netease.cbgbase.event.EventDispatcher;
import com.netease.cbgbase.event.TabEvent;
import com.netease.cbgbase.event.ToolBarTab;
import com.netease.cbgbase.notice.Notifier;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.MainThreadHandler;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.listeners.StaticFileListener;
import com.netease.xyqcbg.model.ActionEvent;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.JsonResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives the host's lifecycle callbacks as a HomeActivity.HomeDelegate. The inherited field
 * product is assigned in applyLaunchParams, and the notifier, config and HTTP calls below all read
 * it after that.
 */
public class ProductMainActivity extends HomeActivity.HomeDelegate
        implements View.OnClickListener, ViewPager.OnPageChangeListener, OnUserDataUpdateListener, Notifier.Listener, GameDataManager.Listener, StaticFileListener {
    /**
     * onCreate registers each of these actions, and onReceive tests membership through
     * Arrays.asList, so any of them makes the receiver rebind MessageManager to the activity.
     */
    public static final String[] refreshActions = new String[]{
            BroadcastActions.loginStatusInvalidAction,
            BroadcastActions.loginStatusInvalidAction,
            BroadcastActions.loginStatusInvalidAction,
            BroadcastActions.userDataChangedAction,
    };
    private ViewPager contentPager;
    private ImageView updateTipView;
    private TextView orderNumText;
    private View selectedTabView;
    /**
     * Last selected pager index. onSaveInstanceState saves it under KEY_CURRENT_TAB, and
     * applyLaunchParams reads it back.
     */
    private int currentTab;

    private FragmentHelper fragmentHelper;
    private AdvertiseView advertiseView;

    /**
     * Static, so the count outlives this instance; onCreate shows it on the badge before the
     * network request answers.
     */
    public static int unpaidOrderNum;

    private ListFragmentAdapter pagerAdapter;
    private TextView searchTabText;
    private View searchTabView;
    /**
     * Either 3 or 4 once setupFragments runs. onNewIntent uses tabCount - 1 for the me page and
     * tabCount - 2 for orders, so with 4 pages these are 3 and 2.
     */
    private int tabCount = 0;
    private ProgressDialog progressDialog;
    /**
     * Per-instance guard, so the storage pair is requested at most once per instance. The
     * phone-state request is guarded by a persisted setting instead.
     */
    private boolean storagePermissionAsked = false;

    public ProductMainActivity(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before applyLaunchParams, because setupFragments clears it.
        fragmentHelper = new FragmentHelper(getActivity());
        // HomeActivity 仅仅起着容器的作用
        setContentView(R.layout.activity_product_main);
        ActivityHelper.init(getActivity());
        ActivityHelper.applyDefaultStyle(getActivity());

        searchTabText = (TextView) findViewById(R.id.tv_tab_search);
        advertiseView = new AdvertiseView(this, (ViewGroup) findViewById(R.id.layout_advertise));
        contentPager = (ViewPager) findViewById(R.id.vp_fragment);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        updateTipView = (ImageView) findViewById(R.id.iv_update_tip);
        findViewById(R.id.layout_search_tab).setOnClickListener(this);
        findViewById(R.id.layout_main_tab).setOnClickListener(this);
        findViewById(R.id.layout_order_tab).setOnClickListener(this);
        findViewById(R.id.layout_me_tab).setOnClickListener(this);
        searchTabView = findViewById(R.id.layout_search_tab);

        // A limit of 3 keeps up to three pages on each side alive, so every one of at most four
        // pages stays attached while switching.
        contentPager.setOffscreenPageLimit(3);
        pagerAdapter = new ListFragmentAdapter(getActivity().getSupportFragmentManager());
        contentPager.addOnPageChangeListener(this);
        // Needs contentPager, pagerAdapter, searchTabView and searchTabText assigned above. It
        // also sets product, which the notifier lines below read.
        applyLaunchParams(getIntent(), savedInstanceState);
        MessageManager.getInstance().addUserDataListener(this);
        GameDataManager.getInstance().addListener(this);
        if (product.getNotifier() != null) {
            product.getNotifier().setListener(this);
        }
        // Restores the badge from the static count right away; requestUnpaidOrders later corrects
        // it through a broadcast.
        setUnpaidOrderNum(unpaidOrderNum);
        resetActivityHolder();
        requestUnpaidOrders();
        // The same receiver handles the refresh actions and the order-count update that
        // requestUnpaidOrders sends back.
        LocalBroadcastHelper.registerActions(getActivity(), actionReceiver, refreshActions);
        LocalBroadcastHelper.registerAction(getActivity(), actionReceiver, BroadcastActions.updateOrderNumAction);
        AppInitializer.init(getActivity().getApplication());
        handleDeepLink(getIntent());
        StatTracker.getInstance().start();
        StorageUtil.init(getActivity());
        requestLoginStatus();
    }

    /**
     * Only intents that carry a data URI are dispatched; the whole URI string becomes the action
     * event.
     */
    private void handleDeepLink(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            ActionDispatcher.getInstance().dispatch(getActivity(), new ActionEvent(uri.toString(), 10));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        UpgradeChecker.getInstance().checkUpgrade(getActivity(), false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The advert is paused on stop and refreshed again in onResume, but only while the main
        // tab shows.
        advertiseView.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one requestRuntimePermissions uses. The result is handled only when both
        // storage permissions were part of the request, so a phone-state-only request falls
        // through. Login status is loaded again 100 ms after storage is granted.
        if (requestCode == 1) {
            List<String> permissionList = Arrays.asList(permissions);
            if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions, grantResults)
                        && isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, permissions, grantResults)) {
                    StorageUtil.onPermissionGranted(getActivity());
                    MainThreadHandler.get().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLoginStatus();
                        }
                    }, 100);
                } else {
                    DialogUtil.showMessage(getActivity(), "您没有给予藏宝阁存取外部存储的权限，将无法收到藏宝阁的推送消息");
                }
            }
        }
    }

    /**
     * A non-empty saved game id wins over the intent's "product" extra, and if neither resolves
     * the default product is used. Pages are then rebuilt: a fresh launch, or onNewIntent passing
     * null, opens tab 0, while a restore reopens the saved tab. The middle tab label follows
     * useCategoryTab.
     */
    public void applyLaunchParams(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("KEY_CURRENT_GAME"))) {
            product = ProductFactory.getProduct(savedInstanceState.getString("KEY_CURRENT_GAME"));
        } else {
            product = ProductFactory.getProduct(intent.getStringExtra("product"));
        }
        if (product == null) {
            product = ProductFactory.getDefaultProduct();
        }

        setupFragments();
        if (savedInstanceState == null) {
            selectTab(0);
        } else {
            if (savedInstanceState != null) {
                currentTab = savedInstanceState.getInt("KEY_CURRENT_TAB", 0);
            }
            selectTab(currentTab);
        }
        if (product.getConfig().useCategoryTab.isTrue()) {
            searchTabText.setText("分类");
        } else {
            searchTabText.setText("搜索");
        }
    }

    /**
     * Updates the highlight directly rather than waiting for onPageSelected, so the tabs match
     * even when the pager already sits on that index and reports no page change.
     */
    private void selectTab(int num) {
        contentPager.setCurrentItem(num, false);
        updateTabSelection(num);
        currentTab = num;
    }

    /**
     * Reads the tab and then clears the bundle, so the superclass receives an empty bundle.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("KEY_CURRENT_TAB", 0);
            savedInstanceState.clear();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Both keys are read back in applyLaunchParams.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("KEY_CURRENT_TAB", currentTab);
        outState.putString("KEY_CURRENT_GAME", product.getIdentifier());
        super.onSaveInstanceState(outState);
    }

    /**
     * When the extras contain "product", every page is rebuilt for that product and tab 0 opens.
     * Otherwise the flags select the me page, the orders page or the main page. For example, with
     * 3 pages orders is index 1 and me is index 2. The notifier listener is attached again because
     * product may have changed.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MessageManager.getInstance().bindActivity(getActivity());
        Bundle extras=intent.getExtras();
        if (extras != null && extras.containsKey("product")) {
            clearPages();
            applyLaunchParams(intent, null);
        } else if (intent.getBooleanExtra("key_params_show_me", false)) {
            selectTab(tabCount - 1);
        } else if (intent.getBooleanExtra("key_show_order_page", false)) {
            selectTab(tabCount - 2);
            if(extras!=null&&extras.getBoolean("key_show_order_page_switch_to_all_tab")){
                // Sent after the orders page is selected, so that page can switch to its
                // all-orders view.
                LocalBroadcastHelper.sendBroadcast2(getActivity(), new Intent(BroadcastActions.allTabAction));
            }
        }
        else if (intent.getBooleanExtra("key_params_show_MAIN", false)) {
            selectTab(0);
        }

        if (product.getNotifier() != null) {
            product.getNotifier().setListener(this);
        }

        handleDeepLink(intent);
    }

    /**
     * Empties the adapter and notifies the pager before setupFragments adds new pages, and resets
     * PageRefresher for this activity.
     */
    @Override
    public void clearPages() {
        pagerAdapter.clear();
        pagerAdapter.notifyDataSetChanged();
        PageRefresher.instance.reset(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        requestLoginStatus();
        // The toolbar listener consumes tab events while the orders page is shown.
        EventDispatcher.getInstance().register(new ToolBarTabListener(findViewById(R.id.view_tool_bar)));
        syncGameDataInBackground();
        if (product.getNotifier() != null) {
            product.getNotifier().refresh();
        }
        refreshAdvertise();
        scheduleStoragePermissionCheck();
    }

    /**
     * The dialog is created once on the UI thread. On a worker thread, when game data needs an
     * update, the task shows the non-cancelable dialog, updates the data, reloads the activity
     * helper and then dismisses the dialog. Show and dismiss are posted with runOnUiThread, and
     * any exception they throw is only printed.
     */
    private void syncGameDataInBackground() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (GameDataManager.getInstance().needsUpdate()) {
                    // Checked only before the update starts; the rest of the sequence runs
                    // regardless.
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    GameDataManager.getInstance().update();
                    ActivityHelper.reload(getActivity());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastHelper.unregisterReceiver2(getActivity(), actionReceiver);
        MessageManager.getInstance().removeUserDataListener(this);
        GameDataManager.getInstance().removeListener(this);
        if (product.getNotifier() != null) {
            product.getNotifier().setListener(null);
        }
    }

    /**
     * Page order is home, an optional middle page, orders, me. The home class is picked by the
     * first true flag: useHomeV3, then useHomeV2, then useCategoryTab (V4), else
     * ProductHomeFragment. For example, with only useCategoryTab true the pages are
     * MainHomeFragmentV4, CategoryFragment, OrderFragment and MeFragment, and tabCount is 4.
     */
    private void setupFragments() {
        fragmentHelper.clear();
        Bundle bundle = new Bundle();
        bundle.putString("product", product.getIdentifier());

        BaseFragment homeFragment; //首页
        BaseFragment orderFragment = new OrderFragment(); //订单
        BaseFragment meFragment = new MeFragment(); //我
        if (product.getConfig().useHomeV3.isTrue()) {
            homeFragment = new MainHomeFragmentV3();
        } else if (product.getConfig().useHomeV2.isTrue()) {
            homeFragment = new MainHomeFragmentV2();
        } else if (product.getConfig().useCategoryTab.isTrue()) {
            homeFragment = new MainHomeFragmentV4();
        } else {
            homeFragment = new ProductHomeFragment();
        }
        // Each fragment gets its own copy of the bundle holding the product id.
        homeFragment.setArguments(new Bundle(bundle));
        orderFragment.setArguments(new Bundle(bundle));
        meFragment.setArguments(new Bundle(bundle));

        // Starts at 3 with the search tab hidden; a middle page raises it to 4 and shows the tab.
        tabCount = 3;
        searchTabView.setVisibility(View.GONE);
        pagerAdapter.addFragment(homeFragment);
        BaseFragment dynamicMiddleTab = null; //搜索或分类页面
        if (product.getConfig().useCategoryTab.isTrue()) {
            dynamicMiddleTab = CategoryFragment.newInstance();
        } else if (product.getConfig().useOverallSearch.isTrue()) {
            dynamicMiddleTab = new NewOverallSearchFragment();
        }

        if (dynamicMiddleTab != null) {
            dynamicMiddleTab.setArguments(new Bundle(bundle));
            pagerAdapter.addFragment(dynamicMiddleTab);
            tabCount = 4;
            searchTabView.setVisibility(View.VISIBLE);
        }
        pagerAdapter.addFragment(orderFragment);
        pagerAdapter.addFragment(meFragment);

        // Set after all pages are added, so the pager sees the full list.
        contentPager.setAdapter(pagerAdapter);
    }

    /**
     * A visible advert overlay is hidden first. Otherwise two presses within 2000 ms finish the
     * activity. For example, a press at 0 ms shows the toast, a press at 1500 ms finishes, and a
     * press at 2500 ms would only toast again and restart the window.
     */
    @Override
    public void onBackPressed() {
        if (advertiseView.mView.getVisibility() == View.VISIBLE) {
            advertiseView.mView.setVisibility(View.GONE);
            return;
        }
        long timestamp = System.currentTimeMillis();
        if (timestamp - lastBackPressTime < 2000) {
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), "再按一次返回键退出手机藏宝阁", Toast.LENGTH_SHORT).show();
            lastBackPressTime = timestamp;
        }
    }

    /**
     * The order-count branch reads the "unpaid_order_num" extra with a default of 0 and passes it
     * to setUnpaidOrderNum.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Arrays.asList(refreshActions).contains(action)) {
                resetActivityHolder();
            } else if (BroadcastActions.updateOrderNumAction.equals(action)) {
                int unPaidOrderNum = intent.getExtras().getInt("unpaid_order_num", 0);
                setUnpaidOrderNum(unPaidOrderNum);
            }
        }
    };

    /**
     * Static, so the two-press window is shared across instances.
     */
    private static long lastBackPressTime;

    /**
     * Refreshes the advert only when isOnMainTab holds.
     */
    public void refreshAdvertise() {
        if (isOnMainTab()) {
            advertiseView.refresh();
        }
    }

    /**
     * Stores the count in the static field. Any positive count shows a fixed label rather than the
     * number, and zero or negative hides the badge.
     */
    public void setUnpaidOrderNum(int unPaidOrderNum) {
        ProductMainActivity.unpaidOrderNum = unPaidOrderNum;
        if (unPaidOrderNum > 0) {
            orderNumText.setText("待支付");
            orderNumText.setVisibility(View.VISIBLE);
        } else {
            orderNumText.setVisibility(View.GONE);
        }
    }

    public void setUpdateTipVisible(boolean visible) {
        updateTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The login started from the order tab click passes this delegate. On success the pager moves
     * to the orders page, index 2 with a middle page and 1 without, posted to the main thread.
     */
    @Override
    public void onLoginSuccess() {
        final int index = hasExtraTab() ? 2 : 1;
        MainThreadHandler.get().post(new Runnable() {
            @Override
            public void run() {
                contentPager.setCurrentItem(index);
            }
        });
    }

    /**
     * Skipped when logged out. Asks for page 1 of the user's orders and publishes the count as an
     * updateOrderNumAction broadcast, which the receiver turns into a badge update. Errors go to
     * the default handling only when shouldReport is true.
     */
    private void requestUnpaidOrders() {
        if (!AppContext.getInstance().isLoggedIn()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        product.getHttpClient().request("user_info.py?act=my_orders", params, new JsonResponseCallback(getActivity()) {
            @Override
            public void onError(ErrorInfo2 err) {
                if (err.shouldReport()) {
                    super.onError(err);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    Intent intent = new Intent(BroadcastActions.updateOrderNumAction);
                    // When the key is missing, optInt gives 0, which hides the badge.
                    intent.putExtra("unpaid_order_num", json.optInt("unpaid_order_num"));
                    LocalBroadcastHelper.sendBroadcast2(getContext(), intent);
                } catch (Exception e) {
                }
            }
        });
    }

    private void resetActivityHolder() {
        MessageManager.getInstance().bindActivity(getActivity());
    }

    @Override
    public void onPause() {
    }

    /**
     * The update tip follows MessageManager.hasUpdate, and logging out clears the unpaid badge.
     */
    @Override
    public void onUserDataUpdate(WalletInfo userData2) {
        setUpdateTipVisible(MessageManager.getInstance().hasUpdate());
        if (!AppContext.getInstance().isLoggedIn()) {
            setUnpaidOrderNum(0);
        }
    }

    /**
     * Keeps a single selected tab view by deselecting the previous one.
     */
    private void setSelectedTab(View layout) {
        if (selectedTabView != null) {
            selectedTabView.setSelected(false);
        }
        selectedTabView = layout;
        selectedTabView.setSelected(true);
    }

    /**
     * Pager indexes shift by one when the middle page exists. The order tab needs a login: when
     * logged out it starts the login and leaves the selection unchanged. The search tab always
     * goes to index 1; it is visible only when the middle page exists.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_search_tab) {
            setSelectedTab(view);
            contentPager.setCurrentItem(1, false);
        } else if (id == R.id.layout_order_tab) {
            if (!AppContext.getInstance().isLoggedIn()) {
                getActivity().login(this);
                return;
            }
            setSelectedTab(view);
            contentPager.setCurrentItem(hasExtraTab() ? 2 : 1, false);
        } else if (id == R.id.layout_me_tab) {
            setSelectedTab(view);
            contentPager.setCurrentItem(hasExtraTab() ? 3 : 2, false);
        } else if (id == R.id.layout_main_tab) {
            setSelectedTab(view);
            contentPager.setCurrentItem(0, false);
        }
    }

    private boolean hasExtraTab() {
        return tabCount > 3;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps currentTab and the highlight in step for swipes too. Pages implementing HomeNavigator
     * apply their own styling, and the other pages get the default style.
     */
    @Override
    public void onPageSelected(int position) {
        refreshAdvertise();
        currentTab = position;
        updateTabSelection(position);
        Fragment fragment = pagerAdapter.getItem(position);
        if (fragment instanceof HomeNavigator) {
            ((HomeNavigator) fragment).onSelected(getActivity(), true);
        } else {
            ActivityHelper.applyDefaultStyle(getActivity());
        }
    }

    /**
     * Maps a pager index to its tab layout. With 3 pages, index 2 is me and tracks ME_TAB. With 4
     * pages, index 2 is orders and index 3 is me. CATEGORY_TAB is tracked only when the middle
     * page is the category page.
     */
    private void updateTabSelection(int position) {
        switch (position) {
            case 0:
                setSelectedTab(findViewById(R.id.layout_main_tab));
                break;
            case 1:
                setSelectedTab(findViewById(hasExtraTab() ? R.id.layout_search_tab : R.id.layout_order_tab));
                if (hasExtraTab() && product.getConfig().useCategoryTab.isTrue()) {
                    StatTracker.getInstance().track(TrackEvent.CATEGORY_TAB);
                }
                break;
            case 2:
                setSelectedTab(findViewById(hasExtraTab() ? R.id.layout_order_tab : R.id.layout_me_tab));
                if (!hasExtraTab()) {
                    StatTracker.getInstance().track(TrackEvent.ME_TAB);
                }
                break;
            case 3:
                setSelectedTab(findViewById(R.id.layout_me_tab));
                StatTracker.getInstance().track(TrackEvent.ME_TAB);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Rebuilds the pages for the current product and reselects the index the pager reports after
     * clearing. It sets the highlight and currentTab the same way selectTab does.
     */
    private void recreateFragments() {
        clearPages();
        int selectedIndex = contentPager.getCurrentItem();
        setupFragments();
        contentPager.setCurrentItem(selectedIndex, false);
        updateTabSelection(selectedIndex);
        currentTab = selectedIndex;
    }

    /**
     * Runs on the main thread and does nothing once the activity is finishing. If the game list no
     * longer has this product, it shows a toast, opens NewMainActivity and finishes. Otherwise it
     * rebuilds the pages, whose count can change between 3 and 4 with the new config.
     */
    @Override
    public void onStaticFileUpdate() {
        //静态数据完整性校验,主线程中更新界面
        MainThreadHandler.get().post(new Runnable() {
            @Override
            public void run() {
                if (getActivity().isFinishing()) {
                    return;
                }
                if (GameListConfig2.getInstance().getGame(product.getIdentifier()) == null) {
                    //当前选择的游戏错误
                    ToastUtil.show(getActivity(), "请重新选择游戏");
                    NewMainActivity.start(getActivity());
                    getActivity().finish();
                    return;
                }
                MessageManager.getInstance().bindActivity(getActivity());
                if (AppConfig.isStaticUpdateTipEnabled && isActive()) {
                    ToastUtil.show(getActivity(), "静态文件更新成功");
                }
                recreateFragments();
            }
        });
    }

    /**
     * After 250 ms, refreshes each page that is a BaseHomeFragment, then the advert.
     */
    @Override
    public void onHomeRefresh() {
        MainThreadHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Fragment fragment : pagerAdapter.getFragments()) {
                    if (fragment instanceof BaseHomeFragment) {
                        BaseHomeFragment homeFragment = (BaseHomeFragment) fragment;
                        homeFragment.refresh();
                    }
                }
                refreshAdvertise();
            }
        }, 250);
    }

    /**
     * Prepares login without forcing it and loads the product's login.py URL.
     */
    private void requestLoginStatus() {
        LoginHelper.prepare(getActivity(), false);
        LoginHelper.loadUrl(getActivity(), product.getHttpClient().getUrl("login.py"));
    }

    /**
     * permissions and grantResults are parallel arrays, and the first matching name decides the
     * result. A permission absent from the request counts as not granted.
     */
    private boolean isPermissionGranted(String permission, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.equals(permission, permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * The check is delayed 250 ms and runs only if the activity is still active by then.
     */
    private void scheduleStoragePermissionCheck() {
        MainThreadHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive()) {
                    requestRuntimePermissions();
                }
            }
        }, 250);
    }

    /**
     * The storage pair is requested once per instance when either permission is missing.
     * READ_PHONE_STATE is requested only when it is globally enabled and was never requested
     * before, a flag kept in AppConfigSetting. Both flags are set before the request, so a denial
     * does not prompt again. Everything goes in a single request with code 1.
     */
    private void requestRuntimePermissions() {
        List<String> permissions = new ArrayList<>();
        if ((!PermissionUtil.hasReadStoragePermission(getActivity()) || !PermissionUtil.hasWriteStoragePermission(getActivity()))
                && !storagePermissionAsked
                ) {
            // APP内已经弹过这2个权限了，不再弹。
            storagePermissionAsked = true;
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        if (!PermissionUtil.hasPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) && GlobalManualConfig.getInstance().phoneStateEnabled.isEnabled() && !AppConfigSetting.getInstance().hasRequestPhoneStatePermission.get()) {
            AppConfigSetting.getInstance().hasRequestPhoneStatePermission.set(true);
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[0]), 1);
        }
    }

    /**
     * The boolean extras set by these three openers are read in onNewIntent.
     */
    public static void openMePage(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class).putExtra("key_params_show_me", true));
    }

    public static void openMainPage(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class).putExtra("key_params_show_MAIN", true));
    }

    public static void openOrderPage(Activity activity, boolean switchToAllTab) {
        Intent intent=new Intent(activity, HomeActivity.class).putExtra("key_show_order_page", true);
        intent.putExtra("key_show_order_page_switch_to_all_tab",switchToAllTab);
        activity.startActivity(intent);
    }

    /**
     * While the orders page is shown, tab events are consumed; on any other page ToolBarTab
     * handles them.
     */
    private class ToolBarTabListener extends ToolBarTab {
        public ToolBarTabListener(View view) {
            super(view);
        }

        @Override
        public void onEvent(TabEvent action) {
            if (contentPager.getCurrentItem() == (hasExtraTab() ? 2 : 1)) {
                //在订单页
                EventDispatcher.getInstance().consume(action);
            } else {
                super.onEvent(action);
            }
        }
    }

    /**
     * True only when the activity is not finishing, is on top of ActivityStack, and the pager
     * shows index 0.
     */
    public boolean isOnMainTab(){
        return !getActivity().isFinishing() && ActivityStack.getInstance().getTopActivity() == getActivity() && contentPager.getCurrentItem() == 0;
    }
}
