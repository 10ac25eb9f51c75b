/*
 * Describes one fee line of an order, built by paramsBuyerFeeList from a buyer_fee_list JSON array
 * and carried between components as a Parcelable. Entries come in two shapes: an array of name,
 * amount and an optional key, or an object that can also carry an original amount, a tag and a
 * goods intervention discount. Order.parse calls paramsBuyerFeeList twice for each order, once to
 * copy keyed amounts into the order JSON and once to fill Order.feeInfoList.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFeeInfo implements Parcelable {
    /**
     * When set, the Parcel writer and paramsBuyerFeeList first ask ThunderUtil.canDrop and, if it
     * agrees, use ThunderUtil.drop's result in place of their own logic.
     */
    public static Thunder thunder;

    public String name;
    public String limitDesc;  // 金额上限描述
    /**
     * The array form reads this with getInt; the object form reads it with optInt, which gives 0
     * when value is absent.
     */
    public int priceFen;
    public String key;  // 写入订单数据时使用的字段名
    public long originalValue;  // 优惠前的金额（分）
    public boolean isNeedShowDiscount;  // 是否展示优惠
    public String tag;
    public long goods_intervene_discounted_price;  // 商品干预优惠金额（分）

    public OrderFeeInfo(String name, int priceFen) {
        this.name = name;
        this.priceFen = priceFen;
    }

    public OrderFeeInfo() {
    }

    /** A fee of a long amount (e.g. a bargain deposit); it is kept in the int fen field. */
    public OrderFeeInfo(String name, long priceFen) {
        this(name, (int) priceFen);
    }


    /**
     * Reads in the same order writeToParcel writes, so the two must change together field for
     * field.
     */
    protected OrderFeeInfo(Parcel in) {
        name = in.readString();
        limitDesc = in.readString();
        priceFen = in.readInt();
        key = in.readString();
        originalValue = in.readLong();
        isNeedShowDiscount = in.readByte() != 0;
        tag = in.readString();
        goods_intervene_discounted_price = in.readLong();
    }

    /**
     * isNeedShowDiscount goes as one byte, 1 for true and 0 for false, and the Parcel constructor
     * turns any non-zero byte back into true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, flags}, cs, this, thunder, false, 2782)) {
                ThunderUtil.dropVoid(new Object[]{dest, flags}, cs, this, thunder, false, 2782);
                return;
            }
        }
        dest.writeString(name);
        dest.writeString(limitDesc);
        dest.writeInt(priceFen);
        dest.writeString(key);
        dest.writeLong(originalValue);
        dest.writeByte(isNeedShowDiscount ? (byte) 1 : (byte) 0);
        dest.writeString(tag);
        dest.writeLong(goods_intervene_discounted_price);
    }

    /** How much the fee is reduced from its original amount (fen). */
    public long getDiscountDiffValue() {
        // Example: originalValue 1000 and priceFen 800 give 200.
        return originalValue - priceFen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild fee lines from a Parcel; it has its own thunder, separate from
     * OrderFeeInfo.thunder.
     */
    public static final Creator<OrderFeeInfo> CREATOR = new Creator<OrderFeeInfo>() {
        public static Thunder thunder;

        @Override
        public OrderFeeInfo createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 2780)) {
                    return (OrderFeeInfo) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 2780);
                }
            }
            return new OrderFeeInfo(in);
        }

        @Override
        public OrderFeeInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{size}, cs, this, thunder, false, 2781)) {
                    return (OrderFeeInfo[]) ThunderUtil.drop(new Object[]{size}, cs, this, thunder, false, 2781);
                }
            }
            return new OrderFeeInfo[size];
        }
    };

    /**
     * Returns an empty list for null or empty input, and skips elements that are neither arrays
     * nor objects. An array element needs a name at index 0 and an int at index 1, or getString
     * and getInt throw JSONException out of this method; an object element uses opt getters, so
     * missing fields become "" or 0 and never throw.
     */
    public static List<OrderFeeInfo> paramsBuyerFeeList(JSONArray jsonArr) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{jsonArr}, cs, null, thunder, true, 2783)) {
                return (List<OrderFeeInfo>) ThunderUtil.drop(new Object[]{jsonArr}, cs, null, thunder, true, 2783);
            }
        }
        List<OrderFeeInfo> list = new ArrayList<>();
        if (jsonArr == null || jsonArr.length() == 0) {
            return list;
        }
        for (int i = 0; i < jsonArr.length(); i++) {
            Object sub = jsonArr.get(i);
            OrderFeeInfo orderFeeInfo = new OrderFeeInfo();
            // Array entries set only name, priceFen and, when a third item exists, key, so
            // originalValue stays 0 and isNeedShowDiscount stays false.
            if (sub instanceof JSONArray) {
                JSONArray sub1 = (JSONArray) sub;
                orderFeeInfo.name = sub1.getString(0);
                orderFeeInfo.priceFen = sub1.getInt(1);
                if (sub1.length() > 2) {
                    orderFeeInfo.key = sub1.getString(2);
                }
            } else if (sub instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) sub;
                orderFeeInfo.key = jsonObject.optString("key");
                orderFeeInfo.priceFen = jsonObject.optInt("value");
                orderFeeInfo.name = jsonObject.optString("name");
                orderFeeInfo.originalValue = jsonObject.optLong("origin_value");
                // Example: origin_value 1000 and value 800 make this true; equal amounts, or an
                // absent origin_value read as 0, make it false.
                orderFeeInfo.isNeedShowDiscount = orderFeeInfo.originalValue > orderFeeInfo.priceFen;
                orderFeeInfo.tag = jsonObject.optString("tag");
                orderFeeInfo.goods_intervene_discounted_price = jsonObject.optLong("goods_intervene_discounted_price");
            } else {
                continue;
            }
            list.add(orderFeeInfo);

        }
        return list;
    }

}
