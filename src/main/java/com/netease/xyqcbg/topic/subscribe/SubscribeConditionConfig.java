/*
 * Reads a list of subscription items from subscribe_conditions.json, then swaps configJson for the
 * game type config's conditions, so afterwards configJson holds search condition definitions keyed
 * by search type. Lookups by key return item data; getSubscribeItem and getHideDeleteLabels treat
 * locked items as absent, while getSearchType does not. loadConditions builds BaseCondition
 * templates for a subscription key and caches them. buildConditions fills those templates with a
 * saved subscription's args, prepends a server condition when server fields are present, and
 * copies each one into a fresh instance, dropping those without args. describeConditions turns a
 * condition list into a space-joined summary.
 */
package com.netease.xyqcbg.topic.subscribe;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.config.BaseConfig2;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持筛选条件订阅
 */

public class SubscribeConditionConfig extends BaseConfig2 {
    public static Thunder thunderPatch;
    /**
     * Rebuilt by every loadConfig; null before the first load.
     */
    private List<SubscribeItem> subscribeItems;


    /**
     * One entry of the "list" array; minValidConditionCount defaults to 4 when absent, and the
     * string fields default to the empty string.
     */
    public static class SubscribeItem {
        public String name;
        public String key;
        public String searchType;
        public String icon;
        public String lockIcon;
        public boolean locked;
        public int minValidConditionCount;
        public List<String> hideDeleteLabels;
    }

    // subscription key to conditions
    private Map<String, List<BaseCondition>> conditionCache = new HashMap<>();
    private String baseDir;

    public  SubscribeConditionConfig(String baseDir) {
        super(baseDir + "/config/subscribe_conditions.json");
        this.baseDir = baseDir;
        reload();
    }

    @Override
    public void loadConfig() throws JSONException, IOException {
        if (thunderPatch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunderPatch, false, 5262)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunderPatch, false, 5262);
                return;
            }
        }
        // Fills configJson with the subscription file's content, which is where the "list" array
        // below is read from.
        super.loadConfig();
        GameContext gameContext = GameContext.obtain(baseDir);
        // Mappings are loaded before the search condition config is read, so configJson reflects them.
        gameContext.loadConditionMappings();

        subscribeItems = new ArrayList<>();
        // The item list must be taken before the next line replaces configJson; swapping these two
        // lines would lose "list".
        JSONArray itemsJson = configJson.optJSONArray("list");
        // From here on configJson and getConfigJson hold the type config's search conditions, not
        // the subscription file.
        configJson = gameContext.getTypeConfig().getConditions();
        if (itemsJson != null && itemsJson.length() > 0) {
            for (int i = 0, count = itemsJson.length(); i < count; i++) {
                // getJSONObject and getString throw JSONException for a non-object element or a
                // missing name or key, which aborts the load with only the earlier items in
                // subscribeItems.
                JSONObject itemJson = itemsJson.getJSONObject(i);
                SubscribeItem item = new SubscribeItem();
                item.name = itemJson.getString("name");
                item.key = itemJson.getString("key");
                item.locked = itemJson.optBoolean("lock");
                item.icon = itemJson.optString("icon");
                item.lockIcon = itemJson.optString("icon_lock");
                item.searchType = itemJson.optString("search_type");
                item.minValidConditionCount = itemJson.optInt("min_valid_condition_count", 4);
                item.hideDeleteLabels = JsonUtil2.fromJsonList(itemJson.optString("hide_delete_labels"), String[].class);
                subscribeItems.add(item);
            }
        }
    }

    /**
     * The first item whose key matches decides the result; a locked item gives null, the same as
     * an unknown key.
     */
    public List<String> getHideDeleteLabels(String key) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, this, thunderPatch, false, 5263)) {
                return (List) ThunderUtil.drop(new Object[]{key}, argTypes, this, thunderPatch, false, 5263);
            }
        }
        if (subscribeItems == null) {
            return null;
        }
        for (SubscribeItem item : getSubscribeItems()) {
            if (TextUtils.equals(key, item.key)) {
                return item.locked ? null : item.hideDeleteLabels;
            }
        }
        return null;
    }

    /**
     * Locked items are returned as null, so callers cannot tell them apart from unknown keys.
     */
    public SubscribeItem getSubscribeItem(String key) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, this, thunderPatch, false, 5264)) {
                return (SubscribeItem) ThunderUtil.drop(new Object[]{key}, argTypes, this, thunderPatch, false, 5264);
            }
        }
        if (subscribeItems == null) {
            return null;
        }
        for (SubscribeItem item : getSubscribeItems()) {
            if (TextUtils.equals(key, item.key)) {
                return item.locked ? null : item;
            }
        }
        return null;
    }

    /**
     * Returns a new list each time, so callers may change it without affecting subscribeItems; the
     * SubscribeItem objects themselves are shared.
     */
    public List<SubscribeItem> getSubscribeItems() {
        if (thunderPatch != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunderPatch, false, 5265)) {
                return (List) ThunderUtil.drop(new Object[0], argTypes, this, thunderPatch, false, 5265);
            }
        }
        if (subscribeItems == null) {
            return new ArrayList<>();
        }
        return  new  ArrayList<>(subscribeItems);
    }

    /**
     * Unlike the lookups above, this ignores the locked flag and returns the search type even for
     * locked items; an item without "search_type" gives an empty string.
     */
    public String getSearchType(String key) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, this, thunderPatch, false, 5266)) {
                return (String) ThunderUtil.drop(new Object[]{key}, argTypes, this, thunderPatch, false, 5266);
            }
        }
        if (subscribeItems == null) {
            return null;
        }
        for (SubscribeItem item : subscribeItems) {
            if (TextUtils.equals(item.key, key)) {
                return item.searchType;
            }
        }
        return null;
    }

    public JSONObject getConfigJson() {
        return configJson;
    }

    /**
     * The searchType argument is used as a subscription key: it is mapped through getSearchType to
     * the config array name. Example: key "k" whose item has search_type "s" reads configJson["s"]
     * and caches the result under "k". The early returns are not cached, so they are retried on
     * the next call. The cached list and its conditions are shared and are mutated by
     * buildConditions.
     */
    public List<BaseCondition> loadConditions(Context context, String searchType) throws JSONException {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, searchType}, argTypes, this, thunderPatch, false, 5268)) {
                return (List) ThunderUtil.drop(new Object[]{context, searchType}, argTypes, this, thunderPatch, false, 5268);
            }
        }
        List<BaseCondition> conditions;
        if (conditionCache.containsKey(searchType)) {
            conditions = conditionCache.get(searchType);
        } else {
            conditions = new ArrayList<>();
            if (getConfigJson() == null) {
                return conditions;
            }
            String ct = getSearchType(searchType);
            // optJSONArray returns null when ct is null or not present, so the null check below
            // catches a missing array.
            JSONArray arr = getConfigJson().optJSONArray(ct);
            if (arr == null) {
                return conditions;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject conditionConfig = arr.getJSONObject(i);
                // Configs the factory cannot turn into a condition (null result) are skipped; a
                // non-object array element throws before anything is cached.
                BaseCondition condition = GameContext.obtain(baseDir).getConditionFactory().createCondition(context.getApplicationContext(), conditionConfig);
                if (condition != null) {
                    conditions.add(condition);
                }
            }
            conditionCache.put(searchType, conditions);
        }
        return conditions;
    }

    /**
     * True when any one of the three server fields is present; a null object gives false.
     */
    public static boolean hasServerCondition(JSONObject conditions) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{conditions}, argTypes, null, thunderPatch, true, 5269)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{conditions}, argTypes, null, thunderPatch, true, 5269))
                        .booleanValue();
            }
        }
        return conditions == null ? false : conditions.has("serverid") || conditions.has("cross_buy_serverid") || conditions.has("server_type");
    }

    /**
     * Builds the condition from a one-field config whose type is "subscribe_server"; any exception
     * is logged and null is returned.
     */
    public static BaseCondition createServerCondition(Context context, GameContext gameContext) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{Context.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{context, gameContext}, argTypes, null, thunderPatch, true, 5270)) {
                return (BaseCondition) ThunderUtil.drop(new Object[]{context, gameContext}, argTypes, null, thunderPatch, true, 5270);
            }
        }
        try {
            return gameContext.getConditionFactory().createCondition(context, new JSONObject().put("type", "subscribe_server"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads "conditions" and "subscription_type" from a saved subscription item. The cached
     * templates are reset and then given this item's args, the server condition goes to the front,
     * and every condition is then rebuilt as a new instance.
     */
    public List<BaseCondition> buildConditions(Context context, JSONObject item) throws JSONException {
        BaseCondition newCondition;
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{Context.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{context, item}, argTypes, this, thunderPatch, false, 5271)) {
                return (List) ThunderUtil.drop(new Object[]{context, item}, argTypes, this, thunderPatch, false, 5271);
            }
        }
        List<BaseCondition> conditions = new ArrayList();
        JSONObject conditionsJson = item.optJSONObject("conditions");
        String searchType = item.optString("subscription_type");
        List<BaseCondition> cachedConditions = loadConditions(context.getApplicationContext(), searchType);
        if (cachedConditions != null) {
            for (BaseCondition condition : cachedConditions) {
                // Clearing first stops args from a previous subscription staying on the shared
                // cached condition.
                condition.resetArgs();
                condition.setArgs(conditionsJson);
                conditions.add(condition);
            }
        }
        if (hasServerCondition(conditionsJson)) {
            newCondition = createServerCondition(context, GameContext.obtain(baseDir));
            if (newCondition != null) {
                newCondition.setArgs(conditionsJson);
                // Index 0 puts the server condition ahead of the configured ones.
                conditions.add(0, newCondition);
            }
        }
        // Each condition is recreated from its JSON config and given its args, so the returned
        // list does not hold the cached templates, which the next call will reset.
        List transform = CollectionUtils.transform(conditions, new CollectionUtils.Transformer<BaseCondition, BaseCondition>() {
            public static Thunder thunderPatch;

            @Override
            public BaseCondition transfer(BaseCondition condition) {
                if (thunderPatch != null) {
                    Class[] argTypes = new Class[]{BaseCondition.class};
                    if (ThunderUtil.canDrop(new Object[]{condition},argTypes, this, thunderPatch, false, 5259)) {
                        return (BaseCondition) ThunderUtil.drop(new Object[]{condition}, argTypes, this, thunderPatch, false, 5259);
                    }
                }
                try {
                    BaseCondition instance = GameContext.obtain(baseDir).getConditionFactory().createCondition(context, condition.getJsonConfig());
                    if (instance == null) {
                        return null;
                    }
                    JSONObject args = condition.getArgs();
                    // Conditions whose args are empty become null here and are removed below, so
                    // only conditions that carry values remain.
                    if (JsonUtil2.isEmpty(args)) {
                        return null;
                    }
                    instance.setArgs(args);
                    return instance;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
        // Removes the null entries left by a factory failure, empty args or a JSONException.
        CollectionUtils.removeMatching(transform, new CollectionUtils.Predicate<BaseCondition>() {
            @Override
            public boolean filter(BaseCondition condition) {
                return condition == null;
            }
        });
        return transform;
    }

    /**
     * Example: a single value "120" with a config unit "u" adds "120u". Several values, or one
     * value without a unit, are added unchanged, and a null list adds nothing.
     */
    private void appendValueDesc(List<String> coverageDescList, BaseCondition condition) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{List.class, BaseCondition.class};
            if (ThunderUtil.canDrop(new Object[]{coverageDescList, condition}, argTypes, this, thunderPatch, false, 5272)) {
                ThunderUtil.dropVoid(new Object[]{coverageDescList, condition}, argTypes, this, thunderPatch, false, 5272);
                return;
            }
        }
        List<String> valueDescList = condition.getValueDescList();
        if (valueDescList != null) {
            if (valueDescList.size() != 1) {
                coverageDescList.addAll(valueDescList);
            } else if (condition.getJsonConfig().has("unit")) {
                coverageDescList.add(valueDescList.get(0) + condition.getJsonConfig().optString("unit"));
            } else {
                coverageDescList.addAll(valueDescList);
            }
        }
    }

    /**
     * A null list gives the item's name, or null for a locked or unknown key. Otherwise the result
     * is the values of all adjective conditions in order, followed by the first subject's value,
     * or by the item name when there is no subject, joined with single spaces. Example: adjective
     * value "red" and subject value "sword" give "red sword".
     */
    public String describeConditions(List<BaseCondition> conditions, String key) {
        if (thunderPatch != null) {
            Class[] argTypes = new Class[]{List.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{conditions, key}, argTypes, this, thunderPatch, false, 5273)) {
                return (String) ThunderUtil.drop(new Object[]{conditions, key}, argTypes, this, thunderPatch, false, 5273);
            }
        }
        if (conditions == null) {
            SubscribeItem item = getSubscribeItem(key);
            return item == null ? null : item.name;
        }
        List adjectives = CollectionUtils.filter(conditions, new CollectionUtils.Predicate<BaseCondition>() {
            public static Thunder thunderPatch;

            @Override
            public boolean filter(BaseCondition condition) {
                if (thunderPatch != null) {
                    Class[] argTypes = new Class[]{BaseCondition.class};
                    if (ThunderUtil.canDrop(new Object[]{condition}, argTypes, this, thunderPatch, false, 5260)) {
                        return ((Boolean) ThunderUtil.drop(new Object[]{condition}, argTypes, this, thunderPatch, false, 5260)).booleanValue();
                    }
                }
                return condition.getJsonConfig().optBoolean("is_adjective");
            }
        });
        List<String> coverageDescList = new ArrayList();
        if (!CollectionUtils.isEmpty(adjectives)) {
            Iterator it = adjectives.iterator();
            while (it.hasNext()) {
                appendValueDesc(coverageDescList, (BaseCondition) it.next());
            }
        }
        List subjects = CollectionUtils.filter(conditions, new CollectionUtils.Predicate<BaseCondition>() {
            public static Thunder thunderPatch;

            @Override
            public boolean filter(BaseCondition condition) {
                if (thunderPatch != null) {
                    Class[] argTypes = new Class[]{BaseCondition.class};
                    if (ThunderUtil.canDrop(new Object[]{condition}, argTypes, this, thunderPatch, false, 5261)) {
                        return ((Boolean) ThunderUtil.drop(new Object[]{condition}, argTypes, this, thunderPatch, false, 5261)).booleanValue();
                    }
                }
                return condition.getJsonConfig().optBoolean("is_subject");
            }
        });
        if (CollectionUtils.isEmpty(subjects)) {
            SubscribeItem item2 = getSubscribeItem(key);
            if (item2 != null) {
                coverageDescList.add(item2.name);
            }
        } else {
            // Only the first subject is described, even when several conditions are marked as
            // subjects.
            appendValueDesc(coverageDescList, (BaseCondition) subjects.get(0));
        }
        return StringUtils.join(coverageDescList, " ");
    }
}
