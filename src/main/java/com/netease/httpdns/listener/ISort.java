package com.netease.httpdns.listener;

import java.util.List;

/**
 * Orders the IPs of one domain, best first.
 */
public interface ISort {

    List<String> sort(List<String> ipList);
}
