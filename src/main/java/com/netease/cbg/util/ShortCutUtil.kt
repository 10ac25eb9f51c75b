/*
 * Pins home-screen shortcuts through ShortcutManager and passes the launcher's confirmation back
 * into the app. createShortcut builds a shortcut that opens LoadingActivity with the given URI and
 * asks the launcher to pin it. It attaches a broadcast with action
 * android.intent.action.CREATE_SHORTCUT that carries the shortcut id. registerShortcutReceiver
 * must run before that broadcast arrives, so the shared receiver can hand the id to
 * ShortCutCreatedCallback. unregisterShortcutReceiver releases the receiver, and
 * receiverRegistered stops it from unregistering twice. Every method first offers its call to
 * ThunderUtil and returns early when a set thunder takes it over.
 */
package com.netease.cbg.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import com.netease.xyqcbg.activities.LoadingActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ToastUtil2

object ShortCutUtil {
    /**
     * Set by register and cleared by unregister, so unregistering twice, or before any
     * registration, never calls unregisterReceiver.
     */
    private var receiverRegistered = false
    /**
     * One receiver instance serves every registration, so unregisterReceiver removes the same
     * object that was registered.
     */
    private val receiver: ShortCutReceiver = ShortCutReceiver(ShortCutCreatedCallback)
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun isShortcutPinned(shortcutManager: ShortcutManager, shortcutId: String): Boolean {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(shortcutManager, shortcutId),arrayOf(ShortcutManager::class.java,String::class.java), this, thunder,false,2979)) {
            return ThunderUtil.drop(arrayOf(shortcutManager, shortcutId),arrayOf(ShortcutManager::class.java,String::class.java),this, thunder,false,2979) as Boolean
        }
        ThunderUtil.canTrace(2979)
        // Matches by id among the shortcuts the launcher reports as pinned; an id that is not
        // pinned gives false.
        return shortcutManager.pinnedShortcuts.firstOrNull { it.id == shortcutId } != null
    }

    fun createShortcut(context: Context, shortcutId: String, label: String, longLabel: String, icon: Bitmap, innerAction: String) {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(context, shortcutId, label, longLabel, icon, innerAction),arrayOf(Context::class.java,String::class.java,String::class.java,String::class.java,Bitmap::class.java,String::class.java), this, thunder,false,2980)) {
            ThunderUtil.dropVoid(arrayOf(context, shortcutId, label, longLabel, icon, innerAction),arrayOf(Context::class.java,String::class.java,String::class.java,String::class.java,Bitmap::class.java,String::class.java), this, thunder,false,2980)
            return
        }
        ThunderUtil.canTrace(2980)
        // Below Android O nothing happens: no toast and no request.
        if (!isOreoOrLater()) {
            return
        }
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)!!
        // An id that is already pinned only shows the toast and sends no new request.
        if (isShortcutPinned(shortcutManager, shortcutId)) {
            ToastUtil2.show(context, "桌面已添加")
            return
        }
        // Launchers that cannot pin on request are skipped without any message.
        if (!shortcutManager.isRequestPinShortcutSupported) {
            return
        }

        val shortcutIntent = Intent().apply {
            action = Intent.ACTION_MAIN
            // innerAction becomes the intent data, parsed as a URI, alongside the extra
            // key_is_open_shortcut set to true.
            data = Uri.parse(innerAction)
            putExtra("key_is_open_shortcut", true)
            setClass(context, LoadingActivity::class.java)
        }
        val pinShortcutInfo = ShortcutInfo.Builder(context, shortcutId)
                .setShortLabel(label)
                .setLongLabel(longLabel)
                .setIcon(Icon.createWithBitmap(icon))
                .setIntent(shortcutIntent)
                .build()


        // ShortCutReceiver filters on this action and reads this shortcut id back in onReceive.
        val resultIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo).apply {
            action = "android.intent.action.CREATE_SHORTCUT"
            putExtra("key_shortcut_id", shortcutId)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses one matching
        // PendingIntent and replaces its extras, so the broadcast carries the id from the latest
        // request.
        val successCallback = PendingIntent.getBroadcast(
                context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // The launcher sends successCallback only after the shortcut has been pinned, so the
        // receiver hears nothing when a request is declined.
        shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.intentSender)

    }

    fun isShortcutAbsent(context: Context, shortcutId: String): Boolean {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(context, shortcutId),arrayOf(Context::class.java,String::class.java), this, thunder,false,2978)) {
            return ThunderUtil.drop(arrayOf(context, shortcutId),arrayOf(Context::class.java,String::class.java),this, thunder,false,2978) as Boolean
        }
        ThunderUtil.canTrace(2978)
        // Below O the answer is false, so on those versions a shortcut is never reported absent.
        if (!isOreoOrLater()) {
            return false
        }
        val shortcutManager = context.applicationContext.getSystemService(ShortcutManager::class.java)!!
        // Absent means not among the pinned shortcuts.
        return if (!isShortcutPinned(shortcutManager, shortcutId)) {
            true
        } else false

    }

    fun registerShortcutReceiver(context: Context) {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(context),arrayOf(Context::class.java), this, thunder,false,2981)) {
            ThunderUtil.dropVoid(arrayOf(context),arrayOf(Context::class.java), this, thunder,false,2981)
            return
        }
        ThunderUtil.canTrace(2981)
        val filter = IntentFilter()
        filter.addAction("android.intent.action.CREATE_SHORTCUT")
        context.registerReceiver(receiver, filter)
        receiverRegistered=true

    }

    fun unregisterShortcutReceiver(context: Context) {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(context),arrayOf(Context::class.java), this, thunder,false,2982)) {
            ThunderUtil.dropVoid(arrayOf(context),arrayOf(Context::class.java), this, thunder,false,2982)
            return
        }
        ThunderUtil.canTrace(2982)
        if (receiverRegistered) {
            context.unregisterReceiver(receiver)
        }
        receiverRegistered = false

    }

    /**
     * Both public entry points use O (API 26) as their floor, which also covers the N_MR1
     * requirement of isShortcutPinned.
     */
    private fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    /**
     * Hands the shortcut id from each CREATE_SHORTCUT broadcast to the callback given at
     * construction; ShortCutUtil builds it with ShortCutCreatedCallback.
     */
    class ShortCutReceiver(private val successCallback: (String?) -> Unit) : BroadcastReceiver() {
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

        override fun onReceive(context: Context?, intent: Intent?) {

            if (thunder != null && ThunderUtil.canDrop(arrayOf(context, intent),arrayOf(Context::class.java,Intent::class.java), this, thunder,false,2984)) {
                ThunderUtil.dropVoid(arrayOf(context, intent),arrayOf(Context::class.java,Intent::class.java), this, thunder,false,2984)
                return
            }
            ThunderUtil.canTrace(2984)
            // Other actions are ignored, and a missing key_shortcut_id extra reaches the callback
            // as null.
            if (intent?.action == "android.intent.action.CREATE_SHORTCUT") {
                val shortcutId = intent.getStringExtra("key_shortcut_id")
                successCallback(shortcutId)
            }
        }
    }
    // Hot-patch hook; when set, it may take over the methods above.
    @JvmField
    var thunder: Thunder? = null
}
