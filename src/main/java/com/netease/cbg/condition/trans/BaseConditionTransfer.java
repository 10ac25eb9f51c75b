package com.netease.cbg.condition.trans;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts one old-format condition type into the new format. ConditionDataTransfer keeps one per
 * type and runs the first whose type matches the old condition's "type".
 */
public abstract class BaseConditionTransfer {
    private final String mType;

    public BaseConditionTransfer(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public boolean match(JSONObject oldCondition) {
        return oldCondition != null && mType.equals(oldCondition.optString("type"));
    }

    public abstract void transfer(JSONObject newCondition, JSONObject oldCondition) throws JSONException;
}
