/*
 * Wraps an ArrayList of Parcelable items in a Bundle under one fixed key so the list can cross
 * processes as a single Parcelable. writeToParcel sends the Bundle, the Parcel constructor reads
 * it back, and getData takes the list out again, typed by the caller.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * 带类型的ArrayList列表化类(可实现跨进程)
 * <p>
 * 当前暂时只支持Parcelable类型的List
 *
 */
public class TypedArrayListParcel<T extends Parcelable> implements Parcelable {
    /**
     * The constructor and getData share this key, and the Bundle holds nothing else.
     */
    private static final String KEY = "DATA_KEY";
    private Bundle bundle;

    public static final Parcelable.Creator<TypedArrayListParcel> CREATOR = new Parcelable.Creator<TypedArrayListParcel>() {
        @Override
        public TypedArrayListParcel createFromParcel(Parcel source) {
            return new TypedArrayListParcel(source);
        }

        @Override
        public TypedArrayListParcel[] newArray(int size) {
            return new TypedArrayListParcel[size];
        }
    };

    public TypedArrayListParcel(ArrayList<T> data) {
        this.bundle = new Bundle();
        bundle.putParcelableArrayList(KEY, data);
    }

    protected TypedArrayListParcel(Parcel in) {
        // The Bundle keeps this class's loader and uses it to resolve the list's element classes
        // when getData first reads the data.
        this.bundle = in.readBundle(TypedArrayListParcel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public ArrayList<T> getData() {
        // Returns null when the Bundle has no list under the key, for example when the constructor
        // was given null.
        return bundle.getParcelableArrayList(KEY);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.bundle);
    }
}
