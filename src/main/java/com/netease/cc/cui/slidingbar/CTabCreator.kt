package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.View

/**
 * Makes the view of each tab, binds its title and shows how chosen it is (ratio 0..1).
 */
interface CTabCreator {
    fun createTabView(context: Context, position: Int, title: CharSequence): View?

    fun bindTabTitle(tab: View, position: Int, title: CharSequence)

    fun changeStatus(tab: View, ratio: Float, chooseStatus: CSlidingTabStatus)
}
