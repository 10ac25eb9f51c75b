package com.netease.xyqcbg.common

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ProgressNetCallback

/**
 * Sends a user's feedback (its "content" and "category") to the product's suggestion API; in the
 * product's suggest mode through suggest.py, as FeedbackImageHelper's uploads go, else query.py.
 */
object FeedbackHelper {

    @JvmStatic
    fun submitFeedback(context: Context, productFactory: ProductFactory, params: Map<String, String>, callback: ProgressNetCallback) {
        val url = if (productFactory.getConfig().suggestMode.isTrue) "suggest.py?act=add_suggest" else "query.py?act=add_suggest"
        productFactory.getApiClient().request(url, HashMap(params), callback)
    }
}
