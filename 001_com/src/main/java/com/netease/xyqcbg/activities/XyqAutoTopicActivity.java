package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.xyqcbg.R;

import com.netease.xyqcbg.model.TopicInfo;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * The XYQ topic page opened by a topic id (home topics, topic adverts, the topic list): the topic
 * the caller hands in ("KEY_ENTITY": its title, subtitle, description and tip), or one that
 * carries just that id. (The full topic page with the topic's equip list does not build yet, so
 * this page stands on its own.)
 */
public class XyqAutoTopicActivity extends XyqBaseActivity {

    public static void startIntent(Context context, String topicId, ScanAction scanAction) {
        startIntent(context, topicId, scanAction, null);
    }

    /** With extras for the page; a topic the caller already has ("KEY_TOPIC_INFO") is shown as it is. */
    public static void startIntent(Context context, String topicId, ScanAction scanAction, Bundle extras) {
        TopicInfo topicInfo = extras != null ? (TopicInfo) extras.getParcelable("KEY_TOPIC_INFO") : null;
        if (topicInfo == null) {
            topicInfo = new TopicInfo();
            topicInfo.topic_id = topicId;
        }
        Intent intent = new Intent(context, XyqAutoTopicActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("KEY_ENTITY", topicInfo);
        intent.putExtra("KEY_SCANACTION", (Parcelable) scanAction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        TopicInfo topicInfo = getIntent().getParcelableExtra("KEY_ENTITY");
        if (topicInfo == null) {
            topicInfo = new TopicInfo();
        }
        setTitle(TextUtils.isEmpty(topicInfo.title) ? "专题" : topicInfo.title);
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{topicInfo.sub_title, topicInfo.desc, topicInfo.tip}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        ((TextView) findViewById(R.id.tv_page_message)).setText(text.length() > 0 ? text : "专题 " + topicInfo.topic_id);
    }
}
