package com.netease.cbg.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.GameInfo
import com.netease.cbg.util.ViewHelper
import com.netease.cbg.viewholder.BaseAbsViewHolder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder

/**
 * Rows of the game picker: GameViewBinder shows a game (icon, name, "最近登录" when it is the last
 * game logged in; in search mode as a plain list row) and hands taps to its item click listener.
 */
class SelectGameGridFragment {

    class GameViewBinder : BaseItemViewBinder<GameInfo>() {
        private var searchMode = false

        fun setSearchMode(searchMode: Boolean) {
            this.searchMode = searchMode
        }

        fun isSearchMode(): Boolean = searchMode

        override fun onCreateViewHolder(parent: ViewGroup, productFactory: ProductFactory?): BaseAbsViewHolder<GameInfo> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_game, parent, false)
            return GameViewHolder(view, searchMode)
        }
    }

    class GameViewHolder(itemView: View, private val searchMode: Boolean) : BaseAbsViewHolder<GameInfo>(itemView) {
        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.iv_game_icon)!!
        private val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_game_name)!!
        private val recentView: TextView = itemView.findViewById<TextView>(R.id.tv_game_recent)!!

        override fun onBindData(data: GameInfo, enabled: Boolean) {
            nameView.text = data.name
            recentView.visibility = if (!searchMode && data.recent_login) View.VISIBLE else View.GONE
            if (!data.icon.isNullOrEmpty()) {
                ViewHelper.loadImage(iconView, data.icon)
            } else {
                iconView.setImageDrawable(null)
            }
        }
    }
}
