/*
 * Pairs a client's SKCSerial with its IBinder so that both can cross a process boundary inside a
 * Parcel. Equality and hashing use only the serial.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.netease.android.extension.ext.ObjectExt;

public class ClientBinderWrapper implements Parcelable {
    private SKCSerial skcSerial;
    @NonNull
    private IBinder binder;

    public ClientBinderWrapper(SKCSerial skcSerial, @NonNull IBinder binder) {
        this.skcSerial = skcSerial;
        this.binder = binder;
    }

    /**
     * The binder is ignored here. Two wrappers with the same serial but different binders are
     * equal, so a hashed set or map counts them as one entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClientBinderWrapper that = (ClientBinderWrapper) o;
        return ObjectExt.equals(skcSerial, that.skcSerial);
    }

    @Override
    public int hashCode() {
        return ObjectExt.hash(skcSerial);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the serial, then the binder as a strong binder. The Parcel constructor reads them in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.skcSerial, flags);
        dest.writeStrongBinder(this.binder);
    }

    protected ClientBinderWrapper(Parcel in) {
        // Reads back in the order writeToParcel wrote, using SKCSerial's class loader for the
        // serial.
        this.skcSerial = in.readParcelable(SKCSerial.class.getClassLoader());
        this.binder = in.readStrongBinder();
    }

    public static final Parcelable.Creator<ClientBinderWrapper> CREATOR = new Parcelable.Creator<ClientBinderWrapper>() {
        @Override
        public ClientBinderWrapper createFromParcel(Parcel source) {
            return new ClientBinderWrapper(source);
        }

        @Override
        public ClientBinderWrapper[] newArray(int size) {
            return new ClientBinderWrapper[size];
        }
    };

    @NonNull
    public IBinder getBinder() {
        return binder;
    }

    public SKCSerial getSkcSerial() {
        return skcSerial;
    }

    @Override
    public String toString() {
        return "ClientBinderWrapper{" +
                "skcSerial=" + skcSerial +
                ", binder=" + binder +
                '}';
    }
}
