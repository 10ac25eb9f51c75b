/*
 * Implements the third-party login hooks that URSdkHelper calls by forwarding each login step to
 * one of two nested listeners, chosen on every call from the current product's supportEpicSteam
 * config. The high-permission listener inflates its entrance, answers authorize with success and
 * opens the mobile-check fragment, then logs in with a token marked high permission. The
 * low-permission listener sends the user to the game client through a URI that carries a fresh
 * random request code. It accepts the later login only when the returned appendInfo equals that
 * code. Each proxy is created lazily once per outer instance, so a pending code survives only if
 * authorize and the later login reach the same outer listener.
 */
package com.netease.cbg.module.login.third

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ActionReporter
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.cbg.databinding.LayoutHighPermissionThirdLoginEntranceBinding
import com.netease.cbg.databinding.LayoutLowPermissionThirdLoginEntranceBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.urssdk.URSdkHelper
import com.netease.cbg.urssdk.model.ThirdLoginUrsAccountInfo
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.net.ImageLoader
import com.netease.loginapi.AppEnv
import com.netease.loginapi.AppLinkHelper
import com.netease.loginapi.DialogUtil
import com.netease.loginapi.FragmentLauncher
import com.netease.loginapi.PackageUtil
import com.netease.loginapi.ThirdLoginHelper
import com.netease.loginapi.ToastUtil
import com.netease.loginapi.UrlUtil
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONArray
import java.util.HashMap
import java.util.UUID

/**
 * Open so that the two nested proxies can subclass it; the proxies override the three login entry
 * points, so the outer forwarding code runs only on outer instances.
 */
open class CbgThirdAccountListener : URSdkHelper.ThirdLoginListener {

    companion object {
        /**
         * When non-null, each method of this class first asks ThunderUtil.canDrop and, on true,
         * returns whatever ThunderUtil.drop or dropVoid gives instead of running its own body;
         * each nested class has its own field of the same name.
         */
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Built on first use and then reused, so the request code it holds is kept across calls made
     * through this listener.
     */
    private val gameProxy: Lazy<LowPermissionProxy> = lazy {
        LowPermissionProxy()
    }

    /**
     * Also lazy and reused; it holds no state of its own beyond the inherited fields.
     */
    private val epicSteamProxy: Lazy<HighPermissionProxy> = lazy {
        HighPermissionProxy()
    }

    /**
     * Fills one account row from ursAccountInfo: game name, account, nickname in the type slot, a
     * channel icon, and a current-account mark.
     */
    private fun bindAccountItem(view: View, ursAccountInfo: ThirdLoginUrsAccountInfo) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(View::class.java, ThirdLoginUrsAccountInfo::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, ursAccountInfo), classes, this, thunder, false, 20895)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, ursAccountInfo), classes, this, thunder, false, 20895)
                return
            }
        }
        ThunderUtil.canTrace(20895)
        val tvGameName = view.findViewById<TextView>(R.id.tv_game_name)
        val ivTypeIcon = view.findViewById<ImageView>(R.id.iv_third_account_type_icon)
        val tvTypeName = view.findViewById<TextView>(R.id.tv_account_type)
        val tvUrsAccountName = view.findViewById<TextView>(R.id.tv_urs)
        val ivCurrentAccount = view.findViewById<ImageView>(R.id.iv_current_account)

        // A Boolean true tag on the mark view forces it hidden for every account; any other tag,
        // or none, falls through to the session comparison.
        val hideCurrentFlagValue = ivCurrentAccount.getTag()
        if (hideCurrentFlagValue is Boolean && hideCurrentFlagValue) {
            ivCurrentAccount.visibility = View.GONE
        } else {
            // Shown only when the signed-in URS account equals this row's account, e.g. a session
            // account of a@x against a row account of a@x.
            if (UserSession.getInstance().ursAccount == ursAccountInfo.account) {
                ivCurrentAccount.visibility = View.VISIBLE
            } else {
                ivCurrentAccount.visibility = View.GONE
            }
        }

        tvGameName.visibility = View.VISIBLE
        ivTypeIcon.visibility = View.VISIBLE
        tvGameName.text = ursAccountInfo.gameName
        tvUrsAccountName.text = ursAccountInfo.account
        tvTypeName.text = ursAccountInfo.nickName
        // If no login channel matches the type, this method loads no icon and the image view keeps
        // whatever it already showed.
        ThirdLoginHelper.getLoginChannel(ursAccountInfo.loginChannelType)?.let {
            ImageLoader.getInstance().loadImage(ivTypeIcon, it.iconUrl)
        }
    }

    /**
     * Typed as the outer class so that the outer forwarding methods can call the overridden entry
     * points on the result.
     */
    private fun getEpicSteamProxy(): CbgThirdAccountListener {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20887)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20887) as CbgThirdAccountListener
        }
        ThunderUtil.canTrace(20887)
        return epicSteamProxy.value
    }

    private fun getGameProxy(): CbgThirdAccountListener {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20886)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20886) as CbgThirdAccountListener
        }
        ThunderUtil.canTrace(20886)
        return gameProxy.value
    }

    // Epic/Steam login when the product enables it, otherwise login through the game client
    private fun resolveProxy(): URSdkHelper.ThirdLoginListener {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20888)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20888) as URSdkHelper.ThirdLoginListener
        }
        ThunderUtil.canTrace(20888)
        // Read again on every forwarded call, so a config change makes later calls go to the other
        // proxy, which holds no request code from earlier calls.
        val epicSteamEnable = ProductFactory.getCurrent().config.thirdLoginConfigGroup.supportEpicSteam.value()
        return if (epicSteamEnable) {
            getEpicSteamProxy()
        } else {
            getGameProxy()
        }
    }

    /**
     * Login path that needs no round trip through the game client and no request-code check.
     */
    class HighPermissionProxy : CbgThirdAccountListener() {

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

        override fun addLoginEntrance(container: LinearLayout) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(LinearLayout::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(container), classes, this, thunder, false, 20902)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(container), classes, this, thunder, false, 20902)
                    return
                }
            }
            ThunderUtil.canTrace(20902)
            // Inflated straight into the container and attached to it.
            LayoutHighPermissionThirdLoginEntranceBinding.inflate(
                LayoutInflater.from(container.context), container, true
            )
        }

        override fun loginWithThirdAccount(
            token: String?,
            appendInfo: String?,
            activity: Activity?,
            callback: URSdkHelper.LoginCallback?,
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(
                    String::class.java, String::class.java, Activity::class.java, URSdkHelper.LoginCallback::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(token, appendInfo, activity, callback), classes, this, thunder, false, 20904)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(token, appendInfo, activity, callback), classes, this, thunder, false, 20904)
                    return
                }
            }
            ThunderUtil.canTrace(20904)
            // Any missing argument ends the call quietly, without calling back.
            if (token == null || activity == null || callback == null) {
                return
            }
            val ursAccountInfo = ThirdLoginUrsAccountInfo().also {
                it.token = token
                it.product = ProductFactory.getCurrentProductName()
                it.gameName = ProductFactory.getCurrent().gameName
                // Only this path sets the high-permission flag before handing the info to
                // ThirdLoginHelper.login.
                it.isHighPermission = true
            }
            ThirdLoginHelper.login(ursAccountInfo, activity, callback)
        }

        override fun authorize(activity: Activity?, callback: URSdkHelper.LoginCallback?) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Activity::class.java, URSdkHelper.LoginCallback::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, callback), classes, this, thunder, false, 20903)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity, callback), classes, this, thunder, false, 20903)
                    return
                }
            }
            ThunderUtil.canTrace(20903)
            if (activity == null || callback == null) {
                return
            }
            // Reports success first and then opens the mobile-check fragment, which carries the
            // rest of the flow.
            callback.onResult(true)
            FragmentLauncher.getInstance().launch(activity, SteamEpicThirdLoginMobileCheckFragment::class.java)
        }
    }

    /**
     * Login path that goes through the installed game client and matches the code it returns.
     */
    class LowPermissionProxy : CbgThirdAccountListener() {

        companion object {
            @JvmField
            var thunder: Thunder? = null

            /**
             * Handler for the dialog's positive button; dialog and which are passed only so the
             * drop hook sees them.
             */
            private fun launchGameClient(
                activity: Activity,
                innerAction: String,
                cbgLoginCallback: URSdkHelper.LoginCallback,
                dialog: DialogInterface,
                which: Int,
            ) {
                if (thunder != null) {
                    val classes = arrayOf<Class<*>?>(
                        Activity::class.java,
                        String::class.java,
                        URSdkHelper.LoginCallback::class.java,
                        DialogInterface::class.java,
                        Int::class.javaPrimitiveType
                    )
                    // Called with a null instance and the true flag because this function lives in
                    // the companion.
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(activity, innerAction, cbgLoginCallback, dialog, which),
                            classes, null, thunder, true, 20901
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(activity, innerAction, cbgLoginCallback, dialog, which),
                            classes, null, thunder, true, 20901
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(20901)
                // Runs the product's configured inner action, then reports failure because this
                // authorize attempt ends here.
                ActionReporter.getInstance().handleAction(activity, ActionEvent(innerAction))
                cbgLoginCallback.onResult(false)
            }
        }

        /**
         * Set together with pendingRequestCode but not read in this class.
         */
        private var requestCode: String? = null

        /**
         * The code from the last authorize call; null before any call and again once a matching
         * login has used it.
         */
        private var pendingRequestCode: String? = null

        /**
         * Returns true only when it showed the dialog; false tells the caller to toast and report
         * failure itself.
         */
        private fun showUpgradePrompt(
            activity: Activity,
            cbgLoginCallback: URSdkHelper.LoginCallback,
        ): Boolean {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Activity::class.java, URSdkHelper.LoginCallback::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, cbgLoginCallback), classes, this, thunder, false, 20900)) {
                    return ThunderUtil.drop(arrayOf<Any?>(activity, cbgLoginCallback), classes, this, thunder, false, 20900) as Boolean
                }
            }
            ThunderUtil.canTrace(20900)
            // Restricted mode, a missing product or an empty inner action all mean no dialog.
            if (AppEnv.isRestrictedMode()) {
                return false
            }
            val product = ProductFactory.getCurrent()
            if (product == null) return false
            val innerAction = product.config.thirdLoginInnerAction.value()
            if (innerAction.isEmpty()) return false
            val alertBuilder = DialogUtil.createBuilder(activity)
            alertBuilder.setTitle("提示")
            alertBuilder.setMessage("授权登陆需要使用新版本手游客户端")
            alertBuilder.setPositiveButton("前往获取") { dialog, which ->
                launchGameClient(activity, innerAction, cbgLoginCallback, dialog, which)
            }
            // The negative button has no handler, so in that case the login callback is never
            // called.
            alertBuilder.setNegativeButton("暂不", null)
            alertBuilder.create().show()
            return true
        }

        /**
         * Uses the two-argument inflate, unlike the high-permission entrance.
         */
        override fun addLoginEntrance(container: LinearLayout) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(LinearLayout::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(container), classes, this, thunder, false, 20897)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(container), classes, this, thunder, false, 20897)
                    return
                }
            }
            ThunderUtil.canTrace(20897)
            LayoutLowPermissionThirdLoginEntranceBinding.inflate(LayoutInflater.from(container.context), container)
        }

        override fun loginWithThirdAccount(
            token: String?,
            appendInfo: String?,
            activity: Activity?,
            callback: URSdkHelper.LoginCallback?,
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(
                    String::class.java, String::class.java, Activity::class.java, URSdkHelper.LoginCallback::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(token, appendInfo, activity, callback), classes, this, thunder, false, 20898)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(token, appendInfo, activity, callback), classes, this, thunder, false, 20898)
                    return
                }
            }
            ThunderUtil.canTrace(20898)
            // The code passed back by the game client must be the one sent with the last authorization,
            // and it is accepted only once
            val expectedCode = pendingRequestCode
            // A null pending code means no authorize is outstanding, so any login is dropped;
            // appendInfo "abc" against pending "abd" is dropped too, and the pending code stays.
            if (expectedCode == null || appendInfo != expectedCode) {
                LogHelper.log("third_cacount_tag", "透传code不匹配")
                return
            }
            // Cleared before the argument checks, so a matching code is used up even when token,
            // activity or callback turns out to be null.
            pendingRequestCode = null
            if (token == null || activity == null || callback == null) {
                return
            }
            val ursAccountInfo = ThirdLoginUrsAccountInfo().also {
                it.token = token
                it.product = ProductFactory.getCurrentProductName()
                it.gameName = ProductFactory.getCurrent().gameName
            }
            ThirdLoginHelper.login(ursAccountInfo, activity, callback)
        }

        /**
         * Checks that the game client is installed and new enough, then opens it through the
         * product's scheme.
         */
        override fun authorize(activity: Activity?, callback: URSdkHelper.LoginCallback?) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Activity::class.java, URSdkHelper.LoginCallback::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, callback), classes, this, thunder, false, 20899)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity, callback), classes, this, thunder, false, 20899)
                    return
                }
            }
            ThunderUtil.canTrace(20899)
            if (activity == null || callback == null) {
                return
            }
            val product = ProductFactory.getCurrent()
            val mobilePackage = product.config.thirdLoginScheme.value()
            val minVersionCode = product.config.thirdLoginMinVersionCode.value()
            val authPackage = product.config.thirdLoginPackageName.value()
            // Not installed: the upgrade dialog if one can be shown, otherwise a toast and a
            // failed result.
            if (!PackageUtil.isInstalled(activity, authPackage)) {
                if (!showUpgradePrompt(activity, callback)) {
                    ToastUtil.show(activity, "请先下载${product.gameName}客户端")
                    callback.onResult(false)
                }
                return
            }
            // A minimum of zero or less turns the version check off.
            if (minVersionCode > 0) {
                val installedVersion = PackageUtil.getVersionCode(activity, authPackage)
                // Installed, but older than the required version
                if (installedVersion in 1..minVersionCode - 1) {
                    if (!showUpgradePrompt(activity, callback)) {
                        ToastUtil.showLong(activity, "授权登录，\n需更新游戏到最新版本")
                        callback.onResult(false)
                    }
                    return
                }
            }

            // Query parameters added to the configured scheme; req_code is the nonce the client
            // must echo back as appendInfo.
            val params = HashMap<String, String>()
            // Calling generateRequestId also replaces any older pending code, so only the newest
            // authorize can finish.
            params["req_code"] = generateRequestId()
            params["pkg_name"] = activity.packageName
            params["type"] = "2"
            val realScheme = UrlUtil.appendParams(mobilePackage, params)
            AppLinkHelper.openUri(activity, Uri.parse(realScheme))
            // Reports false at once because the login itself finishes later, when the client
            // returns and loginWithThirdAccount is called.
            callback.onResult(false)
        }

        /**
         * Creates a random UUID and stores it as the pending code as a side effect, so calling it
         * alone makes earlier codes invalid.
         */
        fun generateRequestId(): String {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20896)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20896) as String
            }
            ThunderUtil.canTrace(20896)
            val uuid = UUID.randomUUID().toString()
            requestCode = uuid
            pendingRequestCode = requestCode
            return uuid
        }
    }

    override fun addLoginEntrance(container: LinearLayout) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(LinearLayout::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(container), classes, this, thunder, false, 20890)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(container), classes, this, thunder, false, 20890)
                return
            }
        }
        ThunderUtil.canTrace(20890)
        // Inflates whichever proxy's entrance the current config selects into the given container.
        resolveProxy().addLoginEntrance(container)
    }

    override fun loginWithThirdAccount(
        token: String?,
        appendInfo: String?,
        activity: Activity?,
        callback: URSdkHelper.LoginCallback?,
    ) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(
                String::class.java, String::class.java, Activity::class.java, URSdkHelper.LoginCallback::class.java
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(token, appendInfo, activity, callback), classes, this, thunder, false, 20894)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(token, appendInfo, activity, callback), classes, this, thunder, false, 20894)
                return
            }
        }
        ThunderUtil.canTrace(20894)
        // The low-permission proxy matches appendInfo against the code kept by its own instance,
        // which is the one this listener created.
        resolveProxy().loginWithThirdAccount(token, appendInfo, activity, callback)
    }

    override fun authorize(activity: Activity?, callback: URSdkHelper.LoginCallback?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Activity::class.java, URSdkHelper.LoginCallback::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity, callback), classes, this, thunder, false, 20891)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity, callback), classes, this, thunder, false, 20891)
                return
            }
        }
        ThunderUtil.canTrace(20891)
        // Both proxies return early without a callback when activity or callback is null.
        resolveProxy().authorize(activity, callback)
    }

    override fun isEpicSteamSupported(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20889)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20889) as Boolean
        }
        ThunderUtil.canTrace(20889)
        // True only if third-party login is on for the product and the supportEpicSteam flag is
        // set; the flag is not read when the first check fails.
        return ThirdLoginHelper.isThirdLoginEnabled(ProductFactory.getCurrent()) &&
            ProductFactory.getCurrent().config.thirdLoginConfigGroup.supportEpicSteam.value()
    }

    override fun getThirdLoginData(): JSONArray? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20892)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20892) as JSONArray?
        }
        ThunderUtil.canTrace(20892)
        // Passes through ThirdLoginHelper's result for the current product, including null.
        return ThirdLoginHelper.getThirdLoginData(ProductFactory.getCurrent())
    }

    override fun fillAccountItem(view: View?, ursAccountInfo: ThirdLoginUrsAccountInfo?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(View::class.java, ThirdLoginUrsAccountInfo::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, ursAccountInfo), classes, this, thunder, false, 20893)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, ursAccountInfo), classes, this, thunder, false, 20893)
                return
            }
        }
        ThunderUtil.canTrace(20893)
        // A null view or null account info leaves the row unchanged.
        if (ursAccountInfo != null && view != null) {
            bindAccountItem(view, ursAccountInfo)
        }
    }
}
