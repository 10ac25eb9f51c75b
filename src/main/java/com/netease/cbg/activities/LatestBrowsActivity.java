package com.netease.cbg.activities;

import android.os.Bundle;

import com.netease.cbg.R;
import com.netease.xyqcbg.fragments.BrowseHistoryFragment;

/**
 * 最近浏览 of the multi-game "me" page: the items the user looked at lately in the current product
 * (the product's browse history, as BrowseHistoryFragment lists it).
 */
public class LatestBrowsActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbg_fragment_page);
        setupToolbar();
        setTitle("最近浏览");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_fragment_container, new BrowseHistoryFragment())
                    .commitNowAllowingStateLoss();
        }
    }
}
