package com.netease.epay.sdk.base_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A failed pay's suggestion of a second way to pay (SecondPayGuideFragment): why it failed, the
 * guide text, the recommended method ("switchWalletBalance", "switchBalance", "switchOtherCard",
 * "newCard", "originCardBindAgain", "switchSplitPay") with its card, and whether the user's
 * verification still holds (then the guide pays directly).
 */
public class SecondPayInfo implements Parcelable {
    public String failReason;
    public String secondPayGuideMsg;
    public String recommendSwitchPayMethod;
    public boolean validateFree;
    public String quickPayId;
    public String bankId;
    public String bankStyleId;
    public String supportGateSign;

    public SecondPayInfo() {
    }

    protected SecondPayInfo(Parcel in) {
        failReason = in.readString();
        secondPayGuideMsg = in.readString();
        recommendSwitchPayMethod = in.readString();
        validateFree = in.readByte() != 0;
        quickPayId = in.readString();
        bankId = in.readString();
        bankStyleId = in.readString();
        supportGateSign = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(failReason);
        dest.writeString(secondPayGuideMsg);
        dest.writeString(recommendSwitchPayMethod);
        dest.writeByte((byte) (validateFree ? 1 : 0));
        dest.writeString(quickPayId);
        dest.writeString(bankId);
        dest.writeString(bankStyleId);
        dest.writeString(supportGateSign);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecondPayInfo> CREATOR = new Creator<SecondPayInfo>() {
        @Override
        public SecondPayInfo createFromParcel(Parcel in) {
            return new SecondPayInfo(in);
        }

        @Override
        public SecondPayInfo[] newArray(int size) {
            return new SecondPayInfo[size];
        }
    };
}
