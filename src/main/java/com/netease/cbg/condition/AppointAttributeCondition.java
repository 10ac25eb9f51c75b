/*
 * Builds a filter condition where the user picks up to max_checked_count options on a separate
 * two-level selection screen and then fills in one shared group of attribute sub-conditions for
 * each picked option in turn. The picks appear as a fixed row of buttons. Tapping a button makes
 * that option current, and the shared attribute view is reset and refilled from mSelectAttrMap,
 * which holds saved args keyed by option name. Edits in the attribute view are written back under
 * the current option only while mNeedUpdateAttr is true. getArgs and setArgs convert this state to
 * and from one JSON array string under the configured key, and they rely on the views built in
 * initView.
 */
package com.netease.cbg.condition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity0;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.condition.widget.GridButtonChecker.CheckOption;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.model.NoProguardModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the result callback so the host activity can pass the selection screen's picks back
 * to onActivityResult.
 */
public class AppointAttributeCondition extends BaseCondition implements View.OnClickListener, CbgBaseActivity0.ActivityRequestResultCallback {
    /**
     * When set, each method first asks ThunderUtil.canDrop, using that method's own number,
     * whether to hand the call to ThunderUtil.drop; if so, it returns that result and skips its
     * own body.
     */
    public static Thunder thunder;
    /**
     * A single condition_group built from the config childs and shared by every picked option; its
     * args are swapped in and out as the current option changes.
     */
    private BaseCondition mAttrCondition;
    /**
     * Parsed from the same JSON passed to the superclass, so the key, options and childs all come
     * from one condition definition.
     */
    private Config mConfig;
    private View mView;
    // Host used to open the selection page and deliver its result
    protected CbgBaseActivity0.ActivityRequestResultHost mStartActivityForResultHelper;

    private LinearLayout mLlBottomContainer;
    private LinearLayout mLlOptionContainer;
    /**
     * Holds one button per max_checked_count slot, created once in addAppointOptions. Unused slots
     * show options_default_label and are disabled.
     */
    private List<TextView> mTvOptions = new ArrayList<>();
    /**
     * Picks in the order the selection screen returned them; index i is shown on mTvOptions index
     * i.
     */
    private ArrayList<TwoLevelSelectItem> mSelectedOptionList = new ArrayList<>();
    private LinearLayout mLlAttrContainer;

    /**
     * Saved attribute args per option name. onActivityResult prunes entries for options that are
     * no longer picked.
     */
    private Map<String, JSONObject> mSelectAttrMap = new HashMap<>();

    // 标记当前编辑的属性
    private String mCurrentOptionName;
    // 标记是否需要触发更新属性的事件
    // 新添加属性时，切换当前选项对应的属性值不会触发更新事件。
    // 只有在当前选项的属性值被编辑时，需要更新属性值
    private boolean mNeedUpdateAttr = true;
    private TextView mTvAppointTitle;
    private LinearLayout mLlAppointOption;


    /**
     * mStartActivityForResultHelper is set only when the context implements the result host;
     * otherwise onClick cannot open the selection screen.
     */
    public AppointAttributeCondition(ConditionFactory factory, Context ctx, JSONObject json) {
        super(factory, ctx, json);
        mConfig = JsonUtil2.fromJson2(json.toString(), Config.class);

        if (ctx instanceof CbgBaseActivity0.ActivityRequestResultHost) {
            mStartActivityForResultHelper = (CbgBaseActivity0.ActivityRequestResultHost) ctx;
        }
    }

    /**
     * Fields are filled by name from the condition JSON; options is read as a flat list or as
     * groups, depending on showGroup.
     */
    public static class Config extends BaseConfig implements NoProguardModel {
        public static Thunder thunder;
        public String key;
        public String options_key;
        public List<CheckOption> options;
        public String options_label;
        public String options_default_label;
        public int max_checked_count;
        public String select_page_title;
        public JsonElement childs;
        /**
         * 单个点击就立即选中的
         */
        public boolean single_click_select;
        /**
         * 选择弹窗不显示A-Z字母导航
         */
        public boolean hide_alphabet_sort;

        /**
         * Returns true when at least one option has a group_name and a non-empty values list, and
         * false for an empty options list. This choice decides whether getOptionByValue and
         * getOptionList treat options as groups or as one flat list.
         */
        public boolean showGroup() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3077)) {
                return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3077);
            }

            if (CollectionUtils.isEmpty(options)) {
                return false;
            }

            for (CheckOption option : options) {
                if (!TextUtils.isEmpty(option.group_name) && !CollectionUtils.isEmpty(option.values)) {
                    return true;
                }
            }

            return false;
        }

    }

    /*
     * 1. 点击属性名，弹窗选择多个属性，保存List<TwoLevelSelectItem>
     * 2. 显示每个属性对应的属性值布局
     *      <label_text>
     *      <select_condition_group>
     * 3. 取选中值，说明得保存每一个条件组的值
     * 切换属性时，切换不同的 select_condition_group，并恢复值。
     * */
    @Override
    protected View onCreateView(ViewGroup group) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{group}, paramTypes, this, thunder, false, 3078)) {
                return (View) ThunderUtil.drop(new Object[]{group}, paramTypes, this, thunder, false, 3078);
            }
        }
        // initView returns early once mView exists, so repeated calls hand back the same view.
        initView();
        return mView;
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3079)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3079);
            return;
        }

        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.condition_appoint_attribute, null);
        mLlAppointOption = mView.findViewById(R.id.ll_appoint_option);
        mLlAppointOption.setOnClickListener(this);
        mTvAppointTitle = (TextView) mView.findViewById(R.id.tv_appoint_title);
        mLlBottomContainer = (LinearLayout) mView.findViewById(R.id.ll_bottom_container);
        mLlOptionContainer = (LinearLayout) mView.findViewById(R.id.ll_option_container);
        mLlAttrContainer = (LinearLayout) mView.findViewById(R.id.ll_attr_container);
        try {
            JSONObject json = new JSONObject();
            json.put("type", "condition_group");
            // The childs element is re-read as an org.json array. Any failure in this block, such
            // as missing or malformed childs, is only logged and leaves mAttrCondition unset, in
            // which case checkArgs falls back to the base check.
            json.put("childs", new JSONArray(mConfig.childs.toString()));
            mAttrCondition = mConditionFactory.createCondition(mContext, json);
            mAttrCondition.dispatchCreateView(mLlAttrContainer);
            mLlAttrContainer.addView(mAttrCondition.getView());
            mAttrCondition.setOnValueChangedListener(new OnValueChangedListener() {
                @Override
                public void onValueChanged(BaseCondition condition) {
                    if (thunder != null) {
                        Class[] paramTypes = new Class[]{BaseCondition.class};
                        if (ThunderUtil.canDrop(new Object[]{condition}, paramTypes, this, thunder, false, 3075)) {
                            ThunderUtil.dropVoid(new Object[]{condition}, paramTypes, this, thunder, false, 3075);
                            return;
                        }
                    }

                    // Stores edits only when an option is current and the flag is on. The flag is
                    // off while switching options or parsing in setArgs, so those programmatic
                    // changes are not saved under the wrong option.
                    if (!TextUtils.isEmpty(mCurrentOptionName) && mNeedUpdateAttr) {
                        mSelectAttrMap.put(mCurrentOptionName, condition.getArgs());
                        notifyValueChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(mConfig.options_label)) {
            mTvAppointTitle.setText(mConfig.options_label);
        }
        addAppointOptions();
    }

    private void addAppointOptions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3080)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3080);
            return;
        }

        // One button slot per allowed pick. Zero or a negative count creates no buttons, so
        // updateOption has nothing to label.
        final int actualItemCount = mConfig.max_checked_count;

        if (actualItemCount <= 0) {
            return;
        }

        // A row is divided as if it held at least 3 items. For example, on a 1080px screen at 3px
        // per dp with max 2: (1080 - 90 - 2*30) / 3 = 310px each, so two 310px buttons and one gap
        // fill only part of the row.
        final int perRowItemCount = mConfig.max_checked_count < 3 ? 3 : mConfig.max_checked_count;
        int eachChildItemWidth = (int) Math.floor((ScreenUtils.getScreenWidth(mContext) - DimenUtils.dpToPx(mContext, 30.0F) - (perRowItemCount - 1) * DimenUtils.dpToPx(mContext, 10.0F)) / perRowItemCount);
        for (int i = 0; i < actualItemCount; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_grid_option, mLlOptionContainer, false);
            final TextView tvOption = view.findViewById(R.id.tv_option);
            tvOption.setText(mConfig.options_default_label);
            tvOption.setEnabled(false);
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] paramTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 3076)) {
                            ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 3076);
                            return;
                        }
                    }
                    // Tapping the option that is already current does nothing. Disabled
                    // placeholder buttons are not expected to receive taps.
                    if (TextUtils.equals(mCurrentOptionName, tvOption.getText())) {
                        return;
                    } else {
                        // The order matters: the new name is set first, and the flag is cleared
                        // before resetArgs, so any change reported by the reset is not stored.
                        // updateAll then turns the flag back on in updateAttr and loads the new
                        // option's saved args.
                        setCurrentOptionName(tvOption.getText().toString());
                        mNeedUpdateAttr = false;
                        mAttrCondition.resetArgs();
                        updateAll();
                    }
                }
            });
            mTvOptions.add(tvOption);
            mLlOptionContainer.addView(view, eachChildItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // Adds a 10dp spacer between buttons but not after the last one.
            if (i != actualItemCount - 1) {
                mLlOptionContainer.addView(new View(mContext), DimenUtils.dpToPx(mContext, 10.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }


    }

    /**
     * Relabels the buttons before restoring the attribute view, so the highlight follows
     * mCurrentOptionName.
     */
    private void updateAll() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3081)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3081);
            return;
        }

        updateOption();
        updateAttr();
    }

    private void updateAttr() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3082)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3082);
            return;
        }
        // The flag is turned on before restoring. Any change the shared condition reports while
        // being restored is therefore written back under the same option.
        mNeedUpdateAttr = true;
        // An empty name or an option with no saved args yields an empty lookup, so the attribute
        // view is reset to blank.
        JSONObject object = mSelectAttrMap.get(mCurrentOptionName);

        if (JsonUtil2.isEmpty(object)) {
            mAttrCondition.resetArgs();
        } else {
            mAttrCondition.setArgs(object);
        }
    }

    private void updateOption() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3083)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3083);
            return;
        }

        // Hiding the row when nothing is picked also serves as the empty signal that getArgs
        // checks first.
        if (mSelectedOptionList.size() <= 0) {
            mLlBottomContainer.setVisibility(View.GONE);
            return;
        } else {
            mLlBottomContainer.setVisibility(View.VISIBLE);

            final int selectedOptionSize = mSelectedOptionList.size();
            final int actualItemCount = mTvOptions.size();
            for (int i = 0; i < actualItemCount; i++) {
                TextView tvOption = mTvOptions.get(i);
                if (i < selectedOptionSize) {
                    tvOption.setText(mSelectedOptionList.get(i).name);
                    tvOption.setEnabled(true);
                    // Highlights the button whose label equals the current option name.
                    tvOption.setSelected(TextUtils.equals(mCurrentOptionName, tvOption.getText()));
                } else {
                    tvOption.setSelected(false);
                    tvOption.setEnabled(false);
                    tvOption.setText(mConfig.options_default_label);
                }
            }
        }
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3084)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3084);
        }

        try {
            if (mLlBottomContainer.getVisibility() == View.GONE) {
                return null;
            }

            // Each picked option with saved args becomes one array element at the option's own
            // index, and options without args add nothing. For example, with picks [A, B] where
            // only B has args, B goes to index 1 and index 0 serialises as null.
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            final int selectedOptionSize = mSelectedOptionList.size();
            for (int i = 0; i < selectedOptionSize; i++) {
                TwoLevelSelectItem selectItem = mSelectedOptionList.get(i);
                JSONObject temp = new JSONObject();
                JSONObject childAttrArgs = mSelectAttrMap.get(selectItem.name);
                if (!JsonUtil2.isEmpty(childAttrArgs)) {
                    JsonUtil2.merge(temp, childAttrArgs);
                }
                if (!JsonUtil2.isEmpty(temp)) {
                    // The option's value is added under options_key, so setArgs can map the
                    // element back through getOptionByValue.
                    temp.put(mConfig.options_key, selectItem.value);
                    array.put(i, temp);
                }
            }
            // Returns null when no picked option has any attribute args, even though the row is
            // visible.
            if (!JsonUtil2.isEmpty(array)){
                object.put(mConfig.key, array.toString());
                return object;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean checkArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3085)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3085);
        }

        // Validation is left to the shared attribute group when it exists.
        if (mAttrCondition != null) {
            return mAttrCondition.checkArgs();
        }
        return super.checkArgs();
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3086)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3086);
            return;
        }

        // Clears picks and saved args. mCurrentOptionName is left as it was, but with the map
        // empty updateAttr resets the shared view and updateOption hides the row.
        mSelectedOptionList.clear();
        mSelectAttrMap.clear();
        updateAll();
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject json) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, paramTypes, this, thunder, false, 3087)) {
                ThunderUtil.dropVoid(new Object[]{json}, paramTypes, this, thunder, false, 3087);
                return;
            }
        }
        try {
            if (JsonUtil2.isEmpty(json)) {
                return;
            }
            if (!json.has(mConfig.key)) {
                return;
            }
            // The value under key is a string holding a JSON array, the same form getArgs writes
            // with array.toString().
            JSONArray array = new JSONArray(json.optString(mConfig.key));
            if (JsonUtil2.isEmpty(array)) {
                return;
            }
            final int arrayLength = array.length();
            // Parsing through the shared attribute views must not be stored under the current
            // option. updateAll sets the flag back before restoring the current one.
            mNeedUpdateAttr = false;
            // Each element is run through the shared condition, setArgs then getArgs, so what is
            // saved is what the attribute group reports back, not the raw element. Items are
            // appended to whatever is already in mSelectedOptionList.
            for (int i = 0; i < arrayLength; i++) {
                JSONObject object = array.optJSONObject(i);
                if (JsonUtil2.isEmpty(object)) {
                    continue;
                }
                // Elements whose options_key value matches no configured option are skipped.
                TwoLevelSelectItem item = getOptionByValue(object.optString(mConfig.options_key));

                if (item != null) {
                    mSelectedOptionList.add(item);
                    mAttrCondition.setArgs(object);
                    if (!JsonUtil2.isEmpty(mAttrCondition.getArgs())) {
                        mSelectAttrMap.put(item.name, mAttrCondition.getArgs());
                    }
                }

            }
            // Clears the last parsed element's values from the shared view before updateAll loads
            // the current option's args.
            mAttrCondition.resetArgs();

            // Keeps an existing current option; otherwise the first parsed pick becomes current.
            if (TextUtils.isEmpty(mCurrentOptionName) && mSelectedOptionList.size() > 0) {
                setCurrentOptionName(mSelectedOptionList.get(0).name);
            }

            updateAll();
            notifyValueChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches options directly in flat mode, or each group's values in grouped mode. In grouped
     * mode the break exits only the inner loop, so if a value appears in several groups the last
     * match is used. It returns a new item with the option label as name, or null if nothing
     * matches.
     */
    private TwoLevelSelectItem getOptionByValue(String value) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, paramTypes, this, thunder, false, 3088)) {
                return (TwoLevelSelectItem) ThunderUtil.drop(new Object[]{value}, paramTypes, this, thunder, false, 3088);
            }
        }
        if (CollectionUtils.isEmpty(mConfig.options)) {
            return null;
        }

        CheckOption targetOption = null;
        if (!mConfig.showGroup()) {
            for (CheckOption option : mConfig.options) {
                if (TextUtils.equals(option.value, value)) {
                    targetOption = option;
                    break;
                }
            }

        } else {
            for (CheckOption groupOption : mConfig.options) {
                if (CollectionUtils.isEmpty(groupOption.values)) {
                    continue;
                }
                for (CheckOption option : groupOption.values) {
                    if (TextUtils.equals(option.value, value)) {
                        targetOption = option;
                        break;
                    }
                }
            }
        }
        if (targetOption != null) {
            TwoLevelSelectItem item = new TwoLevelSelectItem();
            item.name = targetOption.label;
            item.value = targetOption.value;
            return item;
        }

        return null;
    }

    /**
     * Joins, in pick order and separated by commas, the names of picked options that have
     * non-empty saved args. For example, picks [A, B] with only B filled give "B". It returns null
     * when nothing is picked or no args are saved.
     */
    @Override
    public String getValueDesc() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3089)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3089);
        }

        if (mSelectedOptionList.size() <= 0) {
            return null;
        }
        if (mSelectAttrMap.size() <= 0) {
            return null;
        }

        List<TwoLevelSelectItem> validList = new ArrayList<>();

        for (TwoLevelSelectItem item : mSelectedOptionList) {
            if (JsonUtil2.isEmpty(mSelectAttrMap.get(item.name))) {
                continue;
            }
            validList.add(item);
        }

        return StringUtils.join(CollectionUtils.transform(validList, new CollectionUtils.Transformer<TwoLevelSelectItem, String>() {
            @Override
            public String transfer(TwoLevelSelectItem selectItem) {
                return selectItem.name;
            }
        }), ",");
    }


    @Override
    public void onActivityResult(Intent data, int resultCode) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{Intent.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{data, resultCode}, paramTypes, this, thunder, false, 3090)) {
                ThunderUtil.dropVoid(new Object[]{data, resultCode}, paramTypes, this, thunder, false, 3090);
                return;
            }
        }
        // A cancelled or failed selection leaves the current state untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            // If the picks match the current ones by value, ignoring order, nothing changes and
            // the current option is kept.
            ArrayList<TwoLevelSelectItem> selectedItems = data.getParcelableArrayListExtra("key_selected_items");
            if (sameList(mSelectedOptionList, selectedItems)) {
                return;
            } else {
                mSelectedOptionList.clear();
                mSelectedOptionList.addAll(selectedItems);
            }

            if (mSelectedOptionList.size() > 0) {
                // After a changed selection, the first pick always becomes the current option.
                setCurrentOptionName(mSelectedOptionList.get(0).name);

                List<String> tempSelectedStringList = CollectionUtils.transform(mSelectedOptionList, new CollectionUtils.Transformer<TwoLevelSelectItem, String>() {
                    @Override
                    public String transfer(TwoLevelSelectItem selectItem) {
                        return selectItem.name;
                    }
                });

                // Drops saved args only for names no longer picked, so options that stay selected
                // keep their values.
                Iterator<String> iterator = mSelectAttrMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String removeKey = iterator.next();
                    if (!tempSelectedStringList.contains(removeKey)) {
                        iterator.remove();
                    }
                }

                updateAll();
                notifyValueChanged();
            } else {
                // An empty selection clears everything through resetArgs, which also notifies
                // listeners.
                resetArgs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares by value and ignores order. It returns false if either list is null or the sizes
     * differ, then checks that every value in list2 occurs in list1. For example, [a, b] and [b,
     * a] count as the same.
     */
    private boolean sameList(List<TwoLevelSelectItem> list1, List<TwoLevelSelectItem> list2) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{List.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{list1, list2}, paramTypes, this, thunder, false, 3091)) {
                return (Boolean) ThunderUtil.drop(new Object[]{list1, list2}, paramTypes, this, thunder, false, 3091);
            }
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }

        List<String> tempList1 = CollectionUtils.transform(list1, new CollectionUtils.Transformer<TwoLevelSelectItem, String>() {
            @Override
            public String transfer(TwoLevelSelectItem selectItem) {
                return selectItem.value;
            }
        });
        for (TwoLevelSelectItem item : list2) {
            if (!tempList1.contains(item.value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The placeholder label is stored as an empty name, which onValueChanged and updateAttr treat
     * as no current option.
     */
    private void setCurrentOptionName(String name) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{name}, paramTypes, this, thunder, false, 3092)) {
                ThunderUtil.dropVoid(new Object[]{name}, paramTypes, this, thunder, false, 3092);
                return;
            }
        }
        if (TextUtils.equals(name, mConfig.options_default_label)) {
            mCurrentOptionName = "";
        } else {
            mCurrentOptionName = name;
        }
    }

    @Override
    public void onClick(View view) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, thunder, false, 3093)) {
                ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, thunder, false, 3093);
                return;
            }
        }
        // Only the appoint row opens the selection screen; its picks come back through
        // onActivityResult under key_selected_items.
        final Intent intent = new Intent(mContext, TwoLevelSelectActivity.class);
        switch (view.getId()) {
            case R.id.ll_appoint_option:
                intent.putExtra("key_title", mConfig.select_page_title); // 列表标题
                intent.putExtra("key_selected_items", mSelectedOptionList); // 已选项列表
                // In grouped mode the screen shows group headers. Otherwise it gets one unnamed
                // group and is told to hide the first level.
                intent.putParcelableArrayListExtra("key_select_groups", getOptionList(mConfig.showGroup())); // 待选列表
                intent.putExtra("key_hide_first_level", !mConfig.showGroup()); // 隐藏一级选项
                intent.putExtra("key_max_checked_count", mConfig.max_checked_count);
                intent.putExtra("key_single_click_select", mConfig.single_click_select);
                intent.putExtra("key_hide_alphabet_sort", mConfig.hide_alphabet_sort);
                // Without a result host the click has no effect.
                if (mStartActivityForResultHelper != null) {
                    mStartActivityForResultHelper.startActivityForResult(this, intent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * In grouped mode it creates one group per top-level option, named by group_name, and a top
     * option without values yields an empty group. In flat mode it wraps all options in a single
     * group with no name.
     */
    private ArrayList<TwoLevelSelectGroup> getOptionList(boolean groupSelect) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{groupSelect}, paramTypes, this, thunder, false, 3094)) {
                return (ArrayList<TwoLevelSelectGroup>) ThunderUtil.drop(new Object[]{groupSelect}, paramTypes, this, thunder, false, 3094);
            }
        }
        ArrayList<TwoLevelSelectGroup> options = new ArrayList<>();

        if (CollectionUtils.isEmpty(mConfig.options)) {
            return options;
        }
        if (groupSelect) {
            for (int i = 0; i < mConfig.options.size(); i++) {
                TwoLevelSelectGroup group = new TwoLevelSelectGroup();
                CheckOption topOption = mConfig.options.get(i);
                group.name = topOption.group_name;
                group.selectItems = checkOptionToItem(topOption.values);
                options.add(group);
            }
        } else {
            TwoLevelSelectGroup group = new TwoLevelSelectGroup();
            group.selectItems = checkOptionToItem(mConfig.options);
            options.add(group);
        }
        return options;

    }

    /**
     * Copies label, pinyin and value into selection items; unlike getOptionByValue, it also
     * carries pinyin. An empty or null list gives an empty result.
     */
    private List<TwoLevelSelectItem> checkOptionToItem(List<CheckOption> options){
        if (thunder != null) {
            Class[] paramTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{options}, paramTypes, this, thunder, false, 3095)) {
                return (List<TwoLevelSelectItem>) ThunderUtil.drop(new Object[]{options}, paramTypes, this, thunder, false, 3095);
            }
        }
        List<TwoLevelSelectItem> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(options)) {
            return result;
        }
        for (CheckOption option1 : options){
            TwoLevelSelectItem item = new TwoLevelSelectItem();
            item.name = option1.label;
            item.pinyin = option1.pinyin;
            item.value = option1.value;
            result.add(item);
        }
        return result;
    }

}
