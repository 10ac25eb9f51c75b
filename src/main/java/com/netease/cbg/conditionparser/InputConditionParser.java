/*
 * Renders one free-text search condition and turns its text into a query parameter.
 * getConditionView inflates or recycles a row and attaches the shared textWatcher, so every edit
 * is written straight into mCondition's value. The unit, min/max bounds and unit_length are read
 * once from the condition's extra configs in the constructor. checkValid uses the bounds and
 * setQueryParam uses unit_length, both only for numeric input types. Each overridable method first
 * offers its call to the static thunder hook through ThunderUtil and returns early if the hook
 * takes it.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.CbgApp;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbg.viewholder.InputConditionViewHolder;
import com.netease.cbgbase.common.SimpleTextWatcher;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.R;

import java.math.BigDecimal;
import java.util.Map;

public class InputConditionParser extends BaseInputConditionParser {
    public static Thunder thunder;// 输入型条件视图
    private String mUnit;
    private int mMaxValue;
    private int mMinValue;
    /**
     * The default of 1 holds only when there are no extra configs; otherwise a missing unit_length
     * reads as 0, which makes setQueryParam defer to the base class.
     */
    private int mUnitLength = 1;

    public InputConditionParser(Condition data) {
        super(data);
        if (data.getExtraConfigs() != null) {
            mUnit = data.getExtraConfigs().optString("unit");
            // Without configured bounds every value from 0 to Integer.MAX_VALUE passes the range
            // check in checkValid.
            mMaxValue = data.getExtraConfigs().optInt("max_value", Integer.MAX_VALUE);
            mMinValue = data.getExtraConfigs().optInt("min_value", 0);
            mUnitLength = data.getExtraConfigs().optInt("unit_length", 0);
        }
    }

    @Override
    public View getConditionView(Context context, View convertView, ViewGroup parent) {
        // When the hook is set and ThunderUtil.canDrop accepts the call, ThunderUtil.drop supplies
        // the result and none of the code below runs.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{context, convertView, parent}, argTypes, this, thunder, false, 2174)) {
                return (View) ThunderUtil.drop(new Object[]{context, convertView, parent}, argTypes, this, thunder, false, 2174);
            }
        }
        InputConditionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_condition_input, parent, false);
            holder = new InputConditionViewHolder(convertView);
            convertView.setTag(R.layout.list_item_condition_input, holder);
        } else {
            holder = (InputConditionViewHolder) convertView.getTag(R.layout.list_item_condition_input);
            // The watcher stored in the tag belongs to whichever parser bound this row last; it
            // must be removed before setText below, or that text would be written into the other
            // parser's condition.
            holder.editText.removeTextChangedListener((TextWatcher) holder.editText.getTag());
        }
        int inputType = getInputType();
        // getInputType returning -99999999 leaves the field's current input type untouched.
        if (inputType != -99999999) {
            holder.editText.setInputType(inputType);
        }
        // Filters are replaced on every bind so a recycled row does not keep another condition's
        // filters.
        InputFilter[] filters = getInputFilters();
        holder.editText.setFilters(filters);
        holder.editText.setText(mCondition.getValue());
        holder.nameView.setText(mCondition.name);
        holder.editText.addTextChangedListener(textWatcher);
        // The tag keeps the watcher so the next rebind of this row can detach it.
        holder.editText.setTag(textWatcher);
        holder.editText.setHint(hint);
        // With an empty unit the unit view of a recycled row is cleared.
        if (!TextUtils.isEmpty(mUnit)) {
            holder.unitView.setText(mUnit);
        } else {
            holder.unitView.setText("");
        }
        holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static Thunder thunder;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class, boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{v, hasFocus}, argTypes, this, thunder, false, 2172)) {
                        ThunderUtil.dropVoid(new Object[]{v, hasFocus}, argTypes, this, thunder, false, 2172);
                        return;
                    }
                }
                // A focus change is passed on to the same view as a window focus change.
                v.dispatchWindowFocusChanged(hasFocus);
            }
        });
        return convertView;
    }

    private TextWatcher textWatcher = new SimpleTextWatcher() {
        public static Thunder thunder;

        @Override
        public void afterTextChanged(Editable text) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Editable.class};
                if (ThunderUtil.canDrop(new Object[]{text}, argTypes, this, thunder, false, 2173)) {
                    ThunderUtil.dropVoid(new Object[]{text}, argTypes, this, thunder, false, 2173);
                    return;
                }
            }
            // The whole text is copied on every edit, so the condition always holds what the field
            // shows, including an empty string.
            mCondition.setValue(text.toString());
        }
    };

    @Override
    public void setQueryParam(Map<String, String> params) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Map.class};
            if (ThunderUtil.canDrop(new Object[]{params}, argTypes, this, thunder, false, 2175)) {
                ThunderUtil.dropVoid(new Object[]{params}, argTypes, this, thunder, false, 2175);
                return;
            }
        }
        // Integer inputs always take this branch; decimal inputs take it only when non-empty, so
        // an empty decimal field is handled by the base class.
        if (getInputType() == InputType.TYPE_CLASS_NUMBER ||
                (getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL) && !TextUtils.isEmpty(mCondition.getValue()))
                ) {
            // A unit_length of 0 or less means the value is sent unscaled by the base class.
            if (mUnitLength <= 0) {
                super.setQueryParam(params);
            } else {
                try {
                    // An integer input that does not parse as an int sends nothing.
                    if (getInputType() == InputType.TYPE_CLASS_NUMBER) {
                        Integer.parseInt(mCondition.getValue());
                    }
                    // Sends value times unit_length as a plain decimal string, e.g. "12" with unit_length
                    // 10000 becomes "120000.0".
                    BigDecimal scaled = new BigDecimal(mCondition.getValue().trim())
                            .multiply(BigDecimal.valueOf(mUnitLength)).stripTrailingZeros();
                    // A fractional result keeps its scale, e.g. "0.00015" with unit_length 10000
                    // gives 1.50000, stripped to "1.5"; whole results get one decimal place.
                    params.put(mCondition.getKeyword(), (scaled.scale() > 0 ? scaled : scaled.setScale(1)).toPlainString());
                } catch (Exception e) {
                    // Any parse failure, including an empty integer field, leaves params without
                    // this condition's keyword.
                    e.printStackTrace();
                }
            }
        } else {
            super.setQueryParam(params);
        }
    }

    @Override
    public boolean checkValid() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2176)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2176);
        }
        // && binds tighter than ||, so this matches the grouping in setQueryParam: integer always,
        // decimal only when non-empty.
        if (getInputType() == InputType.TYPE_CLASS_NUMBER ||
                getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL) && !TextUtils.isEmpty(mCondition.getValue())) {
            try {
                float value;
                if (getInputType() != InputType.TYPE_CLASS_NUMBER) {
                    // Decimal text is parsed as float and integer text as int widened to float.
                    // With min 1 and max 100, "150" shows the range toast and returns false.
                    value = Float.parseFloat(mCondition.getValue());
                } else {
                    value = Integer.parseInt(mCondition.getValue());
                }
                if (!(value >= mMinValue && value <= mMaxValue)) {
                    ToastUtil.show(CbgApp.getContext(), String.format("%s范围必须在%s与%s之间", mCondition.name, mMinValue, mMaxValue));
                    return false;
                }
            } catch (Exception e) {
                // Text that does not parse skips the range check and is judged only by
                // checkInputValid below.
                e.printStackTrace();
            }
        }
        // The format check runs for every input type, including text that already passed the range
        // check.
        if (checkInputValid(mCondition.getValue())) {
            return true;
        } else {
            ToastUtil.show(CbgApp.getContext(), mCondition.name + "输入格式错误，请重新输入");
            return false;
        }
    }

    @Override
    public ConditionViewType getViewType() {
        return ConditionViewType.INPUT;
    }

    /**
     * getValue and setValue go straight to the condition; a bound EditText shows a value set here
     * only after the row is bound again.
     */
    public String getValue() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2177)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2177);
        }
        return mCondition.getValue();
    }

    public void setValue(String value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 2178)) {
                ThunderUtil.dropVoid(new Object[]{value}, argTypes, this, thunder, false, 2178);
                return;
            }
        }
        mCondition.setValue(value);
    }
}
