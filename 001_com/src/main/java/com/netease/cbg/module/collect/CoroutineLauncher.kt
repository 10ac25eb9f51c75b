package com.netease.cbg.module.collect

import android.content.Context
import com.netease.cbg.business.exposure.launchInLifecycle
import kotlinx.coroutines.CoroutineScope

/** Starts a coroutine tied to the context's lifecycle (see launchInLifecycle). */
object CoroutineLauncher {
    fun launch(context: Context, block: suspend CoroutineScope.() -> Unit) {
        context.launchInLifecycle(block)
    }
}
