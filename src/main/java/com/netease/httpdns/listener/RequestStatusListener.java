package com.netease.httpdns.listener;

import java.util.List;
import java.util.Map;

/**
 * Told of every request the resolver sends: the failure with its HTTP code (-1 for an exception),
 * or the success with the domains asked for and the IPs each got.
 */
public interface RequestStatusListener {

    void requestFailed(String url, int code, String message);

    void requestSuccess(String url, String hosts, int code, String response, Map<String, List<String>> result);
}
