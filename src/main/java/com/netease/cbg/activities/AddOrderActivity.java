package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.http.cbgapi.OrderApi;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.pay.PayInfo;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbgbase.util.PriceUtil;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单 of the equip its opener hands over - "detail_equip_info" (the equip's JSON without its
 * description), its game ("key_product") and order sn ("key_game_ordersn"), an offered price
 * ("key_offer_price", fen), the bargain the order is placed for ("key_select_bargain_id") and
 * where it was opened ("key_view_loc"). 提交订单 places the order as the detail page does
 * (OrderApi.addOrder: app-api/user_trade.py?act=add_order) and goes on to pay it (PayLauncher, with
 * the coupon the opener chose, "key_coupon"); a paid order answers RESULT_OK.
 */
public class AddOrderActivity extends CbgBaseActivity {
    public static final String KEY_SELECT_BARGAIN_ID = "key_select_bargain_id";
    private static final int REQUEST_PAY = 0x52;

    private JSONObject equip = new JSONObject();
    private GameContext game;

    public static void addIntentExtraSelectBargainIdParams(Intent intent, String bargainId) {
        intent.putExtra(KEY_SELECT_BARGAIN_ID, bargainId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "确认订单");
        Intent intent = getIntent();
        String product = intent.getStringExtra("key_product");
        game = TextUtils.isEmpty(product) ? ProductFactory.getCurrent() : ProductFactory.forProduct(product);
        equip = SimplePage.addEquipDetail(this, intent.getStringExtra("detail_equip_info"), "价格");
        long offerPrice = intent.getLongExtra("key_offer_price", 0L);
        if (offerPrice > 0) {
            SimplePage.addRow(this, "出价", "￥" + PriceUtil.formatPrice(offerPrice));
        }
        SimplePage.addRow(this, "订单号", intent.getStringExtra("key_game_ordersn"));
        SimplePage.setAction(this, "提交订单", v -> placeOrder());
    }

    private void placeOrder() {
        Intent intent = getIntent();
        Map<String, String> params = new HashMap<>();
        String bargainId = intent.getStringExtra(KEY_SELECT_BARGAIN_ID);
        if (!TextUtils.isEmpty(bargainId)) {
            params.put("bargain_id", bargainId);
        }
        long offerPrice = intent.getLongExtra("key_offer_price", 0L);
        if (offerPrice > 0) {
            params.put("offer_price", String.valueOf(offerPrice));
        }
        Equip item;
        try {
            item = Equip.parse(equip);
        } catch (JSONException e) {
            showToast("下单参数错误");
            return;
        }
        OrderApi.INSTANCE.addOrder(game, item, intent.getStringExtra("key_view_loc"), params, new ProgressNetCallback(this, true) {
            @Override
            protected void onSuccess(JSONObject result) {
                try {
                    JSONArray orders = result.optJSONArray("orders");
                    List<Order> placed = Order.parseList(orders != null ? orders : new JSONArray().put(result.getJSONObject("order")));
                    pay(placed.get(0));
                } catch (JSONException | IndexOutOfBoundsException e) {
                    AddOrderActivity.this.showToast("下单失败");
                }
            }
        });
    }

    private void pay(Order order) {
        PayInfo payInfo = new PayInfo(order.orderid_to_epay, game.getGameName());
        payInfo.coupon = getIntent().getParcelableExtra("key_coupon");
        PayLauncher.startPayFlow(this, payInfo, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
