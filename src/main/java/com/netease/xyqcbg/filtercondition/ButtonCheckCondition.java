/*
 * Builds a multi-select grid of option buttons for one filter key from a JSON condition, and
 * converts between checked option labels and a comma-joined value argument. The constructor parses
 * the condition into Config and calls initView, and onCreateView calls initView again, so the
 * container, the heading and the GridButtonChecker are rebuilt from the current fields each time.
 * Checked labels live in mCheckedLabels, which the checker's listener, setArgs and resetArgs keep
 * up to date. getArgs maps those labels to option values, and getValueDesc joins them for display.
 * Fold state trims the visible options to a number of rows, and setOptionConfig can narrow the
 * options to a value range.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.widget.GridButtonChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonCheckCondition extends BaseCondition {
    /**
     * When this is set and ThunderUtil.canDrop approves, each method hands its call to ThunderUtil
     * and skips its own body; the anonymous listener has its own field of the same name.
     */
    public static Thunder thunder;
    private LinearLayout mViewContainer;
    private GridButtonChecker mChecker;
    private List<GridButtonChecker.CheckOption> mOptions;
    /**
     * Holds labels, not values, of the checked options; it is created at declaration so it already
     * exists when the constructor calls initView.
     */
    private List<String> mCheckedLabels = new ArrayList<>();
    private List<TextView> textViewList;
    private Config mConfig;
    /**
     * Column count used for fold trimming and for view type 1; it falls back to 3 when the config
     * column is zero or absent.
     */
    private int mColumn;
    /**
     * Set only by setMaxCheckedCount; initView applies it after the config limit, so it wins when
     * both are positive.
     */
    private int mMaxCheckedCount;
    private boolean mIsShowLabel;

    public ButtonCheckCondition(Context context, JSONObject jsonCondition) {
        this(context, jsonCondition, true);
    }

    /**
     * When isShowLabel is false, a 5dp spacer takes the place of the heading, which is how
     * ConditionDecorator builds it.
     */
    public ButtonCheckCondition(Context context, JSONObject jsonCondition, boolean isShowLabel) {
        super(context, jsonCondition);
        mIsShowLabel = isShowLabel;
        // Config fields are read by name from the same JSON the base class receives.
        mConfig = JsonUtil2.fromJson2(jsonCondition.toString(), Config.class);
        mOptions = new ArrayList<>();
        mColumn = mConfig.column > 0 ? mConfig.column : 3;
        textViewList = new ArrayList<>();
        initView();
    }

    /**
     * Replaces mViewContainer and mChecker on every call, so the end of the method restores any
     * existing selection from mCheckedLabels into the new checker.
     */
    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2632)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2632);
            return;
        }

        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);

        if (mIsShowLabel && !TextUtils.isEmpty(mConfig.label)) {
            TextView labelView = new TextView(mContext);
            labelView.setText(mConfig.label);
            labelView.setGravity(Gravity.CENTER_VERTICAL);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            labelView.setTextColor(mContext.getResources().getColor(R.color.textColor));
            labelView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.bg_circle_gray), null, null, null);
            labelView.setCompoundDrawablePadding(DimenUtils.dpToPx(mContext, 5f));
            textViewList.add(labelView);
            mViewContainer.addView(labelView, ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dipToPx(mContext, 30f));
        } else {
            View emptyView = new View(mContext);
            mViewContainer.addView(emptyView, ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dipToPx(mContext, 5f));
        }

        mChecker = new GridButtonChecker(mContext);
        // large_size is read from the base class's raw JSON and is false when absent.
        mChecker.setLargeSize(mJsonConfig.optBoolean("large_size"));
        // View type picks the options and the columns: type 3 uses all options with filter_column
        // (default 2), type 1 uses the fold-trimmed mOptions with mColumn (default 3), and any
        // other type uses all options with column (default 2).
        if (mViewType == 3) {
            mChecker.setConfig(mConfig.options, mConfig.filter_column > 0 ? mConfig.filter_column : 2);
        } else if (mViewType == 1) {
            // This must run after mViewContainer is created, because it sets the container's
            // visibility.
            setOptionByFoldState(mFoldState);
            mChecker.setConfig(mOptions, mColumn);
        } else {
            mChecker.setConfig(mConfig.options, mConfig.column > 0 ? mConfig.column : 2);
        }
        mViewContainer.addView(mChecker);
        mChecker.setOnCheckChangedListener(new GridButtonChecker.OnCheckChangedListener() {
            public static Thunder thunder;

            @Override
            public void onCheckChanged(List<String> checkedLabels) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{checkedLabels}, new Class[]{List.class}, this, thunder, false, 2631)) {
                    ThunderUtil.dropVoid(new Object[]{checkedLabels}, new Class[]{List.class}, this, thunder, false, 2631);
                    return;
                }

                // Copies the checker's labels into mCheckedLabels and notifies the value listener.
                setCheckLabels(checkedLabels);
            }
        });
        if (mConfig.max_checked_count > 0) {
            mChecker.setMaxCheckedCount(mConfig.max_checked_count);
        }
        // Applied after the config limit, so a value from setMaxCheckedCount replaces it.
        if (mMaxCheckedCount > 0) {
            mChecker.setMaxCheckedCount(mMaxCheckedCount);
        }
        // Restores a selection made before this rebuild, for example by setArgs, by mapping the
        // labels back to values for the new checker.
        if (mCheckedLabels.size() > 0) {
            List<String> values = ConditionUtil.optionLabelToValues(mConfig.options, mCheckedLabels);
            if (values != null) {
                mChecker.setValues(values);
            }
        }
    }

    /**
     * "unfold" shows every option; any other state, null included, shows only the first column ×
     * fold_rows_default options.
     */
    private void setOptionByFoldState(String mFoldState) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{mFoldState}, new Class[]{String.class}, this, thunder, false, 2633)) {
            ThunderUtil.dropVoid(new Object[]{mFoldState}, new Class[]{String.class}, this, thunder, false, 2633);
            return;
        }

        if ("unfold".equals(mFoldState)) {
            mOptions = mConfig.options;
            mViewContainer.setVisibility(View.VISIBLE);
        } else {
            // Takes the smaller of the two counts: with 3 columns, 2 default rows and 10 options
            // the count is min(6, 10) = 6; with 4 options it is 4; a fold_rows_default of 0 gives
            // 0 and hides the container.
            int size = mColumn * mConfig.fold_rows_default > mConfig.options.size() ? mConfig.options.size() : mColumn * mConfig.fold_rows_default;
            // subList is a view backed by mConfig.options, not a copy.
            mOptions = mConfig.options.subList(0, size);
            if (mOptions.size() == 0) {
                mViewContainer.setVisibility(View.GONE);
            } else {
                mViewContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFoldStateChanged(String mFoldState) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{mFoldState}, new Class[]{String.class}, this, thunder, false, 2634)) {
            ThunderUtil.dropVoid(new Object[]{mFoldState}, new Class[]{String.class}, this, thunder, false, 2634);
            return;
        }

        // Without options there is nothing to trim.
        if (mConfig.options == null) return;
        setOptionByFoldState(mFoldState);
        mChecker.setConfig(mOptions, mColumn);
        mChecker.setCheckedLabels(mCheckedLabels, false);
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{viewGroup}, new Class[]{ViewGroup.class}, this, thunder, false, 2635)) {
            return (View) ThunderUtil.drop(new Object[]{viewGroup}, new Class[]{ViewGroup.class}, this, thunder, false, 2635);
        }

        initView();
        return mViewContainer;
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2636)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2636);
            return;
        }

        // The model is cleared first; the checker is reset only if the view exists.
        mCheckedLabels.clear();
        if (checkViewCreated()) {
            mChecker.resetCheck();
        }
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2637)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2637);
        }

        List<String> argKeys = new ArrayList<>();
        argKeys.add(mConfig.key);
        return argKeys;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2638)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2638);
        }

        List<String> checkedValues = ConditionUtil.optionLabelToValues(mConfig.options, mCheckedLabels);
        JSONObject args = null;
        if (!CollectionUtils.isEmpty(checkedValues)) {
            args = new JSONObject();
            try {
                args.put(mConfig.key, StringUtils.join(checkedValues, ","));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return args;
    }

    @Override
    public void setArgs(JSONObject jsonArgs) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{jsonArgs}, new Class[]{JSONObject.class}, this, thunder, false, 2639)) {
            ThunderUtil.dropVoid(new Object[]{jsonArgs}, new Class[]{JSONObject.class}, this, thunder, false, 2639);
            return;
        }

        // An absent key leaves the current selection untouched and sends no notification.
        if (jsonArgs != null && jsonArgs.has(mConfig.key)) {
            Object obj = null;
            try {
                obj = jsonArgs.get(mConfig.key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (obj == null) return;
            String values = null;
            // Only Integer and String arguments are read: "1,3" splits into ["1","3"], which are
            // mapped back to their labels; any other type selects nothing new but still triggers
            // notifyValueChanged.
            if (obj instanceof Integer) {
                values = String.valueOf(obj);
            } else if (obj instanceof String) {
                values = (String) obj;
            }
            if (values != null) {
                List<String> valueList = Arrays.asList(values.split(","));
                List<String> optionList = ConditionUtil.optionValueToLabels(mConfig.options, valueList);
                // Updates mCheckedLabels even when there is no view yet, so a later initView can
                // restore the selection.
                setCheckLabels(optionList);
                if (checkViewCreated()) {
                    mChecker.setCheckedLabels(optionList, false);
                }
            }
            notifyValueChanged();
        }
    }

    /**
     * Shared by the checker listener and setArgs; a null list clears the selection, and the
     * listener is called directly on every call.
     */
    private void setCheckLabels(List<String> checkLabels) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{checkLabels}, new Class[]{List.class}, this, thunder, false, 2640)) {
            ThunderUtil.dropVoid(new Object[]{checkLabels}, new Class[]{List.class}, this, thunder, false, 2640);
            return;
        }

        mCheckedLabels.clear();
        if (checkLabels != null) {
            mCheckedLabels.addAll(checkLabels);
        }
        if (mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChanged();
        }
    }

    @Override
    public void setOptionConfig(JSONObject optionConfig) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{optionConfig}, new Class[]{JSONObject.class}, this, thunder, false, 2641)) {
            ThunderUtil.dropVoid(new Object[]{optionConfig}, new Class[]{JSONObject.class}, this, thunder, false, 2641);
            return;
        }

        if (JsonUtil2.isEmpty(optionConfig)) { // 空或null 不处理
            return;
        }
        // Filters from the current mConfig.options, so repeated calls can only narrow the set
        // further.
        List<GridButtonChecker.CheckOption> originOptions = mConfig.options;
        if (optionConfig.has("value_range")) {
            JSONArray valueRange = optionConfig.optJSONArray("value_range");
            if (JsonUtil2.isEmpty(valueRange)) {
                return;
            }

            // Rewrites "options" in the raw JSON and reparses the whole Config, so later fold
            // trimming and label-value mapping both see the narrowed list.
            try {
                mJsonConfig.remove("options");
                int length = valueRange.length();
                JSONArray optArray = new JSONArray();
                // Output order follows value_range, not the original option order; a value listed
                // twice adds its option twice, and values with no matching option are dropped.
                for (int i = 0; i < length; i++) {
                    String v = valueRange.optString(i);
                    for (GridButtonChecker.CheckOption o : originOptions) {
                        if (TextUtils.equals(v, o.value)) {
                            JSONObject objOption = new JSONObject();
                            objOption.put("label", o.label);
                            objOption.put("value", o.value);
                            optArray.put(objOption);
                        }
                    }
                }
                mJsonConfig.put("options", optArray);
                mConfig = JsonUtil2.fromJson2(mJsonConfig.toString(), Config.class);
                // This always uses the filter_column layout, whatever the view type, and leaves
                // mCheckedLabels as it was.
                mChecker.setConfig(mConfig.options, mConfig.filter_column > 0 ? mConfig.filter_column : 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2642)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2642);
        }

        // Returns a copy, so callers cannot change mCheckedLabels through it.
        List<String> valueList = new ArrayList<>(mCheckedLabels);
        return valueList;
    }

    @Override
    public String getValueDesc() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2643)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2643);
        }

        List<String> valueList = getValueDescList();
        // An empty selection gives "" here, while getArgs gives null.
        if (!CollectionUtils.isEmpty(valueList)) {
            return StringUtils.join(valueList, ",");
        }
        return "";
    }

    public void setMaxCheckedCount(int maxCheckedCount) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{maxCheckedCount}, new Class[]{Integer.TYPE}, this, thunder, false, 2644)) {
            ThunderUtil.dropVoid(new Object[]{maxCheckedCount}, new Class[]{Integer.TYPE}, this, thunder, false, 2644);
            return;
        }

        // Stored so that a later initView applies it; it reaches the checker now only if the view
        // exists.
        mMaxCheckedCount = maxCheckedCount;
        if (checkViewCreated()) {
            mChecker.setMaxCheckedCount(maxCheckedCount);
        }
    }

    /**
     * Mirrors the condition JSON: key names the argument, options holds the label/value pairs,
     * column, filter_column and fold_rows_default shape the grid, and a positive max_checked_count
     * limits the selection.
     */
    public static class Config {
        public String key;
        public String label;
        public int column;
        public int max_checked_count;
        public int filter_column;
        public int fold_rows_default;
        public List<GridButtonChecker.CheckOption> options;
    }

}
