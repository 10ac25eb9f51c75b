/*
 * Sends a possibly null Byte with a presence flag: writeToParcel writes 0 for null, or 1 followed
 * by the value, and the Parcel constructor reads the flag first to decide whether a value byte
 * follows.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

public class ByteParcel implements Parcelable {

    private Byte data;

    public ByteParcel(Byte value) {
        this.data = value;
    }

    protected ByteParcel(Parcel in) {
        // Order must match writeToParcel: bytes 1, 7 give data 7, and a lone 0 gives null.
        if (in.readByte() == 0) {
            data = null;
        } else {
            data = in.readByte();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Byte getData() {
        return data;
    }

    /**
     * For example, getData((byte) 5) on a null wrap returns 5 instead of failing to unbox.
     */
    public byte getData(byte defaultValue) {
        return data != null ? data : defaultValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeByte(data);
        }
    }

    public static final Creator<ByteParcel> CREATOR = new Creator<ByteParcel>() {
        @Override
        public ByteParcel createFromParcel(Parcel in) {
            return new ByteParcel(in);
        }

        @Override
        public ByteParcel[] newArray(int size) {
            return new ByteParcel[size];
        }
    };
}
