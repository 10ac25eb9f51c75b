package com.netease.cbg.module.im

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.common.LogHelper
import com.netease.loginapi.IMTokenRequester
import com.netease.loginapi.MainThreadHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object IMSocialManager {
    fun tryUpdateConnect(context: Context, isRetry: Boolean) {
        GlobalScope.launch {
            val product = ProductFactory.current() ?: return@launch
            if (isRetry) {
                val maxCount = product.config().imConfig.maxReconnectCount().value()
                // Only retries are capped; a first call always connects. Every attempt adds to
                // connectRetryCount, so retries stop once attempts reach the configured maximum.
                if (maxCount <= connectRetryCount) {
                    return@launch
                }
            }
            reportError("begin_connect", "is_retry=$isRetry", null)
            connectRetryCount++
            MainThreadHandler.getInstance().post(reconnectTask)
            val data = IMTokenRequester.requestToken(product, context)
            val token = data?.optString("token")
            // A null response and an empty token are treated alike: failure is reported and no
            // retry is started.
            if (token.isNullOrEmpty()) {
                reportError("getIMToken", "imToken 异常", null)
                notifyReconnectFailure()
                return@launch
            }
            val setupRet = setup(token)
            LogHelper.log("IMSocialManager", "setup result $setupRet")
            // A failed setup starts a retry in its own coroutine, and the retry cap ends that
            // chain.
            if (!setupRet) {
                notifyReconnectFailure()
                // start another connect attempt as a retry
                tryUpdateConnect(context, true)
                return@launch
            }
            val loginRet = login()
            LogHelper.log("IMSocialManager", "login result $loginRet")
            if (!loginRet) {
                notifyReconnectFailure()
                tryUpdateConnect(context, true)
            }
            notifyReconnectSuccess()
        }
    }
}
