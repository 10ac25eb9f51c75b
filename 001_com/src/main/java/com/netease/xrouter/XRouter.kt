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
        // Only the application context is kept, so this static field never holds an Activity.
        this.context = context.applicationContext

    }

    fun addRouterHandler(iRouterHandler: RouterHandler) {
        // Duplicates are ignored; registration order sets priority, because only the first
        // matching handler runs.
        if (!handlers.contains(iRouterHandler)) {
            handlers.add(iRouterHandler)
        }
    }

    fun enableLog() {
        XRouterLog.enable()
    }
    /**
     * Substituted for a null callback so handlers always receive a non-null one.
     */
    private val emptyCallback=object : Callback2{
        override fun onResult(result: Boolean, resultData: JSONObject?) {
        }
    }

    fun router(
        context: Context,
        url: String,
        params: JSONObject = JSONObject(),
        callback: Callback2? = null
    ){
        router(Request2(context, url).withParams(params), callback)
    }
    fun build(context: Context, url: String,originUrl:String = ""): Request2 {
        return Request2(context, url)
    }
    fun router(request: Request2, callback: Callback2? = null) {
        val cb=callback?:emptyCallback
        val routerHandler = findRouterHandler(request)
        Log.d("xrouter_test", "routerHandler.size()--> ${routerHandler.size} , url:${request.url}")
        if (routerHandler.isEmpty()) {
            // With no matching handler, failure is reported synchronously with null data.
            cb.onResult(false, null)
        } else {
            val handler = routerHandler[0]
            handler.request(request, cb)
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

    interface Callback2 {
        fun onResult(result: Boolean, resultData: JSONObject?)
    }

    // Forwards only the first result; reports failure if none arrives before the timeout.
    public class TimeoutCallbackProxy(milliseconds: Long,targetCallback:Callback2?) : Callback2 {
        var hasSendData = false
        var lock = Any()
        var milliseconds = 0L
        var targetCallback:Callback2?=null
        init {
            this.milliseconds=milliseconds
            this.targetCallback=targetCallback
            // A non-positive timeout schedules nothing, so only a real result is ever forwarded.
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

            // The shared lock lets exactly one of the timeout and the real result through; later
            // calls are dropped.
            synchronized(lock) {
                if (!hasSendData) {
                    hasSendData = true
                    targetCallback?.onResult(result, resultData)
                }
            }

        }
    }
}
