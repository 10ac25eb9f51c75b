package com.netease.cbg.module.collect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.viewholder.CrossServerLimitDiscountViewHolder
import com.netease.cbg.viewholder.GradientBgConfig
import me.drakeet.multitype.ItemViewBinder

/**
 * Shows the cross-server discount card among the favourites; closing the card runs onClosed
 * (the page reloads its list without it).
 */
class CollectItemHost(private val onClosed: () -> Unit) :
    ItemViewBinder<CrossServerLimitDiscountViewHolder.DiscountInfo, CollectItemHost.ViewHolder>() {

    class ViewHolder(val card: CrossServerLimitDiscountViewHolder) : RecyclerView.ViewHolder(card.mView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // the favourites' card: no background of its own, a warm gradient on its upper part
        val card = CrossServerLimitDiscountViewHolder(parent, 0, GradientBgConfig(0xFFFFF1E6.toInt(), 0xFFFFFFFF.toInt()))
        card.setEntrance("my_collect_card")
        card.setClickListener { onClosed() }
        return ViewHolder(card)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CrossServerLimitDiscountViewHolder.DiscountInfo) {
        holder.card.bind(item)
    }
}
