/*
 * A serializable model of one custom emoticon for the public chat, with converters to and from a
 * JSONArray. The Gson names on the fields match the keys that customFaceListToArray writes and
 * parseFaceArray reads, so Gson and the manual converters use the same format.
 */
package com.netease.ccgroomsdk.activity.chat.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.common.log.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公屏自定义表情
 *
 */
public class CustomFaceModel implements Serializable {

    @SerializedName("_id")
    public String faceId;
    @SerializedName("link")
    public String faceUrl;
    @SerializedName("desc")
    public String faceDesc;
    @SerializedName("title")
    public String faceTitle;
    @SerializedName("uid")
    public String uploaderUid;
    @SerializedName("anchor_uid")
    public String anchorUid;
    @SerializedName("pack_id")
    public String packId;
    @SerializedName("favorate_state")
    public int favorateState;

    /**
     * Every string field starts empty rather than null, and then faceUrl is set to url, which may
     * itself be null; favorateState stays 0.
     */
    public CustomFaceModel(String url) {
        this.faceId = "";
        this.faceUrl = "";
        this.faceDesc = "";
        this.faceTitle = "";
        this.uploaderUid = "";
        this.anchorUid = "";
        this.packId = "";
        this.faceUrl = url;
    }

    /**
     * Always returns a non-null array, which is empty for a null or empty list. If anything in the
     * loop throws, the error is logged and the array keeps the entries written before it.
     */
    public static JSONArray customFaceListToArray(List<CustomFaceModel> list) {
        JSONArray array = new JSONArray();
        if (list == null || list.size() == 0) {
            return array;
        }
        try {
            for (CustomFaceModel model : list) {
                JSONObject jo = new JSONObject();
                jo.put("_id", model.faceId);
                jo.put("link", model.faceUrl);
                jo.put("desc", model.faceDesc);
                jo.put("title", model.faceTitle);
                jo.put("uid", model.uploaderUid);
                jo.put("anchor_uid", model.anchorUid);
                jo.put("pack_id", model.packId);
                jo.put("favorate_state", model.favorateState);
                array.put(jo);
            }
        } catch (Exception e) {
            Log.error("customFaceListToArray", false);
        }
        return array;
    }

    /**
     * Always returns a non-null list. Entries that are not JSON objects are skipped, and missing
     * keys become empty strings or 0 through optString and optInt.
     */
    public static List<CustomFaceModel> parseFaceArray(JSONArray faceArray) {
        List<CustomFaceModel> list = new ArrayList<>();
        if (faceArray == null || faceArray.length() <= 0) {
            return list;
        }

        JSONObject jo = null;
        String url = "";
        int size = faceArray.length();

        for (int i = 0; i < size; i++) {
            jo = faceArray.optJSONObject(i);
            if (jo == null) {
                continue;
            }

            url = jo.optString("link");
            CustomFaceModel model = new CustomFaceModel(url);
            model.faceId = jo.optString("_id");
            model.faceTitle = jo.optString("title");
            model.faceDesc = jo.optString("desc");
            model.uploaderUid = jo.optString("uid");
            model.anchorUid = jo.optString("anchor_uid");
            model.packId = jo.optString("pack_id");
            model.favorateState = jo.optInt("favorate_state");
            list.add(model);
        }

        return list;
    }
}
