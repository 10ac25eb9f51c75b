/*
 * Holds a rolling message title, optionally linked to an order through gameOrdersn and serverId.
 * parse turns each entry of the "role_playing" array into one message and links it only when an
 * "equip" object is present. On bad input it returns an empty or partial list rather than
 * throwing.
 */
package com.netease.xyqcbg.model;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RollMessage {
    public static Thunder thunder;
    public String title;
    public String gameOrdersn;
    public int serverId;

    public RollMessage(String title) {
        this(title, null, 0);
    }

    public RollMessage(String title, String gameOrdersn, int serverId) {
        this.title = title;
        this.gameOrdersn = gameOrdersn;
        this.serverId = serverId;
    }

    public static List<RollMessage> parse(JSONObject rolePlayObject) {
        Thunder thunder = RollMessage.thunder;
        if (thunder != null) {
            Class[] clsArr = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{rolePlayObject}, clsArr, null, thunder, true, 3438)) {
                return (List) ThunderUtil.drop(new Object[]{rolePlayObject}, clsArr, null, thunder, true, 3438);
            }
        }
        // A null argument throws inside the try and is caught, which gives an empty list.
        List<RollMessage> result = new ArrayList<>();
        try {
            JSONArray messageArr = rolePlayObject.getJSONArray("role_playing");
            // If element i fails, entries 0 to i-1 stay in the returned list.
            for (int i = 0; i < messageArr.length(); i++) {
                JSONObject messageObj = messageArr.getJSONObject(i);
                String message = messageObj.getString("msg");
                JSONObject equip = messageObj.optJSONObject("equip");
                if (equip != null) {
                    // With "equip" present but no "serverid", the id is -1, unlike the 0 of a
                    // title-only message; a missing "game_ordersn" gives "".
                    int serverId = equip.optInt("serverid", -1);
                    String gameOrdersn = equip.optString("game_ordersn");
                    result.add(new RollMessage(message, gameOrdersn, serverId));
                } else {
                    result.add(new RollMessage(message));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
