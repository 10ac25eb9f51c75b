/*
 * Handles a refresh-server request by loading the stored DNSServer for the request's network type,
 * saving it into ServerCacheManager and then reporting success to HttpDnsRequestManager.
 */
package com.netease.httpdns.provider.receiver.handler;

import com.netease.httpdns.cache.ServerCacheManager;
import com.netease.httpdns.provider.dal.manager.DNSServerManager;
import com.netease.httpdns.provider.dal.model.DNSServer;
import com.netease.httpdns.provider.receiver.request.RefreshServerIpBroadcastRequest;
import com.netease.httpdns.request.HttpDnsRequestManager;
import com.netease.httpdns.util.S;

/**
 * 刷新服务器地址处理器
 *
 */
@Deprecated
public class RefreshServerIpBroadcastReceiveHandler implements IReceiveHandler<RefreshServerIpBroadcastRequest> {

    @Override
    public void handle(RefreshServerIpBroadcastRequest broadcastRequest) {
        // 拉取最新服务器
        String networkType = broadcastRequest.getNetworkType();

        DNSServer dnsServer = DNSServerManager.getInstance().query(networkType);
        // With no stored server for that network type it returns before saving, so
        // serverRequestSuccess is not called either.
        if (dnsServer == null) {
            return;
        }

        if (S.LOG.showLog()) {
            S.LOG.i("[RefreshServerIpBroadcastReceiveHandler]handle, broadcastRequest: " + networkType + ", dnsServer: " + dnsServer);
        }
        // Saving comes before the success call, so anything reacting to that call already finds
        // the new server in the cache.
        ServerCacheManager.getInstance().saveDnsServer(dnsServer);

        // 通知刷新完成
        HttpDnsRequestManager.getInstance().serverRequestSuccess();
    }

}
