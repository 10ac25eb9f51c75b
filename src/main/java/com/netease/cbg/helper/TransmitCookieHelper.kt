/*
 * Rewrites the transmit_info cookie from Advertise.last_transmit_info. Both methods load the
 * cookies stored for the product's base HTTP URL and drop any existing transmit_info entry. They
 * then build a new one scoped to the host of the given Uri, with the value URL-encoded. The app
 * variant saves the list back into the shared CookieJar, while the H5 variant writes the single
 * cookie into the web cookie store through WebCookieUtil. With no stored transmit_info both do
 * nothing, and an exception inside the rewrite is logged rather than thrown.
 */
package com.netease.cbg.helper

import android.net.Uri
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.advertise.Advertise
import com.netease.loginapi.CookieJarProvider
import com.netease.loginapi.LogUtil
import com.netease.loginapi.WebCookieUtil
import okhttp3.Cookie
import okhttp3.HttpUrl
import java.net.URLEncoder

/**
 *  desc   : transmit_info cookie 重写逻辑
 */
object TransmitCookieHelper {

    @JvmField
    var thunder: Thunder? = null

    /**
     * app 需要重写的 cookie 逻辑
     */
    fun updateAppTransformExposureCookie(productFactory: ProductFactory, uri: Uri) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any>(productFactory, uri)
            val thunderParams = arrayOf<Class<*>?>(ProductFactory::class.java, Uri::class.java)
            if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 15502)) {
                ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 15502)
                return
            }
        }
        ThunderUtil.canTrace(15502)
        try {
            val transmit_info = Advertise.last_transmit_info
            if (transmit_info != null) {
                // The base URL comes from getUrl("") on the product's HTTP config, and the save
                // below uses the same call, so the load and the save work on one cookie set.
                val cookies = CookieJarProvider.getCookieJar().loadForRequest(HttpUrl.parse(productFactory.getHttpConfig().getUrl("")))
                // Removing by name first leaves exactly one transmit_info cookie in the list after
                // the add below, instead of an old copy next to the new one.
                cookies.removeAll { it.name() == "transmit_info" }
                // The value is URL-encoded as UTF-8 so that spaces and semicolons cannot break the
                // cookie; for example "a b;c" is stored as "a+b%3Bc".
                val cookie = Cookie.Builder()
                        .domain(uri.host)
                        .name("transmit_info")
                        .value(URLEncoder.encode(transmit_info.toString(), "UTF-8"))
                        .build()
                cookies.add(cookie)
                CookieJarProvider.getCookieJar().saveFromResponse(HttpUrl.parse(productFactory.getHttpConfig().getUrl("")), cookies)
            }
        } catch (ex: Exception) {
            LogUtil.logException(ex)
        }
    }

    /**
     * h5 需要重写的 cookie 逻辑，同app，但cookie需要手动写入 web 内核
     */
    fun updateH5TransformExposureCookie(productFactory: ProductFactory, uri: Uri) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any>(productFactory, uri)
            val thunderParams = arrayOf<Class<*>?>(ProductFactory::class.java, Uri::class.java)
            if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 15503)) {
                ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 15503)
                return
            }
        }
        ThunderUtil.canTrace(15503)
        try {
            val transmit_info = Advertise.last_transmit_info
            if (transmit_info != null) {
                // Repeats the load, removal and rebuild of the app variant; only the final write
                // differs.
                val cookies = CookieJarProvider.getCookieJar().loadForRequest(HttpUrl.parse(productFactory.getHttpConfig().getUrl("")))
                cookies.removeAll { it.name() == "transmit_info" }
                val cookie = Cookie.Builder()
                        .domain(uri.host)
                        .name("transmit_info")
                        .value(URLEncoder.encode(transmit_info.toString(), "UTF-8"))
                        .build()
                cookies.add(cookie)
                //将转化需要的cookie放入到web 内核中
                WebCookieUtil.setCookie(HttpUrl.parse(productFactory.getHttpConfig().getUrl("")).toString(), cookie.toString())
            }
        } catch (ex: Exception) {
            LogUtil.logException(ex)
        }
    }
}
