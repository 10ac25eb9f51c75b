/*
 * Wraps an int array in a Bundle under a fixed key so it can be passed as a Parcelable. The Bundle
 * is the only data written by writeToParcel and read by the Parcel constructor.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class IntArrayParcel implements Parcelable {

    private static final String KEY = "DATA_KEY";

    private Bundle bundle = new Bundle();

    public IntArrayParcel(int[] value) {
        // The array goes in as given, without a length or null check.
        bundle.putIntArray(KEY, value);
    }

    protected IntArrayParcel(Parcel in) {
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public int[] getData() {
        // Null when a null array was wrapped.
        return bundle.getIntArray(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<IntArrayParcel> CREATOR = new Creator<IntArrayParcel>() {
        @Override
        public IntArrayParcel createFromParcel(Parcel in) {
            return new IntArrayParcel(in);
        }

        @Override
        public IntArrayParcel[] newArray(int size) {
            return new IntArrayParcel[size];
        }
    };
}
