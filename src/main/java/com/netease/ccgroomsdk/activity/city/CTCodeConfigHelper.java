/*
 * Stores area-code config from a JSON response in the local database and reads it back.
 * parseConfig turns each entry of the "data" array into a CTCodeModel and replaces every stored
 * row with the new list. getCTCodes returns whatever CtCodeDbUtil last stored.
 */
package com.netease.ccgroomsdk.activity.city;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *区号配置
 */
public class CTCodeConfigHelper {

    public static List<CTCodeModel> getCTCodes() {
        return CtCodeDbUtil.loadAll();
    }

    public static boolean parseConfig(JSONObject obj) {
        int cnt = 0;
        try {
            JSONArray array = obj.optJSONArray("data");
            List<CTCodeModel> list = new ArrayList<>();
            // An absent or empty array leaves the stored codes untouched and returns false.
            if (array != null && array.length() > 0) {
                cnt = array.length();
                for (int i = 0; i < cnt; i++) {
                    String str = array.optJSONObject(i).toString();
                    CTCodeModel model = JsonModel.parseObject(str, CTCodeModel.class);
                    list.add(model);
                }
                CtCodeDbUtil.replaceAll(list);
            }
        } catch (Exception e) {
            Log.d("CTCodeConfigHelper", "parseCTCodeConfig error ", e, true);
        }
        // True whenever "data" had entries, even if an exception was logged and the database was
        // not replaced.
        return cnt > 0;
    }
}
