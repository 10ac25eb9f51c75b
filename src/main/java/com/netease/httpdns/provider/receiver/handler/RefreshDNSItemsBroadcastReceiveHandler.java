/*
 * Handles a refresh-DNS-items request. It reads the stored cache records for the requested hosts
 * and network type from DNSCacheItemManager. It then writes them into DomainCacheManager, so the
 * domain cache matches the stored records.
 */
package com.netease.httpdns.provider.receiver.handler;

import com.netease.httpdns.cache.DomainCacheManager;
import com.netease.httpdns.provider.dal.manager.DNSCacheItemManager;
import com.netease.httpdns.provider.dal.model.DNSCacheItem;
import com.netease.httpdns.provider.receiver.request.RefreshDNSItemsBroadcastRequest;
import com.netease.httpdns.util.CollectionUtil;
import com.netease.httpdns.util.S;

import java.util.List;

/**
 * 刷新DNS项
 *
 */
@Deprecated
public class RefreshDNSItemsBroadcastReceiveHandler implements IReceiveHandler<RefreshDNSItemsBroadcastRequest> {

    @Override
    public void handle(RefreshDNSItemsBroadcastRequest broadcastRequest) {
        List<String> syncDns = broadcastRequest.getHosts();
        // An empty or missing host list ends the call before any query; likewise nothing is saved
        // when the query finds no records.
        if (CollectionUtil.isEmpty(syncDns)) {
            return;
        }

        // 拉取最新解析记录
        String networkType = broadcastRequest.getNetworkType();
        List<DNSCacheItem> dnsCacheItems = DNSCacheItemManager.getInstance().queryByHosts(networkType, syncDns);
        if (CollectionUtil.isEmpty(dnsCacheItems)) {
            return;
        }
        if (S.LOG.showLog()) {
            S.LOG.i("[RefreshDNSItemsBroadcastReceiveHandler]handle, networkType: " + networkType + ", syncDns: " + syncDns);
        }
        // 通知更新域名解析记录
        DomainCacheManager.saveDnsCacheItemList(dnsCacheItems);
    }
}
