package com.netease.httpdns.listener;

import com.netease.httpdns.module.DomainInfo;

import java.util.List;

/**
 * Answer of a several-domain lookup, one DomainInfo per domain asked for.
 */
public interface MultHttpDnsListener {

    void onIpsParsed(List<DomainInfo> domainInfoList);
}
