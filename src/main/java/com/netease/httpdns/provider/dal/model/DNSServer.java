/*
 * Holds one stored DNS server record and the table and column names used to persist it. The record
 * has a network type, the raw server content as JSON text, an IPv4/IPv6 stack type and a creation
 * time. It is Parcelable, so it can be passed in Android intents and bundles. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them: network type, content,
 * stack type ordinal, then creation time.
 */
package com.netease.httpdns.provider.dal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.httpdns.module.IpStackType;

/**
 * DNS服务器
 *
 */
public class DNSServer implements Parcelable {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "dns_server";

    /**
     * 网络类型
     */
    public static final String COLUMN_NETWORK_TYPE = "network_type";

    /**
     * 服务器文件内容
     */
    public static final String COLUMN_CONTENT_JSON = "content_json";

    /**
     * 网络环境
     */
    public static final String COLUMN_NETWORK_ENVIRONMENT = "network_environment";

    /**
     * 创建时间
     */
    public static final String COLUMN_CREATED_AT = "created_at";

    /**
     * 网络类型
     */
    private String networkType;

    /**
     * 服务器文件内容
     */
    private String contentJson;

    /**
     * IPV4和IPV6双栈类型
     */
    private IpStackType ipStackType;

    /**
     * 创建时间
     */
    private long createdAt;

    public DNSServer() {
        // Delegating to the three-argument constructor means even an empty record gets createdAt
        // stamped with the current time.
        this(null, null, null);
    }

    public DNSServer(String networkType, String contentJson, IpStackType ipStackType) {
        this.networkType = networkType;
        this.contentJson = contentJson;
        this.ipStackType = ipStackType;
        // Creation time is wall-clock milliseconds at construction; setCreatedAt can overwrite it
        // afterwards.
        this.createdAt = System.currentTimeMillis();
    }

    protected DNSServer(Parcel in) {
        this.networkType = in.readString();
        this.contentJson = in.readString();
        // The stack type travels as its enum ordinal, with -1 meaning null; for example ordinal 1
        // decodes to IpStackType.values()[1], so reordering the IpStackType constants changes how
        // a written parcel decodes.
        int tmpIpStackType = in.readInt();
        this.ipStackType = tmpIpStackType == -1 ? null : IpStackType.values()[tmpIpStackType];
        this.createdAt = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.networkType);
        dest.writeString(this.contentJson);
        // Must mirror the read order in the Parcel constructor; -1 encodes a null stack type.
        dest.writeInt(this.ipStackType == null ? -1 : this.ipStackType.ordinal());
        dest.writeLong(this.createdAt);
    }

    /**
     * The Android parcel machinery uses CREATOR to rebuild instances, and it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<DNSServer> CREATOR = new Creator<DNSServer>() {
        @Override
        public DNSServer createFromParcel(Parcel source) {
            return new DNSServer(source);
        }

        @Override
        public DNSServer[] newArray(int size) {
            return new DNSServer[size];
        }
    };

    public String getContentJson() {
        return contentJson;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public IpStackType getIpStackType() {
        return ipStackType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setIpStackType(IpStackType ipStackType) {
        this.ipStackType = ipStackType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
