package com.netease.cbg.network

import android.content.Context
import com.netease.cbg.CbgApp
import com.netease.cbgbase.common.ActivityLifecycleHandler
import org.json.JSONObject

/**
 * The session an API call runs in: the page on top, where its loading text and errors show (the
 * app's context when no page is open). The signed-in user's cookies go with every RequestSender
 * request anyway.
 */
class Session private constructor() {
    fun current(): Context = ActivityLifecycleHandler.getInstance().topActivity ?: CbgApp.getContext()

    companion object {
        private val INSTANCE = Session()

        @JvmStatic
        fun getInstance(): Session = INSTANCE
    }
}

/** Suspending API calls that answer the reply's JSON, or null when the request failed. */
object HttpUtil {
    /** A GET of the API path on [http] with [params], [loadingText] shown over [context] meanwhile. */
    suspend fun requestJson(
        http: RequestSender,
        path: String,
        params: HashMap<String, String>,
        context: Context,
        loadingText: String?
    ): JSONObject? = http.suspendRequest(context, path, params, loadingText)
}
