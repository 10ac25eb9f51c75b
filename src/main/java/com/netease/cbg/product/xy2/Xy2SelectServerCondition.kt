/*
 * Provides the server filter for xy2 equipment search as a BaseCondition, and hands view,
 * selection state and query building to an EquipFilterServerHolder. onCreateView creates the
 * holder and registers this condition as its result callback, so a picker result comes back
 * through onActivityResult into the holder. getArgs, getValueDesc, setArgs, resetArgs, onConfirm
 * and onActivityResult all read the holder, so onCreateView must run before them. Each method
 * first offers the call to the static thunder hook and runs its own body only when that hook
 * declines.
 */
package com.netease.cbg.product.xy2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.activities.CbgBaseActivity0
import com.netease.cbg.common.EquipFilterServerHolder
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.condition.BaseCondition
import com.netease.cbg.condition.ConditionFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.common.json
import org.json.JSONObject

/**
 * The config given to BaseCondition names the key server_type, which getArgKeys also returns, and
 * the type xy2_server.
 */
class Xy2SelectServerCondition(
    private val productFactory: ProductFactory,
    conditionFactory: ConditionFactory,
    context: Context,
) : BaseCondition(conditionFactory, context,
    json {
        put("key", "server_type")
        put("type", "xy2_server")
    }
    ),
    CbgBaseActivity0.ActivityRequestResultCallback {

    override fun getLabel() = "服务器"

    private var activityListener: CbgBaseActivity0.ActivityRequestResultHost? = null
    // Assigned only through onCreateView, so reading it before then throws
    // UninitializedPropertyAccessException unless the hook answers the getter.
    private lateinit var equipFilterServerHolder: EquipFilterServerHolder
    // When thunder is set and canDrop accepts the call, the value from drop is returned as the
    // holder. Otherwise canTrace runs with the same id and the field is read. The other methods
    // follow this pattern, each with its own id.
    fun getEquipFilterServerHolder(): EquipFilterServerHolder {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17165)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 17165) as EquipFilterServerHolder
        }
        ThunderUtil.canTrace(17165)
        return equipFilterServerHolder
    }

    fun setEquipFilterServerHolder(holder: EquipFilterServerHolder) {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(holder), arrayOf<Class<*>?>(EquipFilterServerHolder::class.java), this, thunder, false, 17166)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(holder), arrayOf<Class<*>?>(EquipFilterServerHolder::class.java), this, thunder, false, 17166)
        } else {
            ThunderUtil.canTrace(17166)
            equipFilterServerHolder = holder
        }
    }

    // activityListener stays null unless the context implements ActivityRequestResultHost.
    init {
        if (context is CbgBaseActivity0.ActivityRequestResultHost) {
            activityListener = context
        }
    }

    override fun getArgs(): JSONObject {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17168)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 17168) as JSONObject
        }
        ThunderUtil.canTrace(17168)
        // The query JSON comes entirely from the holder's current selection, so it reflects
        // whatever was picked or restored through setArgs.
        return getEquipFilterServerHolder().buildQueryJson()
    }

    override fun getValueDesc(): String {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17171)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 17171) as String
        }
        ThunderUtil.canTrace(17171)
        // The summary text shown for this condition is also taken from the holder rather than
        // built here.
        return getEquipFilterServerHolder().filterSummary
    }

    // The picker's result comes back without its request code: 257 is the holder's server picker.
    override fun onActivityResult(data: Intent?, resultCode: Int) = onActivityResult(data, 257, resultCode)

    // Any resultCode other than RESULT_OK, such as RESULT_CANCELED, returns without touching the
    // holder. On RESULT_OK, requestCode and the possibly null data go to onServerSelected.
    fun onActivityResult(data: Intent?, requestCode: Int, resultCode: Int) {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Intent::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(data, requestCode, resultCode), types, this, thunder, false, 17174)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(data, requestCode, resultCode), types, this, thunder, false, 17174)
                return
            }
        }
        ThunderUtil.canTrace(17174)
        if (resultCode != Activity.RESULT_OK) return
        getEquipFilterServerHolder().onServerSelected(requestCode, data)
    }

    override fun onConfirm() {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17172)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 17172)
        } else {
            ThunderUtil.canTrace(17172)
            // Saves the holder's current filter when the user confirms the condition.
            getEquipFilterServerHolder().saveFilterSettings()
        }
    }

    override fun onCreateView(parent: ViewGroup?): View {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(parent), arrayOf<Class<*>?>(ViewGroup::class.java), this, thunder, false, 17167)) {
            return ThunderUtil.drop(arrayOf<Any?>(parent), arrayOf<Class<*>?>(ViewGroup::class.java), this, thunder, false, 17167) as View
        }
        ThunderUtil.canTrace(17167)
        // Each call builds a new holder and replaces the previous one, so any selection held by
        // the old holder is lost.
        setEquipFilterServerHolder(
            EquipFilterServerHolder(
                mContext,
                productFactory,
                parent,
                1,
                false
            )
        )
        // Registers this condition with the holder so picker results can reach the
        // ActivityRequestResultCallback override above.
        getEquipFilterServerHolder().resultCallback = this
        return getEquipFilterServerHolder().mView
    }

    override fun resetArgs() {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17169)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 17169)
        } else {
            ThunderUtil.canTrace(17169)
            getEquipFilterServerHolder().resetForDisplayType()
        }
    }

    override fun setArgs(args: JSONObject?) {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(args), arrayOf<Class<*>?>(JSONObject::class.java), this, thunder, false, 17170)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(args), arrayOf<Class<*>?>(JSONObject::class.java), this, thunder, false, 17170)
        } else {
            ThunderUtil.canTrace(17170)
            // args may be null and is passed to applySavedFilter as it is.
            getEquipFilterServerHolder().applySavedFilter(args)
        }
    }

    override fun getArgKeys(): List<String> {
        val thunder = Xy2SelectServerCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17173)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 17173) as List<String>
        }
        ThunderUtil.canTrace(17173)
        // A new list is built on each call, so a caller may change it without affecting later
        // results.
        val keys = ArrayList<String>()
        keys += "server_type"
        keys += "serverid"
        return keys
    }

    companion object {
        // Hot-patch hook; when set, it may take over the methods above.
        @JvmField
        var thunder: Thunder? = null
    }
}
