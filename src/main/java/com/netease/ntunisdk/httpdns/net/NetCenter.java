/*
 * Runs a NetRequest synchronously over HttpURLConnection and wraps the status code and body stream
 * in a NetResponse. excute sends https URLs to excuteHttps and other http URLs to excuteHttp; it
 * returns null for other schemes, and both paths return null on any failure. Both paths build the
 * request the same way: key=value parameters go into the query string for GET or the UTF-8 body
 * for POST, followed by custom headers, an optional Range header and an optional Host header. When
 * HttpDNSProxy reports a non-zero area, the domain in the URL and Host is swapped for its global
 * variant. The HTTPS path also installs an SNI socket factory and verifies the certificate against
 * the Host header rather than the URL host.
 */
package com.netease.ntunisdk.httpdns.net;

import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.HttpDNSProxy;
import com.netease.ntunisdk.httpdns.utils.LogUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 网络处理模块
 */
public class NetCenter {
    private static final String TAG = "Net";

    public static NetResponse excute(NetRequest request) {
        LogUtil.i(TAG, "NetCenter [excute]");
        NetResponse mResponse = null;
        if (null == request) {
            LogUtil.i(TAG, "NetCenter [excute] request error");
            return null;
        }
        String oriUrl = request.getmUrl();
        LogUtil.i(TAG, "NetCenter [excute] oriUrl=" + oriUrl);
        if (TextUtils.isEmpty(oriUrl)) {
            LogUtil.i(TAG, "NetCenter [excute] oriUrl error");
            return null;
        }
        // 根据协议选择请求方式
        if (oriUrl.startsWith("https")) {
            LogUtil.i(TAG, "NetCenter [excute] excuteHttps");
            mResponse = excuteHttps(request);
        } else if (oriUrl.startsWith("http")) {
            LogUtil.i(TAG, "NetCenter [excute] excuteHttp");
            mResponse = excuteHttp(request);
        }
        return mResponse;
    }

    /**
     * 1.发起Http请求
     */
    public static NetResponse excuteHttp(NetRequest request) {
        LogUtil.i(TAG, "NetCenter [excuteHttp]");
        HttpURLConnection conn = null;
        NetResponse mResponse = null;
        if (null == request) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] request error");
            return null;
        }

        String oriUrl = request.getmUrl();
        String host = request.getmHost();
        String method = request.getmMethod();
        request.getmHeaders();
        int connectTimeout = request.getmConnectTimeOut();
        int readTimeout = request.getmReadTimeOut();

        // Empty or "0" keeps the default domain; any other value switches to the global domain
        // below.
        String area = HttpDNSProxy.getInstance().getmArea();

        Map<String, Object> mParam = request.getmParams();

        LogUtil.i(TAG, "NetCenter [excuteHttp] oriUrl=" + oriUrl + ", host=" + host + ", method=" + method + ", connectTimeOut=" + connectTimeout + ", readTimeOut=" + readTimeout);

        // Only logged. An empty URL later fails in new URL with MalformedURLException, which the
        // catch turns into a null result.
        if (TextUtils.isEmpty(oriUrl)) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] oriUrl error");
        }
        if (TextUtils.isEmpty(method)) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] method error");
        }
        StringBuilder mParamString = new StringBuilder();
        // Example: params {a=1, b=2} give "a=1&b=2", in HashMap iteration order. Keys and values
        // are appended as-is, with no URL encoding.
        if (mParam != null && mParam.size() > 0) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] mParam=" + mParam.toString());
            // 拼接请求param
            for (Map.Entry<String, Object> entry : mParam.entrySet()) {
                if (mParamString.length() > 0) {
                    mParamString.append("&");
                }
                mParamString.append(entry.getKey());
                mParamString.append("=");
                mParamString.append(entry.getValue());
            }
            // GET方式需要拼接参数到url
            if ("GET".equalsIgnoreCase(method) && mParamString.length() > 0) {
                if (oriUrl.endsWith("?")) {
                    oriUrl += mParamString.toString();
                } else if (oriUrl.contains("?")) {
                    oriUrl += "&" + mParamString.toString();
                } else {
                    oriUrl += "?" + mParamString.toString();
                }
            }
        }
        if (!TextUtils.isEmpty(area) && !"0".equals(area)) {//海外地区
            // replaceAll takes a regular expression, so each dot in the pattern matches any
            // character.
            oriUrl = oriUrl.replaceAll("provider.example", "provider-global.example");
            LogUtil.i(TAG, "NetCenter [excute] oriUrl global oriUrl=" + oriUrl);
        }
        try {
            URL mUrl = new URL(oriUrl);
            conn = (HttpURLConnection) mUrl.openConnection();
            // Redirects are not followed, so a 3xx reply comes back as the response code.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoOutput("POST".equalsIgnoreCase(method));
            conn.setRequestProperty("Accept-Encoding", "");
            conn.setRequestMethod(method);
            // 设置请求头
            HashMap<String, Object> mHeaderMap = request.getmHeaderMap();
            if (mHeaderMap != null && mHeaderMap.size() > 0) {
                for (Map.Entry<String, Object> entry : mHeaderMap.entrySet()) {
                    LogUtil.i(TAG, "NetCenter [excuteHttp] entry.getKey()=" + entry.getKey() + ", entry.getValue()=" + entry.getValue());
                    // A header value that is not a String throws ClassCastException here, and the
                    // generic catch then returns null.
                    conn.setRequestProperty(entry.getKey(), (String) entry.getValue());
                }
            }
            String start = request.getmStart();
            String end = request.getmEnd();
            // 设置Range请求头
            if (!TextUtils.isEmpty(start) && !"-1".equals(start)) {
                LogUtil.i(TAG, "NetCenter [excuteHttp] set start&end");
                StringBuilder mRange = new StringBuilder();
                mRange.append("bytes=");
                mRange.append(start);
                mRange.append("-");
                if (!TextUtils.isEmpty(end) && !"-1".equals(end)) {
                    mRange.append(end);
                }
                conn.setRequestProperty("Range", mRange.toString());
            }
            if (!TextUtils.isEmpty(host)) {
                if (!TextUtils.isEmpty(area) && !"0".equals(area)) {//海外地区
                    host = host.replaceAll("provider.example", "provider-global.example");
                    LogUtil.i(TAG, "NetCenter [excute] host global host=" + host);
                }
                conn.setRequestProperty("Host", host);
            }
            // Every method other than POST is forced to GET below, so a "PUT" request goes out as
            // GET.
            if ("POST".equalsIgnoreCase(method)) {
                LogUtil.i(TAG, "NetCenter [excuteHttp] post");
                OutputStream mOutputStream = conn.getOutputStream();
                BufferedWriter bufw = new BufferedWriter(
                        new OutputStreamWriter(mOutputStream, "UTF-8"));
                //拼接参数到post流中
                bufw.write(mParamString.toString());
                bufw.flush();
                bufw.close();
                mOutputStream.close();
            } else {
                conn.setRequestMethod("GET");
            }
            LogUtil.i(TAG, "NetCenter [excuteHttp] connect");
            conn.connect();
            LogUtil.i(TAG, "NetCenter [excuteHttp] connect finished");
            //处理response
            mResponse = new NetResponse(conn.getResponseCode(), request, conn.getInputStream());
        } catch (MalformedURLException e) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] MalformedURLException=" + e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] IOException=" + e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.i(TAG, "NetCenter [excuteHttp] Exception=" + e);
            e.printStackTrace();
        } finally {
            // The connection is kept open on success because the NetResponse still reads from its
            // stream.
            if (mResponse == null && conn != null) {
                conn.disconnect();
            }
        }
        return mResponse;
    }

    /**
     * 2.发起Https请求
     */

    public static NetResponse excuteHttps(NetRequest request) {
        LogUtil.i(TAG, "NetCenter [excuteHttps]");
        NetResponse mResponse = null;
        if (null == request) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] request error");
            return null;
        }

        String oriUrl = request.getmUrl();
        String host = request.getmHost();
        String method = request.getmMethod();
        request.getmHeaders();
        int connectTimeout = request.getmConnectTimeOut();
        int readTimeout = request.getmReadTimeOut();

        String area = HttpDNSProxy.getInstance().getmArea();

        Map<String, Object> mParam = request.getmParams();
        LogUtil.i(TAG, "NetCenter [excuteHttps] oriUrl=" + oriUrl + ", host=" + host + ", method=" + method + ", connectTimeOut=" + connectTimeout + ", readTimeOut=" + readTimeout);
        if (TextUtils.isEmpty(oriUrl)) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] oriUrl error");
        }
        if (TextUtils.isEmpty(method)) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] method error");
        }
        // 拼接请求param
        StringBuilder mParamString = new StringBuilder();
        if (mParam != null && mParam.size() > 0) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] mParam=" + mParam.toString());
            for (Map.Entry<String, Object> entry : mParam.entrySet()) {
                if (mParamString.length() > 0) {
                    mParamString.append("&");
                }
                mParamString.append(entry.getKey());
                mParamString.append("=");
                mParamString.append(entry.getValue());
            }
            // GET方式需要拼接参数到url
            if ("GET".equalsIgnoreCase(method) && mParamString.length() > 0) {
                if (oriUrl.endsWith("?")) {
                    oriUrl += mParamString;
                } else if (oriUrl.contains("?")) {
                    oriUrl += "&" + mParamString;
                } else {
                    oriUrl += "?" + mParamString;
                }
            }
        }
        // Same regional rewrite as the HTTP path; it is applied after the query string is
        // appended, so parameter text is rewritten too.
        if (!TextUtils.isEmpty(area) && !"0".equals(area)) {//海外地区
            oriUrl = oriUrl.replaceAll("provider.example", "provider-global.example");
            LogUtil.i(TAG, "NetCenter [excute] oriUrl global oriUrl=" + oriUrl);
        }
        // Declared outside the try so the finally block can disconnect it. tconn1 is the final
        // copy that the verifier below can capture.
        HttpsURLConnection tconn = null;
        try {
            URL mUrl = new URL(oriUrl);
            final HttpsURLConnection tconn1 = (HttpsURLConnection) mUrl.openConnection();
            tconn = tconn1;
            tconn1.setInstanceFollowRedirects(false);
            tconn1.setConnectTimeout(connectTimeout);
            tconn1.setReadTimeout(readTimeout);
            tconn1.setDoOutput("POST".equalsIgnoreCase(method));
            tconn1.setRequestProperty("Accept-Encoding", "");
            tconn1.setRequestMethod(method);
            // 设置请求头
            HashMap<String, Object> mHeaderMap = request.getmHeaderMap();
            if (mHeaderMap != null && mHeaderMap.size() > 0) {
                for (Map.Entry<String, Object> entry : mHeaderMap.entrySet()) {
                    LogUtil.i(TAG, "NetCenter [excuteHttps] entry.getKey()=" + entry.getKey() + ", entry.getValue()=" + entry.getValue());
                    tconn1.setRequestProperty(entry.getKey(), (String) entry.getValue());
                }
            }
            String start = request.getmStart();
            String end = request.getmEnd();
            // 设置Range请求头
            if (!TextUtils.isEmpty(start) && !"-1".equals(start)) {
                LogUtil.i(TAG, "NetCenter [excuteHttps] set start&end");
                StringBuilder mRange = new StringBuilder();
                mRange.append("bytes=");
                mRange.append(start);
                mRange.append("-");
                if (!TextUtils.isEmpty(end) && !"-1".equals(end)) {
                    mRange.append(end);
                }
                tconn1.setRequestProperty("Range", mRange.toString());
            }
            if (!TextUtils.isEmpty(host)) {
                if (!TextUtils.isEmpty(area) && !"0".equals(area)) {//海外地区
                    host = host.replaceAll("provider.example", "provider-global.example");
                    LogUtil.i(TAG, "NetCenter [excute] host global host=" + host);
                }
                tconn1.setRequestProperty("Host", host);
            }
            // Uses TlsSniSocketFactory, built from this connection, in place of the default socket
            // factory for the handshake.
            tconn1.setSSLSocketFactory(new TlsSniSocketFactory(tconn1));
            // 按Host请求头校验证书域名
            tconn1.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String paramString, SSLSession paramSSLSession) {
                    String compareName = null;
                    try {
                        compareName = tconn1.getRequestProperty("Host");
                        if (TextUtils.isEmpty(compareName)) {
                            compareName = tconn1.getURL().getHost();
                        }
                    } catch (Exception e) {
                        LogUtil.i(TAG, "NetCenter [excuteHttps] verify Exception=" + e.toString());
                        e.printStackTrace();
                    }
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(compareName, paramSSLSession);
                }
            });
            // Same body handling as the HTTP path: parameters written as UTF-8, streams closed
            // before connect.
            if ("POST".equalsIgnoreCase(method)) {
                LogUtil.i(TAG, "NetCenter [excuteHttps] post");
                OutputStream mOutputStream = tconn1.getOutputStream();
                BufferedWriter bufw = new BufferedWriter(
                        new OutputStreamWriter(mOutputStream, "UTF-8"));
                //拼接参数到post流中
                bufw.write(mParamString.toString());
                bufw.flush();
                bufw.close();
                mOutputStream.close();
            } else {
                tconn1.setRequestMethod("GET");
            }
            tconn1.connect();
            LogUtil.i(TAG, "NetCenter [excuteHttps] connect");
            // As in the HTTP path, error status codes make getInputStream throw, so they end in a
            // null result.
            mResponse = new NetResponse(tconn1.getResponseCode(), request, tconn1.getInputStream());
        } catch (MalformedURLException e) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] MalformedURLException=" + e);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] IOException=" + e);
            e.printStackTrace();

        } catch (Exception e) {
            LogUtil.i(TAG, "NetCenter [excuteHttps] Exception=" + e);
            e.printStackTrace();
        } finally {
            // tconn, not tconn1, is used here because only the variable declared outside the try
            // is in scope in finally.
            if (mResponse == null && tconn != null) {
                tconn.disconnect();
            }
        }
        return mResponse;
    }
}
