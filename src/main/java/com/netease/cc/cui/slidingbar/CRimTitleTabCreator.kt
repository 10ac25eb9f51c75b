/*
 * Creates tabs from the c_sub_title_tab layout. Selection shows only as the view's selected state,
 * with no gradual blending.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.netease.cc.cui.R

class CRimTitleTabCreator : CTabCreator{
    override fun bindTabTitle(tab: View, position: Int, title: CharSequence) {
        val textView = tab.findViewById<TextView>(R.id.text_view)
        textView?.text = title
    }

    override fun changeStatus(tab: View, ratio: Float, chooseStatus: CSlidingTabStatus) {
        // The tab counts as selected once more than half chosen: a ratio of 0.6 selects it, while
        // 0.5 does not.
        tab.isSelected = ratio > 0.5F
    }

    override fun createTabView(context: Context, position: Int, title: CharSequence): View? {
        // Inflated without a parent, so the caller attaches it. Here text_view must exist, while
        // bindTabTitle tolerates its absence.
        val view = LayoutInflater.from(context).inflate(R.layout.c_sub_title_tab,null,false)
        val textView = view.findViewById<TextView>(R.id.text_view)!!
        textView.text = title
        return view
    }
}
