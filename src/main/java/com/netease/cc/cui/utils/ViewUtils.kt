/*
 * Runs an action once, at the next pre-draw pass of the view's tree. The pre-draw listener removes
 * itself and the attach listener before running the action. The attach listener takes the pre-draw
 * listener off the view's current observer on detach and registers it again on attach.
 */
package com.netease.cc.cui.utils

import android.view.View
import android.view.ViewTreeObserver

/**
 * 在View Draw流程中的onPreDraw()时候执行一次
 */
inline fun View.doOnceOnPreDraw(crossinline action: () -> Unit) {
    // lateinit is needed because the pre-draw listener refers to attachListener, which is only
    // created after it.
    lateinit var attachListener: View.OnAttachStateChangeListener
    val listener = object : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            this@doOnceOnPreDraw.viewTreeObserver.removeOnPreDrawListener(this)
            this@doOnceOnPreDraw.removeOnAttachStateChangeListener(attachListener)
            action()
            return true
        }

    }
    this.viewTreeObserver.addOnPreDrawListener(listener)
    attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Removing first keeps the listener from being registered twice on the same observer.
            this@doOnceOnPreDraw.viewTreeObserver.removeOnPreDrawListener(listener)
            this@doOnceOnPreDraw.viewTreeObserver.addOnPreDrawListener(listener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            this@doOnceOnPreDraw.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
    this.addOnAttachStateChangeListener(attachListener)
}
