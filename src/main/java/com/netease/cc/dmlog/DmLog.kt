package com.netease.cc.dmlog

/**
 * The BI log client's entry: the RequestService every DmLogEvent posts through, built from the
 * config given to init (a default config when init was not called).
 */
object DmLog {
    private var requestService: RequestService? = null

    @JvmStatic
    fun init(dmLogConfig: DmLogConfig) {
        requestService = RequestService(dmLogConfig)
    }

    @JvmStatic
    @Synchronized
    fun getRequestService(): RequestService {
        return requestService ?: RequestService(DmLogConfig()).also { requestService = it }
    }
}
