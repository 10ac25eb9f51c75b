package com.netease.cbg.http.yhpapi

import com.netease.cbg.network.CbgHttpRequest

/** The params every mall (yhp) request starts from. */
object RequestParams {
    /** A new map holding the app's common request params, for the caller to add its own to. */
    @JvmStatic
    fun commonParams(): HashMap<String, String> = HashMap(CbgHttpRequest.commonParams)
}
