package com.netease.cbg.activities;

import android.os.Bundle;

import com.netease.cbg.models.Equip;

/**
 * 还价: the equip its opener hands over ("key_equip"), opened from the equip detail (shared from "key_from_share_id").
 */
public class BargainActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "还价");
        Equip equip = getIntent().getParcelableExtra("key_equip");
        SimplePage.addEquip(this, equip);
    }
}
