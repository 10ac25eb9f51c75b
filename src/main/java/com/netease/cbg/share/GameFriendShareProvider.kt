/*
 * Adds a game-friend entry to a share-target framework. The provider never matches installed apps,
 * and it offers its target only when the ShareData extras fit the requested share type. When the
 * target runs, it may first ask the user to select a game, log in, choose a server or choose a
 * role. The game-selection and login callbacks call doRealShare again. Server and role choices are
 * started for result with request codes 35 and 34 and return without sharing. When every step
 * passes, share() passes the data and a result listener to ShareToGameFriendActivity through its
 * static bridge and starts that activity.
 */
package com.netease.cbg.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.R
import com.netease.cbg.activities.AreaServerSelectActivity
import com.netease.cbg.activities.ChoseRoleActivity
import com.netease.cbg.activities.ShareToGameFriendActivity
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.GsonProvider
import com.netease.cbg.enums.OPERATION
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.helper.GameSelectHelper
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Server
import com.netease.ps.unisharer.ShareData
import com.netease.ps.unisharer.ShareManager
import com.netease.ps.unisharer.ShareTarget
import com.netease.ps.unisharer.ShareTargetProvider
import com.netease.xyqcbg.callback.FullSelectAdapter
import com.netease.xyqcbg.common.LoginManager
import java.lang.ref.WeakReference

class GameFriendShareProvider(context: Context, val productFactory: GameContext?) : ShareTargetProvider(context) {

    /**
     * Returning false means no resolved app ever becomes this target.
     */
    override fun accepts(resolveInfo: ResolveInfo?): Boolean = false

    override fun createTarget(): ShareTarget {
        return GameFriendShareTarget(this, this)
    }

    /**
     * Returns null for invalid content; otherwise fills the inherited target with this data and
     * resolveInfo.
     */
    override fun resolveTarget(shareContent: ShareData, resolveInfo: ResolveInfo?): ShareTarget? {
        if (checkShareContentInvalid(shareContent)) {
            return null
        }
        return target.setShareData(shareContent).setResolveInfo(resolveInfo)
    }

    /**
     * Bundle.getInt gives 0 for a missing key, so content with no type counts as type 0 and must
     * carry "equip". Type 1 needs "share_to_game_info". Any other type passes. For example, extras
     * holding only an "equip" entry are type 0 with the key present, so the result is false.
     */
    private fun checkShareContentInvalid(shareContent: ShareData): Boolean {
        if (shareContent.extras == null) {
            return true
        }
        val extras = shareContent.extras
        if (extras.getInt("share_to_game_type") == 0) {
            if (!shareContent.extras.containsKey("equip")) {
                return true
            }
        }
        return if (extras.getInt("share_to_game_type") == 1) {
            !shareContent.extras.containsKey("share_to_game_info")
        } else false
    }

    class GameFriendShareTarget(private val provider: GameFriendShareProvider, shareProvider: ShareTargetProvider) :
            ShareTarget(shareProvider) {

        /**
         * The listener is held strongly here because the bridge keeps only a weak reference to it.
         */
        private var shareResultListener: ShareManager.ShareListener? = null

        /**
         * If the context is a FragmentActivity and no game is selected yet, this returns and
         * GameSelectCallback resumes later. If the check throws, the exception is reported and
         * sharing goes ahead anyway.
         */
        override fun execute() {
            try {
                val context = provider.context
                if (context is FragmentActivity) {
                    if (!GameSelectHelper.checkGameSelected(
                                    context, provider.productFactory?.gameName, OPERATION.SHARE_TO_FRIEND,
                                    GameSelectCallback(this))) {
                        return
                    }
                }
            } catch (e: Exception) {
                ExceptionReporter.report(e)
            }
            doRealShare()
        }

        /**
         * When isFakeRoleCurrent is false, the user is sent to log in first, and
         * LoginSuccessCallback calls this method again.
         */
        private fun doRealShare() {
            if (AccountManager.getInstance().isFakeRoleCurrent()) {
                val productFactory = provider.productFactory
                if (productFactory != null && !productFactory.isXyqGame) {
                    val context = provider.context
                    // Sharing of type 1 needs a server to be chosen first
                    if (context is Activity && shareData.extras.getInt("share_to_game_type") == 1
                            && !shareData.extras.getBoolean("has_chosen_server")) {
                        // The server picker gets key_hide_no_limit set to true, with request code
                        // 35.
                        val bundle = Bundle()
                        bundle.putBoolean("key_hide_no_limit", true)
                        AreaServerSelectActivity.selectServer(context, productFactory.gameName, null, 0, false, bundle, 35)
                        return
                    }
                    // No role bound to the current account: let the user pick one
                    var userId = productFactory.gameData.getRole(AccountManager.getCurrentAccountName())
                    // A null or empty role leads to role selection, but only when the context is a
                    // FragmentActivity; otherwise the flow falls through to share().
                    if (userId == null || userId.isEmpty()) {
                        val activity_context = provider.context
                        if (activity_context is FragmentActivity) {
                            val intent = Intent(activity_context, ChoseRoleActivity::class.java)
                            // The server info is prefilled from the equip when there is one. Type
                            // 1 content usually has no equip, so an empty Server is sent as JSON.
                            val serverInfo = Server()
                            val equip = shareData.extras.getParcelable<Equip>("equip")
                            if (equip != null) {
                                serverInfo.serverid = equip.serverid
                                serverInfo.area_name = equip.area_name
                                serverInfo.server_name = equip.server_name
                                intent.putExtra("allow_cross_buy", equip.allow_cross_buy)
                            }
                            intent.putExtra("product", productFactory.gameName)
                            intent.putExtra("server_info", GsonProvider.getInstance().toJson(serverInfo))
                            // Request code 34; nothing is shared until a later call.
                            activity_context.startActivityForResult(intent, 34)
                            return
                        }
                    }
                }
                // This is also reached for games where isXyqGame is true or productFactory is
                // null, with no server or role checks.
                share()
            } else {
                LoginManager.loginWithCallback(provider.context, LoginSuccessCallback(this))
            }
        }

        fun share() {
            // The bridge holds the listener and data only through weak references, so this target
            // keeps the listener strongly reachable until ShareToGameFriendActivity reports.
            val listener = ShareResultListener(this)
            shareResultListener = listener
            ShareToGameFriendActivity.bridge.setListener(WeakReference<ShareManager.ShareListener>(listener))
            ShareToGameFriendActivity.bridge.setProvider(WeakReference(shareData))
            val intent = Intent(provider.context, ShareToGameFriendActivity::class.java)
            // The default 0 matches the validation, where a missing type means the equip branch.
            val gameType = shareData.extras.getInt("share_to_game_type", 0)
            intent.putExtra("share_to_game_type", gameType)
            if (gameType == 1) {
                intent.putExtra("share_to_game_info"
                        , shareData.extras.getString("share_to_game_info"))
            } else {
                val equip = shareData.extras.getParcelable<Equip>("equip")
                if (equip != null) {
                    // The cast picks the Parcelable overload of putExtra.
                    intent.putExtra("key_equip", equip as Parcelable)
                }
            }
            if (provider.productFactory != null) {
                // The role can be null or empty here and is passed as it is.
                intent.putExtra("role", provider.productFactory.gameData.getRole(AccountManager.getCurrentAccountName()))
            }
            provider.context.startActivity(intent)
        }

        override fun getLabel(): String = "游戏好友"

        override fun getIconRes(): Int = R.drawable.ic_menu_ntes_ps_unisharer_game_friend

        override fun getKey(): String = "share_to_game"

        /**
         * The login flow signals through onSelectStart, which calls doRealShare again now that
         * login is done.
         */
        class LoginSuccessCallback(private val target: GameFriendShareTarget) : FullSelectAdapter() {
            override fun onSelectStart() {
                target.doRealShare()
            }
        }

        class ShareResultListener(private val target: GameFriendShareTarget) : ShareManager.ShareListener {
            override fun onShareResult(shareProvider: ShareTargetProvider, resultCode: Int) {
                // The result is reported under the outer provider, not the shareProvider argument.
                ShareManager.getInstance().notifyResult(target.provider, resultCode)
            }
        }

        /**
         * After a successful game selection, the share restarts at doRealShare and skips the
         * selection check in execute.
         */
        class GameSelectCallback(private val target: GameFriendShareTarget) : GameSelectHelper.SelectGameCallback {
            override fun onSelectGameSuccess() {
                target.doRealShare()
            }
        }
    }
}
