package com.netease.cbg.flutter_hydra.web

import android.graphics.Bitmap
import android.webkit.WebView
import com.netease.cbgbase.net.cookie.CookieManager
import com.netease.cbgbase.web.hook.SimpleWebHook

/**
 * Copies the cookies the app's http client holds for a page's url (its login session) into the
 * WebView cookie jar before the page loads, so hydra pages are signed in as the app is.
 */
class SyncCookieWebHook : SimpleWebHook() {

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        super.onPageStarted(url, favicon)
        syncCookies(url)
    }

    fun syncCookies(url: String?) {
        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            return
        }
        val webCookies = android.webkit.CookieManager.getInstance()
        webCookies.setAcceptCookie(true)
        for (cookie in CookieManager.getInstance().getCookies(url)) {
            webCookies.setCookie(url, cookie.toString())
        }
        webCookies.flush()
    }
}
