package com.netease.cbg.helper.guideView

/** What a shown guide page tells its GuideManager. */
interface GuidePageLayoutListener {
    fun onPageShown(guidePageLayout: GuidePageLayout)
    fun onDismiss(guidePageLayout: GuidePageLayout)
    fun onDestroy()
    fun onPageInvalid(guidePageLayout: GuidePageLayout)
}
