package com.netease.cbg.condition.trans;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Condition types that draw their own content with no fold bar above them (the title line and the
 * separator), so a converted condition of these types shows on the top level unless it says otherwise.
 */
public class ConditionTypes {
    public static final String CONDITION_TITLE = "condition_title";
    public static final String CONDITION_SEPERATOR = "condition_seperator";

    private static final Set<String> TOP_LEVEL_TYPES = new HashSet<>(Arrays.asList(CONDITION_TITLE, CONDITION_SEPERATOR));

    public static boolean checkIsTopLevel(String type) {
        return type != null && TOP_LEVEL_TYPES.contains(type);
    }
}
