/*
 * Lists the user's recent cross-server orders, each of which opens OrderInfoActivity. The list is
 * reloaded on resume when the static needReload flag has been set.
 */
package com.netease.cbg;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.api.CrossServerOrderRequest;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.common.OrderListView;

public class CrossServerOrderActivity extends BaseActivity {

	private OrderListView orderList;
	/**
	 * The flag is cleared on create and whenever it triggers a reload, so each setting causes only
	 * one reload.
	 */
	public static boolean needReload = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needReload = false;
		orderList = new CrossServerOrderListView(this, this,
				new CrossServerOrderRequest());
		orderList.setEmptyResultText("您最近没有跨服交易订单");
		Intent orderInfoIntent = new Intent(this, OrderInfoActivity.class);
		orderList.setIntent(orderInfoIntent);
		orderList.refresh();
		setContentView(orderList);
		setTitleText("跨服交易订单");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needReload) {
            needReload = false;
            orderList.load();
            orderList.refresh();
		}
	}
}
