/*
 * Turns a JSON array string of auction orders into AuctionOrder objects, one per element, in array
 * order. Fields are read with opt accessors, so a missing key gives "" for text and 0 for numbers
 * instead of failing.
 */
package com.netease.xyqcbg.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍卖单
 */
public class AuctionOrder {

	public String equipName;//物品名称

	public String icon;//物品图标

	public String serverName;//区服名称

	public String gameOrdersn;//物品订单号

	public int price;//物品价格

	public int serverid;//区服id

	public String subTitle;//拍卖描述

	public int selfBidPriceFen;//玩家的最高出价，单位：分

	public int paidDepositFen;//已支付保证金金额

	public String sellExpireTimeDesc;//拍卖失效信息

	public String statusDesc;//展示拍卖的状态信息

	/**
	 * Never null after parseList: an empty array stands in when deposit_desc_list is absent.
	 */
	public String[] depositDescList;

	public int auctionBidCount;//竞价次数


	public static List<AuctionOrder> parseList(String jsonArray) {
		List<AuctionOrder> auctionOrderList = new ArrayList<>();
		try {
			final JSONArray array = new JSONArray(jsonArray);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				AuctionOrder auctionOrder = new AuctionOrder();

				auctionOrder.equipName = json.optString("equip_name");
				auctionOrder.icon = json.optString("icon");
				auctionOrder.serverName = json.optString("server_name");
				auctionOrder.gameOrdersn = json.optString("game_ordersn");
				auctionOrder.price = json.optInt("price");
				auctionOrder.serverid = json.optInt("serverid");
				auctionOrder.subTitle = json.optString("subtitle");
				auctionOrder.selfBidPriceFen = json.optInt("self_bid_price_fen");
				auctionOrder.paidDepositFen = json.optInt("paid_deposit_fen");
				auctionOrder.sellExpireTimeDesc = json.optString("sell_expire_time_desc");
				auctionOrder.statusDesc = json.optString("status_desc");
				auctionOrder.auctionBidCount = json.optInt("auction_bid_count");
				final JSONArray depositTextArray = json.optJSONArray("deposit_desc_list");
				if(depositTextArray != null) {
					final List<String> depositTextList = new ArrayList<>();
					for(int j = 0; j < depositTextArray.length(); j++) {
						depositTextList.add(depositTextArray.getString(j));
					}
					auctionOrder.depositDescList = depositTextList.toArray(new String[0]);
				} else {
					auctionOrder.depositDescList = new String[0];
				}
				auctionOrderList.add(auctionOrder);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return auctionOrderList;
	}
}
