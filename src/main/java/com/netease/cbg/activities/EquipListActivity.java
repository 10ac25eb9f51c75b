package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The equip list opened from the multi-game pages (home "see all", guess-you-like, overall search).
 * The list screen is xyqcbg's EquipListActivity; this class gives it the starters those pages use and
 * hands their search parameters ("key_query_params") to it as its advanced search parameters.
 * "key_list_url" and "key_list_title" carry the list's own request path and title when given.
 */
public class EquipListActivity extends com.netease.xyqcbg.activities.EquipListActivity {
    public static final String KEY_QUERY_PARAMS = "key_query_params";
    public static final String KEY_LIST_URL = "key_list_url";
    public static final String KEY_LIST_TITLE = "key_list_title";

    public static void start(Activity activity, Bundle extras) {
        start(activity, null, null, extras);
    }

    public static void start(Activity activity, String url, String title, Bundle extras) {
        activity.startActivity(listIntent(activity, url, title, extras));
    }

    private static Intent listIntent(Context context, String url, String title, Bundle extras) {
        Intent intent = new Intent(context, EquipListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(KEY_LIST_URL, url);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_LIST_TITLE, title);
        }
        return intent;
    }

    /** The same starters for callers holding a Context; outside an activity the list opens as a new task. */
    public static void startActivity(Context context, Bundle extras) {
        startActivity(context, null, null, extras);
    }

    public static void startActivity(Context context, String url, String title, Bundle extras) {
        if (context instanceof Activity) {
            start((Activity) context, url, title, extras);
            return;
        }
        Intent intent = listIntent(context, url, title, extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle queryParams = intent.getBundleExtra(KEY_QUERY_PARAMS);
        if (queryParams != null && !intent.hasExtra("key_advance_search_params")) {
            intent.putExtra("key_advance_search_params", queryParams);
        }
        super.onCreate(savedInstanceState);
        String title = intent.getStringExtra(KEY_LIST_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
}
