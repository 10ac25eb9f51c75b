package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * 上架 of an item from the multi-game equip detail: the XYQ put-on-sale page, handed the item's
 * detail JSON ("detail_equip_info") as its equip data.
 */
public class PutOnSaleActivity extends com.netease.xyqcbg.activities.PutOnSaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String detail = intent.getStringExtra("detail_equip_info");
        if (detail != null && !intent.hasExtra("key_param_equip_data")) {
            intent.putExtra("key_param_equip_data", detail);
            intent.putExtra("key_start_from_equip_detail", true);
        }
        super.onCreate(savedInstanceState);
    }
}
