/*
 * Base for on-sale rows whose display an OnSaleHolderListener can claim. Setting isOnSale to true
 * first asks the listener's shouldHold with the row's channel. If it agrees, the holder reports
 * itself held and keeps its previous state until activate() shows it; otherwise it releases any
 * hold, stores the value and shows or hides the view. The notified flag makes each held or
 * released notification fire once per change. The remaining open methods are hooks for subclasses
 * to add summary items, request parameters and activity info, and each method first offers its
 * call to the shared Thunder state.
 */
package com.netease.cbg.module.onsale

import android.view.View
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import java.util.HashMap

import org.json.JSONObject

open class BaseOnSaleViewHolder(view: View) : AbsViewHolder(view) {

    /**
     * Backing value for isOnSale. It keeps its previous value while a hold is in effect, so a held
     * row reads as before until activate() sets it.
     */
    private var onSaleEnabled = false

    /**
     * Without a listener, canEnable returns false, so isOnSale shows or hides the view directly.
     */
    private var stateListener: OnSaleHolderListener? = null

    fun setListener(notifier: OnSaleHolderListener?) {
        stateListener = notifier
    }

    open val channel: String
        get() = ""

    /**
     * True while the listener holds this row, from onHolderHeld until onHolderReleased.
     */
    private var notified = false

    private fun notifyReleased() {
        if (thunderState != null && ThunderUtil.canDrop(arrayOf(), null, this, thunderState, false, 7609)) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunderState, false, 7609);
            return
        }
        ThunderUtil.canTrace(7609)
        // Only a held row is released, so repeated calls send a single onHolderReleased.
        if (!notified) return
        notified = false
        stateListener?.onHolderReleased(this)
    }

    private fun notifyAcquired() {
        if (thunderState != null && ThunderUtil.canDrop(arrayOf(), null, this, thunderState, false, 7608)) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunderState, false, 7608);
            return
        }
        ThunderUtil.canTrace(7608)
        // An already held row is not reported again, so repeated true assignments send a single
        // onHolderHeld.
        if (notified) return
        notified = true
        stateListener?.onHolderHeld(this)
    }

    private fun canEnable(): Boolean {
        if (thunderState != null && ThunderUtil.canDrop(arrayOf(), null, this, thunderState, false, 7607)) {
            return ThunderUtil.drop(
                arrayOf(), null, this, thunderState, false, 7607
            ) as Boolean
        }
        ThunderUtil.canTrace(7607)
        // A missing listener counts as no hold.
        return stateListener?.shouldHold(channel) ?: false
    }

    var isOnSale: Boolean
        set(value) {
            if (thunderState != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(value), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), this, thunderState, false, 7605
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(value), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), this, thunderState, false, 7605
                );
                return
            }
            ThunderUtil.canTrace(7605)
            // The listener may hold the item back; activate() shows it later
            if (value) {
                // For example, with a listener whose shouldHold returns true, isOnSale = true
                // sends onHolderHeld and leaves onSaleEnabled and the view as they were. A later
                // isOnSale = false sends onHolderReleased, stores false and hides the view.
                if (canEnable()) {
                    notifyAcquired()
                    return
                }
            }
            // This is reached for false or for an unheld true: any earlier hold is dropped before
            // the value is stored and applied.
            notifyReleased()
            onSaleEnabled = value
            if (onSaleEnabled) {
                applyVisibility(View.VISIBLE)
            } else {
                applyVisibility(View.GONE)
            }
        }
        get() = onSaleEnabled

    fun activate() {
        if (thunderState != null && ThunderUtil.canDrop(arrayOf(), null, this, thunderState, false, 7606)) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunderState, false, 7606);
            return
        }
        ThunderUtil.canTrace(7606)
        // notified stays true here, so the row still counts as held and a later isOnSale = false
        // releases it.
        if (notified) {
            onSaleEnabled = true
            applyVisibility(View.VISIBLE)
            onActivated()
        } else {
            // On an unheld row, activate() changes nothing but reapplies the visibility implied by
            // the stored value.
            applyVisibility(if (onSaleEnabled) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it with the holder's
     * root view to setVisibility.
     */
    fun applyVisibility(visibility: Int) {
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(visibility), arrayOf<Class<*>?>(Int::class.javaPrimitiveType), this, thunderState, false, 7603
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(visibility), arrayOf<Class<*>?>(Int::class.javaPrimitiveType), this, thunderState, false, 7603
            )
            return
        }
        ThunderUtil.canTrace(7603)
        setVisibility(visibility, mView)
    }

    fun getViewVisibility(): Int {
        if (thunderState != null && ThunderUtil.canDrop(arrayOf(), null, this, thunderState, false, 7604)) {
            return ThunderUtil.drop(
                arrayOf(), null, this, thunderState, false, 7604
            ) as Int
        }
        ThunderUtil.canTrace(7604)
        return mView.visibility
    }

    /**
     * Lets callers see whether the listener currently holds this row.
     */
    fun isNotified() = notified


    open fun shouldDisplay(): Boolean {
        return true
    }

    /**
     * This hook and the two below do nothing in the base beyond the Thunder check.
     * AlipayViewHolder's overrides add output only while isOnSale is true.
     */
    open fun parseConfig(onSaleConfig: JSONObject) {
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(onSaleConfig), arrayOf<Class<*>?>(JSONObject::class.java), this, thunderState, false, 7610
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(onSaleConfig), arrayOf<Class<*>?>(JSONObject::class.java), this, thunderState, false, 7610
            );
            return
        }
        ThunderUtil.canTrace(7610)
    }

    open fun addSaleItems(saleDetailItems: MutableList<BaseSaleActivity.SaleDetailItem>) {
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(saleDetailItems), arrayOf<Class<*>?>(List::class.java), this, thunderState, false, 7611
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(saleDetailItems), arrayOf<Class<*>?>(List::class.java), this, thunderState, false, 7611
            );
            return
        }
        ThunderUtil.canTrace(7611)
    }

    open fun fillParams(params: HashMap<String, String>) {
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(params), arrayOf<Class<*>?>(HashMap::class.java), this, thunderState, false, 7612
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(params), arrayOf<Class<*>?>(HashMap::class.java), this, thunderState, false, 7612
            );
            return
        }
        ThunderUtil.canTrace(7612)
    }

    /**
     * Called by activate() only when a held row is shown, after its view has been made visible.
     */
    open fun onActivated() {

    }

    /**
     * Puts the sale's activity info (e.g. the seller discounts chosen) into the put-on-sale
     * request's map; a holder that takes part in no activity adds nothing.
     */
    open fun addActivityInfo(map: HashMap<String, Any>) {
    }

    companion object {
        // Hotfix dispatch target checked by every instrumented method of this class
        @JvmField
        var thunderState: Thunder? = null
    }
}
