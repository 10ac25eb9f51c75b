/*
 * Sends a short array inside a Bundle under a fixed key. writeToParcel writes the whole Bundle and
 * the Parcel constructor restores it, so getData works the same before and after transfer.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class ShortArrayParcel implements Parcelable {

    private static final String KEY = "DATA_KEY";

    private Bundle bundle = new Bundle();

    public ShortArrayParcel(short[] value) {
        // A null array becomes a null entry.
        bundle.putShortArray(KEY, value);
    }

    protected ShortArrayParcel(Parcel in) {
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public short[] getData() {
        // Bundle getters return null for a missing or null entry.
        return bundle.getShortArray(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<ShortArrayParcel> CREATOR = new Creator<ShortArrayParcel>() {
        @Override
        public ShortArrayParcel createFromParcel(Parcel in) {
            return new ShortArrayParcel(in);
        }

        @Override
        public ShortArrayParcel[] newArray(int size) {
            return new ShortArrayParcel[size];
        }
    };
}
