/*
 * Builds and updates title tabs for a sliding tab bar. createTabView makes a new CTitleTab, copies
 * the six chosen/normal text settings held by this creator onto it and sets its title.
 * bindTabTitle and changeStatus act only when the given view is a CTitleTab, and leave views of
 * any other type untouched.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.View

/**
 * CTitleTab的工厂类，可以同步CTitleTab的配置属性
 */
open class CTitleTabCreator(
        var textChooseSizeInSP: Int = 16,
        var textChooseBold: Boolean = true,
        var textChooseColor: Int = 0xFF333333.toInt(),
        var textNormalSizeInSP: Int = 16,
        var textNormalBold: Boolean = false,
        var textNormalColor: Int = 0xFF666666.toInt()
) : CTabCreator {

    /**
     * Settings are copied as values when the tab is created, so later changes to this creator's
     * properties affect only tabs created afterwards.
     */
    override fun createTabView(context: Context, position: Int, title: CharSequence): View {
        val cTitleTab: CTitleTab = CTitleTab(context)
        cTitleTab.textChooseSizeInSP = textChooseSizeInSP
        cTitleTab.textChooseBold = textChooseBold
        cTitleTab.textChooseColor = textChooseColor
        cTitleTab.textNormalSizeInSP = textNormalSizeInSP
        cTitleTab.textNormalBold = textNormalBold
        cTitleTab.textNormalColor = textNormalColor
        cTitleTab.setText(title)
        return cTitleTab
    }

    override fun bindTabTitle(tab: View, position: Int, title: CharSequence) {
        if (tab is CTitleTab) {
            tab.setText(title)
        }
    }

    override fun changeStatus(tab: View, positionOffset: Float, chooseStatus: CSlidingTabStatus) {
        if (tab is CTitleTab) {
            tab.changeStatus(positionOffset, chooseStatus)
        }
    }

}
