/*
 * Sends click statistics. Each public method gathers key=value fields (time, user, client, device
 * id, app version, room ids, and the caller's id and info), joins them into one string and passes
 * it to postClickEvent. postClickEvent appends a platform marker, Base64-encodes the text and
 * queues an asynchronous request whose outcome is only logged. Absent values are sent as -2: a
 * logged-out user, a null info and zero room ids all become -2. postCustomClick and
 * postDetailedEvent collect fields in maps joined by mapToQueryString, while postClickStatistics
 * builds a fixed-order list through ParamBuilder with every second-room field set to -2.
 */
package com.netease.cc.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.callback.JsonResponseCallback;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;

import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 点击打点统计
 */

public class ClickEventUtil {
    private static final String TAG = "DmClickEventUtil";
    /**
     * Shared formatter. DateUtils.newFormat pins it to GMT+08, so the time field uses that zone
     * whatever the device zone is.
     */
    private static SimpleDateFormat dateTimeFormat = DateUtils.newFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns before the request finishes. Any exception while encoding or building the request is
     * printed and dropped, so a null content ends here without a request being sent.
     */
    private static void postClickEvent (String content) {
        Log.info(TAG,"postClickEvent data = "+content,false);
        try {
            if (!TextUtils.isEmpty(content)) {
                // The marker is added only when there is content, joined with the same ",,"
                // separator that mapToQueryString uses.
                content += (",,platform_key=cc_room");
            }
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks inside the
            // parameter value.
            String data = Base64.encodeToString(content.getBytes("UTF-8"), Base64.NO_WRAP);
            HttpManager.newRequest().url("http://mobilelog.example/query")
                    .addParam("c", "CLICK")
                    .addParam("data", data).build().enqueue(new JsonResponseCallback() {
                @Override
                public void onError(Exception e, int id) {
                    Log.error(TAG, "postClickEvent Click fail" + e.toString(),true);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.info(TAG, "postClickEvent Click success" + response,false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postCustomClick(String id, String info) {
        BuildHashMap clickEventMap = buildCommonParams();
        // Only first-room fields are added here; unlike postDetailedEvent, no second-room fields
        // are sent.
        clickEventMap.putParam("id", id)
                .putParam("info", info == null ? "-2" : info)
                .putParams(buildRoomParams());
        postClickEvent(mapToQueryString(clickEventMap));
    }

    public static void postClickStatistics(String id, String info) {
        // Same -2 substitutions as buildRoomParams, repeated inline because this path builds its
        // text with ParamBuilder instead of a map.
        int topCid = SDKConfig.getInstance().getTopCid() == 0 ? -2 : SDKConfig.getInstance().getTopCid();
        int subCid = SDKConfig.getInstance().getSubCid() == 0 ? -2 : SDKConfig.getInstance().getSubCid();
        int gameType = topCid == -2 ? -2 : SDKConfig.getInstance().getGameType();

        String param = new ParamBuilder()
                .addParam("id", id)
                .addParam("time", dateTimeFormat.format(System.currentTimeMillis()))
                .addParam("uid", getUserId())
                .addParam("client_type", SDKConfig.getInstance().getClientType())
                .addParam("udid", AppConfig.getDeviceId3())
                .addParam("version", DeviceInfo.getVersionName(CCGRoomSDKMgr.mContext))
                .addParam("template1", gameType)
                .addParam("room1_id", topCid)
                .addParam("sub1_id", subCid)
                .addParam("template2", -2)
                .addParam("room2_id", -2)
                .addParam("sub2_id", -2)
                .addParam("info", info == null ? "-2" : info)
                .toString();
        postClickEvent(param);
    }

    public static void postDetailedEvent(String id, String template2, String room2_id, String sub2_id, String info) {
        BuildHashMap clickEventMap = buildCommonParams();
        clickEventMap.putParam("id", id);
        clickEventMap.putParam("info", info == null ? "-2" : info);
        clickEventMap.putParams(buildRoomParams());
        // The second-room values go in as given, with no -2 substitution of the kind that info
        // gets.
        clickEventMap.putParams(buildSubRoomParams(template2, room2_id, sub2_id));
        postClickEvent(mapToQueryString(clickEventMap));
    }

    private static BuildHashMap buildRoomParams() {
        // A zero id counts as absent and becomes -2, and gameType is read only when there is a top
        // room. Example: topCid 0 and subCid 5 give template1=-2, room1_id=-2, sub1_id=5.
        int topCid = SDKConfig.getInstance().getTopCid() == 0 ? -2 : SDKConfig.getInstance().getTopCid();
        int subCid = SDKConfig.getInstance().getSubCid() == 0 ? -2 : SDKConfig.getInstance().getSubCid();
        int gameType = topCid == -2 ? -2 : SDKConfig.getInstance().getGameType();
        BuildHashMap clickEventMap = new BuildHashMap(3);
        clickEventMap.putParam("template1", gameType)
                .putParam("room1_id", topCid)
                .putParam("sub1_id", subCid);
        return clickEventMap;
    }

    private static BuildHashMap buildSubRoomParams(String template2, String room2_id, String sub2_id) {
        BuildHashMap roomParams = new BuildHashMap(3);
        roomParams.putParam("template2", template2)
                .putParam("room2_id", room2_id)
                .putParam("sub2_id", sub2_id);
        return roomParams;
    }

    private static BuildHashMap buildCommonParams() {
        // The capacity of 5 matches the five common fields put below.
        BuildHashMap clickEventMap = new BuildHashMap(5);
        clickEventMap.putParam("time", dateTimeFormat.format(System.currentTimeMillis()))
                .putParam("uid", getUserId())
                .putParam("client_type", SDKConfig.getInstance().getClientType())
                .putParam("udid", AppConfig.getDeviceId3())
                .putParam("version", DeviceInfo.getVersionName(CCGRoomSDKMgr.mContext));
        return clickEventMap;
    }

    private static String getUserId() {
        // -2 is sent as the uid whenever no user is logged in.
        return UserInfoHelper.isLoggedIn() ? UserInfoHelper.getUid() : "-2";
    }

    private static String mapToQueryString(BuildHashMap map) {
        // A null or empty map gives an empty string, which postClickEvent sends without the
        // platform marker.
        if (map == null || map.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int counter = 0;
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            builder.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue());
            // counter is compared before it increments, so the separator follows every entry
            // except the last. Two entries id=a and info=-2 give id=a,,info=-2, in whatever order
            // the map iterates.
            if (counter++ < map.size() - 1) {
                builder.append(",,");
            }
        }
        return builder.toString();
    }

}
