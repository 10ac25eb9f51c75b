package com.netease.httpdns.provider.receiver.request;

import android.os.Parcel;

/**
 * 刷新服务器地址请求
 */
@Deprecated
public class RefreshServerIpBroadcastRequest extends BroadcastRequest {

    public static final String TYPE = "TYPE_REFRESH_SERVER";

    public RefreshServerIpBroadcastRequest(String networkType) {
        super(networkType);
    }

    protected RefreshServerIpBroadcastRequest(Parcel in) {
        super(in);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public static final Creator<RefreshServerIpBroadcastRequest> CREATOR = new Creator<RefreshServerIpBroadcastRequest>() {
        @Override
        public RefreshServerIpBroadcastRequest createFromParcel(Parcel source) {
            return new RefreshServerIpBroadcastRequest(source);
        }

        @Override
        public RefreshServerIpBroadcastRequest[] newArray(int size) {
            return new RefreshServerIpBroadcastRequest[size];
        }
    };
}
