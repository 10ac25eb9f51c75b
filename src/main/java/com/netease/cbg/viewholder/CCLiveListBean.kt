package com.netease.cbg.viewholder

import com.netease.cbg.models.Equip

/**
 * The live-list header item of a feed: an equip row whose "more" button opens the page of all
 * live rooms at moreLiveUrl (CCLiveListHeadHot).
 */
open class CCLiveListBean : Equip() {
    @JvmField
    var moreLiveUrl: String? = null
}
