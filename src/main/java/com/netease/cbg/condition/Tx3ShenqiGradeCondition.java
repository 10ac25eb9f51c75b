package com.netease.cbg.condition;

import android.content.Context;

import org.json.JSONObject;

/**
 * Grade range of a Tian Xia 3 artifact ("tx3_shenqi_grade"): like the turn-and-level range, a tier
 * chosen from the config's options plus a level typed in, for the low and the high end; the config
 * names the tiers and the argument keys.
 */
public class Tx3ShenqiGradeCondition extends TurnGradeCondition {

    public Tx3ShenqiGradeCondition(ConditionFactory factory, Context context, JSONObject config) {
        super(factory, context, config);
    }
}
