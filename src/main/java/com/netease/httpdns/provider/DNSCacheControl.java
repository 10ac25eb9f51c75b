/*
 * Persists host entries and server entries through the two storage managers, then reports the
 * change through DNSEventReceiver. Each method returns without writing or sending anything when
 * given null (or an empty list). The storage call always comes before the event call.
 */
package com.netease.httpdns.provider;

import com.netease.httpdns.provider.dal.manager.DNSCacheItemManager;
import com.netease.httpdns.provider.dal.manager.DNSServerManager;
import com.netease.httpdns.provider.dal.model.DNSCacheItem;
import com.netease.httpdns.provider.dal.model.DNSServer;
import com.netease.httpdns.provider.receiver.DNSEventReceiver;
import com.netease.httpdns.util.CollectionUtil;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DNSCacheControl {

    public static void cacheDNSItem(DNSCacheItem dnsCacheItem, String networkType) {
        if (dnsCacheItem == null) {
            return;
        }

        if (S.LOG.showLog()) {
            S.LOG.i("[DNSCacheControl]cacheDNSItems");
        }
        // The event takes a list even for one item, so the single host is wrapped in a one-element
        // list.
        List<String> hostList = new ArrayList<>();
        hostList.add(dnsCacheItem.getHost());
        DNSCacheItemManager.getInstance().createOrUpdate(dnsCacheItem);
        DNSEventReceiver.sendRefreshHostDNSAction(networkType, hostList);
    }

    public static void cacheDNSItemList(List<DNSCacheItem> dnsCacheItemList, String networkType) {
        if (CollectionUtil.isEmpty(dnsCacheItemList)) {
            return;
        }

        if (S.LOG.showLog()) {
            S.LOG.i("[DNSCacheControl]cacheDNSItems");
        }
        // Hosts are collected in input order with duplicates kept, and one event covers the whole
        // batch rather than one event per item.
        List<String> hostList = new ArrayList<>(dnsCacheItemList.size());
        for (DNSCacheItem dnsCacheItem : dnsCacheItemList) {
            hostList.add(dnsCacheItem.getHost());
            DNSCacheItemManager.getInstance().createOrUpdate(dnsCacheItem);
        }
        DNSEventReceiver.sendRefreshHostDNSAction(networkType, hostList);
    }

    public static void cacheDNSServer(DNSServer dnsServer) {
        if (dnsServer == null) {
            return;
        }
        if (S.LOG.showLog()) {
            S.LOG.i("[DNSCacheControl]cacheDNSServer");
        }
        DNSServerManager.getInstance().createOrUpdate(dnsServer);
        // The refresh is keyed by the server's own network type, since this method takes no
        // network type parameter.
        DNSEventReceiver.sendRefreshServerAction(dnsServer.getNetworkType());
    }
}
