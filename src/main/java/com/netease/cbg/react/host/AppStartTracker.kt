package com.netease.cbg.react.host

import android.os.SystemClock

/**
 * Steps of a flow (such as "app_start") with the time each came after the flow's first step.
 */
object AppStartTracker {
    private val flowStart = HashMap<String, Long>()
    private val steps = HashMap<String, MutableList<Pair<String, Long>>>()

    @JvmStatic
    @Synchronized
    fun mark(flow: String, step: String) {
        val now = SystemClock.elapsedRealtime()
        val start = flowStart.getOrPut(flow) { now }
        val elapsed = now - start
        steps.getOrPut(flow) { ArrayList() }.add(step to elapsed)
        TextBlock.debug { "$flow: $step +${elapsed}ms" }
    }

    @JvmStatic
    @Synchronized
    fun steps(flow: String): List<Pair<String, Long>> = steps[flow]?.toList() ?: emptyList()
}
