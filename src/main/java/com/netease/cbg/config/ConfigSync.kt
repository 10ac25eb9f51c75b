package com.netease.cbg.config

/**
 * Starts the sync of the downloaded config resources at app start: first applies an update that an
 * earlier run downloaded, then checks the server for a newer one.
 */
object ConfigSync {
    fun startSync() {
        GlobalResourceHandler.applyPendingUpdate()
        GlobalResourceHandler.checkUpdate(false)
    }
}
