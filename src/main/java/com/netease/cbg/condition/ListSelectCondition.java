/*
 * Shows a labelled row whose value is the set of options picked from a configured list; tapping
 * the row opens a drawer with a grid of those options. The choice is kept as two lists, the chosen
 * values and their labels. Confirming in the drawer rebuilds both lists, and setArgs rebuilds them
 * from a comma-joined string. getArgs sends the values joined by commas under one key, while the
 * labels drive the row's text and decide which options start checked when the drawer opens again.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.condition.helper.PinnedSectionListWrapper;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListSelectCondition extends BaseConfigCondition<ListSelectCondition.Config> {
    /**
     * Populated from the condition's info JSON through createConfig; options supplies both the
     * label and the value of each choice.
     */
    protected static class Config extends BaseConfig {
        private String key;
        private List<GridButtonChecker.CheckOption> options;
        private int column;
        private String list_select_label; // 下拉框内的标签
        private boolean label_bold;
        private int max_checked_count = 1; // 最多选中数
    }

    private TextView mTxtTitle;
    private TextView mTxtValueDesc;
    /**
     * When filled from the drawer, entry i of both lists comes from the same option. setArgs adds
     * a label only for values that match an option, so the lists can then differ in length.
     */
    private List<String> checkedValueList = new ArrayList<>(); // 选中option的value
    private List<String> checkedLabelList = new ArrayList<>(); // 选中option的label

    public ListSelectCondition(ConditionFactory factory, Context context, JSONObject info) {
        super(factory, context, info);
    }

    @Override
    protected Config createConfig(String json) {
        return JsonUtil2.fromJson2(json, Config.class);
    }

    @Override
    public View onCreateView(ViewGroup container) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_list_select, null);
        mTxtTitle = (TextView) convertView.findViewById(R.id.txt_title);
        if (mConfig.label_bold) {
            mTxtTitle.setTypeface(mTxtTitle.getTypeface(), Typeface.BOLD);
        }
        mTxtValueDesc = (TextView) convertView.findViewById(R.id.txt_value_desc);
        // Shows whatever selection already exists, so arguments set before the view was created
        // still appear.
        mTxtValueDesc.setText(getValueDesc());
        mTxtTitle.setText(mConfig.label);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSelect();
            }
        });
        return convertView;
    }

    @Override
    public void resetArgs() {
        // Clears both lists, then refreshes the row text and notifies listeners.
        checkedValueList.clear();
        checkedLabelList.clear();
        updateValueDesc();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (args == null) {
            return;
        }
        if (args.has(mConfig.key)) {
            // Replaces the current choice. An empty string gives a single "" entry.
            checkedValueList.clear();
            checkedLabelList.clear();
            // "a,b" becomes ["a","b"]; labels are then added in value order, one for each option
            // whose value matches.
            checkedValueList.addAll(Arrays.asList(args.optString(mConfig.key).split(",")));
            for (String value : checkedValueList) {
                for (GridButtonChecker.CheckOption option : mConfig.options) {
                    if (value != null && value.equals(option.value)) {
                        checkedLabelList.add(option.label);
                    }
                }
            }
            updateValueDesc();
        }
    }

    @Override
    public List<String> getValueDescList() {
        final List<String> list = new ArrayList<>(1);
        String valueDesc = getValueDesc();
        if (!TextUtils.isEmpty(valueDesc)) {
            list.add(valueDesc);
        }
        return list;
    }

    @Override
    public JSONObject getArgs() {
        String value = getValue();
        // Returns null, not an empty object, when nothing is selected.
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put(mConfig.key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    @Override
    public String getValueDesc() {
        if (CollectionUtils.isEmpty(checkedLabelList)) {
            return "";
        }
        // Labels are joined by commas, e.g. "Red,Blue"; an empty selection gives "".
        return StringUtils.join(checkedLabelList, ",");
    }

    private void updateValueDesc() {
        // The view may not exist yet, as with setArgs before onCreateView, but listeners are still
        // notified.
        if (mTxtValueDesc != null) {
            mTxtValueDesc.setText(getValueDesc());
        }
        notifyValueChanged();
    }

    private String getValue() {
        if (CollectionUtils.isEmpty(checkedValueList)) {
            return "";
        }
        return StringUtils.join(checkedValueList, ",");
    }

    private void listSelect() {
        final PinnedSectionListWrapper wrapper = new PinnedSectionListWrapper(mContext, mConfig.options);
        // A column count of 0 or less falls back to 2.
        wrapper.setColumn(mConfig.column > 0 ? mConfig.column : 2);
        wrapper.setMaxCheckedCount(mConfig.max_checked_count);
        // Previously chosen options are found by label, since the label list is what both setArgs
        // and confirm keep in step with the options.
        List<GridButtonChecker.CheckOption> checkedOptions = findCurrentOption();
        List<GridButtonChecker.CheckOption> checkedList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(checkedOptions)) {
            checkedList.addAll(checkedOptions);
        }
        // Hands the drawer a copy of the matches, so checking options in the drawer does not
        // change this condition until confirm.
        wrapper.setCheckedOptions(checkedList);
        wrapper.update();
        mConditionDrawerHelper.setContent(wrapper.getView());
        mConditionDrawerHelper.setTitle(TextUtils.isEmpty(mConfig.list_select_label) ? mConfig.label : mConfig.list_select_label);
        mConditionDrawerHelper.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing checked clears the selection; otherwise both lists are
                // rebuilt in the drawer's checked order.
                if (CollectionUtils.isEmpty(wrapper.getCheckedOptions())) {
                    ListSelectCondition.this.resetArgs();
                } else {
                    ListSelectCondition.this.checkedLabelList.clear();
                    ListSelectCondition.this.checkedValueList.clear();
                    for (GridButtonChecker.CheckOption option : wrapper.getCheckedOptions()) {
                        ListSelectCondition.this.checkedLabelList.add(option.label);
                        ListSelectCondition.this.checkedValueList.add(option.value);
                    }
                    updateValueDesc();
                    notifyValueChanged();
                }
            }
        });
        mConditionDrawerHelper.setOnResetListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the checks inside the drawer; the committed selection changes only
                // on confirm.
                wrapper.reset();
            }
        });
        mConditionDrawerHelper.openDrawer();
    }

    private List<GridButtonChecker.CheckOption> findCurrentOption() {
        if (mConfig.options == null) {
            return null;
        } else {
            final List<GridButtonChecker.CheckOption> result = new ArrayList<>();
            for (String label : checkedLabelList) {
                for (GridButtonChecker.CheckOption option : mConfig.options) {
                    // Option labels are compared after trimming, and every option whose label
                    // matches is included, so two options sharing a label are both preselected.
                    if (!TextUtils.isEmpty(option.label) && TextUtils.equals(label, option.label.trim())) {
                        result.add(option);
                    }

                }
            }
            return result;
        }
    }

    @Override
    protected boolean showTopLevel() {
        return true;
    }
}
