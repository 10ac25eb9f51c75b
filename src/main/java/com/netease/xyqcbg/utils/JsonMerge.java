/*
 * Merges two JSON object strings into one string through JsonUtil2.merge, treating a null or empty
 * string as an empty object.
 */
package com.netease.xyqcbg.utils;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.JsonUtil2;

import org.json.JSONObject;

public class JsonMerge {
    /**
     * When set and ThunderUtil.canDrop accepts, ThunderUtil.drop supplies the result and the merge
     * below is skipped.
     */
    public static Thunder thunder;
    public static String mergeJson(String str1, String str2) {
        if (thunder != null) {
            Class[] clsArr = {String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{str1, str2}, clsArr, null, thunder, true, 5370)) {
                return (String) ThunderUtil.drop(new Object[]{str1, str2}, clsArr, null, thunder, true, 5370);
            }
        }
        try {
            JSONObject jSONObject = TextUtils.isEmpty(str1) ? new JSONObject() : new JSONObject(str1);
            JSONObject jSONObject2 = TextUtils.isEmpty(str2) ? new JSONObject() : new JSONObject(str2);
            // The result is the first object after JsonUtil2.merge has combined the second into
            // it.
            JsonUtil2.merge(jSONObject, jSONObject2);
            return jSONObject.toString();
        } catch (Exception e) {
            // If either string fails to parse or the merge throws, the first string is returned
            // unchanged, even when it is the one that failed.
            e.printStackTrace();
            return str1;
        }
    }
}
