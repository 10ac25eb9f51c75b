package com.netease.httpdns.util;

import android.text.TextUtils;

import com.netease.httpdns.log.DNSLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * The system resolver's answer for a domain, the fallback when HttpDns has none.
 */
public class LocalDNSUtil {

    /** The domain's addresses as text, in the system's order; empty when it can't be resolved. */
    public static List<String> getLocalDomainIp(String domain) {
        List<String> ips = new ArrayList<>();
        if (TextUtils.isEmpty(domain)) {
            return ips;
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                String ip = address.getHostAddress();
                if (!TextUtils.isEmpty(ip) && !ips.contains(ip)) {
                    ips.add(ip);
                }
            }
        } catch (UnknownHostException | SecurityException e) {
            DNSLog.e("local dns of " + domain + " failed : " + e);
        }
        return ips;
    }
}
