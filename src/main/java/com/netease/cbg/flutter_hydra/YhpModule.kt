/*
 * Performs the hydra module's setup. It records the debug flag, points the epay SDK at its test
 * endpoint when debugging, and builds a tracker whose upload URL depends on that flag. Traces
 * registered under yhp are sent to this tracker. It then registers the router handlers and web
 * hook factories and fills in the system router's common parameters. isDebug returns false until
 * init has run.
 */
package com.netease.cbg.flutter_hydra

import android.content.Context
import com.netease.cbg.autotracker.config.AutoTrackerConfig as TraceConfig
import com.netease.cbg.fastflutter.notice.BikeRouterHandler
import com.netease.cbg.flutter_hydra.router.EpayRouterHandler
import com.netease.cbg.flutter_hydra.router.HydraRouterHandler
import com.netease.cbg.flutter_hydra.router.WebInnerActionCallbackHandler
import com.netease.cbg.flutter_hydra.web.SyncCookieWebHook
import com.netease.cbg.flutter_hydra.web.XRouterWebHook
import com.netease.cbg.tracker.Tracker
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.router.handler.SystemRouterHandler
import com.netease.cbgbase.router.handler.TraceRouterHandler
import com.netease.cbgbase.web.WebHookManager
import com.netease.cbgbase.web.hook.IntentWebHook
import com.netease.epay.sdk.base.core.SdkConfig
import com.netease.xrouter.core.XRouter
import java.util.UUID

object YhpModule {
    private var debugMode = false

    fun isDebug() = debugMode

    fun init(context: Context, debug: Boolean) {
        debugMode = debug
        if (debug) {
            // 配置 epay 的 url 为 test
            SdkConfig.setEpaySdkUrl(context.applicationContext, "https://epay-test.example/sdk_api/v1/")
        }
        /**
         * 初始化埋点
         */
        val tracker = Tracker()
        // getTraceUrl reads the captured debug flag, so the choice between the test and production
        // gif endpoints is fixed at init time.
        tracker.init(context, object : TraceConfig(context, "hydra_trace_log") {

            override fun getTraceUrl(): String {
                return if (debug) "https://trace-test.example/1.gif?" else "https://trace.example/1.gif?"
            }
        })
        tracker.setDebug(debug)

        TraceRouterHandler.register("yhp", object : TraceRouterHandler.TraceCallback {
            override fun trace(info: Map<String, String>) {
                // Each trace map becomes an event named by its log entry, and every entry is also
                // added as a parameter. If the log key is missing, null is passed as the name.
                tracker.track(TrackEvent(info["log"], "", true).putAllParams(info))
            }
        })

        //注册路由
        XRouter.register(EpayRouterHandler)
        XRouter.register(HydraRouterHandler.instance)
        XRouter.register(WebInnerActionCallbackHandler)
        XRouter.register(BikeRouterHandler)

        //添加额外的web拦截器
        initWebHook()

        // Each call to init writes a new random session id, so calling init again replaces the
        // session. The other values are constant strings.
        SystemRouterHandler.commonParams["session_id"] = UUID.randomUUID().toString()
        SystemRouterHandler.commonParams["app_channel"] = "official"
        SystemRouterHandler.commonParams["app_origin_channel"] = "official"
        SystemRouterHandler.commonParams["app_version"] = "1.12.0"
        SystemRouterHandler.commonParams["app_version_code"] = "1120"
        SystemRouterHandler.commonParams["os_name"] = "android"
    }

    private fun initWebHook() {
        WebHookManager.getInstance().registerFactory({ XRouterWebHook() })
        WebHookManager.getInstance().registerFactory({ UserAgentWebHook() })
        WebHookManager.getInstance().registerFactory({ SyncCookieWebHook() })
        // This adds weixin to IntentWebHook's allowed schemes before its factory is registered as
        // the last web hook.
        IntentWebHook.allowedSchemes.add("weixin")
        WebHookManager.getInstance().registerFactory({ IntentWebHook() })
    }
}
