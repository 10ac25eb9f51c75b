package com.netease.httpdns.listener;

import java.util.List;

/**
 * Answer of a one-domain lookup: the best IP, or the whole sorted list.
 */
public interface SingleHttpDnsListener {

    void onIpParsed(String ip);

    void onIpsParsed(List<String> ips);
}
