package com.netease.cbg.module.wallet

import com.google.android.material.tabs.TabLayout

/**
 * A tab listener for pages that react to a tab becoming selected only; unselecting and
 * reselecting a tab change nothing on those pages.
 */
abstract class TabSelectedAdapter : TabLayout.OnTabSelectedListener {

    abstract override fun onTabSelected(tab: TabLayout.Tab?)

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
}
