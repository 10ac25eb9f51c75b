/*
 * Static helpers for filter data. fixSubscribeCondition rewrites a JSONObject in place, turning
 * arrays of plain values into comma-joined strings. The two option methods translate between the
 * labels and values of GridButtonChecker options and drop entries that have no match. Each method
 * and callback first offers the call to the static thunder hook through ThunderUtil, passing a
 * null receiver and true for the static methods, and returns the hook's result when canDrop
 * accepts.
 */
package com.netease.xyqcbg.filtercondition;

import android.text.TextUtils;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.util.StringUtil;
import com.netease.xyqcbg.widget.GridButtonChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionUtil {
    public static Thunder thunder;

    public static void fixSubscribeCondition(JSONObject filterData) {

        if (thunder != null) {
            Class[] cs = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{filterData}, cs, null,
                thunder, true, 2743)) {
                ThunderUtil.dropVoid(new Object[]{filterData}, cs, null,
                    thunder, true, 2743);
                return;
            }
        }

        // Each value is replaced under its existing key, so only values change. An array is
        // flattened when its first element is a number or string: [1, 2, 3] becomes "1,2,3" and
        // ["a","b"] becomes "a,b". Arrays that start with an object or a nested array, and values
        // that are not arrays, are left as they are.
        Iterator<String> keys = filterData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The try is per key. An empty array makes get(0) throw a JSONException, which is
            // printed, and the loop moves on with that key unchanged.
            try {
                Object value = filterData.get(key);
                if (value != null) {
                    if (value instanceof JSONArray) {
                        JSONArray array = (JSONArray) value;
                        if (array.get(0) instanceof Integer
                            || array.get(0) instanceof Number
                            || array.get(0) instanceof String) {
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Only the first element's type is checked; every later element is
                                // turned into text with String.valueOf, whatever its type.
                                list.add(String.valueOf(array.get(i)));
                            }
                            filterData.put(key, StringUtil.join(list, ","));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static List<String> optionLabelToValues(
        List<GridButtonChecker.CheckOption> options, List<String> labels) {

        if (thunder != null) {
            Class[] cs = new Class[]{List.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{options, labels}, cs, null,
                thunder, true, 2744)) {
                return (List) ThunderUtil.drop(new Object[]{options, labels}, cs, null,
                    thunder, true, 2744);
            }
        }

        // Empty options give null rather than an empty list.
        if (CollectionUtil.isEmpty(options)) {
            return null;
        }
        final Map<String, String> map = new HashMap<>();
        // Maps label to value; when two options share a label, the later one wins.
        for (GridButtonChecker.CheckOption option : options) {
            map.put(option.label, option.value);
        }
        // Each label becomes its value, or null when no option has that label, and the removeIf
        // below drops those nulls and any empty values. With options A→1 and B→2, labels [B, X]
        // give [2].
        List<String> selectedValues = CollectionUtil.transform(
            labels, new CollectionUtil.Transfer<String, String>() {
                public static Thunder thunder;

                @Override
                public String transfer(String label) {

                    if (thunder != null) {
                        Class[] cs = new Class[]{String.class};
                        if (ThunderUtil.canDrop(new Object[]{label}, cs, this, thunder,
                            false, 2739)) {
                            return (String) ThunderUtil.drop(new Object[]{label}, cs, this,
                                thunder, false, 2739);
                        }
                    }

                    String value = map.get(label);
                    return value;
                }

            });
        CollectionUtil.removeIf(selectedValues, new CollectionUtil.Filter<String>() {
            public static Thunder thunder;

            @Override
            public boolean filter(String s) {

                if (thunder != null) {
                    Class[] cs = new Class[]{String.class};
                    if (ThunderUtil.canDrop(new Object[]{s}, cs, this, thunder, false,
                        2740)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{s}, cs, this, thunder,
                            false, 2740);
                    }
                }

                return TextUtils.isEmpty(s);
            }
        });
        return selectedValues;
    }

    public static List<String> optionValueToLabels(
        List<GridButtonChecker.CheckOption> options, List<String> values) {

        if (thunder != null) {
            Class[] cs = new Class[]{List.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{options, values}, cs, null,
                thunder, true, 2745)) {
                return (List) ThunderUtil.drop(new Object[]{options, values}, cs, null,
                    thunder, true, 2745);
            }
        }

        // Empty options give null.
        if (CollectionUtil.isEmpty(options)) {
            return null;
        }
        final Map<String, String> map = new HashMap<>();
        for (GridButtonChecker.CheckOption option : options) {
            // A value containing commas is split so that each part maps to the option's label:
            // option L with value "1,2" adds 1→L and 2→L. A part shared by several options maps to
            // the last such label.
            if (option.value.contains(",")) {
                for (String value : Arrays.asList(option.value.split(","))) {
                    map.put(value, option.label);
                }
            } else {
                map.put(option.value, option.label);
            }

        }
        // The transfer parameter holds a value, which is looked up to get its label; unknown
        // values give null.
        List<String> selectedLabels = CollectionUtil.transform(
            values, new CollectionUtil.Transfer<String, String>() {
                public static Thunder thunder;

                @Override
                public String transfer(String label) {

                    if (thunder != null) {
                        Class[] cs = new Class[]{String.class};
                        if (ThunderUtil.canDrop(new Object[]{label}, cs, this, thunder,
                            false, 2741)) {
                            return (String) ThunderUtil.drop(new Object[]{label}, cs, this,
                                thunder, false, 2741);
                        }
                    }

                    return map.get(label);
                }
            });
        // 去除重复项
        Set<String> removeDuplication = new HashSet<>(selectedLabels);
        // The labels pass through a HashSet, so duplicates from values that share a label collapse
        // to one. The list order afterwards is the set's iteration order, not the input order.
        // With the map above, values 1, 2 and 9 give [L, L, null], then L and null, then [L] after
        // removeIf.
        selectedLabels.clear();
        selectedLabels.addAll(removeDuplication);
        CollectionUtil.removeIf(selectedLabels, new CollectionUtil.Filter<String>() {
            public static Thunder thunder;

            @Override
            public boolean filter(String s) {

                if (thunder != null) {
                    Class[] cs = new Class[]{String.class};
                    if (ThunderUtil.canDrop(new Object[]{s}, cs, this, thunder, false,
                        2742)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{s}, cs, this, thunder,
                            false, 2742);
                    }
                }

                return TextUtils.isEmpty(s);
            }
        });
        return selectedLabels;
    }
}
