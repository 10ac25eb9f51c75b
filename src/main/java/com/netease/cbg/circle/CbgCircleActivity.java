package com.netease.cbg.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;

/**
 * The game circle page, opened through the "circle" page route (cbg_page) with the circle's name
 * under "title_name"; the name is shown in the title bar, the circle's top banners below it.
 */
public class CbgCircleActivity extends CbgBaseActivity {

    public static final String KEY_TITLE_NAME = "title_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbg_circle);
        setupToolbar();
        String title = getIntent().getStringExtra(KEY_TITLE_NAME);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.cbg_circle_title) : title);
        // the circle's top banners (the product's "circle_banner" adverts); hidden when it has none
        ViewGroup content = findViewById(R.id.layout_circle_content);
        content.addView(CircleTopBannerViewHolder.Factory.createViewHolder(content, getNonNullProductFactory()).mView);
    }
}
