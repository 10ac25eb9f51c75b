package com.netease.cbg.yhp

import android.content.Context
import android.text.TextUtils
import com.netease.cbgbase.net.cookie.CookieHelper
import com.netease.cbgbase.router.handler.SystemRouterHandler
import com.netease.cbgbase.util.StringUtils
import com.netease.xrouter.XRouter
import org.json.JSONObject

object YhpHttpUtil {

    // 需要拼接到请求url上的公共参数
    private val commonKeyList = listOf(
        "fingerprint",
        "client_type",
        "app_version",
        "app_version_code",
        "device_name",
        "os_name",
        "os_version",
        "os_version_code",
        "package_name",
        "app_type"
        )

    /**
     * Leaves exactly one slash at the join, for example "a/" + "/b" gives "a/b" and "a" + "b"
     * gives "a/b". If either side is empty, the two are simply concatenated.
     */
    fun joinPath(url: String, path: String): String {
        var retUrl = url
        if (!TextUtils.isEmpty(retUrl) && !TextUtils.isEmpty(path)) {
            if (retUrl.endsWith("/") && path.startsWith("/")) {
                retUrl = retUrl.substring(0, retUrl.length - 1)
            } else if (!retUrl.endsWith("/") && !path.startsWith("/")) {
                retUrl = "$retUrl/"
            }
        }
        return retUrl + path
    }

    fun post(context: Context, url: String, callback: XRouter.Callback? = null) {
        request(context, url, "POST", callback)
    }

    fun get(context: Context, url: String, callback: XRouter.Callback? = null) {
        request(context, url, "GET", callback)
    }

    fun request(context: Context, url: String, method: String, callback: XRouter.Callback? = null) {
        // If yhp_root_url was never set, the cookie lookup gets a null URL.
        val csrfToken =
            CookieHelper.getInstance().getCookie(
                SystemRouterHandler.commonParams["yhp_root_url"]?.toString(), "csrf-token"
            )
        val headers = JSONObject()
        headers.put("x-csrf-token", csrfToken)

        val params = HashMap<String, String>()
        // Only whitelisted keys with non-null values are appended, so entries such as device_id or
        // yhp_root_url never reach the query string.
        SystemRouterHandler.commonParams.forEach {
            if (commonKeyList.contains(it.key)) {
                val value = it.value
                if (value != null) {
                    params[it.key] = value.toString()
                }
            }
        }
        val requestUrl = StringUtils.appendParams(url, params)
        // The callback, if given, receives the route's result; with a null callback the request is
        // sent without anyone being notified.
        XRouter.sendRequest(context, "xrouter://network/request",
            JSONObject().put("headers", headers).put("url", requestUrl).put("method", method), callback)
    }
}
