/*
 * Carries a coupon's state and its display text, and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * and with the same types, because a Parcel stores no field names. The nested Display block is
 * written and read through its own Parcelable code. Each CREATOR rebuilds instances from a Parcel,
 * and each write or create method first offers the call to its own static thunder field.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class Coupon implements Parcelable {
    public static Thunder thunder;

    public int status;
    public boolean will_expire_soon;
    /**
     * Written as a nested Parcelable, so it may be null; on reading it is rebuilt through
     * Display.CREATOR.
     */
    public Display display_blocks;
    public String not_avail_reason;
    public String coupon_id;
    public String coupon_ad_name;
    public boolean cannot_switch_coupon;
    public int user_coupon_type;
    public int max_discount_amount_fen;
    public String coupon_title;
    public boolean has_pay_channel_limit;
    public boolean is_wallet_limit;
    public String display_name;
    /** Of a coupon offered for redeeming: 0 can be taken, 1 all taken (sold out), 2 taken already. */
    public int redeem_status;


    /**
     * Leaves every field at its Java default of 0, false or null, for callers that fill the public
     * fields themselves.
     */
    public Coupon() {

    }

    /**
     * Text shown for a coupon, all of it strings, parcelled in declaration order.
     */
    public static class Display implements Parcelable {
        public static Thunder thunder;

        public String discount_mode;
        public String coupon_type;
        public String valid_date;
        public String price;
        public String title;
        public String subtitle;

        /**
         * Reads the six strings in the order writeToParcel writes them; changing the order on one
         * side alone shifts every later field.
         */
        protected Display(Parcel in) {
            discount_mode = in.readString();
            coupon_type = in.readString();
            valid_date = in.readString();
            price = in.readString();
            title = in.readString();
            subtitle = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (thunder != null) {
                Class[] paramTypes = {Parcel.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, paramTypes, this, thunder, false, 5665)) {
                    ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, paramTypes, this, thunder, false, 5665);
                    return;
                }
            }
            dest.writeString(this.discount_mode);
            dest.writeString(this.coupon_type);
            dest.writeString(this.valid_date);
            dest.writeString(this.price);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
        }

        /**
         * Returning 0 says the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel.readParcelable looks up this static CREATOR to rebuild a Display.
         */
        public static final Creator<Display> CREATOR = new Creator<Display>() {
            public static Thunder thunder;

            @Override
            public Display createFromParcel(Parcel in) {
                if (thunder != null) {
                    Class[] paramTypes = {Parcel.class};
                    if (ThunderUtil.canDrop(new Object[]{in}, paramTypes, this, thunder, false, 5663)) {
                        return (Display) ThunderUtil.drop(new Object[]{in}, paramTypes, this, thunder, false, 5663);
                    }
                }
                return new Display(in);
            }

            @Override
            public Display[] newArray(int size) {
                if (thunder != null) {
                    Class[] paramTypes = {int.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, paramTypes, this, thunder, false, 5664)) {
                        return (Display[]) ThunderUtil.drop(new Object[]{new Integer(size)}, paramTypes, this, thunder, false, 5664);
                    }
                }
                // Returns an array of the requested size filled with nulls, as Creator.newArray
                // requires.
                return new Display[size];
            }
        };
    }


    /**
     * Returning 0 says the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] paramTypes = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, paramTypes, this, thunder, false, 5668)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, paramTypes, this, thunder, false, 5668);
                return;
            }
        }
        dest.writeInt(this.status);
        // Booleans go out as a single byte, 1 or 0; the constructor reads any non-zero byte back
        // as true.
        dest.writeByte(this.will_expire_soon ? (byte) 1 : (byte) 0);
        // The same flags are passed on, so the nested Display is written under the same write
        // flags.
        dest.writeParcelable(this.display_blocks, flags);
        dest.writeString(this.not_avail_reason);
        dest.writeString(this.coupon_id);
        dest.writeString(this.coupon_ad_name);
        dest.writeByte(this.cannot_switch_coupon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.user_coupon_type);
        dest.writeInt(this.max_discount_amount_fen);
        dest.writeString(this.coupon_title);
        dest.writeByte(this.has_pay_channel_limit ? (byte) 1 : (byte) 0);
        // display_name and redeem_status are written last, after is_wallet_limit.
        dest.writeByte(this.is_wallet_limit ? (byte) 1 : (byte) 0);
        dest.writeString(this.display_name);
        dest.writeInt(this.redeem_status);
    }

    /**
     * Must read exactly the sequence writeToParcel wrote: int, byte, parcelable, three strings,
     * byte, two ints, string, two bytes, string, int. Any mismatch shifts every later read.
     */
    protected Coupon(Parcel in) {
        this.status = in.readInt();
        this.will_expire_soon = in.readByte() != 0;
        // Display's class loader is passed so that the nested type can be found while the parcel
        // is being read.
        this.display_blocks = in.readParcelable(Display.class.getClassLoader());
        this.not_avail_reason = in.readString();
        this.coupon_id = in.readString();
        this.coupon_ad_name = in.readString();
        this.cannot_switch_coupon = in.readByte() != 0;
        this.user_coupon_type = in.readInt();
        this.max_discount_amount_fen = in.readInt();
        this.coupon_title = in.readString();
        this.has_pay_channel_limit = in.readByte() != 0;
        this.is_wallet_limit = in.readByte() != 0;
        this.display_name = in.readString();
        this.redeem_status = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild a Coupon from a Parcel and to make typed arrays of
     * coupons.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        public static Thunder thunder;

        @Override
        public Coupon createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] paramTypes = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, paramTypes, this, thunder, false, 5666)) {
                    return (Coupon) ThunderUtil.drop(new Object[]{in}, paramTypes, this, thunder, false, 5666);
                }
            }
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            if (thunder != null) {
                Class[] paramTypes = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, paramTypes, this, thunder, false, 5667)) {
                    return (Coupon[]) ThunderUtil.drop(new Object[]{new Integer(size)}, paramTypes, this, thunder, false, 5667);
                }
            }
            return new Coupon[size];
        }
    };
}
