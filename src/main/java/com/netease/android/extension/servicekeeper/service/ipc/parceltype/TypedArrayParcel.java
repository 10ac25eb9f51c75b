/*
 * Wraps an array of Parcelable items in a Bundle under one fixed key so it can cross processes as
 * one Parcelable. writeToParcel and the Parcel constructor move the Bundle, and getData hands the
 * array back, typed by the caller.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.netease.android.extension.util.ELog;

/**
 * 带类型的数组列表化类(可实现跨进程)
 * <p>
 * 当前暂时只支持Parcelable类型的数组
 *
 */
public class TypedArrayParcel<T extends Parcelable> implements Parcelable {
    private static final String KEY = "DATA_KEY";
    /**
     * The constructor either creates this Bundle or reads it from a Parcel, and nothing later
     * replaces it.
     */
    private Bundle bundle;

    public static final Parcelable.Creator<TypedArrayParcel> CREATOR = new Parcelable.Creator<TypedArrayParcel>() {
        @Override
        public TypedArrayParcel createFromParcel(Parcel source) {
            return new TypedArrayParcel(source);
        }

        @Override
        public TypedArrayParcel[] newArray(int size) {
            return new TypedArrayParcel[size];
        }
    };

    public TypedArrayParcel(T[] data) {
        this.bundle = new Bundle();
        bundle.putParcelableArray(KEY, data);
    }

    @Nullable
    public T[] getData() {
        try {
            // If the cast fails, the error is logged and null is returned, so the exception never
            // reaches the caller. Null is also returned when the Bundle holds no array under the
            // key.
            return (T[]) bundle.getParcelableArray(KEY);
        } catch (ClassCastException e) {
            ELog.e("[" + "TypedArrayParcel" + "]getData error: ", e);
            return null;
        }
    }

    protected TypedArrayParcel(Parcel in) {
        // The class loader given here resolves the array's element classes when the Bundle is
        // read.
        this.bundle = in.readBundle(TypedArrayParcel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.bundle);
    }
}
