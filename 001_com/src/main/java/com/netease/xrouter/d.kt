package com.netease.xrouter

import android.content.Context
import android.os.Bundle

/** The renamed spelling of CbgPageRouter's page opener: routes to xrouter://cbg_page/<name>. */
object d {
    @JvmStatic
    fun openPage(context: Context, pageName: String, bundle: Bundle?) {
        val params = if (bundle != null) bundleToJson(bundle) else org.json.JSONObject()
        XRouter.router(context, "xrouter://cbg_page/$pageName", params)
    }
}
