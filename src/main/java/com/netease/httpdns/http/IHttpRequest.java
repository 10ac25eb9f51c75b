package com.netease.httpdns.http;

import com.netease.httpdns.module.NAHttpEntity;

import java.util.Map;

/**
 * The app's own HTTP client for the resolver's GET requests, set through DnsOptions; a null
 * answer counts as a failed request.
 */
public interface IHttpRequest {

    NAHttpEntity doHttpWithGet(String url, Map<String, String> paramMap);
}
