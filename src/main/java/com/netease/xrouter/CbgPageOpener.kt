package com.netease.xrouter

import android.content.Context
import android.os.Bundle

/** Opens a cbg page by name: routes to xrouter://cbg_page/<name>. */
object CbgPageOpener {
    @JvmStatic
    fun openPage(context: Context, pageName: String, bundle: Bundle?) {
        val params = if (bundle != null) bundleToJson(bundle) else org.json.JSONObject()
        XRouter.router(context, "xrouter://cbg_page/$pageName", params)
    }
}
