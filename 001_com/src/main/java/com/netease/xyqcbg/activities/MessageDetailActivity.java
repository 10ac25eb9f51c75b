package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * A message of the XYQ account (bargain replies, upgrade notices, pushed messages): the message
 * page of the app, opened by the XYQ screens with the message id as "key_param_msg_id".
 */
public class MessageDetailActivity extends com.netease.cbg.activities.MessageDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra(KEY_MSG_ID) && intent.hasExtra("key_param_msg_id")) {
            intent.putExtra(KEY_MSG_ID, intent.getStringExtra("key_param_msg_id"));
        }
        super.onCreate(savedInstanceState);
    }
}
