package com.netease.cc.svga.config;

import com.netease.cc.svga.model.GameSVGAChannelConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a gift's banner settings (its svgaEffect field): a json array of levels, each with the
 * count it starts at ("num"), the banner file ("svga_banner") and the sub channels where it stays
 * hidden ("hidden_channels"). The level for a count is the highest one the count reaches.
 */
public class SvgaConfigUtil {

    public static GameSVGAChannelConfig getChannelConfig(String svgaEffect, int num) {
        if (svgaEffect == null || svgaEffect.trim().isEmpty()) {
            return null;
        }
        JSONArray levels;
        try {
            levels = new JSONArray(svgaEffect);
        } catch (JSONException e) {
            return null;
        }
        JSONObject chosen = null;
        int chosenNum = Integer.MIN_VALUE;
        for (int i = 0; i < levels.length(); i++) {
            JSONObject level = levels.optJSONObject(i);
            if (level == null) {
                continue;
            }
            int from = level.optInt("num", 1);
            if (num >= from && from > chosenNum) {
                chosen = level;
                chosenNum = from;
            }
        }
        if (chosen == null || chosen.optString("svga_banner").isEmpty()) {
            return null;
        }
        GameSVGAChannelConfig config = new GameSVGAChannelConfig();
        config.svgaBanner = chosen.optString("svga_banner");
        JSONArray hidden = chosen.optJSONArray("hidden_channels");
        if (hidden != null) {
            for (int i = 0; i < hidden.length(); i++) {
                config.hiddenChannels.add(hidden.optInt(i));
            }
        }
        return config;
    }
}
