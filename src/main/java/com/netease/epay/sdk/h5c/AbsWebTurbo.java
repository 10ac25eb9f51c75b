package com.netease.epay.sdk.h5c;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

/**
 * Kept so its abstract methods and signatures keep their names for implementations found at
 * runtime.
 */
@Keep
public abstract class AbsWebTurbo {


    /**
     * 初始化 WebTurbo
     *
     * @param context 上下文对象
     * @param config  WebTurbo 配置对象
     */
    @Keep
    public abstract void init(Context context, WebTurboConfig config);


    /**
     * 拦截请求
     *
     * @param webView 注入 WebTurbo 的 webview
     * @param src     请求url
     * @param method  请求method
     * @return 如果命中离线包，则直接拦截并返回资源，否则返回null
     */
    @Keep
    public abstract WebResourceResponse interceptRequest(WebView webView, String src, String method);


    /**
     * 释放资源
     */
    @Keep
    public abstract void destroy();


    /**
     * 初始化离线包
     */
    @Keep
    public abstract void initOfflinePkg(FragmentActivity activity);

}
