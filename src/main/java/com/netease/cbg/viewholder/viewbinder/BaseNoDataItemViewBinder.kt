package com.netease.cbg.viewholder.viewbinder

import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.viewholder.BaseAbsViewHolder

/**
 * Binder of a row that shows no item data of its own (a header, a loading or login row): the
 * view type, product and inflate listener come from its ViewTypeInfo.
 */
open class BaseNoDataItemViewBinder<T>(val viewTypeInfo: ViewTypeInfo?) : BaseItemViewBinder<T>() {

    override val itemViewType: String
        get() = viewTypeInfo?.viewName ?: ""

    override fun getViewHolder(parent: ViewGroup, productFactory: ProductFactory?): BaseAbsViewHolder<T>? {
        val holder = super.getViewHolder(parent, viewTypeInfo?.productFactory ?: productFactory)
        val root = holder?.mView
        if (root is ViewGroup) {
            viewTypeInfo?.viewInflatedListener?.onViewInflated(root)
        }
        return holder
    }
}
