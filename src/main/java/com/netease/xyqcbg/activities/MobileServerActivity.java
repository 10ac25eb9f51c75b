package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.cbg.util.WebViewUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.MobileServer;

/**
 * The trade phone ("藏宝阁手机") of the account, opened by PhoneBindHelper with the phone state
 * "mobile_server": the bound number and its state; the button opens the state's help page.
 * Subclasses show the other states (number to bind, reported loss).
 */
public class MobileServerActivity extends XyqBaseActivity {

    protected MobileServer mobileServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("藏宝阁手机");
        mobileServer = getIntent().getParcelableExtra("mobile_server");
        TextView messageView = findViewById(R.id.tv_page_message);
        if (mobileServer == null) {
            messageView.setText("没有手机信息");
            return;
        }
        messageView.setText(describe(mobileServer));
        if (!TextUtils.isEmpty(mobileServer.help_page_url)) {
            Button helpButton = findViewById(R.id.btn_page_action);
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setText("查看帮助");
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewUtil.INSTANCE.openUrl(MobileServerActivity.this, mobileServer.help_page_url, "帮助");
                }
            });
        }
    }

    protected String describe(MobileServer server) {
        return "已绑定手机：" + server.cbg_mobile;
    }
}
