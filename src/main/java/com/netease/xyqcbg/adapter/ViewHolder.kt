package com.netease.xyqcbg.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbgbase.adapter.AbsViewHolder

/**
 * Looks up its child views by id once, at construction, so binding code can reuse them without
 * searching the layout again.
 */
class ViewHolder(view: View) : AbsViewHolder(view) {
    val icon: ImageView = findViewById(R.id.iv_icon)
    val title: TextView = findViewById(R.id.tv_title)

    /**
     * Private, so only code inside this holder can reach the exposure view.
     */
    private val exposureView: ExposureView = findViewById(R.id.exposure_view)
}
