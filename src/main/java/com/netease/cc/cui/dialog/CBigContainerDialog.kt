/*
 * Shows a dialog that holds a custom content container and one close button, placed either at the
 * bottom or in a corner. The nested Builder adds the close style and close listener to the shared
 * custom-view settings. insideBuild passes the builder to setUpWithBuilder, which applies the base
 * settings first, then wires the selected close button and hides the other.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.View
import com.netease.cc.cui.CImageButton
import com.netease.cc.cui.R

class CBigContainerDialog(context: Context) : CCustomDialogBase(context) {
    interface OnCloseClickListener {
        fun onClick(dialog: CBigContainerDialog)
    }

    class Builder(context: Context) : CDialogCustomBuilder<CBigContainerDialog, Builder>(context) {

        var onCloseClickListener: OnCloseClickListener? = null
            private set

        /**
         * Any value other than CLOSE_IN_BOTTOM selects the corner button, so 2 behaves like
         * CLOSE_IN_CORNER.
         */
        var closeStyle: Int = CLOSE_IN_BOTTOM

        fun onCloseClick(onCloseClickListener: OnCloseClickListener): Builder {
            this.onCloseClickListener = onCloseClickListener
            return this
        }

        fun closeStyle(closeStyle: Int): Builder {
            this.closeStyle = closeStyle
            return this
        }

        override fun insideBuild(): CBigContainerDialog {
            if (touchOutSideCancelable == null) {
                touchOutSideCancelable = false
            }
            return CBigContainerDialog(context).also {
                it.setUpWithBuilder(this)
            }
        }
    }

    companion object {
        const val CLOSE_IN_BOTTOM = 0
        const val CLOSE_IN_CORNER = 1
    }

    fun setUpWithBuilder(builder: Builder) {

        setUpWithBaseBuilder(builder)

        if (builder.closeStyle == CLOSE_IN_BOTTOM) {
            bottomClose.setOnClickListener {
                // The listener runs before dismiss, so it still sees the dialog showing; dismiss
                // then fires any dismiss listener taken from the builder.
                builder.onCloseClickListener?.onClick(this)
                dismiss()
            }
            cornerClose.visibility = View.GONE
        } else {
            cornerClose.setOnClickListener {
                builder.onCloseClickListener?.onClick(this)
                dismiss()
            }
            bottomClose.visibility = View.GONE
        }
    }

    /**
     * Resolved on first access, in setUpWithBuilder, after the base constructor has set the
     * content view; the !! throws if the layout lacks this id.
     */
    private val bottomClose: CImageButton by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<CImageButton>(R.id.bottomClose)!!
    }

    private val cornerClose: CImageButton by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<CImageButton>(R.id.cornerClose)!!
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.c_dialog_big_container
    }

    override fun getCustomViewContainerId(): Int {
        return R.id.container
    }

}
