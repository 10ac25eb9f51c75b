package com.netease.cbg.userdata

import android.app.Activity
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.GameContext
import com.netease.cbg.network.CbgHttpRequest
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

/**
 * The user-data loader of every game but xyq: asks the game's API for the signed-in user's data
 * (wallet, coupons, messages) and hands it to the listeners. Only the WalletInfo fields are kept;
 * the xyq-only counters stay at the base class's defaults.
 */
class CbgUserLoader(productFactory: GameContext) : UserDataLoader(productFactory) {
    private var updateRequest: CbgHttpRequest? = null

    override fun checkUpdate(activity: Activity?) {
        super.checkUpdate(activity)
        if (!hasDataInited) {
            requestUpdate(activity)
        }
    }

    override fun requestUpdate(context: Activity?) {
        context ?: return
        if (!AccountManager.getInstance().isLoggedInTo(productFactory.gameName)) {
            notifyLoadFinish()
            return
        }
        updateRequest?.cancel()
        val request = productFactory.apiClient.requestFullUrl(
            productFactory.apiClient.getUrl("app-api/user_info.py?act=get_user_data"),
            HashMap(),
            object : ProgressNetCallback(context, false) {
                override fun onSuccess(result: JSONObject) {
                    getUserData().parse(result)
                    hasDataInited = true
                    dataValid = true
                    notifyChanged()
                }

                override fun onError(errorInfo: ErrorInfo) {
                    // A failed background refresh keeps the last data; only server answers are shown.
                    if (errorInfo.shouldReport()) {
                        super.onError(errorInfo)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    notifyLoadFinish()
                }
            })
        updateRequest = request
        request.send()
    }

    override fun clearData() {
        updateRequest?.cancel()
        updateRequest = null
        hasDataInited = false
        dataValid = false
        super.clearData()
    }
}
