/*
 * Wires the guide ViewPager to a single inflated second page, whose whole area and start button
 * both forward taps to onSkipListener so the host can leave the guide.
 */
package com.netease.cbg.helper

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.netease.cbg.R

class GuidePageHelper(view: View) {
    private val viewPager = view.findViewById<ViewPager>(R.id.view_pager_guide)!!
    private val viewContentPage2 = LayoutInflater.from(view.context).inflate(R.layout.layout_guide_content_2, viewPager, false)

    var onSkipListener: View.OnClickListener? = null  //点击跳过引导页的回调

    init {
        val viewStartPlay = viewContentPage2.findViewById<View>(R.id.tv_start_play)!!
        viewContentPage2.setOnClickListener {
            // The listener is read at tap time, so it may be assigned after construction; while it
            // is null, taps do nothing.
            onSkipListener?.onClick(it)
        }
        viewStartPlay.setOnClickListener {
            onSkipListener?.onClick(it)
        }

        viewPager.adapter = GuideAdapter().apply {
            addView(viewContentPage2)
        }
    }
}
