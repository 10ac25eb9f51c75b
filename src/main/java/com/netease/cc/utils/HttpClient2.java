package com.netease.cc.utils;

import android.net.Uri;

import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.callback.ResponseCallback;
import com.netease.cc.common.okhttp.request.RequestCall;
import com.netease.ccgroomsdk.constants.ServerUrls;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's short forms for common HTTP requests, sent through HttpManager.
 */
public class HttpClient2 {
    public static RequestCall get(String url, Map<String, String> params, ResponseCallback<?> callback) {
        RequestCall call = HttpManager.get().url(url).params(params).build();
        call.execute(callback);
        return call;
    }

    public static RequestCall request(String url, Map<String, String> params, ResponseCallback<?> callback) {
        return get(url, params, callback);
    }

    public static RequestCall post(String url, Map<String, String> params, ResponseCallback<?> callback) {
        RequestCall call = HttpManager.getInstance().post(url).params(params).build();
        call.execute(callback);
        return call;
    }

    public static RequestCall sendRequest(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback<?> callback) {
        RequestCall call = HttpManager.getInstance().post(url).headers(headers).params(params).build();
        call.execute(callback);
        return call;
    }

    public static RequestCall download(String url, ResponseCallback<?> callback) {
        return get(url, null, callback);
    }

    /**
     * Asks the server where a log file may be uploaded.
     */
    public static RequestCall getUploadOrDownloadUrl(ResponseCallback<?> callback) {
        return get(UrlBuilder.buildUrl(ServerUrls.uploadLinkPath), null, callback);
    }

    /**
     * Tells the server a log file is uploaded, and whether it holds a crash.
     */
    public static RequestCall sendUploadFileSuccessInfo(String fileUrl, boolean hasCrash, ResponseCallback<?> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("url", fileUrl);
        params.put("crash", hasCrash ? "1" : "0");
        return post(UrlBuilder.buildUrl(ServerUrls.debugReportPath), params, callback);
    }

    /**
     * The query parameters of a url; a url without a query (or null) gives an empty map.
     */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        if (StringUtil.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return map;
        }
        for (String key : uri.getQueryParameterNames()) {
            map.put(key, uri.getQueryParameter(key));
        }
        return map;
    }

    public static Map<String, String> parseQueryParams(String url) {
        return parseUrlParams(url);
    }
}
