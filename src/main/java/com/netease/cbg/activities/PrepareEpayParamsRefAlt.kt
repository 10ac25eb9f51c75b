/*
 * Bound function reference to TimeCardDeskActivity.prepareEpayParams, built the same way as the
 * e-card order reference. invoke offers each call to the static thunder hook and otherwise
 * forwards both JSON arguments to the activity. name, getOwner and getSignature describe the
 * target for Kotlin reflection.
 */
package com.netease.cbg.activities

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import org.json.JSONObject

class PrepareEpayParamsRefAlt(private val activity: TimeCardDeskActivity) : FunctionReference(2, activity), Function2<JSONObject, JSONObject?, Any?> {
    companion object {
        // Hotfix hook; when set it may take over the calls below
        @JvmField
        var thunder: Thunder? = null
    }

    override fun invoke(param0: JSONObject, param1: JSONObject?) {
        if (thunder != null) {
            val clzArr = arrayOf<Class<*>>(JSONObject::class.java, JSONObject::class.java)
            val objArr = arrayOf<Any?>(param0, param1)
            // When the hook takes the call, prepareEpayParams is not reached. param1 may be null.
            if (ThunderUtil.canDrop(objArr, clzArr, this, thunder, false, 10081)) {
                ThunderUtil.dropVoid(objArr, clzArr, this, thunder, false, 10081)
                return
            }
        }
        activity.prepareEpayParams(param0, param1)
    }

    override val name: String
        get() = "prepareEpayParams"

    /**
     * The owner lookup is offered to the hook with no arguments and null types. Otherwise the
     * owner is the activity's KClass, not the bound instance.
     */
    override fun getOwner(): KDeclarationContainer {
        val clzArr: Array<Class<*>>? = null
        val objArr = arrayOf<Any>()
        if (thunder != null && ThunderUtil.canDrop(objArr, clzArr, this, thunder, false, 10082)) {
            return ThunderUtil.drop(objArr, clzArr, this, thunder, false, 10082) as KDeclarationContainer
        }
        return Reflection.getOrCreateKotlinClass(TimeCardDeskActivity::class.java)
    }

    /**
     * Must stay in step with name and the activity method's parameters, or reflection on this
     * reference describes a different member.
     */
    override fun getSignature(): String {
        return "prepareEpayParams(Lorg/json/JSONObject;Lorg/json/JSONObject;)V"
    }
}
