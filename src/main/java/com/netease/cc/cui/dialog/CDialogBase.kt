/*
 * Makes every dialog window transparent so the layout draws its own background. It also applies
 * the window animation style from the overridable getWindowAnimations, which is called during
 * construction.
 */
package com.netease.cc.cui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.netease.cc.cui.R

open class CDialogBase(context: Context) : Dialog(context) {
    protected open fun getWindowAnimations() = R.style.CDialog_Animation

    init {
        window?.also {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.attributes?.apply {
                windowAnimations = getWindowAnimations()
            }
        }
    }
}
