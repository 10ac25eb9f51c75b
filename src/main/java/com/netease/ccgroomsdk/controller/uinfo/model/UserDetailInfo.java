/*
 * Profile model parsed from the user-info reply. SerializedName maps the keys purl, ptype and
 * cuteid to camel-case fields.
 */
package com.netease.ccgroomsdk.controller.uinfo.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.Locale;

/**
 * 用户详情信息
 *
 */

public class UserDetailInfo extends JsonModel {
    public String uid;
    public int gender = 2;
    public String nickname;
    public String sign;
    public String birthday;
    public String province;
    public String city;
    @SerializedName("purl")
    public String pUrl;
    @SerializedName("ptype")
    public int pType = -1;
    @SerializedName("cuteid")
    public int cuteId;

    @SerializedName("label")
    public String label;

    @Nullable
    public static UserDetailInfo fromJson(String jsonData) {
        try {
            return parseObject(jsonData, UserDetailInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "UserDetailInfo{uid='%s', gender=%d, nickname='%s', sign='%s', birthday='%s'," +
                        " province='%s', city='%s', cuteId=%d, pUrl='%s'}",
                uid, gender, nickname, sign, birthday, province, city, cuteId, pUrl);
    }
}
