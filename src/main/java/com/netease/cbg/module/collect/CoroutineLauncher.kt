package com.netease.cbg.module.collect

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.netease.cbg.business.exposure.launchInLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Starts a coroutine tied to the context's lifecycle (see launchInLifecycle). */
object CoroutineLauncher {
    fun launch(context: Context, block: suspend CoroutineScope.() -> Unit) {
        context.launchInLifecycle(block)
    }
}

/** Starts a coroutine on the IO dispatcher, cancelled with the context's lifecycle when it has one. */
fun Context.launchIOCoroutine(block: suspend CoroutineScope.() -> Unit) {
    val scope = (this as? LifecycleOwner)?.lifecycleScope ?: GlobalScope
    scope.launch(Dispatchers.IO, block = block)
}
