/*
 * Routing data attached to an IPCPack: the sender's serial, a bundle of request parameters, and a
 * bundle for results. All three are parcelled in a fixed order, and the Parcel constructor reads
 * them back in that order.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class IPCRoute implements Parcelable {
    private SKCSerial fromSKCSerial;
    /**
     * ProcessLockController reads LOCK__SERVICE_UNIQUE_ID and LOCK__TTL from this bundle.
     */
    @Nullable
    private Bundle paramExtra; // params
    @Nullable
    private Bundle receiveExtra; // receive result

    /**
     * All fields stay null until the setters fill them.
     */
    public IPCRoute() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is serial, paramExtra, receiveExtra, and the Parcel constructor must read
        // in that same order.
        dest.writeParcelable(this.fromSKCSerial, flags);
        dest.writeBundle(this.paramExtra);
        dest.writeBundle(this.receiveExtra);
    }

    protected IPCRoute(Parcel in) {
        this.fromSKCSerial = in.readParcelable(SKCSerial.class.getClassLoader());
        // The bundles are read without an explicit class loader.
        this.paramExtra = in.readBundle();
        this.receiveExtra = in.readBundle();
    }

    public static final Parcelable.Creator<IPCRoute> CREATOR = new Parcelable.Creator<IPCRoute>() {
        @Override
        public IPCRoute createFromParcel(Parcel source) {
            return new IPCRoute(source);
        }

        @Override
        public IPCRoute[] newArray(int size) {
            return new IPCRoute[size];
        }
    };

    public SKCSerial getFromSKCSerial() {
        return fromSKCSerial;
    }

    @Nullable
    public Bundle getParamExtra() {
        return paramExtra;
    }

    @Nullable
    public Bundle getReceiveExtra() {
        return receiveExtra;
    }

    public void setFromSKCSerial(SKCSerial fromSKCSerial) {
        this.fromSKCSerial = fromSKCSerial;
    }

    public void setParamExtra(@Nullable Bundle paramExtra) {
        this.paramExtra = paramExtra;
    }

    public void setReceiveExtra(@Nullable Bundle receiveExtra) {
        this.receiveExtra = receiveExtra;
    }

    @Override
    public String toString() {
        return "IPCRoute{" +
                "fromSKCSerial=" + fromSKCSerial +
                ", paramExtra=" + paramExtra +
                ", receiveExtra=" + receiveExtra +
                '}';
    }
}
