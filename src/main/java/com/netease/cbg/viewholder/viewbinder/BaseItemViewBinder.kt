package com.netease.cbg.viewholder.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.util.createViewHolderFromType
import com.netease.cbg.viewholder.BaseAbsViewHolder
import me.drakeet.multitype.ItemViewBinder

/**
 * Multitype binder over the project's BaseAbsViewHolder rows: the row holder comes from
 * getViewHolder (by default the ViewFactory holder of [itemViewType]), a tap on a row goes to the
 * OnItemClickListener with the row's adapter position and item.
 */
abstract class BaseItemViewBinder<T> : ItemViewBinder<T, BaseItemViewBinder.ViewHolder<T>>() {

    /** ViewFactory key of the row view this binder builds; empty when the subclass builds its own. */
    open val itemViewType: String = ""

    private var productFactory: ProductFactory? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var binderTag: String = ""
    private var viewLoc: String? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, data: Any)

        /** A long press on a row; true when the listener consumed it. */
        fun onItemLongClick(view: View, position: Int, data: Any): Boolean = false
    }

    class ViewHolder<T>(val viewHolder: BaseAbsViewHolder<T>) : RecyclerView.ViewHolder(viewHolder.mView) {
        fun getVH(): BaseAbsViewHolder<T> = viewHolder
    }

    fun setProductFactory(productFactory: ProductFactory?) {
        this.productFactory = productFactory
    }

    fun getProductFactory(): ProductFactory? = productFactory

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setBinderTag(tag: String) {
        binderTag = tag
    }

    fun getBinderTag(): String = binderTag

    /** Where the rows are shown (a ScanAction's view_loc): binders that expose their rows report it. */
    fun setViewLoc(viewLoc: String?) {
        this.viewLoc = viewLoc
    }

    fun getViewLoc(): String? = viewLoc

    open fun getViewHolder(parent: ViewGroup, productFactory: ProductFactory?): BaseAbsViewHolder<T>? {
        @Suppress("UNCHECKED_CAST")
        return createViewHolderFromType(itemViewType, productFactory, parent) as? BaseAbsViewHolder<T>
    }

    open fun onCreateViewHolder(parent: ViewGroup, productFactory: ProductFactory?): BaseAbsViewHolder<T> {
        return getViewHolder(parent, productFactory)
            ?: throw IllegalStateException("${javaClass.name}: no view holder for view type \"$itemViewType\"")
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder<T> {
        return ViewHolder(onCreateViewHolder(parent, productFactory))
    }

    /** Default bind: hands the item to the row holder and routes a tap on the row to the listener. */
    open fun setData(holder: ViewHolder<T>, item: T & Any, realPosition: Int) {
        holder.viewHolder.setBindKey(binderTag)
        holder.viewHolder.bindData(item)
        holder.itemView.setOnClickListener { view ->
            onItemClickListener?.onItemClick(view, getPosition(holder), item)
        }
        holder.itemView.setOnLongClickListener { view ->
            onItemClickListener?.onItemLongClick(view, getPosition(holder), item) ?: false
        }
    }

    open fun onBindViewHolder(holder: ViewHolder<T>, item: T & Any, position: Int) {
        setData(holder, item, position)
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, item: T & Any) {
        onBindViewHolder(holder, item, getPosition(holder))
    }
}
