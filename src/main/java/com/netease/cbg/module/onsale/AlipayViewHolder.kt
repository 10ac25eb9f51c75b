/*
 * Drives the on-sale row that lets buyers pay the seller with Alipay. applyConfig reads the server
 * config to decide three things: whether the row is offered, what account text it shows and
 * whether the switch starts on. addSaleItems and fillParams later report that state to the sale
 * summary and the request parameters. A touch listener intercepts each attempt to turn the switch
 * on: it blocks the attempt while the pay-later row's switch is checked, and otherwise asks for
 * confirmation first. mAlipayBound, which showAlipayAccount sets, picks the confirmation message.
 * Each method first offers its call to the shared Thunder state and runs its own body only when
 * that declines.
 */
package com.netease.cbg.module.onsale

import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.module.wallet.WalletPaymentsActivity
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ToastUtil2
import textspan.ClickableSpanHelper
import java.util.HashMap
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject

/**
 * payLaterViewHolder is read only by the touch listener, where its checked switch blocks enabling
 * Alipay. mProductFactory supplies the product-wide flag that applyConfig requires before the row
 * can go on sale.
 */
class AlipayViewHolder(
    private val mProductFactory: ProductFactory,
    view: View,
    payLaterViewHolder: PayLaterViewHolder
) : BaseOnSaleToggleViewHolder(view) {

    init {
        setTitle("买家可使用支付宝付款")
        // The ToggleButton is left to turn itself off, but it never turns itself on. Every
        // ACTION_UP while the switch is off is consumed here, and the check is set only from the
        // dialog callback.
        switchButton.setOnTouchListener { v, event ->
            if (alipayThunderState != null) {
                val argTypes = arrayOf<Class<*>?>(
                    AlipayViewHolder::class.java,
                    PayLaterViewHolder::class.java,
                    View::class.java,
                    MotionEvent::class.java
                )
                // When the Thunder state accepts the call, its Boolean result becomes the
                // listener's return value and none of the logic below runs.
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(this, payLaterViewHolder, v, event), argTypes, null, alipayThunderState, true, 7545
                    )
                ) {
                    return@setOnTouchListener ThunderUtil.drop(
                        arrayOf<Any?>(this, payLaterViewHolder, v, event), argTypes, null, alipayThunderState, true, 7545
                    ) as Boolean
                }
            }
            ThunderUtil.canTrace(7545)
            // Only the release of a tap acts. The gesture's other events go on to the switch while
            // it is on and are consumed while it is off.
            if (event.actionMasked != MotionEvent.ACTION_UP) return@setOnTouchListener !isSwitchOn
            // Returning false lets the ToggleButton process this ACTION_UP normally, so a tap on a
            // checked switch unchecks it; only the click is tracked here.
            if (isSwitchOn) {
                TrackerManager.getInstance().trackClick(
                    switchButton,
                    TrackEvent.ALIPAY_SWITCH, ""
                )
                return@setOnTouchListener false
            }
            // This is chosen before the pay-later check. The bound text is used when
            // showAlipayAccount last found an account; otherwise the text asks the seller to bind
            // one in the wallet after listing.
            val msg = if (mAlipayBound) {
                "如开启“买家可使用支付宝付款”，买家在购买该商品时支持使用支付宝向您付款。"
            } else {
                "首次开启“买家可使用支付宝付款”，请您在上架成功后，前往“我的钱包”完成支付宝账户绑定。"
            }
            // Pay-later and Alipay exclude each other: with pay-later checked, the tap is consumed
            // with a toast and the Alipay switch stays off.
            if (payLaterViewHolder.getSwitchButton().isChecked) {
                ToastUtil2.show(mContext, "您已开启先享后付服务，暂不支持设置「买家可使用支付宝付款」")
                return@setOnTouchListener true
            }
            // The switch becomes checked only if this callback runs, so a dialog closed without
            // invoking it leaves the switch off.
            DialogUtil.showConfirm(
                mContext, msg, "", ""
            ) { dialog, which ->
                if (alipayThunderState != null) {
                    val argTypes = arrayOf<Class<*>?>(
                        AlipayViewHolder::class.java,
                        DialogInterface::class.java,
                        Int::class.javaPrimitiveType
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(this, dialog, which), argTypes, null, alipayThunderState, true, 7544
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(this, dialog, which), argTypes, null, alipayThunderState, true, 7544
                        )
                        return@showConfirm
                    }
                }
                ThunderUtil.canTrace(7544)
                // Setting isChecked in code does not pass through this touch listener, so no
                // second dialog opens.
                switchButton.isChecked = true
                TrackerManager.getInstance().trackClick(
                    switchButton,
                    TrackEvent.ALIPAY_SWITCH, ""
                )
            }
            // Consumes the ACTION_UP so the button does not toggle itself while the dialog is
            // pending.
            true
        }
    }

    /**
     * This is declared after init but read only from the touch listener at tap time. Until
     * showAlipayAccount runs it stays false, so the not-bound message is used.
     */
    private var mAlipayBound: Boolean = false

    /**
     * This is the key passed to the listener's shouldHold when isOnSale is set to true.
     */
    override val channel: String
        get() = "alipay"

    fun applyConfig(config: JSONObject) {
        if (alipayThunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(config), arrayOf<Class<*>?>(JSONObject::class.java), this, alipayThunderState, false, 7538
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(config), arrayOf<Class<*>?>(JSONObject::class.java), this, alipayThunderState, false, 7538
            )
            return
        }
        ThunderUtil.canTrace(7538)
        // Both the product-wide flag and the config flag must be true; a missing key reads as
        // false. Assigning isOnSale runs the base setter, which may let the listener hold the row
        // back instead of showing it.
        isOnSale = mProductFactory.productConfig.isAlipayPaymentsEnabled && config.optBoolean("is_onsale_enable_alipay")
        // A missing alipay_account reads as an empty string, which takes the not-bound path in
        // showAlipayAccount.
        showAlipayAccount(
            config.optString("alipay_account"),
            config.optBoolean("is_show_alipay_privilege")
        )
        // Only the value 1 turns the switch on, and a missing key reads as 0. The assignment sets
        // the button directly and shows no dialog.
        isSwitchOn = config.optInt("remember_alipay_switch") == 1
    }

    private fun buildAccountLinkText(): CharSequence {
        if (alipayThunderState != null && ThunderUtil.canDrop(arrayOf(), null, this, alipayThunderState, false, 7540)) {
            return ThunderUtil.drop(arrayOf(), null, this, alipayThunderState, false, 7540) as CharSequence
        }
        ThunderUtil.canTrace(7540)
        // Clicking the returned span opens the wallet payments screen. It receives clicks only
        // because showAlipayAccount sets LinkMovementMethod on descView before appending it.
        return ClickableSpanHelper.buildLinkText(
            "", ClickableSpanHelper.LinkOptions().apply {
                isUnderline = false
                linkClickListener = View.OnClickListener { view ->
                    if (alipayThunderState != null) {
                        val argTypes = arrayOf<Class<*>?>(AlipayViewHolder::class.java, View::class.java)
                        if (ThunderUtil.canDrop(
                                arrayOf<Any?>(this@AlipayViewHolder, view), argTypes, null, alipayThunderState, true, 7546
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf<Any?>(this@AlipayViewHolder, view), argTypes, null, alipayThunderState, true, 7546
                            )
                            return@OnClickListener
                        }
                    }
                    ThunderUtil.canTrace(7546)
                    WalletPaymentsActivity.launchWithTab(mContext, true);
                }
                linkTextColor = ColorHelper.ColorResolver.getColor(R.color.color_blue_7)
            }
        )
    }

    private fun showAlipayAccount(alipayAccount: String?, showAlipayPrivilege: Boolean) {
        if (alipayThunderState != null) {
            val argTypes = arrayOf<Class<*>?>(String::class.java, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(alipayAccount, showAlipayPrivilege), argTypes, this, alipayThunderState, false, 7539
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(alipayAccount, showAlipayPrivilege), argTypes, this, alipayThunderState, false, 7539
                )
                return
            }
        }
        ThunderUtil.canTrace(7539)
        // A non-empty account counts as bound: the text names the account and the wallet link is
        // appended. A null or empty account resets mAlipayBound to false.
        if (alipayAccount != null && alipayAccount.isNotEmpty()) {
            // Without this movement method, the ClickableSpan in the appended link would not react
            // to taps.
            descView.movementMethod = LinkMovementMethod.getInstance()
            if (showAlipayPrivilege) {
                val descRaw = "已开通支付宝账号：%s，勾选支付宝付款可获得图标权益  "
                // Formatting keeps the two trailing spaces at the end whatever the account, so the
                // span from desc.length - 1 to desc.length always covers the final space. The
                // other space remains as a gap before the icon; for example, a 40-character desc
                // gets the icon at index 39.
                val desc = String.format(descRaw, alipayAccount)
                // The icon replaces the trailing space
                setDescWithIcon(
                    desc,
                    ContextCompat.getDrawable(mContext, R.drawable.mark_alipay),
                    desc.length - 1,
                    desc.length
                )
            } else {
                val descRaw = "已开通支付宝账号：%s"
                val desc = String.format(descRaw, alipayAccount)
                setDesc(desc)
            }
            // Appended after setDesc or setDescWithIcon so the link follows the text, including
            // any icon span.
            descView.append(buildAccountLinkText())
            mAlipayBound = true
        } else {
            if (showAlipayPrivilege) {
                // Offsets 34 to 35 are fixed positions in this literal, unlike the length-based
                // span above. Editing the text means updating them, and bounds past its end make
                // setSpan throw.
                setDescWithIcon(
                    "首次开通需完成支付宝商户认证，完成认证后勾选支付宝付款可获得图标权益 ",
                    ContextCompat.getDrawable(mContext, R.drawable.mark_alipay),
                    34,
                    35
                )
            } else {
                setDesc("买家购买时可使用支付宝，首次开通需完成支付宝商户认证流程")
            }
            mAlipayBound = false
        }
    }

    override fun addSaleItems(saleDetailItems: MutableList<BaseSaleActivity.SaleDetailItem>) {
        if (alipayThunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(saleDetailItems), arrayOf<Class<*>?>(List::class.java), this, alipayThunderState, false, 7541
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(saleDetailItems), arrayOf<Class<*>?>(List::class.java), this, alipayThunderState, false, 7541
            )
            return
        }
        ThunderUtil.canTrace(7541)
        // A row that is not on sale adds no summary line.
        if (!isOnSale) {
            return
        }
        saleDetailItems.add(
            BaseSaleActivity.SaleDetailItem(
                "买家可使用支付宝付款",
                "", if (isSwitchOn) "" else ""
            )
        )
    }

    override fun fillParams(params: HashMap<String, String>) {
        if (alipayThunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(params), arrayOf<Class<*>?>(HashMap::class.java), this, alipayThunderState, false, 7542
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(params), arrayOf<Class<*>?>(HashMap::class.java), this, alipayThunderState, false, 7542
            )
            return
        }
        ThunderUtil.canTrace(7542)
        if (!isOnSale) {
            return
        }
        // The key is sent only while the row is on sale, as 1 or 0; otherwise enable_alipay is
        // left out of params entirely.
        params["enable_alipay"] = if (isSwitchOn) "1" else "0"
    }

    companion object {
        // Hotfix dispatch target checked by every instrumented method of this class
        @JvmField
        var alipayThunderState: Thunder? = null
    }
}
