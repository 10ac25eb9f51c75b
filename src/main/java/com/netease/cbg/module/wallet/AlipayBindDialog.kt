package com.netease.cbg.module.wallet

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.AlipayUserInfo
import com.netease.cbgbase.utils.DialogUtil

/**
 * Asks the user to bind an Alipay account for receiving the money of sales paid by Alipay; "去绑定"
 * hands over to the open-account form (onBind: the identity to fill it with, null for an empty
 * form), "取消" calls onCancel.
 */
class AlipayBindDialog(
    private val context: Context,
    private val productFactory: ProductFactory,
    private val onBind: (AlipayUserInfo?) -> Unit,
    private val onCancel: () -> Unit
) {
    fun show() {
        val tips = productFactory.getConfig().alipayOpenAccountTips.value()
        DialogUtil.builder(context)
            .setTitle("绑定支付宝收款账号")
            .setMessage(if (tips.isNullOrEmpty()) "绑定后，买家用支付宝付款的出售款项将直接转入您的支付宝账号" else tips)
            .setPositiveButton("去绑定") { _, _ -> onBind(null) }
            .setNegativeButton("取消") { _, _ -> onCancel() }
            .create()
            .show()
    }
}
