/*
 * Filter condition that shows a grid of preset options plus a more button and keeps the user's
 * picks in selectedOptions. Tapping a normal option toggles it. Tapping the more option calls the
 * subclass's openSelectDialog, and the result that comes back through onActivityResult is turned
 * into a comma-joined value string and fed to setArgs. setArgs and getArgs convert between the
 * pick list and a JSON object that holds that string under the configured key, while getValueDesc
 * and getValueDescList report the labels. Subclasses supply openSelectDialog and findItemByValue,
 * which maps a stored value to a TwoLevelSelectItem; most methods first offer the call to the
 * static thunder hook, whose result replaces the body when ThunderUtil.canDrop accepts it.
 */
package com.netease.cbg.product;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.activities.CbgBaseActivity0;
import com.netease.cbg.condition.BaseConfig;
import com.netease.cbg.condition.BaseConfigCondition;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.StringUtil;
import com.netease.cbgbase.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHeroSelectCondition extends BaseConfigCondition implements
        CbgBaseActivity0.ActivityResultListener {
    private GridButtonChecker checkerView;
    /**
     * Options the user has chosen, in the order they were picked; taps toggle entries, and setArgs
     * rebuilds the list.
     */
    private List<GridButtonChecker.CheckOption> selectedOptions = new ArrayList<>();
    /**
     * A copy of the configured preset options, taken once in the constructor; refreshCheckedLabels
     * uses it to tell which picks actually appear in the grid.
     */
    private List<GridButtonChecker.CheckOption> defaultOptions = new ArrayList<>();

    /**
     * Set only when the context implements HeroSelectHost. While it is null, tapping the more
     * option shows a toast and opens nothing.
     */
    protected CbgBaseActivity0.HeroSelectHost hostActivity;

    public static Thunder thunder;

    public BaseHeroSelectCondition(ConditionFactory factory, Context context, JSONObject condition) {
        super(factory, context, condition);
        if (context instanceof CbgBaseActivity0.HeroSelectHost) {
            hostActivity = (CbgBaseActivity0.HeroSelectHost) context;
        }
        // Runs before the options are read, so any setup a subclass does here is in place when its
        // getConfigOptions is called.
        initOptions();
        checkerView = new GridButtonChecker(context);
        checkerView.setShowMore(true);
        List<GridButtonChecker.CheckOption> options = getConfigOptions();
        // Only a non-null option list is copied; the grid is configured with the same list,
        // whether or not it is null.
        if (options != null) defaultOptions.addAll(options);
        checkerView.setMoreText(((Config) mConfig).default_options_show_more);
        checkerView.setConfig(options, ((Config) mConfig).column);
        checkerView.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
            public static Thunder thunder;

            @Override
            public void onOptionClick(GridButtonChecker.CheckOption option) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{GridButtonChecker.CheckOption.class};
                    if (ThunderUtil.canDrop(new Object[]{option}, argTypes, this, thunder, false, 3371)) {
                        ThunderUtil.dropVoid(new Object[]{option}, argTypes, this, thunder, false, 3371);
                        return;
                    }
                }
                if (option.type == 1) {//more
                    if (hostActivity == null) {
                        ToastUtil.show(mContext, "初始化失败");
                        return;
                    }
                    openSelectDialog();
                } else {
                    // Tapping an option that is already selected removes it, otherwise it is
                    // appended; contains and remove compare through CheckOption's equals.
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

    @Override
    protected BaseConfig createConfig(String configJsonStr) {
        return parseConfig(configJsonStr);
    }

    protected abstract void openSelectDialog();

    protected void initOptions() {
    }

    protected ArrayList<TwoLevelSelectItem> getSelectedItems() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3373)) {
                return (ArrayList<TwoLevelSelectItem>) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 3373);
            }
        }
        ArrayList<TwoLevelSelectItem> selectedItems = new ArrayList<>();
        for (GridButtonChecker.CheckOption option : selectedOptions) {
            // Values that findItemByValue cannot resolve are skipped, so the result can be shorter
            // than selectedOptions.
            TwoLevelSelectItem item = findItemByValue(option.value);
            if (item != null) selectedItems.add(item);
        }
        return selectedItems;
    }

    protected abstract TwoLevelSelectItem findItemByValue(String value);

    protected GridButtonChecker.CheckOption findOption(String value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 3374)) {
                return (GridButtonChecker.CheckOption) ThunderUtil.drop(new Object[]{value}, argTypes, this, thunder, false, 3374);
            }
        }
        // Returns a new CheckOption built from the matching item's name and value, or null when
        // the value is unknown.
        TwoLevelSelectItem item = findItemByValue(value);
        if (item != null) {
            return toCheckOption(item);
        }
        return null;
    }

    protected GridButtonChecker.CheckOption toCheckOption(TwoLevelSelectItem item) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{TwoLevelSelectItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, argTypes, this, thunder, false, 3375)) {
                return (GridButtonChecker.CheckOption) ThunderUtil.drop(new Object[]{item}, argTypes, this, thunder, false, 3375);
            }
        }
        GridButtonChecker.CheckOption option = new GridButtonChecker.CheckOption();
        option.label = item.name;
        option.value = item.value;
        return option;
    }

    private void refreshCheckedLabels() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3376)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 3376);
                return;
            }
        }
        // Only picks that also appear in defaultOptions are marked in the grid. Picks made in the
        // dialog but absent from the grid stay in selectedOptions and in getArgs without being
        // highlighted.
        List<GridButtonChecker.CheckOption> list = CollectionUtil.filter(selectedOptions,
                new CollectionUtil.Filter<GridButtonChecker.CheckOption>() {
                    public static Thunder thunder;

                    @Override
                    public boolean filter(GridButtonChecker.CheckOption ele) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{GridButtonChecker.CheckOption.class};
                            if (ThunderUtil.canDrop(new Object[]{ele}, argTypes, this, thunder, false, 3372)) {
                                return (Boolean) ThunderUtil.drop(new Object[]{ele}, argTypes, this, thunder, false, 3372);
                            }
                        }
                        return defaultOptions.contains(ele);
                    }
                });
        checkerView.setCheckedLabels(CollectionUtil.transform(list,
                new CollectionUtil.Transformer<String, GridButtonChecker.CheckOption>() {
                    @Override
                    public String transfer(GridButtonChecker.CheckOption ele) {
                        return ele.label;
                    }
                }), false);
    }

    protected List<GridButtonChecker.CheckOption> getConfigOptions() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3384)) {
                return (List<GridButtonChecker.CheckOption>) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 3384);
            }
        }
        return ((Config) mConfig).default_options;
    }

    protected Config parseConfig(String conf) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{conf}, argTypes, this, thunder, false, 3377)) {
                return (Config) ThunderUtil.drop(new Object[]{conf}, argTypes, this, thunder, false, 3377);
            }
        }
        return JsonUtil.fromJson(conf, Config.class);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return checkerView;
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3378)) {
                return (JSONObject) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 3378);
            }
        }
        // Returns null when nothing is picked; otherwise the values are joined with commas under
        // the configured key, so picks with values a and b give {key: "a,b"}.
        if (selectedOptions.size() > 0) {
            JSONObject object = new JSONObject();
            try {
                List<String> valueList = CollectionUtil.transform(selectedOptions,
                        new CollectionUtil.Transformer<String, GridButtonChecker.CheckOption>() {
                            @Override
                            public String transfer(GridButtonChecker.CheckOption ele) {
                                return ele.value;
                            }
                        });
                object.put(((Config) mConfig).key, StringUtil.join(valueList, ","));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
        return null;
    }

    @Override
    public void resetArgs() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3379)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 3379);
                return;
            }
        }
        // Clears both the stored picks and the grid's checked state, then reports the change.
        selectedOptions.clear();
        if (checkerView != null)
            checkerView.resetCheck();
        notifyValueChanged();
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3380)) {
                return (List<String>) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 3380);
            }
        }
        return CollectionUtil.transform(selectedOptions,
                new CollectionUtil.Transformer<String, GridButtonChecker.CheckOption>() {
                    @Override
                    public String transfer(GridButtonChecker.CheckOption ele) {
                        return ele.label;
                    }
                });
    }

    @Override
    public void setArgs(JSONObject args) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{args}, argTypes, this, thunder, false, 3381)) {
                ThunderUtil.dropVoid(new Object[]{args}, argTypes, this, thunder, false, 3381);
                return;
            }
        }
        // Args without the configured key leave the current selection untouched, and an empty
        // value under the key just clears it.
        if (args.has(((Config) mConfig).key)) {
            String values = args.optString(((Config) mConfig).key);
            if (TextUtils.isEmpty(values)) {
                resetArgs();
            } else {
                // Clearing first makes setArgs replace the selection rather than add to it. Each
                // comma-separated value is resolved through findOption and unknown values are
                // dropped, so "x,y" with only x known selects one option.
                resetArgs();
                String[] valuesArray = values.split(",");
                List<GridButtonChecker.CheckOption> list = new ArrayList<>();
                for (String value : valuesArray) {
                    GridButtonChecker.CheckOption option = findOption(value);
                    if (option != null)
                        list.add(option);
                }
                selectedOptions.addAll(list);
                notifyValueChanged();
                // Runs after selectedOptions has been refilled, because it reads that list to
                // decide which grid cells to mark.
                refreshCheckedLabels();
            }
        }
    }

    @Override
    public String getValueDesc() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3382)) {
                return (String) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 3382);
            }
        }
        // Labels of the picks joined with commas, in selection order.
        return StringUtil.join(getValueDescList(), ",");
    }

    @Override
    public void onActivityResult(Intent dataBundle, int requestCode) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Intent.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dataBundle, requestCode}, argTypes, this, thunder, false, 3383)) {
                ThunderUtil.dropVoid(new Object[]{dataBundle, requestCode}, argTypes, this, thunder, false, 3383);
                return;
            }
        }
        try {
            // An exception at any step is only printed; one thrown before setArgs runs leaves the
            // selection unchanged.
            ArrayList<TwoLevelSelectItem> selectedItems = dataBundle.getParcelableArrayListExtra
                    ("key_selected_items");
            List<String> valueList = CollectionUtil.transform(selectedItems,
                    new CollectionUtil.Transformer<String, TwoLevelSelectItem>() {
                        @Override
                        public String transfer(TwoLevelSelectItem ele) {
                            return ele.value;
                        }
                    });
            JSONObject args = new JSONObject();
            args.put(((Config) mConfig).key, StringUtil.join(valueList, ","));
            // Going through setArgs means dialog results use the same path as restored args:
            // values are resolved by findOption and replace the previous selection.
            setArgs(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * key names the argument that getArgs writes and setArgs reads. column sets the grid's column
     * count and starts at 2 in the field initializer. default_options_show_more is the more-button
     * text, and default_options are the preset grid entries.
     */
    public static class Config extends BaseConfig {
        public String key;
        public int column = 2;
        public String default_label_list;
        public String default_options_show_more;
        public List<GridButtonChecker.CheckOption> default_options;
    }
}
