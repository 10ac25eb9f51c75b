/*
 * Holds direct references to an item's icon, description, point, name and description container
 * views, each looked up once by ID; the non-null assertions fail at construction if any ID is
 * missing.
 */
package com.netease.cbg.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbgbase.adapter.AbsViewHolder

class ShareGameFriendViewHolder(itemView: View) : AbsViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)!!
    val descView: TextView = itemView.findViewById<TextView>(R.id.tv_desc)!!
    val pointView: ImageView = itemView.findViewById<ImageView>(R.id.iv_point)!!
    val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
    val descLayout: View = itemView.findViewById<View>(R.id.desc_layout)!!
}
