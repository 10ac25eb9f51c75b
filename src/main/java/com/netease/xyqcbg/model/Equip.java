/*
 * Describes one listed item and gives it an identity built from its server id, game order number
 * and eid, used by both equals and hashCode. The hash key string is cached in a private field and
 * carried through the Parcel, so an item rebuilt from a Parcel keeps it. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, including fields inherited from
 * BaseEquip; any field added to one must go into the other at the same position. An instance
 * initializer sets product to "xyq" for every constructor, since product is not written to the
 * Parcel.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.ArrayList;
import java.util.List;

public class Equip extends BaseEquip implements Parcelable {

    /**
     * Same hook pattern as the other classes: when set and ThunderUtil.canDrop answers true, the
     * method returns ThunderUtil's result instead of running its body. CREATOR has its own
     * separate static hook.
     */
    public static Thunder thunder;

    public String anchor_comment;

    public String list_item_id;
    public String list_item_type;

    public int apply_sec_kill_status = 0;

    public boolean cut_price_guide_flag;

    public boolean is_shield_push_msg;

    public String memo;

    public int eval_price_min;

    {
        product = "xyq";
    }

    public int eval_price_max;

    public float chance_ratio;

    public int eval_time;

    public boolean can_try_on;

    public String[] equip_tags;

    public Headline headline;

    public long first_onsale_price;

    public List<CCLiveInfo> liveList;

    public String rec_desc;

    /**
     * id
     */
    public int id;

    public boolean accept_bargain;

    /**
     * 名称
     */
    public String equip_name;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 概要
     */
    public String desc_sumup;
    /**
     * 高亮描述
     */
    public String[][] highlight;
    /**
     * 状态描述
     */
    public String equip_status_desc;
    /**
     * Cached key for hashCode; the key fields must not change after the first hashCode call, or
     * hashCode and equals stop agreeing.
     */
    private String hash;

    public boolean can_start_auction = false;

    public String auto_desc;

    // 装备ID
    public int equipid;

    public int rank;

    public int equip_status;

    public int kindid;

    public long remindful_price;

    public int auction_bid_count;

    public String onsale_expire_time_desc;

    public int auction_status;
    public boolean is_sold;
    public boolean bargainer_is_buyer;

    public String view_loc;

    public int equip_refer;

    public boolean has_collect;

    public String[] agg_added_attrs;

    // 上架时间
    public String selling_time;

    // 上架后过了多少天
    public String selling_time_ago_desc;

    public boolean is_instalment_paid;
    public boolean is_vip_protection;

    /**
     * Gson reads the JSON key "cross_server_poundage" into this camel-case field; the next one is
     * mapped the same way.
     */
    @SerializedName("cross_server_poundage")
    public long crossServerPoundage;
    @SerializedName("fair_show_poundage")
    public long fairShowPoundage;

    /**
     * Transient fields are skipped by Gson by default and are not written to the Parcel, so both
     * start false on a rebuilt item.
     */
    public transient boolean isShowCrossBuy;
    public transient boolean isShowCrossBuyPoundageGuide;

    public Equip() {

    }

    @Override
    public boolean equals(Object obj) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{Object.class};
            if (ThunderUtil.canDrop(new Object[]{obj}, paramTypes, this, thunder, false, 7316)) {
                return (boolean) ThunderUtil.drop(new Object[]{obj}, paramTypes, this, thunder, false, 7316);
            }
        }
        // Two items are equal when their keys match, whatever their other fields hold; non-Equip
        // objects go to the superclass.
        if (obj instanceof Equip) {
            return isEquipEqual(this, (Equip) obj);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7317)) {
            return (int) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 7317);
        }
        // Built on first use, or already present when the item came from a Parcel.
        if (hash == null) {
            hash = getHashKey();
        }
        return hash.hashCode();
    }

    public static boolean isEquipEqual(Equip equip1, Equip equip2) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{Equip.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip1, equip2}, paramTypes, null, thunder, true, 7318)) {
                return (boolean) ThunderUtil.drop(new Object[]{equip1, equip2}, paramTypes, null, thunder, true, 7318);
            }
        }
        // Compares freshly built keys, not the cached hash field; either argument being null
        // throws.
        return TextUtils.equals(equip1.getHashKey(), equip2.getHashKey());
    }

    private String getHashKey() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7319)) {
            return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 7319);
        }
        // serverid 12, game_ordersn "A1" and eid null give "12_A1_null", so two items on one
        // server with the same order number and both eids null are equal.
        return String.format("%s_%s_%s", serverid, game_ordersn, eid);
    }

    /**
     * Booleans arrive as bytes, non-zero meaning true, matching the 1/0 bytes that writeToParcel
     * writes.
     */
    protected Equip(Parcel in) {
        id = in.readInt();
        icon = in.readString();
        pass_fair_show = in.readInt();
        equip_name = in.readString();
        subtitle = in.readString();
        desc_sumup = in.readString();
        server_name = in.readString();
        // The two-dimensional array travels as a Serializable, since Parcel has no direct writer
        // for it.
        highlight = (String[][]) in.readSerializable();
        equip_status_desc = in.readString();
        price = in.readLong();
        serverid = in.readInt();
        equipid = in.readInt();
        game_ordersn = in.readString();
        equip_status = in.readInt();
        status = in.readInt();
        auction_bid_count = in.readInt();
        can_start_auction = in.readByte() != 0;
        onsale_expire_time_desc = in.readString();
        auction_status = in.readInt();
        is_sold = in.readByte() != 0;
        bargainer_is_buyer = in.readByte() != 0;
        tag = in.readString();
        view_loc = in.readString();
        equip_refer = in.readInt();
        area_name = in.readString();
        storage_type = in.readInt();
        rank = in.readInt();
        has_collect = in.readByte() != 0;
        collect_num = in.readInt();
        agg_added_attrs = in.createStringArray();
        accept_bargain = in.readByte() != 0;
        capital_lock_remain_time = in.readString();
        selling_time = in.readString();
        selling_time_ago_desc = in.readString();
        first_onsale_price = in.readLong();
        anchor_comment = in.readString();
        kindid = in.readInt();
        is_instalment_paid = in.readByte() != 0;
        is_shield_push_msg = in.readByte() != 0;
        is_vip_protection = in.readByte() != 0;
        unreplied_bargain_count = in.readInt();
        // Restores the cached key written by writeToParcel, so hashCode need not rebuild it.
        hash = in.readString();

        cut_price_guide_flag = in.readByte() != 0;
        eval_price_min = in.readInt();
        eval_price_max = in.readInt();
        chance_ratio = in.readFloat();
        eval_time = in.readInt();
        equip_tags = in.createStringArray();
        apply_sec_kill_status = in.readInt();
        rec_desc = in.readString();
        remindful_price = in.readLong();

        memo = in.readString();
        eid = in.readString();
        list_item_type = in.readString();
        list_item_id = in.readString();
        // liveList is always a fresh list after unparceling, which readList then fills.
        liveList = new ArrayList<>();
        in.readList(liveList, CCLiveInfo.class.getClassLoader());
        can_try_on = in.readByte() != 0;
        tag_key = in.readString();
        auto_desc = in.readString();
        crossServerPoundage = in.readLong();
        fairShowPoundage = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, flags}, paramTypes, this, thunder, false, 7320)) {
                ThunderUtil.dropVoid(new Object[]{dest, flags}, paramTypes, this, thunder, false, 7320);
                return;
            }
        }
        // Order must match the Parcel constructor field for field; a mismatch shifts every later
        // read.
        dest.writeInt(id);
        dest.writeString(icon);
        dest.writeInt(pass_fair_show);
        dest.writeString(equip_name);
        dest.writeString(subtitle);
        dest.writeString(desc_sumup);
        dest.writeString(server_name);
        dest.writeSerializable(highlight);
        dest.writeString(equip_status_desc);
        dest.writeLong(price);
        dest.writeInt(serverid);
        dest.writeInt(equipid);
        dest.writeString(game_ordersn);
        dest.writeInt(equip_status);
        dest.writeInt(status);
        dest.writeInt(auction_bid_count);
        dest.writeByte((byte) (can_start_auction ? 1 : 0));
        dest.writeString(onsale_expire_time_desc);
        dest.writeInt(auction_status);
        dest.writeByte((byte) (is_sold ? 1 : 0));
        dest.writeByte((byte) (bargainer_is_buyer ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(view_loc);
        dest.writeInt(equip_refer);
        dest.writeString(area_name);
        dest.writeInt(storage_type);
        dest.writeInt(rank);
        dest.writeByte((byte) (has_collect ? 1 : 0));
        dest.writeInt(collect_num);
        dest.writeStringArray(agg_added_attrs);
        dest.writeByte((byte) (accept_bargain ? 1 : 0));
        dest.writeString(capital_lock_remain_time);
        dest.writeString(selling_time);
        dest.writeString(selling_time_ago_desc);
        dest.writeLong(first_onsale_price);
        dest.writeString(anchor_comment);
        dest.writeInt(kindid);
        dest.writeByte((byte) (is_instalment_paid ? 1 : 0));
        dest.writeByte((byte) (is_shield_push_msg ? 1 : 0));
        dest.writeByte((byte) (is_vip_protection ? 1 : 0));
        dest.writeInt(unreplied_bargain_count);
        dest.writeString(hash);

        dest.writeByte((byte) (cut_price_guide_flag ? 1 : 0));
        dest.writeInt(eval_price_min);
        dest.writeInt(eval_price_max);
        dest.writeFloat(chance_ratio);
        dest.writeInt(eval_time);
        dest.writeStringArray(equip_tags);
        dest.writeInt(apply_sec_kill_status);
        dest.writeString(rec_desc);
        dest.writeLong(remindful_price);

        dest.writeString(memo);
        dest.writeString(eid);
        dest.writeString(list_item_type);
        dest.writeString(list_item_id);
        dest.writeList(liveList);
        dest.writeByte((byte) (can_try_on ? 1 : 0));
        dest.writeString(tag_key);
        dest.writeString(auto_desc);
        dest.writeLong(crossServerPoundage);
        dest.writeLong(fairShowPoundage);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    public boolean isRealEquip() {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 7321)) {
            return (boolean) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 7321);
        }
        // Null, empty or "equip" count as a real item; any other value, e.g. "ad", gives false.
        return TextUtils.equals(list_item_type, "equip") || TextUtils.isEmpty(list_item_type);
    }

    /**
     * Parcel uses this to rebuild items: createFromParcel calls the protected constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Equip> CREATOR = new Creator<Equip>() {
        public static Thunder thunder;

        @Override
        public Equip createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] paramTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, paramTypes, this, thunder, false, 7314)) {
                    return (Equip) ThunderUtil.drop(new Object[]{in}, paramTypes, this, thunder, false, 7314);
                }
            }
            return new Equip(in);
        }

        @Override
        public Equip[] newArray(int size) {
            if (thunder != null) {
                Class[] paramTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{size}, paramTypes, this, thunder, false, 7315)) {
                    return (Equip[]) ThunderUtil.drop(new Object[]{size}, paramTypes, this, thunder, false, 7315);
                }
            }
            return new Equip[size];
        }
    };

}
