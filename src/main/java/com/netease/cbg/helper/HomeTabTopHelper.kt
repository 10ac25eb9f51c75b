package com.netease.cbg.helper

import android.app.Activity
import com.netease.cbg.viewholder.MainTabHelper

/**
 * The "back to top" state of a main tab: while the tab's page is visible and scrolled past its
 * header, the tab shows its back-to-top icon (MainTabHelper.updateReturnToTop), and a tap on the
 * tab then scrolls the page back up (the page asks isScrollTopShown). Hidden or scrolled back, the
 * tab shows its normal icon again.
 */
class HomeTabTopHelper(activity: Activity, private val tabKey: String) {
    private var tabHelper: MainTabHelper? = null
    private var pageVisible = false
    private var scrolledDown = false
    private var scrollTopShown = false

    fun bindTabHelper(helper: MainTabHelper?) {
        tabHelper = helper
        apply()
    }

    /** The page's visibility and whether it is scrolled past its header. */
    fun updateTabState(visible: Boolean, scrolledDown: Boolean) {
        pageVisible = visible
        this.scrolledDown = scrolledDown
        apply()
    }

    fun onVisibleChanged(visible: Boolean) {
        pageVisible = visible
        apply()
    }

    fun isScrollTopShown(): Boolean = scrollTopShown

    private fun apply() {
        scrollTopShown = pageVisible && scrolledDown
        tabHelper?.updateReturnToTop(tabKey, scrollTopShown)
    }
}
