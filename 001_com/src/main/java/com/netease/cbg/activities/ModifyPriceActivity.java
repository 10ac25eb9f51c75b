package com.netease.cbg.activities;

import android.os.Bundle;

import com.netease.cbgbase.util.PriceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改价格 of an item on sale: the item the equip detail hands over ("detail_equip_info", its
 * detail JSON) with its present price; the opener waits for the result (request 21).
 */
public class ModifyPriceActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "修改价格");
        String detail = getIntent().getStringExtra("detail_equip_info");
        if (detail == null) {
            return;
        }
        try {
            JSONObject equip = new JSONObject(detail);
            SimplePage.addRow(this, "商品", equip.optString("equip_name"));
            SimplePage.addRow(this, "区服", SimplePage.joinServer(equip.optString("area_name"), equip.optString("server_name")));
            long price = equip.optLong("price");
            if (price > 0) {
                SimplePage.addRow(this, "当前价格", "￥" + PriceUtil.formatPrice(price));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
