package com.netease.httpdns.module;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.score.SortManager;
import com.netease.httpdns.util.LocalDNSUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cached resolution for one host: its IP list, TTL in seconds and the local refresh time in
 * milliseconds. toString and getDomainFromCache round-trip it as JSON.
 */
public class DomainInfo {

    private static final String DOMAIN = "domain";
    private static final String REFRESH_TIME = "refreshTime";
    private static final String TTL = "ttl";
    private static final String DATA = "data";
    private static final String IP = "ip";

    private String host;
    private long ttl;//ttl，单位:s
    private long refreshTime;//本地更新服务端解析结果的时间戳，单位ms
    private List<String> ips;

    public DomainInfo() {

    }

    /**
     * Copy constructor; the IP list is copied so edits to it do not reach the source. An empty
     * source list leaves ips null.
     */
    public DomainInfo(DomainInfo domainInfo) {
        if (domainInfo != null) {
            this.host = domainInfo.host;
            this.ttl = domainInfo.ttl;
            this.refreshTime = domainInfo.refreshTime;
            if (domainInfo.ips != null && domainInfo.ips.size() > 0) {
                this.ips = new ArrayList<>(domainInfo.ips);
            }
        }
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public List<String> getIps() {
        return ips;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    /**
     * Appends system resolver IPs not already present, keeping the existing order first. It does
     * nothing when host is empty or the lookup returns nothing.
     */
    public void mergeLocalDNSResult() {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        List<String> ipList = LocalDNSUtil.getLocalDomainIp(host);
        if (ipList == null || ipList.size() == 0) {
            return;
        }
        if (ips == null) {
            this.ips = new ArrayList<>(ipList);
            return;
        }
        for (String ip : ipList) {
            if (!contains(ip)) {
                this.ips.add(ip);
            }
        }
    }

    /**
     * 缓存是否过期
     */
    public boolean isCacheExpires() {
        // -1 disables expiry, so cached entries never expire. A positive value overrides the
        // server TTL, and 0 falls back to it.
        long userDefinedTll = HttpDnsService.getInstance().getOptions().getUserDefinedTTL();
        if (userDefinedTll == -1) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long ttlToUse = userDefinedTll > 0 ? userDefinedTll : ttl;
        DNSLog.i("isCacheExpires "
                + " userDefinedTll : " + userDefinedTll + " ," +
                "ttl: " + ttl + ", refreshTime : " + refreshTime + " , currentTime : " + currentTime);

        // TTL is in seconds and refreshTime in ms. For example, refreshTime 10000 and ttl 60
        // expire at 70000 ms or later.
        return refreshTime + ttlToUse * 1000 <= currentTime;
    }

    /**
     * 缓存是否快要过期
     */
    public boolean isCacheAdvent() {
        // Same TTL choice as isCacheExpires, but true once 75% of the TTL has passed. This allows
        // a refresh before the entry expires.
        long userDefinedTll = HttpDnsService.getInstance().getOptions().getUserDefinedTTL();
        if (userDefinedTll == -1) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long ttlToUse = userDefinedTll > 0 ? userDefinedTll : ttl;
        final double TTL_ADVANCE = 0.75;
        // With ttl 60 and refreshTime 10000, this turns true at 55000 ms.
        return !(refreshTime + ttlToUse * 1000 * TTL_ADVANCE > currentTime);
    }

    public boolean contains(String serverIp) {
        if (ips == null || ips.size() == 0) {
            return false;
        }
        return ips.contains(serverIp);
    }

    /**
     * Returns the "data" object of a server response, or null for empty or non-JSON input.
     */
    private static JSONObject getDataJsonObj(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
        JSONObject dataObj = resultJson.optJSONObject(DATA);
        return dataObj;
    }

    /**
     * Each key under "data" is a host name. Hosts without a usable IP array are skipped, so the
     * list can be empty. Input that cannot be parsed gives null.
     */
    public static List<DomainInfo> parseDomainInfoList(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        List<DomainInfo> domainInfoList = new ArrayList<>();
        JSONObject dataObj = getDataJsonObj(response);
        if (dataObj == null) {
            return null;
        }
        Iterator iterator = dataObj.keys();
        while (iterator.hasNext()) {
            String host = (String) iterator.next();
            JSONObject domainJson = dataObj.optJSONObject(host);
            if (domainJson != null) {
                DomainInfo domainInfo = parse(domainJson, host);
                if (domainInfo != null) {
                    domainInfoList.add(domainInfo);
                }
            }
        }
        return domainInfoList;
    }

    /**
     * Returns null when the IP array is missing or empty. A missing TTL becomes -1, and a missing
     * refreshTime becomes the current time.
     */
    private static DomainInfo parse(JSONObject domainJsonObj, String host) {
        if (domainJsonObj == null) {
            return null;
        }
        long ttl = domainJsonObj.optLong(TTL, -1);
        long refreshTime = domainJsonObj.optLong(REFRESH_TIME);
        JSONArray ipJsonArray = domainJsonObj.optJSONArray(IP);
        if (ipJsonArray == null || ipJsonArray.length() == 0) {
            return null;
        }
        DomainInfo domainInfo = new DomainInfo();
        if (refreshTime == 0) {
            refreshTime = System.currentTimeMillis();
        }
        domainInfo.setRefreshTime(refreshTime);
        domainInfo.setHost(host);
        List<String> ipList = new ArrayList<>();
        List<String> resultIpList;

        domainInfo.setTtl(ttl);
        int length = ipJsonArray.length();
        for (int i = 0; i < length; i++) {
            String ip = ipJsonArray.optString(i);
            // Empty entries are dropped, so the IP list can end up empty even when the array was
            // not.
            if (TextUtils.isEmpty(ip)) {
                continue;
            }
            ipList.add(ip);
        }

        // If sorting yields nothing, the unsorted list is kept so that a valid array is never
        // lost.
        resultIpList = SortManager.sort(ipList);
        if (resultIpList == null || resultIpList.isEmpty()) {
            resultIpList = ipList;
        }
        domainInfo.setIps(resultIpList);

        return domainInfo;

    }

    public static DomainInfo parseDomainInfo(String host, String response) {
        JSONObject dataObj = getDataJsonObj(response);
        if (dataObj == null) {
            return null;
        }
        JSONObject domainJsonObj = dataObj.optJSONObject(host);
        if (domainJsonObj == null) {
            return null;
        }
        return parse(domainJsonObj, host);
    }

    /**
     * Reads the form written by toString, where the host sits under "domain" instead of being the
     * key.
     */
    public static DomainInfo getDomainFromCache(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataObj == null) {
            return null;
        }
        return parse(dataObj, dataObj.optString(DOMAIN));
    }

    @Override
    public String toString() {
        // An entry without IPs serializes to an empty string, which getDomainFromCache reads back
        // as null.
        if (ips == null || ips.size() == 0) {
            return "";
        }
        JSONObject resObj = new JSONObject();
        JSONArray ipArray = new JSONArray(ips);
        try {
            resObj.put(DOMAIN, host);
            resObj.put(REFRESH_TIME, refreshTime);
            resObj.put(TTL, ttl);
            resObj.put(IP, ipArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resObj.toString();
    }

}
