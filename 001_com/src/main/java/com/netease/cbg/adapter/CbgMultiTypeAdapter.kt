package com.netease.cbg.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import me.drakeet.multitype.TypePool

/**
 * RecyclerView adapter of the cbg lists: one item binder per item class (MultiTypeAdapter's type
 * pool), set up fluently: CbgMultiTypeAdapter.create(host).setItems(list).register(Item::class.java, binder).
 * The host is the page that owns the list.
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
    private var onItemClickListener: BaseItemViewBinder.OnItemClickListener? = null

    fun setItems(items: List<*>): CbgMultiTypeAdapter {
        delegate.items = items
        notifyDataSetChanged()
        return this
    }

    fun getItems(): List<*> = delegate.items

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
