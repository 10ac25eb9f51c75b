package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * The collect ranking ("收藏排行") of the "我的" tab: the rank page of RankContainerActivity on
 * its own, for the server handed in as "key_server_id" (0: the server of no login role).
 */
public class RankingListActivity extends RankContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra("is_single_page")) {
            intent.putExtra("is_single_page", true);
            intent.putExtra("tab_index_select", 0);
        }
        super.onCreate(savedInstanceState);
    }
}
