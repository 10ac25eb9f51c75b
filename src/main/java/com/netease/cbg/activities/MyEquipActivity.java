package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * My equips (我的商品) under the name the multi-game screens open it by: xyqcbg's MyEquipActivity,
 * on the tab its opener names ("key_current_tab").
 */
public class MyEquipActivity extends com.netease.xyqcbg.activities.MyEquipActivity {

    public static void start(Context context) {
        start(context, 0);
    }

    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MyEquipActivity.class);
        intent.putExtra("key_current_tab", tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
