/*
 * Holds one SDK request: its URL, home flag, JSON params and a pre-init callback, plus a send
 * timestamp and a retry counter. Base64DataConverter reads reqParams from it, when it is the
 * OkHttp request tag, to choose the response secret.
 */
package com.netease.epay.sdk.base.network;

import org.json.JSONObject;

public class EpayNetRequest {

    /**
     * Must be set before the request is sent; left at 0, responseTime gives milliseconds since the
     * epoch.
     */
    public long sentRequestAtMillis;
    private int retryCount = 0;
    public static final int MAX_RETRY_TIMES = 2;


    //sdk 的发起请求相关原始配置
    public String url;
    public boolean isHome;
    // 请求参数体
    public JSONObject reqParams;
    // 预拦截处理
    public IParamsCallback preParamsRequestInit;


    public EpayNetRequest(String url, boolean isHome, JSONObject reqParams, IParamsCallback preParamsRequestInitCallback) {
        this.url = url;
        this.isHome = isHome;
        this.reqParams = reqParams;
        this.preParamsRequestInit = preParamsRequestInitCallback;
    }

    public EpayNetRequest() {
    }


    /**
     * 每次失败自增重试次数
     */
    protected void incrementRetryCount() {
        retryCount++;
    }


    /**
     * 是否可以再次重试，仅设备注册请求可重试
     */
    protected boolean canRetry() {
        // Needs an exact URL match; with MAX_RETRY_TIMES 2, counts 0 and 1 allow a retry and 2
        // stops it.
        if ("device_regist.htm".equals(url)) {
            return retryCount < MAX_RETRY_TIMES;
        }
        return false;
    }


    /**
     * 当前已重试次数
     */
    protected int getRetryCount() {
        return retryCount;
    }

    // 距发起请求的耗时（毫秒）
    public long responseTime() {
        return System.currentTimeMillis() - sentRequestAtMillis;
    }

    @Override
    public String toString() {
        return url;
    }
}
