/*
 * Adds extra text to a WebView's user agent when the page is shown by a CustomWebActivity.
 * onWebInit runs after the base hook's setup and reads the activity's launch intent. Only intents
 * whose "project" extra is "yhp" pass their "ua" extra to appendUserAgent.
 */
package com.netease.cbg.flutter_hydra

import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.netease.cbgbase.util.StringUtils
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.hook.SimpleWebHook

/**
 * Appends the "ua" intent extra of yhp pages to the WebView user agent.
 */
class UserAgentWebHook : SimpleWebHook() {
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onWebInit(webView: WebView) {
        super.onWebInit(webView)
        val context = webView.context
        // The context must be the activity itself, so a WebView built with any other context is
        // left unchanged.
        if (context is CustomWebActivity) {
            if ("yhp" == context.intent.getStringExtra("project")) {
                appendUserAgent(webView, context.intent.getStringExtra("ua"))
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun appendUserAgent(webView: WebView, extraUA: String?){
        if(TextUtils.isEmpty(extraUA)){
            return
        }
        val settings = webView.settings
        // A null or empty settings value falls back to the platform default, which needs API 17;
        // that is why both methods carry RequiresApi.
        var baseUA: String =  settings.userAgentString?:""
        if(TextUtils.isEmpty(baseUA)){
            baseUA = WebSettings.getDefaultUserAgent(webView.context)
        }
        val list = ArrayList<String>()
        list.add(baseUA)
        if(extraUA != null) {
            list.add(extraUA)
        }
        // Joined with one space, so base "Mozilla/5.0 (Linux)" and extra "yhp/1" give "Mozilla/5.0
        // (Linux) yhp/1"; calling again on the same WebView appends another copy.
        settings.userAgentString = StringUtils.join(list, " ")
    }
}
