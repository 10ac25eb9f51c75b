/*
 * Defines the wallet entry actions that each product supplies, plus shared logic for a
 * wallet-service red dot. Subclasses provide the ad lookups, ad launching, withdrawal, statement
 * and bank-card screens. The base class stores the ids of wallet service ads in the
 * walletToolsAdvertiseIds set of the AppConfigSetting singleton, and compares ads against that set
 * to decide whether to show a tip. Once addRecordAdvertiseId stores an id, both
 * showWalletAdServerTip overloads treat that ad as seen. Every method first checks its class's
 * static Thunder field; when it is set and ThunderUtil.canDrop agrees, the call goes to
 * ThunderUtil and the body is skipped.
 */
package com.netease.cbg.action

import android.content.Context
import android.view.View
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbgbase.advertise.Advertise

/**
 * 钱包相关入口操作，由各产品分别实现
 */
abstract class BaseWalletAction(var productFactory: ProductFactory) {
    /**
     * The abstract members are per-product hooks; the base class never calls them itself, so the
     * tip methods below do not go through getWalletServiceAdvertise.
     */
    abstract fun launchAdvertise(context: Context, advertise: Advertise)

    abstract fun getWalletServiceAdvertise(): List<Advertise>?

    abstract fun getWalletBottomAdvertise(): Advertise?

    abstract fun openWithdraw(context: Context, v: View)

    abstract fun openWalletPayments(context: Context, v: View)

    abstract fun openMyBankCard(context: Context)

    /**
     * Records the ad's id so that showWalletAdServerTip(advertise) returns false for it from then
     * on.
     */
    fun addRecordAdvertiseId(advertise: Advertise) {
        if (thunder != null) {
            val args: Array<Any?> = arrayOf(advertise)
            val argsClass: Array<Class<*>?> = arrayOf<Class<*>?>(Advertise::class.java)
            // When canDrop accepts the argument array, dropVoid runs in place of the body and no
            // id is recorded.
            if (ThunderUtil.canDrop(args, argsClass, this, thunder, false, 9123)) {
                ThunderUtil.dropVoid(args, argsClass, this, thunder, false, 9123)
                return
            }
        }
        AppConfigSetting.getInstance().walletToolsAdvertiseIds.add(advertise.id)
    }

    fun showWalletAdServerTip(advertise: Advertise): Boolean {
        if (thunder != null) {
            val args: Array<Any?> = arrayOf(advertise)
            val argsClass: Array<Class<*>?> = arrayOf<Class<*>?>(Advertise::class.java)
            if (ThunderUtil.canDrop(args, argsClass, this, thunder, false, 9124)) return (ThunderUtil.drop(
                args,
                argsClass,
                this,
                thunder,
                false,
                9124
            ) as Boolean?)!!
        }
        // With wallet support switched off, no tip shows, whatever ids are recorded.
        if (!productFactory.config.supportCbgWallet.value()) {
            return false
        }
        return !AppConfigSetting.getInstance().walletToolsAdvertiseIds.contains(
            advertise.id
        )
    }

    /**
     * 有记录的 ids 缺失就显示小红点
     */
    fun showWalletAdServerTip(): Boolean {
        // Each overload passes its own integer to ThunderUtil; this one passes an empty argument
        // array and a null class array.
        if (thunder != null) {
            val args: Array<Any?> = arrayOfNulls(0)
            val argsClass: Array<Class<*>?>? = null
            if (ThunderUtil.canDrop(args, argsClass, this, thunder, false, 9125)) return (ThunderUtil.drop(
                args,
                argsClass,
                this,
                thunder,
                false,
                9125
            ) as Boolean?)!!
        }
        if (!productFactory.config.supportCbgWallet.value()) {
            return false
        }
        // Example: recorded ids {"1","2"} and wallet services with ids 1, 2 and 3 give true,
        // because "3" is missing; a null or empty service list gives false.
        val sb: MutableSet<String?> = AppConfigSetting.getInstance().walletToolsAdvertiseIds.all
        var advertisementList: List<Advertise>? = null
        // Reads productAdvertiseLoader.walletServices directly, even in subclasses whose
        // getWalletServiceAdvertise reads another source.
        advertisementList = productFactory.productAdvertiseLoader.walletServices
        if (advertisementList == null || advertisementList.size == 0) {
            return false
        }

        for (advertise in advertisementList) {
            // The id is turned into a string before the lookup, to match the string set.
            if (!sb.contains("" + advertise.id.toString())) {
                return true
            }
        }
        return false
    }

    /**
     * Each class keeps its own static Thunder; the base methods check only this one, never
     * thunder2 or thunder3.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
