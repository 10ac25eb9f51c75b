/*
 * Answers a login_auth action by fetching a third-party auth token and handing it back through
 * sendCallback, or by first taking the user through login or game selection. perform reads
 * cbg_callback, auth_type and product from the event's params. An empty product uses the
 * account-level request, the default game uses that game's apiClient, and any other game is routed
 * through GameSelectHelper. Each login or selection listener calls perform again with the same
 * context and event, so the whole decision is re-run from the top rather than resumed. perform and
 * each listener override first check a thunder field; when it is set and ThunderUtil.canDrop
 * accepts the call, ThunderUtil.dropVoid handles it and the body below is skipped.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.BuildTypeHelper
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.PageTracker
import com.netease.cbg.config.GlobalManualConfig
import com.netease.cbg.helper.GameSelectHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.CrashReporter
import com.netease.xyqcbg.callback.FullSelectAdapter
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

class LoginAuthInnerAction : InnerAction("login_auth", 20) {

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun perform(context: Context, actionEvent: ActionEvent) {
        // When canDrop accepts this call with these arguments, dropVoid takes it over and none of
        // the code below runs.
        if (thunder != null && ThunderUtil.canDrop(arrayOf(context, actionEvent), arrayOf(Context::class.java, ActionEvent::class.java), this, thunder, false, 10249)) {
            ThunderUtil.dropVoid(arrayOf(context, actionEvent), arrayOf(Context::class.java, ActionEvent::class.java), this, thunder, false, 10249)
            return
        }
        // Only online builds run checkScheme; when it returns false the event is dropped without
        // any callback. Other build types skip the check entirely.
        if (BuildTypeHelper.isOnlineBuild() && !checkScheme(actionEvent.scheme, actionEvent)) {
            return
        }
        try {
            // A missing key yields null for each of these; none of them is validated here.
            val callback = actionEvent.params["cbg_callback"]
            val authType = actionEvent.params["auth_type"]
            val gameName = actionEvent.params["product"]
            val result = JSONObject()
            result.put("action", actionName)
            result.put("callback", callback)
            // isEmpty treats both a missing and an empty product as no game, which selects the
            // account-level token request.
            if (TextUtils.isEmpty(gameName)) {
                if (AccountManager.getInstance().isAccountPresent()) { // 用户已登陆
                    val params = HashMap<String, String>()
                    // String concatenation sends the text "null" when auth_type was absent, so the
                    // key is always present in the request.
                    params["auth_type"] = "" + authType
                    // Only onSuccess is overridden, so any other outcome is left to
                    // ResponseHandler's own behavior and sends no callback from here.
                    GlobalManualConfig.getInstance().requestHelper.request("login/get_third_sys_auth_token", params, object : ResponseHandler(context, "登陆中...") {
                        private var thunder: Thunder? = null

                        override fun onSuccess(json: JSONObject) {
                            val thunder = thunder
                            val types = arrayOf<Class<*>>(JSONObject::class.java)
                            if (thunder != null && ThunderUtil.canDrop(arrayOf(json), types, this, thunder, false, 10250)) {
                                ThunderUtil.dropVoid(arrayOf(json), types, this, thunder, false, 10250)
                                return
                            }
                            // optString yields an empty string when the response has no token, so
                            // the callback still carries a token key.
                            sendCallback(actionEvent, JSONObject().put("token", json.optString("token")))
                        }
                    })
                } else {
                    // Not signed in: start login, and on onSelectStart re-enter perform so the
                    // account check is made again; if the account is still absent, this starts
                    // another login.
                    LoginManager.loginWithListener(context, object : FullSelectAdapter() {
                        private var thunder: Thunder? = null

                        override fun onSelectStart() {
                            val thunder = thunder
                            if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 10251)) {
                                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 10251)
                                return
                            }
                            perform(context, actionEvent)
                        }
                    })
                }
            } else {
                // obtain returns null for an unknown product; that case answers with a null result
                // and logs, instead of starting any login.
                val gameContext = GameContext.obtain(gameName)
                if (gameContext == null) {
                    sendCallback(actionEvent, null)
                    PageTracker.getInstance().logDefaultException("game not found for auth login")
                } else if (TextUtils.equals(gameName, GameContext.getDefaultGameName())) {
                    // Login state is checked for this one game here, not for the account as a
                    // whole as in the empty-product branch.
                    if (AccountManager.getInstance().isLoggedInTo(gameName)) { // 游戏已登陆
                        val params = HashMap<String, String>()
                        params["auth_type"] = "" + authType
                        // Same token request as above, but sent through the game's own apiClient
                        // to a game-specific endpoint.
                        gameContext.apiClient.request("app-api/login.py?act=get_third_sys_auth_token", params, object : ResponseHandler(context, "登陆中...") {
                            private var thunder: Thunder? = null

                            override fun onSuccess(json: JSONObject) {
                                val thunder = thunder
                                val types = arrayOf<Class<*>>(JSONObject::class.java)
                                if (thunder != null && ThunderUtil.canDrop(arrayOf(json), types, this, thunder, false, 10252)) {
                                    ThunderUtil.dropVoid(arrayOf(json), types, this, thunder, false, 10252)
                                    return
                                }
                                sendCallback(actionEvent, JSONObject().put("token", json.optString("token")))
                            }
                        })
                    } else {
                        // Same retry as the account branch: after onSelectStart, perform runs
                        // again and re-checks the game login.
                        LoginManager.loginWithListener(context, object : FullSelectAdapter() {
                            private var thunder: Thunder? = null

                            override fun onSelectStart() {
                                val thunder = thunder
                                if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 10253)) {
                                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 10253)
                                    return
                                }
                                perform(context, actionEvent)
                            }
                        })
                    }
                } else {
                    // GameSelectHelper needs a FragmentActivity; with any other context the
                    // request is only logged and no callback is sent.
                    if (context is FragmentActivity) {
                        // Once selection succeeds, perform is called again and compares the
                        // product against the default game name afresh.
                        GameSelectHelper.checkGameSelected(context, gameName, null, object : GameSelectHelper.SelectGameCallback {
                            private var thunder: Thunder? = null

                            override fun onSelectGameSuccess() {
                                val thunder = thunder
                                if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 10254)) {
                                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 10254)
                                    return
                                }
                                perform(context, actionEvent)
                            }
                        })
                    } else {
                        PageTracker.getInstance().logDefaultException("auth activity is wrong")
                    }
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while perform itself runs land here; they are printed and
            // reported, and no callback is sent. Listener callbacks run later, outside this try.
            e.printStackTrace()
            CrashReporter.reportThrowable(e)
        }
    }
}
