/*
 * Builds and drives a horizontal quick-filter bar: a leading server-scope item followed by one
 * tappable item per shown search condition, each tap opening a condition dialog. updateFilters is
 * the entry point: it may prepend a search-type condition built from the query config's child
 * categories, shows or hides the container, sizes items from the screen width and rebuilds the
 * row. The server item's state lives in filterMode (1 this server only, 3 or 4 unrestricted,
 * anything else hides it); clicks, setMode and refreshMode set it and refreshView draws it.
 * viewHolderMap links each rendered condition to its holder so updateCondition, clickCondition and
 * syncCondition can reach it after a rebuild. Choices leave through the select listener (search
 * type), the inherited data-changed and self-server listeners, and a click-tracking event.
 */
package com.netease.cbg.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BaseFilterBarHelper;
import com.netease.cbg.common.FilterBar;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.helper.ServerFilterHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SearchCategory;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.viewholder.viewbinder.autotopic.model.FilterInfo;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.xyqcbg.viewholders.ConditionViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 筛选器控件
 */
public class FilterBarHelper extends BaseFilterBarHelper {
    /**
     * When this static thunder is set and ThunderUtil.canDrop accepts a call, each method here
     * hands its arguments to ThunderUtil and returns its result instead of running its own body;
     * the anonymous listeners carry their own static field of the same kind.
     */
    public static Thunder thunder;
    private Context context;
    private View filterBarView;
    private View filterCardLine;
    private LinearLayout filterContainer;
    private View containerView;
    private View typeItemView;
    private ConditionViewHolder typeViewHolder;
    private View conditionItemView;
    private List<String> filterTypes;
    /**
     * Starting at 3 draws the server item in its unrestricted look (gray outline, no arrow) until
     * setMode or refreshMode changes it.
     */
    private int filterMode = 3; // 筛选器模式：1 只看本服，3、4 不限本服，其它隐藏
    private FilterSelectListener selectListener;
    private FilterStateListener stateListener;
    private GameContext dataProvider;

    /**
     * Used for the child categories, the preselected category, the select-listener fallback and
     * the filter name in tracking text; set it before updateFilters, since the search-type
     * condition is built from it there.
     */
    private String searchType; // 当前的查找类型

    /**
     * Set only by addDefaultCondition; the click listener compares each tapped condition to it by
     * identity to send the search-type choice to the select listener instead of the generic data
     * listener.
     */
    private BaseCondition selectedCondition; // 默认的类型条件
    private View anchorView; //筛选菜单锚点

    /**
     * Cleared and refilled by addConditionItems, so only conditions rendered by the latest
     * updateFilters call can be found by updateCondition, clickCondition and syncCondition.
     */
    private ArrayMap<BaseCondition, ConditionViewHolder> viewHolderMap = new ArrayMap<>();

    /**
     * Computed in updateFilters from the screen width and used as the layout width of every item.
     */
    private int itemWidth;

    private String keyword;
    private OnKeywordChangeListener keywordListener;

    /**
     * rootView must contain layout_filter_container and rl_container, because updateFilters uses
     * both without null checks; when it has no layout_filter_bar, rootView itself is the view that
     * setVisibility shows or hides.
     */
    public FilterBarHelper(Context context, View rootView, GameContext dataProvider) {
        this.context = context;
        filterBarView = rootView.findViewById(R.id.layout_filter_bar);
        if (filterBarView == null) {
            filterBarView = rootView;
        }
        filterCardLine = rootView.findViewById(R.id.view_filter_card_line);
        filterContainer = (LinearLayout) rootView.findViewById(R.id.layout_filter_container);
        containerView = rootView.findViewById(R.id.rl_container);
        this.dataProvider = dataProvider;
    }

    /** A bar of the current product (the sort bars of the topic page, AutoTopicActivity). */
    public FilterBarHelper(Context context, View rootView) {
        this(context, rootView, ProductFactory.getCurrent());
    }

    public View getFilterCardLine() {
        return filterCardLine;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /*
     * 重新设置筛选字段
     */
    public void updateFilters(ArrayList<String> filterTypes, ArrayList<BaseCondition> conditions) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{ArrayList.class, ArrayList.class};
            if (ThunderUtil.canDrop(new Object[]{filterTypes, conditions}, argsClass, this, thunder,
                    false, 3281)) {
                ThunderUtil.dropVoid(new Object[]{filterTypes, conditions}, argsClass, this, thunder,
                        false, 3281);
                return;
            }
        }
        // Runs first so a search-type condition, if any, is already at index 0 of both lists when
        // the sizes below and addConditionItems read them; both caller lists are changed in place.
        addDefaultCondition(filterTypes, conditions);
        // 容器的显示/隐藏
        if (filterTypes.size() > 0) {
            // The state listener hears true exactly when at least one label, counting a prepended
            // search-type one, is present.
            containerView.setVisibility(View.VISIBLE);
            if (stateListener != null) {
                stateListener.onStateChanged(true);
            }
        } else {
            containerView.setVisibility(View.GONE);
            if (stateListener != null) {
                stateListener.onStateChanged(false);
            }
        }

        this.filterTypes = filterTypes;
        // Removes every earlier item, including the one addDefaultCondition just added, so the
        // search-type condition is drawn by addConditionItems from its place at index 0.
        filterContainer.removeAllViews();
        // 每个条目布局
        int itemCount = filterTypes.size();
        int minMargin = DimenUtils.dpToPx(context, 10.0F);
        // Example on a 1080px screen at density 3, where 10dp is 30px: up to four items get (1080
        // - 30) / 4 = 262px each, five or more get 1080 / 4 - 30 = 240px each, using integer
        // division.
        if (itemCount <= 4) {
            // 小于等于4，平分
            itemWidth = (ScreenUtils.getScreenWidth(context) - minMargin) / 4;
        } else {
            // 大于4项时，第五个条目只露出一部分
            itemWidth = ScreenUtils.getScreenWidth(context) / 4 - DimenUtils.dpToPx(context, 10.0F);
        }
        // 在最前面插入类型筛选器
        typeItemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_bar_type_item,
                filterContainer, false);
        // The server item gets the same width as every condition item.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        bindTypeItem(typeItemView);
        // Re-applies the current mode so the freshly inflated server item starts with the right
        // look, even when the config below keeps it out of the row.
        setMode(filterMode);
        // The server item is built and styled in every case, but added to the row only when the
        // base config enables the in-server filter.
        if (dataProvider.getBaseConfig().isServerInnerFilterShow.isTrue()) {
            filterContainer.addView(typeItemView, layoutParams);
        }
        // With no labels the row holds at most the server item.
        if (CollectionUtils.size(filterTypes) == 0) {
            return;
        }
        // 动态添加Check View
        if (filterTypes.size() > 0) {
            addConditionItems(filterTypes, conditions);
        }

    }

    private void addDefaultCondition(ArrayList<String> filterTypes, ArrayList<BaseCondition> conditions) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{ArrayList.class, ArrayList.class};
            if (ThunderUtil.canDrop(new Object[]{filterTypes, conditions}, argsClass, this, thunder,
                    false, 3282)) {
                ThunderUtil.dropVoid(new Object[]{filterTypes, conditions}, argsClass, this, thunder,
                        false, 3282);
                return;
            }
        }
        // Both are reset first so a search type without child categories leaves no earlier default
        // condition behind.
        conditionItemView = null;
        selectedCondition = null;
        List<SearchCategory> categories = dataProvider.getQueryConfig().getChildCategories(searchType);
        if (CollectionUtils.size(categories) == 0) {
            return;
        }

        // The item is inflated and added before the condition is built; updateFilters clears the
        // container afterwards, so the visible copy is the one addConditionItems makes.
        conditionItemView = LayoutInflater.from(context).inflate(R.layout.xyq_layout_filter_bar_item,
                filterContainer, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        filterContainer.addView(conditionItemView, layoutParams);
        BaseCondition condition = createSearchCondition(searchType, categories);
        if (condition == null) {
            return;
        }
        selectedCondition = condition;
        bindCondition(new ConditionViewHolder(conditionItemView), condition, false);
        // Prepending to both lists keeps labels and conditions aligned by index and puts the
        // search-type item first after the server item.
        filterTypes.add(0, condition.getLabel());
        conditions.add(0, condition);
    }

    private void bindTypeItem(View view) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argsClass, this, thunder,
                    false, 3283)) {
                ThunderUtil.dropVoid(new Object[]{view}, argsClass, this, thunder,
                        false, 3283);
                return;
            }
        }
        // Once typeViewHolder is set, refreshView can style the server item; before the first
        // updateFilters it is null and refreshView does nothing.
        typeViewHolder = new ConditionViewHolder(view);
        // 设置点击事件
        typeViewHolder.layoutOuter.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argsClass = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argsClass, this, thunder,
                            false, 3277)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argsClass, this, thunder,
                                false, 3277);
                        return;
                    }
                }
                // Blocks a quick second tap from toggling the mode back at once.
                ViewUtils.disableTemporarily(v);
                // 切换模式
                if (filterMode == 1) {
                    // 切换模式，清除本服记录
                    filterMode = 3;
                    // From mode 1 the bar goes to 3 and records all servers as selected; from 3 or
                    // 4 (the else branch) it goes to 1 and records the opposite, which refreshMode
                    // later reads back.
                    dataProvider.getGameCache().allServerSelected.setValue(true);
                } else {
                    // 切换模式，保存本服记录
                    filterMode = 1;
                    dataProvider.getGameCache().allServerSelected.setValue(false);
                }
                setMode(filterMode);

                // 通知外部
                if (getSelfServerChangeListener() != null) {
                    // The listener and the tracking text both get the new mode; the text reads
                    // 只看本服=1 for mode 1 and 只看本服=0 otherwise.
                    getSelfServerChangeListener().onSelfServerStateChanged(filterMode);
                }

                // 记录用户操作
                reportFilter("只看本服=" + (filterMode == 1 ? 1 : 0));
            }
        });
    }

    public void refreshMode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder,
                false, 3284)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                    false, 3284);
            return;
        }
        // The mode comes from shared game state, not from the last tap: an empty server selection
        // gives -1 (server item hidden); with the multi-server option enabled and a server history
        // present it is 4; otherwise allServerSelected picks 3 or 1.
        if (dataProvider.getServerSelection().getServerList().size() > 0) {
            if (dataProvider.getBaseConfig().isServerInnerFilterShowAppointServerMultiple.isEnabled()) {
                if (ServerFilterHelper.instance.checkHasServerHistory(dataProvider)) {
                    setMode(4);
                } else {
                    setMode(dataProvider.getGameCache().allServerSelected.isTrue() ? 3 : 1);
                }
            } else {
                setMode(dataProvider.getGameCache().allServerSelected.isTrue() ? 3 : 1);
            }
        } else {
            setMode(-1);
        }
    }

    /*
     * 设置筛选器模式
     */
    public void setMode(int mode) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{mode}, argsClass, this, thunder,
                    false, 3285)) {
                ThunderUtil.dropVoid(new Object[]{mode}, argsClass, this, thunder,
                        false, 3285);
                return;
            }
        }
        // Stores the mode, then redraws; any value other than 1, 3 or 4 hides the server item.
        filterMode = mode;
        refreshView();
    }

    /*
     * 根据状态，刷新视图
     */
    public void refreshView() {
        // 类型
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder,
                false, 3286)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                    false, 3286);
            return;
        }
        // Nothing to draw before updateFilters has created the server item.
        if (typeViewHolder == null) {
            return;
        }

        // Mode 1 shows a red outline, the arrow and primary-colour text; modes 3 and 4 show a gray
        // outline, no arrow and the skin's secondary text colour.
        if (filterMode == 1) {
            typeViewHolder.mView.setVisibility(View.VISIBLE);
            typeViewHolder.layoutInner.setBackgroundResource(R.drawable.shape_bg_corner_stroke_red);
            typeViewHolder.ivArrow.setVisibility(View.VISIBLE);
            typeViewHolder.textLabel.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (filterMode == 3 || filterMode == 4) {
            typeViewHolder.mView.setVisibility(View.VISIBLE);
            typeViewHolder.layoutInner.setBackgroundResource(R.drawable.shape_bg_corner_stroke_gray);
            typeViewHolder.ivArrow.setVisibility(View.GONE);
            typeViewHolder.textLabel.setTextColor(CbgSkinUtil.instance.getColor(context, R.color.textColor2));
        } else {
            hideTypeItem();
        }
    }

    private void hideTypeItem() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder,
                false, 3287)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                    false, 3287);
            return;
        }
        // Called only from refreshView after its null check, so typeViewHolder is set here.
        typeViewHolder.mView.setVisibility(View.GONE);
        // If there are no labels either, nothing would remain in the bar, so the whole bar view is
        // hidden.
        if (isFilterEmpty()) {
            setVisibility(View.GONE);
        }
    }

    /*
     * 生成默认的类型选项
     */
    private BaseCondition createSearchCondition(String searchType, List<SearchCategory> types) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{String.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{searchType, types}, argsClass, this, thunder,
                    false, 3288)) {
                return (BaseCondition) ThunderUtil.drop(new Object[]{searchType, types}, argsClass, this, thunder,
                        false, 3288);
            }
        }
        // The condition is described as JSON for the condition factory: a multiple-select limited
        // to one checked option, in two columns, label hidden, with its value stored under
        // search_type.
        JSONObject conditionJson = new JSONObject();
        try {
            conditionJson.put("type", "multiple_select");
            conditionJson.put("column", 2);
            conditionJson.put("label", "类型");
            conditionJson.put("show_label", false);
            conditionJson.put("max_checked_count", 1);
            conditionJson.put("key", "search_type");

            JSONArray options = new JSONArray();

            // Each child category becomes an option whose label is its name and whose value is its
            // key; the 不限 entry is left out.
            if (types != null) {
                for (SearchCategory category : types) {
                    // 不显示“不限”
                    if ("不限".equals(category.name)) {
                        continue;
                    }

                    JSONObject option = new JSONObject();
                    option.put("label", category.name);
                    option.put("value", category.key);
                    options.put(option);
                }
            }

            conditionJson.put("options", options);

            BaseCondition condition = dataProvider.getConditionFactory()
                    .createCondition(context, conditionJson);
            if (condition != null) {
                // The view is created up front with a null parent, then the condition is
                // preselected to the category of the current search type when the query config
                // finds one.
                condition.dispatchCreateView(null);

                SearchCategory category = dataProvider.getQueryConfig().findCategory(searchType);
                if (category != null) {
                    condition.setArgs(new JSONObject().put("search_type", category.key));
                }
            }
            // Null if the factory returns none; a JSONException is printed and also yields null,
            // and addDefaultCondition then adds no condition.
            return condition;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isFilterEmpty() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3289)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3289);
        }
        // Empty means updateFilters has not run yet or ran with no labels.
        return filterTypes == null || filterTypes.size() == 0;
    }

    public void setVisibility(int visibility) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{visibility}, argsClass, this, thunder, false, 3290)) {
                ThunderUtil.dropVoid(new Object[]{visibility}, argsClass, this, thunder, false, 3290);
                return;
            }
        }
        filterBarView.setVisibility(visibility);
    }

    public int getVisibility() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3291)) {
            return (Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3291);
        }
        return filterBarView.getVisibility();
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    private void addConditionItems(ArrayList<String> filterTypes, ArrayList<BaseCondition> conditions) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{ArrayList.class, ArrayList.class};
            if (ThunderUtil.canDrop(new Object[]{filterTypes, conditions}, argsClass, this, thunder,
                    false, 3292)) {
                ThunderUtil.dropVoid(new Object[]{filterTypes, conditions}, argsClass, this, thunder,
                        false, 3292);
                return;
            }
        }
        viewHolderMap.clear();
        int itemCount = filterTypes.size();
        // Loops over the label count but reads conditions by the same index, so conditions must be
        // at least as long as filterTypes; the labels themselves are not drawn here.
        for (int i = 0; i < itemCount; i++) {
            final BaseCondition condition = conditions.get(i);
            if (condition == null) {
                continue;
            }
            // In a channel build, a condition whose JSON config sets hide_in_channel_app gets no
            // item and no map entry.
            if (AppType.getInstance().isChannel() && condition.getJsonConfig().optBoolean("hide_in_channel_app", false)) {
                continue;
            }
            View itemView = LayoutInflater.from(context).inflate(R.layout.xyq_layout_filter_bar_item,
                    filterContainer, false);
            final ConditionViewHolder holder = new ConditionViewHolder(itemView);
            // The dialog reads the condition back from this tag, so updateCondition and
            // clickCondition re-tag the view before binding or clicking.
            holder.layoutInner.setTag(R.id.tag_condition, condition);
            holder.layoutInner.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(final View v) {
                    if (thunder != null) {
                        Class[] argsClass = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argsClass, this, thunder, false, 3279)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argsClass, this, thunder, false, 3279);
                            return;
                        }
                    }
                    ViewUtils.disableTemporarily(v);
                    // An expanded-state listener that returns true takes over the tap and no
                    // dialog opens.
                    if (getOnExpandedStateChangedListener() != null && getOnExpandedStateChangedListener().onStateChanged(condition)) {
                        return;
                    }
                    // 点击的是默认类型条件时，单独监听选择结果
                    if (condition == selectedCondition) {
                        // The dialog is anchored to anchorView when one is set, otherwise to the
                        // filter card line.
                        holder.showConditionDialog(dataProvider.getConditionFactory(), (BaseCondition) v.getTag(R.id.tag_condition),
                                anchorView == null ? filterCardLine : anchorView, new BaseFilterBarHelper.OnDataChangedListener() {
                                    public static Thunder thunder;

                                    @Override
                                    public void onDataChanged(BaseCondition condition) {
                                        if (thunder != null) {
                                            Class[] argsClass = new Class[]{BaseCondition.class};
                                            if (ThunderUtil.canDrop(new Object[]{condition}, argsClass, this, thunder, false, 3278)) {
                                                ThunderUtil.dropVoid(new Object[]{condition}, argsClass, this, thunder, false, 3278);
                                                return;
                                            }
                                        }
                                        // args 为空时，按当前查找类型回退
                                        if (selectListener != null) {
                                            // The chosen search type is the args value under the
                                            // condition's key, or the current searchType when that
                                            // entry is missing; with no args at all it is the key
                                            // of the current search type's category, and nothing
                                            // is sent if there is none. Tracking happens only when
                                            // a select listener is set.
                                            if (condition.getArgs() != null) {
                                                selectListener.onSelected(condition.getArgs().optString(condition.key, searchType));
                                            } else {
                                                SearchCategory category = dataProvider.getQueryConfig().findCategory(searchType);
                                                if (category != null) {
                                                    selectListener.onSelected(category.key);
                                                }
                                            }
                                            // Tracked as label=value description, with the text
                                            // null when the description is empty.
                                            reportFilter(condition.getLabel() + "=" + (TextUtils.isEmpty(condition.getValueDesc()) ? "null" : condition.getValueDesc()));
                                        }
                                    }
                                });
                    } else {
                        // 其它条件使用通用的数据变化监听
                        holder.showConditionDialog(dataProvider.getConditionFactory(), (BaseCondition) v.getTag(R.id.tag_condition),
                                anchorView == null ? filterCardLine : anchorView, getOnDataChangedListener());

                    }

                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    itemWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Items are appended after the server item in list order, so a prepended search-type
            // condition comes first.
            filterContainer.addView(itemView, layoutParams);
            bindCondition(holder, condition, false);
            viewHolderMap.put(condition, holder);
        }
    }

    public void reportFilter(String param) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{param}, argsClass, this, thunder,
                    false, 3293)) {
                ThunderUtil.dropVoid(new Object[]{param}, argsClass, this, thunder,
                        false, 3293);
                return;
            }
        }
        // Each tracked text starts with the filter name of the current search type; for param
        // 只看本服=1 it reads 类型=<that name>;只看本服=1, set on a copy of
        // ClickEvent.searchQuickFilterRole.
        StringBuffer buffer = new StringBuffer();
        buffer.append("类型").append("=").append(dataProvider.getQueryConfig().getFilterName(searchType))
                .append(";").append(param);
        PageTracker.getInstance().trackEvent(ClickEvent.searchQuickFilterRole.copy()
                .setText(buffer.toString()));
    }

    public void selectCondition(BaseCondition condition) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{BaseCondition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, argsClass, this, thunder, false, 3294)) {
                ThunderUtil.dropVoid(new Object[]{condition}, argsClass, this, thunder, false, 3294);
                return;
            }
        }
        updateCondition(condition, false);
    }

    public void updateCondition(BaseCondition condition, boolean deselect) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{BaseCondition.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{condition, deselect}, argsClass, this, thunder, false, 3295)) {
                ThunderUtil.dropVoid(new Object[]{condition, deselect}, argsClass, this, thunder, false, 3295);
                return;
            }
        }
        // Conditions not rendered by the latest updateFilters call are ignored.
        ConditionViewHolder holder = viewHolderMap.get(condition);
        if (holder != null) {
            holder.layoutInner.setTag(R.id.tag_condition, condition);
            bindCondition(holder, condition, deselect);
        }
    }

    public void clickCondition(BaseCondition condition) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{BaseCondition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, argsClass, this, thunder, false, 3296)) {
                ThunderUtil.dropVoid(new Object[]{condition}, argsClass, this, thunder, false, 3296);
                return;
            }
        }
        ConditionViewHolder holder = viewHolderMap.get(condition);
        if (holder != null) {
            holder.layoutInner.setTag(R.id.tag_condition, condition);
            // performClick runs the same listener as a tap, including the temporary disable and
            // the expanded-state check.
            holder.layoutInner.performClick();
        }
    }

    private void bindCondition(ConditionViewHolder holder, BaseCondition condition, boolean deselect) {
        if (thunder != null) {
            Class[] argsClass = new Class[]{ConditionViewHolder.class, BaseCondition.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{holder, condition, deselect}, argsClass, this, thunder, false, 3297)) {
                ThunderUtil.dropVoid(new Object[]{holder, condition, deselect}, argsClass, this, thunder, false, 3297);
                return;
            }
        }
        // Both first rendering and later updates draw a condition through here; deselect is passed
        // on to the holder unchanged.
        holder.bind(holder, condition, deselect);
    }

    public void setFilterSelectListener(FilterSelectListener listener) {
        this.selectListener = listener;
    }

    public void setFilterStateListener(FilterStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Puts the bar back to its start: no keyword, and the server mode as the current server
     * selection gives it.
     */
    public void reset() {
        // The keyword listener hears null only if a keyword was actually set, so resetting a bar
        // that has no keyword stays silent.
        boolean hadKeyword = keyword != null;
        keyword = null;
        if (hadKeyword && keywordListener != null) {
            keywordListener.onKeywordChanged(null);
        }
        refreshMode();
    }

    /** The bar's conditions: their labels and the conditions, in the same order. */
    public void setConditions(ArrayList<String> labels, ArrayList<BaseCondition> conditions) {
        // Both lists may get a search-type entry prepended at index 0 by updateFilters.
        updateFilters(labels, conditions);
    }

    public void setOnModeChangeListener(final FilterBar.OnModeChangeListener listener) {
        // A null listener clears the inherited one; otherwise the mode from the server item's tap
        // is passed on as it is.
        setSelfServerChangeListener(listener == null ? null : new OnSelfServerChangeListener() {
            @Override
            public void onSelfServerStateChanged(int mode) {
                listener.onModeChanged(mode);
            }
        });
    }

    public void setOnConditionChangeListener(final FilterBar.OnConditionChangeListener listener) {
        // The click listener reads getOnDataChangedListener at tap time, so a listener set here
        // after updateFilters still receives every change of a condition other than the
        // search-type one.
        setOnDataChangedListener(listener == null ? null : new OnDataChangedListener() {
            @Override
            public void onDataChanged(BaseCondition condition) {
                listener.onConditionChanged(condition);
            }
        });
    }

    public void setOnKeywordChangeListener(OnKeywordChangeListener listener) {
        this.keywordListener = listener;
    }

    /** The keyword the bar searches with (null: none). */
    public String getKeyword() {
        return keyword;
    }

    /** Takes over the keyword of another bar of the same page, without telling the listener. */
    public void syncKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Takes over the value of a condition changed in another bar of the same page: this bar's
     * condition of the same label gets its arguments and shows them.
     */
    public void syncCondition(BaseCondition condition) {
        // Walks a copy of the map's keys and matches by label; the passed instance itself is
        // skipped, so it never receives its own arguments again.
        for (BaseCondition own : new ArrayList<>(viewHolderMap.keySet())) {
            if (own != condition && TextUtils.equals(own.getLabel(), condition.getLabel())) {
                own.setArgs(condition.getArgs());
                updateCondition(own, false);
            }
        }
    }

    /** Told when the keyword of the bar changes. */
    public interface OnKeywordChangeListener {
        void onKeywordChanged(String keyword);
    }

    public interface FilterSelectListener {
        void onSelected(String name);
    }

    public interface FilterStateListener {
        void onStateChanged(boolean isFilterBarViewVisible);
    }

    /**
     * Builds a FilterBarHelper over filterBarView, fills it from filterInfo and returns that same
     * view; the helper is not returned, so callers cannot set its listeners, search type or mode
     * afterwards.
     */
    public static View createFilterBar(FilterInfo filterInfo, View filterBarView, GameContext gameContext) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{FilterInfo.class, View.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{filterInfo, filterBarView, gameContext}, argTypes, null, thunder, true, 3298)) {
                return (View) ThunderUtil.drop(new Object[]{filterInfo, filterBarView, gameContext}, argTypes, null, thunder, true, 3298);
            }
        }

        LogHelper.log("FilterBarHelper", "createFilterBarViewHelper");
        FilterBarHelper helper = new FilterBarHelper(filterBarView.getContext(), filterBarView, gameContext);
        helper.updateFilters(filterInfo.getFilterTypes(), filterInfo.getConditions());

        return filterBarView;

    }

}
