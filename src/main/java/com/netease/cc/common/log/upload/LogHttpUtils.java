/*
 * Wraps one lazily built OkHttp client to run blocking JSON POST, GET and file PUT requests for
 * the log upload code, and hands each outcome to a LogJsonCallBack. Each request method takes the
 * client from the shared singleton and calls execute() on the current thread. It then reports
 * either onResponse with the HTTP status, or onError with the last known status (-1 if no response
 * arrived), and returns the already finished Call. Header maps for uploads pass through
 * appendHeaders, which rewrites values containing characters outside printable ASCII.
 */
package com.netease.cc.common.log.upload;

import com.netease.cc.common.log.CLog;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件上传用的OKHttp
 */
public class LogHttpUtils {

    private static final String TAG = "cc-log-LogHttpUtils";
    private static final LogHttpUtils INSTANCE = new LogHttpUtils();
    private static MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Created on the first buildHttpClient call and reused by every later request.
     */
    private OkHttpClient mOkHttpClient = null;

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static LogHttpUtils get() {
        return INSTANCE;
    }

    /**
     * Prepares a header value by removing newlines, then URL-encoding the whole string as UTF-8 if
     * any remaining character lies outside printable ASCII (32 to 126). For example, "a b" comes
     * back unchanged, while a value with a tab, a carriage return or Chinese text comes back
     * percent-encoded. If encoding throws, the newline-stripped value is returned as is, and a
     * null value becomes the text "null".
     */
    private String getValueEncoded(String value) {
        if (value == null) {
            return "null";
        }

        String strNoBlank = value.replace("\n", "");
        int len = strNoBlank.length();
        boolean needEncode = false;
        char c;
        for (int i = 0; i < len; ++i) {
            c = strNoBlank.charAt(i);
            if (c > 31 && c < 127) {
                continue;
            }
            needEncode = true;
            break;
        }
        if (needEncode) {
            try {
                return URLEncoder.encode(strNoBlank, "UTF-8");
            } catch (Exception e) {
                CLog.w(TAG, String.format("getValueEncoded %s failed!", value), e);
            }
        }
        return strNoBlank;
    }

    /**
     * 添加头部
     */
    protected Headers appendHeaders(Map<String, String> headers) {
        Headers.Builder headerBuilder = new Headers.Builder();

        // Empty or null input yields an empty Headers object, which Request.Builder.headers takes.
        if (headers == null || headers.isEmpty()) {
            return headerBuilder.build();
        }

        // Each value goes through getValueEncoded, so a null value is sent as the text "null" and
        // logged as a change.
        for (String key : headers.keySet()) {
            String headerValue = headers.get(key);
            String headerValueEncoded = getValueEncoded(headerValue);
            headerBuilder.add(key, headerValueEncoded);
            if (headerValueEncoded != null && !headerValueEncoded.equals(headerValue)) {
                // 当有编码的时候打印修改过的格式
                CLog.i(TAG, String.format("appendHeaders(), key:%s, encode value:%s ==> %s", key, headerValue, headerValueEncoded));
            }
        }
        return headerBuilder.build();
    }

    /**
     * 获取OkHttpClient 单例
     *
     * @return 生成的OkHttpClient
     */
    public OkHttpClient buildHttpClient() {
        // Built once with 60-second limits on the whole call and on each read and write; later
        // calls return the same client, so these limits apply to all requests.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .callTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * 封装的post请求
     *
     * @param url      请求接口
     * @param body     string类型
     * @param callback 请求回调
     */
    public Call post(String url, String body, final LogJsonCallBack callback) {
        // Takes the client from the singleton rather than from this instance's field.
        OkHttpClient jsonHttpClient = LogHttpUtils.get().buildHttpClient();
        CLog.d(TAG, "post,request url=" + url);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = jsonHttpClient.newCall(request);
        // Stays -1 when execute() throws, so onError can tell a missing response from an HTTP
        // status; if parseNetworkResponse throws instead, onError receives the real status code.
        int statusCode = -1;
        try {
            // Blocks until the server answers or a timeout fires, so the callback has run on this
            // thread before the method returns.
            Response response = call.execute();
            if (response != null) {
                statusCode = response.code();
                if (callback != null) {
                    // 成功
                    callback.onResponse(callback.parseNetworkResponse(response, 0), statusCode);
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "handle post error=" + e);
            if (callback != null) {
                callback.onError(e, statusCode);
            }
        }
        return call;
    }

    /**
     * 文件上传put
     */
    public Call uploadFile(String url, File file, Map<String, String> headers, final LogJsonCallBack callback) {
        OkHttpClient jsonHttpClient = LogHttpUtils.get().buildHttpClient();
        CLog.d(TAG, "upload file,request url=" + url);
        CLog.d(TAG, "upload file =" + file);
        // The file is always sent by PUT as application/zip, whatever its contents.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/zip"), file);
        Headers tmpHeaders = appendHeaders(headers);
        Request request = new Request.Builder().url(url).headers(tmpHeaders).put(requestBody).build();
        Call call = jsonHttpClient.newCall(request);

        int statusCode = -1;
        try {
            Response response = call.execute();
            if (response != null) {
                statusCode = response.code();

                // The body is read only to log it; the callback gets null as its parsed response
                // and must rely on statusCode.
                ResponseBody responseBody = response.body();
                String str = "";
                if (responseBody != null) {
                    str = response.body().string();
                }
                CLog.d(TAG, "handle upload Response str =" + str);
                if (callback != null) {
                    // 成功
                    callback.onResponse(null, statusCode);
                }
            }
        } catch (Exception e) {
            CLog.e(TAG, "handle upload error=" + e);
            if (callback != null) {
                callback.onError(e, statusCode);
            }
        }
        return call;
    }

    /**
     * okhttp 的get
     */
    public Call get(String url, final LogJsonCallBack callback) {
        OkHttpClient jsonHttpClient = LogHttpUtils.get().buildHttpClient();
        CLog.d(TAG, "get,request url=" + url);
        // Same flow as post but without a body, and the error is logged after the callback runs.
        Request request = new Request.Builder().url(url).get().build();
        Call call = jsonHttpClient.newCall(request);
        int statusCode = -1;
        try {
            Response response = call.execute();
            if (response != null) {
                statusCode = response.code();
                if (callback != null) {
                    callback.onResponse(callback.parseNetworkResponse(response, 0), statusCode);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e, statusCode);
            }
            CLog.e(TAG, "handle get Exception=" + e);
        }
        return call;
    }
}
