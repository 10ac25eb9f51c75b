/*
 * Carries one payment request between screens: the epay order ids, server, coupon, wallet balance,
 * pay location and assorted flags, plus the pay_info JSON once the server has returned it. The
 * factory methods build items from a list of orders by joining each order's orderid_to_epay into a
 * comma-separated string and collecting each order's equip storage_type. Items travel between
 * activities as Parcelables, so writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order. payInfo is sent as a presence byte followed by its JSON text.
 */
package com.netease.xyqcbg.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.model.Coupon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayItem implements Parcelable {
    public static Thunder thunder;
    public static final ArrayList<Integer> defaultValues = new ArrayList<>();

    static {
        defaultValues.add(1);
    }


    /**
     * Defaults to 1 and is the first value in the parcel layout.
     */
    public int type = 1;
    public String serverId;
    public Coupon coupon;
    /**
     * Comma-separated orderid_to_epay values, for example "a,b" for two orders, sent unchanged to
     * the server as orderid_to_epay_list.
     */
    public String orderIdToEpayList;
    public String payLocation;
    /**
     * Sent as wallet_balance only when it is zero or more, so the default of 0 is sent as "0" and
     * a negative value such as -1 leaves it out.
     */
    public long walletBalance;

    public boolean enabled;
    /**
     * When greater than zero, the pay screens are started for a result with this code; otherwise
     * they are started plainly.
     */
    public int requestCode;
    public boolean pending;
    /**
     * Filled from the "pay_info" object of the pay-info response just before WalletPayActivity is
     * opened.
     */
    public JSONObject payInfo;
    /**
     * Holds one entry per order, in the same order as the orders list.
     */
    public List<Integer> storageTypes;
    /** The product (game) the order belongs to. */
    public String product;
    /** What the payment is for (e.g. 1: a paid change of an equip's description). */
    public int payScene;
    /** The epay order of a single payment. */
    public String epayOrderId;
    /** Paid at once, without the order confirm page. */
    public boolean directPay;
    /** The bargain's prepay (deposit): paid already, and its number. */
    public boolean prepayPaid;
    public String prepayNo;
    /** The pay method is epay; the label shown for the pay method. */
    public boolean isEpay;
    public String payDesc;
    /** The business a server-made order belongs to (e.g. an ivas order's biz_type). */
    public String bizType;

    /**
     * Reads every field in exactly the sequence writeToParcel writes them, so adding, removing or
     * reordering a field on one side only would misalign every later read.
     */
    protected PayItem(Parcel in) {
        type = in.readInt();
        orderIdToEpayList = in.readString();
        payLocation = in.readString();
        walletBalance = in.readLong();
        enabled = in.readByte() != 0;
        requestCode = in.readInt();
        pending = in.readByte() != 0;

        // A presence byte comes first because a null payInfo writes no string. If the JSON text
        // fails to parse, the string has still been consumed, so later reads stay aligned and
        // payInfo is simply left null.
        boolean hasPayInfo = in.readByte() != 0;
        if (hasPayInfo) {
            try {
                payInfo = new JSONObject(in.readString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        coupon = in.readParcelable(Coupon.class.getClassLoader());
        serverId = in.readString();
        // A new list is created here for readList to fill, so storageTypes is never null on an
        // unparcelled item.
        storageTypes = new ArrayList<>();
        in.readList(storageTypes, Integer.class.getClassLoader());
        product = in.readString();
        payScene = in.readInt();
        epayOrderId = in.readString();
        directPay = in.readByte() != 0;
        prepayPaid = in.readByte() != 0;
        prepayNo = in.readString();
        isEpay = in.readByte() != 0;
        payDesc = in.readString();
        bizType = in.readString();
    }

    /**
     * Leaves every other field at its default, including type 1 and walletBalance 0.
     */
    public PayItem(String serverId) {
        this.serverId = serverId;
    }

    /** A payment of the given epay order(s) of a product. */
    public PayItem(String orderIdToEpay, String product) {
        this.orderIdToEpayList = orderIdToEpay;
        this.product = product;
    }

    public void setOrderIdToEpayList(String orderIdToEpayList) {
        this.orderIdToEpayList = orderIdToEpayList;
    }

    /**
     * Builds the joined id string: orders whose ids are "a" and "b" give "a,b", and an empty list
     * gives an empty string.
     */
    public void setOrders(List<? extends Order> orders) {
        // When the static thunder is set and ThunderUtil.canDrop approves, ThunderUtil handles the
        // call and the body below is skipped; the same guard opens every non-trivial method in
        // both files.
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{orders}, argTypes, this, thunder, false, 8446)) {
                ThunderUtil.dropVoid(new Object[]{orders}, argTypes, this, thunder, false, 8446);
                return;
            }
        }
        List<String> ids = new ArrayList<>();
        for (Order order : orders) {
            ids.add(order.orderid_to_epay);
        }
        setOrderIdToEpayList(StringUtils.join(ids, ","));
    }

    /**
     * Reads order.equip.storage_type, so each order must carry an equip, or this throws.
     */
    private static List<Integer> collectStorageTypes(List<Order> orders) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{orders}, argTypes, null, thunder, true, 8447)) {
                return (List<Integer>) ThunderUtil.drop(new Object[]{orders}, argTypes, null, thunder, true, 8447);
            }
        }
        List<Integer> result = new ArrayList<>();
        for (Order order : orders) {
            result.add(order.equip.storage_type);
        }
        return result;
    }

    /**
     * Used by Android to rebuild items from a Parcel, for example the item put under
     * "key_pay_item" in PayLauncher.
     */
    public static final Creator<PayItem> CREATOR = new Creator<PayItem>() {
        public static Thunder thunder;

        @Override
        public PayItem createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argTypes, this, thunder, false, 8443)) {
                    return (PayItem) ThunderUtil.drop(new Object[]{in}, argTypes, this, thunder, false, 8443);
                }
            }
            return new PayItem(in);
        }

        @Override
        public PayItem[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{size}, argTypes, this, thunder, false, 8444)) {
                    return (PayItem[]) ThunderUtil.drop(new Object[]{size}, argTypes, this, thunder, false, 8444);
                }
            }
            return new PayItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /** The pay item of one order of the product, paid by its sn (orderIdToEpay), e.g. a mall (yhp) order. */
    public static PayItem create(String product, String orderIdToEpay, String payLoc, long walletBalance) {
        PayItem item = new PayItem(orderIdToEpay, product);
        item.payLocation = payLoc;
        item.walletBalance = walletBalance;
        return item;
    }

    /**
     * Calls setOrders before collecting storage types; both walk the same orders list, so ids and
     * storage types line up by index.
     */
    public static PayItem createPayItem(String serverId, List<Order> orders, String payLoc, long walletBalance) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, List.class, String.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{serverId, orders, payLoc, walletBalance}, argTypes, null, thunder, true, 8449)) {
                return (PayItem) ThunderUtil.drop(new Object[]{serverId, orders, payLoc, walletBalance}, argTypes, null, thunder, true, 8449);
            }
        }
        PayItem item = new PayItem(serverId);
        item.setOrders(orders);
        item.payLocation = payLoc;
        item.walletBalance = walletBalance;
        item.storageTypes = collectStorageTypes(orders);
        return item;
    }

    /**
     * Sets neither payLocation nor walletBalance, so a later pay-info request omits pay_loc and
     * sends wallet_balance as "0".
     */
    public static PayItem createPayItemForServer(List<Order> orders, String serverId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{orders, serverId}, argTypes, null, thunder, true, 8450)) {
                return (PayItem) ThunderUtil.drop(new Object[]{orders, serverId}, argTypes, null, thunder, true, 8450);
            }
        }
        PayItem item = new PayItem(serverId);
        item.setOrders(orders);
        item.storageTypes = collectStorageTypes(orders);
        return item;
    }

    public void setPayInfo(JSONObject payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, flags}, argTypes, this, thunder, false, 8451)) {
                ThunderUtil.dropVoid(new Object[]{dest, flags}, argTypes, this, thunder, false, 8451);
                return;
            }
        }
        // The write order here is the wire format that the Parcel constructor reads back field by
        // field.
        dest.writeInt(type);
        dest.writeString(orderIdToEpayList);
        dest.writeString(payLocation);
        dest.writeLong(walletBalance);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(requestCode);
        dest.writeByte((byte) (pending ? 1 : 0));

        // Writes 0 or 1 so the reader knows whether a JSON string follows.
        dest.writeByte((byte) (payInfo == null ? 0 : 1));
        if (payInfo != null) {
            dest.writeString(payInfo.toString());
        }

        // The coupon is written through its own Parcelable implementation and read back with
        // Coupon's class loader.
        dest.writeParcelable(coupon, flags);
        dest.writeString(serverId);
        dest.writeList(storageTypes);
        dest.writeString(product);
        dest.writeInt(payScene);
        dest.writeString(epayOrderId);
        dest.writeByte((byte) (directPay ? 1 : 0));
        dest.writeByte((byte) (prepayPaid ? 1 : 0));
        dest.writeString(prepayNo);
        dest.writeByte((byte) (isEpay ? 1 : 0));
        dest.writeString(payDesc);
        dest.writeString(bizType);
    }
}
