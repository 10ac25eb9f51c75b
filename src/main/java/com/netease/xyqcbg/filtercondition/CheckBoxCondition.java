/*
 * A single on/off filter: when ticked it adds key=check_value to the arguments and its label to
 * the description, and otherwise it adds nothing. The constructor parses the Config, and
 * onCreateView inflates the checkbox layout and wires a click toggle. isSelected holds the state
 * apart from the view, so setArgs and resetArgs work before or after the view exists, and a
 * recreated view picks the state back up.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBoxCondition extends BaseCondition {
    public static Thunder thunder;
    private Config mConfig;
    private View mViewCheckbox;
    private TextView mTxtLabel;
    /**
     * This is the source of the checked state; the view's selected flag is kept in line with it.
     */
    private boolean isSelected = false;

    public CheckBoxCondition(Context context, JSONObject jsonCondition) {
        super(context, jsonCondition);
        mConfig = JsonUtil2.fromJson2(jsonCondition.toString(), Config.class);
    }

    @Override
    public String getLabel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2646)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2646);
        }

        return mConfig.label;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{viewGroup}, new Class[]{ViewGroup.class}, this, thunder, false, 2647)) {
            return (View) ThunderUtil.drop(new Object[]{viewGroup}, new Class[]{ViewGroup.class}, this, thunder, false, 2647);
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.condition_checkbox, null);
        mViewCheckbox = contentView.findViewById(R.id.view_checkbox);
        mTxtLabel = contentView.findViewById(R.id.txt_label);
        // When the condition is shown at top level, its label is drawn in bold.
        if (mConfig.show_on_top_level) {
            mTxtLabel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Restores a state set by setArgs before the view was created.
        if (isSelected) {
            mViewCheckbox.setSelected(true);
        }
        mViewCheckbox.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2645)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2645);
                    return;
                }

                // Flips the view's flag first, then reads it back into isSelected, so the field
                // and the view always match after a click.
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
                isSelected = v.isSelected();
                if (mOnValueChangedListener != null) {
                    mOnValueChangedListener.onValueChanged();
                }
            }
        });
        mTxtLabel.setText(mConfig.label);
        return contentView;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2648)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2648);
        }

        // Returns an empty object rather than null when unticked; with key "x" and check_value
        // "1", a ticked box gives {"x":"1"}.
        JSONObject args = new JSONObject();
        if (isSelected) {
            try {
                args.put(mConfig.key, mConfig.check_value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return args;
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2649)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2649);
        }

        List<String> keys = new ArrayList<>();
        keys.add(mConfig.key);
        return keys;
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2650)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2650);
            return;
        }

        // Notifies even if the box was already unticked.
        isSelected = false;
        if (checkViewCreated()) {
            mViewCheckbox.setSelected(false);
        }
        if (mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChanged();
        }
    }

    @Override
    public void setArgs(JSONObject jsonArgs) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{jsonArgs}, new Class[]{JSONObject.class}, this, thunder, false, 2651)) {
            ThunderUtil.dropVoid(new Object[]{jsonArgs}, new Class[]{JSONObject.class}, this, thunder, false, 2651);
            return;
        }

        // Null arguments change nothing and send no notification.
        if (jsonArgs != null) {
            // Compares as text: optString turns a numeric argument 1 into "1", which matches a
            // check_value of "1"; a missing key or any other value unticks the box.
            isSelected = jsonArgs.has(mConfig.key) && TextUtils.equals(mConfig.check_value, jsonArgs.optString(mConfig.key));
            if (checkViewCreated()) {
                mViewCheckbox.setSelected(isSelected);
            }
            if (mOnValueChangedListener != null) {
                mOnValueChangedListener.onValueChanged();
            }
        }
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2652)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2652);
        }

        // Returns null rather than an empty list when unticked, and getValueDesc does the same.
        if (!isSelected) {
            return null;
        }
        List<String> labels = new ArrayList<>();
        labels.add(mConfig.label);
        return labels;
    }

    @Override
    public String getValueDesc() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2653)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2653);
        }

        if (!isSelected) {
            return null;
        }
        return mConfig.label;
    }

    /**
     * Fields are read from the condition JSON by name: show_on_top_level sets a bold label, key
     * names the argument, label is shown and described, and check_value is sent when ticked.
     */
    private static class Config {
        public static Thunder thunder;
        private boolean show_on_top_level;
        private String key;
        private String label;
        private String check_value;
    }
}
