package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cbgbase.util.PriceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单: shows the equip its opener hands over - "detail_equip_info" (the equip's JSON without
 * its description), its game ("key_product") and order sn ("key_game_ordersn"), an offered price
 * ("key_offer_price", fen) and the bargain the order is placed for ("key_select_bargain_id").
 */
public class AddOrderActivity extends CbgBaseActivity {
    public static final String KEY_SELECT_BARGAIN_ID = "key_select_bargain_id";

    public static void addIntentExtraSelectBargainIdParams(Intent intent, String bargainId) {
        intent.putExtra(KEY_SELECT_BARGAIN_ID, bargainId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "确认订单");
        Intent intent = getIntent();
        JSONObject equip = new JSONObject();
        String detail = intent.getStringExtra("detail_equip_info");
        if (detail != null) {
            try {
                equip = new JSONObject(detail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SimplePage.addRow(this, "商品", equip.optString("equip_name"));
        SimplePage.addRow(this, "区服", SimplePage.joinServer(equip.optString("area_name"), equip.optString("server_name")));
        long price = equip.optLong("price");
        if (price > 0) {
            SimplePage.addRow(this, "价格", "￥" + PriceUtil.formatPrice(price));
        }
        long offerPrice = intent.getLongExtra("key_offer_price", 0L);
        if (offerPrice > 0) {
            SimplePage.addRow(this, "出价", "￥" + PriceUtil.formatPrice(offerPrice));
        }
        SimplePage.addRow(this, "订单号", intent.getStringExtra("key_game_ordersn"));
        SimplePage.addRow(this, "议价", intent.getStringExtra(KEY_SELECT_BARGAIN_ID));
    }
}
