/*
 * Bridges the host activity's lifecycle, page loads, login-state broadcasts and share progress
 * into DOM events fired on the page's window object. onActivityCreate wires up an application-wide
 * lifecycle callback, two Events listeners for the share keys and a local broadcast receiver, and
 * onActivityDestroy removes the callback and receiver after firing cbg:onunload. The
 * hasLoadingFinished flag links onPageFinished and onPageStarted so a navigation tells the
 * outgoing page it is unloading. Every instance event goes through callWebFun and then
 * execJavascript, while the companion's share helpers send their data through Events under the
 * same keys the listeners watch.
 */
package com.netease.cbg.web

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.netease.cbg.common.BroadcastActions
import com.netease.cbg.common.Events
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbg.common.TrackerHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.LocalBroadcastHelper
import com.netease.cbg.util.PageTypeUtil
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks
import com.netease.cbgbase.web.hook.SimpleWebHook
import com.netease.ps.unisharer.ShareTargetProvider as ShareProvider
import com.netease.xyqcbg.common.CollectToastUtil
import com.netease.xyqcbg.statis.action.ScanAction
import org.json.JSONException
import org.json.JSONObject

class WebLifecycleHook : SimpleWebHook() {

    /**
     * Cached login state that the receiver compares against the account manager, so login and
     * logout events fire only on a change; starting from the current value means the state at
     * construction time produces no event.
     */
    private var isLogin: Boolean = LoginInformation.getInstance().isFakeRoleCurrent

    fun setMIsLogin(b: Boolean) {
        isLogin = b
    }

    fun getMIsLogin(): Boolean {
        return isLogin
    }

    private var activityLifecycleCallbacks: SimpleActivityLifecycleCallbacks? = null
    /**
     * True only between onPageFinished and the next onPageStarted.
     */
    private var hasLoadingFinished = false
    override fun onActivityCreate(activity: Activity) {
        // When thunder is set and canDrop accepts the call, dropVoid handles it and the normal
        // body is skipped; most methods here begin with this same guard, each with its own number.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this,
                        thunder, false, 11586)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this,
                    thunder, false, 11586)
            return
        }
        super.onActivityCreate(activity)
        // Registered on the application, so this receives callbacks for every activity; the
        // mActivity checks below limit page events to the activity this hook serves.
        activityLifecycleCallbacks = object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this,
                                thunder, false, 11592)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this,
                            thunder, false, 11592)
                    return
                }
                super.onActivityResumed(activity)
                if (activity == mActivity) {
                    callWebFun("cbg:onshow", null)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this,
                                thunder, false, 11593)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this,
                            thunder, false, 11593)
                    return
                }
                super.onActivityStopped(activity)
                if (activity == mActivity) {
                    callWebFun("cbg:onhide", null)
                }
            }
        }
        // Relays the event unchanged: the Events key becomes the DOM event name and the JSON
        // payload becomes e.data.
        Events.of(activity, "cbg:share:start").setOnEventListener(object : Events.OnEventListener<JSONObject> {
            override fun onEvent(key: String, value: JSONObject) {
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(key, value), arrayOf<Class<*>>(String::class.java, JSONObject::class.java), this,
                                thunder, false, 11594)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(key, value), arrayOf<Class<*>>(String::class.java, JSONObject::class.java), this,
                            thunder, false, 11594)
                    return
                }
                callWebFun(key, value)
            }
        })
        Events.of(activity, "cbg:share:finish").setOnEventListener(object : Events.OnEventListener<JSONObject> {
            override fun onEvent(key: String, value: JSONObject) {
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(key, value), arrayOf<Class<*>>(String::class.java, JSONObject::class.java), this,
                                thunder, false, 11595)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(key, value), arrayOf<Class<*>>(String::class.java, JSONObject::class.java), this,
                            thunder, false, 11595)
                    return
                }
                callWebFun(key, value)
            }
        })
        // The application keeps this callback until onActivityDestroy unregisters it.
        activity.application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

        // Both login-invalid actions go to the same receiver, which works out login or logout from
        // the account manager rather than from the intent.
        LocalBroadcastHelper.registerActions(activity, mDataReceiver,
                BroadcastActions.loginStatusInvalidLegacy, BroadcastActions.loginStatusInvalidAction)
    }

    /**
     * Builds a small script that creates an event named name, falling back to
     * createEvent/initEvent where the Event constructor is missing, sets data on it and dispatches
     * it on window.
     */
    private fun callWebFun(name: String, params: JSONObject?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(name, params), arrayOf<Class<*>>(String::class.java, JSONObject::class.java), this,
                        thunder, false, 11587)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(name, params), arrayOf<Class<*>>(String::class.java, JSONObject::class.java), this,
                    thunder, false, 11587)
            return
        }
        // This check covers every event the instance sends, including login, share and unload
        // events.
        if (PageTypeUtil.getPageType(getCurrentUrl(), null) == 10) {
            return  // 类型为 10 的页面不派发网页事件
        }
        // With no params the page-side event name is this name and `data` is undefined; with params the JSON
        // object text is inlined as a literal so the page receives it as an object in `e.data`.
        val javascript: String = "(function(w,n,d){" + "var e=w.Event?new Event(n):(e=document.createEvent('HTMLEvents'),e.initEvent(n,1,1),e);" + "e.data=d;" + "w.dispatchEvent(e);" + "})(window,'$name',${params ?: "void 0"});"
        execJavascript(javascript)
    }

    override fun onActivityDestroy() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder,
                        false, 11588)) {
            ThunderUtil.dropVoid(emptyArray<Any>(), null, this, thunder, false,
                    11588)
            return
        }
        // The page gets cbg:onunload before the base teardown runs and before the callback and
        // receiver are removed.
        callWebFun("cbg:onunload", null)
        super.onActivityDestroy()
        // Uses mActivity, matching the activity whose application and context were used for
        // registration in onActivityCreate.
        mActivity.application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        LocalBroadcastHelper.unregisterReceiver2(mActivity, mDataReceiver)
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {

        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(url, favicon), arrayOf<Class<*>>(String::class.java, Bitmap::class.java), this,
                        thunder, false, 11589)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(url, favicon), arrayOf<Class<*>>(String::class.java, Bitmap::class.java), this,
                    thunder, false, 11589)
            return
        }

        super.onPageStarted(url, favicon)
        // Example: page A finishes, so the flag is true; navigating to B calls this, fires
        // cbg:onunload while A is still loaded, then clears the flag. The first load, or one
        // started before the previous finished, sends no unload.
        if (hasLoadingFinished) {
            callWebFun("cbg:onunload", null)
        }
        hasLoadingFinished = false
    }

    override fun onPageFinished(url: String?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(url), arrayOf<Class<*>>(String::class.java), this,
                        thunder, false, 11590)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(url), arrayOf<Class<*>>(String::class.java), this,
                    thunder, false, 11590)
            return
        }
        // Set before super so the flag is already true when the base class handles the finish.
        hasLoadingFinished = true
        super.onPageFinished(url)
    }

    /**
     * Runs on the two login-invalid actions registered in onActivityCreate and is unregistered in
     * onActivityDestroy.
     */
    private val mDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, intent), arrayOf<Class<*>>(Context::class.java, Intent::class.java), this,
                            thunder, false, 11596)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context, intent), arrayOf<Class<*>>(Context::class.java, Intent::class.java), this,
                        thunder, false, 11596)
                return
            }

            // A broadcast that leaves the state unchanged does nothing, so repeated broadcasts
            // produce at most one event.
            if (getMIsLogin() != LoginInformation.getInstance().isFakeRoleCurrent) {
                setMIsLogin(LoginInformation.getInstance().isFakeRoleCurrent)
                // The login payload always carries urs; server fields are added only when a
                // default GameContext exists.
                if (getMIsLogin()) {
                    val result = JSONObject()
                    result.put("urs", LoginInformation.getInstance().accountName)
                    val gameContext = GameContext.getDefault()
                    if (gameContext != null) {
                        // For Xyq the server comes from the current login role, and is omitted if
                        // there is none; other games read it from the session.
                        if (gameContext.config.isXyq) {
                            val accountRole = LoginInformation.getInstance().currentLoginRole
                            if (accountRole != null) {
                                result.put("server_name", accountRole.server.server_name)
                                result.put("serverid", accountRole.server.serverid)
                            }
                            // Role parameters are put last, and JSONObject.put replaces existing
                            // keys, so a role parameter named serverid would overwrite the value
                            // taken from the role's server.
                            val roleParams: Map<String, Any?> = TrackerHelper.get().roleParams
                            for ((key, value) in roleParams) {
                                result.put(key, value)
                            }
                        } else {
                            result.put("server_name", gameContext.session.serverName)
                            result.put("serverid", gameContext.session.serverId)
                        }
                    }
                    // Cookies are synced before the event is dispatched to the page.
                    CookieSyncHook.syncCookies(context)
                    callWebFun("cbg:login", result)
                } else {
                    callWebFun("cbg:logout", null)
                }
            }
        }
    }

    private fun execJavascript(script: String) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(script), arrayOf<Class<*>>(String::class.java), this,
                        thunder, false, 11591)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(script), arrayOf<Class<*>>(String::class.java), this,
                    thunder, false, 11591)
            return
        }
        // The script's result is discarded because no callback is passed.
        webView.evaluateJavascript(script, null)
    }

    companion object {
        /**
         * While this is null, every guarded method runs its normal body.
         */
        @JvmField
        var thunder: Thunder? = null

        /** Dispatches a page event (window event [name] with [data] as e.data) into the web view, as the hook does for its own events. */
        fun dispatchEvent(webView: android.webkit.WebView, name: String, data: JSONObject?) {
            // Builds the same script as callWebFun, but has no thunder guard and no page-type
            // check, and runs on whatever WebView the caller passes.
            val script = "(function(w,n,d){" + "var e=w.Event?new Event(n):(e=document.createEvent('HTMLEvents'),e.initEvent(n,1,1),e);" + "e.data=d;" + "w.dispatchEvent(e);" + "})(window,'$name'," + (data?.toString() ?: "void 0") + ");"
            webView.evaluateJavascript(script, null)
        }

        fun sendShareRespEvent(
                context: Activity,
                shareProvider: ShareProvider,
                errCode: Int
        ) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, shareProvider, errCode), arrayOf<Class<*>>(Activity::class.java, ShareProvider::class.java, Int::class.java), this,
                            thunder, false, 11597)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context, shareProvider, errCode), arrayOf<Class<*>>(Activity::class.java, ShareProvider::class.java, Int::class.java), this,
                        thunder, false, 11597)
                return
            }
            // A null action leaves view_loc out of the payload.
            val action = ScanAction.fromShareProvider(shareProvider)
            val params = JSONObject()
            try {
                if (action != null) {
                    params.put("view_loc", action.viewLoc)
                }
                // Maps the provider code to the result field: 0 gives 1, 2 or 3 give 0, and any
                // other code, for example 5, gives -1.
                val result: Int = if (errCode == 0) {
                    1
                } else if (errCode == 2 || errCode == 3) {
                    0
                } else {
                    -1
                }
                params.put("result", result)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Sent through Events under cbg:share:finish, which is the key the hook listens for in
            // onActivityCreate before forwarding it to the page.
            Events.dispatch(context, "cbg:share:finish", params)
        }

        /**
         * 分享开始
         *
         * @param context 发起分享的界面
         */
        fun sendShareStartEvent(
                context: Activity,
                shareProvider: ShareProvider
        ) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, shareProvider), arrayOf<Class<*>>(Activity::class.java, ShareProvider::class.java), this,
                            thunder, false, 11598)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context, shareProvider), arrayOf<Class<*>>(Activity::class.java, ShareProvider::class.java), this,
                        thunder, false, 11598)
                return
            }
            // As in sendShareRespEvent, view_loc is added only when the provider maps to an
            // action.
            val action = ScanAction.fromShareProvider(shareProvider)
            val params = JSONObject()
            if (action != null) {
                try {
                    params.put("view_loc", action.viewLoc)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // The payload is either empty or holds only view_loc, and is dispatched even when it
            // is empty.
            Events.dispatch(context, "cbg:share:start", params)
        }
    }
}
