package com.netease.cbg.util

import android.net.Uri

/**
 * Sorts a page a WebView shows by where it comes from. The app's own pages (local files, the
 * trading site and other NetEase hosts) may receive the app's web events, which carry the login
 * state; a page of another site ([TYPE_OUTER]) must not.
 */
object PageTypeUtil {

    const val TYPE_UNKNOWN = 0
    const val TYPE_LOCAL = 1
    const val TYPE_APP = 2
    const val TYPE_OUTER = 10

    private val appHosts = listOf("163.com", "netease.com")

    /**
     * [extraHosts] are further hosts (with their sub-domains) counted as the app's own.
     */
    @JvmStatic
    fun getPageType(url: String?, extraHosts: Collection<String>?): Int {
        if (url.isNullOrEmpty()) {
            return TYPE_UNKNOWN
        }
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase()
        if (scheme == "file" || scheme == "about") {
            return TYPE_LOCAL
        }
        if (scheme != "http" && scheme != "https") {
            return TYPE_UNKNOWN
        }
        val host = uri.host?.lowercase() ?: return TYPE_OUTER
        val hosts = if (extraHosts == null) appHosts else appHosts + extraHosts
        return if (hosts.any { host == it || host.endsWith(".$it") }) TYPE_APP else TYPE_OUTER
    }
}
