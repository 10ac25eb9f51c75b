// Part of the trading (market) server stand-in: the signed-in account's coupons (app-api/coupon.py) and its trade phone (bind_phone.py: state, SMS codes, binding, cancelling a loss report).
package com.netease.cbg.standin.market;

import static com.netease.cbg.standin.market.MarketServer.error;
import static com.netease.cbg.standin.market.MarketServer.notSignedIn;
import static com.netease.cbg.standin.market.MarketServer.smsCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Locale;

/**
 * On the held account's data ("coupons" and "phone" of the data file), kept for the signed-in account under
 * "account_state" as {@link MarketAccountActs} keeps it:
 * <ul>
 * <li>{@code get_user_coupons}: the account's coupons, usable first, each with its state (0 usable, 1 used,
 * 2 expired by its "expire_date"), {@code will_expire_soon} (within 3 days) and the texts the coupon row shows
 * ({@code display_blocks}), paged with {@code is_last_page};</li>
 * <li>{@code show_bind_first_page}: the trade phone state the pages branch on ({@code bind_status} 0: none bound,
 * the account's own number may be; 5: none bound, no account number; 1: bound; 3: bound and reported lost), with
 * the numbers masked;</li>
 * <li>{@code get_change_to_urs_mobile_code} / {@code get_bind_mobile_code} (mobile): an SMS code for the account's
 * own number / the number given, kept ({@link #lastSmsCode} reads what the phone would get);</li>
 * <li>{@code change_to_urs_mobile} (sms_code) / {@code bind_mobile} (mobile, sms_code): the code sent to that
 * number is checked, then the number is the bound trade phone;</li>
 * <li>{@code cancel_report_loss}: a lost trade phone's report is cancelled.</li>
 * </ul>
 */
public final class MarketPhoneActs {

    private MarketPhoneActs() {
    }

    /** The answer to one of these acts, or null when the act is not one of them. */
    static JSONObject answer(MarketServer.Request request, MarketServer server) throws JSONException {
        String act = request.act == null ? "" : request.act;
        switch (act) {
            case "get_user_coupons":
            case "show_bind_first_page":
            case "get_change_to_urs_mobile_code":
            case "get_bind_mobile_code":
            case "change_to_urs_mobile":
            case "bind_mobile":
            case "cancel_report_loss":
                break;
            default:
                return null;
        }
        String role = server.roleOf(request);
        if (role == null || role.isEmpty()) {
            return notSignedIn();
        }
        if ("get_user_coupons".equals(act)) return coupons(request, server);
        JSONObject phone = phone(server);
        String ursMobile = phone.optString("urs_mobile");
        String cbgMobile = phone.optString("cbg_mobile");
        switch (act) {
            case "show_bind_first_page": {
                int status = !cbgMobile.isEmpty() ? (phone.optBoolean("lost") ? 3 : 1) : (!ursMobile.isEmpty() ? 0 : 5);
                return MarketServer.ok().put("bind_status", status).put("has_urs_mobile", !ursMobile.isEmpty())
                        .put("urs_mobile", mask(ursMobile)).put("cbg_mobile", mask(cbgMobile))
                        .put("lost_left_time", phone.optBoolean("lost") ? phone.optInt("lost_left_time") : 0)
                        .put("help_page_url", phone.optString("help_page_url"));
            }
            case "get_change_to_urs_mobile_code":
            case "get_bind_mobile_code": {
                String mobile = "get_bind_mobile_code".equals(act) ? String.valueOf(request.param("mobile")) : ursMobile;
                if (mobile.isEmpty()) return error("账号未绑定手机");
                if (!mobile.matches("1\\d{10}")) return error("手机号格式错误");
                phone.getJSONObject("sms_codes").put(mobile, smsCode());
                return MarketServer.ok();
            }
            case "change_to_urs_mobile":
            case "bind_mobile": {
                String mobile = "bind_mobile".equals(act) ? String.valueOf(request.param("mobile")) : ursMobile;
                String kept = phone.getJSONObject("sms_codes").optString(mobile, null);
                if (kept == null) return error("请先获取验证码");
                if (!kept.equals(request.param("sms_code"))) return error("验证码错误，请重新输入");
                phone.getJSONObject("sms_codes").remove(mobile);
                phone.put("cbg_mobile", mobile).put("lost", false);
                return MarketServer.ok();
            }
            default: // cancel_report_loss
                if (cbgMobile.isEmpty() || !phone.optBoolean("lost")) return error("藏宝阁手机未挂失");
                phone.put("lost", false);
                return MarketServer.ok();
        }
    }

    /** The SMS code last sent to the number (what that phone would get), or null. */
    public static String lastSmsCode(MarketServer server, String mobile) {
        synchronized (server.data()) {
            JSONObject state = server.data().optJSONObject("account_state");
            JSONObject phone = state == null ? null : state.optJSONObject("phone");
            return phone == null ? null : phone.optJSONObject("sms_codes").optString(mobile, null);
        }
    }

    private static JSONObject coupons(MarketServer.Request request, MarketServer server) throws JSONException {
        JSONArray held = server.data().optJSONArray("coupons");
        JSONArray usable = new JSONArray();
        JSONArray spent = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; held != null && i < held.length(); i++) {
            JSONObject coupon = held.getJSONObject(i);
            LocalDate expires = LocalDate.parse(coupon.getString("expire_date"));
            int status = coupon.optBoolean("used") ? 1 : expires.isBefore(today) ? 2 : 0;
            long amount = coupon.optLong("amount_fen");
            long least = coupon.optLong("min_price_fen");
            JSONObject shown = new JSONObject().put("coupon_id", coupon.getString("coupon_id")).put("status", status)
                    .put("user_coupon_type", coupon.optInt("user_coupon_type")).put("coupon_title", coupon.optString("title"))
                    .put("max_discount_amount_fen", amount)
                    .put("will_expire_soon", status == 0 && !expires.isAfter(today.plusDays(3)))
                    .put("display_blocks", new JSONObject().put("title", coupon.optString("title"))
                            .put("price", yuan(amount)).put("coupon_type", coupon.optInt("user_coupon_type") == 2 ? "红包" : "优惠券")
                            .put("discount_mode", least > 0 ? "满减" : "立减").put("valid_date", "有效期至" + expires)
                            .put("subtitle", least > 0 ? "满" + yuan(least) + "元可用" : "无门槛"));
            (status == 0 ? usable : spent).put(shown);
        }
        for (int i = 0; i < spent.length(); i++) usable.put(spent.get(i));
        int page = Math.max(1, parse(request.param("page"), 1));
        int count = Math.max(1, parse(request.param("count"), 15));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(usable.length(), page * count); i++) list.put(usable.get(i));
        return MarketServer.ok().put("coupon_list", list).put("is_last_page", page * count >= usable.length())
                .put("total_num", usable.length());
    }

    /** The account's trade phone as kept for it: first from the data's "phone", then as bound / cancelled here. */
    private static JSONObject phone(MarketServer server) throws JSONException {
        JSONObject state = state(server);
        JSONObject phone = state.optJSONObject("phone");
        if (phone == null) {
            JSONObject given = server.data().optJSONObject("phone");
            phone = new JSONObject(given == null ? "{}" : given.toString()).put("sms_codes", new JSONObject());
            state.put("phone", phone);
        }
        return phone;
    }

    /** The signed-in role's state, as {@link MarketAccountActs} starts it. */
    static JSONObject state(MarketServer server) throws JSONException {
        JSONObject state = server.data().optJSONObject("account_state");
        if (state == null) {
            state = new JSONObject().put("license_accepted", false).put("collects", new JSONArray())
                    .put("orders", new JSONArray()).put("bargains", new JSONArray())
                    .put("subscriptions", new JSONArray()).put("messages", new JSONArray());
            server.data().put("account_state", state);
        }
        return state;
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String yuan(long fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }

    private static int parse(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

}
