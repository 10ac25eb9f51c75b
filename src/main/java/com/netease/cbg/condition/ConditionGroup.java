/*
 * Builds child conditions from the config's `childs` JSON through the condition factory, lays
 * their views out in one column or in rows of `column` cells, and combines their args and
 * descriptions into one. Every child reports value changes to one shared listener, which applies
 * the radio_group, depend_group and depend_on_value rules before the group notifies its own
 * listeners. Those rules fill the hide lists that setArgs, getArgs and both description methods
 * consult, so a hidden child neither receives nor contributes values. The container made in
 * onCreateView is the one that the fold and divider code index into, so its child order is a rule
 * the other methods rely on.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionGroup extends BaseConfigCondition<ConditionGroup.Config> {

    /**
     * mConfig is read right after super returns, so it must already be filled in by then. The
     * assignment to mChilds runs after the field initializer and replaces its empty list. Each
     * child element is turned back into text and parsed as a JSONObject for the factory.
     */
    public ConditionGroup(ConditionFactory conditionFactory, Context context, JSONObject jsonObj) {
        super(conditionFactory, context, jsonObj);
        mChilds = CollectionUtils.filter2(CollectionUtils.transform(mConfig.childs, new CollectionUtils.Transformer<JsonElement, BaseCondition>() {
            @Override
            public BaseCondition transfer(JsonElement jsonElement) {
                try {
                    return mConditionFactory.createCondition(mContext, new JSONObject(jsonElement.toString()));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // A child whose JSON cannot be parsed becomes null here and is dropped by the
                    // filter below instead of stopping the whole group.
                    return null;
                }
            }
        }), new CollectionUtils.Predicate<BaseCondition>() {
            @Override
            public boolean filter(BaseCondition baseCondition) {
                if (baseCondition != null) {
                    // The filter also copies the group's fold state into each child that survives,
                    // so children start in the same fold state as the group.
                    baseCondition.mFoldState = mFoldState;
                }
                return baseCondition != null;
            }
        });

    }

    /**
     * List order is both the display order and the chain order used by handleDependGroup and
     * handleDependValue, where each child is judged against earlier ones.
     */
    protected List<BaseCondition> mChilds = new ArrayList<>();
    /**
     * Also holds the children hidden by setOptionConfig. setArgs, getArgs, getValueDesc and
     * getValueDescList all skip any child in this list or in the depend_on_value list.
     */
    protected List<BaseCondition> mHideChilds = new ArrayList<>();  //depend_group 隐藏的子view
    protected List<BaseCondition> mHideDependValueChilds = new ArrayList<>();  //depend_on_value 隐藏的子view
    /**
     * Keeps the option-hidden children apart so that handleDependGroup, which clears mHideChilds,
     * can put them back each time.
     */
    private List<BaseCondition> mOptionHideChilds = new ArrayList<>();

    /**
     * Created in onCreateView. Views and 1-pixel spacers alternate among its direct children, and
     * updateFoldState and setDividerViewVisibility count on that order.
     */
    private LinearLayout mViewContainer;

    /**
     * Attached to every child. Because of the else-if, radio_group wins over depend_group, while
     * depend_on_value is applied on its own. The hide lists are updated before notifyValueChanged,
     * so listeners read the new args.
     */
    private BaseCondition.OnValueChangedListener mOnValueChangedListener = new OnValueChangedListener() {
        @Override
        public void onValueChanged(BaseCondition condition) {
            if (mConfig.radio_group) {
                handleRadioGroup(condition);  //radio处理
            } else if (mConfig.depend_group) {
                handleDependGroup();   //depend_group处理
            }

            if (mConfig.depend_on_value) {
                handleDependValue();   //depend_on_value处理
            }

            notifyValueChanged();
        }
    };
    /**
     * Puts the child's label in front of its tip, and a null label becomes empty: label "Level"
     * with tip " is too high" shows "Level is too high".
     */
    private OnToastListener onToastListener = new OnToastListener() {
        @Override
        public void onToast(BaseCondition condition, String tip) {
            String label = condition.getLabel();
            showToast(String.format("%s%s", label == null ? "" : label, tip));
        }
    };

    @Override
    protected ConditionGroup.Config createConfig(String jsonStr) {
        return JsonUtil2.fromJson2(jsonStr, ConditionGroup.Config.class);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);
        if (showTopLevel()) {
            int pLR = mContext.getResources().getDimensionPixelSize(R.dimen.con_padding_L);
            int pB = mContext.getResources().getDimensionPixelSize(R.dimen.con_padding_M);
            mViewContainer.setPadding(0, 0, pLR, pB);
        }
        // A column value of zero or less falls back to the single-column layout.
        int column = mConfig.column > 0 ? mConfig.column : 1;
        if (column == 1) {
            for (int i = 0; i < mChilds.size(); i++) {
                BaseCondition item = mChilds.get(i);
                item.dispatchCreateView(mViewContainer);
                item.addOnOnValueChangedListener(mOnValueChangedListener);
                item.setOnToastListener(onToastListener);
                // A wrap_content child gets explicit match-width, wrap-height params. Otherwise
                // addView keeps whatever layout params the child view already has.
                if (item.wrap_content) {
                    mViewContainer.addView(Utils.removeFromParent(item.getView()), new
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                            .LayoutParams.WRAP_CONTENT));
                } else {
                    mViewContainer.addView(Utils.removeFromParent(item.getView()));
                }
                if (i < mChilds.size() - 1) {
                    // A spacer 1 pixel wide and as tall as this child's bottom margin goes between
                    // children but not after the last one. This makes views and spacers alternate
                    // in the container.
                    mViewContainer.addView(new View(mContext), 1, item.getMarginBottom());
                }
            }
        } else {
            // Each pass of the outer loop builds one horizontal row whose weightSum equals column,
            // then fills it with up to column children.
            int childCount = mChilds.size();
            int childIndex = 0;
            while (childIndex < childCount) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(column);
                BaseCondition condition = mChilds.get(childIndex);
                // Only the row's first child decides whether the whole row wraps its width or
                // fills the parent.
                if (condition.wrap_content) {
                    mViewContainer.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout
                            .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    mViewContainer.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout
                            .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                int start = childIndex;

                // Adds a spacer after the row only when more children follow it. With 5 children
                // and column 2, rows start at 0, 2 and 4, and 4 < 5-2 fails, so the last row gets
                // none.
                if (childIndex < mChilds.size() - column) {
                    mViewContainer.addView(new View(mContext), 1, condition.getMarginBottom());
                }

                // childIndex is advanced before the child is read, so the current child is at
                // childIndex - 1.
                while (childIndex < childCount && childIndex < start + column) {
                    childIndex++;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout
                            .LayoutParams.WRAP_CONTENT);
                    // Zero width with weight 1 gives every cell an equal share of the row.
                    layoutParams.weight = 1;
                    BaseCondition baseCondition = mChilds.get(childIndex - 1);
                    // Like the single-column branch, this adds the value listener and sets the
                    // toast listener.
                    baseCondition.addOnOnValueChangedListener(mOnValueChangedListener);
                    baseCondition.setOnToastListener(onToastListener);
                    baseCondition.dispatchCreateView(linearLayout);
                    linearLayout.addView(Utils.removeFromParent(baseCondition.getView()), layoutParams);
                    // childIndex - start - 1 is the cell's position in the row. With column 3,
                    // cells 0 and 1 get a horizontal gap of con_padding_XL after them, and cell 2
                    // does not.
                    if (childIndex - start - 1 < column - 1) {
                        linearLayout.addView(new View(mContext), ResourceUtil.getDimen(R.dimen.con_padding_XL), 1);
                    }
                }
            }
        }
        // Runs once the views exist, so the fold rows and the dependency hiding apply to the view
        // when it is first shown.
        updateFoldState(mFoldState);
        return mViewContainer;
    }

    @Override
    public void setViewType(int viewType) {
        super.setViewType(viewType);
        for (BaseCondition child : mChilds) {
            child.setViewType(viewType);
        }
    }

    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper drawerHelper) {
        super.setConditionDrawerHelper(drawerHelper);
        for (BaseCondition child : mChilds) {
            child.setConditionDrawerHelper(drawerHelper);
        }
    }

    @Override
    public void resetArgs() {
        for (BaseCondition child : mChilds) {
            child.resetArgs();
        }
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        JSONObject childJsonObject = jsonObject;
        if (!TextUtils.isEmpty(mConfig.merge_key)) {
            try {
                JSONObject json = jsonObject.getJSONObject(mConfig.merge_key);
                childJsonObject = json;
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    JSONObject json = new JSONObject(jsonObject.getString(mConfig.merge_key));
                    childJsonObject = json;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Hidden children are skipped, so they keep whatever values they had.
        for (BaseCondition child : mChilds) {
            if (mHideChilds.contains(child) || mHideDependValueChilds.contains(child)) {
                continue;
            }
            child.setArgs(childJsonObject);
        }
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        if (!TextUtils.isEmpty(mConfig.merge_key)) {
            keys.add(mConfig.merge_key);
            return keys;
        }
        for (BaseCondition child : mChilds) {
            keys.addAll(child.getArgKeys());
        }
        return keys;
    }

    @Override
    public List<String> getValueDescList() {
        List<String> valuesList = new ArrayList<>();
        if (hideDesc()) {
            return valuesList;
        }
        for (BaseCondition child : mChilds) {
            // A null dependOnKeys means no dependency. Otherwise every sibling named in it must
            // have non-empty args.
            if (!(child.dependOnKeys == null || containDependOnCondition(child.dependOnKeys, mChilds))) { // 依赖不满足,忽略
                continue;
            }
            if (mHideChilds.contains(child) || mHideDependValueChilds.contains(child)) {
                continue;
            }

            List<String> values = child.getValueDescList();
            if (values != null) {
                valuesList.addAll(values);
            }
        }
        return valuesList;
    }

    /**
     * Returns false when there are no keys or no conditions, or when any condition whose key is
     * listed has empty args. A key that matches no condition does not fail the check: keys ["a"]
     * with no child keyed "a" gives true.
     */
    private boolean containDependOnCondition(List<String> dependOnKeys, List<BaseCondition> conditions) {
        if (dependOnKeys == null || dependOnKeys.size() == 0) {
            return false;
        }
        if (conditions == null || conditions.size() == 0) {
            return false;
        }
        for (BaseCondition condition : conditions) {
            if (dependOnKeys.contains(condition.key)) {
                if (JsonUtil2.isEmpty(condition.getArgs())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when the flag is set and every condition after the first returns null args. The
     * first child's args are ignored, and a lone condition gives true. An empty but non-null {}
     * counts as present, so it gives false.
     */
    private boolean packageSkillOnCondition(boolean isInPackageSkill, List<BaseCondition> conditions) {
        if (!isInPackageSkill) {
            return false;
        }
        if (conditions == null || conditions.size() == 0) {
            return false;
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                JSONObject args = conditions.get(i).getArgs();
                if (args != null) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getValueDesc() {
        List<String> valuesList = new ArrayList<>();
        if (hideDesc()) {
            return null;
        }
        for (BaseCondition child : mChilds) {
            if (!(child.dependOnKeys == null || containDependOnCondition(child.dependOnKeys, mChilds))) { // 依赖不满足,忽略
                continue;
            }
            if (mHideChilds.contains(child) || mHideDependValueChilds.contains(child)) {
                continue;
            }

            String valuesStr = child.getValueDesc();
            if (!TextUtils.isEmpty(valuesStr)) {
                valuesList.add(valuesStr);
            }
        }

        String desc = null;
        if (!CollectionUtils.isEmpty(valuesList)) {
            if (!TextUtils.isEmpty(mConfig.condition_label)) {
                valuesList.set(0, mConfig.condition_label + " " + valuesList.get(0));
            }

            String join = mConfig.merge_value ? "" : ",";
            desc = StringUtils.join(valuesList, join);
        }

        return desc;
    }

    @Override
    public boolean checkArgs() {
        for (BaseCondition child : mChilds) {
            if (!child.checkArgs()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onFoldStateUpdate(String state) {
        for (BaseCondition child : mChilds) {
            if (child != null) {
                child.onFoldStateUpdate(state);
            }
        }
        updateFoldState(state);
    }

    /**
     * Fold rows apply only in search or subscribe views with fold_rows_default above zero. Other
     * state strings leave visibility as it is.
     */
    private void updateFoldState(String state) {
        if (isViewInSearch() || isViewInSubsribe()) {
            if (mConfig.fold_rows_default > 0) {
                if ("fold_part".equals(state)) {
                    // Each row takes one view and one spacer, so 2 rows show 2*2-1 = 3 container
                    // children (row, spacer, row) and hide the rest.
                    int showRow = mConfig.fold_rows_default * 2 - 1;
                    int size = mViewContainer.getChildCount();
                    for (int i = 0; i < size; i++) {
                        if (i < showRow) {
                            mViewContainer.getChildAt(i).setVisibility(View.VISIBLE);
                        } else {
                            mViewContainer.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                } else if ("unfold".equals(state)) {
                    int size = mViewContainer.getChildCount();
                    for (int i = 0; i < size; i++) {
                        mViewContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Unfolding makes every container child visible, including dependency-hidden ones, so the
        // dependency rules run again afterwards to hide them.
        if (mConfig.depend_group) {
            handleDependGroup();   //depend_group处理
        }

        if (mConfig.depend_on_value) {
            handleDependValue();   //depend_on_value处理
        }
    }

    @Override
    public JSONObject getArgs() {
        JSONObject jsonObject = new JSONObject();
        for (BaseCondition child : mChilds) {
            if (!(child.dependOnKeys == null || containDependOnCondition(child.dependOnKeys, mChilds))) { // 依赖不满足,忽略
                continue;
            }

            if (packageSkillOnCondition(child.mPackageSkillFlag, mChilds)) {
                continue;
            }

            if (mHideChilds.contains(child) || mHideDependValueChilds.contains(child)) {
                continue;
            }

            JSONObject bundle = child.getArgs();
            if (bundle != null) {
                mergeBundle(jsonObject, bundle);
            }
        }

        if (jsonObject.length() > 0 && !TextUtils.isEmpty(mConfig.merge_key)) {
            JSONObject mergeKeyJsonObject = new JSONObject();
            try {
                mergeKeyJsonObject.put(mConfig.merge_key, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return mergeKeyJsonObject;
        }
        return jsonObject;
    }

    /**
     * A new key is copied as it is. On a duplicate key only a String value is added, joined with a
     * comma: {"a":"1"} plus {"a":"2"} gives "1,2". A non-String duplicate is dropped, so the
     * earlier child's value stays.
     */
    private void mergeBundle(JSONObject dstBundle, JSONObject bundleToAdd) {
        Iterator<String> iterator = bundleToAdd.keys();
        while (iterator.hasNext()) {
            try {
                String next = iterator.next();
                if (dstBundle.has(next)) {
                    Object nextValue = bundleToAdd.get(next);
                    if (nextValue instanceof String) {
                        dstBundle.put(next, dstBundle.getString(next) + "," + nextValue);
                    }
                } else {
                    dstBundle.put(next, bundleToAdd.opt(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDependOnValueChanged(BaseCondition baseCondition, JSONObject jsonObject) {
        for (BaseCondition child : mChilds) {
            child.onDependOnValueChanged(baseCondition, jsonObject);
        }
    }

    @Override
    public void setConditionContainer(IConditionContainer container) {
        super.setConditionContainer(container);
        for (BaseCondition child : mChilds) {
            child.setConditionContainer(container);
        }
    }

    /**
     * Only a child that now has non-empty args clears its siblings. Clearing a child leaves the
     * others as they are.
     */
    private void handleRadioGroup(BaseCondition curCondition) {
        JSONObject jsonObject = curCondition.getArgs();
        if (jsonObject != null && jsonObject.length() > 0) {
            for (BaseCondition condition : mChilds) {
                if (condition == curCondition) {
                    continue;
                }
                condition.resetArgs();
            }
        }
    }

    private void handleDependGroup() {
        // Rebuilt on every value change, starting from the children hidden by setOptionConfig; a
        // child is hidden when the last visible child before it has empty args. The first child
        // sets the chain's starting value and is never hidden here.
        mHideChilds.clear();
        mHideChilds.addAll(mOptionHideChilds);
        JSONObject preCondition = null;
        for (int i = 0; i < mChilds.size(); i++) {
            BaseCondition curCondition = mChilds.get(i);
            // A child without a view is skipped and does not move the chain. If the first child
            // has no view, preCondition stays null and every later child is hidden.
            if (curCondition.getView() == null) {
                continue;
            }
            if (i == 0) {
                preCondition = curCondition.getArgs();
            } else {
                // A hidden child does not update preCondition, so everything after the first empty
                // child stays hidden. Args [{"x":1}, {}, {"y":2}] show the second child and hide
                // the third.
                if (preCondition == null || preCondition.length() == 0) {
                    curCondition.getView().setVisibility(View.GONE);
                    mHideChilds.add(curCondition);

                    setDividerViewVisibility(curCondition.getView(), View.GONE); //同时divide也消失
                } else {
                    curCondition.getView().setVisibility(View.VISIBLE);

                    setDividerViewVisibility(curCondition.getView(), View
                            .VISIBLE); //同时divide也出现
                    preCondition = curCondition.getArgs();
                }
            }
        }
    }

    @Override
    public void setOptionConfig(JSONObject optionJson) {
        // An empty option object or an empty value_range leaves both hide lists as they are.
        if (JsonUtil2.isEmpty(optionJson)) {
            return;
        }

        JSONArray showCondition = optionJson.optJSONArray("value_range");
        if (JsonUtil2.isEmpty(showCondition)) {
            return;
        }

        List<String> showConditionList = new ArrayList<>();
        // Entries that cannot be read as strings are skipped, and the rest still count.
        for (int i = 0; i < showCondition.length(); i++) {
            try {
                showConditionList.add(showCondition.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Children whose label is not in value_range go into mHideChilds; they are kept there
        // when handleDependGroup rebuilds this list.
        for (BaseCondition condition : mChilds) {
            // Matching is by each child's display label, not its key.
            if (showConditionList.contains(condition.getLabel())) {
                mHideChilds.remove(condition);
                mOptionHideChilds.remove(condition);
            } else {
                if (!mHideChilds.contains(condition)) {
                    mHideChilds.add(condition);
                }
                if (!mOptionHideChilds.contains(condition)) {
                    mOptionHideChilds.add(condition);
                }
            }
        }
    }

    /**
     * The spacer just before a view in the container is treated as its divider. Index 0 has none.
     * A view inside a multi-column row is not a direct child, so indexOfChild gives -1 and nothing
     * changes.
     */
    private void setDividerViewVisibility(View view, int visibility) {
        try {
            int index = mViewContainer.indexOfChild(view);
            if (index > 0) {
                View viewDivide = mViewContainer.getChildAt(index - 1);
                if (viewDivide != null) {
                    viewDivide.setVisibility(visibility);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * preCondition and preDepentOnKey are set only from the first child, so every later child is
     * judged against the first child's args. A child can be visible only if the first child's
     * value under its key equals the child's mShowDependOnValue. mShowDefault children are set at
     * the end.
     */
    private void handleDependValue() {
        mHideDependValueChilds.clear();
        JSONObject preCondition = null;
        List<BaseCondition> hideConditionList = new ArrayList<>();  //mShowDefault的condition, 遍历结束后统一处理
        boolean isPreHide = false;
        String preDepentOnKey = null;
        for (int i = 0; i < mChilds.size(); i++) {
            BaseCondition curCondition = mChilds.get(i);
            if (curCondition.getView() == null) {
                continue;
            }
            if (i == 0) {
                preCondition = curCondition.getArgs();
                preDepentOnKey = curCondition.key;
            } else {
                if (preCondition == null || preCondition.length() == 0) {
                    // A default-show child is only collected here. Its visibility is set after the
                    // loop, once isPreHide is known.
                    if (curCondition.mShowDefault) {
                        hideConditionList.add(curCondition);
                    } else {
                        curCondition.getView().setVisibility(View.GONE);
                        mHideDependValueChilds.add(curCondition);

                        setDividerViewVisibility(curCondition.getView(), View.GONE); //同时divide也消失
                    }

                    isPreHide = true;
                } else {
                    if (!curCondition.mShowDefault) {
                        curCondition.getView().setVisibility(View.VISIBLE);
                        setDividerViewVisibility(curCondition.getView(), View.VISIBLE); //同时divide也出现

                        // optString gives an empty string when the key is missing. With
                        // first-child args {"type":"2"}, a child whose mShowDependOnValue is "2"
                        // shows and one with "3" is hidden.
                        String tmpPreCondition = preCondition.optString(preDepentOnKey);
                        if (!TextUtils.isEmpty(preDepentOnKey) && TextUtils.equals(tmpPreCondition, curCondition.mShowDependOnValue)) {
                            curCondition.getView().setVisibility(View.VISIBLE);
                            setDividerViewVisibility(curCondition.getView(), View.VISIBLE); //同时divide也出现
                        } else {
                            curCondition.getView().setVisibility(View.GONE);
                            mHideDependValueChilds.add(curCondition);

                            setDividerViewVisibility(curCondition.getView(), View.GONE); //同时divide也消失
                        }
                    } else {
                        hideConditionList.add(curCondition);
                    }

                    isPreHide = false;
                }
            }
        }

        // Since preCondition never changes after the first child, isPreHide is the same for every
        // later child. Default-show children appear only when the first child is empty, and are
        // hidden and listed otherwise.
        if (hideConditionList.size() > 0) {
            for (BaseCondition hideCondition : hideConditionList) {
                if (isPreHide) {
                    hideCondition.getView().setVisibility(View.VISIBLE);
                    setDividerViewVisibility(hideCondition.getView(), View
                            .VISIBLE); //同时divide也出现
                } else {
                    hideCondition.getView().setVisibility(View.GONE);
                    setDividerViewVisibility(hideCondition.getView(), View
                            .GONE); //同时divide也消失

                    mHideDependValueChilds.add(hideCondition);
                }
            }
        }
    }

    /**
     * Filled by Gson from the group's JSON, and field names match the JSON keys.
     */
    protected static class Config extends BaseConfig {
        private boolean radio_group; // 当孩子进行设定,取消其他孩子
        private int column; //孩子是一行N列的布局,默认1
        private boolean merge_value; // 通过condition显示描述时,不带逗号
        /**
         * When set, getArgs nests the merged args under this key, setArgs reads from it, and
         * getArgKeys reports only this key.
         */
        private String merge_key;

        /**
         * Counted in rows of the container, and used only in search and subscribe views.
         */
        private int fold_rows_default; // 默认折叠时展示的行数
        private boolean depend_group; // 与上一条condition绑定,上条为空,当前condition不显示
        private boolean depend_on_value; // 与上一条condition绑定,上条为空,当前condition不显示
        /**
         * Put before the first entry of getValueDesc, with a space.
         */
        private String condition_label;

        /**
         * Raw child definitions. Each one becomes a child condition in the constructor, in this
         * order.
         */
        private List<JsonElement> childs;
    }
}
