/*
 * Builds a range filter with a min box, a max box and an optional grid of preset range buttons,
 * and turns the typed text into request arguments named key_min and key_max. The two text watchers
 * copy each box into mEditMinString and mEditMaxString. Those strings are the shared state that
 * getArgs, checkArgs, getValueDesc and the button highlighting read. setArgs, resetArgs and the
 * preset buttons write those strings before the boxes, so the watchers see no change and
 * notifyValueChanged fires once. onCreateView needs mConfig from createConfig; a fold state limits
 * which presets the adapter shows.
 */
package com.netease.xyqcbg.filtercondition;

import com.netease.cbgbase.util.JsonUtil2;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.widget.AdaptTableLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RangeInputCondition extends BaseConfigCondition<RangeInputCondition.Config> {

    /**
     * When this static hook is set, each method first asks ThunderUtil.canDrop with its arguments;
     * if that agrees, the call goes to ThunderUtil.drop or dropVoid, whose result is returned and
     * the method body is skipped.
     */
    public static Thunder thunder;
    /**
     * Column count for the preset grid, taken from config.column with 3 when it is 0; the fold
     * limit in setOptionByFoldState also uses it.
     */
    private int mColumn;
    private AdaptTableLayout mChoiceContainer;
    /**
     * Every button the adapter has built, appended in getView; callers clear it before
     * re-attaching the adapter so the old buttons are dropped.
     */
    private List<View> mChoiceButtons = new ArrayList<>();
    private EditText mEditMin;
    private EditText mEditMax;
    private ImageView mIvClearMin, mIvClearMax;
    /**
     * EditText saved values.
     */
    private String mEditMinString, mEditMaxString;
    /**
     * The presets the adapter shows: all of config.options, or a prefix sublist of it when folded,
     * so a position here is also an index into config.options.
     */
    private List<RangeChoiceOption> mOptions;

    public RangeInputCondition(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    protected Config createConfig(String jsonStr) {
        // A hook that agrees returns its own Config, and mColumn is then left unset by this
        // method.
        if (thunder != null) {
            Class[] cls = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{jsonStr}, cls, this, thunder, false, 2906)) {
                return (Config) ThunderUtil.drop(new Object[]{jsonStr}, cls, this, thunder, false, 2906);
            }
        }
        Config config = JsonUtil2.fromJson2(jsonStr, Config.class);
        // A JSON column of 0, or a missing one, gives a three-column grid.
        mColumn = config.column == 0 ? 3 : config.column;
        return config;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] cls = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, cls, this, thunder, false, 2907)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, cls, this, thunder, false, 2907);
            }
        }
        // The watchers are attached in initEvents after initView has set the default text, so that
        // default text never reaches mEditMinString or mEditMaxString.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.condition_range_input, parent, false);

        mChoiceContainer = (AdaptTableLayout) layout.findViewById(R.id.table_choice_container);
        mEditMin = (EditText) layout.findViewById(R.id.edit_min);
        mEditMax = (EditText) layout.findViewById(R.id.edit_max);
        mIvClearMin=(ImageView) layout.findViewById(R.id.iv_clear_min);
        mIvClearMax=(ImageView) layout.findViewById(R.id.iv_clear_max);
        initView();
        initEvents();

        // set text saved.
        if (!TextUtils.isEmpty(mEditMinString)) {
            mEditMin.setText(mEditMinString);
        }
        if (!TextUtils.isEmpty(mEditMaxString)) {
            mEditMax.setText(mEditMaxString);
        }

        // For view type 2 both boxes get the larger text size and centred text.
        if (mViewType == 2) {
            mEditMax.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_L));
            mEditMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_L));
            mEditMin.setGravity(Gravity.CENTER);
            mEditMax.setGravity(Gravity.CENTER);
        }

        return layout;
    }

    private void initView() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2908)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2908);
                return;
            }
        }
        // A digits_num of exactly 0 switches both boxes to a whole-number keyboard; null or a
        // positive count leaves the XML input type.
        if (mConfig.digits_num != null && mConfig.digits_num == 0) {
            mEditMin.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditMax.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // getDefaultText looks only at default_value, so both boxes start with the same text; a
        // default_value of 5.0 shows "5.0" in each.
        mEditMin.setText(getDefaultText(mConfig.key + "_min"));
        mEditMax.setText(getDefaultText(mConfig.key + "_max"));

        if (!TextUtils.isEmpty(mConfig.hint_min)) {
            mEditMin.setHint(mConfig.hint_min);
        }
        if (!TextUtils.isEmpty(mConfig.hint_max)) {
            mEditMax.setHint(mConfig.hint_max);
        }

        initChoice();
    }

    private void initChoice() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2909)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2909);
                return;
            }
        }
        mChoiceButtons.clear();
        // With no options no adapter is attached, and the grid stays empty.
        if (mConfig.options == null) return;

        // In search view the fold state decides how many presets to show; elsewhere all of them
        // are shown.
        if (isViewInSearch()) {
            setOptionByFoldState(mFoldState);
        } else {
            mOptions = mConfig.options;
        }

        mChoiceContainer.setAdapter(mTableAdapter);
    }

    @Override
    protected void onFoldStateChanged(String newState) {
        if (thunder != null) {
            Class[] cls = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{newState}, cls, this, thunder, false, 2910)) {
                ThunderUtil.dropVoid(new Object[]{newState}, cls, RangeInputCondition.this, thunder, false, 2910);
                return;
            }
        }
        // The buttons are rebuilt for the new fold state, then highlighting is recomputed from the
        // stored strings, because the new buttons all start unselected.
        if (mConfig.options == null) return;

        setOptionByFoldState(newState);
        mChoiceButtons.clear();
        mChoiceContainer.setAdapter(mTableAdapter);

        // 重新布局后检查选中状态.
        checkSelectedState(mEditMinString, mEditMaxString);
    }

    private void setOptionByFoldState(String foldState) {
        if (thunder != null) {
            Class[] cls = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{foldState}, cls, this, thunder, false, 2911)) {
                ThunderUtil.dropVoid(new Object[]{foldState}, cls, this, thunder, false, 2911);
                return;
            }
        }
        if ("unfold".equals(foldState)) {
            mOptions = mConfig.options;
        } else {
            // Folded count is column times fold_rows_default, capped at the list size: 3 columns,
            // 2 rows and 10 options give the first 6; a fold_rows_default of 0 gives none.
            int lastIndex = mColumn * mConfig.fold_rows_default > mConfig.options.size() ?
                    mConfig.options.size() : mColumn * mConfig.fold_rows_default;
            mOptions = mConfig.options.subList(0, lastIndex);
        }
    }

    private void initEvents() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2912)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2912);
                return;
            }
        }
        mEditMin.addTextChangedListener(minTextWatcher);
        mEditMax.addTextChangedListener(maxTextWatcher);

        mIvClearMin.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View arg0) {
                if (thunder != null) {
                    Class[] cls = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{arg0}, cls, this, thunder, false, 2904)) {
                        ThunderUtil.dropVoid(new Object[]{arg0}, cls, this, thunder, false, 2904);
                        return;
                    }
                }
                // Setting empty text fires minTextWatcher, which clears mEditMinString, hides the
                // icon and notifies.
                mEditMin.setText("");
            }
        });
        mIvClearMax.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View arg0) {
                if (thunder != null) {
                    Class[] cls = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{arg0}, cls, this, thunder, false, 2905)) {
                        ThunderUtil.dropVoid(new Object[]{arg0}, cls, this, thunder, false, 2905);
                        return;
                    }
                }
                mEditMax.setText("");
            }
        });
    }

    @Override
    public String getValueDesc() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2913)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2913);
            }
        }
        // Examples: "10" and "" give ">=10"; "" and "20" give "<=20"; "5" and "5" give "5"; "10"
        // and "20" give "10 - 20"; both empty give "".
        if (TextUtils.isEmpty(mEditMinString) && TextUtils.isEmpty(mEditMaxString)) {
            return "";
        } else if (TextUtils.equals(mEditMinString, mEditMaxString)) {
            return mEditMinString;
        } else if (TextUtils.isEmpty(mEditMinString)) {
            return String.format("<=%s", mEditMaxString);
        } else if (TextUtils.isEmpty(mEditMaxString)) {
            return String.format(">=%s", mEditMinString);
        }

        return String.format("%s - %s", mEditMinString, mEditMaxString);
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2914)) {
                return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2914);
            }
        }
        // The keys match those written by getArgs and read by setArgs, so callers can remove both
        // sides even when one is empty.
        List<String> argKeys = new ArrayList<>();
        // add 2 keys
        argKeys.add(mConfig.key + "_min");
        argKeys.add(mConfig.key + "_max");
        return argKeys;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2915)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2915);
            }
        }
        // An empty side is left out of the object rather than sent as null or zero.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mEditMinString)) {
                // With key "price", input "1.15", value_multiply 100 and is_convert_int set, this
                // puts price_min 115.
                if (mConfig.is_convert_int) {
                    json.put(mConfig.key + "_min", getIntValue(mEditMinString));
                } else {
                    json.put(mConfig.key + "_min", getDoubleValue(mEditMinString));
                }
            }
            if (!TextUtils.isEmpty(mEditMaxString)) {
                if (mConfig.is_convert_int) {
                    json.put(mConfig.key + "_max", getIntValue(mEditMaxString));
                } else {
                    json.put(mConfig.key + "_max", getDoubleValue(mEditMaxString));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean checkArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2916)) {
                return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2916);
            }
        }
        // Returns false at the first failing side, after checkInputValue or the parse has shown a
        // toast; empty boxes skip their checks, so two empty boxes pass.
        boolean isPass = false;
        Double min = null;
        Double max = null;

        if (!TextUtils.isEmpty(mEditMinString)) {
            if (!checkInputValue(mEditMinString)) {
                // 检查失败
                return isPass;
            }
            try {
                min = Double.parseDouble(mEditMinString);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("输入内容错误");
                return isPass;
            }
        }
        if (!TextUtils.isEmpty(mEditMaxString)) {
            if (!checkInputValue(mEditMaxString)) {
                // 检查失败
                return isPass;
            }
            try {
                max = Double.parseDouble(mEditMaxString);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("输入内容错误");
                return isPass;
            }
        }

        // The order check runs only when both sides parsed: min "30" and max "20" fail with a
        // toast, min "30" and max empty pass.
        if (min != null && max != null && min > max) {
            if (mViewType == 2) {
                showToast(ResourceUtil.getString2(R.string.input_range_error));
            } else {
                showToast("最小值不能大于最大值");
            }
        } else {
            isPass = true;
        }

        return isPass;
    }

    /**
     * 检查每个输入框的输入内容.
     *
     * @param inputStr 输入内容
     * @return 是否通过检查
     */
    private boolean checkInputValue(String inputStr) {
        if (thunder != null) {
            Class[] cls = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{inputStr}, cls, this, thunder, false, 2917)) {
                return (boolean) ThunderUtil.drop(new Object[]{inputStr}, cls, this, thunder, false, 2917);
            }
        }
        // Decimals are counted only when the dot is after the first character: with digits_num 2,
        // "1.234" has three and fails, while ".234" skips this check.
        if (mConfig.digits_num != null) {
            int dotIndex = inputStr.indexOf(".");
            if (dotIndex > 0) {
                if ((inputStr.length() - dotIndex - 1) > mConfig.digits_num) {
                    showToast("的小数点位数不能大于" + mConfig.digits_num);
                    return false;
                }
            }
        }

        // If parsing fails the value stays 0, and the bound checks below compare 0.
        double inputValue = 0;
        try {
            inputValue = Double.parseDouble(inputStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bound messages print an integer when is_convert_int is set, otherwise doubleToString,
        // for example "不能小于1.50" with min 1.5 and digits_num 2.
        if (mConfig.min != null && inputValue < mConfig.min) {
            if (mConfig.is_convert_int) {
                showToast("不能小于" + mConfig.min.intValue());
            } else {
                showToast("不能小于" + doubleToString(mConfig.min));
            }
            return false;
        }
        if ((mConfig.max != null) && inputValue > mConfig.max) {
            if (mConfig.is_convert_int) {
                showToast("不能大于" + mConfig.max.intValue());
            } else {
                showToast("不能大于" + doubleToString(mConfig.max));
            }
            return false;
        }

        return true;
    }

    @Override
    public void resetArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2918)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2918);
                return;
            }
        }
        // Strings are cleared first, so the watchers triggered by setText("") see no change and
        // notifyValueChanged runs only once, below.
        mEditMinString = mEditMaxString = "";
        // Before onCreateView the boxes do not exist, so only the strings are reset.
        if (checkViewCreated()) {
            mEditMin.setText("");
            mEditMax.setText("");
            for (int i = 0; i < mChoiceButtons.size(); i++) {
                mChoiceButtons.get(i).setSelected(false);
            }
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] cls = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, cls, this, thunder, false, 2919)) {
                ThunderUtil.dropVoid(new Object[]{args}, cls, this, thunder, false, 2919);
                return;
            }
        }
        // A null args object changes nothing and sends no notification.
        if (args != null) {
            if (args.has(mConfig.key + "_min")) {
                // getTextByArg keeps a fractional argument when integer conversion is off.
                mEditMinString = getTextByArg(args, mConfig.key + "_min");
            } else {
                mEditMinString = "";
            }
            if (args.has(mConfig.key + "_max")) {
                mEditMaxString = getTextByArg(args, mConfig.key + "_max");
            } else {
                mEditMaxString = "";
            }
            if (checkViewCreated()) {
                // The strings are already set, so the watchers fired here see no change; only
                // their clamp to config max can still rewrite a box.
                mEditMax.setText(mEditMaxString);
                mEditMin.setText(mEditMinString);
            }
            notifyValueChanged();

            // 检查选中状态.
            checkSelectedState(args);
        }
    }

    /**
     * 根据分类参数判断快捷选项是否需要选中状态.
     */
    private void checkSelectedState(JSONObject args) {
        if (thunder != null) {
            Class[] cls = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, cls, this, thunder, false, 2920)) {
                ThunderUtil.dropVoid(new Object[]{args}, cls, this, thunder, false, 2920);
                return;
            }
        }
        // Each side is read with optInt, so a fractional value is truncated before it is compared
        // with the integer presets; a missing key becomes "".
        checkSelectedState(
                args.has(mConfig.key + "_min") ? getTextByArgValue(args.optInt(mConfig.key + "_min")) : "",
                args.has(mConfig.key + "_max") ? getTextByArgValue(args.optInt(mConfig.key + "_max")) : "");
    }

    /**
     * 根据输入框值判断快捷选项是否需要选中状态.
     */
    private void checkSelectedState(String min, String max) {
        if (thunder != null) {
            Class[] cls = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{min, max}, cls, this, thunder, false, 2921)) {
                ThunderUtil.dropVoid(new Object[]{min, max}, cls, this, thunder, false, 2921);
                return;
            }
        }
        // The tag is the adapter position, which is also an index into config.options because
        // folded presets are a prefix of it.
        for (View choiceButton : mChoiceButtons) {
            int clickIndex = (int) choiceButton.getTag();
            int[] clickValues = mConfig.options.get(clickIndex).values;
            // Only two-value presets are compared, and the text must match exactly: preset [10,
            // 20] is selected for "10" and "20" but not for "10.0"; other presets keep their
            // state.
            if (clickValues.length == 2) {
                if (TextUtils.equals(String.valueOf(clickValues[0]), min)
                        && TextUtils.equals(String.valueOf(clickValues[1]), max)) {
                    choiceButton.setSelected(true);
                } else {
                    choiceButton.setSelected(false);
                }
            }
        }
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2922)) {
                return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2922);
            }
        }
        List<String> tips = new ArrayList<>();
        // The list holds the single description, or is empty when both boxes are empty.
        if (!TextUtils.isEmpty(getValueDesc())) {
            tips.add(getValueDesc());
        }
        return tips;
    }

    private int getIntValue(String text) {
        if (thunder != null) {
            Class[] cls = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, cls, this, thunder, false, 2923)) {
                return (int) ThunderUtil.drop(new Object[]{text}, cls, this, thunder, false, 2923);
            }
        }
        int value;
        // BigDecimal keeps the scaled value exact before truncation: "1.15" times 100 gives 115,
        // while plain double multiplication gives 114.99999999999999 and would truncate to 114.
        Double temp = Double.parseDouble(text);
        if (mConfig.value_multiply != null) {
            value = BigDecimal.valueOf(temp).multiply(BigDecimal.valueOf(mConfig.value_multiply)).intValue();
        } else {
            value = temp.intValue();
        }
        return value;
    }

    private Double getDoubleValue(String text) {
        if (thunder != null) {
            Class[] cls = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{text}, cls, this, thunder, false, 2924)) {
                return (Double) ThunderUtil.drop(new Object[]{text}, cls, this, thunder, false, 2924);
            }
        }
        Double value = 0.0;
        Double temp = Double.parseDouble(text);
        if (mConfig.value_multiply != null) {
            // Plain double multiplication, so "1.15" times 100 can come out as 114.99999999999999.
            value = temp * mConfig.value_multiply;
        } else {
            value = temp;
        }
        return value;
    }

    private String getTextByArgValue(int value) {
        if (thunder != null) {
            Class[] cls = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{value}, cls, this, thunder, false, 2925)) {
                return (String) ThunderUtil.drop(new Object[]{value}, cls, this, thunder, false, 2925);
            }
        }
        String text;

        // With value_multiply 100, 150 gives 1.5 as a double but 1 by integer division, so it goes
        // through doubleToString; 200 gives 2.0 and 2, so the text is "2"; 0 is always "0".
        if (value == 0) {
            text = String.valueOf(value);
        } else if (mConfig.value_multiply != null) {
            Double temp = value * 1.0 / mConfig.value_multiply;
            if (temp == value / mConfig.value_multiply) {
                text = String.valueOf(value / mConfig.value_multiply);
            } else {
                text = doubleToString(temp);
            }
        } else {
            text = String.valueOf(value);
        }
        return text;
    }

    private String getTextByArg(JSONObject args, String key) {
        // optDouble is NaN for a missing or non-numeric value, which takes the integer path; 3.0
        // is whole and also goes there, showing "3".
        double value = args.optDouble(key);
        if (mConfig.is_convert_int || Double.isNaN(value) || value == (int) value) {
            return getTextByArgValue(args.optInt(key));
        }
        return getTextByArgValue(value);
    }

    private String getTextByArgValue(double value) {
        if (thunder != null) {
            Class[] cls = new Class[]{double.class};
            if (ThunderUtil.canDrop(new Object[]{value}, cls, this, thunder, false, 2926)) {
                return (String) ThunderUtil.drop(new Object[]{value}, cls, this, thunder, false, 2926);
            }
        }
        String text;
        if (mConfig.value_multiply != null) {
            // The argument is divided back by value_multiply to undo the scaling in getArgs: 150
            // with multiply 100 shows "1.5", or "1.50" when digits_num is 2.
            text = doubleToString(Double.valueOf(value / mConfig.value_multiply));
        } else {
            text = doubleToString(value);
        }
        return text;
    }

    private String doubleToString(double value) {
        if (thunder != null) {
            Class[] cls = new Class[]{double.class};
            if (ThunderUtil.canDrop(new Object[]{value}, cls, this, thunder, false, 2927)) {
                return (String) ThunderUtil.drop(new Object[]{value}, cls, this, thunder, false, 2927);
            }
        }
        String content = "";
        // digits_num fixes the decimals, so 2 turns 1.5 into "1.50"; without it String.valueOf
        // gives "1.5".
        if (mConfig.digits_num != null) {
            content = String.format("%." + mConfig.digits_num + "f", value);
        } else {
            content = String.valueOf(value);
        }
        return content;
    }

    private String getDefaultText(String key) {
        if (thunder != null) {
            Class[] cls = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, cls, this, thunder, false, 2928)) {
                return (String) ThunderUtil.drop(new Object[]{key}, cls, this, thunder, false, 2928);
            }
        }
        String text = "";
        if (mConfig.default_value != null) {
            text = String.valueOf(mConfig.default_value);
        }
        return text;
    }

    // ************************* inner class or interface ************************************
    public static class Config extends BaseConfig {

        /**
         * keyboard type of Input.
         */
        public String keyboard;
        /**
         * min value of Input.
         */
        public Double min;
        /**
         * max value of Input.
         */
        public Double max;
        /**
         * decimal digits of Input.
         */
        public Integer digits_num;
        /**
         * default value of Input.
         */
        public Double default_value;
        /**
         * the hint of Input from.
         */
        public String hint_min;
        /**
         * the hint of Input to.
         */
        public String hint_max;
        /**
         * num of column
         */
        public int column;
        /**
         * filter_column of search
         */
        public int filter_column;
        /**
         * Preset buttons, in display order; the folded view shows only a leading part of this
         * list.
         */
        public List<RangeChoiceOption> options;
        /**
         * Prefix for the argument names: a key of "price" gives price_min and price_max.
         */
        public String key;
        /**
         * This is used to multiply the value you input,
         * then submit it to server to filter.
         */
        public Integer value_multiply;
        /**
         * When set, getArgs sends truncated integers and the range messages print whole numbers.
         */
        public boolean is_convert_int = false;
        /**
         * Rows of presets shown while folded; multiplied by the column count in
         * setOptionByFoldState.
         */
        public int fold_rows_default;
        public boolean is_support_check;
        public boolean auto_fix;
    }

    /**
     * A preset button: the label is its text, and values is read as [min, max] only when it holds
     * exactly two numbers.
     */
    public static class RangeChoiceOption {
        public String label;
        public int[] values;
    }

    private TextWatcher minTextWatcher = new SimpleTextWatcher2() {
        public static Thunder thunder;

        @Override
        public void afterTextChanged(Editable s) {
            if (thunder != null) {
                Class[] cls = new Class[]{Editable.class};
                if (ThunderUtil.canDrop(new Object[]{s}, cls, this, thunder, false, 2897)) {
                    ThunderUtil.dropVoid(new Object[]{s}, cls, this, thunder, false, 2897);
                    return;
                }
            }
            try {
                // When config max is positive and the typed value exceeds it, the box is set to
                // its integer part and the method returns; that setText re-enters this watcher,
                // which then stores the clamped text, for example 1500 becoming 999 with a max of
                // 999.
                String min = mEditMin.getText().toString().trim();
                if (mConfig.max > 0 && !TextUtils.isEmpty(min) && (Double.parseDouble(min) > mConfig.max)) {
                    mEditMin.setText(String.valueOf(mConfig.max.intValue()));
                    mEditMin.setSelection(mEditMin.getText().length());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only real changes update the string, the highlighting and the listeners, so text set
            // by code that equals the stored string notifies nobody.
            if (!TextUtils.equals(mEditMinString, s.toString())) {
                mEditMinString = s.toString();
                // 检查选中状态.
                checkSelectedState(mEditMinString, mEditMaxString);
                notifyValueChanged();
            }
            // The clear icon is shown only while the box has text.
            if (TextUtils.isEmpty(s.toString())) {
                mIvClearMin.setVisibility(View.GONE);
            } else {
                mIvClearMin.setVisibility(View.VISIBLE);
            }
        }
    };

    private TextWatcher maxTextWatcher = new SimpleTextWatcher2() {
        public static Thunder thunder;

        @Override
        public void afterTextChanged(Editable s) {
            if (thunder != null) {
                Class[] cls = new Class[]{Editable.class};
                if (ThunderUtil.canDrop(new Object[]{s}, cls, this, thunder, false, 2898)) {
                    ThunderUtil.dropVoid(new Object[]{s}, cls, this, thunder, false, 2898);
                    return;
                }
            }
            super.afterTextChanged(s);

            try {
                String max = mEditMax.getText().toString().trim();
                // The max box is clamped against config max in the same way as the min box,
                // re-entering this watcher with the clamped text.
                if (mConfig.max > 0 && !TextUtils.isEmpty(max) && (Double.parseDouble(max) > mConfig.max)) {
                    mEditMax.setText(String.valueOf(mConfig.max.intValue()));
                    mEditMax.setSelection(mEditMax.getText().length());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.equals(mEditMaxString, s.toString())) {
                mEditMaxString = s.toString();
                // 检查选中状态.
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

    private AdaptTableLayout.TableAdapter mTableAdapter = new AdaptTableLayout.TableAdapter() {
        public static Thunder thunder;

        public View getView(final int position, ViewGroup parent) {
            if (thunder != null) {
                Class[] cls = new Class[]{int.class, ViewGroup.class};
                if (ThunderUtil.canDrop(new Object[]{position, parent}, cls, this, thunder, false, 2900)) {
                    return (View) ThunderUtil.drop(new Object[]{position, parent}, cls, this, thunder, false, 2900);
                }
            }
            // The button tag holds this position, which checkSelectedState and
            // onChoiceButtonClicked map back to config.options.
            final RangeChoiceOption option = mOptions.get(position);

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_btn_filter_range_input,
                    parent, false);
            TextView btnChoice = (TextView) view.findViewById(R.id.btn);
            btnChoice.setText(option.label);
            btnChoice.setTag(position);
            btnChoice.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View view) {
                    if (thunder != null) {
                        Class[] cls = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{view}, cls, this, thunder, false, 2899)) {
                            ThunderUtil.dropVoid(new Object[]{view}, cls, this, thunder, false, 2899);
                            return;
                        }
                    }
                    onChoiceButtonClicked(view);
                }
            });
            // Each built button is appended, so re-attaching the adapter without clearing the list
            // would keep stale buttons.
            mChoiceButtons.add(btnChoice);

            return view;
        }

        @Override
        public int getCount() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2901)) {
                    return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2901);
                }
            }
            return mOptions.size();
        }

        @Override
        public int getColumn() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2902)) {
                    return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2902);
                }
            }
            // View type 3 uses filter_column, or 2 when it is 0; all other types use mColumn.
            if (mViewType == 3) {
                return mConfig.filter_column == 0 ? 2 : mConfig.filter_column;
            }
            return mColumn;
        }

        @Override
        public int getSpacing() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2903)) {
                    return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2903);
                }
            }
            return ResourceUtil.getDimen(R.dimen.content_area_padding);
        }

    };

    private void onChoiceButtonClicked(View view) {
        if (thunder != null) {
            Class[] cls = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, cls, this, thunder, false, 2929)) {
                ThunderUtil.dropVoid(new Object[]{view}, cls, this, thunder, false, 2929);
                return;
            }
        }
        // Clicking a selected preset deselects it and clears both boxes through resetArgs.
        if (view.isSelected()) {
            view.setSelected(false);
            resetArgs();
        } else {
            int clickIndex = (int) view.getTag();
            int[] clickValues = mConfig.options.get(clickIndex).values;
            // As in checkSelectedState, only an option with two values, [min, max], fills the boxes.
            if (clickValues.length != 2) {
                return;
            }
            // The strings are set before the boxes, so the text watchers see no change.
            // notifyValueChanged then runs only once, below.
            mEditMinString = String.valueOf(clickValues[0]);
            mEditMaxString = String.valueOf(clickValues[1]);
            mEditMin.setText(String.valueOf(clickValues[0]));
            mEditMax.setText(String.valueOf(clickValues[1]));
            mEditMax.setSelection(mEditMax.getText().length());
            mEditMin.setSelection(mEditMin.getText().length());
            view.setSelected(true);
            // Only the clicked preset stays selected; the others are cleared by their place in
            // mChoiceButtons.
            for (int i = 0; i < mChoiceButtons.size(); i++) {
                if (i != clickIndex) {
                    mChoiceButtons.get(i).setSelected(false);
                }
            }
            notifyValueChanged();
        }

        // The item-click listener is told about every click that selected or cleared the button.
        if (mConditionItemClickListener != null) {
            mConditionItemClickListener.onConditionItemClick(RangeInputCondition.this);
        }
    }

}
