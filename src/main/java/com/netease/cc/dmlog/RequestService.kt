/*
 * Sends DmLogEvents through Retrofit with an RxJava call adapter. The constructor reads the config
 * once, picking the debug or release base URL and the test or normal converter, so later config
 * changes don't reach an existing instance. sendLog posts the event's payload and reports the
 * outcome first to the per-call callback, then to the global one.
 */
package com.netease.cc.dmlog

import android.annotation.SuppressLint

import androidx.collection.ArrayMap

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory as CallAdapterFactory

import java.util.Locale

class RequestService(dmLogConfig: DmLogConfig) {
    private val dmLogApi: DmLogApi
    private val globalCallback: SendCallback?

    init {
        val baseUrl = if (dmLogConfig.isDebug) {
            "http://staging.example"
        } else {
            "https://api.example"
        }
        val factory =
            if (dmLogConfig.isTest) ConverterFactory.createForTest() else ConverterFactory.create()
        dmLogApi = Retrofit.Builder().baseUrl(baseUrl).client(dmLogConfig.okHttpClient).addCallAdapterFactory(CallAdapterFactory.create())
            .addConverterFactory(factory)
            .build().create(DmLogApi::class.java)
        globalCallback = dmLogConfig.globalSendCallback
    }

    @SuppressLint("CheckResult")
    fun sendLog(dmLogEvent: DmLogEvent, sendCallback: SendCallback? = null) {
        val map: MutableMap<String, String> = ArrayMap()
        // Batch payloads go under json_list and single ones under json.
        map[if (dmLogEvent.isBatch) "json_list" else "json"] = dmLogEvent.data
        dmLogApi.sendBiLog(
            dmLogEvent.id,
            map
        ).subscribe({ t ->
            val result = t.lowercase(Locale.getDefault())
            // Any reply other than ok, ignoring case, is thrown, so neither success callback runs.
            if ("ok" != result) {
                throw IllegalArgumentException("error result $t")
            }
            sendCallback?.onSuccess(dmLogEvent)
            globalCallback?.onSuccess(dmLogEvent)
        }, { throwable ->
            sendCallback?.onFailure(throwable)
            globalCallback?.onFailure(throwable)
        })
    }
}
