/*
 * Float array wrapper for IPC: the array sits in a Bundle under a fixed key, and only the Bundle
 * is written and read, so getData works the same on both sides of the transfer.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class FloatArrayParcel implements Parcelable {

    private static final String KEY = "DATA_KEY";

    private Bundle bundle = new Bundle();

    public FloatArrayParcel(float[] value) {
        // Passing null stores a null entry, and getData then returns null.
        bundle.putFloatArray(KEY, value);
    }

    protected FloatArrayParcel(Parcel in) {
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public float[] getData() {
        // Bundle.getFloatArray returns null rather than throwing for a missing key.
        return bundle.getFloatArray(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<FloatArrayParcel> CREATOR = new Creator<FloatArrayParcel>() {
        @Override
        public FloatArrayParcel createFromParcel(Parcel in) {
            return new FloatArrayParcel(in);
        }

        @Override
        public FloatArrayParcel[] newArray(int size) {
            return new FloatArrayParcel[size];
        }
    };
}
