/*
 * Sends a possibly null Float using a one-byte presence flag: 0 for null, or 1 followed by the
 * float. The Parcel constructor reads in the same order.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatParcel implements Parcelable {

    private Float data;

    public FloatParcel(Float value) {
        this.data = value;
    }

    protected FloatParcel(Parcel in) {
        // A flag byte of 1 followed by 2.5f gives data 2.5f; a lone 0 gives null.
        if (in.readByte() == 0) {
            data = null;
        } else {
            data = in.readFloat();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Float getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(data);
        }
    }

    /**
     * Unboxes with a fallback; for example, getData(0f) on a null wrap returns 0f.
     */
    public float getData(float defaultValue) {
        return data != null ? data : defaultValue;
    }

    public static final Creator<FloatParcel> CREATOR = new Creator<FloatParcel>() {
        @Override
        public FloatParcel createFromParcel(Parcel in) {
            return new FloatParcel(in);
        }

        @Override
        public FloatParcel[] newArray(int size) {
            return new FloatParcel[size];
        }
    };
}
