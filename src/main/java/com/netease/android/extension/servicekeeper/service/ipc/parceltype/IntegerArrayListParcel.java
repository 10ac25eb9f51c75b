/*
 * Carries an ArrayList of Integer across processes inside a Bundle under a fixed key.
 * writeToParcel writes the Bundle and the Parcel constructor reads it back, so the receiving side
 * rebuilds the list from the parcel rather than sharing it.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class IntegerArrayListParcel implements Parcelable {

    private static final String KEY = "DATA_KEY";

    private Bundle bundle = new Bundle();

    public IntegerArrayListParcel(ArrayList<Integer> value) {
        // A null list is stored as a null entry.
        bundle.putIntegerArrayList(KEY, value);
    }

    protected IntegerArrayListParcel(Parcel in) {
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public ArrayList<Integer> getData() {
        // Returns null when the entry is null or was never set.
        return bundle.getIntegerArrayList(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<IntegerArrayListParcel> CREATOR = new Creator<IntegerArrayListParcel>() {
        @Override
        public IntegerArrayListParcel createFromParcel(Parcel in) {
            return new IntegerArrayListParcel(in);
        }

        @Override
        public IntegerArrayListParcel[] newArray(int size) {
            return new IntegerArrayListParcel[size];
        }
    };
}
