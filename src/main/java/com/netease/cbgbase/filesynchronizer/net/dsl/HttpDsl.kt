/*
 * Holds the handlers for one asynchronous request: a suspending request block plus optional start,
 * progress, error, response and finish callbacks, each stored by its same-named setter for this
 * module's code to read.
 */
package com.netease.cbgbase.filesynchronizer.net.dsl

class HttpDsl<Data> {

    /**
     * Being lateinit, reading this before onRequest is called throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var onRequest: (suspend () -> Data)

    internal var onStart: (() -> Boolean)? = null

    internal var onProgress: ((Int) -> Unit)? = null

    internal var onError: ((Exception) -> Unit)? = null

    internal var onResponse: ((Data) -> Unit)? = null

    internal var onFinish: (() -> Boolean)? = null

    /**
     * Each setter replaces any earlier handler, so only the last call counts.
     */
    fun onRequest(onRequest: suspend () -> Data) {
        this.onRequest = onRequest
    }

    fun onStart(onStart: () -> Boolean) {
        this.onStart = onStart
    }

    fun onProgress(onProgress: ((Int) -> Unit)) {
        this.onProgress = onProgress
    }

    fun onError(onError: ((Exception) -> Unit)) {
        this.onError = onError
    }

    fun onResponse(onResponse: ((Data) -> Unit)) {
        this.onResponse = onResponse
    }

    fun onFinish(onFinish: () -> Boolean) {
        this.onFinish = onFinish
    }

}
