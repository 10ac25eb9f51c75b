/*
 * Turns a failed 515/7 send result into toast text. buildErrorMessage picks a local string by
 * result code, and OnlineStringConfig.getErrorString receives it as the fallback for the same
 * cid/sid/code, so its result may replace or keep that text. The same "js" payload check also
 * answers ChatController's question of whether a reply came from an admin.
 */
package com.netease.ccgroomsdk.controller.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.utils.ResourceUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.config.OnlineStringConfig;

import org.json.JSONObject;

class ChatErrorMessages {

    @Nullable
    public static String getSendErrorMessage(@NonNull JsonData mJsonData) {
        int resultCode = mJsonData.mJsonData.optInt("result");
        return OnlineStringConfig.getErrorString(
                /* cid */ (short) 515,
                /* sid */ (short) 7,
                /* code */resultCode,
                buildErrorMessage(resultCode, mJsonData));
    }

    @Nullable
    @VisibleForTesting
    private static String buildErrorMessage(int resultCode, JsonData data) {
        String res;
        // Any code not listed here becomes the generic unknown-error text with the numeric code
        // filled in.
        switch (resultCode) {
            case 0x1: {
                // 未登录
                res = ResourceUtil.getString(R.string.ccgroomsdk__tip_chat_not_login, ChannelInfo2.channelName);
                break;
            }
            case 0x10: {
                // 包含过滤关键字
                res = ResourceUtil.getString(R.string.ccgroomsdk__tip_send_chat_filter_key);
                break;
            }
            case 0x303: {
                // 游客模式的时间间隔
                JSONObject js = getJsonPayload(data);
                // A reply with no "js" object is treated as not an admin.
                if (isAdmin(js)) {
                    res = ResourceUtil.getString(R.string.ccgroomsdk__tip_send_msg_tourists_interval, js.optString("limit"));
                } else {
                    res = ResourceUtil.getString(R.string.ccgroomsdk__tip_send_chat_unknown_error, resultCode);
                }
                break;
            }
            case 0x601: {
                // 用户在某个频道禁言
                res = ResourceUtil.getString(R.string.ccgroomsdk__tips_send_chat_user_band);
                break;
            }
            case 0x60C: {
                // 游客发言间隔
                res = null;
                JSONObject js = getJsonPayload(data);
                if (js != null) {
                    int leftTime = js.optInt("left_time");
                    if (leftTime > 0) {
                        // "limit" defaults to 0 when absent, and the message then shows an
                        // interval of 0.
                        int interval = js.optInt("limit");
                        res = ResourceUtil.getString(R.string.ccgroomsdk__tip_chat_interval_un_login, interval, leftTime);
                    }
                }
                break;
            }
            case 0x1A8: {
                // 房间禁言
                res = ResourceUtil.getString(R.string.ccgroomsdk__tip_send_chat_room_band, data.mJsonData.optString("reason"));
                break;
            }
            default: {
                res = ResourceUtil.getString(R.string.ccgroomsdk__tip_send_chat_unknown_error, resultCode);
                break;
            }
        }

        return res;
    }

    private static JSONObject getJsonPayload(JsonData data) {
        return data.mJsonData.optJSONObject("js");
    }

    private static boolean isAdmin(JSONObject js) {
        // A missing js object or is_admin (counted as -1) means not an admin.
        return js != null && js.optInt("is_admin", -1) == 1;
    }

    /**
     * A reply with no "js" object is treated as not an admin.
     */
    public static boolean isAdminResult(JsonData data) {
        return isAdmin(getJsonPayload(data));
    }
}
