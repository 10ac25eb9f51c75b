/*
 * Decides whether a share-promotion fee applies at a given price and whether a fee the user enters
 * falls inside the allowed bounds, using configuration read by Gson. checkOnScalePrice and
 * checkUserInputFee both rely on getMinFee and getMaxFee, which find the matching
 * SharePromotionFeeOption through findSharePromotionFeeOption and let that option work out its
 * bounds from a fixed fee or a rate. Computed bounds and the three option values are rounded up to
 * multiples of 100 by fixFeeValue, but a positive fixed min_fee or max_fee is returned unchanged.
 * Each class checks its own companion thunder before running its method bodies.
 */
package com.netease.cbg.models

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import kotlin.math.ceil

class SharePromotionInfo : NoProguard() {

    /**
     * When false, checkOnScalePrice returns false without looking at any option.
     */
    @SerializedName("show_switch")
    var showSwitch = false

    /**
     * Inclusive lower bound for priceFen in checkOnScalePrice; maxOnsalePrice is the inclusive
     * upper bound.
     */
    @SerializedName("min_onsale_price")
    var minOnsalePrice = 0L

    @SerializedName("max_onsale_price")
    var maxOnsalePrice = 0L

    /**
     * findSharePromotionFeeOption scans these in order; a null or empty list means no option can
     * match.
     */
    @SerializedName("share_promotion_fee_options")
    var sharePromotionFeeOptions: List<SharePromotionFeeOption>? = null

    /**
     * Returns true only when showSwitch is on, priceFen is inside the on-sale range, an option
     * matches, and that option's first value is not below the minimum fee and its third value is
     * not above the maximum fee. For example, with bounds 300..800 and values 400, 500 and 700 it
     * returns true; a first value of 200 makes it return false.
     */
    fun checkOnScalePrice(priceFen: Long): Boolean {
        // When thunder is set and canDrop agrees, the cast result of ThunderUtil.drop replaces the
        // whole body; every method in this document opens with this same pattern.
        if (thunder != null) {
            val paras = arrayOf<Class<*>>(java.lang.Long.TYPE)
            if (ThunderUtil.canDrop(
                    arrayOf(priceFen),
                    paras,
                    this,
                    thunder,
                    false,
                    3214
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(priceFen),
                    paras,
                    this,
                    thunder,
                    false,
                    3214
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(3214)
        if (!showSwitch || priceFen < minOnsalePrice || priceFen > maxOnsalePrice) {
            return false
        }
        findSharePromotionFeeOption(priceFen)?.apply {
            // The calls are qualified with this@SharePromotionInfo because inside apply the bare
            // names would resolve to the option's own getMinFee and getMaxFee. The outer versions
            // look up the option a second time.
            if (this@SharePromotionInfo.getMinFee(priceFen) <= getFastOptionValue(priceFen, 0)
                && this@SharePromotionInfo.getMaxFee(priceFen) >= getFastOptionValue(priceFen, 2)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Accepts fee when it lies inside the inclusive bounds from getMinFee and getMaxFee. When no
     * option matches equipPrice, both bounds fall back to -1.
     */
    fun checkUserInputFee(equipPrice: Long, fee: Long): Boolean {
        if (thunder != null) {
            val paras = arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE)
            if (ThunderUtil.canDrop(
                    arrayOf(equipPrice, fee),
                    paras,
                    this,
                    thunder,
                    false,
                    3212
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(equipPrice, fee),
                    paras,
                    this,
                    thunder,
                    false,
                    3212
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(3212)
        return !(fee < getMinFee(equipPrice) || fee > getMaxFee(equipPrice))
    }

    /**
     * An option qualifies only if it has exactly two price_range entries and exactly three
     * options, equipPrice lies inside price_range inclusive, and the three rounded option values
     * strictly increase. Returns null if no option qualifies.
     */
    fun findSharePromotionFeeOption(equipPrice: Long): SharePromotionFeeOption? {
        if (thunder != null) {
            val paras = arrayOf<Class<*>>(java.lang.Long.TYPE)
            if (ThunderUtil.canDrop(
                    arrayOf(equipPrice),
                    paras,
                    this,
                    thunder,
                    false,
                    3213
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(equipPrice),
                    paras,
                    this,
                    thunder,
                    false,
                    3213
                ) as SharePromotionFeeOption?
            }
        }
        ThunderUtil.canTrace(3213)
        // The last matching option wins
        var option: SharePromotionFeeOption? = null
        sharePromotionFeeOptions?.forEach {
            it.apply {
                // The size checks protect the !! reads of priceRange below and the indices 0 to 2
                // passed to getFastOptionValue.
                if (priceRange != null && priceRange?.size == 2 && options != null && options?.size == 3) {
                    val checkPrice =
                        priceRange?.get(0)!! <= equipPrice &&
                                priceRange?.get(1)!! >= equipPrice
                    // Example: price-type values 150, 320 and 500 round to 200, 400 and 500, so
                    // they pass. Values 150 and 180 would both round to 200 and fail the strict
                    // comparison.
                    val checkFee =
                        getFastOptionValue(equipPrice, 0) < getFastOptionValue(equipPrice, 1) &&
                                getFastOptionValue(equipPrice, 1) < getFastOptionValue(equipPrice, 2)
                    if (checkPrice && checkFee) {
                        option = it
                    }
                }
            }
        }
        return option
    }

    /**
     * With no argument, equipPrice is -1, and any option that is found then returns -1 because its
     * getMinFee rejects non-positive prices.
     */
    fun getMinFee(equipPrice: Long = -1L): Long {
        if (thunder != null) {
            val paras = arrayOf<Class<*>>(java.lang.Long.TYPE)
            if (ThunderUtil.canDrop(
                    arrayOf(equipPrice),
                    paras,
                    this,
                    thunder,
                    false,
                    3210
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(equipPrice),
                    paras,
                    this,
                    thunder,
                    false,
                    3210
                ) as Long
            }
        }
        ThunderUtil.canTrace(3210)
        return findSharePromotionFeeOption(equipPrice)?.getMinFee(equipPrice) ?: -1L
    }

    fun getMaxFee(equipPrice: Long): Long {
        if (thunder != null) {
            val paras = arrayOf<Class<*>>(java.lang.Long.TYPE)
            if (ThunderUtil.canDrop(
                    arrayOf(equipPrice),
                    paras,
                    this,
                    thunder,
                    false,
                    3211
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(equipPrice),
                    paras,
                    this,
                    thunder,
                    false,
                    3211
                ) as Long
            }
        }
        ThunderUtil.canTrace(3211)
        return findSharePromotionFeeOption(equipPrice)?.getMaxFee(equipPrice) ?: -1L
    }

    /**
     * Describes one price band. priceRange bounds the prices it covers, options holds JSON objects
     * carrying value_type and value, and the fee fields give either a fixed bound or a rate of the
     * price.
     */
    class SharePromotionFeeOption : NoProguard() {

        @SerializedName("price_range")
        var priceRange: List<Long>? = null

        /**
         * Each element is read with asJsonObject and must carry value_type and value; any other
         * shape makes getFastOptionValue throw rather than return -1.
         */
        @SerializedName("options")
        var options: List<JsonElement>? = null


        /**
         * 自定义分成最小检查
         */
        @SerializedName("min_fee")
        var minFee = -1L

        /**
         * Used only when minFee is not positive. It is multiplied by the price in Float
         * arithmetic.
         */
        @SerializedName("min_fee_rate")
        var minFeeRate = -1f

        /**
         * 自定义分成最大检查
         */
        @SerializedName("max_fee")
        var maxFee = -1L

        /**
         * Used only when maxFee is not positive. It is multiplied by the price in Float
         * arithmetic.
         */
        @SerializedName("max_fee_rate")
        var maxFeeRate = -1f

        /**
         * Returns -1 for a non-positive equipPrice and a positive minFee unchanged. Otherwise it
         * rounds the price times minFeeRate up to a whole unit, then to a multiple of 100: a price
         * of 12345 at rate 0.05 gives 617.25, then 618, then 700.
         */
        fun getMinFee(equipPrice: Long = -1L): Long {
            if (thunder != null) {
                val paras = arrayOf<Class<*>>(java.lang.Long.TYPE)
                if (ThunderUtil.canDrop(
                        arrayOf(equipPrice),
                        paras,
                        this,
                        thunder,
                        false,
                        3217
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf(equipPrice),
                        paras,
                        this,
                        thunder,
                        false,
                        3217
                    ) as Long
                }
            }
            ThunderUtil.canTrace(3217)
            if (equipPrice <= 0) return -1L
            if (minFee > 0) {
                return minFee
            }

            return fixFeeValue(ceil((equipPrice * minFeeRate).toDouble()).toFloat().toLong())
        }

        /**
         * Mirrors getMinFee using maxFee and maxFeeRate. For example, a price of 20000 at rate 0.1
         * gives 2000, which is already a multiple of 100.
         */
        fun getMaxFee(equipPrice: Long): Long {
            if (thunder != null) {
                val paras = arrayOf<Class<*>>(java.lang.Long.TYPE)
                if (ThunderUtil.canDrop(
                        arrayOf(equipPrice),
                        paras,
                        this,
                        thunder,
                        false,
                        3218
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf(equipPrice),
                        paras,
                        this,
                        thunder,
                        false,
                        3218
                    ) as Long
                }
            }
            ThunderUtil.canTrace(3218)
            if (equipPrice <= 0) return -1L
            if (maxFee > 0) {
                return maxFee
            }

            return fixFeeValue(
                ceil((equipPrice * maxFeeRate).toDouble()).toFloat().toLong()
            )

        }

        // Rounds up to the next multiple of 100
        private fun fixFeeValue(value: Long): Long {
            if (thunder != null) {
                val paras = arrayOf<Class<*>>(java.lang.Long.TYPE)
                if (ThunderUtil.canDrop(
                        arrayOf(value),
                        paras,
                        this,
                        thunder,
                        false,
                        3215
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf(value),
                        paras,
                        this,
                        thunder,
                        false,
                        3215
                    ) as Long
                }
            }
            ThunderUtil.canTrace(3215)
            // Dividing by 100.0 keeps the fraction for ceil. So 101 gives 200, 200 stays 200, and
            // negative values move toward zero, so -150 gives -100.
            return ceil(value / 100.0).toLong() * 100

        }

        /**
         * Reads options[index]. A price value is rounded up to a multiple of 100; a rate value is
         * multiplied by equipPrice, rounded up, then rounded to 100, so rate 0.03 on 20000 gives
         * 600. Returns -1 when options is null, too short for index, or value_type matches neither
         * constant.
         */
        fun getFastOptionValue(equipPrice: Long, index: Int): Long {
            if (thunder != null) {
                val paras = arrayOf<Class<*>>(java.lang.Long.TYPE, Integer.TYPE)
                if (ThunderUtil.canDrop(
                        arrayOf(equipPrice, index),
                        paras,
                        this,
                        thunder,
                        false,
                        3216
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf(equipPrice, index),
                        paras,
                        this,
                        thunder,
                        false,
                        3216
                    ) as Long
                }
            }
            ThunderUtil.canTrace(3216)
            if (options != null && options?.size!! >= index + 1) {
                val type = options!![index].asJsonObject.get("value_type").asString
                if (VALUE_TYPE_PRICE == type) {
                    return fixFeeValue(
                        options!![index].asJsonObject.get("value").asLong
                    )
                } else if (VALUE_TYPE_RATE == type) {
                    return fixFeeValue(
                        ceil((options!![index].asJsonObject.get("value")
                            .asFloat * equipPrice).toDouble())
                            .toFloat().toLong()
                    )
                }
            }
            return -1L
        }

        companion object {
            private const val VALUE_TYPE_PRICE = "price"
            private const val VALUE_TYPE_RATE = "rate"

            /**
             * Separate from the outer class's thunder; the nested class's methods check only this
             * one.
             */
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
