package com.netease.cbg.config

import com.netease.cbgbase.staticfile.config.StaticFileConfig
import com.netease.cbgbase.staticfile.config.StringConfig

/** The deposit (prepay) bargain's texts and pages in a product's config, grouped as the bargain page reads them. */
class BargainSettings(config: StaticFileConfig) {
    /** The page that explains deposit bargains. */
    val prepayGuide = PrepayGuide(config)

    class PrepayGuide(config: StaticFileConfig) {
        val url = StringConfig("bargain_prepay_guide_url", config)
    }
}

/** What a deposit bargain brings the buyer: an icon and a line. */
class BargainPrepayBenefit(config: StaticFileConfig) {
    val benefitIcon = StringConfig("bargain_prepay_benefit_icon", config)
    val benefitText = StringConfig("bargain_prepay_benefit_text", config)
}

/** The bargain page's button texts. */
class BargainButtonTexts(config: StaticFileConfig) {
    val depositButtonText = StringConfig("bargain_deposit_button_text", config, "付订金还价")
}
