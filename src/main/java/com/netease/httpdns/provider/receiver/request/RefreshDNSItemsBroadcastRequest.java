package com.netease.httpdns.provider.receiver.request;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新DNS项请求: the hosts whose stored records another process has to load
 */
@Deprecated
public class RefreshDNSItemsBroadcastRequest extends BroadcastRequest {

    public static final String TYPE = "TYPE_REFRESH_DNS_ITEMS";

    private List<String> hosts;

    public RefreshDNSItemsBroadcastRequest(String networkType) {
        super(networkType);
    }

    protected RefreshDNSItemsBroadcastRequest(Parcel in) {
        super(in);
        this.hosts = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.hosts);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts == null ? null : new ArrayList<>(hosts);
    }

    public static final Creator<RefreshDNSItemsBroadcastRequest> CREATOR = new Creator<RefreshDNSItemsBroadcastRequest>() {
        @Override
        public RefreshDNSItemsBroadcastRequest createFromParcel(Parcel source) {
            return new RefreshDNSItemsBroadcastRequest(source);
        }

        @Override
        public RefreshDNSItemsBroadcastRequest[] newArray(int size) {
            return new RefreshDNSItemsBroadcastRequest[size];
        }
    };
}
