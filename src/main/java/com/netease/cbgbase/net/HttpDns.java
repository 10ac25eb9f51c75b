package com.netease.cbgbase.net;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Dns;

/**
 * Name lookup for the app's requests: hosts with addresses in the config's domain-ip mapping use
 * them first when "http dns prior" is on for this device (sampled by rate), else after the
 * system lookup fails. Remembers the address each host resolved to, for error logs.
 */
public class HttpDns implements Dns {
    private static final HttpDns sInstance = new HttpDns();
    private static volatile Map<String, List<String>> sDomainIpMapping = Collections.emptyMap();

    private final Map<String, List<InetAddress>> mResolved = new HashMap<>();
    private boolean mPriorEnabled = true;
    private double mPriorSampleRate = 0;
    private boolean mPriorHit;

    public static HttpDns getInstance() {
        return sInstance;
    }

    public static void setDomainIpMapping(Map<String, List<String>> mapping) {
        sDomainIpMapping = mapping == null ? Collections.<String, List<String>>emptyMap() : mapping;
    }

    public synchronized void setPriorEnabled(boolean enabled) {
        mPriorEnabled = enabled;
    }

    /** The share of devices that look mapped hosts up in the mapping first; drawn anew per rate. */
    public synchronized void setPriorSampleRate(double rate) {
        if (rate != mPriorSampleRate) {
            mPriorSampleRate = rate;
            mPriorHit = new Random().nextDouble() < rate;
        }
    }

    public synchronized boolean isHttpDnsPrior() {
        return mPriorEnabled && mPriorHit;
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.contains("://") ? Uri.parse(url).getHost() : url;
    }

    /** The address the url's host last resolved to, or null if it was not looked up yet. */
    public synchronized String getIp(String url) {
        List<InetAddress> addresses = mResolved.get(hostOf(url));
        return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getHostAddress();
    }

    /** True when the url's host has a remembered lookup that refresh would drop. */
    public synchronized boolean shouldRefresh(String url) {
        return mResolved.containsKey(hostOf(url));
    }

    /** Drops the remembered lookups, so the next request of each host looks it up again. */
    public synchronized void refresh() {
        mResolved.clear();
    }

    private static List<InetAddress> mapped(String hostname) throws UnknownHostException {
        List<String> ips = sDomainIpMapping.get(hostname);
        List<InetAddress> result = new ArrayList<>();
        if (ips != null) {
            for (String ip : ips) {
                result.add(InetAddress.getByAddress(hostname, InetAddress.getByName(ip).getAddress()));
            }
        }
        return result;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> result;
        if (isHttpDnsPrior() && sDomainIpMapping.containsKey(hostname)) {
            result = mapped(hostname);
        } else {
            try {
                result = Dns.SYSTEM.lookup(hostname);
            } catch (UnknownHostException e) {
                result = mapped(hostname);
                if (result.isEmpty()) {
                    throw e;
                }
            }
        }
        synchronized (this) {
            mResolved.put(hostname, result);
        }
        return result;
    }
}
