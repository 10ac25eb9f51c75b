/*
 * Describes a broadcast notice parsed from server JSON, with rules for where it may be shown and
 * an order for sorting. parse reads the data object into fields. From extra_data it takes target
 * IDs for type 4 or 5, the optional exclusion lists and the source app id. matches then decides
 * visibility for a client type, channel and room from the type and those ID arrays. compareTo
 * orders by priority, so sorting puts higher priorities first.
 */
package com.netease.ccgroomsdk.controller.notice;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeMessage implements Comparable {
    // 广播消息类型（bctype）
    public int type;

    public int forMobile;
    public int priority;// 消息优先级，数字越大优先级越高，排序越靠前
    public String name;
    public String content;

    public String msgName;
    public String link;

    public int sourceAppId;// 消息来源 appid
    public NoticeTemplate template;

    /*
    * ------------------ 以下是消息的作用范围 ------------------------------------------------------------------------
    * */
    protected int targetIds[];// 当 type = 4 时用于指定对应 roomId；
    // 当 type = 5 用于指定对应 cid
    protected int[] excludeRoomIds;// 淘汰房间数组
    protected int[] excludeChannelIds;// 淘汰频道数组

    /**
     * Gives null, not an empty array, for a null or empty JSON array; entries that are not numbers
     * read as 0 through optInt.
     */
    protected static int[] parseIds(JSONArray jsonArray) {
        int[] ids = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            ids = new int[jsonArray.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = jsonArray.optInt(i);
            }
        }
        return ids;
    }

    private boolean isNotExcluded(int cid, int roomId) {
        return !containsId(excludeChannelIds, cid) && !containsId(excludeRoomIds, roomId);
    }

    /**
     * A null array contains nothing, so a missing exclusion list excludes nothing and a missing
     * target list matches nothing.
     */
    private boolean containsId(int[] ids, int id) {
        if (ids == null)
            return false;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id)
                return true;
        }
        return false;
    }

    // 根据当前房间号，频道号、类别，用来判断该消息是否应该显示
    public boolean matches(int clientType, int cid, int roomId) {
        // Example: type 4 with targetIds [100, 200] and no exclusions matches roomId 200 but not
        // 300. Type 6 matches everywhere, even in excluded rooms, and a type outside 1 to 6 never
        // matches.
        switch (type) {
            case 1:// 全局广播消息
                return isNotExcluded(cid, roomId);
            case 2:// 安卓平台广播消息
                return isNotExcluded(cid, roomId) && (clientType == 1 || clientType == 5);
            case 3:// iOS平台广播消息
                return isNotExcluded(cid, roomId) && (clientType == 2 || clientType == 3 || clientType == 6);
            case 4:// 频道推广消息，（当前房间号在列表中）
                return isNotExcluded(cid, roomId) && containsId(targetIds, roomId);
            case 5:// 视频播放消息（某些频道号）
                return isNotExcluded(cid, roomId) && containsId(targetIds, cid);
            case 6: // 所有平台、所有cid
                return true;
        }
        return false;
    }

    public static NoticeMessage parse(JSONObject json) {
        if (json == null)
            return null;
        JSONObject data = json.optJSONObject("data");
        // Returns null when the JSON or its data object is absent; missing keys leave ints at 0
        // and strings empty.
        if (data == null)
            return null;
        NoticeMessage msg = new NoticeMessage();
        msg.type = data.optInt("bctype");
        msg.forMobile = data.optInt("for_mobile");
        msg.priority = data.optInt("priority");
        msg.name = data.optString("name");
        msg.msgName = data.optString("msg_name");
        msg.content = data.optString("content");
        msg.link = data.optString("link");
        if (data.optJSONObject("extra_data") != null) {
            // extra_data is skipped if it is present but is not a JSON
            // object.
            JSONObject meta = data.optJSONObject("extra_data");
            JSONArray jsonIds = null;
            if (msg.type == 4)// 频道推广消息
                jsonIds = meta.optJSONArray("room_ids");
            else if (msg.type == 5)// 频道视频推广消息
                jsonIds = meta.optJSONArray("channel_ids");
            // For types other than 4 and 5 jsonIds stays null, so targetIds is null.
            msg.targetIds = parseIds(jsonIds);
            if (meta.has("exclude_room")) {
                // optJSONArray gives null when the key holds something other than an array, and
                // parseIds turns that into a null list.
                JSONArray exJsonIds = meta.optJSONArray("exclude_room");
                msg.excludeRoomIds = parseIds(exJsonIds);
            }
            if (meta.has("exclude_channel")) {
                JSONArray exJsonIds = meta.optJSONArray("exclude_channel");
                msg.excludeChannelIds = parseIds(exJsonIds);
            }
            if (meta.optJSONObject("additional") != null) {
                JSONObject obj = meta.optJSONObject("additional");
                msg.sourceAppId = obj.optInt("source_appid");
            }
        }

        // 模版
        NoticeTemplate template = new NoticeTemplate();
        JSONObject tempJson = data.optJSONObject("template");
        // Without a template object the message keeps a null template; with one, each key missing
        // from it becomes an empty string.
        if (tempJson != null) {
            template.method = tempJson.optString("method");
            template.textColor = tempJson.optString("text_color");
            template.bgColor = tempJson.optString("bg_color");
            template.borderColor = tempJson.optString("border_color");
            template.icon = tempJson.optString("icon");
            msg.template = template;
        }

        return msg;
    }

    /**
     * Inverted order: priority 5 against 3 gives -1, so an ascending sort places the higher
     * priority first; equal priorities give 0.
     */
    public int comparePriority(@NonNull NoticeMessage another) {
        return priority < another.priority ?
                1 : (priority == another.priority ? 0 : -1);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Throws ClassCastException when compared with anything that is not a NoticeMessage.
        return comparePriority((NoticeMessage) another);
    }

    @Override
    public String toString() {
        return "name:" + name + ", priority:" + priority;
    }
}
