/*
 * Reads the notification's title, content and key_ext JSON from its intent and hands them to
 * PushMessageHelper. PushMessageHelper handles the click and records a click trace tagged normal.
 * If reading, parsing or handling throws, handleClick is called with all nulls and no trace is
 * recorded.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.common.PushMessageHelper;

import org.json.JSONObject;

/**
 * Handles a click on a notification and closes itself.
 */
public class NotificationHandlerActivity extends BaseActivity {
    public static Thunder thunder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 924)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 924);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            String title = intent.getStringExtra("key_title");
            String content = intent.getStringExtra("key_content");
            JSONObject extJson = new JSONObject(intent.getStringExtra("key_ext"));
            PushMessageHelper.instance.handleClick(this, title, content, extJson);
            PushMessageHelper.instance.traceClick(extJson.toString(), "normal");
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback still reports the click, but without any notification data.
            PushMessageHelper.instance.handleClick(this, null, null, null);
        }
        // Finishes after either path, so this activity shows no screen of its own.
        finish();
    }
}
