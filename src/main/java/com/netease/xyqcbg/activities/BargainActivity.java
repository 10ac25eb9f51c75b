package com.netease.xyqcbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.netease.cbg.activities.XyqNewBargainActivity;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.model.BargainInfoEntity;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONObject;

/**
 * Bargaining again on an XYQ item from its detail page: the app's bargain page for the item
 * (XyqNewBargainActivity, the item as its "bargain_info_entity"), with the earlier bargain
 * ("bargain_info") and the share it came from; its result goes back to the detail page under the
 * request code.
 */
public class BargainActivity extends com.netease.cbg.activities.BargainActivity {

    public static void reBargain(Activity activity, JSONObject bargainInfo, Equip equip, ScanAction scanAction,
                                 String shareId, int requestCode) {
        BargainInfoEntity info = new BargainInfoEntity();
        info.serverId = equip.serverid;
        info.equipOrderSn = equip.game_ordersn;
        info.eid = equip.eid;
        info.bargainName = equip.equip_name;
        info.subTitle = equip.subtitle;
        info.icon = equip.icon;
        info.price = equip.price;
        if (equip.bargain_info != null) {
            info.bargainCount = equip.bargain_info.bargain_count;
            info.toayRemainBargainCount = equip.bargain_info.today_remain_bargain_count;
        }
        Intent intent = new Intent(activity, XyqNewBargainActivity.class);
        intent.putExtra("product", equip.product);
        intent.putExtra("bargain_info_entity", info);
        intent.putExtra("key_equip", (Parcelable) equip);
        if (bargainInfo != null) {
            intent.putExtra("bargain_info", bargainInfo.toString());
        }
        if (scanAction != null) {
            intent.putExtra("key_scan_action", (Parcelable) scanAction);
        }
        intent.putExtra("key_from_share_id", shareId);
        activity.startActivityForResult(intent, requestCode);
    }
}
