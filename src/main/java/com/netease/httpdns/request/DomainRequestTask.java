package com.netease.httpdns.request;

import com.netease.httpdns.listener.RequestStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One resolve request for a set of domains: the address family it goes out on and the servers
 * already tried, so a retry picks another one.
 */
public class DomainRequestTask {

    private final List<String> domains;
    private final RequestStatusListener listener;
    private final List<String> usedServerList = new ArrayList<>();
    private boolean isIpv6Request;

    public DomainRequestTask(List<String> domains, RequestStatusListener listener) {
        this.domains = domains;
        this.listener = listener;
    }

    public List<String> getDomains() {
        return domains;
    }

    public RequestStatusListener getListener() {
        return listener;
    }

    public boolean isIpv6Request() {
        return isIpv6Request;
    }

    public void setIpv6Request(boolean ipv6Request) {
        isIpv6Request = ipv6Request;
    }

    public List<String> getUsedServerList() {
        return usedServerList;
    }

    public void addUsedServerAddress(String serverAddress) {
        usedServerList.add(serverAddress);
    }
}
