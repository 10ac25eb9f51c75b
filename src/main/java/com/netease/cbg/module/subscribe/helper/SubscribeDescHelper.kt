package com.netease.cbg.module.subscribe.helper

import com.netease.cbg.condition.BaseCondition
import com.netease.cbgbase.util.StringUtils

/**
 * The label of a subscription made from the equip filter (EquipFilterHelper.getConditionSummary,
 * saved as the subscription's "subscription_label"): each condition with a chosen value as
 * "label:values", the way the filter bar lists them, in the filter's order.
 */
object SubscribeDescHelper {
    @JvmStatic
    fun buildDesc(conditions: List<BaseCondition>?): String {
        val parts = ArrayList<String>()
        conditions?.forEach { condition ->
            val values = condition.valueDescList
            if (!values.isNullOrEmpty()) {
                parts.add(String.format("%s:%s", condition.label, StringUtils.join(values, " ")))
            }
        }
        return StringUtils.join(parts, "，")
    }
}
