package com.netease.cc.common.okhttp.utils;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IPs the server handed out for domains that failed to resolve ({"host": ["ip", ...]}); an IP
 * that fails is dropped again.
 */
public class HttpDnsHelper {
    private static final HttpDnsHelper instance = new HttpDnsHelper();
    private final Map<String, List<String>> hostIps = new ConcurrentHashMap<>();

    public static HttpDnsHelper getInstance() {
        return instance;
    }

    /** The host of a url, or null when it has none. */
    public static String getHostFromUrl(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    public void updateHostIps(JSONObject data) {
        if (data == null) {
            return;
        }
        Iterator<String> hosts = data.keys();
        while (hosts.hasNext()) {
            String host = hosts.next();
            JSONArray ips = data.optJSONArray(host);
            if (ips == null) {
                continue;
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < ips.length(); i++) {
                String ip = ips.optString(i);
                if (!ip.isEmpty()) {
                    list.add(ip);
                }
            }
            hostIps.put(host, new CopyOnWriteArrayList<>(list));
        }
    }

    public void removeIp(String host, String ip) {
        List<String> list = hostIps.get(host);
        if (list != null) {
            list.remove(ip);
        }
    }

    public List<String> getIps(String host) {
        List<String> list = hostIps.get(host);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }
}
