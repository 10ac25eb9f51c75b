/*
 * Dispatches "yhp" router requests to named handlers registered once in the init block. Page
 * handlers call openFlutterPage, which starts a new-engine Flutter activity whose initial route is
 * the request URL. The log, bind_wechat and params handlers instead post an inner action string to
 * the Flutter method channel. Login requests go through LoginHelper. The two activity class fields
 * are read at request time, so changing them affects only later page launches.
 */
package com.netease.cbg.flutter_hydra.router

import android.content.Intent
import com.netease.cbg.bike.BikeRegistry
import com.netease.cbg.fastflutter.FastFlutterActivity
import com.netease.cbg.fastflutter.channel.FlutterChannelHolder
import com.netease.cbg.flutter_hydra.action.LoginHelper
import com.netease.cbgbase.util.HandlerUtil
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.NamedRouterHandler
import io.flutter.embedding.android.FlutterActivity
import org.json.JSONObject

/**
 * yhp 路由配置
 */
object YhpRouter : BaseDispatcherRouterHandler("", "yhp") {

    /**
     * 页面入口
     */
    var flutterEntryActivityCls: Class<out FlutterActivity> = FastFlutterActivity::class.java

    /**
     * 首页入口Activity
     */
    var flutterHomeActivityCls:Class<out FlutterActivity> = FastFlutterActivity::class.java

    /**
     * "home" is the only handler that passes isMain true. All other page handlers use the default,
     * which launches flutterEntryActivityCls.
     */
    init {
        register(object : NamedRouterHandler("login_auth") {
            // Matches when the path contains the name anywhere, so a path such as
            // "/a/login_auth/b" also routes here.
            override fun check(request: Request): Boolean {
                return request.path.contains(name.toString())
            }

            override fun request(request: Request, callback: XRouter.Callback?) {
                LoginHelper.requestActivityToken(request, callback)
            }
        })

        register(object : NamedRouterHandler("home") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                openFlutterPage(request, callback, true)
            }
        })

        register(object : NamedRouterHandler("equip_list") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                openFlutterPage(request, callback)
            }
        })

        register(object : NamedRouterHandler("equip_detail") {
            override fun check(request: Request): Boolean {
                return request.url.startsWith("$scheme://$name")
            }

            override fun request(request: Request, callback: XRouter.Callback?) {
                openFlutterPage(request, callback)
            }
        })

        register(object : NamedRouterHandler("open_message_detail") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                openFlutterPage(request, callback)
            }
        })
        register(object : NamedRouterHandler("log") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                // The method channel is called from a main-thread post because Flutter platform
                // channels must be invoked on the main thread. If no channel is held, the safe
                // call sends nothing.
                HandlerUtil.getMainHandler().post {
                    FlutterChannelHolder.getMethodChannel()?.invokeMethod(
                        "handle_inner_action",
                        JSONObject().put(
                            "action",
                            "yhp://log"
                        ).toString()
                    )
                }
            }
        })
        register(object : NamedRouterHandler("bind_wechat") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                HandlerUtil.getMainHandler().post {
                    FlutterChannelHolder.getMethodChannel()?.invokeMethod(
                        "handle_inner_action",
                        JSONObject().put(
                            "action",
                            "yhp://bind_wechat"
                        ).toString()
                    )
                }
            }
        })
        register(object : NamedRouterHandler("login_page") {
            override fun request(request: Request, callback: XRouter.Callback?) {


                // If login info comes back, the ctime and accounts fields are removed and the rest
                // is sent on the bike_key_web_callback key. Otherwise, the request result is set
                // to {"web_callback": true} and the login Flutter page is opened with the same
                // callback.
                LoginHelper.getLoginInfo(request.context, object : XRouter.Callback {
                    override fun onResult(result: Boolean, resultData: JSONObject?) {
                        if (result) {
                            resultData?.remove("ctime")
                            resultData?.remove("accounts")
                            BikeRegistry.send(
                                "bike_key_web_callback",
                                resultData.toString()
                            )
                        } else {
                            request.setResult(JSONObject().apply {
                                put("web_callback", true)
                            })
                            openFlutterPage(request, callback)
                        }
                    }
                })

            }
        })
        register(object : NamedRouterHandler("params") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                HandlerUtil.getMainHandler().post {
                    FlutterChannelHolder.getMethodChannel()?.invokeMethod(
                        "handle_inner_action", JSONObject().put("action", "yhp://params")
                            .toString()
                    )
                }
            }
        })
        register(object : NamedRouterHandler("order_confirm") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                openFlutterPage(request, callback)
            }
        })
    }

    fun openFlutterPage(
        request: Request,
        callback: XRouter.Callback?,
        isMain: Boolean = false
    ) {
        var route = request.url.substringBefore('?')
        if (request.query != null && request.query.isNotEmpty()) {
            route += (("?" + request.query))
        }
        val intent: Intent = FlutterActivity
            .NewEngineIntentBuilder(if(isMain) flutterHomeActivityCls else flutterEntryActivityCls)
            .initialRoute(route).build(request.context)
        // The same route is also put under the "initial_route" extra, beside the builder's own
        // initial route.
        intent.putExtra("initial_route", route)
        // NEW_TASK is needed because request.context may not be an Activity, and a non-Activity
        // context cannot start an activity without it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        request.context.startActivity(intent)
        // Success is reported as soon as the activity is started, not when the page closes, and no
        // result data is returned.
        callback?.onResult(true, null)
    }

    override fun request(request: Request, callback: XRouter.Callback?) {
        super.request(request, callback)
    }

}
