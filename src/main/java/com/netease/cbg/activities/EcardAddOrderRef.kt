/*
 * Wraps TimeCardDeskActivity.eCardAddOrder as a Kotlin function reference bound to one activity,
 * so it can be passed where a (JSONObject, JSONObject?) callback is expected. invoke first offers
 * the call to the static thunder hook and only calls the activity method when the hook does not
 * take it. getOwner, name and getSignature describe the referenced member for Kotlin reflection.
 */
package com.netease.cbg.activities

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import org.json.JSONObject

/**
 * Arity 2 and the bound activity go to FunctionReference, so reflection reports a two-argument
 * member bound to this receiver.
 */
class EcardAddOrderRef(private val activity: TimeCardDeskActivity) :
    FunctionReference(2, activity),
    Function2<JSONObject, JSONObject?, Any?> {
    companion object {
        // Hotfix hook; when set it may take over the calls below
        @JvmField
        var thunder: Thunder? = null
    }

    override fun invoke(
        p1: JSONObject,
        p2: JSONObject?
    ) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(JSONObject::class.java, JSONObject::class.java)
            val paramValues = arrayOf<Any?>(p1, p2)
            // When the hook claims the call, the activity method is skipped entirely. p2 may be
            // null inside paramValues.
            if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 10101)) {
                ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 10101)
                return
            }
        }
        activity.eCardAddOrder(p1, p2)
    }

    override val name: String
        get() = "eCardAddOrder"

    override fun getOwner(): KDeclarationContainer {
        // The hook is asked with no arguments and null parameter types, because getOwner takes no
        // parameters.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                10102
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                10102
            ) as KDeclarationContainer
        }
        return Reflection.getOrCreateKotlinClass(
            TimeCardDeskActivity::class.java
        )
    }

    /**
     * This is the JVM method descriptor: two JSONObject parameters and a void return, matching
     * name.
     */
    override fun getSignature(): String {
        return "eCardAddOrder(Lorg/json/JSONObject;Lorg/json/JSONObject;)V"
    }
}
