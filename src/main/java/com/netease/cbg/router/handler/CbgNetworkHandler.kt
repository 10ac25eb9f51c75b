package com.netease.cbg.router.handler

import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.net.HttpClient
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BasePathRouterHandler
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

/**
 * "xrouter://network/cbg_request": a web, Flutter or RN page sends a request of the trading API
 * through the app's request layer (root URL of the config / debug server switch, session, common
 * params, signing). Params: url (API path), method ("GET" / "POST"), params (object), product
 * (default: the current one). Answers {"response": answer} or, on failure, {"status_code", "msg"}.
 */
object CbgNetworkHandler : BasePathRouterHandler("cbg_request") {

    override fun router(request: Request, callback: XRouter.Callback?) {
        val params = request.params
        val product = params.optString("product")
        val factory = if (product.isNullOrEmpty()) ProductFactory.getCurrent() else ProductFactory.forProduct(product)
        val url = params.optString("url")
        if (factory == null || url.isNullOrEmpty()) {
            callback?.onResult(false, JSONObject().put("msg", if (factory == null) "no product" else "no url"))
            return
        }
        val args = HashMap<String, String>()
        params.optJSONObject("params")?.let { json ->
            json.keys().forEach { key -> args[key] = json.optString(key) }
        }
        val handler = object : ResponseHandler(request.context, false) {
            override fun onSuccess(result: JSONObject) {
                callback?.onResult(true, JSONObject().put("response", result))
            }

            override fun onErrorEnd(error: ErrorInfo2?) {
                val result = JSONObject()
                result.put("status_code", error?.code ?: "ERR")
                result.put("msg", error?.getMessage() ?: "")
                callback?.onResult(false, result)
            }
        }
        val sender = factory.http
        if ("POST".equals(params.optString("method", "GET"), ignoreCase = true)) {
            sender.requestUrl(url, args, handler).setMethod(HttpClient.Method.POST).send()
        } else {
            sender.requestUrl(url, args, handler).send()
        }
    }
}
