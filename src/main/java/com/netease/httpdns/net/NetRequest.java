/*
 * Holds the settings of one HTTP request and the NetResponseHandler that receives its result.
 * Those settings are the URL, host header, method, headers in one of two forms, body, params,
 * timeouts, and start and end markers. Subclasses override handle to turn a NetResponse into a
 * callback on that handler. Everything can still be changed through setters after construction.
 */
package com.netease.httpdns.net;

import android.net.http.Headers;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求数据
 * 
 */
public abstract class NetRequest implements NetResquestImpl {
    private static final String TAG = "NOne_Request";
    // 请求的URL地址
    private String mUrl;
    // 请求的host头
    private String mHost;
    // 请求的方式
    private String mMethod = "GET";
    // 请求头信息
    private Headers mHeaders;
    // 请求头信息
    private HashMap<String, Object> mHeaderMap;
    // 请求的body信息
    private String mBody;
    // 请求的参数信息
    private Map<String, Object> mParams;
    // 连接超时时间
    private int mConnectTimeOut = 5000;
    // 读超时时间
    private int mReadTimeOut = 5000;
    // 断点下载具体某个文件开始
    private String mStart = "-1";
    // 断点下载具体某个文件结尾
    private String mEnd = "-1";
    // 网络响应处理器
    private NetResponseHandler mNetResponseHandler = null;

    /**
     * Sets only the Headers form, leaving mHeaderMap null, so toString prints no headers for
     * requests built this way.
     */
    public NetRequest(String url, String host, String method, Headers headers,
            String body) {
        this.mUrl = url;
        this.mHost = host;
        this.mMethod = method;
        this.mHeaders = headers;
        this.mBody = body;
    }

    /**
     * Sets only the map form of the headers, leaving mHeaders null.
     */
    public NetRequest(String url, String host, String method,
            HashMap<String, Object> headerMap, String body) {
        this.mUrl = url;
        this.mHost = host;
        this.mMethod = method;
        this.mHeaderMap = headerMap;
        this.mBody = body;
    }

    /**
     * Does nothing; subclasses call it first and then do all the response processing themselves.
     */
    @Override
    public void handle(NetResponse response) {
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmHost() {
        return mHost;
    }

    public void setmHost(String mHost) {
        this.mHost = mHost;
    }

    public String getmMethod() {
        return mMethod;
    }

    public void setmMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    public Headers getmHeaders() {
        return mHeaders;
    }

    public void setmHeaders(Headers mHeaders) {
        this.mHeaders = mHeaders;
    }

    public String getmBody() {
        return mBody;
    }

    public void setmBody(String mBody) {
        this.mBody = mBody;
    }

    public int getmConnectTimeOut() {
        return mConnectTimeOut;
    }

    public void setmConnectTimeOut(int mConnectTimeOut) {
        this.mConnectTimeOut = mConnectTimeOut;
    }

    public int getmReadTimeOut() {
        return mReadTimeOut;
    }

    public void setmReadTimeOut(int mReadTimeOut) {
        this.mReadTimeOut = mReadTimeOut;
    }

    public Map<String, Object> getmParams() {
        return mParams;
    }

    public void setmParams(Map<String, Object> mParams) {
        this.mParams = mParams;
    }

    public String getmStart() {
        return mStart;
    }

    public void setmStart(String mStart) {
        this.mStart = mStart;
    }

    public String getmEnd() {
        return mEnd;
    }

    public void setmEnd(String mEnd) {
        this.mEnd = mEnd;
    }

    public HashMap<String, Object> getmHeaderMap() {
        return mHeaderMap;
    }

    public void setmHeaderMap(HashMap<String, Object> mHeaderMap) {
        this.mHeaderMap = mHeaderMap;
    }

    public NetResponseHandler getmNetResponseHandler() {
        return mNetResponseHandler;
    }

    /**
     * The handler stays null unless set here. Subclasses look it up when the response arrives, so
     * it must be set before the request is sent for any result to be delivered.
     */
    public void setmNetResponseHandler(NetResponseHandler netResponseHandler) {
        this.mNetResponseHandler = netResponseHandler;
    }

    @Override
    public String toString() {
        // Prints the URL, host and method always, and the header map and params only when
        // non-null; mHeaders and mBody are never included.
        String ret = "NetRequest mUrl=" + mUrl + ", mHost=" + mHost
                + ", mMethod=" + mMethod;
        if (mHeaderMap != null) {
            ret = ret + ", mHeaderMap=" + mHeaderMap.toString();
        }

        if (mParams != null) {
            ret = ret + ", mParams=" + mParams.toString();
        }
        return ret;
    }

}
