/*
 * Runs a request configured through the HttpDsl builder: onStart, then onRequest on the IO
 * dispatcher, then onResponse with its result; any Exception goes to onError instead, and onFinish
 * follows either way.
 */
package com.netease.cbgbase.filesynchronizer.net

import android.util.Log
import com.netease.cbgbase.filesynchronizer.ktExt.no
import com.netease.cbgbase.filesynchronizer.net.dsl.HttpDsl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HttpManager {
    val TAG: String = HttpManager::class.java.simpleName

    fun <Response : Any> dslRequest(callBack: HttpDsl<Response>.() -> Unit) {

        // GlobalScope on the default dispatcher: the call returns immediately and nothing cancels
        // the job.
        GlobalScope.launch {
            Log.d(TAG, "onStart ${Thread.currentThread().name}")
            val httpHDsl = HttpDsl<Response>().apply(callBack) //应用调用方的配置
            httpHDsl.onStart?.invoke()?.no {}
            try {
                val response = withContext(Dispatchers.IO) { //切换到后台
                    Log.d(TAG, "onRequest ${Thread.currentThread().name}")
                    httpHDsl.onRequest() //执行网络请求
                }

                Log.d(TAG, "onResponse ${Thread.currentThread().name}")
                httpHDsl.onResponse?.invoke(response)
            } catch (e: Exception) {
                // Covers failures from onRequest and from onResponse alike.
                httpHDsl.onError?.invoke(e)
            }
            httpHDsl.onFinish?.invoke()?.no {}

        }

    }

}
