package com.netease.xyqcbg.activities;

import android.os.Bundle;

/**
 * 兽诀购买助手, offered on role lists ("快速买兽诀，试试购买助手吧"): the equip list of 兽诀 (equip
 * type 3149, the type EquipListActivity.isQuickBuyList counts as a quick-buy list) in quick-buy
 * mode, so the books are bought straight from the list.
 */
public class BeastHelperActivity extends EquipListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("key_equip_type")) {
            getIntent().putExtra("key_equip_type", "3149");
            getIntent().putExtra("key_kind_name", "兽诀");
            getIntent().putExtra("show_quick_buy", true);
        }
        super.onCreate(savedInstanceState);
    }
}
