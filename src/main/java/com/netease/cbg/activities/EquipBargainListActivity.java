package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The bargain messages of one of the seller's items, opened from the equip detail's seller panel:
 * xyqcbg's EquipBargainListActivity asked for the item's bargain list by its order sn and server.
 */
public class EquipBargainListActivity extends com.netease.xyqcbg.activities.EquipBargainListActivity {

    public static void forward(Context context, String gameOrdersn, int serverid) {
        Intent intent = new Intent(context, EquipBargainListActivity.class);
        intent.putExtra("key_cgi_act", "message.py?act=equip_bargain_msg_list");
        Bundle params = new Bundle();
        params.putString("game_ordersn", gameOrdersn);
        params.putString("serverid", String.valueOf(serverid));
        intent.putExtra("key_cgi_param", params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
