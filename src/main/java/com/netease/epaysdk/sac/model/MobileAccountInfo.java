/*
 * Parcelable holder of a masked phone number for display and an encrypted one for requests, passed
 * between screens as an Intent extra.
 */
package com.netease.epaysdk.sac.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class MobileAccountInfo implements Parcelable {


    @Keep
    public String mobileEncrypt;

    @Keep
    public String mobileMask;


    public MobileAccountInfo() {
    }


    public int describeContents() {
        return 0;
    }

    /**
     * Writes mobileMask and then mobileEncrypt; the Parcel constructor reads them in this same
     * order, so the two methods must change together.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mobileMask);
        out.writeString(mobileEncrypt);
    }


    @Keep
    public static final Creator<MobileAccountInfo> CREATOR = new Creator<MobileAccountInfo>() {
        public MobileAccountInfo createFromParcel(Parcel in) {
            return new MobileAccountInfo(in);
        }

        public MobileAccountInfo[] newArray(int size) {
            return new MobileAccountInfo[size];
        }
    };


    public MobileAccountInfo(Parcel in) {
        mobileMask = in.readString();
        mobileEncrypt = in.readString();
    }
}
