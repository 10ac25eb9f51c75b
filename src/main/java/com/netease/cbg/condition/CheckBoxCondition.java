/*
 * Shows a single labelled checkbox condition that sends a fixed check_value under its key while
 * selected. The isSelected field holds the state, so it survives view creation and can be set by
 * setArgs before onCreateView. Each change calls notifyValueChanged.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBoxCondition extends BaseCondition {
    private View mViewCheckbox;
    private TextView mTxtLabel;
    private Config mConfig;
    /**
     * The source of truth for the state; the view only mirrors it.
     */
    private boolean isSelected = false;

    public CheckBoxCondition(ConditionFactory conditionFactory, Context context, JSONObject jsonObject) {
        super(conditionFactory, context, jsonObject);
        mConfig = JsonUtil2.fromJson2(jsonObject.toString(), Config.class);
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_checkbox, null);
        mViewCheckbox = view.findViewById(R.id.view_checkbox);
        mTxtLabel = (TextView) view.findViewById(R.id.txt_label);
        if (mConfig.show_on_top_level) {
            mTxtLabel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Restores a state set before the view was created.
        if (isSelected) {
            mViewCheckbox.setSelected(true);
        }
        mViewCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
                // The field is updated from the view after toggling, so both stay in step.
                isSelected = v.isSelected();
                notifyValueChanged();
            }
        });
        mTxtLabel.setText(mConfig.label);
        return view;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject jsonObject = new JSONObject();
        // An unselected checkbox yields an empty object, not null.
        if (isSelected) {
            try {
                jsonObject.put(mConfig.key, mConfig.check_value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> list = new ArrayList<>();
        list.add(mConfig.key);
        return list;
    }

    @Override
    public void resetArgs() {
        isSelected = false;
        if (checkViewCreated()) {
            mViewCheckbox.setSelected(false);
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        // A null or empty object leaves the state unchanged; any other object deselects unless the
        // key carries check_value.
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        isSelected = jsonObject.has(mConfig.key) &&
                TextUtils.equals(mConfig.check_value, jsonObject.optString(mConfig.key));
        if (checkViewCreated()) {
            mViewCheckbox.setSelected(isSelected);
        }

        notifyValueChanged();
    }

    @Override
    public List<String> getValueDescList() {
        // Null rather than an empty list when unselected.
        if (!isSelected) {
            return null;
        }
        List<String> list = new ArrayList<>();
        list.add(mConfig.label);
        return list;
    }

    @Override
    public String getValueDesc() {
        // Null when unselected or when not_show_label hides the label.
        return !isSelected || mConfig.not_show_label ? null : mConfig.label;
    }

    /**
     * Fields map by name to the condition JSON keys.
     */
    private static class Config {
        private String key;
        private String label;
        private String check_value;
        private boolean show_on_top_level;
        private boolean not_show_label;
    }
}
