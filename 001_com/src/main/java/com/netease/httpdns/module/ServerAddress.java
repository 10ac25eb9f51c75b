package com.netease.httpdns.module;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.cache.SharedPreferencesHelper;
import com.netease.httpdns.configuration.DNSRequestUrl;
import com.netease.httpdns.log.DNSLog;

import java.util.ArrayList;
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

    public ServerAddress(String url) {
        this(url, null);
    }

    public ServerAddress(String url, String port) {
        this.url = url;
        this.port = port;
    }

    public String getUrl() {
        // An empty url is replaced by the first default request URL and stored in the field.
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
     * Parses the JSON from toString. It returns null for invalid JSON or when host is empty, and
     * port may be empty.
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
     * Parses the "servers" array. Entries are not checked for an empty host. A present
     * "updated_at" is saved to preferences before the list is built.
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
     * Replaces the stored port with 443 or 80, so any port set earlier is lost after this call.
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

}
