package com.netease.cbg.module.collect

import com.netease.cbgbase.AppContext
import com.netease.cbgbase.setting.SettingStore
import com.netease.cbgbase.setting.item.BooleanSetting
import com.netease.cbgbase.setting.item.SettingString
import com.netease.xyqcbg.setting.GuideFlag

/**
 * The favourites page's own settings: the sort order chosen last and which of its guides and
 * tips were shown.
 */
class CollectPreferences private constructor() : SettingStore(AppContext.getContext(), "collect_preferences") {
    /** field of the sort order chosen last ("can_sell_first" / "time_order") */
    val collectSortOrder = SettingString("key_collect_sort_order", this)
    val collectTryOnGuide = GuideFlag("key_collect_try_on_guide", this)
    val collectGuideSortTip = BooleanSetting("key_collect_guide_sort_tip", this, false)
    val collectSortOrderTip = BooleanSetting("key_collect_sort_order_tip", this, false)

    companion object {
        private val holder by lazy { CollectPreferences() }

        @JvmStatic
        fun getInstance(): CollectPreferences = holder
    }
}
