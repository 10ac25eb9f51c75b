/*
 * Describes one fullscreen rule for web pages: a URL, an optional scope and a full value, with the
 * URL's host parsed once at construction. matchUrl decides whether a page URL falls under the
 * rule. checkSameScope decides whether two rules cover the same pages.
 */
package com.netease.cbg.web.hooks

import android.net.Uri
import android.text.TextUtils
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class FullscreenStrategy(url: String, scope: String?, full: Int) {
    private var scope: String?
    var url: String
    var full: Int
    private var hostStr: String?

    init {
        // The host is cached so domain comparisons need not re-parse this URL. It is null when the
        // URL has no host, such as a relative path.
        Uri.parse(url).also { uri -> hostStr = uri.host}
        this.url = url
        this.full = full
        this.scope = scope
    }

    fun checkSameScope(fullscreenStrategy: FullscreenStrategy): Boolean {
        if (thunder != null) {
            val cls = arrayOf<Class<*>>(FullscreenStrategy::class.java)
            if (ThunderUtil.canDrop(arrayOf(fullscreenStrategy), cls, this, thunder, false, 11690)) {
                return ThunderUtil.drop(arrayOf(fullscreenStrategy), cls, this, thunder, false, 11690) as Boolean
            }
        }
        // Two unscoped rules match only on identical URLs, and two "domain" rules match on equal
        // hosts. Any other pairing, including mixed or unknown scopes, is never the same scope.
        return if (TextUtils.isEmpty(scope) && TextUtils.isEmpty(fullscreenStrategy.scope)) {
            TextUtils.equals(fullscreenStrategy.url, url)
        } else if (TextUtils.equals(fullscreenStrategy.scope, scope) && "domain" == scope) {
            TextUtils.equals(fullscreenStrategy.hostStr, hostStr)
        } else {
            false
        }
    }

    fun matchUrl(url: String?): Boolean {
        if (thunder != null) {
            val cls = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf(url), cls, this, thunder, false, 11691)) {
                return ThunderUtil.drop(arrayOf(url), cls, this, thunder, false, 11691) as Boolean
            }
        }
        return if (TextUtils.isEmpty(url)) {
            false
        } else if (TextUtils.isEmpty(scope)) {
            TextUtils.equals(url, this.url)
        } else if ("domain" == scope) {
            TextUtils.equals(Uri.parse(url).host, hostStr)
        } else {
            false
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
