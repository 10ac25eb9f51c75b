package com.netease.cbgbase.model;

import org.json.JSONObject;

/**
 * A banner of the product's banner config: its id, type and title, and the item's json (data),
 * which holds what it shows and opens (e.g. "image", "url").
 */
public class Banner {
    public int id;
    public String type;
    public String title;
    public JSONObject data;

    public static Banner parse(JSONObject json) {
        Banner banner = new Banner();
        banner.id = json.optInt("id");
        banner.type = json.optString("type", null);
        banner.title = json.optString("title", null);
        banner.data = json;
        return banner;
    }
}
