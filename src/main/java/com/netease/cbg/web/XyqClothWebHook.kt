package com.netease.cbg.web

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.web.hook.SimpleWebHook

/**
 * The hook of xyq's "try on clothes" (锦衣试穿) web page, which every web page's dispatcher carries
 * (CommonInnerActions); the page itself talks to the app through the common inner actions. Its
 * companion opens the page: the product's try-on address, or a given outfit's address.
 */
class XyqClothWebHook : SimpleWebHook() {

    companion object {
        private const val TITLE = "锦衣试穿"

        @JvmStatic
        fun open(context: Context?) {
            val product = ProductFactory.getCurrent() ?: return
            openWithUrl(context, product.config.clothTryOnUrl.value())
        }

        @JvmStatic
        fun openWithUrl(context: Context?, url: String?) {
            if (context == null || url.isNullOrEmpty()) {
                return
            }
            WebViewUtil.openUrl(context, url, TITLE)
        }
    }
}
