/*
 * Shows a topic page with a header holding the topic's icon, title and collapsible description, a
 * paged equipment list, and two copies of a sort-and-filter bar. One bar scrolls inside the list
 * as a header; the other is pinned at the top and shows once the list scrolls past its first row.
 * Each page request is built in loadPage from the topic's fields, the chosen server, the current
 * sortOrder and the filterArgs bundle. The response goes through equipListConfig, whose
 * onDataLoaded rebuilds both bars' sort headers and, when enabled, their filter conditions. Sort
 * clicks, condition, keyword and mode changes all update that shared state, mirror into the other
 * bar and call refreshList to restart paging. Most methods first consult a static Thunder hook
 * and, when ThunderUtil.canDrop accepts the call, return ThunderUtil's result instead of running
 * their own body.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.netease.xyqcbg.adapter.EquipAdapter;
import com.netease.cbg.common.FilterBar;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.filter.ConditionChecker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.model.TopicInfo;
import com.netease.cbg.util.ActivityHelper;
import com.netease.cbg.util.FilterBarHelper;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.AreaSelectActivity;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the search bar's server selector and search box, and the item
 * click listener for the equipment list.
 */
public class AutoTopicActivity extends CbgBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TopicInfo topicInfo;
    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * Current sort, taken from each response's order_field and order_direction or from a header
     * click; buildOrderParam joins the two as "field direction", for example field "price" and
     * direction "DESC" give "price DESC".
     */
    private static class SortOrder {
        private String field;
        private String direction;
    }
    /**
     * The bar in the activity layout, pinned above the list; the scroll listener shows it only
     * once the topic header has scrolled away.
     */
    private SortSection topSection;
    /**
     * The bar inside the list's second header view; it stays INVISIBLE from bindSortView until
     * applyResult shows it on the first response.
     */
    private SortSection bottomSection;
    private ScanAction scanAction;
    /**
     * Groups one bar's outer view, the row that holds its sort header items, and the helper that
     * manages its filter conditions.
     */
    private static class SortSection {
        View container;
        LinearLayout sortContainer;
        FilterBarHelper sortHelper;
    }
    private EquipAdapter equipAdapter;
    /**
     * Search type from the latest response; applyFilterHeaders uses it to look up the local
     * condition configs, so it must be set before that call.
     */
    private String searchType;
    /**
     * Stays null when the search bar is disabled, which is why setServerText checks it.
     */
    private TextView selectServerView;
    private View searchAndSelectLayout;
    private View searchBoxView;
    private FlowListView listView;
    /**
     * Null until the first response or sort click; while null, loadPage sends no orderby
     * parameter.
     */
    private AutoTopicActivity.SortOrder sortOrder;
    /**
     * Accumulated filter arguments from every condition change; loadPage merges them last into the
     * request, and setupFilterSection feeds them to rebuilt conditions so they show the current
     * selections.
     */
    private Bundle filterArgs = new Bundle();
    /**
     * Signature of the last filter set applied to the bars; a response with the same signature
     * returns early so the bars aren't rebuilt on every page.
     */
    private String lastFilterKey;
    /**
     * Starts false; toggled by tapping the description to switch between 10 and 2 visible lines.
     */
    private boolean descExpanded;
    /**
     * Read once in readIntentExtras; when false, responses never rebuild the filter conditions.
     */
    private boolean shouldRefreshFilter;

    /**
     * Paging config the list view drives: it asks for pages through onLoadPage and receives
     * results, which this subclass extends to rebuild the bars.
     */
    private com.netease.cbgbase.widget.ListConfigs.PagedListConfig<Equip> equipListConfig =
            new com.netease.cbgbase.widget.ListConfigs.PagedListConfig<Equip>(getContext()) {
        // Each anonymous class carries its own static hook; while it is null the class's methods
        // always run their own bodies.
        public static Thunder thunder;

        @Override
        public void onLoadPage(int listNum) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(listNum)}, cs, this, thunder, false, 111)) {
                    ThunderUtil.dropVoid(new Object[]{new Integer(listNum)}, cs, this, thunder, false, 111);
                    return;
                }
            }
            // Hands the page number to the activity, which builds and sends the request.
            AutoTopicActivity.this.loadPage(listNum);
        }

        @Override
        protected void onDataLoaded(List<Equip> equipList, JSONObject jsonObject) {
            if (thunder != null) {
                Class[] cs = {List.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{equipList, jsonObject}, cs, this, thunder, false, 112)) {
                    ThunderUtil.dropVoid(new Object[]{equipList, jsonObject}, cs, this, thunder, false, 112);
                    return;
                }
            }
            super.onDataLoaded(equipList, jsonObject);
            //改变搜索状态
            searchType = jsonObject.optString("search_type");
            try {
                // A missing sort key makes getJSONArray or getString throw, which shows a toast
                // here instead of failing the page.
                applyResult(jsonObject);
            } catch (JSONException e) {
                ToastUtil.show(AutoTopicActivity.this.getContext(), "设置排序错误");
            }
            if (shouldRefreshFilter) {
                try {
                    // Chooses between conditions sent whole by the server (filter_conditions) and
                    // local configs matched by the server's header labels (filter_headers); any
                    // failure in either is only logged.
                    if (mProductFactory.getConfig().useFilterConditions.isEnabled()) {
                        applyFilters(jsonObject);
                    } else {
                        applyFilterHeaders(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunderState != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunderState, false, 113)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunderState, false, 113);
                return;
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auto_topic_list);
        readIntentExtras();
        initViews();
        setupToolbarView();
        showAppMsgEntrance();

        bindTopicInfo();
        refreshList();
    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (thunderState != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunderState, false, 114)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunderState, false, 114);
                return;
            }
        }
        super.onPostCreate(savedInstanceState);
        // Applies the activity's status bar styling after the base post-create step.
        ActivityHelper.setupStatusBar(this);
        ActivityHelper.setStatusBarMode(this, false);
    }

    @Override
    protected void onResume() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 115)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 115);
            return;
        }
        super.onResume();
        // Refreshes the server label each time the page returns to the foreground, so it follows
        // the saved selection.
        setServerText(getServerName());
    }

    private void bindTopicInfo() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 116)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 116);
            return;
        }
        // Needs topicInfo from the intent and the views assigned in bindHeaderView, so it runs
        // after both.
        ImageLoader.getInstance().load(iconView, topicInfo.icon_url);
        titleView.setText(topicInfo.title);
        subTitleView.setText(topicInfo.desc);
    }

    private void readIntentExtras() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 117)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 117);
            return;
        }
        // Later methods read topicInfo's fields without a null check, so this extra must be
        // present.
        topicInfo = getIntent().getParcelableExtra("KEY_ENTITY");
        scanAction = getIntent().getParcelableExtra("KEY_SCANACTION");
        // Whether responses may rebuild the filter conditions is fixed here for the life of the
        // page.
        shouldRefreshFilter = mProductFactory.getConfig().supportTopicFilterConditions.isEnabled();

        if (scanAction == null) {
            // The default keeps scanAction non-null, since onItemClick copies it on every item
            // tap.
            scanAction = ScanAction.AUTO_TOPIC;
        }
    }

    private void setupToolbarView() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 118)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 118);
            return;
        }
        // mToolbar is used just below, so the toolbar must be set up first.
        setupToolbar();

        // The page's title is its topic's name (the page tracker names the page by it).
        setTitle(topicInfo.title);
        mToolbar.setNavigationIcon(R.drawable.ic_navigation_white);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunderState != null) {
            Class[] cs = {Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, cs, this, thunderState, false, 119)) {
                return (Boolean) ThunderUtil.drop(new Object[]{menu}, cs, this, thunderState, false, 119);
            }
        }
        super.onCreateOptionsMenu(menu);
        mMenuHelper.setMessageMenuIcon(R.drawable.icon_menu_msg_normal);
        // Returning true keeps the menu, with the message icon just set, on screen.
        return true;
    }

    private void initViews() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 120)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 120);
            return;
        }
        // The search bar, the pinned bar and then the list are built in that order; the list's
        // scroll listener reads topSection, so the top section must exist before the list can
        // scroll.
        initSearchBar();

        initTopSection();
        initListView();
    }

    private void initSearchBar() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 121)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 121);
            return;
        }
        searchAndSelectLayout = findViewById(R.id.layout_search_and_select_server);
        // When disabled, selectServerView and searchBoxView are never assigned and stay null.
        if (mProductFactory.getConfig().showSearchBar.isEnabled()) {
            searchAndSelectLayout.setVisibility(View.VISIBLE);
            selectServerView = (TextView) findViewById(R.id.txt_select_server);
            selectServerView.setOnClickListener(this);
            searchBoxView = findViewById(R.id.txt_main_search_box);
            searchBoxView.setOnClickListener(this);
        } else {
            // GONE removes the bar's space entirely, unlike INVISIBLE.
            searchAndSelectLayout.setVisibility(View.GONE);
        }
    }

    private void bindHeaderView(View view) {
        if (thunderState != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, cs, this, thunderState, false, 122)) {
                ThunderUtil.dropVoid(new Object[]{view}, cs, this, thunderState, false, 122);
                return;
            }
        }
        iconView = (ImageView) view.findViewById(R.id.iv_topic_icon);
        titleView = (TextView) view.findViewById(R.id.tv_topic_title);
        subTitleView = (TextView) view.findViewById(R.id.tv_topic_sub_title);
        final ImageView expandIcon = (ImageView) view.findViewById(R.id.iv_topic_desc_expand);
        // Starting at 10 lines lets the first layout measure the full description; the layout
        // listener below then decides whether to collapse it.
        subTitleView.setMaxLines(10);
        View descLayout = view.findViewById(R.id.layout_desc);
        descLayout.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 100)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 100);
                        return;
                    }
                }

                // Flips between the 10-line limit and the 2-line collapsed view, and swaps the
                // arrow to match.
                descExpanded = !descExpanded;
                subTitleView.setMaxLines(descExpanded ? 10 : 2);
                expandIcon.setImageResource(descExpanded ? R.drawable.btn_topic_expand_up :
                        R.drawable.btn_topic_expand_down);
            }
        });
        subTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new
                ViewTreeObserver.OnGlobalLayoutListener() {
            public static Thunder thunder;

            @Override
            public void onGlobalLayout() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 102)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 102);
                    return;
                }

                if (subTitleView.getLineCount() <= 2) {
                    expandIcon.setVisibility(View.GONE);
                } else {
                    expandIcon.setVisibility(View.VISIBLE);
                    subTitleView.setMaxLines(2);
                }

                // The listener removes itself so later layouts, including those caused by
                // expanding, don't collapse the text again; API 16 renamed the removal method.
                if (Build.VERSION.SDK_INT >= 16) {
                    subTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    subTitleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void initTopSection() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 123)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 123);
            return;
        }
        // The pinned section wraps the activity layout's bar; its helper is built on that
        // container and reset to an empty state.
        topSection = new SortSection();

        topSection.container = findViewById(R.id.layout_auto_topic_container);
        topSection.sortContainer = (LinearLayout) findViewById(R.id.layout_sort_container);

        topSection.sortHelper = new FilterBarHelper(this, topSection.container);
        topSection.sortHelper.reset();
    }

    private void bindSortView(View view) {
        if (thunderState != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, cs, this, thunderState, false, 124)) {
                ThunderUtil.dropVoid(new Object[]{view}, cs, this, thunderState, false, 124);
                return;
            }
        }
        bottomSection = new SortSection();

        bottomSection.container = view.findViewById(R.id.layout_auto_topic_container);
        // INVISIBLE, not GONE, so the header keeps its height until applyResult shows it.
        bottomSection.container.setVisibility(View.INVISIBLE);
        bottomSection.sortContainer = (LinearLayout) view.findViewById(R.id.layout_sort_container);

        // Unlike the top section, this helper is built on the whole inflated sort view rather than
        // its container.
        bottomSection.sortHelper = new FilterBarHelper(this, view);
        bottomSection.sortHelper.reset();
    }

    private void initListView() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 125)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 125);
            return;
        }
        listView = findViewById(R.id.flow_listview_equip);
        equipAdapter = new EquipAdapter(getContext());
        // The adapter is attached through the paging config, which then owns filling it.
        equipListConfig.setAdapter(equipAdapter);
        listView.setConfig(equipListConfig);
        ActivityHelper.setEmptyView(listView, getString(R.string.not_relate_equip),
                R.drawable.icon_placeholder_not_result);

        // Inflated without a parent because the list attaches it as a header.
        View headerView = LayoutInflater.from(this).
                inflate(R.layout.layout_auto_topic_item_info, null);
        bindHeaderView(headerView);

        View sortView = LayoutInflater.from(this).
                inflate(R.layout.layout_auto_topic_sort, null);
        bindSortView(sortView);


        // Header order fixes positions: the topic info header is position 0 and the in-list bar is
        // position 1, which onItemClick subtracts and the scroll listener relies on.
        listView.getListView().addHeaderView(headerView);
        listView.getListView().addHeaderView(sortView);
        listView.getListView().setDividerHeight(0);
        listView.setOnItemClickListener(this);
        listView.setExtraOnScrollListener(new AbsListView.OnScrollListener() {
            public static Thunder thunder;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (thunder != null) {
                    Class[] cs = {AbsListView.class, int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{view, new Integer(firstVisibleItem),
                            new Integer(visibleItemCount), new Integer(totalItemCount)}, cs, this, thunder, false, 103)) {
                        ThunderUtil.dropVoid(new Object[]{view, new Integer(firstVisibleItem),
                                new Integer(visibleItemCount), new Integer(totalItemCount)}, cs, this, thunder, false, 103);
                        return;
                    }
                }

                // Once row 0, the topic info header, has scrolled off, the in-list bar reaches the
                // top, so the pinned bar takes over; for example firstVisibleItem 0 hides it and 1
                // shows it, and INVISIBLE keeps its layout space.
                if (firstVisibleItem >= 1) {
                    topSection.container.setVisibility(View.VISIBLE);
                } else {
                    topSection.container.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Takes condition configs straight from the response's filter_conditions, keyed by the array's
     * JSON text; if the text matches the last applied key, nothing changes.
     */
    private void applyFilters(JSONObject jsonObject) throws JSONException {
        if (thunderState != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, this, thunderState, false, 126)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, cs, this, thunderState, false, 126);
                return;
            }
        }
        // When the array is absent, lastFilterKey is left as is and both bars receive an empty
        // list, which clears their conditions.
        JSONArray filters = jsonObject.optJSONArray("filter_conditions");
        String newFilterKey;
        List<JSONObject> configs = new ArrayList<>();
        if (filters != null) {
            newFilterKey = filters.toString();
            if (TextUtils.equals(newFilterKey, lastFilterKey)) {
                return;
            }
            lastFilterKey = newFilterKey;
            for (int i = 0, count = filters.length(); i < count; i++) {
                JSONObject filter = filters.optJSONObject(i);
                // An entry is kept only if it is supported, survives the product's transfer step,
                // and still has a non-empty label.
                if (ConditionChecker.isSupported(filter)) {
                    filter = mProductFactory.getConditionDataTransfer().transferCondition(filter);
                    if (filter != null && !TextUtils.isEmpty(filter.optString("label"))) {
                        configs.add(filter);
                    }
                }
            }
        }
        setupFilterSection(configs, topSection);
        setupFilterSection(configs, bottomSection);
    }

    /**
     * Builds the bars from local configs for searchType, keeping only those whose key matches a
     * label in the response's filter_headers, and orders them as the headers are ordered.
     */
    private void applyFilterHeaders(JSONObject jsonObject) throws JSONException {
        if (thunderState != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, this, thunderState, false, 127)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, cs, this, thunderState, false, 127);
                return;
            }
        }
        JSONArray filterHeaders = jsonObject.optJSONArray("filter_headers");
        Map<String, JSONObject> headerMap = new HashMap<>();
        final List<String> orderLabels = new ArrayList<>();
        int count = filterHeaders == null ? 0 : filterHeaders.length();
        // key of new header
        StringBuffer sbNewKey = new StringBuffer();
        // Labels are recorded in response order for sorting and concatenated into the change key;
        // for labels "a" and "b" the key is "ab"; a repeated label keeps its last header in
        // headerMap.
        for (int i = 0; i < count; i++) {
            JSONObject filterHeader = filterHeaders.optJSONObject(i);
            String label = filterHeader.optString("label");
            orderLabels.add(label);
            sbNewKey.append(label);
            headerMap.put(label, filterHeader);
        }
        String newFilterKey = sbNewKey.toString();
//        只有新标签更新的时候才刷新筛选列表
        if (TextUtils.equals(newFilterKey, lastFilterKey)) {
            return;
        }
        lastFilterKey = newFilterKey;
        ArrayMap<String, JSONObject> unsortConfigs = ProductFactory.getInstance().getFeatureConfig().getConditions(searchType);
        List<JSONObject> sortedConfigs = new ArrayList<>();
        if (unsortConfigs != null) {
            for (int i = 0; i < unsortConfigs.size(); i++) {
                String key = unsortConfigs.keyAt(i);
                JSONObject value = unsortConfigs.get(key);
                // Each matching config has its child options narrowed by the header's config and
                // gets that header config attached as tmp_option_config for setupFilterSection.
                if (headerMap.containsKey(key)) {
                    filterChildConfig(headerMap.get(key), value);
                    JSONObject tmpval = headerMap.get(key).optJSONObject("config");
                    if (tmpval != null) {
                        value.put("tmp_option_config", tmpval);
                    }
                    sortedConfigs.add(value);
                }
            }
        }
        // Orders by each config's label position in orderLabels; with headers "B" then "A", B is 0
        // and A is 1, so comparing A to B gives 1 - 0 = 1 and A sorts after B.
        Collections.sort(sortedConfigs, new Comparator() {
            public static Thunder thunder;

            @Override
            public int compare(Object o1, Object o2) {

                return compareByLabel((JSONObject) o1, (JSONObject) o2);
            }

           public int compareByLabel(JSONObject o1, JSONObject o2) {
               if (thunder != null) {
                   Class[] cs = {JSONObject.class, JSONObject.class};
                   if (ThunderUtil.canDrop(new Object[]{o1, o2}, cs, this, thunder, false, 104)) {
                       return (Integer) ThunderUtil.drop(new Object[]{o1, o2}, cs, this, thunder, false, 104);
                   }
               }

                return orderLabels.indexOf(o1.optString("label")) - orderLabels.indexOf(o2.optString("label"));
            }
        });
        setupFilterSection(sortedConfigs, topSection);
        setupFilterSection(sortedConfigs, bottomSection);
    }

    /**
     * Creates one condition per non-null config, records its label among the selected keys,
     * applies any tmp_option_config and current filterArgs, then hands both lists to the section's
     * helper and installs its listeners.
     */
    private void setupFilterSection(List<JSONObject> configs, SortSection section) throws JSONException {
        if (thunderState != null) {
            Class[] cs = {List.class, SortSection.class};
            if (ThunderUtil.canDrop(new Object[]{configs, section}, cs, this, thunderState, false, 128)) {
                ThunderUtil.dropVoid(new Object[]{configs, section}, cs, this, thunderState, false, 128);
                return;
            }
        }
        ArrayList<String> selectedKeys = new ArrayList<>();
        ArrayList<BaseCondition> conditions = new ArrayList<>();
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                JSONObject config = configs.get(i);
                if (config == null) {
                    continue;
                }
                config.optString("label");
                // Each condition is created in view type 3 and has its views created right away,
                // before the helper receives it.
                BaseCondition condition = mProductFactory.getConditionFactory().createCondition(getContext(), config);
                condition.setViewType(3);
                condition.dispatchCreateView(null);
                selectedKeys.add(condition.getLabel());
                if (config.has("tmp_option_config")) {
                    condition.setOptionConfig(config.getJSONObject("tmp_option_config"));
                }
                // filterArgs is assigned at construction and never reassigned, so rebuilt
                // conditions always start from the current selections.
                if (filterArgs != null) {
                    condition.setArgs(JsonUtil.fromBundle(filterArgs));
                }
                conditions.add(condition);
            }
        }

        section.sortHelper.setConditions(selectedKeys, conditions);
        section.sortHelper.setOnModeChangeListener(new FilterBar.OnModeChangeListener() {
            public static Thunder thunder;

            @Override
            public void onModeChanged(int bestSeller) {
                if (thunder != null) {
                    Class[] cs = {int.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(bestSeller)}, cs, this, thunder, false, 105)) {
                        ThunderUtil.dropVoid(new Object[]{new Integer(bestSeller)}, cs, this, thunder, false, 105);
                        return;
                    }
                }

                mProductFactory.getGameCache().allServerSelected.setValue(bestSeller == 3);
                refreshList();
            }
        });
        section.sortHelper.setOnKeywordChangeListener(new FilterBarHelper.OnKeywordChangeListener() {
            public static Thunder thunder;

            @Override
            public void onKeywordChanged(String haoKeyword) {
                if (thunder != null) {
                    Class[] cs = {String.class};
                    if (ThunderUtil.canDrop(new Object[]{haoKeyword}, cs, this, thunder, false, 106)) {
                        ThunderUtil.dropVoid(new Object[]{haoKeyword}, cs, this, thunder, false, 106);
                        return;
                    }
                }
                // The other bar is updated so both show the same keyword before the list reloads.
                if (section == topSection) {
                    bottomSection.sortHelper.syncKeyword(haoKeyword);
                } else {
                    topSection.sortHelper.syncKeyword(haoKeyword);
                }
                refreshList();
            }
        });
        section.sortHelper.setOnConditionChangeListener(new FilterBar.OnConditionChangeListener() {
            public static Thunder thunder;

            @Override
            public void onConditionChanged(BaseCondition condition) {
                if (thunder != null) {
                    Class[] cs = {BaseCondition.class};
                    if (ThunderUtil.canDrop(new Object[]{condition}, cs, this, thunder, false, 107)) {
                        ThunderUtil.dropVoid(new Object[]{condition}, cs, this, thunder, false, 107);
                        return;
                    }
                }
                for (String key : condition.getArgKeys()) {
                    if (filterArgs.containsKey(key)) {
                        filterArgs.remove(key);
                    }
                }

                JSONObject args = condition.getArgs();
                // An empty args object adds nothing, leaving the condition's keys absent from
                // filterArgs and from the next request.
                if (!JsonUtil.isEmptyObject(args)) {
                    Bundle _args = JsonUtil.toBundle(args);
                    filterArgs.putAll(_args);
                }
                // The list reloads first; then the other bar is synced so both show the same
                // selection.
                refreshList();
                if (section == topSection) {
                    bottomSection.sortHelper.syncCondition(condition);
                } else {
                    topSection.sortHelper.syncCondition(condition);
                }
            }
        });
    }

    /**
     * Cuts config's "childs" down to those whose label appears in the header's value_range, in
     * value_range order; for example value_range ["x", "z"] with children x, y and z leaves [x,
     * z]. The config is left unchanged when the header has no config, when value_range or childs
     * is missing, or when value_range is empty.
     */
    private void filterChildConfig(final JSONObject filterHeader, JSONObject config) {
        if (thunderState != null) {
            Class[] cs = {JSONObject.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{filterHeader, config}, cs, this, thunderState, false, 129)) {
                ThunderUtil.dropVoid(new Object[]{filterHeader, config}, cs, this, thunderState, false, 129);
                return;
            }
        }
        JSONObject serverConfig = filterHeader.optJSONObject("config");
        if (serverConfig == null) {
            return;
        }

        if (serverConfig.has("value_range") && config.has("childs")) {
            JSONArray valueRange = serverConfig.optJSONArray("value_range");
            //parent filter config array
            JSONArray parentChilds = config.optJSONArray("childs");
            if (JsonUtil.isEmptyArray(valueRange)) {
                return;
            }
            // The old array is kept in parentChilds and rebuilt below; a value listed twice in
            // value_range gives its child twice.
            config.remove("childs");
            try {
                //new output array
                JSONArray newChilds = new JSONArray();
                for (int i = 0; i < valueRange.length(); i++) {
                    //big filter value
                    String targetChildValue = valueRange.optString(i);
                    for (int j = 0; j < parentChilds.length(); j++) {
                        //sub filter array
                        if (targetChildValue.equals(parentChilds.getJSONObject(j).opt("label"))) {
                            newChilds.put(parentChilds.getJSONObject(j));
                        }
                    }
                }
                config.put("childs", newChilds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applyResult(JSONObject jsonObject) throws JSONException {
        if (thunderState != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, this, thunderState, false, 130)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, cs, this, thunderState, false, 130);
                return;
            }
        }
        // The first response makes the in-list bar visible; both bars then get the same sort
        // headers.
        bottomSection.container.setVisibility(View.VISIBLE);
        buildSortHeaders(jsonObject, bottomSection);
        buildSortHeaders(jsonObject, topSection);
    }

    private void refreshList() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 131)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 131);
            return;
        }
        // Restarts the paged list, which then asks for the first page through onLoadPage.
        listView.refresh();
    }


    protected void loadPage(final int page) {
        if (thunderState != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(page)}, cs, this, thunderState, false, 132)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(page)}, cs, this, thunderState, false, 132);
                return;
            }
        }
        // Page number and the topic's id, type and default params are always sent; serverid,
        // orderby, filter_params and the custom-search flag are added only when they apply.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("topic_id", topicInfo.topic_id);
        params.put("topic_type", topicInfo.topic_type);
        params.put("default_params", topicInfo.default_params);
        // A server is sent only if one is chosen (id above 0) and the all-server flag is off.
        if (mProductFactory.getServerSelection().getSelectedServerId() > 0
                && !mProductFactory.getGameCache().allServerSelected.getValue()) {
            params.put("serverid", "" + mProductFactory.getServerSelection().getSelectedServerId());
        }

        String orderBy = buildOrderParam();
        if (!TextUtils.isEmpty(orderBy)) {
            params.put("orderby", orderBy);
        }

        if(!TextUtils.isEmpty(topicInfo.filter_params)){
            params.put("filter_params", topicInfo.filter_params);
        }

        //  按配置搜索
        if (mProductFactory.getConfig().useCustomSearchConfig.isEnabled()) {
            params.put("use_custom_search_config", "1");
        }
        // Merged last, so a filter argument replaces any earlier parameter with the same name.
        params.putAll(com.netease.cbg.util.CbgUtil.bundleToMap(filterArgs));

        // Center mode chooses which query endpoint serves the page.
        ProductFactory.getInstance().getHttpClient().request(mProductFactory.isCenterMode() ?
                        "auto_topic.py?act=center_topic_equip_query"
                        : "auto_topic.py?act=query_topic_equips",
                params, new JsonResponseCallback(this) {
                    public static Thunder thunder;

                    @Override
                    public void onStart() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 108)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 108);
                            return;
                        }
                        super.onStart();
                        // Lets the paging config track that a request is in flight; onFinish below
                        // clears it.
                        equipListConfig.onRequestStart();
                    }

                    @Override
                    public void onFinish() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 109)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 109);
                            return;
                        }
                        super.onFinish();
                        equipListConfig.onRequestFinish();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (thunder != null) {
                            Class[] cs = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, this, thunder, false, 110)) {
                                ThunderUtil.dropVoid(new Object[]{jsonObject}, cs, this, thunder, false, 110);
                                return;
                            }
                        }
                        // A missing or malformed equip_list shows a toast and passes a null list
                        // on, so the paging config still gets the response object.
                        List<Equip> equipList = null;
                        try {
                            equipList = Equip.parseList(jsonObject.getJSONArray("equip_list"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(getContext(), "数据解析错误");
                        }
                        //加载结果
                        equipListConfig.handleResult(equipList, jsonObject);
                    }
                }
        );
    }
    /**
     * Joins the current sort as "field direction", or returns an empty string so loadPage omits
     * orderby.
     */
    private String buildOrderParam() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 133)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 133);
        }

        if (sortOrder != null) {
            return String.format("%s %s", sortOrder.field, sortOrder.direction);
        }

        return "";
    }
    /**
     * Redraws one bar's sort row from the response: each header has a name, a field and a list of
     * allowed directions, and the response's order_field and order_direction mark the active one.
     */
    private void buildSortHeaders(JSONObject r, SortSection section) throws JSONException {
        if (thunderState != null) {
            Class[] cs = {JSONObject.class, SortSection.class};
            if (ThunderUtil.canDrop(new Object[]{r, section}, cs, this, thunderState, false, 134)) {
                ThunderUtil.dropVoid(new Object[]{r, section}, cs, this, thunderState, false, 134);
                return;
            }
        }
        // getJSONArray throws when order_headers is missing, so this reaches the caller's toast;
        // an empty array hides the row.
        JSONArray headers = r.getJSONArray("order_headers");
        if (headers == null || headers.length() == 0) {
            section.sortContainer.setVisibility(View.GONE);
            return;
        } else {
            // Old items are removed because this runs on every page load.
            section.sortContainer.removeAllViews();
        }
        //从服务器返回的数据显示header
        SortOrder order = new SortOrder();
        order.field = r.getString("order_field");
        order.direction = r.getString("order_direction");
        section.sortContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < headers.length(); i++) {
            JSONObject info = headers.getJSONObject(i);
            View sortedItem = getLayoutInflater().inflate(R.layout.equip_list_sort_item,
                    section.sortContainer, false);
            TextView txt = (TextView) sortedItem.findViewById(R.id.txt_text);
            ImageView sortArrow = (ImageView) sortedItem.findViewById(R.id.imageview_sort_arrow);
            txt.setText(info.getString("name"));
            // The header whose field matches the response's current order is shown as selected,
            // which onSortClick reads.
            if (info.getString("field").equals(order.field)) {  //字段相符，表示选择过
                sortedItem.setSelected(true);
            }
            // One allowed direction shows no arrow; for the active field DESC shows the down arrow
            // and any other direction the up arrow; other fields show the neutral arrow.
            if (info.getJSONArray("direction").length() < 2) {
                // 这个sortHeader只有一种排序方式 不显示箭头
                sortArrow.setVisibility(View.GONE);
            } else {
                if (info.getString("field").equals(order.field)) {  //选择过
                    //设置相应的排序箭头
                    if ("DESC".equals(order.direction)) {
                        sortArrow.setImageResource(R.drawable.icon_sort_arrow_down);
                    } else {
                        sortArrow.setImageResource(R.drawable.icon_sort_arrow_up);
                    }
                } else {  //没有选择过
                    //默认显示升降序
                    sortArrow.setImageResource(R.drawable.icon_sort_arrow_default);
                }
                sortArrow.setVisibility(View.VISIBLE);
            }
            //每个元素绑定
            sortedItem.setTag(info);
            sortedItem.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] cs = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 101)) {
                            ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 101);
                            return;
                        }
                    }
                    AutoTopicActivity.this.onSortClick(v);
                }
            });
            section.sortContainer.addView(sortedItem);
        }
        // The server's reported order replaces any local choice, so the next page request uses
        // what the response shows.
        sortOrder = order;
    }
    /**
     * Clicking the active header flips its direction, unless it allows only one, in which case
     * nothing happens; clicking another header uses its first listed direction, for example
     * ["DESC", "ASC"] gives DESC.
     */
    private void onSortClick(View v) {
        if (thunderState != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunderState, false, 135)) {
                ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunderState, false, 135);
                return;
            }
        }
        JSONObject info = (JSONObject) v.getTag();
        try {
            String newDirection;
            if (v.isSelected()) { //这个字段已经被选中，需要改变升降顺序
                if (info.getJSONArray("direction").length() < 2) {
                    return;
                }
                // DESC becomes ASC; ASC or no current order becomes DESC.
                if (sortOrder != null && "DESC".equals(sortOrder.direction)) {
                    //原来是降序，现在改为升序
                    newDirection = "ASC";
                } else {
                    //原来是升序，现在改为降序
                    newDirection = "DESC";
                }
            } else { //这个字段没有选中过，使用默认的排序
                newDirection = info.getJSONArray("direction").getString(0);
            }
            SortOrder order = new SortOrder();
            order.field = info.getString("field");
            order.direction = newDirection;
            // The selection shown on the headers updates only when the next response rebuilds
            // them.
            setOrder(order);
        } catch (JSONException e) {
            ToastUtil.show(getContext(), "选择排序错误");
        }
    }
    /**
     * Stores the order and reloads, so buildOrderParam sends it with the first page.
     */
    private void setOrder(SortOrder order) {
        if (thunderState != null) {
            Class[] cs = {SortOrder.class};
            if (ThunderUtil.canDrop(new Object[]{order}, cs, this, thunderState, false, 136)) {
                ThunderUtil.dropVoid(new Object[]{order}, cs, this, thunderState, false, 136);
                return;
            }
        }
        sortOrder = order;
        refreshList();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunderState != null) {
            Class[] cs = {AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, cs, this,
                    thunderState, false, 138)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, cs, this,
                        thunderState, false, 138);
                return;
            }
        }
        // List positions include the two headers; with 2 headers, position 2 is item 0, while
        // positions 0 and 1 and anything past the adapter's last item are ignored.
        int headerViewCount = listView.getListView().getHeaderViewsCount();
        int offsetPosition = position - headerViewCount;
        if (position < headerViewCount || offsetPosition < 0 || offsetPosition > equipAdapter.getCount() - 1) {
            return;
        }
        Equip equip = equipAdapter.getItem(offsetPosition);
        // A copy of scanAction carries the tapped item's index, leaving the stored one unchanged.
        ScanAction action = scanAction.copy().withPosition(offsetPosition);
        EquipInfoActivity.showEquip(this, equip, action);
    }

    @Override
    public void onClick(View v) {
        if (thunderState != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunderState, false, 139)) {
                ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunderState, false, 139);
                return;
            }
        }
        // The server selector opens area selection with request code 257, which onActivityResult
        // matches; the search box opens the search page.
        switch (v.getId()) {
            case R.id.txt_select_server: {
                Intent intent = new Intent(getContext(), AreaSelectActivity.class);
                intent.putExtra("product", mProductFactory.getProductName());
                intent.putExtra("selected_servers", mProductFactory.getServerSelection().getSelectedServers());
                startActivityForResult(intent, 257);
                break;
            }
            case R.id.txt_main_search_box:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunderState != null) {
            Class[] cs = {int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, cs, this,
                    thunderState, false, 140)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, cs, this,
                        thunderState, false, 140);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257
                && resultCode == Activity.RESULT_OK) {
            try {
                mProductFactory.getServerSelection().setAreaId(data.getIntExtra("area_id", -1))
                        .setAreaName(data.getStringExtra("area_name"))
                        .setServerId(data.getIntExtra("server_id", -1))
                        .setServerName(data.getStringExtra("server_name"))
                        .save();

                setServerText(getServerName());
                // When enabled, the all-server flag follows whether the saved selection includes
                // any cross servers.
                if (mProductFactory.getConfig().syncCrossServer.isEnabled()) {
                    mProductFactory.getGameCache().allServerSelected.setValue(
                            mProductFactory.getServerSelection().getCrossServerCount() > 0);
                }
                bottomSection.sortHelper.reset();
                topSection.sortHelper.reset();
                refreshList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setServerText(String serverName) {
        if (thunderState != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{serverName}, cs, this, thunderState, false, 141)) {
                ThunderUtil.dropVoid(new Object[]{serverName}, cs, this, thunderState, false, 141);
                return;
            }
        }

        // Null when the search bar is disabled, so there is no label to update.
        if (selectServerView == null) return;
        selectServerView.setText(serverName);
    }

    private String getServerName() {
        if (thunderState != null && ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 142)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 142);
        }

        // Reads the saved selection each time, so the label reflects the latest save.
        int serverId = mProductFactory.getServerSelection().getSelectedServerId();
        String actSvrName = mProductFactory.getServerSelection().getServerName();
        // A server id of 0 or below means no server is chosen, so a prompt is shown instead of the name.
        if (serverId <= 0) {
            actSvrName = "选择服务器";
        }
        return actSvrName;
    }

    /**
     * Hook shared by every instance's methods; while null, each method runs its own body.
     */
    public static Thunder thunderState;
}
