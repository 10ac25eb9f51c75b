package com.netease.cbg.module.collect

import com.netease.cbg.network.CbgHttpRequest
import com.netease.cbgbase.utils.MoneyUtil as UrlUtils

/** Web page URLs with the app's common request params (the ones every API request carries). */
object WebUrlHelper {
    @JvmStatic
    fun appendParams(url: String): String = UrlUtils.appendUrlParams(url, HashMap(CbgHttpRequest.commonParams))
}
