package com.netease.cbg.module.wechat

import com.netease.cbg.common.ProductFactory

/**
 * Whether the signed-in user follows the trading service's WeChat account and its enterprise
 * WeChat (QiWei), as the product's user data reports it ("wechat_followed" / "qiwei_followed");
 * false while no user data is loaded.
 */
class WeChatFollowState(private val productFactory: ProductFactory) {

    fun isWeChatFollowed(): Boolean = userFlag("wechat_followed")

    fun isQiWeiFollowed(): Boolean = userFlag("qiwei_followed")

    private fun userFlag(key: String): Boolean {
        val data = productFactory.getPageStrategy()?.getJsonData() ?: return false
        return data.optBoolean(key, false)
    }
}
