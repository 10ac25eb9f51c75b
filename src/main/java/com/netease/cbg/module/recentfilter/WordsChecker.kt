package com.netease.cbg.module.recentfilter

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.paramMap
import com.netease.cbg.network.RequestResult
import com.netease.cbg.network.suspendGetResult

/**
 * The server check of text that a user names something with (a recent filter's title): the
 * product's server answers whether the words may be used. Success means they pass; an Error holds
 * the server's answer, whose "msg" tells why not.
 */
object WordsChecker {

    /** Checks [text] for the use [scene] (the title of a recent filter is scene "1"). */
    suspend fun check(productFactory: ProductFactory, context: Context, text: String, scene: String): RequestResult {
        return productFactory.http.suspendGetResult(context, "cgi/api/check_words", paramMap {
            add("words", text)
            add("scene", scene)
        })
    }
}
