/*
 * A filter condition that pairs a numeric text field with a grid of option buttons and keeps the
 * two in sync. The config comes from JSON through createConfig, and the view is built once by
 * initView. Typing passes the trimmed text to the grid as its checked value. Tapping an option
 * writes that option's value into the field, which fires the same text watcher. getArgs, setArgs
 * and getValueDesc all read or write the field's text under the config key.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单条件输入框+选项按钮组合
 */
public class SingleInputWithSelectCondition extends BaseConfigCondition<SingleInputWithSelectCondition.Config> {

    private View mView;
    private TextView mTvLabel;
    private TextView mTvSymbol;
    private EditText mEtInput;
    private GridButtonChecker mGbOptions;
    /**
     * Reused list holding the field's current trimmed text, handed to the grid so that a matching
     * option shows as checked.
     */
    private List<String> mInputValues = new ArrayList<>();
    /**
     * True when the keyboard setting is "input_integer" or empty; it picks the input type and
     * turns off number formatting in filter.
     */
    private boolean mInputInteger;

    public SingleInputWithSelectCondition(ConditionFactory factory, Context context, JSONObject obj) {
        super(factory, context, obj);
    }

    @Override
    protected Config createConfig(String objString) {
        return JsonUtil2.fromJson2(objString, Config.class);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        initView();
        return mView;
    }

    private void initView() {
        // Build the view only once, so later onCreateView calls return the same view and listeners
        // are not added twice.
        if (mView != null) {
            return;
        }
        mInputInteger = TextUtils.equals(mConfig.keyboard, "input_integer") || TextUtils.isEmpty(mConfig.keyboard);
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_single_input_select, null);
        mTvLabel = (TextView) mView.findViewById(R.id.txt_label);
        mTvSymbol = (TextView) mView.findViewById(R.id.txt_input_label);
        mEtInput = (EditText) mView.findViewById(R.id.edit_text_input);
        // The decimal flag is added only outside integer mode.
        mEtInput.setInputType(mInputInteger ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        View viewPlaceHolder = mView.findViewById(R.id.view_place_holder);
        mGbOptions = (GridButtonChecker) mView.findViewById(R.id.table_choice_container);
        mTvLabel.setText(mConfig.label);
        mTvSymbol.setText(mConfig.symbol);
        mGbOptions.setConfig(mConfig.options, mConfig.column);
        // Only one option can be checked at a time.
        mGbOptions.setMaxCheckedCount(1);
        // The spacer is hidden when fill_layout is set.
        viewPlaceHolder.setVisibility(mConfig.fill_layout ? View.GONE : View.VISIBLE);
        mEtInput.addTextChangedListener(new SimpleTextWatcher2() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString().trim();
                mInputValues.clear();
                // 如果设置了最大值且输入超过最大值，则改为最大值
                if (mConfig.max > 0 && !TextUtils.isEmpty(input) && isOverMax(input)) {
                    // Calling setText from inside the watcher runs onTextChanged again; for
                    // example, with max 100, typing 150 replaces the text with "100".
                    mEtInput.setText(filter(String.valueOf(mConfig.max)));
                    mEtInput.setSelection(mEtInput.getText().length());
                    mInputValues.add(mEtInput.getText().toString().trim());
                    mGbOptions.setValues(mInputValues, false);
                    notifyValueChanged();
                } else {
                    mInputValues.add(mEtInput.getText().toString().trim());
                    mGbOptions.setValues(mInputValues, false);
                    notifyValueChanged();
                }
            }
        });
        mGbOptions.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
            @Override
            public void onOptionClick(GridButtonChecker.CheckOption option) {
                // Tapping the option whose value is already in the field clears the field; any
                // other option writes its value there, and the watcher then updates the grid.
                if (TextUtils.equals(option.value, mEtInput.getText().toString().trim())) {
                    mEtInput.setText(null);
                } else {
                    mEtInput.setText(filter(option.value));
                }
            }
        });
    }

    /**
     * Text that is not a number counts as not over the max, so it is never clamped.
     */
    private boolean isOverMax(String input) {
        try {
            return Double.parseDouble(input) > mConfig.max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns numbers without needless decimals outside integer mode: "5.0" becomes "5" and "2.50"
     * becomes "2.5". Values outside the int range fail the intValue check and keep the double
     * form, so "1e10" becomes "1.0E10".
     */
    private String filter(String value) {
        if (mInputInteger) {
            return value;
        }
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        Double d;
        try {
            d = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            // Text still being typed, such as "." alone, is kept as it is.
            return value;
        }
        if (d.isNaN()) {
            return "";
        }
        if (d == d.intValue()) {
            return String.valueOf(d.intValue());
        } else {
            return String.valueOf(d);
        }
    }

    @Override
    public JSONObject getArgs() {
        JSONObject obj = new JSONObject();
        try {
            String input = mEtInput.getText().toString().trim();
            // Blank input adds no key, so an empty field gives an empty object.
            if (!TextUtils.isEmpty(input)) {
                obj.put(mConfig.key, input);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void resetArgs() {
        // Clearing the text fires the watcher; the checked options are then cleared explicitly.
        mEtInput.setText(null);
        mEtInput.clearFocus();
        mGbOptions.setCheckedOptions(new ArrayList<GridButtonChecker.CheckOption>(), false);
    }

    @Override
    public void setArgs(JSONObject args) {
        if (JsonUtil2.isEmpty(args)) {
            return;
        }
        // optString returns an empty string for a missing key, and the next check then leaves the
        // field unchanged.
        String value = args.optString(mConfig.key);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        mEtInput.setText(filter(value));
    }

    @Override
    public String getValueDesc() {
        String input = mEtInput.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            String formatInput = filter(input);
            // For example, label "Level", symbol "≥" and input "3" give "Level≥3", or "≥3" when
            // show_label_on_desc is false.
            return mConfig.show_label_on_desc ? String.format("%s%s%s", mConfig.label, mConfig.symbol, formatInput) : String.format("%s%s", mConfig.symbol, formatInput);
        }
        return null;
    }

    /**
     * Config parsed from the condition JSON; a max of zero or less turns off clamping.
     */
    public static class Config extends BaseConfig {
        public String key;
        public String symbol;
        public List<GridButtonChecker.CheckOption> options;
        public int column;
        public int max;
        public boolean show_label_on_desc;
        public String keyboard;
        public boolean fill_layout;
        public int min;
    }
}
