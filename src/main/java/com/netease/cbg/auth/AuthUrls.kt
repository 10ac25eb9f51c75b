package com.netease.cbg.auth

import com.netease.cbg.config.GlobalManualConfig

/**
 * Where the app's hydra (YHP) pages live: the host that gets an auth token once the user has
 * authorised those pages with the trading account, so its cookies are the ones to hand to
 * WebViews.
 */
object AuthUrls {

    fun getRootUrl(): String {
        return GlobalManualConfig.getInstance().yhpRootUrl.value() ?: ""
    }
}
