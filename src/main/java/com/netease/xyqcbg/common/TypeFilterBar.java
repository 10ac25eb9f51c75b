/*
 * Builds and drives a horizontal filter bar inside a LinearLayout. The first cell is always a
 * toggle that limits results to the current server, followed either by selectable search-type
 * cells or by condition cells that open a condition dialog. setSearchTypes and setConditions
 * rebuild the container from scratch, compute one shared cell width, bind the toggle and then
 * append their items; setServerMode, setEnabled and refreshServerButton restyle or hide the toggle
 * afterwards. Type clicks update selectedTypes and notify OnTypeSelectedListener, while toggle
 * clicks and condition edits notify the base helper's listeners and send a click-tracking event.
 * Whether the whole bar shows depends on the toggle's state together with isEmptyFilter.
 */
package com.netease.xyqcbg.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.BaseFilterBarHelper;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.xyqcbg.activities.ServerListBase;
import com.netease.xyqcbg.model.SearchType;
import com.netease.xyqcbg.viewholders.ConditionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索筛选栏：包括“只看本服”按钮、搜索类型选项及筛选条件项。
 */
public class TypeFilterBar extends BaseFilterBarHelper {
    /**
     * 服务器模式：1 只看本服，2 全部服务器，其他值隐藏按钮
     */
    private int serverMode = 2;
    /**
     * filterBarLayout is the whole bar, shown or hidden through setFilterBarVisibility; cardLine
     * is handed to every condition dialog and tagged when a reset was requested.
     */
    private View filterBarLayout, cardLine;
    /**
     * Holds the server cell at index 0 followed by the type or condition cells; each rebuild
     * empties it first.
     */
    private LinearLayout container;
    /**
     * Null until bindServerButton runs, which is why refreshServerButton checks barInitialized
     * before touching it.
     */
    private ConditionViewHolder serverHolder;
    /**
     * When false, the next refreshServerButton hides the toggle regardless of serverMode.
     */
    private boolean enabled = true;
    /**
     * One holder per SearchType in display order; selectType walks this list, and only
     * setSearchTypes clears it.
     */
    private final List<ConditionViewHolder> typeHolders = new ArrayList<>();
    private List<SearchType> searchTypes;
    /**
     * The same list instance is passed to every onTypesChanged call, so a listener that keeps the
     * reference sees later selections too.
     */
    private List<SearchType> selectedTypes = new ArrayList<>();
    /**
     * Only the size and null state of this list are read, by setConditions and isEmptyFilter.
     */
    private List<String> typeNames;
    private Context context;
    /**
     * Set by requestReset; while true, each condition-cell click tags cardLine before the dialog
     * opens.
     */
    private boolean resetRequested = false;
    /**
     * Maps each condition to its cell so updateCondition can rebind it; lookups go through the
     * condition's equals and hashCode.
     */
    private ArrayMap<BaseCondition, ConditionViewHolder> conditionHolders = new ArrayMap<>();
    /**
     * Becomes true the first time a server cell is bound and is never set back to false.
     */
    private boolean barInitialized;
    private OnTypeSelectedListener typeSelectedListener;
    /**
     * The width given to every cell of the latest rebuild, server cell included.
     */
    private int itemWidth;
    private View typeItemView;
    private boolean singleSelect = false;// 点击更换选中的Type
    private boolean trackingEnabled = true;
    /**
     * Written as the first segment of every tracking text, e.g. "类型=<typeKey>;...".
     */
    private String typeKey;
    private GameContext host;

    /**
     * findViewById returns null for a missing id, and later calls use filterBarLayout, cardLine
     * and container without checks, so rootView must contain all three.
     */
    public TypeFilterBar(View rootView, GameContext host) {
        this.context = rootView.getContext();
        filterBarLayout = rootView.findViewById(R.id.layout_filter_bar);
        cardLine = rootView.findViewById(R.id.view_filter_card_line);
        container = (LinearLayout) rootView.findViewById(R.id.layout_filter_container);
        this.host = host;
    }

    /**
     * Only raises the flag; its effect appears on the next condition-cell click.
     */
    public void requestReset() {
        resetRequested = true;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    /**
     * 是否每次点击只选中一个type，而不是选中多个
     */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * 设置筛选条件项
     */
    public void setConditions(ArrayList<String> typeNames, ArrayList<BaseCondition> conditions) {
        // When the static hook is set and ThunderUtil.canDrop accepts these arguments for this
        // method's id, the call goes to ThunderUtil.dropVoid and nothing below runs; most methods
        // here begin the same way.
        if (thunder != null) {
            Class[] classes = {ArrayList.class, ArrayList.class};
            if (ThunderUtil.canDrop(new Object[]{typeNames, conditions}, classes, this, thunder, false, 4950)) {
                ThunderUtil.dropVoid(new Object[]{typeNames, conditions}, classes, this, thunder, false, 4950);
                return;
            }
        }
        // Stored before the size check below, so isEmptyFilter counts these names even when the
        // lists do not match and no condition cells are built.
        this.typeNames = typeNames;

        container.removeAllViews();
        int size = typeNames == null ? 0 : typeNames.size();
        int typeMargin = DimenUtils.dpToPx(context, 10f);
        // Example on a 1080 px wide screen at density 3 (10 dp = 30 px): with three or fewer items
        // each cell is (1080 - 30) / 4 = 262 px, otherwise 1080 / 4 - 30 = 240 px.
        if (size <= 3) {
            itemWidth = (ScreenUtils.getScreenWidth(context) - typeMargin) / 4;
        } else {
            itemWidth = ScreenUtils.getScreenWidth(context) / 4 - DimenUtils.dpToPx(context, 10f);
        }
        // The server cell is added before any validation, so even null or mismatched lists leave a
        // bar holding the toggle.
        typeItemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_bar_type_item, container, false);
        bindServerButton(typeItemView);
        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(typeItemView, itemViewParams);
        // Names and conditions are paired by index, so both lists must be non-null and equal in
        // length; otherwise only the toggle cell remains.
        if (typeNames == null || conditions == null || typeNames.size() != conditions.size()) {
            return;
        }

        if (typeNames.size() > 0) {
            addConditionItems(typeNames, conditions);
        }
    }

    /**
     * 设置搜索类型选项
     */
    public void setSearchTypes(List<SearchType> types) {
        if (thunder != null) {
            Class[] classes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{types}, classes, this, thunder, false, 4951)) {
                ThunderUtil.dropVoid(new Object[]{types}, classes, this, thunder, false, 4951);
                return;
            }
        }
        this.searchTypes = types;
        // Clearing both lists drops selections and holders tied to the views removed just below,
        // so selectType never touches stale cells.
        selectedTypes.clear();
        typeHolders.clear();

        container.removeAllViews();
        int size = types == null ? 0 : types.size();
        int typeMargin = DimenUtils.dpToPx(context, 10f);
        if (size <= 3) {
            itemWidth = (ScreenUtils.getScreenWidth(context) - typeMargin) / 4;
        } else {
            itemWidth = ScreenUtils.getScreenWidth(context) / 4 - DimenUtils.dpToPx(context, 10f);
        }
        // 添加服务器按钮
        typeItemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_bar_type_item, container, false);
        bindServerButton(typeItemView);
        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(typeItemView, itemViewParams);

        // A null or empty list leaves only the server cell, and isEmptyFilter then depends on
        // typeNames alone.
        if (types == null || types.size() == 0) {
            return;
        }
        addTypeItems(types);
    }

    private void addTypeItems(List<SearchType> types) {
        if (thunder != null) {
            Class[] classes = {List.class};
            if (ThunderUtil.canDrop(new Object[]{types}, classes, this, thunder, false, 4952)) {
                ThunderUtil.dropVoid(new Object[]{types}, classes, this, thunder, false, 4952);
                return;
            }
        }
        // Each type's SearchType object is stored as the tag of its outer layout; the click
        // listener reads it back from the tag rather than from the loop variable.
        for (final SearchType searchType : types) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_bar_type_item, container, false);
            final ConditionViewHolder holder = new ConditionViewHolder(view);
            holder.textLabel.setText(searchType.label);
            holder.layoutOuter.setTag(searchType);
            holder.layoutOuter.setOnClickListener(new View.OnClickListener() {
                // Each listener class carries its own static hook, checked at the start of onClick
                // in the same way as the outer class's methods.
                public static Thunder thunder;

                @Override
                public void onClick(View view) {
                    if (thunder != null) {
                        Class[] classes = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, classes, this, thunder, false, 4946)) {
                            ThunderUtil.dropVoid(new Object[]{view}, classes, this, thunder, false, 4946);
                            return;
                        }
                    }
                    ViewUtils.disableTemporarily(view);
                    SearchType searchType = (SearchType) view.getTag();
                    // Tapping a type that is already selected removes it, in single-select mode
                    // too, which can leave nothing selected.
                    if (selectedTypes.contains(searchType)) {
                        selectedTypes.remove(searchType);
                    } else {
                        // In single-select mode selectType rebuilds selectedTypes and restyles
                        // every cell, so a previously selected cell turns gray; e.g. with A
                        // selected, tapping B leaves only B in the list and on screen.
                        if (singleSelect) {
                            selectType(searchType.searchType, true);
                        } else {
                            selectedTypes.add(searchType);
                        }
                    }
                    // Restyles the tapped cell from the list's final state, which covers all three
                    // branches above.
                    updateTypeItem(holder, selectedTypes.contains(searchType));
                    if (typeSelectedListener != null) {
                        // Fired after every tap, including a deselect that empties the list.
                        typeSelectedListener.onTypesChanged(selectedTypes);
                    }
                }
            });
            LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(view, -1, itemViewParams);
            typeHolders.add(holder);
        }
    }

    /**
     * Selects every cell whose searchType string equals type and deselects the rest; start chooses
     * how matches are drawn, so with start false a match is added to selectedTypes yet drawn
     * unselected. With no cells or an empty type, it returns before clearing the current
     * selection. No listener is notified.
     */
    public void selectType(String type, boolean start) {
        if (thunder != null) {
            Class[] classes = {String.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{type, start}, classes, this, thunder, false, 4953)) {
                ThunderUtil.dropVoid(new Object[]{type, start}, classes, this, thunder, false, 4953);
                return;
            }
        }
        if (CollectionUtils.isEmpty(typeHolders) || TextUtils.isEmpty(type)) {
            return;
        }

        selectedTypes.clear();
        for (ConditionViewHolder holder : typeHolders) {
            SearchType searchType = (SearchType) holder.layoutOuter.getTag();
            if (type.equals(searchType.searchType)) {
                selectedTypes.add(searchType);
                updateTypeItem(holder, start);
            } else {
                updateTypeItem(holder, false);
            }
        }
    }

    /**
     * Redraws only when the cached holder.selected differs from the request, so that flag must
     * always match what the cell shows.
     */
    private void updateTypeItem(ConditionViewHolder holder, boolean selected) {
        if (thunder != null) {
            Class[] classes = {ConditionViewHolder.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{holder, selected}, classes, this, thunder, false, 4954)) {
                ThunderUtil.dropVoid(new Object[]{holder, selected}, classes, this, thunder, false, 4954);
                return;
            }
        }
        if (holder.selected != selected) {
            holder.selected = selected;
            holder.layoutInner.setBackgroundResource(selected ? R.drawable.shape_bg_corner_stroke_red : R.drawable.shape_bg_corner_stroke_gray);
            holder.ivArrow.setVisibility(selected ? View.VISIBLE : View.GONE);
            // The selected color comes straight from app resources, while the unselected color
            // goes through CbgSkinUtil.
            holder.textLabel.setTextColor(selected ? context.getResources().getColor(R.color.colorPrimary) : CbgSkinUtil.instance.getColor(context, R.color.textColor2));
        }
    }

    /**
     * Has no effect before the first rebuild; a later refreshServerButton may override the
     * visibility set here.
     */
    public void setServerButtonVisible(boolean visible) {
        if (thunder != null) {
            Class[] classes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{visible}, classes, this, thunder, false, 4955)) {
                ThunderUtil.dropVoid(new Object[]{visible}, classes, this, thunder, false, 4955);
                return;
            }
        }
        if (serverHolder != null) {
            serverHolder.mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Has no effect before the first rebuild, since serverHolder is still null then.
     */
    public void setServerButtonText(String text) {
        if (thunder != null) {
            Class[] classes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, classes, this, thunder, false, 4956)) {
                ThunderUtil.dropVoid(new Object[]{text}, classes, this, thunder, false, 4956);
                return;
            }
        }
        if (serverHolder != null) {
            serverHolder.textLabel.setText(text);
        }

    }

    /**
     * True only when there are neither condition names nor search types, i.e. the toggle is the
     * bar's only possible cell.
     */
    private boolean isEmptyFilter() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4957)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 4957);
        }
        return (typeNames == null || typeNames.size() == 0) && (searchTypes == null || searchTypes.size() == 0);
    }

    /**
     * Values other than 1 and 2 make the refresh hide the toggle.
     */
    public void setServerMode(int serverMode) {
        if (thunder != null) {
            Class[] classes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{serverMode}, classes, this, thunder, false, 4958)) {
                ThunderUtil.dropVoid(new Object[]{serverMode}, classes, this, thunder, false, 4958);
                return;
            }
        }
        this.serverMode = serverMode;
        refreshServerButton();
    }

    public void setFilterBarVisibility(int visibility) {
        if (thunder != null) {
            Class[] classes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{visibility}, classes, this, thunder, false, 4959)) {
                ThunderUtil.dropVoid(new Object[]{visibility}, classes, this, thunder, false, 4959);
                return;
            }
        }
        filterBarLayout.setVisibility(visibility);
    }

    public int getFilterBarVisibility() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4960)) {
            return (int) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 4960);
        }
        return filterBarLayout.getVisibility();
    }

    /**
     * labels supplies only the loop count, so callers must pass conditions at least as long; null
     * conditions are skipped, leaving no cell for that index.
     */
    private void addConditionItems(ArrayList<String> labels, ArrayList<BaseCondition> conditions) {
        if (thunder != null) {
            Class[] classes = {ArrayList.class, ArrayList.class};
            if (ThunderUtil.canDrop(new Object[]{labels, conditions}, classes, this, thunder, false, 4961)) {
                ThunderUtil.dropVoid(new Object[]{labels, conditions}, classes, this, thunder, false, 4961);
                return;
            }
        }
        conditionHolders.clear();
        int size = labels.size();
        for (int i = 0; i < size; i++) {
            final BaseCondition condition = conditions.get(i);
            if (condition == null) {
                continue;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.xyq_layout_filter_bar_item, container, false);
            final ConditionViewHolder holder = new ConditionViewHolder(view);
            ViewGroup viewGroup = (ViewGroup) view;
            // The condition builds its own content inside the inflated item view before the holder
            // is tagged and wired.
            condition.dispatchCreateView(viewGroup);
            holder.layoutInner.setTag(R.id.tag_condition, condition);
            holder.layoutInner.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View view) {
                    if (thunder != null) {
                        Class[] classes = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, classes, this, thunder, false, 4948)) {
                            ThunderUtil.dropVoid(new Object[]{view}, classes, this, thunder, false, 4948);
                            return;
                        }
                    }
                    if (resetRequested) {
                        // The key is a fixed integer and the value always true.
                        cardLine.setTag(2147483646, true);
                    }
                    // The dialog callback first forwards the change to the base helper's listener,
                    // then tracks it; e.g. label "Price" with an empty value description is
                    // tracked as "Price=null".
                    holder.showConditionDialog(host.getConditionFactory(), condition, cardLine, new BaseFilterBarHelper.OnDataChangedListener() {
                        public static Thunder thunder;

                        @Override
                        public void onDataChanged(BaseCondition condition) {
                            if (thunder != null) {
                                Class[] classes = {BaseCondition.class};
                                if (ThunderUtil.canDrop(new Object[]{condition}, classes, this, thunder, false, 4947)) {
                                    ThunderUtil.dropVoid(new Object[]{condition}, classes, this, thunder, false, 4947);
                                    return;
                                }
                            }
                            if (getOnDataChangedListener() != null) {
                                getOnDataChangedListener().onDataChanged(condition);
                            }
                            trackFilter(condition.getLabel() + "=" + (TextUtils.isEmpty(condition.getValueDesc()) ? "null" : condition.getValueDesc()));
                        }
                    });
                }
            });
            LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(view, -1, itemViewParams);
            // The cell is bound as not clickable before being registered; if the same condition
            // appears twice, the later cell replaces the earlier one in the map, so
            // updateCondition reaches only that one.
            updateConditionItem(holder, condition, false);
            conditionHolders.put(condition, holder);
        }
    }

    /**
     * Runs on every rebuild, replacing serverHolder with a holder for the newly inflated cell.
     */
    private void bindServerButton(View view) {
        if (thunder != null) {
            Class[] classes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, classes, this, thunder, false, 4962)) {
                ThunderUtil.dropVoid(new Object[]{view}, classes, this, thunder, false, 4962);
                return;
            }
        }
        barInitialized = true;
        serverHolder = new ConditionViewHolder(view);
        serverHolder.layoutOuter.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] classes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, classes, this, thunder, false, 4949)) {
                        ThunderUtil.dropVoid(new Object[]{view}, classes, this, thunder, false, 4949);
                        return;
                    }
                }
                ViewUtils.disableTemporarily(view);
                // Mode 1 and mode 2 swap and the game cache records the choice; any other mode
                // stays as it is, yet the refresh, listener and tracking below still run.
                if (serverMode == 1) {
                    serverMode = 2;
                    host.getGameCache().setCurrentServerSelect(false);
                } else if (serverMode == 2) {
                    serverMode = 1;
                    host.getGameCache().setCurrentServerSelect(true);
                }
                refreshServerButton();
                if (getSelfServerChangeListener() != null) {
                    getSelfServerChangeListener().onSelfServerStateChanged(serverMode);
                }
                // Tracked as 1 only for mode 1; e.g. switching from mode 2 sends "只看本服=1".
                trackFilter("只看本服=" + (serverMode == 1 ? 1 : 0));
            }
        });
    }

    /**
     * Does nothing before the first server cell exists; otherwise it hides the toggle when
     * disabled or when no server is selected, and styles it red for mode 1, gray for mode 2.
     */
    public void refreshServerButton() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4963)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4963);
            return;
        }
        if (!barInitialized) {
            return;
        }

        // 未启用或服务器为空时不显示“只看本服”按钮
        if (!enabled || ServerListBase.checkEmptyServer(host.getGameData().getSelectedServer())) {
            hideServerButton();
            return;
        }

        // A bar hidden earlier by hideServerButton is shown again when the toggle becomes its only
        // cell; bars with other items keep their current visibility.
        if ((serverMode == 1 || serverMode == 2) && isEmptyFilter()) {
            setFilterBarVisibility(View.VISIBLE);
        }
        if (serverMode == 1) {
            serverHolder.mView.setVisibility(View.VISIBLE);
            serverHolder.layoutInner.setBackgroundResource(R.drawable.shape_bg_corner_stroke_red);
            serverHolder.ivArrow.setVisibility(View.VISIBLE);
            serverHolder.textLabel.setTextColor(CbgSkinUtil.instance.getColor(context, R.color.colorPrimary));
        } else if (serverMode == 2) {
            serverHolder.mView.setVisibility(View.VISIBLE);
            serverHolder.layoutInner.setBackgroundResource(R.drawable.shape_bg_corner_stroke_gray);
            serverHolder.ivArrow.setVisibility(View.GONE);
            serverHolder.textLabel.setTextColor(CbgSkinUtil.instance.getColor(context, R.color.textColor2));
        } else {
            hideServerButton();
        }
    }

    /**
     * Only called from refreshServerButton after its barInitialized check, so serverHolder is set
     * here.
     */
    private void hideServerButton() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4964)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 4964);
            return;
        }
        serverHolder.mView.setVisibility(View.GONE);
        // 没有其他筛选项时整个筛选栏也隐藏
        if (isEmptyFilter()) {
            setFilterBarVisibility(View.GONE);
        }
    }

    private void trackFilter(String desc) {
        if (thunder != null) {
            Class[] classes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{desc}, classes, this, thunder, false, 4965)) {
                ThunderUtil.dropVoid(new Object[]{desc}, classes, this, thunder, false, 4965);
                return;
            }
        }
        // With tracking off, neither the toggle nor condition edits produce an event.
        if (!trackingEnabled) return;

        // Example: typeKey "role" and desc "只看本服=0" give "类型=role;只看本服=0"; a null typeKey is
        // appended as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("类型").append("=").append(typeKey)
                .append(";")
                .append(desc);
        PageTracker.getInstance().trackEvent(ClickEvent.searchQuickFilterRole.copy().setText(buffer.toString()));
    }

    /**
     * Conditions not built by the last setConditions are ignored; a known one is re-tagged and
     * rebound as not clickable.
     */
    public void updateCondition(BaseCondition condition) {
        if (thunder != null) {
            Class[] classes = {BaseCondition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, classes, this, thunder, false, 4966)) {
                ThunderUtil.dropVoid(new Object[]{condition}, classes, this, thunder, false, 4966);
                return;
            }
        }
        ConditionViewHolder holder = conditionHolders.get(condition);
        if (holder != null) {
            holder.layoutInner.setTag(R.id.tag_condition, condition);
            updateConditionItem(holder, condition, false);
        }
    }

    private void updateConditionItem(ConditionViewHolder holder, BaseCondition condition, boolean clickable) {
        if (thunder != null) {
            Class[] classes = {ConditionViewHolder.class, BaseCondition.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{holder, condition, clickable}, classes, this, thunder, false, 4967)) {
                ThunderUtil.dropVoid(new Object[]{holder, condition, clickable}, classes, this, thunder, false, 4967);
                return;
            }
        }
        // The holder passes itself as the first argument of bind.
        holder.bind(holder, condition, clickable);

    }

    /**
     * Re-evaluates the toggle at once; re-enabling restores it only if a server is selected and
     * serverMode is 1 or 2.
     */
    public void setEnabled(boolean enabled) {
        if (thunder != null) {
            Class[] classes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{enabled}, classes, this, thunder, false, 4968)) {
                ThunderUtil.dropVoid(new Object[]{enabled}, classes, this, thunder, false, 4968);
                return;
            }
        }
        this.enabled = enabled;
        refreshServerButton();
    }

    /**
     * Despite its name, this sets only the type-selection listener; the base helper's data-changed
     * listener is untouched.
     */
    public void setOnDataChangedListener(OnTypeSelectedListener typeSelectedListener) {
        this.typeSelectedListener = typeSelectedListener;
    }

    /**
     * Receives the live selectedTypes list after every type-cell tap.
     */
    public interface OnTypeSelectedListener {
        /**
         * 类型数据变化
         */
        void onTypesChanged(List<SearchType> selectedTypes);
    }

    /**
     * Class-level hook consulted at the top of most methods; while null every method runs its own
     * body.
     */
    public static Thunder thunder;
}
