// Part of the trading (market) server stand-in: stands in for the game centre's server (its home page index and the visit reports of a game's detail page).
package com.netease.cbg.standin.market;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the game centre from the data file's "game_center": {@link #HOME} gives the index the app's
 * GameCenterStore parses (its games, tools and banners, with the server's own address put before each
 * path), {@link #VISIT} counts a visit of the game whose package it names.
 */
final class GameCenterData {
    static final String HOME = "/game_center/home";
    static final String VISIT = "/game_center/visit";

    private GameCenterData() {
    }

    /** The answer to a game centre request, or null when the request is not one. */
    static JSONObject answer(MarketServer.Request request, MarketServer server) throws JSONException {
        JSONObject center = server.data().optJSONObject("game_center");
        if (center == null) return null;
        if (HOME.equals(request.path)) {
            JSONObject index = new JSONObject().put("version", center.getString("version"))
                    .put("server_url", server.url() + "/game_center");
            for (String list : new String[]{"applications", "game_tools", "recommended_applications"}) {
                JSONArray items = center.optJSONArray(list);
                JSONArray out = new JSONArray();
                for (int i = 0; items != null && i < items.length(); i++) {
                    out.put(withAddress(items.getJSONObject(i), server.url()));
                }
                index.put(list, out);
            }
            return index;
        }
        if (VISIT.equals(request.path)) {
            JSONArray games = center.getJSONArray("applications");
            for (int i = 0; i < games.length(); i++) {
                JSONObject game = games.getJSONObject(i);
                if (game.getString("package").equals(request.param("package"))) {
                    game.put("visits", game.optInt("visits") + 1);
                    return MarketServer.ok().put("visits", game.getInt("visits"));
                }
            }
            return new JSONObject().put("status_code", "ERR").put("msg", "没有这个游戏");
        }
        return null;
    }

    /** A copy of the item whose paths ("/...") carry this server's address. */
    private static JSONObject withAddress(JSONObject item, String root) throws JSONException {
        JSONObject copy = new JSONObject(item.toString());
        for (String key : new String[]{"icon_url", "download_url", "visit_url", "image_url", "url"}) {
            String value = copy.optString(key);
            if (value.startsWith("/")) copy.put(key, root + value);
        }
        return copy;
    }
}
