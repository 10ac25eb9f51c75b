/*
 * Builds CRedPointTitleTab views for the sliding bar and passes title binding and selection
 * progress to them. The text style comes from the fields held by the CTitleTabCreator base.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.View

class CRedPointTitleTabCreator : CTitleTabCreator() {


    /**
     * Views of any other type are left unchanged.
     */
    override fun bindTabTitle(tab: View, position: Int, title: CharSequence) {
        if(tab is CRedPointTitleTab){
            tab.setText(title)
        }
    }

    /**
     * Expects a tab made by createTabView; any other view fails the cast.
     */
    override fun changeStatus(tab: View, ratio: Float, chooseStatus: CSlidingTabStatus) {
        (tab as CRedPointTitleTab).changeStatus(ratio,chooseStatus)
    }

    override fun createTabView(context: Context, position: Int, title: CharSequence): CRedPointTitleTab {
        val tabView = CRedPointTitleTab(context)
        // Copies the creator's style onto the inner title, including the chosen text size.
        tabView.cInnerTitleTab?.apply {
            textChooseSizeInSP = this@CRedPointTitleTabCreator.textChooseSizeInSP
            textChooseBold = this@CRedPointTitleTabCreator.textChooseBold
            textChooseColor = this@CRedPointTitleTabCreator.textChooseColor
            textNormalSizeInSP = this@CRedPointTitleTabCreator.textNormalSizeInSP
            textNormalBold = this@CRedPointTitleTabCreator.textNormalBold
            textNormalColor = this@CRedPointTitleTabCreator.textNormalColor
        }
        tabView.setText(title)
        return tabView
    }
}
