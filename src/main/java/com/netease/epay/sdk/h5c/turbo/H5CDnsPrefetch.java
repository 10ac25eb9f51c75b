/*
 * Warms up name resolution by looking up host names on background threads, using a fixed built-in
 * list and then a list from a remote config entry. start() moves all work off the caller's thread.
 * It first resolves the default list, then sends the config query. The query's success callback
 * parses the returned JSON array of names and resolves those too. Each lookup runs as its own
 * task. Only successes are logged; unknown hosts are silently ignored.
 */
package com.netease.epay.sdk.h5c.turbo;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.qconfig.ConfigObj;
import com.netease.epay.sdk.base.qconfig.ConfigQueryNetCallback;
import com.netease.epay.sdk.base.qconfig.ConfigResponse;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5CDnsPrefetch {

    /**
     * These are resolved on every start(), before the remote list is requested.
     */
    private String[] defaultDomains = new String[] {
            "pay.vendor.example",
            "img.pay-static.example",
            "captcha-static.example",
            "pr.security.example",
            "analytics.vendor.example",
            "pay.cdn.example",
            "storage.vendor.example",
            "login-v6.cdn.example",
            "analytics-js.cdn.example",
            "sentry.pay.vendor.example",
    };

    /**
     * Submits one background task per domain so the lookups run independently. The resolved
     * addresses are discarded; the lookup is done only for its effect.
     */
    private void execute(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            final String domain = list.get(i);
            BackgroundDispatcher.getInstance().execute(() -> {
                try {
                    InetAddress.getAllByName(domain);
                    LogUtil.i("dns prefetch success: %s", domain);
                } catch (UnknownHostException e) {
                }
            });
        }
    }

    /**
     * The request body holds a configQuery array with a single entry: the domains config key with
     * an empty value hash.
     */
    private void fetchDomainsConfig() {
        JSONObject jsonObject = new JsonBuilder()
                .addNoSession()
                .build();
        final String valHash = "";
        JSONArray list = new JSONArray();
        JSONObject configkey = new JSONObject();
        try {
            configkey.put("configKey","EP_SDK_AOS_H5C_DNS_Prefetch_Domains_Config");
            configkey.put("configValueHash",valHash);
        } catch (JSONException e) {
            // A JSON put failure is reported to ExceptionUtil with its own code, and the request
            // is still sent.
            ExceptionUtil.handleException(e, "EP01FC");
        }
        list.put(configkey);
        try {
            jsonObject.put("configQuery",list);
        } catch (JSONException e) {
            ExceptionUtil.handleException(e, "EP01FD");
        }
        // The request is asynchronous, so this method returns before any domains from the config
        // are resolved.
        HttpClient.startRequest("query_config.data", jsonObject, false,null,
                new ConfigQueryNetCallback<ConfigResponse>() {
                    @Override
                    public void success(FragmentActivity fa, ConfigResponse response) {
                        // A null response or an empty configInfos list leaves only the default
                        // domains resolved. Entries with other keys are skipped.
                        if (response != null) {
                            if (response.configInfos != null && response.configInfos.size() != 0) {
                                for (ConfigObj obj : response.configInfos) {
                                    if("EP_SDK_AOS_H5C_DNS_Prefetch_Domains_Config".equals(obj.key)){
                                        handleDomainsConfig(obj.val);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public boolean parseFailureBySelf(NewBaseResponse response) {
                        return super.parseFailureBySelf(response);
                    }
                },false);
    }

    /**
     * Expects val to be a JSON array of names. For example, ["a.example","b.example"] submits two
     * lookups. An empty or null string returns at once. Malformed JSON is logged and none of its
     * entries are resolved.
     */
    private void handleDomainsConfig(String val) {
        if(TextUtils.isEmpty(val))
            return;
        try {
            JSONArray jsonArray = new JSONArray(val);
            List<String> domainsList = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i++) {
                String domain = jsonArray.getString(i);
                domainsList.add(domain);
            }
            LogUtil.i("start config domains DNS prefetch");
            this.execute(domainsList);
        } catch (JSONException e) {
            LogUtil.e("parse domains config error", e);
        }
    }

    /**
     * Arrays.asList gives a fixed-size list view backed by the array.
     */
    public List<String> getDefaultDomainList() {
        return Arrays.asList(this.defaultDomains);
    }

    public void start() {
        // The lambda runs on a background thread, so start() returns immediately. The default
        // lookups are submitted before the config request is made.
        BackgroundDispatcher.getInstance().execute(() -> {
            LogUtil.i("start default DNS prefetch");
            this.execute(this.getDefaultDomainList());
            this.fetchDomainsConfig();
        });
    }
}
