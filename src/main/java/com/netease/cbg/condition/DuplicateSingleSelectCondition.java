/*
 * Shows a grid of identical dropdown slots that all pick from one shared option list, and turns
 * the slots' current choices into one comma-joined argument. The constructor parses the condition
 * JSON into a Config and builds the view at once, so the slot TextViews exist before any args are
 * read or set. Each slot keeps its choice only as displayed label text. getArgs, getValueDesc and
 * setArgs translate between that text and option values through the option list.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DuplicateSingleSelectCondition extends BaseCondition {

    /**
     * One entry per slot, in row-major order; this order sets the order of values in getArgs and
     * the order in which setArgs fills the slots.
     */
    private List<TextView> mLabelViews = new ArrayList<>();
    private View mView;
    private Config mConfig;

    public DuplicateSingleSelectCondition(ConditionFactory factory, Context context, JSONObject obj) {
        super(factory, context, obj);
        mConfig = JsonUtil2.fromJson2(obj.toString(), Config.class);
        initView();
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    protected View onCreateView(ViewGroup container) {
        initView();
        return mView;
    }

    /**
     * Builds the view once; the null check lets both the constructor and onCreateView call it
     * without inflating twice or adding the slots again.
     */
    private void initView() {
        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_duplicate_single_select, null);
        TextView tv_label = (TextView) mView.findViewById(R.id.tv_label);
        if (TextUtils.isEmpty(mConfig.label)) {
            tv_label.setVisibility(View.GONE);
        } else {
            tv_label.setVisibility(View.VISIBLE);
            tv_label.setText(mConfig.label);
        }
        LinearLayout container = (LinearLayout) mView.findViewById(R.id.layout_container);
        addOptions(container);
    }

    private void addOptions(LinearLayout container) {
        if (null == mConfig.options || mConfig.options.size() == 0) {
            return;
        }
        // Row count is child_count divided by column, rounded up; e.g. child_count 5 and column 2
        // give 3 rows. Every row gets column slots, so 6 slots are created here, and child_count 0
        // creates none.
        int rowCount = 1;
        if (mConfig.column > 0) {
            if (mConfig.child_count % mConfig.column > 0) {
                rowCount = mConfig.child_count / mConfig.column + 1;
            } else {
                rowCount = mConfig.child_count / mConfig.column;
            }
        } else {
            // A column of zero or less is stored back as 1, giving a single row with one slot.
            mConfig.column = 1;
            rowCount = 1;
        }
        for (int i = 0; i < rowCount; ++i) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setWeightSum(mConfig.column);
            for (int j = 0; j < mConfig.column; ++j) {
                View rowView = LayoutInflater.from(mContext).inflate(R.layout.con_item_single_select_view,
                        null);
                View v = rowView.findViewById(R.id.layout_root);
                final TextView tvLabel = (TextView) rowView.findViewById(R.id.txt_name);
                // Each slot starts on the first option's label, the same text that resetArgs
                // restores.
                tvLabel.setText(mConfig.options.get(0).label);
                mLabelViews.add(tvLabel);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1.0f;
                rowLayout.addView(rowView, layoutParams);
                if (j != mConfig.column - 1) {
                    // A fixed 15 dp spacer sits between neighbouring slots but not after the last
                    // one.
                    rowLayout.addView(new View(mContext), DimenUtils.dpToPx(mContext, 15.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConditionSingleSelectDialog dialog = new ConditionSingleSelectDialog(mContext);
                        dialog.setWindowWidth(v.getWidth());
                        dialog.setData(mConfig.options);
                        dialog.show(v);
                        dialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                            @Override
                            public void onItemClick(GridButtonChecker.CheckOption checkOption, int index) {
                                tvLabel.setText(checkOption.label);
                                notifyValueChanged();
                                try {
                                    // The dependency notification fires only when depend_on_args
                                    // is set, the picked option has a non-empty value and
                                    // mViewType is 1; a malformed depend_on_args string is printed
                                    // and ignored.
                                    if (!TextUtils.isEmpty(mConfig.depend_on_args)
                                            && !TextUtils.isEmpty(checkOption.value)
                                            && mViewType == 1) {
                                        JSONObject dependOnArgs = new JSONObject(mConfig.depend_on_args);
                                        if (!JsonUtil2.isEmpty(dependOnArgs)) {
                                            notifyDependOnValueChanged(dependOnArgs);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
            container.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onFoldStateUpdate(String foldMode) {
        // Only the exact string "fold" hides the view; any other mode shows it.
        if (foldMode.equals("fold")) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each slot's text back to a value and skips slots whose label has no option or an empty
     * value; e.g. slots "A" and "B" with values "1" and "2" give {key: "1,2"}. Returns null when
     * no slot yields a value.
     */
    @Override
    public JSONObject getArgs() {
        List<String> values = new ArrayList<>();
        for (TextView labelView : mLabelViews) {
            String value = getValueByLabel(labelView.getText().toString().trim());
            if (!TextUtils.isEmpty(value)) {
                values.add(value);
            }
        }
        String value = StringUtils.join(values, ",");
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(value)) {
                json.put(mConfig.key, value);
                return json;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> argKeys = new ArrayList<>();
        argKeys.add(mConfig.key);
        return argKeys;
    }

    /**
     * Returns the value of the first option whose label equals the text, or null when none
     * matches, so duplicate labels resolve to the earliest option.
     */
    private String getValueByLabel(String label) {
        if (mConfig.options == null) {
            return null;
        }
        for (GridButtonChecker.CheckOption option : mConfig.options) {
            if (TextUtils.equals(label, option.label)) {
                return option.value;
            }
        }
        return null;
    }

    @Override
    public void resetArgs() {
        // get(0) is reached only when slots exist, and addOptions creates slots only for a
        // non-empty option list.
        for (TextView labelView : mLabelViews) {
            labelView.setText(mConfig.options.get(0).label);
        }
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (JsonUtil2.isEmpty(args)) {
            return;
        }
        try {
            if (args.has(mConfig.key)) {
                // Values map to labels without deduplication, so repeated values fill several
                // slots, e.g. "1,1" shows the same label in the first two slots. Values with no
                // option are dropped, which shifts later ones forward, and slots beyond the list
                // fall back to the first option's label.
                List<String> choiceValueList = Arrays.asList(args.optString(mConfig.key).split(","));
                List<String> tempLabels = ConditionUtil.optionValueToLabels(mConfig.options, choiceValueList, false);
                int labelSize = tempLabels.size();
                int childrenCount = mLabelViews.size();
                for (int i = 0; i < childrenCount; ++i) {
                    TextView labelView = mLabelViews.get(i);
                    if (i < labelSize) {
                        labelView.setText(tempLabels.get(i));
                    } else {
                        labelView.setText(mConfig.options.get(0).label);
                    }
                }
                notifyValueChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getValueDesc() {
        // Joins the displayed labels of the slots that resolve to a non-empty value, so slots
        // showing an option with an empty value are left out of the description.
        List<String> tempLabels = new ArrayList<>();
        for (TextView labelView : mLabelViews) {
            String label = labelView.getText().toString().trim();
            String value = getValueByLabel(label);
            if (!TextUtils.isEmpty(value)) {
                tempLabels.add(label);
            }
        }
        return StringUtils.join(tempLabels, ",");
    }

    /**
     * Settings read from the condition JSON in the constructor; column and child_count size the
     * grid, and key names the single argument.
     */
    private class Config {
        public String label;
        public int column;
        public String key;
        public int child_count;
        public List<GridButtonChecker.CheckOption> options;
        public List<JSONObject> depend_on_value;
        public String depend_on_args;
    }
}
