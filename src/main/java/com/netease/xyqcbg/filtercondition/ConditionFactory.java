/*
 * Builds filter-condition objects from JSON descriptions by switching on their "type" string.
 * createCondition handles the top-level types and hands anything else to createInnerCondition, and
 * createFilterCondition wraps the result in a FilterCondition. createSubscribeCondition is a
 * separate entry point that knows a single type. Each method first checks the static thunder hook
 * and, if ThunderUtil says it can handle the call, returns ThunderUtil's result instead of running
 * its own body.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.os.Bundle;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionFactory {
    /**
     * Shared hook for all four factory methods; while it is null, each method always runs its own
     * body.
     */
    public static Thunder thunder;
    public static FilterCondition createFilterCondition(final Context context, final JSONObject object) throws JSONException{
        if(thunder!=null){
            Class[] argTypes = new Class[]{Context.class,JSONObject.class};
            // When canDrop is true, the call is answered by ThunderUtil.drop and nothing below
            // runs for this call.
            if(ThunderUtil.canDrop(new Object[]{context,object},argTypes,null,thunder,true,2667)){
                return (FilterCondition)ThunderUtil.drop(new Object[]{context,object},argTypes,null,thunder,true,2667);
            }
        }
        BaseCondition condition = createCondition(context,object);
        // A type that neither createCondition nor createInnerCondition recognizes ends up here as
        // null, so callers must accept a null FilterCondition.
        if (condition == null) {
            return null;
        }
        return new FilterCondition(condition.mContext, condition);
    }

    public static BaseCondition createCondition(Context context, JSONObject jo) throws JSONException{
        if (thunder != null) {
            Class[] clsArray = new Class[]{Context.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{context, jo}, clsArray, null, thunder, true, 2668)) {
                return (BaseCondition) ThunderUtil.drop(new Object[]{context, jo}, clsArray, null, thunder, true, 2668);
            }
        }
        BaseCondition condition = null;
        // getString throws JSONException when "type" is missing, and that exception propagates to
        // the caller.
        String type = jo.getString("type");
        if ("range_input".equals(type) || "range_input_with_select".equals(type)) {
            condition = new RangeInputCondition(context, jo);
        } else if ("range_slider".equals(type)) {
            condition = new RangeBarCondition(context, jo);
        } else if ("multiple_select".equals(type) || "checkbox".equals(type)) {
            // At this level "multiple_select" and "checkbox" both map to ConditionDecorator, while
            // createInnerCondition maps them to ButtonCheckCondition and CheckBoxCondition, so the
            // same type gives a different class depending on the entry point.
            condition = new ConditionDecorator(context, jo);
        } else if ("tow_level_select".equals(type)) {
            condition = new RadioGroupSelectCondition(context, jo);
        } else if ("condition_group".equals(type) || "condition_group_input".equals(type)) {
            condition = new ConditionGroup(context, jo);
        } else if ("condition_group.equip_effect_skill".equals(type)) {
            condition = new EffectSkillGroup(context, jo);
        } else if ("indexer_list_check".equals(type)) {
            condition = new IndexerListCondition(context, jo);
        } else if ("select_server".equals(type)) {
            condition = new ConditionSelectServer(context, jo);
        } else {
            // Fallback: types not listed above are tried as inner types, and a type that matches
            // neither list yields null.
            condition = createInnerCondition(context, jo);
        }
        return condition;
    }

    public static BaseCondition createInnerCondition(Context context,JSONObject jo)throws JSONException{
        if (thunder != null) {
            Class[] clsArray = new Class[]{Context.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{context, jo}, clsArray, null, thunder, true, 2669)) {
                return (BaseCondition) ThunderUtil.drop(new Object[]{context, jo}, clsArray, null, thunder, true, 2669);
            }
        }
        BaseCondition condition = null;
        String type = jo.getString("type");
        if ("input_integer".equals(type)) {
            // Only the integer input receives a third argument, a fresh empty Bundle.
            condition = new InputIntegerCondition(context, jo, new Bundle());
        } else if ("input_float".equals(type)){
            condition = new InputDecimalCondition(context,jo);
        } else if ("multiple_select".equals(type)) {
            condition = new ButtonCheckCondition(context, jo);
        } else if ("checkbox".equals(type)) {
            condition = new CheckBoxCondition(context, jo);
        } else if ("logic_radio".equals(type)) {
            condition = new LogicRadioCondition(context, jo);
        } else if ("single_select_and_input".equals(type)){
            condition = new SingleSelectInputInnerCondition(context,jo);
        } else if ("either_or_select".equals(type)) {
            condition = new EitherOrCondition(context, jo);
        } else if ("option_selection".equals(type)) {
            condition = new OptionSelectCondition(context, jo);
        } else if ("condition_group".equals(type) || "condition_group_input".equals(type)) {
            // Group types are accepted here too, so a ConditionGroup can nest another group,
            // because groups build their children through this method.
            condition = new ConditionGroup(context, jo);
        }
        return condition;
    }

    public static BaseCondition createSubscribeCondition(Context context, JSONObject jo) throws JSONException {
        if(thunder!=null){
            Class[] cs ={Context.class,JSONObject.class};
            if(ThunderUtil.canDrop(new Object[]{context,jo},cs,null,thunder,true,2670)){
                return (BaseCondition)ThunderUtil.drop(new Object[]{context,jo},cs,null,thunder,true,2670);
            }
        }
        String type = jo.getString("type");
        // Any other type returns null, including types that createCondition would accept.
        if ("condition_selection".equals(type)) {
            return new ConditionSelectionGroup(context, jo);
        } else {
            return null;
        }
    }

}
