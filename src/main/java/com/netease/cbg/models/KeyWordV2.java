/*
 * Represents a search keyword with a type, a search text, and an action link and action type,
 * exposed through SearchKeyword. equals and hashCode both use all four fields, so equal keywords
 * hash alike and act as one entry in hash sets. isObjectInSet, toJSONObject and the type checks
 * build on those fields. Each method with a thunder check first offers the call to ThunderUtil,
 * whose result replaces the body when canDrop accepts.
 */
package com.netease.cbg.models;

import androidx.annotation.NonNull;

import com.netease.cbg.exception.CrashLogger;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;


public class KeyWordV2 implements SearchKeyword {
    /**
     * 导购类型 默认标签
     */
    public static final String TYPE_DEFAULT = "keyword";
    /**
     * 导购类型ai 标签
     */
    public static final String TYPE_AI = "ai_keyword";
    /**
     * 导购类型 广告标签
     */
    public static final String TYPE_AD = "ad_keyword";

    public static Thunder thunder;

    /**
     * 关键词类型
     */
    public String type;
    /**
     * 搜索关键词
     */
    public String value;
    /**
     * 跳转链接
     */
    public String action_url;
    /**
     * 跳转页面类型
     */
    public String action_type;


    /**
     * 比较两者内容是否一样
     */
    @Override
    public boolean equals(Object obj) {
        if (thunder != null) {
            Class[] cs = {Object.class};
            if (ThunderUtil.canDrop(new Object[]{obj}, cs, this, thunder, false, 14439)) {
                return (boolean) ThunderUtil.drop(new Object[]{obj}, cs, this, thunder, false, 14439);
            }
        }
        ThunderUtil.canTrace(14439);
        // Null-safe: Objects.equals treats two null fields as equal, so two keywords with all four
        // fields null are equal.
        if (obj == this) return true;
        if (!(obj instanceof KeyWordV2)) return false;
        KeyWordV2 that = (KeyWordV2) obj;
        return Objects.equals(type, that.type) &&
                Objects.equals(value, that.value) &&
                Objects.equals(action_url, that.action_url) &&
                Objects.equals(action_type, that.action_type);
    }

    /**
     * 根据关键词的多个字段联合生成一个hashcode
     */
    @Override
    public int hashCode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 14440)) {
            return (int) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 14440);
        }
        ThunderUtil.canTrace(14440);
        // Hashes the same four fields that equals compares, keeping the equals and hashCode
        // contract when the class is used as a key or in a Set.
        return Objects.hash(type, value, action_url, action_type);
    }

    @Override
    public String getKeywordType() {
        return type;
    }

    @NonNull
    @Override
    public String getSearchWord() {
        return value;
    }

    /**
     * isObjectInSet 检测对象是否存在于set中
     */
    public boolean isObjectInSet(Set<KeyWordV2> set, KeyWordV2 object) {
        if (thunder != null) {
            Class[] cs = {Set.class, KeyWordV2.class};
            if (ThunderUtil.canDrop(new Object[]{set, object}, cs, this, thunder, false, 14441)) {
                return (boolean) ThunderUtil.drop(new Object[]{set, object}, cs, this, thunder, false, 14441);
            }
        }
        ThunderUtil.canTrace(14441);
        // Scans linearly with equals rather than calling set.contains, and ignores this. It
        // returns false for a null object or an empty set. The set itself must not be null, or the
        // loop throws NullPointerException.
        for (KeyWordV2 keyWordV2 : set) {
            if (object != null && object.equals(keyWordV2)) {
                return true;
            }
        }

        return false;
    }

    public JSONObject toJSONObject() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 14438)) {
            return (JSONObject) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 14438);
        }
        ThunderUtil.canTrace(14438);
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys match the field names. On Android's org.json a null value removes the key, so
            // an unset field is simply absent from the result.
            jsonObject.put("type", type);
            jsonObject.put("value", value);
            jsonObject.put("action_url", action_url);
            jsonObject.put("action_type", action_type);
        } catch (JSONException e) {
            // Logs the error and continues, so the caller still gets whatever keys were added
            // before the failure.
            CrashLogger.logException(e);
        }
        return jsonObject;
    }

    /**
     * 判断keyWord类型是否为AI关键词类型
     */
    public boolean isAiType() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 14442)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 14442);
        }
        ThunderUtil.canTrace(14442);
        // Calling equals on the constant keeps a null type from throwing; null simply gives false
        // here and in the two checks below.
        return TYPE_AI.equals(type);
    }

    /**
     * 判断keyWord类型是否为广告类型
     */
    public boolean isAdType() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 14443)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 14443);
        }
        ThunderUtil.canTrace(14443);
        return TYPE_AD.equals(type);
    }

    /**
     * 判断keyWord类型是否为默认标签类型
     */
    public boolean isDefaultType() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 14444)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 14444);
        }
        ThunderUtil.canTrace(14444);
        return TYPE_DEFAULT.equals(type);
    }
}
