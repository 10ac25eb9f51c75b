/*
 * Handles the "/account/login_by_cbg" route by getting a hydra auth token for the current account.
 * If an account is present, it requests "apply-hydra-auth-token" and returns the token to the
 * caller as {"token": ...}. If no account is present, it starts login first, and a successful
 * login runs router again. The LoginInfo hasEverAuth flag is set on token success and cleared on
 * token error.
 */
package com.netease.cbg.yhp.router

import android.content.Context
import com.netease.cbg.common.AccountManager
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.setting.LoginInfo
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BasePathRouterHandler
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.net.ErrorInfo2 as ErrorInfo
import com.netease.xyqcbg.net.ResponseHandler
import com.netease.xyqcbg.user.OnLoginListener
import org.json.JSONObject

object CbgLoginAuthRouterHandler : BasePathRouterHandler("/account/login_by_cbg", "xrouter") {

    override fun router(request: Request, callback: XRouter.Callback?) {
        if (AccountManager.getInstance().isAccountPresent) {
            // Sends no parameters and shows a progress indicator while the request runs.
            GlobalConfig.getInstance().requestHelper.request(
                "apply-hydra-auth-token",
                null,
                LoginResponseHandler(callback, request, request.context, true)
            )
        } else {
            // 未登录时先登录，登录成功后重新发起路由
            LoginManager.loginWithCallback(request.context, LoginListener(callback, request))
        }
    }


    /**
     * Login failure and login cancel both end the route with false and null data.
     */
    class LoginListener(private val callback: XRouter.Callback?, private val request: Request) : OnLoginListener {

        override fun onLoginFail() {
            callback?.onResult(false, null)
        }

        override fun onLoginSuccess() {
            // Runs the whole route again; if no account is present even after this, the login flow
            // starts once more.
            router(request, callback)
        }

        override fun onLoginCancel() {
            callback?.onResult(false, null)
        }
    }
    class LoginResponseHandler(
        private val callback: XRouter.Callback?,
        private val request: Request,
        context: Context,
        showProgress: Boolean
    ) : ResponseHandler(context, showProgress) {

        override fun onSuccess(result: JSONObject) {
            LoginInfo.getInstance().hasEverAuth.setTrue()
            // The caller receives only the token field, copied from the response.
            callback?.onResult(true, JSONObject().put("token", result.getString("token")))
        }

        override fun onError(errorInfo: ErrorInfo?) {
            // The base handler runs first, then the flag is cleared and the caller is told the
            // route failed.
            super.onError(errorInfo)
            LoginInfo.getInstance().hasEverAuth.setFalse()
            callback?.onResult(false, null)
        }
    }

}
