package com.netease.ccgroomsdk.data;

import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user and the room a chat line is sent from, as the chat request names them.
 */
public class UserData {

    public static String getUid() {
        return UserInfoHelper.getUid();
    }

    public static String getLoginSessionId() {
        return UserInfoHelper.getLoginSessionId();
    }

    /** The user the server checks the line against: the signed-in user. */
    public static String getVerifyUid() {
        return UserInfoHelper.getUid();
    }

    public static String getVerifyNickname() {
        return UserInfoHelper.getNickname();
    }

    public static int getGameId() {
        return SDKConfig.getInstance().getGameType();
    }

    public static int getSubId() {
        return SDKConfig.getInstance().getSubCid();
    }

    /** The client this SDK runs in (type, platform, channel) as json text. */
    public static String getClientInfo() {
        SDKConfig config = SDKConfig.getInstance();
        JSONObject info = new JSONObject();
        try {
            info.put("client_type", config.getClientType());
            info.put("platform", config.getPlatform());
            info.put("app_channel", config.getAppChannel() == null ? "" : config.getAppChannel());
        } catch (JSONException e) {
            return "";
        }
        return info.toString();
    }
}
