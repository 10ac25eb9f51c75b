/*
 * Adds a switch-game menu item to a CustomWebActivity when the launching intent sets
 * key_param_show_switch_game. A later switch-success event tagged 1001 makes the page load the
 * current product's sale-process URL and retitles the activity. The helper created in onWebInit
 * also builds the menu in onActivityCreateOptionsMenu.
 */
package com.netease.cbg.web

import android.view.Menu
import android.webkit.WebView
import androidx.lifecycle.Observer
import com.netease.cbg.common.CbgIntent
import com.netease.cbg.common.IMenuHelper
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.inneraction.PublishEquipAction
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.hook.SimpleWebHook

class SwitchGameWebHook : SimpleWebHook() {
    private var menuHelper: IMenuHelper? = null

    protected val mMenuHelper: IMenuHelper?
        get() = menuHelper

    override fun onWebInit(view: WebView?) {
        super.onWebInit(view)
        val context = context ?: return
        if (context is CustomWebActivity) {
            menuHelper = IMenuHelper.createMenuHelper(context, null)
            // Throws if the launching intent has no extras.
            val showSwitchGame = context.intent.extras!!.getBoolean("key_param_show_switch_game", false)
            if (showSwitchGame) {
                menuHelper?.setShowSwitchGame(true, 1001)
                context.invalidateOptionsMenu()
                // The observer is bound to the activity, and only events carrying 1001, the value
                // passed to setShowSwitchGame above, trigger the reload.
                BikeHelper.observe(CbgIntent.ACTION_SWITCH_GAME_SUCCESS, context, Observer<Int> { integer ->
                    if (integer == 1001) {
                        mMenuHelper!!.setShowShareMenu()
                        webView.loadUrl(PublishEquipAction.getSaleProcessUrl(ProductFactory.getCurrent()))
                        // The title is the new game's display name followed by a fixed suffix.
                        context.setTitle(ProductFactory.getCurrent().gameDisplayName + "发布说明")
                    }
                })
            }
        }
    }

    override fun onActivityCreateOptionsMenu(menu: Menu) {
        super.onActivityCreateOptionsMenu(menu)
        menuHelper?.onCreateOptionsMenu(menu)
    }
}
