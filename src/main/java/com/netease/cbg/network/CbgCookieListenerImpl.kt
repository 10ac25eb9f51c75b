/*
 * Answers the cookie manager's two ignore checks. No cookie is ignored outright, and an incoming
 * cookie that replaces a stored one is examined only when it is an sid with the same domain and a
 * different value. In that case both cookies' values, persistence and expiry are captured on the
 * calling thread. The analytics report is then posted to the main thread, and the keep-old
 * decision is returned.
 */
package com.netease.cbg.network

import android.os.SystemClock
import com.netease.cbg.common.ParamMapBuilder
import com.netease.cbg.config.FeatureSwitch
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbgbase.net.cookie.CookieManager
import com.netease.cbgbase.util.MainThreadHandler
import java.util.Date
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.internal.http.HttpDate

/**
 * 自定义cookie的变化监听
 *
 * 1. sid值改变时上报; 新旧sid都为持久cookie且开关开启时, 新cookie过期时间不晚于旧cookie则不替换
 *
 */
class CbgCookieListenerImpl : CookieManager.CookieListener {

    override fun shouldIgnoreCookie(url: HttpUrl, cookie: Cookie?): Boolean {
        return false
    }

    override fun shouldIgnoreNewCookie(httpUrl: HttpUrl, newCookie: Cookie?, oldCookie: Cookie?): Boolean {
        if (newCookie == null) {
            return false
        }
        // With no stored cookie there is nothing to compare, so the new cookie is accepted.
        if (oldCookie == null) {
            return false
        }
        val strUrl = httpUrl.toString()
        // The empty branch falls through to reporting. Any other case, such as a non-sid cookie or
        // an unchanged value, exits at once.
        if (newCookie.name() == "sid"
            && newCookie.name() == oldCookie.name()
            && newCookie.domain() == oldCookie.domain()
            && newCookie.value() != oldCookie.value()) {
        }
        else{
            return false;
        }

        // Only a strictly later expiry counts as new, so equal expiry times give false.
        val isNewCookie = newCookie.expiresAt() > oldCookie.expiresAt()
        val time = SystemClock.elapsedRealtime()
        val oldSid = CookieManager.getInstance().formatCookieValue(oldCookie.value())
        val newSid = CookieManager.getInstance().formatCookieValue(newCookie.value())
        val oldSidPersistent = oldCookie.persistent().toString()
        val newSidPersistent = newCookie.persistent().toString()
        val oldSidExpireAt = HttpDate.format(Date(oldCookie.expiresAt()))
        val newSidExpireAt = HttpDate.format(Date(newCookie.expiresAt()))
        val domain = newCookie.domain()

        MainThreadHandler.getHandler().post {
            reportSidChange(
                oldSid,newSid,
                oldSidPersistent,newSidPersistent,
                oldSidExpireAt,newSidExpireAt,
                time,domain,isNewCookie,strUrl
            )
        }
        // Example: both cookies persistent, switch on, old expiry 2000 and new expiry 1000 gives
        // isNewCookie false. This returns true and the old sid stays.
        return if(!oldCookie.persistent()
            ||!newCookie.persistent()
            ||!FeatureSwitch.isEnabled("android_check_sid_expires", null)) {
            false
        }
        else{
            !isNewCookie
        }
    }

    private fun reportSidChange(
            oldSid: String,
            newSid: String,
            oldSidPersistent: String,
            newSidPersistent: String,
            oldSidExpireAt: String,
            newSidExpireAt: String,
            elapsedTime: Long,
            domain: String,
            isNewSid: Boolean,
            url: String
    ) {
        val param = ParamMapBuilder.paramMap {
            put("old_sid", oldSid)
            put("new_sid", newSid)
            put("old_sid_persistent", oldSidPersistent)
            put("new_sid_persistent", newSidPersistent)
            put("old_sid_expire_at", oldSidExpireAt)
            put("new_sid_expire_at", newSidExpireAt)
            put("elapsed_time", elapsedTime.toString())
            put("domain", domain)
            put("is_new_sid", isNewSid.toString())
            put("url", url)
        }
        // Logged under category login with event name sid_change, and every field is sent as a
        // string.
        Analytics.getInstance().trackEvent("login", "sid_change", param)
    }
}
