package com.netease.cbg.filter;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Whether a filter condition sent by the server can be shown: its "type" must be one the app's
 * condition.ConditionFactory builds itself.
 */
public final class ConditionChecker {

    private static final Set<String> TYPES = new HashSet<>(Arrays.asList(
            "checkbox", "condition_group", "condition_group_input", "condition_selection",
            "duplicate_single_select_group", "duplicate_single_select_input_group", "either_or_select",
            "indexer_list_check", "input_float", "input_integer", "logic_radio", "multi_level_group",
            "multiple_level_single_select", "multiple_select", "option_selection", "range_input",
            "range_input_with_select", "range_slider", "single_select_and_input", "tow_level_select",
            "turn_grade"));

    private ConditionChecker() {
    }

    public static boolean isSupported(JSONObject config) {
        if (config == null) {
            return false;
        }
        String type = config.optString("type");
        return !TextUtils.isEmpty(type) && TYPES.contains(type);
    }
}
