/*
 * Keeps a decimal number typed into a text field as one search argument under a configured key,
 * and lets it be set from or turned back into a JSON argument. Limits, precision, labels and the
 * scale factor all come from a Config parsed from the condition's info JSON. The committed text
 * lives in mEditString rather than only in the EditText. setArgs and resetArgs can therefore run
 * before onCreateView, and onCreateView writes the value back into the new field. getArgs,
 * checkArgs and the description methods all read that committed text.
 */
package com.netease.cbg.condition;

import android.content.Context;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 输入框（浮点类型）
 */
public class InputDecimalCondition extends BaseCondition {

    /**
     * Deserialized once in the constructor; value_multiply converts between the number shown and
     * the number sent in the arguments.
     */
    private Config mConfig;
    private TextView mTxtLabel;
    private EditText mEditTextInput;
    /**
     * Committed text; the watcher updates it on each accepted edit, and it is what getArgs,
     * checkArgs and the descriptions use.
     */
    private String mEditString;
    private TextView mTxtInputLabel;

    public InputDecimalCondition(ConditionFactory conditionFactory, Context context, JSONObject info) {
        super(conditionFactory, context, info);
        mConfig = JsonUtil2.fromJson2(info.toString(), Config.class);
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public View onCreateView(ViewGroup container) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_input, null);
        mTxtLabel = (TextView) convertView.findViewById(R.id.txt_label);
        convertView.findViewById(R.id.txt_sub_label).setVisibility(View.GONE);
        mEditTextInput = (EditText) convertView.findViewById(R.id.edit_text_input);
        // Allows digits, one decimal point and a leading minus sign.
        mEditTextInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_CLASS_NUMBER);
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
        // Setting the text here, before the watcher is attached, fires no change notification.
        mEditTextInput.setText(getDefaultText(mConfig.key));
        // Only adopts the default when no value was committed earlier, so a value from setArgs
        // wins over default_value.
        if (TextUtils.isEmpty(mEditString)) {
            mEditString = mEditTextInput.getText().toString();
        }
        mEditTextInput.setHint(mConfig.hint);
        mEditTextInput.addTextChangedListener(new SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String str = mEditTextInput.getText().toString().trim();
                    // Text such as "" or "-" throws here; the catch then lets it fall through and
                    // be committed as typed.
                    Double dValue = Double.parseDouble(str);
                    if (mConfig.max != null && mConfig.max > 0 && !TextUtils.isEmpty(str) && dValue > mConfig.max) {
                        // setText re-runs this watcher with the clamped text, and that nested call
                        // commits it; the return keeps the rejected text out of mEditString.
                        // intValue truncates, so a max of 99.5 is written as 99.
                        mEditTextInput.setText(String.valueOf(mConfig.max.intValue()));
                        mEditTextInput.setSelection(mEditTextInput.getText().length());
                        return;
                    }
                    if (mConfig.min != null && dValue < mConfig.min) {
                        // A whole min is shown without ".0": 5.0 becomes "5", while 2.5 stays
                        // "2.5".
                        mEditTextInput.setText(mConfig.min.doubleValue() == mConfig.min.intValue()
                                ? String.valueOf(mConfig.min.intValue()) : String.valueOf(mConfig.min));
                        mEditTextInput.setSelection(mEditTextInput.getText().length());
                        return;
                    }
                    if (mConfig.digits_num != null) {
                        int index = str.indexOf(".");
                        // For "3.14159" with digits_num 2, index is 1 and 7-1-1=5 exceeds 2, so
                        // the text becomes substring(0, 4), "3.14". A leading "." gives index 0
                        // and is not trimmed.
                        if (index > 0 && str.length() - index - 1 > mConfig.digits_num) {
                            mEditTextInput.setText(str.substring(0, index + mConfig.digits_num + 1));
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
        // Runs after the watcher is attached, so restoring a saved value also commits it and
        // notifies.
        if (!TextUtils.isEmpty(mEditString)) {
            mEditTextInput.setText(mEditString);
        }
        return convertView;
    }

    @Override
    public JSONObject getArgs() {
        // A blank value gives an empty object rather than null.
        JSONObject args = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mEditString)) {

                // is_convert_int sends a scaled, truncated int; otherwise a scaled double is sent.
                if (mConfig.is_convert_int) {
                    args.put(mConfig.key, getIntValue(mEditString));
                } else {
                    args.put(mConfig.key, getDoubleValue(mEditString));
                }

            }
        } catch (Exception e) {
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
        try {
            if (TextUtils.isEmpty(mEditString)) {
                // A blank field is valid; the condition is simply omitted from the arguments.
                return true;
            }
            if (mConfig.digits_num != null) {
                int index = mEditString.indexOf(".");
                if (index > 0 && mEditString.length() - index - 1 > mConfig.digits_num) {
                    showToast("小数点位数不能大于" + String.valueOf(mConfig.digits_num));
                    return false;
                }
            }
            Double dValue = Double.parseDouble(mEditString);
            // Limits are checked on the shown number, before value_multiply is applied.
            if ((mConfig.min != null) && (dValue < mConfig.min)) {
                showToast("不能小于" + String.valueOf(mConfig.min));
                return false;
            } else if ((mConfig.max != null) && dValue > mConfig.max) {
                showToast("不能大于" + String.valueOf(mConfig.max));
                return false;
            }
        } catch (NumberFormatException ex) {
            // Unparseable text such as "-" fails without a toast.
            ex.printStackTrace();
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
        // Reverses getArgs: the stored argument is divided by value_multiply to get the shown
        // text.
        if (args.has(mConfig.key)) {
            if (mConfig.is_convert_int) {
                mEditString = getTextByArgValue(args.optInt(mConfig.key));
            } else {
                // optDouble yields NaN for a non-numeric value; getTextByArgValue turns that into
                // a blank field.
                mEditString = getTextByArgValue(args.optDouble(mConfig.key));
            }

            if (checkViewCreated()) {
                mEditTextInput.setText(mEditString);
            }
        }
    }

    private int getIntValue(String value) {
        Double dValue = Double.parseDouble(value);
        if (mConfig.value_multiply != null) {
            // Multiplied as decimals, so 0.29 with multiplier 100 gives 29; intValue truncates toward
            // zero, so 1.239 gives 123, not 124.
            return BigDecimal.valueOf(dValue).multiply(BigDecimal.valueOf(mConfig.value_multiply)).intValue();
        }
        return dValue.intValue();
    }

    private Double getDoubleValue(String value) {
        // Plain double multiplication, so "1.5" with multiplier 100 gives 150.0, but binary
        // rounding can show, e.g. 0.29 × 100 gives 28.999999999999996.
        Double retValue = (double) 0;
        Double dValue = Double.parseDouble(value);
        if (mConfig.value_multiply != null) {
            retValue = dValue * mConfig.value_multiply;
            return retValue;
        }
        return dValue.doubleValue();
    }

    private String getTextByArgValue(int value) {
        if (mConfig.value_multiply != null) {
            // Divides as a double, so 150 with multiplier 100 gives "1.5" and 200 gives "2.0".
            return String.valueOf(Double.valueOf(value * 1.0 / mConfig.value_multiply));
        }
        return String.valueOf(value);
    }

    private String getTextByArgValue(Double value) {
        if (Double.isNaN(value)) {
            return "";
        }
        if (mConfig.value_multiply != null) {
            // 150.0 with multiplier 100 becomes 1.5, shown as "1.5"; 200.0 becomes 2.0, shown as
            // "2" by the whole-number branch below.
            value = value / mConfig.value_multiply;
        }
        // 如果value是整数，则去掉小数部分
        if (value == value.intValue()) {
            return String.valueOf(value.intValue());
        }
        return String.valueOf(value);
    }

    private String getDefaultText(String key) {
        // Only the configured default_value feeds the initial text; without one the field starts
        // blank.
        if (mConfig.default_value != null) {
            return String.valueOf(mConfig.default_value);
        }
        return "";
    }

    @Override
    public List<String> getValueDescList() {
        // Unlike getValueDesc, a blank value always gives null here, even with force_min_value.
        if (TextUtils.isEmpty(mEditString)) {
            return null;
        } else {
            List<String> list = new ArrayList<>();
            list.add(String.format("%s%s%s", mConfig.label, mConfig.range_label, mEditString));
            return list;
        }
    }

    @Override
    public String getValueDesc() {
        // With label "Level", range_label "≥" and text "5" the result is "Level≥5"; a blank field
        // shows the min only when force_min_value is set.
        if (TextUtils.isEmpty(mEditString)) {
            if (mConfig.min == null) {
                return null;
            }
            final String minDesc = mConfig.min.doubleValue() == mConfig.min.intValue()
                    ? String.valueOf(mConfig.min.intValue()) : String.valueOf(mConfig.min);
            return mConfig.force_min_value ?
                    String.format("%s%s%s", mConfig.label, mConfig.range_label, minDesc)
                    : null;
        } else {
            return String.format("%s%s%s", mConfig.label, mConfig.range_label, mEditString);
        }
    }

    /**
     * Populated from the condition's info JSON; range_label defaults to "≥" and is put between the
     * label and the value in descriptions.
     */
    protected static class Config extends BaseConfig {
        private String hint;
        private String key;
        private Integer value_multiply;
        private Double max;
        private Double min;
        private Double default_value;
        private Integer digits_num;
        private boolean force_min_value;
        private boolean is_convert_int = false; // 是否强转为整数
        private String range_label = "≥";
        private boolean long_input;
    }

}
