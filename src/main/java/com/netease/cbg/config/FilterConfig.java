/*
 * Loads one filter configuration file, whose name is the search role given to the constructor, and
 * turns its "list" array into three shared structures: filterItems (one string map per entry),
 * categories (the same entries as SearchCategory objects, in the same order) and shortLabels
 * (label lists per key). loadConfig runs the base loading, loads the game's condition mappings,
 * optionally replaces configJson with a transferred copy of rawConfigJson, applies the game config
 * and then parses the list. The lookup methods walk a two-level tree: top-level entries, each with
 * an optional "child_list" of child entries. Most methods first offer the call to the thunder13
 * hook. The methods at the end are aliases under the names EquipFilterHelper uses.
 */
package com.netease.cbg.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.FilterCondition;
import com.netease.cbg.condition.trans.ConditionDataTransfer;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SearchCategory;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbgbase.common.ExtraConfig;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.staticfile.config.ListConfig;
import com.netease.cbgbase.util.JsonUtil2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterConfig extends BaseConfig2 {
    /**
     * When true, loadConfig replaces configJson with the transferred form of rawConfigJson; the
     * same flag is also passed to the base constructor.
     */
    private boolean enableConditions;
    private String dataKey;
    private GameContext productConfig;
    private ConditionDataTransfer conditionTransfer;
    /**
     * Filled by putShortLabels with one entry per top-level and child key; a key with no labels of
     * its own or from its parent maps to an empty list rather than being absent.
     */
    private ArrayMap<String, ArrayList<String>> shortLabels = new ArrayMap<>();
    /**
     * Every JSON field of each list entry is stored as text, so "child_list" is held as JSON array
     * text and is parsed again by each lookup that needs the children.
     */
    private List<Map<String, String>> filterItems = new ArrayList<>();
    /**
     * Index-aligned with filterItems, because both are built in the same loop and swapped in
     * together.
     */
    private List<SearchCategory> categories = new ArrayList<>();
    private ConditionFactory conditionFactory;

    /**
     * The searchRole argument is the file name handed to the base class (the log line shows it),
     * not a key inside the file.
     */
    public FilterConfig(String dataKey, boolean enableConditions, String searchRole) {
        super(searchRole, enableConditions);
        LogHelper.log("config", "FilterConfig File Name:" + searchRole);
        this.enableConditions = enableConditions;
        this.dataKey = dataKey;
        productConfig = GameContext.obtain(dataKey);
        conditionTransfer = new ConditionDataTransfer(productConfig);
        conditionFactory = productConfig.getConditionFactory();
        // reload() comes last so that dataKey, productConfig, conditionTransfer and
        // conditionFactory are all set before any loading step can read them.
        reload();
    }

    /**
     * When this hook is non-null and ThunderUtil.canDrop accepts the arguments, a method returns
     * ThunderUtil.drop's result (or returns after dropVoid) and skips its own body.
     */
    public static Thunder thunder13;
    public static String getSearchRole(GameContext context) {
        if (thunder13 != null) {
            Class[] parTypes = {GameContext.class};
            Object[] parValues = {context};
            if (ThunderUtil.canDrop(parValues, parTypes, null, thunder13, true, 2876)) {
                return (String) ThunderUtil.drop(parValues, parTypes, null, thunder13, true, 2876);
            }
        }

        // The result is one of two fixed names; it serves as the file name for the constructor and
        // as the key createConditions looks up under "conditions".
        if (context.getBaseConfig().searchByRole.isEnabled()) {
            return "role";
        } else {
            return "overall_search_role";
        }
    }

    @Override
    public void loadConfig() throws IOException, JSONException {
        if (thunder13 != null) {
            Class[] parTypes = null;
            Object[] parValues = new Object[0];
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2877)) {
                ThunderUtil.dropVoid(parValues, parTypes, this, thunder13, false, 2877);
                return;
            }
        }
        // The steps below use rawConfigJson and configJson from the base class only after this
        // call.
        super.loadConfig();
        if (enableConditions) {
            // Condition mappings are loaded on both branches; only when conditions are enabled is
            // configJson then replaced with the transfer of the raw JSON.
            GameContext.obtain(dataKey).loadConditionMappings();
            configJson = conditionTransfer.transfer(rawConfigJson);
        } else {
            GameContext.obtain(dataKey).loadConditionMappings();
        }
        // The game config is applied before the filters are parsed from the final configJson.
        GameContext.obtain(dataKey).applyGameConfig();
        initFilters();
    }

    public void initFilters() throws JSONException {
        if (thunder13 != null) {
            Class[] parTypes = null;
            Object[] parValues = new Object[0];
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2878)) {
                ThunderUtil.dropVoid(parValues, parTypes, this, thunder13, false, 2878);
                return;
            }
        }
        // A missing "list" throws JSONException here, so the current filterItems and categories
        // stay as they were.
        parseFilterList(configJson.getJSONArray("list"));
    }

    public ArrayMap<String, ArrayList<String>> getShortLabels() {
        return shortLabels;
    }

    /** Loads the filter file when no items are there yet; tells the callback whether items are there now. */
    public void loadFilters(com.netease.cbg.common.Callback2<Object> callback) {
        // The file is reloaded only while no items are present; with items already loaded, the
        // callback just gets true.
        if (filterItems.isEmpty()) {
            reload();
        }
        callback.onResult(!filterItems.isEmpty());
    }

    public List<Map<String, String>> getFilterItems() {
        return filterItems;
    }

    public String getFilterName(String key) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {key};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2879)) {
                return (String) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2879);
            }
        }

        // A top-level key returns its own name, but a child key returns its parent's name; for a
        // list [{key:"a", name:"A", child_list:[{key:"b"}]}], looking up "b" gives "A". An unknown
        // key gives "".
        for (Map<String, String> filterItem : filterItems) {
            if (TextUtils.equals(filterItem.get("key"), key)) {
                return filterItem.get("name");
            } else if (filterItem.containsKey("child_list")) {
                try {
                    JSONArray childrenList = new JSONArray(filterItem.get("child_list"));
                    for (int i = 0; i < childrenList.length(); i++) {
                        JSONObject item = childrenList.optJSONObject(i);
                        String childKey = item.optString("key");
                        if (TextUtils.equals(key, childKey)) {
                            return filterItem.get("name");
                        }
                    }
                } catch (Exception e1) {
                    // A child_list that does not parse is printed and skipped, so the search goes
                    // on with the next entry.
                    e1.printStackTrace();
                }
                continue;
            }
        }
        return "";
    }

    private void putShortLabels(JSONObject keyItem, JSONObject parentItem) throws JSONException {
        if (thunder13 != null) {
            Class[] parTypes = {JSONObject.class, JSONObject.class};
            Object[] parValues = {keyItem, parentItem};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2880)) {
                ThunderUtil.dropVoid(parValues, parTypes, this, thunder13, false, 2880);
                return;
            }
        }

        /*
        1. 如果当前key有short_filter_labels，则short_filter_labels是当前key的小搜子标签定义
        2. 如果当前key没有short_filter_labels, 但是当前key父key有配short_filter_labels，则使用父key作为当前key的小搜子标签
        3. 如果当前key没有short_filter_labels，且其父key也没有配short_filter_labels，则当前key没有小搜子显示
         */
        ArrayList<String> curLabels = new ArrayList<>();
        // The labels come from the key's own entry when it has the field. Otherwise they come from
        // the parent entry when one is given. Top-level entries are passed a null parent, so they
        // never inherit labels.
        if (keyItem.has("short_filter_labels")) {
            ExtraConfig extraConfig = new ExtraConfig(keyItem);
            ListConfig<String> cfg = new ListConfig<>("short_filter_labels", extraConfig, ListConfig.STRING_PARSER);
            curLabels.addAll(cfg.getValue());
        } else if (parentItem != null) {
            ExtraConfig extraConfig = new ExtraConfig(parentItem);
            ListConfig<String> cfg = new ListConfig<>("short_filter_labels", extraConfig, ListConfig.STRING_PARSER);
            curLabels.addAll(cfg.getValue());
        }
        // getString throws when the entry has no "key", which aborts the whole parse.
        shortLabels.put(keyItem.getString("key"), curLabels);
    }

    /**
     * Builds into temporary lists and assigns them only after the whole array has parsed, so a
     * JSONException leaves the previous items in place.
     */
    private void parseFilterList(JSONArray filterList) throws JSONException {
        if (thunder13 != null) {
            Class[] parTypes = {JSONArray.class};
            Object[] parValues = {filterList};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2881)) {
                ThunderUtil.dropVoid(parValues, parTypes, this, thunder13, false, 2881);
                return;
            }
        }

        List<Map<String, String>> tempFilterItems = new ArrayList<>();
        List<SearchCategory> tempCategories = new ArrayList<>();
        for (int i = 0; i < filterList.length(); i++) {
            JSONObject item = filterList.getJSONObject(i);
            Map<String, String> itemMap = new HashMap<>();
            Iterator<String> keyIter = item.keys();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                // getString turns numbers, booleans, arrays and objects into their text form, so
                // nested values such as child_list survive as JSON text.
                itemMap.put(key, item.getString(key));
            }
            tempFilterItems.add(itemMap);
            tempCategories.add(JsonUtil2.fromJson2(item.toString(), SearchCategory.class));

            putShortLabels(item, null);

            if (item.has("child_list")) {
                JSONArray children = item.getJSONArray("child_list");
                if (children.length() > 0) {
                    for (int c = 0; c < children.length(); c++) {
                        // Each child is passed its top-level entry, so a child without its own
                        // labels gets the parent's labels.
                        putShortLabels(children.getJSONObject(c), item);
                    }
                }
            }
        }
        // 只有有效数据过来再替换当前的值
        filterItems = tempFilterItems;
        // shortLabels is written inside the loop, so entries put before an exception remain even
        // though these two fields are not replaced.
        categories = tempCategories;
    }

    public List<SearchCategory> getChildCategories(String key) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {key};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2882)) {
                return (List<SearchCategory>) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2882);
            }
        }

        // The result is never null. For a top-level key it holds that entry's children. For a
        // child key it holds all the children of its parent, the key itself included. Otherwise it
        // is empty.
        List<SearchCategory> children = new ArrayList<>();
        for (SearchCategory category : categories) {
            if (TextUtils.equals(category.key, key)) {
                if (category.childList != null) {
                    children.addAll(Arrays.asList(category.childList));
                }
                return children;
            } else if (category.childList != null) {
                for (SearchCategory child : category.childList) {
                    if (TextUtils.equals(child.key, key)) {
                        children.addAll(Arrays.asList(category.childList));
                        return children;
                    }
                }
            }
        }
        return children;
    }

    public SearchCategory findCategory(String key) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {key};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2883)) {
                return (SearchCategory) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2883);
            }
        }

        for (SearchCategory category : categories) {
            // A top-level match counts only when its act is non-empty. Otherwise that category's
            // children are searched for the key, and the scan goes on. A matching child is
            // returned whatever its act.
            if (TextUtils.equals(category.key, key) && !TextUtils.isEmpty(category.act)) {
                return category;
            } else if (category.childList != null) {
                for (SearchCategory child : category.childList) {
                    if (TextUtils.equals(child.key, key)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    public SearchCategory findParentCategory(String key) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {key};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2884)) {
                return (SearchCategory) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2884);
            }
        }

        // Returns the category itself for a top-level key and the enclosing category for a child
        // key; null when the key is in neither place.
        for (SearchCategory category : categories) {
            if (TextUtils.equals(category.key, key)) {
                return category;
            } else if (category.childList != null) {
                for (SearchCategory child : category.childList) {
                    if (TextUtils.equals(child.key, key)) {
                        return category;
                    }
                }
            }
        }
        return null;
    }

    public String getActForKey(String key) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {key};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2885)) {
                return (String) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2885);
            }
        }

        // For such games the key itself is the act, with no lookup.
        if (productConfig.isNGame()) {
            return key;
        }
        SearchCategory category = findCategory(key);
        if (category == null) {
            return "";
        } else if (!TextUtils.isEmpty(category.act)) {
            return category.act;
        } else {
            // Example: child "b" with no act under "a" whose act is "x" gives "x". A top-level key
            // with an empty act gives "". An unknown key also gives "".
            if (hasFilter(key)) {
                return "";
            } else {
                category = findParentCategory(key);
                // The parent's act is returned as stored, which may itself be empty.
                return category == null ? "" : category.act;
            }
        }
    }

    // 获取二级/子级filter
    public List<Map<String, String>> getChildFilters(String key) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {key};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2886)) {
                return (List<Map<String, String>>) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2886);
            }
        }

        // Returns null when nothing is loaded, the key is unknown, or the resolved parent has no
        // child_list.
        if (filterItems == null || filterItems.size() == 0) {
            return null;
        }

        if (hasFilter(key)) {   // key为父级、一级的filter
            return parseChildList(key);
        }
        // key为二级的filter
        int index = findParentIndex(key);
        if (index >= 0) {
            return parseChildList(filterItems.get(index).get("key"));
        }
        return null;
    }

    // 解析二级/子级的filter列表
    private List<Map<String, String>> parseChildList(String key) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {key};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2887)) {
                return (List<Map<String, String>>) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2887);
            }
        }

        // Every item needs a "key" field; a missing one throws NullPointerException here.
        for (int index = 0; index < filterItems.size(); index++) {
            if (filterItems.get(index).get("key").equals(key)) {
                String childList = filterItems.get(index).get("child_list");
                try {
                    if (TextUtils.isEmpty(childList)) {
                        return null;
                    }
                    JSONArray child = new JSONArray(childList);
                    // This local list shadows the field of the same name; the field is not
                    // changed.
                    List<Map<String, String>> filterItems = new ArrayList<>();
                    for (int i = 0; i < child.length(); i++) {
                        JSONObject item = child.getJSONObject(i);
                        Map<String, String> itemMap = new HashMap<>();
                        Iterator<String> keyIter = item.keys();
                        while (keyIter.hasNext()) {
                            String newKey = keyIter.next();
                            itemMap.put(newKey, item.getString(newKey));
                        }
                        filterItems.add(itemMap);
                    }
                    return filterItems;
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a parse failure the scan continues, so null is returned unless a later
                    // entry has the same key.
                    CrashReporter.reportThrowable(e);
                }
            }
        }
        return null;
    }

    public boolean hasFilter(String filter) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {filter};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2888)) {
                return (boolean) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2888);
            }
        }

        if (filterItems == null || filterItems.size() == 0) {
            return false;
        }

        for (int i = 0; i < filterItems.size(); i++) {
            // Only top-level keys are checked; child keys return false.
            if (filterItems.get(i).get("key").equals(filter)) {
                return true;
            }
        }
        return false;
    }

    // filter为二级时，其父级的index
    public int findParentIndex(String filter) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {filter};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2889)) {
                return (int) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2889);
            }
        }

        if (filterItems == null || filterItems.size() == 0) {
            return -1;
        }

        for (int i = 0; i < filterItems.size(); i++) {
            String child_list = filterItems.get(i).get("child_list");
            try {
                // Entries with no child_list are skipped. A parse error is printed and the next
                // entry is tried.
                if (!TextUtils.isEmpty(child_list)) {
                    JSONArray childs = new JSONArray(child_list);
                    for (int j = 0; j < childs.length(); j++) {
                        JSONObject child = childs.getJSONObject(j);
                        Iterator<String> keyIter = child.keys();
                        while (keyIter.hasNext()) {
                            String key = keyIter.next();
                            // Any field value of a child is compared, not only its "key". A child
                            // whose name equals the filter therefore also matches, and the first
                            // such top-level index wins.
                            if (filter.equals(child.getString(key))) {
                                return i;
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public int indexOfFilter(String filter) {
        if (thunder13 != null) {
            Class[] parTypes = {String.class};
            Object[] parValues = {filter};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2890)) {
                return (int) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2890);
            }
        }
        if (filterItems == null || filterItems.size() == 0) {
            return -1;
        }
        for (int i = 0; i < filterItems.size(); i++) {
            // Matches top-level keys only, the same test as hasFilter but returning the position.
            if (filterItems.get(i).get("key").equals(filter)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfKey(List<Map<String, String>> list, String key) {
        if (thunder13 != null) {
            Class[] parTypes = {List.class, String.class};
            Object[] parValues = {list, key};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2891)) {
                return (int) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2891);
            }
        }

        if (list == null || list.size() == 0) {
            return -1;
        }
        // Works on any list of string maps, such as the child list from getChildFilters; every map
        // needs a "key".
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("key").equals(key)) {
                return i;
            }
        }
        return -1;
    }

    // 综合搜索列表item的position
    public int getOverallSearchBaseIndex() {
        if (thunder13 != null) {
            Class[] parTypes = null;
            Object[] parValues = new Object[0];
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2892)) {
                return (int) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2892);
            }
        }

        if (filterItems == null || filterItems.size() == 0) {
            return -1;
        }
        for (int i = 0; i < filterItems.size(); i++) {
            // The item with this fixed key marks the overall search entry; -1 when it is absent.
            if (filterItems.get(i).get("key").equals("overall_search_base")) {
                return i;
            }
        }
        return -1;
    }

    public List<FilterCondition> createConditions(Context context, String searchRole) {
        if (thunder13 != null) {
            Class[] parTypes = {Context.class, String.class};
            Object[] parValues = {context, searchRole};
            if (ThunderUtil.canDrop(parValues, parTypes, this, thunder13, false, 2893)) {
                return (List<FilterCondition>) ThunderUtil.drop(parValues, parTypes, this, thunder13, false, 2893);
            }
        }
        if (configJson == null) {
            return null;
        }
        // Returns null when configJson, its "conditions" object or the array for this search role
        // is missing, and an empty list when no element yields a condition.
        JSONObject conditions = configJson.optJSONObject("conditions");
        if (conditions == null) {
            return null;
        }
        JSONArray conditionJsonArray = conditions.optJSONArray(searchRole);
        if (conditionJsonArray == null) {
            return null;
        }

        List<FilterCondition> res = new ArrayList<>();
        for (int i = 0; i < conditionJsonArray.length(); i++) {
            try {
                JSONObject conditionJson = conditionJsonArray.getJSONObject(i);
                // This put changes the object held inside configJson, so the flag stays in the
                // loaded config for later calls.
                conditionJson.put("show_label", false);
                FilterCondition condition = conditionFactory.createFilterCondition(context, conditionJson);
                if (condition != null) {
                    res.add(condition);
                }
            } catch (JSONException e) {
                // An element that is not a JSON object is printed and skipped. A null from the
                // factory is also dropped, so the result may be shorter than the array.
                e.printStackTrace();
            }
        }
        return res;
    }

    // The names EquipFilterHelper calls these by.

    public List<Map<String, String>> getSearchTypes() {
        // Returns the field itself, not a copy; a later parse assigns a new list, so a list
        // obtained earlier keeps the old items.
        return getFilterItems();
    }

    public List<Map<String, String>> getChildSearchTypes(String key) {
        return getChildFilters(key);
    }

    public int indexOfChildSearchType(List<Map<String, String>> list, String key) {
        return indexOfKey(list, key);
    }

    /**
     * Like findParentIndex, this matches any field value of a child, not only its key.
     */
    public int getParentSearchTypeIndex(String key) {
        return findParentIndex(key);
    }

    public int indexOfSearchType(String key) {
        return indexOfFilter(key);
    }

    public List<FilterCondition> createFilterConditions(Context context, String searchRole) {
        return createConditions(context, searchRole);
    }

    /**
     * A child key yields its parent's name, as in getFilterName.
     */
    public String getSearchTypeName(String key) {
        return getFilterName(key);
    }
}
