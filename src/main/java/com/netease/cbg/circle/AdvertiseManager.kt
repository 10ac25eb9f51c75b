package com.netease.cbg.circle

import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.advertise.Advertise

/**
 * The adverts of the game circle: the banners at the top of the circle (CircleTopBannerViewHolder),
 * the "circle_banner" category of the current product's advert set, as the product's
 * AdvertiseManager gives its other banner categories (top_banner, home_banner ...).
 */
class AdvertiseManager private constructor() {

    /** The showable circle banners of the current product; null before any product is chosen. */
    fun getCircleBannerAdvertises(): List<Advertise>? {
        val product = ProductFactory.getCurrent() ?: return null
        return product.getAdvertiseManager().getAdvertises(KEY_CIRCLE_BANNER)
    }

    companion object {
        const val KEY_CIRCLE_BANNER = "circle_banner"

        private val instance = AdvertiseManager()

        @JvmStatic
        fun getInstance(): AdvertiseManager = instance
    }
}
