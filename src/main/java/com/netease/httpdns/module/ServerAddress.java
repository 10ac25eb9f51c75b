/*
 * Describes one HTTPDNS server endpoint: a host in url, a port string, and the dual-stack
 * preference from the server's response. Lists are parsed from a server-list response by
 * parseServerAddressList, which also stores "updated_at", or by getServerAddressesFromResponse,
 * which groups addresses by IpStackType. toString and getServerFromJson round-trip a single entry
 * through the "host" and "port" keys. getRequestUrl builds the "host:port" string used for
 * requests, with getUrl falling back to the first built-in DNSRequestUrl entry.
 */
package com.netease.httpdns.module;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.cache.SharedPreferencesHelper;
import com.netease.httpdns.configuration.DNSRequestUrl;
import com.netease.httpdns.log.DNSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpDNSServer地址类
 */
public class ServerAddress {

    private static final String SERVERS = "servers";
    private static final String HOST = "host";
    private static final String PORT = "port";

    private static final String COLON = ":";

    //服务器地址
    private String url;
    //端口号
    private String port;

    private static final String SERVERS_IPV6 = "servers_ipv6";
    private static final String PREFER = "prefer";

    /**
     * 双栈时优先的协议 ("ipv4" / "ipv6")，来自服务端返回
     */
    private String prefer;

    /**
     * The port stays null until set or until getRequestUrl assigns one.
     */
    public ServerAddress(String url) {
        this(url, null);
    }

    public ServerAddress(String url, String port) {
        this.url = url;
        this.port = port;
    }

    /**
     * An empty url is replaced in the field itself by REQUEST_URL[0], so the fallback sticks for
     * later calls and for toString after this call.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            url = DNSRequestUrl.REQUEST_URL[0];
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Writes the "host"/"port" pair that getServerFromJson reads back; a null port is left out,
     * since org.json put with a null value removes the key.
     */
    @Override
    public String toString() {
        JSONObject resObj = new JSONObject();
        try {
            resObj.put(PORT, port);
            resObj.put(HOST, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resObj.toString();
    }

    /**
     * Returns null for malformed JSON or an empty host. A missing port becomes "", because
     * optString defaults to the empty string.
     */
    public static ServerAddress getServerFromJson(String json) {
        JSONObject serverAddressJson = null;
        try {
            serverAddressJson = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (serverAddressJson == null) {
            return null;
        }
        String url = serverAddressJson.optString(HOST);
        String port = serverAddressJson.optString(PORT);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ServerAddress serverAddress = new ServerAddress(url, port);
        return serverAddress;
    }

    /**
     * Reads the "servers" array of a live response, keeping each entry's host and port as given,
     * empty ones included. Returns null when the response, its body, its JSON or the array is
     * missing.
     */
    public static List<ServerAddress> parseServerAddressList(Context context, NAHttpEntity response) {
        if (response == null) {
            return null;
        }
        String res = response.getResponse();
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(res);
        } catch (JSONException e) {
            DNSLog.e("parse server address failed");
            return null;
        }

        JSONArray jsonArray = jsonObject.optJSONArray(SERVERS);
        if (jsonArray == null) {
            return null;
        }
        // -1 marks a missing "updated_at", so only a value the server actually sent is persisted.
        long serviceConfigUpdatedAt = jsonObject.optLong("updated_at", -1);
        if (serviceConfigUpdatedAt != -1) {
            SharedPreferencesHelper.saveLong(context, "wangguanbu_service_config_sp", "updated_at", serviceConfigUpdatedAt);
        }
        int length = jsonArray.length();
        List<ServerAddress> serverAddressList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject serverJsonObj = jsonArray.optJSONObject(i);
            String url = serverJsonObj.optString(HOST);
            String port = serverJsonObj.optString(PORT);
            serverAddressList.add(new ServerAddress(url, port));
        }
        return serverAddressList;

    }

    public String getRequestUrl() {
        return getRequestUrl(false);
    }

    /**
     * Assigns the port field on every call, replacing any parsed port with 443 for HTTPS or 80
     * otherwise. Example: host "a.b" with isHttps true returns "a.b:443", and getPort then returns
     * "443".
     */
    public String getRequestUrl(boolean isHttps) {
        StringBuilder sb = new StringBuilder();
        if (isHttps) {
            port = "443";
        } else {
            port = "80";
        }
        sb.append(getUrl()).append(COLON).append(port);
        return sb.toString();
    }


    public String getPrefer() {
        return prefer;
    }

    /**
     * Splits a stored server response into the IPv4 list ("servers"), the IPv6 list ("servers_ipv6")
     * and, under NETWORK_IPV4_AND_IPV6, both of them, each carrying the response's "prefer".
     */
    public static Map<IpStackType, List<ServerAddress>> getServerAddressesFromResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            DNSLog.e("parse server address failed");
            return null;
        }
        // Passing null as the default keeps prefer null when the key is absent, instead of the
        // empty string.
        String prefer = jsonObject.optString(PREFER, null);
        List<ServerAddress> ipv4 = parseServers(jsonObject.optJSONArray(SERVERS), prefer);
        List<ServerAddress> ipv6 = parseServers(jsonObject.optJSONArray(SERVERS_IPV6), prefer);
        Map<IpStackType, List<ServerAddress>> result = new HashMap<>();
        List<ServerAddress> all = new ArrayList<>();
        // A stack type gets a key only when its list is non-empty. The combined entry lists IPv4
        // first, then IPv6. Example: two IPv4 and one IPv6 server give three keys, with a combined
        // list of three. When neither array has usable servers, the result is an empty map rather
        // than null.
        if (!ipv4.isEmpty()) {
            result.put(IpStackType.NETWORK_IPV4, ipv4);
            all.addAll(ipv4);
        }
        if (!ipv6.isEmpty()) {
            result.put(IpStackType.NETWORK_IPV6, ipv6);
            all.addAll(ipv6);
        }
        if (!all.isEmpty()) {
            result.put(IpStackType.NETWORK_IPV4_AND_IPV6, all);
        }
        return result;
    }

    /**
     * Never returns null. It skips non-object entries and entries with an empty host, and sets the
     * shared prefer directly on the field, since the class has no setter for it.
     */
    private static List<ServerAddress> parseServers(JSONArray jsonArray, String prefer) {
        List<ServerAddress> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject serverJsonObj = jsonArray.optJSONObject(i);
            if (serverJsonObj == null || TextUtils.isEmpty(serverJsonObj.optString(HOST))) {
                continue;
            }
            ServerAddress address = new ServerAddress(serverJsonObj.optString(HOST), serverJsonObj.optString(PORT));
            address.prefer = prefer;
            list.add(address);
        }
        return list;
    }
}
