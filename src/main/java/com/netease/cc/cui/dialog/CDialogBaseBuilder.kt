/*
 * Holds the settings shared by every dialog builder, and each setter returns the builder itself as
 * M so that calls can chain. build fills in true for cancelable and touchOutSideCancelable when
 * they were never set, then delegates creation to insideBuild.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.content.DialogInterface

abstract class CDialogBaseBuilder<T : CDialogBase, M>(protected val context: Context) {

    // 0: light, 1: dark
    var theme = 0
        protected set

    var cancelable: Boolean? = null
        protected set

    var touchOutSideCancelable: Boolean? = null
        protected set

    var cancelListener: DialogInterface.OnCancelListener? = null
        protected set

    var dismissListener: DialogInterface.OnDismissListener? = null
        protected set

    open fun cancelable(cancelable: Boolean): M {
        this.cancelable = cancelable
        // The cast is unchecked; M must be the concrete builder's own type for chained calls to
        // work.
        return this as M
    }

    open fun touchOutSideCancelable(cancelable: Boolean): M {
        this.touchOutSideCancelable = cancelable
        return this as M
    }

    fun onCancelListener(cancelListener: DialogInterface.OnCancelListener): M {
        this.cancelListener = cancelListener
        return this as M
    }

    fun onDismissListener(dismissListener: DialogInterface.OnDismissListener): M {
        this.dismissListener = dismissListener
        return this as M
    }

    /**
     * Generates a no-argument overload for Java callers, which turns dark mode on.
     */
    @JvmOverloads
    open fun darkMode(isDarkMode: Boolean = true): M {
        theme = if (isDarkMode) 1 else 0
        return this as M
    }


    open fun build(): T {
        if (cancelable == null) {
            cancelable = true
        }
        if (touchOutSideCancelable == null) {
            touchOutSideCancelable = true
        }
        return insideBuild()
    }

    protected abstract fun insideBuild(): T
}
