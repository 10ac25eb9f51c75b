// Part of the trading (market) server stand-in: the acts of the signed-in role.
package com.netease.cbg.standin.market;

import static com.netease.cbg.standin.market.MarketServer.error;
import static com.netease.cbg.standin.market.MarketServer.hex;
import static com.netease.cbg.standin.market.MarketServer.notSignedIn;
import static com.netease.cbg.standin.market.MarketServer.now;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Sign-in, favourites, cart, orders, bargains, my equips, sales, subscriptions and messages on the server's data.
 * The held account ("account" of the data file) signs in with a token of the URS stand-in (checked there when
 * "urs_host" is given); the sign-in sets the "sid" cookie, kept in {@link MarketServer#sessions} with the role
 * chosen after it. What the role does (favourites, orders, bargains, subscriptions, messages, the licence, the
 * account's push setting) is kept in memory under "account_state" of the data; orders, sales and favourites also
 * change the equips of the data.
 */
final class MarketAccountActs {
    /** The offers a role may make a day. */
    private static final int DAILY_BARGAINS = 5;

    private MarketAccountActs() {
    }

    /** The answer to an act of the signed-in role, or null when the act is not one of them. */
    static JSONObject answer(MarketServer.Request request, MarketServer server) throws JSONException {
        String act = request.act == null ? "" : request.act;
        if (request.path.endsWith("/urs_sdk_login")) act = "urs_sdk_login";
        if (request.path.endsWith("/logout")) act = "logout";
        if (request.path.endsWith("/accept_license")) act = "accept_license";
        JSONObject account = server.data().getJSONObject("account");
        JSONObject state = state(server);
        String sid = request.cookies.get("sid");
        boolean signedIn = sid != null && server.sessions.containsKey(sid);
        String role = signedIn ? server.sessions.get(sid) : "";
        switch (act) {
            case "urs_sdk_login":
                return ursLogin(request, server, account);
            case "ping":
                return MarketServer.ok().put("need_check_license", signedIn && !state.optBoolean("license_accepted"));
            case "logout":
                if (signedIn) server.sessions.remove(sid);
                return MarketServer.ok();
            case "get_urs_push_msg_setting": // the account's push setting: is_disable, and the quiet hours [from, to] (hhmm) when set
            case "set_urs_push_msg_setting": { // is_disable (1: none) when sent; no disabled_time_from/to: no quiet hours
                if (!signedIn) return notSignedIn();
                JSONObject push = state.optJSONObject("push_setting");
                if (push == null) state.put("push_setting", push = new JSONObject().put("is_disable", false));
                if ("get_urs_push_msg_setting".equals(act)) return MarketServer.ok().put("is_disable", push.getBoolean("is_disable"))
                        .putOpt("disabled_time_range", push.optJSONArray("disabled_time_range"));
                JSONArray range = null;
                if (request.param("disabled_time_from") != null) {
                    range = new JSONArray();
                    for (String hhmm : new String[]{request.param("disabled_time_from"), request.param("disabled_time_to")}) {
                        if (hhmm == null || !hhmm.matches("\\d{1,4}") || Integer.parseInt(hhmm) / 100 > 23 || Integer.parseInt(hhmm) % 100 > 59) {
                            return error("免打扰时段有误");
                        }
                        range.put(Integer.parseInt(hhmm));
                    }
                }
                if (request.param("is_disable") != null) push.put("is_disable", "1".equals(request.param("is_disable")));
                push.put("disabled_time_range", range);
                return MarketServer.ok();
            }
            case "check_license":
            case "accept_license":
            case "chose_role":
                // a guest has no licence to accept (ping asks none of it): the home asks at every launch
                if ("check_license".equals(act)) return MarketServer.ok().put("check_valid", !signedIn || state.optBoolean("license_accepted"));
                if (!signedIn) return notSignedIn();
                if ("accept_license".equals(act)) {
                    state.put("license_accepted", true);
                    return MarketServer.ok();
                }
                if (!account.optString("roleid").equals(request.param("roleid"))
                        || !String.valueOf(account.optInt("serverid")).equals(request.param("obj_serverid"))) {
                    return error("该服务器上没有这个角色");
                }
                server.sessions.put(sid, account.optString("roleid"));
                return MarketServer.ok().put("role_data", roleData(account)).put("role_login_id", sid)
                        .put("kindids", kindIds(server));
            case "get_equip_detail":
            case "get_equip_by_eid":
            case "get_equip_detail_by_eid": {
                // the equip as the list part answers it, with the asker's own state on it
                JSONObject detail = server.answerLists(request);
                JSONObject equip = detail == null ? null : detail.optJSONObject("equip");
                if (equip == null) return detail;
                JSONObject last = null;
                JSONArray bargains = state.getJSONArray("bargains");
                for (int i = 0; i < bargains.length(); i++) {
                    if (bargains.getJSONObject(i).optString("game_ordersn").equals(equip.optString("game_ordersn"))) {
                        last = bargains.getJSONObject(i);
                    }
                }
                JSONArray crossBuy = equip.optJSONArray("cross_buy_serverids");
                boolean roleMayCrossBuy = false;
                for (int i = 0; crossBuy != null && i < crossBuy.length(); i++) {
                    roleMayCrossBuy |= crossBuy.optInt(i) == account.optInt("serverid");
                }
                return detail.put("equip", equip.put("is_login", !role.isEmpty())
                        .put("is_same_server", !role.isEmpty() && equip.optInt("serverid") == account.optInt("serverid"))
                        .put("can_cross_buy", !role.isEmpty() && roleMayCrossBuy)
                        .put("has_collect", !role.isEmpty() && contains(state.getJSONArray("collects"), equip.optString("game_ordersn")))
                        .put("bargain_info", (last == null ? new JSONObject() : new JSONObject(last.toString()))
                                .put("daily_bargain_limit", DAILY_BARGAINS).put("today_remain_bargain_count", DAILY_BARGAINS - bargainsToday(bargains))));
            }
            case "get_user_data":
            case "if_add_collect_num":
            case "add_collect_by_eid":
            case "del_collect":
            case "collect_list":
            case "shopcart":
            case "add_order":
            case "preview_order":
            case "all_orders":
            case "my_orders":
            case "cross_server_orders":
            case "get_order_detail":
            case "cancel_order":
            case "delete_order":
            case "get_bargain_info":
            case "check_bargain_price":
            case "bargain":
            case "equip_bargain_msg_list":
            case "bargains_for_equip":
            case "all_equips":
            case "my_equips":
            case "get_poundage":
            case "onsale":
            case "offsale":
            case "add_subscription":
            case "get_subscriptions":
            case "get_subscribe_new_equip_count":
            case "msg_group_list":
            case "rich_msg_detail":
                if (role.isEmpty()) return notSignedIn();
                return roleAct(act, request, server, account, state, role);
            default:
                return null;
        }
    }

    private static JSONObject roleAct(String act, MarketServer.Request request, MarketServer server, JSONObject account,
                                      JSONObject state, String role) throws JSONException {
        JSONArray orders = state.getJSONArray("orders");
        JSONArray collects = state.getJSONArray("collects");
        JSONArray bargains = state.getJSONArray("bargains");
        switch (act) {
            case "get_user_data": {
                long balance = Math.round(Double.parseDouble(account.optString("balance", "0")) * 100);
                int unpaid = select(orders, "order_status", "1").length();
                int unread = 0;
                JSONArray messages = state.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    if (!messages.getJSONObject(i).optBoolean("read")) unread++;
                }
                return MarketServer.ok()
                        .put("wallet_data", new JSONObject().put("balance", balance).put("free_balance", balance)
                                .put("checking_balance", 0).put("is_locked", false))
                        .put("unpaid_order_num", unpaid).put("collect_num", collects.length())
                        .put("new_msg_num", unread).put("store_equip_num", select(roleEquips(server, role), "status", "1").length())
                        .put("new_bargain_num", 0).put("xyq_unread_bargain_count", 0)
                        .put("subscribe_types", account.optJSONArray("subscribe_types")).put("max_subscribe_num", account.optInt("max_subscribe_num"))
                        .put("remain_subscribe_num", account.optInt("max_subscribe_num") - state.getJSONArray("subscriptions").length());
            }
            case "if_add_collect_num": // a role below grade 50 collects without adding to the count
                return MarketServer.ok().put("can_add_collect_num", account.optInt("grade") >= 50);
            case "add_collect_by_eid": {
                JSONObject equip = server.findEquip(request.param("eid"), null, request.param("obj_serverid"));
                if (equip == null) return MarketServer.notFound();
                if (!contains(collects, equip.optString("game_ordersn"))) {
                    collects.put(equip.optString("game_ordersn"));
                    equip.put("collect_num", equip.optInt("collect_num") + 1);
                }
                return MarketServer.ok();
            }
            case "del_collect": {
                String sns = request.param("order_sn") != null ? request.param("order_sn") : request.param("game_ordersn");
                if (sns == null) return MarketServer.notFound();
                for (String sn : sns.split(",")) {
                    for (int i = collects.length() - 1; i >= 0; i--) {
                        if (collects.getString(i).equals(sn)) {
                            collects.remove(i);
                            JSONObject equip = server.findEquip(null, sn, null);
                            if (equip != null) equip.put("collect_num", Math.max(0, equip.optInt("collect_num") - 1));
                        }
                    }
                }
                return MarketServer.ok();
            }
            case "collect_list": {
                JSONArray list = new JSONArray();
                for (int i = collects.length() - 1; i >= 0; i--) {
                    JSONObject equip = server.findEquip(null, collects.getString(i), null);
                    if (equip != null) list.put(new JSONObject(equip.toString()).put("has_collect", true));
                }
                return page(request, list, "equip_list")
                        .put("collect_count_info", new JSONObject().put("all_count", list.length()));
            }
            case "shopcart":
                return page(request, reversed(select(orders, "order_status", "1")), "orders");
            case "all_orders":
            case "my_orders": {
                JSONArray list = request.param("status") == null ? orders : select(orders, "order_status", request.param("status"));
                return page(request, reversed(list), "orders");
            }
            case "cross_server_orders": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < orders.length(); i++) {
                    if (orders.getJSONObject(i).optInt("serverid") != account.optInt("serverid")) list.put(orders.get(i));
                }
                return page(request, reversed(list), "orders");
            }
            case "add_order":
            case "preview_order": {
                String[] eids = String.valueOf(request.param("eid")).split(",");
                String[] serverids = String.valueOf(request.param("serverid")).split(",");
                JSONArray made = new JSONArray();
                for (int i = 0; i < eids.length; i++) {
                    JSONObject equip = server.findEquip(eids[i], null, i < serverids.length ? serverids[i] : null);
                    if (equip == null) return MarketServer.notFound();
                    if (role.equals(equip.optString("seller_roleid"))) return error("不能购买自己的商品");
                    if (equip.optInt("status") != 2) return error("该商品已被下单或已下架");
                    made.put(order(state, equip));
                }
                if ("add_order".equals(act)) {
                    for (int i = 0; i < made.length(); i++) {
                        JSONObject order = made.getJSONObject(i);
                        orders.put(order);
                        server.findEquip(order.getString("eid"), null, null).put("status", 3);
                        message(state, "订单待支付", "您已下单" + order.getString("equip_name") + "，价格"
                                + yuan(order.getLong("price")) + "元，请在30分钟内支付");
                    }
                } else {
                    // a previewed order is paid from the confirm page (the app pays a preview's orders by their epay id):
                    // kept payable, apart from the role's order list until a pay act places it (MarketTradeActs)
                    if (!state.has("previews")) state.put("previews", new JSONArray());
                    for (int i = 0; i < made.length(); i++) state.getJSONArray("previews").put(made.get(i));
                }
                return MarketServer.ok().put("orders", made);
            }
            case "get_order_detail":
            case "cancel_order":
            case "delete_order": {
                // the order detail page cancels by "order_sn" (its epay id), as the cart does
                JSONObject order = findOrder(orders, request.param("orderid_to_epay") != null ? request.param("orderid_to_epay") : request.param("order_sn"));
                if (order == null) return error("订单不存在");
                if ("get_order_detail".equals(act)) {
                    JSONObject equip = server.findEquip(order.getString("eid"), null, null);
                    JSONObject shown = server.detail(equip, request).put("format_equip_name", equip.optString("equip_name"));
                    return MarketServer.ok().put("order", new JSONObject(order.toString()).put("status", order.getInt("order_status"))
                            .put("status_desc", order.getString("order_status_desc")).put("equip", shown)
                            .put("remain_seconds", remainSeconds(order)).put("order_expire_remain_seconds", remainSeconds(order)));
                }
                if ("delete_order".equals(act)) {
                    if (order.getInt("order_status") == 1) return error("待支付的订单请先取消");
                    for (int i = 0; i < orders.length(); i++) {
                        if (orders.getJSONObject(i) == order) orders.remove(i);
                    }
                    return MarketServer.ok();
                }
                if (order.getInt("order_status") != 1) return error("该订单不能取消");
                order.put("order_status", 4).put("order_status_desc", "已取消").put("is_user_cancel", true)
                        .put("order_expire_remain_seconds", 0);
                JSONObject equip = server.findEquip(order.getString("eid"), null, null);
                if (equip != null && equip.optInt("status") == 3) equip.put("status", 2);
                order.put("can_buy", equip != null && equip.optInt("status") == 2);
                return MarketServer.ok();
            }
            case "get_bargain_info":
            case "check_bargain_price":
            case "bargain": {
                JSONObject equip = "bargain".equals(act)
                        ? server.findEquip(request.param("eid"), null, request.param("obj_serverid"))
                        : server.findEquip(null, request.param("game_ordersn"), request.param("equip_serverid"));
                if (equip == null) return MarketServer.notFound();
                if (equip.optInt("status") != 2 || !equip.optBoolean("allow_bargain")) return error("该商品不接受还价");
                if (role.equals(equip.optString("seller_roleid"))) return error("不能对自己的商品还价");
                if ("bargain".equals(act) && bargainsToday(bargains) >= DAILY_BARGAINS) return error("今日还价次数已用完");
                long price = equip.optLong("price");
                long lowest = price * 7 / 10;
                JSONObject last = null;
                for (int i = 0; i < bargains.length(); i++) {
                    if (bargains.getJSONObject(i).optString("game_ordersn").equals(equip.optString("game_ordersn"))) {
                        last = bargains.getJSONObject(i);
                    }
                }
                if ("get_bargain_info".equals(act)) {
                    return MarketServer.ok().put("fast_discount_options", new JSONArray().put(0.95).put(0.9).put(0.8))
                            .put("range_desc", new JSONArray().put(yuan(lowest)).put(yuan(price - 1)))
                            .put("hint", last == null ? "卖家接受还价" : "您上次" + last.getString("bargain_price_desc")
                                    + "，" + last.getString("status_desc"))
                            .put("sub_hint", "还价区间为" + yuan(lowest) + "-" + yuan(price - 1) + "元")
                            .put("last_bargain", last == null ? JSONObject.NULL : last);
                }
                long offer;
                try {
                    // the bargain sends the typed yuan ("8910.00"), the check the price in fen
                    offer = "bargain".equals(act) ? Math.round(Double.parseDouble(request.param("price")) * 100)
                            : Long.parseLong(request.param("bargain_price"));
                } catch (RuntimeException e) {
                    return error("请输入正确的还价价格");
                }
                boolean valid = offer >= lowest && offer < price;
                if ("check_bargain_price".equals(act)) {
                    return MarketServer.ok().put("is_valid", valid).put("hint", !valid ? "还价须在" + yuan(lowest) + "-"
                            + yuan(price - 1) + "元之间" : offer >= price * 9 / 10 ? "成功率较高" : "成功率一般");
                }
                if (!valid) return error("还价须在" + yuan(lowest) + "-" + yuan(price - 1) + "元之间");
                int id = next(state, "bargainid");
                JSONObject record = new JSONObject().put("bargainid", id).put("msgid", id).put("eid", equip.optString("eid"))
                        .put("game_ordersn", equip.optString("game_ordersn")).put("serverid", equip.optInt("serverid"))
                        .put("equip_name", equip.optString("equip_name")).put("price", offer).put("old_price", price)
                        .put("status", 0).put("status_desc", "等待卖家回应").put("bargain_price_desc", "还价" + yuan(offer) + "元")
                        .put("last_status_modify_time", now());
                bargains.put(record);
                message(state, "还价已提交", "您对" + equip.optString("equip_name") + "还价" + yuan(offer) + "元，等待卖家回应");
                return MarketServer.ok().put("bargainid", id).put("is_first_bargain", last == null);
            }
            case "equip_bargain_msg_list":
            case "bargains_for_equip": {
                // the xyq pages name the equip "ordersn"; an equip's list holds the offers other buyers made on the role's equip too
                String sn = request.param("ordersn") != null ? request.param("ordersn") : request.param("game_ordersn");
                JSONArray list = new JSONArray();
                for (int i = bargains.length() - 1; i >= 0; i--) {
                    if (sn == null || sn.equals(bargains.getJSONObject(i).optString("game_ordersn"))) list.put(bargains.get(i));
                }
                JSONArray received = server.data().optJSONArray("received_bargains");
                for (int i = 0; sn != null && received != null && i < received.length(); i++) {
                    JSONObject equip = server.findEquip(null, sn, null);
                    if (sn.equals(received.getJSONObject(i).optString("game_ordersn")) && equip != null
                            && role.equals(equip.optString("seller_roleid"))) list.put(received.get(i));
                }
                return MarketServer.ok().put("bargain_list", list);
            }
            case "all_equips":
            case "my_equips": {
                JSONArray mine = roleEquips(server, role);
                JSONArray list = request.param("status") == null ? mine : select(mine, "status", request.param("status"));
                JSONArray shown = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject equip = list.getJSONObject(i);
                    shown.put(new JSONObject(equip.toString()).put("equip_status", equip.optInt("status")).put("is_my_equip", true));
                }
                return page(request, shown, "equip_list");
            }
            case "get_poundage":
            case "onsale":
            case "offsale": {
                JSONObject equip = null;
                JSONArray mine = roleEquips(server, role);
                for (int i = 0; i < mine.length(); i++) {
                    if (String.valueOf(mine.getJSONObject(i).optInt("equipid")).equals(request.param("equipid"))) {
                        equip = mine.getJSONObject(i);
                    }
                }
                if (equip == null) return MarketServer.notFound();
                if ("offsale".equals(act)) {
                    if (equip.optInt("status") != 2) return error("该商品不在上架中");
                    equip.put("status", 1);
                    return MarketServer.ok();
                }
                long price;
                try {
                    price = Math.round(Double.parseDouble(request.param("price")) * 100);
                } catch (RuntimeException e) {
                    return error("请输入正确的价格");
                }
                if (price <= 0) return error("请输入正确的价格");
                long poundage = Math.min(100000, Math.max(1000, price * 5 / 100));
                if ("get_poundage".equals(act)) {
                    return MarketServer.ok().put("poundage", poundage / 100.0)
                            .put("income_poundage_info", "信息费" + yuan(poundage) + "元，售出后到账" + yuan(price - poundage) + "元")
                            .put("cut_price_tips", "");
                }
                if (equip.optInt("status") != 1 && equip.optInt("status") != 3) return error("该商品不能上架");
                if (price <= poundage) return error("价格须高于信息费" + yuan(poundage) + "元");
                equip.put("status", 2).put("price", price).put("selling_time", now()).put("onsale_seconds", System.currentTimeMillis() / 1000)
                        .put("allow_bargain", "1".equals(request.param("bargain"))).put("accept_bargain", "1".equals(request.param("bargain")));
                message(state, "商品已上架", equip.optString("equip_name") + "已上架，价格" + yuan(price) + "元");
                // the share offer the sell page opens the success page with (PutOnSaleSuccessActivity)
                return MarketServer.ok().put("onsale_share_info", new JSONObject().put("show_onsale_share", true)
                        .put("price", yuan(price) + "元").put("share_desc", equip.optString("equip_name") + " " + equip.optString("desc_sumup")));
            }
            case "add_subscription": {
                JSONObject subscription = new JSONObject();
                for (String key : request.params.keySet()) {
                    if (!"act".equals(key)) subscription.put(key, request.params.get(key));
                }
                // listed with its conditions too, as the edit page reads them
                subscription.put("conditions", new JSONObject(subscription.toString()));
                int id = next(state, "subscription_id");
                subscription.put("id", String.valueOf(id));
                if (!subscription.has("subscription_name")) subscription.put("subscription_name", "订阅" + id);
                subscription.put("create_seconds", System.currentTimeMillis() / 1000);
                state.getJSONArray("subscriptions").put(subscription);
                return MarketServer.ok().put("subscription_id", String.valueOf(id));
            }
            case "get_subscriptions":
                return MarketServer.ok().put("subscriptions", state.getJSONArray("subscriptions"));
            case "get_subscribe_new_equip_count": {
                JSONObject counts = new JSONObject();
                JSONArray subscriptions = state.getJSONArray("subscriptions");
                long since = request.param("last_use_time") == null ? 0 : Long.parseLong(request.param("last_use_time"));
                if (since > 100000000000L) since /= 1000;
                String asked = "," + request.param("subscribe_ids") + ",";
                for (int i = 0; i < subscriptions.length(); i++) {
                    JSONObject subscription = subscriptions.getJSONObject(i);
                    if (!asked.contains("," + subscription.getString("id") + ",")) continue;
                    counts.put(subscription.getString("id"), newEquips(server, subscription, since));
                }
                return MarketServer.ok().put("new_equip_count", counts);
            }
            case "msg_group_list": {
                JSONArray messages = state.getJSONArray("messages");
                int unread = 0;
                for (int i = 0; i < messages.length(); i++) {
                    if (!messages.getJSONObject(i).optBoolean("read")) unread++;
                }
                JSONObject group = new JSONObject().put("group", 1).put("label", "交易消息").put("icon", "").put("url", "message.py?act=group_msg_list&group=1")
                        .put("unread_count", unread);
                if (messages.length() > 0) group.put("last_msg", messages.getJSONObject(messages.length() - 1));
                return MarketServer.ok().put("groups", new JSONArray().put(group));
            }
            case "rich_msg_detail": {
                JSONArray messages = state.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    if (message.optString("msgid").equals(request.param("msgid")) || message.optString("msg_sn").equals(request.param("msg_sn"))) {
                        message.put("read", true);
                        return MarketServer.ok().put("message_info", message);
                    }
                }
                return error("消息不存在");
            }
            default:
                return null;
        }
    }

    /** Signs in the account the URS token was given for: the "sid" cookie of a session without a role yet. */
    private static JSONObject ursLogin(MarketServer.Request request, MarketServer server, JSONObject account) throws JSONException {
        String token = request.param("urs_token");
        String urs = token == null || token.isEmpty() ? null : ursAccount(account.optString("urs_host"), token, account.getString("urs"));
        if (urs == null) {
            return error("登录已过期，请重新登录");
        }
        String sid = hex(16);
        server.sessions.put(sid, "");
        request.setCookie("sid", sid);
        return MarketServer.ok().put("display_name", urs).put("raw_urs", urs).put("login_channel", "");
    }

    /** Asks the URS stand-in (when its host is known; else the held account) which account it gave this token, or null. */
    private static String ursAccount(String ursHost, String token, String held) {
        if (ursHost.isEmpty()) return held;
        try {
            String id = get("http://" + ursHost + "/services/initSdk.do").getString("id");
            JSONObject check = get("http://" + ursHost + "/services/checkToken.do?id=" + URLEncoder.encode(id, "UTF-8")
                    + "&token=" + URLEncoder.encode(token, "UTF-8"));
            return check.optInt("retCode") == 201 ? check.getString("username") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    private static JSONObject state(MarketServer server) throws JSONException {
        JSONObject state = server.data().optJSONObject("account_state");
        if (state == null) {
            state = new JSONObject().put("license_accepted", false).put("collects", new JSONArray())
                    .put("orders", new JSONArray()).put("bargains", new JSONArray())
                    .put("subscriptions", new JSONArray()).put("messages", new JSONArray());
            server.data().put("account_state", state);
        }
        return state;
    }

    private static JSONObject roleData(JSONObject account) throws JSONException {
        return new JSONObject().put("roleid", account.optString("roleid")).put("nickname", account.optString("nickname"))
                .put("grade", account.optInt("grade")).put("hostnum", account.optInt("hostnum"))
                .put("serverid", account.optInt("serverid")).put("server_name", account.optString("server_name"))
                .put("areaid", account.optInt("areaid")).put("area_name", account.optString("area_name"))
                .put("icon", account.optString("icon")).put("icon_img", account.optString("icon"))
                .put("urs", account.optString("urs")).put("is_fake_role", false);
    }

    private static String kindIds(MarketServer server) throws JSONException {
        StringBuilder ids = new StringBuilder();
        JSONArray kinds = server.data().optJSONArray("kinds");
        for (int i = 0; kinds != null && i < kinds.length(); i++) {
            ids.append(i == 0 ? "" : ",").append(kinds.getJSONObject(i).optInt("kindid"));
        }
        return ids.toString();
    }

    private static JSONArray roleEquips(MarketServer server, String role) throws JSONException {
        JSONArray equips = server.data().getJSONArray("equips");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < equips.length(); i++) {
            if (role.equals(equips.getJSONObject(i).optString("seller_roleid"))) mine.put(equips.get(i));
        }
        return mine;
    }

    /** The entries whose field is one of the comma-joined values. */
    private static JSONArray select(JSONArray items, String field, String values) throws JSONException {
        String wanted = "," + values + ",";
        JSONArray found = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (wanted.contains("," + items.getJSONObject(i).optInt(field) + ",")) found.put(items.get(i));
        }
        return found;
    }

    private static JSONArray reversed(JSONArray items) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = items.length() - 1; i >= 0; i--) list.put(items.get(i));
        return list;
    }

    /** One page ("page", "count": 15 a page) of the list under its name, with "paging". */
    private static JSONObject page(MarketServer.Request request, JSONArray items, String name) throws JSONException {
        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        int count = request.param("count") == null ? 15 : Math.max(1, Integer.parseInt(request.param("count")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(items.length(), page * count); i++) list.put(items.get(i));
        return MarketServer.ok().put(name, list).put("paging", new JSONObject().put("cur_page", page)
                .put("is_last_page", page * count >= items.length()).put("num", items.length()));
    }

    private static boolean contains(JSONArray items, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getString(i).equals(value)) return true;
        }
        return false;
    }

    private static JSONObject findOrder(JSONArray orders, String orderidToEpay) throws JSONException {
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).optString("orderid_to_epay").equals(orderidToEpay)) return orders.getJSONObject(i);
        }
        return null;
    }

    /** A new unpaid order of the equip at its price (30 minutes to pay). */
    private static JSONObject order(JSONObject state, JSONObject equip) throws JSONException {
        int id = next(state, "orderid");
        long price = equip.optLong("price");
        return new JSONObject().put("orderid", id).put("orderid_to_epay", "epay" + id + hex(4))
                .put("game_ordersn", equip.optString("game_ordersn")).put("eid", equip.optString("eid")).put("product", equip.optString("product"))
                .put("equipid", String.valueOf(equip.optInt("equipid"))).put("equip_name", equip.optString("equip_name"))
                .put("icon", equip.optString("icon")).put("subtitle", equip.optString("subtitle"))
                .put("desc_sumup", equip.optString("desc_sumup")).put("kindid", equip.optInt("kindid"))
                .put("serverid", equip.optInt("serverid")).put("server_name", equip.optString("server_name"))
                .put("area_name", equip.optString("area_name")).put("storage_type", equip.optInt("storage_type"))
                .put("price", price).put("equip_price", price).put("price_total", price)
                .put("order_status", 1).put("order_status_desc", "待支付").put("equip_status", 3).put("wallet_pay_type", 0)
                .put("order_expire_remain_seconds", 1800).put("pay_expire_seconds", System.currentTimeMillis() / 1000 + 1800)
                .put("remain_time", "30分钟").put("can_buy", false)
                .put("order_create_time_desc", now()).put("equip", new JSONObject(equip.toString()));
    }

    /** The seconds left to pay an unpaid order (until its pay_expire_seconds), none for any other. */
    static long remainSeconds(JSONObject order) {
        return order.optInt("order_status") != 1 ? 0 : Math.max(0, order.optLong("pay_expire_seconds") - System.currentTimeMillis() / 1000);
    }

    /** The equips on sale since the time that match the subscription's kind, server, price (fen, as the equip search), level and can_bargain. */
    private static int newEquips(MarketServer server, JSONObject subscription, long since) throws JSONException {
        JSONArray equips = server.data().getJSONArray("equips");
        int count = 0;
        for (int i = 0; i < equips.length(); i++) {
            JSONObject equip = equips.getJSONObject(i);
            if (equip.optInt("status") != 2 || equip.optLong("onsale_seconds") < since) continue;
            if (subscription.has("kindid") && !("," + subscription.getString("kindid") + ",").contains("," + equip.optInt("kindid") + ",")) continue;
            if (subscription.has("serverid") && !subscription.getString("serverid").equals(String.valueOf(equip.optInt("serverid")))) continue;
            if (subscription.has("price_min") && equip.optLong("price") < Double.parseDouble(subscription.getString("price_min"))) continue;
            if (subscription.has("price_max") && equip.optLong("price") > Double.parseDouble(subscription.getString("price_max"))) continue;
            if ("1".equals(subscription.optString("can_bargain")) && !equip.optBoolean("allow_bargain")) continue;
            if (subscription.has("level_min") && equip.optInt("equip_level") < Integer.parseInt(subscription.getString("level_min"))) continue;
            if (subscription.has("level_max") && equip.optInt("equip_level") > Integer.parseInt(subscription.getString("level_max"))) continue;
            count++;
        }
        return count;
    }

    private static void message(JSONObject state, String title, String text) throws JSONException {
        int id = next(state, "msgid");
        state.getJSONArray("messages").put(new JSONObject().put("msgid", String.valueOf(id)).put("msg_sn", "msg" + id)
                .put("title", title).put("from_info", "藏宝阁").put("message", text).put("send_time", now()).put("read", false));
    }

    private static int next(JSONObject state, String counter) throws JSONException {
        int id = state.optInt(counter, 0) + 1;
        state.put(counter, id);
        return id;
    }



    /** The role's offers made today (the detail's today_remain_bargain_count is the daily limit less these). */
    private static int bargainsToday(JSONArray bargains) throws JSONException {
        int today = 0;
        for (int i = 0; i < bargains.length(); i++) {
            if (bargains.getJSONObject(i).optString("last_status_modify_time").startsWith(now().substring(0, 10))) today++;
        }
        return today;
    }

    private static String yuan(long fen) {
        return String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }


}
