/*
 * Keeps the signed-in user's subscription quota and the per-subscription change counts. reloadData
 * reads the quota and subscription types from a JSON result and resets the SubscribeCountHelper.
 * requestUpdateSubscribeCount asks that helper for fresh counts. The helper's listener then copies
 * its results into countMap and subscribeMap, recomputes count, notifies the product page strategy
 * and may raise one notification. Each method first lets a Thunder hook take the call, returning
 * early if it does.
 */
package com.netease.cbg.userdata

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.TimeInterval
import com.netease.cbgbase.util.JsonUtil
import com.netease.xyqcbg.AppHolder
import com.netease.xyqcbg.common.SubscribeCountHelper
import com.netease.xyqcbg.notification.SubscribeNotifier
import com.netease.xyqcbg.setting.SubscribeSetting
import org.json.JSONException
import org.json.JSONObject

/**
 * context is used only for posting notifications. productFactory feeds the count helper and
 * supplies the page strategy and the account helper.
 */
class SubscribeUserData(private val context: Context, var productFactory: ProductFactory) {
    var maxSubscribeNumber: Int = 0
        private set
    var allSubscribeCount: Int = 0
        private set
    var count: Int = 0
        private set
    private var remainSubscribeNumber: Int = 0
    private var isSupportMoreSubscribe: Boolean = false

    /**
     * Throttles notifications: showSubscribeNotification does nothing until this interval has
     * expired, then restarts it.
     */
    private val subscribeNotifyTimeInterval = TimeInterval("subscribe_notify_show_time", 60, true)
    /**
     * Maps subscription id to its change count, as last reported by the helper; subscribeMap maps
     * the same ids to their subscription JSON.
     */
    private val countMap = HashMap<String, Int>()
    private val subscribeMap = HashMap<String, JSONObject>()

    /**
     * The listener is the only path by which helper results reach this object's maps and counters.
     */
    private val subscribeCountHelper: SubscribeCountHelper = SubscribeCountHelper(productFactory).apply {
        setListener(object : SubscribeCountHelper.Listener {
            override fun onChanged(
                allSubscribeCount: Int,
                subscribeCountMap: MutableMap<String, Int>,
                subscribeMap: MutableMap<String, JSONObject>
            ) {
                if (listenerThunder != null) {
                    val classes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Map::class.java, Map::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any>(allSubscribeCount, subscribeCountMap, subscribeMap), classes, this, listenerThunder, false, 8714)) {
                        ThunderUtil.dropVoid(arrayOf<Any>(allSubscribeCount, subscribeCountMap, subscribeMap), classes, this, listenerThunder, false, 8714)
                        return
                    }
                }
                // The maps must be copied before showSubscribeNotification runs, because it reads
                // both. For example, counts {a:3, b:0, c:1} give count 2.
                this@SubscribeUserData.allSubscribeCount = allSubscribeCount
                setSubscribeCountMap(subscribeCountMap)
                setSubscribeMap(subscribeMap)
                // count is the number of subscriptions in the map with a positive change count, not
                // the sum of their change counts.
                count = subscribeCountMap.count { it.value > 0 }
                productFactory.pageStrategy.onSubscribeCountChanged()
                // Runs after the page strategy has been told, and may post nothing if the throttle
                // has not expired.
                showSubscribeNotification()
            }
        })
    }

    /**
     * Replaced wholesale on every reloadData call.
     */
    var mListSubscribeTypes: MutableList<String> = arrayListOf()

    fun reloadData(result: JSONObject) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(result), classes, this, thunder, false, 8704)) {
                ThunderUtil.dropVoid(arrayOf<Any>(result), classes, this, thunder, false, 8704)
                return
            }
        }
        // Absent keys read as false or 0.
        isSupportMoreSubscribe = result.optBoolean("is_support_more_subscribe")
        remainSubscribeNumber = result.optInt("remain_subscribe_num")
        maxSubscribeNumber = result.optInt("max_subscribe_num")
        // Whenever the two numbers differ, for example max 10 and remain 8, hasEnterSubscribePage
        // is set to true. Equal values leave the setting as it was.
        if (maxSubscribeNumber != remainSubscribeNumber) {
            SubscribeSetting.getInstance().hasEnterSubscribePage.setValue(true)
        }
        // Counts from before the reload are discarded by the helper before the new subscription
        // types are parsed.
        subscribeCountHelper.reset()
        mListSubscribeTypes = JsonUtil.parseList(result.optString("subscribe_types"), Array<String>::class.java)
    }

    /**
     * force is passed through unchanged; what it bypasses is decided inside SubscribeCountHelper.
     */
    fun requestUpdateSubscribeCount(force: Boolean) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any>(force), classes, this, thunder, false, 8705)) {
                ThunderUtil.dropVoid(arrayOf<Any>(force), classes, this, thunder, false, 8705)
                return
            }
        }
        subscribeCountHelper.requestUpdate(force)
    }

    @Throws(JSONException::class)
    fun requestUpdateSubscribeCount(subscribeList: List<JSONObject>) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(subscribeList), classes, this, thunder, false, 8706)) {
                ThunderUtil.dropVoid(arrayOf<Any>(subscribeList), classes, this, thunder, false, 8706)
                return
            }
        }
        subscribeCountHelper.updateSubscribeList(AppHolder.getAppContext(), subscribeList)
    }

    /**
     * Only the helper is cleared. This object's own maps and counters are not touched here, unlike
     * in reset.
     */
    fun clearData() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 8707)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 8707)
            return
        }
        subscribeCountHelper.clear()
    }

    /** Subscriptions with new items since the user last looked. */
    fun unreadCount(): Int = count

    /** The subscription slots left, from the last reload. */
    val subscribeRemain: Int
        get() = remainSubscribeNumber

    /** Forgets the counts of the signed-out user, so the next user starts with none. */
    fun reset() {
        // Zeroes local state as well as resetting the helper. mListSubscribeTypes and
        // isSupportMoreSubscribe are kept until the next reloadData.
        subscribeCountHelper.reset()
        countMap.clear()
        subscribeMap.clear()
        allSubscribeCount = 0
        count = 0
        remainSubscribeNumber = 0
        maxSubscribeNumber = 0
    }

    val isSubscribeVip: Boolean
        get() = isSupportMoreSubscribe

    /**
     * Returns the live internal map, not a copy. The next listener change clears and refills the
     * same object.
     */
    fun getSubscribeCountMap(): MutableMap<String, Int> {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 8708)) {
            @Suppress("UNCHECKED_CAST")
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 8708) as MutableMap<String, Int>
        }
        return countMap
    }

    /**
     * Clearing and then refilling keeps the same map instance, so references handed out by
     * getSubscribeCountMap stay current. A null argument leaves the map empty.
     */
    private fun setSubscribeCountMap(scm: MutableMap<String, Int>?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Map::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(scm), classes, this, thunder, false, 8709)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(scm), classes, this, thunder, false, 8709)
                return
            }
        }
        this.countMap.clear()
        if (scm != null) {
            this.countMap.putAll(scm)
        }
    }

    /**
     * Same replace-in-place rule as setSubscribeCountMap, but callable from outside, so external
     * code can overwrite the ids the notification reads.
     */
    fun setSubscribeMap(sm: Map<String, JSONObject>?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Map::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(sm), classes, this, thunder, false, 8710)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(sm), classes, this, thunder, false, 8710)
                return
            }
        }
        this.subscribeMap.clear()
        if (sm != null) {
            this.subscribeMap.putAll(sm)
        }
    }

    /**
     * Posts at most one notification per call. Entries with a positive count but no stored JSON
     * are skipped. HashMap order is unspecified, so which subscription wins is not fixed.
     */
    private fun showSubscribeNotification() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 8711)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 8711)
            return
        }
        // The interval is touched before the loop, so it restarts even when no entry leads to a
        // notification.
        if (!subscribeNotifyTimeInterval.isExpired)
            return
        subscribeNotifyTimeInterval.touch()
        for ((subscribeId: String, changeCount: Int) in countMap) {
            if (changeCount > 0) {
                val subscribeJo = subscribeMap[subscribeId] ?: continue
                // A null result means no notification, yet the loop still ends at the return
                // below.
                val curEquipSubscriptionType = productFactory.accountHelper.getSubscribeItem(subscribeJo.optString("subscription_type"))
                curEquipSubscriptionType?.let {
                    val showTxt =
                        String.format("您订阅的\"%s\"有新物品上架,去看一眼吧！", curEquipSubscriptionType.name)
                    // The message embeds the subscription type's name; the notification id is the
                    // subscription's id field, or 0 if absent.
                    SubscribeNotifier.showSubscribeNotification(context, showTxt, subscribeJo.optInt("id"))
                }
                return
            }
        }
    }

    companion object {
        // Hotfix hooks; when set, calls may be redirected through ThunderUtil
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var listenerThunder: Thunder? = null
    }
}
