package com.netease.xyqcbg.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.util.WebViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One headline of the headline list: its label, its title and the page it opens.
 */
public class HeadlineItem {

    private final String label;
    private final String title;
    private final String url;

    public HeadlineItem(String label, String title, String url) {
        this.label = label;
        this.title = title;
        this.url = url;
    }

    /** The headlines of a list reply; entries that are no objects are skipped. */
    public static List<HeadlineItem> parse(JSONArray array) {
        List<HeadlineItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                items.add(new HeadlineItem(json.optString("label"), json.optString("title"), json.optString("url")));
            }
        }
        return items;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    /** Opens the headline's page with these page arguments; a headline without a page opens nothing. */
    public void open(Context context, Bundle args) {
        if (!TextUtils.isEmpty(url)) {
            WebViewUtil.INSTANCE.openUrl(context, url, title, args);
        }
    }
}
