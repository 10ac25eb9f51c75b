package com.netease.xyqcbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.ProductFactory;

/**
 * The headline list opened from the headline banners and cards: the list of HeadlineActivity.
 * The headlines come from the one list URL, whatever product the caller is on.
 */
public class HeadlineListActivity extends HeadlineActivity {

    public static void startActivity(Context context, ProductFactory product) {
        Intent intent = new Intent(context, HeadlineListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
