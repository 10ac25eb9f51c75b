package com.netease.cbg.config.group

import com.netease.cbgbase.staticfile.config.StaticFileConfig

/**
 * The product config's cross-server discount settings (an object under its key): the default and
 * the limited-time rule and the discount card's title. A missing item gives null, and the callers
 * fall back to the built-in rules below.
 */
class CrossServerDiscountConfig(private val source: StaticFileConfig, private val groupKey: String) {

    class TitleInfo(val title: String)

    private fun group() = source.getConfigJson()?.optJSONObject(groupKey)

    fun defaultRule(): CrossServerDiscountRule? = CrossServerDiscountRule.fromJson(group()?.optJSONObject("default_rule"))

    fun limitedRule(): CrossServerDiscountRule? = CrossServerDiscountRule.fromJson(group()?.optJSONObject("limited_rule"))

    fun discountTitleInfo(): TitleInfo? = group()?.optString("discount_title")?.takeIf { it.isNotEmpty() }?.let { TitleInfo(it) }

    companion object {
        @JvmStatic
        fun defaultDiscountRule() = CrossServerDiscountRule("跨服折扣", "跨服购买可享受折扣")

        @JvmStatic
        fun limitedDiscountRule() = CrossServerDiscountRule("专属限时跨服折扣", "限时内跨服购买可享受专属折扣")
    }
}
