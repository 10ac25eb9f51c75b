/*
 * Builds a filter condition that pairs a multi-select option grid with a row of integer inputs,
 * one for each selected option flagged with show_action. createConfig builds the grid child once
 * and a value-change listener that both children share. Checking, unchecking or setting args
 * updates inputValueJO (label to entered count) and then updateSecondCondition rebuilds the input
 * group beneath the grid. getArgs and setArgs turn the grid's comma-joined values plus the input
 * counts into, and back from, one JSON array string. onCreateView needs the grid child that
 * createConfig makes, and the rebuild does nothing until the view exists.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiSelectWithSelectInputCondition extends BaseConfigCondition<MultiSelectWithSelectInputCondition.Config> {


    /**
     * The grid child, made once in createConfig with type indexer_list_check and keyed by
     * child_keys[0]; onCreateView, getArgs and getValueDesc all need it to exist.
     */
    private IndexerListCondition mIndexerListCondition;

    /**
     * Maps an option label to its entered count; a selected show_action option not yet filled in
     * is held as an empty string, so the number of keys sets how many input rows are shown.
     */
    private JSONObject inputValueJO = new JSONObject();

    /**
     * The input group built by updateSecondCondition; a new one replaces it on each rebuild, and
     * it is null before the first rebuild and after resetArgs.
     */
    private BaseCondition mSecondConditionGroup;
    /**
     * One listener shared by the grid and each input group; it tells the two apart by comparing
     * the condition it gets with each field.
     */
    private BaseCondition.OnValueChangedListener onValueChangedListener;

    public MultiSelectWithSelectInputCondition(ConditionFactory factory, Context context, JSONObject object) {
        super(factory, context, object);
    }


    @Override
    protected Config createConfig(String jsonConfig) {
        Config config = JsonUtil2.fromJson2(jsonConfig, Config.class);
        // When parsing fails, null is returned before any child is built, so mIndexerListCondition
        // stays null.
        if (config == null) {
            return null;
        }

        if (mIndexerListCondition == null) {
            try {
                // The child config is a copy of this condition's JSON with type and key replaced,
                // so options and layout settings carry over to the grid.
                JSONObject jsonObject = new JSONObject(mJsonConfig.toString());
                jsonObject.put("type", "indexer_list_check");
                if (config.child_keys.size() > 0) {
                    jsonObject.put("key", config.child_keys.get(0));
                }
                mIndexerListCondition = (IndexerListCondition) mConditionFactory.createCondition(mContext, jsonObject);
                // The grid and the input group both report changes through this listener, and each
                // branch ends by notifying this condition's own listeners.
                onValueChangedListener = new OnValueChangedListener() {
                    @Override
                    public void onValueChanged(BaseCondition condition) {
                        if (condition == mIndexerListCondition) {
                            List<String> valueDescList = mIndexerListCondition.getValueDescList();
                            boolean hasInput = false;
                            boolean hasDeleteInput = false;
                            JSONObject inputOptionNewJo = new JSONObject();
                            //首先保证input输入框和indexlist里选中的个数是一样的，不存在的需要新增，不选中的需要删除
                            for (String value : valueDescList) {
                                CheckOption checkOptionByLabel = getOptionByLabel(value);
                                if (checkOptionByLabel != null && checkOptionByLabel.show_action) {
                                    try {
                                        inputOptionNewJo.put(value, inputValueJO.optInt(value));

                                        if (!inputValueJO.has(value)) {
                                            //说明这是新加的选择项，我们就此改变展示项
                                            inputValueJO.put(value, "");
                                            hasInput = true;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // A drop is found by count alone: with inputValueJO {A:"", B:"3"} and
                            // only A still selected, 2 > 1 sets hasDeleteInput.
                            if (!hasInput && inputValueJO.length() > inputOptionNewJo.length()) {
                                //说明有删除的项
                                hasDeleteInput = true;
                            }

                            //只有当sub条件项增加或者是删除的时候，我们变更展示项，否则无需改动输入框
                            if (hasDeleteInput || hasInput || (inputValueJO.length() > 0 && ((ViewGroup) getView()).getChildCount() <= 2)) {
                                updateSecondCondition();
                            }
                        }

                        if (condition == mSecondConditionGroup) {
                            // Entered values come back from the group's args, so labels whose box
                            // the group leaves out of its args must be filled back in as empty
                            // rows.
                            inputValueJO = mSecondConditionGroup.getArgs();
                            handleInputValueJo();
                        }

                        notifyValueChanged();
                    }
                };
                mIndexerListCondition.setOnValueChangedListener(onValueChangedListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return JsonUtil2.fromJson2(jsonConfig, Config.class);
    }




    @Override
    protected View onCreateView(ViewGroup container) {
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        // The grid's view is always child 0 of the root; updateSecondCondition relies on this when
        // it counts or removes the children after it.
        mIndexerListCondition.dispatchCreateView(container);
        layout.addView(mIndexerListCondition.getView());
        mIndexerListCondition.setOptionItemCheckedListener(new IndexerListCondition.OnOptionItemCheckedListener() {
            @Override
            public void onOptionChecked(GridButtonChecker.CheckOption option, boolean isChecked) {
                //因为此处为了区分不需要下级选项的展示
                for (CheckOption sub_condition_option : mConfig.options) {
                    if (TextUtils.equals(option.label, sub_condition_option.label) && TextUtils.equals(option.value, sub_condition_option.value) && !sub_condition_option.show_action) {
                        return;
                    }
                }

                //若是勾选上，我们需要多一个展示项，如果是去掉了其中的某个选项，我们需要去讲此选项删除掉
                if (isChecked) {
                    try {
                        // An empty string marks a row that is shown but has no count yet;
                        // unchecking removes the label so its row is dropped on the rebuild.
                        inputValueJO.put(option.label, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    inputValueJO.remove(option.label);
                }

                updateSecondCondition();
            }
        });

        return layout;
    }

    @Override
    public JSONObject getArgs() {

        JSONObject inputJo = new JSONObject();
        // With no group yet, the input values are an empty object, so no item gets a count.
        if (mSecondConditionGroup != null) {
            inputJo = mSecondConditionGroup.getArgs();
        }

        JSONObject indexListJo = mIndexerListCondition.getArgs();

        // An empty grid selection is returned as it is, and no array is built.
        if (JsonUtil2.isEmpty(indexListJo)) {
            return indexListJo;
        }


        // The grid stores its picks as one comma-joined string under child_keys[0]; each part is
        // matched to an option by value, and parts with no match are dropped.
        String optionListStr = indexListJo.optString(mConfig.child_keys.get(0));
        String[] checkedOptionArray = optionListStr.split(",");

        JSONObject resultJo = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < checkedOptionArray.length; i++) {
            CheckOption checkOptionByValue = getOptionByValue(checkedOptionArray[i]);
            if (checkOptionByValue != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(mConfig.child_keys.get(0), checkOptionByValue.value);
                    String inputNum = inputJo.optString(checkOptionByValue.label);
                    // child_keys[1] is written only for show_action options with a non-empty
                    // input. For example, grid "a,b", option a (label A, show_action), option b
                    // (label B), inputs {A:3} gives [{k0:"a",k1:3},{k0:"b"}].
                    if (checkOptionByValue.show_action && !TextUtils.isEmpty(inputNum)) {
                        jsonObject.put(mConfig.child_keys.get(1), inputJo.optInt(checkOptionByValue.label));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }

        try {
            // The array is stored as a string, which is the form setArgs parses back with new
            // JSONArray.
            resultJo.put(key, jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJo;
    }


    @Override
    public void resetArgs() {
        if (mIndexerListCondition != null) {
            mIndexerListCondition.resetArgs();
        }

        // The old group is only dropped here; with inputValueJO emptied, the rebuild below removes
        // every view after the grid.
        if (mSecondConditionGroup != null) {
            mSecondConditionGroup = null;
        }

        inputValueJO = new JSONObject();
        updateSecondCondition();
    }

    @Override
    public void setArgs(JSONObject jo) {
        if (JsonUtil2.isEmpty(jo)) {
            return;
        }

        // Expects the string that getArgs writes under this key; if it is not a valid JSON array,
        // jsonArray stays null and the empty check below returns.
        String value = jo.optString(mConfig.key);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //如果选中的条件有child_key，那么我们在选中该项的同时也需要设置其child选项的值
        if (JsonUtil2.isEmpty(jsonArray)) {
            return;
        }

        //只对配置了两个keys的做出处理
        if (mConfig.child_keys.size() != 2) {
            return;
        }

        inputValueJO = new JSONObject();
        JSONObject newJo = new JSONObject();
        List<String> list = new ArrayList<>();
        try {
            // Each item gives a grid value from child_keys[0] and a count from child_keys[1]. For
            // [{k0:"a",k1:"3"}] with option a labelled A and show_action set, this gives
            // inputValueJO {A:"3"} and grid args {k0:"a"}.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String key = jsonObject.optString(mConfig.child_keys.get(0));
                String childKeyValue = jsonObject.optString(mConfig.child_keys.get(1));
                list.add(key);

                //对其进行缓存读取，以供继续设置第二个selectInput的值
                for (CheckOption checkOption : mConfig.options) {
                    if (checkOption.show_action && TextUtils.equals(checkOption.value, key)) {
                        inputValueJO.put(checkOption.label, childKeyValue);
                        break;
                    }
                }
            }

            newJo.put(mConfig.child_keys.get(0), StringUtils.join(list, ","));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //先设置indexList的值，以显示几行input栏目
        mIndexerListCondition.setArgs(newJo);

        updateSecondCondition();
    }

    //为已选中但还没有输入值的选项补上空值
    private void handleInputValueJo() {
        // Only selected options with show_action are filled in, so inputValueJO again has one key
        // for each row that should be shown.
        List<String> valueDescList = mIndexerListCondition.getValueDescList();
        for (String value : valueDescList) {
            CheckOption checkOptionByLabel = getOptionByLabel(value);
            if (checkOptionByLabel != null && checkOptionByLabel.show_action && !inputValueJO.has(value)) {
                try {
                    inputValueJO.put(value, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(mConfig.key);
        return keys;
    }


    @Override
    public String getValueDesc() {
        StringBuilder stringBuilder = new StringBuilder();
        String mainCondition = mIndexerListCondition.getValueDesc();

        //若是没有第一栏次级条件输入框保存，说明此条件值没有设置
        if (mSecondConditionGroup == null) {
            // Without an input group, the text is just the grid's comma-joined labels.
            return mIndexerListCondition.getValueDesc();
        } else {
            JSONObject inputJo = mSecondConditionGroup.getArgs();

            if (inputJo.length() > 0) {
                // Each selected label gets "≥count" when its input is above zero, so "A,B" with
                // inputs {A:3} reads "A≥3,B".
                String[] mainConditionArr = mainCondition.split(",");
                for (int i = 0; i < mainConditionArr.length; i++) {
                    if (inputJo.has(mainConditionArr[i]) && inputJo.optInt(mainConditionArr[i]) > 0) {
                        stringBuilder.append(mainConditionArr[i]).append("≥").append(inputJo.optInt(mainConditionArr[i]));
                    } else {
                        stringBuilder.append(mainConditionArr[i]);
                    }
                    stringBuilder.append(",");
                }
                // Removes the trailing comma added after the last label.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            // When the inputs are empty, nothing was appended, so the grid's text is returned.
            return stringBuilder.length() == 0 ? mainCondition : stringBuilder.toString();
        }
    }

    @Override
    public List<String> getValueDescList() {

        // Uses the base list as is and adds nothing from the input counts.
        List<String> list = super.getValueDescList();
        return list;
    }

    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper conditionDrawerHelper) {
        super.setConditionDrawerHelper(conditionDrawerHelper);
        // The children only exist once createConfig or a rebuild has made them; a group made later
        // gets the helper from updateSecondCondition.
        if (mIndexerListCondition != null) {
            mIndexerListCondition.setConditionDrawerHelper(conditionDrawerHelper);
        }
        if (mSecondConditionGroup != null) {
            mSecondConditionGroup.setConditionDrawerHelper(conditionDrawerHelper);
        }
    }

    @Override
    public void setOnConditionItemClickListener(OnConditionItemClickListener listener) {
        super.setOnConditionItemClickListener(listener);
        // The same click listener is passed to each child that exists now, and
        // updateSecondCondition passes it to each new group.
        if (mIndexerListCondition != null) {
            mIndexerListCondition.setOnConditionItemClickListener(listener);
        }
        if (mSecondConditionGroup != null) {
            mSecondConditionGroup.setOnConditionItemClickListener(listener);
        }

    }


    private void updateSecondCondition() {

        // getView is used below as the root ViewGroup, so nothing can be built before onCreateView
        // has run.
        if (!checkViewCreated()) {
            return;
        }

        List<String> checkedValue = mIndexerListCondition.getValueDescList();
        if (inputValueJO.length() > 0 && checkedValue.size() > 0) {
            try {
                JSONObject conditionGroup = new JSONObject();
                conditionGroup.put("type", "condition_group");
                conditionGroup.put("column", 2);

                JSONArray jsonArray = new JSONArray();
                // Only labels still selected in the grid become input fields, so a stale key in
                // inputValueJO adds no row; each field takes an integer from 0 to 10.
                Iterator<String> keys = inputValueJO.keys();
                JSONObject finalInputJo = new JSONObject();
                while (keys.hasNext()) {
                    String inputKey = keys.next();
                    if (!checkedValue.contains(inputKey)) {
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "input_integer");
                    jsonObject.put("keyboard", "integer");
                    jsonObject.put("key", inputKey);
                    jsonObject.put("min", 0);
                    jsonObject.put("max", 10);
                    jsonObject.put("label", inputKey);
                    jsonObject.put("hint", "0-10");
                    jsonArray.put(jsonObject);

                    // Empty values are left out of the group's args so their boxes start empty
                    // instead of showing 0.
                    if (!TextUtils.isEmpty(inputValueJO.optString(inputKey))) {
                        finalInputJo.put(inputKey, inputValueJO.optInt(inputKey));
                    }
                }
                conditionGroup.put("childs", jsonArray);

                ViewGroup rootView = (ViewGroup) getView();
                // Removing the old group view first keeps the root to at most one group.
                if (mSecondConditionGroup != null) {
                    rootView.removeView(mSecondConditionGroup.getView());
                }

                // The label is added only when the root holds just the grid, so one label is added
                // and it stays through later rebuilds until the else branch clears it.
                if (!TextUtils.isEmpty(mConfig.child_label) && rootView.getChildCount() == 1) {
                    TextView tv_label = (TextView) LayoutInflater.from(mContext).inflate(R.layout.index_list_condition_text_view, null, false);
                    tv_label.setText(mConfig.child_label);
                    tv_label.setGravity(Gravity.CENTER_VERTICAL);

                    // setTextAppearance(int) needs API 23; older versions set only the colour from
                    // the same palette.
                    if (Build.VERSION.SDK_INT >= 23) {
                        tv_label.setTextAppearance(R.style.ConTextColor3TextAppearance);
                    } else {
                        tv_label.setTextColor(ContextCompat.getColor(mContext, R.color.con_textColor3));
                    }
                    tv_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                    tv_label.setPadding(0, DimenUtils.dpToPx(mContext, 5.0F), 0, 0);
                    rootView.addView(tv_label, LinearLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dipToPx(mContext, 30.0F));
                }

                mSecondConditionGroup = mConditionFactory.createCondition(mContext, conditionGroup);
                mSecondConditionGroup.setConditionDrawerHelper(mConditionDrawerHelper);
                mSecondConditionGroup.setOnConditionItemClickListener(mConditionItemClickListener);
                // Giving the group the shared listener sends its edits to the
                // mSecondConditionGroup branch, which copies them back into inputValueJO.
                mSecondConditionGroup.setOnValueChangedListener(onValueChangedListener);
                mSecondConditionGroup.dispatchCreateView(rootView);
                // Args are set after dispatchCreateView, and the group's view is then added below
                // the grid and any label.
                mSecondConditionGroup.setArgs(finalInputJo);
                rootView.addView(mSecondConditionGroup.getView());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ViewGroup rootView = (ViewGroup) getView();
            // With no inputs or no selection, every view after index 0 is removed, taking out both
            // the label and the group.
            while (rootView.getChildCount() > 1) {
                rootView.removeViewAt(1);
            }
        }
    }

    /**
     * Matches by label, the form in which the grid's value list and inputValueJO keys name
     * options; returns the first match or null.
     */
    private CheckOption getOptionByLabel(String label) {
        for (CheckOption checkOption : mConfig.options) {
            if (TextUtils.equals(label, checkOption.label)) {
                return checkOption;
            }
        }
        return null;
    }

    /**
     * Matches by value, the form stored in the grid's args string; returns the first match or
     * null.
     */
    private CheckOption getOptionByValue(String value) {
        for (CheckOption checkOption : mConfig.options) {
            if (TextUtils.equals(value, checkOption.value)) {
                return checkOption;
            }
        }
        return null;
    }

    protected static class Config extends BaseConfig {
        private boolean direct_select;
        /**
         * Index 0 is the key for a selected option's value and index 1 is the key for its count;
         * setArgs does nothing unless both are configured.
         */
        private List<String> child_keys;
        /**
         * When set, this text is shown as a title line between the grid and the input rows.
         */
        private String child_label;
        public List<CheckOption> options;
        public List<CheckOption> default_options;
        private String key;

        public boolean show_logic_ui;

        private int column;
        private int max_checked_count;

        private String default_options_show_more;
    }


    public static class CheckOption extends GridButtonChecker.CheckOption {
        //此处用来标识有些选项需要展开显示第二个input条件框
        private boolean show_action = false;
    }
}
