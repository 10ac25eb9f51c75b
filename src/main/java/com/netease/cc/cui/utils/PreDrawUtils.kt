package com.netease.cc.cui.utils

import android.view.View

/**
 * Runs [action] once, at the next pre-draw of [view]; the call form of [View.doOnceOnPreDraw].
 */
inline fun doOnceOnPreDraw(view: View, crossinline action: () -> Unit) {
    view.doOnceOnPreDraw(action)
}
