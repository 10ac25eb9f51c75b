/*
 * A two-ended range filter whose config is parsed from JSON, with each end made of a picker over
 * configured options plus a numeric text field. The constructor builds label lists from the
 * options. onCreateView inflates the layout, hides any end whose options are empty, and wires the
 * pickers and field watchers. The selected positions and the field texts are the shared state that
 * getArgs, setArgs, checkArgs and getValueDesc all read. Each end's value is the chosen option's
 * integer value plus the typed number, and setArgs splits a stored value back apart at multiples
 * of 1000. The view-reading methods use the views assigned in onCreateView, so that must run
 * first.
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

import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnGradeCondition extends BaseConfigCondition<TurnGradeCondition.Config> {
    private TextView mTvOneSelectValue;
    private TextView mTvTwoSelectValue;
    private EditText mOneEditTxtInput;
    private EditText mTwoEditTxtInput;

    private View mViewSelectValueOne;
    private View mViewSelectValueTwo;

    /**
     * Indexes into the label lists and the options lists. getArgs and getValueDesc treat position
     * 0 with an empty field as "this end not set".
     */
    private int mOneSelectPosition = 0;
    private int mTwoSelectPosition = 0;

    /**
     * Kept parallel to mConfig.options1 and options2 so that a position picks both the shown label
     * and the option value. Filled once, in initData.
     */
    private List<String> mOneLabels = new ArrayList<>();
    private List<String> mTwoLabels = new ArrayList<>();

    public TurnGradeCondition(ConditionFactory factory, Context context, JSONObject config) {
        super(factory, context, config);
        // Reads mConfig, so it must run after the super constructor.
        initData();
    }

    @Override
    protected Config createConfig(String configJsonString) {
        return JsonUtil2.fromJson2(configJsonString, Config.class);
    }

    private void initData() {
        // A null or empty options list leaves the label list empty, and setOneSelection and
        // setTwoSelection then reject every position.
        if (!CollectionUtils.isEmpty(mConfig.options1)) {
            for (GridButtonChecker.CheckOption temp : mConfig.options1) {
                mOneLabels.add(temp.label);
            }
        }
        if (!CollectionUtils.isEmpty(mConfig.options2)) {
            for (GridButtonChecker.CheckOption temp : mConfig.options2) {
                mTwoLabels.add(temp.label);
            }
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.con_condition_turn_grade, parent, false);
        TextView label = (TextView) view.findViewById(R.id.tv_title_label);
        label.setText(mConfig.title_label);
        label.setVisibility(TextUtils.isEmpty(mConfig.title_label) ? View.GONE : View.VISIBLE);

        mTvOneSelectValue = (TextView) view.findViewById(R.id.tv_select_value);
        mViewSelectValueOne = view.findViewById(R.id.layout_select_value);
        mOneEditTxtInput = (EditText) view.findViewById(R.id.edit_txt_input);
        mOneEditTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mOneEditTxtInput.setHint(mConfig.hint_min);
        // An end with no options hides both its picker and its field. Otherwise the picker shows
        // the label at the current position, which is 0 on creation.
        if (CollectionUtils.isEmpty(mConfig.options1)) {
            mViewSelectValueOne.setVisibility(View.GONE);
            mOneEditTxtInput.setVisibility(View.GONE);
        } else {
            mTvOneSelectValue.setText(mOneLabels.get(mOneSelectPosition));
            mViewSelectValueOne.setVisibility(View.VISIBLE);
            mOneEditTxtInput.setVisibility(View.VISIBLE);
        }

        mTvTwoSelectValue = (TextView) view.findViewById(R.id.tv_select_value_2);
        mViewSelectValueTwo = view.findViewById(R.id.layout_select_value_2);
        mTwoEditTxtInput = (EditText) view.findViewById(R.id.two_edit_txt_input);
        mTwoEditTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTwoEditTxtInput.setHint(mConfig.hint_max);
        if (CollectionUtils.isEmpty(mConfig.options2)) {
            mViewSelectValueTwo.setVisibility(View.GONE);
            mTwoEditTxtInput.setVisibility(View.GONE);
        } else {
            mTvTwoSelectValue.setText(mTwoLabels.get(mTwoSelectPosition));
            mViewSelectValueTwo.setVisibility(View.VISIBLE);
            mTwoEditTxtInput.setVisibility(View.VISIBLE);
        }
        // The middle view between the two ends is hidden as soon as either end is missing.
        if (CollectionUtils.isEmpty(mConfig.options1) || CollectionUtils.isEmpty(mConfig.options2)) {
            view.findViewById(R.id.view_mid).setVisibility(View.GONE);
        }
        // The listeners are attached to the views found above, so this call must come after them.
        initEvents();
        return view;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        // Both keys are returned even when one is null or empty.
        keys.add(mConfig.key1);
        keys.add(mConfig.key2);
        return keys;
    }

    private void initEvents() {
        mViewSelectValueOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click and sized to the width of the clicked
                // picker. The chosen position goes through setOneSelection.
                final ConditionSingleSelectDialog dialog = new ConditionSingleSelectDialog(mContext);
                dialog.setData(mConfig.options1);
                dialog.setWindowWidth(view.getWidth());
                dialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                    @Override
                    public void onItemClick(GridButtonChecker.CheckOption checkOption, int position) {
                        setOneSelection(position);
                    }
                });
                dialog.show(view);
            }
        });

        mViewSelectValueTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ConditionSingleSelectDialog dialog = new ConditionSingleSelectDialog(mContext);
                dialog.setData(mConfig.options2);
                dialog.setWindowWidth(view.getWidth());
                dialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                    @Override
                    public void onItemClick(GridButtonChecker.CheckOption checkOption, int position) {
                        setTwoSelection(position);
                    }
                });
                dialog.show(view);
            }
        });

        // Caps the field at mConfig.max when max > 0. For example, with max 120, typing 150
        // rewrites the text to "120", moves the cursor to the end and returns. The setText call
        // runs this watcher again with 120, which passes the check and notifies. Empty text and
        // text that fails to parse both fall through to notifyValueChanged.
        mOneEditTxtInput.addTextChangedListener(new SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mOneEditTxtInput.getText())) {
                    try {
                        if (mConfig.max > 0 && Double.parseDouble(mOneEditTxtInput.getText().toString().trim()) > mConfig.max) {
                            mOneEditTxtInput.setText(String.valueOf(mConfig.max));
                            mOneEditTxtInput.setSelection(mOneEditTxtInput.getText().length());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notifyValueChanged();
            }
        });

        // The same cap as the first field, also using mConfig.max, applied to the second field.
        mTwoEditTxtInput.addTextChangedListener(new SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mTwoEditTxtInput.getText())) {
                    try {
                        if (mConfig.max > 0 && Double.parseDouble(mTwoEditTxtInput.getText().toString().trim()) > mConfig.max) {
                            mTwoEditTxtInput.setText(String.valueOf(mConfig.max));
                            mTwoEditTxtInput.setSelection(mTwoEditTxtInput.getText().length());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notifyValueChanged();
            }
        });

    }

    private void setOneSelection(int position) {
        // An out-of-range position, or an end with no labels, returns without notifying. This
        // makes resetArgs do nothing for an end that has no options.
        if (CollectionUtils.isEmpty(mOneLabels) || position < 0 || position >= mOneLabels.size()) {
            return;
        }
        mOneSelectPosition = position;
        mTvOneSelectValue.setText(mOneLabels.get(position));
        notifyValueChanged();
    }

    private void setTwoSelection(int position) {
        if (CollectionUtils.isEmpty(mTwoLabels) || position < 0 || position >= mTwoLabels.size()) {
            return;
        }
        mTwoSelectPosition = position;
        mTvTwoSelectValue.setText(mTwoLabels.get(position));
        notifyValueChanged();
    }

    @Override
    public JSONObject getArgs() {
        JSONObject args = new JSONObject();
        String oneInputValue = mOneEditTxtInput.getText().toString().trim();
        String twoInputValue = mTwoEditTxtInput.getText().toString().trim();
        try {
            // The min end counts as set when a nonzero option is chosen or text is typed. An empty
            // field falls back to mConfig.min. For example, option value "1000" and typed "85"
            // give 1000 + 85 = 1085 under key1. The max end is then also sent, defaulting to
            // mConfig.max, if options2 and key2 exist.
            if (mOneSelectPosition > 0 || !TextUtils.isEmpty(oneInputValue)) {
                String temp = mConfig.options1.get(mOneSelectPosition).value;
                String value = String.valueOf(Integer.valueOf(TextUtils.isEmpty(oneInputValue) ? mConfig.min + "" : oneInputValue) + Integer.valueOf(temp));
                args.put(mConfig.key1, Integer.valueOf(value));
                if (!CollectionUtils.isEmpty(mConfig.options2) && !TextUtils.isEmpty(mConfig.key2)) {
                    temp = mConfig.options2.get(mTwoSelectPosition).value;
                    value = String.valueOf(Integer.valueOf(TextUtils.isEmpty(twoInputValue) ? mConfig.max + "" : twoInputValue) + Integer.valueOf(temp));
                    args.put(mConfig.key2, Integer.valueOf(value));
                }
            } else if (mTwoSelectPosition > 0 || !TextUtils.isEmpty(twoInputValue)) {
                if (!CollectionUtils.isEmpty(mConfig.options1) && !TextUtils.isEmpty(mConfig.key1)) {
                    String temp = mConfig.options1.get(mOneSelectPosition).value;
                    String value = String.valueOf(Integer.valueOf(TextUtils.isEmpty(oneInputValue) ? mConfig.min + "" : oneInputValue) + Integer.valueOf(temp));
                    args.put(mConfig.key1, Integer.valueOf(value));
                }
                String temp = mConfig.options2.get(mTwoSelectPosition).value;
                String value = String.valueOf(Integer.valueOf(TextUtils.isEmpty(twoInputValue) ? mConfig.max + "" : twoInputValue) + Integer.valueOf(temp));
                args.put(mConfig.key2, Integer.valueOf(value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;
    }

    @Override
    public void resetArgs() {
        // Both positions go back to 0, and each setter restores label 0 and notifies. Clearing the
        // fields then fires the text watchers, which notify again.
        mTwoSelectPosition = mOneSelectPosition = 0;
        setOneSelection(mOneSelectPosition);
        setTwoSelection(mTwoSelectPosition);
        mOneEditTxtInput.setText("");
        mTwoEditTxtInput.setText("");
    }

    @Override
    public void setArgs(JSONObject args) {
        if (args.has(mConfig.key1)) {
            String value = args.optString(mConfig.key1);
            // Splits the stored number at 1000. For example, "1085" gives 1085 / 1000 * 1000 =
            // 1000, which selects the option whose value is "1000", and 1085 % 1000 = 85 goes into
            // the field. When no option matches, position 0 is chosen. Setting the text fires the
            // field's watcher.
            int intValueBig = Integer.valueOf(value) / 1000 * 1000;
            setOneSelection(getSelectIndexByValue(mConfig.options1, String.valueOf(intValueBig)));
            int intValueSmall = Integer.valueOf(value) % 1000;
            mOneEditTxtInput.setText(String.valueOf(intValueSmall));
        }
        if (args.has(mConfig.key2)) {
            String value = args.optString(mConfig.key2);
            int intValueBig = Integer.valueOf(value) / 1000 * 1000;
            setTwoSelection(getSelectIndexByValue(mConfig.options2, String.valueOf(intValueBig)));
            int intValueSmall = Integer.valueOf(value) % 1000;
            mTwoEditTxtInput.setText(String.valueOf(intValueSmall));
        }
    }

    @Override
    public boolean checkArgs() {
        // 两端未都配置时不做校验
        if (CollectionUtils.isEmpty(mConfig.options1) || TextUtils.isEmpty(mConfig.key1) || CollectionUtils.isEmpty(mConfig.options2) || TextUtils.isEmpty(mConfig.key2)) {
            return true;
        }
        // Builds both ends with the same formula as getArgs, with mConfig.min and mConfig.max as
        // defaults for empty fields. For example, 2000 + 10 = 2010 against 1000 + 50 = 1050 fails
        // the check below. Any exception, such as a value that won't parse, also returns false.
        try {
            String oneInputValue = mOneEditTxtInput.getText().toString().trim();
            String twoInputValue = mTwoEditTxtInput.getText().toString().trim();
            String temp = mConfig.options1.get(mOneSelectPosition).value;
            String value = String.valueOf(Integer.valueOf(TextUtils.isEmpty(oneInputValue) ? mConfig.min + "" : oneInputValue) + Integer.valueOf(temp));
            int one = Integer.valueOf(value);
            temp = mConfig.options2.get(mTwoSelectPosition).value;
            value = String.valueOf(Integer.valueOf(TextUtils.isEmpty(twoInputValue) ? mConfig.max + "" : twoInputValue) + Integer.valueOf(temp));
            int two = Integer.valueOf(value);
            // 最小值不能超过最大值
            if (one > two) {
                showToast("最小值不能超过最大值");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据值获取选中位置，找不到时返回0
     */
    private int getSelectIndexByValue(List<GridButtonChecker.CheckOption> list, String findValue) {
        // A linear scan that returns the first match. Options with a null value are skipped.
        for (int i = 0; i < list.size(); i++) {
            String value = list.get(i).value;
            if (value != null && value.equals(findValue)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public String getValueDesc() {
        String oneInputValue = mOneEditTxtInput.getText().toString().trim();
        String twoInputValue = mTwoEditTxtInput.getText().toString().trim();
        StringBuffer buf = new StringBuffer();
        // Follows the same branches as getArgs, so the text matches the args that are sent. Each
        // end shows its label, then its number (or min or max when the field is empty), then "级".
        // With max 100 and an empty max field, the max end reads as its label followed by "100级".
        if (mOneSelectPosition > 0 || !TextUtils.isEmpty(oneInputValue)) {
            buf.append(mOneLabels.get(mOneSelectPosition) + (TextUtils.isEmpty(oneInputValue) ? mConfig.min + "" : oneInputValue) + "级");
            if (!CollectionUtils.isEmpty(mConfig.options2)) {
                buf.append("-");
                buf.append(mTwoLabels.get(mTwoSelectPosition) + (TextUtils.isEmpty(twoInputValue) ? "" + mConfig.max : twoInputValue) + "级");
            }
        } else if (mTwoSelectPosition > 0 || !TextUtils.isEmpty(twoInputValue)) {
            if (!CollectionUtils.isEmpty(mConfig.options1)) {
                buf.append(mOneLabels.get(mOneSelectPosition) + (TextUtils.isEmpty(oneInputValue) ? "" + mConfig.min : oneInputValue) + "级");
                buf.append("-");
            }
            buf.append(mTwoLabels.get(mTwoSelectPosition) + (TextUtils.isEmpty(twoInputValue) ? "" + mConfig.max : twoInputValue) + "级");
        }
        String desc = buf.toString();
        // The title is prepended only when something was selected and the flag is set.
        if (!TextUtils.isEmpty(desc) && mConfig.show_label_on_desc) {
            desc = mConfig.title_label + "" + desc;
        }
        return TextUtils.isEmpty(desc) ? "" : desc;
    }

    /**
     * Parsed from the condition's JSON config. Every option value must parse as an integer for
     * getArgs and checkArgs. min and max stand in for empty fields, and a max above 0 also caps
     * both fields.
     */
    public static class Config extends BaseConfig {
        public String title_label;
        public String hint_min;
        public String hint_max;
        public List<GridButtonChecker.CheckOption> options1;
        public List<GridButtonChecker.CheckOption> options2;
        public String key1;
        public String key2;
        public int min;
        public int max;
        public boolean show_label_on_desc;
    }
}
