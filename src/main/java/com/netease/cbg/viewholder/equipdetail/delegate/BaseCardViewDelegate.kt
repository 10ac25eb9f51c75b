/*
 * Base holder for the equip detail cards: it stores the bound data and calls the subclass hooks.
 * bindEquip ignores null, saves the raw JSON into mEquipData and the model into mEquip, then runs
 * onBindEquipData inside runSafely. An Exception thrown while binding is therefore logged instead
 * of escaping. bindWithExtra also ignores null, saves extraData and calls onBindExtra, but without
 * that guard. Each method starts with the thunder check: when the static thunder is set and
 * ThunderUtil.canDrop accepts the call, ThunderUtil handles it and the body is skipped.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.view.View
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.EquipDetail
import com.netease.cbgbase.adapter.AbsViewHolder
import kotlin.jvm.functions.Function0
import com.netease.cbgbase.common.Logger
import org.json.JSONObject

open class BaseCardViewDelegate(
    view: View,
    val productFactory: ProductFactory
) : AbsViewHolder(view) {

    /**
     * These are lateinit: reading mEquip, mEquipData or extraData before the matching bind call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mEquip: EquipDetail

    lateinit var mEquipData: JSONObject

    lateinit var extraData: Map<String, Any>

    /**
     * The default hooks do nothing beyond the thunder check; subclasses override them.
     */
    open fun onBindEquipData(equipData: JSONObject) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equipData), types, this, thunder, false, 4053)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(equipData), types, this, thunder, false, 4053)
                return
            }
        }
        ThunderUtil.canTrace(4053)
    }

    open fun onBindExtra(extraData: Map<String, Any>) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Map::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(extraData), types, this, thunder, false, 4054)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(extraData), types, this, thunder, false, 4054)
                return
            }
        }
        ThunderUtil.canTrace(4054)
    }

    open fun bindEquip(equip: EquipDetail?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(EquipDetail::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equip), types, this, thunder, false, 4050)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(equip), types, this, thunder, false, 4050)
                return
            }
        }
        ThunderUtil.canTrace(4050)
        if (equip == null) {
            return
        }
        // Both fields are set before the hook runs, so overrides can read mEquip and mEquipData;
        // each later bind replaces them.
        this.mEquipData = equip.rawJson
        this.mEquip = equip
        runSafely {
            onBindEquipData(equip.rawJson)
        }
    }

    open fun bindWithExtra(extraData: Map<String, Any>?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Map::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(extraData), types, this, thunder, false, 4052)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(extraData), types, this, thunder, false, 4052)
                return
            }
        }
        ThunderUtil.canTrace(4052)
        if (extraData == null) {
            return
        }
        this.extraData = extraData
        // Not wrapped in runSafely, so an exception from an override reaches the caller of
        // bindWithExtra.
        onBindExtra(extraData)
    }

    open fun getRootView(): View {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 4049)) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 4049) as View
        }
        ThunderUtil.canTrace(4049)
        return mView
    }

    private fun runSafely(action: () -> Unit) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Function0::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(action), types, this, thunder, false, 4055)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(action), types, this, thunder, false, 4055)
                return
            }
        }
        ThunderUtil.canTrace(4055)
        // Only Exception subclasses are caught, so an Error still propagates. A caught exception
        // goes to CrashLogger and bindEquip returns normally.
        try {
            action.invoke()
        } catch (e: Exception) {
            Logger.log("")
            CrashLogger.logException(e)
        }
    }

    open fun hide() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 4051)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 4051)
            return
        }
        ThunderUtil.canTrace(4051)
        // GONE also removes the card from layout, so it takes no space.
        mView.visibility = View.GONE
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
