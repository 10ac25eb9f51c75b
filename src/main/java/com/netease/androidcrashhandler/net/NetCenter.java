/*
 * Sends a NetRequest over HttpURLConnection or HttpsURLConnection and wraps the status code, the
 * request and the reply stream in a NetResponse. excute picks a path from the URL scheme.
 * excuteHttp and excuteHttps each read the URL, method, timeouts, params and headers from the
 * request and join the params into key=value pairs. For GET the pairs go on the URL; for POST they
 * are written as the body, and the request's onInterruptHandle gets the output stream before it is
 * flushed. Any exception is logged and becomes a null result, and the class keeps no state between
 * calls.
 */
package com.netease.androidcrashhandler.net;

import android.text.TextUtils;

import com.netease.androidcrashhandler.util.LogUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * 内容传输
 */
public class NetCenter {
    private static final String MULTIPART_FORMDATA = "multipart/form-data";
    private static final String TAG = "Net";

    /**
     * Picks the path by URL prefix; the https test must come first because every https URL also
     * starts with http. A null request, an empty URL or any other scheme (e.g. ftp) gives null.
     */
    public static NetResponse excute(NetRequest request) {
        LogUtils.i("trace", "NetCenter [excute]");
        NetResponse response = null;
        if (request == null) {
            LogUtils.i("trace", "NetCenter [excute] request error");
            return null;
        }

        String oriUrl = request.getmUrl();
        LogUtils.i("trace", "NetCenter [excute] oriUrl=" + oriUrl);
        if (TextUtils.isEmpty(oriUrl)) {
            LogUtils.i("trace", "NetCenter [excute] oriUrl error");
            return null;
        }

        if (oriUrl.startsWith("https")) {//https
            LogUtils.i("trace", "NetCenter [excute] excuteHttps");
            response = excuteHttps(request);
        } else if (oriUrl.startsWith("http")) {//http
            LogUtils.i("trace", "NetCenter [excute] excuteHttp");
            response = excuteHttp(request);
        }
        return response;
    }

    /*
     * 执行http中的请求
     * request：请求对象  return 回复对象
     */
    public static NetResponse excuteHttp(NetRequest request) {
        LogUtils.i("trace", "NetCenter [excuteHttp]");
        if (request == null) {
            LogUtils.i("trace", "NetCenter [excuteHttp] request error");
            return null;
        }
        String oriUrl = request.getmUrl();
        String method = request.getmMethod();
        int connectTimeOut = request.getmConnectTimeOut();
        int readTimeOut = request.getmReadTimeOut();
        // The raw Map is iterated untyped below; keys and values are appended through
        // String.valueOf exactly as stored.
        Map params = request.getmParams();

        LogUtils.i("trace", "NetCenter [excuteHttp] oriUrl=" + oriUrl + ", method=" + method + ", connectTimeOut=" + connectTimeOut + ", readTimeOut=" + readTimeOut);
        // An empty URL or method is only logged and execution continues; an empty method ends up
        // sent as GET at the setRequestMethod call.
        if (TextUtils.isEmpty(oriUrl)) {
            LogUtils.i("trace", "NetCenter [excuteHttp] oriUrl error");
        }

        if (TextUtils.isEmpty(method)) {
            LogUtils.i("trace", "NetCenter [excuteHttp] method error");
        }

        // Joins entries as key=value with & between them, in the map's iteration order, e.g. {a=1,
        // b=2} becomes a=1&b=2.
        StringBuilder paramBuilder = new StringBuilder();
        if (params != null && params.size() > 0) {
            LogUtils.i("trace", "NetCenter [excuteHttp] mParam=" + params.toString());
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                if (paramBuilder.length() > 0) {
                    paramBuilder.append("&");
                }
                paramBuilder.append(entry.getKey());
                paramBuilder.append("=");
                paramBuilder.append(entry.getValue());
            }
            // For GET the pairs are attached to the URL: a URL ending in ? takes them directly,
            // one already holding a ? gets &pairs, any other gets ?pairs, e.g. a URL with no query
            // plus a=1 gains ?a=1. For POST the same string is written as the body instead.
            if ("GET".equalsIgnoreCase(method)) {
                if (paramBuilder.length() > 0) {
                    if (oriUrl.endsWith("?")) {
                        oriUrl += paramBuilder.toString();
                    } else if (oriUrl.contains("?")) {
                        oriUrl += "&" + paramBuilder.toString();
                    } else {
                        oriUrl += "?" + paramBuilder.toString();
                    }
                }
            }
        }

        HttpURLConnection conn = null;
        NetResponse response = null;

        try {
            URL url = new URL(oriUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeOut);
            conn.setReadTimeout(readTimeOut);
            conn.setDoInput(true);// 允许输入
            conn.setDoOutput(true);// 允许输出
            conn.setUseCaches(false); // Post 请求不能使用缓存
            // Only POST, in any letter case, is passed through as given; every other value,
            // including null or empty, is sent as GET.
            conn.setRequestMethod("POST".equalsIgnoreCase(method) ? method : "GET");
            //设置ContentType
            conn.setRequestProperty("Connection", "keep-alive");
            // Names multipart/form-data with NetRequest.BOUNDARY; a Content-Type entry in the
            // request's header map, applied just after, replaces it because setRequestProperty
            // overwrites the earlier value.
            conn.setRequestProperty("Content-Type", MULTIPART_FORMDATA + "; boundary=" + NetRequest.BOUNDARY);

            // Keys and values are cast to String, so a non-String header value throws
            // ClassCastException, which the final catch turns into a null response.
            HashMap<String, Object> headMap = request.getmHeaderMap();
            if (headMap != null && headMap.size() > 0) {
                for (Map.Entry entry : headMap.entrySet()) {
                    LogUtils.i("trace", "NetCenter [excuteHttp] entry.getKey()=" + (String) entry.getKey() + ", entry.getValue()=" + (String) entry.getValue());
                    conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }

            LogUtils.i("trace", "NetCenter [excuteHttp] oriUrl error11");
            // Connects before the body is written; getOutputStream below still returns the stream
            // for the POST body.
            conn.connect();
            LogUtils.i("trace", "NetCenter [excuteHttp] oriUrl error22");

            LogUtils.i("trace", "NetCenter [excuteHttp] method=" + method);
            if ("POST".equalsIgnoreCase(method)) {
                LogUtils.i("trace", "NetCenter [excuteHttp] post");

                // The params text is encoded as UTF-8 and held in bw's buffer, so bytes a subclass
                // writes straight to os in onInterruptHandle can reach the stream ahead of the
                // params. Closing bw also closes os.
                OutputStream os = conn.getOutputStream();
                final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                bw.write(paramBuilder.toString());


                //判断请求有没有中断
                String tag = "";
                request.onInterruptHandle(tag, os);

                bw.flush();
                bw.close();
                os.close();
            }

            // Reading the status code sends the request and waits for the reply.
            // HttpURLConnection's getInputStream throws IOException for statuses 400 and above, so
            // such replies end in the catch with a null response rather than a NetResponse
            // carrying that code.
            if ("POST".equalsIgnoreCase(method)) {
                response = new NetResponse(conn.getResponseCode(), request, conn.getInputStream());
                conn.getResponseMessage();

            } else {
                response = new NetResponse(conn.getResponseCode(), request, conn.getInputStream());
            }

        } catch (MalformedURLException e) {
            // The catches go from specific to general; each one only logs, leaving response null.
            LogUtils.i("trace", "NetCenter [excuteHttp] MalformedURLException=" + e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.i("trace", "NetCenter [excuteHttp] IOException=" + e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.i("trace", "NetCenter [excuteHttp] Exception=" + e);
            e.printStackTrace();
        }
        return response;
    }


    /*
       * 执行https中的请求
        * request：请求对象  return 回复对象
       */
    public static NetResponse excuteHttps(NetRequest request) {
        // Follows the same steps as excuteHttp with these differences: no multipart Content-Type
        // is set, and a non-https URL fails the HttpsURLConnection cast (caught, giving null).
        // Success returns from inside the try rather than through a variable.
        LogUtils.i("trace", "NetCenter [excuteHttps]");
        if (request == null) {
            LogUtils.i("trace", "NetCenter [excuteHttps] request error");
            return null;
        }

        String oriUrl = request.getmUrl();
        String method = request.getmMethod();
        int connectTimeOut = request.getmConnectTimeOut();
        int readTimeOut = request.getmReadTimeOut();
        Map params = request.getmParams();

        LogUtils.i("trace", "NetCenter [excuteHttps] oriUrl=" + oriUrl + ", method=" + method + ", connectTimeOut=" + connectTimeOut + ", readTimeOut=" + readTimeOut);
        if (TextUtils.isEmpty(oriUrl)) {
            LogUtils.i("trace", "NetCenter [excuteHttps] oriUrl error");
        }

        if (TextUtils.isEmpty(method)) {
            LogUtils.i("trace", "NetCenter [excuteHttps] method error");
        }

        StringBuilder paramBuilder = new StringBuilder();
        if (params != null && params.size() > 0) {
            LogUtils.i("trace", "NetCenter [excuteHttps] mParam=" + params.toString());
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                if (paramBuilder.length() > 0) {
                    paramBuilder.append("&");
                }
                paramBuilder.append(entry.getKey());
                paramBuilder.append("=");
                paramBuilder.append(entry.getValue());
            }
            if ("GET".equalsIgnoreCase(method)) {
                if (paramBuilder.length() > 0) {
                    if (oriUrl.endsWith("?")) {
                        oriUrl += paramBuilder.toString();
                    } else if (oriUrl.contains("?")) {
                        oriUrl += "&" + paramBuilder.toString();
                    } else {
                        oriUrl += "?" + paramBuilder.toString();
                    }
                }
            }
        }

        // Logs the final URL, which for GET already carries the query.
        LogUtils.i("trace", "NetCenter [excuteHttps] oriUrl=" + oriUrl);

        HttpsURLConnection conn = null;
        try {
            URL url = new URL(oriUrl);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeOut);
            conn.setReadTimeout(readTimeOut);
            conn.setDoInput(true);// 允许输入
            conn.setDoOutput(true);// 允许输出
            conn.setUseCaches(false); // Post 请求不能使用缓存
            conn.setRequestMethod("POST".equalsIgnoreCase(method) ? method : "GET");
            conn.setRequestProperty("Connection", "keep-alive");

            HashMap<String, Object> headMap = request.getmHeaderMap();
            if (headMap != null && headMap.size() > 0) {
                for (Map.Entry entry : headMap.entrySet()) {
                    LogUtils.i("trace", "NetCenter [excuteHttps] entry.getKey()=" + (String) entry.getKey() + ", entry.getValue()=" + (String) entry.getValue());
                    conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }

            conn.connect();

            if ("POST".equalsIgnoreCase(method)) {
                LogUtils.i("trace", "NetCenter [excuteHttps] post");

                OutputStream os = conn.getOutputStream();
                final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                LogUtils.i("trace", "NetCenter [excuteHttps] post paramBuilder=" + paramBuilder.toString());
                bw.write(paramBuilder.toString());

                //判断请求有没有中断
                String tag = "";
                // Same ordering as the http path: onInterruptHandle sees os while the params may
                // still sit in bw's buffer.
                request.onInterruptHandle(tag, os);

                bw.flush();
                bw.close();
                os.close();
            }

            LogUtils.i("trace", "NetCenter [excuteHttps] connect");

            if ("POST".equalsIgnoreCase(method)) {
                // The status code is read twice for POST; the second call returns the value
                // already received.
                conn.getResponseCode();
                return new NetResponse(conn.getResponseCode(), request, conn.getInputStream());

            } else {
                return new NetResponse(conn.getResponseCode(), request, conn.getInputStream());
            }

        } catch (MalformedURLException e) {
            LogUtils.i("trace", "NetCenter [excuteHttps] MalformedURLException=" + e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.i("trace", "NetCenter [excuteHttps] IOException=" + e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.i("trace", "NetCenter [excuteHttps] Exception=" + e);
            e.printStackTrace();
        }
        // Reached only after an exception, since both success branches return inside the try.
        return null;
    }

}
