/*
 * Holds the settings RequestService reads once when it is built: the HTTP client, a debug switch
 * that chooses the base URL, a test switch that chooses the converter factory, and a callback that
 * hears each send's outcome. Every setter returns this, so calls chain.
 */
package com.netease.cc.dmlog

import androidx.annotation.VisibleForTesting

import okhttp3.OkHttpClient

class DmLogConfig {
    var okHttpClient: OkHttpClient = OkHttpClient()
        private set
    var isDebug: Boolean = false
        private set
    var globalSendCallback: SendCallback? = null
        private set
    var isTest: Boolean = false
        private set

    fun debug(debug: Boolean): DmLogConfig {
        isDebug = debug
        return this
    }

    fun globalSendCallback(globalSendCallback: SendCallback?): DmLogConfig {
        this.globalSendCallback = globalSendCallback
        return this
    }

    fun okHttpClient(okHttpClient: OkHttpClient): DmLogConfig {
        this.okHttpClient = okHttpClient
        return this
    }

    @VisibleForTesting
    fun test(test: Boolean): DmLogConfig {
        isTest = test
        return this
    }
}
