/*
 * Holds whether a payment method can be used and shown, plus the tips for when it cannot, and
 * moves that state through a Parcel. The Parcel constructor reads in writeToParcel's order: two
 * strings, then two flag bytes. CREATOR builds instances from that constructor, and each parcel
 * method may instead return ThunderUtil's drop result while its static thunder field is set and
 * canDrop agrees.
 */
package com.netease.cbg.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.NoProguard;

/**
 * 普通的支付方式是否可用的信息
 */
public class PayMethodInfo extends NoProguard implements Parcelable {
    public String disabled_tip;
    public String disabled_tip_detail;  // 不可用时的详细提示
    /**
     * Both flags default to true, so a new instance reports the method usable and visible until a
     * caller clears them.
     */
    public boolean pay_method_available = true;
    public boolean pay_method_visible = true;

    public PayMethodInfo() {
    }


    /**
     * Swapping the two strings or the two bytes here would silently swap their values.
     */
    protected PayMethodInfo(Parcel in) {
        disabled_tip = in.readString();
        disabled_tip_detail = in.readString();
        pay_method_available = in.readByte() != 0;
        pay_method_visible = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayMethodInfo> CREATOR = new Creator<PayMethodInfo>() {
        // Separate from PayMethodInfo.thunder; only this field gates the creator's methods.
        public static Thunder thunder;

        @Override
        public PayMethodInfo createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 4364)) {
                    return (PayMethodInfo) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 4364);
                }
            }
            return new PayMethodInfo(in);
        }

        @Override
        public PayMethodInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 4365)) {
                    return (PayMethodInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false, 4365);
                }
            }
            return new PayMethodInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 4366)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 4366);
                return;
            }
        }
        dest.writeString(disabled_tip);
        dest.writeString(disabled_tip_detail);
        // Each flag is one byte, 1 for true, 0 for false.
        dest.writeByte((byte) (pay_method_available ? 1 : 0));
        dest.writeByte((byte) (pay_method_visible ? 1 : 0));
    }

    public static Thunder thunder;
}
