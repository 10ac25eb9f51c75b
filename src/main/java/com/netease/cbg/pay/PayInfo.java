/*
 * Carries one payment order's details between Android components by writing them to a Parcel and
 * rebuilding them from it. writeToParcel and the Parcel constructor handle the same twelve fields
 * in the same order, and CREATOR calls that constructor. Each parcel method first asks ThunderUtil
 * whether to hand the call to its drop methods, which can happen only while the matching static
 * thunder field is set.
 */
package com.netease.cbg.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.model.Coupon;

public class PayInfo implements Parcelable {
    public String orderId;
    public boolean selected;
    public long amount;
    public int period;
    public int payTypeIndex;
    public boolean rememberCard;
    public int discountType;
    public Coupon coupon;
    public String desc;
    public String extra;
    public int count;
    public boolean needSign;

    /**
     * Only orderId and desc are set; the other fields keep Java defaults (false, 0, null), so
     * payTypeIndex starts at 0.
     */
    public PayInfo(String orderId, String desc) {
        this.orderId = orderId;
        this.desc = desc;
    }

    public PayInfo(String orderId, int payTypeIndex, String desc) {
        this.orderId = orderId;
        this.payTypeIndex = payTypeIndex;
        this.desc = desc;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        // A static field of the anonymous creator, separate from PayInfo.thunder; only this one
        // gates the two creator methods.
        public static Thunder thunder;

        @Override
        public PayInfo createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                // When canDrop accepts, the object from drop is returned and the parcel is not
                // read here.
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 4361)) {
                    return (PayInfo) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 4361);
                }
            }
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 4362)) {
                    return (PayInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false, 4362);
                }
            }
            return new PayInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{parcel, new Integer(i)}, cs, this, thunder, false, 4363)) {
                ThunderUtil.dropVoid(new Object[]{parcel, new Integer(i)}, cs, this, thunder, false, 4363);
                return;
            }
        }
        // Parcel stores values without names, so this order must match the Parcel constructor
        // exactly; a new field goes in the same place in both.
        parcel.writeString(this.orderId);
        // Booleans travel as one byte, 1 or 0, and read back as true for any nonzero byte.
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.amount);
        parcel.writeInt(this.period);
        parcel.writeInt(this.payTypeIndex);
        parcel.writeByte(this.rememberCard ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.discountType);
        parcel.writeParcelable(this.coupon, i);
        parcel.writeString(this.desc);
        parcel.writeString(this.extra);
        parcel.writeInt(this.count);
        parcel.writeByte(this.needSign ? (byte) 1 : (byte) 0);
    }

    protected PayInfo(Parcel parcel) {
        this.orderId = parcel.readString();
        this.selected = parcel.readByte() != 0;
        this.amount = parcel.readLong();
        this.period = parcel.readInt();
        this.payTypeIndex = parcel.readInt();
        this.rememberCard = parcel.readByte() != 0;
        this.discountType = parcel.readInt();
        // Coupon's class loader lets the parcel find Coupon's creator; a null coupon written
        // earlier reads back as null.
        this.coupon = (Coupon) parcel.readParcelable(Coupon.class.getClassLoader());
        this.desc = parcel.readString();
        this.extra = parcel.readString();
        this.count = parcel.readInt();
        this.needSign = parcel.readByte() != 0;
    }

    public static Thunder thunder;
}
