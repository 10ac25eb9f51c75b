package com.netease.cbg.activities;

import android.os.Bundle;

import com.netease.cbg.models.Equip;

/**
 * 卖家其他商品: the seller ("key_seller_nick_name") of the equip handed over ("key_equip") in a game
 * ("product"), opened from the equip detail's seller line.
 */
public class FindOtherEquipActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "卖家其他商品");
        SimplePage.addRow(this, "卖家", getIntent().getStringExtra("key_seller_nick_name"));
        Equip equip = getIntent().getParcelableExtra("key_equip");
        SimplePage.addEquip(this, equip);
    }
}
