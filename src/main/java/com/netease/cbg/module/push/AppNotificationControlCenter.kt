/*
 * Queues prioritised notifications and lets only one be current at a time, with a cool-down and a
 * foreground check before any is shown. dispatchNotification always puts the proxy in a queue
 * sorted by descending priority and shows the best entry straight away when canShowNotification
 * allows. Otherwise showNextRunnable, posted on the main handler after a dismissal or by
 * scheduleNextCheck, retries later. The queue, the current proxy and the last dismissal time are
 * shared state, touched on the main thread.
 */
package com.netease.cbg.module.push

import android.os.Handler
import android.os.Looper
import androidx.annotation.UiThread
import com.netease.cbg.config.GlobalManualConfig as AppConfig
import com.netease.cbg.helper.BikeHelper
import com.netease.cbgbase.common.LogHelper
import com.netease.cbg.common.CbgIntent.ACTION_SWITCH_GAME_SUCCESS
import com.netease.cbgbase.common.ActivityLifecycleHandler as AppForegroundTracker
import java.util.LinkedList

object AppNotificationControlCenter {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val pendingNotifications = LinkedList<NotificationProxy<*>>()

    private var currentNotification: NotificationProxy<*>? = null

    private var lastShowTime: Long = 0

    /**
     * Rechecks the gate because conditions may have changed during the delay, and lets
     * FloatLayerNotifyManager take the slot first; when its tryNotify returns true, the queue
     * waits for a later run.
     */
    private val showNextRunnable = Runnable {
        if (!canShowNotification()) {
            return@Runnable
        }

        if (FloatLayerNotifyManager.tryNotify()) {
            return@Runnable
        }

        showNextNotification()
    }

    init {
        // Switching game or changing login drops the queue and any posted retry, but leaves
        // currentNotification as it is.
        BikeHelper.observe(ACTION_SWITCH_GAME_SUCCESS) { _: Int? -> clearPendingNotifications() }
        BikeHelper.observe("login_state_changed") { _: String? -> clearPendingNotifications() }
    }

    private fun getCoolDownDuration(): Long {
        return AppConfig.getInstance().notifyCoolDown.value()
    }

    private fun isInCoolDown(): Boolean {
        // lastShowTime is set on dismissal, so the wait counts from then: with a 5000 ms cool-down
        // and a dismissal at 10000, a check at 12000 gives 2000 < 5000, so it is still cooling
        // down; the initial 0 never blocks.
        return System.currentTimeMillis() - lastShowTime < getCoolDownDuration()
    }

    private fun isNotificationShowing(): Boolean {
        return currentNotification?.isShowing() ?: false
    }

    private fun clearPendingNotifications() {
        mainHandler.removeCallbacks(showNextRunnable)
        pendingNotifications.clear()
    }

    private fun <T> enqueueNotification(notification: NotificationProxy<T>) {
        pendingNotifications.add(notification)
        if (pendingNotifications.size > 1) {
            // Highest priority first
            pendingNotifications.sortWith(compareByDescending { it.priority })
        }
    }

    private fun findNextNotification(): NotificationProxy<*>? {
        // Purging first keeps removable entries from being chosen or left in the queue; entries
        // whose canShow is false are only passed over.
        pendingNotifications.removeAll { it.isRemovable() }
        for (notification in pendingNotifications) {
            if (notification.canShow()) {
                return notification
            }
        }
        return null
    }

    private fun showNextNotification() {
        val nextNotification = findNextNotification()
        if (nextNotification != null) {
            showNotification(nextNotification)
            // Removed only after showNotification has run, so an entry stays queued until it
            // becomes current.
            pendingNotifications.remove(nextNotification)
        } else {
            LogHelper.log("AppNotificationControlCenter", "No Notification to show")
        }
    }

    private fun <T> showNotification(proxy: NotificationProxy<T>) {
        // Only builds the content and marks the proxy current; displaying it and calling
        // dismissCallback are left to the proxy's owner, and until that callback runs no retry is
        // posted.
        proxy.content = proxy.createContent()
        LogHelper.log("AppNotificationControlCenter", "showNotification -> priority:" + proxy.priority)
        proxy.dismissCallback = {
            LogHelper.log(
                "AppNotificationControlCenter",
                "Notification onDismiss -> priority:" + proxy.priority
            )
            mainHandler.postDelayed(showNextRunnable, getCoolDownDuration())
            lastShowTime = System.currentTimeMillis()
        }
        currentNotification = proxy
    }

    fun scheduleNextCheck() {
        // Fixed 3000 ms delay, independent of the configured cool-down.
        mainHandler.postDelayed(showNextRunnable, 3000)
    }

    @UiThread
    fun <T> dispatchNotification(proxy: NotificationProxy<T>) {
        LogHelper.log("AppNotificationControlCenter", "Dispatch to show notification->priority:" + proxy.priority)
        if (isNotificationShowing()) {
            LogHelper.log("AppNotificationControlCenter", "Notification is showing -> add to list")
            enqueueNotification(proxy)
        } else {
            val isCanShow = canShowNotification()
            LogHelper.log("AppNotificationControlCenter", "No notification is showing -> isCanShow:" + isCanShow)
            // Always queue first; showNextNotification then picks the highest-priority entry
            enqueueNotification(proxy)
            if (isCanShow) {
                showNextNotification()
            }
        }
    }

    /**
     * All three must hold: nothing current still showing, cool-down passed, and the app in the
     * foreground.
     */
    fun canShowNotification(): Boolean {
        return !isNotificationShowing()
                && !isInCoolDown()
                && AppForegroundTracker.getInstance().isAppForeground()
    }

    /**
     * Higher priority values are shown first; content and dismissCallback are written by the
     * control centre when the proxy is shown.
     */
    abstract class NotificationProxy<T>(val priority: Int) {
        abstract fun createContent(): T
        abstract fun isShowing(): Boolean

        // Entries returning false are skipped but stay in the queue
        open fun canShow(): Boolean = true

        // Entries returning true are dropped from the queue before the next pick
        open fun isRemovable(): Boolean = false

        var dismissCallback: (() -> Unit)? = null
        var content: T? = null
    }

}
