package com.netease.cbg.module.collect

import com.netease.cbgbase.utils.MoneyUtil as UrlUtils

/** The try-on page of a product: its entrance URL with the product it is for. */
object TryOnUrlHelper {
    @JvmStatic
    fun buildTryOnUrl(productName: String, entranceUrl: String): String =
        UrlUtils.appendUrlParams(entranceUrl, mapOf("product" to productName))
}
