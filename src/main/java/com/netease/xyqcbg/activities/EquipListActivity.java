/*
 * Shows a paged, filterable list of items for sale and builds the request behind it from intent
 * extras, the keyword, the advanced filter drawer, the filter bar, the sort bar and the chosen
 * server mode. readIntentExtras fills the shared state, initLayout binds the views and listeners,
 * and reloadList turns fields such as searchWord, advanceParams, serverTypeInfo, searchTypes,
 * fairShow, canBargain and the sort into an EquipRequest for the RecommendEquipListView presenter.
 * Each load result comes back through onDataLoaded, which updates the empty view, the quick-buy
 * panels, the sort options and the filter type. In quick-buy mode a coin layout is used and the
 * activity listens to the shopping cart. Most methods first offer their call to ThunderUtil and
 * skip their own body when it is dropped.
 */
package com.netease.xyqcbg.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BaseFilterBarHelper;
import com.netease.cbg.common.BooleanResultCallback;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.activities.SearchActivity;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.FilterCondition;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Kind;
import com.netease.cbg.models.SortOrder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.tracker.widget.ExposureManager;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.ExposureUtil;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbg.util.RichContentUtil;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.common.LogHelper;
import android.animation.AnimatorListenerAdapter;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbgbase.widget.popup.BasePopup;
import com.netease.xyqcbg.adapter.CoinOptionAdapter;
import com.netease.xyqcbg.common.CollectToastUtil;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.common.ExposureHelper;
import com.netease.xyqcbg.common.ShopCartManager;
import com.netease.xyqcbg.common.SortBarHelper;
import com.netease.xyqcbg.common.TypeFilterBar;
import com.netease.xyqcbg.dialog.FormTypeDialog;
import com.netease.xyqcbg.equiplist.EquipListView;
import com.netease.xyqcbg.equiplist.RecommendEquipListView;
import com.netease.xyqcbg.listener.OnItemPositionClickListener;
import com.netease.xyqcbg.model.CoinOption;
import com.netease.xyqcbg.model.SearchType;
import com.netease.xyqcbg.model.ServerTypeInfo;
import com.netease.xyqcbg.net.EquipRequest;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.setting.GuideSetting;
import com.netease.xyqcbg.setting.SettingsAccessor;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.utils.CoinPurchaseHelper;
import com.netease.xyqcbg.utils.SearchTypeBuilder;
import com.netease.xyqcbg.viewholders.EquipViewHolder;
import com.netease.xyqcbg.widget.AdvancedFilterView;
import com.netease.xyqcbg.widget.AdvertiseBanner;
import com.netease.xyqcbg.widget.FilterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class EquipListActivity extends CbgBaseActivity implements View.OnClickListener, ShopCartManager.ShopCartListener, EquipListView.OnItemClickListener {

    /**
     * When set, each guarded method passes its arguments, parameter types and a fixed number to
     * ThunderUtil.canDrop. If that returns true, the call goes to ThunderUtil.drop or dropVoid and
     * the method's own body is skipped, returning the dropped result where a value is needed.
     */
    public static Thunder thunder;

    /** Opens the list with the given extras; outside an activity it opens as a new task. */
    public static void startActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, EquipListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    private TextView searchBoxText;
    private TextView filterText;
    private TextView typeIntoTip;
    private TextView quickCoinBuyButton;
    private TextView subscribeTipText;
    private TextView emptyTipText;
    private TextView buyCoinTipText;
    private TextView unitText;
    private TextView formTypeText;
    private DrawerLayout drawerLayout;
    private FlowListView equipListView;
    /**
     * Sends the pass_fair_show flag in reloadList. It is set from the intent and from the
     * form-type dialog, and parseSearchType clears it for the role search type.
     */
    private boolean fairShow = false;
    // 是否只看可还价
    private boolean canBargain = false;

    /**
     * Intent kind name. reloadList checks it against the filter view's "other" category names and
     * against 元身 for the light-search test. setSearchParams clears it once drawer filters apply.
     */
    private String kindName;

    private ImageView emptyIcon;
    private ImageView sortArrow;
    private Button subscribeButton;

    private View filterDivider;
    private View filterBarDivider;

    private View tipsContentLayout;

    // index: 全部(0), 公示期(1), 可还价(2)
    private int formTypeIndex = 0;

    /**
     * Presenter configured into equipListView. It holds the request, the scan action and the
     * quick-buy flag, and its overridden hooks in initListView react to each load.
     */
    private RecommendEquipListView listPresenter;

    // 当前选择的查询类型
    private List<SearchType> searchTypes;

    /**
     * Set by parseSearchType when the response type is overall_role_search. It cuts the form-type
     * dialog down to two choices.
     */
    private boolean roleSearch = false;

    /**
     * Conditions shown in the filter bar. refreshFilterConditions rebuilds them from scratch each
     * time, and the bar is handed this same list object.
     */
    private ArrayList<BaseCondition> baseConditions = new ArrayList<>();
    private TypeFilterBar filterBarController;
    private SortBarHelper sortBar;
    private AdvancedFilterView advancedFilterView;

    private String parentKindId;
    private String kindId;
    /**
     * The last super-query JSON, built on item click and passed to the detail page under
     * key_scan_value.
     */
    private String queryJson;
    private String equipType;
    /**
     * Advanced search type name. It is taken from advance_search_type in parseSearchType or from
     * drawer params in setSearchParams, and it picks the filter bar labels and the tracker type
     * names.
     */
    private String searchType;
    /**
     * The search_type sent in category mode and in the super query. It defaults to "query" when
     * the intent gives none.
     */
    private String searchTypeParam;
    private EquipRequest equipRequest;
    /**
     * Tracking action given to the presenter and to detail pages. It starts from the intent or
     * from a LIST_DEFAULT copy, becomes FILTER on filter changes and becomes KEYWORD_SEARCH after
     * a keyword search.
     */
    private ScanAction scanAction;

    /**
     * Switches requests to the protected-equips endpoint. It also makes load results fill the
     * filter bar from kinds instead of parsing a search type, and it keeps updateScanAction from
     * switching to FILTER.
     */
    private boolean showGoldHall;
    /**
     * Passed through as hide_yuanshen in category mode, only when non-empty.
     */
    private String hideYuanshenFlag;
    private AppBarLayout appBarLayout;
    private AdvertiseBanner topBanner;
    private View llContainer;
    private View emptyLayout;
    private View selectBar;

    // 精选列表相关
    private View selectedTitleLayout;
    private ViewGroup selectedEquipContainer;

    //列表加载相关
    private boolean traceLoad = false;
    private boolean firstLoad = true;
    /**
     * One id per activity instance, sent with every list-load event so the events of one list can
     * be grouped.
     */
    private String listId = UUID.randomUUID().toString();
    /**
     * null means no advanced filter is active. Once set, reloadList sends these params as they
     * stand, and filter bar changes edit them key by key.
     */
    private Bundle advanceParams = null;

    /**
     * Chosen server mode and server. It comes from the intent or from initServerType, and drawer
     * confirms and self-server toggles replace it. reloadList and getServerArgs dereference it, so
     * it must be set before the first load; initLayout sets it before reloadList runs.
     */
    private ServerTypeInfo serverTypeInfo;

    // 是否需要自动显示气泡提示
    private boolean autoShowTip = true;
    private String searchWord = null;
    // 是否輸入查询关键字
    private boolean hasKeyword = false;
    private boolean cacheFlag = false;
    //记录快速购买模式切换
    private boolean previousQuickBuy = false;

    /* 快速购买梦幻币相关 */
    private View quickBuyLayout;
    private boolean quickBuyMode;
    /**
     * Stays -1 until the first storage number arrives, so the first response always differs from
     * it and refreshes the coin options.
     */
    private int availableCoinNum = -1;
    /**
     * Set when the quick-buy bar is closed. onDataLoaded then never shows the bar again for the
     * rest of this activity.
     */
    private boolean quickBuyDismissed;
    private CoinPurchaseHelper coinOptionProvider;
    private CoinOptionAdapter coinOptionAdapter;
    private GridView coinOptionGrid;
    private View buyCoinTipLayout;

    /**
     * When true, reloadList forces the user's own serverid and drops cross_buy_serverid. A
     * self-server change in the condition bar clears it.
     */
    private boolean materialType;
    private ExposureHelper exposureTracker;
    /**
     * One-shot flag: the first filter-view creation restores advanceParams into the drawer, then
     * clears it.
     */
    private boolean restoreParams;
    /**
     * Limits the cross-buy poundage guide to one item per activity instance.
     */
    private boolean crossBuyGuideShown;

    /**
     * Registered in setupListListeners and unregistered in onDestroy. An exposure refresh resets
     * tracked state and reports the rows now visible. A reload request is only acted on in
     * quick-buy mode.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // Each anonymous class carries its own thunder field, checked the same way as the
        // activity's.
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] parameterTypes = new Class[]{Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, parameterTypes, this, thunder, false, 6600)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, parameterTypes, this, thunder, false, 6600);
                    return;
                }
            }
            String action = intent.getAction();
            if (CollectToastUtil.ACTION_REFRESH_EXPOSURE.equals(action)) {
                exposureTracker.reset();
                exposureTracker.trackVisibleItems(getContext(), equipListView.getListView().getFirstVisiblePosition(), equipListView.getListView().getLastVisiblePosition());
            }  else if (CollectToastUtil.ACTION_RELOAD_LIST.equals(action)) {
                if (quickBuyMode) {
                    reloadList();
                }
            }
        }
    };

    private View.OnClickListener selectedEquipClick = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] parameterTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 6623)) {
                    ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 6623);
                    return;
                }
            }
            // These tags are the ones fillSelectedEquips sets: the item under the layout id key,
            // and the scan action as the plain tag.
            Equip equip = (Equip) v.getTag(R.layout.list_item_equip_new);
            ScanAction action = (ScanAction) v.getTag();
            EquipNavHelper.openEquipDetail(getContext(), equip, action);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 6625)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 6625);
                return;
            }
        }
        // readIntentExtras must run first, because initLayout picks its layout from quickBuyMode
        // and initListView hands scanAction to the presenter. reloadList then needs the views,
        // sort bar and serverTypeInfo that initLayout sets up.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initLayout();
        reloadList();

        // The exposure helper is created after the first reload has been started. Its refresh
        // callback redraws the list rows.
        exposureTracker = new ExposureHelper(mProductFactory);
        exposureTracker.setOnRefreshListener(new ExposureHelper.OnRefreshListener() {
            public static Thunder thunder;

            @Override
            public void onRefresh() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6590)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6590);
                    return;
                }
                equipListView.notifyDataSetChanged();
            }
        });
    }

    private void initLayout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6626)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6626);
            return;
        }
        // The coin layout and the regular layout carry different panels, so bindViews calls
        // initCoinBuyPanel or initQuickBuyBar to match. This method runs again from
        // onActivityResult when quick-buy mode flips.
        setContentView(quickBuyMode ? R.layout.activity_equip_list_for_coin : R.layout.xyq_activity_equip_list);
        setupToolbar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The order matters: bindViews finds the drawer, filter view and subscribe button that
        // setupDrawer, bindClickListeners and setupFilterView use. initServerType runs last and
        // leaves an existing serverTypeInfo as it is.
        initListView();
        bindViews();
        setupDrawer();
        bindClickListeners();
        setupFilterView();
        initServerType();
    }

    private void bindViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6627)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6627);
            return;
        }
        tipsContentLayout = findViewById(R.id.layout_tips_content);
        emptyLayout = findViewById(R.id.layout_empty);
        selectedTitleLayout = findViewById(R.id.layout_selected_title);
        emptyTipText = ((TextView) emptyLayout.findViewById(R.id.tv_empty_tip));
        emptyIcon = (ImageView) emptyLayout.findViewById(R.id.iv_empty_icon);
        subscribeTipText = (TextView) emptyLayout.findViewById(R.id.tv_subscribe_tip);
        subscribeButton = (Button) emptyLayout.findViewById(R.id.btn_create_subscribe);

        filterBarDivider = findViewById(R.id.filter_bar_divider_line);
        searchBoxText = (TextView) findViewById(R.id.txt_main_search_box);
        sortBar = new SortBarHelper((LinearLayout) findViewById(R.id.layout_sort_container));
        sortBar.setDividerView(filterBarDivider);
        // A new sort order reloads the list and tracks the order name.
        sortBar.setOnSortChangedListener(this::onSortOrderSelected);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer starts locked closed, so it can't be swiped open. setupDrawer unlocks it
        // while open and locks it again on close.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        filterDivider = findViewById(R.id.divider_filter);
        filterText = (TextView) findViewById(R.id.txt_filter);
        advancedFilterView = (AdvancedFilterView) findViewById(R.id.filterview);
        advancedFilterView.init(mProductFactory);

        selectedEquipContainer = (ViewGroup) findViewById(R.id.selected_equip_container);
        llContainer = findViewById(R.id.ll_container);
        selectBar = findViewById(R.id.ll_select_bar);
        formTypeText = (TextView) findViewById(R.id.txt_select_all);
        sortArrow = (ImageView) findViewById(R.id.iv_sort_arrow);

        // Shows the intent keyword, if any, in the search box.
        searchBoxText.setText(searchWord);
        filterBarController = new TypeFilterBar(findViewById(R.id.layout_filter_bar), mProductFactory);
        if (quickBuyMode) {
            initCoinBuyPanel();
        } else {
            initQuickBuyBar();
        }
    }

    private void onSortOrderSelected(SortOrder order) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{SortOrder.class};
            if (ThunderUtil.canDrop(new Object[]{order}, parameterTypes, this, thunder, false, 6687)) {
                ThunderUtil.dropVoid(new Object[]{order}, parameterTypes, this, thunder, false, 6687);
                return;
            }
        }
        reloadList();
        trackQueryOrder(order.name);
    }

    private void initQuickBuyBar() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6628)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6628);
            return;
        }
        quickBuyLayout = findViewById(R.id.layout_type_quick_buy);
        quickCoinBuyButton = (TextView) findViewById(R.id.btn_quick_coin_buy);
        typeIntoTip = (TextView) findViewById(R.id.tv_type_into_tip);
        quickCoinBuyButton.setOnClickListener(this);
        // Adds the underline flag to the existing paint flags instead of replacing them.
        quickCoinBuyButton.getPaint().setFlags(quickCoinBuyButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.btn_quick_coin_buy_close).setOnClickListener(this);
        topBanner = findViewById(R.id.ad_banner_top);
        appBarLayout = findViewById(R.id.layout_app_bar);
        // Any app bar offset change rechecks scroll exposure of the list rows, since collapsing
        // moves the rows on screen.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, i) -> onAppBarOffsetChanged(layout, i));
    }

    private void onAppBarOffsetChanged(AppBarLayout layout, int i) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{AppBarLayout.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{layout, i}, parameterTypes, this, thunder, false, 6686)) {
                ThunderUtil.dropVoid(new Object[]{layout, i}, parameterTypes, this, thunder, false, 6686);
                return;
            }
        }
        trackListScroll();
    }

    private void trackListScroll() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6629)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6629);
            return;
        }
        ExposureManager.getInstance().checkScrollExposure(getContext(), equipListView.getListView());
    }

    private void initCoinBuyPanel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6630)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6630);
            return;
        }
        coinOptionProvider = new CoinPurchaseHelper(this, mProductFactory);
        coinOptionProvider.setStorageNumListener(new CoinPurchaseHelper.StorageNumCallback() {
            public static Thunder thunder;

            @Override
            public void onStorageNumChanged(int coinNum) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{int.class};
                    if (ThunderUtil.canDrop(new Object[]{coinNum}, parameterTypes, this, thunder, false, 6591)) {
                        ThunderUtil.dropVoid(new Object[]{coinNum}, parameterTypes, this, thunder, false, 6591);
                        return;
                    }
                }
                // The helper can report a new storage number on its own. It is stored so that
                // loadStorageNum skips a value that has not changed.
                availableCoinNum = coinNum;
                updateCoinOptions(coinNum);
            }
        });

        buyCoinTipLayout = findViewById(R.id.layout_buy_coin_tip);
        coinOptionGrid = (GridView) findViewById(R.id.grid_coin_option);
        coinOptionAdapter = new CoinOptionAdapter(getContext(), coinOptionProvider);
        coinOptionGrid.setAdapter(coinOptionAdapter);
        unitText = findViewById(R.id.tv_unit);
        buyCoinTipText = (TextView) findViewById(R.id.tv_buy_coin_tip);
        appBarLayout = (AppBarLayout) findViewById(R.id.layout_app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static Thunder thunder;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{AppBarLayout.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{appBarLayout, i}, parameterTypes, this, thunder, false, 6593)) {
                        ThunderUtil.dropVoid(new Object[]{appBarLayout, i}, parameterTypes, this, thunder, false, 6593);
                        return;
                    }
                }
                //当前高度和总高度的比值
                int totalHeight = appBarLayout.getTotalScrollRange();
                // Maps the offset to an alpha for the coin grid. With a scroll range of 300 and an
                // offset of -150, 1 - 150/300 gives 0.5, and the clamp keeps the result within
                // 0..1.
                float percentage = 1f - (float) Math.abs(i) / (float) totalHeight;
                if (percentage > 1) {
                    percentage = 1f;
                } else if (percentage < 0) {
                    percentage = 0f;
                }
                coinOptionGrid.setAlpha(percentage);
                // Within 50 px of full collapse, the unit label turns into a clickable 展开 button.
                // With a range of 300, offsets from -250 to -300 switch it.
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 50) {
                    //到顶，刷新单位显示为 展开，可点击
                    unitText.setText("展开");

                    Drawable drawable= getResources().getDrawable(R.drawable.ic_arrow_down);
                    unitText.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable, null);
                    unitText.setCompoundDrawablePadding(DimenUtils.dpToPx(getContext(), 3.0F));

                    unitText.setBackgroundResource(R.drawable.bg_btn_gray_stroke_white_solid);
                    unitText.setTextColor(CbgSkinUtil.instance.getColor(getContext(), R.color.textColor));

                    unitText.setOnClickListener(new View.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(View v) {
                            if (thunder != null) {
                                Class[] parameterTypes = new Class[]{View.class};
                                if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 6592)) {
                                    ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 6592);
                                    return;
                                }
                            }
                            // Expands the app bar with animation and jumps the list back to its
                            // first row.
                            appBarLayout.setExpanded(true, true);
                            equipListView.getListView().setSelection(0);
                        }
                    });
                } else {
                    //未到顶，刷新单位显示为 (单位：万两)，不可点击
                    unitText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    unitText.setBackgroundResource(0);
                    unitText.setText("(单位：万两)");
                    unitText.setTextColor(getResources().getColor(R.color.textGrayColor_3));
                    // Clearing the listener makes the label inert while the bar is not collapsed.
                    unitText.setOnClickListener(null);
                }
            }
        });
    }

    private void refreshFilterConditions(JSONObject params) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{params}, parameterTypes, this, thunder, false, 6631)) {
                ThunderUtil.dropVoid(new Object[]{params}, parameterTypes, this, thunder, false, 6631);
                return;
            }
        }
        // Builds the filter bar from the config labels for the current searchType. For each label
        // in order, every advanced-filter condition with that label becomes a bar condition of
        // view type 3, seeded from params or reset when params are empty. A null condition from
        // the factory, or a JSON error, skips only that one condition.
        if (quickBuyMode) {
            //快速购买和筛选栏不能同时出现
            filterBarController.setFilterBarVisibility(View.GONE);
            return;
        }
        ArrayList<String> filterLabels = (ArrayList<String>) mProductFactory.getConfig().getFilterBarLabels().get(searchType);
        if (filterLabels != null && filterLabels.size() > 0) {
            filterBarController.setFilterBarVisibility(View.VISIBLE);
            // Toolbar scrolling is enabled only on Lollipop and later; older versions keep the
            // toolbar pinned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                enableToolbarScroll();
            } else {
                disableToolbarScroll();
            }
            // Cleared first so that repeated calls don't pile up conditions left from an earlier
            // search type.
            baseConditions.clear();
            ArrayList<FilterCondition> filterConditions = advancedFilterView.getFilterConditions();
            for (String label : filterLabels) {
                for (FilterCondition adv : filterConditions) {
                    if (label.equals(adv.getLabel())) {
                        try {
                            BaseCondition condition = mProductFactory.getConditionFactory().createCondition(this, adv.getJsonConfig());
                            if (condition == null) {
                                continue;
                            }
                            condition.setViewType(3);
                            if (JsonUtil2.isEmpty(params)) {
                                condition.resetArgs();
                            } else {
                                condition.setArgs(params);
                            }
                            baseConditions.add(condition);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            filterBarController.setConditions(filterLabels, baseConditions);
            filterBarController.setTypeKey(advancedFilterView.getSearchTypeName(searchType));
            filterBarController.setOnDataChangedListener(new BaseFilterBarHelper.OnDataChangedListener() {
                public static Thunder thunder;

                @Override
                public void onDataChanged(BaseCondition adv) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{BaseCondition.class};
                        if (ThunderUtil.canDrop(new Object[]{adv}, parameterTypes, this, thunder, false, 6594)) {
                            ThunderUtil.dropVoid(new Object[]{adv}, parameterTypes, this, thunder, false, 6594);
                            return;
                        }
                    }
                    // The first bar change seeds advanceParams with search_type, kindid and the
                    // current server args, which moves the list into advanced mode. Then the
                    // changed condition's keys are removed and its current args are written back.
                    // A cleared condition leaves none of its keys: keys price_min and price_max
                    // with empty args removes both.
                    updateScanAction();
                    // Mirrors the bar change into the drawer, so both show the same condition.
                    advancedFilterView.syncCondition(adv);
                    if (advanceParams == null) {
                        advanceParams = new Bundle();
                        advanceParams.putString("search_type", searchType);
                        if (!TextUtils.isEmpty(kindId)) {
                            advanceParams.putString("kindid", kindId);
                        }
                        // Server args are cleared before the current ones are added, so old server
                        // keys don't mix in.
                        clearServerArgs(advanceParams);
                        advanceParams.putAll(getServerArgs());
                    }
                    for (String key : adv.getArgKeys()) {
                        if (advanceParams.containsKey(key)) {
                            advanceParams.remove(key);
                        }
                    }
                    JSONObject args = adv.getArgs();
                    if (!JsonUtil2.isEmpty(args)) {
                        Bundle argBundle = JsonUtil2.toBundle(args);
                        advanceParams.putAll(argBundle);
                    }
                    reloadList();
                }
            });

            filterBarController.setSelfServerChangeListener(new BaseFilterBarHelper.OnSelfServerChangeListener() {
                public static Thunder thunder;

                @Override
                public void onSelfServerStateChanged(int serverMode) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{int.class};
                        if (ThunderUtil.canDrop(new Object[]{serverMode}, parameterTypes, this, thunder, false, 6595)) {
                            ThunderUtil.dropVoid(new Object[]{serverMode}, parameterTypes, this, thunder, false, 6595);
                            return;
                        }
                    }
                    // Switching server scope resets the tip so it may show again, drops material
                    // mode and tells the drawer. Mode 2 reuses the drawer's last can-buy server
                    // when there is one, otherwise it uses the bare mode. Advanced params, if
                    // present, get their server keys replaced before the reload.
                    updateScanAction();
                    autoShowTip = true;
                    materialType = false;
                    advancedFilterView.changeSelfServerState(new ServerTypeInfo(serverMode));
                    if (serverMode == 2 && advancedFilterView.getLastCanBuyServer() != null) {
                        serverTypeInfo = new ServerTypeInfo(advancedFilterView.getLastCanBuyServer());
                    } else {
                        serverTypeInfo = new ServerTypeInfo(serverMode);
                    }
                    if (advanceParams != null) {
                        clearServerArgs(advanceParams);
                        advanceParams.putAll(getServerArgs());
                    }
                    reloadList();
                }
            });

        } else {
            filterBarController.setFilterBarVisibility(View.GONE);
            disableToolbarScroll();
        }
    }

    private void updateScanAction() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6632)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6632);
            return;
        }
        // Only a non-FILTER action is switched, and in gold hall mode the action is left as it is.
        // The presenter gets the new action for later tracking.
        if (!TextUtils.equals(scanAction.getKey(), ScanAction.FILTER.getKey())){
            if (showGoldHall) {
                return;
            }

            scanAction = ScanAction.FILTER;
            listPresenter.setScanAction(scanAction);
        }
    }

    private void applyKinds(List<Kind> kinds) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{kinds}, parameterTypes, this, thunder, false, 6633)) {
                ThunderUtil.dropVoid(new Object[]{kinds}, parameterTypes, this, thunder, false, 6633);
                return;
            }
        }
        // Called only on gold hall loads. The bar shows search types built from the kinds instead
        // of conditions. Picking types stores them in searchTypes, which fillSearchTypeArgs adds
        // to every request.
        List<SearchType> searchTypes = mProductFactory.getRuleHelper().buildSearchTypes(mProductFactory, kinds);
        filterBarController.setFilterBarVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            enableToolbarScroll();
        } else {
            disableToolbarScroll();
        }
        filterBarController.setSearchTypes(searchTypes);
        filterBarController.setOnDataChangedListener(new TypeFilterBar.OnTypeSelectedListener() {
            public static Thunder thunder;

            @Override
            public void onTypesChanged(List<SearchType> types) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{List.class};
                    if (ThunderUtil.canDrop(new Object[]{types}, parameterTypes, this, thunder, false, 6596)) {
                        ThunderUtil.dropVoid(new Object[]{types}, parameterTypes, this, thunder, false, 6596);
                        return;
                    }
                }
                EquipListActivity.this.searchTypes = types;
                reloadList();
            }
        });
        filterBarController.setSelfServerChangeListener(new BaseFilterBarHelper.OnSelfServerChangeListener() {
            public static Thunder thunder;

            @Override
            public void onSelfServerStateChanged(int serverMode) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{int.class};
                    if (ThunderUtil.canDrop(new Object[]{serverMode}, parameterTypes, this, thunder, false, 6597)) {
                        ThunderUtil.dropVoid(new Object[]{serverMode}, parameterTypes, this, thunder, false, 6597);
                        return;
                    }
                }
                updateScanAction();
                // Unlike the condition bar's listener, this one takes the mode as given, without
                // the last can-buy server, and leaves materialType alone.
                serverTypeInfo = new ServerTypeInfo(serverMode);
                if (advanceParams != null) {
                    clearServerArgs(advanceParams);
                    advanceParams.putAll(getServerArgs());
                }
                reloadList();
            }
        });
    }

    private void initServerType() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6634)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6634);
            return;
        }
        // A serverTypeInfo supplied by the intent wins; the mode is derived only when none was
        // given.
        if (serverTypeInfo != null) {
            return;
        }

        // The mode starts at 1. Without overall search, a can-buy kind gives 2; otherwise an empty
        // selected server gives 3, cross-buy enabled gives 2, and anything else stays 1. With
        // overall search, the mode is 2 only when can-buy-server is off. For example, overall off,
        // kind not can-buy, a server set and cross-buy on gives 2.
        boolean overall = mProductFactory.getConfig().overallServer.isEnabled();
        int serverMode = 1;

        if (!overall) {
            if (!mProductFactory.getConfig().isCanBuyKind(getCurrentKindId())) {
                if (ServerListBase.checkEmptyServer(mProductFactory.getGameData().getSelectedServer())) {
                    serverMode = 3;
                } else if (mProductFactory.getConfig().isCrossBuyEnabled()) {
                    serverMode = 2;
                }
            } else {
                serverMode = 2;
            }
        } else {
            boolean canBuyServer = mProductFactory.getConfig().canBuyServer.isEnabled();
            if (!canBuyServer) {
                serverMode = 2;
            }
        }

        serverTypeInfo = new ServerTypeInfo(serverMode);
    }

    private String getCurrentKindId() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6635)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6635);
        }
        // parentKindId is used unless it is empty or "0". Parent "5" with kind "12" gives "5", and
        // parent "0" gives "12".
        return TextUtils.isEmpty(parentKindId) || "0".equals(parentKindId) ? kindId : parentKindId;
    }

    private void setServerTypeInfo(ServerTypeInfo serverTypeInfo) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{ServerTypeInfo.class};
            if (ThunderUtil.canDrop(new Object[]{serverTypeInfo}, parameterTypes, this, thunder, false, 6636)) {
                ThunderUtil.dropVoid(new Object[]{serverTypeInfo}, parameterTypes, this, thunder, false, 6636);
                return;
            }
        }
        this.serverTypeInfo = serverTypeInfo;
        // Before the bar exists only the field is set; otherwise the bar's server switch is also
        // moved to match.
        if (filterBarController != null) {
            filterBarController.setServerMode(serverTypeInfo.selectedServerType);
        }
    }

    private void setupListListeners() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6637)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6637);
            return;
        }
        equipListView.setExtraOnScrollListener(new AbsListView.OnScrollListener() {
            public static Thunder thunder;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{AbsListView.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{view, scrollState}, parameterTypes, this, thunder, false, 6598)) {
                        ThunderUtil.dropVoid(new Object[]{view, scrollState}, parameterTypes, this, thunder, false, 6598);
                        return;
                    }
                }
                // Exposure is reported only once scrolling stops, with the last visible index plus
                // one as the end.
                if (scrollState == SCROLL_STATE_IDLE && exposureTracker.isEnabled()) {
                    exposureTracker.trackVisibleItems(getContext(), equipListView.getListView().getFirstVisiblePosition(), equipListView.getListView().getLastVisiblePosition() + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{AbsListView.class, int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, parameterTypes, this, thunder, false, 6599)) {
                        ThunderUtil.dropVoid(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, parameterTypes, this, thunder, false, 6599);
                        return;
                    }
                }
                // Every scroll callback also runs the scroll-exposure check.
                trackListScroll();
            }
        });
        // Registered here, inside initListView, and released in onDestroy.
        LocalBroadcastHelper.registerActions(getContext(), refreshReceiver, CollectToastUtil.ACTION_REFRESH_EXPOSURE, CollectToastUtil.ACTION_RELOAD_LIST);
    }

    @Override
    protected void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6638)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6638);
            return;
        }
        super.onResume();
        // Refetches cart orders on every resume, only in quick-buy mode, where this activity is a
        // cart listener.
        if (quickBuyMode) {
            ShopCartManager.getInstance().fetchOrders(mProductFactory, this, false);
        }
    }

    @Override
    protected void onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6639)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6639);
            return;
        }
        super.onDestroy();
        // The exposure tracker and receiver are released here; the cart listener, kept only while
        // quick-buy mode is on, is removed when the mode is still on.
        exposureTracker.release();
        LocalBroadcastHelper.unregisterReceiver2(getContext(), refreshReceiver);
        if (quickBuyMode) {
            ShopCartManager.getInstance().removeListener(this);
        }
    }

    private void setupDrawer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6640)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6640);
            return;
        }
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            public static Thunder thunder;

            @Override
            public void onDrawerStateChanged(int newState) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{int.class};
                    if (ThunderUtil.canDrop(new Object[]{newState}, parameterTypes, this, thunder, false, 6601)) {
                        ThunderUtil.dropVoid(new Object[]{newState}, parameterTypes, this, thunder, false, 6601);
                        return;
                    }
                }
                // State 2 is DrawerLayout's settling state. When it begins while the end drawer is
                // open, the filter view's focusEmpty is called.
                if (newState == 2 && drawerLayout.isDrawerOpen(Gravity.END)) {
                    advancedFilterView.focusEmpty();
                }
            }

            @Override
            public void onDrawerOpened(View v) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 6602)) {
                        ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 6602);
                        return;
                    }
                }
                // While the drawer is open it is unlocked and the activity's swipe-back is off;
                // onDrawerClosed reverts both.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                advancedFilterView.showOtherListDialog();
                setSwipeBackEnable(false);
            }

            @Override
            public void onDrawerClosed(View v) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 6603)) {
                        ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 6603);
                        return;
                    }
                }
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                advancedFilterView.removeTopDrawer();
                setSwipeBackEnable(true);
            }
        });
    }

    private void showFilterLabel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6641)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6641);
            return;
        }
        filterDivider.setVisibility(View.VISIBLE);
        filterText.setVisibility(View.VISIBLE);
    }

    private void hideFilterLabel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6642)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6642);
            return;
        }
        filterDivider.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
    }

    private boolean hasOnlyBasicArgs(Bundle params) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{params}, parameterTypes, this, thunder, false, 6643)) {
                return (boolean) ThunderUtil.drop(new Object[]{params}, parameterTypes, this, thunder, false, 6643);
            }
        }
        // null counts as not basic. Otherwise the basic keys present are counted and compared with
        // the bundle size. {search_type, serverid} gives 2 ≤ 2, which is true; adding price_min
        // gives 3 > 2, which is false; an empty bundle gives 0 ≤ 0, which is true.
        if (params == null) {
            return false;
        }
        int basicArgs = 0;
        if (params.containsKey("cross_buy_serverid")) {
            basicArgs++;
        }
        if (params.containsKey("search_type")) {
            basicArgs++;
        }
        if (params.containsKey("serverid")) {
            basicArgs++;
        }
        return params.size() <= basicArgs;
    }

    private void setupFilterView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6644)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6644);
            return;
        }
        advancedFilterView.setOnConfirmClickListener(new FilterView.OnConfirmListener() {
            public static Thunder thunder;

            @Override
            public void onConfirm(Bundle args, ServerTypeInfo typeInfo) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{Bundle.class, ServerTypeInfo.class};
                    if (ThunderUtil.canDrop(new Object[]{args, typeInfo}, parameterTypes, this, thunder, false, 6604)) {
                        ThunderUtil.dropVoid(new Object[]{args, typeInfo}, parameterTypes, this, thunder, false, 6604);
                        return;
                    }
                }
                scanAction = ScanAction.FILTER;
                listPresenter.setScanAction(scanAction);
                autoShowTip = false;
                // When no real filter is left, a sort by total_price is reset to the default
                // order.
                if (hasOnlyBasicArgs(args)) {
                    String sort = sortBar.getOrderBy();
                    if (!TextUtils.isEmpty(sort) && sort.contains("total_price")) {
                        sortBar.resetOrder();
                    }
                }
                // The drawer's conditions hold no kind: a kind's list keeps its kind, as the filter
                // bar's first change seeds it.
                if (!TextUtils.isEmpty(kindId) && !args.containsKey("kindid")) {
                    args.putString("kindid", kindId);
                }
                // setSearchParams runs before refreshFilterConditions, so searchType is already
                // updated from the args when the bar labels are picked.
                setSearchParams(args);
                refreshFilterConditions(advancedFilterView.getArgs());
                // The drawer's server choice replaces the current one and is pushed to the bar
                // before the reload reads it.
                serverTypeInfo = typeInfo;
                setServerTypeInfo(serverTypeInfo);
                reloadList();
                closeDrawer();
            }
        });
        advancedFilterView.setOnBackClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 6605)) {
                        ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 6605);
                        return;
                    }
                }
                closeDrawer();
            }
        });
        advancedFilterView.setOnFilterViewCreatedListener(new FilterView.OnFilterViewCreatedListener() {
            public static Thunder thunder;

            @Override
            public void onCreated() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6606)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6606);
                    return;
                }
                // Seeds the bar from the active advanced params, or from just the kind id when no
                // advanced filter exists yet.
                JSONObject args = (advanceParams == null ? buildKindArgs() : JsonUtil2.toJsonObject(advanceParams));
                refreshFilterConditions(args);
                setServerTypeInfo(serverTypeInfo);
                if (restoreParams) {
                    advancedFilterView.restoreArgs(advanceParams, serverTypeInfo);
                    restoreParams = false;
                }
            }
        });
    }

    private JSONObject buildKindArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6645)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6645);
        }
        // Returns null, not an empty object, when there is no kind id.
        JSONObject kindArgs = null;
        if (!TextUtils.isEmpty(kindId)) {
            kindArgs = new JSONObject();
            try {
                kindArgs.put("kindid", kindId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return kindArgs;
    }

    private void readIntentExtras() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6646)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6646);
            return;
        }

        hideYuanshenFlag = getIntent().getStringExtra("key_is_hide_yuanshen");
        kindId = getIntent().getStringExtra("key_kind_id");
        kindName = getIntent().getStringExtra("key_kind_name");
        parentKindId = getIntent().getStringExtra("key_parent_kind_id");
        fairShow = getIntent().getBooleanExtra("key_is_fair_show", false);
        searchWord = getIntent().getStringExtra("key_search_word");
        materialType = getIntent().getBooleanExtra("is_material_type", false);

        // Without the extra, quick-buy defaults to on for kind id 23. If it is still off, a search
        // word of 梦幻币 (trimmed, case-insensitive) turns it on.
        quickBuyMode = getIntent().getBooleanExtra("show_quick_buy", TextUtils.equals(kindId, String.valueOf(23)));
        if (!quickBuyMode) {
            quickBuyMode = !TextUtils.isEmpty(searchWord) && "梦幻币".equalsIgnoreCase(searchWord.trim());
        }
        previousQuickBuy = quickBuyMode;
        advanceParams = getIntent().getBundleExtra("key_advance_search_params");
        searchTypeParam = getIntent().getStringExtra("key_search_type");
        traceLoad = getIntent().getBooleanExtra("key_trace_list_load", false);
        // A server type passed in by the caller makes initServerType keep it.
        serverTypeInfo = getIntent().getParcelableExtra("key_current_server_type_info");
        if (TextUtils.isEmpty(searchTypeParam)) {
            searchTypeParam = "query";
        }

        // The cart listener is added only in quick-buy mode. onDestroy and onActivityResult remove
        // it under the same condition.
        if (quickBuyMode) {
            ShopCartManager.getInstance().addListener(this);
        }

        if (!TextUtils.isEmpty(searchWord)) {
            hasKeyword = true;
        }

        equipType = getIntent().getStringExtra("key_equip_type");
        scanAction = getIntent().getParcelableExtra("key_scan_action");
        // Without a scan action from the caller, a copy of LIST_DEFAULT is tagged with the
        // fair-show flag (1 or 0) and the kind id, or the equip type when there is no kind id.
        // Copying keeps the shared constant unchanged.
        if (scanAction == null) {
            scanAction = ScanAction.LIST_DEFAULT.copy();
            scanAction.putParam("list_is_fair_show", String.valueOf(fairShow ? 1 : 0));
            if (!TextUtils.isEmpty(kindId)) {
                scanAction.putParam("list_kind", kindId);
            } else if (!TextUtils.isEmpty(equipType)) {
                scanAction.putParam("list_kind", equipType);
            }
        }

        showGoldHall = getIntent().getBooleanExtra("key_show_gold_hall", false);
        restoreParams = getIntent().getBooleanExtra("key_sync_start_advanced_params", false);
        // Keyword lists are entered under a separate page name.
        PageTracker.getInstance().enterPage(this, hasKeyword ? "关键字商品列表" : "商品列表");
    }

    private void reloadList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6647)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6647);
            return;
        }
        // Builds the whole request from the current state each time: endpoint, mode-specific
        // params, server overrides, view_loc, search types, sort and a page size of 15. The empty
        // view is hidden first, so only the new result can bring it back.
        emptyLayout.setVisibility(View.GONE);
        Bundle queryParams = new Bundle();
        String apiPath;
        if (showGoldHall) {
            apiPath = "recommend.py?act=get_protected_equips";
            queryParams.putString("view_loc", "reco_gold_hall");
        } else {
            // A list opened with its own request path (cbg EquipListActivity's key_list_url, e.g. guess-you-like) asks that.
            String listUrl = getIntent().getStringExtra("key_list_url");
            apiPath = TextUtils.isEmpty(listUrl) ? "recommend.py?act=recommd_by_role" : listUrl;
            queryParams.putString("list_item_v", "v1");
        }
        boolean isCoinQuery = false;
        Bundle serverArgs = getServerArgs();
        // The fair-show flag is never sent for the role search type.
        if (fairShow && !"overall_role_search".equals(searchType)) {
            queryParams.putInt("pass_fair_show", 0);
        }
        if (canBargain) {
            queryParams.putInt("can_bargain", 1);
        }

        // Recommendations are enabled only while advanced params exist.
        listPresenter.setRecommendEnabled(advanceParams != null);
        // 搜索有三种模式，关键字搜索，类目推荐搜索，高级筛选
        if (TextUtils.isEmpty(searchWord) && advanceParams == null) {
            // Category mode, with no keyword and no advanced filter. It sends search_type, kind
            // id, equip type, the optional live, headline and hide flags, and the server args.
            // Kind id 23 marks a coin query.
            queryParams.putString("search_type", searchTypeParam);
            if (!TextUtils.isEmpty(kindId)) {
                queryParams.putString("kindid", kindId);
            }
            if (equipType != null) {
                queryParams.putString("equip_type", equipType);
            }
            if (getIntent().getBooleanExtra("key_show_cc_live", false)) {
                queryParams.putString("show_cc_live", "1");
            }
            if (getIntent().getBooleanExtra("key_show_headline", false)) {
                queryParams.putString("show_headline", "1");
            }
            if (!TextUtils.isEmpty(hideYuanshenFlag)) {
                queryParams.putString("hide_yuanshen", hideYuanshenFlag);
            }
            queryParams.putAll(serverArgs);
            if (String.valueOf(23).equals(kindId)) {
                isCoinQuery = true;
            }
        } else if (advanceParams == null) {
            // Keyword mode sends the keyword plus the server args. Only the exact word 梦幻币,
            // untrimmed, marks a coin query here.
            if (!TextUtils.isEmpty(searchWord)) {
                queryParams.putString("keyword", searchWord);
                if (searchWord.equals("梦幻币")) {
                    isCoinQuery = true;
                }
            }

            queryParams.putAll(serverArgs);
        } else {
            // Advanced mode sends the params as they stand. Server args are added only when the
            // params carry none, so a server picked in the drawer isn't overwritten.
            queryParams.putAll(advanceParams);
            if (!ServerTypeInfo.containServerArgs(advanceParams)) {
                queryParams.putAll(serverArgs);
            }
        }

        // Light search types and the 元身 kind skip the serverid override below.
        boolean isBasicCategory = mProductFactory.getConfig().isLightSearchType(searchType) || "元身".equals(kindName);

        // 轻量级搜索不需要这个参数
        if (!isBasicCategory && (advancedFilterView.isCategorySearchTypeOther(searchType) || (kindName != null && advancedFilterView.isCategorySearchNameOther(kindName)))) {
            // For "other" categories, serverid is set explicitly. Mode 2 uses the chosen server or
            // the user's own; other modes send 0 when a different server is chosen, else the
            // user's own. With own server 10, mode 1 and chosen server 20, the result is serverid
            // 0.
            int yourServer = mProductFactory.getGameData().getSelectedServer().serverid;
            if (serverTypeInfo.selectedServerType == 2) {
                queryParams.putInt("serverid", serverTypeInfo.server != null ? serverTypeInfo.server.serverid : yourServer);
            } else {
                if (serverTypeInfo.server != null && yourServer != serverTypeInfo.server.serverid) {
                    queryParams.putInt("serverid", 0);
                } else {
                    queryParams.putInt("serverid", yourServer);
                }
            }
        }

        // view_loc always comes from the current scan action and replaces any earlier value.
        queryParams.putString("view_loc", scanAction.getViewLoc());
        // Coin and material queries run after the override, so they always end with the user's own
        // serverid and no cross_buy_serverid.
        if (isCoinQuery) {
            queryParams.putInt("serverid", mProductFactory.getGameData().getSelectedServer().serverid);
            queryParams.remove("cross_buy_serverid");
        }

        if (materialType) {
            queryParams.putInt("serverid", mProductFactory.getGameData().getSelectedServer().serverid);
            queryParams.remove("cross_buy_serverid");
        }
        // Gold hall type picks are added late and overwrite keys of the same name.
        fillSearchTypeArgs(queryParams);

        String sort = "";
        if (sortBar.getSortOrder() != null) {
            sort = sortBar.getOrderBy();
            // Collect counts show on the rows only while the sort is by collect_num.
            listPresenter.setShowCollectNum(sortBar.getSortOrder().field.equals("collect_num"));
        } else {
            listPresenter.setShowCollectNum(false);
        }

        if (!TextUtils.isEmpty(sort)) {
            queryParams.putString("order_by", sort);
        }

        // Page size sent to the server.
        queryParams.putInt("count", 15);
        equipRequest = new EquipRequest(mProductFactory, apiPath, CbgHttpUtil.instance.bundleToBodyMap(queryParams));
        equipRequest.setCacheable(true);
        listPresenter.setRequestParams(equipRequest);
        listPresenter.setReloadView(this, findViewById(R.id.layout_reload_view));
        equipListView.reload();
    }

    private void fillSearchTypeArgs(Bundle bundle) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{bundle}, parameterTypes, this, thunder, false, 6648)) {
                ThunderUtil.dropVoid(new Object[]{bundle}, parameterTypes, this, thunder, false, 6648);
                return;
            }
        }
        // Only entries with a non-empty key and a non-empty value are copied. With no picks,
        // nothing is added.
        if (searchTypes != null && searchTypes.size() > 0) {
            Map<String, String> types = SearchTypeBuilder.toQueryParams(searchTypes);
            for (Map.Entry<String, String> type : types.entrySet()) {
                String key = type.getKey(), value = type.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    bundle.putString(key, value);
                }
            }
        }
    }

    private Bundle getServerArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6649)) {
            return (Bundle) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6649);
        }
        // Takes the server args from serverTypeInfo for the advanced-filter scene and converts
        // them into a Bundle that requests can merge.
        return JsonUtil2.toBundle(serverTypeInfo.getServerArgs(ServerTypeInfo.ServerScene.ADVANCED_FILTER, mProductFactory));
    }

    public void clearServerArgs(Bundle serverArgs) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{serverArgs}, parameterTypes, this, thunder, false, 6650)) {
                ThunderUtil.dropVoid(new Object[]{serverArgs}, parameterTypes, this, thunder, false, 6650);
                return;
            }
        }
        ServerTypeInfo.removeServerArgs(serverArgs);
    }

    private void applySearchWord(String word) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{word}, parameterTypes, this, thunder, false, 6651)) {
                ThunderUtil.dropVoid(new Object[]{word}, parameterTypes, this, thunder, false, 6651);
                return;
            }
        }
        searchBoxText.setText(word);
        searchWord = word;
        // A new keyword drops the advanced filter and resets the sort, so reloadList runs in
        // keyword mode.
        advanceParams = null;
        sortBar.resetOrder();
        reloadList();
    }

    private void setSearchParams(Bundle params) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{params}, parameterTypes, this, thunder, false, 6652)) {
                ThunderUtil.dropVoid(new Object[]{params}, parameterTypes, this, thunder, false, 6652);
                return;
            }
        }
        // The bundle is kept as given. searchType only changes when the bundle has search_type.
        // kindName is cleared, so later reloads skip the kind-name category checks.
        advanceParams = params;
        if (advanceParams.containsKey("search_type")) {
            searchType = advanceParams.getString("search_type");
        }
        kindName = null;
    }

    private void initListView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6653)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6653);
            return;
        }
        equipListView = (FlowListView) findViewById(R.id.flow_listview_equip);
        setupListListeners();
        // The presenter's hooks run on each load. beforePageLoaded marks items, onDataLoaded
        // updates the page around a result, and onPageResult feeds exposure and load tracking.
        listPresenter = (RecommendEquipListView) new RecommendEquipListView(this, getNonNullProductFactory()) {

            public static Thunder thunder;

            @Override
            protected void beforePageLoaded(int page, List<Equip> equips, JSONObject responseJson) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{int.class, List.class, JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{page, equips, responseJson}, parameterTypes, this, thunder, false, 6608)) {
                        ThunderUtil.dropVoid(new Object[]{page, equips, responseJson}, parameterTypes, this, thunder, false, 6608);
                        return;
                    }
                }
                for (Equip equip : equips) {
                    // The guide goes only to the first item that has both cross-server and
                    // fair-show poundage, and only while the saved guide flag is off. The field
                    // limits it to once per activity. Every item is marked to show cross-buy.
                    if (equip.crossServerPoundage > 0 && equip.fairShowPoundage > 0 && !GuideSetting.getInstance().hasCrossBuyGuide.getValue() && !crossBuyGuideShown) {
                        crossBuyGuideShown = true;
                        equip.isShowCrossBuyPoundageGuide = true;
                    }
                    equip.isShowCrossBuy = true;
                }
            }

            @Override
            // 请求成功后
            protected void onDataLoaded(List<Equip> equips, JSONObject responseJson) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{List.class, JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{equips, responseJson}, parameterTypes, this, thunder, false, 6609)) {
                        ThunderUtil.dropVoid(new Object[]{equips, responseJson}, parameterTypes, this, thunder, false, 6609);
                        return;
                    }
                }
                super.onDataLoaded(equips, responseJson);
                // An empty result shows the empty view, otherwise it is hidden.
                showEmptyView(CollectionUtils.isEmpty(equips));

                exposureTracker.clear();
                // Quick-buy panels: a coin list loads the storage number, and a role-search list
                // shows the hint bar unless it was closed. Any other list hides the bar.
                if (!isQuickBuyList(responseJson)) {
                    if (!isRoleSearchList(responseJson)) {
                        if (quickBuyLayout != null) {
                            quickBuyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (!quickBuyDismissed) {
                            showQuickBuyHint();
                            quickBuyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }  else {
                    loadStorageNum();
                }

                if (!showGoldHall) {
                    // The bar is disabled when the response says can_cross_buy is false; a missing
                    // field counts as true.
                    filterBarController.setEnabled(responseJson.optBoolean("can_cross_buy", true));
                }

                try {
                    // Each response may carry its own sort options. A parse error only shows a
                    // toast.
                    sortBar.parseSortConfig(responseJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    EquipListActivity.this.showToast("设置排序错误");
                }

                try {
                    if (showGoldHall) {
                        // Gold hall loads kinds only while the bar is hidden. applyKinds makes the
                        // bar visible, so later loads skip this.
                        if (filterBarController.getFilterBarVisibility() != View.VISIBLE) {
                            EquipListActivity.this.mProductFactory.getKindManager().loadKinds(new BooleanResultCallback() {
                                public static Thunder thunder;

                                @Override
                                public void onResult(boolean success, Object data) {
                                    onKindsLoaded(success, (List) data);

                                }

                                public void onKindsLoaded(boolean success, List<Kind> kinds) {
                                    if (thunder != null) {
                                        Class[] parameterTypes = new Class[]{boolean.class, List.class};
                                        if (ThunderUtil.canDrop(new Object[]{success, kinds}, parameterTypes, this, thunder, false, 6607)) {
                                            ThunderUtil.dropVoid(new Object[]{success, kinds}, parameterTypes, this, thunder, false, 6607);
                                            return;
                                        }
                                    }
                                    if (success) {
                                        applyKinds(kinds);
                                        setServerTypeInfo(serverTypeInfo);
                                        showBanner();
                                    }
                                }
                            });
                        }
                    } else {
                        parseSearchType(responseJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EquipListActivity.this.showToast("设置筛选参数错误");
                }

                // The can-buy tip shows at most once per reset of autoShowTip, because
                // showTipOverlay clears it. It shows only in server mode 2, only if the user has
                // not turned it off, and only for search types the config names.
                if (autoShowTip && serverTypeInfo.selectedServerType == 2
                        && !SettingsAccessor.getGuideSetting().turnoffCanBuyTip.getValue()
                        && EquipListActivity.this.mProductFactory.getConfig().isCanBuyTipType(searchType)) {
                    showTipOverlay();
                }
                ExposureUtil.INSTANCE.delayCheckExposure(equipListView.getListView());
            }

            @Override
            // 请求成功后
            protected void onPageResult(int page, List<Equip> equips, JSONObject responseJson) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{int.class, List.class, JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{page, equips, responseJson}, parameterTypes, this, thunder, false, 6610)) {
                        ThunderUtil.dropVoid(new Object[]{page, equips, responseJson}, parameterTypes, this, thunder, false, 6610);
                        return;
                    }
                }
                super.onPageResult(page, equips, responseJson);
                // Each page's items are added to the exposure tracker and the load event;
                // getTotalCount is the presenter's running total.
                exposureTracker.addEquips(equips);
                trackListLoad(page, equips, getTotalCount());
            }
        }.setQuickBuyMode(quickBuyMode).setLoadMoreEnabled(true).withScanAction(scanAction).setExposureEnabled(true);
        listPresenter.setHelper(this);
        equipListView.setConfig(listPresenter);
    }

    public boolean isQuickBuyList(JSONObject jsonObject) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, thunder, false, 6654)) {
                return (boolean) ThunderUtil.drop(new Object[]{jsonObject}, parameterTypes, this, thunder, false, 6654);
            }
        }
        // True when the first kindids entry is 23 or the first equip_types entry is "3149". A
        // field of the wrong type lands in the catch and gives false.
        try {
            if (jsonObject.has("kindids")
                    && jsonObject.getJSONArray("kindids").optInt(0) == 23) {
                return true;
            }
            if (jsonObject.has("equip_types")
                    && "3149".equals(jsonObject.getJSONArray("equip_types").optString(0))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRoleSearchList(JSONObject jsonObject) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, thunder, false, 6655)) {
                return (boolean) ThunderUtil.drop(new Object[]{jsonObject}, parameterTypes, this, thunder, false, 6655);
            }
        }
        // True when the first kindids entry is 26 or any equip_types entry is "611" or "18521". A
        // missing or malformed field gives false.
        try {
            if (jsonObject.has("kindids")
                    && jsonObject.getJSONArray("kindids").optInt(0) == 26) {
                return true;
            }
            if (jsonObject.has("equip_types")) {
                JSONArray jsonArray = jsonObject.getJSONArray("equip_types");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String equipType = jsonArray.optString(i);
                    if ("611".equals(equipType) || "18521".equals(equipType)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadStorageNum() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6656)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6656);
            return;
        }
        Bundle params = new Bundle();
        params.putString("storage_type", "3");
        mProductFactory.getHttp().post("user_trade.py?act=get_available_storage_num",
                CbgHttpUtil.instance.bundleToBodyMap(params),
                new ProgressNetCallback(getContext(), false) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(JSONObject data) {
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder, false, 6611)) {
                                ThunderUtil.dropVoid(new Object[]{data}, parameterTypes, this, thunder, false, 6611);
                                return;
                            }
                        }
                        // available_num is divided by 10000 with integer division, so 125000 gives
                        // 12 and 9999 gives 0. The options are rebuilt only when the value
                        // changed.
                        int coinNum = data.optInt("available_num") / 10000;
                        if (availableCoinNum != coinNum) {
                            availableCoinNum = coinNum;
                            updateCoinOptions(coinNum);
                        }
                    }

                    @Override
                    protected void onError(ErrorInfo2 data) {
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{ErrorInfo2.class};
                            if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder, false, 6612)) {
                                ThunderUtil.dropVoid(new Object[]{data}, parameterTypes, this, thunder, false, 6612);
                                return;
                            }
                        }
                        // Errors are only logged, and the coin panel keeps its last state.
                        LogHelper.log("error-->" + data);
                    }
                });
    }

    private void showBanner() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6657)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6657);
            return;
        }
        // The banner starts only when it exists, is hidden and there are ads. In every case the
        // search box is swapped for the plain title.
        if (topBanner != null && topBanner.getVisibility() != View.VISIBLE) {
            List<Advertise> advertises = mProductFactory.getAdvertiseManager().getTopBanners();
            if (advertises != null && advertises.size() > 0) {
                topBanner.setVisibility(View.VISIBLE);
                topBanner.setBanners(advertises, 2);
                topBanner.setSupportExposure(true);
                topBanner.startPlay();
            }
        }
        findViewById(R.id.layout_search).setVisibility(View.GONE);
        findViewById(R.id.tv_top_title).setVisibility(View.VISIBLE);
    }

    private void updateCoinOptions(int availableNum) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{availableNum}, parameterTypes, this, thunder, false, 6658)) {
                ThunderUtil.dropVoid(new Object[]{availableNum}, parameterTypes, this, thunder, false, 6658);
                return;
            }
        }
        // When AccountManager.isFakeRoleCurrent() is false, the tip and the grid are hidden and no
        // options are built.
        if (!AccountManager.getInstance().isFakeRoleCurrent()) {
            buyCoinTipLayout.setVisibility(View.GONE);
            coinOptionGrid.setVisibility(View.GONE);
            return;
        }
        List<CoinOption> coinOptions = coinOptionProvider.buildCoinOptions(availableNum);
        buyCoinTipLayout.setVisibility(View.VISIBLE);
        // With no options, the grid and unit label hide and the config's empty tip is shown.
        // Otherwise the adapter gets the options, with the storage number as its pay request code.
        if (coinOptions.size() == 0) {
            coinOptionGrid.setVisibility(View.GONE);
            unitText.setVisibility(View.GONE);
            buyCoinTipText.setText(mProductFactory.getConfig().coinOptionEmptyTip.getString());
        } else {
            coinOptionGrid.setVisibility(View.VISIBLE);
            unitText.setVisibility(View.VISIBLE);
            buyCoinTipText.setText(getString(R.string.xyq_tip_buy_coin));
            coinOptionAdapter.setDatas(coinOptions);
            coinOptionAdapter.setPayRequestCode(availableNum);
            coinOptionAdapter.notifyDataSetChanged();
        }
    }

    private void showQuickBuyHint() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6659)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6659);
            return;
        }
        quickCoinBuyButton.setText("立即前往");
        typeIntoTip.setText("快速买兽诀，试试购买助手吧!");
    }

    // 显示气泡提示，5秒后自动隐藏
    private void showTipOverlay() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6660)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6660);
            return;
        }
        // Clears autoShowTip so later loads don't show the tip again until a self-server change
        // sets it back. The tip fades in over 500 ms, and hideTipOverlay fades it out after 5000
        // ms while leaving it VISIBLE.
        autoShowTip = false;
        tipsContentLayout.setVisibility(View.VISIBLE);
        tipsContentLayout.animate().alpha(1).setDuration(500);
        HandlerUtil.getMainHandler().postDelayed(() -> hideTipOverlay(), 5000);
    }

    // 关闭气泡提示
    private void hideTipOverlay() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6685)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6685);
            return;
        }
        tipsContentLayout.animate().alpha(0).setDuration(500);
    }

    private void trackListLoad(int mode, List<Equip> equips, int totalLoadCnt) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{int.class, List.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{mode, equips, totalLoadCnt}, parameterTypes, this, thunder, false, 6661)) {
                ThunderUtil.dropVoid(new Object[]{mode, equips, totalLoadCnt}, parameterTypes, this, thunder, false, 6661);
                return;
            }
        }
        // Only lists opened with key_trace_list_load report loads, and empty pages are skipped.
        if (!traceLoad) {
            return;
        }
        if (equips.size() == 0) {
            return;
        }
        TrackEvent event = new TrackEvent("app_list_load", "列表加载统计", true);
        String type;
        // Page 1 is "default" the first time and "reload" after that; every other page is "load".
        if (mode == 1) {
            if (firstLoad) {
                firstLoad = false;
                type = "default";
            } else {
                type = "reload";
            }
        } else {
            type = "load";
        }
        event.putParam("load_type", type);
        event.putParam("load_cnt", "" + equips.size());
        event.putParam("tolload_cnt", String.valueOf(totalLoadCnt));
        event.putParam("list_type", "all_list");
        event.putParam("inlist_id", listId);
        // Joins the order numbers with commas and no trailing comma, so a, b and c give "a,b,c".
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = equips.size(); i < size; i++) {
            Equip equip = equips.get(i);
            sb.append(equip.game_ordersn);
            if (i != size - 1) {
                sb.append(",");
            }
        }
        event.putParam("gameordersn_list", sb.toString());
        PageTracker.getInstance().trackEvent(event);
    }

    private void parseSearchType(JSONObject responseJson) throws JSONException {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{responseJson}, parameterTypes, this, thunder, false, 6662)) {
                ThunderUtil.dropVoid(new Object[]{responseJson}, parameterTypes, this, thunder, false, 6662);
                return;
            }
        }
        // The previous type is kept to tell the filter view whether the type changed.
        String preSearchType = searchType;
        // A missing type gives null, which hides the filter entry and leaves roleSearch as it was.
        searchType = responseJson.optString("advance_search_type", null);
        if (TextUtils.isEmpty(searchType)) {
            hideFilterLabel();
        } else {
            boolean changeType = !TextUtils.equals(preSearchType, searchType);
            advancedFilterView.setFilterConfig(searchType, changeType);
            if (searchType.equals("overall_cailiao_search")) {
                advancedFilterView.mIsNeedShowMaterialFlag = true;
            }

            showFilterLabel();
            // Role search turns fair show off, and the form-type dialog then offers no fair-show
            // choice.
            if (searchType.equals("overall_role_search")) {
                roleSearch = true;
                fairShow = false;
            } else {
                roleSearch = false;
            }
        }
    }

    /**
     * Scroll flags of 0 pin the toolbar, so it no longer scrolls with the content.
     */
    private void disableToolbarScroll() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6663)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6663);
            return;
        }
        ((AppBarLayout.LayoutParams) mToolbar.getLayoutParams()).setScrollFlags(0);
    }

    /**
     * SCROLL together with ENTER_ALWAYS lets the toolbar scroll off with the list and return on
     * any downward scroll.
     */
    private void enableToolbarScroll() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6664)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6664);
            return;
        }
        ((AppBarLayout.LayoutParams) mToolbar.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }

    public void trackQueryOrder(String orderName) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{orderName}, parameterTypes, this, thunder, false, 6665)) {
                ThunderUtil.dropVoid(new Object[]{orderName}, parameterTypes, this, thunder, false, 6665);
                return;
            }
        }
        // The event is sent only when the search type has a display name, as "<order>_<type
        // name>".
        String searchTypeName = advancedFilterView.getSearchTypeName(searchType);
        if (!TextUtils.isEmpty(searchTypeName)) {
            PageTracker.getInstance().trackEventWithParam(ClickEvent.listHeaderButton, orderName + "_" + searchTypeName);
        }
    }

    private void bindClickListeners() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6666)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6666);
            return;
        }
        findViewById(R.id.txt_filter).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 6613)) {
                        ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 6613);
                        return;
                    }
                }
                // Opening the drawer is tracked with the search type name when there is one.
                openDrawer();
                String searchTypeName = advancedFilterView.getSearchTypeName(searchType);
                if (!TextUtils.isEmpty(searchTypeName)) {
                    PageTracker.getInstance().trackEventWithParam(ClickEvent.searchFilter, searchTypeName);
                }
            }
        });

        findViewById(R.id.layout_search).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunder, false, 6614)) {
                        ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this, thunder, false, 6614);
                        return;
                    }
                }
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("key_is_return_word", true);
                // The returned word is read in onActivityResult under this same request code, 1.
                startActivityForResult(intent, 1);
                PageTracker.getInstance().trackEventWithParam(ClickEvent.keywordSearch, "list");
            }
        });

        findViewById(R.id.tv_no_show_can_buy_tip).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 6615)) {
                        ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 6615);
                        return;
                    }
                }
                tipsContentLayout.setVisibility(View.GONE);
                // Saving turnoffCanBuyTip stops onDataLoaded from ever showing the tip again.
                SettingsAccessor.getGuideSetting().turnoffCanBuyTip.setValue(true);
            }
        });

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 6616)) {
                        ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 6616);
                        return;
                    }
                }
                PageTracker.getInstance().trackEventWithParam(ClickEvent.mySubscription, "search");
                MySubscribeActivity.start(EquipListActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6667)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6667);
            return;
        }
        // Back closes the innermost open layer first: the filter view's own drawer, then its
        // recent menu, then the end drawer. Only with the drawer closed does back leave the page.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            if (advancedFilterView != null && advancedFilterView.isDrawerOpen()) {
                advancedFilterView.closeDrawer(true);
            } else if (advancedFilterView != null && advancedFilterView.isRecentMenuOpen()) {
                advancedFilterView.closeRecentMenu();
            } else {
                drawerLayout.closeDrawer(Gravity.END);
            }
        } else {
            super.onBackPressed();
        }
    }

    private void openDrawer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6668)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6668);
            return;
        }
        // An inner drawer still open in the filter view is closed before the main drawer opens.
        if (advancedFilterView != null && advancedFilterView.isDrawerOpen()) {
            advancedFilterView.closeDrawer(false);
        }
        drawerLayout.openDrawer(Gravity.END);
    }

    private void closeDrawer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6669)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6669);
            return;
        }
        drawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, resultCode, data}, parameterTypes, this, thunder, false, 6670)) {
                ThunderUtil.dropVoid(new Object[]{requestCode, resultCode, data}, parameterTypes, this, thunder, false, 6670);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search result with a non-empty word is used.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final String word = data.getStringExtra("key_search_word");
            if (TextUtils.isEmpty(word)) {
                return;
            }
            // materialType is read again from the intent, undoing any clear made by a self-server
            // change.
            materialType = getIntent().getBooleanExtra("is_material_type", false);
            // Here only the word decides quick-buy mode; the kind id no longer counts.
            quickBuyMode = "梦幻币".equalsIgnoreCase(word.trim());
            // When the mode flips, the cart listener is swapped and the layout rebuilt for the
            // other variant, and the search runs 200 ms later on the main handler. Without a flip,
            // it runs at once.
            if (previousQuickBuy != quickBuyMode) {
                previousQuickBuy = quickBuyMode;
                if (quickBuyMode) {
                    ShopCartManager.getInstance().addListener(this);
                } else {
                    ShopCartManager.getInstance().removeListener(this);
                }
                initLayout();
                HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6617)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6617);
                            return;
                        }
                        applyKeywordSearch(word);
                    }
                }, 200);
            } else {
                applyKeywordSearch(word);
            }
        }
    }

    private void applyKeywordSearch(String word) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{word}, parameterTypes, this, thunder, false, 6671)) {
                ThunderUtil.dropVoid(new Object[]{word}, parameterTypes, this, thunder, false, 6671);
                return;
            }
        }
        // applySearchWord has already started the reload; the scan action, keyword flag and
        // quick-buy mode are updated right after it.
        applySearchWord(word);
        scanAction = ScanAction.KEYWORD_SEARCH;
        listPresenter.setScanAction(scanAction);

        hasKeyword = true;
        listPresenter.setQuickBuyMode(quickBuyMode);
    }

    public String buildSuperQueryJson() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6672)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6672);
        }
        // Builds a flat object such as
        // {"act":"super_query","search_type":"query","kindid":"12",...} with the server id,
        // current page and order. kindid appears only when it is set.
        JSONStringer stringer = new JSONStringer();
        stringer.object();
        stringer.key("act").value("super_query");
        stringer.key("search_type").value(searchTypeParam);
        if (!TextUtils.isEmpty(kindId)) {
            stringer.key("kindid").value(kindId);
        }

        stringer.key("serverid").value(serverTypeInfo.getServerId(mProductFactory));
        stringer.key("page").value(equipListView.getPage());
        stringer.key("query_order").value(sortBar.getOrderBy());
        stringer.endObject();
        return stringer.toString();
    }

    public void showEmptyView(boolean isShow) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isShow}, parameterTypes, this, thunder, false, 6673)) {
                ThunderUtil.dropVoid(new Object[]{isShow}, parameterTypes, this, thunder, false, 6673);
                return;
            }
        }
        if (isShow) {
            emptyLayout.setVisibility(View.VISIBLE);
            llContainer.setVisibility(View.VISIBLE);

            if (hasKeyword) {
                emptyIcon.setImageResource(AppType.getInstance().isXyq() ? R.drawable.icon_empty_data : R.drawable.icon_empty);
                emptyTipText.setText("找不到您搜索的物品，调整关键字试试");
                subscribeTipText.setText("或者尝试创建一个订阅吧~");
            } else {
                emptyIcon.setImageResource(R.drawable.icon_no_results);
                emptyTipText.setText("没有符合条件的商品");
                subscribeTipText.setText("少侠尝试创建一个订阅吧~");
            }
            // Gold hall hides the selected title, and INVISIBLE keeps its space; other lists fetch
            // best items to fill it.
            if (showGoldHall) {
                emptyLayout.findViewById(R.id.layout_selected_title).setVisibility(View.INVISIBLE);
            } else {
                loadBestEquips();
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            llContainer.setVisibility(View.GONE);
        }


        // Reset after every result, so the keyword wording appears only for the first result after
        // a keyword is set.
        hasKeyword = false;
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 6674)) {
                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 6674);
                return;
            }
        }
        int id = v.getId();
        // ll_all_select opens the form-type dialog.
        if (id == R.id.ll_all_select) {
            toggleFormType();
        } else if (id == R.id.btn_quick_coin_buy_close) {
            PageTracker.getInstance().trackEvent(ClickEvent.helpBuyGoldClose);
            //关闭
            float totalHeight = quickBuyLayout.getHeight();
            ValueAnimator animator = ValueAnimator.ofFloat(0, quickBuyLayout.getHeight());
            animator.setTarget(quickBuyLayout);
            animator.setDuration(300).start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static Thunder thunder;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{ValueAnimator.class};
                        if (ThunderUtil.canDrop(new Object[]{animation}, parameterTypes, this, thunder, false, 6618)) {
                            ThunderUtil.dropVoid(new Object[]{animation}, parameterTypes, this, thunder, false, 6618);
                            return;
                        }
                    }
                    quickBuyLayout.setTranslationY(-(float) animation.getAnimatedValue());
                    ViewGroup.LayoutParams layoutParams = quickBuyLayout.getLayoutParams();
                    layoutParams.height = (int) (totalHeight - (float) animation.getAnimatedValue());
                    quickBuyLayout.setLayoutParams(layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                public static Thunder thunder;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{Animator.class};
                        if (ThunderUtil.canDrop(new Object[]{animation}, parameterTypes, this, thunder, false, 6619)) {
                            ThunderUtil.dropVoid(new Object[]{animation}, parameterTypes, this, thunder, false, 6619);
                            return;
                        }
                    }
                    super.onAnimationEnd(animation);
                    quickBuyLayout.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = quickBuyLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    quickBuyLayout.setLayoutParams(layoutParams);
                }
            });
            hideKeyBoard();

            // Keeps onDataLoaded from showing the bar again.
            quickBuyDismissed = true;
        } else if (id == R.id.btn_quick_coin_buy) {
            Intent intent = new Intent(getContext(), BeastHelperActivity.class);
            startActivity(intent);
        }
    }

    private void toggleFormType() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6675)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6675);
            return;
        }
        // The arrow turns 180° while the dialog is open and turns back on dismiss.
        animateArrow(0, 180);
        showFormTypeDialog();
    }

    private RotateAnimation arrowAnimation;


    private void showFormTypeDialog() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6676)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6676);
            return;
        }
        FormTypeDialog dialog = new FormTypeDialog(this);

        dialog.setAnchorView(filterBarDivider);

        String[] formTypes;
        // Role search offers two choices, with index 1 for bargain. Otherwise there are three, and
        // fair show wins over bargain: both true gives index 1.
        if (roleSearch) {
            formTypes = new String[]{"全部", "可还价"};
            if (canBargain) {
                formTypeIndex = 1;
            } else {
                formTypeIndex = 0;
            }
        } else {
            formTypes = new String[]{"全部", "公示期", "可还价"};
            formTypeIndex = 0;
            if (canBargain) {
                formTypeIndex = 2;
            }
            if (fairShow) {
                formTypeIndex = 1;
            }
        }
        dialog.setSelectedIndex(formTypeIndex);

        dialog.setItems(formTypes);
        dialog.setOnDismissListener(new BasePopup.OnDismissListener() {
            public static Thunder thunder;

            @Override
            public void onDismiss() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6620)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6620);
                    return;
                }
                animateArrow(180, 0);
            }
        });
        dialog.setOnItemClickListener(new OnItemPositionClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClick(View view, int position) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{view, position}, parameterTypes, this, thunder, false, 6621)) {
                        ThunderUtil.dropVoid(new Object[]{view, position}, parameterTypes, this, thunder, false, 6621);
                        return;
                    }
                }
                onFormTypeSelected(dialog, position);
            }
        });
        dialog.show();
    }

    private void onFormTypeSelected(FormTypeDialog dialog, int position) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{FormTypeDialog.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, position}, parameterTypes, this, thunder, false, 6677)) {
                ThunderUtil.dropVoid(new Object[]{dialog, position}, parameterTypes, this, thunder, false, 6677);
                return;
            }
        }
        // Picking the current entry again does nothing. Otherwise the label sets the two flags,
        // which exclude each other, then the list reloads and the choice is tracked like a sort.
        if (formTypeIndex == position) {
            return;
        }
        String formType = dialog.getItems()[position];
        formTypeText.setText(formType);
        formTypeIndex = position;
        if (formType.equals("全部")) {
            canBargain = false;
            fairShow = false;
        } else if (formType.equals("公示期")) {
            canBargain = false;
            fairShow = true;
        } else if (formType.equals("可还价")) {
            canBargain = true;
            fairShow = false;
        }
        reloadList();
        trackQueryOrder(formType);
    }

    private void animateArrow(float from, float to) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{float.class, float.class};
            if (ThunderUtil.canDrop(new Object[]{from, to}, parameterTypes, this, thunder, false, 6678)) {
                ThunderUtil.dropVoid(new Object[]{from, to}, parameterTypes, this, thunder, false, 6678);
                return;
            }
        }
        // Rotates about the arrow's centre. fillAfter keeps the end angle, and clearAnimation
        // stops any turn still running first.
        arrowAnimation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, .5f,
                RotateAnimation.RELATIVE_TO_SELF, .5f);
        arrowAnimation.setDuration(300);
        arrowAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        arrowAnimation.setFillAfter(true);
        sortArrow.clearAnimation();
        sortArrow.startAnimation(arrowAnimation);
    }

    @Override
    public void onChanged() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6679)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6679);
            return;
        }
        // A cart change redraws the rows so their cart state updates.
        equipListView.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6680)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6680);
            return;
        }
        // An invalidated cart triggers a fresh fetch of the orders.
        ShopCartManager.getInstance().fetchOrders(mProductFactory, this, false);
    }

    @Override
    public void onItemClick(EquipViewHolder viewHolder, int position, Equip equip) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{EquipViewHolder.class, int.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{viewHolder, position, equip}, parameterTypes, this, thunder, false, 6681)) {
                ThunderUtil.dropVoid(new Object[]{viewHolder, position, equip}, parameterTypes, this, thunder, false, 6681);
                return;
            }
        }
        // Items that are not real open rich content; real items are marked browsed and open the
        // detail page.
        if (!equip.isRealEquip()) {
            RichContentUtil.INSTANCE.onRichContentClick(getContext(), equip, "equip_list");
        } else {
            viewHolder.markBrowsed(true);
            Bundle args = new Bundle();
            ScanAction action;
            // The item's own view_loc wins. Otherwise the page's scan action is used; under FILTER
            // it is copied before the tracker search type is added, so the shared action stays
            // unchanged. A copy carrying the position goes to the detail page.
            if (!TextUtils.isEmpty(equip.view_loc)) {
                action = new ScanAction(equip.view_loc, String.valueOf(equip.equip_refer));
            } else {
                action = scanAction;
                if (TextUtils.equals(action.getKey(), ScanAction.FILTER.getKey())) {
                    action = scanAction.copy();
                    action.putParam("search_type", serverTypeInfo.getSearchTypeStringForTracker());
                }
            }

            // A JSON error leaves queryJson at its previous value.
            try {
                queryJson = buildSuperQueryJson();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(queryJson)) {
                args.putString("key_scan_value", queryJson);
            }
            EquipNavHelper.openEquipDetailWithBundle(this, equip, action.copy().withPosition(position), args);
        }
    }

    private void loadBestEquips() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6682)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6682);
            return;
        }
        Bundle params = new Bundle();
        // Asks for 15 random best items to fill the empty page.
        params.putInt("num_per_page", 15);
        params.putInt("get_random", 1);

        mProductFactory.getHttp().post("query.py?act=get_best_equips", CbgHttpUtil.instance.bundleToBodyMap(params), new ProgressNetCallback(getContext(), false) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject data) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{data}, parameterTypes, this, thunder, false, 6622)) {
                        ThunderUtil.dropVoid(new Object[]{data}, parameterTypes, this, thunder, false, 6622);
                        return;
                    }
                }
                try {
                    List<Equip> equips = JsonUtil2.fromJsonList(data.getString("equip_list"), Equip[].class);
                    // An empty or missing list hides the selected section; bad JSON shows a toast.
                    if (equips != null && equips.size() > 0) {
                        fillSelectedEquips(selectedEquipContainer, equips);
                        selectedEquipContainer.setVisibility(View.VISIBLE);
                        selectedTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        selectedEquipContainer.setVisibility(View.GONE);
                        selectedTitleLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    EquipListActivity.this.showToast("精选数据错误");
                }
            }
        });
    }

    private void fillSelectedEquips(ViewGroup parent, List<Equip> equips) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{ViewGroup.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{parent, equips}, parameterTypes, this, thunder, false, 6683)) {
                ThunderUtil.dropVoid(new Object[]{parent, equips}, parameterTypes, this, thunder, false, 6683);
                return;
            }
        }
        // Old rows are removed first, so repeated empty results don't stack up. Each row stores
        // its item and the SELECTED_EQUIPS action as tags for selectedEquipClick. A divider
        // follows every row, the last one included.
        parent.removeAllViews();
        for (Equip equip : equips) {
            View equipView = getLayoutInflater().inflate(R.layout.list_item_equip_new, parent, false);
            EquipViewHolder.createEquipViewHolder(equipView).setEquip(equip);
            equipView.setTag(R.layout.list_item_equip_new, equip);
            equipView.setTag(ScanAction.SELECTED_EQUIPS);
            equipView.setOnClickListener(selectedEquipClick);

            parent.addView(equipView);
            getLayoutInflater().inflate(R.layout.divider_line_content, parent);
        }
    }

    // 设置右上角购物车图标
    @Override
    protected void setupToolbar() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6684)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6684);
            return;
        }
        super.setupToolbar();
        // Only the cart menu is shown. Returning false leaves the click unconsumed, so the cart's
        // normal handling still runs and this listener only tracks it.
        mMenuHelper.hideAllMenus();
        mMenuHelper.setShowCart();
        mMenuHelper.setOnCartItemSelectedListener(new MenuItem.OnMenuItemClickListener() {
            public static Thunder thunder;

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{MenuItem.class};
                    if (ThunderUtil.canDrop(new Object[]{item}, parameterTypes, this, thunder, false, 6624)) {
                        return (boolean) ThunderUtil.drop(new Object[]{item}, parameterTypes, this, thunder, false, 6624);
                    }
                }
                if (item.getItemId() == R.id.action_cart) {
                    PageTracker.getInstance().trackEventWithParam(ClickEvent.cartButton, "equip_list");
                }
                return false;
            }
        });
    }
}
