package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.netease.cbg.models.Equip;
import com.netease.cbgbase.util.PriceUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * "找相似": the page of items like the one handed in as "key_equip" (the list rows' find-similar
 * button, the detail page's similar-price entry, the collect list's "more" of the same kind).
 * It names the item the search is about; "key_same_kind" marks the same-kind search of the
 * collect list.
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
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        String title = getIntent().getStringExtra("key_title");
        if (title == null) {
            title = getIntent().getBooleanExtra("key_same_kind", false) ? "同类商品" : "找相似";
        }
        setTitle(title);
        Equip equip = getIntent().getParcelableExtra("key_equip");
        TextView messageView = findViewById(R.id.tv_page_message);
        if (equip == null) {
            messageView.setText("没有商品信息");
            return;
        }
        messageView.setText(equip.equip_name + "\n" + equip.area_name + "-" + equip.server_name
                + "\n¥" + PriceUtil.formatFen(equip.price));
    }
}
