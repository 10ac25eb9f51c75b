package com.netease.cc.cui.slidingbar

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

// The setter and getter forms in which CSlidingTabStrip configures its inner strip's properties.

internal fun CInnerSlidingTabStrip.getCurrentPosition() = currentPosition

internal fun CInnerSlidingTabStrip.getTabFirstPaddingLeft() = tabFirstPaddingLeft

internal fun CInnerSlidingTabStrip.setTabFirstPaddingLeft(value: Int) {
    tabFirstPaddingLeft = value
}

internal fun CInnerSlidingTabStrip.getTabPaddingLeft() = tabPaddingLeft

internal fun CInnerSlidingTabStrip.setTabPaddingLeft(value: Int) {
    tabPaddingLeft = value
}

internal fun CInnerSlidingTabStrip.getTabPaddingTop() = tabPaddingTop

internal fun CInnerSlidingTabStrip.setTabPaddingTop(value: Int) {
    tabPaddingTop = value
}

internal fun CInnerSlidingTabStrip.getTabPaddingRight() = tabPaddingRight

internal fun CInnerSlidingTabStrip.setTabPaddingRight(value: Int) {
    tabPaddingRight = value
}

internal fun CInnerSlidingTabStrip.getTabPaddingBottom() = tabPaddingBottom

internal fun CInnerSlidingTabStrip.setTabPaddingBottom(value: Int) {
    tabPaddingBottom = value
}

internal fun CInnerSlidingTabStrip.getTabScrollOffset() = tabScrollOffset

internal fun CInnerSlidingTabStrip.setTabScrollOffset(value: Int) {
    tabScrollOffset = value
}

internal fun CInnerSlidingTabStrip.setSmoothScroll(value: Boolean) {
    smoothScroll = value
}

internal fun CInnerSlidingTabStrip.setShowIndicator(value: Boolean) {
    showIndicator = value
}

internal fun CInnerSlidingTabStrip.setTabAlignment(value: Int) {
    tabAlignment = value
}

internal fun CInnerSlidingTabStrip.setTabCreator(value: CTabCreator) {
    tabCreator = value
}

internal fun CInnerSlidingTabStrip.setTabDataAdapter(value: CTabDataAdapter?) {
    tabDataAdapter = value
}

internal fun CInnerSlidingTabStrip.setTabIndicatorDrawer(value: CTabIndicatorDrawer) {
    tabIndicatorDrawer = value
}

internal fun CInnerSlidingTabStrip.setOnTabClickListener(value: CSlidingTabStrip.OnTabClickListener?) {
    onTabClickListener = value
}

internal fun CInnerSlidingTabStrip.setOnTabScrollChangeListener(value: CSlidingTabStrip.OnTabScrollChangeListener?) {
    onTabScrollChangeListener = value
}

internal fun CInnerSlidingTabStrip.setViewPager(value: ViewPager?) {
    viewPager = value
}

internal fun CInnerSlidingTabStrip.setViewPager2(value: ViewPager2?) {
    viewPager2 = value
}
