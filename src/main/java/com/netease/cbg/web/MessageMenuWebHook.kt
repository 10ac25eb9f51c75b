/*
 * Hides all menus of a CustomWebActivity when its launching intent asks for a message menu or
 * message entrance. onWebInit creates the menu helper and requests a menu rebuild.
 * onActivityCreateOptionsMenu then passes the menu to that helper, so menus are only handled after
 * onWebInit has run in a CustomWebActivity.
 */
package com.netease.cbg.web

import android.view.Menu
import android.webkit.WebView
import com.netease.cbg.common.IMenuHelper
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.hook.SimpleWebHook

class MessageMenuWebHook : SimpleWebHook() {
    private var menuHelper: IMenuHelper? = null

    override fun onWebInit(view: WebView?) {
        super.onWebInit(view)
        val context = context ?: return
        if (context is CustomWebActivity) {
            menuHelper = IMenuHelper.createMenuHelper(context, null)
            val showMsgMenu =
                context.intent.extras!!.getBoolean("key_param_show_message_menu", false)
            val showMsgEntrance =
                context.intent.extras!!.getBoolean("key_show_msg_entrance", false)
            // Menus stay untouched unless a current product exists.
            if ((showMsgMenu || showMsgEntrance) && ProductFactory.getCurrent() != null) {
                menuHelper?.hideAllMenus()
                context.invalidateOptionsMenu()
            }
        }
    }

    override fun onActivityCreateOptionsMenu(menu: Menu) {
        super.onActivityCreateOptionsMenu(menu)
        menuHelper?.onCreateOptionsMenu(menu)
    }


}
