/*
 * Sends a list of strings with Parcel's own string-list methods instead of a Bundle. A null list
 * is written as null and read back as null, so getData stays nullable on both sides.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class StringArrayListParcel implements Parcelable {

    @Nullable
    private List<String> data;

    public StringArrayListParcel(@Nullable ArrayList<String> value) {
        this.data = value;
    }

    protected StringArrayListParcel(Parcel in) {
        // The read side builds a new ArrayList from the parcel, so the sender's list object is
        // never shared.
        data = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public List<String> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(data);
    }

    public static final Creator<StringArrayListParcel> CREATOR = new Creator<StringArrayListParcel>() {
        @Override
        public StringArrayListParcel createFromParcel(Parcel in) {
            return new StringArrayListParcel(in);
        }

        @Override
        public StringArrayListParcel[] newArray(int size) {
            return new StringArrayListParcel[size];
        }
    };
}
