package com.netease.cbg.common

import com.netease.cbgbase.advertise.Advertise

/**
 * A product's advertise categories looked up by the key a home card is given (its banners and
 * containers name their category, e.g. "new_home_big_banner").
 */
class ProductConfigRegistry private constructor(private val advertiseManager: AdvertiseManager) {

    /** The showable advertises of the category; empty when the product's file has none. */
    fun getAdvertises(key: String): List<Advertise>? = advertiseManager.getAdvertises(key)

    /** The home page's promotion strip ("home_promotion"). */
    val homePromotion = Category("home_promotion")

    /** One advertise category of the product, read when asked. */
    inner class Category(private val key: String) {
        fun advertises(): List<Advertise> = getAdvertises(key) ?: emptyList()
    }

    companion object {
        @JvmStatic
        fun forProduct(productFactory: ProductFactory): ProductConfigRegistry =
            ProductConfigRegistry(productFactory.getAdvertiseManager())
    }
}
