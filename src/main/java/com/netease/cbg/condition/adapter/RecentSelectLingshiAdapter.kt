/*
 * Lists recently chosen WjdLingShi items in the shared recent-select row layout, labelling each
 * with item.toString(). When a row is tapped, that item is converted with toJsonObject and given
 * to the listener set through setOnListItemClickListener. Without a listener the tap does nothing.
 */
package com.netease.cbg.condition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.condition.databinding.ConItemRecentSelectViewBinding
import com.netease.cbg.condition.model.WjdLingShi
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter
import org.json.JSONObject

class RecentSelectLingshiAdapter(context: Context) : AbsListRecyclerAdapter<WjdLingShi, RecentSelectLingshiAdapter.ViewHolder>(context) {

    class ViewHolder(val binding: ConItemRecentSelectViewBinding) : RecyclerView.ViewHolder(binding.root)

    private var listItemClickListener: OnListItemClickListener? = null

    interface OnListItemClickListener {
        fun onItemClicked(item: JSONObject)
    }

    fun setOnListItemClickListener(l: OnListItemClickListener) {
        listItemClickListener = l
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Set on every bind even though no branch hides a row, so every row is shown.
        holder.itemView.visibility = View.VISIBLE
        holder.binding.tvRecentFilterLabel.text = item.toString()
        // The conversion to JSON runs on each tap, not at bind time, so changes made to the item
        // after binding appear in the object that is sent.
        holder.itemView.setOnClickListener {
            listItemClickListener?.onItemClicked(item.toJsonObject())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ConItemRecentSelectViewBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
