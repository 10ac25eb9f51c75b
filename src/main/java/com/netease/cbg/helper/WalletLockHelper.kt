package com.netease.cbg.helper

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.util.CallUtil
import com.netease.cbgbase.utils.DialogUtil

/**
 * The locked wallet's notice: the wallet can be unlocked only through the customer service, so the
 * dialog shows the service phone of the current product (wallet_lock_phone) and dials it on a tap.
 */
class WalletLockHelper {
    companion object {
        @JvmStatic
        fun showUnlock(context: Context) {
            val phone = ProductFactory.getCurrent().config.walletLockPhone.value()
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_wallet_lock, null)
            val callMobile = contentView.findViewById<TextView>(R.id.tv_call_mobile)!!
            callMobile.text = String.format("%s(点击拨打)", phone)
            val dialog = DialogUtil.builder(context)
                .setView(contentView)
                .setPositiveTextColor(R.color.colorPrimary)
                .setPositiveButton("我知道了", null)
                .create()
            dialog.show()
            callMobile.setOnClickListener {
                dialog.dismiss()
                CallUtil.dial(context, phone)
            }
        }
    }
}
