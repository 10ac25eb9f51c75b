/*
 * Carries one IBinder across processes as a Parcelable, writing it with writeStrongBinder and
 * reading it back with readStrongBinder. getData returns whichever binder the instance holds.
 */
package com.netease.android.extension.servicekeeper.service.ipc.parceltype;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 带类型的IBinder列表化类(可实现跨进程)
 */
public class TypedBinderParcel<T extends IBinder> implements Parcelable {

    private T data;

    public static final Parcelable.Creator<TypedBinderParcel> CREATOR = new Parcelable.Creator<TypedBinderParcel>() {
        @Override
        public TypedBinderParcel createFromParcel(Parcel source) {
            return new TypedBinderParcel(source);
        }

        @Override
        public TypedBinderParcel[] newArray(int size) {
            return new TypedBinderParcel[size];
        }
    };

    public TypedBinderParcel(T data) {
        this.data = data;
    }

    protected TypedBinderParcel(Parcel in) {
        // In a process other than the binder's owner, the object read here is the proxy that the
        // platform supplies, and the cast to T is unchecked.
        this.data = (T) in.readStrongBinder();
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
        dest.writeStrongBinder(this.data);
    }
}
