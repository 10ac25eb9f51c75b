/*
 * Maps home tab keys to label text and drawable resources. Both maps are filled once, on first use
 * of the object, and the order tab gets cart or order text and icon depending on whether AppType
 * reports Xyq. The getters override the maps only for TAB_PRODUCT_HOME, whose text and icon depend
 * on the app type, the current product and a sampling flag. Each getter first lets the static
 * thunder hook take over the call.
 */
package com.netease.cbg.common

import com.netease.cbg.CbgApp
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

object HomeTabConstant {

    const val TAB_ME = "tab_me"
    const val TAB_PRODUCT_HOME = "tab_product_home"
    const val TAB_CATEGORY = "tab_category"
    const val TAB_ORDER = "tab_order"
    const val TAB_HOME = "tab_home"

    //thunder for inject
    @JvmField
    var thunder: Thunder? = null

    /**
     * Built once during object initialisation, so the Xyq check for the order tab is not
     * re-evaluated later.
     */
    private val sTabTextMap: HashMap<String, String> = HashMap<String, String>()
    private val sTabImageMap: HashMap<String, Int> = HashMap<String, Int>()
    init {
        sTabTextMap[TAB_ME] = "我"
        sTabTextMap[TAB_PRODUCT_HOME] = "交易"
        sTabTextMap[TAB_CATEGORY] = "分类"
        sTabTextMap[TAB_ORDER] = if (AppType.getInstance().isXyq()) "购物车" else "订单"
        sTabTextMap[TAB_HOME] = "藏宝阁"

        sTabImageMap[TAB_ME] = R.drawable.icon_me_selector
        sTabImageMap[TAB_PRODUCT_HOME] = R.drawable.icon_product_main_home_selector
        sTabImageMap[TAB_CATEGORY] = R.drawable.icon_search_selector
        sTabImageMap[TAB_ORDER] = if (AppType.getInstance()
                .isXyq()
        ) R.drawable.tab_icon_cart_selector else R.drawable.icon_order_selector
        sTabImageMap[TAB_HOME] = R.drawable.icon_main_home_selector
    }

    fun getTabText(tabKey: String): String? {
        if (thunder != null) {
            val thunderParams = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(tabKey), thunderParams, this, thunder, false, 11011)) {
                return ThunderUtil.drop(arrayOf<Any>(tabKey), thunderParams, this, thunder, false, 11011) as String?
            }
        }
        // Non-cbg apps use a fixed home label; cbg uses the current game's name, or the map entry
        // when no product is current.
        if (tabKey == TAB_PRODUCT_HOME) {
            if (!AppType.getInstance().isCbg()) {
                return "首页"
            }
            if (ProductFactory.getCurrent() != null) {
                return ProductFactory.getCurrent().getGameName()
            }
        }
        // Unknown keys return null.
        return sTabTextMap[tabKey]
    }

    fun getTabDrawableRes(tabKey: String): Int? {
        if (thunder != null) {
            val thunderParams = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(tabKey), thunderParams, this, thunder, false, 11012)) {
                return ThunderUtil.drop(arrayOf<Any>(tabKey), thunderParams, this, thunder, false, 11012) as Int?
            }
        }
        // Cbg with the sampling hit and a current product gets the product icon; with the hit but
        // no product, control falls through to the map, which holds that same icon; every other
        // case gets the main home icon.
        if (tabKey == TAB_PRODUCT_HOME) {
            if (AppType.getInstance().isCbg() && CbgApp.isIsApp5SamplingHit()) {
                if (ProductFactory.getCurrent() != null) {
                    return R.drawable.icon_product_main_home_selector
                }
            } else {
                return R.drawable.icon_main_home_selector
            }
        }
        return sTabImageMap[tabKey]
    }
}
