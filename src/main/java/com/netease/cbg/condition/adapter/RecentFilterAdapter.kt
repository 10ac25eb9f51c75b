/*
 * Shows recent filter options as clickable labels and hands the clicked CheckOption back to a
 * listener. An option with a null or empty label still takes a position in the list, but its row
 * is hidden with GONE. Each row keeps its bound option in the view tag, and the click handler
 * reads the option from there.
 */
package com.netease.cbg.condition.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.condition.databinding.ConItemRecentFilterViewBinding
import com.netease.cbg.condition.widget.GridButtonChecker
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter

class RecentFilterAdapter(context: Context) : AbsListRecyclerAdapter<GridButtonChecker.CheckOption, RecentFilterAdapter.ViewHolder>(context) {

    class ViewHolder(val binding: ConItemRecentFilterViewBinding) : RecyclerView.ViewHolder(binding.root)

    private var listItemClickListener: OnListItemClickListener? = null

    interface OnListItemClickListener {
        fun onItemClicked(option: GridButtonChecker.CheckOption)
    }

    fun setOnListItemClickListener(l: OnListItemClickListener) {
        listItemClickListener = l
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Visibility is set on every bind in both branches, because a recycled holder may still be
        // hidden from an item with an empty label.
        if (!TextUtils.isEmpty(item.label)) {
            holder.itemView.visibility = View.VISIBLE
            holder.binding.tvRecentFilterLabel.text = item.label
        } else {
            holder.itemView.visibility = View.GONE
        }

        // The tag is reset on every bind, so a recycled row reports the option it currently shows
        // and not the one it showed before.
        holder.itemView.tag = item
        // With no listener registered, clicks are ignored without error.
        holder.itemView.setOnClickListener { v ->
            listItemClickListener?.onItemClicked(v.tag as GridButtonChecker.CheckOption)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ConItemRecentFilterViewBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
