package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.xyqcbg.R;

/**
 * A pushed message opened from its notification (inner action "push_message_detail"): the
 * message text handed in as "key_message_detail".
 */
public class NotifyMessageActivity extends XyqBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("消息详情");
        String detail = getIntent().getStringExtra("key_message_detail");
        ((TextView) findViewById(R.id.tv_page_message)).setText(TextUtils.isEmpty(detail) ? "消息内容为空" : detail);
    }
}
