/*
 * Static helpers for the condition widgets: flattening array-valued subscription conditions into
 * comma-joined strings, translating between option labels and option values in both directions,
 * splitting an option list into groups headed by index entries, and collecting the sorted first
 * letters of option pinyin. The two translators build a lookup map from the option list on each
 * call, map every input through it, and drop inputs that find no match. Nothing is shared between
 * calls.
 */
package com.netease.cbg.condition;

import android.text.TextUtils;

import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.StringUtils;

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
    /**
     * Rewrites in place each key whose value is a JSON array starting with a number or string,
     * e.g. [1, 2, 3] becomes "1,2,3"; arrays whose first element is anything else are left
     * unchanged.
     */
    public static void fixSubscribeCondition(JSONObject conditions) {
        Iterator<String> keys = conditions.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            // A failure on one key, such as reading index 0 of an empty array, is printed, and the
            // loop moves on to the next key.
            try {
                Object val = conditions.get(next);
                if (val == null) {
                    continue;
                }
                if (val instanceof JSONArray) {
                    JSONArray ja = (JSONArray) val;
                    if (ja.get(0) instanceof Integer || ja.get(0) instanceof Number || ja.get(0) instanceof String) {
                        List<String> valueList = new ArrayList<>();
                        for (int i = 0; i < ja.length(); ++i) {
                            valueList.add(String.valueOf(ja.get(i)));
                        }
                        conditions.put(next, StringUtils.join(valueList, ","));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static List<String> optionLabelToValues(List<GridButtonChecker.CheckOption> options,
                                                   List<String> labels) {
        return optionLabelToValues(options, labels, false);
    }

    /**
     * Returns null when options is empty. If two options share a label, the last one wins, because
     * later puts overwrite the map entry.
     */
    public static List<String> optionLabelToValues(List<GridButtonChecker.CheckOption> options,
                                                   List<String> labels,
                                                   boolean distinct) {
        if (CollectionUtils.isEmpty(options)) {
            return null;
        }
        final Map<String, String> labelValueMap = new HashMap<>();
        for (GridButtonChecker.CheckOption option : options) {
            labelValueMap.put(option.label, option.value);
        }

        List<String> value = CollectionUtils.transform(labels,
                new CollectionUtils.Transformer<String, String>() {
                    @Override
                    public String transfer(String label) {
                        return labelValueMap.get(label);
                    }
                });
        // Labels with no matching option map to null and are removed here, along with options
        // whose value is empty, so the result can be shorter than labels.
        CollectionUtils.removeMatching(value, new CollectionUtils.Predicate<String>() {
            @Override
            public boolean filter(String item) {
                return TextUtils.isEmpty(item);
            }
        });
        // Deduplicating through a HashSet does not keep the input order.
        if (distinct) {
            Set<String> set = new HashSet<>(value);
            value.clear();
            value.addAll(set);
        }
        return value;
    }

    /**
     * Unlike the label-to-value overload, this one deduplicates by default.
     */
    public static List<String> optionValueToLabels(List<GridButtonChecker.CheckOption> options,
                                                   List<String> values) {
        return optionValueToLabels(options, values, true);
    }

    public static List<String> optionValueToLabels(List<GridButtonChecker.CheckOption> options,
                                                   List<String> values,
                                                   boolean distinct) {
        if (CollectionUtils.isEmpty(options)) {
            return null;
        }
        final Map<String, String> valueLabelMap = new HashMap<>();
        for (GridButtonChecker.CheckOption option : options) {
            // An option whose value is a comma list maps each part to its label; e.g. value "1,2"
            // labelled "X" makes both "1" and "2" resolve to "X", and with distinct set the two
            // results collapse to a single "X".
            if (option.value.contains(",")) {
                for (String value : Arrays.asList(option.value.split(","))) {
                    valueLabelMap.put(value, option.label);
                }
            } else {
                valueLabelMap.put(option.value, option.label);
            }
        }
        List<String> labels = CollectionUtils.transform(values,
                new CollectionUtils.Transformer<String, String>() {
                    @Override
                    public String transfer(String value) {
                        return valueLabelMap.get(value);
                    }
                });
        CollectionUtils.removeMatching(labels, new CollectionUtils.Predicate<String>() {
            @Override
            public boolean filter(String item) {
                return TextUtils.isEmpty(item);
            }
        });
        if (distinct) {
            Set<String> set = new HashSet<>(labels);
            labels.clear();
            labels.addAll(set);
        }
        return labels;
    }

    // 按索引项分组：每个索引项单独一组，其后的普通选项归为一组
    public static ArrayList<ArrayList<GridButtonChecker.CheckOption>> classifyData(List<GridButtonChecker.CheckOption> checkOptionList) {
        if (CollectionUtils.isEmpty(checkOptionList)) {
            return new ArrayList<>();
        }

        // Example: [A(index), a1, a2, B(index), b1] yields [[A], [a1, a2], [B], [b1]]; a pending
        // normal group is added when the next index entry arrives or when the last element is
        // reached.
        ArrayList<ArrayList<GridButtonChecker.CheckOption>> groups = new ArrayList<>();
        ArrayList<GridButtonChecker.CheckOption> but = null;
        boolean hasOptions = false; // 当前普通选项分组是否已创建
        int length = checkOptionList.size();
        for (int i = 0; i < length; i++) {
            GridButtonChecker.CheckOption checkOption = checkOptionList.get(i);
            if (checkOption.index) { // index
                // hasOptions is true only while a normal group is open, so this adds that group
                // before the new index group; otherwise but points at the previous index group,
                // which was already added.
                if (but != null && hasOptions) {
                    groups.add(but);
                }
                hasOptions = false;
                but = new ArrayList<>();
                but.add(checkOption);
                groups.add(but);
            } else {
                if (!hasOptions) { // 新建普通选项分组
                    but = new ArrayList<>();
                    hasOptions = true;
                }
                but.add(checkOption);
                if (i == length - 1) { // 已到最后一个
                    groups.add(but);
                }
            }
        }
        return groups;
    }

    /**
     * Returns the distinct first characters of all non-empty pinyin strings, sorted in natural
     * String order; e.g. "shan", "hai", "sui" give ["h", "s"].
     */
    public static String[] getIndexLetters(List<GridButtonChecker.CheckOption> options) {
        if (CollectionUtils.isEmpty(options)) {
            return new String[]{};
        }
        Set<String> set = new HashSet<>();
        for (GridButtonChecker.CheckOption option : options) {
            if (TextUtils.isEmpty(option.pinyin)) {
                continue;
            }
            set.add(option.pinyin.substring(0, 1));
        }
        String[] array = set.toArray(new String[]{});
        Arrays.sort(array);
        return array;
    }
}
