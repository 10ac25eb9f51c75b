/*
 * Message envelope that carries an optional Parcelable payload together with an IPCRoute for the
 * sender and the extras. ProcessLockController takes the lock key from the content and the caller
 * from the route.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IPCPack<Content extends Parcelable> implements Parcelable {
    @Nullable
    private Content content;
    @NonNull
    private IPCRoute ipcRoute;

    /**
     * Always starts with an empty route, so a sender-side pack has a non-null route to fill in
     * through its setters.
     */
    public IPCPack(@Nullable Content content) {
        this.content = content;
        ipcRoute = new IPCRoute();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the content first and the route second. The Parcel constructor reads them back in
        // that same order.
        dest.writeParcelable(this.content, flags);
        dest.writeParcelable(this.ipcRoute, flags);
    }

    protected IPCPack(Parcel in) {
        // The content is read with IPCPack's class loader.
        this.content = in.readParcelable(IPCPack.class.getClassLoader());
        this.ipcRoute = in.readParcelable(IPCRoute.class.getClassLoader());
    }

    public static final Creator<IPCPack> CREATOR = new Creator<IPCPack>() {
        @Override
        public IPCPack createFromParcel(Parcel source) {
            return new IPCPack(source);
        }

        @Override
        public IPCPack[] newArray(int size) {
            return new IPCPack[size];
        }
    };

    @Nullable
    public Content getContent() {
        return content;
    }

    @NonNull
    public IPCRoute getIpcRoute() {
        return ipcRoute;
    }

    @Override
    public String toString() {
        return "IPCPack{" +
                "content=" + content +
                ", ipcRoute=" + ipcRoute +
                '}';
    }
}
