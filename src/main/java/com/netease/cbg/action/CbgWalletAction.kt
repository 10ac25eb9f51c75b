/*
 * Wallet actions that take their ad list and bottom banner from productAdvertiseLoader. Ads open
 * through a newly built DefaultAdvertiseLauncher, and the bank-card screen opens through
 * PayLauncher. Taps on withdrawal and statement are tracked by PageTracker before
 * WithdrawalsToEpayActivity or WalletPaymentsActivity is started. Every override first checks this
 * class's own thunder2 field; when ThunderUtil.canDrop accepts the arguments, ThunderUtil handles
 * the call and the body is skipped. The red-dot methods are inherited from BaseWalletAction and
 * check that class's thunder field instead.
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
import com.netease.cbg.pay.PayLauncher
import com.netease.cbg.module.wallet.WalletPaymentsActivity
import com.netease.xyqcbg.activities.WithdrawalsToEpayActivity
import com.netease.cbgbase.advertise.Advertise

class CbgWalletAction(productFactory: ProductFactory) : BaseWalletAction(productFactory) {
    override fun launchAdvertise(context: Context, advertise: Advertise) {
        // The argument and class arrays must list the parameters in declaration order, matching
        // the types in argsClass.
        if (thunder2 != null) {
            val args: Array<Any?> = arrayOf(context, advertise)
            val argsClass: Array<Class<*>?> =
                arrayOf<Class<*>?>(Context::class.java, Advertise::class.java)
            if (ThunderUtil.canDrop(args, argsClass, this, thunder2, false, 9127)) {
                ThunderUtil.dropVoid(args, argsClass, this, thunder2, false, 9127)
                return
            }
        }
        // A fresh launcher is built on every call, unlike the shared instance that XyqWalletAction
        // uses.
        DefaultAdvertiseLauncher().launch(context, advertise)
    }

    override fun getWalletServiceAdvertise(): List<Advertise>? {
        if (thunder2 != null) {
            val args: Array<Any?> = arrayOfNulls(0)
            val argsClass: Array<Class<*>?>? = null
            // The dropped result is cast unchecked to the list type, so a null from drop comes
            // back as null.
            if (ThunderUtil.canDrop(args, argsClass, this, thunder2, false, 9128)) return ThunderUtil.drop(
                args,
                argsClass,
                this,
                thunder2,
                false,
                9128
            ) as List<Advertise>?
        }
        // May be null or empty; callers must handle both.
        return productFactory.productAdvertiseLoader.walletServices
    }

    override fun getWalletBottomAdvertise(): Advertise? {
        if (thunder2 != null) {
            val args: Array<Any?> = arrayOfNulls(0)
            val argsClass: Array<Class<*>?>? = null
            if (ThunderUtil.canDrop(args, argsClass, this, thunder2, false, 9129)) return ThunderUtil.drop(
                args,
                argsClass,
                this,
                thunder2,
                false,
                9129
            ) as Advertise?
        }
        // Null when the loader holds no banner.
        return productFactory.productAdvertiseLoader.walletBanner
    }

    override fun openMyBankCard(context: Context) {
        if (thunder2 != null) {
            val args: Array<Any?> = arrayOf(context)
            val argsClass: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java)
            if (ThunderUtil.canDrop(args, argsClass, this, thunder2, false, 9130)) {
                ThunderUtil.dropVoid(args, argsClass, this, thunder2, false, 9130)
                return
            }
        }
        // Only an Activity context is passed on; any other context makes this call a no-op.
        if (context is Activity) {
            // productFactory must also implement GameContext, or this cast throws
            // ClassCastException.
            PayLauncher.manageBankCard(context, productFactory as GameContext)
        }
    }

    override fun openWithdraw(context: Context, view: View) {
        if (thunder2 != null) {
            val args: Array<Any?> = arrayOf(context, view)
            val argsClass: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, View::class.java)
            if (ThunderUtil.canDrop(args, argsClass, this, thunder2, false, 9131)) {
                ThunderUtil.dropVoid(args, argsClass, this, thunder2, false, 9131)
                return
            }
        }
        // The click is tracked before the activity starts, so the event is logged even if the
        // start fails.
        PageTracker.getInstance().trackViewEvent(view, ClickEvent.walletWithdraw)
        context.startActivity(Intent(context, WithdrawalsToEpayActivity::class.java))
    }

    override fun openWalletPayments(context: Context, v: View) {
        if (thunder2 != null) {
            val args: Array<Any?> = arrayOf(context, v)
            val argsClass: Array<Class<*>?> = arrayOf<Class<*>?>(Context::class.java, View::class.java)
            if (ThunderUtil.canDrop(args, argsClass, this, thunder2, false, 9132)) {
                ThunderUtil.dropVoid(args, argsClass, this, thunder2, false, 9132)
                return
            }
        }
        // Logs walletStatement, while XyqWalletAction logs myWalletStatement for the same action.
        PageTracker.getInstance().trackViewEvent(v, ClickEvent.walletStatement)
        context.startActivity(Intent(context, WalletPaymentsActivity::class.java))
    }

    /**
     * thunder2 is separate from the base class's thunder, so setting one leaves the other class's
     * methods unaffected.
     */
    companion object {
        @JvmField
        var thunder2: Thunder? = null
    }
}
