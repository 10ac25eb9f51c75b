package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.model.BargainInfoEntity;

/**
 * 还价: the app's bargain page (XyqNewBargainActivity) for the equip its opener hands over
 * ("key_equip", with "key_scan_action" and "key_from_share_id"); when the opener gives no
 * "bargain_info_entity" the page's bargain info is the equip's own. The offer goes out as
 * user_trade.py?act=bargain and its answer back to the opener (RESULT_OK with "key_msg").
 */
public class BargainActivity extends XyqNewBargainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Equip equip = intent.getParcelableExtra("key_equip");
        if (equip != null && !intent.hasExtra("bargain_info_entity")) {
            intent.putExtra("bargain_info_entity", bargainInfoOf(equip));
            if (!intent.hasExtra("product")) {
                intent.putExtra("product", equip.product);
            }
        }
        super.onCreate(savedInstanceState);
    }

    private static BargainInfoEntity bargainInfoOf(Equip equip) {
        BargainInfoEntity info = new BargainInfoEntity();
        info.serverId = equip.serverid;
        info.equipOrderSn = equip.game_ordersn;
        info.eid = equip.eid;
        info.bargainName = equip.equip_name;
        info.icon = equip.icon;
        info.price = equip.price;
        if (equip.bargain_info != null) {
            info.bargainCount = equip.bargain_info.bargain_count;
            info.toayRemainBargainCount = equip.bargain_info.today_remain_bargain_count;
        }
        return info;
    }
}
