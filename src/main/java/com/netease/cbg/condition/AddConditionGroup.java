/*
 * Builds a repeatable list of rows, each holding a sub-condition created by the factory from the
 * child config, and merges their arguments into one JSON array. onCreateView calls initView, which
 * inflates the layout once and adds a first row whose delete button is hidden. The add button then
 * appends rows with delete buttons until max_condition_count is reached. mConditionList, the
 * container's children and mDeleteViews grow and shrink together, and each delete button's tag
 * holds its row index. setArgs rebuilds rows from a saved array, and checkArgs validates main_key
 * values across rows.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddConditionGroup extends BaseConfigCondition<AddConditionGroup.Config> {

    private View mView;
    private LinearLayout mLlItemContainer;
    private TextView mTvAddCondition;
    /**
     * One sub-condition per row, in row order; getArgs, checkArgs and getValueDesc all walk it in
     * that order.
     */
    private List<BaseCondition> mConditionList = new ArrayList<>();
    /**
     * Holds the delete button of every row, including the first row's hidden one, so position i
     * here matches position i in mConditionList.
     */
    private List<View> mDeleteViews = new ArrayList<>();

    public AddConditionGroup(ConditionFactory factory, Context context, JSONObject object) {
        super(factory, context, object);
    }

    @Override
    protected Config createConfig(String jsonConfig) {
        return JsonUtil2.fromJson2(jsonConfig, Config.class);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        initView();
        return mView;
    }

    private void initView() {
        // Repeated onCreateView calls return the same view instead of inflating a second layout
        // and adding another initial row.
        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_add_group, null);
        mLlItemContainer = (LinearLayout) mView.findViewById(R.id.ll_item_container);
        mTvAddCondition = (TextView) mView.findViewById(R.id.tv_add_condition);
        if (!TextUtils.isEmpty(mConfig.addition_label)) {
            mTvAddCondition.setText(mConfig.addition_label);
        }
        mTvAddCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem(true);
            }
        });
        // The first row gets no delete button, so the group starts with one row the user cannot
        // remove.
        addItem(false);
    }

    private void addItem(boolean addRemoveBtn) {
        try {
            // Inflated without attaching, so the row only joins the container after its
            // sub-condition is built; if building fails, nothing is shown.
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.con_item_add_condition, mLlItemContainer, false);
            final TextView tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            LinearLayout llConditionContainer = (LinearLayout) itemView.findViewById(R.id.ll_condition_container);
            tvDelete.setVisibility(addRemoveBtn ? View.VISIBLE : View.GONE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemView.getParent() != null) {
                        mLlItemContainer.removeView(itemView);
                    }
                    // the tag holds the item's index in mConditionList
                    Integer tag = (Integer) v.getTag();
                    // Removes the sub-condition at the tag index. updateDeleteViewIndex then
                    // renumbers the remaining tags, so deleting row 1 of three gives the former
                    // row 2 the tag 1.
                    if (tag != null && tag < mConditionList.size()) {
                        mConditionList.remove(tag.intValue());
                    }
                    mDeleteViews.remove(tvDelete);
                    updateDeleteViewIndex();
                    updateAddBtn();
                    notifyValueChanged();
                }
            });
            if (mConfig.child != null) {
                // child is reparsed from its string form for each row, so every row gets its own
                // sub-condition instance built from the same config.
                BaseCondition baseCondition = mConditionFactory.createCondition(mContext,
                        new JSONObject(mConfig.child.toString()));
                if (baseCondition == null) {
                    // When the factory yields no condition, the row is dropped and the add button
                    // state is left unchanged.
                    return;
                }
                baseCondition.dispatchCreateView(llConditionContainer);
                baseCondition.setConditionDrawerHelper(mConditionDrawerHelper);
                baseCondition.setOnValueChangedListener(new OnValueChangedListener() {
                    @Override
                    public void onValueChanged(BaseCondition condition) {
                        notifyValueChanged();
                    }
                });
                llConditionContainer.addView(baseCondition.getView());
                // Condition, row view and delete button are added in the same step, keeping the
                // three lists aligned by index.
                mConditionList.add(baseCondition);
                mLlItemContainer.addView(itemView);
                mDeleteViews.add(tvDelete);
                updateDeleteViewIndex();
            }
            updateAddBtn();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateDeleteViewIndex() {
        for (int i = 0, size = mDeleteViews.size(); i < size; ++i) {
            mDeleteViews.get(i).setTag(i);
        }
    }

    private void updateAddBtn() {
        // With the initial limit of 2, the button shows while one row exists and hides once a
        // second is added; a limit of zero or less always hides it.
        mTvAddCondition.setVisibility(mLlItemContainer.getChildCount() < mConfig.max_condition_count
                && mConfig.max_condition_count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        JSONArray argsArray = new JSONArray();
        try {
            for (BaseCondition condition : mConditionList) {
                JSONObject arg = condition.getArgs();
                // Rows that produced no arguments are left out; if every row is empty, the key is
                // not written and an empty object is returned.
                if (JsonUtil2.isEmpty(arg)) {
                    continue;
                }
                argsArray.put(arg);
            }
            if (!JsonUtil2.isEmpty(argsArray)) {
                // The array is stored as a string; setArgs reads it back with optString and parses
                // it again.
                args.put(mConfig.key, argsArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public boolean checkArgs() {
        // main key values seen so far, used to detect duplicates
        JSONObject mainKeyHash = new JSONObject();
        try {
            int emptyMainKeyCount = 0;
            for (BaseCondition condition : mConditionList) {
                JSONObject childArgs = condition.getArgs();
                String mainKeyValue = childArgs.optString(mConfig.main_key);
                // When main_key_force_exist_value is set, any row with arguments must also carry a
                // main key value.
                if (!JsonUtil2.isEmpty(childArgs) && TextUtils.isEmpty(mainKeyValue) && mConfig.main_key_force_exist_value) {
                    ToastUtils.showToast(mContext, String.format("请选择%s%s", mConfig.label, mConfig.main_key_label));
                    return false;
                }
                // Only one row may leave the main key empty; values "a", "", "" fail on the third
                // row.
                if (emptyMainKeyCount > 0 && TextUtils.isEmpty(mainKeyValue)) {
                    ToastUtils.showToast(mContext, String.format("请选择%s%s", mConfig.label, mConfig.main_key_label));
                    return false;
                }
                // Non-empty main key values must be unique; values "a", "a" fail on the second
                // row.
                if (!TextUtils.isEmpty(mainKeyValue) && mainKeyHash.has(mainKeyValue)) {
                    ToastUtils.showToast(mContext, String.format("%s%s不能重复", mConfig.label, mConfig.main_key_label));
                    return false;
                }
                if (!TextUtils.isEmpty(mainKeyValue)) {
                    mainKeyHash.put(mainKeyValue, childArgs);
                } else {
                    ++emptyMainKeyCount;
                }
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the check still returns true.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void resetArgs() {
        // Trims rows from the end while more than one remains and the container's child count
        // still equals the condition list size, so the first row is kept.
        while (mLlItemContainer.getChildCount() > 1 && mLlItemContainer.getChildCount() == mConditionList.size()) {
            mLlItemContainer.removeView(mLlItemContainer.getChildAt(mLlItemContainer.getChildCount() - 1));
            mConditionList.remove(mConditionList.size() - 1);
            if (!mDeleteViews.isEmpty()) {
                mDeleteViews.remove(mDeleteViews.size() - 1);
            }
        }
        if (mConditionList.size() == 1) {
            // The remaining row is cleared rather than removed.
            mConditionList.get(0).resetArgs();
        }
        updateAddBtn();
    }

    @Override
    public void setArgs(JSONObject args) {
        try {
            if (JsonUtil2.isEmpty(args)) {
                return;
            }
            // A value that is not an array string makes this constructor throw; the exception is
            // logged and the call ends.
            JSONArray jsonArray = new JSONArray(args.optString(mConfig.key));
            if (JsonUtil2.isEmpty(jsonArray)) {
                return;
            }
            List<JSONObject> itemArgs = new ArrayList<>();
            for (int i = 0, size = jsonArray.length(); i < size; ++i) {
                JSONObject childArgs = jsonArray.optJSONObject(i);
                // Empty entries are dropped, so the row count follows the non-empty entries only.
                if (!JsonUtil2.isEmpty(childArgs)) {
                    itemArgs.add(childArgs);
                }
            }
            createItems(itemArgs);
            setItemsArg(itemArgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // one item already exists, so only the remaining ones are added
    private void createItems(List<JSONObject> itemArgs) {
        // Assumes one row already exists: three saved entries add two rows, giving three in total.
        int itemCount = itemArgs.size() - 1;
        if (itemCount <= 0) {
            return;
        }
        for (int i = 0; i < itemCount; ++i) {
            addItem(true);
        }
    }

    private void setItemsArg(List<JSONObject> itemArgs) {
        // If the row count does not match, for example because rows existed before setArgs, no
        // arguments are applied.
        if (itemArgs.size() != mConditionList.size()) {
            return;
        }
        for (int i = 0, size = mConditionList.size(); i < size; ++i) {
            BaseCondition condition = mConditionList.get(i);
            JSONObject itemArg = itemArgs.get(i);
            condition.setArgs(itemArg);
        }
    }

    @Override
    public String getValueDesc() {
        List<String> result = CollectionUtils.transform(mConditionList, new CollectionUtils.Transformer<BaseCondition, String>() {
            @Override
            public String transfer(BaseCondition condition) {
                return condition.getValueDesc();
            }
        });
        // Row descriptions are joined in row order with ";" between them.
        return StringUtils.join(result, ";");
    }

    /**
     * Parsed from the condition's JSON config by createConfig; key names the output field and
     * main_key names the field checked for uniqueness.
     */
    public static class Config extends BaseConfig {
        public String key;
        public String main_key;
        public JsonElement child;
        public boolean main_key_force_exist_value;
        public String addition_label;
        /**
         * Starts at 2 and is the row limit used by updateAddBtn.
         */
        public int max_condition_count = 2;
        public String main_key_label;
    }
}
