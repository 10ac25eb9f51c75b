/*
 * Wraps one shared OkHttpClient for blocking form requests. getInstance lazily builds the single
 * instance. post2 sends the parameters as a form body, while get4 puts them into the URL's query
 * string. Both add the process-wide userAgent when it is non-empty and then call execute2. On an
 * IOException they return null instead of throwing, so callers must null-check and close any
 * response they get.
 */
package com.netease.cbg.tracker;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient2 {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built client to other
     * threads.
     */
    private static volatile HttpClient2 instance = null;
    /**
     * Read once when the class loads; because it is public and static, replacing it changes every
     * later request.
     */
    public static String userAgent = System.getProperty("http.agent");
    public final int connectTimeout = 30;
    public final int readTimeout = 30;
    public final int writeTimeout = 30;
    private OkHttpClient client;

    private HttpClient2() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        this.client = builder.build();
    }

    public static HttpClient2 getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }
        return instance;
    }

    public Response post2(String url, HashMap<String, String> params) {
        RequestBody requestBody = buildFormBody(params);
        Request.Builder requestBuilder = new Request.Builder();
        if (!TextUtils.isEmpty(userAgent)) {
            requestBuilder.addHeader("User-agent", userAgent);
        }
        Request request = requestBuilder.url(url).post(requestBody).build();
        try {
            Response response = execute2(request);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Response get4(String url, HashMap<String, String> params) {
        // Example: url "/log" with {data: "a b"} becomes "/log?data=a+b", because URLEncoder turns
        // spaces into plus signs.
        String url2 = TrackerUtils.buildUrl(url, params);
        Request.Builder requestBuilder = new Request.Builder();
        if (!TextUtils.isEmpty(userAgent)) {
            requestBuilder.addHeader("User-agent", userAgent);
        }
        Request request = requestBuilder.url(url2).get().build();
        try {
            Response response = execute2(request);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody buildFormBody(HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map yields an empty form body instead of an error.
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                builder.add(key, params.get(key));
            }
        }
        RequestBody formBody = builder.build();
        return formBody;
    }

    /**
     * Blocks the calling thread until the response arrives or a 30-second timeout fails it with an
     * IOException.
     */
    public Response execute2(Request request) throws IOException {
        Call call = this.client.newCall(request);
        return call.execute();
    }
}
