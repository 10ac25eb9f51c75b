/*
 * Runs Runnables on the main or IO dispatcher through a singleton coroutine scope backed by
 * Dispatchers.Default. Three members first check the thunder field. When thunder is set and
 * ThunderUtil.canDrop returns true, they pass their arguments to ThunderUtil and skip the normal
 * body.
 */
package com.netease.cbg.util

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object CoroutinesUtil : CoroutineScope {
    // Patch hook consulted by ThunderUtil before each method runs
    @JvmField
    var thunder: Thunder? = null

    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Every launch in this object takes its context from here, so a hook result replaces the
     * Default scope's context; the Dispatchers.Main or IO passed to launch still overrides the
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 8912)) {
                return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8912) as CoroutineContext
            }
            return scope.coroutineContext
        }

    fun runOnUI(runnable: Runnable) {
        // This overload makes no hook check and just queues the runnable on the main thread.
        launch(Dispatchers.Main) { runnable.run() }
    }

    fun runOnUI(runnable: Runnable, delay: Long) {
        if (thunder != null) {
            // Long.TYPE is the primitive long class, matching how the JVM sees the Long parameter.
            val paramTypes = arrayOf<Class<*>>(Runnable::class.java, java.lang.Long.TYPE)
            if (ThunderUtil.canDrop(arrayOf<Any>(runnable, delay), paramTypes, this, thunder, false, 8910)) {
                ThunderUtil.dropVoid(arrayOf<Any>(runnable, delay), paramTypes, this, thunder, false, 8910)
                return
            }
        }

        launch(Dispatchers.Main) {
            // delay suspends without blocking the main thread; a zero or negative value resumes at
            // once.
            delay(delay)
            runnable.run()
        }
    }

    fun runOnIO(runnable: Runnable) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(Runnable::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(runnable), paramTypes, this, thunder, false, 8911)) {
                ThunderUtil.dropVoid(arrayOf<Any>(runnable), paramTypes, this, thunder, false, 8911)
                return
            }
        }

        // Blocking work in runnable runs on the IO thread pool, off the caller's thread.
        launch(Dispatchers.IO) { runnable.run() }
    }
}
