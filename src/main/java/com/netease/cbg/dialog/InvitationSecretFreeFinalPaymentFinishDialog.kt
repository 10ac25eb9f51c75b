/*
 * Shows the completion bottom dialog that follows a successful auto-pay request. Its untitled body
 * reminds the user that balance or bound card funds must cover the deduction. When
 * can_open_prepay_bargain_auto_pay was true in the pay result, it adds a sentence that
 * password-free payment is now on. onCreateContent builds the text; the button reads 完成 and no
 * dismiss handler is overridden here.
 */
package com.netease.cbg.dialog

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cbg.databinding.DialogPasswordFreePayFinalPayInvitationFinishBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.helper.SpanStyles
import org.json.JSONObject

/**
 * @说明：24小时尾款免密自动确认完成Dialog
 */
class InvitationSecretFreeFinalPaymentFinishDialog constructor(payResultData: JSONObject) :
    BaseCustomBottomConfirmDialog() {

    /**
     * Read from payResultData at construction with optBoolean, so a missing key means false and
     * the extra sentence is left out.
     */
    private val canOpenAutoPay: Boolean

    init {
        canOpenAutoPay =
            payResultData.optBoolean("can_open_prepay_bargain_auto_pay")
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?) {
        if (thunder7 != null) {
            val thunderParams =
                arrayOf<Any?>(inflater, container)
            if (ThunderUtil.canDrop(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        LayoutInflater::class.java,
                        ViewGroup::class.java
                    ),
                    this,
                    thunder7,
                    false,
                    1323
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        LayoutInflater::class.java,
                        ViewGroup::class.java
                    ),
                    this,
                    thunder7,
                    false,
                    1323
                )
                return
            }
        }
        ThunderUtil.canTrace(1323)
        val binding =
            DialogPasswordFreePayFinalPayInvitationFinishBinding.inflate(inflater, container, true)
        setTitle("")
        setContentPaddingTop(0)
        clearMessage()
        showMainContent()
        setButtonTexts("完成")
        // The two funding sources are wrapped in SpanStyles.highlight spans. With canOpenAutoPay
        // true the text ends with the opened sentence; otherwise it stops at 否则扣款可能失败 with no
        // closing full stop.
        binding.tvDesc.text = SpannableStringBuilder().apply {
            append("请保障")
            append(SpanStyles.highlight("网易支付余额"))
            append("或")
            append(SpanStyles.highlight("绑定银行卡钱款"))
            append("充足，否则扣款可能失败")
            if (canOpenAutoPay) {
                append("。免密支付已开通成功，可在“我的藏宝阁-支付设置”中管理。")
            }
        }
    }

    companion object {
        @JvmField
        var thunder7: Thunder? = null
    }


}
