package com.netease.cbg.react.host

/**
 * Whether the React host is loading its JS bundle right now, so other parts of the app can wait
 * for the bundle before talking to the JS side.
 */
object BundleLoadState {
    @Volatile
    private var loading = false

    @JvmStatic
    fun setLoading(loading: Boolean) {
        this.loading = loading
        TextBlock.debug { "bundle loading=$loading" }
    }

    @JvmStatic
    fun isLoading(): Boolean = loading
}
