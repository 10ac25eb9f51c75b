/*
 * Wraps the share-related GET endpoints of the product's API client. The push call hands the
 * caller's handler straight through. The two suspend functions each build a callback that holds
 * the continuation, and that callback resumes with the auth_list object or with null. Callers
 * therefore cannot tell an error from a missing list.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ProgressNetCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

object ShareApi {

    /**
     * 发送游戏推送
     */
    fun shareToGameTimeline(
        productFactory: ProductFactory,
        eid: String,
        serverId: String,
        authorizeType: String,
        responseHandler: ProgressNetCallback
    ) {
        // authorizeType is sent under msg_type here, whereas the setter uses it as the query key
        // itself.
        productFactory.apiClient.sendGet(
            "app-api/game_op.py?act=share_to_game_pyq",
            hashMapOf(
                "eid" to eid,
                "serverid" to serverId,
                "msg_type" to authorizeType
            ),
            responseHandler
        )
    }

    suspend fun setShareToGameTimelineAuthority(
        context: Context,
        productFactory: ProductFactory,
        authorizeType: String,
        authorizeValue: Boolean
    ): JSONObject? {
        // The query key is the authorizeType value and the value is Boolean.toString. For example,
        // type "x" with true sends x=true.
        return suspendCancellableCoroutine { continuation ->
            productFactory.apiClient.sendGet(
                "app-api/user_info.py?act=set_auth_config",
                hashMapOf(
                    authorizeType to authorizeValue.toString()
                ),
                SetShareAuthorityCallback(
                    continuation = continuation,
                    context = context,
                    showLoading = true,
                    productFactory = productFactory,
                    authorizeType = authorizeType,
                    authorizeValue = authorizeValue,
                    callerContext = context
                ))
        }
    }

    /**
     * 获取游戏推送授权
     */
    suspend fun getShareToGameTimelineAuthority(
        context: Context,
        productFactory: ProductFactory,
        showLoading: Boolean = true
    ): JSONObject? {
        // The parameter map is empty, so the action in the path alone selects the query.
        // showLoading reaches the base handler and is also stored as showLoadingFlag.
        return suspendCancellableCoroutine { continuation ->
            productFactory.apiClient.sendGet(
                "app-api/user_info.py?act=get_auth_config",
                hashMapOf<String, String>(),
                ShareTimelineAuthorityCallback(
                    continuation = continuation,
                    context = context,
                    showLoading = showLoading,
                    productFactory = productFactory,
                    callerContext = context,
                    showLoadingFlag = showLoading
                )
            )
        }
    }
}
