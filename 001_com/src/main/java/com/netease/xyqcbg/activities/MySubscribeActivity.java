package com.netease.xyqcbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.userdata.SubscribeUserData;
import com.netease.xyqcbg.R;

import java.util.Map;

/**
 * "我的订阅" of the XYQ "我的" tab: the user's subscriptions as the product's subscribe data holds
 * them - how many there are, the slots left and, per subscription, the new items since the user
 * last looked.
 */
public class MySubscribeActivity extends XyqBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MySubscribeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("我的订阅");
        SubscribeUserData subscribeData = getNonNullProductFactory().getPopupManager();
        ((TextView) findViewById(R.id.tv_page_message)).setText("已订阅 " + subscribeData.getAllSubscribeCount()
                + " 个，还可订阅 " + subscribeData.getSubscribeRemain() + " 个");
        LinearLayout listLayout = findViewById(R.id.layout_page_items);
        for (Map.Entry<String, Integer> entry : subscribeData.getSubscribeCountMap().entrySet()) {
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText("订阅 " + entry.getKey() + "：新上架 " + entry.getValue() + " 件");
            listLayout.addView(row);
        }
    }
}
