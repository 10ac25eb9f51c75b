package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.models.Equip;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 指定给我的 (the Me tab's item_appointed, its number the user data's appointed_count): the items
 * their sellers put on sale for the user's role only (PutOnSaleActivity's appointed buyer). Each
 * row opens the item's detail page.
 */
public class AppointedActivity extends XyqBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("指定给我的");
        getNonNullProductFactory().getApiClient().request("user_info.py?act=appointed_equips", new HashMap<String, String>(),
                new ProgressNetCallback(this, true) {
                    @Override
                    protected void onSuccess(JSONObject response) throws JSONException {
                        showEquips(EquipNavHelper.parseEquipList(response));
                    }
                });
    }

    private void showEquips(List<Equip> equips) {
        ((TextView) findViewById(R.id.tv_page_message)).setText(equips.isEmpty() ? "暂无指定给您的物品" : "共" + equips.size() + "件物品指定给您");
        LinearLayout listLayout = findViewById(R.id.layout_page_items);
        for (final Equip equip : equips) {
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            // the price as the equip lists show it: the answer's price in fen (lists carry no price_desc)
            row.setText(equip.equip_name + "  ¥" + StringUtils.formatCents(equip.price) + "\n" + equip.area_name + "-" + equip.server_name);
            row.setOnClickListener(v -> EquipNavHelper.openEquipDetail(this, equip, ScanAction.LIST_DEFAULT.copy()));
            listLayout.addView(row);
        }
    }
}
