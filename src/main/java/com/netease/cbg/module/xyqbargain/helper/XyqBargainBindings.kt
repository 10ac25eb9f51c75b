package com.netease.cbg.module.xyqbargain.helper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.databinding.ActivityBargainPrepayBenefitBinding
import com.netease.cbg.databinding.ItemDepositBargainBtnBinding

// XyqBargainHelper's names for the views of the deposit-bargain button and the prepay benefit bar.

/** The deposit-bargain button. */
val ItemDepositBargainBtnBinding.layoutDepositBtn: View
    get() = btnDepositSureBargain

/** The tag over the button. */
val ItemDepositBargainBtnBinding.tvDepositTag: View
    get() = llDepositButtonTop

/** The button's text (预付…元订金还价). */
val ItemDepositBargainBtnBinding.tvDepositText: TextView
    get() = llDepositButtonTopTitle

/** The tip under the button. */
val ItemDepositBargainBtnBinding.tvDepositTip: TextView
    get() = depositPayBargainTip

val ActivityBargainPrepayBenefitBinding.ivBenefit: ImageView
    get() = prepayBenefitsImage

val ActivityBargainPrepayBenefitBinding.tvBenefit: TextView
    get() = depositBargainBottomTips
