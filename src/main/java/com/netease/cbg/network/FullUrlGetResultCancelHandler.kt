package com.netease.cbg.network

// Cancels the pending request once the waiting coroutine is cancelled.
class FullUrlGetResultCancelHandler(private val request: HttpRequest) : Function1<Throwable?, Unit> {

    /**
     * The cause is ignored; any invocation cancels the request.
     */
    override fun invoke(e: Throwable?) {
        request.cancel()
    }
}
