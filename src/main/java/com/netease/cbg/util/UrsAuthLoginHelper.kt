/*
 * Handles account handoff between this app and partner apps by trading one-time tickets and tokens
 * with a server. Incoming links carrying urs_source_product, urs_ticket and urs_account are
 * matched against a lazily loaded list of UrsAuthInfo entries from the global config. If nobody is
 * logged in, an authorization dialog opens; accepting it trades the ticket for a token, logs in
 * with that token and then handles the link. Outgoing jumps go the other way: the current token is
 * traded for a ticket, which is appended with a masked account to the target app's URL. Matched
 * UrsAuthInfo entries are shared objects whose ticket, account and flag fields are overwritten on
 * each use.
 */
package com.netease.cbg.util

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ActionDispatcher
import com.netease.cbg.common.ActionRouter as ActionReporter
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.LoginManager as UrsAccountLogin
import com.netease.cbg.common.UserSession
import com.netease.cbg.config.GlobalManualConfig as Account
import com.netease.cbg.dialog.AuthorizeLoginDialog
import com.netease.cbg.urssdk.URSdkHelper
import com.netease.cbg.urssdk.model.UrsAccountInfo
import com.netease.cbg.common.AppType as AppConfig
import com.netease.cbgbase.utils.DialogUtil
import com.netease.xyqcbg.net.ErrorInfo2 as ErrorInfo
import com.netease.cbgbase.common.LogHelper as LogUtil
import com.netease.xyqcbg.user.OnLoginListener as LoginResultCallback
import com.netease.cbgbase.util.StringUtils as UrlUtils
import com.netease.loginapi.expose.vo.LoginOptions
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

object UrsAuthLoginHelper {

    private const val TAG = "CrossAppLoginActions"

    /**
     * The list is fetched from the config on first access only; every later read reuses that same
     * result.
     */
    private val outerSchemeAppInfoListLazy = lazy {
        Account.getInstance().schemeAuthInfoList.getList()
    }

    /**
     * Keeps the last shown authorization dialog so a new one can dismiss it; nothing here clears
     * it when the dialog closes.
     */
    private var currentDialog: AuthorizeLoginDialog? = null

    private val outerSchemeAppInfoList: List<UrsAuthInfo>
        get() {
            return outerSchemeAppInfoListLazy.value
        }

    /**
     * Only a CbgBaseActivity can start the login, so any other context makes this do nothing. On
     * success the callback handles the original uri.
     */
    private fun loginCbgForUri(context: Context, uri: Uri) {
        if (context is CbgBaseActivity) {
            context.login(CbgLoginCallback(uri, context))
        }
    }

    // hides part of the current account before it is handed to another app
    private fun maskAccount(context: Context): String {
        val ursAccountInfo = URSdkHelper.getInstance().currentAccount
        val accountType = ursAccountInfo.accountType
        if (accountType == LoginOptions.AccountType.EMAIL) {
            val name = ursAccountInfo.account.substring(0, ursAccountInfo.account.indexOf("@"))
            val domain = ursAccountInfo.account.substring(
                ursAccountInfo.account.indexOf("@"), ursAccountInfo.account.length
            )
            return if (name.length > 3) {
                var masked = name.substring(0, 2)
                val lastChar = name.last()
                repeat(Math.min(name.length - 3, 3)) {
                    masked += "*"
                }
                masked + lastChar + domain
            } else {
                ursAccountInfo.account
            }
        }
        if (accountType == LoginOptions.AccountType.MOBILE) {
            // replaceRange with 3..6 replaces indices 3 through 6 inclusive, four characters, so
            // 13812345678 becomes 138****5678.
            return ursAccountInfo.account.replaceRange(3..6, "****")
        }
        // Other account types are passed on as they are.
        return ursAccountInfo.account
    }

    /**
     * Describes one partner app from config. ursProduct and scheme are the lookup keys, while
     * ticket, account and needCheckOrAppendUrsAuth are filled in at runtime on the shared
     * instance.
     */
    class UrsAuthInfo {
        var ursProduct: String = ""
        var scheme: String = ""
        var appName: String = ""
        var appIconUrl: String = ""
        var appPackage: String = ""
        var needUrsAuth: Boolean = false

        /**
         * Set by findAppUrsAuthInfoByUri: true only when the config entry has needUrsAuth and the
         * uri carries need_urs_auth=1.
         */
        var needCheckOrAppendUrsAuth = false

        var account: String = ""

        var ticket: String = ""

        companion object
    }

    /**
     * Returns true only when the link was taken over by the authorization dialog. It returns false
     * when a user is already logged in, any of the three parameters is missing or empty, the
     * product is not configured, or a phone-number account is refused.
     */
    fun checkIfNeedOuterUriAuthority(context: Context, uri: Uri): Boolean {
        LogUtil.debug(TAG, "checkIfNeedOuterUriAuthority")
        if (UserSession.getInstance().isLogin()) {
            LogUtil.debug(TAG, "already login, skip authorize login")
            return false
        }

        val actionEvent = ActionEvent(uri.toString())
        val product = actionEvent.params["urs_source_product"]
        val ticket = actionEvent.params["urs_ticket"]
        // Only the account is passed through Uri.decode; product and ticket are used as read from
        // the link.
        val account = actionEvent.params["urs_account"]?.let { Uri.decode(it) }
        if (product.isNullOrEmpty() || ticket.isNullOrEmpty() || account.isNullOrEmpty()) {
            LogUtil.debug(TAG, "authorize param illegal")
            return false
        }
        val authInfo = findAppUrsAuthInfoByUrsProduct(product)
        if (authInfo == null) {
            LogUtil.debug(TAG, "invalid product auth, product = $product")
            return false
        }
        // An account without @ is treated as a phone number. These are refused when the app type
        // is Xyq or Xy2, or when the current product reports isXyq.
        if (!account.contains("@")) {
            if (AppConfig.getInstance().isXyq() || AppConfig.getInstance().isXy2()) {
                LogUtil.debug(TAG, "梦幻、大话2独立包 / 综合版梦幻端游  不支持手机号授权登录")
                return false
            }

            // This local product shadows the string above; it is the currently selected product,
            // not the one named in the link.
            val product = ProductFactory.getCurrentProduct()
            if (product != null && product.isXyq) {
                LogUtil.debug(TAG , "梦幻、大话2独立包 / 综合版梦幻端游  不支持手机号授权登录")
                return false
            }
        }
        LogUtil.debug(TAG, "checkIfNeedOuterUriAuthority need authorize login")
        // Stores ticket and account on the shared config entry, so the dialog and the later token
        // request read them from there.
        authInfo.ticket = ticket
        authInfo.account = account
        showAuthorizeDialog(context, uri, authInfo)
        return true
    }

    private fun showAuthorizeDialog(
        context: Context,
        uri: Uri,
        authInfo: UrsAuthInfo
    ): Boolean {
        // Closes any earlier dialog first, so prompts from this helper do not stack.
        currentDialog?.dismiss()
        val dialog = AuthorizeLoginDialog(context)
        dialog.ursAuthInfo = authInfo

        val urs = UrsAccountLogin(context)

        dialog.listener = AuthorizeDialogListener(authInfo, context, uri)
        dialog.show()
        // Always returns true; checkIfNeedOuterUriAuthority does not read the result.
        currentDialog = dialog
        return true
    }

    /**
     * Posts the stored ticket to exchange_token_by_ticket; the reply goes to responseHandler,
     * which on the dialog path is TokenExchangeCallback.
     */
    fun requestTokenByTicket(
        authInfo: UrsAuthInfo,
        context: Context,
        responseHandler: ResponseHandler
    ) {
        val data: HashMap<String, String?> = HashMap()
        data["ticket"] = authInfo.ticket

        // If the SDK config has no id, the method returns without sending anything and the handler
        // is never called, so the flow stops here.
        val appId = URSdkHelper.getInstance().getNEConfig().id ?: return
        data["app_id"] = appId
        data["source_product"] = authInfo.ursProduct
        data["package_name"] = "com.netease.xyqcbg"
        data["unique_id"] = CbgUtil.getDeviceId2(context)
        LogUtil.debug(
            TAG, "reuqest exchangeTicketToToken"
        )
        Account.getInstance().requestHelper.post(
            "exchange_token_by_ticket", data, responseHandler
        )
    }

    /**
     * Reverse direction: sends the current account's dev id and token so the server issues a
     * ticket for targetProduct.
     */
    fun requestTicketByToken(
        targetProduct: String,
        context: Context,
        responseHandler: ResponseHandler
    ) {
        LogUtil.debug(TAG, "request exchangeTokenToTicket")
        val data: HashMap<String, String> = HashMap()
        val ursAccountInfo = URSdkHelper.getInstance().currentAccount
        data["app_id"] = ursAccountInfo.ursDevId
        data["token"] = ursAccountInfo.token
        data["target_product"] = targetProduct

        Account.getInstance().requestHelper.post(
            "exchange_ticket_by_token", data, responseHandler
        )
    }

    /**
     * Matches on the uri scheme; if several entries share a scheme, the last one wins.
     */
    fun findAppUrsAuthInfoByUri(uri: Uri): UrsAuthInfo? {
        LogUtil.debug(TAG, "try to findAppUrsAuthInfoByUri")

        var targetInfo: UrsAuthInfo? = null
        for (item in outerSchemeAppInfoList) {
            if (uri.scheme == item.scheme) {
                targetInfo = item
            }
        }
        // The flag is recomputed on every match and written to the shared entry, so it reflects
        // only the most recent uri.
        targetInfo?.let { authInfo ->
            authInfo.needCheckOrAppendUrsAuth =
                authInfo.needUrsAuth && "1" == uri.getQueryParameter("need_urs_auth")

            LogUtil.debug(
                TAG, "find it, handle isNeedCheckOrAppendUrsAuth flag = "
                        + authInfo.needCheckOrAppendUrsAuth
            )
        }
        return targetInfo
    }

    /**
     * Linear scan by product name; a later duplicate overrides an earlier one, and null means the
     * product is not configured.
     */
    fun findAppUrsAuthInfoByUrsProduct(ursProduct: String): UrsAuthInfo? {
        LogUtil.debug(TAG, "try to findAppUrsAuthInfoByUrsProduct")

        var targetInfo: UrsAuthInfo? = null
        for (item in outerSchemeAppInfoList) {
            if (ursProduct == item.ursProduct) {
                LogUtil.debug(TAG, "find target product info")
                targetInfo = item
            }
        }
        return targetInfo
    }

    /**
     * The target app is not opened here; TicketExchangeCallback opens url once the ticket request
     * finishes.
     */
    fun openAppWithAppendScheme(context: Context, url: String, ursAuthInfo: UrsAuthInfo) {
        LogUtil.debug(TAG, "openAppWithAppendScheme, exchangeTokenToTicket first ")
        val callback = TicketExchangeCallback(url, context)
        requestTicketByToken(ursAuthInfo.ursProduct, context, callback)
    }


    /**
     * After a regular login, hands the original uri to the action router with 10 as the second
     * argument; failure and cancel only log.
     */
    private class CbgLoginCallback(private val uri: Uri, private val appContext: Context) :
        LoginResultCallback {
        override fun onLoginSuccess() {
            LogUtil.debug(TAG, "cbg login success, perform uri")
            val actionEvent = ActionEvent(uri.toString(), 10)
            ActionReporter.getInstance().handleEvent(
                appContext, actionEvent
            )
        }

        override fun onLoginFail() {
            LogUtil.debug(TAG, "cbg login fail, ignore open app intent uri")
        }

        override fun onLoginCancel() {
            LogUtil.debug(TAG, "cancel cbg login, ignore open app intent uri")
        }
    }

    private class TicketExchangeCallback(
        val url: String,
        private val appContext: Context
    ) :
        ResponseHandler(appContext, true) {

        override fun onSuccess(result: JSONObject) {
            LogUtil.debug(TAG, "exchangeTokenToTicket success")
            openAppendScheme(result)
        }

        private fun openAppendScheme(result: JSONObject) {
            // Only status 1 with a non-empty ticket leads to a jump; any other status ends here
            // without opening the target app.
            if (result.optInt("status") == 1) {
                val ticket = result.optString("ticket")
                if (ticket.isNullOrEmpty()) {
                    LogUtil.debug(TAG, "ticket返回异常")
                    return
                }
                // These use the same keys that checkIfNeedOuterUriAuthority reads from incoming
                // links: masked account, this app as source product, and the fresh ticket.
                val paramMap = hashMapOf<String, String>(
                    "urs_account" to maskAccount(appContext),
                    "urs_source_product" to "cbg",
                    "urs_ticket" to ticket,
                    "source_app_type" to AppConfig.getInstance().appType
                )
                val appendUrl = UrlUtils.appendParams(
                    url, paramMap
                )
                LogUtil.debug(TAG, "openAppendScheme append success, jump to target app")

                val appendUri = Uri.parse(appendUrl)
                CbgUtil.openUri(appContext, appendUri.toString())
            }
        }

        /**
         * On a failed exchange the target app is still opened, but with the plain url and no
         * ticket or account appended.
         */
        override fun onError(errorInfo: ErrorInfo) {
            val uri = Uri.parse(url)
            CbgUtil.openUri(appContext, uri.toString())
        }
    }

    /**
     * Wires the two dialog choices: authorize starts the ticket-for-token exchange, and the other
     * choice falls back to the normal login for the same uri.
     */
    private class AuthorizeDialogListener(
        private val ursAuthInfo: UrsAuthInfo,
        private val appContext: Context,
        private val uri: Uri
    ) : AuthorizeLoginDialog.ClickEventListener {
        override fun clickToAuthorizeLogin() {
            LogUtil.debug(
                TAG, "clickToAuthorizeLogin"
            )
            val callback = TokenExchangeCallback(ursAuthInfo, appContext, uri)
            requestTokenByTicket(ursAuthInfo, appContext, callback)
        }

        override fun changeOtherWayToLogin() {
            LogUtil.debug(
                TAG, "changeOtherWayToLogin"
            )
            loginCbgForUri(appContext, uri)
        }

        private class TokenExchangeCallback(
            private val ursAuthInfo: UrsAuthInfo,
            private val appContext: Context,
            private val uri: Uri
        ) : ResponseHandler(appContext) {
            /**
             * On a server error the user is offered a retry. onRetryLoginClick does not use the
             * button index; it always starts the normal login for the uri.
             */
            override fun showErrorDialog(result: JSONObject) {
                LogUtil.debug(TAG, "exchangeTicketToToken error")
                DialogUtil.showConfirmDialog(
                    appContext, "登录失败", "重新登录", "暂不处理", { _: DialogInterface, i: Int ->
                        onRetryLoginClick(appContext, uri, i)
                    })
            }

            private fun onRetryLoginClick(
                context: Context,
                uri: Uri,
                i: Int
            ) {
                LogUtil.debug(TAG, "try cbg login")
                loginCbgForUri(context, uri)
            }

            override fun onSuccess(result: JSONObject) {
                LogUtil.debug(TAG, "exchangeTicketToToken success")
                loginUrs(result)
            }

            /**
             * All three fields must be non-empty, or the flow stops after a log line with no
             * message to the user.
             */
            private fun loginUrs(result: JSONObject) {
                val token = result.optString("token")
                val urs = result.optString("urs")
                val username = result.optString("display_name")
                if (token.isNullOrEmpty()
                    || urs.isNullOrEmpty()
                    || username.isNullOrEmpty()
                ) {
                    LogUtil.debug(TAG, "exchangeTicketToToken token or urs invalid")
                    return
                }

                // Records which partner product the login came from before logging in.
                ActionDispatcher.setAuthSourceProduct(ursAuthInfo.ursProduct)

                // The account type is derived from the token by the SDK config; account and token
                // are then set for a token login.
                val loginInfo = UrsAccountInfo(
                    URSdkHelper.getInstance().getNEConfig().getAccountTypeByToken(token)
                )
                loginInfo.account = username
                loginInfo.token = token

                LogUtil.debug(TAG, "login urs by token")
                val urs4cbgLogin = UrsAccountLogin(context)
                urs4cbgLogin.loginWithAccountInfo(
                    loginInfo, UrsLoginCallback(appContext, uri, this)
                )
            }

            private class UrsLoginCallback(
                private val appContext: Context,
                private val uri: Uri,
                private val tokenCallback: TokenExchangeCallback
            ) : LoginResultCallback {
                /**
                 * A token login may still lack a role login. In that case the normal login runs
                 * for the uri; otherwise the uri is handled at once, with the same value 10 as
                 * CbgLoginCallback.
                 */
                override fun onLoginSuccess() {
                    LogUtil.debug(TAG, "login urs by token success")
                    if (!UserSession.getInstance().isRoleLogin()) {
                        LogUtil.debug(
                            TAG, "need cbg role login, follow cbg login"
                        )
                        loginCbgForUri(appContext, uri)
                    } else {
                        LogUtil.debug(
                            TAG, "do not need cbg role login, perform uri"
                        )
                        val actionEvent =
                            ActionEvent(uri.toString(), 10)
                        ActionReporter.getInstance()
                            .handleEvent(tokenCallback.context, actionEvent)
                    }
                }

                /**
                 * Failure only logs and cancel does nothing, so the uri is dropped in both cases.
                 */
                override fun onLoginFail() {
                    LogUtil.debug(TAG, "login urs by token fail")
                }

                override fun onLoginCancel() {
                }
            }
        }
    }
}
