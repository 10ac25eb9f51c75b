package com.netease.cbg.module.cart

import android.widget.TextView
import androidx.core.content.ContextCompat

/** Puts a button in one of the cart's button styles (background and text colour). */
class ThemeHelper private constructor() {

    fun applyStyle(button: TextView, style: ButtonStyles) {
        button.setBackgroundResource(style.background)
        button.setTextColor(ContextCompat.getColor(button.context, style.textColor))
    }

    companion object {
        private val INSTANCE = ThemeHelper()

        @JvmStatic
        fun getInstance(): ThemeHelper = INSTANCE
    }
}
