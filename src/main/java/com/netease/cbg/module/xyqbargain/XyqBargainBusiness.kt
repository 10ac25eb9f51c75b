/*
 * Holds the bargain-prepay logic for one ProductFactory. An instance owns a set of helper objects
 * and reads the prepay configuration. The companion holds stateless checks on an Order, Equip,
 * PayItem, Message or BargainPrepayInfo, draws prepay fees into order layouts and fee lists, and
 * runs the cancel-deposit flow. Every method except isBargainPrepayPending first asks
 * ThunderUtil.canDrop with its own numeric id; if that is true, it returns drop's result (or calls
 * dropVoid) instead of running its body, and otherwise it calls canTrace and runs the body. The
 * fee methods reuse the status predicates to decide whether anything is drawn.
 */
package com.netease.cbg.module.xyqbargain

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.ViewGroup
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Order
import com.netease.cbg.models.OrderFeeGroupInfo
import com.netease.cbg.models.OrderFeeInfo
import com.netease.cbg.module.xyqbargain.helper.XyqBargainConfirmOrderHelper
import com.netease.cbg.module.xyqbargain.helper.XyqBargainEquipDetailHelper
import com.netease.cbg.module.xyqbargain.helper.XyqBargainHelper
import com.netease.cbg.module.xyqbargain.model.BargainPrepayInfo
import com.netease.cbg.network.suspendGetWithOptions
import com.netease.cbgbase.utils.DialogUtil
import com.netease.xyqcbg.model.Message
import com.netease.xyqcbg.pay.PayItem
import org.json.JSONObject
import java.util.HashMap

/**
 * Building an instance creates all nine helpers at once. productFactory supplies the config read
 * by the prepay-config getters and is handed to BargainProductHelper. Through the companion,
 * createBusiness yields an instance only when the factory supports bargain prepay.
 */
class XyqBargainBusiness constructor (val productFactory: ProductFactory) {

    val bargainPrepayHelper = BargainPrepayHelper()

    /**
     * Property initializers run in declaration order, and this helper and several below receive
     * this. A helper must not read a helper declared after it from inside its own constructor,
     * because that field is still null at that point.
     */
    val bargainDialogHelper = BargainDialogHelper(this)

    val equipDetailHelper = XyqBargainEquipDetailHelper()

    val bargainRecordHelper = BargainRecordHelper()

    val bargainHelper = XyqBargainHelper(this)

    val bargainProductHelper = BargainProductHelper(productFactory)

    val confirmOrderHelper = XyqBargainConfirmOrderHelper(this)

    val bargainPageHelper = BargainPageHelper(this)

    val bargainOrderHelper = BargainOrderHelper(this)

    /**
     * Reads productFactory.config.bargainPrepayInfoConfig again on every call with no caching, so
     * a config change is seen on the next call. It reads the same value as
     * getBargainPrepayInfoConfig but under hook id 22051.
     */
    fun getPrepayConfig(): BargainPrepayInfoConfig {
        // When thunder is set and canDrop agrees for this id, drop's value is cast straight to the
        // return type. A value of any other type would throw ClassCastException here rather than
        // fall back to the body.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 22051)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 22051) as BargainPrepayInfoConfig
        }
        // canTrace runs only on the normal path, just before the body and after the drop check has
        // declined.
        ThunderUtil.canTrace(22051)
        return productFactory.config.bargainPrepayInfoConfig
    }

    /**
     * Returns a new BargainPageController on each call, bound to this business and the given page.
     * Nothing is cached, so each page gets its own controller.
     */
    fun createBargainPageHelper(bargainPage: BargainPage): BargainPageController {
        if (thunder != null) {
            // The class array lists the parameter types in the same order as the argument array,
            // and the same pair is passed to both canDrop and drop.
            val clsArray = arrayOf<Class<*>?>(BargainPage::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bargainPage), clsArray, this, thunder, false, 22052)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(bargainPage),
                    clsArray,
                    this,
                    thunder,
                    false,
                    22052
                ) as BargainPageController
            }
        }
        ThunderUtil.canTrace(22052)
        return BargainPageController(this, bargainPage)
    }

    fun getBargainPrepayInfoConfig(): BargainPrepayInfoConfig {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 22054)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 22054) as BargainPrepayInfoConfig
        }
        ThunderUtil.canTrace(22054)
        return productFactory.config.bargainPrepayInfoConfig
    }

    /**
     * Goes through getBargainPrepayInfoConfig rather than reading the config directly. A drop on
     * hook 22054 therefore changes the config this switch check sees, and a drop on 22053 replaces
     * the result entirely.
     */
    fun isBargainEnabled(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 22053)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 22053) as Boolean
        }
        ThunderUtil.canTrace(22053)
        return getBargainPrepayInfoConfig().prepaySwitch().isOpen()
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Checked by every companion method except isBargainPrepayPending. While it stays null,
         * each companion call runs its own body.
         */
        @JvmField
        var companionThunder: Thunder? = null

        /**
         * Most order predicates below start with this check and return false for an order without
         * prepay info.
         */
        fun hasBargainPrepay(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22063)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22063) as Boolean
                }
            }
            ThunderUtil.canTrace(22063)
            return order.bargain_prepay_info != null
        }

        /** The order's prepaid bargain waits for its payment (see isPrepayPendingPayment). */
        fun isBargainPrepayPending(order: Order): Boolean {
            // This method has no hook check of its own. The two calls each run their own check, so
            // hooks 22063 and 22056 together decide the result.
            return hasBargainPrepay(order) && isPrepayPendingPayment(order.bargain_prepay_info)
        }

        /**
         * Needs prepay info whose prepayType equals 1; a null info yields false.
         */
        fun isPrepayTypeDeposit(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22064)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22064) as Boolean
                }
            }
            ThunderUtil.canTrace(22064)
            val info = order.bargain_prepay_info
            return info != null && info.prepayType == 1
        }

        /**
         * Accepts a null equip and returns false for it, as it does when the equip has no prepay
         * info.
         */
        fun isEquipDepositing(equip: Equip?): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Equip::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(equip), clsArray, this, companionThunder, false, 22059)) {
                    return ThunderUtil.drop(arrayOf<Any?>(equip), clsArray, this, companionThunder, false, 22059) as Boolean
                }
            }
            ThunderUtil.canTrace(22059)
            return equip != null && equip.bargain_prepay_info != null && equip.bargain_prepay_info.isDepositing
        }

        /**
         * Unlike isEquipDepositing, the equip itself must be non-null. Only its prepay info may be
         * missing, which gives false.
         */
        fun hasEquipPrepayDone(equip: Equip): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Equip::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(equip), clsArray, this, companionThunder, false, 22058)) {
                    return ThunderUtil.drop(arrayOf<Any?>(equip), clsArray, this, companionThunder, false, 22058) as Boolean
                }
            }
            ThunderUtil.canTrace(22058)
            val info = equip.bargain_prepay_info
            return info != null && info.isPrepayDone
        }

        /**
         * Example: isPaid true, status 1 and isPrepayDone false gives true. The same info with
         * isPrepayDone true gives false, while isPrepayPaid would still return true for it.
         */
        fun isPrepayCancelable(info: BargainPrepayInfo?): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(BargainPrepayInfo::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(info), clsArray, this, companionThunder, false, 22070)) {
                    return ThunderUtil.drop(arrayOf<Any?>(info), clsArray, this, companionThunder, false, 22070) as Boolean
                }
            }
            ThunderUtil.canTrace(22070)
            return info != null && info.isPaid && info.status == 1 && !info.isPrepayDone
        }

        fun isPrepayPaid(info: BargainPrepayInfo?): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(BargainPrepayInfo::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(info), clsArray, this, companionThunder, false, 22060)) {
                    return ThunderUtil.drop(arrayOf<Any?>(info), clsArray, this, companionThunder, false, 22060) as Boolean
                }
            }
            ThunderUtil.canTrace(22060)
            // The same test as isPrepayCancelable without the isPrepayDone condition: paid and
            // status 1.
            return info != null && info.isPaid && info.status == 1
        }

        /**
         * Example: an order with status 2 whose prepay info is unpaid and has status 1 gives true.
         * If that info is paid, this returns false and isPrepayActive returns true instead.
         */
        fun isPrepayRefundable(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22066)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22066) as Boolean
                }
            }
            ThunderUtil.canTrace(22066)
            if (!hasBargainPrepay(order)) {
                return false
            }
            val info = order.bargain_prepay_info
            // Any order status other than 2 gives false before the paid flag or the prepay status
            // is looked at.
            return if (info == null || order.status != 2) {
                false
            } else if (info.isPaid) {
                false
            } else {
                order.bargain_prepay_info.status == 1
            }
        }

        /**
         * Mirrors isPrepayRefundable with the paid test inverted. It needs order status 2, a paid
         * prepay and prepay status 1; for example, a paid info with status 3 gives false.
         */
        fun isPrepayActive(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22069)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22069) as Boolean
                }
            }
            ThunderUtil.canTrace(22069)
            if (!hasBargainPrepay(order)) {
                return false
            }
            val info = order.bargain_prepay_info
            return if (info == null || order.status != 2) {
                false
            } else if (!info.isPaid) {
                false
            } else {
                order.bargain_prepay_info.status == 1
            }
        }

        /**
         * Needs an unpaid info with status 1. It is the counterpart of isPrepayPaid on the same
         * status value.
         */
        fun isPrepayPendingPayment(info: BargainPrepayInfo?): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(BargainPrepayInfo::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(info), clsArray, this, companionThunder, false, 22056)) {
                    return ThunderUtil.drop(arrayOf<Any?>(info), clsArray, this, companionThunder, false, 22056) as Boolean
                }
            }
            ThunderUtil.canTrace(22056)
            return info != null && !info.isPaid && info.status == 1
        }

        /**
         * TextUtils.isEmpty counts both null and "" as empty, so a PayItem needs a real prepayNo
         * and prepayPaid false.
         */
        fun isPayItemPrepay(payItem: PayItem?): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(PayItem::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(payItem), clsArray, this, companionThunder, false, 22061)) {
                    return ThunderUtil.drop(arrayOf<Any?>(payItem), clsArray, this, companionThunder, false, 22061) as Boolean
                }
            }
            ThunderUtil.canTrace(22061)
            return payItem != null && !payItem.prepayPaid && !TextUtils.isEmpty(payItem.prepayNo)
        }

        /**
         * Checks only for a prepayNo and ignores prepayPaid, so it also returns true for paid
         * items that isPayItemPrepay rejects.
         */
        fun hasPayItemPrepayNo(payItem: PayItem?): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(PayItem::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(payItem), clsArray, this, companionThunder, false, 22062)) {
                    return ThunderUtil.drop(arrayOf<Any?>(payItem), clsArray, this, companionThunder, false, 22062) as Boolean
                }
            }
            ThunderUtil.canTrace(22062)
            return payItem != null && !TextUtils.isEmpty(payItem.prepayNo)
        }

        /**
         * True when the prepay status is 3 or 4. Unlike the refund checks, it does not look at the
         * order status.
         */
        fun isDepositCancelable(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22068)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22068) as Boolean
                }
            }
            ThunderUtil.canTrace(22068)
            if (!hasBargainPrepay(order)) {
                return false
            }
            val info = order.bargain_prepay_info
            return info.status == 4 || info.status == 3
        }

        /**
         * Needs order status 2 and prepay status 2. The paid flag is not consulted.
         */
        fun isDepositRefundable(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22067)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22067) as Boolean
                }
            }
            ThunderUtil.canTrace(22067)
            if (!hasBargainPrepay(order)) {
                return false
            }
            val info = order.bargain_prepay_info
            return if (info == null || order.status != 2) {
                false
            } else {
                info.status == 2
            }
        }

        /**
         * Delegates the decision to the prepay info's isFinished flag once prepay info is present.
         */
        fun isPrepayFinished(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22072)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22072) as Boolean
                }
            }
            ThunderUtil.canTrace(22072)
            return if (!hasBargainPrepay(order)) {
                false
            } else order.bargain_prepay_info.isFinished
        }

        /**
         * True only when the prepay status is 5 or 6. Any order status is accepted.
         */
        fun isPrepayInProgress(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22073)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22073) as Boolean
                }
            }
            ThunderUtil.canTrace(22073)
            return if (!hasBargainPrepay(order)) {
                false
            } else listOf(6, 5).contains(order.bargain_prepay_info.status)
        }

        /**
         * Needs order status 1 and prepay status 0. Example: order status 2 with prepay status 0
         * gives false.
         */
        fun isPrepayUnpaid(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22071)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22071) as Boolean
                }
            }
            ThunderUtil.canTrace(22071)
            if (!hasBargainPrepay(order)) {
                return false
            }
            val info = order.bargain_prepay_info
            return if (info == null || order.status != 1) {
                false
            } else info.status == 0
        }

        /**
         * Prepay status -1 or 0 gives true whatever the order status is. Example: order status 1
         * with prepay status 0 makes both this method and isPrepayUnpaid return true.
         */
        fun isPrepayRefunded(order: Order): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22065)) {
                    return ThunderUtil.drop(arrayOf<Any?>(order), clsArray, this, companionThunder, false, 22065) as Boolean
                }
            }
            ThunderUtil.canTrace(22065)
            if (!hasBargainPrepay(order)) {
                return false
            }
            val info = order.bargain_prepay_info
            return if (info != null) {
                val status = info.status
                if (status == -1) {
                    true
                } else order.bargain_prepay_info.status == 0
            } else {
                false
            }
        }

        /**
         * Returns null when the factory is null or does not support bargain prepay, so callers
         * must handle a null business.
         */
        fun createBusiness(productFactory: ProductFactory?): XyqBargainBusiness? {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory), clsArray, this, companionThunder, false, 22057)) {
                    return ThunderUtil.drop(
                        arrayOf<Any?>(productFactory),
                        clsArray,
                        this,
                        companionThunder,
                        false,
                        22057
                    ) as XyqBargainBusiness?
                }
            }
            ThunderUtil.canTrace(22057)
            return if (productFactory != null && productFactory.supportBargainPrepay()) {
                XyqBargainBusiness(productFactory)
            } else null
        }

        /**
         * Only shows the confirm dialog. The server request and the runnable happen later, in
         * onCancelDepositConfirmed, once the user confirms.
         */
        fun showCancelDepositDialog(
            info: BargainPrepayInfo?,
            context: Context,
            productFactory: ProductFactory,
            runnable: () -> Unit
        ) {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(
                    BargainPrepayInfo::class.java,
                    Context::class.java,
                    ProductFactory::class.java,
                    Function0::class.java
                )
                val args = arrayOf<Any?>(info, context, productFactory, runnable)
                if (ThunderUtil.canDrop(args, clsArray, this, companionThunder, false, 22055)) {
                    ThunderUtil.dropVoid(args, clsArray, this, companionThunder, false, 22055)
                    return
                }
            }
            ThunderUtil.canTrace(22055)
            // The message says that after the prepaid deposit is cancelled, this item cannot be
            // prepay-bargained again that day, and asks whether to cancel. Only the confirm button
            // gets a listener; the other button just closes the dialog.
            DialogUtil.showConfirmDialog(
                context,
                "预付订金撤销后，当天无法对此商品进行预付还价，确定撤销吗?",
                "继续撤销",
                "取消",
                DialogInterface.OnClickListener { dialog, which ->
                    onCancelDepositConfirmed(context, productFactory, info, runnable, dialog, which)
                }
            )
        }

        /**
         * Draws the "prepaid deposit" row with depositAmount only when isPrepayRefunded holds;
         * otherwise the layout is left as it was.
         */
        fun showDepositFee(feesLayout: ViewGroup, order: Order) {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(ViewGroup::class.java, Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(feesLayout, order), clsArray, this, companionThunder, false, 22077)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(feesLayout, order), clsArray, this, companionThunder, false, 22077)
                    return
                }
            }
            ThunderUtil.canTrace(22077)
            if (!isPrepayRefunded(order)) {
                return
            }
            OrderFeeLayoutHelper.setValues(feesLayout, "预付订金", order.bargain_prepay_info.depositAmount)
        }

        /**
         * Draws the "bargain price" row with no status check. The order must carry prepay info, or
         * reading bargainPrice fails.
         */
        fun showPrepayFee(feesLayout: ViewGroup, order: Order) {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(ViewGroup::class.java, Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(feesLayout, order), clsArray, this, companionThunder, false, 22076)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(feesLayout, order), clsArray, this, companionThunder, false, 22076)
                    return
                }
            }
            ThunderUtil.canTrace(22076)
            OrderFeeLayoutHelper.setValues(feesLayout, "还价价格", order.bargain_prepay_info.bargainPrice)
        }

        /**
         * Draws a row only for an active prepay, titled with the info's deduction title and
         * showing depositAmount.
         */
        fun showRefundFee(feesLayout: ViewGroup, order: Order) {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(ViewGroup::class.java, Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(feesLayout, order), clsArray, this, companionThunder, false, 22074)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(feesLayout, order), clsArray, this, companionThunder, false, 22074)
                    return
                }
            }
            ThunderUtil.canTrace(22074)
            if (!isPrepayActive(order)) {
                return
            }
            // The label of the returned price view is replaced with "-¥", so a deposit of 500
            // reads as a deduction of 500 rather than a charge.
            OrderFeeLayoutHelper.setValues(
                feesLayout,
                order.bargain_prepay_info.getDeductionTitle(),
                order.bargain_prepay_info.depositAmount
            ).priceView().textLabel.text = "-¥"
        }

        fun addDepositFeeGroup(orderFeeList: MutableList<OrderFeeGroupInfo>, order: Order) {
            if (companionThunder != null) {
                // The MutableList parameter is described to the hook as List::class.java.
                val clsArray =
                    arrayOf<Class<*>?>(List::class.java, Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(orderFeeList, order), clsArray, this, companionThunder, false, 22080)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(orderFeeList, order), clsArray, this, companionThunder, false, 22080)
                    return
                }
            }
            ThunderUtil.canTrace(22080)
            if (!isPrepayRefunded(order)) {
                return
            }
            // Adds a group only when isPrepayRefunded holds, which matches the rule showDepositFee
            // uses for the layout.
            addPrepayFeeGroup(orderFeeList, "预付订金", order.bargain_prepay_info.depositAmount)
        }

        /**
         * Unlike the deposit and refund variants, this adds the bargain-price group with no status
         * check.
         */
        fun addPrepayFeeGroup(orderFeeList: MutableList<OrderFeeGroupInfo>, order: Order) {
            if (companionThunder != null) {
                val clsArray =
                    arrayOf<Class<*>?>(List::class.java, Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(orderFeeList, order), clsArray, this, companionThunder, false, 22078)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(orderFeeList, order), clsArray, this, companionThunder, false, 22078)
                    return
                }
            }
            ThunderUtil.canTrace(22078)
            addPrepayFeeGroup(orderFeeList, "还价价格", order.bargain_prepay_info.bargainPrice)
        }

        /**
         * Adds a group only for an active prepay. The group and its single entry both use
         * getDeductionTitle(false) as their title.
         */
        fun addRefundFeeGroup(orderFeeList: MutableList<OrderFeeGroupInfo>, order: Order) {
            if (companionThunder != null) {
                val clsArray =
                    arrayOf<Class<*>?>(List::class.java, Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(orderFeeList, order), clsArray, this, companionThunder, false, 22075)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(orderFeeList, order), clsArray, this, companionThunder, false, 22075)
                    return
                }
            }
            ThunderUtil.canTrace(22075)
            if (!isPrepayActive(order)) {
                return
            }
            val feeGroupInfo =
                OrderFeeGroupInfo("", order.bargain_prepay_info.getDeductionTitle(false))
            // The amount is negated, so a deposit of 3000 enters the fee list as -3000 and reduces
            // any total built from these entries.
            feeGroupInfo.feeInfoList.add(
                OrderFeeInfo(
                    order.bargain_prepay_info.getDeductionTitle(false),
                    -order.bargain_prepay_info.depositAmount
                )
            )
            orderFeeList.add(feeGroupInfo)
        }

        /**
         * True whenever the message carries prepay info; its status is not checked.
         */
        fun hasMessagePrepay(message: Message): Boolean {
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(Message::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(message), clsArray, this, companionThunder, false, 22081)) {
                    return ThunderUtil.drop(arrayOf<Any?>(message), clsArray, this, companionThunder, false, 22081) as Boolean
                }
            }
            ThunderUtil.canTrace(22081)
            val info = message.bargain_prepay_info
            return info != null
        }

        /**
         * Builds one group titled feeDesc that holds a single entry carrying fee, and appends it
         * to the end of the list.
         */
        private fun addPrepayFeeGroup(
            orderFeeList: MutableList<OrderFeeGroupInfo>,
            feeDesc: String,
            fee: Long
        ) {
            if (companionThunder != null) {
                // Long::class.javaPrimitiveType describes the primitive long parameter, so the
                // hook sees the primitive type rather than the boxed one.
                val clsArray = arrayOf<Class<*>?>(
                    List::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(orderFeeList, feeDesc, fee), clsArray, this, companionThunder, false, 22079)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(orderFeeList, feeDesc, fee), clsArray, this, companionThunder, false, 22079)
                    return
                }
            }
            ThunderUtil.canTrace(22079)
            val feeGroupInfo = OrderFeeGroupInfo("", feeDesc)
            feeGroupInfo.feeInfoList.add(OrderFeeInfo("预付订金", fee))
            orderFeeList.add(feeGroupInfo)
        }

        // Runs when the user confirms the cancel dialog: asks the server to cancel the prepay, then calls back
        private fun onCancelDepositConfirmed(
            context: Context,
            productFactory: ProductFactory,
            info: BargainPrepayInfo?,
            runnable: () -> Unit,
            dialogInterface: DialogInterface?,
            which: Int
        ) {
            // This hook check passes null as the receiver and true as the flag, unlike the other
            // methods, which pass this and false.
            if (companionThunder != null) {
                val clsArray = arrayOf<Class<*>?>(
                    Context::class.java, ProductFactory::class.java,
                    BargainPrepayInfo::class.java, Function0::class.java,
                    DialogInterface::class.java, Int::class.javaPrimitiveType
                )
                val args = arrayOf<Any?>(
                    context,
                    productFactory,
                    info,
                    runnable,
                    dialogInterface,
                    which
                )
                if (ThunderUtil.canDrop(args, clsArray, null, companionThunder, true, 22082)) {
                    ThunderUtil.dropVoid(args, clsArray, null, companionThunder, true, 22082)
                    return
                }
            }
            ThunderUtil.canTrace(22082)
            // The request runs as a coroutine through launchInLifecycle, tied to the given
            // context.
            launchInLifecycle(context) {
                val params = HashMap<String, String>()
                // orderid_to_epay is added only when both the info and its orderIdToEpay are
                // non-null; otherwise the request goes out with an empty parameter map.
                if (info != null) {
                    val orderId = info.orderIdToEpay
                    if (orderId != null) {
                        params["orderid_to_epay"] = orderId
                    }
                }
                val response = productFactory.http.suspendGetWithOptions(
                    context,
                    "/cgi/api/bargain_prepay/cancel_bargain_prepay",
                    params
                )
                // A null response skips the callback, so on failure the caller is never told, and
                // no error is shown here.
                if (response != null) {
                    runnable.invoke()
                }
            }
        }
    }
}
