/*
 * Shows one recommendation topic: a header with the topic's icon, title, optional rank and a
 * description that folds to two lines, followed by a paged equipment list fetched from the
 * recommd_auto_topic request. The sort and filter bar exists twice, once pinned at the top of the
 * screen (topSection) and once as the second list header (bottomSection); the pinned copy appears
 * once the topic header scrolls away. Each successful load rebuilds both bars from the response's
 * order_headers and filter_headers. A user choice of sort, filter or server type writes to the
 * shared fields sortOrder, extraArgs or crossBuyMode, copies the choice to the other bar and calls
 * reloadList, which builds a new request from those fields. Every method first gives the static
 * thunder hook a chance to take the call through ThunderUtil, and runs its own body only when the
 * hook is unset or declines.
 */
package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.ConditionPanel;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbg.tracker.widget.ScrollTracker;
import com.netease.cbg.util.ActivityHelper;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.EquipDetailLauncher;
import com.netease.xyqcbg.common.SortMenuHelper;
import com.netease.xyqcbg.common.AppContext;
import com.netease.xyqcbg.common.EquipListHelper;
import com.netease.xyqcbg.dialog.TipDialog;
import com.netease.xyqcbg.manager.ProductSetting;
import com.netease.xyqcbg.manager.AccountHolder;
import com.netease.xyqcbg.loader.EquipActionListener;
import com.netease.xyqcbg.loader.EquipListLoader;
import com.netease.xyqcbg.viewholder.EquipItemHolder;
import com.netease.xyqcbg.model.Equip;
import com.netease.xyqcbg.model.TopicInfo;
import com.netease.xyqcbg.net.ApiRequest;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.statis.action.StatActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the search bar itself and receives item taps from the list loader through
 * OnActionClick.
 */
public class AutoTopicActivity extends XyqBaseActivity implements View.OnClickListener, EquipActionListener.OnActionClick {
    /**
     * List widget that hosts both header views and the loader's pages; reload() and
     * notifyDataChanged() are driven from reloadList and the refresh listener.
     */
    private FlowListView flowListView;

    /**
     * Collects the equipment shown so far; it is emptied on each successful load and refilled page
     * by page in onEquipsLoaded.
     */
    private EquipListHelper listHelper;
    private EquipListLoader equipListLoader;

    /**
     * These four header views are looked up in initHeader and filled by bindTopic, so initHeader
     * must run first.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView rankView;
    private TextView subTitleView;

    /**
     * Comes from the launching intent, falling back to ScanAction.DEFAULT, so it is non-null after
     * readIntentExtras; it is handed to the loader and used for item clicks.
     */
    private ScanAction scanAction;

    /**
     * Starts false; the description layout's click listener flips it and sets 10 max lines when
     * true and 2 when false.
     */
    private boolean descExpanded;

    /**
     * Bar that sits in the activity layout above the list; hidden until the list scrolls past its
     * first row.
     */
    private SortSection topSection;
    /**
     * Bar that lives inside the inflated sort header of the list; kept INVISIBLE until the first
     * order headers arrive.
     */
    private SortSection bottomSection;

    /**
     * Starts null, so the first response with filter headers always builds the filter menus.
     */
    private String filterLabels; // 用来检查filter_header 返回的内容是不是有变动

    /**
     * A sort pair that buildOrderBy joins with a space, for example field "price" and direction
     * "DESC" give "price DESC".
     */
    private class SortOrder {
        private String field;
        private String direction;
    }

    /**
     * Null until the first response fills it in bindSortHeaders; later replaced by sort clicks
     * through setSortAndReload.
     */
    SortOrder sortOrder;
    /**
     * 1 or 2; starts from the product's server setting and changes when either bar reports a new
     * server type. buildExtraArgs reads it to pick the server parameter name.
     */
    private int crossBuyMode;

    /**
     * Filter arguments gathered from the condition menus; reloadList merges them into every
     * request after the fixed topic keys.
     */
    private Bundle extraArgs = new Bundle();
    /**
     * When true, reloadList adds can_bargain=1 to the request.
     */
    private boolean canBargain;
    /**
     * When true, reloadList adds pass_fair_show; bindSortHeaders clears it when the response's
     * advance search type is overall_role_search.
     */
    private boolean passFairShow;
    /**
     * Taken from each response in bindSortHeaders and used by applyFilterHeaders to choose which
     * local condition configs apply.
     */
    private String advanceSearchType;
    private boolean overallRoleSearch;
    /**
     * Read from the intent; bindTopic, reloadList, buildExtraArgs, bindFilters, showTip and the
     * loader all dereference it, so it must be present.
     */
    private TopicInfo topicInfo;
    /**
     * Counts loads that start at offset 1; the hook equipment is only placed while the count is at
     * most 1.
     */
    private int hookShownCount;
    /**
     * Set once any equipment in this screen has been flagged for the cross-buy poundage guide, so
     * no later page flags a second one.
     */
    private boolean crossPoundageGuideShown = false;
    /**
     * Static hook shared by all instances; while null, every method runs its own body.
     */
    public static Thunder thunder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the hook is set and ThunderUtil.canDrop accepts this call, the call goes to
        // ThunderUtil.dropVoid and the body below is skipped; the same pattern opens every method
        // in this class.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 4253)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 4253);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_auto_topic_list);
        // Created before initSections because initListView registers its refresh listener on it.
        listHelper = new EquipListHelper();

        // Order matters: the intent extras supply topicInfo and crossBuyMode, initSections creates
        // the header views and the loader, bindTopic needs those views, and reloadList needs the
        // loader and topicInfo.
        readIntentExtras();
        initSections();
        initToolbar();
        bindTopic();
        reloadList();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 4254)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 4254);
                return;
            }
        }
        super.onPostCreate(savedInstanceState);

        // Status bar styling is applied after the base onPostCreate so it is set once the window
        // is fully set up.
        ActivityHelper.setupStatusBar(this);
        ActivityHelper.setStatusBarDarkMode(this, false);
    }

    /**
     * Copies topicInfo into the header views created by initHeader.
     */
    private void bindTopic() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4255)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4255);
            return;
        }
        ImageLoader.getInstance().load(iconView, topicInfo.icon_url);
        titleView.setText(topicInfo.title);
        subTitleView.setText(topicInfo.desc);

        // An empty or null rank hides the rank view entirely instead of leaving a blank label.
        if (TextUtils.isEmpty(topicInfo.rank)) {
            rankView.setVisibility(View.GONE);
        } else {
            rankView.setText(topicInfo.rank);
            rankView.setVisibility(View.VISIBLE);
        }
    }

    private void readIntentExtras() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4256)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4256);
            return;
        }
        // These extra keys match the ones written by start().
        topicInfo = getIntent().getParcelableExtra("KEY_ENTITY");
        scanAction = getIntent().getParcelableExtra("KEY_SCANACTION");
        if (scanAction == null) {
            scanAction = ScanAction.DEFAULT;
        }
        // Gives 1 when the default server setting is the local server and 2 otherwise, the same
        // values the server type listener later stores.
        crossBuyMode = AppContext.getInstance().getProductConfig().serverSetting.isDefaultLocalServer() ? 1 : 2;
    }

    /**
     * Toolbar setup runs before the menu helper calls so the menus have a toolbar to attach to;
     * the search layout's clicks go to onClick.
     */
    private void initToolbar() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4257)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4257);
            return;
        }
        setupToolbar();
        mMenuHelper.showCartMenu();
        mMenuHelper.showMessageMenu();
        mToolbar.setNavigationIcon(R.drawable.ic_navigation_white);
        findViewById(R.id.layout_search).setOnClickListener(this);
    }

    /**
     * Swaps in the white cart icon and the normal message icon after the base menu is built, and
     * returns true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, argTypes, this, thunder, false, 4258)) {
                return (boolean) ThunderUtil.drop(new Object[]{menu}, argTypes, this, thunder, false, 4258);
            }
        }
        super.onCreateOptionsMenu(menu);
        mMenuHelper.setCartIcon(R.drawable.icon_cart_entrance_white);
        mMenuHelper.setMessageIcon(R.drawable.icon_menu_msg_normal);

        return true;
    }

    /**
     * The pinned bar is created before the list view, whose scroll listener toggles that bar's
     * container.
     */
    private void initSections() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4259)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4259);
            return;
        }
        initTopSection();
        initListView();
    }

    /**
     * Groups one copy of the sort bar: its outer container, the row that receives sort item views,
     * and the helper that owns its filter menus.
     */
    private static class SortSection {
        View container;
        LinearLayout sortContainer;
        SortMenuHelper sortMenuHelper;
    }

    /**
     * Opens a dialog showing the topic's tip text; called from the help icon in the header.
     */
    private void showTip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4260)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4260);
            return;
        }
        TipDialog tipDialog = new TipDialog(getContext());
        tipDialog.setTip(topicInfo.tip);
        tipDialog.show();
    }

    /**
     * Wires up the inflated topic header; it must run before bindTopic because it assigns the
     * header view fields.
     */
    private void initHeader(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 4261)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 4261);
                return;
            }
        }
        iconView = view.findViewById(R.id.iv_topic_icon);
        view.findViewById(R.id.iv_topic_help).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 4242)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 4242);
                        return;
                    }
                }
                showTip();
            }
        });

        rankView = view.findViewById(R.id.tv_rank);
        titleView = view.findViewById(R.id.tv_topic_title);
        subTitleView = view.findViewById(R.id.tv_topic_sub_title);

        final ImageView expandIcon = view.findViewById(R.id.iv_topic_desc_expand);

        // Ten lines are allowed at first so the first layout measures how many lines the
        // description really needs.
        subTitleView.setMaxLines(10);
        view.findViewById(R.id.layout_desc).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 4243)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 4243);
                        return;
                    }
                }
                // Toggling does not check whether the text is longer than two lines; the expand
                // icon is simply hidden in that case.
                descExpanded = !descExpanded;
                subTitleView.setMaxLines(descExpanded ? 10 : 2);
                expandIcon.setImageResource(descExpanded ?
                        R.drawable.btn_topic_expand_up :
                        R.drawable.btn_topic_expand_down
                );
            }
        });

        // Runs once after the first layout: with more than two measured lines the text folds to
        // two and the expand icon shows, matching descExpanded being false; with two or fewer the
        // icon is hidden.
        subTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static Thunder thunder;

            @Override
            public void onGlobalLayout() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4244)) {
                    ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4244);
                    return;
                }
                if (subTitleView.getLineCount() <= 2) {
                    expandIcon.setVisibility(View.GONE);
                } else {
                    expandIcon.setVisibility(View.VISIBLE);
                    subTitleView.setMaxLines(2);
                }
                // The listener removes itself so that later layouts, for example after the user
                // expands the text, do not fold it again; API 16 renamed the removal method.
                if (Build.VERSION.SDK_INT >= 16) {
                    subTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    subTitleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * Binds the pinned bar to views in the activity layout; its SortMenuHelper gets no view,
     * unlike the list header copy.
     */
    private void initTopSection() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4262)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4262);
            return;
        }
        topSection = new SortSection();
        topSection.container = findViewById(R.id.layout_auto_topic_container);
        topSection.sortContainer = findViewById(R.id.layout_sort_container);
        topSection.sortMenuHelper = new SortMenuHelper(this);
    }

    /**
     * Builds the in-list copy of the bar from the inflated sort header, using the same view ids as
     * the pinned bar.
     */
    private void initSortHeader(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 4263)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 4263);
                return;
            }
        }
        bottomSection = new SortSection();
        bottomSection.container = view.findViewById(R.id.layout_auto_topic_container);
        // INVISIBLE keeps the header's space while hiding it until showOrderHeaders reveals it
        // after the first successful load.
        bottomSection.container.setVisibility(View.INVISIBLE);
        bottomSection.sortContainer = view.findViewById(R.id.layout_sort_container);
        bottomSection.sortMenuHelper = new SortMenuHelper(this, view);
    }

    /**
     * Creates the loader with its three overrides, inflates both list headers, attaches them and
     * hooks the scroll listener that shows or hides the pinned bar.
     */
    private void initListView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4264)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4264);
            return;
        }
        flowListView = findViewById(R.id.flow_listview_equip);

        // A refresh from the helper only redraws the existing rows; it does not fetch again.
        listHelper.setOnRefreshListener(new EquipListHelper.OnRefreshListener() {
            public static Thunder thunder;

            @Override
            public void onRefresh() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4245)) {
                    ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4245);
                    return;
                }
                flowListView.notifyDataChanged();
            }
        });
        // The anonymous loader adjusts each page before display, resets state on a successful
        // load, and feeds each page into listHelper.
        equipListLoader = (EquipListLoader) (new EquipListLoader(getContext(), true) {
            public static Thunder thunder;

            @Override
            protected void processEquips(int offset, List<Equip> result, JSONObject json) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{int.class, List.class, JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{offset, result, json}, argTypes, this, thunder, false, 4246)) {
                        ThunderUtil.dropVoid(new Object[]{offset, result, json}, argTypes, this, thunder, false, 4246);
                        return;
                    }
                }
                // Every equipment gets the cross-buy display flag; only the first one with both
                // poundages above zero, seen while the account's guide flag is unset and no
                // equipment here has been flagged yet, gets the guide flag.
                for (Equip equip : result) {
                    if (equip.crossServerPoundage > 0 && equip.fairShowPoundage > 0
                            && !AccountHolder.getInstance().guideSetting.isCrossBuyPoundageGuideShown()
                            && !crossPoundageGuideShown) {
                        crossPoundageGuideShown = true;
                        equip.isShowCrossBuyPoundageGuide = true;
                    }
                    equip.isShowCrossBuy = true;
                }

                // Worked example of the hook equipment: first reload at offset 1 makes the count
                // 1, removes any copy from the page (by equals) and puts it at index 0; a later
                // page at offset 2 leaves the count at 1 and only removes a duplicate; a second
                // reload at offset 1 makes the count 2 and the page is left untouched.
                if (topicInfo.hook_equip == null) return;
                // 只显示一次，后抓取的也显示一次,其余刷掉,添加到顶部
                if (offset == 1) {
                    hookShownCount++;
                }
                if (hookShownCount > 1) {
                    return;
                }
                result.remove(topicInfo.hook_equip);
                if (offset == 1) {
                    result.add(0, topicInfo.hook_equip);
                }
            }

            @Override
            protected void onLoadSuccess(JSONObject json) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 4247)) {
                        ThunderUtil.dropVoid(new Object[]{json}, argTypes, this, thunder, false, 4247);
                        return;
                    }
                }
                listHelper.clear();
                super.onLoadSuccess(json);

                // Sort and filter setup sit in separate try blocks so a sort header error, shown
                // as a toast, does not prevent the filter menus from being built.
                try {
                    showOrderHeaders(json);
                } catch (JSONException e) {
                    showToast("设置排序错误");
                }
                try {
                    applyFilterHeaders(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onEquipsLoaded(int offset, List<Equip> result, JSONObject json) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{int.class, List.class, JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{offset, result, json}, argTypes, this, thunder, false, 4248)) {
                        ThunderUtil.dropVoid(new Object[]{offset, result, json}, argTypes, this, thunder, false, 4248);
                        return;
                    }
                }
                super.onEquipsLoaded(offset, result, json);
                listHelper.addEquips(result);
            }
        }).enableRefresh(true).enableLoadMore(true);
        // Item taps on the loaded rows are routed to onActionClick.
        equipListLoader.setOnActionClick(this);

        // Inflated without a parent because ListView takes ownership when the view is added as a
        // header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.xyq_layout_auto_topic_item_info, null);
        initHeader(headerView);

        View sortHeaderView = LayoutInflater.from(this).inflate(R.layout.xyq_layout_auto_topic_sort, null);
        initSortHeader(sortHeaderView);

        // Header order matters: the topic header is position 0 and the sort header position 1,
        // which the scroll listener relies on.
        flowListView.getListView().addHeaderView(headerView);
        flowListView.getListView().addHeaderView(sortHeaderView);
        // The loader is attached only after both headers are added.
        flowListView.setConfig(equipListLoader);
        flowListView.setExtraOnScrollListener(new AbsListView.OnScrollListener() {
            public static Thunder thunder;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{AbsListView.class, int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, argTypes, this, thunder, false, 4249)) {
                        ThunderUtil.dropVoid(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, argTypes, this, thunder, false, 4249);
                        return;
                    }
                }
                // Scroll events are also reported to the shared scroll tracker for this activity.
                ScrollTracker.getInstance().onScroll(AutoTopicActivity.this, view);
                // Once the first visible item is position 1 or beyond, the topic header is off
                // screen and the pinned bar is shown in place of the scrolling sort header.
                if (firstVisibleItem >= 1) {
                    topSection.container.setVisibility(View.VISIBLE);
                } else {
                    topSection.container.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Builds a change key by joining every filter header's label, for example labels "Level" and
     * "Price" give "LevelPrice". If the key matches the last one, both bars keep their current
     * filter menus and the user's selections.
     */
    private void applyFilterHeaders(JSONObject json) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 4265)) {
                ThunderUtil.dropVoid(new Object[]{json}, argTypes, this, thunder, false, 4265);
                return;
            }
        }
        JSONArray filterArray = json.optJSONArray("filter_headers");
        int length = filterArray.length();
        StringBuffer labelsBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            JSONObject filterHeader = filterArray.optJSONObject(i);
            labelsBuffer.append(filterHeader.optString("label"));
        }
        String labels = labelsBuffer.toString();
        if (TextUtils.equals(labels, filterLabels)) return; // 如果没变动，直接返回
        filterLabels = labels;
        // The local condition configs are chosen by advanceSearchType, which was updated from this
        // same response just before.
        ArrayMap<String, JSONObject> commonFilters = AppContext.getInstance().getConditionConfig().getConditions(advanceSearchType);
        bindFilters(json, commonFilters, topSection);
        bindFilters(json, commonFilters, bottomSection);
    }

    /**
     * Turns the response's filter headers into condition objects for one bar and wires that bar's
     * listeners.
     */
    private void bindFilters(JSONObject json, ArrayMap<String, JSONObject> commonFilters, final SortSection section) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class, ArrayMap.class, SortSection.class};
            if (ThunderUtil.canDrop(new Object[]{json, commonFilters, section}, argTypes, this, thunder, false, 4266)) {
                ThunderUtil.dropVoid(new Object[]{json, commonFilters, section}, argTypes, this, thunder, false, 4266);
                return;
            }
        }
        JSONArray filterArray = json.optJSONArray("filter_headers");
        int length = filterArray.length();
        ArrayList<String> filterNames = new ArrayList<String>();
        ArrayList<BaseCondition> conditions = new ArrayList<BaseCondition>();
        for (int i = 0; i < length; i++) {
            // With no local configs for this search type, the loop adds nothing and the bar still
            // receives empty lists.
            if (commonFilters == null) break;

            JSONObject filterHeader = filterArray.optJSONObject(i);
            String label = filterHeader.optString("label");

            JSONObject config = commonFilters.get(label);
            // Filter headers whose label has no local config are skipped.
            if (config == null) continue;

            // A fresh copy of the config is made through its JSON text so each condition is built
            // from its own object rather than the entry held in the shared map.
            config = new JSONObject(config.toString());
            BaseCondition condition = mProductFactory.getConditionFactory().createCondition(getContext(), config);

            filterNames.add(condition.getLabel());
            // An optional per-header config from the response is applied to the condition's
            // options.
            JSONObject cfg = filterHeader.optJSONObject("config");
            if (cfg != null) {
                condition.setOptionConfig(cfg);
            }
            conditions.add(condition);
        }
        section.sortMenuHelper.setConditions(filterNames, conditions);
        // The bar starts from the current crossBuyMode and the topic's support for choosing a
        // local server.
        section.sortMenuHelper.setServerType(crossBuyMode);
        section.sortMenuHelper.setSupportLocalServerSelect(topicInfo.support_local_server_select);
        section.sortMenuHelper.setConditionListener(new ConditionPanel.ConditionListener() {
            public static Thunder thunder;

            @Override
            public void onConditionChanged(BaseCondition condition) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{BaseCondition.class};
                    if (ThunderUtil.canDrop(new Object[]{condition}, argTypes, this, thunder, false, 4250)) {
                        ThunderUtil.dropVoid(new Object[]{condition}, argTypes, this, thunder, false, 4250);
                        return;
                    }
                }
                // Keys this condition wrote before are cleared first, so options the user has just
                // removed do not stay in the request.
                for (String argKey : condition.getArgKeys()) {
                    if (extraArgs.containsKey(argKey)) {
                        extraArgs.remove(argKey);
                    }
                }
                JSONObject arg = condition.getArgs();
                // Only a non-empty argument object is converted and merged; an empty one leaves
                // just the removals.
                if (!JsonUtil.isEmpty(arg)) {
                    Bundle args = JsonUtil.toBundle(arg);
                    extraArgs.putAll(args);
                }
                // After reloading, the change is copied to the other bar so both copies show the
                // same condition.
                reloadList();

                if (section == topSection) {
                    bottomSection.sortMenuHelper.updateCondition(condition);
                } else {
                    topSection.sortMenuHelper.updateCondition(condition);
                }
            }
        });

        section.sortMenuHelper.setServerTypeListener(new ConditionPanel.ServerTypeListener() {
            public static Thunder thunder;

            @Override
            public void onServerTypeChanged(int serverType) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{int.class};
                    if (ThunderUtil.canDrop(new Object[]{serverType}, argTypes, this, thunder, false, 4251)) {
                        ThunderUtil.dropVoid(new Object[]{serverType}, argTypes, this, thunder, false, 4251);
                        return;
                    }
                }
                // The new server type replaces crossBuyMode before reloading so buildExtraArgs
                // picks the matching parameter name, then the other bar is updated to match.
                crossBuyMode = serverType;
                reloadList();

                if (section == topSection) {
                    bottomSection.sortMenuHelper.setServerType(crossBuyMode);
                } else {
                    topSection.sortMenuHelper.setServerType(crossBuyMode);
                }
            }
        });
    }

    /**
     * Reveals the in-list bar on the first successful load, then fills the sort row of both bars
     * from the same response.
     */
    private void showOrderHeaders(JSONObject json) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 4267)) {
                ThunderUtil.dropVoid(new Object[]{json}, argTypes, this, thunder, false, 4267);
                return;
            }
        }
        bottomSection.container.setVisibility(View.VISIBLE);
        bindSortHeaders(json, bottomSection);
        bindSortHeaders(json, topSection);
    }

    /**
     * Builds the request fresh from topicInfo, the current sort and the accumulated filter
     * arguments, then restarts the list.
     */
    private void reloadList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4268)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4268);
            return;
        }
        // Bundle.putAll replaces existing keys, so extraArgs can override the fixed topic keys
        // below and buildExtraArgs overrides both.
        Bundle arg = new Bundle();
        if (passFairShow) {
            arg.putInt("pass_fair_show", 0);
        }
        if (canBargain) {
            arg.putInt("can_bargain", 1);
        }
        arg.putString("topic_id", topicInfo.topic_id);
        arg.putInt("version_tag", 1);
        arg.putString("topic_type", topicInfo.topic_type);
        arg.putString("default_params", topicInfo.default_params);
        arg.putString("view_loc", "reco_topic_auto");
        arg.putInt("show_auto_desc", topicInfo.show_auto_desc);

        String orderby = buildOrderBy();
        // With no sort order yet, orderby is left out so the server picks its default.
        if (!TextUtils.isEmpty(orderby)) arg.putString("orderby", orderby);
        if (!TextUtils.isEmpty(topicInfo.filter_params)) {
            arg.putString("filter_params", topicInfo.filter_params);
        }

        arg.putAll(extraArgs);
        arg.putAll(buildExtraArgs());
        ApiRequest request = ApiRequest.create("recommend.py?act=recommd_auto_topic", arg);
        // The request may be served from cache.
        request.setNeedCache(true);
        equipListLoader.setScanAction(scanAction);
        equipListLoader.setRequest(request);
        equipListLoader.setReloadView(this, findViewById(R.id.layout_reload_view));
        // Collect counts are shown on items only while the current sort field is collect_num.
        if (sortOrder != null) {
            equipListLoader.setShowCollectNum(sortOrder.field.equals("collect_num"));
        } else {
            equipListLoader.setShowCollectNum(false);
        }
        // The list reloads and is redrawn after the loader has the new request.
        flowListView.reload();
        flowListView.notifyDataChanged();
    }

    /**
     * Chooses the server parameter: with mode 2 the current server id goes in cross_buy_serverid;
     * with mode 1 it goes in serverid when the topic supports local server selection and in
     * cross_buy_serverid otherwise. With an invalid current server the bundle stays empty.
     */
    private Bundle buildExtraArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4269)) {
            return (Bundle) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 4269);
        }
        Bundle ret = new Bundle();
        Server curServer = ProductSetting.getInstance().getCurrentServer();
        String serverId = ServerListBase.isInvalidServer(curServer) ? null : String.valueOf(curServer.serverid);
        if (!TextUtils.isEmpty(serverId)) {
            if (crossBuyMode == 2) {
                ret.putString("cross_buy_serverid", serverId);
            } else {
                if (topicInfo.support_local_server_select) {
                    ret.putString("serverid", String.valueOf(serverId));
                } else {
                    ret.putString("cross_buy_serverid", serverId);
                }
            }
        }
        return ret;
    }

    /**
     * Gives "field direction", for example "price DESC", or an empty string while no sort order
     * exists.
     */
    private String buildOrderBy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4270)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 4270);
        }
        if (sortOrder != null) {
            return String.format("%s %s", sortOrder.field, sortOrder.direction);
        }

        return "";
    }

    /**
     * Rebuilds one bar's sort row from the response; getJSONArray and getString throw when a key
     * is missing, which onLoadSuccess reports as a toast.
     */
    private void bindSortHeaders(JSONObject json, final SortSection section) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class, SortSection.class};
            if (ThunderUtil.canDrop(new Object[]{json, section}, argTypes, this, thunder, false, 4271)) {
                ThunderUtil.dropVoid(new Object[]{json, section}, argTypes, this, thunder, false, 4271);
                return;
            }
        }
        JSONArray orderHeaders = json.getJSONArray("order_headers");
        // An empty order_headers array hides this bar's sort row and leaves sortOrder unchanged.
        if (orderHeaders == null || orderHeaders.length() == 0) {
            section.sortContainer.setVisibility(View.GONE);
            return;
        }
        // Old sort items are removed so repeated loads do not stack duplicates.
        section.sortContainer.removeAllViews();
        SortOrder so = new SortOrder();
        so.field = json.getString("order_field");
        so.direction = json.getString("order_direction");

        // A synthetic first entry is added with field recommd and a single DESC direction, so it
        // never shows an arrow.
        JSONObject headers = new JSONObject();
        headers.put("name", "综合排序");
        headers.put("field", "recommd");
        JSONArray direction = new JSONArray();
        direction.put(0, "DESC");
        headers.put("direction", direction);

        // An empty order field from the server falls back to recommd, which selects the synthetic
        // entry.
        if (TextUtils.isEmpty(so.field)) {
            so.field = "recommd";
        }

        JSONArray orders = new JSONArray();
        orders.put(0, headers);
        // Server headers are shifted by one to follow the synthetic entry.
        for (int i = 0; i < orderHeaders.length(); ++i) {
            orders.put(i + 1, orderHeaders.getJSONObject(i));
        }

        section.sortContainer.setVisibility(View.VISIBLE);

        // The advance search type is read here, before applyFilterHeaders uses it;
        // overall_role_search also turns passFairShow off.
        advanceSearchType = json.optString("advance_search_type", null);
        if (!TextUtils.isEmpty(advanceSearchType)) {
            if (advanceSearchType.equals("overall_role_search")) {
                overallRoleSearch = true;
                passFairShow = false;
            } else {
                overallRoleSearch = false;
            }
        }

        for (int i = 0; i < orders.length(); i++) {
            JSONObject header = orders.getJSONObject(i);
            View convertView = getLayoutInflater().inflate(R.layout.xyq_equip_list_sort_item, section.sortContainer, false);
            TextView textView = convertView.findViewById(R.id.txt_text);
            ImageView arrowImageView = convertView.findViewById(R.id.imageview_sort_arrow);

            textView.setText(header.getString("name"));
            // The entry whose field matches the current order is drawn selected; onSortClicked
            // uses that selected state to decide whether to flip the direction.
            if (header.getString("field").equals(so.field)) {
                convertView.setSelected(true);
            }

            // An arrow shows only for fields offering at least two directions: red in the current
            // direction for the active field, gray in the first listed direction for the others.
            if (header.getJSONArray("direction").length() < 2) {
                arrowImageView.setVisibility(View.GONE);
            } else {
                if (header.getString("field").equals(so.field)) {
                    if ("DESC".equals(so.direction)) {
                        arrowImageView.setImageResource(R.drawable.icon_arrow_down_red);
                    } else {
                        arrowImageView.setImageResource(R.drawable.icon_arrow_up_red);
                    }
                } else if ("DESC".equals(header.getJSONArray("direction").getString(0))) {
                    arrowImageView.setImageResource(R.drawable.icon_arrow_down_gray);
                } else {
                    arrowImageView.setImageResource(R.drawable.icon_arrow_up_gray);
                }
                arrowImageView.setVisibility(View.VISIBLE);
            }

            // The header JSON is kept on the view so onSortClicked can read its field and
            // directions.
            convertView.setTag(header);
            convertView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 4252)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 4252);
                            return;
                        }
                    }
                    onSortClicked(v);
                }
            });
            section.sortContainer.addView(convertView);
        }
        // sortOrder is set after the row is built and no reload happens here, so the bar only
        // reflects the order the server already applied.
        sortOrder = so;
    }

    /**
     * Turns a tap on a sort item into a new SortOrder. Tapping the selected item flips the
     * direction, for example price DESC becomes price ASC, and returns early without reloading or
     * tracking when the field has only one direction. Tapping any other item uses its first listed
     * direction.
     */
    private void onSortClicked(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 4272)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 4272);
                return;
            }
        }
        JSONObject header = (JSONObject) view.getTag();
        try {
            String direction;
            if (view.isSelected()) {
                if (header.getJSONArray("direction").length() < 2) return;

                if (sortOrder != null && "DESC".equals(sortOrder.direction)) {
                    direction = "ASC";
                } else {
                    direction = "DESC";
                }

            } else {
                direction = header.getJSONArray("direction").getString(0);
            }
            SortOrder so = new SortOrder();
            so.field = header.getString("field");
            so.direction = direction;

            setSortAndReload(so);
        } catch (JSONException e) {
            showToast("选择排序错误");
        }
        // The sort tap is tracked with the header's name as label, also after a JSON error.
        StatTracker.getInstance().track(StatActions.SORT_CLICK.copy().setLabel(header.optString("name")));
    }

    /**
     * Stores the new order and reloads; the bars' selected state is redrawn when the next response
     * arrives.
     */
    private void setSortAndReload(SortOrder so) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{SortOrder.class};
            if (ThunderUtil.canDrop(new Object[]{so}, argTypes, this, thunder, false, 4273)) {
                ThunderUtil.dropVoid(new Object[]{so}, argTypes, this, thunder, false, 4273);
                return;
            }
        }
        sortOrder = so;
        reloadList();
    }

    /**
     * Marks the row as viewed and opens the equipment detail, passing the result of cloneAction
     * with the tapped position set.
     */
    @Override
    public void onActionClick(EquipItemHolder holder, int position, Equip equip) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{EquipItemHolder.class, int.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{holder, position, equip}, argTypes, this, thunder, false, 4274)) {
                ThunderUtil.dropVoid(new Object[]{holder, position, equip}, argTypes, this, thunder, false, 4274);
                return;
            }
        }
        holder.setViewed(true);
        EquipDetailLauncher.launch(this, equip, scanAction.cloneAction().setPosition(position));
    }

    /**
     * Only the toolbar search layout is registered here; it opens the search screen.
     */
    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 4275)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 4275);
                return;
            }
        }
        if (v.getId() == R.id.layout_search) {
            startActivity(new Intent(getContext(), SearchActivity.class));
        }
    }

    /**
     * Puts the topic and scan action under the keys readIntentExtras reads, then starts this
     * activity from the given context.
     */
    public static void start(Context context, TopicInfo data, ScanAction scanAction) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, TopicInfo.class, ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{context, data, scanAction}, argTypes, null, thunder, true, 4276)) {
                ThunderUtil.dropVoid(new Object[]{context, data, scanAction}, argTypes, null, thunder, true, 4276);
                return;
            }
        }
        Intent intent = new Intent(context, AutoTopicActivity.class);
        intent.putExtra("KEY_ENTITY", data);
        intent.putExtra("KEY_SCANACTION", scanAction);
        context.startActivity(intent);
    }

}
