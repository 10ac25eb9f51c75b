/*
 * Carries one order's display, price, fair-show, fee and instalment details across Android Parcel
 * objects. writeToParcel flattens every field into a fixed sequence, and the protected Parcel
 * constructor, reached through CREATOR, reads the same sequence back. The two must stay in step:
 * parcels carry no field names, so one missing or reordered entry shifts every later value. The
 * two String[][] fields each use a custom row-count and column-count header followed by their
 * cells.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class Order implements Parcelable {
    // Hotfix hook; when set, calls may be redirected through ThunderUtil
    public static Thunder thunder;
    public String icon;
    public String equip_name;
    public String subtitle;
    public String server_name;// 服务器名称
    public String remain_time;// 预留时长
    // 订单状态描述
    public String order_status_desc;
    public long price;// 支付价格
    public long equip_price;
    public long price_total;
    public int serverid;// 区号
    public String game_ordersn;// 游戏订单号
    public int pass_fair_show;
    public String desc_sumup;
    public int wallet_pay_type;
    public int kindid;
    public int storage_type;
    public boolean is_cross_buy_order;
    public String[] agg_added_attrs;
    public int collect_num;
    public boolean accept_bargain;
    public String[][] highlight;
    public String[][] poundage_list;
    public int fair_show_buy_poundage;
    // 跨服交易手续费
    public int cross_server_poundage;
    public String equipid;
    public String orderid_to_epay;
    public int orderid;
    public String fair_show_end_time;
    public String area_name;
    public String order_create_time_desc;
    public int equip_status;
    public int order_status;// 订单状态
    public long order_expire_remain_seconds;
    public String equip_lock_time_desc;
    public String anchor_comment;
    public boolean can_buy;
    // 分期付款订单相关字段
    public int instalment_status;
    public int instalment_deposit_amount_fen;
    public String instalment_pay_remain_time_desc;
    public int instalment_left_amount_fen;
    public long instalment_pay_remain_seconds;
    public boolean is_user_cancel;
    public int fair_show_poundage;
    // 优惠券id
    public String order_coupon_id;
    public String add_order_count_tip;
    public String add_order_count;
    public String eid;

    public Order() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When the hook is set and canDrop approves, dropVoid handles the write and the
        // field-by-field output below is skipped entirely.
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{parcel, new Integer(i)}, cs, this, thunder, false, 7344)) {
                ThunderUtil.dropVoid(new Object[]{parcel, new Integer(i)}, cs, this, thunder, false, 7344);
                return;
            }
        }
        // Write order differs from declaration order, and only this sequence matters. The
        // constructor mirrors it entry for entry, including each type, for example price as a long
        // and serverid as an int.
        parcel.writeString(orderid_to_epay);
        parcel.writeString(icon);
        parcel.writeString(equip_name);
        parcel.writeString(subtitle);
        parcel.writeString(server_name);
        parcel.writeString(remain_time);
        parcel.writeString(order_status_desc);
        parcel.writeLong(price);
        parcel.writeLong(equip_price);
        parcel.writeLong(price_total);
        parcel.writeInt(serverid);
        parcel.writeString(game_ordersn);
        parcel.writeInt(pass_fair_show);
        parcel.writeString(desc_sumup);
        parcel.writeInt(wallet_pay_type);
        parcel.writeInt(kindid);
        parcel.writeInt(storage_type);
        // Booleans are stored as one byte, 1 or 0, and read back with nonzero meaning true.
        parcel.writeByte((byte) (is_cross_buy_order ? 1 : 0));
        // writeStringArray keeps null distinct from an empty array, and createStringArray restores
        // it the same way.
        parcel.writeStringArray(agg_added_attrs);
        parcel.writeInt(collect_num);
        parcel.writeByte((byte) (accept_bargain ? 1 : 0));
        // A null array, an empty array, or one whose first row is empty is encoded as the pair -1,
        // -1, and the reader then leaves highlight null. So new String[0][] comes back as null,
        // not as an empty array.
        if (highlight == null || highlight.length == 0 || highlight[0].length == 0) {
            parcel.writeInt(-1);
            parcel.writeInt(-1);
        } else {
            // Only the first row's length is recorded as the column count, and the reader rebuilds
            // a rectangular array of that width, so every row is expected to have that many
            // entries. Example: {{a,b},{c,d}} writes 2, 2, then a, b, c, d row by row.
            parcel.writeInt(highlight.length);
            parcel.writeInt(highlight[0].length);
            for (int i1 = 0; i1 < highlight.length; i1++) {
                for (int j = 0; j < highlight[i1].length; j++) {
                    parcel.writeString(highlight[i1][j]);
                }
            }
        }
        // Uses the same header-then-cells encoding as highlight, with -1, -1 standing for null or
        // empty.
        if (poundage_list == null || poundage_list.length == 0 || poundage_list[0].length == 0) {
            parcel.writeInt(-1);
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(poundage_list.length);
            parcel.writeInt(poundage_list[0].length);
            for (int i1 = 0; i1 < poundage_list.length; i1++) {
                for (int j = 0; j < poundage_list[i1].length; j++) {
                    parcel.writeString(poundage_list[i1][j]);
                }
            }
        }
        parcel.writeInt(fair_show_buy_poundage);
        parcel.writeInt(cross_server_poundage);
        parcel.writeString(equipid);
        parcel.writeInt(orderid);
        parcel.writeString(fair_show_end_time);
        parcel.writeString(area_name);
        parcel.writeString(order_create_time_desc);
        parcel.writeInt(equip_status);
        parcel.writeInt(order_status);
        parcel.writeLong(order_expire_remain_seconds);
        parcel.writeString(equip_lock_time_desc);
        parcel.writeString(anchor_comment);
        parcel.writeByte((byte) (can_buy ? 1 : 0));
        parcel.writeInt(instalment_status);
        parcel.writeString(instalment_pay_remain_time_desc);
        // The left amount precedes the deposit amount here, the reverse of declaration order; the
        // constructor reads them in this same order.
        parcel.writeInt(instalment_left_amount_fen);
        parcel.writeInt(instalment_deposit_amount_fen);
        parcel.writeLong(instalment_pay_remain_seconds);
        parcel.writeByte((byte) (is_user_cancel ? 1 : 0));
        parcel.writeInt(fair_show_poundage);
        parcel.writeString(order_coupon_id);
        parcel.writeString(add_order_count_tip);
        parcel.writeString(add_order_count);
        parcel.writeString(eid);
    }

    /**
     * Must consume exactly what writeToParcel produced, in the same order and with the same types.
     * Reading an int where a long was written would misalign every later field.
     */
    protected Order(Parcel in) {
        orderid_to_epay = in.readString();
        icon = in.readString();
        equip_name = in.readString();
        subtitle = in.readString();
        server_name = in.readString();
        remain_time = in.readString();
        order_status_desc = in.readString();
        price = in.readLong();
        equip_price = in.readLong();
        price_total = in.readLong();
        serverid = in.readInt();
        game_ordersn = in.readString();
        pass_fair_show = in.readInt();
        desc_sumup = in.readString();
        wallet_pay_type = in.readInt();
        kindid = in.readInt();
        storage_type = in.readInt();
        is_cross_buy_order = in.readByte() != 0;
        agg_added_attrs = in.createStringArray();
        collect_num = in.readInt();
        accept_bargain = in.readByte() != 0;
        // raw and column hold the row and column counts from the header. Either being -1 marks the
        // empty sentinel, so no cells are read and the field stays null.
        int raw = in.readInt();
        int column = in.readInt();
        if (raw != -1 && column != -1) {
            // Cells are read row by row, raw * column strings in total, matching the writer's
            // nested loop for a rectangular array.
            highlight = new String[raw][column];
            for (int i = 0; i < raw; ++i) {
                for (int j = 0; j < column; ++j) {
                    highlight[i][j] = in.readString();
                }
            }
        }
        // The same two locals are reused for poundage_list's header, which follows directly after
        // the highlight cells.
        raw = in.readInt();
        column = in.readInt();
        if (raw != -1 && column != -1) {
            poundage_list = new String[raw][column];
            for (int i = 0; i < raw; ++i) {
                for (int j = 0; j < column; ++j) {
                    poundage_list[i][j] = in.readString();
                }
            }
        }
        fair_show_buy_poundage = in.readInt();
        cross_server_poundage = in.readInt();
        equipid = in.readString();
        orderid = in.readInt();
        fair_show_end_time = in.readString();
        area_name = in.readString();
        order_create_time_desc = in.readString();
        equip_status = in.readInt();
        order_status = in.readInt();
        order_expire_remain_seconds = in.readLong();
        equip_lock_time_desc = in.readString();
        anchor_comment = in.readString();
        can_buy = in.readByte() != 0;
        instalment_status = in.readInt();
        instalment_pay_remain_time_desc = in.readString();
        instalment_left_amount_fen = in.readInt();
        instalment_deposit_amount_fen = in.readInt();
        instalment_pay_remain_seconds = in.readLong();
        is_user_cancel = in.readByte() != 0;
        fair_show_poundage = in.readInt();
        order_coupon_id = in.readString();
        add_order_count_tip = in.readString();
        add_order_count = in.readString();
        eid = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild Order objects and arrays of
     * them. It has its own hook field, separate from Order.thunder.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        public static Thunder thunder;

        @Override
        public Order createFromParcel(Parcel in) {
            // A new Order is built by the Parcel constructor, unless the hook is set and canDrop
            // approves, in which case drop's result is returned.
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 7342)) {
                    return (Order) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 7342);
                }
            }
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 7343)) {
                    return (Order[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false, 7343);
                }
            }
            // Returns an array of size null slots for the caller to fill.
            return new Order[size];
        }
    };
}
