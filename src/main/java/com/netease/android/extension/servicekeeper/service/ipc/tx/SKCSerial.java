/*
 * Identifies one client endpoint by app, skcName, process id and device number, and can be
 * parcelled. LockItem compares serials with equals to decide who owns a lock, and
 * ProcessLockController groups locks by skcName.
 */
package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.android.extension.ext.ObjectExt;

public class SKCSerial implements Parcelable {
    private String app;
    private String skcName;
    private int pid;
    private String deviceNum;

    /**
     * The device number defaults to "0".
     */
    public SKCSerial(String app, String skcName, int pid) {
        this(app, skcName, pid, "0");
    }

    public SKCSerial(String app, String skcName, int pid, String deviceNum) {
        this.app = app;
        this.skcName = skcName;
        this.pid = pid;
        this.deviceNum = deviceNum;
    }

    /**
     * All four fields must match. Example: two serials with the same app, skcName and deviceNum
     * but pids 100 and 200 are different owners, so the second cannot unlock a lock taken by the
     * first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SKCSerial skcSerial = (SKCSerial) o;
        return pid == skcSerial.pid
                && ObjectExt.equals(app, skcSerial.app)
                && ObjectExt.equals(skcName, skcSerial.skcName)
                && ObjectExt.equals(deviceNum, skcSerial.deviceNum);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps hashing consistent with
        // equality.
        return ObjectExt.hash(app, skcName, pid, deviceNum);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes app, skcName, pid, deviceNum. The Parcel constructor reads them back in this
        // order.
        dest.writeString(this.app);
        dest.writeString(this.skcName);
        dest.writeInt(this.pid);
        dest.writeString(this.deviceNum);
    }

    protected SKCSerial(Parcel in) {
        this.app = in.readString();
        this.skcName = in.readString();
        this.pid = in.readInt();
        this.deviceNum = in.readString();
    }

    public static final Parcelable.Creator<SKCSerial> CREATOR = new Parcelable.Creator<SKCSerial>() {
        @Override
        public SKCSerial createFromParcel(Parcel source) {
            return new SKCSerial(source);
        }

        @Override
        public SKCSerial[] newArray(int size) {
            return new SKCSerial[size];
        }
    };

    public String getApp() {
        return app;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public int getPid() {
        return pid;
    }

    public String getSkcName() {
        return skcName;
    }

    /**
     * The setters change fields used by equals and hashCode. A serial that has already been stored
     * in a hashed collection, or recorded as a lock owner, stops matching after such a change.
     */
    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }


    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSkcName(String skcName) {
        this.skcName = skcName;
    }


    @Override
    public String toString() {
        return "SKCSerial{" +
                "app='" + app + '\'' +
                ", skcName='" + skcName + '\'' +
                ", pid=" + pid +
                ", deviceNum='" + deviceNum + '\'' +
                '}';
    }


}
