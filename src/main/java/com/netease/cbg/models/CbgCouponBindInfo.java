/*
 * Carries a coupon's binding details across Android Parcels. The Parcel constructor and
 * writeToParcel move the same seven fields in the same order, and CREATOR rebuilds instances from
 * a Parcel. Each Parcel method first checks a static thunder hook; when ThunderUtil.canDrop
 * accepts the arguments, ThunderUtil handles the call instead of the normal body.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class CbgCouponBindInfo implements Parcelable {

    public static Thunder thunder;

    // 是否绑定了礼品卡
    public int bind_status;
    // 礼品卡ID
    public String coupon_id;
    // 礼品卡可用对象类型
    public int discount_object_type;
    // 礼品卡折抵手续费
    public int discount_poundage;
    // 礼品卡名称
    public String coupon_ad_name;
    // 是否有购买支付渠道限制
    public boolean has_pay_channel_limit;
    // 是否有钱包支付限制
    public boolean is_wallet_limit;

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from declaration
     * order because coupon_ad_name comes last. Adding or moving a field means changing both
     * methods together, or every later value shifts into the wrong field.
     */
    protected CbgCouponBindInfo(Parcel in) {
        bind_status = in.readInt();
        coupon_id = in.readString();
        discount_object_type = in.readInt();
        discount_poundage = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false; any other byte value reads as
        // false.
        has_pay_channel_limit = in.readByte() == 1;
        is_wallet_limit = in.readByte() == 1;
        coupon_ad_name = in.readString();
    }

    public static final Creator<CbgCouponBindInfo> CREATOR = new Creator<CbgCouponBindInfo>() {
        // This creator has its own thunder field, separate from the class's, so createFromParcel
        // and newArray check this one.
        public static Thunder thunder;

        @Override
        public CbgCouponBindInfo createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 14426)) {
                    return (CbgCouponBindInfo) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 14426);
                }
            }
            ThunderUtil.canTrace(14426);
            return new CbgCouponBindInfo(in);
        }

        @Override
        public CbgCouponBindInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14427)) {
                    return (CbgCouponBindInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14427);
                }
            }
            ThunderUtil.canTrace(14427);
            return new CbgCouponBindInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14428)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14428);
                return;
            }
        }
        // Reached only when no thunder hook took the call; the id is the same one given to canDrop
        // above.
        ThunderUtil.canTrace(14428);
        dest.writeInt(bind_status);
        dest.writeString(coupon_id);
        dest.writeInt(discount_object_type);
        dest.writeInt(discount_poundage);
        dest.writeByte((byte) (has_pay_channel_limit ? 1 : 0));
        dest.writeByte((byte) (is_wallet_limit ? 1 : 0));
        dest.writeString(coupon_ad_name);
    }
}
