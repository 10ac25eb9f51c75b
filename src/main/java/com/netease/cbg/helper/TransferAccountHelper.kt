/*
 * Controls the transfer-payment part of an installment order screen. It binds views from the
 * hosting activity and picks one of two panels from the server result and a per-game flag. A click
 * either posts a request whose returned URL is opened, or flips the pay-way choice, sometimes
 * through a confirmation dialog. showTransferAccountView should run before a transfer click,
 * because it stores the amount that the request sends. The flag hasSelectOtherPayWay is read and
 * changed by the display code, the switch action and the dialog, and it decides which panel is
 * visible.
 */
package com.netease.cbg.helper

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.ToggleButton
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.AppType
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.pay.PayLauncher
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbg.util.ViewHelper
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.base.CustomDialog
import com.netease.cbgbase.setting.item.BooleanSetting
import com.netease.cbgbase.util.DialogUtils
import com.netease.cbgbase.util.StringUtils
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.net.ProgressNetCallback
import com.netease.xyqcbg.pay.EpayLauncher
import org.json.JSONObject
import java.util.HashMap

/**
 * Construction needs all five view ids already in the activity's content view, because each lookup
 * uses !! and throws NullPointerException if a view is missing.
 */
class TransferAccountHelper(
    var activity: CbgBaseActivity, var orderIdToEpay: String, var productFactory: ProductFactory
) : View.OnClickListener {

    /**
     * These two panels change as a pair: every branch that touches them makes one VISIBLE and the
     * other GONE.
     */
    private var mLLCanTransferAccountView: View = activity.findViewById<View>(R.id.ll_can_transfer_account_view)!!
    private var mLLNotCanTransferAccountView: View = activity.findViewById<View>(R.id.ll_not_can_transfer_account_view)!!
    private var mTvSupportLeftAmountFen: PriceTextView = activity.findViewById<PriceTextView>(R.id.tv_left_amount_fen)!!
    private var mTvTransferAccountPrice: TextView = activity.findViewById<TextView>(R.id.tv_transfer_account)!!
    /**
     * The flag sets this view's text and visibility; it is public, so code holding the helper can
     * also reach it.
     */
    var mTvMorePayWay: TextView = activity.findViewById<TextView>(R.id.tv_other_pay_way)!!

    /**
     * The key is built from the game name, so each game keeps its own flag; it reads false until
     * something sets it.
     */
    val hasSelectOtherPayWay = BooleanSetting("${productFactory.gameName}_has_select_more_pay_way",
        AppConfigSetting.getInstance(), false)

    /**
     * Holds the amount in fen from the last showTransferAccountView call, or 0 before any call;
     * both transfer requests send it as pay_amount_fen.
     */
    private var mLeftAmount = 0

    /**
     * Set to true only after a response carried a non-empty transfer_pay_url and that URL was
     * opened; nothing in this class sets it back to false.
     */
    var hasTransferAccount: Boolean = false

    /**
     * Both clickable views report to this helper's onClick, which tells them apart by id.
     */
    init {
        mTvTransferAccountPrice.setOnClickListener(this)
        mTvMorePayWay.setOnClickListener(this)
    }

    /**
     * A missing left_amount_fen gives 0 through optInt, and a missing is_epay_transfer_avail gives
     * false through optBoolean, which shows the non-transfer panel.
     */
    fun showTransferAccountView(result: JSONObject) {
        // When the companion thunder is set and ThunderUtil.canDrop accepts the call, the
        // arguments go to ThunderUtil and the rest of the method does not run; every method here
        // starts with this same check under its own number.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(result), arrayOf<Class<*>?>(JSONObject::class.java), this, thunder, false, 9545)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(result), arrayOf<Class<*>?>(JSONObject::class.java), this, thunder, false, 9545)
            return
        }
        mLeftAmount = result.optInt("left_amount_fen")
        mTvSupportLeftAmountFen.setPriceFen(mLeftAmount.toLong())

        val isEpayTransferAvail = result.optBoolean("is_epay_transfer_avail")
        // For example, avail=true with the flag false shows the transfer panel; avail=true with
        // the flag true, or avail=false with any flag, shows the other panel.
        if (isEpayTransferAvail && !hasSelectOtherPayWay.isTrue()) {
            mLLNotCanTransferAccountView.visibility = View.GONE
            mLLCanTransferAccountView.visibility = View.VISIBLE
        } else {
            mLLNotCanTransferAccountView.visibility = View.VISIBLE
            mLLCanTransferAccountView.visibility = View.GONE
        }
        showOtherPayWayView(isEpayTransferAvail)
    }

    private fun showOtherPayWayView(isEpayTransferAvail: Boolean) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(isEpayTransferAvail), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), this, thunder, false, 9546)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(isEpayTransferAvail), arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), this, thunder, false, 9546)
            return
        }
        // The switch link appears only when transfer is available; its text is one of two fixed
        // strings chosen by the flag, the same strings the dialog and doOtherPayWayAction set.
        if (isEpayTransferAvail) {
            mTvMorePayWay.visibility = View.VISIBLE
            if (hasSelectOtherPayWay.isTrue()) {
                mTvMorePayWay.text = "\u94f6\u884c\u8f6c\u8d26"
            } else {
                mTvMorePayWay.text = "\u5176\u4ed6\u652f\u4ed8\u65b9\u5f0f"
            }
        } else {
            mTvMorePayWay.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(v), arrayOf<Class<*>?>(View::class.java), this, thunder, false, 9547)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(v), arrayOf<Class<*>?>(View::class.java), this, thunder, false, 9547)
            return
        }
        // Ids other than the two registered in init are ignored.
        when (v.id) {
            R.id.tv_transfer_account -> {
                doTransferAccountPriceAction()
            }
            R.id.tv_other_pay_way -> {
                doOtherPayWayAction()
            }
        }
    }

    private fun doTransferAccountPriceAction() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9548)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9548)
        } else {
            // Both builders post the same act with the same three payment fields; they differ in
            // how login data is gathered and how the returned URL is opened.
            if (AppType.getInstance().isCbg) {
                doCbgTransferAccountPriceAction()
            } else {
                doXyqTransferAccountPriceAction()
            }
            // This tracking runs on every click, even when the builder stopped early because no
            // account was saved.
            PageTracker.getInstance().trackViewEvent(mTvTransferAccountPrice, ClickEvent.installmentBankInfo)
        }
    }

    /**
     * Only the positive button carries a listener, so cancelling leaves the flag and the panels as
     * they were.
     */
    private fun showOtherPayWayTipDialog() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9549)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9549)
            return
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_swith_transfer_way, null)
        val dialog =
            DialogUtils.createBuilder(activity).setContentView(view).setPositiveButton("\u5207\u6362\u652f\u4ed8\u65b9\u5f0f", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(dialog, which), arrayOf<Class<*>?>(DialogInterface::class.java, Int::class.javaPrimitiveType), this, thunder, false, 9558)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(dialog, which), arrayOf<Class<*>?>(DialogInterface::class.java, Int::class.javaPrimitiveType), this, thunder, false, 9558)
                        return
                    }
                    // Sets the same state as showOtherPayWayView with the flag true: switch label,
                    // non-transfer panel visible, then the flag stored as true.
                    mTvMorePayWay.text = "\u94f6\u884c\u8f6c\u8d26"
                    mLLCanTransferAccountView.visibility = View.GONE
                    mLLNotCanTransferAccountView.visibility = View.VISIBLE
                    hasSelectOtherPayWay.setTrue()
                    PageTracker.getInstance().trackEvent(ClickEvent.installmentSwitchPay)
                }
            }).setNegativeButton("\u53d6\u6d88", null).create()
        dialog.show()

        // the confirm button stays disabled until the toggle is checked
        val positiveBtn = (dialog as CustomDialog).confirmButton
        positiveBtn.isEnabled = false

        val toggleButton = view.findViewById<ToggleButton>(R.id.toggle_button)!!
        // The confirm button follows the toggle both ways, so it can only be pressed while the
        // toggle is checked.
        toggleButton.setOnCheckedChangeListener(PositiveButtonToggleListener(positiveBtn))
    }

    /**
     * The nested class has its own thunder field, separate from the one in the outer companion.
     */
    private class PositiveButtonToggleListener(private val positiveButton: Button) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(buttonView, isChecked), arrayOf<Class<*>?>(CompoundButton::class.java, Boolean::class.javaPrimitiveType), this, thunder, false, 9559)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(buttonView, isChecked), arrayOf<Class<*>?>(CompoundButton::class.java, Boolean::class.javaPrimitiveType), this, thunder, false, 9559)
                return
            }
            positiveButton.isEnabled = isChecked
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Acts as a two-way switch: when the flag is set, it restores the transfer panel and clears
     * the flag at once; otherwise it only opens the dialog, and the flag changes later only if the
     * user confirms there.
     */
    private fun doOtherPayWayAction() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9550)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9550)
            return
        }
        if (hasSelectOtherPayWay.isTrue()) {
            mTvMorePayWay.text = "\u5176\u4ed6\u652f\u4ed8\u65b9\u5f0f"
            mLLCanTransferAccountView.visibility = View.VISIBLE
            mLLNotCanTransferAccountView.visibility = View.GONE
            hasSelectOtherPayWay.setFalse()
            PageTracker.getInstance().trackViewEvent(mTvMorePayWay, ClickEvent.installmentBankTransfer)
        } else {
            showOtherPayWayTipDialog()
            PageTracker.getInstance().trackViewEvent(mTvMorePayWay, ClickEvent.installmentOtherPay)
        }
    }

    private fun doCbgTransferAccountPriceAction() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9551)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9551)
            return
        }

        // A null result means getUrsToken has already shown the session timeout, so no request is
        // sent.
        val bundle = getUrsToken() ?: return

        // Copies the login entries into a new bundle and adds the payment fields; for example,
        // mLeftAmount 12345 is stored as the int 12345 before CbgHttpUtil turns the bundle into a
        // body map.
        val bundle2 = Bundle()
        bundle2.putAll(bundle)
        bundle2.putString("pay_method", "epay_transfer")
        bundle2.putInt("pay_amount_fen", mLeftAmount)
        bundle2.putString("orderid_to_epay", orderIdToEpay)

        productFactory.api.post("user_trade.py?act=add_instalment_subpay",
            CbgHttpUtil.bundleToBodyMap(bundle2), object : ProgressNetCallback(activity, true) {
                override fun onSuccess(result: JSONObject) {
                    if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(result), arrayOf<Class<*>?>(JSONObject::class.java), this, thunder, false, 9560)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(result), arrayOf<Class<*>?>(JSONObject::class.java), this, thunder, false, 9560)
                        return
                    }
                    // optString returns an empty string for a missing key, so a response without
                    // transfer_pay_url opens nothing and leaves hasTransferAccount unchanged.
                    val transferPayUrl = result.optString("transfer_pay_url")
                    if (!TextUtils.isEmpty(transferPayUrl)) {
                        EpayLauncher.launchEpayWithArgs(activity, transferPayUrl)
                        hasTransferAccount = true
                    }
                }
            })
    }

    private fun doXyqTransferAccountPriceAction() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9552)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 9552)
            return
        }
        // A null map means the session-expired dialog has been shown; channel builds get an empty
        // map, so their request carries no login fields.
        val userData = getMapUrsToken() ?: return

        val hashMap = HashMap<String, String>()
        hashMap.putAll(userData)
        hashMap["pay_method"] = "epay_transfer"
        // Here the amount is sent as text, so 12345 becomes the string 12345.
        hashMap["pay_amount_fen"] = mLeftAmount.toString()
        hashMap["orderid_to_epay"] = orderIdToEpay

        productFactory.api.post("user_trade.py?act=add_instalment_subpay", hashMap,
            object : ProgressNetCallback(activity, "\u5904\u7406\u4e2d...") {
                public override fun onSuccess(response: JSONObject) {
                    if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(response), arrayOf<Class<*>?>(JSONObject::class.java), this, thunder, false, 9561)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(response), arrayOf<Class<*>?>(JSONObject::class.java), this, thunder, false, 9561)
                        return
                    }
                    val transferPayUrl = response.optString("transfer_pay_url")
                    if (!TextUtils.isEmpty(transferPayUrl)) {
                        // Channel builds open the URL in a web view with a from parameter added;
                        // other builds pass the URL unchanged to PayLauncher.
                        if (AppType.getInstance().isChannel) {
                            val url = StringUtils.appendParams(transferPayUrl, mapOf("from" to "cbgapp"))
                            WebViewUtil.openUrl(context, url)
                        } else {
                            PayLauncher.openWebUrl(context, transferPayUrl)
                        }
                        hasTransferAccount = true
                    }
                }

            })

    }

    /**
     * Returns the saved account's ursDevId and token as loginId and loginToken. With no saved
     * account, it shows the session timeout, logs the event and returns null.
     */
    private fun getUrsToken(): Bundle? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9553)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 9553) as Bundle?
        }
        val userCbg = LoginManager.getInstance().getSavedAccount(activity)
        if (userCbg == null) {
            activity.showSessionTimeout()
            PageTracker.getInstance().logEvent("app_mpay_sdk", "user is null")
            return null
        }
        val bundle = Bundle()
        bundle.putString("loginId", userCbg.ursDevId)
        bundle.putString("loginToken", userCbg.token)
        return bundle
    }

    /**
     * Same fields as getUrsToken, but as a map for the other request style. Channel builds return
     * an empty map before any account lookup, and a missing account shows ViewHelper's
     * session-expired dialog instead.
     */
    private fun getMapUrsToken(): Map<String, String>? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 9554)) {
            @Suppress("UNCHECKED_CAST")
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 9554) as Map<String, String>?
        }
        val result = HashMap<String, String>()
        if (AppType.getInstance().isChannel) {
            return result
        }
        val userCbg = LoginManager.getInstance().getSavedAccount(activity)
        if (userCbg == null) {
            ViewHelper.showSessionExpiredDialog(activity)
            PageTracker.getInstance().logEvent("app_mpay_sdk", "user is null")
            return null
        }
        result["loginId"] = userCbg.ursDevId
        result["loginToken"] = userCbg.token
        return result
    }

    companion object {
        // hotfix hook consulted at the start of each method
        @JvmField
        var thunder: Thunder? = null
    }
}
