/*
 * Base class for the parcelable requests carried by the event broadcast. It stores the creating
 * process id and a network type. Each subclass supplies getType, which picks the handler on the
 * receiving side.
 */
package com.netease.httpdns.provider.receiver.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接收处理请求
 *
 */
@Deprecated
abstract public class BroadcastRequest implements Parcelable {

    /**
     * 进程号
     */
    protected Integer pid;

    /**
     * 网络类型
     */
    protected String networkType;

    public BroadcastRequest(String networkType) {
        // The pid is taken from the process that creates the request, and a copy rebuilt from a
        // parcel keeps that value rather than the receiver's.
        this.pid = android.os.Process.myPid();
        this.networkType = networkType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.networkType);
        // writeValue allows the boxed Integer to be null. Subclasses that add fields must write
        // them after calling this method and read them in the same order after calling the Parcel
        // constructor.
        dest.writeValue(this.pid);
    }

    protected BroadcastRequest(Parcel in) {
        this.networkType = in.readString();
        // The read order must match writeToParcel: network type first, then pid.
        this.pid = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * 类型
     */
    abstract public String getType();

    public String getNetworkType() {
        return networkType;
    }

    public Integer getPid() {
        return pid;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "BroadcastRequest{" +
                "networkType='" + networkType + '\'' +
                ", pid=" + pid +
                '}';
    }
}
