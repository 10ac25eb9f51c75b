/*
 * Parcelable model of a payment account with an ID, a display ID and an encrypted mobile, handed
 * as a list to the account-list fragment.
 */
package com.netease.epaysdk.sac.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PayAccount implements Parcelable {

    @Keep
    public String accountId;
    @Keep
    public String mobileEncrypt;
    @Keep
    public String displayAccountId;

    public PayAccount() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only accountId and displayAccountId are written, in that order, and the Parcel constructor
     * reads back the same two in the same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(accountId);
        out.writeString(displayAccountId);
    }

    @Keep
    public static final Creator<PayAccount> CREATOR = new Creator<PayAccount>() {
        public PayAccount createFromParcel(Parcel in) {
            return new PayAccount(in);
        }

        public PayAccount[] newArray(int size) {
            return new PayAccount[size];
        }
    };


    public PayAccount(Parcel in) {
        accountId = in.readString();
        displayAccountId = in.readString();
    }
}
