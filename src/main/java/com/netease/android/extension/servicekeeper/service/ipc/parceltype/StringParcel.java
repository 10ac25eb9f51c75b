/*
 * Wraps one possibly null String and sends it with writeString and readString.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

public class StringParcel implements Parcelable {

    private String data;

    public StringParcel(String value) {
        this.data = value;
    }

    protected StringParcel(Parcel in) {
        // readString returns null for a string written as null, so unlike ByteParcel no presence
        // flag is needed.
        data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null when null was wrapped.
     */
    public String getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    public static final Creator<StringParcel> CREATOR = new Creator<StringParcel>() {
        @Override
        public StringParcel createFromParcel(Parcel in) {
            return new StringParcel(in);
        }

        @Override
        public StringParcel[] newArray(int size) {
            return new StringParcel[size];
        }
    };
}
