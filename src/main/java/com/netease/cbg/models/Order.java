/*
 * Holds one trade order as the server's order JSON describes it, and carries it between Android
 * components as a Parcelable. parse runs fixed steps in order: preFixOrderData copies keyed fees
 * from buyer_fee_list into the JSON object, JsonUtil2 maps the JSON onto the public fields,
 * feeInfoList is built from the same array, and finalFixOrderData fills a missing game on the
 * equip. appendParse stamps the parse moment so that remaining times read from the JSON can later
 * be aged with getFixedLeftTimeSinceJSONParse. Two orders are equal when the key built from the
 * equip's server id, its game order serial and the epay order id matches, and hashCode uses that
 * same key.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.module.xyqbargain.model.BargainPrepayInfo;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.utils.json.ExtraAttribute;
import com.netease.cbgbase.utils.json.ExtraAttributeLoader;
import com.netease.cbg.models.attributes.order.PasswdFreePaySupportCancelOrderAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Parcelable, JsonUtils.JsonAppendParser {
	/**
	 * When set, many methods first ask ThunderUtil.canDrop with their own numeric id and, if it
	 * agrees, return ThunderUtil.drop's result in place of their own logic.
	 */
	public static Thunder thunder;

	public String orderid_to_epay;  //订单号
	public long price;  //订单价格
	public long price_total;
	public int wallet_pay_type = 3;

	// 分期相关字段
	public int instalment_status; // 分期状态
	public long instalment_left_amount_fen; // 订单尾款（分）
	public long instalment_deposit_amount_fen; // 订单保证金（分）
	public long instalment_pay_remain_seconds; // 支付尾款剩余时间（单位：秒）

	public int orderid;

	public int status;  //订单状态
	public String status_desc;  //订单状态文本
	public String price_desc;  //价格文本
	public String product;
	public String buyer_roleid;  //购买者ID
	public String buyer_serverid;  //购买者服务器ID


	public String view_loc;

	public boolean isExpired; //过期(是否超时)
	public int remain_seconds; //剩余时间，秒


	public Equip equip;

	public Role buyer_role;  //购买者数据  
	public List<OrderFeeInfo> feeInfoList;
	public String random_draw_no;
	public int random_draw_time_limit;
	public String remain_time;
	public String epay_order_refund_detail_url; // 退款详情页
    public String order_status_desc;
    public boolean is_cross_buy_order;
    // the bargain's prepaid deposit (module/xyqbargain); read from the JSON only
    public BargainPrepayInfo bargain_prepay_info;
	public int fair_show_buy_poundage;
	public int cross_server_poundage;
	public int order_status;
	public long order_expire_remain_seconds;  // 订单超时，剩余多少秒后
	public boolean is_user_cancel;
	public String order_coupon_id;
	public String add_order_count_tip;
	public String add_order_count;

	public String[][] poundage_list;

	public JsonElement role_transform_info;
	public String random_draw_hit_no;
	public int migrate_status;  // 合服迁移状态
    public boolean is_random_draw_period;
    public String random_draw_finish_time;
	public boolean is_random_draw_hit;
	public JsonElement receiver;  // 收货人信息

    public long real_expire_time;

	// 是否是代付订单
	public boolean pay_for_other;
	
	/**
	 * True only when role_transform_info is a JSON object whose from and to platform types are
	 * both non-zero and whose from and to server names are both non-empty. A missing key makes get
	 * return null, and the exception that follows, like a value of the wrong type, ends in false.
	 */
	public boolean checkRoleTransferInfoValid() {
		if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2766)) {
			return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2766);
		}
		if(this.role_transform_info == null || !this.role_transform_info.isJsonObject()) {
			return false;
		}
		JsonObject jsonInfo = this.role_transform_info.getAsJsonObject();
		try {
			int from_type = jsonInfo.get("from_platform_type").getAsInt();
			int to_type = jsonInfo.get("to_platform_type").getAsInt();
			String to_platform_name = jsonInfo.get("to_server_name").getAsString();
			String from_platform_name = jsonInfo.get("from_server_name").getAsString();
			return from_type != 0 && to_type != 0 && !TextUtils.isEmpty(to_platform_name) && !TextUtils.isEmpty(from_platform_name);
		}
		catch (Exception e){
			return false;
		}
	}

	/** The order's extra attributes, read from the same JSON when the order is parsed (JsonUtils). */
	private transient ExtraAttributeLoader extraAttributeLoader = createAttributeLoader();

	/**
	 * The Parcel constructor runs the field initializer too, so an unparcelled order has a fresh
	 * loader that has seen no JSON.
	 */
	private static ExtraAttributeLoader createAttributeLoader() {
		ExtraAttributeLoader loader = new ExtraAttributeLoader();
		loader.addAttributeClass(PasswdFreePaySupportCancelOrderAttribute.class);
		return loader;
	}

	/** When the order JSON was parsed (elapsedRealtime), the moment its remaining times refer to. */
	private transient long jsonParseElapsed;

	@Override
	public void appendParse(JSONObject json, JsonElement gson) {
		// elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so a
		// later difference measures the real time that has passed.
		jsonParseElapsed = android.os.SystemClock.elapsedRealtime();
		extraAttributeLoader.appendParse(json, gson);
	}

	/** A remaining time (ms) the JSON gave, less the time passed since the JSON was parsed; never below 0. */
	public long getFixedLeftTimeSinceJSONParse(long leftMillis) {
		// Zero means appendParse never ran on this instance, for example one built by the Parcel
		// constructor, which does not restore this field; the value then comes back unaged.
		if (jsonParseElapsed == 0) {
			return leftMillis;
		}
		// Example: leftMillis 60000 with parsing 15000 ms ago gives 45000; parsing 70000 ms ago
		// would give -10000, which is clamped to 0.
		return Math.max(0L, leftMillis - (android.os.SystemClock.elapsedRealtime() - jsonParseElapsed));
	}

	/** One of the order's extra attributes, or null when the order JSON had none. */
	public <T extends ExtraAttribute> T getAttribute(Class<T> clazz) {
		return extraAttributeLoader.getAttribute(clazz);
	}

	public Order() {
	}


	/**
	 * Reads fields in exactly the order writeToParcel writes them; a field added on one side must
	 * be added at the same position on the other, or every later read is shifted.
	 */
	protected Order(Parcel in) {
		orderid_to_epay = in.readString();
		price = in.readLong();
		price_total = in.readLong();
		wallet_pay_type = in.readInt();
		instalment_status = in.readInt();
		instalment_left_amount_fen = in.readLong();
		instalment_deposit_amount_fen = in.readLong();
		instalment_pay_remain_seconds = in.readLong();
		orderid = in.readInt();
		status = in.readInt();
		status_desc = in.readString();
		price_desc = in.readString();
		product = in.readString();
		buyer_roleid = in.readString();
		buyer_serverid = in.readString();
		view_loc = in.readString();
		isExpired = in.readByte() != 0;
		remain_seconds = in.readInt();
		equip = in.readParcelable(Equip.class.getClassLoader());
		buyer_role = in.readParcelable(Role.class.getClassLoader());
		feeInfoList = in.createTypedArrayList(OrderFeeInfo.CREATOR);
		random_draw_no = in.readString();
		random_draw_time_limit = in.readInt();
		remain_time = in.readString();
		order_status_desc = in.readString();
		is_cross_buy_order = in.readByte() != 0;
		fair_show_buy_poundage = in.readInt();
		cross_server_poundage = in.readInt();
		order_status = in.readInt();
		order_expire_remain_seconds = in.readLong();
		is_user_cancel = in.readByte() != 0;
		order_coupon_id = in.readString();
		add_order_count_tip = in.readString();
		add_order_count = in.readString();
		// Parcel has no method for Gson elements, so role_transform_info and receiver go through
		// EquipOtherInfo's JSON element helpers, here and in writeToParcel alike.
		role_transform_info = EquipOtherInfo.readJsonElement(in);
		migrate_status = in.readInt();
		is_random_draw_period = in.readByte() != 0;
		random_draw_finish_time = in.readString();
		is_random_draw_hit = in.readByte() != 0;
		receiver = EquipOtherInfo.readJsonElement(in);
		random_draw_hit_no = in.readString();
		epay_order_refund_detail_url = in.readString();
	}

	/**
	 * Writes in the same sequence the Parcel constructor reads; each boolean goes as one byte, 1
	 * for true and 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (thunder != null) {
			Class[] cs = {Parcel.class, int.class};
			if (ThunderUtil.canDrop(new Object[]{dest, flags}, cs, this, thunder, false, 2765)) {
				ThunderUtil.dropVoid(new Object[]{dest, flags}, cs, this, thunder, false, 2765);
				return;
			}
		}
		dest.writeString(orderid_to_epay);
		dest.writeLong(price);
		dest.writeLong(price_total);
		dest.writeInt(wallet_pay_type);
		dest.writeInt(instalment_status);
		dest.writeLong(instalment_left_amount_fen);
		dest.writeLong(instalment_deposit_amount_fen);
		dest.writeLong(instalment_pay_remain_seconds);
		dest.writeInt(orderid);
		dest.writeInt(status);
		dest.writeString(status_desc);
		dest.writeString(price_desc);
		dest.writeString(product);
		dest.writeString(buyer_roleid);
		dest.writeString(buyer_serverid);
		dest.writeString(view_loc);
		dest.writeByte((byte) (isExpired ? 1 : 0));
		dest.writeInt(remain_seconds);
		dest.writeParcelable(equip, flags);
		dest.writeParcelable(buyer_role, flags);
		dest.writeTypedList(feeInfoList);
		dest.writeString(random_draw_no);
		dest.writeInt(random_draw_time_limit);
		dest.writeString(remain_time);
		dest.writeString(order_status_desc);
		dest.writeByte((byte) (is_cross_buy_order ? 1 : 0));
		dest.writeInt(fair_show_buy_poundage);
		dest.writeInt(cross_server_poundage);
		dest.writeInt(order_status);
		dest.writeLong(order_expire_remain_seconds);
		dest.writeByte((byte) (is_user_cancel ? 1 : 0));
		dest.writeString(order_coupon_id);
		dest.writeString(add_order_count_tip);
		dest.writeString(add_order_count);
		EquipOtherInfo.writeJsonElement(role_transform_info, dest);
		dest.writeInt(migrate_status);
		dest.writeByte((byte) (is_random_draw_period ? 1 : 0));
		dest.writeString(random_draw_finish_time);
		dest.writeByte((byte) (is_random_draw_hit ? 1 : 0));
		EquipOtherInfo.writeJsonElement(receiver, dest);
		dest.writeString(random_draw_hit_no);
		dest.writeString(epay_order_refund_detail_url);
	}

	/**
	 * Android uses this to rebuild orders from a Parcel; it has its own thunder, separate from
	 * Order.thunder, and checks it the same way.
	 */
	public static final Creator<Order> CREATOR = new Creator<Order>() {
		public static Thunder thunder;

		@Override
		public Order createFromParcel(Parcel in) {
			if (thunder != null) {
				Class[] cs = {Parcel.class};
				if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 2763)) {
					return (Order) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 2763);
				}
			}
			return new Order(in);
		}

		@Override
		public Order[] newArray(int size) {
			if (thunder != null) {
				Class[] cs = {int.class};
				if (ThunderUtil.canDrop(new Object[]{size}, cs, this, thunder, false, 2764)) {
					return (Order[]) ThunderUtil.drop(new Object[]{size}, cs, this, thunder, false, 2764);
				}
			}
			return new Order[size];
		}
	};

	/**
	 * Returns an empty list for a null array. Each element is turned into text with getString and
	 * parsed again through parse; the first element that fails ends the loop, and its exception is
	 * reported rather than thrown, so the caller gets the orders parsed before it.
	 */
	public static List<Order> parseList(JSONArray jsonArray) throws JSONException {
		if (thunder != null) {
			Class[] cs = {JSONArray.class};
			if (ThunderUtil.canDrop(new Object[]{jsonArray}, cs, null, thunder, true, 2767)) {
				return (List<Order>) ThunderUtil.drop(new Object[]{jsonArray}, cs, null, thunder, true, 2767);
			}
		}
		List<Order> list = new ArrayList<>();
		if (null == jsonArray) {
			return list;
		}
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(parse(jsonArray.getString(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportThrowable(e);
		}
		return list;
	}

	/**
	 * Malformed text makes the JSONObject constructor throw JSONException to the caller.
	 */
	public static Order parse(String orderJson) throws JSONException {
		if (thunder != null) {
			Class[] cs = {String.class};
			if (ThunderUtil.canDrop(new Object[]{orderJson}, cs, null, thunder, true, 2768)) {
				return (Order) ThunderUtil.drop(new Object[]{orderJson}, cs, null, thunder, true, 2768);
			}
		}
		JSONObject jsonObj = new JSONObject(orderJson);
		return Order.parse(jsonObj);
	}

	/**
	 * preFixOrderData must add the keyed fee fields to jsonObj before it is turned into text for
	 * JsonUtil2, or those fields keep their defaults; jsonObj itself is changed in place.
	 * buyer_fee_list is then parsed a second time for feeInfoList, and unlike in preFixOrderData a
	 * JSONException there reaches the caller.
	 */
	public static Order parse(JSONObject jsonObj) throws JSONException {
		if (thunder != null) {
			Class[] cs = {JSONObject.class};
			if (ThunderUtil.canDrop(new Object[]{jsonObj}, cs, null, thunder, true, 2769)) {
				return (Order) ThunderUtil.drop(new Object[]{jsonObj}, cs, null, thunder, true, 2769);
			}
		}
		preFixOrderData(jsonObj);
		Order order = JsonUtil2.fromJson2(jsonObj.toString(), Order.class);
		order.feeInfoList = OrderFeeInfo.paramsBuyerFeeList(jsonObj.optJSONArray("buyer_fee_list"));
		finalFixOrderData(order);
		return order;
	}

	/**
	 * Example: a buyer_fee_list entry ["service fee", 150, "k"] puts "k": 150 into jsonObj,
	 * replacing any value already under k, so a field named k is filled by the mapper. Entries
	 * with no key, including object entries whose key is absent and so read as "", are skipped;
	 * any exception is printed and ignored, so parsing goes on with the JSON as it stood.
	 */
	private static void preFixOrderData(JSONObject jsonObj) {
		if (thunder != null) {
			Class[] cs = {JSONObject.class};
			if (ThunderUtil.canDrop(new Object[]{jsonObj}, cs, null, thunder, true, 2770)) {
				ThunderUtil.dropVoid(new Object[]{jsonObj}, cs, null, thunder, true, 2770);
				return;
			}
		}
		try {
			// 将 buyer_fee_list 中带 key 的费用以 key 为字段名写入订单数据
			List<OrderFeeInfo> orderFeeInfos = OrderFeeInfo.paramsBuyerFeeList(jsonObj.optJSONArray("buyer_fee_list"));
			if (!CollectionUtils.isEmpty(orderFeeInfos)) {
				for (OrderFeeInfo orderFeeInfo : orderFeeInfos) {
					if (!TextUtils.isEmpty(orderFeeInfo.key)) {
						jsonObj.put(orderFeeInfo.key, orderFeeInfo.priceFen);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after mapping, so it only touches an equip the JSON supplied; with no equip nothing
	 * changes.
	 */
	private static void finalFixOrderData(Order order) {
		if (order.equip == null){
			return;
		}
		Equip equip = order.equip;
		// the order's equip is of the order's game when its own entry names none
		if (TextUtils.isEmpty(equip.product)) {
			equip.product = order.product;
		}
	}

	/**
	 * With a receiver, returns a Role mapped from it only when is_urs is present and false; a
	 * receiver that is not a JSON object, lacks is_urs, has is_urs true or fails to map gives
	 * null, with no fallback to buyer_role. Without a receiver it returns buyer_role, which may
	 * itself be null.
	 */
	@Nullable
	public Role getReceiverRole() {
		if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2779)) {
			return (Role) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2779);
		}
		if (receiver != null) {
			try {
				JsonObject receiverJson = receiver.getAsJsonObject();
				JsonElement isUrsElement = receiverJson.get("is_urs");
				if (isUrsElement != null && !isUrsElement.getAsBoolean()) {
					return JsonUtil2.fromJson2(receiver.toString(), Role.class);
				}
			} catch (Exception ignore) {
			}
			return null;
		}
		return buyer_role;
	}

	/**
	 * Null on either side gives false, even when both are null; otherwise the getHashKey keys are
	 * compared with TextUtils.equals, which treats two null keys as equal.
	 */
	public static boolean equals(Order o1, Order o2) {
		if (thunder != null) {
			Class[] cs = {Order.class, Order.class};
			if (ThunderUtil.canDrop(new Object[]{o1, o2}, cs, null, thunder, true, 2771)) {
				return (Boolean) ThunderUtil.drop(new Object[]{o1, o2}, cs, null, thunder, true, 2771);
			}
		}
		if (o1 == null || o2 == null) {
			return false;
		}
		return TextUtils.equals(o1.getHashKey(), o2.getHashKey());
	}

	/**
	 * Example: serverid 12, game_ordersn "A1" and orderid_to_epay "E9" give "12_A1_E9"; with
	 * serverid 0 or below the key is "A1_E9". Without an equip the key is the epay order id alone,
	 * and String.format writes any null part as "null".
	 */
	private String getHashKey() {
		if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2772)) {
			return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2772);
		}
		if (equip == null) {
			return orderid_to_epay;
		}
		if (equip.serverid > 0) {
			return String.format("%s_%s_%s", equip.serverid, equip.game_ordersn, orderid_to_epay);
		} else {
			return String.format("%s_%s", equip.game_ordersn, orderid_to_epay);
		}
	}

	/**
	 * Uses the same key as equals, so orders that are equal also hash alike; a change to
	 * getHashKey moves both together.
	 */
	@Override
	public int hashCode() {
		if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2773)) {
			return (Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2773);
		}
		String key = getHashKey();
		return key.hashCode();
	}

	/**
	 * For an argument that is not an Order, including null, Object.equals compares identity and so
	 * can only return false here.
	 */
	@Override
	public boolean equals(Object o) {
		if (thunder != null) {
			Class[] cs = {Object.class};
			if (ThunderUtil.canDrop(new Object[]{o}, cs, this, thunder, false, 2774)) {
				return (Boolean) ThunderUtil.drop(new Object[]{o}, cs, this, thunder, false, 2774);
			}
		}
		if (o instanceof Order) {
			return Order.equals(this, (Order) o);
		}
		return super.equals(o);
	}

	/**
	 * Prefers the formatted equip name and uses equip_name when the formatted one is null or
	 * empty; gives an empty string when there is no equip.
	 */
	public String getEquipName() {
		if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2775)) {
			return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2775);
		}
		if (equip != null) {
			if (TextUtils.isEmpty(equip.format_equip_name)) {
				return equip.equip_name;

			} else {
				return equip.format_equip_name;
			}
		}
		return "";
	}

	/**
	 * Prefers game_ordersn and falls back to eid when it is null or empty; gives null when there
	 * is no equip.
	 */
	public String getEidOrSn() {
		if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2776)) {
			return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2776);
		}
		String eidOrSn = null;
		if (equip != null) {
			eidOrSn = TextUtils.isEmpty(equip.game_ordersn) ? equip.eid : equip.game_ordersn;
		}
		return eidOrSn;
	}

	/**
	 * Asks the equip's own check only once the order counts as bought by isBuySuccess; otherwise,
	 * or without an equip, gives false.
	 */
	public boolean isWaitingTaked() {
		if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2777)) {
			return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2777);
		}
		boolean buy_success = isBuySuccess();
		if (buy_success && equip != null) {
			return equip.isWaitingTaked();
		}
		return false;
	}

	/**
	 * Gives the same result as isWaitingTaked under a second name.
	 */
	public boolean isWaitingTaken() {
		return isWaitingTaked();
	}

	/** Paid, and the equip still waits for its trade to finish. */
	public boolean isWaitingTradeFinish() {
		return isBuySuccess() && equip != null && equip.isWaitingTradeFinish();
	}

	/**
	 * Only the status values 2 and 6 count as bought; isWaitingTaked and isWaitingTradeFinish both
	 * depend on this.
	 */
	public boolean isBuySuccess() {
		return this.status == 2 || this.status == 6;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Gives an empty map unless the receiver JSON has has_other_receiver equal to 1. In that case
	 * is_urs chooses between receiver_urs and the pair receiver_roleid and receiver_serverid, and
	 * absent values come out as empty strings through optString. Receiver text that is not a JSON
	 * object raises JSONException, which is reported and leaves the map empty.
	 */
	public HashMap<String, String> getReceiverMap() {
		if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2778)) {
			return (HashMap<String, String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2778);
		}
		HashMap<String, String> receiverMap = new HashMap<>();
		if (receiver != null) {
			try {
				JSONObject receiverJson = new JSONObject(receiver.toString());
				if (receiverJson.optInt("has_other_receiver", 0) == 1) {
					boolean isUrs = receiverJson.optBoolean("is_urs");
					receiverMap.put("has_other_receiver", "1");
					if (isUrs) {
						receiverMap.put("receiver_urs", receiverJson.optString("urs"));
					} else {
						receiverMap.put("receiver_roleid", receiverJson.optString("roleid"));
						receiverMap.put("receiver_serverid", receiverJson.optString("serverid"));
					}
				}
			} catch (JSONException e) {
				ExceptionReporter.report(e);
			}
		}
		return receiverMap;
	}
}
