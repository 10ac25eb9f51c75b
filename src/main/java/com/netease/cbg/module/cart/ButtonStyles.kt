package com.netease.cbg.module.cart

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.netease.cbg.R

/** The looks of the cart's action button: paying for the selected orders, or cancelling them. */
enum class ButtonStyles(@DrawableRes val background: Int, @ColorRes val textColor: Int) {
    PAY(R.drawable.btn_bg_round_red_25dp_selector, R.color.white_without_skin),
    CANCEL(R.drawable.btn_bg_round_grey_stroke_25dp, R.color.textColor2)
}
