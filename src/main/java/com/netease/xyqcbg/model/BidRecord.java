/*
 * Turns a JSON array string of bid records into BidRecord objects, filling buyer from the nickname
 * key; missing keys give "", false or 0.
 */
package com.netease.xyqcbg.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍卖订单的出价记录
 */
public class BidRecord {

	public String buyer;


	public String priceDesc;


	public boolean isAutoBid;


	public boolean isLeading;


	public int priceFen;


	public String timeDesc;


	public static List<BidRecord> parseList(String jsonArray) {
		final List<BidRecord> recordList = new ArrayList<>();
		try {
			final JSONArray array = new JSONArray(jsonArray);
			for (int i = 0; i < array.length(); i++) {
				final JSONObject json = array.getJSONObject(i);
				final BidRecord record = new BidRecord();
				record.buyer = json.optString("nickname");
				record.priceDesc = json.optString("price_desc");
				record.isAutoBid = json.optBoolean("auto");
				record.isLeading = json.optBoolean("leading");
				record.priceFen = json.optInt("price_fen");
				record.timeDesc = json.optString("time_desc");
				recordList.add(record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recordList;
	}
}
