/*
 * Sends the account's push-notification settings to the server and reads them back. It chooses
 * between two endpoint forms by productFactory.usesAppApi(). Both setters build the same
 * parameters, idle_msg_setting plus any extra bundle entries. One suspends until the request
 * finishes, and the other hands a ResponseHandler to productFactory.http.request. Both then post
 * the new idle status through BikeHelper under the same key.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import android.os.Bundle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.network.suspendGetWithOptions
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbg.common.ParamMapBuilder
import com.netease.xyqcbg.net.ResponseHandler

object MessageSettingApi {
    fun getUrsPushSetting(
        productFactory: ProductFactory,
        responseHandler: ResponseHandler
    ) {
        // No body parameters are sent; the handler receives whatever the chosen endpoint returns.
        val url = if (productFactory.usesAppApi()) {
            "message.py?act=get_urs_push_msg_setting"
        } else {
            "cgi/api/get_urs_push_setting"
        }
        productFactory.http.request(url, null, responseHandler)
    }

    suspend fun setUrsPushSetting(
        context: Context,
        productFactory: ProductFactory,
        idlePushStatus: Int,
        bundle: Bundle?
    ) {
        val params = ParamMapBuilder.paramMap {
            add("idle_msg_setting", idlePushStatus.toString())
        }
        // Bundle entries are merged after idle_msg_setting, so a bundle key with that name
        // replaces the status value.
        if (bundle != null && !bundle.isEmpty) {
            params.putAll(CbgHttpUtil.bundleToBodyMap(bundle))
        }
        val url = if (productFactory.usesAppApi()) {
            "message.py?act=set_urs_push_msg_setting"
        } else {
            "cgi/api/set_urs_push_setting"
        }
        productFactory.http.suspendGetWithOptions(
            context,
            url,
            params = params,
            showLoading = false
        )
        // Runs only once the suspending request returns normally; if it throws, no status is
        // posted.
        BikeHelper.post("bike_key_modify_idle_notification_status", idlePushStatus)
    }

    fun setUrsPushSetting4J(
        productFactory: ProductFactory,
        idlePushStatus: Int,
        bundle: Bundle?,
        responseHandler: ResponseHandler
    ) {
        val params = ParamMapBuilder.paramMap {
            add("idle_msg_setting", idlePushStatus.toString())
        }
        if (bundle != null && !bundle.isEmpty) {
            params.putAll(CbgHttpUtil.bundleToBodyMap(bundle))
        }
        val url = if (productFactory.usesAppApi()) {
            "message.py?act=set_urs_push_msg_setting"
        } else {
            "cgi/api/set_urs_push_setting"
        }
        productFactory.http.request(url, params, responseHandler)
        // Posted right after the request is issued rather than from responseHandler, so it does
        // not depend on the server's answer.
        BikeHelper.post("bike_key_modify_idle_notification_status", idlePushStatus)
    }
}
