/*
 * Models one message about a product, with an optional bargain record, server and sender details,
 * and defines when two messages count as the same. parseList maps each JSON object through parse,
 * which builds the message with JsonUtil2 and then fills from_info from the game list. equals
 * matches by msg_sn, or by serverid and msgid when msg_sn is empty, and isEqual compares only
 * bargain ids. The static methods, equals and hashCode first offer the call to ThunderUtil when
 * thunder is set.
 */
package com.netease.cbg.models;

import android.text.TextUtils;

import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.compare.EquipEqualityChecker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.JsonUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message extends BaseMessage implements EquipEqualityChecker<Message>, Serializable {

    public static Thunder thunder;
    public String message;
    public int status;
    public String product;
    public String from_user_nickname; // 卖家昵称
    public BargainRecord bargain;
    public String serverid;
    public String server_name; // 区服昵称

    // 格式为：游戏名-区服名-卖家昵称，区服名或昵称为空时省略，在 parse 中填充
    public String from_info;

    public String msg_sn;

    private String hash;

    public static List<Message> parseList(JSONArray arr) throws JSONException {
        if (thunder != null) {
            Class[] ayInt = new Class[]{JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{arr}, ayInt, null, thunder, true, 2800)) {
                return (List<Message>) ThunderUtil.drop(new Object[]{arr}, ayInt, null, thunder, true, 2800);
            }
        }
        // One bad element throws JSONException out of the loop, so no partial list is returned.
        List<Message> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            list.add(parse(arr.getJSONObject(i)));
        }
        return list;
    }

    public static Message parse(JSONObject object) throws JSONException {
        if (thunder != null) {
            Class[] ayInt = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{object}, ayInt, null, thunder, true, 2801)) {
                return (Message) ThunderUtil.drop(new Object[]{object}, ayInt, null, thunder, true, 2801);
            }
        }
        // The game name is looked up by product. Example: game name "G", server_name "S1" and an
        // empty nickname give from_info "G-S1".
        Message message = JsonUtil2.fromJson2(object.toString(), Message.class);
        String info = GameListConfig2.getInstance().getGame(message.product).name;
        if (!TextUtils.isEmpty(message.server_name)) {
            info += "-" + message.server_name;
        }
        if (!TextUtils.isEmpty(message.from_user_nickname)) {
            info += "-" + message.from_user_nickname;
        }
        message.from_info = info;
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (thunder != null) {
            Class[] ayInt = new Class[]{Object.class};
            if (ThunderUtil.canDrop(new Object[]{o}, ayInt, this, thunder, false, 2802)) {
                return (boolean) ThunderUtil.drop(new Object[]{o}, ayInt, this, thunder, false, 2802);
            }
        }
        if (o == null) {
            return false;
        }
        // Another Message matches on equal msg_sn when this one has a msg_sn. Otherwise both
        // serverid and msgid must be non-null here and equal to the other's. Non-Message objects
        // go to super.equals.
        return o instanceof Message ? (TextUtils.isEmpty(msg_sn) ? serverid != null && msgid != null &&
                serverid.equals(((Message) o).serverid) && msgid.equals(((Message) o).msgid) :
                msg_sn.equals(((Message) o).msg_sn)) : super.equals(o);
    }

    @Override
    public int hashCode() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2803)) {
                return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2803);
            }
        }
        // The hash is cached on first use, so later changes to msg_sn or msgid do not change it.
        // It uses msg_sn alone when it is non-empty, and msgid otherwise, not serverid, which
        // equals can compare instead.
        if (hash == null) {
            hash = TextUtils.isEmpty(msg_sn) ? String.format("_%s", msgid) : msg_sn;
        }
        return hash.hashCode();
    }

    @Override
    public boolean isEqual(Message o) {
        // A null other, or a missing bargain on either side, is never equal; otherwise the
        // bargainid values are compared with ==.
        if (o == null) {
            return false;
        }
        return bargain != null && o.bargain != null && bargain.bargainid == o.bargain.bargainid;
    }
}
