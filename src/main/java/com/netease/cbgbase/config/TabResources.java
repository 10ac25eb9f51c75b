package com.netease.cbgbase.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tabs' pictures and colours from the product config ("tab_imgs"): the tab bar's own
 * config under "tab_bar" and one entry per tab under "tabs". A missing config gives no tab
 * configs, so the built-in look stays.
 */
public class TabResources {
    private final TabConfig tabBarConfig;
    private final List<TabConfig> tabConfigs = new ArrayList<>();

    public TabResources(JSONObject tabImgs) {
        tabBarConfig = tabImgs == null ? null : TabConfig.parse(tabImgs.optJSONObject("tab_bar"));
        JSONArray tabs = tabImgs == null ? null : tabImgs.optJSONArray("tabs");
        if (tabs != null) {
            for (int i = 0; i < tabs.length(); i++) {
                TabConfig config = TabConfig.parse(tabs.optJSONObject(i));
                if (config != null) {
                    tabConfigs.add(config);
                }
            }
        }
    }

    /** The tab bar's background, or null. */
    public TabConfig getTabBarConfig() {
        return tabBarConfig;
    }

    public List<TabConfig> getTabConfigs() {
        return tabConfigs;
    }
}
