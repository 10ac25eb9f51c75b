/*
 * Lists recently selected WjdEquip items, with item.toString() as each label. A click converts the
 * bound item with toJsonObject at the moment of the click and passes the JSONObject to the
 * registered listener, if there is one. The row layout is the same one RecentSelectLingshiAdapter
 * uses.
 */
package com.netease.cbg.condition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.condition.databinding.ConItemRecentSelectViewBinding
import com.netease.cbg.condition.model.WjdEquip
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter
import org.json.JSONObject

class RecentSelectEquipAdapter(context: Context) : AbsListRecyclerAdapter<WjdEquip, RecentSelectEquipAdapter.ViewHolder>(context) {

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
        // Forced visible on every bind; this adapter never hides a row.
        holder.itemView.visibility = View.VISIBLE
        holder.binding.tvRecentFilterLabel.text = item.toString()
        // The lambda captures the item from this bind, and each new bind replaces the listener, so
        // a recycled row never reports its previous item.
        holder.itemView.setOnClickListener {
            listItemClickListener?.onItemClicked(item.toJsonObject())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ConItemRecentSelectViewBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
