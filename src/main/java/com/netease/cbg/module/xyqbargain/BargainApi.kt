package com.netease.cbg.module.xyqbargain

import android.content.Context
import android.os.Bundle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbgbase.net.HttpClient
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * The bargain screen's requests (XyqNewBargainActivity / BargainViewModel): the equip's bargain
 * info, the check of a typed price, the bargain itself and the buyer's wish for SMS feedback.
 * Each resumes with the response, or null when the request failed (its error is shown by the
 * default handler when a context is given).
 */
object BargainApi {

    suspend fun getBargainInfo(productFactory: ProductFactory, args: Bundle, context: Context? = null): JSONObject? =
        send(productFactory, context, "user_trade.py?act=get_bargain_info", CbgHttpUtil.bundleToBodyMap(args), HttpClient.Method.GET)

    suspend fun checkPrice(productFactory: ProductFactory, args: Bundle, context: Context? = null): JSONObject? =
        send(productFactory, context, "user_trade.py?act=check_bargain_price", CbgHttpUtil.bundleToBodyMap(args), HttpClient.Method.GET)

    suspend fun bargain(productFactory: ProductFactory, params: HashMap<String, String>, context: Context? = null): JSONObject? =
        send(productFactory, context, "user_trade.py?act=bargain", params, HttpClient.Method.POST)

    /** A bargain with a prepaid deposit (the params carry is_bargain_prepay=1). */
    suspend fun submitDepositBargain(productFactory: ProductFactory, params: HashMap<String, String>, context: Context? = null): JSONObject? =
        bargain(productFactory, params, context)

    /** true when the server took the buyer's wish for SMS feedback on the bargain */
    suspend fun acceptTextMessage(productFactory: ProductFactory, args: Bundle, context: Context? = null): Boolean =
        send(productFactory, context, "user_trade.py?act=set_bargain_accept_text_message", CbgHttpUtil.bundleToBodyMap(args), HttpClient.Method.POST) != null

    private suspend fun send(
        productFactory: ProductFactory,
        context: Context?,
        url: String,
        params: HashMap<String, String>,
        method: HttpClient.Method
    ): JSONObject? = suspendCancellableCoroutine { continuation ->
        val request = productFactory.http.requestUrl(url, params, object : ResponseHandler(context, method == HttpClient.Method.POST) {
            override fun onErrorEnd(error: ErrorInfo2?) {
                super.onErrorEnd(error)
                if (continuation.isActive) continuation.resume(null)
            }

            override fun onSuccess(result: JSONObject) {
                if (continuation.isActive) continuation.resume(result)
            }
        })
        request.setMethod(method)
        request.send()
        continuation.invokeOnCancellation { request.cancel() }
    }
}
