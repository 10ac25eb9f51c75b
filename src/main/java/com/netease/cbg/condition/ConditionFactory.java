/*
 * Turns JSON condition configs into condition objects. First, string values of the form "@key" in
 * each config are replaced by entries from a shared mapping, set through setConditionValueMapping
 * or appendConditionValueMapping, working recursively through nested objects and arrays. The
 * config's "type" then selects a built-in condition class, and types that are not built in are
 * matched against registered Creator objects. createCondition checks the result for construction
 * errors and invalid configs, reports them through Condition.throwError and returns null.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.cbgbase.common.LogHelper;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionFactory {
    /**
     * Registered creators, at most one per type, because addCreator replaces an entry of the same
     * type.
     */
    private List<Creator> mCreatorList = new ArrayList<>();
    private JSONObject mMappingJson;


    public void addCreator(ConditionFactory.Creator creator){
        // Removing a creator of the same type keeps one creator per type. The break right after
        // the remove stops the loop before the changed list is iterated further.
        for (Creator c : mCreatorList){
            if (TextUtils.equals(c.getType(),creator.getType())){
                mCreatorList.remove(c);
                break;
            }
        }
        // The new creator goes to the end; with any same-type entry gone, it is the one
        // createConditionFormCreator finds for its type.
        mCreatorList.add(creator);
    }

    public void removeCreator(ConditionFactory.Creator creator){
        mCreatorList.remove(creator);
    }

    /**
     * @param map 在condition_value中定义@key，则会将有{key = value} map 注入相应@key
     */
    public void setConditionValueMapping(JSONObject map) {
        // Replaces the whole mapping; passing null turns value fixing off.
        mMappingJson = map;
    }

    /**
     * Merges into the mapping and creates it if absent; a key already present takes the new value.
     */
    public void appendConditionValueMapping(JSONObject map) {
        if (mMappingJson == null) {
            mMappingJson = new JSONObject();
        }
        if (map != null) {
            Iterator<String> iterator = map.keys();
            while (iterator.hasNext()) {
                String newKey = iterator.next();
                try {
                    mMappingJson.put(newKey, map.get(newKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void fixConditionValue(JSONObject conditionParentJson) {
        if (conditionParentJson == null || mMappingJson == null) {
            return;
        }
        // Replacements are collected and applied after the key loop, so the object is not changed
        // while its keys are being iterated.
        Map<String, Object> fixedJson = new HashMap<>();
        Iterator<String> iterator = conditionParentJson.keys();
        String key;
        Object value;
        while(iterator.hasNext()){
            key = iterator.next();
            try {
                value = conditionParentJson.get(key);
                if (value instanceof String){
                    String v = conditionParentJson.optString(key);
                    // Only a leading "@" marks a reference; the rest of the string is the mapping
                    // key.
                    if(v!= null && v.startsWith("@")){
                        String valueKey = v.substring(1);
                        Object fixedValue = null;
                        try {
                            if (mMappingJson.has(valueKey)) {
                                fixedValue = mMappingJson.get(valueKey);
                            } else {
                                LogHelper.log("undefined auto key", valueKey);
                            }
                            fixedJson.put(key, fixedValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else if (value instanceof JSONArray){
                    JSONArray array = conditionParentJson.optJSONArray(key);
                    int len = array.length();
                    // Only object elements are rewritten: optJSONObject gives null for other
                    // elements, and the recursive call returns at once on null.
                    for (int i = 0; i < len; i++) {
                        fixConditionValue(array.optJSONObject(i));
                    }
                }else if(value instanceof JSONObject){
                    // Nested objects are fixed in place by the recursive call, so they need no
                    // entry in fixedJson.
                    fixConditionValue((JSONObject) value);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        for(String newKey: fixedJson.keySet()){
            try {
                // Writes each collected value back under its original key; a null value removes
                // that key.
                conditionParentJson.put(newKey, fixedJson.get(newKey));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    private BaseCondition createConditionFormCreator(Context context, String type, JSONObject config) {
        // The mapping is applied before the config reaches a creator. The first creator whose type
        // equals the given type builds the condition; if none matches, the result is null.
        fixConditionValue(config);
        for (ConditionFactory.Creator creator : mCreatorList){
            if (TextUtils.equals(creator.type,type)){
                return creator.createCondition(this, context, config);
            }
        }
        return null;
    }

    @Nullable
    public FilterCondition createFilterCondition(Context context, JSONObject jsonObject) throws JSONException {
        // createCondition fixes the config as well. A non-null result is wrapped in a
        // FilterCondition that uses the inner condition's own context.
        fixConditionValue(jsonObject);
        BaseCondition baseCondition = createCondition(context, jsonObject);
        if (baseCondition == null) {
            return null;
        }
        return new FilterCondition(this, baseCondition.mContext, baseCondition);
    }

    @Nullable
    public BaseCondition createCondition(Context context, JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            // A null config is reported through Condition.throwError, and null is returned
            // afterwards.
            Condition.throwError(new IllegalArgumentException("筛选配置为空"));
            return null;
        }

        fixConditionValue(jsonObject);

        // getString throws JSONException when "type" is missing, and the exception reaches the
        // caller.
        String type = jsonObject.getString("type");
        BaseCondition baseCondition = newCondition(context, jsonObject, type);
        if (baseCondition == null) {
            Condition.throwError(new IllegalArgumentException("不支持的控件类型：" + jsonObject.toString()));
            return null;
        }

        // Config-backed conditions keep any error met while they were built instead of throwing
        // it; here it is reported and the condition is dropped.
        if (baseCondition instanceof BaseConfigCondition) {
            BaseConfigCondition configCondition = (BaseConfigCondition) baseCondition;
            if (configCondition.throwable != null) {
                Condition.throwError(configCondition.throwable);
                return null;
            }
        }

        // A non-empty message from checkConfigInvalidMsg means the config is outside what the
        // condition can handle, so the condition is reported and dropped.
        String invalidMsg = baseCondition.checkConfigInvalidMsg();
        if (!TextUtils.isEmpty(invalidMsg)) {
            Condition.throwError(new InvalidParameterException("筛选配置数据超出可处理范围：" + invalidMsg + "，具体配置：" + jsonObject.toString()));
            return null;
        }

        return baseCondition;
    }

    /**
     * Built-in types are tested first, in a fixed order, so a registered Creator whose type equals
     * a built-in type is never used. Any type not matched here falls through to the registered
     * creators, and null means nothing matched.
     */
    private BaseCondition newCondition(Context context, JSONObject jsonObject, String type) throws JSONException {
        if ("range_input".equals(type) || "range_input_with_select".equals(type)) {
            return new RangeInputCondition(this, context, jsonObject);
        }

        if ("range_slider".equals(type)) {
            return new RangeBarCondition(this, context, jsonObject);
        }

        if ("tow_level_select".equals(type)) {        // 两级联动单选
            return new RadioGroupSelectCondition(this, context, jsonObject);
        }

        if ("condition_group".equals(type) || "condition_group_input".equals(type)) {
            return new ConditionGroup(this, context, jsonObject);
        }

        if ("condition_group.equip_effect_skill".equals(type)) {
            return new EffectSkillGroup(this, context, jsonObject);
        }

        if ("indexer_list_check".equals(type)) {
            return new IndexerListCondition(this, context, jsonObject);
        }

        if ("input_integer".equals(type)) {
            return new InputIntegerCondition(this, context, jsonObject, new Bundle());
        }

        if ("input_float".equals(type)) {
            return new InputDecimalCondition(this, context, jsonObject);
        }

        if ("multiple_select".equals(type)) {
            return new ButtonCheckCondition(this, context, jsonObject);
        }

        if ("checkbox".equals(type)) {
            return new CheckBoxCondition(this, context, jsonObject);
        }

        if ("logic_radio".equals(type)) {
            return new LogicRadioCondition(this, context, jsonObject);
        }

        if ("single_select_and_input".equals(type)) {
            return new SingleSelectInputInnerCondition(this, context, jsonObject);
        }

        if ("either_or_select".equals(type)) {
            return new EitherOrCondition(this, context, jsonObject);
        }

        if ("option_selection".equals(type)) {
            return new OptionSelectCondition(this, context, jsonObject);
        }

        if ("condition_group".equals(type) || "condition_group_input".equals(type)) {
            return new ConditionGroup(this, context, jsonObject);
        }

        if ("duplicate_single_select_group".equals(type)) {
            return new DuplicateSingleSelectCondition(this, context, jsonObject);
        }

        if ("duplicate_single_select_input_group".equals(type)) {
            return new DuplicateSingleSelectInputCondition(this, context, jsonObject);
        }

        if ("multiple_level_single_select".equals(type)) { // 多级单选
            return new MultipleLevelSingleSelectCondition(this, context, jsonObject);
        }

        if ("condition_selection".equals(type)) {       //条件自由组合器
            return new ConditionSelectionGroup(this, context, jsonObject);
        }

        if ("multi_level_group".equals(type)) {         //简易级联筛选
            return new MultipleLevelGroupCondition(this, context, jsonObject);
        }

        if("turn_grade".equals(type)){
            return new TurnGradeCondition(this, context, jsonObject);
        }

        if(TextUtils.equals(type,"condition_seperator")){    //分割线控件
            return new SeperatorCondition(this, context, jsonObject);
        }

        if(TextUtils.equals(type,"condition_group_addition")){
            return new AddConditionGroup(this, context, jsonObject);
        }

        if(TextUtils.equals(type,"single_input_with_select")){    // 选择和输入组合控件
            return new SingleInputWithSelectCondition(this, context, jsonObject);
        }

        if(TextUtils.equals(type,"single_slider")){    // 单Slider控件
            return new SingleSliderCondition(this, context, jsonObject);
        }

        if(TextUtils.equals(type,"list_select")){    //list多选控件
            return new ListSelectCondition(this, context, jsonObject);
        }

        if(TextUtils.equals(type,"multi_select_and_input")){    //带输入的列表多选控件
            return new MultiSelectWithSelectInputCondition(this, context, jsonObject);
        }

        if(TextUtils.equals(type,"condition_title")){    //控件标题
            return new ConditionTitle(this, context, jsonObject);
        }

        // Reached only for types not built in.
        return createConditionFormCreator(context, type, jsonObject);
    }

    @Deprecated
    public BaseCondition createSubscribeCondition(Context context, JSONObject jsonObject) throws JSONException {
        // Same result as createCondition.
        return createCondition(context, jsonObject);
    }

    /**
     * Adds a condition type under a type string without changing newCondition; register it with
     * addCreator and remove it with removeCreator.
     */
    public static abstract class Creator{
        private String type;

        public Creator(String type){
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Called with the factory itself and with the config already fixed by the mapping.
         */
        public abstract BaseCondition createCondition(ConditionFactory factory, Context context, JSONObject config);
    }
}
