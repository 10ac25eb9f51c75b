package com.netease.cbg.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Linker
import me.drakeet.multitype.MultiTypeAdapter
import me.drakeet.multitype.TypePool

/**
 * RecyclerView adapter of the cbg lists: one item binder per item class (MultiTypeAdapter's type
 * pool), set up fluently: CbgMultiTypeAdapter.create(host).setItems(list).register(Item::class.java, binder).
 * The host is the page that owns the list. After the items come the footers: whole-view rows
 * ([LayoutViewItem]s) made from their type, which span every column of a grid.
 */
open class CbgMultiTypeAdapter private constructor(host: Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The page that owns the list; a subclass made without one gets it through attachActivity. */
    var host: Any? = host
        private set

    /** For subclasses (EquipCbgMultiTypeAdapter), which attach their activity after construction. */
    protected constructor() : this(null)

    /** The item class -> binder table the rows are made from. */
    fun getTypePool(): TypePool = delegate.typePool

    fun attachActivity(activity: Activity) {
        host = activity
    }

    private val delegate = MultiTypeAdapter()
    private val itemBinders = ArrayList<BaseItemViewBinder<*>>()
    private val footers = ArrayList<LayoutViewItem>()
    private val footerViewTypes = ArrayList<Int>()
    private var nextFooterViewType = FOOTER_VIEW_TYPE
    private var onItemClickListener: BaseItemViewBinder.OnItemClickListener? = null

    fun setItems(items: List<*>): CbgMultiTypeAdapter {
        delegate.items = items
        notifyDataSetChanged()
        return this
    }

    fun getItems(): List<*> = delegate.items

    /** Shows this list and keeps it: replaceData/appendData/clearData change this same list. */
    fun withItems(items: MutableList<Any>): CbgMultiTypeAdapter = setItems(items)

    @Suppress("UNCHECKED_CAST")
    private fun mutableItems(): MutableList<Any> = delegate.items as MutableList<Any>

    /** The items become these (the list given to withItems/setItems is refilled). */
    fun replaceData(data: List<*>) {
        val items = mutableItems()
        items.clear()
        data.forEach { if (it != null) items.add(it) }
        notifyDataSetChanged()
    }

    /** These items go after the present ones (and before the footers). */
    fun appendData(data: List<*>) {
        val items = mutableItems()
        val start = items.size
        data.forEach { if (it != null) items.add(it) }
        notifyItemRangeInserted(start, items.size - start)
    }

    fun clearData() {
        mutableItems().clear()
        notifyDataSetChanged()
    }

    /** Rows before the items: the adapter has none, so the first item is at position 0. */
    fun getHeaderCount(): Int = 0

    fun addFooter(footer: LayoutViewItem) {
        footers.add(footer)
        footerViewTypes.add(nextFooterViewType--)
        notifyItemInserted(delegate.itemCount + footers.size - 1)
    }

    fun clearFooters() {
        val count = footers.size
        footers.clear()
        footerViewTypes.clear()
        notifyItemRangeRemoved(delegate.itemCount, count)
    }

    /**
     * The list's layout manager changed (e.g. linear to grid): every row is laid out again, so the
     * footers take the full width of the new layout.
     */
    fun notifyLayoutChanged() {
        notifyDataSetChanged()
    }

    /**
     * Several binders for one item class; [linker] picks, for a row's position and item, the index
     * in [binders] of the binder that shows it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> registerBinders(clazz: Class<out T>, binders: List<Any>, linker: (Int, T) -> Int): CbgMultiTypeAdapter {
        val typed = binders.map { it as ItemViewBinder<T, *> }.toTypedArray()
        delegate.register(clazz).to(*typed).withLinker(Linker<T> { position, item -> linker(position, item) })
        typed.forEach { binder ->
            if (binder is BaseItemViewBinder<*>) {
                itemBinders.add(binder)
                onItemClickListener?.let { binder.setOnItemClickListener(it) }
            }
        }
        return this
    }

    fun <T> register(clazz: Class<out T>, binder: ItemViewBinder<T, *>): CbgMultiTypeAdapter {
        delegate.register(clazz, binder)
        if (binder is BaseItemViewBinder<*>) {
            itemBinders.add(binder)
            onItemClickListener?.let { binder.setOnItemClickListener(it) }
        }
        return this
    }

    /** The row taps of every registered BaseItemViewBinder go to the listener (also of binders registered later). */
    fun setOnItemClickListener(listener: BaseItemViewBinder.OnItemClickListener?): CbgMultiTypeAdapter {
        onItemClickListener = listener
        itemBinders.forEach { it.setOnItemClickListener(listener) }
        return this
    }

    /** The footer shown at this position, null for an item row. */
    private fun footerAt(position: Int): LayoutViewItem? = footers.getOrNull(position - delegate.itemCount)

    private class FooterViewHolder(view: View, val footer: LayoutViewItem) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        // Footers take the view types below FOOTER_VIEW_TYPE, one per added footer.
        footerAt(position)?.let { return footerViewTypes[position - delegate.itemCount] }
        return delegate.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType <= FOOTER_VIEW_TYPE) {
            val footer = footers[footerViewTypes.indexOf(viewType)]
            return FooterViewHolder(footer.createView(parent, host), footer)
        }
        return delegate.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            holder.footer.getViewCallback()?.onViewBind(holder.itemView as ViewGroup)
            return
        }
        delegate.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is FooterViewHolder) {
            onBindViewHolder(holder, position)
            return
        }
        delegate.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = delegate.itemCount + footers.size

    override fun getItemId(position: Int): Long =
        if (footerAt(position) != null) RecyclerView.NO_ID else delegate.getItemId(position)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is FooterViewHolder) {
            holder.footer.getViewCallback()?.onViewRecycled(holder.itemView as ViewGroup)
            return
        }
        delegate.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is FooterViewHolder) {
            // A footer spans every column of a staggered grid.
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            return
        }
        delegate.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is FooterViewHolder) {
            return
        }
        delegate.onViewDetachedFromWindow(holder)
    }

    companion object {
        private const val FOOTER_VIEW_TYPE = Int.MIN_VALUE / 2

        @JvmStatic
        fun create(host: Any?): CbgMultiTypeAdapter = CbgMultiTypeAdapter(host)
    }
}
