/*
 * A base screen shown after a payment, built from the launching intent's extras: the pay item, a
 * cancel flag, a JSON pay result, promotion text, a JSON array of payment lines and an
 * order-cancel countdown. onCreate reads these extras, parses the pay result, binds the layout,
 * fills the promotion and payment-detail sections, starts the countdown, and then posts a
 * one-second delayed check that may open the final-payment dialog. The countdown's start time is
 * kept so that a tap on the countdown can work out how many seconds remain. Most methods first let
 * ThunderUtil.canDrop decide, from the companion thunder and a method index, whether ThunderUtil
 * takes over the call. Subclasses supply a dismiss listener and may override the empty
 * content-load hooks.
 */
package com.netease.cbg.activities

import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.databinding.ActivityPayResultBinding
import com.netease.cbg.dialog.InvitationSecretFreeFinalPaymentDialog
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.module.order.CustomFeeViewHolder
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.widget.CountDownTextView
import com.netease.xyqcbg.pay.PayItem
import helper.DescTextFormatter
import com.netease.cbg.exception.CrashLogger as ExceptionLogger
import helper.PayTipFormatter
import helper.PhoneBindHelper
import helper.PriceFormatter
import com.netease.cbg.viewholder.TextBlock
import org.json.JSONArray
import org.json.JSONObject
import textutil.TextViewHelper
import com.netease.cbg.skin.ColorHelper
import timeformat.DefaultTimeFormator
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cc.common.thread.MainThread
import com.netease.cbgbase.utils.DensityUtil
import viewutil.ViewUtil
import java.util.Collections

abstract class BasePayResultActivity : CbgBaseActivity() {
    /**
     * Null until onCreate binds the root view; nearly all view access in this class goes through
     * it with safe calls.
     */
    var binding: ActivityPayResultBinding? = null
        private set
    /**
     * Read from the intent and may be null, but the final-payment dialog and the countdown tap
     * both require it to be present.
     */
    private var payItem: PayItem? = null
    private var payCancel = false
    /**
     * Zero or less means there is no countdown: the cancel-order row stays hidden, and
     * checkBargainPayment goes on to the phone-bind check.
     */
    private var countDownSeconds: Long = 0
    private var countDownStartTime: Long = 0
    /**
     * Starts as an empty object, so optBoolean lookups return false when the extra is missing or
     * fails to parse.
     */
    private var payResult = JSONObject()
    /**
     * Holds the block shown after a countdown tap; any earlier block is dismissed before a new one
     * replaces it.
     */
    private var countDownTimer: TextBlock? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 199)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 199)
                return
            }
        }
        ThunderUtil.canTrace(199)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_result)
        payItem = intent.getParcelableExtra("key_pay_item")
        payCancel = intent.getBooleanExtra("KEY_PAY_CANCEL", false)
        setupToolbar()
        // Needs only the intent, so it can run before the layout is bound.
        parsePayResult()
        // Binds the root view that setContentView has already inflated; every section filled after
        // this line relies on this binding.
        binding = ActivityPayResultBinding.bind(findViewById(R.id.layout_activity_root))
        showPromotionInfo()
        showPaymentDetails()
        // Both countdown extras default to 0, which means no countdown; they must be read before
        // startCountDown uses them.
        countDownSeconds = intent.getLongExtra("KEY_COUNT_DOWN_SECONDS", 0)
        countDownStartTime = intent.getLongExtra("KEY_COUNT_DOWN_START_TIME", 0)
        startCountDown()
        // About one second after onCreate, the main thread runs the auto-pay check, passing this
        // activity explicitly.
        MainThread.postDelayed({ onDelayedAutoPay(this@BasePayResultActivity) }, 1000L)
    }

    override fun onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 203)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 203)
            return
        }
        ThunderUtil.canTrace(203)
        super.onDestroy()
        // Stops the countdown view when the activity is destroyed.
        binding?.tvCancelOrderCountDown?.stop()
    }

    private fun showFinalPaymentDialog() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 202)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 202)
            return
        }
        ThunderUtil.canTrace(202)
        // A config switch can suppress the dialog entirely; otherwise the dialog is shown only
        // when the pay result sets can_use_prepay_bargain_auto_pay, which reads as false when the
        // key is absent.
        if (mProductFactory.getConfig().payConfig.getSkipAutoPayDialog().value()) {
            return
        }
        if (payResult.optBoolean("can_use_prepay_bargain_auto_pay")) {
            InvitationSecretFreeFinalPaymentDialog(mProductFactory, payResult, payItem!!).show(this)
        }
    }

    open fun onBeforeContentLoad() {}
    open fun onAfterContentLoad() {}

    fun hasCountDown(): Boolean {
        // True only for a positive value; a missing extra (0) or a negative value gives false.
        return countDownSeconds > 0
    }

    private fun startCountDown() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 204)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 204)
            return
        }
        ThunderUtil.canTrace(204)
        if (countDownSeconds > 0) {
            binding?.layoutCancelOrder?.visibility = View.VISIBLE
            // If the view is unavailable, the method returns after making the row visible, and no
            // timer is started.
            val countDownView: CountDownTextView = binding?.tvCancelOrderCountDown ?: return
            TrackEvent.cancelOrderCountDown.bindView(countDownView)
            countDownView.setDelayMilles(100L)
            countDownView.setTimeFormator(object : DefaultTimeFormator() {
                override fun formatTime(hour: Int, minute: Int, second: Int): CharSequence {
                    // When asked to format 0:00:00, the formatter dims the countdown view to 40%
                    // opacity, while the text itself still comes from the default formatter.
                    if (hour == 0 && minute == 0 && second == 0) {
                        binding?.tvCancelOrderCountDown?.alpha = 0.4f
                    }
                    return super.formatTime(hour, minute, second)
                }
            })
            countDownView.start(countDownSeconds)
            // A tap goes to onCountDownClick, which recomputes the remaining time from the stored
            // start time rather than reading it from the view.
            countDownView.setOnClickListener { onCountDownClick(this, it) }
        }
    }

    private fun showPaymentDetails() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 201)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 201)
            return
        }
        ThunderUtil.canTrace(201)
        val paymentDetails = intent.getStringExtra("epay_payment_detail")
        // If the extra is missing or empty, the section is left exactly as the layout defines it.
        if (TextUtils.isEmpty(paymentDetails)) {
            return
        }
        // Any JSON or view error is logged and hides the whole section, even if some rows were
        // already added.
        try {
            val detailArray = JSONArray(paymentDetails)
            if (detailArray.length() > 0) {
                // Spacing is applied to the container only when there is at least one row to show.
                binding?.layoutPaymentDetail?.let { DescTextFormatter.applySpacing(it, DensityUtil.dpToPx(5)) }
                binding?.layoutPaymentDetail?.visibility = View.VISIBLE
            } else {
                binding?.layoutPaymentDetail?.visibility = View.GONE
            }
            for (i in 0 until detailArray.length()) {
                val `object` = detailArray.getJSONObject(i)
                // Each entry gets its own holder added to the detail container; only name and
                // amount are read, and optString yields empty text for a missing key.
                val holder = CustomFeeViewHolder.create(this, binding?.layoutPaymentDetail!!)
                binding?.layoutPaymentDetail?.addView(holder.mView)
                holder.titleView.text = `object`?.optString("name")
                holder.titleView.maxLines = 1
                holder.titleView.ellipsize = TextUtils.TruncateAt.END
                holder.priceView.visibility = View.GONE
                // The amount is shown as the price prefix followed by the raw string, with no
                // number formatting; for example, amount "12.50" is displayed as PRICE_PREFIX
                // followed by "12.50".
                holder.priceRemarkView.text = "${PriceFormatter.PRICE_PREFIX}${`object`?.optString("amount")}"
                holder.priceRemarkView.visibility = View.VISIBLE
                holder.priceRemarkView.setTextColor(ColorHelper.getColor(R.color.textColor))
                // The last row gets no bottom margin and every other row gets 10 dp, so three rows
                // end up with margins of 10, 10 and 0.
                if (i == detailArray.length() - 1) {
                    ViewUtil.setBottomMargin(holder.mView, 0)
                } else {
                    ViewUtil.setBottomMargin(holder.mView, DensityUtil.dpToPx(10))
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            binding?.layoutPaymentDetail?.visibility = View.GONE
        }
    }

    private fun showPromotionInfo() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 205)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 205)
            return
        }
        ThunderUtil.canTrace(205)
        if (binding != null) {
            val dialogPromotion = SpannableStringBuilder()
            // When the extra is missing, the builder stays empty, so the promotion view is set to
            // empty text instead of keeping the layout's text.
            val promotionInfo = intent.getCharSequenceExtra("KEY_PROMOTION_INFO")
            if (promotionInfo != null) {
                dialogPromotion.append(promotionInfo)
            }
            TextViewHelper.setText(binding!!.tvPromotionInfo, dialogPromotion)
            // The password-free note appears only when the intent flag is set and the config
            // supplies non-empty text; otherwise the view is hidden.
            if (intent.getBooleanExtra("KEY_IS_OPEN_PASSWORD_FREE_PAY", false) && !TextUtils.isEmpty(
                    getProductFactory().getConfig().payConfig.getPasswordFreePayInfo().value()
                )
            ) {
                val passwordFreePayStatus = getProductFactory().getConfig().payConfig.getPasswordFreePayInfo().value()
                TextViewHelper.setText(
                    binding!!.tvPasswordFreePay,
                    PayTipFormatter.format(passwordFreePayStatus)
                )
                DescTextFormatter.applySpacing(binding!!.tvPasswordFreePay, DensityUtil.dpToPx(5))
            } else {
                ViewUtil.setVisible(binding!!.tvPasswordFreePay, false)
            }
        }
    }

    /**
     * Receives the activity as an argument, as posted from onCreate, and simply forwards to
     * showFinalPaymentDialog.
     */
    private fun onDelayedAutoPay(activity: BasePayResultActivity) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(BasePayResultActivity::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity), classes, null, thunder, true, 208)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity), classes, null, thunder, true, 208)
                return
            }
        }
        ThunderUtil.canTrace(208)
        activity.showFinalPaymentDialog()
    }

    protected fun isPayCancel(): Boolean {
        return payCancel
    }

    abstract fun createDismissListener(dialog: View?): DialogInterface.OnDismissListener

    fun parsePayResult() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 200)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 200)
            return
        }
        ThunderUtil.canTrace(200)
        // Without the extra, payResult keeps its current value; a parse failure is logged and also
        // leaves that value unchanged.
        if (intent.hasExtra("key_pay_result")) {
            try {
                val payResultData = intent.getStringExtra("key_pay_result")
                payResult = JSONObject(payResultData!!)
            } catch (e: Exception) {
                ExceptionLogger.log(e)
            }
        }
    }

    fun checkBargainPayment() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 207)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 207)
            return
        }
        ThunderUtil.canTrace(207)
        // Does nothing while a countdown exists; otherwise it asks PhoneBindHelper to check the
        // phone binding and hands the result to showUnbindAfterPayDialog.
        if (hasCountDown()) {
            return
        }
        PhoneBindHelper.checkPhoneBind(this, mProductFactory) { which, it -> showUnbindAfterPayDialog(this, which, it) }
    }

    fun matchesStorageTypes(storageTypes: JSONArray, payItem: PayItem?): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(JSONArray::class.java, PayItem::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(storageTypes, payItem), classes, this, thunder, false, 206)) {
                return ThunderUtil.drop(arrayOf<Any?>(storageTypes, payItem), classes, this, thunder, false, 206) as Boolean
            }
        }
        ThunderUtil.canTrace(206)
        // Without a pay item there is nothing to match, so the answer is false.
        if (payItem == null) {
            return false
        }
        Logger.d(TAG, "storageTypes=$storageTypes, storageType=${payItem.storageType}")
        // An empty array, or an item with no storage types, counts as a match, so an empty filter
        // accepts every item.
        if (JsonUtils.isEmpty(storageTypes) || CollectionUtils.isEmpty(payItem.storageTypes)) {
            return true
        }
        // Otherwise the result is true when at least one int appears in both lists: [1, 3] against
        // item types [3, 5] gives true, and [2] against [3, 5] gives false. Non-numeric array
        // entries are read as 0 by optInt.
        return Collections.disjoint(
            payItem.storageTypes,
            (0 until storageTypes.length()).map {
                storageTypes.optInt(it)
            }
        ).not()
    }

    companion object {
        /**
         * Shared by all instances and by the companion helpers; while it is null, every method
         * runs its normal body.
         */
        @JvmField
        var thunder: Thunder? = null

        private fun showUnbindAfterPayDialog(
            activity: BasePayResultActivity,
            type: Int,
            bundle: Bundle?
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(
                    BasePayResultActivity::class.java,
                    Int::class.javaPrimitiveType,
                    Bundle::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, type, bundle), classes, null, thunder, true, 211)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity, type, bundle), classes, null, thunder, true, 211)
                    return
                }
            }
            ThunderUtil.canTrace(211)
            // Only type 0 shows the bind-phone prompt; any other type does nothing.
            if (type == 0) {
                // The positive button starts phone binding with the bundle, while the negative
                // button just closes the dialog.
                DialogUtil.builder(activity)
                    .setTitle("绑定手机，交易更安全")
                    .setMessage(R.string.deposit_pay_bargain_tips_unbind_after_pay_deposit)
                    .setPositiveButton("前往绑定") { dialog: DialogInterface, which: Int ->
                        onUnbindConfirm(activity, bundle, dialog, which)
                    }
                    .setNegativeButton("暂不绑定", null)
                    .create()
                    .show()
            }
        }

        private fun onUnbindConfirm(
            activity: BasePayResultActivity,
            bundle: Bundle?,
            dialog: DialogInterface,
            which: Int
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(
                    BasePayResultActivity::class.java,
                    Bundle::class.java,
                    DialogInterface::class.java,
                    Int::class.javaPrimitiveType
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, bundle, dialog, which), classes, null, thunder, true, 210)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity, bundle, dialog, which), classes, null, thunder, true, 210)
                    return
                }
            }
            ThunderUtil.canTrace(210)
            // The bundle is forced non-null here, so the type-0 callback from checkPhoneBind has
            // to supply one.
            PhoneBindHelper.startBindPhone(activity, activity.mProductFactory, bundle!!)
        }

        private fun onCountDownClick(activity: BasePayResultActivity, view: View?) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(BasePayResultActivity::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(activity, view), classes, null, thunder, true, 209)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity, view), classes, null, thunder, true, 209)
                    return
                }
            }
            ThunderUtil.canTrace(209)
            // Remaining time is countDownSeconds minus whole seconds of elapsedRealtime since start;
            // the start extra must share that clock. Clamped at 0. For example,
            // 600 - (61000 - 1000) / 1000 = 540.
            val countDownTimeLine =
                activity.countDownSeconds - (SystemClock.elapsedRealtime() - activity.countDownStartTime) / 1000
            val diff = countDownTimeLine.coerceAtLeast(0L)
            // A positive remaining time opens a new TextBlock for that many seconds, dismissing
            // any earlier one first; zero shows the timed-out alert instead.
            if (diff > 0) {
                activity.countDownTimer?.dismiss()
                activity.countDownTimer =
                    TextBlock(activity.mProductFactory, activity.context, activity.payItem!!)
                activity.countDownTimer!!.show(diff)
            } else {
                DialogUtil.alert(activity.context, "取消订单操作已超时")
            }
        }
    }
}
