/*
 * Asks the user to confirm password-free payment of the current price and reports the choice
 * through callback: true from the primary action, false from the secondary. onCreateContent fills
 * the price, the pay tips and two config texts. It picks the not-yet-opened or already-opened
 * variants from payTypeHelper.needOpenPasswdFree(), which also chooses the button text. Each
 * override is guarded by the static thunder8 through ThunderUtil.canDrop and dropVoid.
 */
package com.netease.cbg.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory as ProductFactory2
import com.netease.cbg.databinding.ActivityAddOrderPasswordFreePayConfirmBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import dimen.dp
import core.BooleanCallback
import paytype.PayTypeHelper
import paytype.getPayTips

/**
 * @说明：免密支付二次确认弹窗
 */
open class PasswdFreePayConfirmDialog constructor(
    private val payTypeHelper: PayTypeHelper,
    private var productFactory: ProductFactory2,
    private var callback: BooleanCallback<Boolean>
) : BaseCustomBottomConfirmDialog() {

    @Override
    override fun dismissBySecondary() {
        if (thunder8 != null) {
            val thunderParams =
                arrayOf<Any>()
            if (ThunderUtil.canDrop(
                    thunderParams,
                    null,
                    this,
                    thunder8,
                    false,
                    1331
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    null,
                    this,
                    thunder8,
                    false,
                    1331
                )
                return
            }
        }
        ThunderUtil.canTrace(1331)
        // super.dismissBySecondary() runs first, then callback gets false. The callback is called
        // only from this override and dismissByPrimary, so closing the dialog any other way
        // reports no result.
        super.dismissBySecondary()
        callback.onResult(false)
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?) {
        if (thunder8 != null) {
            val thunderParams =
                arrayOf<Any>(inflater, container)
            if (ThunderUtil.canDrop(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        LayoutInflater::class.java,
                        ViewGroup::class.java
                    ),
                    this,
                    thunder8,
                    false,
                    1329
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        LayoutInflater::class.java,
                        ViewGroup::class.java
                    ),
                    this,
                    thunder8,
                    false,
                    1329
                )
                return
            }
        }
        ThunderUtil.canTrace(1329)
        val _binding =
            ActivityAddOrderPasswordFreePayConfirmBinding.inflate(inflater, container, true)

        // The price goes in as the fen amount returned by payTypeHelper.
        _binding.priceView.setPriceFen(payTypeHelper.getPayPriceFen())
        _binding.priceView.setLabelPadding(8.dp)

        viewext.ViewExt.applyText(
            _binding.tvTips1,
            payTypeHelper.getPayTips(PayTypeSelectDialog.PayType.PASSWORD_FREE_PAY)
        )

        // When needOpenPasswdFree() is true, the re_confirm_content keys are used; when false,
        // their _opened counterparts are. tvTips3 gets text in both cases, even if it is hidden
        // just below.
        if (payTypeHelper.needOpenPasswdFree()) {
            _binding.tvTips2.text =
                productFactory.getConfig().commonConfig.getString("passwd_free_pay_re_confirm_content")
            _binding.tvTips3.text =
                productFactory.getConfig().commonConfig.getString("passwd_free_pay_re_confirm_content_attention")
        } else {
            // 已开通，文案需要修改
            _binding.tvTips2.text =
                productFactory.getConfig().commonConfig.getString("passwd_free_pay_re_confirm_content_opened")
            _binding.tvTips3.text =
                productFactory.getConfig().commonConfig.getString("passwd_free_pay_re_confirm_content_attention_opened")
        }

        setTitle("")
        showIcon()
        // Hiding tvTips3 is decided independently of needOpenPasswdFree(), so either attention
        // text may be set and then hidden.
        if (payTypeHelper.shouldHideAttention()) {
            _binding.tvTips3.setVisibility(View.GONE)
        }
        if (payTypeHelper.needOpenPasswdFree()) {
            setButtonTexts("我已知悉，开通并免密支付")
        } else {
            // 已开通免密
            setButtonTexts("我已知悉，立即免密支付")
        }
        showMainContent()
        setMessage("切换其他")
    }

    @Override
    override fun dismissByPrimary() {
        if (thunder8 != null) {
            val thunderParams =
                arrayOf<Any>()
            if (ThunderUtil.canDrop(
                    thunderParams,
                    null,
                    this,
                    thunder8,
                    false,
                    1330
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    null,
                    this,
                    thunder8,
                    false,
                    1330
                )
                return
            }
        }
        ThunderUtil.canTrace(1330)
        super.dismissByPrimary()
        // Same order as the secondary path: base dismissal first, then callback gets true.
        callback.onResult(true)
    }

    companion object {
        @JvmField
        var thunder8: Thunder? = null
    }

}
