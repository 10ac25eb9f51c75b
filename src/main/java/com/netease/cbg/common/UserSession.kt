package com.netease.cbg.common

import android.content.SharedPreferences
import com.netease.cbg.setting.AccountSettings
import com.netease.xyqcbg.model.LoginRole

/**
 * The signed-in user as the newer screens ask about it: a view of AccountManager (account, roles)
 * plus flags kept for the signed-in account.
 */
class UserSession private constructor() {

    private val account: AccountManager
        get() = AccountManager.getInstance()

    /** Whether an account is signed in. */
    fun isLogin(): Boolean = account.isAccountPresent()

    val isLoggedIn: Boolean
        get() = isLogin()

    /** Signed in to the product (and with a role where the product needs one). */
    fun isProductLogin(product: String?): Boolean = product != null && account.isLoggedInTo(product)

    val rawUrs: String?
        get() = account.rawAccount

    val ursAccount: String?
        get() = account.accountName

    /** The current game's login role as saved (JSON), or "" without one. */
    val session: String?
        get() = account.currentRoleJson

    fun getLoginRole(): LoginRole? = account.currentLoginRole

    fun getLoginRoleJson(): String? = account.currentRoleJson

    fun hasLoginRole(): Boolean = account.currentLoginRole != null

    fun hasRole(): Boolean = account.hasRole()

    fun isRoleLogin(): Boolean = account.hasRole()

    fun roleId(): String? = account.currentLoginRole?.role?.roleid

    fun getSettings(): AccountSettings = account.settings

    /** Flags kept for the signed-in account. */
    fun getUserData(): UserData = UserData(account.settings.preferences)

    class UserData(private val prefs: SharedPreferences) {
        fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

        fun putBoolean(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }

    companion object {
        private val INSTANCE = UserSession()

        @JvmStatic
        fun getInstance(): UserSession = INSTANCE

        @JvmStatic
        fun getUserId(): String? = AccountManager.getInstance().rawAccount

        @JvmStatic
        fun getUrs(): String? = AccountManager.getInstance().rawAccount

        @JvmStatic
        fun getLoginUrs(): String? = AccountManager.getInstance().rawAccount
    }
}
