/*
 * Moves a double array between processes as a Bundle with one fixed key. writeToParcel writes the
 * Bundle, and the Parcel constructor reads it back into the field, replacing the empty Bundle.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class DoubleArrayParcel implements Parcelable {

    private static final String KEY = "DATA_KEY";

    private Bundle bundle = new Bundle();

    public DoubleArrayParcel(double[] value) {
        bundle.putDoubleArray(KEY, value);
    }

    protected DoubleArrayParcel(Parcel in) {
        // Reading must follow the single writeBundle call in writeToParcel.
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null when the wrapped array was null; otherwise it is the array stored under the key.
     */
    @Nullable
    public double[] getData() {
        return bundle.getDoubleArray(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<DoubleArrayParcel> CREATOR = new Creator<DoubleArrayParcel>() {
        @Override
        public DoubleArrayParcel createFromParcel(Parcel in) {
            return new DoubleArrayParcel(in);
        }

        @Override
        public DoubleArrayParcel[] newArray(int size) {
            return new DoubleArrayParcel[size];
        }
    };
}
