package com.netease.xyqcbg.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.netease.cbgbase.R
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.adapter.SimpleListAdapter

/**
 * A list adapter whose rows are AbsViewHolders: the subclass makes a row's holder
 * (createViewHolder, by the row's view type) and binds it (setUpdateView); a made holder rides on
 * its row view, so a recycled row keeps it. A row's own action is reported to onItemClickListener
 * with its item and position.
 */
abstract class BaseHolderAdapter<T, H : AbsViewHolder>(context: Context) : SimpleListAdapter<T>(context) {

    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }

    var onItemClickListener: OnItemClickListener<T>? = null

    abstract fun createViewHolder(viewType: Int, group: ViewGroup?): H

    abstract fun setUpdateView(holder: H?, position: Int)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: H
        val view: View
        if (convertView == null) {
            holder = createViewHolder(getItemViewType(position), parent)
            view = holder.mView
            view.setTag(R.id.view_holder, holder)
        } else {
            view = convertView
            @Suppress("UNCHECKED_CAST")
            holder = convertView.getTag(R.id.view_holder) as H
        }
        setUpdateView(holder, position)
        return view
    }
}
