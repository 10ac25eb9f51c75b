/*
 * Parses game JSON into two catalogs. hero_list entries are grouped by group name and indexed by
 * their numeric value, and each country code is mapped to the first group it appears in. gear
 * entries are kept in one flat list and per group name, and each phase is mapped to its first
 * group. The hero side feeds getCountryGroups, getItemsByGroup and getItemByValue; the gear side
 * feeds getFilterGroups and findItemByValue. Display and group names are read from the static
 * maps, so they reflect whichever instance parsed last. Every method first lets ThunderUtil take
 * the call when thunder is set.
 */
package com.netease.cbg.product.heroselect;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.product.BaseGameDataManager;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbgbase.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds hero and gear selection data from game JSON; the phase and country maps are static, so
 * they are shared by every instance and are cleared at the start of each parse.
 */
public class HeroSelectProduct extends BaseGameDataManager {

    /**
     * Static hook shared by all instances and by the static helpers, which pass null as the
     * target.
     */
    public static Thunder thunder;

    /**
     * Maps season to the last digit of the sort key; any season not listed gets "9" in getSortKey,
     * so it sorts after these four.
     */
    private static final Map<String, String> seasonCodes = new HashMap<>();
    /**
     * Maps hero_type to a sort digit; type 2 gives "3" and type 3 gives "2", so type 3 sorts ahead
     * of type 2.
     */
    private static final SparseArray<String> heroTypeCodes = new SparseArray<>();
    /**
     * Insertion order is kept, so filter groups come out in the order their phases first appear in
     * the gear data.
     */
    private static final Map<Integer, String> phaseGroups = new LinkedHashMap<>();
    /**
     * Also insertion-ordered, so getCountryGroups lists countries in the order they first appear
     * in hero_list.
     */
    private static final Map<Integer, String> countryGroups = new LinkedHashMap<>();

    static {
        seasonCodes.put("S2", "1");
        seasonCodes.put("S3", "2");
        seasonCodes.put("XP", "3");
        seasonCodes.put("SP", "4");
        heroTypeCodes.put(1, "1");
        heroTypeCodes.put(2, "3");
        heroTypeCodes.put(3, "2");
    }

    /**
     * Per-instance indexes filled by parseData; the group lists are handed out live and get sorted
     * in place by the getters.
     */
    private Map<String, List<JSONObject>> heroGroups = new HashMap<>();
    private SparseArray<JSONObject> heroById = new SparseArray<>();
    private Map<String, List<JSONObject>> groupedValues = new HashMap<>();
    private List<JSONObject> allValues = new ArrayList<>();

    public HeroSelectProduct(GameContext context) {
        super(context);
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, cs, this, thunder, false, 3214)) {
                ThunderUtil.dropVoid(new Object[]{data}, cs, this, thunder, false, 3214);
                return;
            }
        }
        // Every index, including the static maps, is emptied before rebuilding, so a second parse
        // does not mix old and new entries.
        heroById.clear();
        heroGroups.clear();
        allValues.clear();
        groupedValues.clear();
        phaseGroups.clear();
        countryGroups.clear();
        // A missing "gear" array makes buildGearGroups throw after the hero side is already built,
        // and that exception leaves parseData.
        buildHeroGroups(data);
        buildGearGroups(data);
    }

    @SuppressLint("JSONGetValueError")
    private void buildGearGroups(JSONObject data) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, cs, this, thunder, false, 3215)) {
                ThunderUtil.dropVoid(new Object[]{data}, cs, this, thunder, false, 3215);
                return;
            }
        }
        JSONArray jsonArray = data.getJSONArray("gear");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject node = jsonArray.getJSONObject(i);
            String groupName = node.getString("group_name");
            // Entries with an empty group name are skipped with all their values; a missing
            // "group_name" key throws instead, since getString is used.
            if (TextUtils.isEmpty(groupName)) {
                continue;
            }
            JSONArray values = node.getJSONArray("values");
            for (int k = 0; k < values.length(); k++) {
                JSONObject heroItem = values.getJSONObject(k);
                int level = heroItem.optInt("phase");
                // A phase of 0 or a missing phase, which optInt reads as 0, is never registered,
                // and the first group wins for each phase. For example, phase 2 seen in group A
                // and then in B stays mapped to A. The item is still added to both lists either
                // way.
                if (level > 0 && !phaseGroups.containsKey(level)) {
                    phaseGroups.put(level, groupName);
                }
                allValues.add(heroItem);
                List<JSONObject> group = groupedValues.get(groupName);
                if (group == null) {
                    group = new ArrayList<>();
                    groupedValues.put(groupName, group);
                }
                group.add(heroItem);
            }
        }
    }

    @SuppressLint("JSONGetValueError")
    private void buildHeroGroups(JSONObject data) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, cs, this, thunder, false, 3216)) {
                ThunderUtil.dropVoid(new Object[]{data}, cs, this, thunder, false, 3216);
                return;
            }
        }
        JSONArray jsonArray = data.getJSONArray("hero_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject node = jsonArray.getJSONObject(i);
            String groupName = node.getString("group_name");
            if (TextUtils.isEmpty(groupName)) {
                continue;
            }
            JSONArray values = node.getJSONArray("values");
            for (int k = 0; k < values.length(); k++) {
                JSONObject heroItem = values.getJSONObject(k);
                int country = heroItem.optInt("country");
                // Same first-group-wins rule as the phases: a country code of 0 or a missing code
                // gets no group, and a later group with the same code is ignored.
                if (country > 0 && !countryGroups.containsKey(country)) {
                    countryGroups.put(country, groupName);
                }
                List<JSONObject> group = heroGroups.get(groupName);
                if (group == null) {
                    group = new ArrayList<>();
                    heroGroups.put(groupName, group);
                }
                group.add(heroItem);
                // A missing or non-numeric value is indexed under 0, and a repeated value replaces
                // the earlier hero.
                heroById.put(heroItem.optInt("value"), heroItem);
            }
        }
    }

    /**
     * Joins the country's group name and the hero name with dots. ".SP" is added only for that
     * season, and the type name is added when it is non-empty. For example, a Wei hero "Li" with
     * season SP gives "Wei.Li.SP" followed by ".typeName" when there is one.
     */
    public static String buildDisplayName(JSONObject heroJson) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{heroJson}, cs, null, thunder, true, 3217)) {
                return (String) ThunderUtil.drop(new Object[]{heroJson}, cs, null, thunder, true, 3217);
            }
        }
        StringBuilder builder = new StringBuilder();
        int country = heroJson.optInt("country");
        builder.append(countryGroups.get(country));
        builder.append(".");
        builder.append(heroJson.optString("name"));
        String season = heroJson.optString("season");
        if ("SP".equals(season)) {
            builder.append(".").append(season);
        }
        String typeName = DisplayFormatUtil.getHeroTypeName(heroJson.optInt("hero_type"));
        if (!TextUtils.isEmpty(typeName)) {
            builder.append(".").append(typeName);
        }
        return builder.toString();
    }

    // Key is pinyin, inverted quality, hero type code and season code; cached on the object.
    private String getSortKey(JSONObject heroJson) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{heroJson}, cs, this, thunder, false, 3218)) {
                return (String) ThunderUtil.drop(new Object[]{heroJson}, cs, this, thunder, false, 3218);
            }
        }
        // The key cached inside the JSON object is reused, so it lasts as long as that parsed
        // object.
        String key = heroJson.optString("local_sort_key");
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        // For example, pinyin "li", quality 5, hero_type 2 and season "S3" give "li" + "0" + "3" +
        // "2" = "li032"; a higher quality gives a smaller digit, so it sorts first among equal
        // pinyin.
        key = heroJson.optString("pinyin") + (5 - heroJson.optInt("quality")) +
                (TextUtils.isEmpty(heroTypeCodes.get(heroJson.optInt("hero_type"))) ? "9" : heroTypeCodes.get(heroJson.optInt("hero_type"))) +
                (TextUtils.isEmpty(seasonCodes.get(heroJson.optString("season"))) ? "9" : seasonCodes.get(heroJson.optString("season")));
        try {
            heroJson.put("local_sort_key", key);
        } catch (JSONException e) {
            // If caching fails the error is reported, and the key is still returned, so it is
            // simply recomputed next time.
            ExceptionReporter.report(e);
        }
        return key;
    }

    public TwoLevelSelectItem getItemByValue(String value) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, cs, this, thunder, false, 3220)) {
                return (TwoLevelSelectItem) ThunderUtil.drop(new Object[]{value}, cs, this, thunder, false, 3220);
            }
        }
        try {
            // A non-numeric value fails in parseInt; an unknown id makes toSelectItem fail on
            // null. Both are reported and give null.
            return toSelectItem(heroById.get(Integer.parseInt(value)));
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
    }

    public List<JSONObject> getHeroesByGroup(String country) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{country}, cs, this, thunder, false, 3221)) {
                return (List) ThunderUtil.drop(new Object[]{country}, cs, this, thunder, false, 3221);
            }
        }
        // Returns the stored list itself, or null for an unknown group name.
        return heroGroups.get(country);
    }

    public List<TwoLevelSelectItem> getItemsByGroup(String country) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{country}, cs, this, thunder, false, 3222)) {
                return (List) ThunderUtil.drop(new Object[]{country}, cs, this, thunder, false, 3222);
            }
        }
        List<JSONObject> heroes = getHeroesByGroup(country);
        if (heroes != null) {
            // Sorts the stored group list in place, so every later reader sees it in sort-key
            // order.
            Collections.sort(heroes, new Comparator<JSONObject>() {
                public static Thunder thunder;

                @Override
                public int compare(JSONObject jsonObject, JSONObject jsonObject2) {
                    if (thunder != null) {
                        Class[] cs = {JSONObject.class, JSONObject.class};
                        if (ThunderUtil.canDrop(new Object[]{jsonObject, jsonObject2}, cs, this, thunder, false, 3212)) {
                            return (Integer) ThunderUtil.drop(new Object[]{jsonObject, jsonObject2}, cs, this, thunder, false, 3212);
                        }
                    }
                    // getSortKey caches each key on first use, so repeated comparisons during the
                    // sort reuse it.
                    return getSortKey(jsonObject).compareTo(getSortKey(jsonObject2));
                }
            });
        }
        return CollectionUtils.transform(heroes, new CollectionUtils.Transformer<JSONObject, TwoLevelSelectItem>() {
            public static Thunder thunder;

            @Override
            public TwoLevelSelectItem transfer(JSONObject value) {
                if (thunder != null) {
                    Class[] cs = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{value}, cs, this, thunder, false, 3213)) {
                        return (TwoLevelSelectItem) ThunderUtil.drop(new Object[]{value}, cs, this, thunder, false, 3213);
                    }
                }
                return toSelectItem(value);
            }
        });
    }

    /**
     * Group names come from the static country map, and star is the hero's quality.
     */
    public static TwoLevelSelectItem toSelectItem(JSONObject item){
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{item}, cs, null, thunder, true, 3223)) {
                return (TwoLevelSelectItem) ThunderUtil.drop(new Object[]{item}, cs, null, thunder, true, 3223);
            }
        }
        TwoLevelSelectItem selectItem = new TwoLevelSelectItem();
        selectItem.pinyin = item.optString("pinyin");
        selectItem.name = buildDisplayName(item);
        selectItem.value = item.optString("value");
        selectItem.star = item.optInt("quality");
        selectItem.groupName = countryGroups.get(item.optInt("country"));
        return selectItem;
    }

    public ArrayList<TwoLevelSelectGroup> getCountryGroups() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3224)) {
            return (ArrayList) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3224);
        }
        ArrayList<TwoLevelSelectGroup> groups = new ArrayList<>();
        // Works because each country maps to a hero_list group name, which is also the key into
        // heroGroups; each call re-sorts every group.
        for (int key : countryGroups.keySet()) {
            TwoLevelSelectGroup group = new TwoLevelSelectGroup();
            group.name = countryGroups.get(key);
            group.selectItems = getItemsByGroup(group.name);
            groups.add(group);
        }
        return groups;
    }

    public TwoLevelSelectItem findItemByValue(String value) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, cs, this, thunder, false, 3225)) {
                return (TwoLevelSelectItem) ThunderUtil.drop(new Object[]{value}, cs, this, thunder, false, 3225);
            }
        }
        // A linear scan over every gear item; for duplicate values the first one in parse order is
        // returned, built as a phase item.
        for (JSONObject jsonObject : allValues) {
            if (TextUtils.equals(jsonObject.optString("value"), value)) {
                return toPhaseItem(jsonObject);
            }
        }
        return null;
    }

    /**
     * The first group holds every gear item. After it comes one group per registered phase, in
     * first-appearance order. Two phases sharing a group name yield that group twice.
     */
    public ArrayList<? extends Parcelable> getFilterGroups() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3226)) {
            return (ArrayList) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3226);
        }
        ArrayList<TwoLevelSelectGroup> groups = new ArrayList<>();
        TwoLevelSelectGroup group = new TwoLevelSelectGroup();
        group.name = "全部";
        // toSelectItems sorts allValues in place, so its stored order changes to pinyin order.
        group.selectItems = toSelectItems(allValues);
        groups.add(group);
        for (int key : phaseGroups.keySet()) {
            group = new TwoLevelSelectGroup();
            group.name = phaseGroups.get(key);
            group.selectItems = toSelectItems(groupedValues.get(group.name));
            groups.add(group);
        }
        return groups;
    }

    private List<TwoLevelSelectItem> toSelectItems(List<JSONObject> groupedValues) {
        if (thunder != null) {
            Class[] cs = {List.class};
            if (ThunderUtil.canDrop(new Object[]{groupedValues}, cs, this, thunder, false, 3227)) {
                return (List) ThunderUtil.drop(new Object[]{groupedValues}, cs, this, thunder, false, 3227);
            }
        }
        List<TwoLevelSelectItem> result = new ArrayList<>();
        // A null or empty list gives an empty result before any sorting.
        if (CollectionUtils.isEmpty(groupedValues)) {
            return result;
        }
        // Sorts the caller's list in place rather than a copy.
        Collections.sort(groupedValues, (JSONObject o1, JSONObject o2) -> compareByPinyin(o1, o2));
        for (JSONObject jsonItem : groupedValues) {
            result.add(toPhaseItem(jsonItem));
        }
        return result;
    }

    private static int compareByPinyin(JSONObject lhs, JSONObject rhs) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{lhs, rhs}, cs, null, thunder, true, 3229)) {
                return (Integer) ThunderUtil.drop(new Object[]{lhs, rhs}, cs, null, thunder, true, 3229);
            }
        }
        String pinyin1 = lhs.optString("pinyin");
        String pinyin2 = rhs.optString("pinyin");
        // Plain String.compareTo order; an item without pinyin reads as "" and sorts first.
        return pinyin1.compareTo(pinyin2);
    }

    public static TwoLevelSelectItem toPhaseItem(JSONObject jsonObject) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, cs, null, thunder, true, 3228)) {
                return (TwoLevelSelectItem) ThunderUtil.drop(new Object[]{jsonObject}, cs, null, thunder, true, 3228);
            }
        }
        TwoLevelSelectItem item = new TwoLevelSelectItem();
        item.pinyin = jsonObject.optString("pinyin");
        item.name = jsonObject.optString("label");
        item.value = jsonObject.optString("value");
        // Phase 0 or an unregistered phase gives a null group name, and the subtitle repeats that
        // value.
        item.groupName = phaseGroups.get(jsonObject.optInt("phase"));
        item.subTitle = item.groupName;
        return item;
    }

}
