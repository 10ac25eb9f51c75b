/*
 * Holds one host's resolution result: its IPv4 list, an optional IPv6 list, a ttl in seconds, a
 * refresh time in ms, and the scoring fields sent by the server. Instances come from parse,
 * reached through parseDomainInfoList and parseDomainInfo on a server response's "data" object, or
 * through getDomainFromCache on the flat JSON that toString writes, so the two share the same
 * keys. writeToParcel and the Parcel constructor carry every field across processes. The expiry
 * checks combine refreshTime with either the user-defined TTL from HttpDnsService options or this
 * entry's own ttl.
 */
package com.netease.httpdns.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.score.SortManager;
import com.netease.httpdns.util.LocalDNSUtil;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainInfo implements Parcelable {

    private static final String DOMAIN = "domain";
    private static final String REFRESH_TIME = "refreshTime";
    private static final String TTL = "ttl";
    private static final String DATA = "data";
    private static final String IP = "ip";

    private String host;
    private long ttl;//ttl，单位:s
    private long refreshTime;//本地更新服务端解析结果的时间戳，单位ms
    private List<String> ips;
    private static final String IPV6 = "ipv6";
    private static final String SCORE_PREFER = "scorePrefer";
    private static final String IPV4_SCORE_DELAY = "ipv4ScoreDelay";
    private static final String NETWORK_TYPE = "networkType";
    private List<String> ipv6s;
    private List<String> availableIps;
    private String networkType;
    private String scorePrefer;
    private int ipv4ScoreDelay;
    private int scoreCount;
    private boolean pending;

    public DomainInfo() {

    }

    /**
     * Copies each list into a new ArrayList, so appending to the copy, as mergeLocalDNSResult
     * does, leaves the source untouched. An empty source ips list stays null in the copy, and a
     * null argument gives an object with all defaults.
     */
    public DomainInfo(DomainInfo domainInfo) {
        if (domainInfo != null) {
            this.host = domainInfo.host;
            this.ttl = domainInfo.ttl;
            this.refreshTime = domainInfo.refreshTime;
            if (domainInfo.ips != null && domainInfo.ips.size() > 0) {
                this.ips = new ArrayList<>(domainInfo.ips);
            }
            this.ipv6s = domainInfo.ipv6s == null ? null : new ArrayList<>(domainInfo.ipv6s);
            this.availableIps = domainInfo.availableIps == null ? null : new ArrayList<>(domainInfo.availableIps);
            this.networkType = domainInfo.networkType;
            this.scorePrefer = domainInfo.scorePrefer;
            this.ipv4ScoreDelay = domainInfo.ipv4ScoreDelay;
            this.scoreCount = domainInfo.scoreCount;
            this.pending = domainInfo.pending;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both, or every later field is read shifted.
     */
    protected DomainInfo(Parcel in) {
        this.host = in.readString();
        this.ttl = in.readLong();
        this.refreshTime = in.readLong();
        this.ips = in.createStringArrayList();
        this.ipv6s = in.createStringArrayList();
        this.availableIps = in.createStringArrayList();
        this.networkType = in.readString();
        this.scorePrefer = in.readString();
        this.ipv4ScoreDelay = in.readInt();
        this.scoreCount = in.readInt();
        // The boolean travels as a byte, where any nonzero value means true.
        this.pending = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeLong(ttl);
        dest.writeLong(refreshTime);
        dest.writeStringList(ips);
        dest.writeStringList(ipv6s);
        dest.writeStringList(availableIps);
        dest.writeString(networkType);
        dest.writeString(scorePrefer);
        dest.writeInt(ipv4ScoreDelay);
        dest.writeInt(scoreCount);
        dest.writeByte((byte) (pending ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DomainInfo> CREATOR = new Creator<DomainInfo>() {
        @Override
        public DomainInfo createFromParcel(Parcel source) {
            return new DomainInfo(source);
        }

        @Override
        public DomainInfo[] newArray(int size) {
            return new DomainInfo[size];
        }
    };

    public List<String> getIpv6s() {
        return ipv6s;
    }

    public void setIpv6s(List<String> ipv6s) {
        this.ipv6s = ipv6s;
    }

    public List<String> getAvailableIps() {
        return availableIps;
    }

    public void setAvailableIps(List<String> availableIps) {
        this.availableIps = availableIps;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getScorePrefer() {
        return scorePrefer;
    }

    public int getIpv4ScoreDelay() {
        return ipv4ScoreDelay;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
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
     * Appends the system resolver's addresses for host after the existing ips, keeping their order
     * and skipping any already present. When ips is null the local list is copied as it is, with
     * no duplicate check.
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
        // A user TTL of -1 means never expire, a positive value overrides the server ttl, and 0 or
        // another negative value falls back to ttl. Example: refreshTime 1000000 and ttl 60 expire
        // at 1060000 ms, and the equal instant already counts as expired. A ttl of -1, which parse
        // stores when the field is absent, makes the entry expired at once.
        long userDefinedTll = HttpDnsService.getInstance().getOptions().getUserDefinedTTL();
        if (userDefinedTll == -1) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long ttlToUse = userDefinedTll > 0 ? userDefinedTll : ttl;
        DNSLog.i("isCacheExpires "
                + " userDefinedTll : " + userDefinedTll + " ," +
                "ttl: " + ttl + ", refreshTime : " + refreshTime + " , currentTime : " + currentTime);

        return refreshTime + ttlToUse * 1000 <= currentTime;
    }

    /**
     * 缓存是否快要过期
     */
    public boolean isCacheAdvent() {
        // True once 75% of the chosen TTL has passed, so a refresh can start before isCacheExpires
        // turns true. Example: refreshTime 0 and ttl 60 give true from 45000 ms on. The negated
        // greater-than means the boundary instant counts as advent.
        long userDefinedTll = HttpDnsService.getInstance().getOptions().getUserDefinedTTL();
        if (userDefinedTll == -1) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long ttlToUse = userDefinedTll > 0 ? userDefinedTll : ttl;
        final double TTL_ADVANCE = 0.75;
        return !(refreshTime + ttlToUse * 1000 * TTL_ADVANCE > currentTime);
    }

    /**
     * Exact string match against the IPv4 list only; ipv6s is not searched.
     */
    public boolean contains(String serverIp) {
        if (ips == null || ips.size() == 0) {
            return false;
        }
        return ips.contains(serverIp);
    }

    /**
     * Returns the "data" object, or null when the response is empty, is not valid JSON, or has no
     * object under that key.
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
     * Each key of "data" is taken as a host name. Entries that are not objects, or that parse
     * rejects, are dropped. The result is null when there is no usable "data" object, and an empty
     * list when no entry survives.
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
     * Rejects an entry with a missing or empty "ip" array, and stores -1 as ttl when "ttl" is
     * absent. A missing or zero refreshTime is replaced with the current time, so server results
     * start their TTL at receipt.
     */
    public static DomainInfo parse(JSONObject domainJsonObj, String host) {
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
            // Blank entries are skipped, so an array holding only blank strings ends up as an
            // empty ips list rather than a null result.
            if (TextUtils.isEmpty(ip)) {
                continue;
            }
            ipList.add(ip);
        }

        // SortManager may reorder the list; a null or empty result keeps the order the server
        // sent.
        resultIpList = SortManager.sort(ipList);
        if (resultIpList == null || resultIpList.isEmpty()) {
            resultIpList = ipList;
        }
        domainInfo.setIps(resultIpList);
        // ipv6s stays null when the key is absent, but becomes an empty list when the key is
        // present with only blank entries; toString writes the key only in the non-null case.
        JSONArray ipv6JsonArray = domainJsonObj.optJSONArray(IPV6);
        if (ipv6JsonArray != null) {
            List<String> ipv6List = new ArrayList<>();
            for (int i = 0; i < ipv6JsonArray.length(); i++) {
                String ip = ipv6JsonArray.optString(i);
                if (!TextUtils.isEmpty(ip)) {
                    ipv6List.add(ip);
                }
            }
            domainInfo.setIpv6s(ipv6List);
        }
        domainInfo.scorePrefer = domainJsonObj.optString(SCORE_PREFER, null);
        domainInfo.ipv4ScoreDelay = domainJsonObj.optInt(IPV4_SCORE_DELAY);
        String networkType = domainJsonObj.optString(NETWORK_TYPE, null);
        // An absent or empty network type is filled with the current one from NetworkUtil, so
        // every parsed entry carries some network type.
        domainInfo.setNetworkType(TextUtils.isEmpty(networkType) ? NetworkUtil.getNetworkType() : networkType);

        return domainInfo;

    }

    /**
     * Same as parseDomainInfoList, but picks only the entry keyed by the given host; a response
     * without that host gives null.
     */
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
     * Expects the flat object toString produces, with the host under "domain"; an absent "domain"
     * becomes an empty host string.
     */
    public static DomainInfo getDomainFromCache(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(json);
        } catch (JSONException e) {
            // Malformed JSON leaves dataObj null, which returns null below.
            e.printStackTrace();
        }
        if (dataObj == null) {
            return null;
        }
        return parse(dataObj, dataObj.optString(DOMAIN));
    }

    /**
     * Produces the cache format read by getDomainFromCache. An entry without IPs becomes "", which
     * that method treats as no entry. availableIps, scoreCount and pending are not written, so
     * they reset to defaults after a round trip, and a null scorePrefer or networkType is left out
     * because org.json put with a null value removes the key.
     */
    @Override
    public String toString() {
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
            if (ipv6s != null) {
                resObj.put(IPV6, new JSONArray(ipv6s));
            }
            resObj.put(SCORE_PREFER, scorePrefer);
            resObj.put(IPV4_SCORE_DELAY, ipv4ScoreDelay);
            resObj.put(NETWORK_TYPE, networkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resObj.toString();
    }

}
