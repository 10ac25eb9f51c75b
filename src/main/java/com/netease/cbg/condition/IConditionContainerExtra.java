package com.netease.cbg.condition;

import org.json.JSONObject;

/**
 * A filter panel that can give the current values of all its conditions.
 */
public interface IConditionContainerExtra {
    JSONObject getConditionValues();
}
