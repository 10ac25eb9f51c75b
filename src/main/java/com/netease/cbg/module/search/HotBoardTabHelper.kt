package com.netease.cbg.module.search

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.netease.cbg.R
import com.netease.cbg.util.ViewHelper

/** The tab views of the hot-board pager: the board titles, the selected one in bold. */
object HotBoardTabHelper {

    /** A tab of [title]; fixed tabs share the bar's width, scrolling tabs keep their text's width. */
    @JvmStatic
    fun createTabView(tabLayout: TabLayout, title: String, scrollable: Boolean): View {
        val view = ViewHelper.createTabView(tabLayout, title)
        if (!scrollable) {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return view
    }

    /** Bolds the selected tab's title now and on every change of tab. */
    @JvmStatic
    fun setupTabStyle(tabLayout: TabLayout) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            setSelected(tab, tab.isSelected)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = setSelected(tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab) = setSelected(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setSelected(tab: TabLayout.Tab, selected: Boolean) {
        val textView = tab.customView?.findViewById<TextView>(R.id.tv_tab_item_name) ?: return
        textView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
