/*
 * Builds CTagTitleTab views and passes title binding and selection progress to them. The text
 * style comes from the fields held by the CTitleTabCreator base.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.View

class CTagTitleTabCreator : CTitleTabCreator() {

    /**
     * Views of any other type are skipped without error.
     */
    override fun bindTabTitle(tab: View, position: Int, title: CharSequence) {
        if(tab is CTagTitleTab){
            tab.setText(title)
        }
    }

    /**
     * Expects a tab made by createTabView; any other view fails the cast.
     */
    override fun changeStatus(tab: View, ratio: Float, chooseStatus: CSlidingTabStatus) {
        (tab as CTagTitleTab).changeStatus(ratio,chooseStatus)
    }

    override fun createTabView(context: Context, position: Int, title: CharSequence): CTagTitleTab {
        val tabView = CTagTitleTab(context)
        // Style settings are copied from this creator onto the inner title tab.
        tabView.cInnerTitleTab?.apply {
            textChooseSizeInSP = this@CTagTitleTabCreator.textChooseSizeInSP
            textChooseBold = this@CTagTitleTabCreator.textChooseBold
            textChooseColor = this@CTagTitleTabCreator.textChooseColor
            textNormalSizeInSP = this@CTagTitleTabCreator.textNormalSizeInSP
            textNormalBold = this@CTagTitleTabCreator.textNormalBold
            textNormalColor = this@CTagTitleTabCreator.textNormalColor
        }
        // The tag image keeps whatever state the layout gives it until setImgTag is called on the
        // returned view.
        tabView.setText(title)
        return tabView
    }
}
