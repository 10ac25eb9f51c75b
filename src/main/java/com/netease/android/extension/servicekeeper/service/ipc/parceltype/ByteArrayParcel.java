/*
 * Wraps a byte array in a Bundle so it travels as one Parcelable. The Bundle is the only state:
 * writeToParcel writes it whole and the Parcel constructor rebuilds it.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class ByteArrayParcel implements Parcelable {

    private static final String KEY = "DATA_KEY";

    private Bundle bundle = new Bundle();

    public ByteArrayParcel(byte[] value) {
        bundle.putByteArray(KEY, value);
    }

    protected ByteArrayParcel(Parcel in) {
        // The bundle is replaced by the one read from the parcel, so the fixed key must match what
        // the writer used.
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public byte[] getData() {
        return bundle.getByteArray(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<ByteArrayParcel> CREATOR = new Creator<ByteArrayParcel>() {
        @Override
        public ByteArrayParcel createFromParcel(Parcel in) {
            return new ByteArrayParcel(in);
        }

        @Override
        public ByteArrayParcel[] newArray(int size) {
            return new ByteArrayParcel[size];
        }
    };
}
