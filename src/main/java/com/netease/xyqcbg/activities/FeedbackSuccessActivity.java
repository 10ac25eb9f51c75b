package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.xyqcbg.R;

/**
 * The page shown once a feedback was sent (router path "feedback_success"); its button closes it.
 */
public class FeedbackSuccessActivity extends XyqBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("意见反馈");
        ((TextView) findViewById(R.id.tv_page_message)).setText("反馈提交成功，感谢您的反馈！");
        Button doneButton = findViewById(R.id.btn_page_action);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText("完成");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
