/*
 * Lifecycle observer that runs a caller-supplied callback when its observed lifecycle reaches
 * ON_DESTROY.
 */
package com.netease.cbg.utilbox.extension.viewbinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ViewBindingDestroyViewObserver : LifecycleObserver {
    /**
     * Must be assigned before ON_DESTROY fires, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var callback: () -> Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        callback.invoke()
    }
}
