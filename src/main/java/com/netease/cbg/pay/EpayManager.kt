package com.netease.cbg.pay

import android.content.Context
import com.netease.cbg.CbgApp
import com.netease.cbg.common.AppType
import com.netease.cbg.common.PageTracker
import com.netease.epay.sdk.base.event.EpayEvent
import com.netease.epay.sdk.core.EpayHelper
import com.netease.epay.sdk.core.UserCredentials
import com.netease.xyqcbg.common.LoginManager

/**
 * What every Epay SDK call of the app needs around it: the signed-in URS account's credentials,
 * the channel set before a pay (channel packages), and the log line of a failed result.
 */
object EpayManager {

    /** The saved URS account's token as SDK credentials; null without a saved account. */
    @JvmStatic
    fun getUserCredentials(context: Context): UserCredentials? {
        val account = LoginManager.getInstance().getSavedAccount(context) ?: return null
        return UserCredentials.initWithToken(account.token, account.ursDevId, account.ursKey)
    }

    /** Before the SDK starts a pay: a channel package tells the SDK its channel (as PayLauncher does). */
    @JvmStatic
    fun prepareEpay() {
        if (AppType.getInstance().isChannel()) {
            EpayHelper.setAppChannel(CbgApp.getContext(), AppType.getInstance().getChannel())
        }
    }

    /** A failed SDK result, logged as "code:description" under app_epay_sdk like the app's other pay callbacks. */
    @JvmStatic
    fun reportEpayFailure(event: EpayEvent) {
        PageTracker.getInstance().logEvent("app_epay_sdk", String.format("%s:%s", event.code, event.desp))
    }
}
