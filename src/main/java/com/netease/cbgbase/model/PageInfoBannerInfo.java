package com.netease.cbgbase.model;

import org.json.JSONObject;

/**
 * The banner a page shows at its top (page config, by the page's title): its picture and what it
 * opens.
 */
public class PageInfoBannerInfo {
    public String title;
    public String imageUrl;
    public String url;
    public JSONObject data;

    public static PageInfoBannerInfo parse(JSONObject json) {
        PageInfoBannerInfo info = new PageInfoBannerInfo();
        info.title = json.optString("title", null);
        info.imageUrl = json.optString("image_url", json.optString("image", null));
        info.url = json.optString("url", null);
        info.data = json;
        return info;
    }
}
