/*
 * Gson-mapped model for a publish entry. Its JSON keys carry a _v2 suffix while the Kotlin
 * property names do not. Overridden equals and hashCode compare all three non-null strings, each
 * behind the same `thunder` check used across these models.
 */
package com.netease.cbg.models

import com.google.gson.annotations.SerializedName
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

data class PublishItemModel(
    @SerializedName("jump_inner_action_v2")
    var jump_inner_action: String,

    @SerializedName("sale_entrance_icon_v2")
    var sale_entrance_icon: String,

    @SerializedName("btn_text_v2")
    var btn_text: String
) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * A result returned by drop replaces the normal comparison. Without one, two models are equal
     * only when the action, icon and button text all match.
     */
    override fun equals(other: Any?): Boolean {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf(other), cs, this, thunder, false, 3207)) {
                return ThunderUtil.drop(arrayOf(other), cs, this, thunder, false, 3207) as Boolean
            }
        }
        ThunderUtil.canTrace(3207)
        if (this === other) return true
        if (other !is PublishItemModel) return false
        if (jump_inner_action != other.jump_inner_action) return false
        if (sale_entrance_icon != other.sale_entrance_icon) return false
        if (btn_text != other.btn_text) return false
        return true
    }

    override fun hashCode(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 3206)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3206) as Int
        }
        ThunderUtil.canTrace(3206)
        // Hashes the three strings in declaration order with a multiplier of 31. This must stay in
        // step with the fields compared in equals.
        var result = jump_inner_action.hashCode()
        result = 31 * result + sale_entrance_icon.hashCode()
        result = 31 * result + btn_text.hashCode()
        return result
    }
}
