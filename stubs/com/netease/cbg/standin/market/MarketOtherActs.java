// Part of the trading (market) server stand-in: a seller's other equips (recommend.py), whether orders are paid (user_trade.py), the signed-in role's game friends and shares to them (game_op.py), its subscription edits (subscribe.py), its comment profile and its live-room token.
package com.netease.cbg.standin.market;

import static com.netease.cbg.standin.market.MarketServer.error;
import static com.netease.cbg.standin.market.MarketServer.hex;
import static com.netease.cbg.standin.market.MarketServer.notSignedIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>{@code seller_equips} (serverid, game_ordersn): the other equips on sale of that equip's seller;</li>
 * <li>{@code get_friend_list}: the role's game friends ("friends" of the data: uid, name, icon, login, hostnum);</li>
 * <li>{@code share_to_friend} (roleid or receiver_roleid, obj_serverid, eid / game_ordersn / equipid) and
 * {@code share_msg_to_friend} (receiver_roleid and the info's fields): a share to one of those friends, of an equip
 * of the data or of the info, kept under "shares" of the role's state;</li>
 * <li>{@code check_order_pay_result} (orderid_to_epay_list): whether the role's orders are paid (none is here);</li>
 * <li>{@code comment/user_info}: the account's headline comment profile (nickname, head, unread count: "comment_user"
 * of the data's account) and the address of its page; {@code get_cc_sdk_login_token}: a token for the live rooms' sign-in;</li>
 * <li>{@code modify_subscription} (subscription_id and its fields) and {@code modify_subscription_name}
 * (subscription_id, subscription_name): the role's subscription as {@code add_subscription} kept it, changed.</li>
 * </ul>
 */
final class MarketOtherActs {

    private MarketOtherActs() {
    }

    /** The answer to one of these acts, or null when the act is not one of them. */
    static JSONObject answer(MarketServer.Request request, MarketServer server) throws JSONException {
        String act = request.act == null ? "" : request.act;
        if (request.path.endsWith("/comment/user_info")) act = "comment/user_info";
        if (request.path.endsWith("/get_cc_sdk_login_token")) act = "get_cc_sdk_login_token";
        if ("seller_equips".equals(act)) {
            JSONObject carried = server.findEquip(null, request.param("game_ordersn"), request.param("serverid"));
            if (carried == null) return MarketServer.notFound();
            List<JSONObject> found = new ArrayList<>();
            JSONArray equips = server.data().getJSONArray("equips");
            for (int i = 0; i < equips.length(); i++) {
                JSONObject equip = equips.getJSONObject(i);
                if (equip != carried && equip.optInt("status") == 2
                        && equip.optString("seller_roleid").equals(carried.optString("seller_roleid"))) {
                    found.add(equip);
                }
            }
            return MarketServer.page(request, found);
        }
        switch (act) {
            case "get_friend_list":
            case "share_to_friend":
            case "share_msg_to_friend":
            case "modify_subscription":
            case "modify_subscription_name":
            case "check_order_pay_result":
            case "comment/user_info":
            case "get_cc_sdk_login_token":
                break;
            default:
                return null;
        }
        String role = server.roleOf(request);
        if (role == null || role.isEmpty()) {
            return notSignedIn();
        }
        JSONArray friends = server.data().optJSONArray("friends");
        if (friends == null) friends = new JSONArray();
        JSONObject state = MarketPhoneActs.state(server);
        switch (act) {
            case "check_order_pay_result": { // none gets paid here (the epay stand-in refuses): the orders' state as kept
                JSONArray orders = state.getJSONArray("orders");
                int all = 0;
                int paid = 0;
                boolean finished = true;
                for (String id : String.valueOf(request.param("orderid_to_epay_list")).split(",")) {
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.getJSONObject(i);
                        if (!order.optString("orderid_to_epay").equals(id)) continue;
                        all++;
                        if (order.optInt("order_status") == 2) paid++;
                        finished &= order.optInt("order_status") != 1;
                    }
                }
                return MarketServer.ok().put("is_pay_finished", all > 0 && finished).put("suc_num", paid).put("all_num", all)
                        .put("pay_result", all > 0 && paid == all ? "支付成功" : "订单未支付");
            }
            case "get_friend_list":
                return MarketServer.ok().put("friends_list", friends);
            case "comment/user_info": { // the account's headline comment profile ("comment_user" of the data's account) and its page
                JSONObject user = server.data().getJSONObject("account").getJSONObject("comment_user");
                return MarketServer.ok().put("data", new JSONObject().put("unread_msg_count", user.optInt("unread_msg_count"))
                        .put("user_info", new JSONObject().put("nickname", user.optString("nickname")).put("head", user.optString("head")))
                        .put("user_info_url", server.url() + "/comment/user_page?roleid=" + role));
            }
            case "get_cc_sdk_login_token": // a token of the signed-in account for the live rooms' (CC) sign-in
                return MarketServer.ok().put("cc_sdk_login_token", hex(16));
            case "share_to_friend":
            case "share_msg_to_friend": {
                String to = request.param("roleid") != null ? request.param("roleid") : request.param("receiver_roleid");
                JSONObject friend = null;
                for (int i = 0; i < friends.length(); i++) {
                    if (friends.getJSONObject(i).optString("uid").equals(to)) friend = friends.getJSONObject(i);
                }
                if (friend == null) return error("对方不是您的游戏好友");
                JSONObject share = new JSONObject().put("to", to);
                if ("share_to_friend".equals(act)) {
                    JSONObject equip = server.findEquip(request.param("eid"), request.param("game_ordersn"), request.param("obj_serverid"));
                    if (equip == null && request.param("equipid") != null) {
                        JSONArray equips = server.data().getJSONArray("equips");
                        for (int i = 0; i < equips.length(); i++) {
                            if (String.valueOf(equips.getJSONObject(i).optInt("equipid")).equals(request.param("equipid"))) {
                                equip = equips.getJSONObject(i);
                            }
                        }
                    }
                    if (equip == null) return MarketServer.notFound();
                    share.put("game_ordersn", equip.optString("game_ordersn")).put("equip_name", equip.optString("equip_name"));
                } else {
                    for (String key : request.params.keySet()) {
                        if (!"act".equals(key) && !"receiver_roleid".equals(key) && !"receiver_hostnum".equals(key)) {
                            share.put(key, request.params.get(key));
                        }
                    }
                }
                if (!state.has("shares")) state.put("shares", new JSONArray());
                state.getJSONArray("shares").put(share);
                return MarketServer.ok();
            }
            default: { // modify_subscription, modify_subscription_name
                JSONArray subscriptions = state.getJSONArray("subscriptions");
                JSONObject subscription = null;
                for (int i = 0; i < subscriptions.length(); i++) {
                    if (subscriptions.getJSONObject(i).optString("id").equals(request.param("subscription_id"))) {
                        subscription = subscriptions.getJSONObject(i);
                    }
                }
                if (subscription == null) return error("订阅不存在");
                String name = request.param("subscription_name");
                if ("modify_subscription_name".equals(act)) {
                    if (name == null || name.trim().isEmpty()) return error("请输入订阅名称");
                    subscription.put("subscription_name", name.trim());
                    return MarketServer.ok();
                }
                // the sent conditions replace the kept ones (a condition left out is dropped)
                JSONObject old = subscription.optJSONObject("conditions");
                for (java.util.Iterator<String> keys = old == null ? null : old.keys(); keys != null && keys.hasNext(); ) subscription.remove(keys.next());
                JSONObject conditions = new JSONObject();
                for (String key : request.params.keySet()) {
                    if (!"act".equals(key) && !"subscription_id".equals(key)) conditions.put(key, request.params.get(key));
                }
                for (java.util.Iterator<String> keys = conditions.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    subscription.put(key, conditions.get(key));
                }
                subscription.put("conditions", conditions);
                return MarketServer.ok().put("subscription_id", subscription.optString("id"));
            }
        }
    }

}
