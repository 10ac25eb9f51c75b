package com.netease.cbg.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.activities.CbgBaseActivity0;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.condition.BaseConfig;
import com.netease.cbg.condition.BaseConfigCondition;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select filter condition ("base_multi_select"): a grid of the config's default options plus
 * a "more" button that opens the two-level picker. The picks go to the search as one comma-joined
 * string under the config's key. Game conditions change where the picker's groups come from
 * (selectMore) and how a value is looked up (findSelectItem); this base takes both from the
 * config's "options" groups ({"group_name", "values": [{"label"/"name", "value"}]}).
 */
public class BaseMultiSelectCondition extends BaseConfigCondition<BaseMultiSelectCondition.Config>
        implements CbgBaseActivity0.ActivityRequestResultCallback {

    protected final ProductFactory mProductFactory;
    /** The page that starts the picker and hands its result back; null outside such a page. */
    protected CbgBaseActivity0.ActivityRequestResultHost mActivity;

    private final GridButtonChecker checkerView;
    private final List<GridButtonChecker.CheckOption> selectedOptions = new ArrayList<>();
    private final List<GridButtonChecker.CheckOption> defaultOptions = new ArrayList<>();
    private ArrayList<TwoLevelSelectGroup> configGroups;

    public BaseMultiSelectCondition(ConditionFactory conditionFactory, Context context, JSONObject config,
                                    ProductFactory productFactory) {
        super(conditionFactory, context, config);
        mProductFactory = productFactory;
        if (context instanceof CbgBaseActivity0.ActivityRequestResultHost) {
            mActivity = (CbgBaseActivity0.ActivityRequestResultHost) context;
        }
        checkerView = new GridButtonChecker(context);
        checkerView.setShowMore(true);
        if (mConfig != null) {
            if (mConfig.default_options != null) {
                defaultOptions.addAll(mConfig.default_options);
            }
            checkerView.setMoreText(mConfig.default_options_show_more);
            checkerView.setConfig(mConfig.default_options, mConfig.column);
        }
        checkerView.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
            @Override
            public void onOptionClick(GridButtonChecker.CheckOption option) {
                if (option.type == GridButtonChecker.CheckOption.TYPE_SHOW_MORE) {
                    if (mActivity == null) {
                        ToastUtil.show(mContext, "初始化失败");
                        return;
                    }
                    selectMore();
                } else {
                    if (selectedOptions.contains(option)) {
                        selectedOptions.remove(option);
                    } else {
                        selectedOptions.add(option);
                    }
                    notifyValueChanged();
                }
            }
        });
    }

    /** Starts the picker through the condition's host page; its result comes back to onActivityResult. */
    protected static void startActivityForResult(BaseMultiSelectCondition condition, Intent intent) {
        condition.mActivity.startActivityForResult(condition, intent);
    }

    @Override
    protected Config createConfig(String json) {
        return JsonUtil.getGson().fromJson(json, Config.class);
    }

    /** Opens the picker over the config's option groups, with the current picks checked. */
    protected void selectMore() {
        Intent intent = new Intent(mContext, TwoLevelSelectActivity.class);
        intent.putExtra(TwoLevelSelectActivity.KEY_TITLE, mConfig.label);
        intent.putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECTED_ITEMS, getSelectedItems());
        intent.putExtra(TwoLevelSelectActivity.KEY_MAX_CHECKED_COUNT, mConfig.max_checked_count);
        intent.putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECT_GROUPS, getConfigGroups());
        startActivityForResult(this, intent);
    }

    /** The item of the config's groups holding value; null when none does. */
    protected TwoLevelSelectItem findSelectItem(String value) {
        for (TwoLevelSelectGroup group : getConfigGroups()) {
            if (group.selectItems == null) {
                continue;
            }
            for (TwoLevelSelectItem item : group.selectItems) {
                if (TextUtils.equals(item.value, value)) {
                    return item;
                }
            }
        }
        return null;
    }

    protected ArrayList<TwoLevelSelectGroup> getConfigGroups() {
        if (configGroups == null) {
            configGroups = new ArrayList<>();
            JSONArray options = mJsonConfig == null ? null : mJsonConfig.optJSONArray("options");
            for (int i = 0; options != null && i < options.length(); i++) {
                JSONObject node = options.optJSONObject(i);
                if (node == null) {
                    continue;
                }
                TwoLevelSelectGroup group = new TwoLevelSelectGroup();
                group.name = node.optString("group_name", node.optString("name"));
                group.selectItems = new ArrayList<>();
                JSONArray values = node.optJSONArray("values");
                for (int k = 0; values != null && k < values.length(); k++) {
                    JSONObject value = values.optJSONObject(k);
                    if (value == null) {
                        continue;
                    }
                    TwoLevelSelectItem item = new TwoLevelSelectItem();
                    item.name = value.optString("label", value.optString("name"));
                    item.value = value.optString("value");
                    item.groupName = group.name;
                    group.selectItems.add(item);
                }
                configGroups.add(group);
            }
        }
        return configGroups;
    }

    protected ArrayList<TwoLevelSelectItem> getSelectedItems() {
        ArrayList<TwoLevelSelectItem> selectedItems = new ArrayList<>();
        for (GridButtonChecker.CheckOption option : selectedOptions) {
            TwoLevelSelectItem item = findSelectItem(option.value);
            if (item != null) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    private GridButtonChecker.CheckOption findOption(String value) {
        for (GridButtonChecker.CheckOption option : defaultOptions) {
            if (TextUtils.equals(option.value, value)) {
                return option;
            }
        }
        TwoLevelSelectItem item = findSelectItem(value);
        if (item == null) {
            return null;
        }
        GridButtonChecker.CheckOption option = new GridButtonChecker.CheckOption();
        option.label = item.name;
        option.value = item.value;
        return option;
    }

    /** Only picks that are among the grid's options are shown checked there. */
    private void refreshCheckedLabels() {
        List<String> labels = new ArrayList<>();
        for (GridButtonChecker.CheckOption option : selectedOptions) {
            if (defaultOptions.contains(option)) {
                labels.add(option.label);
            }
        }
        checkerView.setCheckedLabels(labels, false);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return checkerView;
    }

    @Override
    public JSONObject getArgs() {
        if (selectedOptions.isEmpty()) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(mConfig.key, StringUtils.join(getSelectedValues(), ","));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private List<String> getSelectedValues() {
        List<String> values = new ArrayList<>();
        for (GridButtonChecker.CheckOption option : selectedOptions) {
            values.add(option.value);
        }
        return values;
    }

    @Override
    public void resetArgs() {
        selectedOptions.clear();
        checkerView.resetCheck();
        notifyValueChanged();
    }

    @Override
    public void setArgs(JSONObject args) {
        if (!args.has(mConfig.key)) {
            return;
        }
        String values = args.optString(mConfig.key);
        resetArgs();
        if (TextUtils.isEmpty(values)) {
            return;
        }
        for (String value : values.split(",")) {
            GridButtonChecker.CheckOption option = findOption(value);
            if (option != null && !selectedOptions.contains(option)) {
                selectedOptions.add(option);
            }
        }
        notifyValueChanged();
        refreshCheckedLabels();
    }

    @Override
    public List<String> getValueDescList() {
        List<String> labels = new ArrayList<>();
        for (GridButtonChecker.CheckOption option : selectedOptions) {
            labels.add(option.label);
        }
        return labels;
    }

    @Override
    public String getValueDesc() {
        return StringUtils.join(getValueDescList(), ",");
    }

    /** The picker's result: its picks replace the current ones, through setArgs. */
    @Override
    public void onActivityResult(Intent data, int resultCode) {
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        ArrayList<TwoLevelSelectItem> items = data.getParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECTED_ITEMS);
        List<String> values = new ArrayList<>();
        if (items != null) {
            for (TwoLevelSelectItem item : items) {
                values.add(item.value);
            }
        }
        JSONObject args = new JSONObject();
        try {
            args.put(mConfig.key, StringUtils.join(values, ","));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setArgs(args);
    }

    /** Fields filled from the condition's config JSON; the names are its keys. */
    public static class Config extends BaseConfig {
        public String key;
        public int column = 4;
        public int max_checked_count;
        public String default_options_show_more;
        public List<GridButtonChecker.CheckOption> default_options;
    }
}
