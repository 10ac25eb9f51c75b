/*
 * Builds a filter condition for a whole number typed into an EditText, with its settings parsed
 * from the condition JSON into the nested Config. onCreateView picks one of two layouts, applies
 * label, sub-label and width, and attaches a watcher that clamps to max before storing the text in
 * mEditString and notifying the listener. The starting text comes from the Bundle of initial args,
 * else default_value; setArgs and resetArgs later overwrite mEditString. getArgs multiplies the
 * text by value_multiply and setArgs divides by it, so arguments and shown text stay in step.
 */
package com.netease.xyqcbg.filtercondition;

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

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InputIntegerCondition extends BaseCondition {
    /**
     * When set and ThunderUtil.canDrop accepts a call, the methods that begin with a thunder check
     * hand their work to ThunderUtil.drop or dropVoid and skip their own body.
     */
    public static Thunder thunder;

    /**
     * Initial args read by getDefaultText on each onCreateView; an int stored under the condition
     * key wins over default_value.
     */
    private Bundle mInitArgs;

    private EditText mEditTextInput;
    private TextView mTxtLabel;
    private TextView mTvSubLabel;
    private TextView mTxtInputLabel;

    private Config mConfig;

    /**
     * Current input text, kept apart from the view so it outlives rebuilds; an empty string adds
     * nothing to args or descriptions.
     */
    private String mEditString;

    /**
     * Filled from the condition JSON by the constructor; label, sub_label and range_label also
     * feed getValueDesc.
     */
    public static class Config {
        public static Thunder thunder;
        private String key;
        private String label; // 标签
        private String sub_label; // 副标签
        private String range_label = "≥"; // 内容区域第一个标签
        private Integer min; // 最小值
        private Integer max; // 最大值
        private Integer default_value; // 默认值
        private boolean wrap_content;
        private int label_width; // 标签宽度（dip单位）
        private Integer value_multiply; // 参数值 = 输入值 * value_multiply
        private boolean auto_fix;
    }

    public InputIntegerCondition(Context context, JSONObject condition, Bundle initArgs) {
        super(context, condition);
        mInitArgs = initArgs;
        mConfig = JsonUtil2.fromJson2(condition.toString(), Config.class);
    }

    @Override
    public String getLabel() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2821)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2821);
            }
        }

        return mConfig.label;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 2822)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 2822);
            }
        }

        View view;
        // View type 2 selects condition_input_new and any other value condition_input; both are
        // inflated against parent without attaching to it.
        if (mViewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.condition_input_new, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.condition_input, parent, false);
        }

        mTxtLabel = (TextView) view.findViewById(R.id.txt_label);
        mTvSubLabel = (TextView) view.findViewById(R.id.txt_sub_label);
        mEditTextInput = (EditText) view.findViewById(R.id.edit_text_input);
        // Plain number keyboard with no decimal point.
        mEditTextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTxtInputLabel = (TextView) view.findViewById(R.id.txt_input_label);
        mTxtLabel.setText(mConfig.label);
        if (!TextUtils.isEmpty(mConfig.range_label)) {
            mTxtInputLabel.setText(mConfig.range_label);
        }

        // An empty sub_label hides that view so it takes no space.
        if (TextUtils.isEmpty(mConfig.sub_label)) {
            mTvSubLabel.setVisibility(View.GONE);
        } else {
            mTvSubLabel.setText(mConfig.sub_label);
            mTvSubLabel.setVisibility(View.VISIBLE);
        }

        // label_width is in dip and converted to pixels; 0, the field default, keeps the layout's
        // width.
        if (mConfig.label_width > 0) {
            mTxtLabel.setWidth(DimenUtils.dipToPx(mContext, mConfig.label_width));
        }

        // mInitArgs takes priority over default_value, and both are set before the listener
        // exists. The value is stored directly, and the restore below sets it again, which notifies.
        String defaultText = getDefaultText(mConfig.key);
        mEditTextInput.setText(defaultText);
        if (mEditString == null) {
            mEditString = defaultText;
        }
        mEditTextInput.addTextChangedListener(new com.netease.cbgbase.common.SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{Editable.class};
                    if (ThunderUtil.canDrop(new Object[]{s}, argTypes, this, thunder, false, 2820)) {
                        ThunderUtil.dropVoid(new Object[]{s}, argTypes, this, thunder, false, 2820);
                        return;
                    }
                }

                try {
                    // With max 50, typing "75" is replaced by "50"; the nested setText re-enters
                    // this watcher, which stores and notifies, so this pass returns.
                    if (mConfig.max > 0 && !TextUtils.isEmpty(mEditTextInput.getText())) {
                        if (Double.parseDouble(mEditTextInput.getText().toString()) > mConfig.max) {
                            mEditTextInput.setText(String.valueOf(mConfig.max));
                            mEditTextInput.setSelection(mEditTextInput.getText().length());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stores the raw text and notifies the listener only if one is set.
                mEditString = s.toString();
                if (mOnValueChangedListener != null) {
                    mOnValueChangedListener.onValueChanged();
                }
            }
        });
        if (!TextUtils.isEmpty(mEditString)) {
            mEditTextInput.setText(mEditString);
        }
        return view;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2823)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2823);
            }
        }

        JSONObject jsonObject = new JSONObject();

        // Empty text leaves the key out of the returned object.
        if (!TextUtils.isEmpty(mEditString)) {
            try {
                jsonObject.put(mConfig.key, getArgValue(mEditString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2824)) {
                return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2824);
            }
        }

        List<String> list = new ArrayList<>();
        list.add(mConfig.key);
        return list;
    }

    @Override
    public boolean checkArgs() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2825)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2825);
            }
        }

        if (TextUtils.isEmpty(mEditString)) {
            return true;
        }

        int value;
        try {
            // Text beyond the int range, such as eleven nines, fails here and shows the
            // out-of-range toast.
            value = Integer.parseInt(mEditString);
        } catch (NumberFormatException e) {
            showToast("超出范围");
            return false;
        }

        // Bounds are inclusive: with min 10, "10" passes and "9" is rejected with a toast naming
        // the bound.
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
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2826)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2826);
                return;
            }
        }

        // Without a view only the stored text changes; with one, setText("") also runs the
        // watcher, which notifies.
        mEditString = "";
        if (checkViewCreated()) {
            mEditTextInput.setText("");
        }
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, argTypes, this, thunder, false, 2827)) {
                ThunderUtil.dropVoid(new Object[]{args}, argTypes, this, thunder, false, 2827);
                return;
            }
        }

        // Null args or a missing key leave the value unchanged; a present key is read with optInt
        // and divided back by value_multiply.
        if (args != null) {
            if (!args.has(mConfig.key)) {
                return;
            } else {
                mEditString = getTextByArgValue(args.optInt(mConfig.key));
                if (checkViewCreated()) {
                    mEditTextInput.setText(mEditString);
                }
            }
        }
    }

    private int getArgValue(String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, argTypes, this, thunder, false, 2829)) {
                return ((Integer) ThunderUtil.drop(new Object[]{str}, argTypes, this, thunder, false, 2829)).intValue();
            }
        }

        // "12" with value_multiply 100 gives 1200.
        int result = Integer.parseInt(str);

        if (mConfig.value_multiply != null) {
            result *= mConfig.value_multiply;
        }

        return result;
    }

    private String getTextByArgValue(int value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 2830)) {
                return (String) ThunderUtil.drop(new Object[]{value}, argTypes, this, thunder, false, 2830);
            }
        }

        if (mConfig.value_multiply != null) {
            // Integer division drops the remainder: 1250 with multiplier 100 gives "12".
            return String.valueOf(value / mConfig.value_multiply);
        } else {
            return String.valueOf(value);
        }
    }

    private String getDefaultText(String key) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, this, thunder, false, 2831)) {
                return (String) ThunderUtil.drop(new Object[]{key}, argTypes, this, thunder, false, 2831);
            }
        }

        // A Bundle entry under the key wins and is divided by value_multiply like setArgs input;
        // default_value is shown unscaled; with neither the box starts empty.
        if (mInitArgs != null && mInitArgs.containsKey(key)) {
            return getTextByArgValue(mInitArgs.getInt(key));
        } else if (mConfig.default_value != null) {
            return String.valueOf(mConfig.default_value);
        } else {
            return "";
        }
    }

    @Override
    public String getValueDesc() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2828)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2828);
            }
        }
        // With label "Level", sub_label "cap", range_label "≥" and "60" this gives
        // "Level(cap)≥60"; an empty sub_label drops the brackets.
        if (!TextUtils.isEmpty(mEditString)) {
            return String.format("%s%s%s%s",
                    mConfig.label,
                    TextUtils.isEmpty(mConfig.sub_label) ? "" : ("(" + mConfig.sub_label + ")"),
                    mConfig.range_label,
                    mEditString);
        } else {
            return null;
        }
    }
}
