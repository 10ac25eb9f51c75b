/*
 * A filter condition that shows a dropdown spinner built from a config parsed in the constructor.
 * When empty is allowed, a placeholder row sits at position 0 ahead of the configured labels. An
 * initial int from the Bundle is mapped to a spinner position through the values array, and
 * getArgs maps the chosen position back to its value. setArgs leaves the state unchanged, and both
 * description methods return null.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条件：单选下拉框
 */
public class SingleSelectCondition extends BaseConfigCondition {
    private Bundle mInitArgs;
    private Config mConfig;
    private TextView mTxtTitle;
    private Spinner mSpinner;
    private String[] wrapLabels;
    private ArrayAdapter<String> mAdapter;

    public SingleSelectCondition(ConditionFactory factory, Context context, JSONObject obj, Bundle args) {
        super(factory, context, obj);
        mInitArgs = args;
        mConfig = JsonUtil2.fromJson2(obj.toString(), Config.class);
        // A null flag is treated as true, so the unboxing in initView and getArgs cannot fail.
        if (mConfig.can_be_empty == null) {
            mConfig.can_be_empty = true;
        }

    }

    @Override
    protected BaseConfig createConfig(String objString) {
        // This class keeps its own Config, parsed in the constructor, so null is returned here.
        return null;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_single_select, null);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        mSpinner = (Spinner) view.findViewById(R.id.spinner_select);
        initView();
        return view;
    }

    private void initView() {
        mTxtTitle.setText(mConfig.label);
        ArrayList<String> labels = new ArrayList<>(Arrays.asList(mConfig.labels));
        if (mConfig.can_be_empty) {
            labels.add(0, "--未选择--");
        }
        wrapLabels = labels.toArray(new String[0]);

        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, wrapLabels);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        // 初始化数据
        if (mInitArgs != null && mInitArgs.containsKey(mConfig.key)) {
            int value = mInitArgs.getInt(mConfig.key);
            // A value not found in values gives null, and the spinner then keeps its default first
            // row.
            Integer index = getIndexByValue(value);
            if (index != null) {
                // One is added to the index to skip the placeholder row, when it is shown.
                mSpinner.setSelection(mConfig.can_be_empty ? index + 1 : index);
            }
        }
    }

    @Override
    public JSONObject getArgs() {
        JSONObject obj = new JSONObject();
        // When the empty choice is enabled, position 0 is the placeholder, which produces no argument.
        int offset = mConfig.can_be_empty ? 1 : 0;
        if (mSpinner.getSelectedItemPosition() >= offset) {
            try {
                // For example, with values [10, 20] and the placeholder shown, position 2 gives
                // values[1], which is 20.
                obj.put(mConfig.key, mConfig.values[mSpinner.getSelectedItemPosition() - offset]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    @Override
    public void resetArgs() {
        // Position 0 is the placeholder when empty is allowed; otherwise it is the first real
        // option, which getArgs will then report.
        mSpinner.setSelection(0);
    }

    @Override
    public String getValueDesc() {
        return null;
    }

    @Override
    public void setArgs(JSONObject args) {

    }

    /**
     * Linear search that returns the index of the first matching entry, or null when none matches.
     */
    private Integer getIndexByValue(int value) {
        for (int i = 0; i < mConfig.values.length; i++) {
            if (value == mConfig.values[i]) {
                return i;
            }
        }
        return null;
    }

    @Override
    public List<String> getValueDescList() {
        return null;
    }

    /**
     * labels and values are parallel arrays: the label at an index is shown for the value at the
     * same index.
     */
    private class Config extends BaseConfig {
        private String key;
        private String[] labels;
        private int[] values;
        private String label;
        private Boolean can_be_empty = true;
    }
}
