/*
 * Sends a char array through IPC inside a Bundle kept under a fixed key; marshalling is left
 * entirely to writeBundle and readBundle.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class CharArrayParcel implements Parcelable {

    private static final String KEY = "DATA_KEY";

    private Bundle bundle = new Bundle();

    public CharArrayParcel(char[] value) {
        // The array is stored as given, and a null value becomes a null entry.
        bundle.putCharArray(KEY, value);
    }

    protected CharArrayParcel(Parcel in) {
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null when the entry is null or holds another type, since Bundle getters do not throw
     * on a missing key.
     */
    @Nullable
    public char[] getData() {
        return bundle.getCharArray(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<CharArrayParcel> CREATOR = new Creator<CharArrayParcel>() {
        @Override
        public CharArrayParcel createFromParcel(Parcel in) {
            return new CharArrayParcel(in);
        }

        @Override
        public CharArrayParcel[] newArray(int size) {
            return new CharArrayParcel[size];
        }
    };
}
