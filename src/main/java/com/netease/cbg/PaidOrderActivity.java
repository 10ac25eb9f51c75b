/*
 * Lists the user's recently paid orders and opens OrderInfoActivity for a tapped order, showing a
 * message when the list is empty; the list loads once when the activity is created.
 */
package com.netease.cbg;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.api.PaidOrderListRequest;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.common.OrderListView;

public class PaidOrderActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OrderListView orderList = new OrderListView(this, new PaidOrderListRequest(1));
        orderList.setEmptyResultText("您最近没有已付款订单");
        Intent intent = new Intent(this, OrderInfoActivity.class);
        orderList.setIntent(intent);
        orderList.loadData();
        setContentView(orderList);
        setHeaderTitle("已付款订单");
    }

}
