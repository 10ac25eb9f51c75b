package com.netease.cbg.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * RecyclerView adapter of the cbg lists: one item binder per item class (MultiTypeAdapter's type
 * pool), set up fluently: CbgMultiTypeAdapter.create(host).setItems(list).register(Item::class.java, binder).
 * The host is the page that owns the list.
 */
class CbgMultiTypeAdapter private constructor(val host: Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val delegate = MultiTypeAdapter()

    fun setItems(items: List<*>): CbgMultiTypeAdapter {
        delegate.items = items
        notifyDataSetChanged()
        return this
    }

    fun getItems(): List<*> = delegate.items

    fun <T> register(clazz: Class<out T>, binder: ItemViewBinder<T, *>): CbgMultiTypeAdapter {
        delegate.register(clazz, binder)
        return this
    }

    override fun getItemViewType(position: Int): Int = delegate.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegate.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegate.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = delegate.itemCount

    override fun getItemId(position: Int): Long = delegate.getItemId(position)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegate.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegate.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegate.onViewDetachedFromWindow(holder)
    }

    companion object {
        @JvmStatic
        fun create(host: Any?): CbgMultiTypeAdapter = CbgMultiTypeAdapter(host)
    }
}
