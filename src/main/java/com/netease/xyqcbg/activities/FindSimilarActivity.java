package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.fragments.SimilarEquipListFragment;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "找相似": the page of items like the one handed in as "key_equip" (the list rows' find-similar
 * button, the detail page's similar-price entry, the collect list's "more" of the same kind).
 * It lists the similar items the recommend service answers for it; "key_same_kind" marks the
 * same-kind search of the collect list.
 */
public class FindSimilarActivity extends XyqBaseActivity {

    public static void startNormal(Context context, Equip equip, ScanAction scanAction) {
        startNormal(context, equip, -1, null, null, scanAction, false);
    }

    public static void startNormal(Context context, Equip equip, int position, String title, String tagKey,
                                   ScanAction scanAction, boolean similarPrice) {
        Intent intent = new Intent(context, FindSimilarActivity.class);
        intent.putExtra("key_equip", (Parcelable) equip);
        intent.putExtra("key_position", position);
        intent.putExtra("key_title", title);
        intent.putExtra("key_tag_key", tagKey);
        intent.putExtra("key_similar_price", similarPrice);
        if (scanAction != null) {
            intent.putExtra("key_scan_action", (Parcelable) scanAction);
        }
        context.startActivity(intent);
    }

    public static void startSameKindEquipFromCollect(Context context, Equip equip, ScanAction scanAction) {
        Intent intent = new Intent(context, FindSimilarActivity.class);
        intent.putExtra("key_equip", (Parcelable) equip);
        intent.putExtra("key_same_kind", true);
        if (scanAction != null) {
            intent.putExtra("key_scan_action", (Parcelable) scanAction);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_list_page);
        setupToolbar();
        boolean sameKind = getIntent().getBooleanExtra("key_same_kind", false);
        String title = getIntent().getStringExtra("key_title");
        if (title == null) {
            title = sameKind ? "同类商品" : "找相似";
        }
        setTitle(title);
        Equip equip = getIntent().getParcelableExtra("key_equip");
        if (equip == null) {
            showEquips(new ArrayList<Equip>());
            return;
        }
        Map<String, String> params = new HashMap<>();
        String act;
        if (sameKind) {
            // the favourites' same-kind list (CollectApi.requestCollectSameKindEquipList's request)
            act = "user_info.py?act=get_similar_kind_collect";
            params.put("game_ordersn", equip.game_ordersn);
            params.put("equip_server_id", String.valueOf(equip.serverid));
            params.put("collect_type", "5");
        } else {
            // the recommend service's similar equips (EquipApi.loadRecommendEquips), the sold ones
            // for the detail page's similar-price entry
            act = getIntent().getBooleanExtra("key_similar_price", false)
                    ? "recommend.py?act=similar_sold" : "recommend.py?act=similar";
            params.put("equips", String.format("[[%s,\"%s\"]]", equip.serverid, equip.game_ordersn));
            params.put("serverid", String.valueOf(equip.serverid));
            params.put("count", "20");
            params.put("page", "1");
            params.put("client_type", "android");
            ScanAction scanAction = getIntent().getParcelableExtra("key_scan_action");
            if (scanAction != null) {
                params.put("view_loc", scanAction.getViewLoc());
            }
        }
        getNonNullProductFactory().getApiClient().request(act, params, new ProgressNetCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject response) throws JSONException {
                showEquips(EquipNavHelper.parseEquipList(response));
            }
        });
    }

    /** The similar equips in the tree's list page (an empty hint when there are none). */
    private void showEquips(List<Equip> equips) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_container, SimilarEquipListFragment.Companion.newInstance(new ArrayList<>(equips)))
                .commitAllowingStateLoss();
    }
}
