/*
 * Runs the wallet, coupon and friend-pays section of an order confirmation page. It totals the
 * loaded orders' prices and fees, works out how much wallet balance may be applied, and keeps the
 * wallet and friend-pays check boxes, the pay button labels and the coupon item in line with one
 * payment pattern held in payPatternStatus. Check-box listeners in MyViewHelper and
 * setSelectCoupon compute a new pattern and assign it. The setter may ask for confirmation through
 * showNotUseWalletAndCouponDialog before it stores the value and calls updatePayPatternUi.
 * updateWalletInfo must run with the orders before totals mean anything, because it fills
 * mOrderList and recomputes prices ahead of every UI refresh.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.OrderSubstitutePaymentActivity
import com.netease.cbg.tracker.action.TrackEvent as ClickAction
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.dialog.TipPopupHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Order
import com.netease.cbg.models.OrderFeeInfo
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.util.WebViewUtil
import com.netease.cbg.util.primaryColorHtml
import com.netease.cbg.util.toHtml
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.util.DialogUtils
import com.netease.cbgbase.util.ResourceUtil
import com.netease.cbgbase.util.StringUtils
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.xyqcbg.model.Coupon
import kotlin.math.abs

/**
 * Wraps an already inflated wallet section view (mView). The activity is needed only to host
 * confirmation dialogs, and mProductFactory supplies config flags, wallet balances and
 * wallet-support checks.
 */
class OrderConfirmWalletHelper(mView: View, var mProductFactory: ProductFactory, var activity: Activity) {
    var context: Context = mView.context
    var walletLayout: View = mView
    /**
     * Receives the coupon to show whenever the pattern is re-applied, and a null coupon when a
     * friend-pays order is loaded.
     */
    var updateCouponInterface: UpdateCouponInterface? = null
    /**
     * Orders currently shown. updateWalletInfo replaces them, and the price, fee and pay-type
     * helpers read them.
     */
    private val mOrderList = mutableListOf<Order>()
    /**
     * Wallet amount in fen that may be applied. calculateWalletPrices caps it at mPriceAll, so the
     * amount still to pay never goes negative.
     */
    var mPriceWallet = 0L
    /**
     * Sum of the orders' price_total minus the coupon discount, raised to at least 1 fen.
     */
    var mPriceAll = 0L
    /**
     * Sum of the orders' bare price field, recomputed with the other totals.
     */
    private var mPriceEquipAll = 0L
    var myViewHelper: MyViewHelper = MyViewHelper(walletLayout)
    /**
     * Outside listener told of the wallet check state after each pattern change. It is always
     * called with a null button.
     */
    var mOnCheckedChangeListener: OnCheckedChangeListener? = null
    private var mIsPayLeast = false // 是否支付最低金额
    var coupon: Coupon? = null
    var btnPay: Button? = null
    var btnPayOrder: Button? = null
    /**
     * Stays false from the start of a pattern change until it is applied or a dialog button is
     * pressed. Pattern assignments made in that window are dropped, including those fired by the
     * check boxes that updatePayPatternUi itself toggles.
     */
    private var isCheckFinished = true

    // 优惠券有支付渠道限制时不能与钱包组合使用
    private fun isLocked(): Boolean {
        // When the shared thunder hook is set and ThunderUtil.canDrop accepts this call,
        // ThunderUtil.drop supplies the result and the body is skipped. The same early exit opens
        // the other methods and listeners, each with its own id.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9237)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 9237) as Boolean
        }
        // True only when the page strategy reports a message for the orders' combined pay type and
        // the coupon, if any, has no pay-channel limit.
        return mProductFactory.pageStrategy
                .hasNewMessageOfType(calculatePayType(mOrderList)) && coupon?.has_pay_channel_limit != true
    }

    /**
     * Stores the chosen coupon (null clears it) and derives the pattern from it and the two check
     * boxes. With a coupon and the wallet checked the result is COUPON_BALANCE_STATUS; with a
     * coupon alone it is COUPON_STATUS.
     */
    fun setSelectCoupon(selectCoupon: Coupon?) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(Coupon::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(selectCoupon), cs, this, thunder, false, 9229)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(selectCoupon), cs, this, thunder, false, 9229)
                return
            }
        }
        // True when the selection differs from the coupon held before, including a change between
        // two different coupons.
        val haveCouponItemChecked = coupon != selectCoupon
        coupon = selectCoupon

        // Without a coupon, the wallet box takes precedence over friend-pays. With a coupon,
        // friend-pays is ignored here.
        val payPatternStatus = when {
            selectCoupon == null -> {
                when {
                    myViewHelper.cbUseWallet.isChecked -> BALANCE_STATUS
                    myViewHelper.cbFriendSubstitutePayment.isChecked -> PAYMENT_STATUS
                    else -> NO_SELECT_STATUS
                }
            }
            myViewHelper.cbUseWallet.isChecked -> COUPON_BALANCE_STATUS
            else -> COUPON_STATUS
        }
        // Switching between coupons can leave the pattern unchanged, and the setter drops equal
        // values, so only the coupon item is refreshed in that case.
        if (haveCouponItemChecked && payPatternStatus == this.payPatternStatus) {
            updateCouponItem()
        } else {
            this.payPatternStatus = payPatternStatus
        }
    }

    /**
     * Current payment pattern, one of the companion status constants. Assigning it is what keeps
     * the check boxes, the pay button labels and the coupon item consistent.
     */
    var payPatternStatus = NO_SELECT_STATUS
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(Int::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 9227)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), cs, this, thunder, false, 9227)
                    return
                }
            }
            //过滤无效请求
            if (payPatternStatus == value || !isCheckFinished) return
            // Set before any dialog is shown, so a second assignment made while the dialog is open
            // returns at the guard above.
            isCheckFinished = false
            val right: String
            var clickRight: DialogInterface.OnClickListener? = null
            var clickLeft: DialogInterface.OnClickListener? = null
            // A var captured by the dialog listeners below. Kotlin lambdas see later writes to it,
            // so the upgrade to COUPON_BALANCE_STATUS further down is what a confirmed dialog
            // stores.
            var target = value
            when (value) {
                // Moving to friend-pays from a coupon pattern needs confirmation, because coupon
                // and wallet are dropped. From any other pattern it applies at once.
                PAYMENT_STATUS -> {
                    if (payPatternStatus == COUPON_STATUS) {
                        right = "“好友帮我付”功能暂不支持使用“优惠券”，继续使用“好友帮我付”将取消使用“优惠券”。"
                        // Confirm stores the new pattern and re-applies the UI. updatePayment and
                        // updateBuyBtn then clear coupon for PAYMENT_STATUS.
                        clickRight = DialogInterface.OnClickListener { dialogInterface, i ->
                            if (thunder != null) {
                                val cs = arrayOf<Class<*>>(DialogInterface::class.java, Int::class.java)
                                if (ThunderUtil.canDrop(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9264)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9264)
                                    return@OnClickListener
                                }
                            }
                            field = target
                            updatePayPatternUi()
                            isCheckFinished = true
                        }
                        // Cancel keeps the old pattern but still re-applies the UI, which resets
                        // the check box the user just toggled back to the stored pattern.
                        clickLeft = DialogInterface.OnClickListener { dialogInterface, i ->
                            if (thunder != null) {
                                val cs = arrayOf<Class<*>>(DialogInterface::class.java, Int::class.java)
                                if (ThunderUtil.canDrop(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9265)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9265)
                                    return@OnClickListener
                                }
                            }
                            updatePayPatternUi()
                            isCheckFinished = true
                        }
                    } else if (payPatternStatus == COUPON_BALANCE_STATUS) {
                        right = "“好友帮我付”功能暂不支持使用“优惠券、钱包余额”，继续使用“好友帮我付”将取消使用“优惠券、钱包余额”。"
                        clickRight = DialogInterface.OnClickListener { dialogInterface, i ->
                            if (thunder != null) {
                                val cs = arrayOf<Class<*>>(DialogInterface::class.java, Int::class.java)
                                if (ThunderUtil.canDrop(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9264)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9264)
                                    return@OnClickListener
                                }
                            }
                            field = target
                            updatePayPatternUi()
                            isCheckFinished = true
                        }
                        clickLeft = DialogInterface.OnClickListener { dialogInterface, i ->
                            if (thunder != null) {
                                val cs = arrayOf<Class<*>>(DialogInterface::class.java, Int::class.java)
                                if (ThunderUtil.canDrop(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9265)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9265)
                                    return@OnClickListener
                                }
                            }
                            updatePayPatternUi()
                            isCheckFinished = true
                        }
                    } else {
                        // An empty tip makes showNotUseWalletAndCouponDialog return false, so the
                        // pattern is stored right away at the end of the setter.
                        right = ""
                        clickRight = null
                        clickLeft = null
                    }
                }
                COUPON_STATUS -> {
                    if (payPatternStatus == PAYMENT_STATUS) {
                        right = "“好友帮我付”功能暂不支持使用“优惠券”，继续使用“优惠券”将取消“好友帮我付”。"
                        clickRight = DialogInterface.OnClickListener { dialogInterface, i ->
                            if (thunder != null) {
                                val cs = arrayOf<Class<*>>(DialogInterface::class.java, Int::class.java)
                                if (ThunderUtil.canDrop(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9264)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9264)
                                    return@OnClickListener
                                }
                            }
                            field = target
                            updatePayPatternUi()
                            isCheckFinished = true
                        }
                        clickLeft = DialogInterface.OnClickListener { dialogInterface, i ->
                            if (thunder != null) {
                                val cs = arrayOf<Class<*>>(DialogInterface::class.java, Int::class.java)
                                if (ThunderUtil.canDrop(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9265)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9265)
                                    return@OnClickListener
                                }
                            }
                            updatePayPatternUi()
                            isCheckFinished = true
                        }
                    } else {
                        right = ""
                        clickRight = null
                        clickLeft = null
                    }
                }
                COUPON_BALANCE_STATUS -> {
                    if (payPatternStatus == PAYMENT_STATUS) {
                        right = "“好友帮我付”功能暂不支持使用“优惠券、钱包余额”，继续使用“优惠券、钱包余额”将取消“好友帮我付”。"
                        clickRight = DialogInterface.OnClickListener { dialogInterface, i ->
                            if (thunder != null) {
                                val cs = arrayOf<Class<*>>(DialogInterface::class.java, Int::class.java)
                                if (ThunderUtil.canDrop(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9264)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9264)
                                    return@OnClickListener
                                }
                            }
                            field = target
                            updatePayPatternUi()
                            isCheckFinished = true
                        }
                        clickLeft = DialogInterface.OnClickListener { dialogInterface, i ->
                            if (thunder != null) {
                                val cs = arrayOf<Class<*>>(DialogInterface::class.java, Int::class.java)
                                if (ThunderUtil.canDrop(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9265)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(dialogInterface, i), cs, this, thunder, false, 9265)
                                    return@OnClickListener
                                }
                            }
                            updatePayPatternUi()
                            isCheckFinished = true
                        }
                    } else {
                        right = ""
                        clickRight = null
                        clickLeft = null
                    }
                }
                else -> {
                    right = ""
                    clickRight = null
                    clickLeft = null
                }
            }
            // Coming from any pattern except COUPON_BALANCE_STATUS, a plain coupon choice becomes
            // coupon plus wallet when isLocked returns true.
            if (payPatternStatus != COUPON_BALANCE_STATUS && target == COUPON_STATUS) {
                // 选择优惠券时，若钱包可与优惠券组合使用则同时使用钱包
                if (isLocked()) {
                    target = COUPON_BALANCE_STATUS
                }
            }
            // True means a dialog is now showing. Its buttons then finish the change, store the
            // field and reset isCheckFinished.
            val cancel = showNotUseWalletAndCouponDialog(activity, right, clickRight, clickLeft)
            // No dialog was needed, so the change is applied here. isCheckFinished is reset only
            // after the UI update, so listener calls it triggers are filtered out.
            if (!cancel) {
                field = target
                updatePayPatternUi()
                isCheckFinished = true
            }
        }

    var receiveUrs: String? = null

    /**
     * Shows the friend-pays box only when the config enables it, there is exactly one order, and
     * that order is not a random-draw one. In every other case the box is unchecked and hidden.
     */
    fun showSubstitutePayUi(mOrders: List<Order>?) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(mOrders), cs, this, thunder, false, 9233)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(mOrders), cs, this, thunder, false, 9233)
                return
            }
        }
        val substitutePayFlag = mProductFactory.config.supportSubstitutePayment.value()
        // A null or multi-order list falls to the else branch. For example, two orders hide the
        // box even when the config flag is on.
        if (substitutePayFlag && mOrders != null && mOrders.size == 1 && !mOrders[0].is_random_draw_period) {
            myViewHelper.cbFriendSubstitutePayment.visibility = View.VISIBLE
            // A box the user has already checked is left alone, so reloading the order does not
            // override that choice.
            if (myViewHelper.cbFriendSubstitutePayment.isChecked) return
            val order = mOrders.getOrNull(0)
            order?.let {
                // Mirrors the order's pay_for_other flag. Checking the box fires its listener,
                // which requests PAYMENT_STATUS.
                myViewHelper.cbFriendSubstitutePayment.isChecked = it.pay_for_other
                if (it.pay_for_other) {
                    updateCouponInterface?.updateCouponItem(null, false)
                    myViewHelper.cbUseWallet.isChecked = false
                }
            }
        } else {
            myViewHelper.cbFriendSubstitutePayment.isChecked = false
            myViewHelper.cbFriendSubstitutePayment.visibility = View.GONE
        }
    }

    /**
     * Sets the same label on both pay buttons: the friend-pays label for PAYMENT_STATUS, otherwise
     * the gift label when receiveUrs names a different account than the current one, otherwise the
     * plain pay label.
     */
    private fun updateBuyBtn() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9224)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9224)
            return
        }
        // Friend-pays cannot carry a coupon, so the stored coupon is cleared whenever this pattern
        // is shown.
        if (payPatternStatus == PAYMENT_STATUS) {
            coupon = null
        }
        val i = if (payPatternStatus == PAYMENT_STATUS) {
            "请微信好友\n帮我付"
        } else {
            // A null receiveUrs, or one equal to the logged-in account name, gives the plain pay
            // label.
            if (receiveUrs != null && receiveUrs != AccountManager.getCurrentAccountName()) {
                "立即赠送"
            } else {
                "立即支付"
            }
        }
        btnPay?.text = i
        btnPayOrder?.text = i
    }

    /**
     * Checks the wallet box only for the two wallet patterns, then redraws the amounts that depend
     * on it.
     */
    private fun updateBalance() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9225)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9225)
            return
        }
        myViewHelper.cbUseWallet.isChecked = payPatternStatus == BALANCE_STATUS
                || payPatternStatus == COUPON_BALANCE_STATUS
        updateWalletInfoUI()
        // Runs after updateWalletInfoUI, so the outside listener sees figures that already match
        // the new check state.
        mOnCheckedChangeListener?.onCheckedChanged(null, myViewHelper.cbUseWallet.isChecked)
    }

    /**
     * Syncs the friend-pays box to the pattern. For PAYMENT_STATUS it also drops the coupon.
     */
    private fun updatePayment() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9226)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9226)
            return
        }
        if (payPatternStatus == PAYMENT_STATUS) {
            myViewHelper.cbFriendSubstitutePayment.isChecked = true
            coupon = null
        } else {
            myViewHelper.cbFriendSubstitutePayment.isChecked = false
        }
    }

    /**
     * Re-applies the stored pattern to every control. updatePayment runs first so a coupon cleared
     * for PAYMENT_STATUS has reached the coupon field before updateCouponItem pushes it out.
     */
    private fun updatePayPatternUi() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9228)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9228)
            return
        }
        updatePayment()
        updateBuyBtn()
        updateCouponItem()
        updateBalance()
    }

    /**
     * Pushes the current coupon to the outside handler with true as the flag argument.
     */
    private fun updateCouponItem() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9223)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9223)
            return
        }
        updateCouponInterface?.updateCouponItem(coupon, true)
    }

    /**
     * Folds the orders' wallet_pay_type values into one code that isLocked passes to the page
     * strategy.
     */
    private fun calculatePayType(mOrders: List<Order>?): Int {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(mOrders), cs, this, thunder, false, 9236)) {
                return ThunderUtil.drop(arrayOf<Any?>(mOrders), cs, this, thunder, false, 9236) as Int
            }
        }
        // 任一订单的钱包支付类型为 1 时直接返回 1，否则有类型为 0 的订单时返回 0，默认 3
        var pt = 3
        // Examples: types [0, 2] give 0, [2, 0, 1] stop at 1, and [2] or an empty list stay at 3.
        if (!mOrders.isNullOrEmpty()) {
            mOrders.forEach {
                if (it.wallet_pay_type == 0) {
                    pt = 0
                } else if (it.wallet_pay_type == 1) {
                    return 1
                }
            }
        }
        return pt
    }

    /**
     * Whether the page strategy supports wallet pay. updateWalletInfo uses it to pick between its
     * two wallet check-box setups.
     */
    private fun canUseWalletPay(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9235)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 9235) as Boolean
        }
        return mProductFactory.pageStrategy.isWalletPaySupport()
    }

    /**
     * Single-order form that wraps the order in a one-item list.
     */
    fun updateWalletInfo(order: Order) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(Order::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(order), cs, this, thunder, false, 9234)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(order), cs, this, thunder, false, 9234)
                return
            }
        }
        val list = listOf(order)
        updateWalletInfo(list)
    }

    /**
     * Loads the orders and rebuilds the whole section. Prices are computed from the coupon held at
     * the moment of this call.
     */
    fun updateWalletInfo(orders: List<Order>) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(orders), cs, this, thunder, false, 9238)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(orders), cs, this, thunder, false, 9238)
                return
            }
        }
        // The list is replaced, not appended to, so repeated calls never double-count orders.
        if (mOrderList.isNotEmpty()) {
            mOrderList.clear()
        }
        mOrderList.addAll(orders)
        // Must run before the UI updates below, because they read mPriceAll, mPriceWallet and
        // mIsPayLeast.
        calculateWalletPrices(orders)
        // Decides which of the two wallet setups below is applied.
        val enableWalletPay = canUseWalletPay()

        // In this branch the wallet box starts unchecked and greyed. Checking it is undone right
        // away with a toast.
        if (enableWalletPay) {
            myViewHelper.cbUseWallet.isChecked = false
            myViewHelper.cbUseWallet.setTextColor(ResourceUtil.getColor2(R.color.textColor3))
            // A CompoundButton holds only one change listener, so this replaces the pattern
            // listener set in MyViewHelper. From then on, checking the box no longer changes
            // payPatternStatus.
            myViewHelper.cbUseWallet.setOnCheckedChangeListener { buttonView, isChecked ->
                if (thunder != null) {
                    val cs = arrayOf<Class<*>>(CompoundButton::class.java, Boolean::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(buttonView, isChecked), cs, this, thunder, false, 9266)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(buttonView, isChecked), cs, this, thunder, false, 9266)
                        return@setOnCheckedChangeListener
                    }
                }
                if (isChecked) {
                    myViewHelper.cbUseWallet.isChecked = false
                    ToastUtils.showToast(context, "您的钱包已被锁定，请联系客服")
                }
            }
        } else {
            // In this branch isLocked decides the box: false leaves it unchecked and disabled,
            // true checks and enables it. Checking it fires the pattern listener when that
            // listener is still installed.
            if (!isLocked()) {
                myViewHelper.cbUseWallet.isChecked = false
                myViewHelper.cbUseWallet.isEnabled = false
                myViewHelper.cbUseWallet.setTextColor(ResourceUtil.getColor2(R.color.textColor3))
            } else {
                myViewHelper.cbUseWallet.isChecked = true
                myViewHelper.cbUseWallet.isEnabled = true
                myViewHelper.cbUseWallet.setTextColor(ResourceUtil.getColor2(R.color.textColor2))
            }
        }
        // With one order the fee breakdown arrow is hidden. With several orders, tapping the total
        // also toggles the breakdown through the arrow's click handler.
        if (mOrderList.size == 1) {
            myViewHelper.ivAllPriceArrow.visibility = View.GONE
        } else {
            myViewHelper.ivAllPriceArrow.visibility = View.VISIBLE
            myViewHelper.ivAllPriceArrow.setImageResource(R.drawable.icon_arrow_top_v2)
            // Delegates to the arrow so both controls share the expand and collapse logic in
            // initEvent.
            myViewHelper.tvPriceAll.setOnClickListener {
                if (thunder != null) {
                    val cs = arrayOf<Class<*>>(View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(it), cs, this, thunder, false, 9267)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(it), cs, this, thunder, false, 9267)
                        return@setOnClickListener
                    }
                }
                myViewHelper.ivAllPriceArrow.performClick()
            }
        }
        // Fees, amounts and the goods total are redrawn in that order from the state set above.
        updateFeeList()
        updateWalletInfoUI()
        updateWalletPriceList()
    }

    /**
     * Shows the sum of every order's bare price field, which leaves fees and the coupon out.
     */
    private fun updateWalletPriceList() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9239)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9239)
            return
        }
        // The sum is a Long in fen. An empty list shows 0.
        var totalPrice = 0L
        mOrderList.forEach {
            totalPrice += it.price
        }
        myViewHelper.tvPriceAllEquip.setPriceFen(totalPrice)
    }

    /**
     * Redraws the total, the wallet deduction and the amount left to pay from the stored prices
     * and the current wallet check state.
     */
    fun updateWalletInfoUI() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9240)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9240)
            return
        }
        myViewHelper.tvPriceAll.setPriceFen(mPriceAll)
        // The divider and a non-zero deduction appear only while the wallet box is checked.
        val walletUsed = if (myViewHelper.cbUseWallet.isChecked) {
            myViewHelper.tvLine.visibility = View.VISIBLE
            mPriceWallet
        } else {
            myViewHelper.tvLine.visibility = View.INVISIBLE
            0L
        }
        myViewHelper.textWalletUsed.setPriceFen(walletUsed)
        // For example, a total of 5000 with a wallet amount of 3000 and the box checked shows
        // 2000. Unchecked, it shows 5000.
        myViewHelper.textNeedPayPrice.setPriceFen(getNeedPay())
        // The least-pay tip shows only when the discount brought the total to zero or below, which was
        // raised to the one-fen minimum, and the wallet is not covering it.
        myViewHelper.mTvLeastPayTip.visibility = if (!mIsPayLeast || myViewHelper.cbUseWallet.isChecked) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Builds the fee rows for all orders, merging entries that share a name, and ends with a
     * coupon row when a coupon is held.
     */
    private fun updateFeeList() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9241)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9241)
            return
        }
        // Merged rows are new OrderFeeInfo objects, so summing never changes the fee entries held
        // by the orders.
        val feeLists = mutableListOf<OrderFeeInfo>()
        for (order in mOrderList) {

            val orderFeeList = order.feeInfoList
            // An order with a null fee list adds nothing. Two orders that each carry a fee of 100
            // fen under the same name yield one row of 200, keeping the first entry's key.
            orderFeeList?.forEach { orderFee ->
                var hasKey = false
                for (key in feeLists) {
                    //同名的合并
                    if (TextUtils.equals(key.name, orderFee.name)) {
                        key.priceFen = key.priceFen + orderFee.priceFen
                        hasKey = true
                        break
                    }
                }
                if (!hasKey) {
                    // The first entry with a given name sets the row's key, which later decides
                    // whether a help icon is shown.
                    feeLists.add(OrderFeeInfo().also {
                        it.name = orderFee.name
                        it.priceFen = orderFee.priceFen
                        it.key = orderFee.key
                    })
                }
            }
        }
        // The coupon row carries the discount as a negative amount so it renders with a minus
        // sign. A pay-channel-limited coupon also gets a note that it cannot be combined with the
        // wallet.
        coupon?.let {
            feeLists.add(
                OrderFeeInfo(
                    ResourceUtil.getString2(R.string.coupon_favor),
                    -it.max_discount_amount_fen
                ).also {
                    if (coupon?.has_pay_channel_limit == true) {
                        it.limitDesc = "此券不可和钱包组合使用"
                    }
                }
            )
        }
        updateBuyerPoundage(myViewHelper.layoutPriceFeeList, feeLists)
    }

    /**
     * The wallet amount applied to this payment: mPriceWallet while the wallet box is checked,
     * otherwise 0.
     */
    fun getWalletPaidPrice(): Long {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9242)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 9242) as Long
        }
        return if (myViewHelper.cbUseWallet.isChecked) {
            mPriceWallet
        } else {
            0
        }
    }

    /**
     * mPriceAll is at least 1 and mPriceWallet never exceeds it, so the result is 0 or more.
     */
    fun getNeedPay(): Long {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9243)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 9243) as Long
        }
        return mPriceAll - getWalletPaidPrice()
    }

    /**
     * Rebuilds the fee rows from scratch and hides the container when the list is null or empty.
     */
    private fun updateBuyerPoundage(mLayoutBuyerPoundage: LinearLayout, infoList: List<OrderFeeInfo>?) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(LinearLayout::class.java, List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(mLayoutBuyerPoundage, infoList), cs, this, thunder, false, 9244)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(mLayoutBuyerPoundage, infoList), cs, this, thunder, false, 9244)
                return
            }
        }
        // Old rows are removed first, so repeated calls never stack duplicate rows.
        mLayoutBuyerPoundage.removeAllViews()
        if (infoList != null && infoList.isNotEmpty()) {
            for (poundage in infoList) {
                val v = LayoutInflater.from(mLayoutBuyerPoundage.context).inflate(R.layout.layout_poundage_detail2, mLayoutBuyerPoundage, false)
                mLayoutBuyerPoundage.addView(v, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                val tvPoundageLabel = v.findViewById<TextView>(R.id.tv_poundage_label)!!
                tvPoundageLabel.text = poundage.name
                val priceFen = poundage.priceFen
                // Zero falls into the first branch and renders without a minus sign.
                val price = if (priceFen >= 0) {
                    "¥" + PriceFormatter.format(priceFen.toLong())
                } else {
                    "-¥" + PriceFormatter.format(abs(priceFen).toLong())
                }
                val tvPoundageDetail = v.findViewById<TextView>(R.id.tv_poundage_detail)!!
                tvPoundageDetail.text = price
                // Only rows with this exact key get a help icon, which opens the configured
                // help-center page.
                if ("appointed_buyer_poundage" == poundage.key) {
                    v.findViewById<View>(R.id.iv_question)!!.visibility = View.VISIBLE
                    v.findViewById<View>(R.id.iv_question)!!.setOnClickListener {
                        if (thunder != null) {
                            val cs = arrayOf<Class<*>>(View::class.java)
                            if (ThunderUtil.canDrop(arrayOf<Any?>(it), cs, this, thunder, false, 9268)) {
                                ThunderUtil.dropVoid(arrayOf<Any?>(it), cs, this, thunder, false, 9268)
                                return@setOnClickListener
                            }
                        }
                        WebViewUtil.openUrl(
                            it.context,
                            mProductFactory.config.helpCenterUrl.value(),
                            "帮助中心"
                        )
                    }
                }
                // A limit note appears in parentheses under a row only when limitDesc has visible
                // text. The coupon row is the only one built with such a note here.
                if (!poundage.limitDesc.isNullOrBlank()) {
                    v.findViewById<TextView>(R.id.tv_coupon_cant_combine_use_tip)!!.visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tv_coupon_cant_combine_use_tip)!!.text = "(${poundage.limitDesc})"
                }
            }
            mLayoutBuyerPoundage.visibility = View.VISIBLE
        } else {
            // An empty list leaves the container GONE, while the arrow handler in initEvent can
            // still make it visible with no rows.
            mLayoutBuyerPoundage.visibility = View.GONE
        }
    }

    /**
     * Recomputes the total, the pay-least flag, the goods total and the usable wallet amount from
     * the orders and the current coupon.
     */
    private fun calculateWalletPrices(orderList: List<Order>) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(orderList), cs, this, thunder, false, 9245)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(orderList), cs, this, thunder, false, 9245)
                return
            }
        }
        // All totals are reset first, because the sums below add onto them.
        mPriceWallet = 0L
        mPriceAll = 0L
        mIsPayLeast = false
        mPriceEquipAll = 0L
        var freePriceTotal = 0L
        var secureTotal = 0L
        // Example with wallet use enabled: order A has price_total 2000 and type 0, order B has
        // 3000 and type 1. That gives a free total of 2000, a secure total of 3000 and mPriceAll
        // of 5000 before any coupon.
        for (order in orderList) {
            // Wallet-eligible sums build only when the config allows wallet use. Orders of any
            // other type count toward the total but never toward the wallet cap.
            if (mProductFactory.config.canUseCbgWallet.isTrue()) {
                if (order.wallet_pay_type == 0) {
                    freePriceTotal += order.price_total
                } else if (order.wallet_pay_type == 1) {
                    secureTotal += order.price_total
                }
            }
            // Every order adds to the total, whatever its wallet type.
            mPriceAll += order.price_total
            mPriceEquipAll += order.price
        }
        // A null coupon subtracts nothing. With a 500 discount, the example total becomes 4500.
        mPriceAll -= coupon?.max_discount_amount_fen ?: 0
        // The check happens before the clamp. A discount that exceeds the total, for example
        // 3000 against 2000, leaves -1000, which is flagged as pay-least and clamped
        // to 1.
        mIsPayLeast = mPriceAll <= 0L
        mPriceAll = mPriceAll.coerceAtLeast(1L)
        val maxPrice = mPriceAll
        // With wallet use disabled, mPriceWallet stays 0, so getNeedPay equals mPriceAll.
        if (mProductFactory.config.canUseCbgWallet.isTrue()) {
            val strategy = mProductFactory.pageStrategy
            // When any type-1 order exists, the free balance is capped by both sums. Continuing
            // the example, a free balance of 6000 is capped to 5000.
            if (secureTotal > 0) {
                mPriceWallet = strategy.getWalletFreeBalance().coerceAtMost(freePriceTotal + secureTotal)
            } else {
                // Without type-1 orders only the full balance and the type-0 sum matter. A balance
                // of 1500 against a type-0 sum of 2000 gives 1500.
                mPriceWallet = strategy.getWalletBalance().coerceAtMost(freePriceTotal)
            }
            // The final cap at the discounted total turns the example's 5000 into 4500, so the
            // wallet never covers more than is owed.
            mPriceWallet = maxPrice.coerceAtMost(mPriceWallet)
        }
    }

    /**
     * Callback that shows a coupon in the coupon row. The flag is true when the pattern is
     * re-applied and false when a friend-pays order is loaded.
     */
    interface UpdateCouponInterface {
        fun updateCouponItem(coupon: Coupon?, boolean: Boolean)
    }

    /**
     * Looks up the section's child views, which must exist with these types or construction
     * throws. It is an inner class so its listeners can read coupon and assign the outer
     * payPatternStatus.
     */
    inner class MyViewHelper(mView: View) : AbsViewHolder(mView) {
        var tvPriceAll: PriceTextView = mView.findViewById<View>(R.id.tv_all_price) as PriceTextView
        var textWalletUsed: PriceTextView = mView.findViewById<View>(R.id.tv_wallet_used) as PriceTextView
        var textNeedPayPrice: PriceTextView = mView.findViewById<View>(R.id.tv_need_pay_price) as PriceTextView
        var cbUseWallet: CheckBox = mView.findViewById<View>(R.id.cb_wallet_use) as CheckBox
        var tvPriceAllEquip: PriceTextView = mView.findViewById<View>(R.id.tv_equip_price_all) as PriceTextView
        var layoutPriceFeeList: LinearLayout = mView.findViewById<View>(R.id.layout_price_fee_list) as LinearLayout
        var mTvLeastPayTip: TextView = mView.findViewById(R.id.tv_least_pay_tip)!!
        var tvLine: View = mView.findViewById<View>(R.id.tv_line)!!
        var ivAllPriceArrow: ImageView = mView.findViewById(R.id.iv_all_price_arrow)!!
        private var layoutEquipPrice = mView.findViewById<View>(R.id.layout_equip_price)!!
        var cbFriendSubstitutePayment: CheckBox = mView.findViewById(R.id.cb_subs_payment)!!
        /**
         * Maps the wallet box to a pattern: a held coupon gives COUPON_BALANCE_STATUS or
         * COUPON_STATUS, no coupon gives BALANCE_STATUS or NO_SELECT_STATUS.
         */
        private var cbUseWalletCheckedChangeListener: OnCheckedChangeListener =
                OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                    if (thunder != null) {
                        val cs = arrayOf<Class<*>>(CompoundButton::class.java, Boolean::class.java)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(buttonView, isChecked), cs, this, thunder, false, 9261)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(buttonView, isChecked), cs, this, thunder, false, 9261)
                            return@OnCheckedChangeListener
                        }
                    }
                    // The coupon is read when the box changes, not when the listener is created.
                    val isCouponChecked = coupon != null
                    val payPatternStatus = when {
                        isCouponChecked -> {
                            when {
                                isChecked -> COUPON_BALANCE_STATUS
                                else -> COUPON_STATUS
                            }
                        }
                        else -> {
                            when {
                                isChecked -> BALANCE_STATUS
                                else -> NO_SELECT_STATUS
                            }
                        }
                    }
                    this@OrderConfirmWalletHelper.payPatternStatus = payPatternStatus
                }
        /**
         * Maps the friend-pays box to a pattern. Checking it always requests PAYMENT_STATUS, and
         * unchecking rebuilds the pattern from the coupon and the wallet box.
         */
        private var cbFriendSubstitutePaymentChangeListener: OnCheckedChangeListener =
                OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                    if (thunder != null) {
                        val cs = arrayOf<Class<*>>(CompoundButton::class.java, Boolean::class.java)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(buttonView, isChecked), cs, this, thunder, false, 9262)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(buttonView, isChecked), cs, this, thunder, false, 9262)
                            return@OnCheckedChangeListener
                        }
                    }
                    val isCouponChecked = coupon != null
                    // For example, unchecking friend-pays while the wallet box is checked and no
                    // coupon is held requests BALANCE_STATUS.
                    val payPatternStatus = when {
                        isChecked -> PAYMENT_STATUS
                        else -> when {
                            isCouponChecked -> {
                                when {
                                    cbUseWallet.isChecked -> COUPON_BALANCE_STATUS
                                    else -> COUPON_STATUS
                                }
                            }
                            cbUseWallet.isChecked -> BALANCE_STATUS
                            else -> NO_SELECT_STATUS
                        }
                    }
                    this@OrderConfirmWalletHelper.payPatternStatus = payPatternStatus
                }

        /**
         * Installs both pattern listeners and the help popup. These listeners stay active until
         * updateWalletInfo replaces the wallet one.
         */
        init {
            cbUseWallet.setOnCheckedChangeListener(cbUseWalletCheckedChangeListener)
            // The tags set under tree_click_event_log_action name the click-log action for each
            // view.
            cbUseWallet.setTag(R.id.tree_click_event_log_action, ClickAction.KEY_CB_WALLET_USE)
            cbFriendSubstitutePayment.setOnCheckedChangeListener(cbFriendSubstitutePaymentChangeListener)
            cbFriendSubstitutePayment.setTag(R.id.tree_click_event_log_action, ClickAction.KEY_ORDER_INSTALLMENT)
            mView.findViewById<View>(R.id.layout_help)?.setTag(R.id.tree_click_event_log_action, ClickAction.KEY_CB_WALLET_USE_TIPS)
            // The help popup lists the withdrawable and probation balances, both formatted from
            // fen, and adds the configured withdraw tip on a new line only when that tip is
            // non-empty.
            mView.findViewById<View>(R.id.layout_help)!!
                    .setOnClickListener {
                        if (thunder != null) {
                            val cs = arrayOf<Class<*>>(View::class.java)
                            if (ThunderUtil.canDrop(arrayOf<Any?>(it), cs, this, thunder, false, 9263)) {
                                ThunderUtil.dropVoid(arrayOf<Any?>(it), cs, this, thunder, false, 9263)
                                return@setOnClickListener
                            }
                        }
                        val canUse =
                                "¥ " + StringUtils.formatCents(mProductFactory.pageStrategy.getWalletFreeBalance())
                        val checking =
                                "¥ " + StringUtils.formatCents(mProductFactory.pageStrategy.getWalletCheckingBalance())
                        val withdrawTip = mProductFactory.config.withdrawTip.value()
                        val tips = when {
                            !withdrawTip.isNullOrEmpty() -> "<br/>$withdrawTip"
                            else -> ""
                        }
                        val message =
                                "可提现余额:${canUse.primaryColorHtml()}<br/>考察期余额:${checking.primaryColorHtml()}$tips".toHtml()
                        TipPopupHelper.showTip(mView.findViewById(R.id.iv_help), message)
                    }
            // Wires the fee breakdown arrow after the views above are set up.
            initEvent()
        }

        /**
         * Sets the arrow to toggle the fee list and the goods-price row together.
         */
        private fun initEvent() {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9259)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9259)
                return
            }
            ivAllPriceArrow.setOnClickListener {
                if (thunder != null) {
                    val cs = arrayOf<Class<*>>(View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(it), cs, this, thunder, false, 9260)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(it), cs, this, thunder, false, 9260)
                        return@setOnClickListener
                    }
                }
                // Any state other than VISIBLE counts as collapsed. A tap expands both rows and
                // shows the top arrow, while the next tap hides both and shows the bottom arrow.
                if (layoutPriceFeeList.visibility != View.VISIBLE) {
                    layoutPriceFeeList.visibility = View.VISIBLE
                    layoutEquipPrice.visibility = View.VISIBLE
                    ivAllPriceArrow.setImageResource(R.drawable.icon_arrow_top_v2)
                } else {
                    ivAllPriceArrow.setImageResource(R.drawable.icon_arrow_bottom_v2)
                    layoutPriceFeeList.visibility = View.GONE
                    layoutEquipPrice.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Records the friend-pays click for the given order, then opens the friend-pays page for it.
     */
    fun gotoPaymentActivity(order: Order) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(Order::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(order), cs, this, thunder, false, 9246)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(order), cs, this, thunder, false, 9246)
                return
            }
        }
        val orderIdToEpay = order.orderid_to_epay
        // clone gives a fresh event, so the parameters added here do not build up on the shared
        // constant across clicks.
        PageTracker.getInstance().trackEvent(
            ClickAction.CLICK_SUBSTITUTE_PAY_BTN.clone().also {
                it.putParam("page_id", "确认订单页")
                it.putParam("game_ordersn", order.equip.eidOrSn)
                // The payment order id parameter is added only when it is non-empty.
                if (!TextUtils.isEmpty(orderIdToEpay)) {
                    it.putParam("orderid_to_epay", orderIdToEpay)
                }
            }
        )
        // The page starts from the helper's context, after the event has been recorded.
        OrderSubstitutePaymentActivity.start(context, order)
    }

    /**
     * Holds the static hook and the pattern codes compared throughout the class.
     */
    companion object {
        /**
         * Static hook checked at the start of every method here. While it is null, every method
         * runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null

        /**
         * Pattern codes: -1 nothing chosen, 0 friend pays, 1 coupon only, 2 wallet only, 3 coupon
         * with wallet.
         */
        const val BALANCE_STATUS = 2
        const val COUPON_BALANCE_STATUS = 3
        const val COUPON_STATUS = 1
        const val NO_SELECT_STATUS = -1
        const val PAYMENT_STATUS = 0

        /**
         * Shows a two-button dialog with the continue and cancel labels and returns true, or
         * returns false without showing anything when tips is empty.
         */
        fun showNotUseWalletAndCouponDialog(
                activity: Activity, tips: String,
                confirmOnClickListener: DialogInterface.OnClickListener?,
                cancelOnClickListener: DialogInterface.OnClickListener?
        ): Boolean {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(Activity::class.java, String::class.java, DialogInterface.OnClickListener::class.java,
                        DialogInterface.OnClickListener::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, tips, confirmOnClickListener, cancelOnClickListener),
                                cs, this, thunder, false, 9269)) {
                    return ThunderUtil.drop(arrayOf<Any?>(activity, tips, confirmOnClickListener, cancelOnClickListener),
                            cs, this, thunder, false, 9269) as Boolean
                }
            }
            // The return value tells the pattern setter whether to apply the change now (false) or
            // wait for a dialog button (true).
            return if (tips.isEmpty()) {
                false
            } else {
                DialogUtils.showDialog(
                    activity, tips,
                    "继续使用",
                    "取消",
                    confirmOnClickListener, cancelOnClickListener
                )
                true
            }
        }
    }
}
