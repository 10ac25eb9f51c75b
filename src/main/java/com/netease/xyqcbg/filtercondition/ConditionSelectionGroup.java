/*
 * Builds a nested filter-condition group from a JSON config and shows it as a titled, optionally
 * foldable panel whose children sit in a FlowLayout. The constructor turns each "childs" entry
 * into either a nested ConditionSelectionGroup or a factory-made condition wrapped in
 * ConditionWrapper. The wrapper renders as a clickable text chip that reports its inner condition
 * to the shared OnConditionSelectListener. setSelectLabels updates chip views and, for foldable
 * groups, the holder that onCreateView builds, so view creation is expected to come first.
 * Argument, view-type, fold-state and description calls are forwarded down the child tree, while
 * the group itself contributes no args or description of its own.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.filtercondition.viewholder.BaseConditionViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionSelectionGroup extends BaseCondition{
    // 占满一整行的权重
    private static final int MAX_WEIGHT = 6;
    /**
     * Shared by all instances. When non-null, each guarded method passes its own integer id to
     * ThunderUtil.canDrop, and on true it returns or performs ThunderUtil.drop/dropVoid instead of
     * running its own body.
     */
    public static Thunder thunder;
    /**
     * Created by the first onCreateView and reused afterwards. updateFoldableLayout uses it
     * without a null check, so a foldable group needs its view created before it receives
     * setSelectLabels.
     */
    ConditionSelectViewHolder conditionSelectViewHolder;
    /**
     * Every ConditionWrapper chip of this group reads this field when clicked, so a listener set
     * after the views exist still receives clicks.
     */
    private OnConditionSelectListener mOnConditionSelectListener;

    /**
     * When true, getChoiceCount reports 1 and getSingleTip uses the select/no-select tips. Also,
     * once any chip label is selected, setSelectLabels disables every non-group child.
     */
    private boolean isSingleSelect;
    /**
     * Holds only nested ConditionSelectionGroup and ConditionWrapper instances, in JSON order.
     * Entries the factory could not build are dropped by the constructor.
     */
    private List<BaseCondition> mChildConditions;
    private String mTipSelect;
    private String mTipNoSelect;
    private String mLabel;
    /**
     * Enables the collapsible behaviour that updateFoldableLayout applies once.
     */
    private boolean foldable;

    private JSONObject mData;
    private ScrollView mScrollView;
    /**
     * Set by the first updateFoldableLayout, so the initial fold state is computed only once and
     * later label changes neither refold nor unfold the panel.
     */
    private boolean hasInitFloableLayout = false;

    /**
     * Private copy of the labels last passed to setSelectLabels. checkHasValue and
     * checkHasSingleSelectValue compare child labels against it.
     */
    private List<String> mSelectLabels = new ArrayList<>();

    /**
     * Missing keys read as empty strings or false through the opt getters. A "childs" value that
     * is not an array, or an element that is not an object, throws JSONException out of the
     * constructor.
     */
    public ConditionSelectionGroup(Context context, JSONObject data) throws JSONException {
        super(context, data);
        mData = data;
        mLabel = mData.optString("label");
        isSingleSelect = mData.optBoolean("single_select");
        mTipSelect = mData.optString("tip_select");
        mTipNoSelect = mData.optString("tip_no_select");
        foldable = mData.optBoolean("foldable");

        mChildConditions = new ArrayList<>();
        if (mData.has("childs")) {
            JSONArray childs = mData.getJSONArray("childs");
            for (int i = 0; i < childs.length(); i++) {
                JSONObject childData = childs.getJSONObject(i);
                BaseCondition condition;
                // Entries typed "condition_selection" recurse into a nested group, so the config
                // can nest groups to any depth.
                if ("condition_selection".equals(childData.optString("type"))) {
                    condition = new ConditionSelectionGroup(context, childData);
                } else {
                    // Any other type is built by the factory and wrapped so it renders as a chip.
                    // A null from the factory means the entry is skipped.
                    condition = ConditionFactory.createCondition(mContext, childData);
                    if (null != condition) {
                        condition = new ConditionWrapper(context, condition);
                    }
                }
                if (condition != null) {
                    mChildConditions.add(condition);
                }
            }
        }
    }

    /**
     * Counts how many options may be chosen. A single-select group counts 1; otherwise each chip
     * counts 1 and each nested group adds its own count. Example: three chips plus a single-select
     * subgroup give 3 + 1 = 4, and with a multi-select subgroup of two chips the total is 3 + 2 =
     * 5.
     */
    public int getChoiceCount() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2707)) {
            return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2707)).intValue();
        } else if (isSingleSelect) {
            return 1;
        } else {
            int result = 0;
            for (BaseCondition baseCondition : mChildConditions) {
                if (baseCondition instanceof ConditionSelectionGroup) {
                    result += ((ConditionSelectionGroup) baseCondition).getChoiceCount();
                } else {
                    result += 1;
                }
            }
            return result;
        }
    }

    @Override
    public String getLabel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2708)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2708);
        }
        // Reads the label straight from the config on each call. An empty label makes setTitle
        // hide the title row.
        return mData.optString("label");
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, this, thunder, false, 2709)) {
            return (View) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, this, thunder, false, 2709);
        }
        if (conditionSelectViewHolder == null) {
            conditionSelectViewHolder = new ConditionSelectViewHolder(mContext, parent);
            conditionSelectViewHolder.setTitle(getLabel());
            // Empties the FlowLayout before children are added, so it holds just this group's
            // children.
            conditionSelectViewHolder.clearAllCondition();

            // Each child first creates its view against the FlowLayout, because
            // calculateAndAddView then reads child views through getView.
            for (BaseCondition concreteCondition : mChildConditions) {
                concreteCondition.dispatchCreateView(conditionSelectViewHolder.getContentLayout());
            }
            calculateAndAddView(mChildConditions, conditionSelectViewHolder, parent);
        }
        return conditionSelectViewHolder.getView();
    }

    /**
     * Sizes each child view by its label length and adds it to the holder's FlowLayout in list
     * order. Nested groups and labels longer than the half-size threshold take a full row, labels
     * longer than the third-size threshold take half a row, and other labels take a third.
     * Children with an empty label get weight 0 and are never added.
     */
    private void calculateAndAddView(List<BaseCondition> childConditions, ConditionSelectViewHolder holder, ViewGroup parent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{childConditions, holder, parent}, new Class[]{List.class, ConditionSelectViewHolder.class, ViewGroup.class}, this, thunder, false, 2710)) {
            ThunderUtil.dropVoid(new Object[]{childConditions, holder, parent}, new Class[]{List.class, ConditionSelectViewHolder.class, ViewGroup.class}, this, thunder, false, 2710);
            return;
        }
        // Parallel lists: index i of views and of weights both refer to the i-th child condition.
        List<View> views = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        // These are character-count thresholds. With halfSize 8 and thirdSize 4, a 10-character
        // label gets weight 6, a 5-character one gets 3, and a 4-character one gets 2, since both
        // comparisons are strict.
        int halfSize = mContext.getResources().getInteger(R.integer.condition_select_text_size_half);
        int thirdSize = mContext.getResources().getInteger(R.integer.condition_select_text_size_third);
        for (BaseCondition condition : childConditions) {
            views.add(condition.getView());
            if (condition instanceof ConditionSelectionGroup) {
                weights.add(Integer.valueOf(MAX_WEIGHT));
                continue;
            }
            String label = condition.getLabel();
            if (TextUtils.isEmpty(label)) {
                weights.add(Integer.valueOf(0));
            } else if (label.length() > halfSize) {
                weights.add(Integer.valueOf(MAX_WEIGHT));
            } else if (label.length() > thirdSize) {
                weights.add(Integer.valueOf(3));
            } else {
                weights.add(Integer.valueOf(2));
            }
        }

        // Usable width is ScreenUtils.getScreenWidth(mContext) minus padding_L on both sides.
        float parentWith = ScreenUtils.getScreenWidth(mContext) - (float) (mContext.getResources().getDimensionPixelOffset(R.dimen.padding_L) * 2);
        // Gap between chips in a row: a half-width chip leaves room for one gap and a third-width
        // chip for two.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.padding_XXL);
        for (int index = 0; index < childConditions.size(); index++) {
            View childView = views.get(index);
            int weight = weights.get(index).intValue();
            if (weight == MAX_WEIGHT) {
                // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values, so the child
                // spans the row at its natural height.
                childView.setLayoutParams(new FlowLayout.a_2(-1, -2));
                holder.addCondition(childView);
            } else if (weight == 3) {
                // Half width: with parentWith 1020 and padding 40, floor((1020 - 40) / 2) - 2 =
                // 488 px, and two chips plus one gap take 1016 px of the 1020 available.
                childView.setLayoutParams(new FlowLayout.a_2(((int) Math.floor((double) ((parentWith - ((float) padding)) / 2.0f))) - 2, -2));
                holder.addCondition(childView);
            } else if (weight == 2) {
                // Third width: with the same numbers, floor((1020 - 80) / 3) - 2 = 311 px, and
                // three chips plus two gaps take 1013 px of the 1020 available.
                childView.setLayoutParams(new FlowLayout.a_2(((int) Math.floor((double) ((parentWith - ((float) (padding * 2))) / 3.0f))) - 2, -2));
                holder.addCondition(childView);
            }
        }
    }

    @Override
    public JSONObject getArgs() {
        return null;
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2711)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2711);
            return;
        }
        // Resets every child, recursing through nested groups and through wrappers into their
        // inner conditions.
        for (BaseCondition condition : mChildConditions) {
            condition.resetArgs();
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{args}, new Class[]{JSONObject.class}, this, thunder, false, 2712)) {
            ThunderUtil.dropVoid(new Object[]{args}, new Class[]{JSONObject.class}, this, thunder, false, 2712);
        } else if (args != null) {
            for (BaseCondition condition : mChildConditions) {
                condition.setArgs(args);
            }
        }
    }

    @Override
    protected void onFoldStateChanged(String cbgType) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{cbgType}, new Class[]{String.class}, this, thunder, false, 2720)) {
            ThunderUtil.dropVoid(new Object[]{cbgType}, new Class[]{String.class}, this, thunder, false, 2720);
            return;
        }
        // Forwards the fold change to each child, recursing through nested groups and, via
        // wrappers, into inner conditions.
        for (BaseCondition condition : mChildConditions) {
            if (condition != null) {
                condition.onFoldStateChanged(cbgType);
            }
        }
    }

    /**
     * Stores the listener and pushes it into nested groups so chips at every depth report to the
     * same listener. Wrappers need no push because they read this field of their enclosing group.
     */
    public void setOnConditionSelectListener(OnConditionSelectListener listener) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{listener}, new Class[]{OnConditionSelectListener.class}, this, thunder, false, 2721)) {
            ThunderUtil.dropVoid(new Object[]{listener}, new Class[]{OnConditionSelectListener.class}, this, thunder, false, 2721);
            return;
        }
        mOnConditionSelectListener = listener;
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionSelectionGroup) {
                ((ConditionSelectionGroup) condition).setOnConditionSelectListener(listener);
            }
        }
    }

    /**
     * Records which labels are selected, then refreshes chip enabled states, the tip and the first
     * fold state. It recurses so every nested group does the same. A chip whose label is in the
     * list is disabled, and in a single-select group one selected chip disables all chips. A null
     * list clears the selection.
     */
    public void setSelectLabels(List<String> selectLabels) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{selectLabels}, new Class[]{List.class}, this, thunder, false, 2722)) {
            ThunderUtil.dropVoid(new Object[]{selectLabels}, new Class[]{List.class}, this, thunder, false, 2722);
            return;
        }
        mSelectLabels.clear();
        if (selectLabels != null) {
            mSelectLabels.addAll(selectLabels);
        }
        boolean hasSelected = false;
        for (BaseCondition condition : mChildConditions) {
            // Nested groups receive the caller's list, not mSelectLabels, and copy it into their
            // own list.
            if (condition instanceof ConditionSelectionGroup) {
                ((ConditionSelectionGroup) condition).setSelectLabels(selectLabels);
            } else if (condition instanceof ConditionWrapper) {
                // Matching is by exact label text, so two chips with the same label change state
                // together.
                if (mSelectLabels.contains(condition.getLabel())) {
                    condition.getView().setEnabled(false);
                    hasSelected = true;
                } else {
                    condition.getView().setEnabled(true);
                }
            }
        }
        // After the first pass, a single selected chip disables every chip in a single-select
        // group. Nested groups are left as they are.
        if (isSingleSelect && hasSelected) {
            for (BaseCondition condition : mChildConditions) {
                if (!(condition instanceof ConditionSelectionGroup)) {
                    condition.getView().setEnabled(false);
                }
            }
        }
        // Tip first, then fold state; both read the mSelectLabels just stored.
        updateSingleTip();
        updateFoldableLayout();
    }

    /**
     * Runs once for a foldable group. The panel starts folded unless some chip at any depth has a
     * selected label, in which case it starts open.
     */
    private void updateFoldableLayout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2713)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2713);
        } else if (foldable && !hasInitFloableLayout) {
            boolean isFolded = true;
            hasInitFloableLayout = true;
            ConditionSelectViewHolder holder = conditionSelectViewHolder;
            if (checkHasValue()) {
                isFolded = false;
            }
            holder.updateCondition(isFolded);
        }
    }

    /**
     * Shows the tip only when the holder exists and this group or a nested one is single-select.
     * The tip text and colour depend on whether a single-select choice is present.
     */
    private void updateSingleTip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2714)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2714);
        } else if (conditionSelectViewHolder != null && checkHasSingleSelectFlag()) {
            boolean selected = checkHasSingleSelectValue();
            conditionSelectViewHolder.setTip(getSingleTip(selected));
            if (selected) {
                // Primary colour marks a choice that has been made; gray marks the empty state.
                conditionSelectViewHolder.setTipColor(ResourceUtil.getColor2(R.color.colorPrimary));
            } else {
                conditionSelectViewHolder.setTipColor(ResourceUtil.getColor2(R.color.color_gray_2));
            }
        }
    }

    /**
     * Non-single-select groups defer to the first nested group in child order, which may defer
     * further. When no nested group exists the result is null, and setTip then receives that null.
     */
    private String getSingleTip(boolean selected) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Boolean(selected)}, new Class[]{Boolean.TYPE}, this, thunder, false, 2715)) {
            return (String) ThunderUtil.drop(new Object[]{new Boolean(selected)}, new Class[]{Boolean.TYPE}, this, thunder, false, 2715);
        } else if (isSingleSelect) {
            return selected ? mTipSelect : mTipNoSelect;
        } else {
            for (BaseCondition condition : mChildConditions) {
                if (condition instanceof ConditionSelectionGroup) {
                    return ((ConditionSelectionGroup) condition).getSingleTip(selected);
                }
            }
            return null;
        }
    }

    /**
     * True if this group or any nested group at any depth is single-select.
     */
    protected boolean checkHasSingleSelectFlag() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2716)) {
            return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2716)).booleanValue();
        } else if (isSingleSelect) {
            return true;
        } else {
            for (BaseCondition condition : mChildConditions) {
                if ((condition instanceof ConditionSelectionGroup) && ((ConditionSelectionGroup) condition).checkHasSingleSelectFlag()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Recursive search that returns true as soon as any chip in this group or below has a label in
     * the selected list of the group that owns it.
     */
    private boolean checkHasValue() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2717)) {
            return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2717)).booleanValue();
        }
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionSelectionGroup) {
                if (((ConditionSelectionGroup) condition).checkHasValue()) {
                    return true;
                }
            } else if (mSelectLabels.contains(condition.getLabel())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a group that holds only chips, true when any chip label is in mSelectLabels. Example:
     * chips A and B with selection [B] give true on the second iteration.
     */
    private boolean checkHasSingleSelectValue() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2718)) {
            return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2718)).booleanValue();
        }
        // This first pass only detects whether any child is a nested group, which decides how the
        // second loop judges each child.
        boolean groupInChildren = false;
        Iterator<BaseCondition> it = mChildConditions.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next() instanceof ConditionSelectionGroup) {
                    groupInChildren = true;
                    break;
                }
            } else {
                break;
            }
        }
        for (BaseCondition condition : mChildConditions) {
            if (!groupInChildren) {
                if (mSelectLabels.contains(condition.getLabel())) {
                    return true;
                }
            } else if ((condition instanceof ConditionSelectionGroup) && ((ConditionSelectionGroup) condition).checkHasSingleSelectValue()) {
                return true;
            } else {
                // 含子分组时只看第一个子项
                return false;
            }
        }
        return false;
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2719)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2719);
        }
        List<String> descList = new ArrayList<>();
        for (BaseCondition condition : mChildConditions) {
            List<String> desc = condition.getValueDescList();
            if (desc != null) {
                descList.addAll(desc);
            }
        }
        return descList;
    }

    @Override
    public String getValueDesc() {
        // Returns null; per-option descriptions come from getValueDescList instead.
        return null;
    }

    /**
     * The holder's expand handler uses this to scroll newly shown options into view. If it is
     * never set, expanding does not scroll.
     */
    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public void setViewType(int viewType) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(viewType)}, new Class[]{Integer.TYPE}, this, thunder, false, 2723)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(viewType)}, new Class[]{Integer.TYPE}, this, thunder, false, 2723);
            return;
        }
        super.setViewType(viewType);
        for (BaseCondition condition : mChildConditions) {
            condition.setViewType(viewType);
        }
    }

    /**
     * Collects the unwrapped leaf conditions that currently have a non-empty description list. It
     * walks nested groups depth first, in child order.
     */
    public List<BaseCondition> getValueConditions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2724)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2724);
        }
        List<BaseCondition> list = new ArrayList<>();
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionWrapper) {
                if (!CollectionUtils.isEmpty(condition.getValueDescList())) {
                    list.add(((ConditionWrapper) condition).getInnerCondition());
                }
            } else if (condition instanceof ConditionSelectionGroup) {
                List<BaseCondition> subList = ((ConditionSelectionGroup) condition).getValueConditions();
                if (subList != null) {
                    list.addAll(subList);
                }
            } else {
                // The constructor only adds groups and wrappers, so lists it builds never reach
                // this throw.
                throw new IllegalArgumentException("condition type not support");
            }
        }
        return list;
    }

    /**
     * Inflates layout_condition_select and drives its title row, tip text, fold arrow and the
     * FlowLayout that holds child views. Being an inner class, it reads the enclosing group's
     * mScrollView.
     */
    public class ConditionSelectViewHolder extends BaseConditionViewHolder {
        public static Thunder thunder;

        private LinearLayout mLayoutTitle;
        private FlowLayout lvConditionsSelections;
        private ImageView ivClose;
        private TextView tvTip;
        private TextView tvTitle;
        private View mBottomView;

        public ConditionSelectViewHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.layout_condition_select);

            this.tvTitle = (TextView) findViewById(R.id.tv_title);
            this.ivClose = (ImageView) findViewById(R.id.iv_close);
            this.tvTip = (TextView) findViewById(R.id.tv_tip);
            this.mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
            this.lvConditionsSelections = (FlowLayout) findViewById(R.id.fl_condition_selections);
            this.mBottomView = findViewById(R.id.view_bottom);
            // The arrow toggles the options between GONE and VISIBLE and swaps its icon to match
            // the new state.
            this.ivClose.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2688)) {
                        ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2688);
                    } else if (lvConditionsSelections.getVisibility() == View.VISIBLE) {
                        lvConditionsSelections.setVisibility(View.GONE);
                        ivClose.setImageResource(R.drawable.ic_arrow_bottom);
                    } else {
                        lvConditionsSelections.setVisibility(View.VISIBLE);
                        ivClose.setImageResource(R.drawable.ic_arrow_top);
                        lvConditionsSelections.postDelayed(new Runnable() {//延迟后把展开的内容滑入可视区域
                            public static Thunder thunder;

                            @Override
                            public void run() {
                                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2687)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2687);
                                } else if (mScrollView != null) {
                                    int[] scrollLocation = new int[2];
                                    mScrollView.getLocationOnScreen(scrollLocation);
                                    int[] layoutLocation = new int[2];
                                    lvConditionsSelections.getLocationOnScreen(layoutLocation);
                                    // Bottom edge of the options measured from the top of the
                                    // scroll view, with both positions taken in screen
                                    // coordinates.
                                    int bottom = (layoutLocation[1] + lvConditionsSelections.getHeight()) - scrollLocation[1];
                                    int delta = bottom - mScrollView.getHeight();
                                    // Example: scroll view top at screen y 200 with height 1000,
                                    // and layout top at 900 with height 500. Then bottom = 900 +
                                    // 500 - 200 = 1200 and delta = 200, so it scrolls 220 px. A
                                    // delta of zero or less means the layout already ends inside
                                    // the visible area.
                                    if (delta > 0) {
                                        mScrollView.smoothScrollBy(0, delta + 20);
                                    }
                                }
                            }
                        }, 250);
                    }
                }
            });
        }

        @Override
        public View getView() {
            // Returns the root view kept by the base holder.
            return mView;
        }

        public void setTitle(String title) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{title}, new Class[]{String.class}, this, thunder, false, 2689)) {
                ThunderUtil.dropVoid(new Object[]{title}, new Class[]{String.class}, this, thunder, false, 2689);
                return;
            }
            // An empty or null title hides both the title row and the bottom view, so an untitled
            // nested group shows only its options.
            if (TextUtils.isEmpty(title)) {
                this.mLayoutTitle.setVisibility(View.GONE);
                this.mBottomView.setVisibility(View.GONE);
            } else {
                this.mLayoutTitle.setVisibility(View.VISIBLE);
                this.mBottomView.setVisibility(View.VISIBLE);
                this.tvTitle.setText(title);
            }
        }

        public void setTip(String tip) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{tip}, new Class[]{String.class}, this, thunder, false, 2690)) {
                ThunderUtil.dropVoid(new Object[]{tip}, new Class[]{String.class}, this, thunder, false, 2690);
                return;
            }
            this.tvTip.setText(tip);
        }

        public void setTipColor(int color) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(color)}, new Class[]{Integer.TYPE}, this, thunder, false, 2691)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(color)}, new Class[]{Integer.TYPE}, this, thunder, false, 2691);
                return;
            }
            this.tvTip.setTextColor(color);
        }

        /**
         * Appends at the end, so layout order follows the order of calls.
         */
        public void addCondition(View view) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 2692)) {
                ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 2692);
                return;
            }
            this.lvConditionsSelections.addView(view);
        }

        public void clearAllCondition() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2693)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2693);
            } else {
                this.lvConditionsSelections.removeAllViews();
            }
        }

        /**
         * Children create their views with this FlowLayout as their parent.
         */
        public ViewGroup getContentLayout() {
            return this.lvConditionsSelections;
        }

        /**
         * Always makes the arrow visible. Folded means a down arrow with GONE options; open means
         * an up arrow with visible options.
         */
        public void updateCondition(boolean isFold) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{new Boolean(isFold)}, new Class[]{Boolean.TYPE}, this, thunder, false, 2694)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(isFold)}, new Class[]{Boolean.TYPE}, this, thunder, false, 2694);
                return;
            }
            this.ivClose.setImageResource(isFold ? R.drawable.ic_arrow_bottom : R.drawable.ic_arrow_top);
            this.ivClose.setVisibility(View.VISIBLE);
            this.lvConditionsSelections.setVisibility(isFold ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Receives the inner, unwrapped condition of the chip that was tapped.
     */
    public interface OnConditionSelectListener {
        void onConditionSelect(BaseCondition condition);
    }

    /**
     * Adapts a factory-made condition into a chip. It gives its base an empty config and forwards
     * label, args, config, descriptions, view type and fold changes to the wrapped condition.
     * Being an inner class, it sends clicks to the enclosing group's listener.
     */
    private class ConditionWrapper extends BaseCondition {
        public static Thunder thunder;
        private BaseCondition mBaseCondition;

        public ConditionWrapper(Context context, BaseCondition condition) {
            // The wrapper's own config is empty; getJsonConfig is overridden to return the wrapped
            // one instead.
            super(context, new JSONObject());
            mBaseCondition = condition;
        }

        @Override
        public JSONObject getJsonConfig() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2696)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2696);
            }
            return mBaseCondition.getJsonConfig();
        }

        @Override
        protected void onFoldStateChanged(String cbgType) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{cbgType}, new Class[]{String.class}, this, thunder, false, 2697)) {
                ThunderUtil.dropVoid(new Object[]{cbgType}, new Class[]{String.class}, this, thunder, false, 2697);
            } else {
                mBaseCondition.onFoldStateChanged(cbgType);
            }
        }

        @Override
        public void setViewType(int viewType) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(viewType)}, new Class[]{Integer.TYPE}, this, thunder, false, 2698)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(viewType)}, new Class[]{Integer.TYPE}, this, thunder, false, 2698);
                return;
            }
            // Both the wrapper's base state and the wrapped condition receive the type.
            super.setViewType(viewType);
            mBaseCondition.setViewType(viewType);
        }

        @Override
        public String getLabel() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2699)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2699);
            }
            return mBaseCondition.getLabel();
        }

        /**
         * getValueConditions uses this to hand out the real condition rather than the wrapper.
         */
        public BaseCondition getInnerCondition() {
            return mBaseCondition;
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, this, thunder, false, 2700)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, this, thunder, false, 2700);
            }
            // The wrapped condition still builds its own view against the same parent, but only
            // the chip created below is returned.
            mBaseCondition.dispatchCreateView(parent);
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.btn_bg_options);
            textView.setMinHeight(ResourceUtil.getDimen(R.dimen.condition_check_button_height));
            textView.setTextSize(0, (float) mContext.getResources().getDimensionPixelSize(R.dimen.text_size_M));
            textView.setText(getLabel());
            // A colour state list, so the text colour can vary with view state, such as the
            // enabled flag that setSelectLabels toggles.
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.button_subscribe_option));
            // Taps only notify the listener; the chip changes no state itself.
            textView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2695)) {
                        ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2695);
                    } else if (mOnConditionSelectListener != null) {
                        // Passes the wrapped condition, not the wrapper.
                        mOnConditionSelectListener.onConditionSelect(mBaseCondition);
                    }
                }
            });
            return textView;
        }

        @Override
        public JSONObject getArgs() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2701)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2701);
            }
            return mBaseCondition.getArgs();
        }

        @Override
        public void resetArgs() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2702)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2702);
            } else {
                mBaseCondition.resetArgs();
            }
        }

        @Override
        public void setArgs(JSONObject args) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{args}, new Class[]{JSONObject.class}, this, thunder, false, 2703)) {
                ThunderUtil.dropVoid(new Object[]{args}, new Class[]{JSONObject.class}, this, thunder, false, 2703);
            } else {
                mBaseCondition.setArgs(args);
            }
        }

        @Override
        public List<String> getValueDescList() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2704)) {
                return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2704);
            }
            return mBaseCondition.getValueDescList();
        }

        @Override
        public List<String> getArgKeys() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2705)) {
                return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2705);
            }
            // Builds a fresh list, so changes the caller makes to it do not reach the wrapped
            // condition's own list.
            List<String> argKeys = new ArrayList<>();
            argKeys.addAll(mBaseCondition.getArgKeys());
            return argKeys;
        }

        @Override
        public String getValueDesc() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2706)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2706);
            }
            return mBaseCondition.getValueDesc();
        }
    }
}
