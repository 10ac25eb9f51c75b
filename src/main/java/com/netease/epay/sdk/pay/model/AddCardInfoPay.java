/*
 * Holds the card-adding details used during payment: the base AddCardInfo plus a pay schema id and
 * an amount breakdown. Amount keeps its money values as strings and is Parcelable so it can travel
 * between Android components, while PrepayInfo holds a prepaid deduction amount.
 */
package com.netease.epay.sdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.epay.sdk.base.model.AddCardInfo;
import com.netease.epay.sdk.base_pay.model.Deduction;

public class AddCardInfoPay extends AddCardInfo {
    public String paySchemaId;
    public Amount amount;

    public static class Amount implements Parcelable {
        public String deductionAmount; //抵扣总额度
        public String orderAmount;//商品金额
        public String payOrderAmount;//应付
        public String prepayAmount;//预付总额度

        public boolean hasRandomPromotion;// 是否可以领取随机营销金

        public Deduction deductionDetail;
        public PrepayInfo precardInfo;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deductionAmount);
            dest.writeString(this.orderAmount);
            dest.writeString(this.payOrderAmount);
            dest.writeString(this.prepayAmount);
            // Parcel has no boolean writer here, so the flag is stored as 1 or 0.
            dest.writeInt(this.hasRandomPromotion ? 1 : 0);
        }

        public Amount() {
        }

        protected Amount(Parcel in) {
            this.deductionAmount = in.readString();
            this.orderAmount = in.readString();
            this.payOrderAmount = in.readString();
            this.prepayAmount = in.readString();
            // Only the value 1 reads back as true; any other int gives false.
            this.hasRandomPromotion = in.readInt() == 1;
        }

        public static final Parcelable.Creator<Amount> CREATOR = new Parcelable.Creator<Amount>() {
            @Override
            public Amount createFromParcel(Parcel source) {
                return new Amount(source);
            }

            @Override
            public Amount[] newArray(int size) {
                return new Amount[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class PrepayInfo {
        /**
         * 虚拟货币抵扣额度
         */
        public String deductionAmount;
    }
}
