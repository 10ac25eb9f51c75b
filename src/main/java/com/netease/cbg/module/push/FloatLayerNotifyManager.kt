/*
 * Queues floating-layer push messages, persists them through FloatLayerMessageSetting and decides
 * when to show one. Incoming JSON from handleNotifyMessage or handleRawMessage becomes a
 * FloatLayerItem in an in-memory list capped at ten. If the app is in the foreground and has been
 * alive over three seconds, tryNotify dispatches a FloatLayerNotification, whose createContent
 * takes the best item via nextItem and sets isShowing; otherwise the list is saved. The list is
 * loaded from settings on first use and saved again when the app goes to the background. Each
 * method returns ThunderUtil.drop's result instead of running its body when thunder is set and
 * canDrop accepts.
 */
package com.netease.cbg.module.push

import android.app.Activity
import androidx.annotation.UiThread
import com.netease.cbg.CbgApp as BaseApp
import com.netease.cbg.CbgApp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.FloatLayerItem
import com.netease.cbg.setting.FloatLayerMessageSetting
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.common.ActivityLifecycleHandler as ActivityStackManager
import com.netease.cbg.exception.ExceptionReporter
import com.netease.push.utils.NotifyMessage
import org.json.JSONObject

object FloatLayerNotifyManager {
    @JvmField
    var thunder: Thunder? = null
    /**
     * Shared with FloatLayerNotification: true from the moment a layer is shown until its dismiss
     * callback runs; while true, tryNotify dispatches nothing.
     */
    internal var isShowing: Boolean
    private val items: MutableList<FloatLayerItem>

    init {
        isShowing = false
        items = FloatLayerMessageSetting.getInstance().getMessages().toMutableList()
        // Saving on background keeps items that arrived while the app was away or that were never
        // shown, because the message handlers only save directly when they do not try to notify.
        CbgApp.registerApplicationLifecycleCallbacks(object : ActivityLifecycleHelper.ApplicationLifecycleCallbacksPlus() {
            var thunder: Thunder? = null

            override fun onAppBackground(lastActivity: Activity) {
                val thunder = this.thunder
                if (thunder != null) {
                    val clsArr: Array<Class<*>?> = arrayOf(Activity::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(lastActivity), clsArr, this, thunder, false, 21492)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(lastActivity), clsArr, this, this.thunder, false, 21492)
                        return
                    }
                }
                ThunderUtil.canTrace(21492)
                FloatLayerNotifyManager.saveItems()
            }
        })
    }

    private fun addItem(item: FloatLayerItem) {
        val thunder: Thunder? = FloatLayerNotifyManager.thunder
        if (thunder != null) {
            val clsArr: Array<Class<*>?> = arrayOf(FloatLayerItem::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(item), clsArr, this, thunder, false, 21480)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(item), clsArr, this, FloatLayerNotifyManager.thunder, false, 21480)
                return
            }
        }
        ThunderUtil.canTrace(21480)
        items.add(item)
        val list = items
        // Caps the queue at ten: an eleventh item triggers a sort from highest to lowest priority,
        // and the last, lowest-priority item is dropped, which may be the one just added. For
        // example, ten items of priority 5 plus a new one of priority 1 leaves the new one out.
        if (list.size > 10) {
            if (list.size > 1) {
                list.sortWith(ItemPriorityComparator())
            }
            list.removeAt(list.size - 1)
        }
    }

    private fun isAppAliveLongEnough(): Boolean {
        val thunder = FloatLayerNotifyManager.thunder
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 21479)) {
                return (ThunderUtil.drop(arrayOf<Any?>(), null, this, FloatLayerNotifyManager.thunder, false, 21479) as Boolean)
            }
        }
        ThunderUtil.canTrace(21479)
        // True only once BaseApp.getAppAliveMilliseconds reports more than 3000 ms.
        return BaseApp.getAppAliveMilliseconds() > 3000L
    }

    internal val isPageAllowed: Boolean
        get() {
            val thunder = FloatLayerNotifyManager.thunder
            if (thunder != null) {
                if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 21482)) {
                    return (ThunderUtil.drop(arrayOf<Any?>(), null, this, FloatLayerNotifyManager.thunder, false, 21482) as Boolean)
                }
            }
            ThunderUtil.canTrace(21482)
            // The top activity may be null and is still passed to the page filter, which alone
            // decides the result.
            val activity = ActivityStackManager.getInstance().getTopActivity()
            if (!FloatLayerPageFilter.checkPageAllowed(activity)) {
                LogHelper.log("notifyMessage 当前页面不显示浮层")
                return false
            }
            return true
        }

    internal val nextItem: FloatLayerItem?
        get() {
            val thunder = FloatLayerNotifyManager.thunder
            if (thunder != null) {
                if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 21483)) {
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, FloatLayerNotifyManager.thunder, false, 21483) as FloatLayerItem?
                }
            }
            ThunderUtil.canTrace(21483)
            // drop expired items, then take the one with the highest priority
            val collection = ArrayList<FloatLayerItem>()
            for (item in items) {
                // An expireTime of 0 means the item never expires; otherwise it is compared with
                // the current wall-clock time in milliseconds.
                if (item.expireTime != 0L && System.currentTimeMillis() > item.expireTime) {
                    collection.add(item)
                }
            }
            val list = items
            list.removeAll(collection)
            if (list.size > 1) {
                list.sortWith(ItemPriorityDescComparator())
            }
            // Reading this property changes the queue: expired items are removed and the
            // highest-priority item is taken off the front. If its rawExt fails
            // FloatLayerExtChecker.isValid, it is still removed and null is returned, so it is not
            // retried.
            val next: FloatLayerItem? = if (list.isEmpty()) null else list.removeAt(0)
            return if (next != null && FloatLayerExtChecker.isValid(JSONObject(next.rawExt))) {
                next
            } else null
        }

    fun getItems(): List<FloatLayerItem> {
        // Returns the live mutable list itself, so callers see later additions and removals.
        return items
    }

    @UiThread
    fun tryNotify(): Boolean {
        val thunder = FloatLayerNotifyManager.thunder
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 21481)) {
                return (ThunderUtil.drop(arrayOf<Any?>(), null, this, FloatLayerNotifyManager.thunder, false, 21481) as Boolean)
            }
        }
        ThunderUtil.canTrace(21481)
        // Returns true only when a FloatLayerNotification was dispatched; it does not pick the
        // item itself, which happens later in createContent via nextItem.
        if (!isShowing && !items.isEmpty()) {
            if (isPageAllowed) {
                if (!AppNotificationControlCenter.canShowNotification()) {
                    return false
                }
                AppNotificationControlCenter.dispatchNotification(FloatLayerNotification())
                return true
            }
            return false
        } else {
            LogHelper.log("notifyMessage return")
            return false
        }
    }

    @UiThread
    fun handleNotifyMessage(message: NotifyMessage) {
        val thunder: Thunder? = FloatLayerNotifyManager.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(message), arrayOf(NotifyMessage::class.java), this, thunder, false, 21477)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(message), arrayOf(NotifyMessage::class.java), this, FloatLayerNotifyManager.thunder, false, 21477)
            return
        }
        ThunderUtil.canTrace(21477)
        try {
            // Any failure parsing the payload or building the item is reported and the message is
            // dropped; the item is added before any attempt to display it.
            val json: JSONObject = JSONObject(message.passJsonString)
            addItem(FloatLayerItem.fromRawData(json))
            // On the foreground path the list is not saved here; it is saved when an item is shown
            // or when the app goes to the background.
            if (ActivityStackManager.getInstance().isAppForeground() && isAppAliveLongEnough()) {
                tryNotify()
            } else {
                saveItems()
            }
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
    }

    @UiThread
    fun handleRawMessage(s: String) {
        val thunder: Thunder? = FloatLayerNotifyManager.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(s), arrayOf(String::class.java), this, thunder, false, 21478)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(s), arrayOf(String::class.java), this, FloatLayerNotifyManager.thunder, false, 21478)
            return
        }
        ThunderUtil.canTrace(21478)
        try {
            // Same flow as handleNotifyMessage, but for a raw JSON string rather than a
            // NotifyMessage's passJsonString.
            val json: JSONObject = JSONObject(s)
            addItem(FloatLayerItem.fromRawData(json))
            if (ActivityStackManager.getInstance().isAppForeground() && isAppAliveLongEnough()) {
                tryNotify()
            } else {
                saveItems()
            }
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
    }

    fun saveItems() {
        val thunder = FloatLayerNotifyManager.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 21484)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, FloatLayerNotifyManager.thunder, false, 21484)
            return
        }
        ThunderUtil.canTrace(21484)
        // Writes the current list as it stands; expired items are only pruned in nextItem, so they
        // may be saved too.
        FloatLayerMessageSetting.getInstance().setMessages(items)
    }
}
