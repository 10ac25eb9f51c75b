// Part of the trading (market) server stand-in: paying an order (which stays unpaid), paying for another, changing a price, registrations, answering offers and similar equips.
package com.netease.cbg.standin.market;

import static com.netease.cbg.standin.market.MarketServer.error;
import static com.netease.cbg.standin.market.MarketServer.hex;
import static com.netease.cbg.standin.market.MarketServer.notSignedIn;
import static com.netease.cbg.standin.market.MarketServer.now;
import static com.netease.cbg.standin.market.MarketServer.smsCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * On the signed-in role's state ("account_state" of the data, as {@link MarketAccountActs} keeps it):
 * <ul>
 * <li>{@code get_epay_sdk_pay_info}: the epay order of the role's unpaid order ({@code orderid_to_epay}): its price
 * less the wallet balance offered ({@code price_fen}), the epay order ({@code partner_pay_sn}) and the SDK's order args and their sign
 * ({@code epay_sdk_pay_args}, {@code epay_sdk_pay_sign}), the card choices ({@code pure_pay_info}) and whether the
 * wallet balance offered ({@code wallet_balance}) pays it in full; the payment goes to the epay stand-in, which
 * refuses, so the order stays unpaid;</li>
 * <li>{@code get_order_pay_info} (the xyq pay flow, {@code orderid_to_epay_list}): the same for several of the role's
 * unpaid orders in one {@code pay_info} ({@code price_fen}, {@code partner_pay_sn}, the args {@code params} and their
 * {@code sign}, {@code pure_pay_info}; {@code need_verify_wallet_sub_payid} when the offered wallet balance pays them in
 * full), or {@code fail_orders} for those not unpaid; {@code wallet.py} {@code get_epay_sdk_ctx}: the signed epay
 * args of the wallet pages;</li>
 * <li>{@code get_full_wallet_pay_info}, {@code send_full_wallet_pay_sms}, {@code verify_full_wallet_pay}: the wallet's
 * phone, a code sent (kept here) and checked; a right code still pays nothing (the wallet can't pay here): the
 * refusal is answered and the order stays unpaid;</li>
 * <li>{@code gen_pay_for_other_sn}: a pay-for-other code and link of the role's unpaid order;</li>
 * <li>{@code change_price}: the role's own equip on sale gets the new price (yuan);</li>
 * <li>{@code agent.py} {@code get_register_list}, {@code get_register_roles}, {@code register}: the role of the held
 * account and its registrations, kept;</li>
 * <li>{@code resp_bargain}: the seller accepts (1) or refuses (2) an offer on the role's equip (other buyers' offers:
 * {@code received_bargains} of the data);</li>
 * <li>{@code recommend.py} {@code similar} / {@code similar_sold} and {@code get_similar_kind_collect}: equips of the
 * carried one's kind, on sale or sold.</li>
 * </ul>
 */
final class MarketTradeActs {
    /** The key the stand-in signs the epay order args with. */
    private static final byte[] SIGN_KEY = "market-stand-in".getBytes(StandardCharsets.UTF_8);
    static final String WALLET_REFUSED = "钱包支付暂不可用，订单未支付";

    private MarketTradeActs() {
    }

    /** The answer to one of these acts, or null when the act is not one of them. */
    static JSONObject answer(MarketServer.Request request, MarketServer server) throws JSONException {
        String act = request.act == null ? "" : request.act;
        switch (act) {
            case "similar":
            case "similar_sold": {
                JSONObject carried = carried(request, server, request.param("equips"));
                if (carried == null) return MarketServer.notFound();
                return MarketServer.page(request, sameKind(server, carried, "similar".equals(act) ? 2 : 4));
            }
            case "get_similar_kind_collect": {
                JSONObject carried = server.findEquip(null, request.param("game_ordersn"), request.param("equip_server_id"));
                if (carried == null) return MarketServer.notFound();
                JSONArray list = new JSONArray(sameKind(server, carried, 2));
                return MarketServer.ok().put("equip_list", list).put("collect", list);
            }
            case "get_epay_sdk_pay_info":
            case "get_order_pay_info":
            case "get_epay_sdk_ctx":
            case "get_full_wallet_pay_info":
            case "send_full_wallet_pay_sms":
            case "verify_full_wallet_pay":
            case "gen_pay_for_other_sn":
            case "change_price":
            case "get_register_list":
            case "get_register_roles":
            case "register":
            case "resp_bargain": {
                String role = server.roleOf(request);
                if (role == null || role.isEmpty()) {
                    return notSignedIn();
                }
                return roleAct(act, request, server, state(server), role);
            }
            default:
                return null;
        }
    }

    private static JSONObject roleAct(String act, MarketServer.Request request, MarketServer server, JSONObject state,
                                      String role) throws JSONException {
        JSONObject account = server.data().getJSONObject("account");
        switch (act) {
            case "get_epay_sdk_pay_info": {
                JSONObject order = unpaidOrder(server, state, request.param("orderid_to_epay"));
                if (order == null) return error("订单不存在或已支付");
                long price = order.optLong("price_total", order.optLong("price"));
                long wallet = Math.min(price, Math.min(parseLong(request.param("wallet_balance")), balance(account))); // the part the wallet pays
                long remain = MarketAccountActs.remainSeconds(order);
                JSONObject args = epayArgs(order.getString("orderid_to_epay"), remain);
                return MarketServer.ok().put("price_fen", price - wallet).put("partner_pay_sn", order.getString("orderid_to_epay"))
                        .put("epay_sdk_pay_args", args.toString()).put("epay_sdk_pay_sign", sign(args.toString()))
                        .put("pure_pay_info", new JSONObject().put("cards", new JSONArray()).put("min_order_remain_seconds", remain))
                        .put("full_pay_by_wallet", wallet >= price);
            }
            case "get_order_pay_info": { // the xyq pay flow: one epay order for the role's unpaid orders of the list
                String ids = String.valueOf(request.param("orderid_to_epay_list"));
                JSONArray fails = new JSONArray();
                long price = 0;
                long remain = Long.MAX_VALUE;
                for (String id : ids.split(",")) {
                    JSONObject order = unpaidOrder(server, state, id);
                    if (order == null) {
                        fails.put(new JSONObject().put("orderid_to_epay", id).put("msg", "订单不存在或已支付"));
                        continue;
                    }
                    price += order.optLong("price_total", order.optLong("price"));
                    remain = Math.min(remain, MarketAccountActs.remainSeconds(order));
                }
                if (fails.length() > 0) return MarketServer.ok().put("fail_orders", fails);
                String args = epayArgs(ids, remain).toString();
                boolean full = parseLong(request.param("wallet_balance")) >= price && balance(account) >= price;
                JSONObject payInfo = new JSONObject().put("price_fen", price).put("partner_pay_sn", ids)
                        .put("params", args).put("sign", sign(args))
                        .put("pure_pay_info", new JSONObject().put("cards", new JSONArray()).put("min_order_remain_seconds", remain));
                if (full) payInfo.put("need_verify_wallet_sub_payid", ids);
                return MarketServer.ok().put("pay_info", payInfo).put("full_pay_by_wallet", full);
            }
            case "get_epay_sdk_ctx": { // the wallet pages' epay SDK context: the signed platform args, no order
                String args = epayArgs(null, 1800).toString();
                return MarketServer.ok().put("epay_args", args).put("sign", sign(args));
            }
            case "get_full_wallet_pay_info":
                return MarketServer.ok().put("mobile", wallet(state, account).getString("mobile"))
                        .put("balance", balance(account));
            case "send_full_wallet_pay_sms": {
                if (unpaidOrder(server, state, request.param("orderid_to_epay")) == null) return error("订单不存在或已支付");
                String code = smsCode();
                wallet(state, account).getJSONObject("sms_codes").put(request.param("orderid_to_epay"), code);
                return MarketServer.ok();
            }
            case "verify_full_wallet_pay": {
                JSONObject order = unpaidOrder(server, state, request.param("orderid_to_epay"));
                if (order == null) return error("订单不存在或已支付");
                JSONObject codes = wallet(state, account).getJSONObject("sms_codes");
                String kept = codes.optString(request.param("orderid_to_epay"), null);
                if (kept == null) return error("请先获取验证码");
                if (!kept.equals(request.param("sms_code"))) return error("验证码错误，请重新输入");
                codes.remove(request.param("orderid_to_epay"));
                return error(WALLET_REFUSED); // the order stays unpaid
            }
            case "gen_pay_for_other_sn": {
                JSONObject order = unpaidOrder(server, state, request.param("orderid_to_epay"));
                if (order == null) return error("订单不存在或已支付");
                if (!order.has("pay_for_other_sn")) order.put("pay_for_other_sn", hex(4).toUpperCase(Locale.ROOT)).put("pay_for_other", true);
                String sn = order.getString("pay_for_other_sn");
                return MarketServer.ok().put("pay_for_other_sn", sn)
                        .put("url", server.url() + "/pay_for_other?pay_for_other_sn=" + sn);
            }
            case "change_price": {
                JSONObject equip = null;
                JSONArray equips = server.data().getJSONArray("equips");
                for (int i = 0; i < equips.length(); i++) {
                    JSONObject e = equips.getJSONObject(i);
                    if (role.equals(e.optString("seller_roleid")) && String.valueOf(e.optInt("equipid")).equals(request.param("equipid"))
                            && (request.param("serverid") == null || String.valueOf(e.optInt("serverid")).equals(request.param("serverid")))) {
                        equip = e;
                    }
                }
                if (equip == null) return MarketServer.notFound();
                if (equip.optInt("status") != 2) return error("该商品不在上架中，不能改价");
                long price;
                try {
                    price = Math.round(Double.parseDouble(request.param("price")) * 100);
                } catch (RuntimeException e) {
                    price = 0;
                }
                if (price <= 0) return error("请输入正确的价格");
                equip.put("price", price);
                return MarketServer.ok();
            }
            case "get_register_roles": {
                JSONArray roles = new JSONArray().put(new JSONObject().put("roleid", account.optString("roleid"))
                        .put("nickname", account.optString("nickname")).put("grade", account.optInt("grade"))
                        .put("serverid", account.optInt("serverid")).put("server_name", account.optString("server_name"))
                        .put("area_name", account.optString("area_name")).put("server", account.optString("server_name")));
                return MarketServer.ok().put("roles", roles);
            }
            case "register": {
                if (!account.optString("roleid").equals(request.param("roleid"))
                        || !String.valueOf(account.optInt("serverid")).equals(request.param("serverid"))) {
                    return error("该服务器上没有这个角色");
                }
                JSONArray registers = registers(state);
                for (int i = 0; i < registers.length(); i++) {
                    JSONObject r = registers.getJSONObject(i);
                    if (r.optString("roleid").equals(request.param("roleid")) && r.optString("register_type").equals(request.param("register_type"))) {
                        return error("已登记，请勿重复登记");
                    }
                }
                boolean isRole = "role".equals(request.param("register_type"));
                registers.put(new JSONObject().put("register_id", next(state, "register_id"))
                        .put("register_type", String.valueOf(request.param("register_type"))).put("roleid", account.optString("roleid"))
                        .put("nickname", account.optString("nickname")).put("equip_name", isRole ? account.optString("nickname") : "")
                        .put("serverid", account.optInt("serverid")).put("server_name", account.optString("server_name"))
                        .put("area_name", account.optString("area_name")).put("status_desc", "登记中").put("create_time", now()));
                return MarketServer.ok();
            }
            case "get_register_list": {
                JSONArray registers = registers(state);
                JSONArray list = new JSONArray();
                for (int i = registers.length() - 1; i >= 0; i--) list.put(registers.get(i));
                return MarketServer.ok().put("register_list", list);
            }
            case "resp_bargain": {
                JSONObject bargain = null;
                for (JSONArray bargains : new JSONArray[] {state.getJSONArray("bargains"), server.data().optJSONArray("received_bargains")}) {
                    for (int i = 0; bargains != null && i < bargains.length(); i++) {
                        if (bargains.getJSONObject(i).optString("bargainid").equals(request.param("bargainid"))) bargain = bargains.getJSONObject(i);
                    }
                }
                if (bargain == null) return error("还价不存在");
                JSONObject equip = server.findEquip(bargain.optString("eid"), bargain.optString("game_ordersn"), null);
                if (equip == null || !role.equals(equip.optString("seller_roleid"))) return error("只有卖家可以回应还价");
                if (bargain.optInt("status") != 0) return error("该还价已回应");
                String resp = request.param("resp_status");
                if (!"1".equals(resp) && !"2".equals(resp)) return error("回应参数错误");
                boolean accepted = "1".equals(resp);
                bargain.put("resp_status", Integer.parseInt(resp)).put("status", accepted ? 1 : 2)
                        .put("status_desc", accepted ? "卖家已同意" : "卖家已拒绝")
                        .put("resp_price", accepted ? bargain.optLong("price") : 0).put("last_status_modify_time", now());
                return MarketServer.ok().put("bargain", bargain);
            }
            default:
                return null;
        }
    }

    /** The equip the recommend request carries ("equips": [[serverid, "game_ordersn"]]). */
    private static JSONObject carried(MarketServer.Request request, MarketServer server, String equips) throws JSONException {
        if (equips == null) return null;
        JSONArray first = new JSONArray(equips).optJSONArray(0);
        return first == null ? null : server.findEquip(null, first.optString(1), first.optString(0));
    }

    /** The other equips of the carried one's kind with that status (2 on sale, 4 sold), the nearest in price first. */
    private static List<JSONObject> sameKind(MarketServer server, JSONObject carried, int status) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray equips = server.data().getJSONArray("equips");
        for (int i = 0; i < equips.length(); i++) {
            JSONObject e = equips.getJSONObject(i);
            if (e != carried && e.optInt("kindid") == carried.optInt("kindid") && e.optInt("status") == status
                    && e.optInt("auction_status") == 0) {
                found.add(e);
            }
        }
        long price = carried.optLong("price");
        found.sort((a, b) -> Long.compare(Math.abs(a.optLong("price") - price), Math.abs(b.optLong("price") - price)));
        return found;
    }

    /** The role's unpaid order, or an order it previewed (MarketAccountActs keeps those payable), by its epay id.
     *  Paying a previewed order places it: it joins the role's orders (我的订单 lists it unpaid) and its equip is taken off sale. */
    private static JSONObject unpaidOrder(MarketServer server, JSONObject state, String orderidToEpay) throws JSONException {
        for (String list : new String[]{"orders", "previews"}) {
            JSONArray orders = state.optJSONArray(list);
            for (int i = 0; orders != null && i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (order.optString("orderid_to_epay").equals(orderidToEpay) && order.optInt("order_status") == 1) {
                    if ("previews".equals(list)) {
                        orders.remove(i);
                        state.getJSONArray("orders").put(order);
                        JSONObject equip = server.findEquip(order.optString("eid"), null, null);
                        if (equip != null) equip.put("status", 3);
                    }
                    return order;
                }
            }
        }
        return null;
    }

    /** The account's wallet: its phone (the account's "mobile", else one made up here) and the codes sent. */
    private static JSONObject wallet(JSONObject state, JSONObject account) throws JSONException {
        JSONObject wallet = state.optJSONObject("wallet");
        if (wallet == null) {
            wallet = new JSONObject().put("mobile", account.optString("mobile", "13800138000")).put("sms_codes", new JSONObject());
            state.put("wallet", wallet);
        }
        return wallet;
    }

    private static long balance(JSONObject account) {
        return Math.round(Double.parseDouble(account.optString("balance", "0")) * 100);
    }

    private static JSONArray registers(JSONObject state) throws JSONException {
        if (!state.has("registers")) state.put("registers", new JSONArray());
        return state.getJSONArray("registers");
    }

    /** The role's state as the account acts keep it. */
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

    /** The epay SDK's platform args (the order's, when one is given), signed for the time left. */
    private static JSONObject epayArgs(String orderId, long remain) throws JSONException {
        long time = System.currentTimeMillis() / 1000;
        return new JSONObject().put("platformId", "cbg").putOpt("orderId", orderId).put("appPlatformId", "cbg")
                .put("appPlatformTime", String.valueOf(time)).put("appPlatformSignExpireTime", String.valueOf(time + remain));
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int next(JSONObject state, String counter) throws JSONException {
        int id = state.optInt(counter, 0) + 1;
        state.put(counter, id);
        return id;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }



}
