/*
 * Requests bind info with an empty-parameter GET through GlobalManualConfig's request helper
 * rather than a ProductFactory.
 */
@file:JvmName("WeChatBindInfoKt")

package com.netease.cbg.http.cbgapi

import com.netease.cbg.config.GlobalManualConfig
import com.netease.xyqcbg.net.ResponseHandler

fun requestBindWeChatInfo(responseHandler: ResponseHandler) {
    val url = "wx/app_get_bind_info"
    GlobalManualConfig.getInstance().requestHelper.sendGet(url, HashMap(), responseHandler)
}
