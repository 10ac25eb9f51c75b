package com.netease.cbg.clicktrack

import com.netease.cbg.tracker.action.Action

/**
 * One network request as reported by RequestMonitor (url, resource_type, cost...), sent to the
 * tracker as an "app_request" log.
 */
class RequestReport : Action("app_request", "request", true) {
    fun setParams(params: Map<String, String>) {
        putAllParams(params)
    }
}
