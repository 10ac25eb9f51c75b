package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.ps.unisharer.ShareData;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.dialog.BottomShareDialog;

/**
 * The page after an XYQ item was put on sale: with the share info of the reply (startIntent: the
 * item's server, ordersn, eid, price text and share text) or, for an item that goes to review
 * first, the review notice (startIntentForReview). Its button shares the item (or, after a review
 * notice, closes the page).
 */
public class PutOnSaleSuccessActivity extends XyqBaseActivity {

    public static void startIntent(Context context, int serverId, String gameOrdersn, String eid,
                                   String price, String shareDesc) {
        Intent intent = new Intent(context, PutOnSaleSuccessActivity.class);
        intent.putExtra("key_serverid", serverId);
        intent.putExtra("key_game_ordersn", gameOrdersn);
        intent.putExtra("key_eid", eid);
        intent.putExtra("key_price", price);
        intent.putExtra("key_share_desc", shareDesc);
        context.startActivity(intent);
    }

    public static void startIntentForReview(Context context, String reviewDesc) {
        Intent intent = new Intent(context, PutOnSaleSuccessActivity.class);
        intent.putExtra("key_review_desc", reviewDesc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("上架成功");
        Intent intent = getIntent();
        String reviewDesc = intent.getStringExtra("key_review_desc");
        String message;
        if (!TextUtils.isEmpty(reviewDesc)) {
            message = reviewDesc;
        } else {
            message = "上架成功";
            if (!TextUtils.isEmpty(intent.getStringExtra("key_price"))) {
                message += "\n价格：" + intent.getStringExtra("key_price");
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("key_share_desc"))) {
                message += "\n" + intent.getStringExtra("key_share_desc");
            }
        }
        ((TextView) findViewById(R.id.tv_page_message)).setText(message);
        Button actionButton = findViewById(R.id.btn_page_action);
        actionButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(reviewDesc)) {
            actionButton.setText("完成");
            actionButton.setOnClickListener(v -> finish());
        } else {
            actionButton.setText("分享");
            actionButton.setOnClickListener(v -> share());
        }
    }

    /** Shares the item's page in the bottom share panel, as the equip detail's share does (its url by eid or ordersn). */
    private void share() {
        Intent intent = getIntent();
        String eid = intent.getStringExtra("key_eid");
        String url = TextUtils.isEmpty(eid)
                ? getNonNullProductFactory().getConfig().orderShareUrl.get() + "/" + intent.getIntExtra("key_serverid", 0)
                + "/" + intent.getStringExtra("key_game_ordersn")
                : getNonNullProductFactory().getConfig().eidShareUrl.get() + "/" + intent.getIntExtra("key_serverid", 0) + "/" + eid;
        ShareData shareData = new ShareData("分享");
        shareData.type = 1;
        shareData.setUrl(url);
        shareData.setTitle("我在藏宝阁上架了商品 " + intent.getStringExtra("key_price"));
        shareData.setText(intent.getStringExtra("key_share_desc"));
        shareData.setThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
        BottomShareDialog.create(this, dialog -> {
            dialog.setShareContent(shareData);
            dialog.setShareMode(0); // builds the panel's channels, as the detail's link share does
            dialog.show();
        });
    }
}
