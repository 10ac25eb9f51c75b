/*
 * Carries a boolean array across processes by storing it in a Bundle under one fixed key.
 * writeToParcel writes the whole Bundle and the Parcel constructor reads it back, so the sending
 * and receiving sides must both use this class.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class BooleanArrayParcel implements Parcelable {

    private static final String KEY = "DATA_KEY";

    private Bundle bundle = new Bundle();

    public BooleanArrayParcel(boolean[] value) {
        // A null array is stored as a null entry, which getData later returns as null.
        bundle.putBooleanArray(KEY, value);
    }

    protected BooleanArrayParcel(Parcel in) {
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public boolean[] getData() {
        return bundle.getBooleanArray(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<BooleanArrayParcel> CREATOR = new Creator<BooleanArrayParcel>() {
        @Override
        public BooleanArrayParcel createFromParcel(Parcel in) {
            return new BooleanArrayParcel(in);
        }

        @Override
        public BooleanArrayParcel[] newArray(int size) {
            return new BooleanArrayParcel[size];
        }
    };
}
