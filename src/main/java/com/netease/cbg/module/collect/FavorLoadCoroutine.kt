/*
 * Builds a coroutine block that calls loadFavors with the captured context when it is launched.
 */
package com.netease.cbg.module.collect

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal fun FavorFragmentNew.loadFavorsOnRegister(context: Context): suspend CoroutineScope.() -> Unit = {
    loadFavors(context)
}
