package com.netease.cc.common.okhttp;

import com.netease.cc.common.okhttp.action.PostRequest;
import com.netease.cc.common.okhttp.callback.ResponseCallback;
import com.netease.cc.common.okhttp.request.RequestCall;
import com.netease.cc.common.okhttp.request.RequestBuilder;
import com.netease.cc.common.okhttp.request.UploadRequest;

import com.netease.cc.utils.jwt.JwtManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Holds the SDK's OkHttpClient and starts request builders; failed requests are reported to the
 * error listener.
 */
public class HttpManager {
    public interface ErrorListener {
        void onError(int errorCode, String url, String message, String host, Exception throwable);
    }

    private static final HttpManager instance = new HttpManager();

    private OkHttpClient client;
    private ErrorListener errorListener;

    public static HttpManager getInstance() {
        return instance;
    }

    public static void initClient(OkHttpClient okHttpClient) {
        instance.client = okHttpClient;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void reportError(int errorCode, String url, String message, String host, Exception throwable) {
        ErrorListener listener = errorListener;
        if (listener != null) {
            listener.onError(errorCode, url, message, host, throwable);
        }
    }

    public static RequestBuilder get() {
        return new RequestBuilder();
    }

    public static RequestBuilder newRequest() {
        return new RequestBuilder();
    }

    public RequestBuilder post(String url) {
        return new PostRequest().url(url);
    }

    public static UploadRequest uploadFile() {
        return new UploadRequest();
    }

    /**
     * Sends a request that needs the user's JWT. Without a JWT yet none is sent: a JWT is fetched
     * first and the listener's onJwt lets the caller send again; null is returned then.
     */
    public static RequestCall requestWithJwt(String url, Map<String, String> headers, Map<String, String> params,
                                             ResponseCallback<?> callback, JwtManager.JwtListener listener) {
        String jwt = JwtManager.jwt;
        if (jwt == null || jwt.isEmpty()) {
            new JwtManager().start(listener);
            return null;
        }
        Map<String, String> allHeaders = new HashMap<>();
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        allHeaders.put("Authorization", "Bearer " + jwt);
        RequestCall call = get().url(url).headers(allHeaders).params(params).build();
        call.execute(callback);
        return call;
    }
}
