package com.netease.cbg.helper

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbgbase.setting.item.BooleanSetting

/**
 * The style of the home page's equip list, as bits: [STYLE_NEW] is the new home list (the current
 * product's "new_equip_style" config), [STYLE_GRID] the two-column grid the user chose for it.
 *
 * The home page is built against a snapshot: [refresh] takes it, [getStyle], [isNewStyle] and
 * [isGridStyle] read it (HomeFragmentNew's layout manager and backgrounds, the loading row's
 * background). [getState] reads the style as it is now, so HomeFragmentContainer can compare it
 * with the style its home page was built with and rebuild the page when the new-style bit flips.
 */
object HomeEquipStyleHelper {
    const val STYLE_NEW = 1
    const val STYLE_GRID = 2

    private val gridChosen = BooleanSetting("home_equip_grid_style", AppConfigSetting.getInstance(), false)

    @Volatile
    private var style = currentStyle()

    private fun currentStyle(): Int {
        val newStyle = ProductFactory.getCurrent()?.isNewEquipStyle() == true
        if (!newStyle) return 0
        // The grid is a form of the new list only; the old list has one column.
        return if (gridChosen.value()) STYLE_NEW or STYLE_GRID else STYLE_NEW
    }

    /** The style as it is now (config and the user's choice), not the snapshot. */
    @JvmStatic
    fun getState(): Int = currentStyle()

    /** Takes a new snapshot, before a home page is built with it. */
    @JvmStatic
    fun refresh() {
        style = currentStyle()
    }

    /** The user's choice of the grid for the new list; the snapshot takes it at once. */
    @JvmStatic
    fun setGridChosen(grid: Boolean) {
        gridChosen.setValue(grid)
        refresh()
    }

    @JvmStatic
    fun getStyle(): Int = style

    @JvmStatic
    fun isNewStyle(): Boolean = style and STYLE_NEW != 0

    @JvmStatic
    fun isGridStyle(): Boolean = style and STYLE_GRID != 0
}
