/*
 * Keeps a whole number typed into a text field as one search argument under a configured key,
 * scaled by an optional integer multiplier when converted to and from JSON arguments. The initial
 * text comes from a Bundle of initial arguments if it holds the key, otherwise from the configured
 * default. As in the decimal input, the committed text is kept in mEditString. The text watcher
 * updates it and onCreateView restores it, so setArgs and resetArgs work whether or not the view
 * exists. checkArgs validates that text before getArgs multiplies it into the argument.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入框（整数类型）
 */
public class InputIntegerCondition extends BaseCondition {

    private Config mConfig;
    private TextView mTxtLabel;
    private TextView mTvSubLabel;
    private EditText mEditTextInput;
    private String mEditString;
    /**
     * Optional starting arguments, in the same scaled units as getArgs produces; may be null.
     */
    private Bundle mInitArgs;
    private TextView mTxtInputLabel;

    public InputIntegerCondition(ConditionFactory conditionFactory,
                                 Context context, JSONObject info, Bundle initArgs) {
        super(conditionFactory, context, info);
        mInitArgs = initArgs;
        mConfig = JsonUtil2.fromJson2(info.toString(), Config.class);
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public View onCreateView(ViewGroup container) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_input, container, false);
        mTxtLabel = convertView.findViewById(R.id.txt_label);
        mTvSubLabel = convertView.findViewById(R.id.txt_sub_label);
        mEditTextInput = (EditText) convertView.findViewById(R.id.edit_text_input);
        // "input_float" adds only the signed flag, so a minus sign is allowed but no decimal
        // point.
        if (TextUtils.equals(mConfig.keyboard, "input_float")) {
            mEditTextInput.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        } else {
            mEditTextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mTxtInputLabel = (TextView) convertView.findViewById(R.id.txt_input_label);
        mTxtLabel.setText(mConfig.label);
        if (!TextUtils.isEmpty(mConfig.range_label)) {
            mTxtInputLabel.setText(mConfig.range_label);
        }

        if (mConfig.long_input) {
            ViewGroup.LayoutParams layoutParams = mEditTextInput.getLayoutParams();
            layoutParams.width = DimenUtils.dipToPx(mContext, 120);
            mEditTextInput.setLayoutParams(layoutParams);
        }

        if (TextUtils.isEmpty(mConfig.sub_label)) {
            mTvSubLabel.setVisibility(View.GONE);
        } else {
            mTvSubLabel.setText(mConfig.sub_label);
            mTvSubLabel.setVisibility(View.VISIBLE);
        }

        // label_width is in dp; 0 or less keeps the layout's width.
        if (mConfig.label_width > 0) {
            mTxtLabel.setWidth(DimenUtils.dipToPx(mContext, mConfig.label_width));
        }
        // Set before the watcher exists, so no change notification fires for the default.
        mEditTextInput.setText(getDefaultText(mConfig.key));
        if (TextUtils.isEmpty(mEditString)) {
            mEditString = mEditTextInput.getText().toString();
        }
        mEditTextInput.setHint(mConfig.hint);
        mEditTextInput.addTextChangedListener(new SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    final String v = s.toString();
                    // With keyboard "integer", "05" becomes "5"; changing s re-runs this watcher
                    // on the new text before this call goes on.
                    if (!TextUtils.isEmpty(v) && TextUtils.equals(mConfig.keyboard, "integer")
                            && v.length() > 1 && v.startsWith("0")) {
                        s.replace(0, 1, "");
                    }
                    final String strText = mEditTextInput.getText().toString();
                    if (!TextUtils.isEmpty(strText)) {
                        // A lone "-" throws here and is still committed by the code after the
                        // catch.
                        Double dValue = Double.parseDouble(mEditTextInput.getText().toString());
                        if (mConfig.max != null && dValue > mConfig.max && mConfig.max > 0) {
                            // setText re-enters the watcher, which commits the clamped value; the
                            // return stops the over-limit text being stored.
                            mEditTextInput.setText(String.valueOf(mConfig.max.intValue()));
                            mEditTextInput.setSelection(mEditTextInput.getText().length());
                            return;
                        } else if (mConfig.min != null && dValue < mConfig.min && mConfig.min < 0) {
                            mEditTextInput.setText(String.valueOf(mConfig.min.intValue()));
                            mEditTextInput.setSelection(mEditTextInput.getText().length());
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mEditString = s.toString();
                notifyValueChanged();
            }
        });
        if (!TextUtils.isEmpty(mEditString)) {
            mEditTextInput.setText(mEditString);
        }
        return convertView;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mEditString)) {
                // Blank text leaves the object empty; otherwise the scaled int is stored.
                args.put(mConfig.key, getArgValue(mEditString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> result = new ArrayList<>();
        result.add(mConfig.key);
        return result;
    }

    @Override
    public boolean checkArgs() {
        if (TextUtils.isEmpty(mEditString)) {
            return true;
        }
        int value = 0;
        try {
            // Text beyond int range, such as "3000000000", fails to parse and is reported as out
            // of range.
            value = Integer.parseInt(mEditString);
        } catch (NumberFormatException ex) {
            showToast("超出范围");
            return false;
        }
        if (mConfig.value_multiply != null) {
            // Mirrors the multiplication in getArgValue: 30000000 × 100 is 3,000,000,000, which
            // exceeds Integer.MAX_VALUE (2,147,483,647), so the int cast differs and the value is
            // rejected.
            long scaled = (long) value * mConfig.value_multiply;
            if (scaled != (int) scaled) {
                showToast("超出范围");
                return false;
            }
        }
        // min and max apply to the shown number, not the scaled one.
        if ((mConfig.min != null) && (value < mConfig.min)) {
            showToast("不能小于" + String.valueOf(mConfig.min));
            return false;
        } else if (mConfig.max != null && (value > mConfig.max)) {
            showToast("不能大于" + String.valueOf(mConfig.max));
            return false;
        }
        return true;
    }

    @Override
    public void resetArgs() {
        mEditString = "";
        if (checkViewCreated()) {
            mEditTextInput.setText("");
            mEditTextInput.clearFocus();
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        if (args == null) {
            return;
        }
        if (args.has(mConfig.key)) {
            // optInt gives 0 for a value that is not a number, so such an argument shows as "0".
            mEditString = getTextByArgValue(args.optInt(mConfig.key));
            if (checkViewCreated()) {
                mEditTextInput.setText(mEditString);
            }
        }
    }

    @Override
    public String getValueDesc() {
        if (TextUtils.isEmpty(mEditString)) {
            return mConfig.force_min_value ?
                    String.format("%s%s%s%s", mConfig.label,
                            TextUtils.isEmpty(mConfig.sub_label) ? "" : "(" + mConfig.sub_label + ")",
                            mConfig.range_label,
                            String.valueOf(mConfig.min))
                    : null;
        } else {
            return String.format("%s%s%s%s", mConfig.label,
                    TextUtils.isEmpty(mConfig.sub_label) ? "" : "(" + mConfig.sub_label + ")",
                    mConfig.range_label,
                    mEditString);
        }
    }

    private int getArgValue(String value) {
        int intValue = Integer.parseInt(value);
        if (mConfig.value_multiply != null) {
            // "15" with multiplier 100 gives 1500; checkArgs rejects inputs whose product would
            // overflow int.
            return intValue * mConfig.value_multiply;
        }
        return intValue;
    }

    private String getTextByArgValue(int value) {
        if (mConfig.value_multiply != null) {
            // Integer division truncates: 1550 with multiplier 100 shows as "15".
            return String.valueOf(value / mConfig.value_multiply);
        }
        return String.valueOf(value);
    }

    private String getDefaultText(String key) {
        // Initial arguments take priority over default_value; the Bundle value is scaled down like
        // a setArgs value.
        if (mInitArgs != null && mInitArgs.containsKey(key)) {
            return getTextByArgValue(mInitArgs.getInt(key));
        } else if (mConfig.default_value != null) {
            return String.valueOf(mConfig.default_value);
        }
        return "";
    }

    /**
     * Populated from the condition's info JSON; value_multiply, max, min and default_value are all
     * whole numbers here.
     */
    public static class Config extends BaseConfig {
        private String hint;
        private Integer value_multiply;
        private Integer max;
        private Integer min;
        private Integer default_value;
        private boolean auto_fix;
        private String keyboard;// integer, input_float
        private String sub_label;
        private int label_width;
        private boolean force_min_value;
        private String range_label = "≥";
        private boolean long_input;
        private String key;
    }
}
