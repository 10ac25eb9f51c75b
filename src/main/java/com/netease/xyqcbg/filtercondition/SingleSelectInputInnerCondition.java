/*
 * Builds a filter condition that pairs a dropdown of options with a numeric text input, configured
 * from a JSON object parsed into Config. The chosen index and the typed text live in
 * mSelectPosition and mEditString. The view listeners update these fields, and setArgs and
 * resetArgs can also set them whether or not the view exists. Those two methods write to the
 * widgets only when checkViewCreated reports a created view. getArgs turns the state into a JSON
 * argument object in one of two shapes, depending on whether select_key is set, and setArgs reads
 * the same shapes back.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.os.Build;
import androidx.appcompat.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.a.b_2;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.widget.GridButtonChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SingleSelectInputInnerCondition extends BaseCondition {
    private AppCompatSpinner mSpinnerSelect;
    private TextView mTxtSelectLabel;
    private EditText mEditTxtInput;

    /**
     * Index into both mConfig.options and mLabels. It starts at 0, the first option, and is
     * restored to the spinner whenever the view is rebuilt.
     */
    private int mSelectPosition = 0;
    /**
     * Raw input text. Null or empty means the condition contributes no arguments and no
     * description.
     */
    private String mEditString;
    private Config mConfig;
    /**
     * Display labels in the same order as mConfig.options, so a single index addresses both lists.
     */
    private List<String> mLabels = new ArrayList<>();

    public SingleSelectInputInnerCondition(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
        // The whole JSON object is mapped onto Config by field name. initData then requires
        // options to be non-null.
        mConfig = JsonUtil2.fromJson2(jsonObject.toString(), Config.class);
        initData();
    }

    private void initData() {
        for (GridButtonChecker.CheckOption option : mConfig.options) {
            mLabels.add(option.label);
        }
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view;
        // View type 2 selects the newer layout. Both layouts must provide every view id looked up
        // below.
        if (mViewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.condition_single_select_input_new,
                    parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.condition_single_select_input,
                    parent, false);
        }

        mTxtSelectLabel = (TextView) view.findViewById(R.id.txt_select_label);
        if (TextUtils.isEmpty(mConfig.select_label)) {
            mTxtSelectLabel.setVisibility(View.GONE);
        } else {
            mTxtSelectLabel.setText(mConfig.select_label);
            mTxtSelectLabel.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.txt_input_label)).setText(mConfig.input_label);

        mEditTxtInput = (EditText) view.findViewById(R.id.edit_txt_input);

        mSpinnerSelect = (AppCompatSpinner) view.findViewById(R.id.spinner_select);
        // Listeners are attached before the saved state is restored further down. Restoring the
        // selection and text can therefore run them and notify mOnValueChangedListener.
        initEvents();

        myAdapter.setDatas(mLabels);
        mSpinnerSelect.setAdapter(myAdapter);
        if (mViewType == 2) {
            mSpinnerSelect.setPopupBackgroundResource(R.drawable.bg_single_select_item_list);
            if (Build.VERSION.SDK_INT <= 23) { // 6.0及以下系统手动设置下拉框的纵向偏移
                // The vertical offset is 10 plus the text_item_height dimension, applied only on
                // API 23 and lower.
                mSpinnerSelect.setDropDownVerticalOffset(10 + ResourceUtil.getDimen(R.dimen.text_item_height));
            }
        } else {
            mSpinnerSelect.setPopupBackgroundResource(R.drawable.ic_bg_spinner_dropdown);
        }
        mSpinnerSelect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the spinner handle the touch as usual. The layout request
                // runs 250 ms later.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 触摸后延迟重新布局Spinner
                        mSpinnerSelect.requestLayout();
                    }
                }, 250);
                return false;
            }
        });

        // Position 0 is already the spinner default, so only a non-zero saved index is pushed
        // back. Likewise, saved text is restored only when it is non-empty.
        if (mSelectPosition > 0) {
            mSpinnerSelect.setSelection(mSelectPosition);
        }
        if (!TextUtils.isEmpty(mEditString)) {
            mEditTxtInput.setText(mEditString);
        }
        return view;
    }

    @Override
    public JSONObject getArgs() {
        String confKey = mConfig.options.get(mSelectPosition).value;
        // Empty input yields null, meaning no arguments at all. For example, with option value
        // "opt1" and text "80", an empty select_key gives {"opt1":"80"}. With select_key "k" and
        // input_key "v", the same state gives {"k":"opt1","v":"80"}.
        if (TextUtils.isEmpty(mEditString)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(mConfig.select_key)) {
                jsonObject.put(confKey, mEditString);
            } else {
                jsonObject.put(mConfig.select_key, confKey);
                jsonObject.put(mConfig.input_key, mEditString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void resetArgs() {
        // State is cleared even when no view exists, so a later onCreateView shows the reset
        // values.
        mSelectPosition = 0;
        mEditString = "";

        if (checkViewCreated()) {
            setSelection(0);
            mEditTxtInput.setText("");
        }
    }

    private void setSelection(int position) {
        mSpinnerSelect.setSelection(position);
    }

    private TextView getTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_L));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(DimenUtils.dipToPx(context, 60),
                DimenUtils.dipToPx(context, 40)));
        return textView;
    }

    private void initEvents() {

        mSpinnerSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Stores the index so that getArgs, getValueDesc and the dropdown highlight all
                // use the current choice.
                mSelectPosition = position;
                if (mOnValueChangedListener != null) {
                    mOnValueChangedListener.onValueChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mEditTxtInput.addTextChangedListener(new com.netease.cbgbase.common.SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Capping applies only when max is positive. Text that parses as a double
                    // above max is replaced with max, and the cursor moves to the end. For
                    // example, max 100 and input 150 become "100". That setText re-enters this
                    // watcher with the capped text, which then passes and is stored, so the early
                    // return keeps the over-limit text from being stored. Unparseable text is
                    // logged and still stored.
                    if (mConfig.max > 0 && !TextUtils.isEmpty(mEditTxtInput.getText())) {
                        double inputNum = Double.parseDouble(mEditTxtInput.getText().toString().trim());
                        if (inputNum > mConfig.max) {
                            mEditTxtInput.setText(String.valueOf(mConfig.max));
                            mEditTxtInput.setSelection(mEditTxtInput.getText().length());
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                mEditString = s.toString();
                if (mOnValueChangedListener != null) {
                    mOnValueChangedListener.onValueChanged();
                }
            }
        });
    }

    /**
     * Shared adapter over mLabels. Dropdown rows show a divider on every row except the last. For
     * view type 2, the row at mSelectPosition is coloured with the primary colour and all other
     * rows with the normal text colour.
     */
    b_2<String> myAdapter = new b_2<String>(mContext) {
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_dropdown_condition, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_label);
            View view = convertView.findViewById(R.id.view_divider);
            if (position != mDatas.size() - 1) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

            if (mViewType == 2) { // 新样式下高亮当前选中项
                if (position == mSelectPosition) {
                    textView.setTextColor(ResourceUtil.getColor2(R.color.colorPrimary));
                } else {
                    textView.setTextColor(ResourceUtil.getColor2(R.color.textColor));
                }
            }
            textView.setText(getItem(position));
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner shows only the label of the selected item, using a separate row
            // layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner_view, null);
            }
            TextView info = (TextView) convertView.findViewById(R.id.txt_name);
            info.setText(getItem(position));
            return convertView;
        }
    };

    @Override
    public boolean checkArgs() {
        boolean isValid = true;
        // Empty input always passes. Otherwise the text must parse as an int: "1.5" or "abc" shows
        // the input-error toast and fails. When max is positive, a value above it shows the limit
        // toast and fails, so max 100 rejects "101".
        if (!TextUtils.isEmpty(mEditString)) {
            try {
                int edtInt = Integer.valueOf(mEditString);
                if (mConfig.max > 0 && edtInt > mConfig.max) {
                    isValid = false;
                    showToast("不能大于" + mConfig.max);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                showToast("输入内容错误");
                isValid = false;
            }
        }
        return isValid;
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // Without select_key, the first option whose value appears as a key in the JSON wins. Its
        // index and string value are adopted and the loop stops, so later matching keys are
        // ignored. If nothing matches, the state is left as it was.
        if (TextUtils.isEmpty(mConfig.select_key)) {
            int size = mConfig.options.size();
            for (int i = 0; i < size; i++) {
                String optionS = mConfig.options.get(i).value;
                if (jsonObject.has(optionS)) {
                    mSelectPosition = i;
                    mEditString = jsonObject.optString(optionS);
                    if (checkViewCreated()) {
                        setSelection(i);
                        mEditTxtInput.setText(mEditString);
                    }
                    break;
                }
            }
        } else {
            // With select_key, the option is found by value, and an unknown value leaves the
            // current selection unchanged. The input is read independently from input_key, so
            // either part can be set without the other.
            if (jsonObject.has(mConfig.select_key)) {
                int position = getSelectIndexByValue(jsonObject.optString(mConfig.select_key));
                if (position != -1) {
                    mSelectPosition = position;
                    if (checkViewCreated()) {
                        setSelection(position);
                    }
                }
            }

            if (jsonObject.has(mConfig.input_key)) {
                mEditString = jsonObject.optString(mConfig.input_key);
                if (checkViewCreated()) {
                    mEditTxtInput.setText(mEditString);
                }
            }
        }
    }

    /**
     * Linear search that returns the first option with an equal value, or -1. Options with a null
     * value never match.
     */
    private int getSelectIndexByValue(String value) {
        int position = -1;
        for (int i = 0; i < mConfig.options.size(); i++) {
            String optionS = mConfig.options.get(i).value;
            if (optionS != null && optionS.equals(value)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public List<String> getValueDescList() {
        // Wraps getValueDesc in a new list holding zero or one entries.
        String desc = getValueDesc();
        if (TextUtils.isEmpty(desc)) {
            return new ArrayList<>();
        }
        List<String> ret = new ArrayList<>();
        ret.add(desc);
        return ret;
    }

    @Override
    public String getValueDesc() {
        // The format is option label, input label, "≥" and the text. For example, labels "A" and
        // "B" with text "5" give "AB≥5".
        return TextUtils.isEmpty(mEditString) ? "" : String.format("%s%s≥%s",
                mLabels.get(mSelectPosition), mConfig.input_label, mEditString);
    }

    /**
     * Filled from the condition JSON by matching field names.
     */
    public static class Config extends BaseConfig {

        public int min, max; //max大于0时，禁止输入超过最大值
        public boolean auto_fix;

        public String select_label;
        public String input_label;
        /**
         * select_key and input_key choose the argument shape that getArgs writes and setArgs
         * reads. An empty select_key makes each option's value act as the key for the input text.
         */
        public String select_key;
        public String input_key;
        public List<GridButtonChecker.CheckOption> options;
    }

}
