/*
 * Describes whether one payment method can be used and shown, with the tip text to display when it
 * cannot, and moves that state through Android Parcel objects. writeToParcel writes two strings
 * and then two flag bytes, and the protected constructor, reached via CREATOR, reads them back in
 * that order.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class PayMethodInfo implements Parcelable {
    // Hotfix hook; when set, calls may be redirected through ThunderUtil
    public static Thunder thunder;
    // 不可用时的提示
    public String disabled_tip;
    // 不可用时的详细说明
    public String disabled_tip_detail;
    // 该支付方式是否可用
    public boolean pay_method_available = true;
    // 该支付方式是否可见
    public boolean pay_method_visible = true;

    /**
     * A no-arg instance starts available and visible because both flags default to true, while
     * both tip strings stay null.
     */
    public PayMethodInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the hook is set and canDrop approves, dropVoid replaces the write below and nothing
        // is written here.
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 7347)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 7347);
                return;
            }
        }
        dest.writeString(this.disabled_tip);
        dest.writeString(this.disabled_tip_detail);
        dest.writeByte((byte) (pay_method_available ? 1 : 0));
        dest.writeByte((byte) (pay_method_visible ? 1 : 0));
    }

    protected PayMethodInfo(Parcel in) {
        this.disabled_tip = in.readString();
        this.disabled_tip_detail = in.readString();
        // Both flags are overwritten from the stream, so the true defaults do not apply to rebuilt
        // instances; a byte of 0 means false.
        this.pay_method_available = in.readByte() != 0;
        this.pay_method_visible = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PayMethodInfo> CREATOR = new Parcelable.Creator<PayMethodInfo>() {
        public static Thunder thunder;

        @Override
        public PayMethodInfo createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, cs, this, thunder, false, 7345)) {
                    return (PayMethodInfo) ThunderUtil.drop(new Object[]{source}, cs, this, thunder, false, 7345);
                }
            }
            return new PayMethodInfo(source);
        }

        @Override
        public PayMethodInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 7346)) {
                    return (PayMethodInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false,
                            7346);
                }
            }
            // Without an approved hook, returns an array of size null slots.
            return new PayMethodInfo[size];
        }
    };
}
