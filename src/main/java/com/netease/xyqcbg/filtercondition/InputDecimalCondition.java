/*
 * Builds a filter condition whose value is a decimal number typed into an EditText, with its
 * settings parsed from the condition JSON into Config. onCreateView inflates the row and attaches
 * a watcher that clamps to max and trims extra decimal places, then stores the text in mEditString
 * and notifies listeners. mEditString is the shared state: typing, setArgs and resetArgs write it,
 * while getArgs, checkArgs and the description methods read it, so the value survives the view
 * being rebuilt. Values cross between text and arguments through value_multiply, multiplied on the
 * way out and divided on the way back in, as an int or a double.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InputDecimalCondition extends BaseCondition {
    /**
     * When this is set and ThunderUtil.canDrop accepts a call, the methods that begin with a
     * thunder check return ThunderUtil.drop's result (or call dropVoid and return) instead of
     * running their own body; each method passes its own fixed id.
     */
    public static Thunder thunder;

    private EditText mEditTextInput;
    private TextView mTxtLabel;
    private TextView mTxtInputLabel;

    private Config mConfig;

    /**
     * Current input text, held apart from the view so it outlives rebuilds; null until
     * onCreateView or setArgs first sets it, and an empty string adds nothing to args or
     * descriptions.
     */
    private String mEditString;

    public InputDecimalCondition(Context context, JSONObject condition) {
        super(context, condition);
        // Every other method reads mConfig, so it must be filled here from the same JSON handed to
        // the base class.
        mConfig = JsonUtil2.fromJson2(condition.toString(), Config.class);
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 2807)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 2807);
            }
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.condition_input, null);
        mTxtLabel = (TextView) view.findViewById(R.id.txt_label);
        // This condition has no sub-label, so that view is always hidden.
        view.findViewById(R.id.txt_sub_label).setVisibility(View.GONE);
        mEditTextInput = (EditText) view.findViewById(R.id.edit_text_input);
        // Decimal keyboard: digits plus a decimal point.
        mEditTextInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mTxtInputLabel = (TextView) view.findViewById(R.id.txt_input_label);
        mTxtLabel.setText(mConfig.label);
        // An empty range_label keeps the layout's own text; the Config default is "≥".
        if (!TextUtils.isEmpty(mConfig.range_label)) {
            mTxtInputLabel.setText(mConfig.range_label);
        }

        // The default text is set before the listener is attached, so this setText does not
        // notify; the value is stored directly, and the restore below sets it again.
        String defaultText = getDefaultText(mConfig.key);
        mEditTextInput.setText(defaultText);
        // A value already stored by setArgs or earlier typing is not replaced by the default.
        if (mEditString == null) {
            mEditString = defaultText;
        }
        mEditTextInput.addTextChangedListener(new com.netease.cbgbase.common.SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Editable.class};
                    if (ThunderUtil.canDrop(new Object[]{s}, argTypes, this, thunder, false, 2806)) {
                        ThunderUtil.dropVoid(new Object[]{s}, argTypes, this, thunder, false, 2806);
                        return;
                    }
                }

                try {
                    // The trimmed text is checked, but mEditString later stores the untrimmed
                    // Editable.
                    String str = mEditTextInput.getText().toString().trim();
                    // A null or non-positive max turns clamping off. With max 100, typing "150"
                    // replaces the text with "100"; that setText re-enters this watcher, which
                    // stores and notifies, so this pass returns without doing it twice.
                    if (mConfig.max != null && mConfig.max > 0 && !TextUtils.isEmpty(str)) {
                        if (Double.parseDouble(str) > mConfig.max) {
                            mEditTextInput.setText(String.valueOf(mConfig.max.intValue()));
                            mEditTextInput.setSelection(mEditTextInput.getText().length());
                            return;
                        }
                    }

                    // With digits_num 2, "3.14159" has index 1 and decimalCount 5, so it becomes
                    // substring(0, 4), "3.14"; the nested setText again stores and notifies. The
                    // index > 0 test leaves a leading point such as ".123" untrimmed.
                    if (mConfig.digits_num != null) {
                        int index = str.indexOf(".");
                        if (index > 0) {
                            int length = str.length();
                            int decimalCount = length - index - 1;
                            if (decimalCount > mConfig.digits_num) {
                                mEditTextInput.setText(str.substring(0, index + mConfig.digits_num + 1));
                                mEditTextInput.setSelection(mEditTextInput.getText().length());
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, such as a lone ".", is only logged; the text is still
                    // stored and listeners notified.
                    e.printStackTrace();
                }
                mEditString = s.toString();
                notifyValueChanged();
            }
        });
        // This restores the value from setArgs, earlier typing or the default text when the view is rebuilt. It runs
        // after the listener is attached, so it also notifies listeners.
        if (!TextUtils.isEmpty(mEditString)) {
            mEditTextInput.setText(mEditString);
        }
        return view;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2808)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2808);
            }
        }

        // Empty input gives an empty object, so the key is left out of the filter; a parse failure
        // is logged and also leaves the key out.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mEditString)) {
                // is_convert_int chooses the int form; otherwise the double form is put. Both are
                // scaled by value_multiply.
                if (mConfig.is_convert_int) {
                    jsonObject.put(mConfig.key, getIntValue(mEditString));
                } else {
                    jsonObject.put(mConfig.key, getDoubleValue(mEditString));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2809)) {
                return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2809);
            }
        }

        List<String> list = new ArrayList<>();
        list.add(mConfig.key);
        return list;
    }

    @Override
    public boolean checkArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2810)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2810);
            }
        }

        if (TextUtils.isEmpty(mEditString)) {
            return true;
        }

        // Same rule as the watcher, applied to the stored text, which setArgs can fill without
        // passing the watcher's trim when no view exists.
        if (mConfig.digits_num != null) {
            int index = mEditString.indexOf(".");
            if (index > 0) {
                int length = mEditString.length();
                int decimalCount = length - index - 1;
                if (decimalCount > mConfig.digits_num) {
                    showToast("小数点位数不能大于" + String.valueOf(mConfig.digits_num));
                    return false;
                }
            }
        }

        // This runs after the decimal check. Text that is not a number fails the check here.
        Double value;
        try {
            value = Double.parseDouble(mEditString);
        } catch (NumberFormatException e) {
            return false;
        }
        // min and max are inclusive: with min 1, "1" passes and "0.5" is rejected with a toast
        // naming the bound.
        if (mConfig.min != null && value < mConfig.min) {
            showToast("不能小于" + String.valueOf(mConfig.min));
            return false;
        }

        if (mConfig.max != null && value > mConfig.max) {
            showToast("不能大于" + String.valueOf(mConfig.max));
            return false;
        }

        return true;
    }

    @Override
    public void resetArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2811)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2811);
                return;
            }
        }

        // Without a view only the stored text changes; with one, setText("") also runs the
        // watcher, which notifies listeners.
        mEditString = "";
        if (checkViewCreated()) {
            mEditTextInput.setText("");
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, argTypes, this, thunder, false, 2812)) {
                ThunderUtil.dropVoid(new Object[]{args}, argTypes, this, thunder, false, 2812);
                return;
            }
        }

        // Null args, or args without this key, leave the current value unchanged.
        if (args != null) {
            if (!args.has(mConfig.key)) {
                return;
            } else {
                // The argument is turned back into text by dividing by value_multiply, the inverse
                // of getArgs.
                if (mConfig.is_convert_int) {
                    mEditString = getTextByArgValue(args.optInt(mConfig.key));
                } else {
                    mEditString = getTextByArgValue(args.optDouble(mConfig.key));
                }
                // Without a view the text is only stored, and onCreateView's restore shows it
                // later.
                if (checkViewCreated()) {
                    mEditTextInput.setText(mEditString);
                }
            }
        }
    }

    private int getIntValue(String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, argTypes, this, thunder, false, 2813)) {
                return ((Integer) ThunderUtil.drop(new Object[]{str}, argTypes, this, thunder, false, 2813)).intValue();
            }
        }

        // Non-numeric text throws NumberFormatException here; getArgs catches it and leaves the
        // key out.
        Double value = Double.parseDouble(str);
        if (mConfig.value_multiply != null) {
            // The result truncates toward zero after scaling. With a multiplier of 100, "1.239"
            // gives 123.
            return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(mConfig.value_multiply)).intValue();
        }
        // Without a multiplier the fraction is dropped: "7.9" gives 7.
        return value.intValue();
    }

    private Double getDoubleValue(String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, argTypes, this, thunder, false, 2814)) {
                return (Double) ThunderUtil.drop(new Object[]{str}, argTypes, this, thunder, false, 2814);
            }
        }

        Double value = 0.0;
        value = Double.parseDouble(str);
        if (mConfig.value_multiply != null) {
            // Plain double multiplication: "1.5" with 100 gives 150.0.
            return value * mConfig.value_multiply;
        }
        return value;
    }

    private String getTextByArgValue(int value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 2815)) {
                return (String) ThunderUtil.drop(new Object[]{value}, argTypes, this, thunder, false, 2815);
            }
        }

        if (mConfig.value_multiply != null) {
            // Multiplying by 1.0 forces floating division: 150 with multiplier 100 gives "1.5";
            // without a multiplier it gives "150".
            return String.valueOf(value * 1.0 / mConfig.value_multiply);
        } else {
            return String.valueOf(value);
        }
    }

    private String getTextByArgValue(Double value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Double.class};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 2816)) {
                return (String) ThunderUtil.drop(new Object[]{value}, argTypes, this, thunder, false, 2816);
            }
        }

        if (mConfig.value_multiply != null) {
            // A Double divided by an Integer divides in floating point: 150.0 with 100 gives
            // "1.5"; without a multiplier 2.0 gives "2.0".
            return String.valueOf(value / mConfig.value_multiply);
        } else {
            return String.valueOf(value);
        }
    }

    private String getDefaultText(String key) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, this, thunder, false, 2817)) {
                return (String) ThunderUtil.drop(new Object[]{key}, argTypes, this, thunder, false, 2817);
            }
        }

        // default_value is printed as a Double, so 5 shows as "5.0", and it is not divided by
        // value_multiply.
        if (mConfig.default_value != null) {
            return String.valueOf(mConfig.default_value);
        } else {
            return "";
        }
    }

    /**
     * Filled from the condition JSON in the constructor; label is not declared here and comes from
     * BaseConfig.
     */
    protected static class Config extends BaseConfig {
        public static Thunder thunder;
        private String key;
        private boolean is_convert_int = false; // 返回的参数是否转换成int
        private Double min; // 最小值
        private Double max; // 最大值
        private Double default_value; // 默认值
        /**
         * Scale between typed text and argument: getArgs sends text times this value, and setArgs
         * divides by it.
         */
        private Integer value_multiply;
        private Integer digits_num; // 小数点后几位
        private String range_label = "≥"; // 内容区域第一个标签
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2818)) {
                return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2818);
            }
        }
        // Returns null rather than an empty list when nothing is entered. With label "Price", the
        // default range_label and "12.5", the single entry is "Price≥12.5".
        if (TextUtils.isEmpty(mEditString)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        list.add(String.format("%s%s%s", mConfig.label, mConfig.range_label, mEditString));
        return list;
    }

    @Override
    public String getValueDesc() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2819)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2819);
            }
        }
        // Same text as the single getValueDescList entry, or null when the input is empty.
        if (!TextUtils.isEmpty(mEditString)) {
            return String.format("%s%s%s", mConfig.label, mConfig.range_label, mEditString);
        } else {
            return null;
        }
    }
}
