/*
 * Kinds of row a parser reports through getViewType; the base parser returns DEFAULT.
 */
package com.netease.cbg.conditionparser;

import com.netease.cbg.kylin.model.Thunder;

public enum ConditionViewType {

    DEFAULT, TEXT_ONLY, INTERVAL_INPUT, INPUT, CHOICE, EMPTY;

    public static Thunder thunder;
}
