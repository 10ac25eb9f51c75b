package com.netease.xyqcbg.net;

import android.content.Context;
import android.os.Bundle;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbg.network.RequestSender;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.net.HttpClient;

import java.util.HashMap;

/**
 * What an equip list asks the server for: the address (a root URL and an API path under it, or a
 * full address), the list's fixed arguments (extraArgs, added to every page request by the list
 * views) and the default callback. createRequest builds one page's request from it.
 */
public class EquipRequest {
    public String url;
    public String path;
    public HashMap<String, String> extraArgs;
    public ProgressNetCallback callback;
    public boolean showProgress;
    private boolean cacheable;
    private String product;

    public static EquipRequest create(ProductFactory productFactory, String apiPath) {
        return new EquipRequest(productFactory, apiPath, new HashMap<String, String>());
    }

    public EquipRequest(String url, String path, HashMap<String, String> extraArgs) {
        this.url = url;
        this.path = path;
        this.extraArgs = extraArgs;
    }

    public EquipRequest(ProductFactory productFactory, String apiPath, java.util.Map<String, String> extraArgs) {
        this(productFactory.getApiClient().getUrl(apiPath), null, extraArgs == null ? null : new HashMap<>(extraArgs));
        this.product = productFactory.getGameName();
    }

    public void setCallback(ProgressNetCallback callback) {
        this.callback = callback;
    }

    /** Whether the list may show its last answer for the same arguments while a new one loads. */
    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public String getFullUrl() {
        return path == null ? url : RequestSender.joinUrl(url, path);
    }

    /** One page's GET request with the given arguments; not sent yet. */
    public CbgHttpRequest createRequest(Context context, Bundle args, ProgressNetCallback callback) {
        CbgHttpRequest request = new CbgHttpRequest(context, getFullUrl(), HttpClient.Method.GET,
                CbgHttpUtil.instance.bundleToBodyMap(args), callback != null ? callback : this.callback);
        if (product != null) {
            request.setProduct(product);
        }
        return request;
    }
}
