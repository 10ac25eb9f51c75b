/*
 * Claims every URL whose scheme is game-center, yhp or cbg, then either opens a yhp H5 page in a
 * WebView or starts FlutterEntryActivity on a new Flutter engine. The H5 branch is taken only for
 * yhp URLs while the global config enables yhp H5. The helpers build URLs from the configured yhp
 * root. enterIntoFlutter is an entry point that prepares params, routes through XRouter, and logs
 * a tracking event.
 */
package com.netease.cbg.router

import android.content.Context
import com.netease.cbg.activities.FlutterEntryActivity
import com.netease.cbg.common.PageTracker
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.util.StringUtils
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.IRouterHandler
import io.flutter.embedding.android.FlutterActivity
import org.json.JSONObject
import java.util.HashMap

object FlutterRouterHandler : IRouterHandler {

    /**
     * Each entry is matched by check as a "<scheme>://" prefix of the request URL.
     */
    private val flutterSchemeList = listOf("game-center", "yhp", "cbg")

    override fun router(request: Request, callback: XRouter.Callback?) {
        val globalConfig = GlobalConfig.getInstance()
        if (globalConfig.isYhpUseH5() && request.url.startsWith("yhp://")) {
            useYhpH5(request, callback)
        } else {
            val builder = FlutterActivity.NewEngineIntentBuilder(
                FlutterEntryActivity::class.java
            ).initialRoute(
                request.path
            )
            val intent = builder.build(request.context)
            // The builder's initial route holds only the path, while the "initial_route" extra
            // also carries the params; for example, path "p" with params {"a":1} gives
            // "p?{"a":1}".
            var initialRoute = request.path
            // The query part is appended only when params are non-null and have at least one key,
            // so {} leaves the bare path.
            if (request.params != null && request.params.length() > 0) {
                initialRoute = "$initialRoute?${request.params}"
            }
            intent.putExtra("initial_route", initialRoute)
            intent.putExtra("background_mode", "transparent")
            request.context.startActivity(intent)
            callback?.onResult(true, null)
        }
    }

    fun useYhpH5(request: Request, callback: XRouter.Callback?) {
        val yhpH5Root = GlobalConfig.getInstance().yhpRootUrl.value()
        try {
            // Prefixes are tested in order. Any other yhp URL opens the H5 root.
            if (request.url.startsWith("yhp://home")) {
                WebViewUtil.openUrl(request.context, yhpH5Root)
            } else if (request.url.startsWith("yhp://equip_list")) {
                // The equip_list query params are copied unchanged onto "<root>/l".
                val params = StringUtils.parseQuery(request.url)
                val url = StringUtils.appendParams("${yhpH5Root}/l", params)
                WebViewUtil.openUrl(request.context, url)
            } else if (request.url.startsWith("yhp://equip_detail")) {
                val params = StringUtils.parseQuery(request.url)
                // "sn" is removed so it becomes a path segment rather than a query param. Without
                // it nothing opens, yet the callback still reports success.
                val equipSn = params.remove("sn")
                if (equipSn != null) {
                    showEquipDetail(request.context, equipSn, params)
                }
            } else {
                WebViewUtil.openUrl(request.context, yhpH5Root)
            }
        } catch (e: Exception) {
            WebViewUtil.openUrl(request.context, yhpH5Root)
        }

        callback?.onResult(true, null)
    }

    fun showEquipDetail(context: Context, equipSn: String, params: Map<String, String>?) {
        val yhpH5Root = GlobalConfig.getInstance().yhpRootUrl.value()
        // Builds "<root>/d/<sn>" plus the remaining params; null params are treated as an empty
        // map, leaving no query.
        val url = StringUtils.appendParams("$yhpH5Root/d/$equipSn", params ?: HashMap())
        WebViewUtil.openUrl(context, url)
    }

    fun showMessageDetail(context: Context, channel_id: String) {
        val yhpH5Root = GlobalConfig.getInstance().yhpRootUrl.value()
        val params = HashMap<String, String>()
        params["channelId"] = channel_id
        // Builds "<root>/ms/session" with channelId as the only query param.
        val url = StringUtils.appendParams("$yhpH5Root/ms/session", params)
        WebViewUtil.openUrl(context, url)
    }

    override fun check(request: Request): Boolean {
        // Returns true on the first matching scheme; a URL matching none, or lacking "://", is
        // rejected.
        flutterSchemeList.forEach {
            if (request.url.startsWith("${it}://")) {
                return true
            }
        }
        return false
    }

    fun enterIntoFlutter(context: Context, url: String, params: JSONObject?) {
        CbgParamRouterHandler.setupParams()
        // Null params are replaced with an empty JSON object, and no callback is passed, so the
        // routing result is not observed. The tracking event below is sent regardless of it.
        XRouter.router(context, url, params ?: JSONObject(), null)
        //埋点作为flutter入口使用
        val event = TrackEvent("misc", "flutter使用模块日志记录", true)
        event.putParam("misc_type", "FLUTTER_ENTRANCE")
        event.putParam("url", url)
        PageTracker.getInstance().trackEvent(event)
    }
}
