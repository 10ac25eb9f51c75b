/*
 * Provides a filter condition with two levels of single choice, built from a JSON config whose
 * options may each carry a nested list of second-level values. The chosen state is kept only as
 * text in two TextViews (first-level label and second-level value). getArgs, getValueDesc and
 * findCurrentOption map that text back to config options to find the value. Tapping the label
 * opens either a side drawer list or a dropdown dialog. Tapping the value opens a dialog of the
 * current option's second-level values. setArgs reverses the mapping by searching options for a
 * value, and every change ends in notifyValueChanged.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog;
import com.netease.cbg.condition.helper.PinnedSectionListWrapper;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级单选条件,支持只选择最新一级条件值或者选择2级条件值
 */
public class MultipleLevelSingleSelectCondition extends BaseConfigCondition<MultipleLevelSingleSelectCondition.Config> {

    /**
     * The text of this view is the first-level selection state; lookups match its trimmed text
     * against option labels.
     */
    private TextView mTvLabel;
    /**
     * INVISIBLE here means the current option has no second level; getArgs and getValueDesc branch
     * on exactly this visibility.
     */
    private View mViewSubCondition;
    private TextView mTvSubLabel;
    private TextView mTvSymbol;
    private TextView mTvTitleLabel;
    private TextView mTvValue;
    private View mView;
    private View mLayoutLabel;
    private View mLayoutValue;

    /**
     * Views are built right away so that setArgs or getArgs work before onCreateView is called;
     * mConfig must already be set by the super constructor.
     */
    public MultipleLevelSingleSelectCondition(ConditionFactory conditionFactory, Context context, JSONObject jsonObject) {
        super(conditionFactory, context, jsonObject);
        initView();
    }

    @Override
    protected MultipleLevelSingleSelectCondition.Config createConfig(String content) {
        return JsonUtil2.fromJson2(content.toString(), MultipleLevelSingleSelectCondition.Config.class);
    }

    /**
     * Idempotent: once mView exists it returns early, so onCreateView hands back the same inflated
     * view every time.
     */
    private void initView() {
        if (mView != null) {
            return;
        }

        mView = LayoutInflater.from(mContext).inflate(R.layout.con_layout_multi_level_single_select_view, null);
        mTvLabel = (TextView) mView.findViewById(R.id.tv_label);
        mViewSubCondition = mView.findViewById(R.id.layout_sub_condition);
        mTvSubLabel = (TextView) mView.findViewById(R.id.tv_sub_label);
        mTvSymbol = (TextView) mView.findViewById(R.id.tv_symbol);
        mTvTitleLabel = (TextView) mView.findViewById(R.id.tv_title_label);
        mTvValue = (TextView) mView.findViewById(R.id.tv_value);
        mLayoutLabel = mView.findViewById(R.id.layout_label);
        mLayoutValue = mView.findViewById(R.id.layout_value);
        ImageView ivArrow = (ImageView) mView.findViewById(R.id.iv_arrow);
        // The arrow points right when selection happens in the side drawer (list_select) and down
        // when it happens in a dropdown dialog.
        ivArrow.setImageResource(mConfig.list_select ? R.drawable.con_ic_arrow_right_1 : R.drawable.con_ic_arrow_bottom_1);

        if (mConfig.fill_layout) {
            FrameLayout layoutLabel = mView.findViewById(R.id.layout_label_container);
            ViewGroup.LayoutParams layoutParams = layoutLabel.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutLabel.setLayoutParams(layoutParams);
        }

        initData();
    }

    /**
     * Restores the default selection; with null or empty options it returns before touching any
     * view, so the title label visibility is also left as laid out.
     */
    private void initData() {
        if (mConfig.options == null || mConfig.options.size() == 0) {
            return;
        }

        GridButtonChecker.CheckOption firstOption = null;
        // With list_select and a no-limit label, a synthetic option with only a label is shown;
        // having no values, it hides the sub condition, and unless a real option shares that label
        // getArgs yields null, meaning no constraint.
        if (mConfig.list_select && !TextUtils.isEmpty(mConfig.list_select_show_no_limit_label)) {
            firstOption = new GridButtonChecker.CheckOption();
            firstOption.label = mConfig.list_select_show_no_limit_label;
        } else {
            firstOption = mConfig.options.get(0);
        }
        updateCondition(firstOption);

        if (TextUtils.isEmpty(mConfig.title_label)) {
            mTvTitleLabel.setVisibility(View.GONE);
        } else {
            mTvTitleLabel.setVisibility(View.VISIBLE);
            mTvTitleLabel.setText(mConfig.title_label);
        }
    }

    private void updateCondition(GridButtonChecker.CheckOption option) {
        updateCondition(option, null);
    }

    /**
     * Listeners are re-attached on each update, and the option is stored as the value layout's tag
     * so mValueListener knows which second-level list to offer.
     */
    private void updateCondition(GridButtonChecker.CheckOption option, GridButtonChecker.CheckOption subOption) {
        mTvLabel.setText(option.label);
        mLayoutLabel.setOnClickListener(mLabelListener);
        if (option.values == null || option.values.size() == 0) {
            // INVISIBLE rather than GONE keeps the row's layout space, and this exact state is the
            // marker the arg and description code test for.
            mViewSubCondition.setVisibility(View.INVISIBLE);
        } else {
            mViewSubCondition.setVisibility(View.VISIBLE);
            mTvSubLabel.setText(option.sub_label);
            mTvSymbol.setText(option.symbol);

            if (subOption != null) {
                mTvValue.setText(subOption.label);
            } else {
                // 默认取第一个二级条件
                mTvValue.setText(option.values.get(0).label);
            }
        }

        mLayoutValue.setTag(option);
        mLayoutValue.setOnClickListener(mValueListener);
    }

    /**
     * Returns the first option whose trimmed label equals the trimmed label text; options with
     * empty labels are skipped, and null means no match such as the no-limit label.
     */
    private GridButtonChecker.CheckOption findCurrentOption() {
        if (mConfig.options == null) return null;
        String label = mTvLabel.getText().toString().trim();

        for (GridButtonChecker.CheckOption option : mConfig.options) {
            if (TextUtils.isEmpty(option.label)) continue;
            // 找相同label的option条件
            if (TextUtils.equals(label, option.label.trim())) {
                return option;
            }
        }

        return null;
    }

    @Override
    public String getLabel() {
        return mConfig.label;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        initView();
        return mView;
    }

    /**
     * Tapping the first-level label opens the drawer list when list_select is set, otherwise a
     * dropdown anchored to the tapped view.
     */
    View.OnClickListener mLabelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mConfig.list_select) {
                listSelect();
            } else {
                dialogSelect(v);
            }
        }

        private void listSelect() {
            final PinnedSectionListWrapper wrapper = new PinnedSectionListWrapper(mContext, mConfig.options);
            // A column of 0 or less falls back to 2 columns; at most one option can be checked.
            wrapper.setColumn(mConfig.column > 0 ? mConfig.column : 2);
            wrapper.setMaxCheckedCount(1);
            // The current option is pre-checked so the drawer opens showing the present choice.
            GridButtonChecker.CheckOption checkedOption = findCurrentOption();
            List<GridButtonChecker.CheckOption> checkedOptions= new ArrayList<>();
            if (checkedOption != null) {
                checkedOptions.add(checkedOption);
            }
            wrapper.setCheckedOptions(checkedOptions);
            wrapper.update();

            mConditionDrawerHelper.setContent(wrapper.getView());
            mConditionDrawerHelper.setTitle(TextUtils.isEmpty(mConfig.list_select_title) ? mConfig.title_label : mConfig.list_select_title);
            mConditionDrawerHelper.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<GridButtonChecker.CheckOption> checkOptions = wrapper.getCheckedOptions();
                    // Confirming with nothing checked means no limit, so the condition goes back
                    // to its default through resetArgs, which also notifies.
                    if(CollectionUtils.isEmpty(checkOptions)){
                        //不限
                        resetArgs();
                    }else{
                        GridButtonChecker.CheckOption selectedOption = checkOptions.get(0);
                        mTvLabel.setText(selectedOption.label);
                        // No second-level option is passed, so the first value of the new option
                        // is shown.
                        updateCondition(selectedOption);
                        notifyValueChanged();
                    }
                }
            });
            mConditionDrawerHelper.setOnResetListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears only the drawer's checks; the condition itself changes only
                    // when confirm is pressed.
                    wrapper.reset();
                }
            });
            mConditionDrawerHelper.openDrawer();
        }

        private void dialogSelect(View v) {
            ConditionSingleSelectDialog dialog = new ConditionSingleSelectDialog(mContext);
            dialog.setData(mConfig.options);
            dialog.setWindowWidth(v.getWidth());
            dialog.show(v);
            dialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                @Override
                public void onItemClick(GridButtonChecker.CheckOption option, int position) {
                    // Picking the label already shown is ignored, which keeps the current
                    // second-level choice and avoids a needless change notification.
                    if (mTvLabel.getText().toString().equals(option.label)) {
                        return;
                    }
                    mTvLabel.setText(option.label);
                    updateCondition(option);
                    notifyValueChanged();
                }
            });
        }
    };

    /**
     * Offers the second-level values of the option stored in the tag; a pick only changes the
     * value text, which getArgs later maps back to a value.
     */
    View.OnClickListener mValueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GridButtonChecker.CheckOption option = (GridButtonChecker.CheckOption) v.getTag();
            // With no tag or no second-level list, the tap does nothing.
            if (option == null || option.values == null) {
                return;
            }

            ConditionSingleSelectDialog dialog = new ConditionSingleSelectDialog(mContext);
            dialog.setData(option.values);
            dialog.setWindowWidth(v.getWidth());
            dialog.show(v);
            dialog.setOnItemClickListener(new ConditionSingleSelectDialog.ConditionItemClickListener() {
                @Override
                public void onItemClick(GridButtonChecker.CheckOption option, int position) {
                    mTvValue.setText(option.label);
                    notifyValueChanged();
                }
            });
        }
    };

    @Override
    public JSONObject getArgs() {
        // Example: if the current option has values and shows sub label B, the arg is B's value;
        // otherwise it is the first-level option's value. An empty or unmatched value gives null,
        // so no key is emitted.
        String value = mViewSubCondition.getVisibility() == View.INVISIBLE ? getValueFromLabel() : getValueFromValueLabel();
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(mConfig.key, value);
                return jsonObject;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only options with second-level values are checked; the trimmed label text is compared with
     * the option label untrimmed, and the first sub label equal to the value text supplies the
     * result.
     */
    private String getValueFromValueLabel() {
        if (mConfig.options == null) return null;
        String label = mTvLabel.getText().toString().trim();
        String value = mTvValue.getText().toString().trim();

        for (GridButtonChecker.CheckOption option : mConfig.options) {
            if (option.values == null || option.values.size() == 0) continue;
            if (TextUtils.equals(label, option.label)) {
                for (GridButtonChecker.CheckOption sub : option.values) {
                    if (TextUtils.equals(value, sub.label)) {
                        return sub.value;
                    }
                }
            }
        }

        return null;
    }

    private String getValueFromLabel() {
        GridButtonChecker.CheckOption currentOption = findCurrentOption();
        if (currentOption == null) {
            return null;
        }

        return currentOption.value;
    }

    /**
     * Goes back to the default from initData and notifies listeners even when the selection did
     * not change.
     */
    @Override
    public void resetArgs() {
        initData();
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        // Empty args, or args without this condition's key, leave the current selection as it is.
        if (JsonUtil2.isEmpty(args)) {
            return;
        }

        if (args.has(mConfig.key)) {
            updateByValue(args.optString(mConfig.key));
        }
    }

    /**
     * For each option in order, its own value is tried first, then its second-level values; the
     * first hit wins. Example: a value found under sub B of option O shows O with B. With no hit
     * the views stay unchanged, yet a change is still notified.
     */
    private void updateByValue(String value) {

        if (mConfig == null || mConfig.options == null) return;

        search:
        for (GridButtonChecker.CheckOption option : mConfig.options) {
            if (TextUtils.equals(option.value, value)) {
                updateCondition(option);
                break;
            }

            if (option.values != null) {
                for (GridButtonChecker.CheckOption subOption : option.values) {
                    if (TextUtils.equals(subOption.value, value)) {
                        updateCondition(option, subOption);
                        break search;
                    }
                }
            }
        }
        notifyValueChanged();
    }

    /**
     * Builds display text: at one level it is the config symbol plus the label; at two levels it
     * is the sub option's desc, or the option's symbol plus the value text, such as ">" and "10"
     * giving ">10". An empty result stays empty, and otherwise title_label is prefixed when
     * show_label_on_desc is set.
     */
    @Override
    public String getValueDesc() {
        String value = "";
        if (mViewSubCondition.getVisibility() == View.INVISIBLE) {
            // 只取最新一级label
            String label = getValueFromLabel();
            // The label is shown only when it maps to a non-empty option value, so the no-limit
            // label yields no description.
            if (!TextUtils.isEmpty(label)) {
                value = mTvLabel.getText().toString().trim();
                if (!TextUtils.isEmpty(mConfig.symbol)) {
                    value = mConfig.symbol + value;
                }
            }
        } else {
            GridButtonChecker.CheckOption option = getOptionFromLabel();
            GridButtonChecker.CheckOption eqOption = getOptionFromValueLabel();

            if (option != null && eqOption != null) {
                if (TextUtils.isEmpty(eqOption.desc)) {
                    // 取相等的第二级条件
                    String label = mTvValue.getText().toString().trim();
                    value = option.symbol + label;
                } else {
                    value = eqOption.desc;
                }
            }
        }

        if (!TextUtils.isEmpty(value) && mConfig.show_label_on_desc) {
            value = mConfig.title_label + value;
        }
        return value;
    }

    /**
     * Finds the second-level option whose label equals the trimmed value text within the current
     * first-level option, or null.
     */
    private GridButtonChecker.CheckOption getOptionFromValueLabel() {
        GridButtonChecker.CheckOption option = getOptionFromLabel();
        if (option == null || option.values == null) {
            return null;
        }
        String label = mTvValue.getText().toString().trim();

        for (GridButtonChecker.CheckOption subOption : option.values) {
            if (TextUtils.equals(subOption.label, label)) {
                return subOption;
            }
        }
        return null;
    }

    /**
     * Compares the trimmed label text with option labels as stored, untrimmed, unlike
     * findCurrentOption which trims both and skips empty labels.
     */
    private GridButtonChecker.CheckOption getOptionFromLabel() {
        String label = mTvLabel.getText().toString().trim();

        for (GridButtonChecker.CheckOption option : mConfig.options) {
            if (TextUtils.equals(label, option.label)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Only the state "fold" hides the whole condition view; any other state shows it.
     */
    @Override
    protected void onFoldStateUpdate(String foldState) {
        if (TextUtils.equals(foldState, "fold")) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parsed from the condition's JSON; options is the first-level list, and each option's values
     * form its second-level list.
     */
    public static class Config extends BaseConfig {
        public String title_label;
        public String key;
        public String symbol;
        public List<GridButtonChecker.CheckOption> options;
        public boolean fill_layout;
        public boolean list_select;
        public String list_select_title;
        public int column;
        public boolean show_label_on_desc;
        public String list_select_show_no_limit_label;
    }

    /**
     * This condition reads and writes a single arg key, the configured key.
     */
    @Override
    public List<String> getArgKeys() {
        List<String> argKeys = new ArrayList<>();
        argKeys.add(mConfig.key);

        return argKeys;
    }

}
