/*
 * Lifecycle observer whose single handler runs on ON_DESTROY of the lifecycle it observes and
 * calls BindingReleaser.release with both arguments null.
 */
package com.netease.cbg.utilbox.extension.viewbinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import binding.BindingReleaser

class FragmentDestroyViewObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        BindingReleaser.release(null,null)
    }
}
