/*
 * Holds bargaining limits and counters, the last prices, an allowed price range, an error message
 * and the buyer's role, and moves them between components as a Parcelable. A Parcel keeps no field
 * names, so writeToParcel and the Parcel constructor must handle the thirteen fields in the same
 * order and with the same types. Each of writeToParcel, createFromParcel and newArray first checks
 * its static thunder field. When that field is set and ThunderUtil.canDrop accepts the call,
 * ThunderUtil supplies the result and the method's own body is skipped.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.io.Serializable;
import java.util.List;

public class BargainConfig implements Parcelable, Serializable {
    /**
     * Checked at the start of writeToParcel; while it is null, the plain field writes always run.
     */
    public static Thunder thunder;
    public int daily_bargain_limit;

    public int bargain_times;

    public int today_remain_bargain_count;

    /**
     * True only for a positive remaining count, so 0 returns false and 1 returns true; a negative
     * value also gives false.
     */
    public boolean hasBargainCount() {
        return today_remain_bargain_count > 0;
    }

    public int bargain_count;

    public long last_rebargain_price;

    public List<Long> range;

    public long last_accept_price;

    public boolean has_last_bargain_price_limit;

    public String error;

    public Role bargain_buyer_role;

    public int bargain_buyer_serverid;

    public int avail_share_addon_times;

    public int addon_bargain_times;

    public BargainConfig() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: four ints, a long, the list, a long, a
     * byte, a string, the role, then three ints. A new field must be added at the same position in
     * both methods, or every later field shifts.
     */
    protected BargainConfig(Parcel in) {
        daily_bargain_limit = in.readInt();
        bargain_times = in.readInt();
        today_remain_bargain_count = in.readInt();
        bargain_count = in.readInt();
        last_rebargain_price = in.readLong();
        // List elements are loaded with this class's class loader.
        range = in.readArrayList(getClass().getClassLoader());
        last_accept_price = in.readLong();
        // The boolean travels as a byte, so any nonzero byte reads back as true.
        has_last_bargain_price_limit = in.readByte() != 0;
        error = in.readString();
        bargain_buyer_role = in.readParcelable(Role.class.getClassLoader());
        bargain_buyer_serverid = in.readInt();
        avail_share_addon_times = in.readInt();
        addon_bargain_times = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            // If ThunderUtil accepts these arguments, it handles the parcel itself and the method
            // returns early, so none of the writes below happen.
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2759)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2759);
                return;
            }
        }
        dest.writeInt(daily_bargain_limit);
        dest.writeInt(bargain_times);
        dest.writeInt(today_remain_bargain_count);
        dest.writeInt(bargain_count);
        dest.writeLong(last_rebargain_price);
        dest.writeList(range);
        dest.writeLong(last_accept_price);
        dest.writeByte((byte) (has_last_bargain_price_limit ? 1 : 0));
        dest.writeString(error);
        dest.writeParcelable(bargain_buyer_role, flags);
        dest.writeInt(bargain_buyer_serverid);
        dest.writeInt(avail_share_addon_times);
        dest.writeInt(addon_bargain_times);
    }

    public static final Creator<BargainConfig> CREATOR = new Creator<BargainConfig>() {
        // This field is separate from BargainConfig.thunder and is consulted only by the two
        // creator methods below.
        public static Thunder thunder;

        @Override
        public BargainConfig createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argTypes, this, thunder, false, 2757)) {
                    return (BargainConfig) ThunderUtil.drop(new Object[]{in}, argTypes, this, thunder, false, 2757);
                }
            }
            return new BargainConfig(in);
        }

        @Override
        public BargainConfig[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2758)) {
                    return (BargainConfig[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2758);
                }
            }
            return new BargainConfig[size];
        }
    };
}
