package com.netease.cbg.module.onsale

import android.widget.TextView
import androidx.annotation.ColorRes
import com.netease.cbg.skin.CbgSkinUtil

/** Colours the text with a colour resource as the current day/night skin resolves it. */
fun TextView.setTextColorOnDayNight(@ColorRes colorRes: Int) {
    setTextColor(CbgSkinUtil.getColor(context, colorRes))
}
