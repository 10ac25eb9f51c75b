package com.netease.cbg.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.cbg.R
import com.netease.cbg.helper.OrderConfirmWalletHelper
import com.netease.cbg.models.Order
import com.netease.cbg.pay.PayInfo
import com.netease.cbg.pay.PayLauncher
import com.netease.cbgbase.util.PriceUtil

/**
 * 确认订单: the orders handed in ("key_order_list"), each with its equip and price; they are paid
 * one after the other through PayLauncher's pay flow (by each order's epay id), with the coupon the
 * opener chose ("key_coupon") and the wallet balance chosen on the page (OrderConfirmWalletHelper:
 * 使用钱包余额, or 找人代付 for a friend to pay the order).
 */
class OrderConfirmActivity : CbgBaseActivity() {

    private var orders: List<Order> = emptyList()
    private var paid = 0
    private lateinit var walletHelper: OrderConfirmWalletHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SimplePage.setup(this, "确认订单")
        orders = intent.getParcelableArrayListExtra<Order>(KEY_ORDER_LIST) ?: emptyList()
        var total = 0L
        for (order in orders) {
            SimplePage.addEquip(this, order.equip)
            SimplePage.addRow(this, "订单状态", order.status_desc)
            total += order.price_total
        }
        if (orders.isEmpty()) {
            SimplePage.setMessage(this, "没有待确认的订单")
            return
        }
        SimplePage.setMessage(this, "共${orders.size}个订单，合计￥${PriceUtil.formatPrice(total)}")
        val button = SimplePage.setAction(this, "去支付") { payNext() }
        val items = findViewById<android.view.ViewGroup>(R.id.layout_page_items)!!
        val walletView = layoutInflater.inflate(R.layout.layout_order_confirm_wallet, items, false)
        items.addView(walletView)
        walletHelper = OrderConfirmWalletHelper(walletView, mProductFactory, this)
        walletHelper.btnPay = button
        walletHelper.coupon = intent.getParcelableExtra(KEY_COUPON)
        walletHelper.updateWalletInfo(orders)
        walletHelper.showSubstitutePayUi(orders)
    }

    private fun payNext() {
        val order = orders[paid]
        if (walletHelper.myViewHelper.cbFriendSubstitutePayment.isChecked) {
            walletHelper.gotoPaymentActivity(order)
            return
        }
        val payInfo = PayInfo(order.orderid_to_epay, order.product)
        payInfo.coupon = walletHelper.coupon
        payInfo.selected = walletHelper.myViewHelper.cbUseWallet.isChecked
        payInfo.amount = walletHelper.getWalletPaidPrice()
        PayLauncher.startPayFlow(this, payInfo, REQUEST_PAY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            paid++
            if (paid < orders.size) {
                payNext()
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        const val KEY_ORDER_LIST = "key_order_list"
        const val KEY_COUPON = "key_coupon"
        private const val REQUEST_PAY = 0x51

        fun start(context: Context, orders: List<Order>) {
            val intent = Intent(context, OrderConfirmActivity::class.java)
            intent.putParcelableArrayListExtra(KEY_ORDER_LIST, ArrayList(orders))
            context.startActivity(intent)
        }
    }
}
