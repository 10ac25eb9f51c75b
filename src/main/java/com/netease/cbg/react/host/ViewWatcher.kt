package com.netease.cbg.react.host

import java.lang.ref.WeakReference

/**
 * Watches views the React host drops (old root views after a bundle reload) for leaks: each one is
 * held weakly under a label, and when a label gains a new entry while older ones are still
 * reachable, the count of those still alive is logged.
 */
object ViewWatcher {
    private val watched = LinkedHashMap<String, MutableList<WeakReference<Any>>>()

    @JvmStatic
    @Synchronized
    fun watch(target: Any, label: String) {
        val refs = watched.getOrPut(label) { ArrayList() }
        refs.removeAll { it.get() == null }
        if (refs.isNotEmpty()) {
            TextBlock.debug { "ViewWatcher: $label still holds ${refs.size} older instance(s)" }
        }
        refs.add(WeakReference(target))
    }
}
