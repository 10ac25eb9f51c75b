package com.netease.cbg.module.xyqbargain

import com.netease.cbgbase.staticfile.config.BooleanConfig
import com.netease.cbgbase.staticfile.config.StaticFileConfig
import com.netease.cbgbase.staticfile.config.StringConfig

/**
 * The bargain prepay settings of a product's config: whether prepaid (deposit) bargains are open,
 * and the texts of the dialog that confirms one.
 */
class BargainPrepayInfoConfig(config: StaticFileConfig) {
    private val prepaySwitch = BooleanConfig("bargain_prepay_switch", config)
    val confirmTitle = StringConfig("bargain_prepay_confirm_title", config, "预付订金还价")
    val confirmMessage = StringConfig("bargain_prepay_confirm_message", config)

    fun prepaySwitch(): BooleanConfig = prepaySwitch
}

/** An on/off config is open when it is on. */
fun BooleanConfig.isOpen(): Boolean = isTrue()
