package com.netease.cbg.tree.provider

/**
 * Process-wide set-up of the view-click tracking tree: done once, by the first screen, with the
 * global click switch of the manual config.
 */
class TreeApplicationProvider {
    companion object {
        private var initialized = false

        /** Whether clicks are tracked, as set by init. */
        var clickTrackEnabled = false
            private set

        fun isInitialized(): Boolean = initialized

        fun init(clickEnable: Boolean) {
            clickTrackEnabled = clickEnable
            initialized = true
        }
    }
}
