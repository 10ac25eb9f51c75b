package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.netease.xyqcbg.model.TopicInfo;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * The XYQ topic page opened by a topic id alone (home topics, topic adverts): the topic page of
 * AutoTopicActivity for a topic that carries just that id.
 */
public class XyqAutoTopicActivity extends AutoTopicActivity {

    public static void startIntent(Context context, String topicId, ScanAction scanAction) {
        TopicInfo topicInfo = new TopicInfo();
        topicInfo.topic_id = topicId;
        Intent intent = new Intent(context, XyqAutoTopicActivity.class);
        intent.putExtra("KEY_ENTITY", topicInfo);
        intent.putExtra("KEY_SCANACTION", (Parcelable) scanAction);
        context.startActivity(intent);
    }
}
