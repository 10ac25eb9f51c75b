package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.cbg.models.TopicInfo;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * The topic page opened from the game home's topic cards: AutoTopicActivity's page, started with
 * the topic ("KEY_ENTITY") and the scan action of the card ("KEY_SCANACTION").
 */
public class AutoTopicActivity2 extends AutoTopicActivity {

    public static void startIntentFromGameHome(Context context, TopicInfo topicInfo, ScanAction scanAction) {
        startIntent(context, topicInfo, scanAction, (String) null);
    }

    /** Opens the whole topic in the given game (the home's guess-you-like topic card). */
    public static void startIntent(Context context, TopicInfo topicInfo, ScanAction scanAction, String product) {
        Intent intent = new Intent(context, AutoTopicActivity2.class);
        intent.putExtra("KEY_ENTITY", topicInfo);
        intent.putExtra("KEY_SCANACTION", (android.os.Parcelable) scanAction);
        intent.putExtra("product", product);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a topic known only by its id (the home's topic advert) in the given game; the page
     * loads the topic's equips by the id.
     */
    public static void startIntent(Context context, String topicId, ScanAction scanAction, String product) {
        com.netease.xyqcbg.model.TopicInfo topicInfo = new com.netease.xyqcbg.model.TopicInfo();
        topicInfo.topic_id = topicId;
        startIntent(context, (TopicInfo) topicInfo, scanAction, product);
    }
}
