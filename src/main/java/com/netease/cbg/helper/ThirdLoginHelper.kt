package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.AppType
import com.netease.cbg.common.LoginManager
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.PushHelper
import com.netease.cbg.config.GlobalManualConfig
import com.netease.cbg.network.CbgHttpRequest
import com.netease.cbg.urssdk.model.ThirdLoginUrsAccountInfo
import com.netease.cbg.util.AppInstallChecker
import com.netease.cbg.util.CbgUtil
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.util.StringUtils
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.callback.CancelSelectAdapter
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Third-party sign-in ("third_login_channel_config" channels): the game client authorizes with a
 * one-time request code, and the accounts signed in this way are kept per product
 * (ProductSettings.thirdAccountLoginInfo) to be offered again in the URS account list.
 */
class ThirdLoginHelper {

    /** One channel: its type key, shown name and icon. */
    class ChannelInfo(
        @JvmField val channelType: String,
        @JvmField val channelName: String,
        @JvmField val channelIconUrl: String
    )

    companion object {
        private const val TAG = "third_cacount_tag"

        /** The request code sent with the last authorization; accepted once. */
        @JvmStatic
        var pendingCode: String? = null
            private set

        /** The configured channels. */
        @JvmStatic
        fun channels(): List<ChannelInfo> = GlobalManualConfig.getInstance().thirdLoginChannelConfig.list

        private fun findChannel(channelType: Int): ChannelInfo? =
            channels().firstOrNull { it.channelType == channelType.toString() }

        /** The login screen's third-party settings: the entrance shows when the product has a game client scheme. */
        fun getLoginInfo(productFactory: ProductFactory?): JSONObject {
            val info = JSONObject()
            val scheme = productFactory?.config?.thirdLoginScheme?.value()
            info.put("show_third_login_entrance", !TextUtils.isEmpty(scheme))
            return info
        }

        /** The third-party accounts signed in on this product, newest first (null when none is stored). */
        fun getStoredAccounts(productFactory: ProductFactory?): JSONArray? {
            val stored = productFactory?.gameData?.thirdAccountLoginInfo?.value()
            if (stored.isNullOrEmpty()) {
                return null
            }
            return try {
                JSONArray(stored)
            } catch (e: Exception) {
                LogHelper.log(TAG, "stored third accounts unreadable: " + e.message)
                null
            }
        }

        private fun saveAccounts(productFactory: ProductFactory, accounts: JSONArray) {
            productFactory.gameData.thirdAccountLoginInfo.setValue(accounts.toString())
        }

        private fun storeAccount(productFactory: ProductFactory, account: ThirdLoginUrsAccountInfo) {
            val accounts = JSONArray()
            accounts.put(JSONObject().apply {
                put("account", account.account)
                put("nickName", account.nickName)
                put("token", account.token)
                put("product", account.product)
                put("gameName", account.gameName)
                put("loginChannelType", account.loginChannelType)
                put("isHighPermission", account.isHighPermission)
            })
            val old = getStoredAccounts(productFactory)
            if (old != null) {
                for (i in 0 until old.length()) {
                    val item = old.optJSONObject(i) ?: continue
                    if (item.optString("account") != account.account) {
                        accounts.put(item)
                    }
                }
            }
            saveAccounts(productFactory, accounts)
        }

        /**
         * Drops stored accounts: the given account, and every account whose name or token is
         * [accountKey] (the key the URS SDK logs for an account it has dropped).
         */
        fun removeThirdAccount(productFactory: ProductFactory?, account: ThirdLoginUrsAccountInfo?, accountKey: String?) {
            productFactory ?: return
            val old = getStoredAccounts(productFactory) ?: return
            val kept = JSONArray()
            for (i in 0 until old.length()) {
                val item = old.optJSONObject(i) ?: continue
                val name = item.optString("account")
                val matchesAccount = account != null && name == account.account
                val matchesKey = !accountKey.isNullOrEmpty() && (name == accountKey || item.optString("token") == accountKey)
                if (!matchesAccount && !matchesKey) {
                    kept.put(item)
                }
            }
            if (kept.length() != old.length()) {
                saveAccounts(productFactory, kept)
            }
        }

        /** Signs in again with a stored third-party account picked in the URS account list. */
        fun handleThirdLogin(account: ThirdLoginUrsAccountInfo, loginManager: LoginManager, context: Context) {
            val productFactory = ProductFactory.getCurrent()
            if (TextUtils.isEmpty(account.token)) {
                // Nothing to sign in with: forget it and authorize through the game client again.
                removeThirdAccount(productFactory, account, null)
                if (context is Activity) {
                    startThirdLogin(context)
                }
                return
            }
            loginThirdAccount(loginManager, account, productFactory)
        }

        private fun loginThirdAccount(loginManager: LoginManager, account: ThirdLoginUrsAccountInfo, productFactory: ProductFactory?) {
            val callback = loginManager.loginCallback
            loginManager.onThirdLoginResult(account, object : CancelSelectAdapter() {
                override fun onSelectStart() {
                    val signedIn = AccountManager.getCurrentAccountName()
                    if (TextUtils.isEmpty(account.account)) account.account = signedIn
                    if (TextUtils.isEmpty(account.nickName)) account.nickName = signedIn
                    if (productFactory != null) {
                        storeAccount(productFactory, account)
                    }
                    callback?.onSelectStart()
                }

                override fun onSelectFinish() {
                    callback?.onSelectFinish()
                }

                override fun onSelectCancel() {
                    callback?.onSelectCancel()
                }
            })
        }

        /**
         * Opens the product's game client to authorize this app; the client answers with the
         * request code (see [onThirdLoginCode]).
         */
        fun startThirdLogin(activity: Activity) {
            val productFactory = ProductFactory.getCurrent() ?: return
            val config = productFactory.config
            val packageName = config.thirdLoginPackageName.value()
            val minVersionCode = config.thirdLoginMinVersionCode.value()
            if (!AppInstallChecker.isAppInstalled(activity, packageName)) {
                ToastUtils.showToast(activity, "请先下载${productFactory.gameDisplayName}客户端")
                return
            }
            if (minVersionCode > 0 && installedVersionCode(activity, packageName) in 1 until minVersionCode) {
                ToastUtils.showToast(activity, "授权登录，\n需更新游戏到最新版本")
                return
            }
            val code = UUID.randomUUID().toString()
            pendingCode = code
            val params = HashMap<String, String>()
            params["req_code"] = code
            params["pkg_name"] = activity.packageName
            params["type"] = "2"
            CbgUtil.openUri(activity, StringUtils.appendParams(config.thirdLoginScheme.value(), params))
        }

        private fun installedVersionCode(context: Context, packageName: String): Long = try {
            val info = context.packageManager.getPackageInfo(packageName, 0)
            if (android.os.Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        } catch (e: Exception) {
            0L
        }

        /**
         * The game client came back with our request code: sign in with it as the third-party
         * token of that game's account.
         */
        fun onThirdLoginCode(gameName: String?, activity: Activity) {
            val code = pendingCode
            if (code == null) {
                LogHelper.log(TAG, "no pending third login")
                return
            }
            pendingCode = null
            val productFactory = ProductFactory.getCurrent()
            val account = ThirdLoginUrsAccountInfo().also {
                it.token = code
                it.product = ProductFactory.getCurrentProductName()
                it.gameName = if (TextUtils.isEmpty(gameName)) productFactory?.gameName else gameName
            }
            loginThirdAccount(LoginManager(activity), account, productFactory)
        }

        /** Fills a row of the URS account list with a third-party account. */
        fun bindAccountView(view: View, account: ThirdLoginUrsAccountInfo) {
            val tvGameName = view.findViewById<TextView>(R.id.tv_game_name)!!
            val ivTypeIcon = view.findViewById<ImageView>(R.id.iv_third_account_type_icon)!!
            val tvTypeName = view.findViewById<TextView>(R.id.tv_account_type)!!
            val tvAccount = view.findViewById<TextView>(R.id.tv_urs)!!
            val ivCurrent = view.findViewById<ImageView>(R.id.iv_current_account)!!
            // The list's edit mode tags the mark view with true: it stays hidden then.
            val editMode = ivCurrent.tag
            ivCurrent.visibility = if (editMode != true && AccountManager.getCurrentAccountName() == account.account) View.VISIBLE else View.GONE
            tvGameName.visibility = View.VISIBLE
            tvGameName.text = account.gameName
            tvAccount.text = account.account
            tvTypeName.text = account.nickName
            val channel = findChannel(account.loginChannelType)
            if (channel != null) {
                ivTypeIcon.visibility = View.VISIBLE
                ImageLoader.getInstance().loadImage(ivTypeIcon, channel.channelIconUrl)
            } else {
                ivTypeIcon.visibility = View.GONE
            }
        }

        /** The server login request of a third-party account (xyqcbg LoginManager.buildUrsLoginRequest). */
        fun buildLoginRequest(account: ThirdLoginUrsAccountInfo, context: Context, addParam: HashMap<String, String>?): CbgHttpRequest {
            val data = HashMap<String, String>()
            data["device_id"] = CbgUtil.getDeviceId2(context)
            data["urs_token"] = account.token ?: ""
            data["account_type"] = "extra_channel"
            data["type"] = "3"
            data["app_type"] = AppType.getInstance().channelName
            account.product?.let { data["product"] = it }
            account.gameName?.let { data["game_name"] = it }
            data["login_channel_type"] = account.loginChannelType.toString()
            data["is_high_permission"] = if (account.isHighPermission) "1" else "0"
            val deviceToken = PushHelper.getDeviceId()
            if (!TextUtils.isEmpty(deviceToken)) {
                data["device_token"] = deviceToken
            }
            if (addParam != null) {
                data.putAll(addParam)
            }
            return CbgHttpRequest(GlobalManualConfig.getInstance().requestHelper.getUrl("urs_sdk_login"), data, null)
        }
    }
}
