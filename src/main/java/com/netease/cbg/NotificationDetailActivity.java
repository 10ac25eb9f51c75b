/*
 * Shows a notification's title and content, read from the launching intent's "title" and "content"
 * extras, in two text views of the layout set in onCreate.
 */
package com.netease.cbg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.xyqcbg.R;

public class NotificationDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views are filled in onResume, so they are rebound every time the activity comes back
        // to the foreground.
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing extra becomes an empty string, so the view shows blank text.
        if (title == null) {
            title = "";
        }
        String content = intent.getStringExtra("content");
        if (content == null) {
            content = "";
        }
        TextView titleTextView = (TextView) findViewById(R.id.notification_title);
        titleTextView.setText(title);

        TextView contentTextView = (TextView) findViewById(R.id.notification_content);
        contentTextView.setText(content);
    }
}
