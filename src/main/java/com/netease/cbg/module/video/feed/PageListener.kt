package com.netease.cbg.module.video.feed

import android.view.View

/** What VideoFeedLayoutManager reports about its pages as the feed is laid out and paged. */
interface PageListener {
    /** A page became the current one after a scroll; isBottom: it is the last page; forward: the scroll went on. */
    fun onPageSelected(position: Int, isBottom: Boolean, forward: Boolean)

    /** The first page was laid out. */
    fun onFirstPageAttached()

    /** The current page is at rest. */
    fun onPageSettled(position: Int)

    /** A page's view came onto the screen. */
    fun onPageViewAttached(position: Int, view: View)

    /** A page's view left the screen; forward: it left while scrolling on. */
    fun onPageDetached(forward: Boolean, position: Int)
}
