/*
 * Shows a numeric min/max range filter: two text boxes plus an optional grid of preset buttons,
 * both driven by a JSON config parsed in createConfig. The typed text lives in mEditMinString and
 * mEditMaxString, which the text watchers, preset clicks, setArgs and resetArgs all update; each
 * real change calls notifyValueChanged and re-marks the preset whose two values equal the box
 * text. getArgs turns the strings into key_min/key_max numbers scaled by value_multiply, and
 * setArgs divides that scaling back out to rebuild the text. setArgs and resetArgs may run before
 * onCreateView, since they only touch views when checkViewCreated passes, and onCreateView
 * restores the stored strings into the boxes.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.widget.AdaptTableLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数值型输入
 */
public class RangeInputCondition extends BaseConfigCondition<RangeInputCondition.Config> {
    private List<RangeChoiceOption> mOptions;
    private AdaptTableLayout mChoiceContainer;
    /**
     * Buttons are added by the adapter's getView and the list is cleared before each setAdapter,
     * so it holds only the buttons of the current layout.
     */
    private List<View> mChoiceButtons = new ArrayList<>();
    private EditText mEditMin;
    private ImageView mIvClearMin;
    private EditText mEditMax;
    private ImageView mIvClearMax;
    private int mColumn;
    /**
     * Clamps typed text to a positive max or a negative min; for example, with max 100, typing 150
     * is replaced with "100" (the bound is cast to int, so a max of 99.5 writes "99").
     */
    private TextWatcher minTextWatcher = new SimpleTextWatcher2() {

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String minValue = mEditMin.getText().toString().trim();
                if (mConfig.max > 0 && !TextUtils.isEmpty(minValue) && Double.parseDouble(minValue) > mConfig
                        .max) {
                    // setText fires this watcher again, so the early return leaves storing the
                    // string and notifying to that second call, which sees the clamped text.
                    mEditMin.setText(String.valueOf((int) mConfig.max));
                    mEditMin.setSelection(mEditMin.getText().length());
                    return;
                } else if (mConfig.min < 0 && !TextUtils.isEmpty(minValue) && Double.parseDouble(minValue) < mConfig
                        .min) {
                    mEditMin.setText(String.valueOf((int) mConfig.min));
                    mEditMin.setSelection(mEditMin.getText().length());
                    return;
                }
            } catch (Exception e) {
                // Text that does not parse, such as "-" or "." while typing, skips clamping and is
                // still stored below.
                e.printStackTrace();
            }

            // Only a change from the stored string notifies; code that sets mEditMinString before
            // calling setText relies on this to avoid a second notifyValueChanged.
            if (!TextUtils.equals(mEditMinString, s.toString())) {
                mEditMinString = s.toString();
                checkSelectedState(mEditMinString, mEditMaxString);
                notifyValueChanged();
            }
            if (TextUtils.isEmpty(s.toString())) {
                mIvClearMin.setVisibility(View.GONE);
            } else {
                mIvClearMin.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Same clamping and storing as minTextWatcher, applied to the max box; both boxes share the
     * one pair of bounds from the config.
     */
    private TextWatcher maxTextWatcher = new SimpleTextWatcher2() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                String maxValue = mEditMax.getText().toString().trim();
                if (mConfig.max > 0 && !TextUtils.isEmpty(maxValue) && Double.parseDouble(maxValue) > mConfig.max) {
                    mEditMax.setText(String.valueOf((int) mConfig.max));
                    mEditMax.setSelection(mEditMax.getText().length());
                    return;
                } else if (mConfig.min < 0 && !TextUtils.isEmpty(maxValue) && Double.parseDouble(maxValue) < mConfig
                        .min) {
                    mEditMax.setText(String.valueOf((int) mConfig.min));
                    mEditMax.setSelection(mEditMax.getText().length());
                    return;
                }
            } catch (Exception ignore) {
            }

            if (!TextUtils.equals(mEditMaxString, s.toString())) {
                mEditMaxString = s.toString();
                checkSelectedState(mEditMinString, mEditMaxString);
                notifyValueChanged();
            }
            if (TextUtils.isEmpty(s.toString())) {
                mIvClearMax.setVisibility(View.GONE);
            } else {
                mIvClearMax.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * The current box text, kept outside the views so args set before the view exists survive
     * until onCreateView restores them.
     */
    private String mEditMinString;
    private String mEditMaxString;

    private AdaptTableLayout.TableAdapter mTableAdapter = new AdaptTableLayout.TableAdapter() {
        @Override
        public View getView(int pos, ViewGroup parent) {
            // pos indexes mOptions, which is mConfig.options or a leading sub-list of it, so the
            // same pos is valid for mConfig.options in checkSelectedState and
            // onChoiceButtonClicked.
            final RangeChoiceOption option = mOptions.get(pos);
            View view = LayoutInflater.from(mContext).inflate(R.layout.con_item_btn_filter_range_input, parent,
                    false);
            TextView btn = view.findViewById(R.id.btn);
            btn.setText(option.label);
            // The tag is the option position that the click and selection code read back.
            btn.setTag(pos);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChoiceButtonClicked(v);
                }
            });
            mChoiceButtons.add(btn);
            return view;
        }

        @Override
        public int getCount() {
            return mOptions.size();
        }

        @Override
        public int getColumn() {
            // View type 3 uses filter_column, defaulting to 2; every other type uses mColumn,
            // which createConfig defaults to 3.
            if (mViewType == 3) {
                return mConfig.filter_column == 0 ? 2 : mConfig.filter_column;
            }
            return mColumn;
        }

        @Override
        public int getSpacing() {
            return ResourceUtil.getDimen(R.dimen.con_padding_L);
        }
    };

    public RangeInputCondition(ConditionFactory factory, Context context, JSONObject condition) {
        super(factory, context, condition);
    }

    @Override
    protected Config createConfig(String configString) {
        Config config = JsonUtil2.fromJson2(configString, Config.class);
        // A column of 0 means the JSON left it unset.
        mColumn = config.column == 0 ? 3 : config.column;//默认3列
        return config;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_range_input, parent, false);
        View inputLayout = rootView.findViewById(R.id.layout_input_range);//输入控件层
        mChoiceContainer = rootView.findViewById(R.id.table_choice_container);
        // With hide_range_input only the preset grid is shown, but the boxes are still created and
        // keep the values.
        if (mConfig.hide_range_input) {
            inputLayout.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
        }
        mEditMin = rootView.findViewById(R.id.edit_min);
        mEditMax = rootView.findViewById(R.id.edit_max);
        mIvClearMin = rootView.findViewById(R.id.iv_clear_min);
        mIvClearMax = rootView.findViewById(R.id.iv_clear_max);
        TextView tvShowLeftTitle = rootView.findViewById(R.id.tv_show_left_title);
        if (!TextUtils.isEmpty(mConfig.label_left_title)) {
            tvShowLeftTitle.setVisibility(View.VISIBLE);
            tvShowLeftTitle.setText(mConfig.label_left_title);
        }
        // initView sets the default text before initEvents adds the watchers, so that text
        // triggers no watcher and no notify.
        initView();
        initEvents();
        // Restoring after the watchers exist updates the clear icons; the text equals the stored
        // string, so no change is notified.
        if (!TextUtils.isEmpty(mEditMinString)) {
            mEditMin.setText(mEditMinString);
        }
        if (!TextUtils.isEmpty(mEditMaxString)) {
            mEditMax.setText(mEditMaxString);
        }

        if (mViewType == 3) {
        }
        return rootView;
    }

    private void initView() {
        // keyboard picks the input type: input_float allows decimals, input_signed a minus sign,
        // input_float_signed both, and anything else digits only.
        if (TextUtils.equals(mConfig.keyboard, "input_float")) {
            mEditMax.setInputType(
                    InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditMin.setInputType(
                    InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (TextUtils.equals(mConfig.keyboard, "input_signed")) {
            mEditMax.setInputType(
                    InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_SIGNED);
            mEditMin.setInputType(
                    InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (TextUtils.equals(mConfig.keyboard, "input_float_signed")) {
            mEditMax.setInputType(
                    InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_NUMBER_FLAG_SIGNED);
            mEditMin.setInputType(
                    InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            mEditMin.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditMax.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mEditMin.setText(getDefaultText());
        mEditMax.setText(getDefaultText());
        // The default only fills strings that are still empty, so values from an earlier setArgs
        // win.
        if (TextUtils.isEmpty(mEditMinString)) {
            mEditMinString = getDefaultText();
        }
        if (TextUtils.isEmpty(mEditMaxString)) {
            mEditMaxString = getDefaultText();
        }
        if (!TextUtils.isEmpty(mConfig.hint_min)) {
            mEditMin.setHint(mConfig.hint_min);
        }
        if (!TextUtils.isEmpty(mConfig.hint_max)) {
            mEditMax.setHint(mConfig.hint_max);
        }
        initChoice();
    }

    private void initChoice() {
        mChoiceButtons.clear();
        // Without options no adapter is set and the grid stays empty.
        if (mConfig.options == null) {
            return;
        }
        mOptions = mConfig.options;
        mChoiceContainer.setAdapter(mTableAdapter);
    }


    @Override
    protected void onFoldStateUpdate(String foldState) {
        if (mConfig.options == null) {
            return;
        }
        setOptionByFoldState(foldState);

        mChoiceButtons.clear();
        mChoiceContainer.setAdapter(mTableAdapter);
        checkSelectedState(mEditMinString, mEditMaxString);
    }

    private void setOptionByFoldState(String foldState) {
        if ("unfold".equals(foldState)) {
            mOptions = mConfig.options;
        } else {
            // Shows column × fold_rows_default options, capped at the list size; for example, 3
            // columns and 2 rows show 6 of 10 options, or all 4 of 4.
            int defaultUnfoldSize = mTableAdapter.getColumn() * mConfig.fold_rows_default > mConfig.options.size() ?
                    mConfig.options.size() : mTableAdapter.getColumn() * mConfig.fold_rows_default;
            // subList is a view of mConfig.options, not a copy.
            mOptions = mConfig.options.subList(0, defaultUnfoldSize);
        }
    }

    private void initEvents() {
        // The clear icons set empty text, which the watchers then store and notify.
        mEditMin.addTextChangedListener(minTextWatcher);
        mEditMax.addTextChangedListener(maxTextWatcher);

        mIvClearMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditMin.setText("");
            }
        });

        mIvClearMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditMax.setText("");
            }
        });
    }

    @Override
    public String getValueDesc() {
        //强绑min且输入为空的时候默认显示hint
        if (mConfig.force_min_value && TextUtils.isEmpty(mEditMaxString) && TextUtils.isEmpty(mEditMinString)) {
            // With force_min_value and both boxes empty, the hints stand in as the description.
            return getShowValueDesc(mConfig.hint_min, mConfig.hint_max);
        }
        return getShowValueDesc(mEditMinString, mEditMaxString);
    }

    /**
     * Builds the summary from the two strings; with label "等级", ("50","") gives "等级≥50",
     * ("10","10") gives "等级=10", and without a label ("10","20") gives "10 - 20".
     */
    private String getShowValueDesc(String lowValue, String highValue) {
        String displayLabel = mConfig.label_left_title;
        boolean hasLabel = !TextUtils.isEmpty(displayLabel);
        if (TextUtils.isEmpty(lowValue) && TextUtils.isEmpty(highValue)) {
            return "";
        } else if (TextUtils.equals(lowValue, highValue)) {
            return hasLabel ? displayLabel + "=" + lowValue : lowValue;
        } else if (TextUtils.isEmpty(lowValue)) {
            return hasLabel ? String.format("%s≤%s", displayLabel, highValue) : String.format("≤%s", highValue);
        } else if (TextUtils.isEmpty(highValue)) {
            return hasLabel ? String.format("%s≥%s", displayLabel, lowValue) : String.format("≥%s", lowValue);
        } else {
            return hasLabel ? String.format("%s≤%s≤%s", lowValue, displayLabel, highValue) : String.format("%s - " +
                    "%s", lowValue, highValue);
        }
    }

    @Override
    public List<String> getArgKeys() {
        // The keys are the config key with _min and _max appended, e.g. "level_min" and
        // "level_max".
        ArrayList<String> keys = new ArrayList<>();
        keys.add(getMinKey());
        keys.add(getMaxKey());
        return keys;
    }

    @Override
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        String minString = mEditMinString;
        String maxString = mEditMaxString;
        // Only one side filled: an empty min takes subscribe_min in subscribe view or min
        // otherwise, and an empty max takes max only when max is positive; String.valueOf of a
        // double gives text such as "0.0", which still parses below.
        if (TextUtils.isEmpty(mEditMinString) && !TextUtils.isEmpty(mEditMaxString)) {
            if (isViewInSubsribe()) {
                minString = String.valueOf(mConfig.subscribe_min);
            } else {
                minString = String.valueOf(mConfig.min);
            }
        } else if (!TextUtils.isEmpty(mEditMinString) && TextUtils.isEmpty(mEditMaxString)) {
            if (mConfig.max > 0) {
                maxString = String.valueOf(mConfig.max);
            }
        }
        try {
            if (!TextUtils.isEmpty(minString)) {
                // is_convert_int sends an int after scaling; for example, "1.5" with
                // value_multiply 100 becomes 150. Otherwise a double is sent, scaled the same way.
                if (mConfig.is_convert_int) {
                    args.put(getMinKey(), getIntValue(minString));
                } else {
                    args.put(getMinKey(), getDoubleValue(minString));
                }
            }

            if (!TextUtils.isEmpty(maxString)) {
                if (mConfig.is_convert_int) {
                    args.put(getMaxKey(), getIntValue(maxString));
                } else {
                    args.put(getMaxKey(), getDoubleValue(maxString));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return args;
    }

    private String getMinKey() {
        return mConfig.key + "_min";
    }

    private String getMaxKey() {
        return mConfig.key + "_max";
    }

    @Override
    public boolean checkArgs() {
        Double minValue = null;
        Double maxValue = null;
        if (!TextUtils.isEmpty(mEditMinString)) {
            if (!checkInputValue(mEditMinString)) {
                return false;
            }
            try {
                minValue = Double.parseDouble(mEditMinString);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("输入内容错误");
                return false;
            }
        }

        if (!TextUtils.isEmpty(mEditMaxString)) {
            if (!checkInputValue(mEditMaxString)) {
                return false;
            }
            try {
                maxValue = Double.parseDouble(mEditMaxString);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("输入内容错误");
                return false;
            }
        }

        if (minValue != null && maxValue != null && minValue > maxValue) {
            showToast("最小值不能超过最大值");
            return false;
        }

        // A range of 0 turns off the span check; with range 50, min 10 and max 70 fail because 60
        // > 50, and the toast appears only when range_tip is set.
        if (mConfig.range > 0 && (minValue != null && maxValue != null)) {
            if (maxValue - minValue > mConfig.range) {
                if (!TextUtils.isEmpty(mConfig.range_tip)) {
                    showToast(mConfig.range_tip);
                }

                return false;
            }
        }

        return true;
    }

    private boolean checkInputValue(String value) {
        // Limits decimal places; "1.234" with digits_num 2 has the dot at index 1 and 5 - 1 - 1 =
        // 3 digits after it, so it is rejected. A leading dot gives index 0 and is not checked.
        if (mConfig.digits_num > 0) {
            int digitsIndex = value.indexOf(".");
            if (digitsIndex > 0 && value.length() - digitsIndex - 1 > mConfig.digits_num) {
                showToast("小数点位数不能大于" + mConfig.digits_num);
                return false;
            }
        }

        // Text that fails to parse is checked as 0.
        double number = 0;
        try {
            number = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // subscribe_min replaces min only in subscribe view and only when positive; a lower bound
        // is enforced only when positive and max only when positive, so 0 means no bound here.
        double lowerBound = mConfig.min;
        if (isViewInSubsribe() && mConfig.subscribe_min > 0) {
            lowerBound = mConfig.subscribe_min;
        }

        if (lowerBound > 0 && number < lowerBound) {
            if (mConfig.is_convert_int) {
                showToast("不能小于" + lowerBound);
            } else {
                showToast("不能小于" + doubleToString(lowerBound));
            }
            return false;
        }
        if (mConfig.max > 0 && number > mConfig.max) {
            if (mConfig.is_convert_int) {
                showToast("不能大于" + mConfig.max);
            } else {
                showToast("不能大于" + doubleToString(mConfig.max));
            }
            return false;
        }
        return true;
    }


    @Override
    public void resetArgs() {
        // Strings are cleared before the boxes so the watchers see no change, leaving the single
        // notifyValueChanged at the end.
        mEditMaxString = "";
        mEditMinString = "";
        if (checkViewCreated()) {
            mEditMin.setText("");
            mEditMax.setText("");
            for (int i = 0; i < mChoiceButtons.size(); i++) {
                View view = mChoiceButtons.get(i);
                view.setSelected(false);
            }
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (args == null) {
            return;
        }
        // Strings are read before setting the boxes so the watchers find the text unchanged and do
        // not notify twice.
        String minKey = mConfig.key + "_min";
        String maxKey = mConfig.key + "_max";
        mEditMinString = getTextByArg(args, minKey);
        mEditMaxString = getTextByArg(args, maxKey);
        if (checkViewCreated()) {
            mEditMax.setText(mEditMaxString);
            mEditMin.setText(mEditMinString);
        }

        notifyValueChanged();
        // Marks the preset matching the new args; when the view is not built the button list is
        // empty and nothing is marked.
        checkSelectedState(args);
    }

    private void checkSelectedState(JSONObject args) {
        String minKey = mConfig.key + "_min";
        String maxKey = mConfig.key + "_max";

        // Reads the args the same way setArgs does, so the text matches the box text.
        checkSelectedState(getTextByArg(args, minKey), getTextByArg(args, maxKey));
    }

    /** The box text for an arg: read as an int or a double as is_convert_int says, "" when absent. */
    private String getTextByArg(JSONObject args, String key) {
        if (!args.has(key)) {
            return "";
        }
        // optInt and optDouble are the org.json readers; optDouble gives NaN for a value that is
        // not a number, which becomes "".
        return mConfig.is_convert_int ? getTextByArgValue(args.optInt(key))
                : getTextByArgValue(Double.valueOf(args.optDouble(key)));
    }

    /**
     * A button is selected only when its option has exactly two values and they equal the min and
     * max text exactly, so "10" does not match "10.0".
     */
    private void checkSelectedState(String minString, String maxString) {
        for (View v : mChoiceButtons) {
            int pos = (int) v.getTag();
            String[] valueDesc = mConfig.options.get(pos).values;
            if (valueDesc.length != 2) {
                continue;
            }
            if (TextUtils.equals(String.valueOf(valueDesc[0]), minString)
                    && TextUtils.equals(String.valueOf(valueDesc[1]), maxString)) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    @Override
    public List<String> getValueDescList() {
        List<String> valueDescs = new ArrayList<>();
        // Yields a one-item list with the summary, or an empty list when there is none.
        if (!TextUtils.isEmpty(getValueDesc())) {
            valueDescs.add(getValueDesc());
        }
        return valueDescs;
    }

    private int getIntValue(String valueString) {
        Double doubleValue = Double.valueOf(Double.parseDouble(valueString));
        // BigDecimal keeps the product exact before intValue drops any fraction; for example,
        // "1.25" × 100 gives 125.
        return BigDecimal.valueOf(doubleValue).multiply(BigDecimal.valueOf(mConfig.value_multiply)).intValue();
    }

    private Double getDoubleValue(String valueString) {
        Double result = Double.valueOf(0);
        result = Double.valueOf(Double.parseDouble(valueString));
        return result * mConfig.value_multiply;
    }

    /**
     * Reverses the int scaling; with value_multiply 100, 200 gives 2.0 == 2 and shows "2", 150
     * gives 1.5 and goes through doubleToString, and 0 shows "0".
     */
    private String getTextByArgValue(int arg) {
        if (arg == 0) {
            return String.valueOf(arg);
        }
        Double doubleValue = Double.valueOf(arg * 1.0 / mConfig.value_multiply);
        int intValue = arg / mConfig.value_multiply;
        if (doubleValue == (double) intValue) {
            return String.valueOf(intValue);
        }

        return doubleToString(doubleValue);
    }

    private String getTextByArgValue(Double arg) {
        if (arg.isNaN()) {
            return "";
        }
        return doubleToString(arg / mConfig.value_multiply);
    }

    /**
     * With digits_num 2, 1.5 gives "1.50"; with digits_num 0 a whole value drops its ".0" (2.0
     * gives "2") and others keep String.valueOf form.
     */
    private String doubleToString(Double val) {
        if (mConfig.digits_num > 0) {
            return String.format("%." + mConfig.digits_num + "f", val);
        } else {
            if (val == val.intValue()) {
                return String.valueOf(val.intValue());
            }
            return String.valueOf(val);
        }
    }

    private String getDefaultText() {
        // A positive default_value becomes text such as "5.0" for 5; 0 or less means no default.
        if (mConfig.default_value > 0) {
            return String.valueOf(mConfig.default_value);
        }

        return "";
    }

    private void onChoiceButtonClicked(View v) {
        // Clicking the selected preset clears both boxes; clicking another two-value preset fills
        // both boxes and marks only that button, and any other preset does nothing.
        if (v.isSelected()) {
            v.setSelected(false);
            resetArgs();
        } else {
            int pos = (int) v.getTag();
            String[] valueDesc = mConfig.options.get(pos).values;
            // As in checkSelectedState, only an option with two values, [min, max], fills the boxes.
            if (valueDesc.length != 2) {
                return;
            }
            // Strings are set before the boxes so the watchers see no change and only the
            // notifyValueChanged below fires.
            mEditMinString = String.valueOf(valueDesc[0]);
            mEditMaxString = String.valueOf(valueDesc[1]);

            mEditMin.setText(String.valueOf(valueDesc[0]));
            mEditMax.setText(String.valueOf(valueDesc[1]));
            mEditMax.setSelection(mEditMax.getText().length());
            mEditMin.setSelection(mEditMin.getText().length());

            v.setSelected(true);
            for (int i = 0; i < mChoiceButtons.size(); i++) {
                if (i == pos) {
                    continue;
                }
                View otherView = mChoiceButtons.get(i);
                otherView.setSelected(false);
            }

            notifyValueChanged();
        }
        // The item click listener is told about both deselecting and selecting, but not about a
        // preset without two values, which returned above.
        if (mConditionItemClickListener != null) {
            mConditionItemClickListener.onConditionItemClick(this);
        }
    }

    /**
     * Fields are filled from the condition JSON; a numeric bound of 0 generally means unset, as
     * the checks above test for values above or below 0.
     */
    public static class Config extends BaseConfig {
        public String key;
        public String hint_min;
        public String hint_max;
        public boolean auto_fix;
        public double min;// 属性最小值
        public double max;// 属性最大值
        public double subscribe_min;// 关注内置的属性最小值
        public int column;
        public String label_left_title;//左侧展示title
        public List<RangeChoiceOption> options;
        public int fold_rows_default;//折叠默认展示行数
        public double default_value;
        public int digits_num;
        public int filter_column;//带边框按钮时候使用
        public int range;// 属性范围
        public String range_tip;// 属性范围提示
        public String keyboard;// 更改键盘类型：input_float,input_signed,input_float_signed
        public boolean is_convert_int;// 默认为 false：不转换为整数
        /**
         * Scale between box text and args: args hold text × value_multiply, and setArgs divides by
         * it.
         */
        public int value_multiply = 1;//自定义乘法
        public boolean hide_range_input;//隐藏输入占位
        public boolean is_support_check;
        /**
         * Read by getValueDesc to show the hints when both boxes are empty.
         */
        private boolean force_min_value;//是否强绑min
    }

    public static class RangeChoiceOption {
        public String label;
        /**
         * Two entries, [min, max], fill the boxes; options with any other count show a button that
         * fills nothing.
         */
        public String[] values;
    }
}
