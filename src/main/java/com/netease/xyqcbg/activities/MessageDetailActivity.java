package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * A message of the XYQ account (bargain replies, upgrade notices, pushed messages): the message
 * page of the app, opened by the XYQ screens with the message id as "key_param_msg_id".
 */
public class MessageDetailActivity extends com.netease.cbg.activities.MessageDetailActivity {

    /** Opens the message of that id, titled title; extras go along (a non-Activity context starts a new task). */
    public static void start(android.content.Context context, String title, String msgId, Bundle extras) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra("key_param_msg_id", msgId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra(KEY_MSG_ID) && intent.hasExtra("key_param_msg_id")) {
            intent.putExtra(KEY_MSG_ID, intent.getStringExtra("key_param_msg_id"));
        }
        super.onCreate(savedInstanceState);
    }
}
