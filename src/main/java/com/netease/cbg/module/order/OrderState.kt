package com.netease.cbg.module.order

import androidx.annotation.DrawableRes

/**
 * One state of an order as OrderStateViewHelper shows it: its icon, its text, and whether the
 * order has reached it (a state not reached yet is shown disabled).
 */
data class OrderState(
    @DrawableRes val iconRes: Int,
    val desc: String,
    val enabled: Boolean
)
