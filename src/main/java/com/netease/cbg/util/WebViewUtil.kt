/*
 * Opens web pages in CustomWebActivity and builds CustomWebView instances. The shorter openUrl
 * overloads fill in a null title, a null bundle and request code 0, and all of them end in the
 * five-argument version. That version rewrites the host through DebugUtil, normalizes the URL and
 * passes it with the title as intent extras.
 */
package com.netease.cbg.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.CustomWebView

object WebViewUtil {

    fun openUrl(activity: Context, url: String?) {
        openUrl(activity, url, null)
    }

    fun openUrl(activity: Context, url: String?, title: String?) {
        openUrl(activity, url, title, null)
    }

    fun openUrl(activity: Context, url: String?, title: String?, bundle: Bundle?) {
        openUrl(activity, url, title, bundle, 0)
    }

    @JvmStatic
    fun openUrl(activity: Context, url: String?, title: String?, bundle: Bundle?, requestCode: Int) {
        if (url == null) {
            return
        }
        val customUrl = DebugUtil.replaceH5Host(url)
        val intent = Intent(activity, CustomWebActivity::class.java)
        intent.putExtra("key_param_url", CbgUtil.normalizeUrl(customUrl))
        intent.putExtra("key_param_title", title)
        // The bundle's extras are added after the url and title, so a bundle holding the same keys
        // replaces them.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // A result is requested only for a positive request code from an AppCompatActivity; any
        // other case, including other contexts, starts the page without a result.
        if (requestCode > 0 && activity is AppCompatActivity) {
            intent.putExtra("request_code", requestCode)
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * 创建 [CustomWebView]，按全局配置决定是否使用硬件加速层。
     *
     * @param context activity or application
     * @return 新的 WebView
     */
    @JvmStatic
    fun createCustomWebView(context: Context): CustomWebView {
        val webView = CustomWebView(context)
        // The hardware layer is set only when isBrandEnabled is on; otherwise the view keeps its
        // default layer type.
        if (GlobalConfig.getInstance().isBrandEnabled) {
            LogHelper.log("WebViewUtil", "CustomWebView use LAYER_TYPE_HARDWARE")
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        return webView
    }
}
