package com.netease.cbg.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.R;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.fragments.SimilarEquipListFragment;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卖家其他商品: the other equips on sale by the seller ("key_seller_nick_name") of the equip handed
 * over ("key_equip"), opened from the equip detail's seller line. The seller is named to the
 * server by that equip (recommend.py?act=seller_equips); a row opens the equip's detail.
 */
public class FindOtherEquipActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_list_page);
        setupToolbar();
        String nickName = getIntent().getStringExtra("key_seller_nick_name");
        setTitle(TextUtils.isEmpty(nickName) ? "卖家其他商品" : nickName + "的其他商品");
        Equip equip = getIntent().getParcelableExtra("key_equip");
        if (equip == null) {
            showEquips(new ArrayList<Equip>());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("serverid", String.valueOf(equip.serverid));
        params.put("game_ordersn", equip.game_ordersn);
        getNonNullProductFactory().getApiClient().request("recommend.py?act=seller_equips", params,
                new ProgressNetCallback(this, true) {
                    @Override
                    protected void onSuccess(JSONObject response) throws JSONException {
                        showEquips(EquipNavHelper.parseEquipList(response));
                    }
                });
    }

    private void showEquips(List<Equip> equips) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_container, SimilarEquipListFragment.Companion.newInstance(new ArrayList<>(equips)))
                .commitAllowingStateLoss();
    }
}
