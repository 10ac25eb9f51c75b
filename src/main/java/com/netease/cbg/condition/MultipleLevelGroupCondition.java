/*
 * Shows one row per configured main category, and tapping a row opens a drawer listing that
 * category's options. Confirming the drawer builds a nested condition_group condition from the
 * checked options and embeds its view in that row. An optional sub-category row offers the union
 * of options checked across all main rows and is rebuilt after every confirm. Three maps and a
 * list, all keyed by each child config's key, share the state: checked options, the child
 * condition currently built, the row holder, and the live conditions in order. getArgs and setArgs
 * convert between that state and a JSON object holding one nested object per child key, and
 * getArgs fills unset values with configured defaults.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.cbg.condition.helper.PinnedSectionListWrapper;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多级分组条件
 */
public class MultipleLevelGroupCondition extends BaseConfigCondition<MultipleLevelGroupCondition.Config> {
    /**
     * Options currently checked per child key; createConditionConfig replaces the list with the
     * options it matched, and updateCheckedOptions then overwrites its contents with the confirmed
     * selection.
     */
    private Map<String, List<GridButtonChecker.CheckOption>> mCheckedMap = new HashMap<>();
    /**
     * Child condition currently shown in each row, keyed by child key; the entry is removed when
     * that row is reset.
     */
    private Map<String, BaseCondition> mConditionMap = new HashMap<>();
    /**
     * Row holders for every main child and the sub child, filled once in initView.
     */
    private Map<String, ViewHolder> mHolderMap = new HashMap<>();
    /**
     * Live child conditions in the order they were last built, which sets the order used by
     * getValueDesc; addConditionView and resetItem keep it in step with the values of
     * mConditionMap.
     */
    private List<BaseCondition> mConditionList = new ArrayList<>();
    /**
     * Built once and returned again on later onCreateView calls; setArgs reads its visibility.
     */
    private View mView;

    public MultipleLevelGroupCondition(ConditionFactory factory, Context context, JSONObject json) {
        super(factory, context, json);
    }

    @Override
    protected Config createConfig(String s) {
        return JsonUtil2.fromJson2(s, Config.class);
    }


    @Override
    protected View onCreateView(ViewGroup parent) {
        // Errors while building are printed and swallowed, so the caller may receive null if
        // initView fails before assigning mView.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    private void initView() throws JSONException {
        // The guard makes repeated view creation reuse the existing layout and holders instead of
        // adding duplicate rows.
        if (mView != null) {
            return;
        }
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);

        //初始化大分类
        if (CollectionUtils.isEmpty(mConfig.main_childs)) {
            // With no main children the whole condition is a hidden empty layout and no sub row is
            // made, which also makes setArgs ignore its input.
            mView = ll;
            mView.setVisibility(View.GONE);
            return;
        }
        for (ChildConfig childConfig : mConfig.main_childs) {
            ViewHolder holder = new ViewHolder(mContext);
            holder.tvTitle.setText(childConfig.label);
            // Each main row opens the option drawer for its own child config; the sub row gets no
            // click listener.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChooseOptionPage(childConfig);
                }
            });
            ll.addView(holder.mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mHolderMap.put(childConfig.key, holder);
        }

        //初始化小分类
        if (mConfig.sub_child != null) {
            // The sub row starts hidden with its arrow removed; addConditionView shows it once a
            // sub condition exists.
            ViewHolder holder = new ViewHolder(mContext);
            holder.mView.setVisibility(View.GONE);
            holder.tvTitle.setText(mConfig.sub_child.label);
            holder.ivArrow.setVisibility(View.GONE);

            ll.addView(holder.mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mHolderMap.put(mConfig.sub_child.key, holder);
        }
        mView = ll;
    }


    private void openChooseOptionPage(final ChildConfig config) {
        // Builds the option list for the tapped child, preselecting what was last confirmed for
        // its key (null on first open).
        final PinnedSectionListWrapper wrapper = new PinnedSectionListWrapper(mContext, config.options);
        wrapper.setColumn(config.column);
        wrapper.setMaxCheckedCount(config.max_checked_count);
        wrapper.setCheckedOptions(mCheckedMap.get(config.key));
        wrapper.update();

        mConditionDrawerHelper.setContent(wrapper.getView());
        mConditionDrawerHelper.setTitle(config.label);
        // Only the confirm button commits state; resetting the drawer leaves mCheckedMap and the
        // row untouched.
        mConditionDrawerHelper.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<GridButtonChecker.CheckOption> checkOptionList = wrapper.getCheckedOptions();
                    // The main child is updated first so that mCheckedMap already holds its new
                    // selection when the union for the sub child is computed.
                    updateChild(checkOptionList, config, false);

                    //小分类
                    List<GridButtonChecker.CheckOption> mainOptionList = getMainCheckedOptions();
                    // The sub row is rebuilt from the union of all main selections; an empty union
                    // resets and hides it, so unchecking the last main option removes the sub row.
                    if (mConfig.sub_child != null) {
                        updateChild(mainOptionList, mConfig.sub_child, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mConditionDrawerHelper.setOnResetListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the drawer's checks; nothing is committed until confirm.
                wrapper.reset();
            }
        });
        mConditionDrawerHelper.openDrawer();
    }


    private void updateChild(List<GridButtonChecker.CheckOption> checkOptionList, ChildConfig config, boolean isSubChild) throws JSONException {
        // An empty selection clears the row instead of building a condition with no children.
        if (CollectionUtils.isEmpty(checkOptionList)) {
            resetItem(config, isSubChild);
        } else {
            // createValueObj runs before updateCheckedOptions because it compares the new
            // selection against the previous one to carry over values already entered.
            JSONObject obj = createValueObj(checkOptionList, config);
            addConditionView(obj, config, isSubChild);
            updateCheckedOptions(config, checkOptionList);
        }
    }


    private void resetItem(ChildConfig config, boolean isSubChild) {
        // The checked list is emptied in place rather than removed, so later lookups see an empty
        // list instead of null.
        List<GridButtonChecker.CheckOption> checkedOptions = mCheckedMap.get(config.key);
        if (checkedOptions != null) {
            checkedOptions.clear();
        }
        BaseCondition baseCondition = mConditionMap.remove(config.key);
        if (baseCondition != null) {
            mConditionList.remove(baseCondition);
        }
        ViewHolder holder = mHolderMap.get(config.key);
        if (holder != null) {
            holder.llContent.removeAllViews();
            holder.tvDesc.setText(null);
        }
        // Only the sub row is hidden when emptied; main rows stay visible as entry points to their
        // drawers.
        if (isSubChild) {
            holder.mView.setVisibility(View.GONE);
        }
    }

    private List<GridButtonChecker.CheckOption> getMainCheckedOptions() {
        // Concatenates each main child's checked options in config order, skipping empty ones,
        // then deduplicates through a LinkedHashSet so the first occurrence keeps its place;
        // duplicates are judged by CheckOption equality. For example, A checked [x,y] and B
        // checked [y,z] give [x,y,z].
        List<GridButtonChecker.CheckOption> mainOptionList = new ArrayList<>();
        for (ChildConfig mainOption : mConfig.main_childs) {
            List<GridButtonChecker.CheckOption> options = mCheckedMap.get(mainOption.key);
            if (CollectionUtils.isEmpty(options)) {
                continue;
            }
            mainOptionList.addAll(mCheckedMap.get(mainOption.key));
        }
        Set<GridButtonChecker.CheckOption> obj = new LinkedHashSet<>(mainOptionList);
        mainOptionList.clear();
        mainOptionList.addAll(obj);
        return mainOptionList;
    }

    private void updateCheckedOptions(ChildConfig config, List<GridButtonChecker.CheckOption> checkOptionList) {
        // Keeps the existing list object when there is one, copying the options rather than
        // storing the caller's list.
        List<GridButtonChecker.CheckOption> temp = mCheckedMap.get(config.key);
        if (temp == null) {
            List<GridButtonChecker.CheckOption> newList = new ArrayList<>();
            newList.addAll(checkOptionList);
            mCheckedMap.put(config.key, newList);
        } else {
            temp.clear();
            temp.addAll(checkOptionList);
        }
    }

    /**
     * Builds the initial args for the new child condition: an option that was already checked
     * keeps the value the current condition holds for it, and a newly checked option gets an empty
     * string. For example, with hp previously set to 5 and mp newly added, the result is {hp:"5",
     * mp:""}.
     */
    private JSONObject createValueObj(List<GridButtonChecker.CheckOption> checkOptionList, ChildConfig config) throws JSONException {
        List<GridButtonChecker.CheckOption> checkedOptions = mCheckedMap.get(config.key);
        BaseCondition baseCondition = mConditionMap.get(config.key);
        JSONObject obj = new JSONObject();
        for (GridButtonChecker.CheckOption option : checkOptionList) {
            if (checkedOptions != null && checkedOptions.contains(option)) {
                JSONObject conditionObj = baseCondition.getArgs();
                // Options whose label is a replace_childs entry store a range under value_min and
                // value_max, so both keys are carried over instead of the plain value key.
                if (isTargetReplaceLabel(config, option.label)) {
                    obj.put(getMinOptionValue(option), conditionObj.optString(getMinOptionValue(option)));
                    obj.put(getMaxOptionValue(option), conditionObj.optString(getMaxOptionValue(option)));
                } else {
                    obj.put(option.value, conditionObj.optString(option.value));
                }
            } else {
                obj.put(option.value, "");
            }
        }
        return obj;
    }


    private void addConditionView(JSONObject obj, final ChildConfig config, boolean isSubChild) throws JSONException {
        // The config is built before the holder and condition checks, so createConditionConfig has
        // already replaced the checked list for this key even when the method then returns early.
        JSONObject conditionConfig = createConditionConfig(obj, config, isSubChild);
        BaseCondition baseCondition = mConditionFactory.createCondition(mContext, conditionConfig);
        final ViewHolder holder = mHolderMap.get(config.key);
        if (holder == null) {
            return;
        }
        if (baseCondition == null) {
            return;
        }
        // The listener is registered before setArgs, so any change the new condition reports
        // updates the row's description text.
        baseCondition.setOnValueChangedListener(new OnValueChangedListener() {
            @Override
            public void onValueChanged(BaseCondition condition) {
                holder.tvDesc.setText(condition.getValueDesc());
            }
        });
        baseCondition.dispatchCreateView(holder.llContent);
        baseCondition.setArgs(obj);
        // Old content is removed after the new view is created, so each row holds only the latest
        // child condition's view.
        holder.llContent.removeAllViews();
        holder.llContent.addView(baseCondition.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.mView.setVisibility(View.VISIBLE);
        // Replacing the map entry drops the previous condition from the list and appends the new
        // one at the end, keeping the list and the map in step.
        BaseCondition oldCondition = mConditionMap.put(config.key, baseCondition);
        if (oldCondition != null) {
            mConditionList.remove(oldCondition);
        }
        mConditionList.add(baseCondition);
    }

    @Override
    public boolean checkArgs() {
        try {
            // Only the main children's conditions are validated: the first failure returns false,
            // rows without a condition are skipped, and an exception falls through to the base
            // check.
            for (ChildConfig mainChild : mConfig.main_childs) {
                BaseCondition baseCondition = mConditionMap.get(mainChild.key);
                if (baseCondition == null) {
                    continue;
                }
                if (!baseCondition.checkArgs()) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.checkArgs();
    }

    @Override
    public JSONObject getArgs() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Each main child contributes its condition's args under its own key; children with no
            // condition are skipped.
            for (ChildConfig mainChild : mConfig.main_childs) {
                BaseCondition baseCondition = mConditionMap.get(mainChild.key);
                if (baseCondition == null) {
                    continue;
                }
                JSONObject tempObj = baseCondition.getArgs();
                List<GridButtonChecker.CheckOption> options = mCheckedMap.get(mainChild.key);
                // Checked options missing from the args get defaults: range options get min and
                // max from their replace_childs entry, and others get the child's min. For
                // example, a plain option mp with min 0 that is absent from the args becomes mp:
                // 0.
                for (GridButtonChecker.CheckOption option : options) {
                    if (tempObj.has(option.value)) {
                        continue;
                    }
                    if (isTargetReplaceLabel(mainChild, option.label)) {
                        putDefaultReplaceArgs(tempObj, mainChild, option);
                    } else {
                        tempObj.put(option.value, mainChild.min);//给没有值的赋默认值
                    }
                }
                // A child whose args are still empty after the defaults is left out.
                if (!JsonUtil2.isEmpty(tempObj)) {
                    jsonObject.put(mainChild.key, tempObj);
                }
            }

            // With no main child contributing, the whole result is null even if a sub condition
            // exists.
            if (JsonUtil2.isEmpty(jsonObject)) {
                return null;
            }
            // sub_child is optional, so it is only read when the config defines it.
            BaseCondition baseCondition = mConfig.sub_child == null ? null : mConditionMap.get(mConfig.sub_child.key);
            // The sub child is filled with defaults the same way, but is added even when its
            // object is empty.
            if (baseCondition != null) {
                JSONObject tempObj = baseCondition.getArgs();
                List<GridButtonChecker.CheckOption> options = mCheckedMap.get(mConfig.sub_child.key);
                for (GridButtonChecker.CheckOption option : options) {
                    if (tempObj.has(option.value)) {
                        continue;
                    }
                    if (isTargetReplaceLabel(mConfig.sub_child, option.label)) {
                        putDefaultReplaceArgs(tempObj, mConfig.sub_child, option);
                    } else {
                        tempObj.put(option.value, mConfig.sub_child.min);//给没有值的赋默认值
                    }
                }
                jsonObject.put(mConfig.sub_child.key, tempObj);
            }

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the label's entry from replace_childs and writes its min and max, only for keys not
     * already present; optInt gives 0 for a missing bound. A label missing from replace_childs
     * throws, which is printed and leaves tempObj unchanged.
     */
    private void putDefaultReplaceArgs(JSONObject tempObj, ChildConfig mainChild, GridButtonChecker.CheckOption option) {
        try {
            JSONObject replaceJson = new JSONObject(mainChild.replace_childs.toString()).getJSONObject(option.label);
            if (!tempObj.has(getMinOptionValue(option))) {
                tempObj.put(getMinOptionValue(option), replaceJson.optInt("min"));
            }
            if (!tempObj.has(getMaxOptionValue(option))) {
                tempObj.put(getMaxOptionValue(option), replaceJson.optInt("max"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void resetArgs() {
        // Clears the description and embedded view of every row, main and sub alike.
        for (Map.Entry<String, ViewHolder> entry : mHolderMap.entrySet()) {
            ViewHolder holder = entry.getValue();
            holder.tvDesc.setText(null);
            holder.llContent.removeAllViews();
        }
        // Main rows stay visible; only the sub row is hidden.
        ViewHolder holder = mConfig.sub_child == null ? null : mHolderMap.get(mConfig.sub_child.key);
        if (holder != null) {
            holder.mView.setVisibility(View.GONE);
        }

        // Checked lists are emptied in place, so existing references stay valid.
        for (Map.Entry<String, List<GridButtonChecker.CheckOption>> entry : mCheckedMap.entrySet()) {
            entry.getValue().clear();
        }

        mConditionMap.clear();
        mConditionList.clear();
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        // A hidden view means no main children were configured, so there is nothing to fill; mView
        // is read here, so onCreateView has to run before this.
        if (mView.getVisibility() == View.GONE) {//隐藏时，不做任何处理
            return;
        }
        if (JsonUtil2.isEmpty(jsonObject)) {
            return;
        }
        try {
            for (ChildConfig mainChild : mConfig.main_childs) {
                // optString returns a nested object's JSON text as well as a plain string, so a
                // child's value may take either form; an empty or missing value skips that child
                // and leaves its current row as it is.
                String value = jsonObject.optString(mainChild.key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                JSONObject childObj = new JSONObject(value);
                if (JsonUtil2.isEmpty(childObj)) {
                    continue;
                }
                // Keys in childObj must be option values or value_min forms so
                // createConditionConfig can match them; other keys are dropped from the built
                // config.
                addConditionView(childObj, mainChild, false);
            }
            // The sub child is handled after all main children because its keys are matched
            // against the main checked lists that the preceding addConditionView calls just
            // rebuilt.
            String value = mConfig.sub_child == null ? null : jsonObject.optString(mConfig.sub_child.key);
            if (!TextUtils.isEmpty(value)) {
                JSONObject childObj = new JSONObject(value);
                if (!JsonUtil2.isEmpty(childObj)) {
                    addConditionView(childObj, mConfig.sub_child, true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces a condition_group whose childs array holds two inner groups: first one for range
     * options flagged show_top_head, then a two-column group for the rest. An empty value object
     * yields an empty config with no type.
     */
    private JSONObject createConditionConfig(JSONObject obj, ChildConfig config, boolean isSubChild) throws JSONException {
        JSONObject json = new JSONObject();
        if (JsonUtil2.isEmpty(obj)) {
            return json;
        }
        json.put("type", "condition_group");

        Iterator<String> iterator = obj.keys();
        List<String> labels = getReplaceChildLabels(config);
        JSONArray singleChilds = new JSONArray();
        JSONArray singleTopChilds = new JSONArray();
        JSONArray childs = new JSONArray();
        List<GridButtonChecker.CheckOption> options = new ArrayList<>();
        JSONObject singleGridFilter = new JSONObject();
        singleGridFilter.put("type", "condition_group");
        singleGridFilter.put("column", 2);
        JSONObject singleTopGridFilter = new JSONObject();
        singleTopGridFilter.put("type", "condition_group");

        while (iterator.hasNext()) {
            String key = iterator.next();
            // Range keys arrive as value_min and value_max. A key containing _min loses its last
            // four characters, so hp_min becomes hp, while hp_max matches no option unless one has
            // that value and is skipped, giving one child per range option.
            if (key.contains("_min")) {
                key = key.substring(0, key.length() - 4);
            }
            GridButtonChecker.CheckOption option = findOptionByKey(config, key, isSubChild);
            if (option == null) {
                continue;
            }
            // Range options copy their replace_childs entry and add key, label and
            // force_min_value; its show_top_head flag chooses the inner group.
            if (labels.size() > 0 && labels.contains(option.label)) {
                JSONObject obj1 = new JSONObject(config.replace_childs.toString()).getJSONObject(option.label);
                obj1.put("key", key);
                obj1.put("label", option.label);
                obj1.put("force_min_value", true);

                if (obj1.optBoolean("show_top_head")) {
                    singleTopChilds.put(obj1);
                } else {
                    singleChilds.put(obj1);
                }
            } else {
                // Other options become single children sharing the parent child's min, max and
                // type.
                JSONObject singleObj = new JSONObject();
                singleObj.put("key", key);
                singleObj.put("label", option.label);
                singleObj.put("min", config.min);
                singleObj.put("max", config.max);
                singleObj.put("type", config.type);
                singleObj.put("force_min_value", true);

                singleChilds.put(singleObj);
            }
            options.add(option);

            // The childs arrays are attached inside the loop, so a group gets no childs key when
            // no key matched an option.
            singleGridFilter.put("childs", singleChilds);
            singleTopGridFilter.put("childs", singleTopChilds);
        }

        childs.put(singleTopGridFilter);
        childs.put(singleGridFilter);

        // The options matched here, in key iteration order, become the checked list for this key;
        // setArgs relies on this to restore selections.
        mCheckedMap.put(config.key, options);
        json.put("childs", childs);

        return json;
    }

    /**
     * Returns the top-level keys of replace_childs, which are option labels; a null or unparsable
     * replace_childs yields an empty list because any exception is caught.
     */
    public List<String> getReplaceChildLabels(ChildConfig mainChild) {
        List<String> tempList = new ArrayList<>();
        Iterator iterator;
        try {
            iterator = new JSONObject(mainChild.replace_childs.toString()).keys();
            while (iterator.hasNext()) {
                tempList.add((String) iterator.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    public boolean isTargetReplaceLabel(ChildConfig mainChild, String label) {
        // Reparses replace_childs on every call.
        List<String> tempList = getReplaceChildLabels(mainChild);
        return tempList.contains(label);
    }

    /**
     * Key holding the lower bound of a range option, so hp becomes hp_min.
     */
    private String getMinOptionValue(GridButtonChecker.CheckOption option) {
        return option.value + "_min";
    }

    private String getMaxOptionValue(GridButtonChecker.CheckOption option) {
        return option.value + "_max";
    }

    /**
     * The sub child has no fixed option list, so its keys are matched against the union of main
     * selections, while a main child matches against its own configured options; matching compares
     * option value to key.
     */
    private GridButtonChecker.CheckOption findOptionByKey(ChildConfig config, String key, boolean isSubChild) {
        List<GridButtonChecker.CheckOption> options;
        if (isSubChild) {
            options = getMainCheckedOptions();
        } else {
            options = config.options;
        }
        for (GridButtonChecker.CheckOption option : options) {
            if (TextUtils.equals(option.value, key)) {
                return option;
            }
        }
        return null;
    }

    @Override
    public String getValueDesc() {
        if (isViewInShortFilter()) {
            List<String> desc = new ArrayList<>();
            for (BaseCondition condition : mConditionList) {
                desc.add(condition.getValueDesc());
            }
            return StringUtils.join(desc, ",");
        } else {
            return null;
        }
    }

    @Override
    public List<String> getArgKeys() {
        // Main keys are included only when non-empty; the sub key is added whenever a sub child is
        // configured.
        List<String> list = new ArrayList<>();
        for (ChildConfig mainChild : mConfig.main_childs) {
            if (!TextUtils.isEmpty(mainChild.key)) {
                list.add(mainChild.key);
            }
        }
        if (mConfig.sub_child != null) {
            list.add(mConfig.sub_child.key);
        }
        return list;
    }

    /**
     * Row view with a label, a value description, an arrow and a container that hosts the embedded
     * child condition.
     */
    private class ViewHolder extends CommonHolder {
        public TextView tvTitle;
        public TextView tvDesc;
        public LinearLayout llContent;
        public ImageView ivArrow;

        public ViewHolder(Context context) {
            super(context, R.layout.con_item_multiple_level_group);
            tvTitle = (TextView) findViewById(R.id.tv_label);
            tvDesc = (TextView) findViewById(R.id.tv_desc);
            ivArrow = (ImageView) findViewById(R.id.iv_arrow);
            llContent = (LinearLayout) findViewById(R.id.layout_container);
        }
    }

    public static class Config extends BaseConfig {
        public String type;
        public int column;
        public List<ChildConfig> main_childs;
        public ChildConfig sub_child;
    }

    /**
     * Settings of one row: options listed in the drawer with max_checked_count and column; min,
     * max and type for plain value children; replace_childs, which maps an option label to the
     * child config used for that option instead; and key, which names the args entry.
     */
    private static class ChildConfig extends BaseConfig {
        public List<GridButtonChecker.CheckOption> options;
        public int max_checked_count;
        public int column;

        public String type;
        public JsonObject replace_childs;
        public int min;
        public int max;
        public String key;
    }
}
