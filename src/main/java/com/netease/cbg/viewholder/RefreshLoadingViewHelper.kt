/*
 * Switches a refresh area between a loading or error indicator and an optional content view.
 * startLoading hides relateContentView and shows the loading state; setResult then either hides
 * the loader and reveals the content, or shows an error while leaving the content hidden.
 */
package com.netease.cbg.viewholder

import android.view.View
import com.netease.cbg.helper.LoadingHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder

class RefreshLoadingViewHelper(mView: View) : AbsViewHolder(mView) {
    var loadingHelper: LoadingHelper = LoadingHelper(mView)
    /**
     * May be null; both methods still drive loadingHelper and only skip the visibility change.
     */
    var relateContentView: View? = null

    fun startLoading(loadingText: String?) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(loadingText)
            val paramArrayOfClass = arrayOf<Class<*>>(String::class.java)
            // If thunder is set and canDrop accepts, dropVoid takes the call with tag 10680, and
            // the loader is not shown.
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 10680)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 10680)
                return
            }
        }
        relateContentView?.visibility = View.GONE
        loadingHelper.showLoading(loadingText)
    }

    fun setResult(isSuccess: Boolean, errorText: String?) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(isSuccess, errorText)
            val paramArrayOfClass = arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!, String::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 10681)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 10681)
                return
            }
        }
        if (isSuccess) {
            loadingHelper.hide()
            relateContentView?.visibility = View.VISIBLE
        } else {
            // The content view is not made visible on failure, so it keeps whatever state
            // startLoading left it in.
            loadingHelper.showError(errorText)
        }
    }

    companion object {
        /**
         * One field shared by every instance and checked before each method body.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
