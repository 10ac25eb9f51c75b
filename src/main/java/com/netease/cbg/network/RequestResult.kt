package com.netease.cbg.network

import com.netease.xyqcbg.net.ErrorInfo2
import org.json.JSONObject

/**
 * The outcome of a request that a suspending call waits for: the answer, or the error.
 */
sealed class RequestResult {
    class Success(val result: JSONObject) : RequestResult()

    class Error(val error: ErrorInfo2?) : RequestResult()
}
