/*
 * Registers JS-callable actions for cross-app login: checking whether an app can handle a URL,
 * reporting whether an account is logged in, and opening a page with login authorization. Each
 * action reads strings from event.params and replies through event.callbackToJs with a JSONObject
 * of the form {action, result}. The authorized-load action first rejects callers without an
 * account or without a redirectUrl. Outside channel builds it then asks LoginManager.saveAccount
 * for a WebTicket and loads that ticket's recommendUrl in the event's web view. appendInnerActions
 * is what puts these actions into a caller's list.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.syrotec.qpm.library.log.Logger
import com.netease.cbg.common.AppType
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.urssdk.UrsLoginManager
import com.netease.cbgbase.util.CollectionUtils
import com.netease.loginapi.expose.vo.WebTicket
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONObject
import java.net.URLEncoder

object CrossAppAuthorizeLoginActions {
    const val TAG = "CrossAppLoginActions"

    private val ACTION_CHECK_APP_INSTALL = object : InnerAction("check_appInstalled", InnerAction.APPLY.BOTH) {
        override fun perform(context: Context, event: ActionEvent) {
            Logger.e(TAG, "ACTION_CHECK_APP_INSTALL")
            val appUrl = event.params["appUrl"]
            var installed = false
            if (!appUrl.isNullOrEmpty()) {
                val manager = context.packageManager
                val intent = Intent()
                intent.data = Uri.parse(appUrl)
                // installed_app is 1 when at least one activity resolves the appUrl data Uri with
                // MATCH_DEFAULT_ONLY, otherwise 0; a null or empty appUrl reports 0 without
                // querying the package manager.
                installed = !CollectionUtils.isEmpty(
                        manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY))
            }
            val data = JSONObject()
            val result = JSONObject()
            result.put("installed_app", if (installed) 1 else 0)
            data.put("action", actionName)
            data.put("result", result)
            event.callbackToJs(data)
        }
    }

    /**
     * Failure replies share the shape result {code 0, message "error", data {error, reason}},
     * while success replies are result {code 1, message "ok"}.
     */
    private val ACTION_AUTHORIZE_LOADING_PAGE = object : InnerAction("load_page_with_auth", 20, InnerAction.APPLY.BOTH) {
        override fun perform(context: Context, event: ActionEvent) {
            Logger.e(TAG, "ACTION_AUTHORIZE_LOADING_PAGE")
            // Without an account the caller gets error 100 and nothing is loaded.
            if (!LoginInformation.getInstance().hasAccount()) {
                val data = JSONObject()
                val result = JSONObject()
                result.put("code", 0)
                result.put("message", "error")
                val data2 = JSONObject()
                data2.put("error", 100)
                data2.put("reason", "user not login")
                result.put("data", data2)
                data.put("action", actionName)
                data.put("result", result)
                event.callbackToJs(data)
                return
            }
            val redirectUrl = event.params["redirectUrl"]
            val errorUrl = event.params["errorUrl"]
            // A missing redirectUrl still navigates to errorUrl when both errorUrl and a web view
            // exist, then reports error 100.
            if (redirectUrl.isNullOrEmpty()) {
                val webView = event.webView
                if (!errorUrl.isNullOrEmpty() && webView != null) {
                    webView.loadUrl(errorUrl)
                }
                val data = JSONObject()
                val result = JSONObject()
                result.put("code", 0)
                result.put("message", "error")
                val data2 = JSONObject()
                data2.put("error", 100)
                data2.put("reason", "redirectUrl error")
                result.put("data", data2)
                data.put("action", actionName)
                data.put("result", result)
                event.callbackToJs(data)
                return
            }
            // In channel builds no reply is sent to JS; only errorUrl is loaded, if it is present.
            if (!AppType.getInstance().isChannel) {
                // 非渠道，跳转至重定向地址
                LoginManager.getInstance().saveAccount(context, redirectUrl, object : UrsLoginManager.WebTicketCallback {
                    override fun onSuccess(ticket: WebTicket) {
                        val data = JSONObject()
                        val result = JSONObject()
                        result.put("code", 1)
                        result.put("message", "ok")
                        data.put("action", actionName)
                        data.put("result", result)
                        event.callbackToJs(data)
                        val webView = event.webView
                        if (webView != null) {
                            val currentRef = webView.url
                            if (!currentRef.isNullOrEmpty()) {
                                // The check matches when recommendUrl embeds the URL-encoded
                                // address of the current page, for example as a query value; going
                                // back before loading means the ticket page replaces this entry
                                // instead of being stacked on top of it.
                                if (ticket.recommendUrl.contains(URLEncoder.encode(webView.url, "UTF-8"))) {
                                    if (webView.canGoBack()) {
                                        webView.goBack()
                                        // 留点时间给页面跳转，确保使用 loadUrl 方法时，页面已跳转到前一页
                                        webView.postDelayed(object : Runnable {
                                            override fun run() {
                                                webView.loadUrl(ticket.recommendUrl)
                                            }
                                        }, 50)
                                    } else {
                                        // With no earlier page to go back to, the
                                        // KEY_CLEAR_WEB_HISTORY_FLAG event is posted with this web
                                        // view before the ticket page loads.
                                        BikeHelper.post("KEY_CLEAR_WEB_HISTORY_FLAG", webView)
                                        webView.loadUrl(ticket.recommendUrl)
                                    }
                                } else {
                                    webView.loadUrl(ticket.recommendUrl)
                                }
                            }
                        }
                    }

                    // Forwards the SDK's error code and reason unchanged, then loads errorUrl when
                    // it and the web view are both non-null.
                    override fun onError(error: Int, reason: String) {
                        val data = JSONObject()
                        val result = JSONObject()
                        result.put("code", 0)
                        result.put("message", "error")
                        val data2 = JSONObject()
                        data2.put("error", error)
                        data2.put("reason", reason)
                        result.put("data", data2)
                        data.put("action", actionName)
                        data.put("result", result)
                        event.callbackToJs(data)
                        errorUrl?.let { event.webView?.loadUrl(it) }
                    }
                })
            } else {
                // 渠道，跳转至错误页
                errorUrl?.let { event.webView?.loadUrl(it) }
            }
        }
    }

    /**
     * Reports state 1 when an account is present, otherwise 0; no params are read.
     */
    private val ACTION_GET_APP_LOGIN_STATE = object : InnerAction("get_app_login_state", 20, InnerAction.APPLY.BOTH) {
        override fun perform(context: Context, event: ActionEvent) {
            Logger.e(TAG, "ACTION_GET_APP_LOGIN_STATE")
            val data = JSONObject()
            val result = JSONObject()
            result.put("state", if (LoginInformation.getInstance().hasAccount()) 1 else 0)
            data.put("action", actionName)
            data.put("result", result)
            event.callbackToJs(data)
        }
    }

    /**
     * Appends four actions in this order; calling it twice adds the same instances again, since
     * nothing checks for duplicates.
     */
    fun appendInnerActions(mInnerActionList: MutableList<InnerAction>) {
        mInnerActionList.add(OpenAppInnerAction)
        mInnerActionList.add(ACTION_CHECK_APP_INSTALL)
        mInnerActionList.add(ACTION_AUTHORIZE_LOADING_PAGE)
        mInnerActionList.add(ACTION_GET_APP_LOGIN_STATE)
    }
}
