/*
 * Builds a search condition made of a grid of cells, each pairing a picked label with a numeric
 * input, and turns the filled cells into one JSON object under the configured key. The parsed
 * Config decides how many rows and columns there are, the input bounds, an optional value
 * multiplier, and whether labels come from a dropdown dialog or from a list page in the shared
 * drawer. mLabelViews and mEtViews are filled in step, so index i of both lists is the same cell;
 * checkArgs, getArgs, setArgs and getValueDesc all depend on that pairing. A label is turned into
 * an option value by matching its text, and a label already shown in another cell is refused.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.helper.PinnedSectionListWrapper;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DuplicateSingleSelectInputCondition extends BaseCondition {

    private Config mConfig;
    private View mView;
    /**
     * Parallel to mEtViews: entry i here is the label of the cell whose input is entry i there.
     */
    private List<TextView> mLabelViews = new ArrayList<>();
    private List<EditText> mEtViews = new ArrayList<>();

    public DuplicateSingleSelectInputCondition(ConditionFactory factory, Context context, JSONObject block) {
        super(factory, context, block);
        // The config must be parsed before initView, because addOptions reads it to build the
        // cells.
        mConfig = JsonUtil2.fromJson2(block.toString(), Config.class);
        // The view is built in the constructor, so resetArgs and setArgs can reach the cells
        // before onCreateView runs.
        initView();
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    protected View onCreateView(ViewGroup viewGroup) {
        initView();
        return mView;
    }

    private void initView() {
        // Makes initView run only once, so the call from onCreateView reuses the cells instead of
        // adding a second set.
        if (mView != null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.con_layout_single_select_input_view, null);

        LinearLayout llAdd = (LinearLayout) mView.findViewById(R.id.layout_container);
        addOptions(llAdd);
    }

    private void addOptions(final LinearLayout llAdd) {
        // With no options no cells are built, both lists stay empty and getArgs returns null.
        if (mConfig.options == null || mConfig.options.size() == 0) {
            return;
        }

        // Rows are child_count divided by column, rounded up; for example, 5 cells in 2 columns
        // gives 5 % 2 = 1, so 5 / 2 + 1 = 3 rows, and since each row is filled with column cells,
        // 6 cells are built.
        int count = 0;
        //计算出总共多少行
        if (mConfig.column > 0) {
            if (mConfig.child_count % mConfig.column > 0) {
                count = mConfig.child_count / mConfig.column + 1;
            } else {
                count = mConfig.child_count / mConfig.column;
            }
        } else {
            // A column value of zero or less gives one row of one cell, whatever child_count says.
            mConfig.column = 1;
            count = 1;
        }

        for (int index = 0; index < count; index++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);//设置排列方式为水平
            // The weight sum equals the column count and each cell has weight 1, so the cells
            // share the row width equally.
            linearLayout.setWeightSum(mConfig.column);
            for (int i = 0; i < mConfig.column; i++) {
                //滑动列表左右结构布局
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.con_item_single_select_input_view, null);
                final TextView tvLabel = (TextView) itemView.findViewById(R.id.txt_name);
                ImageView ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                // List mode starts each cell at "不限" with a right arrow; dropdown mode starts at
                // the first option's label with a down arrow.
                if (mConfig.list_select) {
                    tvLabel.setText("不限");
                    ivArrow.setImageResource(R.drawable.con_icon_arrow_right);
                } else {
                    tvLabel.setText(mConfig.options.get(0).label);
                    ivArrow.setImageResource(R.drawable.con_icon_arrow_bottom);
                }
                mLabelViews.add(tvLabel);

                final EditText editText = (EditText) itemView.findViewById(R.id.edit_txt_input);
                editText.setHint(mConfig.hint);
                // "input_float" allows signed decimals; any other keyboard value allows plain
                // digits only.
                if (TextUtils.equals(mConfig.keyboard, "input_float")) {
                    editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                mEtViews.add(editText);

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(editText.getText())) {
                            try {
                                double etVal = Double.parseDouble(editText.getText().toString().trim());
                                // An upper clamp applies only when max is positive, and a lower
                                // clamp only when min is zero or less; for example, with max 100,
                                // typing 150 rewrites the text to "100".
                                if (etVal > mConfig.max && mConfig.max > 0) {
                                    editText.setText(String.valueOf(mConfig.max));
                                    editText.setSelection(editText.getText().length());
                                    // Returning here skips the notify, because setText fires this
                                    // watcher again with the clamped value, and that nested call
                                    // does the notify.
                                    return;
                                } else if (etVal < mConfig.min && mConfig.min <= 0) {
                                    editText.setText(String.valueOf(mConfig.min));
                                    editText.setSelection(editText.getText().length());
                                    return;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        notifyValueChanged();
                    }
                });

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;

                linearLayout.addView(itemView, params);
                // A 15dp spacer goes between cells but not after the last cell in a row.
                if (i != mConfig.column - 1) {
                    View view = new View(mContext);
                    linearLayout.addView(view, DimenUtils.dpToPx(mContext, 15), LinearLayout.LayoutParams.WRAP_CONTENT);
                }

                //点击条目选择标签
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (!mConfig.list_select) {
                            final ConditionSingleSelectDialog dialog = new ConditionSingleSelectDialog(mContext);
                            // The dropdown is anchored to the tapped cell and given the same
                            // width.
                            dialog.setWindowWidth(v.getWidth());
                            dialog.setData(mConfig.options);
                            dialog.show(v);

                            dialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                                @Override
                                public void onItemClick(GridButtonChecker.CheckOption option, int position) {
                                    // A label already shown by another cell puts this cell back to
                                    // "不限", which maps to no value unless an option has that
                                    // label.
                                    if (checkTxtItemSameSelect(tvLabel, option.label)) {
                                        tvLabel.setText("不限");
                                    } else {
                                        tvLabel.setText(option.label);
                                    }
                                    notifyValueChanged();
                                }
                            });
                        } else {
                            openChooseOptionPage(tvLabel);
                        }
                    }
                });
            }

            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llAdd.addView(linearLayout, lineParams);
        }
    }

    /**
     * Returns every option whose label matches, or an empty list for an empty label; it preselects
     * the list page when the cell has no stored selection.
     */
    private List<GridButtonChecker.CheckOption> getSelectCheckOptionByLabel(String label) {
        List<GridButtonChecker.CheckOption> selectOptions = new ArrayList<>();
        if (TextUtils.isEmpty(label)){
            return selectOptions;
        }

        for (GridButtonChecker.CheckOption option : mConfig.options) {
            if (TextUtils.equals(option.label, label)) {
                selectOptions.add(option);
            }
        }
        return selectOptions;
    }

    private void openChooseOptionPage(final TextView tvLabel) {
        final PinnedSectionListWrapper wrapper = new PinnedSectionListWrapper(mContext, mConfig.options);
        wrapper.setColumn(mConfig.list_column);
        wrapper.setMaxCheckedCount(mConfig.max_checked_count);
        // The tag holds the full list confirmed last time, and it is preferred because the cell
        // text shows only the first label.
        if (tvLabel.getTag() != null) {
            wrapper.setCheckedOptions((List<GridButtonChecker.CheckOption>) tvLabel.getTag());
        }else {
            List<GridButtonChecker.CheckOption> options = getSelectCheckOptionByLabel(tvLabel.getText().toString().trim());
            if (options.size() > 0) {
                wrapper.setCheckedOptions(options);
            }
        }
        // update runs after the column count, limit and checked options are set, so the page is
        // built with them.
        wrapper.update();

        // The drawer helper is shared, and each opening replaces its content and listeners, so
        // confirm writes only to this cell.
        mConditionDrawerHelper.setContent(wrapper.getView());
        mConditionDrawerHelper.setTitle(mConfig.label);
        mConditionDrawerHelper.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    List<GridButtonChecker.CheckOption> optionList = wrapper.getCheckedOptions();
                    if (optionList == null || optionList.size() == 0) {
                        tvLabel.setText("不限");
                        tvLabel.setTag(null);
                    } else {
                        // Only the first checked option's label is shown and used for args, while
                        // the whole list is kept in the tag for the next opening.
                        String txtLabel = optionList.get(0).label;
                        if (!TextUtils.isEmpty(txtLabel) && !checkTxtItemSameSelect(tvLabel, txtLabel)) {
                            tvLabel.setText(txtLabel);
                            tvLabel.setTag(optionList);
                        } else {
                            tvLabel.setText("不限");
                            tvLabel.setTag(null);
                        }
                    }
                    notifyValueChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mConditionDrawerHelper.setOnResetListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the page's selection; the cell changes only on confirm.
                wrapper.reset();
            }
        });
        mConditionDrawerHelper.openDrawer();
    }

    /*
    * 判断是否重复设值
    * */
    public boolean checkTxtItemSameSelect(TextView tvLabel, String txtLabel) {

        // Picking the label this cell already shows is not a duplicate; otherwise any other cell
        // showing the label counts as one, except "不限", which may repeat.
        if (TextUtils.equals(txtLabel, tvLabel.getText().toString().trim())) {
            return false;
        }

        for (TextView textView : mLabelViews) {
            if (TextUtils.equals(textView.getText().toString().trim(), txtLabel) &&
                    !TextUtils.equals(txtLabel, "不限")) {
                ToastUtils.showToast(mContext, "不能重复设置");
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onFoldStateUpdate(String fold) {
        // Only "fold" hides the view; any other value shows it.
        if (fold.equals("fold")) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean checkArgs() {
        try {
            // Only cells whose label maps to an option value are checked.
            for (int i = 0; i < mLabelViews.size(); i++) {
                String txtLabel = mLabelViews.get(i).getText().toString().trim();
                String txtValue = getValueByLabel(txtLabel);

                if (!TextUtils.isEmpty(txtValue)) {
                    String etValue = mEtViews.get(i).getText().toString().trim();
                    if (TextUtils.isEmpty(etValue)) {
                        // An empty input is skipped in dropdown mode but counts as 0 in list mode;
                        // for example, with min 1 an empty list-mode cell fails with a toast.
                        if (!mConfig.list_select) { //不是无选中转横向列表模式
                            continue;
                        } else {
                            etValue = "0";
                        }
                    }

                    // Unlike the text watcher, min is checked here for any value of min, while max
                    // is checked only when it is positive.
                    if (Double.parseDouble(etValue) > mConfig.max && mConfig.max > 0) {
                        ToastUtils.showToast(mContext, txtLabel + "不能大于" + mConfig.max);
                        return false;
                    }

                    if (Double.parseDouble(etValue) < mConfig.min) {
                        ToastUtils.showToast(mContext, txtLabel + "不能小于" + mConfig.min);
                        return false;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return super.checkArgs();
    }

    @Override
    public JSONObject getArgs() {
        // Builds an object of option value to scaled input; for example, label "A" with value "a",
        // input 2 and value_multiply 100 gives {key: {"a": "200"}}.
        JSONObject argJson = new JSONObject();
        try {
            for (int i = 0; i < mLabelViews.size(); i++) {
                String txtLabel = mLabelViews.get(i).getText().toString().trim();
                String txtValue = getValueByLabel(txtLabel);

                if (!TextUtils.isEmpty(txtValue)) {
                    String etValue = "";
                    if (!TextUtils.isEmpty(mEtViews.get(i).getText().toString().trim())) {
                        // The stored number is the input multiplied by value_multiply, and a whole
                        // result is written without a fraction.
                        etValue = getDoubleValueMultiply(mEtViews.get(i).getText().toString().trim(), false);
                    }else{
                        if (!mConfig.list_select) { //不是无选中转横向列表模式
                            continue;
                        }else {
                            etValue = "0";
                        }
                    }
                    argJson.put(txtValue, etValue);
                }
            }

            // Returns null, not an empty object, when no cell adds a value.
            if (argJson.length() > 0) {
                JSONObject args = new JSONObject();
                args.put(mConfig.key, argJson);
                return args;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private String getDoubleValueMultiply(String inputString, boolean getWeight) {
        Double roleWeightParam = Double.parseDouble(inputString);
        if (mConfig.value_multiply != null) {
            // getWeight true divides, turning a stored value back into display form; false
            // multiplies, turning display into stored form.
            roleWeightParam = getWeight ? roleWeightParam / mConfig.value_multiply : roleWeightParam * mConfig.value_multiply;
        }

        // Whole results drop the ".0"; for example, 2.5 × 2 = 5.0 becomes "5", while 0.5 × 3 stays
        // "1.5".
        if (roleWeightParam == roleWeightParam.intValue()) {
            inputString = String.valueOf(roleWeightParam.intValue());
        } else {
            inputString = String.valueOf(roleWeightParam);
        }
        return inputString;
    }

    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(mConfig.key);
        return keys;
    }

    /**
     * Returns the value of the first option whose label matches exactly, or null when none does.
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

    /**
     * 重置数据
     */
    @Override
    public void resetArgs() {
        for (TextView tcLabel : mLabelViews) {
            if (mConfig.list_select) { //列表模式不选中
                tcLabel.setText("不限");
                tcLabel.setTag(null);
            } else { //普通展开界面
                // Cells exist only when options is non-empty, so get(0) always has an element
                // here.
                tcLabel.setText(mConfig.options.get(0).label);
            }
        }

        for (EditText etIpt : mEtViews) {
            etIpt.setText("");
        }
        // One notify is sent after all cells are cleared, though each setText also fires that
        // input's watcher.
        notifyValueChanged();
    }

    /**
     * 回显数据
     */
    @Override
    public void setArgs(JSONObject args) {
        if (JsonUtil2.isEmpty(args)) {
            return;
        }
        try {
            if (args.has(mConfig.key)) {
                // The entry under the key is read as a string and parsed again as a JSON object of
                // option value to stored number.
                String optKeys = args.optString(mConfig.key);
                JSONObject json = new JSONObject(optKeys);
                Iterator<String> iterator = json.keys();
                List<String> keys = new ArrayList<String>();
                List<String> values = new ArrayList<String>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    keys.add(key);
                    values.add(json.optString(key));
                }

                // Keys and values keep the same iteration order, so the labels and the numbers are
                // given to cells by position.
                List<String> labels = ConditionUtil.optionValueToLabels(mConfig.options, keys, false);
                int count = labels != null ? labels.size() : 0;

                int tvLabelSize = mLabelViews.size();
                for (int i = 0; i < tvLabelSize; i++) {
                    TextView tvLabel = mLabelViews.get(i);
                    // Cells past the restored labels go back to their defaults, so a smaller saved
                    // set does not leave old labels behind.
                    if (i < count) {
                        tvLabel.setText(labels.get(i));
                    } else {
                        if (mConfig.list_select) { //列表模式不选中
                            tvLabel.setText("不限");
                        } else { //普通展开界面
                            tvLabel.setText(mConfig.options.get(0).label);
                        }
                    }
                }

                for (int i = 0; i < values.size(); i++) {
                    EditText etValue = mEtViews.get(i);
                    // Each stored number is divided back by the multiplier; for example, "200"
                    // with multiplier 100 shows "2".
                    etValue.setText(getDoubleValueMultiply(values.get(i), true));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public String getValueDesc() {
        try {
            List<String> targets = new ArrayList<>();
            for (int i = 0; i < mLabelViews.size(); i++) {
                String txtLabel = mLabelViews.get(i).getText().toString().trim();
                String txtValue = getValueByLabel(txtLabel);
                String etValue = mEtViews.get(i).getText().toString().trim();
                if (!TextUtils.isEmpty(txtValue)) {
                    // Each cell with a mapped label adds "label≥number", with an empty input shown
                    // as 0, joined by commas, as in "A≥2,B≥0".
                    targets.add(txtLabel + "≥" + (TextUtils.isEmpty(etValue) ? "0" : etValue));
                }
            }
            return StringUtils.join(targets, ",");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    private class Config {
        public String depend_on_args;
        public String keyboard;
        public String hint;
        public String key;
        public String label;
        public int column;
        public int list_column; //二级页面二联模式 展示几列
        public int max;
        public int min;
        public int child_count; //共有几个 二联选择label
        /**
         * When true, each cell starts at "不限" and its label is picked from a list page.
         */
        public boolean list_select; //是否无选中转横向列表模式 如果为true则每个label默认选中不限列表
        public int max_checked_count; //二级页面最多选中几项
        /**
         * Nullable: null means numbers are stored as typed, with no scaling.
         */
        public Integer value_multiply;
        public List<GridButtonChecker.CheckOption> options;
        public List<JSONObject> depend_on_value;
    }
}
