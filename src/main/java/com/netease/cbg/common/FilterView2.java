/*
 * Builds and drives a filter panel inside a given root view. It fills a search-type spinner and an
 * optional child-type spinner from the page's query config, and rebuilds the list of filter
 * condition views whenever the chosen type changes. The searchType string is the shared state:
 * spinner callbacks, setSearchType and restoreSelection write it, while rebuildConditions, the
 * child-spinner setup and collectArgs read it. Condition values come in through setConditionArgs,
 * setBaseConditionArgs and per-type saved history, and go out through collectArgs. A separate
 * area-server section tracks all servers, one appointed server or, with the multi-server flag, a
 * list of servers, and saveServerSelection persists that choice.
 */
package com.netease.cbg.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.gson.reflect.TypeToken;
import com.netease.cbg.R;
import com.netease.cbg.activities.AreaServerSelectActivity;
import com.netease.cbg.activities.EquipListFilterActivityV2;
import com.netease.cbg.adapter.SearchTypeSpinnerAdapter;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.FilterCondition;
import com.netease.cbg.condition.IConditionContainer;
import com.netease.cbg.condition.IConditionContainerExtra;
import com.netease.cbg.condition.MyConditionGroup;
import com.netease.cbg.helper.ServerFilterHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.utilbox.extension.DimenExt;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for the filter panel; it also serves as the condition container, so conditions can read
 * all values and spread dependency changes back to their siblings.
 */
public class FilterView2 extends CommonHolder implements View.OnClickListener, IConditionContainer, IConditionContainerExtra {
    /**
     * When set, most methods first ask ThunderUtil.canDrop, each with its own integer id, whether
     * to skip their body; if so they return whatever ThunderUtil.drop or dropVoid gives instead.
     */
    public static Thunder thunder;
    /**
     * Background for group conditions, used only by the debug styling in applyConditionStyle.
     */
    static final int GROUP_COLOR = Color.parseColor("#40a798");
    /**
     * Colours for non-group conditions, picked by nesting level modulo the array length, so level
     * 5 uses index 1.
     */
    static int[] levelColors = new int[]{Color.parseColor("#4592af"), Color.parseColor("#b0e0a8"), Color.parseColor("#8e2e6a"), Color.parseColor("#f58b54")};
    private LinearLayout conditionsLayout;
    private LinearLayout baseConditionsLayout;
    private ScrollView scrollView;
    private AppCompatSpinner searchTypeSpinner;
    private View areaServerLayout;
    private View categoryLayout;
    private AppCompatSpinner childSearchTypeSpinner;
    private View childSearchTypeContainer;
    private Button allServerButton;
    private Button appointServerButton;

    private Activity activity;
    private List<FilterCondition> conditions;
    private List<FilterCondition> baseConditions;
    private FilterDrawerHelper conditionDrawerHelper;
    private String searchType;
    private List<Map<String, String>> searchTypes;
    private List<Map<String, String>> childSearchTypes;
    /**
     * Spinner position of the current top-level type, or -1 before one is known; matching
     * positions in callbacks are ignored so the same type is not rebuilt.
     */
    private int selectedTypeIndex = -1;
    /**
     * Set by the first top-level spinner callback, which is swallowed so the spinner's initial
     * selection does not rebuild conditions or load history.
     */
    private boolean typeSpinnerInitialized;
    private SearchTypeSpinnerAdapter childSearchAdapter;
    private int selectedChildIndex = -1;
    private boolean childSpinnerInitialized;
    /**
     * Last result from the server picker; saveServerSelection builds the appointed Server from its
     * extras, and selectAllServer clears it.
     */
    private Intent pendingIntent;
    /**
     * Servers chosen in multi-server mode; getServerJson serializes them, and parseServers may
     * replace this with a new list.
     */
    private List<Server> selectedServers = new ArrayList<>();
    /**
     * Text shown on the all-servers button in multi-server mode; empty or null falls back to the
     * all-servers label.
     */
    private String serverDesc;
    private OnAppointServerListener appointServerListener;
    private GameContext pageContext;
    /**
     * Read once in the constructor, so later config changes do not switch the panel between single
     * and multi-server behaviour.
     */
    private boolean multiServerEnabled;

    /**
     * Inflates the panel, wires both server buttons and sets up the server section, but does not
     * fill the type spinner; callers must call setSearchType and then setupSearchTypes, and
     * rebuildBaseConditions for the base section.
     */
    public FilterView2(final Activity activity, GameContext pageContext, ViewGroup root) {
        super(root);
        LayoutInflater.from(activity).inflate(R.layout.layout_filter_view, root);
        this.activity = activity;
        this.pageContext = pageContext;
        // Must be read before updateServerLayout runs below, since that method and setServerText
        // branch on this flag.
        multiServerEnabled = this.pageContext.getBaseConfig().isServerInnerFilterShowAppointServerMultiple.isEnabled();
        conditionsLayout = (LinearLayout) findViewById(R.id.layout_conditions);
        baseConditionsLayout = (LinearLayout) findViewById(R.id.layout_conditions_base);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        searchTypeSpinner = (AppCompatSpinner) findViewById(R.id.spinner_search_type);
        childSearchTypeSpinner = (AppCompatSpinner) findViewById(R.id.spinner_search_type_child);
        childSearchTypeContainer = findViewById(R.id.layout_search_type_child);
        areaServerLayout = findViewById(R.id.layout_area_server);
        categoryLayout = findViewById(R.id.layout_category_spinner_view);
        allServerButton = (Button) findViewById(R.id.btn_all_server);
        appointServerButton = (Button) findViewById(R.id.btn_appoint_server);
        appointServerButton.setOnClickListener(this);
        allServerButton.setOnClickListener(this);
        // Runs before any spinner setup so searchTypes already excludes the overall-search-base
        // entry when setupSearchTypes builds the adapter.
        initSearchTypes();
        updateServerLayout();
    }

    private void initSearchTypes() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2331)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2331);
            return;
        }

        // A null list from the config leaves searchTypes null, which makes setupSearchTypes return
        // early.
        searchTypes = pageContext.getQueryConfig().getFilterItems();
        if (searchTypes == null) {
            return;
        }
        // The entry at this index is dropped from the spinner list; a negative index leaves the
        // list unchanged.
        int index = pageContext.getQueryConfig().getOverallSearchBaseIndex();
        if (index >= 0) {
            searchTypes.remove(index);
        }
    }

    /**
     * Does nothing until both the type list and a non-empty searchType exist, so setSearchType
     * must come first.
     */
    public void setupSearchTypes() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2332)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2332);
            return;
        }

        if (searchTypes == null || TextUtils.isEmpty(searchType)) {
            return;
        }

        // The category row is hidden when there is only one type to choose from.
        categoryLayout.setVisibility(searchTypes.size() > 1 ? View.VISIBLE : View.GONE);
        SearchTypeSpinnerAdapter adapter = new SearchTypeSpinnerAdapter(activity);
        adapter.setDatas(searchTypes);
        searchTypeSpinner.setAdapter(adapter);
        searchTypeSpinner.setPopupBackgroundResource(R.drawable.ic_bg_spinner_dropdown);
        searchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public static Thunder thunder;

            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                if (thunder != null) {
                    Class[] args = new Class[]{AdapterView.class, View.class, int.class, long.class};
                    if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, args, this, thunder, false, 2327)) {
                        ThunderUtil.dropVoid(new Object[]{parent, view, position, id}, args, this, thunder, false, 2327);
                        return;
                    }
                }

                // The Spinner reports its initial selection through this callback; that first call
                // only flips the flag.
                if (!typeSpinnerInitialized) {
                    typeSpinnerInitialized = true;
                    return;
                }
                // For a new position this sets searchType to the parent key, rebuilds the
                // conditions and the child spinner, then restores the saved history for that key.
                // For example, going from position 0 to 2 loads the history stored under entry 2's
                // key.
                if (position != selectedTypeIndex) {
                    try {
                        selectedTypeIndex = position;
                        onSearchTypeSelected(selectedTypeIndex);
                        // If the stored history is not valid JSON, the exception is caught and the
                        // fresh conditions keep their defaults.
                        JSONObject json = new JSONObject(pageContext.getGameData().getFilterHistory(searchType));
                        setConditionArgs(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // selectedTypeIndex is set before setSelection, so a callback for this same position is
        // ignored by the index check.
        int index = pageContext.getQueryConfig().indexOfFilter(searchType);
        if (index >= 0) {
            selectedTypeIndex = index;
            searchTypeSpinner.setSelection(index);
        }
        setupChildSearchTypes();
    }

    /**
     * Brings both spinners back in line with the current searchType, for example after
     * setSearchType was given a child key, and then rebuilds the condition views.
     */
    public void restoreSelection() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2333)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2333);
            return;
        }

        int index = pageContext.getQueryConfig().indexOfFilter(searchType);
        if (index >= 0) {
            selectedTypeIndex = index;
            searchTypeSpinner.setSelection(index);
        }

        // Refreshes the data of the existing child adapter instead of making a new one; if
        // setupChildSearchTypes never created an adapter, only the lookups below take effect.
        childSearchTypes = pageContext.getQueryConfig().getChildFilters(searchType);
        // A non-negative index means searchType is itself a child key, so the parent position is
        // looked up and both spinners are set.
        index = pageContext.getQueryConfig().indexOfKey(childSearchTypes, searchType);
        if (childSearchAdapter != null) {
            childSearchAdapter.setDatas(childSearchTypes);
            childSearchAdapter.notifyDataSetChanged();
        }

        if (index >= 0) {
            selectedChildIndex = index;
            int subIndex = pageContext.getQueryConfig().findParentIndex(searchType);
            selectedTypeIndex = subIndex;
            searchTypeSpinner.setSelection(subIndex);
            childSearchTypeSpinner.setSelection(index);
        }
        // Rebuilding resets condition values, so callers must call setConditionArgs afterwards if
        // saved values should show.
        rebuildConditions();
    }

    private void onSearchTypeSelected(int position) {
        if (thunder != null) {
            Class[] args = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{position}, args, this, thunder, false, 2334)) {
                ThunderUtil.dropVoid(new Object[]{position}, args, this, thunder, false, 2334);
                return;
            }
        }

        // Positions past the end of the list are ignored rather than throwing.
        if (position >= searchTypes.size()) {
            return;
        }
        // Each type entry is a map, and its "key" value becomes the type used to build conditions
        // and look up history.
        searchType = searchTypes.get(position).get("key");
        rebuildConditions();
        setupChildSearchTypes();
    }

    public String getSearchType() {
        return searchType;
    }

    private void setupChildSearchTypes() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2335)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2335);
            return;
        }

        // Child types are looked up for the current searchType; a null or empty result hides the
        // child row and leaves any old child adapter in place.
        childSearchTypes = pageContext.getQueryConfig().getChildFilters(searchType);
        if (childSearchTypes == null || childSearchTypes.size() <= 0) {
            childSearchTypeContainer.setVisibility(View.GONE);
            return;
        }

        childSearchTypeContainer.setVisibility(View.VISIBLE);
        // A new adapter and listener are installed on each call, so the child list always matches
        // the current parent type.
        childSearchAdapter = new SearchTypeSpinnerAdapter(activity);
        childSearchAdapter.setDatas(childSearchTypes);
        childSearchTypeSpinner.setAdapter(childSearchAdapter);
        childSearchTypeSpinner.setPopupBackgroundResource(R.drawable.ic_bg_spinner_dropdown);
        childSearchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public static Thunder thunder;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (thunder != null) {
                    Class[] args = new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, args, this, thunder, false, 2328)) {
                        ThunderUtil.dropVoid(new Object[]{parent, view, position, id}, args, this, thunder, false, 2328);
                        return;
                    }
                }

                // Set once on the first child callback and never cleared here, so only the first
                // child spinner setup has its initial callback swallowed.
                if (!childSpinnerInitialized) {
                    childSpinnerInitialized = true;
                    return;
                }

                // Unlike the parent listener, this rebuilds first and then applies the history of
                // the child key; only a JSONException from parsing is caught here.
                if (position != selectedChildIndex) {
                    selectedChildIndex = position;
                    searchType = childSearchTypes.get(selectedChildIndex).get("key");
                    rebuildConditions();
                    try {
                        JSONObject json = new JSONObject(pageContext.getGameData().getFilterHistory(searchType));
                        setConditionArgs(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // When searchType is one of the child keys, its parent position is selected in the top
        // spinner along with the child entry.
        int index = pageContext.getQueryConfig().indexOfKey(childSearchTypes, searchType);
        if (index >= 0) {
            selectedChildIndex = index;
            int subIndex = pageContext.getQueryConfig().findParentIndex(searchType);
            searchTypeSpinner.setSelection(subIndex);
            childSearchTypeSpinner.setSelection(index);
        }
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * Throws away the old condition objects and views and creates fresh ones for searchType, so
     * any values entered earlier are lost.
     */
    public void rebuildConditions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2336)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2336);
            return;
        }

        conditionsLayout.removeAllViews();
        conditions = pageContext.getQueryConfig().createConditions(activity, searchType);
        // With no conditions the layout stays empty; isAllArgsValid then returns false and
        // collectArgs returns only base arguments plus search_type.
        if (conditions == null) {
            return;
        }
        for (FilterCondition condition : conditions) {
            // In channel-app builds, conditions flagged hide_in_channel_app get no view but stay
            // in the conditions list, so they still count in collectArgs, validation and reset.
            if (AppType.getInstance().isChannel() && condition.getJsonConfig().optBoolean("hide_in_channel_app", false)) {
                continue;
            }
            condition.setConditionDrawerHelper(conditionDrawerHelper);
            // Start padding is 10 dp and end padding 5 dp, converted for the current screen
            // density.
            condition.setPadding(DimenUtils.dpToPx(mContext, 10.0F), 0, DimenUtils.dpToPx(mContext, 5.0F), 0);
            condition.dispatchCreateView(conditionsLayout);
            condition.setParentScrollView(scrollView);
            condition.setConditionContainer(this);
            conditionsLayout.addView(condition.getView());
            // Expanding a condition scrolls the panel so the expanded content has room below it.
            condition.setOnExpandListener(new FilterCondition.OnExpandListener() {
                public static Thunder thunder;

                @Override
                public void onExpand(FilterCondition condition) {
                    if (thunder != null) {
                        Class[] args = new Class[]{FilterCondition.class};
                        if (ThunderUtil.canDrop(new Object[]{condition}, args, this, thunder, false, 2329)) {
                            ThunderUtil.dropVoid(new Object[]{condition}, args, this, thunder, false, 2329);
                            return;
                        }
                    }

                    scrollToCondition(condition);
                }
            });
            // Nesting level starts at 0 for each top-level condition; the call only has an effect
            // in debug styling mode.
            applyConditionStyle(condition.getInnerCondition(), 0);
        }
    }

    /**
     * Paints condition views with debug colours, but only in non-online builds with the
     * conditionUiDebug setting on. Groups recurse into their children at level + 1 before taking
     * GROUP_COLOR. For example, a group with two leaf children gives the children levelColors[1]
     * and the group the group colour, each with 2 dp padding.
     */
    public void applyConditionStyle(BaseCondition condition, int level) {
        if (thunder != null) {
            Class[] args = new Class[]{BaseCondition.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{condition, level}, args, this, thunder, false, 2337)) {
                ThunderUtil.dropVoid(new Object[]{condition, level}, args, this, thunder, false, 2337);
                return;
            }
        }

        if (BuildTypeHelper.isOnlineBuild()) {
            return;
        }
        if (!AppConfigSetting.getInstance().conditionUiDebug.isTrue()) {
            return;
        }
        View view = condition.getView();
        int p = DimenExt.dpToPx(2);
        view.setPadding(p, p, p, p);
        if (condition instanceof MyConditionGroup) {
            MyConditionGroup group = (MyConditionGroup) condition;
            if (group.getChildConditions() != null) {
                for (BaseCondition c : group.getChildConditions()) {
                    applyConditionStyle(c, level + 1);
                }
            }
            view.setBackgroundColor(GROUP_COLOR);
        } else {
            view.setBackgroundColor(levelColors[level % levelColors.length]);
        }
    }

    /**
     * Builds the fixed base conditions from the "overall_search_base" config. Unlike
     * rebuildConditions, it adds no padding, no expand listener and no channel-app filtering. A
     * null result hides the whole base section.
     */
    public void rebuildBaseConditions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2338)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2338);
            return;
        }


        baseConditionsLayout.removeAllViews();
        baseConditions = pageContext.getQueryConfig().createConditions(activity, "overall_search_base");
        if (baseConditions != null) {
            baseConditionsLayout.setVisibility(View.VISIBLE);
            for (FilterCondition condition : baseConditions) {
                condition.setConditionDrawerHelper(conditionDrawerHelper);
                condition.dispatchCreateView(baseConditionsLayout);
                condition.setParentScrollView(scrollView);
                condition.setConditionContainer(this);
                baseConditionsLayout.addView(condition.getView());
                applyConditionStyle(condition.getInnerCondition(), 0);
            }
        } else {
            baseConditionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posted with a 200 ms delay so the window positions are read after the condition's view has
     * had time to change size.
     */
    private void scrollToCondition(final FilterCondition condition) {
        if (thunder != null) {
            Class[] args = new Class[]{FilterCondition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, args, this, thunder, false, 2339)) {
                ThunderUtil.dropVoid(new Object[]{condition}, args, this, thunder, false, 2339);
                return;
            }
        }

        condition.getView().postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2330)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2330);
                    return;
                }

                // Despite its name this is the scroll view's visible height, not a scroll offset.
                int scrollY = scrollView.getHeight();
                int headerHeight = DimenUtils.dpToPx(mContext, 80.0F);
                int toolbarHeight = DimenUtils.dpToPx(mContext, 44.0F);
                int[] conditionLocation = new int[2];
                condition.getView().getLocationInWindow(conditionLocation);
                int[] scrollViewLocation = new int[2];
                scrollView.getLocationInWindow(scrollViewLocation);
                // Both positions are window coordinates, so the difference is the condition's top
                // measured from the top of the scroll view.
                int conditionY = conditionLocation[1] - scrollViewLocation[1];
                int remaining = scrollY - conditionY;
                int needScroll = headerHeight + toolbarHeight;
                // If less than 124 dp (80 + 44) of the scroll view lies below the condition's top,
                // it scrolls by the shortfall. For example, with height 1000 px, the condition at
                // 900 px and a density of 1, remaining is 100 and it scrolls by 24 px.
                if (remaining <= needScroll) {
                    scrollView.smoothScrollBy(0, needScroll - remaining);
                }
            }
        }, 200L);
    }

    /**
     * Returns false when there are no conditions and stops at the first failing check. Base
     * conditions are not validated here.
     */
    public boolean isAllArgsValid() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2340)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2340);
        }

        if (conditions == null) {
            return false;
        }
        for (BaseCondition condition : conditions) {
            if (!condition.checkArgs()) {
                return false;
            }
        }
        return true;
    }

    public void showCrossBuyWarning() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2341)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2341);
            return;
        }

        // 判断区服选择
        if (childSearchTypes != null && selectedChildIndex >= 0 && selectedChildIndex < childSearchTypes.size() && TextUtils.equals("true", childSearchTypes.get(selectedChildIndex).get("unsupport_cross_buy")) && allServerButton.isSelected()) {
            // The toast says the named child type does not support cross-server purchase.
            ToastUtils.showToast(mContext, childSearchTypes.get(selectedChildIndex).get("name") + "不支持跨服购买");
        }
    }

    /**
     * Clears both the type conditions and the base conditions; resetConditionArgs alone leaves
     * base values untouched.
     */
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2342)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2342);
            return;
        }

        resetConditionArgs();
        if (baseConditions != null) {
            for (BaseCondition condition : baseConditions) {
                condition.resetArgs();
            }
        }
    }

    public void resetConditionArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2343)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2343);
            return;
        }

        if (conditions == null) {
            return;
        }
        for (BaseCondition condition : conditions) {
            condition.resetArgs();
        }
    }

    /**
     * The whole JSON object is passed to every type condition; a null conditions list makes this a
     * no-op.
     */
    public void setConditionArgs(JSONObject json) {
        if (thunder != null) {
            Class[] args = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, args, this, thunder, false, 2344)) {
                ThunderUtil.dropVoid(new Object[]{json}, args, this, thunder, false, 2344);
                return;
            }
        }

        if (conditions == null) {
            return;
        }
        for (BaseCondition condition : conditions) {
            condition.setArgs(json);
        }
    }

    public void setBaseConditionArgs(JSONObject json) {
        if (thunder != null) {
            Class[] args = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, args, this, thunder, false, 2345)) {
                ThunderUtil.dropVoid(new Object[]{json}, args, this, thunder, false, 2345);
                return;
            }
        }

        if (baseConditions == null) {
            return;
        }
        for (BaseCondition condition : baseConditions) {
            condition.setArgs(json);
        }
    }

    /**
     * Returns an empty object unless multi-server mode is on and at least one server is chosen.
     * For example, servers with ids 3 and 7 build "3,7," and the trailing comma is then trimmed to
     * "3,7".
     */
    public JSONObject getServerJson() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2346)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2346);
        }

        JSONObject json = new JSONObject();
        if (multiServerEnabled) {
            if (CollectionUtils.isEmpty(selectedServers)) {
                return json;
            }
            StringBuilder builder = new StringBuilder();
            for (Server server : selectedServers) {
                builder.append(server.serverid);
                builder.append(",");
            }
            // Safe against an empty builder only because the empty-list case returned above.
            builder.deleteCharAt(builder.length() - 1);
            try {
                // server_info holds the Gson form of the chosen servers so that updateServerLayout
                // can parse it back; server_list_str keeps the button text.
                json.put("server_info", GsonProvider.getGson().toJson(selectedServers));
                json.put("serverid", builder);
                json.put("server_list_str", serverDesc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public JSONObject collectArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2347)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2347);
        }

        // Server choices are not included here; they come separately from getServerJson.
        JSONObject json = new JSONObject();
        // A null conditions list contributes no arguments. Base condition arguments are merged
        // after the type conditions.
        for (BaseCondition condition : conditions != null ? conditions : new ArrayList<FilterCondition>()) {
            JSONObject args = condition.getArgs();
            if (args != null) {
                JsonUtil2.merge(json, args);
            }
        }
        if (baseConditions != null && baseConditions.size() > 0) {
            for (BaseCondition condition : baseConditions) {
                JSONObject args = condition.getArgs();
                if (args != null) {
                    JsonUtil2.merge(json, args);
                }
            }
        }
        // Added last, so any search_type key that came from a condition is replaced by the current
        // searchType.
        putSearchType(json);
        return json;
    }

    /**
     * Errors are logged and sent to CrashReporter instead of being thrown, so collectArgs always
     * returns its object.
     */
    private void putSearchType(JSONObject json) {
        if (thunder != null) {
            Class[] args = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, args, this, thunder, false, 2349)) {
                ThunderUtil.dropVoid(new Object[]{json}, args, this, thunder, false, 2349);
                return;
            }
        }

        try {
            json.put("search_type", searchType);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportThrowable(e);
        }
    }

    public void setConditionDrawerHelper(FilterDrawerHelper helper) {
        conditionDrawerHelper = helper;
    }

    @Override
    public void setDependOnValues(BaseCondition dependCondition, JSONObject result) {
        if (thunder != null) {
            Class[] args = new Class[]{BaseCondition.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{dependCondition, result}, args, this, thunder, false, 2350)) {
                ThunderUtil.dropVoid(new Object[]{dependCondition, result}, args, this, thunder, false, 2350);
                return;
            }
        }

        // Only the type conditions get the change; base conditions are not told about it.
        for (BaseCondition condition : conditions) {
            condition.dispatchDependOnValueChanged(dependCondition, result);
        }
    }

    @Override
    public JSONObject getConditionValues() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2351)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2351);
        }

        // Gives conditions the same merged values that collectArgs returns, search_type included.
        return collectArgs();
    }

    public void setAppointServerListener(OnAppointServerListener listener) {
        appointServerListener = listener;
    }

    /**
     * Persists the server choice. The temporary filter server list is committed and then cleared,
     * so the update must come first. When the server filter is shown, an appointed server is
     * rebuilt from the picker's extras (-1 for missing ids) and saved; otherwise all servers
     * counts as selected only when no multi-server list exists, and getServerJson is stored as
     * history.
     */
    public void saveServerSelection() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2352)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2352);
            return;
        }

        ServerFilterHelper.instance.updateFilterServer(pageContext, ServerFilterHelper.instance.getTempFilterServerList());
        ServerFilterHelper.instance.getTempFilterServerList().clear();
        if (pageContext.getBaseConfig().isServerInnerFilterShow.isTrue()) {
            if (appointServerButton.isSelected()) {
                if (pendingIntent != null) {
                    Server server = new Server();
                    server.areaid = pendingIntent.getIntExtra("area_id", -1);
                    server.area_name = pendingIntent.getStringExtra("area_name");
                    server.serverid = pendingIntent.getIntExtra("server_id", -1);
                    server.server_name = pendingIntent.getStringExtra("server_name");
                    ServerFilterHelper.instance.saveServer(server, pageContext);
                }
                pageContext.getGameCache().allServerSelected.setValue(false);
            } else {
                if (CollectionUtils.isEmpty(selectedServers)) {
                    pageContext.getGameCache().allServerSelected.setValue(true);
                } else {
                    pageContext.getGameCache().allServerSelected.setValue(false);
                }
                ServerFilterHelper.instance.setFilterServerHistory(pageContext, getServerJson());
            }
        }
    }

    /**
     * Takes the picker result. Without a server_select_type extra this defaults to 1, single
     * server; 2 means several servers, which is handled only when multi-server mode is on.
     */
    public void onServerSelectResult(Intent serverIntent) {
        if (thunder != null) {
            Class[] args = new Class[]{Intent.class};
            if (ThunderUtil.canDrop(new Object[]{serverIntent}, args, this, thunder, false, 2354)) {
                ThunderUtil.dropVoid(new Object[]{serverIntent}, args, this, thunder, false, 2354);
                return;
            }
        }

        pendingIntent = serverIntent;
        appointServerButton.setSelected(true);
        allServerButton.setSelected(false);
        int selectType = serverIntent.getIntExtra("server_select_type", 1); // 1：单服 2：多服
        // 多服
        if (selectType == 2 && multiServerEnabled) {
            serverDesc = serverIntent.getStringExtra("select_server_desc");
            selectedServers = parseServers(serverIntent.getStringExtra("selected_servers"));
            // A list whose first server has area id 0 is emptied, leaving the all-servers
            // description as the only choice.
            if (!CollectionUtils.isEmpty(selectedServers) && selectedServers.get(0).areaid == 0) {
                selectedServers.clear();
            }
            // This also clears pendingIntent, so a multi-server result is never saved as a single
            // appointed server.
            selectAllServer();
        } else {
            serverDesc = "";
            selectedServers.clear();
            String serverName = serverIntent.getStringExtra("server_name");
            // Any name other than the "no limit" entry appoints that server and resets the
            // all-servers label; "no limit" falls back to all servers.
            if (!TextUtils.equals(serverName, "不限")) {
                allServerButton.setSelected(false);
                appointServerButton.setSelected(true);
                setServerText("全服");
                appointServerButton.setText("本服：" + serverName);
            } else {
                selectAllServer();
            }
        }
    }

    /**
     * A null or empty string gives an empty list, and so does a null result from Gson, so callers
     * never receive null.
     */
    private ArrayList<Server> parseServers(String value) {
        if (thunder != null) {
            Class[] args = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, args, this, thunder, false, 2355)) {
                return (ArrayList<Server>) ThunderUtil.drop(new Object[]{value}, args, this, thunder, false, 2355);
            }
        }

        if (value == null || "".equals(value)) {
            return new ArrayList<>();
        } else {
            ArrayList<Server> arrayList = GsonProvider.getGson().fromJson(value, new TypeToken<ArrayList<Server>>() {
            }.getType());
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            return arrayList;
        }
    }

    /**
     * Brings the server section in line with the config and the saved state, and hides it when the
     * server filter is off.
     */
    public void updateServerLayout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2356)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2356);
            return;
        }

        if (areaServerLayout == null) {
            return;
        }
        if (!pageContext.getBaseConfig().isServerInnerFilterShow.isTrue()) {
            areaServerLayout.setVisibility(View.GONE);
        } else {
            if (multiServerEnabled) {
                try {
                    // Restores the multi-server list and description from saved history; if the
                    // history cannot be parsed, the exception is caught and the earlier values
                    // stay.
                    JSONObject localServerInfo = new JSONObject(ServerFilterHelper.instance.getFilterServerHistory(pageContext));
                    String serverStr = localServerInfo.optString("server_info");
                    String serverDesc = localServerInfo.optString("server_list_str");
                    if (!TextUtils.isEmpty(serverStr)) {
                        selectedServers = parseServers(serverStr);
                    } else {
                        selectedServers.clear();
                    }
                    this.serverDesc = serverDesc;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            areaServerLayout.setVisibility(View.VISIBLE);

            // A server id of 0 means no current server, so only all servers can be chosen.
            if (pageContext.getServerSelection().getServerId() == 0) {
                // 否则只能选择全服
                selectAllServer();
            } else {
                // 选择上次保存的状态记录
                setServerText("全服");
                if (pageContext.getGameCache().allServerSelected.isTrue()) {
                    appointServerButton.setSelected(false);
                    allServerButton.setSelected(true);
                } else {
                    // A saved multi-server description counts as the all-servers side, and the
                    // button shows that description instead of the default label.
                    if (!TextUtils.isEmpty(serverDesc)) {
                        appointServerButton.setSelected(false);
                        setServerText(serverDesc);
                        allServerButton.setSelected(true);
                    } else {
                        appointServerButton.setSelected(true);
                        allServerButton.setSelected(false);
                    }
                }
                appointServerButton.setText("本服：" + pageContext.getServerSelection().getServerName());
            }
        }
    }

    /**
     * Highlights the all-servers button, labels it with the description or the default label, and
     * labels the appoint button with the current server name when one exists. Clearing
     * pendingIntent stops saveServerSelection from saving a single server.
     */
    private void selectAllServer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2357)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2357);
            return;
        }

        allServerButton.setSelected(true);
        appointServerButton.setSelected(false);
        if (!TextUtils.isEmpty(serverDesc)) {
            setServerText(serverDesc);
        } else {
            setServerText("全服");
        }
        if (pageContext.getServerSelection().getServerId() == 0) {
            appointServerButton.setText("本服");
        } else {
            appointServerButton.setText(String.format("本服：%s", pageContext.getServerSelection().getServerName()));
        }
        pendingIntent = null;
    }

    private void setServerText(String text) {
        if (thunder != null) {
            Class[] args = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, args, this, thunder, false, 2358)) {
                ThunderUtil.dropVoid(new Object[]{text}, args, this, thunder, false, 2358);
                return;
            }
        }

        // In multi-server mode a ">" is added, so "全服" shows as "全服>"; in single mode the text
        // argument is ignored.
        if (multiServerEnabled) {
            allServerButton.setText(String.format("%s>", text));
        } else {
            allServerButton.setText("全服");
        }
        // once laid out, shorten the text if it is ellipsized, keeping its last character
        allServerButton.post(this::ellipsizeAllServerText);
    }

    /**
     * Runs after layout and only when the last line is ellipsized. It keeps the last character and
     * cuts characters from the end until text + "..." + that character fits the inner width times
     * the line count, for example turning a long list ending in ">" into "first servers...>".
     */
    private void ellipsizeAllServerText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2360)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2360);
            return;
        }


        if (allServerButton.getLayout() == null) {
            return;
        }
        if (allServerButton.getLayout().getEllipsisCount(allServerButton.getLineCount() - 1) == 0) {
            return;
        }


        String text = allServerButton.getText().toString();
        String suffix = text.substring(text.length() - 1, text.length());
        int length = (allServerButton.getMeasuredWidth() - (allServerButton.getPaddingStart() + allServerButton.getPaddingEnd())) * allServerButton.getLineCount();
        while (allServerButton.getPaint().measureText(text + "..." + suffix) > length) {
            text = text.substring(0, text.length() - 1);
        }
        allServerButton.setText(String.format("%s...%s", text, suffix));
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] args = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, args, this, thunder, false, 2359)) {
                ThunderUtil.dropVoid(new Object[]{v}, args, this, thunder, false, 2359);
                return;
            }
        }

        // The appoint button asks the host to pick a server when no current server exists;
        // otherwise it selects the current server and, in multi-server mode, drops any chosen
        // list.
        switch (v.getId()) {
            // 本服
            case R.id.btn_appoint_server: {
                if (pageContext.getServerSelection().getServerId() == 0) {
                    if (appointServerListener != null) {
                        appointServerListener.onAppointServer();
                    }
                } else {
                    allServerButton.setSelected(false);
                    appointServerButton.setSelected(true);
                    if (multiServerEnabled) {
                        serverDesc = "";
                        selectedServers.clear();
                        setServerText("全服");
                    }
                }
                break;
            }
            // 全服
            case R.id.btn_all_server: {
                if (multiServerEnabled) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("key_hide_no_limit", true);
                    // Opens the picker in multi-server mode with the current list; mContext must
                    // be an EquipListFilterActivityV2, or the cast throws ClassCastException.
                    AreaServerSelectActivity.Companion.start((EquipListFilterActivityV2) mContext, pageContext.getGameName(), GsonProvider.getGson().toJson(selectedServers), 2, false, extras);
                } else {
                    selectAllServer();
                }
            }
            break;
        }
    }

    /**
     * Callback for the appoint button when the page has no current server to appoint.
     */
    public interface OnAppointServerListener {
        void onAppointServer();
    }
}
