/*
 * Shows a horizontal radio group with two choices that decides whether conditions are joined with
 * "or" or "and". The choice is stored as an index into OPTIONS. The index, not the view, is the
 * source of truth: setArgs and the check listener write it, onCreateView replays it onto a freshly
 * built group, and getArgs and getValueDescList read it. A new choice goes to the optional
 * OnCheckChangedListener at once and to notifyValueChanged 10 ms later.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicRadioCondition extends BaseCondition {
    /**
     * Each row is {display label, value sent under the config key}. Row order fixes the button
     * tags and the RadioGroup child positions that the rest of the class indexes by.
     */
    private final static String[][] OPTIONS = {
            {"满足一种", "or"},
            {"满足全部", "and"},
    };

    private RadioGroup mViewContainer;
    private Config mConfig;
    /**
     * -1 means nothing is chosen; otherwise it is 0 or 1, matching both the OPTIONS row and the
     * child position in mViewContainer.
     */
    private int mIndex = -1;
    private OnCheckChangedListener mOnCheckChangedListener = null;

    public LogicRadioCondition(ConditionFactory factory, Context context, JSONObject dataJsonObj) {
        super(factory, context, dataJsonObj);
        mConfig = JsonUtil2.fromJson2(dataJsonObj.toString(), Config.class);
    }

    @Override
    public View onCreateView(ViewGroup container) {
        mViewContainer = new RadioGroup(mContext);
        mViewContainer.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < OPTIONS.length; i++) {
            String[] option = OPTIONS[i];
            RadioButton button = new RadioButton(mContext);
            // The tag holds the row index, so the one shared listener can map any button back to
            // its OPTIONS row without searching.
            button.setTag(i);
            button.setText(option[0]);
            button.setOnCheckedChangeListener(mRadioCheckedChangeListener);
            mViewContainer.addView(button);
        }

        // This restores a choice made through setArgs before the view existed. setChecked fires
        // the listener, which stores the same index again and posts a change notification.
        if (mIndex >= 0) {
            RadioButton button = (RadioButton) mViewContainer.getChildAt(mIndex);
            button.setChecked(true);
        }

        return mViewContainer;
    }

    @Override
    public JSONObject getArgs() {
        // With no choice the method returns null rather than an empty object; for example, mIndex
        // 1 yields {key: "and"}.
        if (mIndex == -1) {
            return null;
        }

        JSONObject args = new JSONObject();
        try {
            args.put(mConfig.key, OPTIONS[mIndex][1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(mConfig.key);
        return keys;
    }

    @Override
    public String getValueDesc() {
        return null;
    }

    @Override
    public void resetArgs() {
        mIndex = -1;
        // clearCheck only reports the unchecked button with isChecked false, which the listener
        // ignores, so a reset sends no change notification from here.
        if (checkViewCreated()) {
            mViewContainer.clearCheck();
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        if (args == null) {
            return;
        }
        if (args.has(mConfig.key)) {
            String value = args.optString(mConfig.key);
            // An unrecognised value such as "xor" gives -1, which leaves the stored choice
            // cleared.
            mIndex = getIndexByValue(value);
            if (mIndex > -1) {
                if (checkViewCreated()) {
                    RadioButton button = (RadioButton) mViewContainer.getChildAt(mIndex);
                    button.setChecked(true);
                }
            }
        }
    }

    /**
     * This is a linear search on the value column that returns the first matching row or -1; a
     * null value never matches, because equals is called on the option string.
     */
    private int getIndexByValue(String value) {
        for (int i = 0; i < OPTIONS.length; i++) {
            String option[] = OPTIONS[i];
            if (option[1].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private CompoundButton.OnCheckedChangeListener mRadioCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button acts here; RadioGroup also reports the previously
            // checked button with isChecked false.
            if (isChecked) {
                int index = (int) buttonView.getTag();
                mIndex = index;

                if (mOnCheckChangedListener != null) {
                    mOnCheckChangedListener.onCheckChanged(OPTIONS[index]);
                }

                // notifyValueChanged goes through the button's message queue 10 ms later, so it
                // runs after the direct listener call above and after the current check-change
                // dispatch returns.
                buttonView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyValueChanged();
                    }
                }, 10);
            }
        }
    };

    @Override
    public List<String> getValueDescList() {
        // The list holds the display label, for example "满足全部" for index 1.
        if (mIndex == -1) {
            return null;
        }

        List<String> descList = new ArrayList<>();
        descList.add(OPTIONS[mIndex][0]);
        return descList;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        mOnCheckChangedListener = listener;
    }

    @Override
    public String getLabel() {
        return "";
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(String[] option);
    }

    /**
     * The key is parsed from the condition JSON in the constructor and names the argument that
     * getArgs writes and setArgs reads.
     */
    private static class Config {
        private String key;
    }
}
