package com.netease.cbg.condition;

import org.json.JSONObject;

/**
 * The filter panel holding the conditions; a condition whose value others depend on passes it
 * here.
 */
public interface IConditionContainer {
    void setDependOnValues(BaseCondition condition, JSONObject dependOnValues);
}
