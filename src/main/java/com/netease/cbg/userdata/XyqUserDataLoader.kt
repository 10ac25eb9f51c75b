/*
 * Keeps the signed-in user's counters (unpaid orders, bargains, collections, appointments and
 * related flags) from the get_user_data endpoint and reports them to the rest of the app.
 * requestUpdate sends the request, and a successful reply goes to reloadData. reloadData
 * overwrites every field, marks the data valid and notifies listeners. checkLoadDelay then queues
 * MSG_LOAD on the main-looper handler, which calls requestUpdate again while an unpaid order's
 * countdown is still running. updateRequest holds the single in-flight request, and it is
 * cancelled before another one starts.
 */
package com.netease.cbg.userdata

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.netease.cbg.CbgApp
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.network.CbgHttpRequest
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbgbase.common.ActivityLifecycleHandler
import com.netease.cbgbase.common.LogHelper
import com.netease.xyqcbg.common.ShopCartManager
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.ProgressNetCallback
import com.netease.xyqcbg.notification.SubscribeNotifier
import org.json.JSONObject

class XyqUserDataLoader(productFactory: GameContext) : UserDataLoader(productFactory) {

    init {
        // Stays false until reloadData parses a reply without throwing.
        dataValid = false
    }

    private val MSG_LOAD = 1
    private var cross_buy_unpaid_order_num: Int = 0
    private var unpaid_order_num: Int = 0
    private var store_equip_num: Int = 0
    private var unReadBargainCount: Int = 0
    private var has_collect_price_down_equip: Boolean = false
    private var new_msg_num: Int = 0
    private var min_order_remain_seconds: Int = 0
    /**
     * Elapsed-realtime stamp taken when min_order_remain_seconds was stored, so the countdown is
     * not affected by wall-clock changes.
     */
    private var lastOrderRemainsUpdateTime: Long = 0
    private var isServerOpenWallet: Boolean = false
    private var mLastUpdateTime = 0.toLong()
    private var hasBackOrProblemEquip: Boolean = false
    private var collectNum: Int = 0
    private var appointedCount: Int = 0
    private var updateRequest: CbgHttpRequest? = null
    private var newBargainNum = 0
    private var hasUpgradeableEquip: Boolean = false

    /**
     * Runs on the main thread; MSG_LOAD refreshes using whichever activity is in front, and
     * requestUpdate does nothing if there is none.
     */
    private val handler= object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_LOAD) {
                requestUpdate(ActivityLifecycleHandler.getInstance().currentActivity)
            }
        }
    }

    fun getCrossBuyUnPaidOrderNum(): Int {
        return cross_buy_unpaid_order_num
    }

    fun getUnpaidOrderNum(): Int {
        return unpaid_order_num
    }

    override fun hasCollectPriceDownEquip(): Boolean {
        return has_collect_price_down_equip
    }

    /**
     * Same-server and cross-server unpaid orders are counted together, for example 2 + 1 gives 3.
     */
    override fun getAllUnPaidNum(): Int {
        return getCrossBuyUnPaidOrderNum() + getUnpaidOrderNum()
    }

    override fun getCollectNum(): Int {
        return collectNum
    }

    override fun getAppointedCount(): Int {
        return appointedCount
    }

    override fun getNewBargainNum(): Int {
        return newBargainNum
    }

    override fun getSellerUnreadBargainCount(): Int {
        return unReadBargainCount
    }

    /**
     * Example: 30 seconds received and 12000 ms elapsed gives 30000 - 12000 = 18000; after 30000
     * ms the result is clamped to 0.
     */
    override fun getMinOrderReminMilliseconds(): Int {
        // Remaining time counted down from the moment the seconds were received
        return Math.max(0L, min_order_remain_seconds * 1000 - (SystemClock.elapsedRealtime() - lastOrderRemainsUpdateTime)).toInt()
    }

    override fun notifyChanged() {
        // The event is posted before the base class notifies its own listeners.
        BikeHelper.post("key_user_data_load")
        super.notifyChanged()
    }

    /** The user's server has opened the wallet. */
    fun isServerWalletOpen(): Boolean = isServerOpenWallet

    /** The icon of the user's current role (for the try-on entrance). */
    fun getRoleIconUrl(): String = getJsonData().optString("role_icon")

    /**
     * Missing keys fall back to 0 or false. If a step throws, fields assigned before it keep their
     * new values and the valid flags are not set. notifyChanged and the shop-cart invalidation
     * still run in every case.
     */
    fun reloadData(result: JSONObject) {
        try {
            getUserData().parse(result)
            productFactory.popupManager.reloadData(result)
            store_equip_num = result.optInt("store_equip_num")
            cross_buy_unpaid_order_num = result.optInt("cross_buy_unpaid_order_num")
            unpaid_order_num = result.optInt("unpaid_order_num")
            unReadBargainCount = result.optInt("xyq_unread_bargain_count")
            has_collect_price_down_equip = result.optBoolean("has_collect_price_down_equip", false)
            new_msg_num = result.optInt("new_msg_num")
            // Also stamps the time of receipt, which getMinOrderReminMilliseconds counts down
            // from.
            setMinOrderRemainSeconds(result.optInt("min_order_remain_seconds"))
            isServerOpenWallet = result.optBoolean("is_server_open_wallet", false)
            collectNum = result.optInt("collect_num")
            hasBackOrProblemEquip = result.optBoolean("has_back_or_problem_equip")
            appointedCount = result.optInt("appointed_count")
            newBargainNum = result.optInt("new_bargain_num")
            hasUpgradeableEquip = result.optBoolean("has_upgradeable_equip")
            hasDataInited = true
            dataValid = true
            productFactory.recordCache.reloadData(result)
            // A notification is shown only when the reply contains idle_equip_msg.
            checkIdleEquipNotify(result.optJSONObject("idle_equip_msg"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        notifyChanged()
        ShopCartManager.getInstance().notifyInvalidated()
    }

    private fun checkIdleEquipNotify(message: JSONObject?) {
        if (message != null) {
            SubscribeNotifier.showMessageNotification(CbgApp.getContext(), productFactory, message)
        }
    }

    private fun setMinOrderRemainSeconds(seconds: Int) {
        this.min_order_remain_seconds = seconds
        lastOrderRemainsUpdateTime = SystemClock.elapsedRealtime()
    }

    override fun checkUpdate(activity: Activity?) {
        super.checkUpdate(activity)
        checkDataValid(activity)
    }

    /**
     * Requests only before the first successful load; later refreshes go through loadDelay or a
     * direct requestUpdate.
     */
    fun checkDataValid(activity: Activity?) {
        if (!hasDataInited) {
            requestUpdate(activity)
        }
    }

    /**
     * The delay is at least one second, so 400 ms remaining waits 1000 ms, while 18000 ms
     * remaining waits 18000 ms. With nothing remaining, no refresh is queued.
     */
    private fun checkLoadDelay() {
        if (getMinOrderReminMilliseconds() > 0) {
            loadDelay(Math.max(getMinOrderReminMilliseconds(), 1000).toLong())
        }
    }

    fun loadDelay(timeMilliseconds: Long) {
        // Any pending refresh is dropped first, so at most one MSG_LOAD is queued.
        handler.removeMessages(MSG_LOAD)
        handler.sendEmptyMessageDelayed(MSG_LOAD, timeMilliseconds)
    }

    override fun requestUpdate(context: Activity?) {
        // A game mismatch and a null activity return without notifyLoadFinish, unlike the
        // logged-out case.
        if (!TextUtils.equals(productFactory.gameName, ProductFactory.getDefaultGameName())) {
            LogHelper.logWithTag("devtest", "game not match")
            return
        }
        context ?: return
        if (!AccountManager.getInstance().isLoggedInTo(productFactory.gameName)) {
            notifyLoadFinish()
            return
        }

        // Ignore requests fired within 100 ms of the previous one
        if (Math.abs(mLastUpdateTime - System.currentTimeMillis()) < 100) {
            return
        }

        mLastUpdateTime = System.currentTimeMillis()

        // The older request is cancelled so that only the newest reply reaches reloadData.
        if (updateRequest != null) {
            updateRequest?.cancel()
            updateRequest = null
        }
        val bundle = Bundle()
        // The !! throws if the setting holds no value.
        val lastCouponUpdateTime = productFactory.productSetting.lastCouponUpTime.value!!

        // The coupon timestamp is sent only when it is positive.
        if (lastCouponUpdateTime > 0) {
            bundle.putLong("last_coupon_up_time", lastCouponUpdateTime)
        }

        updateRequest = productFactory.apiClient.requestFullUrl(productFactory.apiClient.getUrl("app-api/user_info.py?act=get_user_data"),
                CbgHttpUtil.bundleToBodyMap(bundle),
                object : ProgressNetCallback(context, false) {

                    override fun onSuccess(result: JSONObject) {
                        LogHelper.log("result data--->$result")
                        reloadData(result)
                        checkLoadDelay()
                    }

                    // Errors whose shouldReport returns false get no base error handling.
                    override fun onError(errorInfo: ErrorInfo) {
                        if (errorInfo.shouldReport()) {
                            super.onError(errorInfo)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // The finish notification comes after the base class's own finish
                        // handling.
                        notifyLoadFinish()
                    }
                })
        updateRequest?.send()
    }

    override fun setHasCollectPriceDownEquip(value: Boolean) {
        has_collect_price_down_equip = value
    }

    override fun hasNewMessage(): Boolean {
        // True when any counter is positive or any flag is set. This covers subscription remains
        // when subscriptions are enabled, a locked wallet and the wallet server tip.
        return (store_equip_num > 0 || getSellerUnreadBargainCount() > 0 || getUnreadCount() > 0 || appointedCount > 0 || hasCollectPriceDownEquip() ||
                (productFactory.productConfig.isSubscribeSupport.isEnabled && productFactory.popupManager.subscribeRemain > 0) ||
                isWalletLock || productFactory.sessionStrategy.showWalletAdServerTip() || getAllUnPaidNum() > 0 || getNewBargainNum() > 0)
    }

    override fun clearData() {
        // The popup manager is reset before the base data is cleared; the popup manager and record
        // cache are released only afterwards.
        productFactory.popupManager.reset()
        super.clearData()
        productFactory.releaseRecordCache()
        productFactory.releasePopupManager()
    }

    override fun hasUpgradeableEquip(): Boolean {
        return hasUpgradeableEquip
    }
}
