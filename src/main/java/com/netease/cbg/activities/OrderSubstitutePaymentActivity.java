package com.netease.cbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.http.cbgapi.OrderApi;
import com.netease.cbg.models.Order;
import com.netease.cbgbase.util.PriceUtil;
import com.netease.ps.unisharer.ShareData;
import com.netease.xyqcbg.dialog.BottomShareDialog;
import com.netease.xyqcbg.net.ResponseHandler;

import org.json.JSONObject;

/**
 * 找人代付: the order its opener hands over ("key_order") - its equip, price and epay order id.
 * 分享给好友代付 asks the server for the order's pay-for-other code and link
 * (user_trade.py?act=gen_pay_for_other_sn) and hands them on through the app's share panel
 * (BottomShareDialog, as the detail's share does), for a friend to pay the order.
 */
public class OrderSubstitutePaymentActivity extends CbgBaseActivity {
    public static final String KEY_ORDER = "key_order";

    private Order order;
    private boolean snRowAdded;

    public static void startActivity(Context context, Order order) {
        Intent intent = new Intent(context, OrderSubstitutePaymentActivity.class);
        intent.putExtra(KEY_ORDER, order);
        context.startActivity(intent);
    }

    public static void start(Context context, Order order) {
        startActivity(context, order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "找人代付");
        order = getIntent().getParcelableExtra(KEY_ORDER);
        if (order == null) {
            SimplePage.setMessage(this, "没有要代付的订单");
            return;
        }
        SimplePage.addEquip(this, order.equip);
        if (order.price_total > 0) {
            SimplePage.addRow(this, "应付金额", "￥" + PriceUtil.formatPrice(order.price_total));
        }
        SimplePage.addRow(this, "订单号", order.orderid_to_epay);
        SimplePage.setAction(this, "分享给好友代付", v -> sharePayLink());
    }

    private void sharePayLink() {
        GameContext game = TextUtils.isEmpty(order.product) ? ProductFactory.getCurrent() : ProductFactory.forProduct(order.product);
        OrderApi.INSTANCE.genPayForOtherSn(game, order.orderid_to_epay, new ResponseHandler(this, true) {
            @Override
            protected void onSuccess(JSONObject result) {
                String sn = result.optString("pay_for_other_sn");
                if (!snRowAdded) {
                    SimplePage.addRow(OrderSubstitutePaymentActivity.this, "代付码", sn);
                    snRowAdded = true;
                }
                String name = order.equip == null ? "" : order.equip.equip_name;
                String text = "帮我代付藏宝阁订单：" + name + (TextUtils.isEmpty(sn) ? "" : "，代付码" + sn);
                ShareData shareData = new ShareData(text);
                shareData.setTitle("找人代付");
                shareData.setText(text);
                shareData.setUrl(result.optString("url"));
                BottomShareDialog dialog = new BottomShareDialog(OrderSubstitutePaymentActivity.this);
                dialog.setSource("pay_for_other");
                dialog.setShareContent(shareData);
                dialog.setShowMore(false);
                dialog.setShareMode(0); // builds the panel's channels, as the detail's link share does
                dialog.show();
            }
        });
    }
}
