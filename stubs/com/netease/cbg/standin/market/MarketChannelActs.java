// Part of the trading (market) server stand-in: the channel account login (cgi/api extra_channel acts and the urs_sdk_login of an extra_channel token).
package com.netease.cbg.standin.market;

import static com.netease.cbg.standin.market.MarketServer.error;
import static com.netease.cbg.standin.market.MarketServer.hex;
import static com.netease.cbg.standin.market.MarketServer.smsCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The channel accounts of a mobile number ("channel_accounts" of the data file: mobile, aid, username, display_name,
 * channel). send_extra_channel_login_sms_code issues a code for the number; extra_channel_account_list lists the
 * number's accounts for that code; extra_channel_login_token gives a token for one of them (by its aid); the token,
 * sent once to urs_sdk_login with account_type extra_channel, signs that account in as the URS sign-in does (the
 * "sid" cookie). Codes and tokens are kept in memory under "channel_login_state" of the data.
 */
public final class MarketChannelActs {

    private MarketChannelActs() {
    }

    /** The answer to a channel login act, or null when the request is not one. */
    static JSONObject answer(MarketServer.Request request, MarketServer server) throws JSONException {
        String path = request.path;
        boolean channelLogin = path.endsWith("/urs_sdk_login") && "extra_channel".equals(request.param("account_type"));
        if (!channelLogin && !path.endsWith("/send_extra_channel_login_sms_code")
                && !path.endsWith("/extra_channel_account_list") && !path.endsWith("/extra_channel_login_token")) {
            return null;
        }
        JSONObject state = state(server);
        String mobile = request.param("mobile");
        if (path.endsWith("/send_extra_channel_login_sms_code")) {
            if (accounts(server, mobile).length() == 0) return error("该手机号没有渠道账号");
            String code = smsCode();
            state.getJSONObject("sms_codes").put(mobile, code);
            return MarketServer.ok();
        }
        if (path.endsWith("/extra_channel_account_list")) {
            if (!codeValid(state, mobile, request.param("sms_code"))) return error("验证码错误");
            return MarketServer.ok().put("account_list", accounts(server, mobile));
        }
        if (path.endsWith("/extra_channel_login_token")) {
            if (!codeValid(state, mobile, request.param("sms_code"))) return error("验证码错误");
            JSONArray accounts = accounts(server, mobile);
            for (int i = 0; i < accounts.length(); i++) {
                if (accounts.getJSONObject(i).optString("aid").equals(request.param("aid"))) {
                    String token = hex(16);
                    state.getJSONObject("tokens").put(token, accounts.getJSONObject(i));
                    return MarketServer.ok().put("token", token);
                }
            }
            return error("账号不存在");
        }
        if (channelLogin) {
            Object account = state.getJSONObject("tokens").remove(String.valueOf(request.param("urs_token")));
            if (!(account instanceof JSONObject)) return error("登录已过期，请重新登录");
            String sid = hex(16);
            server.sessions.put(sid, "");
            request.setCookie("sid", sid);
            return MarketServer.ok().put("display_name", ((JSONObject) account).getString("display_name"))
                    .put("raw_urs", ((JSONObject) account).getString("username")).put("login_channel", "");
        }
        return null;
    }

    /** The code last issued for the number (what the SMS would carry), or null. */
    public static String lastSmsCode(MarketServer server, String mobile) throws JSONException {
        synchronized (server.data()) {
            return state(server).getJSONObject("sms_codes").optString(mobile, null);
        }
    }

    private static boolean codeValid(JSONObject state, String mobile, String code) throws JSONException {
        return mobile != null && code != null && code.equals(state.getJSONObject("sms_codes").optString(mobile, null));
    }

    private static JSONArray accounts(MarketServer server, String mobile) throws JSONException {
        JSONArray all = server.data().optJSONArray("channel_accounts");
        JSONArray found = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).optString("mobile").equals(mobile)) found.put(all.getJSONObject(i));
        }
        return found;
    }

    private static JSONObject state(MarketServer server) throws JSONException {
        JSONObject state = server.data().optJSONObject("channel_login_state");
        if (state == null) {
            state = new JSONObject().put("sms_codes", new JSONObject()).put("tokens", new JSONObject());
            server.data().put("channel_login_state", state);
        }
        return state;
    }


}
