package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.xyqcbg.R;

/**
 * The page after an XYQ item was put on sale: with the share info of the reply (startIntent: the
 * item's server, ordersn, eid, price text and share text) or, for an item that goes to review
 * first, the review notice (startIntentForReview). Its button closes it.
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
        Button doneButton = findViewById(R.id.btn_page_action);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText("完成");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
