package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * 公示期 goods of the product home: the equip list asked for the items still in their fair-show
 * period ("key_is_fair_show").
 */
public class FairshowActivity extends EquipListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra("key_is_fair_show")) {
            intent.putExtra("key_is_fair_show", true);
        }
        if (!intent.hasExtra(KEY_LIST_TITLE)) {
            intent.putExtra(KEY_LIST_TITLE, "公示期");
        }
        super.onCreate(savedInstanceState);
    }
}
