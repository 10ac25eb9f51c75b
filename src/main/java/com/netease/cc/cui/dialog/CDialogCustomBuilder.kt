/*
 * Adds the custom-view settings that CCustomDialogBase.setUpWithBaseBuilder reads: a prepared
 * view, a layout id to inflate, and a listener for when the view is added. Both the view and the
 * layout id may be set; the dialog applies the layout after the view.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.View

abstract class CDialogCustomBuilder<T : CDialogBase, M>(context: Context) : CDialogBaseBuilder<T, M>(context) {

    var customViewLayoutId: Int? = null
        protected set

    var customView: View? = null
        protected set

    var customViewAddedListener: CCustomDialogBase.OnCustomViewAddedListener? = null
        protected set

    open fun customViewLayoutId(id: Int): M {
        customViewLayoutId = id
        return this as M
    }

    open fun customView(view: View?): M {
        customView = view
        return this as M
    }

    fun onCustomViewAdded(customViewAddedListener: CCustomDialogBase.OnCustomViewAddedListener): M {
        this.customViewAddedListener = customViewAddedListener
        return this as M
    }

    /**
     * Wraps the Kotlin lambda in a listener object so it follows the same path as the interface
     * overload.
     */
    fun onCustomViewAdded(callback: (dialog: CCustomDialogBase, customView: View) -> Unit): M {
        onCustomViewAdded(object : CCustomDialogBase.OnCustomViewAddedListener {
            override fun onCustomViewAdded(dialog: CCustomDialogBase, customView: View) {
                callback(dialog, customView)
            }
        })
        return this as M
    }
}
