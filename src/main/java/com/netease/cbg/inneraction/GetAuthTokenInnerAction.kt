/*
 * Handles the get_auth_token action and answers it through BikeHelper, keyed by a random UUID.
 * perform registers a one-shot observer under that key and then checks the login state, forcing a
 * login when is_force_login is "1". Each branch posts a JSONObject to the same key, either
 * directly or through requestAuthToken. For auth_type "mall" the post comes later from
 * TicketCallback, after URSdkHelper returns a web ticket. The observer turns whichever JSON
 * arrives first into the is_login/auth_token result sent by InnerAction.sendResult.
 */
package com.netease.cbg.inneraction

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Observer
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.urssdk.URSdkHelper
import com.netease.loginapi.expose.vo.WebTicket
import com.netease.cbgbase.common.LogHelper
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.user.OnLoginListener
import java.util.UUID
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONObject

/**
 * 获取 auth token，结果通过 Bike 异步回调
 */
class GetAuthTokenInnerAction : InnerAction("get_auth_token", 20) {

    /**
     * When the companion thunder is set and canDrop accepts these arguments, dropVoid takes the
     * call and the body is skipped. Every method below opens with the same guard, each with its
     * own id and type array.
     */
    override fun perform(c: Context?, d: ActionEvent?) {
        thunder?.takeIf {
            ThunderUtil.canDrop(arrayOf(c, d), TYPES, this, it, false, 19951)
        }?.let {
            ThunderUtil.dropVoid(arrayOf(c, d), TYPES, this, thunder, false, 19951)
            return
        }
        ThunderUtil.canTrace(19951)
        // A null context or event returns before any observer is registered, so no result is ever
        // sent for this call.
        if (d == null || c == null) return
        LogHelper.log(TAG, "perform")

        // The key is unique per call, so two concurrent requests never receive each other's
        // answers.
        val randomKey = UUID.randomUUID().toString()
        // Each call registers a fresh observer under its own key; the first answer posted to that
        // key reaches this event's onAuthTokenEvent and removes the observer.
        val observer = object : Observer<JSONObject> {
            override fun onChanged(value: JSONObject) {
                BikeHelper.removeObserver(randomKey, this)
                onAuthTokenEvent(d, value)
            }
        }
        // The observer is registered before any branch runs because the non-forced branches can
        // post to the key within this same call.
        BikeHelper.observeForever(randomKey, observer)
        // 1 表示强制登录
        val isForceLogin = d.params["is_force_login"] == "1"
        // A null or unrecognised auth_type takes the immediate role-id path in requestAuthToken;
        // only "mall" fetches a ticket.
        val authType = d.params["auth_type"]
        LogHelper.log(TAG, "isForceLogin = $isForceLogin")
        if (isForceLogin) {
            LoginManager.loginWithCallback(c, object : OnLoginListener {
                override fun onLoginSuccess() {
                    LogHelper.log(TAG, "onLoginSuccess")
                    requestAuthToken(authType, c, d, randomKey)
                }

                // Cancel and failure still proceed when a session already exists, for example when
                // the user was logged in before the prompt. Otherwise they post is_login false,
                // which reaches the caller as is_login false with an empty auth_token.
                override fun onLoginCancel() {
                    LogHelper.log(TAG, "onLoginCancel")
                    if (UserSession.getInstance().isLogin()) {
                        requestAuthToken(authType, c, d, randomKey)
                    } else {
                        BikeHelper.post(randomKey, JSONObject().also { obj ->
                            obj.put("is_login", false)
                        })
                    }
                }

                override fun onLoginFail() {
                    LogHelper.log(TAG, "onLoginFail")
                    if (UserSession.getInstance().isLogin()) {
                        requestAuthToken(authType, c, d, randomKey)
                    } else {
                        BikeHelper.post(randomKey, JSONObject().also { obj ->
                            obj.put("is_login", false)
                        })
                    }
                }
            })
        } else {
            // Both conditions must hold: a null productFactory or an empty product id counts as
            // not logged in, even when UserSession reports a login.
            val isLogin = d.productFactory?.getProductId()?.isNotEmpty() == true
                    && UserSession.getInstance().isLogin()
            if (isLogin) {
                LogHelper.log(TAG, "login state is true, try to get auth token")
                requestAuthToken(authType, c, d, randomKey)
            } else {
                BikeHelper.post(randomKey, JSONObject().also { obj ->
                    obj.put("is_login", false)
                })
            }
        }
    }

    private fun requestAuthToken(authType: String?, c: Context, d: ActionEvent, randomKey: String) {
        thunder?.takeIf {
            ThunderUtil.canDrop(arrayOf(authType, c, d, randomKey), TYPES_REQUEST, this, it, false, 19952)
        }?.let {
            ThunderUtil.dropVoid(arrayOf(authType, c, d, randomKey), TYPES_REQUEST, this, thunder, false, 19952)
            return
        }
        ThunderUtil.canTrace(19952)

        when (authType) {
            "mall" -> {
                requestMallAuthTicket(c, d, randomKey)
            }
            else -> {
                // This answer has a roleid and is_login true but no "token" key, so
                // onAuthTokenEvent sends an empty auth_token.
                BikeHelper.post(randomKey, JSONObject().also { obj ->
                    val currentRole = UserSession.getInstance().getLoginRole()?.role?.roleid ?: ""
                    obj.put("roleid", currentRole)
                    obj.put("is_login", true)
                })
            }
        }
    }

    // Activity 已结束时不再请求 ticket
    private fun requestMallAuthTicket(c: Context, d: ActionEvent, randomKey: String): Boolean {
        // Returns true only when the context is a finishing Activity. In that case, and when
        // productFactory is null, nothing is posted to the key, so the observer stays registered
        // and no result is sent.
        thunder?.takeIf {
            ThunderUtil.canDrop(arrayOf(c, d, randomKey), TYPES_MALL, this, it, false, 19953)
        }?.let {
            return ThunderUtil.drop(arrayOf(c, d, randomKey), TYPES_MALL, this, thunder, false, 19953) as Boolean
        }
        ThunderUtil.canTrace(19953)

        if (c is Activity && c.isFinishing) return true
        LogHelper.log(TAG, "requestMallAuthTicket")

        // The context is attached before the request, and the answer reaches randomKey only
        // through TicketCallback.
        d.productFactory?.let { f ->
            URSdkHelper.getInstance().also { it.attachContext(c) }.requestWebTicket(null, TicketCallback(randomKey, f))
        }
        return false
    }

    private fun onAuthTokenEvent(
        event: ActionEvent,
        obj: JSONObject
    ) {
        thunder?.takeIf {
            ThunderUtil.canDrop(arrayOf(event, obj), TYPES_19, null, it, true, 19954)
        }?.let {
            ThunderUtil.dropVoid(arrayOf(event, obj), TYPES_19, null, thunder, true, 19954)
            return
        }
        ThunderUtil.canTrace(19954)
        LogHelper.log(
            TAG, "receive token event： is_login = ${
                obj.optBoolean(
                    "is_login",
                    false
                )
            }, token = ${obj.optString("token")}"
        )
        // The posted "token" is renamed "auth_token", and a missing is_login reads as false. For
        // example, a failure post {is_login: true, roleid: "x"} yields {is_login: true,
        // auth_token: ""}.
        val dataJson = JSONObject().apply {
            put("is_login", obj.optBoolean("is_login", false))
            put("auth_token", obj.optString("token"))
        }
        InnerAction.sendResult(event, dataJson)
    }

    /**
     * Holds only the key and the factory, so it can answer the original request without a
     * reference to the event or context.
     */
    class TicketCallback(
        private val randomKey: String,
        private val productFactory: ProductFactory
    ) : URSdkHelper.WebTicketCallback {
        override fun onSuccess2(ticket: WebTicket?) {
            thunder?.takeIf {
                ThunderUtil.canDrop(arrayOf(ticket), TYPES_20, this, it, false, 19962)
            }?.let {
                ThunderUtil.dropVoid(arrayOf(ticket), TYPES_20, this, thunder, false, 19962)
                return
            }
            ThunderUtil.canTrace(19962)
            BikeHelper.post(randomKey, JSONObject().also { obj ->
                val currentRole = UserSession.getInstance().getLoginRole()?.role?.roleid ?: ""
                obj.put("roleid", currentRole)
                obj.put("is_login", true)
                // A null ticket or a null ticket value still posts is_login true, with an empty
                // token.
                obj.put("token", ticket?.ticket ?: "")
            })
        }

        override fun onFailure(i: Int, s: String?) {
            thunder?.takeIf {
                ThunderUtil.canDrop(arrayOf(i, s), TYPES_21, this, it, false, 19963)
            }?.let {
                ThunderUtil.dropVoid(arrayOf(i, s), TYPES_21, this, thunder, false, 19963)
                return
            }
            ThunderUtil.canTrace(19963)
            // On failure, is_login follows isProductLogin for this factory's product id instead of
            // being forced true, and no token is included.
            BikeHelper.post(randomKey, JSONObject().also { obj ->
                obj.put("is_login", UserSession.getInstance().isProductLogin(productFactory.getProductId()))
                val currentRole = UserSession.getInstance().getLoginRole()?.role?.roleid ?: ""
                obj.put("roleid", currentRole)
            })
        }

        companion object {
            private val TYPES_20 = arrayOf(WebTicket::class.java)
            /**
             * The primitive int class matches the Int parameter of onFailure; each type array
             * lists its method's parameters in order.
             */
            private val TYPES_21 = arrayOf(Int::class.javaPrimitiveType, String::class.java)
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        private const val TAG = "GetAuthTokenInnerAction"
        @JvmField
        var thunder: Thunder? = null
        private val TYPES = arrayOf(Context::class.java, ActionEvent::class.java)
        private val TYPES_REQUEST =
            arrayOf(String::class.java, Context::class.java, ActionEvent::class.java, String::class.java)
        private val TYPES_MALL = arrayOf(Context::class.java, ActionEvent::class.java, String::class.java)
        private val TYPES_19 = arrayOf(ActionEvent::class.java, JSONObject::class.java)
    }
}
