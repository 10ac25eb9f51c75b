/*
 * Builds a tree of selectable filter options from JSON: each entry of "childs" becomes either a
 * nested group, when its type is "condition_selection", or a factory-made condition wrapped as a
 * tappable text button. onCreateView inflates a titled flow layout once, creates each child's
 * view, and sizes it to a full, half or third of a row by label length. A tap reports the wrapped
 * inner condition to a listener, which setOnConditionSelectListener pushes down to every nested
 * group. setSelectLabels is the main state update: it copies the selected labels into every group,
 * enables or disables buttons, and then refreshes the single-select tip and the first-time fold
 * state, so the views must already exist.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.cbg.condition.viewholder.BaseConditionViewHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.cbgbase.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionSelectionGroup extends BaseCondition {
    /**
     * Row width in weight units: 6 is a full row, 3 is half a row and 2 is a third, so a row holds
     * one, two or three buttons.
     */
    private static final int MAX_WEIGHT = 6;
    /**
     * Kept so that getLabel re-reads "label" from the JSON on each call.
     */
    private JSONObject mData;
    private String mLabel;
    private boolean isSingleSelect; // 单选
    private String mTipSelect; // 单选提示语 选中
    private String mTipNoSelect; // 单选提示语 没有选中
    private boolean foldable; // 折叠
    /**
     * Filled by the constructor in JSON order, and it only ever holds ConditionSelectionGroup or
     * ConditionWrapper instances; getValueConditions depends on that.
     */
    private List<BaseCondition> mChildConditions;
    /**
     * Created lazily by onCreateView and reused afterwards; it stays null until the first view is
     * built.
     */
    ConditionSelectViewHolder conditionSelectViewHolder;
    /**
     * This group's own copy of the selected labels, replaced on each setSelectLabels call.
     */
    private List<String> mSelectLabels = new ArrayList<>();
    private OnConditionSelectListener mOnConditionSelectListener;
    /**
     * Optional; it is only used to scroll a newly expanded group into view.
     */
    private ScrollView mScrollView;

    /**
     * A missing "childs" key leaves the group empty, but a "childs" value that is not an array, or
     * an element that is not an object, throws JSONException.
     */
    public ConditionSelectionGroup(ConditionFactory conditionFactory, Context context, JSONObject json) throws JSONException {
        super(conditionFactory, context, json);
        mData = json;
        mLabel = mData.optString("label");
        isSingleSelect = mData.optBoolean("single_select");
        mTipSelect = mData.optString("tip_select");
        mTipNoSelect = mData.optString("tip_no_select");
        foldable = mData.optBoolean("foldable");
        mChildConditions = new ArrayList<>();
        if (mData.has("childs")) {
            JSONArray arr = mData.getJSONArray("childs");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject childJson = arr.getJSONObject(i);
                BaseCondition condition;
                if ("condition_selection".equals(childJson.optString("type"))) {
                    // The same factory is passed down, so nested groups build their own children
                    // recursively.
                    condition = new ConditionSelectionGroup(mConditionFactory, context, childJson);
                } else {
                    condition = mConditionFactory.createCondition(mContext, childJson);
                    // Entries the factory returns null for are dropped without error; the others
                    // are wrapped so they show as a selectable button instead of their own UI.
                    if (condition != null) {
                        condition = new ConditionWrapper(mConditionFactory, context, condition);
                    }
                }
                if (condition != null) {
                    mChildConditions.add(condition);
                }
            }
        }
    }

    /**
     * A single-select group counts as one choice whatever it holds; otherwise the method sums the
     * leaves and the counts of nested groups. Example: a multi-select group with two leaves and a
     * single-select subgroup of five leaves gives 2 + 1 = 3. An empty group gives 0.
     */
    public int getChoiceCount() {
        if (isSingleSelect) {
            return 1;
        }
        int count = 0;
        for (BaseCondition baseCondition : mChildConditions) {
            if (baseCondition instanceof ConditionSelectionGroup) {
                count += ((ConditionSelectionGroup) baseCondition).getChoiceCount();
            } else {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public JSONObject getArgs() {
        // The group returns null instead of merging its children's args.
        return null;
    }

    @Override
    public String getLabel() {
        return mData.optString("label");
    }

    @Override
    public String getValueDesc() {
        return null;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The guard makes repeated calls return the same view. Each child view is created against
        // the flow layout, but it is only added to that layout after calculateAndAddView has sized
        // it.
        if (conditionSelectViewHolder == null) {
            conditionSelectViewHolder = new ConditionSelectViewHolder(mContext, parent);
            conditionSelectViewHolder.setTitle(getLabel());
            conditionSelectViewHolder.clearAllCondition();
            for (BaseCondition condition : mChildConditions) {
                condition.dispatchCreateView(conditionSelectViewHolder.getContentLayout());
            }
            calculateAndAddView(mChildConditions, conditionSelectViewHolder, parent);
        }
        return conditionSelectViewHolder.getView();
    }

    // Full row for sub groups and long labels, half or third of the row for shorter labels
    private void calculateAndAddView(List<BaseCondition> list, ConditionSelectViewHolder holder, ViewGroup parent) {
        List<View> viewList = new ArrayList<>();
        List<Integer> weightList = new ArrayList<>();
        // Label-length thresholds in characters: a label longer than the half count takes a full
        // row, one longer than the third count takes half a row, and any other label takes a
        // third.
        int textSizeHalfCount = mContext.getResources().getInteger(R.integer.con_condition_select_text_size_half);
        int textSizeThirdCount = mContext.getResources().getInteger(R.integer.con_condition_select_text_size_third);
        for (BaseCondition baseCondition : list) {
            View view = baseCondition.getView();
            viewList.add(view);
            if (baseCondition instanceof ConditionSelectionGroup) {
                weightList.add(MAX_WEIGHT);
            } else {
                String label = baseCondition.getLabel();
                if (TextUtils.isEmpty(label)) {
                    // Weight 0 matches none of the branches in the second loop, so a child with an
                    // empty label is never added to the layout.
                    weightList.add(0);
                } else if (label.length() > textSizeHalfCount) {
                    weightList.add(MAX_WEIGHT);
                } else if (label.length() > textSizeThirdCount) {
                    weightList.add(MAX_WEIGHT / 2);
                } else {
                    weightList.add(MAX_WEIGHT / 3);
                }
            }
        }
        // Example: with totalWidth 1000 and spacing 40, a half cell is floor(960 / 2) - 2 = 478
        // and a third cell is floor(920 / 3) - 2 = 304. Two halves plus one gap come to 996, which
        // stays under the row width.
        float totalWidth = ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.con_padding_L) * 2;
        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.con_padding_XXL);
        for (int i = 0; i < list.size(); i++) {
            View view = viewList.get(i);
            int weight = weightList.get(i);
            if (weight == MAX_WEIGHT) {
                view.setLayoutParams(new FlowLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.addCondition(view);
            } else if (weight == MAX_WEIGHT / 2) {
                view.setLayoutParams(new FlowLayout.LayoutParams((int) Math.floor((totalWidth - spacing) / 2) - 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.addCondition(view);
            } else if (weight == MAX_WEIGHT / 3) {
                view.setLayoutParams(new FlowLayout.LayoutParams((int) Math.floor((totalWidth - spacing * 2) / 3) - 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.addCondition(view);
            }
        }
    }

    @Override
    public void resetArgs() {
        // Forwards the reset to every child, and through nested groups to every leaf.
        for (BaseCondition condition : mChildConditions) {
            condition.resetArgs();
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        // A null args object is ignored; otherwise the whole object goes to each child, which
        // reads its own keys.
        if (args == null) {
            return;
        }
        for (BaseCondition condition : mChildConditions) {
            condition.setArgs(args);
        }
    }

    /**
     * Runs at most once per foldable group: it collapses the group when none of its labels are
     * selected and expands it otherwise. Later calls leave the fold state alone, so the user's own
     * toggling is kept. It uses the view holder without a null check, so onCreateView must have
     * run first.
     */
    private void updateFoldableLayout() {
        if (foldable && !hasInitFloableLayout) {
            hasInitFloableLayout = true;
            conditionSelectViewHolder.updateCondition(!checkHasValue());
        }
    }


    private boolean hasInitFloableLayout = false;

    /**
     * Only acts when this group or any nested group is single-select. The tip text and its
     * selected state both follow whether a single-select value is chosen.
     */
    private void updateSingleTip() {
        if (conditionSelectViewHolder == null) {
            return;
        }
        if (checkHasSingleSelectFlag()) {
            boolean flag = checkHasSingleSelectValue();
            conditionSelectViewHolder.setTip(getSingleTip(flag));
            conditionSelectViewHolder.setTipSeletected(flag);
        }

    }

    /**
     * A group that is not single-select delegates to its first nested group only, and returns null
     * when it has none.
     */
    private String getSingleTip(boolean flag) {
        if (isSingleSelect) {
            return flag ? mTipSelect : mTipNoSelect;
        }
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionSelectionGroup) {
                return ((ConditionSelectionGroup) condition).getSingleTip(flag);
            }
        }
        return null;
    }

    /**
     * Depth-first search that stops at the first single-select group found.
     */
    protected boolean checkHasSingleSelectFlag() {
        if (isSingleSelect) {
            return true;
        }
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionSelectionGroup) {
                if (((ConditionSelectionGroup) condition).checkHasSingleSelectFlag()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Each nested group checks its own copy of the labels; setSelectLabels fills every copy from
     * the same list.
     */
    private boolean checkHasValue() {
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionSelectionGroup) {
                if (((ConditionSelectionGroup) condition).checkHasValue()) {
                    return true;
                }
            } else {
                if (mSelectLabels.contains(condition.getLabel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When any child is a group, only the first child decides the result: it must be a group that
     * itself has a single-select value. Example: children [leaf, group] give isSubGroup true, the
     * first child is a leaf, the loop breaks, and the result is false. With no nested groups, the
     * result is true if any child's label is selected.
     */
    private boolean checkHasSingleSelectValue() {
        boolean isSubGroup = false;
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionSelectionGroup) {
                isSubGroup = true;
                break;
            }
        }
        for (BaseCondition condition : mChildConditions) {
            if (!isSubGroup) {
                if (mSelectLabels.contains(condition.getLabel())) {
                    return true;
                }
            } else {
                if (condition instanceof ConditionSelectionGroup
                        && ((ConditionSelectionGroup) condition).checkHasSingleSelectValue()) {
                    return true;
                } else {
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public List<String> getValueDescList() {
        // Concatenates the children's description lists in order and skips null ones, so the
        // result is never null.
        List<String> list = new ArrayList<>();
        for (BaseCondition condition : mChildConditions) {
            List<String> valueDescList = condition.getValueDescList();
            if (valueDescList != null) {
                list.addAll(valueDescList);
            }
        }
        return list;
    }

    public void setOnConditionSelectListener(OnConditionSelectListener onConditionSelectListener) {
        // Wrappers read this field from the group that encloses them at tap time, so setting the
        // listener after the views exist still takes effect.
        mOnConditionSelectListener = onConditionSelectListener;
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionSelectionGroup) {
                ((ConditionSelectionGroup) condition).setOnConditionSelectListener(onConditionSelectListener);
            }
        }
    }

    /**
     * Nested groups receive the caller's list and each makes its own copy. A wrapped button whose
     * label is selected is disabled, and every other wrapped button is enabled.
     */
    public void setSelectLabels(List<String> selectLabels) {
        mSelectLabels.clear();
        if (selectLabels != null) {
            mSelectLabels.addAll(selectLabels);
        }
        boolean hasDisableCondition = false;
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionSelectionGroup) {
                ((ConditionSelectionGroup) condition).setSelectLabels(selectLabels);
            } else {
                if (!(condition instanceof ConditionWrapper)) {
                    continue;
                }
                if (mSelectLabels.contains(condition.getLabel())) {
                    hasDisableCondition = true;
                    condition.getView().setEnabled(false);
                } else {
                    condition.getView().setEnabled(true);
                }
            }
        }
        // In a single-select group, one selected leaf disables every leaf button, including the
        // unselected ones, so no second choice can be made; nested groups are left to their own
        // logic.
        if (isSingleSelect && hasDisableCondition) {
            for (BaseCondition condition : mChildConditions) {
                if (condition instanceof ConditionSelectionGroup) {
                    continue;
                }
                condition.getView().setEnabled(false);
            }
        }
        // The tip is refreshed before the fold state; both read the labels copied above.
        updateSingleTip();
        updateFoldableLayout();
    }

    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    /**
     * Shows the wrapped condition as a single text button and forwards config, labels, args and
     * descriptions to it. The empty JSONObject given to super is never used for config, because
     * getJsonConfig returns the inner condition's config.
     */
    private class ConditionWrapper extends BaseCondition {
        private BaseCondition mBaseCondition;

        public ConditionWrapper(ConditionFactory conditionFactory, Context context, BaseCondition baseCondition) {
            super(conditionFactory, context, new JSONObject());
            mBaseCondition = baseCondition;
        }

        @Override
        public JSONObject getJsonConfig() {
            return mBaseCondition.getJsonConfig();
        }

        @Override
        public void setViewType(int viewType) {
            super.setViewType(viewType);
            mBaseCondition.setViewType(viewType);
        }

        @Override
        public String getLabel() {
            return mBaseCondition.getLabel();
        }

        public BaseCondition getInnerCondition() {
            return mBaseCondition;
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            // The inner condition's view is still created against the parent, but only the button
            // is returned; a tap hands the inner condition, not the wrapper, to the listener.
            mBaseCondition.dispatchCreateView(parent);
            TextView view = (TextView) ViewUtils.inflateSingleLayout(mContext,
                    null,
                    "TextView");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.con_btn_bg_options);
            view.setMinHeight(ResourceUtil.getDimen(R.dimen.con_condition_check_button_height));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimensionPixelSize(R.dimen.con_size_M));
            view.setText(getLabel());
            // setTextAppearance(int) needs API 23; older versions get the same colours from a
            // colour state list instead.
            if (Build.VERSION.SDK_INT >= 23) {
                view.setTextAppearance(R.style.ButtonSubscribeOptionTextAppearance);
            } else {
                view.setTextColor(mContext.getResources().getColorStateList(R.color.con_button_subscribe_option));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnConditionSelectListener != null) {
                        mOnConditionSelectListener.onConditionSelect(mBaseCondition);
                    }
                }
            });
            return view;
        }

        @Override
        public JSONObject getArgs() {
            return mBaseCondition.getArgs();
        }

        @Override
        public void resetArgs() {
            mBaseCondition.resetArgs();
        }

        @Override
        public void setArgs(JSONObject args) {
            this.mBaseCondition.setArgs(args);
        }

        @Override
        public List<String> getValueDescList() {
            return mBaseCondition.getValueDescList();
        }

        @Override
        public List<String> getArgKeys() {
            // Returns a new list, so changing the result does not touch the inner condition's
            // keys.
            List<String> list = new ArrayList<>();
            list.addAll(mBaseCondition.getArgKeys());
            return list;
        }

        @Override
        public String getValueDesc() {
            return mBaseCondition.getValueDesc();
        }
    }

    public interface OnConditionSelectListener {
        void onConditionSelect(BaseCondition baseCondition);
    }

    /**
     * Collects the unwrapped inner conditions that have a non-empty value description, depth-first
     * in child order. Any child that is neither a wrapper nor a group throws, although the
     * constructor adds no other kind.
     */
    public List<BaseCondition> getValueConditions() {
        List<BaseCondition> list = new ArrayList<>();
        for (BaseCondition condition : mChildConditions) {
            if (condition instanceof ConditionWrapper) {
                if (!CollectionUtils.isEmpty(condition.getValueDescList())) {
                    list.add(((ConditionWrapper) condition).getInnerCondition());
                }
            } else if (condition instanceof ConditionSelectionGroup) {
                List<BaseCondition> valueConditions = ((ConditionSelectionGroup) condition).getValueConditions();
                if(valueConditions != null) {
                    list.addAll(valueConditions);
                }
            } else {
                throw new IllegalArgumentException("condition type not support");
            }
        }
        return list;
    }

    @Override
    public void setViewType(int viewType) {
        // Propagates the view type recursively to every child and nested group.
        super.setViewType(viewType);
        for (BaseCondition condition : mChildConditions) {
            condition.setViewType(viewType);
        }
    }

    public class ConditionSelectViewHolder extends BaseConditionViewHolder {
        private TextView tvTitle;
        private ImageView ivClose;
        private TextView tvTip;
        private LinearLayout mLayoutTitle;
        private FlowLayout lvConditionsSelections;
        private View mBottomView;


        public ConditionSelectViewHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.con_layout_condition_select);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            ivClose = (ImageView) findViewById(R.id.iv_close);
            tvTip = (TextView) findViewById(R.id.tv_tip);
            mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
            lvConditionsSelections = (FlowLayout) findViewById(R.id.fl_condition_selections);
            mBottomView = findViewById(R.id.view_bottom);
            // Tapping the title toggles the options only in a foldable group, and the arrow icon
            // is switched to match.
            mLayoutTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!foldable) {
                        return;
                    }
                    if (lvConditionsSelections.getVisibility() == View.VISIBLE) {
                        lvConditionsSelections.setVisibility(View.GONE);
                        ivClose.setImageResource(R.drawable.con_ic_arrow_bottom);
                        return;
                    } else {
                        lvConditionsSelections.setVisibility(View.VISIBLE);
                        ivClose.setImageResource(R.drawable.con_ic_arrow_top);
                        // After expanding, the method waits 250 ms and then scrolls so that the
                        // bottom of the options is visible. Example: options at screen y 900 with
                        // height 400, and a scroll view at y 100 with height 1000, give delta 900
                        // + 400 - 100 - 1000 = 200, so the view scrolls by 220.
                        lvConditionsSelections.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mScrollView != null) {
                                    int[] parentLoc = new int[2];
                                    mScrollView.getLocationOnScreen(parentLoc);
                                    int[] sub = new int[2];
                                    lvConditionsSelections.getLocationOnScreen(sub);
                                    int delta = sub[1] + lvConditionsSelections.getHeight() - parentLoc[1] - mScrollView.getHeight();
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

        public void setTitle(String title) {
            // An empty title hides both the title row and the bottom view.
            if (TextUtils.isEmpty(title)) {
                mLayoutTitle.setVisibility(View.GONE);
                mBottomView.setVisibility(View.GONE);
            } else {
                mLayoutTitle.setVisibility(View.VISIBLE);
                mBottomView.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }

        }

        public void setTip(String tip) {
            tvTip.setText(tip);
        }

        public void setTipSeletected(boolean isSelected) {
            tvTip.setSelected(isSelected);
        }

        public void addCondition(View view) {
            lvConditionsSelections.addView(view);
        }

        public ViewGroup getContentLayout() {
            return lvConditionsSelections;
        }


        public void clearAllCondition() {
            lvConditionsSelections.removeAllViews();
        }


        @Override
        public View getView() {
            return mView;
        }


        /**
         * This also makes the arrow visible, so the arrow only appears once updateFoldableLayout
         * has run for a foldable group.
         */
        public void updateCondition(boolean isCollaspse) {
            ivClose.setImageResource(isCollaspse ? R.drawable.con_ic_arrow_bottom : R.drawable.con_ic_arrow_top);
            ivClose.setVisibility(View.VISIBLE);
            lvConditionsSelections.setVisibility(isCollaspse ? View.GONE : View.VISIBLE);
        }
    }
}
