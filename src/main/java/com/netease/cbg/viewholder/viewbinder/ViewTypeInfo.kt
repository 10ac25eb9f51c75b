/*
 * Identifies a list view type by name and carries optional product data and an inflation callback.
 * Equality and hashing use only viewName, and an info also equals a no-data binder whose
 * viewTypeInfo has that name. The thunder hook may answer either method first.
 */
package com.netease.cbg.viewholder.viewbinder

import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class ViewTypeInfo(viewName: String) {
    /**
     * This is mutable, but equals and hashCode both read it, so renaming an info held in a hash
     * set or used as a map key leaves it in its old bucket.
     */
    var viewName: String = viewName
    var productName: String? = null
    var productFactory: ProductFactory? = null
    var viewInflatedListener: ViewInflatedListener? = null

    interface ViewInflatedListener {
        fun onViewInflated(view: ViewGroup)
    }

    override fun equals(other: Any?): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(other), arrayOf<Class<*>>(Any::class.java), this, thunder, false, 10650)) {
            return (ThunderUtil.drop(arrayOf(other), arrayOf<Class<*>>(Any::class.java), this, thunder, false, 10650) as Boolean)
        }
        when (other) {
            is ViewTypeInfo -> {
                return this.viewName == other.viewName
            }
            is BaseNoDataItemViewBinder<*> -> {
                // A binder with a null viewTypeInfo never matches, because viewName is non-null.
                return this.viewName == other.viewTypeInfo?.viewName
            }
            else -> {
                // Here other is neither type, so the identity check fails and the result is false,
                // including for null.
                return super.equals(other)
            }
        }
    }

    override fun hashCode(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 10651)) {
            return (ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 10651) as Int)
        } else {
            // The hash rests on viewName alone, as equals does, so equal infos share a bucket.
            return viewName.hashCode()
        }
    }

    companion object {
        // Patch hook: when set, a loaded patch may replace the results of this class's methods
        @JvmField
        var thunder: Thunder? = null
    }
}
