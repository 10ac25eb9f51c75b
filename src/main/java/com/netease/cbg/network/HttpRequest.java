package com.netease.cbg.network;

import android.content.Context;

import com.netease.cbgbase.net.HttpClient;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.Map;

/** The app's request (CbgHttpRequest) under the name the home pages and the test server screen use. */
public class HttpRequest extends CbgHttpRequest {

    public HttpRequest(String url, Map<String, String> params, ProgressNetCallback callback) {
        super(url, params, callback);
    }

    public HttpRequest(Context context, String url, HttpClient.Method method, Map<String, String> params, ProgressNetCallback callback) {
        super(context, url, method, params, callback);
    }
}
