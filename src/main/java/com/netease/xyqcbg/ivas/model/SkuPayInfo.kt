/*
 * Holds a SKU's display and pricing data, all as strings, and compares and hashes it by every
 * field unless the static thunder routes the call to ThunderUtil.drop. Nothing here parses the
 * price fields, so they keep whatever text they were built with.
 */
package com.netease.xyqcbg.ivas.model

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * 商品支付信息
 *
 * @property name            商品名称
 * @property price           价格
 * @property id              商品id
 * @property sku_rule        商品规则
 * @property sku_type        商品类型
 * @property original_price  原价
 * @property promotion_mode  优惠方式
 * @property promotion_mode_name  优惠方式名称
 *
 */
data class SkuPayInfo(
    val name: String,
    val price: String,
    val id: String,
    val sku_rule: String,
    val sku_type: String,
    val original_price: String,
    val promotion_mode: String,
    val promotion_mode_name: String
) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
    override fun equals(other: Any?): Boolean {
        val classes = arrayOf<Class<*>>(Any::class.java)
        return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(other), classes, this, thunder, false, 11262)) {
            ThunderUtil.drop(arrayOf<Any?>(other), classes, this, thunder, false, 11262) as Boolean
        } else {
            ThunderUtil.canTrace(11262)
            if (this === other) return true

            if (other !is SkuPayInfo) return false

            if (name != other.name) return false
            // Prices compare as text: "1.0" and "1.00" differ, so two infos for the same amount
            // written differently are unequal.
            if (price != other.price) return false
            if (id != other.id) return false
            if (sku_rule != other.sku_rule) return false
            if (sku_type != other.sku_type) return false
            if (original_price != other.original_price) return false
            // promotion_mode and promotion_mode_name are checked separately, so the same mode with
            // a different name is unequal.
            if (promotion_mode != other.promotion_mode) return false
            if (promotion_mode_name != other.promotion_mode_name) return false

            return true
        }
    }

    override fun hashCode(): Int {
        return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 11261)) {
            ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 11261) as Int
        } else {
            ThunderUtil.canTrace(11261)
            // Uses the same 31-multiplier chain over the eight fields in declaration order. For
            // example, name "a" (97) and price "1" (49) give 31*97+49 = 3056 before id is folded
            // in.
            var result = name.hashCode()
            result = 31 * result + price.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + sku_rule.hashCode()
            result = 31 * result + sku_type.hashCode()
            result = 31 * result + original_price.hashCode()
            result = 31 * result + promotion_mode.hashCode()
            result = 31 * result + promotion_mode_name.hashCode()
            result
        }
    }
}
