/*
 * Starts a suspend block on the owner's lifecycleScope when the context is a LifecycleOwner, so it
 * is cancelled on destroy. Otherwise it uses GlobalScope on the main dispatcher.
 */
package com.netease.cbg.business.exposure

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun Context.launchInLifecycle(
    block: suspend CoroutineScope.() -> Unit
) {
    if (this is LifecycleOwner) {
        lifecycleScope.launch {
            block.invoke(this)
        }
    } else {
        // Nothing cancels this branch, so the block outlives the context.
        GlobalScope.launch(Dispatchers.Main) {
            block.invoke(this)
        }
    }
}

/** launchInLifecycle with the context as an argument. */
@JvmName("launchInLifecycleOf")
fun launchInLifecycle(context: Context, block: suspend CoroutineScope.() -> Unit) = context.launchInLifecycle(block)
