/*
 * Registers network router paths: a generic HTTP request bridge, cookie clearing and listing, a
 * connectivity check and a file download handler. routerRequest maps the caller's url, method,
 * params, body and headers onto an HttpRequest and runs it through the shared HttpClient. It then
 * completes the router callback from either the response or the exception handler, and both cookie
 * paths work on the shared CookieManager instance.
 */
package com.netease.cbgbase.router.handler

import android.text.TextUtils
import android.util.Log
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.net.cookie.CookieManager
import com.netease.cbgbase.net.request.HttpRequest
import com.netease.cbgbase.util.AppInfo
import com.netease.cbgbase.util.StringUtils
import unnamed.DownloadFileRouterHandler
import com.netease.xrouter.Request2
import com.netease.xrouter.callback.Callback2
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.PathRouterHandler
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

object NetworkRouterHandler : BaseDispatcherRouterHandler("network", "xrouter") {
    init {
        // router请求
        registerHandler(object : PathRouterHandler("request") {
            override fun request(request: Request2, callback: Callback2?) {
                routerRequest(request, callback)
            }
        })

        registerHandler(object : PathRouterHandler("clear_cookie") {
            override fun request(request: Request2, callback: Callback2?) {
                CookieManager.getInstance().clear()
                callback?.complete(true, null)
            }
        })
        registerHandler(object : PathRouterHandler("get_cookie") {
            override fun request(request: Request2, callback: Callback2?) {
                // getString throws when url is absent, and with no try here the exception reaches
                // the router caller.
                val url = request.params().getString("url")
                val cookiesList = JSONArray()
                val cookies = CookieManager.getInstance().getCookies(url)
                // Each cookie becomes a name/value pair, and a null cookie result still completes
                // with an empty cookie_list.
                cookies?.forEach { cookiesList.put(JSONObject().put("name", it.name()).put("value", it.value())) }
                callback?.complete(true, JSONObject().put("cookie_list", cookiesList))
            }

        })
        registerHandler(object : PathRouterHandler("is_available") {
            override fun request(request: Request2, callback: Callback2?) {
                val available = AppInfo.isAvailable(request.context())
                callback?.complete(true, JSONObject().put("is_available", available))
            }
        })
        registerHandler(DownloadFileRouterHandler())
    }

    fun routerRequest(request: Request2, callback: Callback2?) {
        // url is mandatory while method defaults to "GET". The method is compared
        // case-sensitively, so "get" or "post" take neither the query branch nor the POST branch.
        val url = request.params().getString("url")
        val method = request.params().optString("method", "GET")
        val params = request.params().optJSONObject("params")
        val body = request.params().optString("body")
        val headers = request.params().optJSONObject("headers")
        val paramMap = hashMapOf<String, String?>()
        // Values are read with getString, so non-string values become text: {"page": 1} gives
        // "page" -> "1".
        params?.keys()?.forEach {
            paramMap.put(it, params.getString(it))
        }
        // For GET the params are appended to the URL as a query; other methods keep the URL as
        // given.
        val realUrl = if (method == "GET") {
            StringUtils.appendParams(url, paramMap)
        } else {
            url
        }
        Log.d("flutter", "handRequest$realUrl")
        val httpRequest = object : HttpRequest(realUrl) {
            override fun onResponse(response: Response) {
                try {
                    super.onResponse(response)
                    // isSuccess and responseString are read only after the base onResponse has
                    // run, and a failed status still completes with an empty response string.
                    if (isSuccess)
                        callback?.complete(isSuccess, JSONObject().put("response", responseString))
                    else
                        callback?.complete(isSuccess, JSONObject().put("response", ""))
                } catch (e: Exception) {
                    // Any error while handling the response reports failure together with the HTTP
                    // status code.
                    callback?.complete(false, JSONObject().put("http_code", response.code()))
                }
            }

            override fun onException(ex: Throwable?) {
                super.onException(ex)
                val errorJson = JSONObject()
                // Only BadHttpCodeException carries a status; other errors complete with an empty
                // JSON object.
                if (ex is BadHttpCodeException) {
                    errorJson.put("http_code", ex.httpCode)
                }
                callback?.complete(false, errorJson)
            }
        }
        if (method == "POST") {
            // A non-empty body is sent raw, using the Content-Type taken from the headers object;
            // otherwise the params map is posted.
            if (!TextUtils.isEmpty(body))
                httpRequest.post(headers?.optString("Content-Type"), body)
            else
                httpRequest.post(paramMap)
        }
        // Headers are added after the POST payload is set but before execution, so each one is
        // sent with the request.
        headers?.keys()?.forEach {
            httpRequest.addHeader(it, headers.optString(it))
        }
        HttpClient.getInstance().execute(httpRequest)
    }
}
