/*
 * Wraps a bargain layout's confirm button and the tip text above it. The constructor is private,
 * so create is the only way to get an instance, and it fills both lateinit fields by id before
 * returning. confirmButton and tipView return those same two fields.
 */
package com.netease.cbg.module.xyqbargain.helper

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbgbase.adapter.AbsViewHolder

class XyqBargainViewHolder private constructor(view: View) : AbsViewHolder(view) {
    lateinit var tvDepositBargainTopTips: TextView
    lateinit var btnSureBargain: Button

    /** The bargain helper's names: the confirm button and the tip above it. */
    val confirmButton: Button
        get() = btnSureBargain
    val tipView: TextView
        get() = tvDepositBargainTopTips

    companion object {

        fun create(view: View): XyqBargainViewHolder {
            val holder = XyqBargainViewHolder(view)
            holder.apply {
                tvDepositBargainTopTips = findViewById(R.id.tv_deposit_bargain_top_tips);
                btnSureBargain = findViewById(R.id.btn_sure_bargain)
            }
            return holder
        }
    }
}
