/*
 * Collects per-request settings through chainable setters: callback, config, minimum interval,
 * tag, progress listener and an error-interception flag. build then hands the builder itself to
 * URSdkImpl, which reads the settings through the getters. config also derives the error trace
 * info, so getErrorTraceInfo returns null until config has been called.
 */
package com.netease.loginapi.expose;

import android.content.Context;

import com.netease.loginapi.INELoginAPI;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdkImpl;
import com.netease.loginapi.util.SdkErrorTraceInfo;

import java.util.concurrent.TimeUnit;

/**
 * URSAPI初始化配置构造工具，用于完成请求的初始配置并构建{@link INELoginAPI}。
 * 可通过{@link URSAPICallback}回调来完成对请求所得结果的自定义处理。
 */
public class URSAPIBuilder {
    private final Context appContext;
    private URSAPICallback callback;
    private SdkErrorTraceInfo errorTraceInfo;
    /**
     * Held in milliseconds and stays 0 unless setMinInterval is called.
     */
    private int minInterval;
    private Object tag;
    private Progress progress;
    /**
     * Starts false and only disallowInterceptError sets it. Nothing in the builder resets it to
     * false.
     */
    private boolean isInterruptErrorDisallowed;
    private NEConfig config;

    public URSAPIBuilder(Context appContext) {
        // Delegates with a null callback; setCallback can supply one later.
        this(appContext, null);
    }
    public URSAPIBuilder(Context appContext , URSAPICallback callback) {
        this.appContext = appContext;
        this.callback = callback;
    }

    public SdkErrorTraceInfo getErrorTraceInfo(){
        return errorTraceInfo;
    }

    public boolean isInterruptErrorDisallowed() {
        return isInterruptErrorDisallowed;
    }

    /**
     * 标记不允许拦截错误
     *
     * @return URSAPIBuilder本身
     */
    public URSAPIBuilder disallowInterceptError(){
        this.isInterruptErrorDisallowed = true;
        return this;
    }

    /**
     * 构建{@link INELoginAPI}
     *
     * @return 网络授权请求执行API
     */
    public INELoginAPI build() {
        // Passes this builder object itself, not its individual values.
        return new URSdkImpl(appContext, this);
    }

    /**
     * 获取{@link URSAPICallback}回调
     *
     * @return URSAPI请求回调
     */
    public URSAPICallback getCallback() {
        return callback;
    }

    public void setCallback(URSAPICallback callback) {
        this.callback = callback;
    }

    /**
     * @param config 网易网络授权登录配置
     * @return 返回URSAPIBuilder自身
     */
    public URSAPIBuilder config(NEConfig config) {
        // A new trace info is built from each config passed, so calling config again replaces both
        // fields together.
        this.errorTraceInfo = new SdkErrorTraceInfo(config);
        this.config = config;
        return this;
    }

    /**
     * @param interval 最小间隔
     * @param intervalUnit 传参方式如：setMinInterval(1000,TimeUnit.MILLISECONDS);
     * @return 返回URSAPIBuilder自身
     */
    public URSAPIBuilder setMinInterval(int interval,TimeUnit intervalUnit) {
        // Converts to milliseconds before storing, e.g. (2, TimeUnit.SECONDS) becomes 2000. The
        // int cast keeps only the low 32 bits, so a span above Integer.MAX_VALUE milliseconds
        // (about 24.8 days) wraps.
        this.minInterval = (int) intervalUnit.toMillis(interval);
        return this;
    }

    /**
     * @return 最小间隔（毫秒）
     */
    public int getMinInterval() {
        return minInterval;
    }


    public Object getTag() {
        return tag;
    }

    /**
     * 设置当前请求标记
     */
    public URSAPIBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Progress getProgress() {
        return progress;
    }

    /**
     * 设置请求上传/下载进度回调
     */
    public URSAPIBuilder setProgress(Progress progress) {
        this.progress = progress;
        return this;
    }

    public NEConfig getConfig() {
        return config;
    }
}
