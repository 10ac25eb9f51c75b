/*
 * Long array wrapper for IPC that keeps the array in a Bundle under one fixed key; marshalling
 * goes through writeBundle and readBundle, so reads and writes stay symmetric.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class LongArrayParcel implements Parcelable {

    private static final String KEY = "DATA_KEY";

    private Bundle bundle = new Bundle();

    public LongArrayParcel(long[] value) {
        bundle.putLongArray(KEY, value);
    }

    protected LongArrayParcel(Parcel in) {
        // The read Bundle replaces the empty one made by the field initializer.
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public long[] getData() {
        // Null if a null array was wrapped.
        return bundle.getLongArray(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<LongArrayParcel> CREATOR = new Creator<LongArrayParcel>() {
        @Override
        public LongArrayParcel createFromParcel(Parcel in) {
            return new LongArrayParcel(in);
        }

        @Override
        public LongArrayParcel[] newArray(int size) {
            return new LongArrayParcel[size];
        }
    };
}
