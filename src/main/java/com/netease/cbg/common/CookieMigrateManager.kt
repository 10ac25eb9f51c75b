/*
 * Copies a server-configured set of cookies into the app's CookieStore, at most once per distinct
 * set. migrate reads a JSON object from GlobalManualConfig, hashes its string form with MD5, and
 * uses that hash as a boolean key in a private SharedPreferences file. Any change to the set
 * yields a new key, so the new set is synced again. The single instance is built lazily by a
 * LazyValue and returned by getInstance.
 */
package com.netease.cbg.common

import android.content.Context
import android.text.TextUtils
import com.netease.cbg.config.GlobalManualConfig
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.net.cookie.CookieStore
import com.netease.cbgbase.util.LazyValue
import com.netease.cbgbase.util.Md5Util
import org.json.JSONException

class CookieMigrateManager private constructor() {
    fun migrate(context: Context) {
        // When hotfixThunder is set and ThunderUtil.canDrop accepts this call (id 10983), the call
        // goes to ThunderUtil.dropVoid and the body below is skipped; every guarded method in this
        // class follows the same pattern with its own id.
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context), arrayOf<Class<*>?>(Context::class.java), this, hotfixThunder, false, 10983)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(context), arrayOf<Class<*>?>(Context::class.java), this, hotfixThunder, false, 10983)
            return
        }

        val cookieMap = GlobalManualConfig.getInstance().rsyncCookiesAndroid.value
        // A missing config gives a null key, which TextUtils.isEmpty treats as empty, so nothing
        // is read or written.
        val key = cookieMap?.let { Md5Util.md5(it.toString()) }
        if (TextUtils.isEmpty(key)) {
            return
        }
        val sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // True means this exact cookie set has already been synced or skipped.
        if (sharedPreferences.getBoolean(key, false)) {
            return
        }
        // No user id: mark this cookie set as handled without syncing it
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            sharedPreferences.edit().putBoolean(key, true).apply()
            return
        }
        try {
            val nameJsonArray = cookieMap.names()
            // names() gives null for an empty object; the length is then 0, the loop is skipped
            // and the key is still marked done.
            val length = nameJsonArray?.length() ?: 0
            for (i in 0 until length) {
                val name = nameJsonArray.getString(i)
                val value = cookieMap.optString(name)
                if (!sharedPreferences.getBoolean(key, false)) {
                    LogHelper.log(TAG, "syncCookie:$name")
                    CookieStore.getInstance().setCookie(name, value)
                }
            }
            // The key is written only after the loop, so a JSONException part way through leaves
            // it unset and the next migrate call tries the whole set again.
            sharedPreferences.edit().putBoolean(key, true).apply()
        } catch (e: JSONException) {
            ExceptionReporter.report(e)
        }
    }

    companion object {
        private const val SP_NAME = "cbg_cookie_migrate"
        private const val TAG = "CookieMigrateManager"
        private val singleton = object : LazyValue<CookieMigrateManager>() {
            override fun init(): CookieMigrateManager {
                if (hotfixThunder != null && ThunderUtil.canDrop(emptyArray<Any?>(), null, this, hotfixThunder, false, 10986)) {
                    return ThunderUtil.drop(emptyArray<Any?>(), null, this, hotfixThunder, false, 10986) as CookieMigrateManager
                }
                return CookieMigrateManager()
            }
        }
        /**
         * Null by default, so every guard falls through to the normal code until something assigns
         * it.
         */
        @JvmField
        var hotfixThunder: Thunder?

        init {
            hotfixThunder = null
        }

        @JvmStatic
        fun getInstance(): CookieMigrateManager {
            if (hotfixThunder != null && ThunderUtil.canDrop(emptyArray<Any?>(), null, this, hotfixThunder, false, 10985)) {
                return ThunderUtil.drop(emptyArray<Any?>(), null, this, hotfixThunder, false, 10985) as CookieMigrateManager
            }
            return singleton.get()
        }
    }
}
