/*
 * Keeps a process-wide list of route handlers and sends each request to the first handler whose
 * check accepts it. Callers run init with a Context, register handlers, then call open or one of
 * its aliases, which behave the same. These wrap the url and params in a Request2 and pass it to
 * router, which reports false to the callback when no handler matches. TimeoutCallbackProxy wraps
 * a callback so that only one result reaches it, either the real result or a failure after a
 * delay. parsePath and parseScheme split a url string into its path and scheme.
 */
package com.netease.xrouter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.netease.xrouter.action.MainThreadHolder
import com.netease.xrouter.dispatch.RouterHandler
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object XRouter {
    var context: Context? = null
        private set

    private val handlers = ArrayList<RouterHandler>()

    fun init(context: Context) {
        // Only the application context is stored, so an Activity passed here is not held by this
        // singleton.
        this.context = context.applicationContext

    }

    fun addRouterHandler(iRouterHandler: RouterHandler) {
        // A handler equal to one already registered is ignored, so registering it twice leaves the
        // dispatch order unchanged.
        if (!handlers.contains(iRouterHandler)) {
            handlers.add(iRouterHandler)
        }
    }

    fun enableLog() {
        XRouterLog.enable()
    }

    /** The router itself, for Java callers that read it as a field. */
    @JvmField
    val instance: XRouter = this

    fun addHandler(handler: RouterHandler) = addRouterHandler(handler)

    fun register(handler: RouterHandler) = addRouterHandler(handler)

    fun registerHandler(handler: RouterHandler) = addRouterHandler(handler)

    fun enableDebug() = enableLog()

    /** Routes url with params to the first matching handler; the names below are the callers' spellings. */
    @JvmOverloads
    fun open(context: Context, url: String, params: JSONObject? = null, callback: Callback? = null) {
        // A null params becomes an empty JSONObject so the non-null router overload can accept it.
        router(context, url, params ?: JSONObject(), callback)
    }

    @JvmOverloads
    fun route(context: Context, url: String, params: JSONObject? = null, callback: Callback? = null) =
        open(context, url, params, callback)

    @JvmOverloads
    fun get(context: Context, url: String, params: JSONObject? = null, callback: Callback? = null) =
        open(context, url, params, callback)

    @JvmOverloads
    fun sendRequest(context: Context, url: String, params: JSONObject? = null, callback: Callback? = null) =
        open(context, url, params, callback)

    fun buildRequest(context: Context, url: String, originUrl: String): Request2 = build(context, url, originUrl)
    private val emptyCallback=object : Callback{
        override fun onResult(result: Boolean, resultData: JSONObject?) {
        }
    }

    fun router(
        context: Context,
        url: String,
        params: JSONObject = JSONObject(),
        callback: Callback? = null
    ){
        router(Request2(context, url).withParams(params), callback)
    }
    fun build(context: Context, url: String,originUrl:String = ""): Request2 {
        return Request2(context, url)
    }
    fun router(request: Request2, callback: Callback? = null) {
        // Without a callback, the no-op emptyCallback stands in, so handlers and the no-match
        // branch can always report a result.
        val cb=callback?:emptyCallback
        val routerHandler = findRouterHandler(request)
        Log.d("xrouter_test", "routerHandler.size()--> ${routerHandler.size} , url:${request.url}")
        if (routerHandler.isEmpty()) {
            cb.onResult(false, null)
        } else {
            // Handlers are checked in registration order and only the first match gets the
            // request, so an earlier handler with a broad check shadows later ones.
            val handler = routerHandler[0]
            handler.router(request, cb)
        }
    }

    private fun findRouterHandler(request: Request2): List<RouterHandler> {
        val result = ArrayList<RouterHandler>()
        for (i in handlers) {
            if (i.check(request)) {
                result.add(i)
            }
        }
        return result
    }
    open fun parsePath(url:String):String{
        if(url.contains("://")){
            val noScheme=url.substring(url.indexOf("://")+"://".length)
            if(noScheme.contains('?')){
                val index=noScheme.indexOf('?')
                return noScheme.substring(0,index)
            }
            return noScheme
        }
        return url
    }
    open fun parseScheme(url: String): String {
        if(url.contains("://")){
            return url.substring(0,url.indexOf("://"))
        }
        return ""
    }

    interface Callback {
        fun onResult(result: Boolean, resultData: JSONObject?)

        /** onResult under the name the older handlers call. */
        fun complete(result: Boolean, resultData: JSONObject?) {
            onResult(result, resultData)
        }
    }

    // Forwards only the first result; reports failure if none arrives before the timeout.
    public class TimeoutCallbackProxy(milliseconds: Long,targetCallback:Callback?) : Callback {
        /**
         * Guarded by lock, this flag marks that a result has already been forwarded, whether by
         * onResult or by the timer.
         */
        var hasSendData = false
        var lock = Any()
        var milliseconds = 0L
        var targetCallback:Callback?=null
        init {
            this.milliseconds=milliseconds
            this.targetCallback=targetCallback
            // With zero or negative milliseconds no timer is posted. Otherwise the first of the
            // timer and onResult to take the lock wins: a 500 ms proxy answered at 200 ms forwards
            // true, and the later timer does nothing.
            if(milliseconds>0){
                MainThreadHolder.handler().postDelayed(Runnable {
                    synchronized(lock) {
                        if (!hasSendData) {
                            hasSendData = true
                            this.targetCallback?.onResult(false, null)
                        }
                    }
                },milliseconds)
            }

        }
        override fun onResult(result: Boolean, resultData: JSONObject?) {

            synchronized(lock) {
                if (!hasSendData) {
                    hasSendData = true
                    targetCallback?.onResult(result, resultData)
                }
            }

        }
    }
}
