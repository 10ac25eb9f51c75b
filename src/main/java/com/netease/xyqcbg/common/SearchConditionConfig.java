/*
 * Loads the search-condition config of one product and builds from it the condition map, the
 * ordered list of search types, the "other" categories, short filter labels per key, and lookup
 * sets for cross-buy keys and all-servers kind ids. When appFilter is true the app filter file is
 * converted by ConditionDataTransfer and parsed alone. Otherwise the app filter file is read and
 * parsed first with includeApp true, which records each key in appendedKeys; the query file's
 * conditions, list and other_list are then merged in, skipping any key already recorded, so
 * entries from the app file win. validate rejects a load that ends with no conditions. Each method
 * first defers to ThunderUtil when the static hotfixThunder is set and canDrop returns true for
 * its id.
 */
package com.netease.xyqcbg.common;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.trans.ConditionDataTransfer;
import com.netease.cbg.config.BaseConfig2;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.xyqcbg.model.QueryOtherCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Assert;

public class SearchConditionConfig extends BaseConfig2 {
    public static final String TAG = "ad";
    public static Thunder hotfixThunder;
    private final String product;
    private List<Map<String, String>> conditionList;
    private JSONObject conditions;
    public List<QueryOtherCategory> otherCategories;
    public String agentId;
    private boolean appFilter;
    private final ConditionDataTransfer dataTransfer;
    private final List<String> crossBuyKeys = new ArrayList<>();
    private final List<String> allServersBuyKindIds = new ArrayList<>();
    private final Set<String> otherCrossBuyKeys = new HashSet<>();
    /**
     * Keys of search types and other categories taken from the app filter file, shared by
     * parseList and parseOtherList to skip duplicates from the query file; cleared at the start of
     * each loadConfig.
     */
    private final ArrayList<String> appendedKeys = new ArrayList<>();//已拉取的
    private ArrayMap<String, ArrayList<String>> shortFilterLabels = new ArrayMap<>();

    public SearchConditionConfig(String product, boolean appFilter) {
        // The path depends on appFilter: product "xyq" with appFilter false reads
        // "xyq/config/query_conditions.json", with true "xyq/config/app_filter_condition.json".
        super(product + (appFilter ? "/config/app_filter_condition.json" : "/config/query_conditions.json"), appFilter);
        this.appFilter = appFilter;
        this.product = product;
        dataTransfer = new ConditionDataTransfer(GameContext.obtain(this.product));
        // Called last, so product, appFilter and dataTransfer are already set for any loading it
        // triggers.
        reload();
    }

    @Override
    public JSONObject getConfigJson() {
        return configJson;
    }

    public List<Map<String, String>> getConditionList() {
        return conditionList;
    }

    public JSONObject getConditions() throws JSONException {
        return conditions;
    }

    @Override
    public void loadConfig() throws JSONException, IOException {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 4842)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 4842);
            return;
        }

        super.loadConfig();
        // agent_id is optional and stays null when absent or when configJson is null.
        agentId = configJson != null ? configJson.optString("agent_id", null) : null;
        GameContext.obtain(product).loadConditionMappings();
        // Only appendedKeys and otherCategories are reset here; crossBuyKeys, otherCrossBuyKeys,
        // allServersBuyKindIds and shortFilterLabels keep entries from earlier loads.
        appendedKeys.clear();
        if (otherCategories != null) {
            otherCategories.clear();
        }
        if (this.appFilter) {
            // configJson is replaced by the converted form of rawConfigJson; getJSONObject and
            // getJSONArray then throw JSONException if "conditions" or "list" is missing.
            this.configJson = dataTransfer.transfer(this.rawConfigJson);
            conditions = configJson.getJSONObject("conditions");
            parseList(configJson.getJSONArray("list"), true);
        } else {
            try {
                String appFileName = String.format("%s/config/app_filter_condition.json", product);
                String content = StaticFileManager.getInstance().readStaticFile(appFileName);
                if (!TextUtils.isEmpty(content)) {
                    JSONArray jsonArray = new JSONArray(content);
                    JSONObject jsonObject = dataTransfer.transfer(jsonArray);
                    conditions = jsonObject.optJSONObject("conditions");
                    JSONArray appList = jsonObject.optJSONArray("list");
                    // With no app list or no conditions the app filter file is ignored, and only
                    // the query file's conditions, list and other_list are parsed below.
                    if (appList == null || conditions == null) {
                        conditions = null;
                        conditionList = null;
                    } else {
                        parseList(appList, true);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading or parsing the app filter file is reported and loading
                // goes on with the query file.
                ExceptionReporter.report(e);
            }

            // Merges into the app file's conditions object in place, keeping its entries on a
            // clash: if the app file has "level" and the query file has "level" and "price", the
            // result holds the app's "level" plus the query's "price".
            JSONObject searchConditions = this.configJson.getJSONObject("conditions");
            if (conditions != null) {
                for (Iterator<String> it = searchConditions.keys(); it.hasNext(); ) {
                    String condition = it.next();
                    if (conditions.has(condition)) {
                        LogHelper.log(TAG, "already append condition, skip:" + condition);
                        continue;
                    }
                    conditions.put(condition, searchConditions.optJSONArray(condition));
                }
            } else {
                // Without usable app conditions the query file's own object is used directly.
                conditions = searchConditions;
            }
            JSONArray list = this.configJson.getJSONArray("list");
            JSONArray otherList = this.configJson.getJSONArray("other_list");
            // list is parsed before other_list, and both append after whatever the app file
            // contributed.
            parseList(list, false);
            parseOtherList(otherList, false);
        }
    }

    private void parseOtherList(JSONArray otherList, boolean includeApp) throws IOException, JSONException {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{JSONArray.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{otherList, new Boolean(includeApp)}, argTypes, this, hotfixThunder, false, 4843)) {
                ThunderUtil.dropVoid(new Object[]{otherList, new Boolean(includeApp)}, argTypes, this, hotfixThunder, false, 4843);
                return;
            }
        }

        List<QueryOtherCategory> otherCates = new ArrayList<>();
        for (int i = 0; i < otherList.length(); i++) {
            JSONObject other = otherList.getJSONObject(i);
            QueryOtherCategory category = new QueryOtherCategory();
            category.key = other.optString("key");

            // With includeApp the key is recorded; otherwise a key already recorded from the app
            // file is skipped whole, including its cross-buy flag and labels.
            if (includeApp) {
                appendedKeys.add(category.key);
            } else if (appendedKeys.contains(category.key)) {
                LogHelper.log(TAG, "already append search type, skip:" + category.key);
                continue;
            }

            category.name = other.optString("name");
            if (other.optBoolean("can_cross_buy")) {
                otherCrossBuyKeys.add(category.key);
            }
            otherCates.add(category);

            if (other.has("short_filter_labels")) {
                JSONArray filterLabels = other.getJSONArray("short_filter_labels");
                if (filterLabels.length() > 0) {
                    ArrayList<String> labels = new ArrayList<>();
                    for (int j = 0; j < filterLabels.length(); j++) {
                        String label = filterLabels.optString(j);
                        labels.add(label);
                    }
                    // Keyed by the category key; a later put for the same key replaces the earlier
                    // labels.
                    this.shortFilterLabels.put(other.getString("key"), labels);
                }

            }
        }

        // App-file categories replace the current list; query-file categories are appended to it,
        // or become it when none exist yet.
        if (includeApp) {
            otherCategories = otherCates;
        } else if (otherCategories != null) {
            otherCategories.addAll(otherCates);
        } else {
            otherCategories = otherCates;
        }

    }

    @Override
    protected void validate() throws Exception {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 4844)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 4844);
            return;
        }

        super.validate();
        // JUnit Assert throws AssertionError here, failing validation when conditions is null or
        // has no keys.
        Assert.assertNotNull(conditions);
        Assert.assertNotEquals(0L, conditions.length());
    }

    private void parseList(JSONArray list, boolean includeApp) throws IOException, JSONException {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{JSONArray.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{list, new Boolean(includeApp)}, argTypes, this, hotfixThunder, false, 4845)) {
                ThunderUtil.dropVoid(new Object[]{list, new Boolean(includeApp)}, argTypes, this, hotfixThunder, false, 4845);
                return;
            }
        }

        boolean skipped;
        List<Map<String, String>> conditionsList = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // Reset per entry; a duplicate key marks the whole entry for dropping after all its
            // fields are read.
            skipped = false;
            JSONObject search = list.getJSONObject(i);
            Map<String, String> search_map = new HashMap<>();
            Iterator<String> it = search.keys();
            while (it.hasNext()) {
                String k = it.next();
                String v = search.getString(k);
                // In app mode any field whose value is "other_search" makes the entry's child_list
                // be parsed as other categories, and getJSONArray throws if child_list is absent.
                if (includeApp && v.equals("other_search")) {
                    parseOtherList(search.getJSONArray("child_list"), true);
                }
                // Only the "key" field is checked against appendedKeys; other fields are copied as
                // strings into the map.
                if (k.equals("key")) {
                    if (includeApp) {
                        appendedKeys.add(v);
                    } else if (appendedKeys.contains(v)) {
                        LogHelper.log(TAG, "already append search type: " + v);
                        skipped = true;
                        continue;
                    }
                }
                LogHelper.log(TAG, "append search type: key = " + k + ", value = " + v);
                search_map.put(k, v);
            }
            if (skipped) {
                continue;
            }
            // Labels, cross-buy and all-servers data below are recorded only for entries that were
            // not skipped.
            conditionsList.add(search_map);

            if (search.has("short_filter_labels")) {
                JSONArray filterLabels = search.getJSONArray("short_filter_labels");
                if (filterLabels.length() > 0) {
                    ArrayList<String> labels = new ArrayList<>();
                    for (int j = 0; j < filterLabels.length(); j++) {
                        String label = filterLabels.optString(j);
                        labels.add(label);
                    }
                    this.shortFilterLabels.put(search.getString("key"), labels);
                }

            }

            if (search.has("can_cross_buy") && search.optBoolean("can_cross_buy")) {
                crossBuyKeys.add(search.optString("key"));
            }

            // Both "can_all_servers_buy" and "kind_ids" must be present and the flag true; each
            // kind id is then stored as a string for canAllServersBuy.
            if (search.has("can_all_servers_buy") && search.has("kind_ids")) {
                boolean canSearchAllServers = search.optBoolean("can_all_servers_buy");
                if (canSearchAllServers) {
                    final JSONArray kindIds = search.optJSONArray("kind_ids");
                    if (kindIds != null) {
                        for (int kindIndex = 0, length = kindIds.length(); kindIndex < length; ++kindIndex) {
                            String kindId = kindIds.optString(kindIndex);
                            allServersBuyKindIds.add(kindId);
                        }
                    }
                }
            }
        }
        // Same merge as for other categories: app entries replace conditionList, query entries
        // append to it.
        if (includeApp) {
            conditionList = conditionsList;
        } else if (conditionList != null) {
            conditionList.addAll(conditionsList);
        } else {
            conditionList = conditionsList;
        }

    }

    public ArrayMap<String, ArrayList<String>> getShortFilterLabels() {
        return shortFilterLabels;
    }

    public boolean canCrossBuy(String key) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, this, hotfixThunder, false, 4846)) {
                return (Boolean) ThunderUtil.drop(new Object[]{key}, argTypes, this, hotfixThunder, false, 4846);
            }
        }
        // Exact match against keys from list entries whose can_cross_buy was true.
        return crossBuyKeys.contains(key);
    }

    public boolean canOtherCrossBuy(String key) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, this, hotfixThunder, false, 4847)) {
                return (Boolean) ThunderUtil.drop(new Object[]{key}, argTypes, this, hotfixThunder, false, 4847);
            }
        }
        // Exact match against keys from other_list entries, or app child lists, whose
        // can_cross_buy was true.
        return otherCrossBuyKeys.contains(key);
    }

    public boolean canAllServersBuy(String kindId) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{kindId}, argTypes, this, hotfixThunder, false, 4848)) {
                return (Boolean) ThunderUtil.drop(new Object[]{kindId}, argTypes, this, hotfixThunder, false, 4848);
            }
        }
        return allServersBuyKindIds.contains(kindId);
    }
}
