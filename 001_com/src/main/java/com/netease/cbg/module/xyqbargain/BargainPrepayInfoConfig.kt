package com.netease.cbg.module.xyqbargain

import com.netease.cbgbase.staticfile.config.BooleanConfig
import com.netease.cbgbase.staticfile.config.StaticFileConfig
import com.netease.cbgbase.staticfile.config.StringConfig

/**
 * The bargain prepay settings of a product's config: whether prepaid (deposit) bargains are open,
 * the texts of the dialog that confirms one, the deposit button's text, the benefit bar of the
 * bargain page and the intro page shown before the first one.
 */
class BargainPrepayInfoConfig(config: StaticFileConfig) {
    private val prepaySwitch = BooleanConfig("bargain_prepay_switch", config)
    val confirmTitle = StringConfig("bargain_prepay_confirm_title", config, "预付订金还价")
    val confirmMessage = StringConfig("bargain_prepay_confirm_message", config)
    val depositButtonText = StringConfig("bargain_prepay_deposit_button_text", config, "预付订金还价")
    val benefitIcon = StringConfig("bargain_prepay_benefit_icon", config)
    val benefitText = StringConfig("bargain_prepay_benefit_text", config)
    val introEnabled = BooleanConfig("bargain_prepay_intro_enabled", config)
    val prepayGuide = PrepayGuide(config)

    fun prepaySwitch(): BooleanConfig = prepaySwitch

    /** The intro page of the deposit bargain. */
    class PrepayGuide(config: StaticFileConfig) {
        val url = StringConfig("bargain_prepay_guide_url", config)
    }
}

/** An on/off config is open when it is on. */
fun BooleanConfig.isOpen(): Boolean = isTrue()
