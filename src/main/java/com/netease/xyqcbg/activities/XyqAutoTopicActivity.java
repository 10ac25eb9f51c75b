package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.netease.cbg.activities.AutoTopicActivity;
import com.netease.xyqcbg.model.TopicInfo;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * The XYQ topic page opened by a topic id (home topics, topic adverts, the topic list): the topic
 * the caller hands in ("KEY_ENTITY"), or one that carries just that id, shown by the topic page
 * AutoTopicActivity (its header, sort bars and the topic's equips, auto_topic.py).
 */
public class XyqAutoTopicActivity extends AutoTopicActivity {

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
}
