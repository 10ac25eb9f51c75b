/*
 * Base for dialogs that inflate a fixed layout and host one replaceable custom view inside a
 * container from that layout. The constructor sets the content view, finds the container and calls
 * onViewCreated, in that order, so both abstract getters run before any subclass state exists.
 * setCustomView swaps the hosted view and notifies the listener. setUpWithBaseBuilder copies a
 * builder's settings onto the dialog.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.netease.cc.cui.R

abstract class CCustomDialogBase(context: Context) : CDialogBase(context) {

    protected abstract fun getContentViewLayoutId(): Int?

    abstract fun getCustomViewContainerId(): Int

    /**
     * Kotlin runs this before the initializers declared below and before subclass properties, so
     * customView and customViewAddedListener get their null values only after it ends.
     */
    init {
        setContentViewLayoutId()
        setUpViewContainer()
        onViewCreated()
    }

    open fun onViewCreated() {

    }

    protected lateinit var customViewContainer: ViewGroup
    private var customView: View? = null
    protected open var customViewAddedListener: OnCustomViewAddedListener? = null

    private fun setContentViewLayoutId() {
        getContentViewLayoutId()?.let {
            setContentView(it)
        }
    }

    private fun setUpViewContainer() {
        customViewContainer = findViewById<ViewGroup>(getCustomViewContainerId())!!
    }

    open fun getCustomView() = customView

    fun inflateCustomView(@LayoutRes layoutId: Int): View {
        return LayoutInflater.from(context).inflate(layoutId, customViewContainer, false)
    }

    open fun setCustomView(view: View?) {
        // Removing first keeps the previous custom view from staying beside the new one; passing
        // null just clears it without notifying.
        if (getCustomView() != null) {
            customViewContainer.removeView(getCustomView())
        }
        customView = view
        if (view != null) {
            customViewContainer.addView(view)
            customViewAddedListener?.onCustomViewAdded(this, view)
        }
    }

    fun setCustomViewByLayoutId(@LayoutRes layoutId: Int): View {
        setCustomView(inflateCustomView(layoutId))
        return getCustomView()!!
    }

    fun setUpWithBaseBuilder(customBuilder: CDialogCustomBuilder<*, *>) {
        // Set before any view is added, so the builder's custom view or layout also reaches the
        // listener.
        customViewAddedListener = customBuilder.customViewAddedListener

        customBuilder.customView?.also {
            setCustomView(it)
        }
        // When both a view and a layout id are given, this runs second and replaces the view with
        // the inflated layout.
        customBuilder.customViewLayoutId?.also {
            setCustomViewByLayoutId(it)
        }
        customBuilder.cancelListener?.also {
            setOnCancelListener(it)
        }

        customBuilder.dismissListener?.also {
            setOnDismissListener(it)
        }
        customBuilder.touchOutSideCancelable?.also {
            setCanceledOnTouchOutside(it)
        }

        customBuilder.cancelable?.also {
            setCancelable(it)
        }

        // theme 1 is the dark mode
        if (customBuilder.theme == 1) {
            findViewById<View>(R.id.actionDivider)!!.setBackgroundResource(R.color.c_dark)
            findViewById<ViewGroup>(R.id.customDialogLayout)!!.setBackgroundResource(R.color.c_dark)
            findViewById<LinearLayout>(R.id.actionContainer)!!.setDividerDrawable(context.resources.getDrawable(R.drawable.c_bg_dialog_divider_darkmodel))
        }
    }

    interface OnCustomViewAddedListener {
        fun onCustomViewAdded(dialog: CCustomDialogBase, customView: View)
    }

}
