/*
 * Shows a role's recommended configuration page from a JSON result passed in the launching intent:
 * a header with role details, highlight chips and a grid of equipment slots, and below it a paged
 * list of matching equipment. Two horizontal tab rows pick a category and then one of its
 * conditions. reloadEquips gathers the chosen condition, the sort bar's order and the
 * only-this-server toggle into one request for the list controller. onCreate sets the title and
 * parses the intent, and it binds views and renders only if parsing yielded data. Each method,
 * inner listeners included, first offers its call to ThunderUtil through a static thunderHolder
 * and skips its own body when that call is taken.
 */
package com.netease.xyqcbg.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.RvMultiTypeAdapter;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.adapter.RoleCategorySubTabAdapter;
import com.netease.xyqcbg.adapter.RoleCategoryTabAdapter;
import com.netease.xyqcbg.adapter.RoleEquipAdapter;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.common.SortBarHelper;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.SortOrder;
import com.netease.xyqcbg.utils.TagKeyUtil;
import com.netease.xyqcbg.equiplist.ScanEquipListView;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.model.RoleConfigCategorySubTab;
import com.netease.xyqcbg.model.RoleConfigCategoryTab;
import com.netease.xyqcbg.model.RoleEquipConfig;
import com.netease.xyqcbg.net.ApiRequest;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.statis.action.StatActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 角色专属配置页
 */
public class RoleUniqueConfigActivity extends XyqBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView schoolView; //门派
    private TextView levelDescView; //等级描述
    private TextView roleSumupView; //角色总结
    private TextView roleEquipInfoView; //角色装备信息
    private TextView recommendInfoView; //推荐信息
    /**
     * Its selected state is the only record of the only-this-server filter; onClick flips it and
     * reloadEquips reads it to choose the server parameter.
     */
    private TextView onlyServerView;

    private FlowLayout highlightsLayout;

    private GridView roleDescGrid;

    private RecyclerView equipCategoryList;
    private RecyclerView subCategoryList;

    private FlowListView equipListView;
    private View roleInfoLayout;
    /**
     * The whole intent payload parsed as JSON; it stays null when the extra is missing or
     * malformed, and onCreate then stops before rendering.
     */
    private JSONObject equipResult;
    /**
     * The "topic_data" object inside equipResult, source of every header field, tab and tag used
     * on the page.
     */
    private JSONObject topicData;
    /**
     * Built by loadRecommendTabs in the order of the "recommend" array, so an index here is the
     * same as a position in tabAdapter.
     */
    private List<RoleConfigCategoryTab> categoryTabs;
    private RoleCategoryTabAdapter tabAdapter;
    private RoleCategorySubTabAdapter subTabAdapter;
    private SortBarHelper sortBar;
    private AppBarLayout appBarLayout;
    private String title;
    private ImageView roleIcon;
    private ImageView equipGuideIcon;

    private String advertiseTagKey;  //广告标签
    /**
     * Created in initEquipList during bindViews; reloadEquips hands it each new request, so views
     * must be bound before any reload.
     */
    private ScanEquipListView equipListCtrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With thunderHolder null the check is skipped and the normal body runs; when ThunderUtil
        // accepts the call, dropVoid handles it and this method returns without doing its own
        // work.
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHolder, false, 5388)) {
            ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderHolder, false, 5388);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_unique_config);
        setupToolbar();
        initTitle();

        parseIntentData();

        // Rendering needs both objects and a non-empty topicData; otherwise only the toast is
        // shown, and no views are bound and no request is sent.
        if (equipResult == null || topicData == null || topicData.length() == 0) {
            ToastUtil.show(getContext(), "数据错误，请稍后再试！");
            return;
        }
        renderContent();
    }

    private void initTitle() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5389)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5389);
            return;
        }
        // The title comes only from the "key_title" extra; a null or empty value leaves the
        // activity's existing title in place.
        title = getIntent().getStringExtra("key_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    private void parseIntentData() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5390)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5390);
            return;
        }
        try {
            // Any exception here, such as malformed JSON, is caught below. Fields assigned before
            // the failure keep their values and the rest stay null, which onCreate checks.
            equipResult = new JSONObject(getIntent().getStringExtra("key_equip_result"));
            // optJSONObject returns null when "topic_data" is absent or not an object, so
            // equipResult can be set while topicData is null.
            topicData = equipResult.optJSONObject("topic_data");
            advertiseTagKey = getIntent().getStringExtra("key_advertise_tag_key");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void renderContent() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5391)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5391);
            return;
        }
        // Must run first: it looks up every view and creates equipListCtrl, which the tab loading
        // below needs for its first request.
        bindViews();
        // optBoolean defaults to false, so the role section is shown unless the payload sets
        // "hide_role_detail" to true.
        if (equipResult.optBoolean("hide_role_detail")) {
            roleInfoLayout.setVisibility(View.GONE);
        } else {
            roleInfoLayout.setVisibility(View.VISIBLE);
            bindRoleInfo();
            bindEquipDescList();
        }
        // loadRecommendTabs sends the first request before initSortBar runs, so that request has
        // no order_by and the collect count is hidden.
        loadRecommendTabs();
        initSortBar();
    }

    private void initEquipList() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5392)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5392);
            return;
        }
        equipListCtrl = new ScanEquipListView(getContext(), true) {
            public static Thunder thunderHolder;

            @Override
            public void onPageLoaded(List<Equip> equips, JSONObject result) {
                if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{equips, result}, new Class[]{List.class, JSONObject.class}, this, thunderHolder, false, 5383)) {
                    ThunderUtil.dropVoid(new Object[]{equips, result}, new Class[]{List.class, JSONObject.class}, this, thunderHolder, false, 5383);
                    return;
                }
                super.onPageLoaded(equips, result);
                try {
                    sortBar.parseSortConfig(result);
                } catch (Exception e) {
                    showToast("设置排序错误");
                }
            }
        };
        // Its rows (EquipViewHolder) always show the equip's server line.
        equipListView.setConfig(equipListCtrl);

        // Taps on list rows go to this activity's onItemClick, which opens the equip detail.
        equipListView.getListView().setOnItemClickListener(this);
    }

    private void initSortBar() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5393)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5393);
            return;
        }
        // The sort bar's changes feed back into reloadEquips, which reads the current order from
        // this helper.
        sortBar = new SortBarHelper((LinearLayout) findViewById(R.id.layout_sort_container));
        sortBar.setOnSortChangedListener(new SortBarHelper.OnSortChangedListener() {
            public static Thunder thunderHolder;

            @Override
            public void onSortChanged(SortOrder sortItem) {
                if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{sortItem}, new Class[]{SortOrder.class}, this, thunderHolder, false, 5384)) {
                    ThunderUtil.dropVoid(new Object[]{sortItem}, new Class[]{SortOrder.class}, this, thunderHolder, false, 5384);
                    return;
                }
                // Any change of sort order restarts the list with the same category, condition and
                // server filter.
                reloadEquips();
            }
        });
    }

    private void loadRecommendTabs() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5394)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5394);
            return;
        }
        // A missing "recommend" array or an unreadable entry throws inside this block; the catch
        // then leaves the tabs unset and no request is sent. An empty array fails at
        // selectCategory(0) the same way.
        try {
            categoryTabs = new ArrayList<>();
            JSONArray category = topicData.optJSONArray("recommend");
            for (int i = 0; i < category.length(); i++) {
                JSONObject tabJsonObject = category.getJSONObject(i);
                RoleConfigCategoryTab tab = new RoleConfigCategoryTab();
                tab.kindname = tabJsonObject.optString("kindname");
                // "conditions" is read as a JSON string and parsed into the sub-tabs shown for
                // this category.
                tab.conditions = JsonUtil.parseList(tabJsonObject.optString("conditions"), RoleConfigCategorySubTab[].class);
                categoryTabs.add(tab);
            }
            tabAdapter = new RoleCategoryTabAdapter(getContext(), categoryTabs);
            // The first category starts selected, matching the selectCategory(0) call below.
            tabAdapter.setSelectedPosition(0);
            tabAdapter.setOnItemClickListener(new RvMultiTypeAdapter.OnItemClickListener() {
                public static Thunder thunderHolder;

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view, viewHolder, new Integer(position)}, new Class[]{View.class, RecyclerView.ViewHolder.class, Integer.TYPE}, this, thunderHolder, false, 5385)) {
                        ThunderUtil.dropVoid(new Object[]{view, viewHolder, new Integer(position)}, new Class[]{View.class, RecyclerView.ViewHolder.class, Integer.TYPE}, this, thunderHolder, false, 5385);
                        return;
                    }
                    // Negative positions are ignored. Otherwise the highlight moves, the sub-tabs
                    // are replaced by the new category's conditions, and the list reloads.
                    if (position >= 0) {
                        tabAdapter.setSelectedPosition(position);
                        tabAdapter.notifyDataSetChanged();
                        selectCategory(position);
                        reloadEquips();
                    }
                }
            });
            equipCategoryList.setAdapter(tabAdapter);
            // The first call here creates subTabAdapter, which reloadEquips reads on the next
            // line.
            selectCategory(0);
            reloadEquips();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void reloadEquips() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5395)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5395);
            return;
        }
        Bundle params = new Bundle();

        // This requires subTabAdapter to exist. Without a valid selected position inside the
        // current sub-tab list, no request is sent.
        List<RoleConfigCategorySubTab> subTabItems = subTabAdapter.getItems();
        // The list query is built from the selected sub-tab's default_condition plus the sort
        // order and the server filter.
        int selectedSubTab = subTabAdapter.getSelectedPosition();
        if (subTabItems == null || selectedSubTab < 0 || selectedSubTab >= subTabItems.size()) {
            return;
        }
        RoleConfigCategorySubTab condition = subTabItems.get(selectedSubTab);
        params.putString("default_condition", condition.default_condition);
        // The collect count is shown only when the sort field is "collect_num"; with no sort order
        // yet, order_by is left out and the count is hidden.
        if (sortBar != null && sortBar.getSortOrder() != null) {
            params.putString("order_by", sortBar.getOrderBy());
            equipListCtrl.setShowCollectNum(sortBar.getSortOrder().field.equals("collect_num"));
        } else {
            equipListCtrl.setShowCollectNum(false);
        }
        // Each request carries one of the two server keys with the current server id. For example,
        // with server 12 selected in the app, toggle on sends serverid=12 and toggle off sends
        // cross_buy_serverid=12.
        if (onlyServerView != null && onlyServerView.isSelected()) {
            params.putInt("serverid", ProductFactory.getCurrent().getServerSelection().getServerId());
        } else {
            params.putInt("cross_buy_serverid", ProductFactory.getCurrent().getServerSelection().getServerId());
        }
        params.putString("view_loc", "reco_topic_marketing");
        ApiRequest api = ApiRequest.create("recommend.py?act=get_market_topic_equips", params);
        api.showProgress = true;
        // The controller is given the new request before reload, so the reload fetches with the
        // parameters built above.
        equipListCtrl.setRequestParams(api);
        equipListView.reload();
    }

    private void selectCategory(int position) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{new Integer(position)}, new Class[]{Integer.TYPE}, this, thunderHolder, false, 5396)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(position)}, new Class[]{Integer.TYPE}, this, thunderHolder, false, 5396);
            return;
        }
        // Throws IndexOutOfBoundsException when position is outside categoryTabs; callers pass tab
        // positions or indexes found in categoryTabs.
        List<RoleConfigCategorySubTab> subTabs = categoryTabs.get(position).conditions;
        // The adapter is created and attached once; later calls swap in the new category's
        // conditions and refresh it.
        if (subTabAdapter == null) {
            subTabAdapter = new RoleCategorySubTabAdapter(getContext(), subTabs);
            subCategoryList.setAdapter(subTabAdapter);
        } else {
            subTabAdapter.setItems(subTabs);
            subTabAdapter.notifyDataSetChanged();
        }
        // Each category switch resets the sub-tab choice to the adapter's default position instead
        // of keeping the previous index.
        subTabAdapter.setSelectedPosition(subTabAdapter.getDefaultPosition());
        // Set again on every call, so the latest listener replaces the previous one on the same
        // adapter.
        subTabAdapter.setOnItemClickListener(new RvMultiTypeAdapter.OnItemClickListener() {
            public static Thunder thunderHolder;

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view, viewHolder, new Integer(position)}, new Class[]{View.class, RecyclerView.ViewHolder.class, Integer.TYPE}, this, thunderHolder, false, 5386)) {
                    ThunderUtil.dropVoid(new Object[]{view, viewHolder, new Integer(position)}, new Class[]{View.class, RecyclerView.ViewHolder.class, Integer.TYPE}, this, thunderHolder, false, 5386);
                    return;
                }
                if (position >= 0) {
                    subTabAdapter.setSelectedPosition(position);
                    subTabAdapter.notifyDataSetChanged();
                    // A new sub-tab keeps the category, sort and server filter and reloads the
                    // list with the new condition.
                    reloadEquips();
                }
            }
        });
    }

    private void bindRoleInfo() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5397)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5397);
            return;
        }
        // optString returns an empty string for missing keys, so absent fields show blank text
        // rather than failing.
        schoolView.setText(topicData.optString("school"));
        levelDescView.setText(topicData.optString("level_desc"));
        roleSumupView.setText(topicData.optString("role_desc_sumup"));
        roleEquipInfoView.setText(topicData.optString("role_equip_info"));
        recommendInfoView.setText(topicData.optString("recommend_info"));
        ImageLoader.getInstance().load(roleIcon, topicData.optString("role_icon_image"));
        JSONArray highlightsData = topicData.optJSONArray("highlight");
        showHighlights(highlightsData);
    }

    private void bindViews() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5398)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5398);
            return;
        }
        schoolView = (TextView) findViewById(R.id.txt_equip_name);
        roleIcon = (ImageView) findViewById(R.id.iv_role);
        levelDescView = (TextView) findViewById(R.id.txt_sub_title);
        roleSumupView = (TextView) findViewById(R.id.tv_equip_desc);
        equipGuideIcon = (ImageView) findViewById(R.id.iv_equip_guide_icon);
        roleEquipInfoView = (TextView) findViewById(R.id.tv_role_equip_info_desc);
        roleDescGrid = (GridView) findViewById(R.id.gv_role_desc_category);
        recommendInfoView = (TextView) findViewById(R.id.tv_config_guide_desc);
        equipCategoryList = (RecyclerView) findViewById(R.id.rv_equip_category_tab);
        subCategoryList = (RecyclerView) findViewById(R.id.rv_sub_category_tab);
        // Each RecyclerView gets its own horizontal layout manager, because one LayoutManager
        // instance cannot be attached to two RecyclerViews.
        subCategoryList.setLayoutManager(createLayoutManager());
        equipCategoryList.setLayoutManager(createLayoutManager());
        equipListView = (FlowListView) findViewById(R.id.flow_listview_equip);
        onlyServerView = (TextView) findViewById(R.id.tv_only_server);
        onlyServerView.setOnClickListener(this);
        // Called after equipListView is found, because initEquipList configures that view and sets
        // its item click listener.
        initEquipList();
        appBarLayout = (AppBarLayout) findViewById(R.id.layout_app_bar);
        highlightsLayout = (FlowLayout) findViewById(R.id.layout_highlights);
        roleInfoLayout = findViewById(R.id.layout_role_info);
    }

    /**
     * Returns a new horizontal LinearLayoutManager bound to this activity on each call, so callers
     * never share one.
     */
    public LinearLayoutManager createLayoutManager() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5399)) {
            return (LinearLayoutManager) ThunderUtil.drop(new Object[0], null, this, thunderHolder, false, 5399);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    private void showHighlights(JSONArray highlightsData) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{highlightsData}, new Class[]{JSONArray.class}, this, thunderHolder, false, 5400)) {
            ThunderUtil.dropVoid(new Object[]{highlightsData}, new Class[]{JSONArray.class}, this, thunderHolder, false, 5400);
            return;
        }
        // With no highlight data the layout is left as it was, without being cleared.
        if (highlightsData == null || highlightsData.length() <= 0) {
            return;
        }
        highlightsLayout.removeAllViews();
        int size = highlightsData.length();
        for (int i = 0; i < size; i++) {
            // Each entry is itself an array and only its first element is used as the label. For
            // example, [["A","x"],[""],"B"] yields one chip "A": the empty label is skipped, and
            // "B" is not an array, so optJSONArray returns null.
            JSONArray objects = highlightsData.optJSONArray(i);
            if (objects == null || TextUtils.isEmpty(objects.optString(0))) {
                continue;
            }
            highlightsLayout.addView(createHighlightView(this, objects.optString(0)));
        }
    }

    private TextView createHighlightView(Context context, String label) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{context, label}, new Class[]{Context.class, String.class}, this, thunderHolder, false, 5401)) {
            return (TextView) ThunderUtil.drop(new Object[]{context, label}, new Class[]{Context.class, String.class}, this, thunderHolder, false, 5401);
        }
        // Inflating against highlightsLayout with attachToRoot false gives the chip that parent's
        // layout params; showHighlights then adds it itself.
        TextView highlight = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_widget_equip_highlight_view, highlightsLayout, false);
        highlight.setText(label);
        return highlight;
    }

    private void bindEquipDescList() {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[0], null, this, thunderHolder, false, 5402)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderHolder, false, 5402);
            return;
        }
        equipGuideIcon.setSelected(true);
        // "role_equip" is read as a JSON string and parsed into the grid's equipment slot entries.
        List<RoleEquipConfig> equipDescList = JsonUtil.parseList(topicData.optString("role_equip"), RoleEquipConfig[].class);
        final RoleEquipAdapter adapter = new RoleEquipAdapter(getContext());
        adapter.setDatas(equipDescList);
        roleDescGrid.setAdapter(adapter);
        roleDescGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static Thunder thunderHolder;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, this, thunderHolder, false, 5387)) {
                    ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, this, thunderHolder, false, 5387);
                    return;
                }
                RoleEquipConfig config = adapter.getItem(position);
                if (config != null) {
                    // Only entries flagged need_click collapse the app bar and jump to the
                    // category tab with the same kindname; every non-null entry is still tracked.
                    if (config.need_click) {
                        appBarLayout.setExpanded(false);
                        selectTabByKind(config.kindname);
                    }
                    // The stat label is "kindname|filled|tag", with 0 for an empty slot and 1
                    // otherwise. For example, kind "A", not empty, tag "T" gives "A|1|T".
                    StatTracker.getInstance().track(StatActions.ROLE_EQUIP_CLICK, String.format("%s|%s|%s", config.kindname, config.empty ? "0" : "1", topicData.optString("tag")));
                }
            }
        });
    }

    private void selectTabByKind(String kindname) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{kindname}, new Class[]{String.class}, this, thunderHolder, false, 5403)) {
            ThunderUtil.dropVoid(new Object[]{kindname}, new Class[]{String.class}, this, thunderHolder, false, 5403);
            return;
        }
        // Matches by exact kindname against each tab; with no match, nothing changes and no reload
        // happens.
        for (int i = 0; i < categoryTabs.size(); i++) {
            if (kindname.equals(categoryTabs.get(i).kindname)) {
                tabAdapter.setSelectedPosition(i);
                tabAdapter.notifyDataSetChanged();
                selectCategory(i);
                reloadEquips();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, this, thunderHolder, false, 5404)) {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, thunderHolder, false, 5404);
            return;
        }
        // Flips the filter's selected state and reloads, so the new server parameter takes effect
        // at once.
        if (view.getId() == R.id.tv_only_server) {
            if (onlyServerView.isSelected()) {
                onlyServerView.setSelected(false);
            } else {
                onlyServerView.setSelected(true);
            }
            reloadEquips();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, this, thunderHolder, false, 5405)) {
            ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, this, thunderHolder, false, 5405);
            return;
        }
        // A null item, as returned for a position with no equip, is ignored.
        Equip equip = (Equip) equipListView.getItem(position);
        if (equip == null) {
            return;
        }
        String tagKey = topicData.optString("tag_key");
        String tag = topicData.optString("tag");

        // The topic's tag_key is joined with the advertise tag key from the intent through
        // TagKeyUtil, and the result is passed to the detail page with the topic's tag.
        String newTagKey = TagKeyUtil.combine(tagKey, advertiseTagKey);
        EquipNavHelper.openEquipDetail(getContext(), equip,
                ScanAction.TOPIC_EQUIP.copy().setTagKey(newTagKey).setTag(tag));
    }

    /**
     * Shared by the activity's own methods; the anonymous listeners each declare their own
     * thunderHolder, checked separately.
     */
    public static Thunder thunderHolder;
}
