/*
 * Holds an AND/OR choice for one filter condition and shows it on a label that toggles between the
 * two when tapped. formatKey turns the choice into query keys of the form key__and or key__or.
 * createView must run before taps can toggle anything. setArgs reads the choice back from saved
 * arguments, and every change from a tap, a reset or a matching setArgs is reported to the update
 * listener.
 */
package com.netease.cbg.condition.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.cbgbase.util.JsonUtil2;

import org.json.JSONObject;

public class LogicUiHelper {

    private Context mContext;

    /**
     * Null until createView; resetArgs and updateLabel check for null, and switchOption runs only
     * from its click.
     */
    private TextView mTvOption;

    /**
     * Starts as AND, which is also the value resetArgs restores.
     */
    private LOGIC_OPTION mOption = LOGIC_OPTION.AND;

    private OnLogicUpdateListener mListener;

    public interface OnLogicUpdateListener {
        void onLogicUpdate();
    }

    enum LOGIC_OPTION {
        /**
         * Each option pairs its display label with the suffix that getArgs returns and formatKey
         * puts into keys.
         */
        AND("满足全部", "and"),
        OR("满足一种", "or");

        private String label;
        private String value;

        LOGIC_OPTION(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    public LogicUiHelper(Context context) {
        this.mContext = context;
    }

    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_either_or, null);
        mTvOption = (TextView) view.findViewById(R.id.tv_option);
        mTvOption.setText(mOption.label);
        mTvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchOption();
            }
        });

        return view;
    }

    private void switchOption() {
        // Decides by comparing labels rather than enum values, which works because the two labels
        // differ; each tap flips AND to OR or OR to AND.
        if (TextUtils.equals(mOption.label, LOGIC_OPTION.AND.label)) {
            mTvOption.setText(LOGIC_OPTION.OR.label);
            mOption = LOGIC_OPTION.OR;
        } else {
            mTvOption.setText(LOGIC_OPTION.AND.label);
            mOption = LOGIC_OPTION.AND;
        }

        notifyValueChanged();
    }

    private void notifyValueChanged() {
        if (null != mListener) {
            mListener.onLogicUpdate();
        }
    }

    public String formatKey(String fromKey) {
        // For fromKey "price" with OR selected, this returns "price__or".
        return String.format("%s__%s", fromKey, getArgs());
    }

    public String getArgs() {
        return mOption.value;
    }

    public String getValueDesc() {
        return mOption.label;
    }

    public void resetArgs() {
        mOption = LOGIC_OPTION.AND;
        if (null != mTvOption) {
            mTvOption.setText(mOption.label);
        }
        // Notifies even when the option was already AND.
        notifyValueChanged();
    }

    private void updateLabel() {
        if (null != mTvOption) {
            mTvOption.setText(mOption.label);
        }
    }

    public void setArgs(JSONObject args, String targetKey) {
        // Nothing changes, and no listener fires, unless args holds targetKey__and or
        // targetKey__or.
        if (!JsonUtil2.isEmpty(args)
                && !TextUtils.isEmpty(targetKey)
                && containsKey(args, targetKey)) {
            // If both suffixed keys are present, OR wins.
            mOption = isKeyLogicOrExist(args, targetKey) ? LOGIC_OPTION.OR : LOGIC_OPTION.AND;
            updateLabel();
            notifyValueChanged();
        }
    }

    public static boolean isKeyLogicOrExist(JSONObject options, String key) {
        // Checks for the key plus "__or", the same form formatKey builds for OR.
        return !JsonUtil2.isEmpty(options) && !TextUtils.isEmpty(key)
                && options.has(key + "__" + "or");
    }

    public static boolean isKeyLogicAndExist(JSONObject options, String key) {
        return !JsonUtil2.isEmpty(options) && !TextUtils.isEmpty(key)
                && options.has(key + "__" + "and");
    }

    public static boolean containsKey(JSONObject options, String key) {
        // True when either suffixed form is present; empty options or an empty key give false.
        return isKeyLogicAndExist(options, key) || isKeyLogicOrExist(options, key);
    }

    public void setOnLogicUpdateListener(OnLogicUpdateListener listener) {
        this.mListener = listener;
    }
}
