/*
 * Holds the settings of one HTTP request: URL, host, method, headers, body, parameters and
 * timeouts. It also holds the NetResponseHandler that is meant to receive the result. Every field
 * is a plain get/set pair with no validation. handle is left empty here, so subclasses such as
 * NetHttpdnsResquest decide how a NetResponse reaches the handler.
 */
package com.netease.ntunisdk.httpdns.net;

import android.net.http.Headers;

import java.util.HashMap;
import java.util.Map;

public abstract class NetRequest implements NetResquestImpl {
    private static final String TAG = "NOne_Request";

    private String mUrl;//对外url
    private String mHost;//域名
    /**
     * Both constructors overwrite this default with their method argument, so a null argument
     * leaves mMethod null rather than "GET".
     */
    private String mMethod = "GET";//post get put delete,默认是get

    /**
     * Both timeouts are in milliseconds and default to five seconds; the setters accept any int,
     * zero and negative values included.
     */
    private int mConnectTimeOut = 5000;//毫秒
    private int mReadTimeOut = 5000;//毫秒

    /**
     * mHeaders and mHeaderMap are alternatives: each constructor fills exactly one of them and
     * leaves the other null, so readers have to check both.
     */
    private Headers mHeaders;//heads

    private HashMap<String, Object> mHeaderMap;//heads

    private String mBody;
    private Map<String, Object> mParams;//请求参数

    private String mStart = "-1";
    private String mEnd = "-1";

    /**
     * Stays null until setmNetResponseHandler is called; NetHttpdnsResquest.handle reads it to
     * deliver results.
     */
    private NetResponseHandler mNetResponseHandler = null;

    public NetRequest(String url, String host, String method, Headers headers, String body){
        mUrl = url;
        mHost = host;
        mMethod = method;
        mHeaders = headers;
        mBody = body;
    }

    public NetRequest(String url, String host, String method, HashMap<String, Object> headerMap, String body){
        mUrl = url;
        mHost = host;
        mMethod = method;
        mHeaderMap = headerMap;
        mBody = body;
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

    public HashMap<String, Object> getmHeaderMap() { return mHeaderMap; }

    public void setmHeaderMap(HashMap<String, Object> mHeaderMap) { this.mHeaderMap = mHeaderMap; }

    public NetResponseHandler getmNetResponseHandler() {
        return mNetResponseHandler;
    }

    public void setmNetResponseHandler(NetResponseHandler mNetResponseHandler) {
        this.mNetResponseHandler = mNetResponseHandler;
    }

    /**
     * Only the URL, host, method, header map and params appear here. mHeaders, mBody and the
     * timeouts are left out, and a null header map or params map is skipped.
     */
    @Override
    public String toString(){
        String str = "NetRequest mUrl="+mUrl+", mHost="+mHost+", mMethod="+mMethod;
        if(null != mHeaderMap){
            str = str + ", mHeaderMap="+mHeaderMap.toString();
        }
        if(null != mParams){
            str = str + ", mParams="+mParams.toString();
        }
        return str;
    }

    /**
     * Does nothing here; subclasses override it to turn a NetResponse into a handler callback.
     */
    @Override
    public void handle(NetResponse response) {
    }
}
