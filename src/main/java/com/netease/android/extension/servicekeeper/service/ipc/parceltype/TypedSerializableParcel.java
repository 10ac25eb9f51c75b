/*
 * Carries one Serializable value across processes inside a Parcelable. writeToParcel serializes it
 * with writeSerializable, the Parcel constructor rebuilds it with readSerializable, and getData
 * returns the held value.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 带类型的Serializable列表化类(可实现跨进程)
 * <p>
 * 当前暂时只支持Serializable类型的数据
 *
 */

public class TypedSerializableParcel<T extends Serializable> implements Parcelable {

    private T data;

    public static final Parcelable.Creator<TypedSerializableParcel> CREATOR = new Parcelable.Creator<TypedSerializableParcel>() {
        @Override
        public TypedSerializableParcel createFromParcel(Parcel source) {
            return new TypedSerializableParcel(source);
        }

        @Override
        public TypedSerializableParcel[] newArray(int size) {
            return new TypedSerializableParcel[size];
        }
    };

    public TypedSerializableParcel(T data) {
        this.data = data;
    }

    protected TypedSerializableParcel(Parcel in) {
        // Java deserialization rebuilds the object, so the receiver gets a new instance rather
        // than the sender's own, and the cast to T is unchecked.
        this.data = (T) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public T getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field of the value is written, so the value must be fully serializable or this
        // write fails.
        dest.writeSerializable(this.data);
    }
}
