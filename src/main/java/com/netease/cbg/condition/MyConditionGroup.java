package com.netease.cbg.condition;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * Condition group built on test builds (MyConditionFactory), so the filter debug views can walk a
 * group's child conditions and colour them by nesting depth.
 */
public class MyConditionGroup extends ConditionGroup {

    public MyConditionGroup(ConditionFactory conditionFactory, Context context, JSONObject jsonObj) {
        super(conditionFactory, context, jsonObj);
    }

    /** The group's child conditions (the visible ones, in order). */
    public List<BaseCondition> getChildConditions() {
        return mChilds;
    }
}
