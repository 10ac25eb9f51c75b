/*
 * Adapter for a scrolling row of hot-search boards, where each item is a JSON object with a
 * "title" and a "data" rank array. Each cell wraps a SearchHotBoardListViewHolder built with
 * maxShowCount and a scan key, then resized when created. Binding passes the item's title,
 * position and rank array to that inner holder.
 */
package com.netease.cbg.module.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbgbase.utils.DensityUtil
import org.json.JSONObject

class SearchHotBoardAdapter(private val items: List<JSONObject>, private val maxShowCount: Int) :
    RecyclerView.Adapter<SearchHotBoardAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.layout_search_hot_board_list, parent, false)
        val holder = SearchHotBoardListViewHolder(rootView, maxShowCount, ScanAction.KEY_SACN_RECO_HOT_SEARCH_KEY)
        val lp = holder.mView.layoutParams
        // The end margin is set only when the params support margins; the width below is set
        // either way.
        val layoutParams = if (lp is ViewGroup.MarginLayoutParams) {
            lp.also {
                it.marginEnd = DensityUtil.dpToPx(12)
            }
        } else {
            lp
        }
        // Width is 75% of the parent's width at creation time, so a 1080px parent gives 810px
        // cards.
        layoutParams.width = (0.75f * parent.width).toInt()
        holder.mView.layoutParams = layoutParams
        return ViewHolder(holder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(private val listHolder: SearchHotBoardListViewHolder) : RecyclerView.ViewHolder(listHolder.mView) {
        fun bind(item: JSONObject, i: Int) {
            listHolder.bindTitle(item.optString("title"), i)
            // When "data" is missing or not an array, bindRankList is not called for this item.
            item.optJSONArray("data")?.let {
                listHolder.bindRankList(it)
            }
        }
    }
}
