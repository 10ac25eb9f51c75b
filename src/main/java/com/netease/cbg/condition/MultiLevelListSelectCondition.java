/*
 * Implements a condition whose value is a comma-joined set of option values chosen on a separate
 * TwoLevelSelectActivity screen. Options come from the JSON config. They are shown as named groups
 * when any option carries a group_name and nested values, and otherwise as one flat group. Tapping
 * the row packs the config and the current selection into an Intent, the host returns the chosen
 * TwoLevelSelectItem list through onActivityResult, and mSelectedOptions then drives the summary
 * text, getArgs and getValueDesc. setArgs works the other way, mapping a stored string back to
 * items through the config options. Most methods first offer the call to ThunderUtil when the
 * static thunder is set, and return its result instead when canDrop accepts.
 */
package com.netease.cbg.condition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity0;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.model.NoProguardModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiLevelListSelectCondition extends BaseCondition implements View.OnClickListener, CbgBaseActivity0.ActivityRequestResultCallback {

    private View mView;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private LinearLayout mLlAppointOption;
    private Config mConfig;
    /**
     * This is the current selection, always replaced as a whole (clear, then addAll). Each item
     * carries a name for display and a value for args.
     */
    private List<TwoLevelSelectItem> mSelectedOptions = new ArrayList<>();
    /**
     * This is set only when the context is an ActivityRequestResultHost; otherwise tapping the row
     * builds an Intent but starts nothing.
     */
    protected CbgBaseActivity0.ActivityRequestResultHost mStartActivityForResultHelper;

    public MultiLevelListSelectCondition(ConditionFactory factory, Context context, JSONObject dataJsonObj) {
        super(factory, context, dataJsonObj);
        mConfig = JsonUtil2.fromJson2(dataJsonObj.toString(), Config.class);
        if (context instanceof CbgBaseActivity0.ActivityRequestResultHost) {
            mStartActivityForResultHelper = (CbgBaseActivity0.ActivityRequestResultHost) context;
        }
    }

    @Override
    protected View onCreateView(ViewGroup container) {
        // When thunder is set and ThunderUtil.canDrop accepts this call id, the view comes from
        // ThunderUtil.drop and initView is skipped. The same guard, each with its own id, opens
        // the other methods.
        if (thunder != null) {
            Class[] cs = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{container}, cs, this, thunder, false, 3119)) {
                return (View) ThunderUtil.drop(new Object[]{container}, cs, this, thunder, false, 3119);
            }
        }
        initView();
        return mView;
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3120)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3120);
            return;
        }
        // The view is inflated once, and later calls keep the same mView, so repeated onCreateView
        // calls return one shared view.
        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.condition_multi_level_list_select, null);
        mLlAppointOption = mView.findViewById(R.id.ll_container);
        mLlAppointOption.setOnClickListener(this);

        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvTitle.setText(mConfig.label);

        mTvDesc = mView.findViewById(R.id.tv_desc);
    }

    private void updateUI() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3121)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3121);
            return;
        }
        // The summary joins item names, so names A and B show "A,B"; an empty selection clears the
        // text.
        if (CollectionUtils.isEmpty(mSelectedOptions)) {
            mTvDesc.setText(null);
        } else {
            List<String> nameList = CollectionUtils.transform(mSelectedOptions, new CollectionUtils.Transformer<TwoLevelSelectItem, String>() {
                @Override
                public String transfer(TwoLevelSelectItem item) {
                    return item.name;
                }
            });
            mTvDesc.setText(StringUtils.join(nameList, ","));
        }
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3122)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3122);
        }
        // Unlike returning null, this always returns an object, which is empty when nothing is
        // selected; selected values "1" and "3" give {key: "1,3"}.
        JSONObject args = new JSONObject();
        try {
            if (!CollectionUtils.isEmpty(mSelectedOptions)) {
                List<String> valueList = CollectionUtils.transform(mSelectedOptions, new CollectionUtils.Transformer<TwoLevelSelectItem, String>() {
                    @Override
                    public String transfer(TwoLevelSelectItem item) {
                        return item.value;
                    }
                });
                if (!CollectionUtils.isEmpty(valueList)) {
                    args.put(mConfig.key, StringUtils.join(valueList, ","));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3123)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3123);
            return;
        }
        // A change is notified even when the selection was already empty.
        mSelectedOptions.clear();
        updateUI();
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, cs, this, thunder, false, 3124)) {
                ThunderUtil.dropVoid(new Object[]{args}, cs, this, thunder, false, 3124);
                return;
            }
        }
        try {
            // A null or empty args object, or one without the key, leaves the current selection
            // untouched; a present key replaces the selection.
            if (JsonUtil2.isEmpty(args)) {
                return;
            }
            if (!args.has(mConfig.key)) {
                return;
            }
            String multiValuesStr = args.optString(mConfig.key);
            // For example, "1,3" splits into ["1","3"], which is then matched against the
            // configured options.
            List<String> valueList = Arrays.asList(multiValuesStr.split(","));
            List<GridButtonChecker.CheckOption> optionList = valueToOptions(valueList);
            // Items are rebuilt from the config options rather than from the raw strings, so
            // unmatched values are dropped and names come from the config.
            List<TwoLevelSelectItem> items = optionToItems(optionList);
            mSelectedOptions.clear();
            if (!CollectionUtils.isEmpty(items)) {
                mSelectedOptions.addAll(items);
            }
            updateUI();
            notifyValueChanged();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    // 多选
    private List<GridButtonChecker.CheckOption> valueToOptions(List<String> valueList) {
        if (thunder != null) {
            Class[] cs = {List.class};
            if (ThunderUtil.canDrop(new Object[]{valueList}, cs, this, thunder, false, 3125)) {
                return (List<GridButtonChecker.CheckOption>) ThunderUtil.drop(new Object[]{valueList}, cs, this, thunder, false, 3125);
            }
        }
        List<GridButtonChecker.CheckOption> resultList = new ArrayList<>();
        if (CollectionUtils.isEmpty(valueList)) {
            return resultList;
        }
        if (CollectionUtils.isEmpty(mConfig.options)) {
            return resultList;
        }
        // In a grouped config, each group's nested values are tested with checkMatch; in a flat
        // config, each top-level value is tested by plain membership. The contains checks skip
        // options already added, using CheckOption equality.
        if (mConfig.showGroup()) {
            for (GridButtonChecker.CheckOption checkOption : mConfig.options) {
                for (GridButtonChecker.CheckOption option : checkOption.values) {
                    if (checkMatch(valueList, option) && !resultList.contains(option)) {
                        resultList.add(option);
                    }
                }
            }
        } else {
            for (GridButtonChecker.CheckOption checkOption : mConfig.options) {
                if (valueList.contains(checkOption.value) && !resultList.contains(checkOption)) {
                    resultList.add(checkOption);
                }
            }
        }
        return resultList;
    }

    private boolean checkMatch(List<String> valueList, GridButtonChecker.CheckOption option) {
        if (thunder != null) {
            Class[] cs = {List.class, GridButtonChecker.CheckOption.class};
            if (ThunderUtil.canDrop(new Object[]{valueList, option}, cs, this, thunder, false, 3126)) {
                return (boolean) ThunderUtil.drop(new Object[]{valueList, option}, cs, this, thunder, false, 3126);
            }
        }
        if (CollectionUtils.isEmpty(valueList)) {
            return false;
        }
        if (option == null) {
            return false;
        }
        // A value containing a comma is composite and matches only when every part is in the list.
        // For example, option "2,5" matches ["2","5","7"] but not ["2","7"].
        if (option.value.contains(",")) {
            List<String> values = Arrays.asList(option.value.split(","));
            for (String s : values) {
                if (!valueList.contains(s)) {
                    return false;
                }
            }
            return true;
        }
        if (valueList.contains(option.value)) {
            return true;
        }
        return false;
    }

    @Override
    public String getValueDesc() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3127)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3127);
        }
        // Returns the same comma-joined names as the summary, or null when nothing is selected.
        if (mSelectedOptions.size() <= 0) {
            return null;
        }
        List<String> labelList = CollectionUtils.transform(mSelectedOptions, new CollectionUtils.Transformer<TwoLevelSelectItem, String>() {
            @Override
            public String transfer(TwoLevelSelectItem item) {
                return item.name;
            }
        });
        return StringUtils.join(labelList, ",");
    }

    @Override
    public void onActivityResult(Intent data, int resultCode) {
        if (thunder != null) {
            Class[] cs = {Intent.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{data, resultCode}, cs, this, thunder, false, 3128)) {
                ThunderUtil.dropVoid(new Object[]{data, resultCode}, cs, this, thunder, false, 3128);
                return;
            }
        }
        // A cancelled or failed result keeps the current selection and sends no notification.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            ArrayList<TwoLevelSelectItem> selectedItems = data.getParcelableArrayListExtra("key_selected_items");
            // When the returned set equals the current one, updateUI and notifyValueChanged are
            // skipped.
            if (sameList(mSelectedOptions, selectedItems)) {
                return;
            }
            mSelectedOptions.clear();
            mSelectedOptions.addAll(selectedItems);
            updateUI();
            notifyValueChanged();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private boolean sameList(List<TwoLevelSelectItem> list, List<TwoLevelSelectItem> newList) {
        if (thunder != null) {
            Class[] cs = {List.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{list, newList}, cs, this, thunder, false, 3129)) {
                return (boolean) ThunderUtil.drop(new Object[]{list, newList}, cs, this, thunder, false, 3129);
            }
        }
        // This compares by value regardless of order: sizes must match and every new value must
        // appear among the old ones, so values [1,2] and [2,1] count as the same.
        if (list == null || newList == null) {
            return false;
        }
        if (list.size() != newList.size()) {
            return false;
        }
        List<String> oldValues = CollectionUtils.transform(list, new CollectionUtils.Transformer<TwoLevelSelectItem, String>() {
            @Override
            public String transfer(TwoLevelSelectItem input) {
                return input.value;
            }
        });
        for (TwoLevelSelectItem item : newList) {
            if (!oldValues.contains(item.value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (thunder != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, cs, this, thunder, false, 3130)) {
                ThunderUtil.dropVoid(new Object[]{view}, cs, this, thunder, false, 3130);
                return;
            }
        }
        final Intent intent = new Intent(mContext, TwoLevelSelectActivity.class);
        switch (view.getId()) {
            case R.id.ll_container:
                intent.putExtra("key_title", mConfig.select_page_title);
                // The cast holds because the field is created as an ArrayList and is only cleared
                // and refilled, never reassigned.
                intent.putExtra("key_selected_items", (ArrayList<TwoLevelSelectItem>) mSelectedOptions);
                // One showGroup result both shapes the groups sent and is passed as
                // key_hide_first_level.
                intent.putParcelableArrayListExtra("key_select_groups", getOptionList(mConfig.showGroup()));
                intent.putExtra("key_hide_first_level", mConfig.showGroup());
                intent.putExtra("key_max_checked_count", mConfig.max_checked_count);
                intent.putExtra("key_single_click_select", mConfig.single_click_select);
                intent.putExtra("key_hide_alphabet_sort", mConfig.hide_alphabet_sort);
                // The picker's result returns to this object's onActivityResult through the host.
                if (mStartActivityForResultHelper != null) {
                    mStartActivityForResultHelper.startActivityForResult(this, intent);
                }
                break;
        }
    }

    /**
     * This is static, so all instances share it; while it is null, every guarded method runs its
     * own body.
     */
    public static Thunder thunder;

    private ArrayList<TwoLevelSelectGroup> getOptionList(boolean isGroupOption) {
        if (thunder != null) {
            Class[] cs = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(isGroupOption)}, cs, this, thunder, false, 3131)) {
                return (ArrayList<TwoLevelSelectGroup>) ThunderUtil.drop(new Object[]{new Boolean(isGroupOption)}, cs, this, thunder, false, 3131);
            }
        }
        ArrayList<TwoLevelSelectGroup> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(mConfig.options)) {
            return result;
        }
        if (isGroupOption) {
            // Each top-level option becomes a named group holding its nested values. The flat
            // branch puts all top-level options into one unnamed group.
            for (int i = 0; i < mConfig.options.size(); i++) {
                TwoLevelSelectGroup optionGroup = new TwoLevelSelectGroup();
                GridButtonChecker.CheckOption checkOption = mConfig.options.get(i);
                optionGroup.name = checkOption.group_name;
                optionGroup.selectItems = optionToItems(checkOption.values);
                result.add(optionGroup);
            }
        } else {
            TwoLevelSelectGroup optionGroup = new TwoLevelSelectGroup();
            optionGroup.selectItems = optionToItems(mConfig.options);
            result.add(optionGroup);
        }
        return result;
    }

    private List<TwoLevelSelectItem> optionToItems(List<GridButtonChecker.CheckOption> optionList) {
        if (thunder != null) {
            Class[] cs = {List.class};
            if (ThunderUtil.canDrop(new Object[]{optionList}, cs, this, thunder, false, 3132)) {
                return (List<TwoLevelSelectItem>) ThunderUtil.drop(new Object[]{optionList}, cs, this, thunder, false, 3132);
            }
        }
        List<TwoLevelSelectItem> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(optionList)) {
            return result;
        }
        // Copies label, pinyin and value. The same mapping builds both the picker lists and the
        // selection restored by setArgs, so the values line up when sameList compares them.
        for (GridButtonChecker.CheckOption option : optionList) {
            TwoLevelSelectItem item = new TwoLevelSelectItem();
            item.name = option.label;
            item.pinyin = option.pinyin;
            item.value = option.value;
            result.add(item);
        }
        return result;
    }

    public static class Config extends BaseConfig implements NoProguardModel {
        public static Thunder thunder;
        public String select_page_title;
        public String key;
        public List<GridButtonChecker.CheckOption> options;
        public int max_checked_count;
        public boolean single_click_select;
        public boolean hide_alphabet_sort;

        /**
         * Returns true as soon as one option has both a non-empty group_name and non-empty values;
         * otherwise the options are treated as a flat list.
         */
        public boolean showGroup() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3118)) {
                return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3118);
            }
            if (CollectionUtils.isEmpty(options)) {
                return false;
            }
            for (GridButtonChecker.CheckOption option : options) {
                if (!TextUtils.isEmpty(option.group_name)) {
                    if (!CollectionUtils.isEmpty(option.values)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
