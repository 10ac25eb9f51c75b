/*
 * Shared constants for HTTPDNS server hosts and ports; DNSConfig implements this interface to use
 * them unqualified, and REQUEST_URL_IPV4 is the same array as REQUEST_URL.
 */
package com.netease.httpdns.configuration;

/**
 * HTTPDNS 请求配置
 */

public interface DNSRequestUrl {
    // HTTPDNS服务器的默认请求地址
    String[] REQUEST_URL = {"203.0.113.1", "203.0.113.2",
            "203.0.113.3", "203.0.113.4",};
    // IPv4 / IPv6 服务器的默认请求地址
    String[] REQUEST_URL_IPV4 = REQUEST_URL;
    String[] REQUEST_URL_IPV6 = {"2001:db8::1", "2001:db8::2"};
    // HTTP端口
    String PORT_80 = "80";
    // HTTPS端口
    String PORT_443 = "443";
}
