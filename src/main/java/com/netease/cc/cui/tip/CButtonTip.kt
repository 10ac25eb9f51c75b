/*
 * A tip that shows a single text button as its content. The Builder collects the text and click
 * listener, insideBuild creates the tip from that builder, and createContentView inflates the
 * button layout into the supplied frame.
 */
package com.netease.cc.cui.tip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.netease.cc.cui.R

/**
 * 一个普通按钮的提示框
 */
class CButtonTip(context: Context?, builder: Builder) : CBaseTip<CButtonTip.Builder>(context, builder) {

    class Builder : CBaseTip.Builder<Builder, CButtonTip>() {

        var onClickListener: OnClickListener? = null
            private set

        var text: String? = ""
            private set

        fun onClickListener(onClickListener: OnClickListener?) = apply {
            this.onClickListener = onClickListener
        }

        fun text(text: String?) = apply {
            this.text = text
        }

        override fun insideBuild(context: Context?): CButtonTip {
            return CButtonTip(context, this)
        }

    }

    override fun createContentView(contentFrameLayout: FrameLayout) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.c_tip_button, contentFrameLayout, true)
        val tipButton = inflate.findViewById<TextView>(R.id.tipButton)!!
        // Null or blank text hides the button with INVISIBLE, which keeps its layout space, and no
        // click listener is attached.
        if (builder.text.isNullOrBlank()) {
            tipButton.visibility = View.INVISIBLE
        } else {
            tipButton.text = builder.text
            // The listener is read from the builder when the click happens and receives this tip
            // and the clicked view; a null listener makes the click do nothing.
            tipButton.setOnClickListener { builder.onClickListener?.onClick(this@CButtonTip, it) }
        }
    }

}
