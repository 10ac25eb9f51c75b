package com.netease.cbg.flutter_hydra.dispatch

import android.net.Uri
import android.webkit.WebView

/**
 * One yhp action link a hydra web page opened (e.g. "yhp://toast?msg=..."), with the page it came
 * from: action is the link's host, params its raw query.
 */
class ActionEvent(url: String?, val webView: WebView) {
    val url: String = url ?: ""
    val action: String
    val params: String

    init {
        val uri = Uri.parse(this.url)
        action = uri.host ?: ""
        params = uri.encodedQuery ?: ""
    }
}
