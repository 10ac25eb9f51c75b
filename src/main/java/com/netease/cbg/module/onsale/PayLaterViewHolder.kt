/*
 * Shows an on/off switch for a pay-later evaluation service and guards against turning it off.
 * bindPayLater reads pay_later_info and sets isOnSale from show_switch. It fills the title and
 * description from the product config, sets the toggle from switch_status, and attaches
 * onSwitchChecked with the order status captured at bind time. Turning the switch off notifies the
 * optional SwitchListener, then either refuses with an alert and turns the toggle back on, or asks
 * for confirmation through onCancelConfirmed and onCancelAborted. addSaleItems reports the toggle
 * state and adds a price tip once setPrice has given a nonzero price. Each method first offers its
 * call to ThunderUtil.
 */
package com.netease.cbg.module.onsale

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ToggleButton
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemOnsalePayLaterBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbg.util.PriceFormatter
import org.json.JSONObject

class PayLaterViewHolder(private val view: View, private val context: Context, private val productFactory: ProductFactory) : BaseOnSaleViewHolder(view) {

    /**
     * Optional. When it is unset, switch changes still run the cancel flow, but nothing outside
     * the holder is told.
     */
    private var listener: SwitchListener? = null
    private val binding: ItemOnsalePayLaterBinding = ItemOnsalePayLaterBinding.bind(view)
    private val switchButton: ToggleButton = binding.tgOnsaleItemSwitch
    private val introArea: LinearLayout = binding.llIntroductionClickableArea
    /**
     * Set only through setPrice. The initial 0 leaves the summary row without a price tip.
     */
    private var price: Long = 0;

    fun bindPayLater(json: JSONObject) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(json), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 7693)) {
            ThunderUtil.dropVoid(arrayOf<Any>(json), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 7693);
        } else {
            ThunderUtil.canTrace(7693);
            val payLater = json.optJSONObject("pay_later_info")
            // A missing pay_later_info object sets isOnSale false and leaves the views as they
            // were.
            if (payLater == null) {
                isOnSale = false
            } else {
                val isShow = payLater.optBoolean("show_switch", false)
                // optInt gives 0 for missing keys. A missing switch_status leaves the toggle off,
                // and a missing kol_order_status falls into the confirm branch of onSwitchChecked.
                val switchStatus = payLater.optInt("switch_status")
                val kolOrderStatus = payLater.optInt("kol_order_status")
                binding.tvOnsalePayLaterTitle.text = productFactory.config().payLater.title().value()
                binding.tvOnsaleItemDesc.text = productFactory.config().payLater.description().value()

                if (isShow) {
                    isOnSale = true
                    // The listener is attached after isChecked is set, so applying the server
                    // state neither notifies the listener nor runs the cancel flow.
                    switchButton.setOnCheckedChangeListener(null)
                    switchButton.isChecked = switchStatus == 1
                    switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
                        onSwitchChecked(this, kolOrderStatus, buttonView, isChecked)
                    }
                } else {
                    isOnSale = false
                }
            }
        }
    }

    fun setListener(listener: SwitchListener) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(listener), arrayOf<Class<*>>(SwitchListener::class.java), this, thunder, false, 7694)) {
            ThunderUtil.dropVoid(arrayOf<Any>(listener), arrayOf<Class<*>>(SwitchListener::class.java), this, thunder, false, 7694);
        } else {
            ThunderUtil.canTrace(7694);
            this.listener = listener
        }
    }

    override fun addSaleItems(list: MutableList<BaseSaleActivity.SaleDetailItem>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(list), arrayOf<Class<*>>(MutableList::class.java), this, thunder, false, 7695)) {
            ThunderUtil.dropVoid(arrayOf<Any>(list), arrayOf<Class<*>>(MutableList::class.java), this, thunder, false, 7695);
        } else {
            ThunderUtil.canTrace(7695);
            val item = BaseSaleActivity.SaleDetailItem("估价鉴宝", "", if (switchButton.isChecked) "是" else "否")
            if (price != 0L) {
                item.tips = String.format("(￥%s，未售出无需支付)", PriceFormatter.fen2yuan(price))
            }
            list.add(item)
        }
    }

    /**
     * These views are exposed so the screen can attach its own handlers; the holder itself sets
     * only the checked-change listener.
     */
    fun getIntroArea(): LinearLayout {
        return introArea
    }

    fun getSwitchButton(): ToggleButton {
        return switchButton;
    }

    fun setPrice(price: Long) {
        this.price = price
    }

    interface SwitchListener {
        fun onSwitchChanged(isChecked: Boolean)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmStatic
        private fun onSwitchChecked(holder: PayLaterViewHolder, kolOrderStatus: Int, buttonView: CompoundButton, isChecked: Boolean) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(holder, kolOrderStatus, buttonView, isChecked), arrayOf<Class<*>>(PayLaterViewHolder::class.java, Integer.TYPE, CompoundButton::class.java, java.lang.Boolean.TYPE), null, thunder, true, 7698)) {
                ThunderUtil.dropVoid(arrayOf<Any>(holder, kolOrderStatus, buttonView, isChecked), arrayOf<Class<*>>(PayLaterViewHolder::class.java, Integer.TYPE, CompoundButton::class.java, java.lang.Boolean.TYPE), null, thunder, true, 7698);
            } else {
                ThunderUtil.canTrace(7698);
                // Called before the status check, so the listener hears every change. A forced
                // re-check below re-enters this method with isChecked true, so the listener is
                // notified a second time, with true.
                holder.listener?.onSwitchChanged(isChecked)
                if (!isChecked) {
                    when (kolOrderStatus) {
                        // Statuses 2 and 3 show an alert saying the service cannot be cancelled,
                        // then force the toggle back on.
                        2 -> {
                            DialogUtil.showAlert(holder.context, "您的估价鉴宝订单已被接单，估价师为您估价中，暂不支持取消服务，请耐心等待。", "知道了")
                            holder.switchButton.isChecked = true
                        }
                        3 -> {
                            DialogUtil.showAlert(holder.context, "达人已经为您完成估价，暂不支持取消服务。", "知道了")
                            holder.switchButton.isChecked = true
                        }
                        else -> {
                            // Any other status, including 0 from a missing key, leaves the toggle
                            // off while the dialog is open. The two dialog buttons lead to
                            // onCancelConfirmed and onCancelAborted.
                            DialogUtil.showConfirm(holder.context, "您确认取消估价鉴宝-先享后付服务吗？开启服务有利于更快售出。", "确认取消", "我再想想", { dialog, which ->
                                onCancelConfirmed(holder, dialog, which)
                            }) { dialog, which ->
                                onCancelAborted(holder, dialog, which)
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        private fun onCancelConfirmed(holder: PayLaterViewHolder, dialog: DialogInterface, which: Int) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(holder, dialog, which), arrayOf<Class<*>>(PayLaterViewHolder::class.java, DialogInterface::class.java, Integer.TYPE), null, thunder, true, 7696)) {
                ThunderUtil.dropVoid(arrayOf<Any>(holder, dialog, which), arrayOf<Class<*>>(PayLaterViewHolder::class.java, DialogInterface::class.java, Integer.TYPE), null, thunder, true, 7696);
            } else {
                ThunderUtil.canTrace(7696);
                // The toggle is already off at this point, so the assignment keeps it off and,
                // with no state change, fires no checked-change callback.
                holder.switchButton.isChecked = false
            }
        }

        @JvmStatic
        private fun onCancelAborted(holder: PayLaterViewHolder, dialog: DialogInterface, which: Int) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(holder, dialog, which), arrayOf<Class<*>>(PayLaterViewHolder::class.java, DialogInterface::class.java, Integer.TYPE), null, thunder, true, 7697)) {
                ThunderUtil.dropVoid(arrayOf<Any>(holder, dialog, which), arrayOf<Class<*>>(PayLaterViewHolder::class.java, DialogInterface::class.java, Integer.TYPE), null, thunder, true, 7697);
            } else {
                ThunderUtil.canTrace(7697);
                // Turning the toggle back on re-enters onSwitchChecked with isChecked true, which
                // only notifies the listener.
                holder.switchButton.isChecked = true
            }
        }

    }

    override val channel: String get() {
        return "kol_pay_later"
    }
}
