package com.netease.xyqcbg.viewdelegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.viewholder.CCLiveHolder
import com.netease.xyqcbg.model.CCLiveInfo

/**
 * The live rooms of a headline live card, side by side: each row is a CCLiveHolder (cover, title,
 * anchor, tag, hot score) that opens its room when tapped.
 */
class CCRvAdapter(private val lives: List<CCLiveInfo>) : RecyclerView.Adapter<CCRvAdapter.LiveRowHolder>() {

    class LiveRowHolder(val liveHolder: CCLiveHolder) : RecyclerView.ViewHolder(liveHolder.mView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRowHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_headline_cc_live, parent, false)
        return LiveRowHolder(CCLiveHolder(view))
    }

    override fun onBindViewHolder(holder: LiveRowHolder, position: Int) {
        holder.liveHolder.position = position
        holder.liveHolder.setCCLiveData(lives[position])
    }

    override fun getItemCount(): Int = lives.size
}
