/*
 * Sends video feed requests through the product factory's HTTP client, each method building its
 * own parameter map and handing the reply to the given ResponseHandler. No state is kept between
 * calls. Only sendUserVideoAction adds a timestamp and an MD5 sign, and the action string decides
 * the endpoint and which fields enter the sign.
 */
package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.util.Md5Util as DigestUtil
import com.netease.cbg.common.ParamMapBuilder
import com.netease.cbgbase.net.HttpClient as ServerTimeManager
import com.netease.xyqcbg.net.ResponseHandler
import java.security.NoSuchAlgorithmException

object VideoFeedApi {

    fun getVideoFeed(productFactory: ProductFactory, page: Int, qianyinInfo: String?, responseHandler: ResponseHandler) {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        // A null qianyin_info leaves the key out of the request entirely.
        if (qianyinInfo != null) {
            params["qianyin_info"] = qianyinInfo
        }
        productFactory.getHttpClient().request("cgi/api/video_feed", params, responseHandler)
    }

    fun getVideoDetail(productFactory: ProductFactory, videoId: String, responseHandler: ResponseHandler) {
        val params = HashMap<String, String>()
        params["video_id"] = videoId
        productFactory.getHttpClient().request("cgi/api/video_feed_detail", params, responseHandler)
    }

    fun likeVideo(productFactory: ProductFactory, videoId: String, like: Boolean, responseHandler: ResponseHandler) {
        val params = HashMap<String, String>()
        params["video_id"] = videoId
        // The flag is always sent, so false is sent as "0" rather than the key being left out.
        params["like"] = if (like) "1" else "0"
        productFactory.getHttpClient().request("cgi/api/video/like", params, responseHandler)
    }

    fun getQianyinFeed(productFactory: ProductFactory, responseHandler: ResponseHandler) {
        val params = HashMap<String, String>()
        // The map stays empty, so this request carries no fields from this method.
        productFactory.getHttpClient().request("cgi/api/video/qianyin", params, responseHandler)
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sendUserVideoAction(productFactory: ProductFactory, videoId: String, playedTime: Int, userAction: String, responseHandler: ResponseHandler) {
        // The server time is read once and used for both the timestamp field and the sign, so the
        // two always agree.
        val serverTime = ServerTimeManager.getInstance().getServerTime()
        val params = ParamMapBuilder.paramMap {
            add("video_id", videoId)
            add("timestamp", serverTime.toString())
        }
        val api: String

        // The sign is a digest of the reported fields followed by the shared salt
        if (userAction == "watch_video_for_some_duration") {
            api = "cgi/api/video_feed/report"
            // For example, video "v1", playedTime 30 and serverTime 1000 give the string
            // "v1301000", which is then followed by the salt.
            val sign = DigestUtil.md5("$videoId$playedTime$serverTime" + "SIGN_SALT_PLACEHOLDER")
            params["sign"] = sign
            params["played_time"] = playedTime.toString()
        } else if (userAction == "play_new_video") {
            api = "cgi/api/video_feed/scroll"
            val sign = DigestUtil.md5("$videoId$serverTime" + "SIGN_SALT_PLACEHOLDER")
            params["sign"] = sign
        } else {
            // Any other action string sends no request, and the handler is never called.
            return
        }
        productFactory.getHttpClient().request(api, params, responseHandler)
    }
}
