package com.netease.cc.cui.slidingbar

/**
 * A ViewPager2 adapter that gives the strip the title of each page.
 */
interface CTabTitleAdapter {
    fun getPageTitle(position: Int): CharSequence?
}
