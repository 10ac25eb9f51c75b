/*
 * Extends AppCompatEditText so edits are reported to an optional OnTextChangedListener as a plain
 * String. setConfig applies an InputConfig: "input_integer" limits the keyboard to digits,
 * inputMaxLength caps the text length, and inputMinValue/inputMaxValue become bounds. An inner
 * TextWatcher enforces those bounds by replacing an out-of-range number with the nearest bound.
 * The listener is called only from that watcher, so without a setConfig call it hears nothing.
 */
package com.netease.cbg.condition.widget.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.netease.cbgbase.common.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class InputEditText extends AppCompatEditText {
    public final static String TAG = InputEditText.class.getSimpleName();
    private OnTextChangedListener listener;

    private String currentValue = "";

    public InputEditText(Context context) {
        super(context);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputEditText(Context context, OnTextChangedListener onTextChangedListener) {
        super(context);
        listener = onTextChangedListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public void setConfig(InputConfig config) {
        // TYPE_CLASS_NUMBER without the signed or decimal flags gives a digit-only keyboard, so a
        // negative or fractional value cannot be typed from it.
        if ("input_integer".equals(config.inputType)) { // 限定为正整数输入
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The watcher is added whatever the input type. A fresh InputConfig has all-zero defaults,
        // so min equals max, no clamping happens, and the watcher only forwards text.
        addTextChangedListener(new ValueRangeTextWatcher(config.inputMinValue, config.inputMaxValue));

        List<InputFilter> filterList = new ArrayList<>();
        if (config.inputMaxLength > 0) {
            filterList.add(new InputFilter.LengthFilter(config.inputMaxLength));
        }
        if (!filterList.isEmpty()) {
            InputFilter[] filters = new InputFilter[filterList.size()];
            for (int i = 0; i < filterList.size(); i++) {
                filters[i] = filterList.get(i);
            }
            // setFilters replaces any filters already on the view. When inputMaxLength is zero or
            // below, the list stays empty and the existing filters are left as they were.
            setFilters(filters);
        }

    }

    public interface OnTextChangedListener {
        void onTextChanged(String value);
    }

    /**
     * A plain settings holder that setConfig reads; its int fields default to 0.
     */
    public static class InputConfig {
        public String inputType;
        public int inputMinLength;
        public int inputMaxLength;
        public int inputMinValue;
        public int inputMaxValue;
    }

    /**
     * 限定整数值范围
     */
    class ValueRangeTextWatcher implements TextWatcher {
        int mMaxValue, mMinValue;

        public ValueRangeTextWatcher(int min, int max) {
            this.mMaxValue = max;
            this.mMinValue = min;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The range is enforced only when min is strictly below max; otherwise, including
            // equal bounds, the text goes straight to the listener. Empty text also skips the
            // check, so clearing the field reports "".
            if (mMinValue < mMaxValue) {
                if (s.length() > 0) {
                    // Text that is not a number, such as "-" alone, is left as typed; a value past
                    // int range is read as a long, so it is clamped too.
                    long num;
                    try {
                        num = Long.parseLong(s.toString());
                    } catch (NumberFormatException e) {
                        // The fallback equals the minimum, which passes both range checks below,
                        // and so the unparsable text reaches the listener unchanged.
                        num = mMinValue;
                    }
                    // Example with min 1 and max 100: typing "250" parses to 250, the text becomes
                    // "100", and the cursor goes after its 3 digits. The check runs on each
                    // keystroke, so with min 10 a first digit "5" becomes "10" at once.
                    if (num > mMaxValue) {
                        // setText calls this watcher again with the clamped value, which is then
                        // within range, so only the clamped value is reported.
                        setText(String.valueOf(mMaxValue));
                        // setText moves the cursor to the start, so it is put back at the end to
                        // allow further typing.
                        setSelection(String.valueOf(mMaxValue).length());
                        return;
                    }
                    if (num < mMinValue) {
                        setText(String.valueOf(mMinValue));
                        setSelection(String.valueOf(mMinValue).length());
                        return;
                    }
                }
            }
            if (listener != null && s != null) {
                listener.onTextChanged(s.toString());
            }
        }
    }

    /**
     * 编辑时输入实时控制
     * currently unused.
     */
    class ValueRangeFilter implements InputFilter {
        private int mMaxValue, mMinValue;
        ValueRangeFilter(int min, int max) {
            this.mMaxValue = max;
            this.mMinValue = min;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Log.d(TAG, "SOURCE = " + source.toString());
            try {
                String current = dest.toString();
                int input = Integer.valueOf(String.valueOf(source));// 现在这个数
                if (input > mMaxValue) {
                    return String.valueOf(mMaxValue);
                } else if (input < mMinValue) {
                    return String.valueOf(mMinValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.log(TAG, "非法字符传入整数过滤器");
            }

            return null;
        }
    }


}
