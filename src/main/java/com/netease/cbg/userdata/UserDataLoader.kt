package com.netease.cbg.userdata

import android.app.Activity
import android.text.TextUtils
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.WalletInfo
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.ExtraConfig
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

/**
 * Base loader for one GameContext. It holds a single WalletInfo, and every getter reads from that
 * same object. Subclasses override the open members that return zero, false or null by default.
 */
open class UserDataLoader(@JvmField protected val productFactory: GameContext) {
    protected var hasDataInited = false
    @JvmField
    protected var dataValid = false
    private val userDataUpdateListeners = ArrayList<OnUserDataUpdateListener>()
    private val loadDataListeners = ArrayList<OnUserDataLoadListener>()
    private val userData = WalletInfo()
    fun getProductFactory(): GameContext {
        return productFactory
    }

    protected fun setDataValid(dataValid: Boolean) {
        this.dataValid = dataValid
    }

    fun getUserData(): WalletInfo {
        return userData
    }

    fun getJsonData(): JSONObject {
        // When the static thunder hook is set and canDrop accepts this call id, the value from
        // drop is returned and the body below never runs. Every guarded member follows this
        // pattern, each with its own id.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8656
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8656) as JSONObject
        }
        return getUserData().rawData
    }

    open fun getExtraConfig(): ExtraConfig {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8657
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8657) as ExtraConfig
        }
        // A new ExtraConfig is built from the current JSON on every call, so changes to the user
        // data show up on the next call.
        return ExtraConfig(getJsonData())
    }

    fun hasNewAgentId(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8658
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8658) as Boolean
        }
        // The stored id is the last one written by saveAgentId. It is null until the first save.
        val sharedAgentId = productFactory.gameData.lastAgentId.get()
        val languageAgentId = productFactory.typeConfig.agentId
        // With no configured agent id, nothing counts as new, whatever is stored.
        if (TextUtils.isEmpty(languageAgentId)) {
            return false
        } else {
            // The id counts as new when nothing is stored or the stored id differs. For example,
            // stored "a" with configured "b" gives true, and stored "b" gives false.
            return sharedAgentId == null || sharedAgentId != languageAgentId
        }
    }

    fun saveAgentId() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8659
            )
        ) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 8659)
            return
        }
        val languageAgentId = productFactory.typeConfig.agentId
        // An empty configured id is never written, so the previously stored id is kept.
        if (!TextUtils.isEmpty(languageAgentId)) {
            productFactory.gameData.lastAgentId.set(languageAgentId)
        }
    }

    val lastAutoWithdrawTime: Long
        get() {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOfNulls(0), null, this, thunder, false, 8660
                )
            ) {
                return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8660) as Long
            }
            return userData.lastAutoWithdrawTime
        }

    fun hasWillExpireCoupon(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8661
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8661) as Boolean
        }
        return userData.hasExpiringCoupons()
    }

    open fun getNewBargainNum(): Int {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOfNulls(0), null, this, thunder, false, 8662
                )
            ) {
                return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8662) as Int
            }
            return userData.couponTotalNum
        }

    val newMsgNum: Int
        get() {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOfNulls(0), null, this, thunder, false, 8663
                )
            ) {
                return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8663) as Int
            }
            return userData.newMsgNum
        }

    fun getUnreadCount(): Int = userData.newMsgNum

    /** The number of items in the user's cart, as the user data counts them ("cart_num"). */
    fun getCartNum(): Int = getJsonData().optInt("cart_num")

    /** The equips the publish tab shows ("publish_tab_data": type idle/storage/strategy and equip_list). */
    val publishTabData: PublishTabData
        get() = PublishTabData(getJsonData().optJSONObject("publish_tab_data"))

    /** The user's registered roles waiting to be put on sale ("prepare_put_on_sale_num"). */
    val preparePutOnSaleCount: Int
        get() = getJsonData().optInt("prepare_put_on_sale_num")

    /** The user's equips taken off sale (kept in the store). */
    val offSaleCount: Int
        get() = getStoreEquipNum()

    /** Drops the user data's mark of an unread online service message (the user opened the service). */
    fun clearOnlineServiceMsg() {
        getJsonData().remove("has_new_kefu_msg")
        notifyChanged()
    }

    fun isWalletPaySupport(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8664
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8664) as Boolean
        }
        return userData.isWalletLocked
    }

    fun getWalletBalance(): Long {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8665
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8665) as Long
        }
        return userData.balance
    }

    fun getWalletFreeBalance(): Long {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8666
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8666) as Long
        }
        return userData.freeBalance
    }

    fun getWalletCheckingBalance(): Long {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8667
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8667) as Long
        }
        return userData.checkingBalance
    }

    fun addUserDataUpdateListener(listener: OnUserDataUpdateListener) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(listener),
                arrayOf(
                    OnUserDataUpdateListener::class.java
                ),
                this,
                thunder,
                false,
                8670
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(listener), arrayOf(
                    OnUserDataUpdateListener::class.java
                ), this, thunder, false, 8670
            )
            return
        }
        // Both registration and removal lock the list itself, the same monitor that notifyChanged
        // holds while dispatching.
        synchronized(userDataUpdateListeners) {
            // Duplicates are rejected by equals, so each listener is notified at most once per
            // notifyChanged.
            if (!userDataUpdateListeners.contains(listener)) {
                userDataUpdateListeners.add(listener)
            }
        }
    }

    fun removeUserDataUpdateListener(listener: OnUserDataUpdateListener) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(listener),
                arrayOf(
                    OnUserDataUpdateListener::class.java
                ),
                this,
                thunder,
                false,
                8671
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(listener), arrayOf(
                    OnUserDataUpdateListener::class.java
                ), this, thunder, false, 8671
            )
            return
        }
        // Removing a listener that was never added has no effect.
        synchronized(userDataUpdateListeners) {
            userDataUpdateListeners.remove(
                listener
            )
        }
    }

    fun resetHasDataInited() {
        // The flag is cleared without a lock. Subclasses read it to decide whether data must be
        // loaded again.
        hasDataInited = false
    }

    // type 0 checks the wallet balance, type 1 checks the free balance
    fun hasNewMessageOfType(type: Int): Boolean {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(type), arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType
                ), this, thunder, false, 8672
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(type), arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType
                ), this, thunder, false, 8672
            ) as Boolean
        }
        // Because && binds tighter than ||, this reads as (type 0 and balance > 0) or (type 1 and
        // free balance > 0). Any other type gives false. A balance of 0 or less also gives false.
        return getWalletBalance() > 0 && type == 0 || type == 1 && getWalletFreeBalance() > 0
    }

    open fun notifyChanged() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8673
            )
        ) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 8673)
            return
        }
        // The record call is made before any listener runs, even when no listeners are registered.
        BikeHelper.post("key_user_data_load")
        synchronized(userDataUpdateListeners) {
            // Iterating over a snapshot means a listener that removes itself, or adds another,
            // during its callback does not break the loop. The lock is reentrant on the same
            // thread.
            val keepCollection =
                ArrayList(userDataUpdateListeners)
            for (listener in keepCollection) {
                // Callbacks run while the lock is held, so add and remove calls from other threads
                // wait until every listener has returned.
                listener.onUserDataUpdate(getUserData())
            }
        }
    }

    open fun clearData() {}
    fun notifyLoadFinish() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8674
            )
        ) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 8674)
            return
        }
        synchronized(loadDataListeners) {
            // Same snapshot approach as notifyChanged. Callbacks run under the loadDataListeners
            // lock.
            val keepCollection =
                ArrayList(loadDataListeners)
            for (listener in keepCollection) {
                listener.onLoadFinish()
            }
        }
    }

    // Hands the registered listeners over to the freshly created loader and notifies them
    open fun switchToNewLoader() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8675
            )
        ) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 8675)
            return
        }
        // The strategy is released before pageStrategy is read on the next line. The loader that
        // receives the listeners is the one obtained after the release.
        productFactory.releasePageStrategy()
        // Clearing the flag lets this loader initialise again if it is reused after the switch.
        hasDataInited = false
        val loader = productFactory.pageStrategy
        // Listeners are copied without taking either lock and without the contains check. A
        // listener the new loader already holds would then be registered twice and notified twice.
        loader.userDataUpdateListeners.addAll(userDataUpdateListeners)
        loader.loadDataListeners.addAll(loadDataListeners)
        loader.observers.putAll(observers)
        // The new loader notifies the inherited listeners right away, with its own WalletInfo.
        loader.notifyChanged()
    }

    open fun checkUpdate(activity: Activity?) {}

    /** Reloads the user data; this loader has nothing to load, so waiting callers are told it finished. */
    open fun requestUpdate(context: Activity?) {
        notifyLoadFinish()
    }

    /** A change of the subscription counts is a change of the user data. */
    open fun onSubscribeCountChanged() {
        notifyChanged()
    }

    val isWalletLock: Boolean
        get() = userData.isWalletLocked

    /** Set when the user's collect list changed; the home page clears it once the collect page is opened. */
    var isCollectUpdated: Boolean = false

    fun hasPriceDownCollection(): Boolean = hasCollectPriceDownEquip()

    fun pendingSaleCount(): Int = getStoreEquipNum()

    /** The product offers subscriptions, so the subscribe guide may show. */
    fun isSubscribeGuideEnabled(): Boolean = productFactory.getConfig().isSubscribeSupport.isEnabled()

    /** Drops the data of the user who signed out. */
    fun clearCache() {
        clearData()
        switchToNewLoader()
    }

    /** The user data as last loaded (the me page binds it at once, before an update arrives). */
    fun getState(): WalletInfo = getUserData()

    /** The number of the user's equips on sale. */
    fun getOnSaleCount(): Int = getJsonData().optInt("onsale_equip_num")

    /** Coupons came since the user last looked at them. */
    fun hasNewCoupon(): Boolean = getJsonData().optBoolean("has_new_coupon")

    private val observers = HashMap<com.netease.cbg.listeners.UserDataObserver, OnUserDataLoadListener>()

    /** The observer hears every finished load of the user data. */
    fun addObserver(observer: com.netease.cbg.listeners.UserDataObserver) {
        val listener = OnUserDataLoadListener { observer.onRefreshComplete() }
        synchronized(loadDataListeners) {
            if (observers.containsKey(observer)) return
            observers[observer] = listener
            loadDataListeners.add(listener)
        }
    }

    fun removeObserver(observer: com.netease.cbg.listeners.UserDataObserver) {
        synchronized(loadDataListeners) {
            val listener = observers.remove(observer) ?: return
            loadDataListeners.remove(listener)
        }
    }

    /** The number of equips in the user's try-on (试穿) list. */
    fun getTryOnCount(): Int = getJsonData().optInt("try_fit_equip_count")

    /** The user has seen the try-on count (the server clears the badge then). */
    fun isTryOnCountRead(): Boolean = getJsonData().optBoolean("is_try_fit_count_read")

    /** Try-on is open to the user. */
    fun isTryOnOpen(): Boolean = getJsonData().optBoolean("is_try_fit_open")

    /** The user has logged in with a role on this product. */
    fun hasRole(): Boolean = productFactory.gameData.hasLoginRole.isTrue()

    /** The sprite message digest the user has seen in this session (null: the stored one counts). */
    private var seenSpriteMd5: String? = null

    /** The sprite (the game helper) has a message the user has not opened: its digest differs from the one last seen. */
    fun hasSpriteUnread(): Boolean {
        val md5 = getJsonData().optString("sprite_new_msg_md5")
        val seen = seenSpriteMd5 ?: productFactory.gameData.spriteNewMsgMd5.value()
        return md5.isNotEmpty() && md5 != seen
    }

    /** The sprite's messages were opened: the unread mark goes at once. */
    fun clearSpriteUnread() {
        seenSpriteMd5 = getJsonData().optString("sprite_new_msg_md5")
        notifyChanged()
    }

    /** Remembers the sprite message last seen, so it does not count as unread after a restart. */
    fun saveSpriteVisit() {
        val md5 = getJsonData().optString("sprite_new_msg_md5")
        if (md5.isNotEmpty()) {
            productFactory.gameData.spriteNewMsgMd5.setValue(md5)
        }
    }

    /** Makes the next check load the data afresh. */
    fun reset() {
        hasDataInited = false
        dataValid = false
    }
    fun isDataValid(): Boolean {
        return dataValid
    }

    open fun showNotBindCbgMobileTip(activity: Activity?) {}
    open fun onVisibilityChanged(isShown: Boolean) {}
    open fun getAppointedCount(): Int {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8676
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8676) as Int
        }
        return userData.newMsgNum
    }

    open fun getCollectNum(): Int {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(0), null, this, thunder, false, 8677
            )
        ) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 8677) as Int
        }
        return userData.storeEquipNum
    }

    open fun setStoreEquipNum(numStore: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(numStore), arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType
                ), this, thunder, false, 8678
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(numStore), arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType
                ), this, thunder, false, 8678
            )
            return
        }
        // This writes straight into the shared WalletInfo, and listeners are not notified. Call
        // notifyChanged if they should see the new count.
        userData.storeEquipNum = numStore
    }

    open fun hasUpgradeableEquip(): Boolean {
        return false
    }

    open fun hasCollectPriceDownEquip(): Boolean {
        return false
    }

    /** Only loaders that read the price-down flag from their data keep it. */
    open fun setHasCollectPriceDownEquip(value: Boolean) {
        if (value) notifyChanged()
    }

    open fun getAvailCouponNum(): Int {
        return 0
    }

    open fun getWillExpireCouponNum(): Int {
        return 0
    }

    open fun getBuyerUnseenBargainCount(): Int {
        return 0
    }

    open fun getSellerUnreadBargainCount(): Int {
        return 0
    }

    open fun getSellerUnrepliedBargainCount(): Int {
        return 0
    }

    open fun getAgentIdList(): JSONArray? {
        return null
    }

    open fun getMinOrderReminMilliseconds(): Int {
        return 0
    }

    open fun getAllUnPaidNum(): Int {
        return 0
    }

    open fun hasNewMessage(): Boolean {
        return false
    }

    open fun getStoreEquipNum(): Int {
        return 0
    }

    open fun hasNewAgentIdCheck(): Boolean {
        return false
    }

    companion object {
        // Hot-patch hook: when set, calls may be redirected through ThunderUtil
        @JvmField
        var thunder: Thunder? = null
    }
}
