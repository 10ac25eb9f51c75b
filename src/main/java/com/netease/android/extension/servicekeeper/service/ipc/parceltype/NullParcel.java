/*
 * Parcelable with no payload: it writes one byte and reads one byte back, so instances round-trip
 * without carrying any value.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

public class NullParcel implements Parcelable {
    /**
     * The only state; it is 0 unless read from a parcel, and writeToParcel echoes it unchanged.
     */
    private byte nullByte;

    public NullParcel() {
    }

    protected NullParcel(Parcel in) {
        nullByte = in.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(nullByte);
    }

    public static final Creator<NullParcel> CREATOR = new Creator<NullParcel>() {
        @Override
        public NullParcel createFromParcel(Parcel in) {
            return new NullParcel(in);
        }

        @Override
        public NullParcel[] newArray(int size) {
            return new NullParcel[size];
        }
    };
}
