/*
 * Wallet actions that take their ad list and bottom banner from productFactory.commonAdConfig. Ads
 * open through the shared DefaultAdvertiseLauncher instance, and bank cards open through
 * EpayLauncher. Withdrawal and statement taps are tracked with the myWallet click events before
 * the matching activity is started. Every override first checks this class's own thunder3 field;
 * when ThunderUtil.canDrop accepts the arguments, ThunderUtil handles the call and the body is
 * skipped. The inherited red-dot methods use BaseWalletAction's thunder field and read
 * productAdvertiseLoader rather than commonAdConfig.
 */
package com.netease.cbg.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.DefaultAdvertiseLauncher
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.PageTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbg.module.wallet.WalletPaymentsActivity
import com.netease.xyqcbg.activities.WithdrawalsToEpayActivity
import com.netease.xyqcbg.pay.EpayLauncher

class XyqWalletAction(productFactory: ProductFactory) : BaseWalletAction(productFactory) {
    override fun launchAdvertise(context: Context, advertise: Advertise) {
        // Each override passes its own integer to ThunderUtil, together with the arguments in
        // parameter order.
        if (thunder3 != null) {
            val args: Array<Any?> = arrayOf(context, advertise)
            val argsClass: Array<Class<*>?> =
                arrayOf<Class<*>?>(Context::class.java, Advertise::class.java)
            if (ThunderUtil.canDrop(args, argsClass, this, thunder3, false, 9133)) {
                ThunderUtil.dropVoid(args, argsClass, this, thunder3, false, 9133)
                return
            }
        }
        // Uses the singleton launcher, so no launcher state is created per call.
        DefaultAdvertiseLauncher.getInstance().launch(context, advertise)
    }

    override fun getWalletServiceAdvertise(): List<Advertise>? {
        if (thunder3 != null) {
            val args: Array<Any?> = arrayOfNulls(0)
            val argsClass: Array<Class<*>?>? = null
            // The dropped result is cast unchecked; a null from drop is returned as null.
            if (ThunderUtil.canDrop(args, argsClass, this, thunder3, false, 9134)) return ThunderUtil.drop(
                args,
                argsClass,
                this,
                thunder3,
                false,
                9134
            ) as List<Advertise>?
        }
        // This comes from commonAdConfig, so the list shown here can differ from the one that the
        // inherited showWalletAdServerTip() checks for unseen ids.
        return productFactory.commonAdConfig.walletServices
    }

    override fun getWalletBottomAdvertise(): Advertise? {
        if (thunder3 != null) {
            val args: Array<Any?> = arrayOfNulls(0)
            val argsClass: Array<Class<*>?>? = null
            if (ThunderUtil.canDrop(args, argsClass, this, thunder3, false, 9135)) return ThunderUtil.drop(
                args,
                argsClass,
                this,
                thunder3,
                false,
                9135
            ) as Advertise?
        }
        // Null when the config holds no banner.
        return productFactory.commonAdConfig.walletBanner
    }

    override fun openMyBankCard(context: Context) {
        if (thunder3 != null) {
            val args: Array<Any?> = arrayOf(context)
            val argsClass: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java)
            if (ThunderUtil.canDrop(args, argsClass, this, thunder3, false, 9136)) {
                ThunderUtil.dropVoid(args, argsClass, this, thunder3, false, 9136)
                return
            }
        }
        // Any context that is not an Activity is ignored without error.
        if (context is Activity) {
            // productFactory must also implement GameContext, or this cast throws
            // ClassCastException.
            EpayLauncher.startBankCardManagement(context, productFactory as GameContext)
        }
    }

    override fun openWithdraw(context: Context, v: View) {
        if (thunder3 != null) {
            val args: Array<Any?> = arrayOf(context, v)
            val argsClass: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, View::class.java)
            if (ThunderUtil.canDrop(args, argsClass, this, thunder3, false, 9137)) {
                ThunderUtil.dropVoid(args, argsClass, this, thunder3, false, 9137)
                return
            }
        }
        // Tracking runs before startActivity, so the tap is logged even if the activity does not
        // open.
        PageTracker.getInstance().trackViewEvent(v, ClickEvent.myWalletWithdraw)
        context.startActivity(Intent(context, WithdrawalsToEpayActivity::class.java))
    }

    override fun openWalletPayments(context: Context, v: View) {
        if (thunder3 != null) {
            val args: Array<Any?> = arrayOf(context, v)
            val argsClass: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, View::class.java)
            if (ThunderUtil.canDrop(args, argsClass, this, thunder3, false, 9138)) {
                ThunderUtil.dropVoid(args, argsClass, this, thunder3, false, 9138)
                return
            }
        }
        // Logs myWalletStatement, where CbgWalletAction logs walletStatement.
        PageTracker.getInstance().trackViewEvent(v, ClickEvent.myWalletStatement)
        context.startActivity(Intent(context, WalletPaymentsActivity::class.java))
    }

    /**
     * thunder3 is independent of thunder and thunder2; each class's overrides check only their own
     * field.
     */
    companion object {
        @JvmField
        var thunder3: Thunder? = null
    }
}
