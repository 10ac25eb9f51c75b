package com.netease.cbgbase.config;

import org.json.JSONObject;

/**
 * The look of one home tab (or, for the tab bar itself, its background) as the product config
 * gives it: key ("tab_home", "tab_kind", "tab_cart", "tab_me"), icon URLs and text colours.
 */
public class TabConfig {
    public String key;
    public String backgroundUrl;
    public String normalIconUrl;
    public String selectedIconUrl;
    public String normalColor;
    public String selectedColor;

    public static TabConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        TabConfig config = new TabConfig();
        config.key = json.optString("key");
        config.backgroundUrl = json.optString("background_url");
        config.normalIconUrl = json.optString("normal_icon");
        config.selectedIconUrl = json.optString("selected_icon");
        config.normalColor = json.optString("normal_color");
        config.selectedColor = json.optString("selected_color");
        return config;
    }
}
