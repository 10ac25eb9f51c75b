/*
 * Presents one filter condition as a grid of toggle buttons and turns the checked buttons into a
 * single comma-joined query argument. The Config is parsed from the condition JSON, and the
 * options can be padded with placeholders so each group starts on a new row. initView builds the
 * widget lazily. Clicks, setArgs, fold-state changes and dependency updates all edit the shared
 * mCheckedLabels list and then call notifyValueChanged. getArgs maps those labels back to option
 * values, under a key that LogicUiHelper formats when the include/exclude logic UI is enabled.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.netease.cbg.condition.helper.LogicUiHelper;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonCheckCondition extends BaseCondition {
    private GridButtonChecker mChecker;
    private ConditionDrawerHelper mNewConditionDrawer;
    /**
     * The selection itself, kept as option labels in the order they were checked; getArgs maps
     * them to values, and trimming drops from the front.
     */
    private List<String> mCheckedLabels = new ArrayList<>();
    /**
     * Options shown in view type 1, chosen by fold state; it may be a subList view backed by
     * mConfig.options rather than a copy.
     */
    private List<GridButtonChecker.CheckOption> mOptions;
    private Config mConfig;
    /**
     * Column count for placeholder padding and grouped layouts: the config column when positive,
     * otherwise 3.
     */
    private int mColumn;
    private LinearLayout mViewContainer;
    private List<TextView> textViewList;
    private boolean mShowLogicUi;
    private LogicUiHelper mLogicUiHelper;
    /**
     * Options interleaved with empty placeholders so that every group begins a new row; null when
     * the options are empty or any option has no group.
     */
    private List<GridButtonChecker.CheckOption> optionsWithPlaceHolderData;

    public ButtonCheckCondition(ConditionFactory conditionFactory, Context context, JSONObject jsonObject, boolean showLabel) {
        super(conditionFactory, context, jsonObject);
        mIsShowLabel = showLabel;
        mConfig = JsonUtil2.fromJson2(jsonObject.toString(), Config.class);
        mColumn = mConfig.column > 0 ? mConfig.column : 3;
        // Must run after mColumn is set, because the padding arithmetic reads it.
        getOptionsWithPlaceHolderData(mConfig.options);
        mOptions = new ArrayList<>();
        textViewList = new ArrayList<>();
        mShowLogicUi = showLogicUi(mConfig.show_logic_ui, mConfig.key);
        if (mShowLogicUi) {
            mLogicUiHelper = new LogicUiHelper(mContext);
            mLogicUiHelper.setOnLogicUpdateListener(new LogicUiHelper.OnLogicUpdateListener() {
                @Override
                public void onLogicUpdate() {
                    // Switching include/exclude changes the formatted key and the description, so
                    // listeners are told the value changed.
                    notifyValueChanged();
                }
            });
        }
    }

    public ButtonCheckCondition(ConditionFactory conditionFactory, Context context, JSONObject jsonObject) {
        this(conditionFactory, context, jsonObject, true);
    }

    /**
     * Rebuilds optionsWithPlaceHolderData and also writes showGroup and shouldRowShowGroup onto
     * the passed option objects, so the same options are changed in place.
     */
    private void getOptionsWithPlaceHolderData(List<GridButtonChecker.CheckOption> options) {
        if (CollectionUtils.isEmpty(options)) {
            optionsWithPlaceHolderData = null;
            return;
        }
        optionsWithPlaceHolderData = null;
        int currentRowIndex = 0;
        String currentRowGroup = null;
        int restCount = mColumn - 1;
        for (int i = 0; i < options.size(); i++) {
            GridButtonChecker.CheckOption option = options.get(i);
            // A single ungrouped option disables grouping for the whole list, even if earlier
            // options were already added.
            if (TextUtils.isEmpty(option.group)) {
                optionsWithPlaceHolderData = null;
                break;
            }
            if (TextUtils.equals(currentRowGroup, option.group)) {
                // restCount starts at mColumn-1 for each group, so with 3 columns the group head
                // and the next two options are flagged as showing the group row, and the fourth is
                // not.
                if (restCount > 0) {
                    option.shouldRowShowGroup = true;
                }
                restCount--;
                option.showGroup = false;
            } else {
                currentRowGroup = option.group;
                option.showGroup = true;
                option.shouldRowShowGroup = true;
                restCount = mColumn - 1;
                // Pads the unfinished row to a full row; e.g. 3 columns with 5 cells placed gives
                // 5%3=2, so 1 placeholder is added and currentRowIndex becomes 6.
                int restOfDivide = currentRowIndex % mColumn;
                int placeHolderCount = restOfDivide > 0 ? mColumn - restOfDivide : 0;
                currentRowIndex += placeHolderCount;
                for (int j = 0; j < placeHolderCount; j++) {
                    GridButtonChecker.EmptyPlaceHolderOption placeHolderOption = new GridButtonChecker.EmptyPlaceHolderOption();

                    // A placeholder keeps the group row visible when the row it fills began with a
                    // group head one or two options back; i is at least 1 here because padding
                    // needs cells already placed.
                    if (options.get(i - 1).showGroup) {
                        placeHolderOption.shouldRowShowGroup = true;
                    } else if (i > 1 && options.get(i - 2).showGroup) {
                        placeHolderOption.shouldRowShowGroup = true;
                    }

                    optionsWithPlaceHolderData.add(placeHolderOption);
                }
            }
            // Created lazily; placeholders never come before this, since padding is zero while
            // currentRowIndex is 0.
            if (optionsWithPlaceHolderData == null) {
                optionsWithPlaceHolderData = new ArrayList<>();
            }
            optionsWithPlaceHolderData.add(option);
            currentRowIndex += 1;
        }
    }

    /**
     * Builds the view only once; later calls return early, so state set before creation is applied
     * at the end.
     */
    private void initView() {
        if (mViewContainer != null) {
            return;
        }
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);
        if (mShowLogicUi) {
            mViewContainer.addView(mLogicUiHelper.createView());
        }
        if (showLabel() && !TextUtils.isEmpty(mConfig.label)) {
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.button_check_condition_text_view, null, false);
            textView.setText(mConfig.label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setCompoundDrawablePadding(DimenUtils.dpToPx(mContext, 5));
            textViewList.add(textView);
            mViewContainer.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dipToPx(mContext, 30));
        } else {
            // Without a label a 5dp spacer keeps the grid offset from the top.
            mViewContainer.addView(new View(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dipToPx(mContext, 5));
        }
        mChecker = new GridButtonChecker(mContext);
        // The "show more" entry is used only in view type 1 and only when the config supplies its
        // text.
        if (mViewType == 1 && !TextUtils.isEmpty(mConfig.default_options_show_more)) {
            mChecker.setShowMore(true);
            mChecker.setMoreText(mConfig.default_options_show_more);
        }
        mChecker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
            @Override
            public void onOptionClick(GridButtonChecker.CheckOption option) {
                // Type 0 options toggle their label in the selection; type 1 acts as an entry that
                // opens the drawer for this condition instead of changing the selection.
                if (option.type == 0) {
                    String checkLabel = option.label;
                    if (mCheckedLabels.contains(checkLabel)) {
                        mCheckedLabels.remove(checkLabel);
                    } else {
                        mCheckedLabels.add(checkLabel);
                    }

                    if (mConfig.max_checked_count > 0) {
                        // trimCheckedToSize notifies listeners itself once the view exists, so
                        // notifyValueChanged is not called again here.
                        trimCheckedToSize(mConfig.max_checked_count);
                    } else {
                        notifyValueChanged();
                    }
                    // Dependent conditions are updated only when the click checked the option, not
                    // when it unchecked it.
                    if (mCheckedLabels.contains(checkLabel) && option.depend_on_values != null) {
                        try {
                            notifyDependOnValueChanged(new JSONObject(option.depend_on_values.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (option.type == 1) {
                    if (getConditionDrawerHelper() != null) {
                        ConditionDrawerHelper conditionDrawerHelper = getConditionDrawerHelper();
                        conditionDrawerHelper.setCondition(ButtonCheckCondition.this);
                        conditionDrawerHelper.openDrawer();
                    }
                }
            }
        });
        // large_size is read from the raw JSON because Config has no field for it.
        mChecker.setLargeSize(mJsonConfig.optBoolean("large_size"));
        mChecker.setGrayStyle(mConfig.is_gray_style);
        // View type 3 and the ungrouped default layout fall back to 2 columns. Grouped options use
        // the column count their placeholders were computed for, which defaults to 3.
        if (mViewType == 3) {
            mChecker.setConfig(getShownOptions(mConfig.options), mConfig.filter_column > 0 ? mConfig.filter_column : 2);
        } else if (mViewType == 1) {
            setOptionByFoldState(mFoldState);
            mChecker.setConfig(getShownOptions(mOptions), mColumn);
        } else {
            // Without grouping the options are reordered so that default options come first; with
            // grouping the padded list is shown.
            List<GridButtonChecker.CheckOption> options = CollectionUtils.isEmpty(optionsWithPlaceHolderData) ? getOrderedOptions() : getShownOptions(mConfig.options);
            mChecker.setConfig(options, CollectionUtils.isEmpty(optionsWithPlaceHolderData) ? (mConfig.column > 0 ? mConfig.column : 2) : mColumn);
        }
        mViewContainer.addView(mChecker);
        if (mConfig.max_checked_count > 0) {
            mChecker.setMaxCheckedCount(mConfig.max_checked_count);
        }
        // Re-applies a selection made through setArgs before the view existed.
        if (mCheckedLabels.size() > 0) {
            List<String> values = ConditionUtil.optionLabelToValues(mConfig.options, mCheckedLabels);
            if (values != null) {
                mChecker.setValues(values);
            }
        }
    }

    /**
     * Moves the default options to the front of mConfig.options, in their default order, and
     * changes that list in place.
     */
    private List<GridButtonChecker.CheckOption> getOrderedOptions() {
        // Skipped when there are no defaults, there are 20 or more defaults, or there are more
        // defaults than options.
        if (mConfig.default_options != null && mConfig.default_options.size() < 20 && mConfig.options.size() >= mConfig.default_options.size()) {
            int i = -1;
            for (int j = 0; j < mConfig.default_options.size(); j++) {
                GridButtonChecker.CheckOption defaultOption = mConfig.default_options.get(j);
                GridButtonChecker.CheckOption option = mConfig.options.get(j);
                if (!TextUtils.equals(defaultOption.label, option.label) || !TextUtils.equals(defaultOption.value, option.value)) {
                    i = j;
                    break;
                }
            }
            if (i < 0) {
                return mConfig.options;
            }
            // E.g. defaults [B,A] and options [A,B,C]: at j=0 B is moved to the front, giving
            // [B,A,C], and at j=1 A already matches.
            for (int j = i; j < mConfig.default_options.size(); j++) {
                GridButtonChecker.CheckOption defaultOption = mConfig.default_options.get(j);
                GridButtonChecker.CheckOption option = mConfig.options.get(j);
                if (!TextUtils.equals(defaultOption.label, option.label) || !TextUtils.equals(defaultOption.value, option.value)) {
                    boolean hitted = false;
                    for (GridButtonChecker.CheckOption castedOption : mConfig.options) {
                        if (TextUtils.equals(defaultOption.label, castedOption.label) && TextUtils.equals(defaultOption.value, castedOption.value)) {
                            // The loop breaks right after this move, so the list is not iterated
                            // further after being modified.
                            mConfig.options.remove(castedOption);
                            mConfig.options.add(j, castedOption);
                            hitted = true;
                            break;
                        }
                    }
                    if (!hitted) {
                        // A default with no matching option ends the reordering, and the later
                        // positions keep their order.
                        break;
                    }
                }
            }
        }
        return mConfig.options;
    }

    private List<GridButtonChecker.CheckOption> getShownOptions(List<GridButtonChecker.CheckOption> options) {
        // Prefers the padded list whenever grouping produced one.
        return !CollectionUtils.isEmpty(optionsWithPlaceHolderData) ? optionsWithPlaceHolderData : options;
    }

    /**
     * Picks mOptions for the fold state, shows or hides the container, and recomputes
     * placeholders; mViewContainer must already exist.
     */
    private void setOptionByFoldState(String state) {
        if ("unfold".equals(state)) {
            // Unfolded shows all options unless both default options and show-more text exist;
            // then only the defaults are listed and the show-more entry leads to the rest.
            if (mConfig.default_options == null || TextUtils.isEmpty(mConfig.default_options_show_more)) {
                mOptions = mConfig.options;
            } else {
                mOptions = mConfig.default_options;
            }
            mViewContainer.setVisibility(View.VISIBLE);
        } else {
            if (mConfig.fold_rows_default > 0) {
                // Folded with fold_rows_default keeps at most column × rows options; e.g. 3
                // columns and 2 rows keeps the first 6.
                int maxOptionSize = mColumn * mConfig.fold_rows_default;
                int trimSize = Math.min(maxOptionSize, mConfig.options.size());
                mOptions = mConfig.options.subList(0, trimSize);
            } else {
                // A fresh list, so adding the defaults does not alter mConfig.default_options.
                mOptions = new ArrayList<>();
                if (mConfig.default_options != null) {
                    mOptions.addAll(mConfig.default_options);
                }
            }
        }
        // An empty option set hides the whole condition, overriding the visibility set for
        // "unfold" above.
        if (mOptions.size() == 0) {
            mViewContainer.setVisibility(View.GONE);
        } else {
            mViewContainer.setVisibility(View.VISIBLE);
        }
        getOptionsWithPlaceHolderData(mOptions);
    }

    /**
     * Drops the oldest checks first; e.g. a maximum of 2 with [a,b] checked and c clicked gives
     * [a,b,c] and then [b,c].
     */
    private void trimCheckedToSize(int size) {
        while (mCheckedLabels.size() > size) {
            mCheckedLabels.remove(0);
        }
        if (checkViewCreated()) {
            notifyValueChanged();
        }
    }

    @Override
    protected void onFoldStateUpdate(String state) {
        // Without options there is nothing to fold, and mChecker is left untouched.
        if (mConfig.options == null) {
            return;
        }
        setOptionByFoldState(state);
        // Uses the placeholder list when grouping applies, as initView does.
        mChecker.setConfig(getShownOptions(mOptions), mColumn);
        // The checker is rebuilt by setConfig, so the kept selection is pushed back into it.
        mChecker.setCheckedLabels(mCheckedLabels, false);
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        initView();
        // View type 4 wraps the content in a ScrollView for long option lists.
        if (mViewType == 4) {
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(mViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return scrollView;
        }
        return mViewContainer;
    }

    @Override
    public void resetArgs() {
        mCheckedLabels.clear();
        if (checkViewCreated()) {
            mChecker.resetCheck();
        }
        if (mShowLogicUi) {
            mLogicUiHelper.resetArgs();
        }
        notifyValueChanged();
    }

    @Override
    public List<String> getArgKeys() {
        List<String> list = new ArrayList<>();
        // Must use the same key as getArgs so that callers can clear or read this argument.
        list.add(mShowLogicUi ? mLogicUiHelper.formatKey(mConfig.key) : mConfig.key);
        return list;
    }

    @Override
    public JSONObject getArgs() {
        List<String> values = ConditionUtil.optionLabelToValues(mConfig.options, mCheckedLabels);
        if (CollectionUtils.isEmpty(values)) {
            // Returns null rather than an empty object when nothing is checked or no label maps to
            // a value.
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // E.g. checked labels mapped to values 1 and 3 give "1,3" under the key.
            jsonObject.put(mShowLogicUi ? mLogicUiHelper.formatKey(mConfig.key) : mConfig.key, StringUtils.join(values, ","));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        setArgs(jsonObject, false);
    }

    /**
     * With ignoreEmpty set, an empty plain-key value is ignored and the new labels are appended
     * rather than replacing the current ones.
     */
    public void setArgs(JSONObject jsonObject, boolean ignoreEmpty) {
        if (jsonObject == null) {
            return;
        }
        Object valueObject = null;
        if (mShowLogicUi) {
            // The logic helper reads its include/exclude state before the value is looked up under
            // the formatted key.
            mLogicUiHelper.setArgs(jsonObject, mConfig.key);
            if (LogicUiHelper.containsKey(jsonObject, mConfig.key)) {
                try {
                    valueObject = jsonObject.get(mLogicUiHelper.formatKey(mConfig.key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (jsonObject.has(mConfig.key)) {
                if (ignoreEmpty && TextUtils.isEmpty(jsonObject.optString(mConfig.key))) {
                    return;
                }
                try {
                    valueObject = jsonObject.get(mConfig.key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (valueObject == null) {
            return;
        }
        String value = null;
        // Only Integer and String values are read; any other type leaves value null and is treated
        // like clearing the selection.
        if (valueObject instanceof Integer) {
            value = String.valueOf(valueObject);
        } else if (valueObject instanceof String) {
            value = (String) valueObject;
        }
        List<String> checkedValues = ConditionUtil.optionLabelToValues(mConfig.options, mCheckedLabels);
        if (value != null && !CollectionUtils.isEmpty(checkedValues)) {
            // Skips the update when the incoming value equals the current values joined in the
            // same order, and when both are empty.
            if (value.equals(StringUtils.join(checkedValues, ","))) {
                return;
            }
        } else if (value == null && CollectionUtils.isEmpty(checkedValues)) {
            return;
        }
        List<String> labels = null;
        if (value != null) {
            labels = new ArrayList<>();
            boolean valueExistInOptions = false;
            // First tries the whole string as one option value, so a value that itself contains
            // commas can still match one option.
            if (mConfig.options != null) {
                for (GridButtonChecker.CheckOption option : mConfig.options) {
                    if (TextUtils.equals(option.value, value)) {
                        valueExistInOptions = true;
                        labels.add(option.label);
                    }
                }
            }
            if (!valueExistInOptions) {
                // Otherwise the string is split on commas and each part is mapped to a label.
                List<String> cachingValues = Arrays.asList(value.split(","));
                List<String> optionLabels = ConditionUtil.optionValueToLabels(mConfig.options, cachingValues);
                if (optionLabels != null) {
                    labels.addAll(optionLabels);
                }
            }
            // ignoreEmpty doubles as the append flag here.
            setCheckLabels(labels, ignoreEmpty);
            if (checkViewCreated()) {
                mChecker.setCheckedLabels(labels, false, ignoreEmpty);
            }
        } else {
            mCheckedLabels.clear();
            if (checkViewCreated()) {
                mChecker.resetCheck();
            }
        }
        notifyValueChanged();
    }

    private void setCheckLabels(List<String> labels) {
        setCheckLabels(labels, false);
    }

    /**
     * Replaces or, when append is true, adds to the selection.
     */
    private void setCheckLabels(List<String> labels, boolean append) {
        if (!append) {
            mCheckedLabels.clear();
        }
        if (labels != null) {
            //去除重复的筛选条件
            List<String> noRepeatedLabels = CollectionUtils.filter2(labels, new CollectionUtils.Predicate<String>() {
                @Override
                public boolean filter(String v) {
                    return !mCheckedLabels.contains(v);
                }
            });
            mCheckedLabels.addAll(noRepeatedLabels);
        }
        notifyValueChanged();
    }

    @Override
    public void setOptionConfig(JSONObject jsonObject) {
        // Narrows the options to the values in value_range, in the order given there, then appends
        // the user_defined_value entries.
        if (JsonUtil2.isEmpty(jsonObject)) {
            return;
        }
        List<GridButtonChecker.CheckOption> options = mConfig.options;
        if (jsonObject.has("value_range")) {
            //可选按钮取子集
            JSONArray values = jsonObject.optJSONArray("value_range");
            if (JsonUtil2.isEmpty(values)) {
                // An empty value_range keeps the current options.
                return;
            }
            try {
                mJsonConfig.remove("options");
                int length = values.length();
                JSONArray mOptionJsonArray = new JSONArray();
                for (int i = 0; i < length; i++) {
                    String value = values.optString(i);
                    for (GridButtonChecker.CheckOption option : options) {
                        // Every option with a matching value is kept, so repeated values add every
                        // match.
                        if (TextUtils.equals(value, option.value)) {
                            JSONObject object = new JSONObject();
                            object.put("label", option.label);
                            object.put("value", option.value);
                            mOptionJsonArray.put(object);
                        }
                    }
                }
                //自定义输入值
                if (jsonObject.has("user_defined_value")) {
                    JSONArray userDefinedValues = jsonObject.optJSONArray("user_defined_value");
                    if (!JsonUtil2.isEmpty(userDefinedValues)) {
                        int definedNum = userDefinedValues.length();
                        for (int i = 0; i < definedNum; i++) {
                            JSONObject option = userDefinedValues.getJSONObject(i);
                            JSONObject object = new JSONObject();
                            object.put("label", option.optString("label"));
                            object.put("value", option.optString("value"));
                            mOptionJsonArray.put(object);
                        }
                    }
                }
                mJsonConfig.put("options", mOptionJsonArray);
                // Config is parsed again from mJsonConfig, so fields set only on mConfig, such as
                // by setMaxCheckedCount, take their JSON values again.
                mConfig = JsonUtil2.fromJson2(mJsonConfig.toString(), Config.class);
                // Uses the filter column layout, or 2 columns, and requires the view to exist.
                mChecker.setConfig(mConfig.options, mConfig.filter_column > 0 ? mConfig.filter_column : 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDependOnValueChanged(BaseCondition sourceCondition, JSONObject advancedParams) {
        JSONObject selectValue = getArgs();
        // A condition others depend on keeps its selection if it already overlaps the incoming
        // values; otherwise the incoming values are appended.
        if (mConfig.be_depend_on) {
            if (!JsonUtil2.isEmpty(selectValue) && containCheckedValue(advancedParams, selectValue)) {
                return;
            }
            setArgs(advancedParams, true);
        } else {
            super.onDependOnValueChanged(sourceCondition, advancedParams);
        }
    }

    /**
     * Returns true when advancedParams lacks the key or parsing fails, which leaves the selection
     * unchanged; otherwise it checks whether any value overlaps.
     */
    private boolean containCheckedValue(JSONObject advancedParams, JSONObject selectedValue) {
        if (!advancedParams.has(mConfig.key)) {
            return true;
        }
        try {
            // E.g. incoming "1,2" and selected "2" overlap, giving true; selected "3" gives false.
            List<String> sourceValue = Arrays.asList(advancedParams.getString(mConfig.key).split(","));
            List<String> selectValue = Arrays.asList(selectedValue.getString(mConfig.key).split(","));
            for (String value : selectValue) {
                if (sourceValue.contains(value)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public List<String> getValueDescList() {
        return new ArrayList<>(mCheckedLabels);
    }

    @Override
    public String getValueDesc() {
        // Returns an empty string, not null, when the description is hidden.
        if (hideDesc()) {
            return "";
        }

        String desc = "";
        List<String> checkedList = getValueDescList();
        if (!CollectionUtils.isEmpty(checkedList)) {
            desc = StringUtils.join(checkedList, ",");
        }
        if (!TextUtils.isEmpty(desc)
                && mConfig.show_label_on_desc && !TextUtils.isEmpty(mConfig.label)) {
            // E.g. label Color with Red and Blue checked gives "Color:Red,Blue".
            desc = mConfig.label + ":" + desc;
        }

        // The logic description is prefixed only when something is selected.
        return mShowLogicUi && !TextUtils.isEmpty(desc)
                ? String.format("%s:%s", mLogicUiHelper.getValueDesc(), desc) : desc;
    }

    /**
     * Only caps later clicks; the current selection is not trimmed until the next toggle.
     */
    public void setMaxCheckedCount(int max_checked_count) {
        mConfig.max_checked_count = max_checked_count;
        if (checkViewCreated()) {
            mChecker.setMaxCheckedCount(max_checked_count);
        }
    }

    /**
     * Fields map by name to the condition JSON keys; a column of 0 means the default column count.
     */
    public static class Config {
        public String key;
        public String label;
        public int column;
        public int max_checked_count;
        public List<GridButtonChecker.CheckOption> options;
        public List<GridButtonChecker.CheckOption> default_options;
        public int fold_rows_default;
        public int filter_column;
        private String default_options_show_more;
        private boolean show_label_on_desc;
        public boolean is_gray_style;
        public boolean show_logic_ui; //是否显示“包含”和“排除”逻辑控件
        public JsonElement depend_on_values; //选择后需要同步到其他条件的内容
        public boolean be_depend_on; //此条件是否被其它条件依赖
    }

}
