/*
 * Builds and runs a filter panel inside a parent view. The constructor inflates the layout, reads
 * the search types from the host's filter config, sets up the optional index list and creates a
 * server section. initView then wires a parent and a child search-type spinner and builds two
 * groups of conditions: base conditions, which stay across type changes, and per-type conditions.
 * The searchType string is the shared state that decides which per-type conditions exist, and
 * changing either spinner rebuilds them and replays that type's saved history. Callers read
 * results through getSearchArgs, getAllConditions and the summary methods, and write through
 * applyArgs, resetConditions and setExtraArgs.
 */
package com.netease.cbg.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.adapter.SearchTypeSpinnerAdapter;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.FilterCondition;
import com.netease.cbg.condition.IConditionContainer;
import com.netease.cbg.condition.IConditionContainerExtra;
import com.netease.cbg.condition.MyConditionGroup;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.module.filterindex.FilterResultAdapter;
import com.netease.cbg.module.filterindex.IndexScrollView;
import com.netease.cbg.module.filterindex.IndexTitleAdapter;
import com.netease.cbg.module.subscribe.helper.SubscribeDescHelper;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.BaseListAdapter;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.DimenUtil;
import com.netease.cbgbase.utils.ToastUtil2;
import com.netease.cbgbase.utils.JsonUtils;

import com.netease.xyqcbg.common.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.netease.cbg.util.ServerIdUtil;

import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.condition.ConditionDrawerHelper;

import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbgbase.util.AppInfo;
import com.netease.cbg.exception.CrashLogger;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbg.condition.ServerCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用筛选器
 */
public class EquipFilterHelper extends AbsViewHolder implements IConditionContainer, IConditionContainerExtra {
    /**
     * When this is non-null and ThunderUtil.canDrop accepts a call, the guarded method passes its
     * arguments to ThunderUtil.drop or dropVoid and returns that outcome instead of running its
     * own body. Each anonymous class below declares its own field of the same name, which guards
     * only that class's callback.
     */
    public static Thunder thunderPatch;
    private final LinearLayout conditionsContainer;
    private final LinearLayout baseContainer;
    private IndexScrollView scrollView;
    private final AppCompatSpinner searchTypeSpinner;
    private final AppCompatSpinner childSpinner;
    private final View childSpinnerLayout;
    private final Activity activity;
    private final ProductFactory host;
    private final boolean compactMode;
    private final View categorySpinnerLayout;
    /**
     * Conditions for the current searchType, rebuilt by initConditions. The field is null before
     * the first build, or when the config has none for the type and no daoju fallback applies.
     * getSearchArgs, confirmConditions, countActiveConditions and setDependOnValues loop over it
     * without a null check, so a list has to exist before they run.
     */
    private List<FilterCondition> conditions;
    /**
     * Built from the "overall_search_base" config by initBaseConditions and kept when the search
     * type changes. applyArgs does not reach these conditions; setExtraArgs fills them and
     * resetConditions clears them.
     */
    private List<FilterCondition> baseConditions;
    private final EquipFilterServerHolder serverHolder;
    private SearchTypeSpinnerAdapter childSpinnerAdapter;
    private List<Map<String, String>> searchTypes;
    private String searchType;
    private List<Map<String, String>> childTypes;
    /**
     * Each flag turns true on its spinner's first onItemSelected callback, and that callback is
     * ignored.
     */
    private boolean parentSpinnerReady;
    private boolean childSpinnerReady;
    private ConditionDrawerHelper drawerHelper;
    /**
     * Last applied spinner positions, where -1 means none yet. The listeners return early when the
     * new position equals the stored one. Code that calls setSelection stores the index first, so
     * the callback that follows does nothing.
     */
    private int searchTypeIndex = -1;
    private int childIndex = -1;
    private final View recentFilterHolder;

    /**
     * 根据productFactory决定是否初始化某些视图
     */
    private void initIndexViews() {
        // Index mode is on when any of the three host checks is true. When it is off, this returns
        // before creating indexRecycler, resultRecycler, both adapters and clearAllView, so they
        // stay null. initConditions checks indexEnabled before touching them, and the listeners
        // that use them are only set in index mode. initView calls this a second time, which
        // replaces the adapters with new empty ones.
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13807)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13807);
                return;
            }
        }
        ThunderUtil.canTrace(13807);
        indexEnabled = host.isServerFilterInHeader() || host.supportsIndexFilter() || host.showFilterIndex();
        if (!indexEnabled) return;
        indexRecycler = (RecyclerView) findViewById(R.id.rv_index_title);
        indexRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        resultRecycler = (RecyclerView) findViewById(R.id.rv_filter_result);
        // The selected-conditions strip scrolls sideways, while the index titles list runs
        // vertically.
        resultRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        indexAdapter = new IndexTitleAdapter(mContext);
        resultAdapter = new FilterResultAdapter(mContext);
        clearAllView = findViewById(R.id.ll_clear_all_filter);
        // The clear-all button asks for confirmation before anything is reset; see
        // showClearConfirmDialog.
        clearAllView.setOnClickListener(view -> EquipFilterHelper.this.onClearAllClick(view));
        findViewById(R.id.fl_index_title).setVisibility(View.VISIBLE);
    }

    /**
     * Holds the per-type conditions in the same order as the index item views registered on
     * scrollView in initConditions, so one position selects both a title and a content section.
     */
    protected IndexTitleAdapter indexAdapter;
    protected boolean indexEnabled = true; // 如果为false，就不显示目录

    private void loadSearchTypes() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13808)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13808);
                return;
            }
        }
        ThunderUtil.canTrace(13808);
        // Each entry is a map whose "key" becomes searchType and whose "name" is shown. The list
        // may be null, and initSearchTypeSpinner returns early in that case.
        searchTypes = host.getFilterConfig().getSearchTypes();
    }


    /**
     * Click handler for the clear-all button: it opens the confirm dialog and records a tracking
     * event. The reset itself only happens if the user confirms.
     */
    private void onClearAllClick(View view) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, parameterTypes, this, thunder, false, 13846)) {
                ThunderUtil.dropVoid(new Object[]{view}, parameterTypes, this,
                        thunderPatch, false, 13846);
                return;
            }
        }
        ThunderUtil.canTrace(13846);
        showClearConfirmDialog();
        TrackerManager.getInstance().trace(TrackEvent.CLEAR_ALL_FILTER);
    }

    private RecyclerView indexRecycler;
    private RecyclerView resultRecycler;
    private FilterResultAdapter resultAdapter;
    private View clearAllView;

    /**
     * Uses the non-compact layout.
     */
    public EquipFilterHelper(Activity activity, ProductFactory host, ViewGroup parent) {
        this(activity, host, parent, false);
    }

    /**
     * Finds every view before loadSearchTypes and initIndexViews run, because initIndexViews looks
     * up more views of the same inflated layout. The server section goes into the header container
     * or the normal container, depending on the host. Compact mode limits the server choice to
     * specified servers and hides the appoint button. No conditions exist after the constructor;
     * initView has to run before the getters and setters have anything to work on.
     */
    public EquipFilterHelper(Activity activity, ProductFactory host, ViewGroup parent, boolean compactMode) {
        super(parent);
        // Because parent is passed as the root, the layout is attached to parent, and findViewById
        // below resolves its children through the holder.
        LayoutInflater.from(activity).inflate(R.layout.layout_filter_view, parent);
        this.activity = activity;
        this.host = host;
        this.compactMode = compactMode;
        conditionsContainer = (LinearLayout) findViewById(R.id.layout_conditions);
        baseContainer = (LinearLayout) findViewById(R.id.layout_conditions_base);
        scrollView = (IndexScrollView) findViewById(R.id.scroll_view);
        searchTypeSpinner = (AppCompatSpinner) findViewById(R.id.spinner_search_type);
        childSpinner = (AppCompatSpinner) findViewById(R.id.spinner_search_type_child);
        childSpinnerLayout = findViewById(R.id.layout_search_type_child);
        categorySpinnerLayout = findViewById(R.id.layout_category_spinner_view);
        recentFilterHolder = findViewById(R.id.cl_recent_filter_holder);
        loadSearchTypes();
        initIndexViews();
        ViewGroup serverParentView;
        if (host.isServerFilterInHeader()) {
            serverParentView = (ViewGroup) findViewById(R.id.container_server_filter_in_header);
        } else {
            serverParentView = (ViewGroup) findViewById(R.id.container_server_filter);
        }
        serverHolder = new EquipFilterServerHolder(mContext, host, serverParentView, true);
        serverHolder.setLimitToSpecified(compactMode);
        if (compactMode) {
            serverHolder.hideAppointButton();
        }
    }

    /**
     * Switches to the search type at the given spinner position. For example, with three types,
     * position 2 sets searchType to the third map's "key", and position 3 returns without any
     * change. It then rebuilds the per-type conditions and the child spinner for the new type.
     */
    private void selectSearchType(int selectChildType) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] paramTypeClazzArray = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{selectChildType}, paramTypeClazzArray, this, thunder, false, 13811)) {
                ThunderUtil.dropVoid(new Object[]{selectChildType}, paramTypeClazzArray, this, thunderPatch, false, 13811);
                return;
            }
        }
        ThunderUtil.canTrace(13811);
        if (selectChildType >= searchTypes.size()) return;

        // searchType has to change before initConditions, because initConditions asks the config
        // for conditions under this key.
        searchType = searchTypes.get(selectChildType).get("key");
        initConditions();
        refreshChildSpinner();
    }

    /**
     * Adds the current search type under "search_type". With org.json, putting a null value
     * removes the key instead of storing it, so a null searchType leaves no entry. Failures are
     * printed and reported, not thrown.
     */
    private void addSearchTypeArg(JSONObject jsonObject) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, thunder, false, 13836)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, parameterTypes, this, thunderPatch, false, 13836);
                return;
            }
        }
        ThunderUtil.canTrace(13836);
        try {
            jsonObject.put("search_type", searchType);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogger.report(e);
        }
    }

    /**
     * Builds a new ServerCondition on each call and shares the panel's serverHolder with it, so
     * its args reflect the server choice at call time. Returns null when the host disables server
     * conditions.
     */
    private BaseCondition createServerCondition() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13841)) {
                return (BaseCondition) ThunderUtil.drop(new Object[0], parameterTypes, this,
                        thunderPatch, false, 13841);
            }
        }
        ThunderUtil.canTrace(13841);
        if (host.isServerConditionEnabled()) {
            ServerCondition serverCondition = new ServerCondition(host, host.getProductId(), mContext);
            serverCondition.serverHolder = serverHolder;
            return serverCondition;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds the selected-conditions strip from indexAdapter. Only conditions with a non-empty
     * value description are added. The clear-all button is hidden first and shown again once any
     * entry is added. For example, five conditions with two set give two chips and a visible
     * clear-all button.
     */
    private void refreshSelectedConditions() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13818)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13818);
                return;
            }
        }
        ThunderUtil.canTrace(13818);
        resultAdapter.getDatas().clear();
        clearAllView.setVisibility(View.GONE);
        for (FilterCondition cloneCondition : indexAdapter.getDatas()) {
            if (!TextUtils.isEmpty(cloneCondition.getValueDesc())) {
                resultAdapter.add(cloneCondition);
                clearAllView.setVisibility(View.VISIBLE);
            }
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Records a tracking event only when the host config turns on "filter_condition_changed_log";
     * the default is off.
     */
    private void logFilterChange() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13815)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13815);
                return;
            }
        }
        ThunderUtil.canTrace(13815);
        if (host.getConfig().getBoolean("filter_condition_changed_log", false)) {
            TrackerManager.getInstance().trace(TrackEvent.FILTER_CONDITION_CHANGED);
        }
    }

    /**
     * Shows the child spinner only when the config lists child types for the current searchType;
     * otherwise its layout is hidden. Each call builds a new adapter and a new listener for the
     * child spinner.
     */
    private void refreshChildSpinner() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13812)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13812);
                return;
            }
        }
        ThunderUtil.canTrace(13812);
        childTypes = host.getFilterConfig().getChildSearchTypes(searchType);
        if (childTypes != null && childTypes.size() > 0) {
            childSpinnerLayout.setVisibility(View.VISIBLE);
            childSpinnerAdapter = new SearchTypeSpinnerAdapter(activity);
            childSpinnerAdapter.setDatas(childTypes);
            childSpinner.setAdapter(childSpinnerAdapter);
            childSpinner.setPopupBackgroundResource(R.drawable.ic_bg_spinner_dropdown);
            childSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public static Thunder thunderPatch;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Thunder thunder = thunderPatch;
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{AdapterView.class, View.class, Integer.TYPE,
                                Long.TYPE};
                        if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, parameterTypes, this,
                                thunder, false, 13802)) {
                            ThunderUtil.dropVoid(new Object[]{parent, view, position, id}, parameterTypes,
                                    this, thunderPatch, false, 13802);
                            return;
                        }
                    }
                    ThunderUtil.canTrace(13802);
                    // 首次回调来自初始化时的setSelection，跳过
                    if (!childSpinnerReady) {
                        childSpinnerReady = true;
                        return;
                    }
                    // Reselecting the current child does nothing. This also absorbs the callback
                    // caused by setSelection below, because childIndex is stored before it.
                    if (position == childIndex) return;
                    childIndex = position;
                    searchType = childTypes.get(position).get("key");
                    initConditions();
                    try {
                        // The history is parsed only after initConditions, so applyArgs reaches
                        // the newly built conditions. If parsing throws a JSONException, the
                        // conditions keep their fresh defaults.
                        JSONObject dbCond = new JSONObject(host.getGameData().getFilterHistory(searchType));
                        int serverTypeInUI = serverHolder.buildQueryJson().optInt("server_type");
                        // When the server section reports server_type 4, the saved history is not
                        // applied and the new conditions stay at their defaults.
                        if (serverTypeInUI == 4)
                            return;
                        applyArgs(dbCond);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Handles the case where the current searchType is itself a child key. The parent
            // spinner is moved to the type that owns it and the child spinner to its position.
            // childIndex is stored first so that the child's selection callback returns early.
            int selectedChildIndex = host.getFilterConfig().indexOfChildSearchType(childTypes, searchType);
            if (selectedChildIndex >= 0) {
                childIndex = selectedChildIndex;
                searchTypeSpinner.setSelection(host.getFilterConfig().getParentSearchTypeIndex(searchType));
                childSpinner.setSelection(selectedChildIndex);
            }
        } else {
            childSpinnerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registered as each condition's value-changed listener, but only in index mode. It redraws
     * the titles, rebuilds the selected strip and may log the change.
     */
    private void onConditionChanged(BaseCondition condition) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{BaseCondition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, parameterTypes, this, thunder, false, 13845)) {
                ThunderUtil.dropVoid(new Object[]{condition}, parameterTypes, this, thunderPatch, false, 13845);
                return;
            }
        }
        ThunderUtil.canTrace(13845);
        indexAdapter.notifyDataSetChanged();
        refreshSelectedConditions();
        logFilterChange();
    }

    /**
     * Tapping an index title scrolls the content to the matching condition view.
     */
    private void onIndexTitleClick(View view, int position) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{view, position}, parameterTypes, this, thunder, false, 13844)) {
                ThunderUtil.dropVoid(new Object[]{view, position}, parameterTypes, this, thunderPatch,
                        false, 13844);
                return;
            }
        }
        ThunderUtil.canTrace(13844);
        scrollToIndex(position);
    }

    /**
     * Treats the reported position as an index position. It scrolls the content there, highlights
     * that title and brings the title into view in the index list.
     */
    private void onFilterResultClick(View view, int position) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{view, position}, parameterTypes, this, thunder, false, 13843)) {
                ThunderUtil.dropVoid(new Object[]{view, position}, parameterTypes, this, thunderPatch,
                        false, 13843);
                return;
            }
        }
        ThunderUtil.canTrace(13843);
        scrollToIndex(position);
        indexAdapter.setSelectIndex(position);
        indexRecycler.scrollToPosition(position);
    }

    /**
     * Called by scrollView when the visible section changes. It is ignored while scrolling is set,
     * so a scroll started by scrollToIndex does not move the highlight through the positions it
     * passes.
     */
    private void onViewIndexChanged(int index, boolean fromClick) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{index, fromClick}, parameterTypes, this, thunder, false,
                    13842)) {
                ThunderUtil.dropVoid(new Object[]{index, fromClick}, parameterTypes, this, thunderPatch,
                        false, 13842);
                return;
            }
        }
        ThunderUtil.canTrace(13842);
        if (scrolling) return;
        indexRecycler.scrollToPosition(index);
        indexAdapter.setSelectIndex(index);
    }

    /**
     * Runs 200 ms later so that the expanded condition has had time to lay out. It then scrolls
     * just enough to leave room below the condition's top.
     */
    private void scrollConditionIntoView(FilterCondition condition) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{FilterCondition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, parameterTypes, this, thunder, false, 13821)) {
                ThunderUtil.dropVoid(new Object[]{condition}, parameterTypes, this, thunderPatch, false,
                        13821);
                return;
            }
        }
        ThunderUtil.canTrace(13821);
        condition.getView().postDelayed(new Runnable() {

            public static Thunder thunderPatch;

            @Override
            public void run() {
                Thunder thunder = thunderPatch;
                if (thunder != null) {
                    Class[] parameterTypes = null;
                    if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13804)) {
                        ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13804);
                        return;
                    }
                }
                ThunderUtil.canTrace(13804);
                int scrollViewHeight = scrollView.getHeight();
                int topMargin = DimenUtil.dip2px(mContext, 80.0F);
                int bottomMargin = DimenUtil.dip2px(mContext, 44.0F);

                int[] xy = new int[2];
                condition.getView().getLocationInWindow(xy);
                int y = xy[1];
                scrollView.getLocationInWindow(xy);
                // diff is the space from the condition's top down to the bottom of scrollView.
                // Worked example at density 2: scrollView height 1000 and condition top 900 px
                // below the scrollView top gives diff 100. The margins come to 160 + 88 = 248 px,
                // and since 100 <= 248 the view scrolls by 148 px.
                int diff = scrollViewHeight - (y - xy[1]);
                int needHeight = topMargin + bottomMargin;
                if (diff <= needHeight) {
                    scrollView.smoothScrollBy(0, needHeight - diff);
                }
            }

        }, 200);
    }

    /**
     * Only called in index mode, since it uses indexRecycler and indexAdapter.
     */
    private void scrollToTop() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13817)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13817);
                return;
            }
        }
        ThunderUtil.canTrace(13817);
        indexRecycler.scrollToPosition(0);
        indexAdapter.setSelectIndex(0);
        scrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Set by scrollToIndex and cleared 250 ms later by resetScrolling. While it is true,
     * onViewIndexChanged ignores index changes.
     */
    boolean scrolling = false;
    private void scrollToIndex(int position) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{position}, parameterTypes, this, thunder, false, 13816)) {
                ThunderUtil.dropVoid(new Object[]{position}, parameterTypes, this, thunderPatch, false,
                        13816);
                return;
            }
        }
        ThunderUtil.canTrace(13816);
        scrolling = true;
        scrollView.scrollToIndex(position);
        // The delay covers the scroll started above. If scrollToIndex is called twice quickly, the
        // first reset can clear the flag before the second scroll ends.
        scrollView.postDelayed(() -> EquipFilterHelper.this.resetScrolling(), 250);
    }

    /**
     * Shows a toast only when the selected child type has "unsupport_cross_buy" set to "true" and
     * the all-server button is selected. The bounds check covers a missing child list and
     * childIndex still at -1.
     */
    public void showCrossBuyTip() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13823)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13823);
                return;
            }
        }
        ThunderUtil.canTrace(13823);
        if (childTypes == null || childIndex < 0 || childIndex >= childTypes.size() ||
                !TextUtils.equals("true", childTypes.get(childIndex).get("unsupport_cross_buy"))) {
            return;
        }

        if (serverHolder.allServerButton.isSelected()) {
            ToastUtil2.show(mContext, childTypes.get(childIndex).get("name") + "不支持跨服购买");
        }
    }

    private void resetScrolling() {
        scrolling = false;
    }

    /**
     * Full search arguments, server part included.
     */
    public JSONObject buildSearchArgs() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13829)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], parameterTypes, this,
                        thunderPatch, false, 13829);
            }
        }
        ThunderUtil.canTrace(13829);
        return getSearchArgs(true);
    }

    /**
     * Merges the server args (only when asked), then each per-type condition's args, then each
     * base condition's args, then search_type, into one object. Conditions whose getArgs is null
     * add nothing. Outside compact mode, each contributing condition with a value description also
     * adds that description to the "conds_labels" array, and the array is written only when it has
     * entries.
     */
    public JSONObject getSearchArgs(boolean includeServerArgs) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{includeServerArgs}, parameterTypes, this, thunder, false,
                    13830)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{includeServerArgs}, parameterTypes,
                        this, thunderPatch, false, 13830);
            }
        }
        ThunderUtil.canTrace(13830);
        JSONObject jsonObject = new JSONObject();
        if (includeServerArgs) {
            JSONObject serverArgs = serverHolder.buildQueryJson();
            if (serverArgs != null) {
                JsonUtils.merge(jsonObject, serverArgs);
            }
        }
        List<String> conditionLabelList = new ArrayList<>();
        for (BaseCondition condition : conditions) {
            JSONObject jo = condition.getArgs();
            if (jo != null) {
                if (!compactMode && condition.getValueDesc() != null && !condition.getValueDesc().isEmpty()) {
                    String conditionLabel = condition.getValueDesc();
                    // The cloth-label check only touches the "not_want_cloth" condition when the
                    // host enables cloth labels; every other label is taken unchanged.
                    if (host.isClothLabelEnabled() && condition.getJsonConfig().optString("key").equals("not_want_cloth")) {
                        conditionLabel = "" + conditionLabel;
                    }
                    conditionLabelList.add(conditionLabel);
                }
                JsonUtils.merge(jsonObject, jo);
            }
        }
        if (baseConditions != null && baseConditions.size() > 0) {
            for (BaseCondition condition : baseConditions) {
                JSONObject jo = condition.getArgs();
                if (jo != null) {
                    JsonUtils.merge(jsonObject, jo);
                    if (!compactMode && condition.getValueDesc() != null && !condition.getValueDesc().isEmpty()) {
                        conditionLabelList.add(condition.getValueDesc());
                    }
                }
            }
        }
        addSearchTypeArg(jsonObject);
        // Compact mode strips search_type, and also strips serverid when ServerIdUtil says it is
        // unspecified.
        if (compactMode) {
            if (jsonObject.has("serverid") && ServerIdUtil.isUnspecified(jsonObject.optString("serverid"))) {
                jsonObject.remove("serverid");
            }
            jsonObject.remove("search_type");
        }
        if (!conditionLabelList.isEmpty()) {
            JSONArray labelArray = new JSONArray();
            for (String conditionLabel : conditionLabelList) {
                labelArray.put(conditionLabel);
            }
            try {
                jsonObject.put("conds_labels", labelArray);
            } catch (JSONException e) {
                // Any JSONException from storing the label array is rethrown unchecked, so callers
                // see a runtime failure and not an incomplete result.
                throw new RuntimeException(e);
            }
        }
        return jsonObject;
    }

    /**
     * 刷新界面的条件，重置主筛选
     */
    public void refreshSpinners() {
        // Moves both spinners to match the current searchType, for example after setSearchKey.
        // Indexes are stored before each setSelection so the listeners return early. The method
        // then replaces the child adapter's data and rebuilds the per-type conditions.
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13810)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13810);
                return;
            }
        }
        ThunderUtil.canTrace(13810);
        int selectedTypeIndex = host.getFilterConfig().indexOfSearchType(searchType);
        if (selectedTypeIndex >= 0) {
            searchTypeIndex = selectedTypeIndex;
            searchTypeSpinner.setSelection(selectedTypeIndex);
        }
        childTypes = host.getFilterConfig().getChildSearchTypes(searchType);
        int selectedChildIndex = host.getFilterConfig().indexOfChildSearchType(childTypes, searchType);
        // If the child spinner was never set up, the new child list is only stored in childTypes.
        if (childSpinnerAdapter != null) {
            childSpinnerAdapter.setDatas(childTypes);
            childSpinnerAdapter.notifyDataSetChanged();
        }
        if (selectedChildIndex >= 0) {
            childIndex = selectedChildIndex;
            searchTypeIndex = host.getFilterConfig().getParentSearchTypeIndex(searchType);
            searchTypeSpinner.setSelection(searchTypeIndex);
            childSpinner.setSelection(selectedChildIndex);
        }
        initConditions();
    }

    /**
     * Returns false when no conditions are built, or at the first per-type condition whose
     * checkArgs fails. Base conditions are not checked.
     */
    public boolean checkAllArgs() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13822)) {
                return (Boolean) ThunderUtil.drop(new Object[0], parameterTypes, this, thunderPatch,
                        false, 13822);
            }
        }
        ThunderUtil.canTrace(13822);
        if (conditions == null) return false;
        for (BaseCondition condition : conditions) {
            if (!condition.checkArgs()) {
                return false;
            }
        }
        return true;
    }

    public void setDrawerHelper(ConditionDrawerHelper drawerHelper) {
        this.drawerHelper = drawerHelper;
    }

    /**
     * Full set-up after construction. setDrawerHelper has to be called earlier from outside,
     * because both condition builds pass drawerHelper to each condition. setSearchKey also has to
     * come first, because initSearchTypeSpinner returns early without a search type.
     */
    public void initView() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13814)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13814);
                return;
            }
        }
        ThunderUtil.canTrace(13814);
        loadSearchTypes();
        initIndexViews();
        setDrawerHelper(drawerHelper);
        setSearchKey(searchType);

        initSearchTypeSpinner();
        initBaseConditions();
        initConditions();
    }

    /**
     * Returns early when there are no search types or no current key, leaving the spinner unset.
     * The category row is hidden in compact mode or when at most one type exists.
     */
    public void initSearchTypeSpinner() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13809)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13809);
                return;
            }
        }
        ThunderUtil.canTrace(13809);
        if (searchTypes == null || TextUtils.isEmpty(searchType)) return;

        categorySpinnerLayout.setVisibility(compactMode || searchTypes.size() <= 1 ? View.GONE
                : View.VISIBLE);
        BaseListAdapter<Map<String, String>> searchTypeAdapter = new SearchTypeSpinnerAdapter(activity);
        searchTypeAdapter.setDatas(searchTypes);
        searchTypeSpinner.setAdapter(searchTypeAdapter);
        searchTypeSpinner.setPopupBackgroundResource(R.drawable.ic_bg_spinner_dropdown);
        searchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public static Thunder thunderPatch;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Thunder thunder = thunderPatch;
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{AdapterView.class, View.class, Integer.TYPE,
                            Long.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{parent, view, position, id}, parameterTypes, this,
                            thunder, false, 13801)) {
                        ThunderUtil.dropVoid(new Object[]{parent, view, position, id}, parameterTypes,
                                this, thunderPatch, false, 13801);
                        return;
                    }
                }
                ThunderUtil.canTrace(13801);
                // 首次回调来自初始化时的setSelection，跳过
                if (!parentSpinnerReady) {
                    parentSpinnerReady = true;
                    return;
                }
                if (position == searchTypeIndex) return;
                try {
                    searchTypeIndex = position;
                    selectSearchType(position);
                    JSONObject dbCond = new JSONObject(host.getGameData().getFilterHistory(searchType));
                    int serverTypeInUI = serverHolder.buildQueryJson().optInt("server_type");
                    // When the server section reports server_type 4, the saved history is skipped
                    // and the rebuilt conditions keep their defaults.
                    if (serverTypeInUI == 4)
                        return;

                    applyArgs(dbCond);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // searchTypeIndex is set before setSelection, so a later callback for the same position
        // returns early.
        int selectedTypeIndex = host.getFilterConfig().indexOfSearchType(searchType);
        if (selectedTypeIndex >= 0) {
            searchTypeIndex = selectedTypeIndex;
            searchTypeSpinner.setSelection(selectedTypeIndex);
        }
        // The child spinner is set up last, because it may move the parent spinner again when
        // searchType is a child key.
        refreshChildSpinner();
    }

    /**
     * Forwards the result of the server picker screen to the server section.
     */
    public void onServerActivityResult(int requestCode, Intent data) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{requestCode, data}, parameterTypes, this, thunder,
                    false, 13840)) {
                ThunderUtil.dropVoid(new Object[]{requestCode, data}, parameterTypes, this, thunderPatch,
                        false, 13840);
                return;
            }
        }
        ThunderUtil.canTrace(13840);
        serverHolder.onServerSelected(requestCode, data);
    }

    /**
     * Lists only the conditions that carry non-empty args, in this order: server, base, per-type.
     * It is never null and may be empty. The summary methods build their text from this list.
     */
    @NonNull
    public List<BaseCondition> getAllConditions() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13832)) {
                return (List<BaseCondition>) ThunderUtil.drop(new Object[0], parameterTypes, this,
                        thunderPatch, false, 13832);
            }
        }
        ThunderUtil.canTrace(13832);
        List<BaseCondition> result = new ArrayList<>();
        BaseCondition serverCondition = createServerCondition(); // 选择区服也算条件
        if (serverCondition != null && !JsonUtils.isEmpty(serverCondition.getArgs())) {
            result.add(serverCondition);
        }
        if (baseConditions != null) {
            for (FilterCondition cloneCondition : baseConditions) {
                if (!JsonUtils.isEmpty(cloneCondition.getArgs())) {
                    result.add(cloneCondition);
                }
            }
        }
        if (conditions != null) {
            for (FilterCondition cloneCondition : conditions) {
                if (!JsonUtils.isEmpty(cloneCondition.getArgs())) {
                    result.add(cloneCondition);
                }
            }
        }
        return result;
    }

    /**
     * Does nothing, server part included, until the per-type conditions exist. The server section
     * takes the saved filter first, then each per-type condition reads its own part of the same
     * object. Base conditions are not touched; setExtraArgs covers them.
     */
    public void applyArgs(JSONObject args) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, parameterTypes, this, thunder, false, 13827)) {
                ThunderUtil.dropVoid(new Object[]{args}, parameterTypes, this, thunderPatch, false,
                        13827);
                return;
            }
        }
        ThunderUtil.canTrace(13827);
        if (conditions == null) return;

        serverHolder.applySavedFilter(args);

        for (BaseCondition condition : conditions) {
            condition.setArgs(args);
        }
    }

    /**
     * Resets only the per-type conditions; resetConditions also covers the server section and base
     * conditions.
     */
    public void resetArgs() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13826)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13826);
                return;
            }
        }
        ThunderUtil.canTrace(13826);
        if (conditions == null) return;
        for (BaseCondition condition : conditions) {
            condition.resetArgs();
        }
    }

    /**
     * Resets the server section, the per-type conditions and the base conditions. Saved history is
     * not touched; showClearConfirmDialog clears that as well.
     */
    public void resetConditions() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13824)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13824);
                return;
            }
        }
        ThunderUtil.canTrace(13824);
        serverHolder.resetForDisplayType();
        resetArgs();
        if (baseConditions != null) {
            for (BaseCondition condition : baseConditions) {
                condition.resetArgs();
            }
        }
    }

    /**
     * Calls onConfirm on every per-type condition and then on every base condition.
     */
    public void confirmConditions() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13831)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13831);
                return;
            }
        }
        ThunderUtil.canTrace(13831);
        for (BaseCondition condition : conditions) {
            condition.onConfirm();
        }
        if (baseConditions != null && baseConditions.size() > 0) {
            for (BaseCondition condition : baseConditions) {
                condition.onConfirm();
            }
        }
    }

    /**
     * Asks the server section to save its current settings.
     */
    public void saveServerFilter() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13839)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13839);
                return;
            }
        }
        ThunderUtil.canTrace(13839);
        serverHolder.saveFilterSettings();
    }

    /**
     * Only stores the key. Conditions and spinners change once initView or refreshSpinners runs.
     */
    public void setSearchKey(String searchKey) {
        this.searchType = searchKey;
    }

    public String getSearchKey() {
        return this.searchType;
    }

    /**
     * Shares its palette with FilterView2; colours are picked by nesting level.
     */
    private static int[] highlightColors = FilterView2.levelColors;

    /**
     * 调试用
     */
    public void applyBackgroundColors(BaseCondition condition, int level) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{BaseCondition.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{condition, level}, parameterTypes, this, thunder, false,
                    13819)) {
                ThunderUtil.dropVoid(new Object[]{condition, level}, parameterTypes, this, thunderPatch,
                        false, 13819);
                return;
            }
        }
        ThunderUtil.canTrace(13819);
        if (!AppConfigSetting.getInstance().conditionUiDebug.isTrue()) return;
        if (!AppInfo.isDebuggable(mContext)) return;

        View itemView = condition.getView();
        int padding = DensityUtil.dp2px(2);
        itemView.setPadding(padding, padding, padding, padding);
        if (condition instanceof MyConditionGroup) {
            MyConditionGroup group = (MyConditionGroup) condition;
            if (group.getChildConditions() != null) {
                for (BaseCondition baseCondition : group.getChildConditions()) {
                    applyBackgroundColors(baseCondition, level + 1);
                }
            }
            itemView.setBackgroundColor(FilterView2.GROUP_COLOR);
        } else {
            itemView.setBackgroundColor(highlightColors[level % highlightColors.length]);
        }
    }

    /**
     * Rebuilds the base conditions into baseContainer, clearing old views first so that repeated
     * calls don't stack. Each condition is given the drawer helper, its view, the scroll view and
     * this container before its view is added.
     */
    public void initBaseConditions() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13820)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13820);
                return;
            }
        }
        ThunderUtil.canTrace(13820);
        baseContainer.removeAllViews();
        // A null result hides the whole base section.
        baseConditions = host.getFilterConfig().createFilterConditions(activity, "overall_search_base");
        if (baseConditions != null) {
            baseContainer.setVisibility(View.VISIBLE);
            for (FilterCondition conditionLayout : baseConditions) {
                conditionLayout.setConditionDrawerHelper(drawerHelper);
                conditionLayout.dispatchCreateView(baseContainer);
                conditionLayout.setParentScrollView(scrollView);
                conditionLayout.setConditionContainer(this);
                baseContainer.addView(conditionLayout.getView());
                applyBackgroundColors(conditionLayout.getInnerCondition(), 0); // 调试用
            }
        } else {
            baseContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the per-type conditions for searchType. If the config returns null, the daoju set
     * is used when the host supports it; otherwise the method returns, leaving conditions null and
     * the old views removed. In index mode, the index views, titles, chips and clear-all button
     * are reset before the loop and reconnected after it.
     */
    public void initConditions() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13813)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13813);
                return;
            }
        }
        ThunderUtil.canTrace(13813);
        conditionsContainer.removeAllViews();
        conditions = host.getFilterConfig().createFilterConditions(activity, searchType);
        if (conditions == null) {
            if (!host.hasDaojuSearch()) {
                return;
            }
            conditions = host.getFilterConfig().createFilterConditions(activity, "overall_search_daoju");
        }

        if (indexEnabled) {
            scrollView.clearIndexItemViews();
            indexAdapter.removeAll();
            resultAdapter.removeAll();
            clearAllView.setVisibility(View.GONE);
        }
        for (FilterCondition condition : conditions) {
            // Channel apps skip conditions marked "hide_in_channel_app". The skipped condition
            // stays in conditions, so getSearchArgs and similar loops still visit it; it only gets
            // no view or index entry.
            if (AppType.getInstance().isChannel() && condition.getJsonConfig().optBoolean("hide_in_channel_app", false)) {
                continue;
            }
            // In compact mode the price condition switches to view type 2 with an empty subscribe
            // subtitle. This is done before its view is created so the view uses these settings.
            if (compactMode && TextUtils.equals(condition.key, "price")) {
                try {
                    condition.setViewType(2);
                    condition.getJsonConfig().put("subscribe_sub_title", "");
                } catch (Exception e) {
                    CrashLogger.report(e);
                }
            }
            condition.setConditionDrawerHelper(drawerHelper);
            condition.dispatchCreateView(conditionsContainer);
            condition.setParentScrollView(scrollView);
            condition.setConditionContainer(this);
            conditionsContainer.addView(condition.getView());
            condition.setOnExpandListener(new FilterCondition.OnExpandListener() {
                public static Thunder thunderPatch;

                @Override
                public void onExpand(FilterCondition condition) {
                    Thunder thunder = thunderPatch;
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{FilterCondition.class};
                        if (ThunderUtil.canDrop(new Object[]{condition}, parameterTypes, this, thunder, false,
                                13803)) {
                            ThunderUtil.dropVoid(new Object[]{condition}, parameterTypes, this, thunderPatch,
                                    false, 13803);
                            return;
                        }
                    }
                    ThunderUtil.canTrace(13803);
                    // Expanding a condition brings it into view after layout.
                    EquipFilterHelper.this.scrollConditionIntoView(condition);
                }
            });
            applyBackgroundColors(condition.getInnerCondition(), 0); // 调试用
            if (indexEnabled) {
                // Index item views and indexAdapter entries are added together, keeping their
                // positions aligned.
                scrollView.addIndexItemView(condition.getView());
                indexAdapter.add(condition);
                condition.setOnValueChangedListener(it -> onConditionChanged(it));
                // Conditions that already carry a value from their config or earlier state show up
                // as chips straight away.
                if (!TextUtils.isEmpty(condition.getValueDesc())) {
                    resultAdapter.add(condition);
                    clearAllView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (indexEnabled) {
            indexRecycler.setAdapter(indexAdapter);
            // scrollToTop runs after the adapter is attached, so the first title is highlighted
            // and the content starts at the top.
            scrollToTop();
            indexAdapter.setOnItemClickListener((IndexTitleAdapter.OnItemClickListener) (view, position) -> onIndexTitleClick(view, position));
            resultAdapter.setOnItemClickListener((FilterResultAdapter.ItemClickListener) (view, position) -> onFilterResultClick(view, position));
            // The chip adapter gets the same list object that backs the index titles.
            resultAdapter.setTitleData(indexAdapter.getDatas());
            scrollView.setOnViewIndexChangeListener((index, fromClick) -> onViewIndexChanged(index, fromClick));
            resultRecycler.setAdapter(resultAdapter);
        }
    }

    /**
     * Hides the recent-filter entrance in compact mode or when the host config turns it off, and
     * returns the holder view so the caller can place it.
     */
    public View updateRecentFilterHolder() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13806)) {
                return (View) ThunderUtil.drop(new Object[0], parameterTypes, this, thunderPatch, false,
                        13806);
            }
        }
        ThunderUtil.canTrace(13806);
        if (compactMode || !host.getConfig().showRecentFilterEntrance.isEnabled()) {
            recentFilterHolder.setVisibility(View.GONE);
        } else {
            recentFilterHolder.setVisibility(View.VISIBLE);
        }
        return recentFilterHolder;
    }

    /**
     * Describes all active conditions, the server choice included, through SubscribeDescHelper.
     */
    public String getConditionSummary() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13834)) {
                return (String) ThunderUtil.drop(new Object[0], parameterTypes, this, thunderPatch, false
                        , 13834);
            }
        }
        ThunderUtil.canTrace(13834);
        List<BaseCondition> allCondition = getAllConditions();
        return SubscribeDescHelper.buildDesc(allCondition);
    }

    /**
     * The parameter shadows the field: only the type name uses the parameter, while the conditions
     * come from the current panel state. With "simple_condition_desc" on, the text is the first
     * active price condition's description followed by the type name. Otherwise it is the type
     * name, a space, and the full description.
     */
    public String getConditionDesc(String searchType) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{searchType}, parameterTypes, this, thunder, false, 13835)) {
                return (String) ThunderUtil.drop(new Object[]{searchType}, parameterTypes, this,
                        thunderPatch, false, 13835);
            }
        }
        ThunderUtil.canTrace(13835);
        if (host.getConfig().getBoolean("simple_condition_desc", false)) {
            StringBuilder summary = new StringBuilder();
            List<BaseCondition> allConds = getAllConditions();
            for (BaseCondition eachCond : allConds) {
                if (TextUtils.equals(eachCond.key, "price")) {
                    summary.append(eachCond.getValueDesc()).append("");
                    break;
                }
            }
            String searchTypeName = host.getFilterConfig().getSearchTypeName(searchType);
            if (!TextUtils.isEmpty(searchTypeName)) {
                summary.append(" ").append(searchTypeName);
            }
            return summary.toString();
        } else {
            List<BaseCondition> allCondition = getAllConditions();
            return host.getFilterConfig().getSearchTypeName(searchType) + " " + SubscribeDescHelper.buildDesc(allCondition);
        }
    }

    /**
     * Counts active base conditions, then active per-type conditions, then the server section as
     * one more if its query is non-empty. For example, one base condition with args, two per-type
     * conditions with args and a server choice give 4.
     */
    public int countActiveConditions() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13833)) {
                return (Integer) ThunderUtil.drop(new Object[0], parameterTypes, this, thunderPatch,
                        false, 13833);
            }
        }
        ThunderUtil.canTrace(13833);
        int count = 0;
        if (baseConditions != null) {
            for (FilterCondition conditionLayout : baseConditions) {
                if (!JsonUtils.isEmpty(conditionLayout.getArgs())) {
                    ++count;
                }
            }
        }
        for (FilterCondition condition : conditions) {
            if (!JsonUtils.isEmpty(condition.getArgs())) {
                ++count;
            }
        }
        if (!JsonUtils.isEmpty(serverHolder.buildQueryJson())) {
            ++count;
        }
        return count;
    }

    /**
     * Other conditions read the whole panel's values through this, server args included.
     */
    @Override
    public JSONObject getConditionValues() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13838)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], parameterTypes, this, thunderPatch,
                        false, 13838);
            }
        }
        ThunderUtil.canTrace(13838);
        return buildSearchArgs();
    }

    /**
     * Passes a dependency change on to every per-type condition; base conditions don't receive it.
     */
    @Override
    public void setDependOnValues(BaseCondition condition, JSONObject dependOnValues) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {

            Class[] parameterTypes = new Class[]{BaseCondition.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{condition, dependOnValues}, parameterTypes, this, thunder
                    , false, 13837)) {
                ThunderUtil.dropVoid(new Object[]{condition, dependOnValues}, parameterTypes, this,
                        thunderPatch, false, 13837);
                return;
            }
        }
        ThunderUtil.canTrace(13837);
        for (BaseCondition baseCondition : conditions) {
            baseCondition.dispatchDependOnValueChanged(condition, dependOnValues);
        }
    }

    /**
     * Applies the given values to the base conditions only. It does nothing until
     * initBaseConditions has produced a list.
     */
    public void setExtraArgs(JSONObject extra) {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{extra}, parameterTypes, this, thunder, false, 13828)) {
                ThunderUtil.dropVoid(new Object[]{extra}, parameterTypes, this, thunderPatch, false,
                        13828);
                return;
            }
        }
        ThunderUtil.canTrace(13828);
        if (baseConditions == null) return;
        for (BaseCondition condition : baseConditions) {
            condition.setArgs(extra);
        }
    }

    /**
     * Resets the panel only after the user confirms. Saving empty history for the current type and
     * for the base conditions means the spinner listeners replay an empty state the next time this
     * type is chosen.
     */
    public void showClearConfirmDialog() {
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[0], parameterTypes, this, thunder, false, 13825)) {
                ThunderUtil.dropVoid(new Object[0], parameterTypes, this, thunderPatch, false, 13825);
                return;
            }
        }
        ThunderUtil.canTrace(13825);
        DialogUtil.showConfirmDialog(mContext, "",
                "",
                new DialogInterface.OnClickListener() {
                    public static Thunder thunderPatch;

                    @Override
                    public void onClick(DialogInterface dlgInterface, int which) {
                        Thunder thunder = thunderPatch;
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{DialogInterface.class, Integer.TYPE};
                            if (ThunderUtil.canDrop(new Object[]{dlgInterface, which}, parameterTypes, this,
                                    thunder, false, 13805)) {
                                ThunderUtil.dropVoid(new Object[]{dlgInterface, which}, parameterTypes, this,
                                        thunderPatch, false, 13805);
                                return;
                            }
                        }
                        ThunderUtil.canTrace(13805);
                        resetConditions();
                        host.getGameData().saveFilterHistory(searchType, new JSONObject());
                        host.getGameData().saveBaseFilterHistory(new JSONObject());
                    }
                });
    }
}
