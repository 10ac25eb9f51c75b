/*
 * Holds one area-code entry and converts it to and from JSON using the keys pinyin, num, cnm and
 * indexLetter. CTCodeListToArray and parseCTCodeArray are inverses used to persist lists of
 * entries. toString writes the same single-object form, so its output can be read back by wrapping
 * it in a JSONObject and passing it to parseCTCodeObject.
 */
package com.netease.ccgroomsdk.activity.city;

import com.netease.cc.common.log.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTCodeModel implements Serializable {

    private static final long serialVersionUID = -8842904859246501245L;

    public String pinyin;
    public String num; //区号
    public String cnm; //国家中文名
    /**
     * Names the entry's group in the selection list and its index bar letter; grouping expects
     * entries with the same letter to be adjacent.
     */
    public String indexLetter;


    /**
     * Returns an empty array for null or empty input; if a put throws, the entries already added
     * stay in the array and the rest are skipped.
     */
    public static JSONArray CTCodeListToArray(List<CTCodeModel> list) {
        JSONArray roomArray = new JSONArray();
        if (list != null && list.size() > 0) {
            try {
                for (CTCodeModel item : list) {
                    JSONObject obj = new JSONObject();
                    obj.put("pinyin", item.pinyin);
                    obj.put("num", item.num);
                    obj.put("cnm", item.cnm);
                    obj.put("indexLetter", item.indexLetter);
                    roomArray.put(obj);
                }
            } catch (Exception e) {
                Log.error("CTCodeListToArray error : " + e.getMessage(), false);
            }
        }
        return roomArray;
    }

    public static List<CTCodeModel> parseCTCodeArray(JSONArray array) {
        List<CTCodeModel> list = new ArrayList<CTCodeModel>();
        if (array != null && array.length() > 0) {
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                // Entries that are not JSON objects are skipped rather than failing the whole
                // list.
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    CTCodeModel model = CTCodeModel.parseCTCodeObject(jsonObject);
                    if (model != null) {
                        list.add(model);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pinyin", this.pinyin);
            jsonObject.put("num", this.num);
            jsonObject.put("cnm", this.cnm);
            jsonObject.put("indexLetter", this.indexLetter);
        } catch (Exception e) {
            Log.e("CTCodeModel", "toString error" + e, false);
        }

        return jsonObject.toString();
    }

    /**
     * Only null input returns null; a missing key becomes an empty string because optString
     * returns "" when the key is absent.
     */
    public static CTCodeModel parseCTCodeObject(JSONObject room1) {
        if (room1 == null) {
            return null;
        }
        CTCodeModel model = new CTCodeModel();
        model.pinyin = room1.optString("pinyin");
        model.cnm = room1.optString("cnm");
        model.num = room1.optString("num");
        model.indexLetter = room1.optString("indexLetter");
        return model;
    }
}
