/*
 * Displays HTML-formatted text passed in the intent in a TextView, using an optional title extra
 * as the toolbar title.
 */
package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbgbase.util.StringUtil;
import com.netease.xyqcbg.R;

public class HtmlAdActivity extends BaseActivity {
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_line_view);
        setupToolbar();
        String title = getIntent().getStringExtra("key_param_title");
        // Without a title extra, the toolbar keeps its default title.
        if (!StringUtil.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
        String url = getIntent().getStringExtra("key_param_url");
        // The key_param_url extra is parsed as HTML markup with Html.fromHtml and is not loaded as
        // a page; when it is empty, the text view is left untouched.
        if (!StringUtil.isEmpty(url)) {
            contentView = (TextView) findViewById(R.id.tv_content);
            contentView.setText(Html.fromHtml(url));
        }
    }
}
