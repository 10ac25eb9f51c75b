package com.netease.cbg.helper;

import android.content.Intent;

import com.google.gson.Gson;

/**
 * Carries the headline a web page was opened for: the headline (as JSON) rides in the intent under
 * KEY_HEADLINE, so the page can tell which headline it shows; readHeadline takes it back out.
 */
public class HeadlineIntentHelper {
    public static final String KEY_HEADLINE = "key_headline";

    private static final Gson GSON = new Gson();

    public static void attachHeadline(Intent intent, Object headline) {
        if (intent == null || headline == null) {
            return;
        }
        intent.putExtra(KEY_HEADLINE, GSON.toJson(headline));
    }

    public static <T> T readHeadline(Intent intent, Class<T> headlineClass) {
        String json = intent == null ? null : intent.getStringExtra(KEY_HEADLINE);
        return json == null ? null : GSON.fromJson(json, headlineClass);
    }
}
