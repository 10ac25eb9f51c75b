/*
 * Lets a web page put one custom text button into the activity's options menu, keyed by the page's
 * URL. The page fires the show_nav_btn inner action with type, title, url and optional tid and
 * text. For type webview inside a CustomWebActivity, the handler records the title and a click
 * listener under the sending page's URL and rebuilds the menu. When the menu is built, addMenu
 * checks the WebView's current URL against both maps. On a match it inflates a single item titled
 * with the recorded text. Its click logs a tracking event when a tid is given and opens the target
 * URL.
 */
package com.netease.cbg.web.hooks

import android.content.Context
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.IMenuHelper
import com.netease.cbg.common.PageTracker
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.xyqcbg.model.ActionEvent
import java.util.HashMap

class ShowNavButtonWebHook : BaseInnerActionWebHook() {
    /**
     * Handler for show_nav_btn, exposed to the base hook through getInnerActions.
     */
    private val showNavAction: InnerAction = object : InnerAction(
        "show_nav_btn",
        10
    ) {
        override fun perform(context: Context, event: ActionEvent) {
            // When a patch claims this call, its replacement runs instead of the body; every
            // method in this class opens with the same guard under its own id.
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Context::class.java, ActionEvent::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(context, event), classes, this, thunder, false, 11722)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(context, event), classes, this, thunder, false, 11722)
                    return
                }
            }
            val type = event.params["type"]
            val title = event.params["title"]
            val url = event.params["url"]
            val tid = event.params["tid"]
            val text = event.params["text"]
            // type, title and url are required; tid and text are optional and only feed click
            // tracking.
            if (type == null || title == null || url == null) {
                return
            }
            // Any other type, or a context that is not a CustomWebActivity, is ignored without
            // registering anything.
            if (type == "webview" && context is CustomWebActivity) {
                // Keyed by event.webUrl, the page that sent the action, and not by the url param,
                // so the button shows only while that page is displayed; the url param is what
                // gets opened on click.
                registerMenuItem(title, event.webUrl, object : MenuItem.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        if (thunder != null) {
                            val classes = arrayOf<Class<*>>(MenuItem::class.java)
                            if (ThunderUtil.canDrop(arrayOf<Any?>(item), classes, this, thunder, false, 11723)) {
                                return ThunderUtil.drop(arrayOf<Any?>(item), classes, this, thunder, false, 11723) as Boolean
                            }
                        }
                        // Tracking is skipped when tid is empty; the click event is copied before
                        // text is set on it, then sent through the page tracker.
                        if (!TextUtils.isEmpty(tid)) {
                            val clickEvent = ClickEvent(tid, "点击右上角menu").copy() as TrackEvent
                            clickEvent.text = text
                            PageTracker.getInstance().trackEvent(clickEvent)
                        }
                        WebViewUtil.openUrl(
                            context,
                            url,
                            title
                        )
                        // Returning true marks the click as handled.
                        return true
                    }
                })
            }
        }
    }

    /**
     * Created only when the hook's context is a CustomWebActivity.
     */
    private var menuHelper: IMenuHelper? = null

    /**
     * Maps a page URL to the click handler for its button; addMenu needs the URL as a key here and
     * in menuTextUrlMap.
     */
    private val menuClickUrlMap: MutableMap<String, MenuItem.OnMenuItemClickListener> = HashMap()
    /**
     * Maps a page URL to the button title. Registering the same URL again overwrites both the
     * title and the listener, so a page has at most one button.
     */
    private val menuTextUrlMap: MutableMap<String, String> = HashMap()

    override fun getInnerActions(): List<InnerAction> {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 11716)) {
            @Suppress("UNCHECKED_CAST")
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 11716) as List<InnerAction>
        }
        // The base hook routes inner actions using this list; only show_nav_btn is handled here.
        return listOf(showNavAction)
    }

    override fun onWebInit(webView: WebView?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(WebView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(webView), classes, this, thunder, false, 11715)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(webView), classes, this, thunder, false, 11715)
                return
            }
        }
        super.onWebInit(webView)
        val activity = context
        if (activity is CustomWebActivity){
            menuHelper = IMenuHelper.createMenuHelper(activity,null)
        }
    }

    override fun onActivityCreateOptionsMenu(menu: Menu) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Menu::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(menu), classes, this, thunder, false, 11717)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(menu), classes, this, thunder, false, 11717)
                return
            }
        }
        super.onActivityCreateOptionsMenu(menu)
        addMenu(menu)
    }

    fun registerMenuItem(
        menuText: String, url: String,
        onMenuItemClickListener: MenuItem.OnMenuItemClickListener
    ) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(
                String::class.java,
                String::class.java,
                MenuItem.OnMenuItemClickListener::class.java
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(menuText, url, onMenuItemClickListener), classes, this, thunder, false, 11718)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(menuText, url, onMenuItemClickListener), classes, this, thunder, false, 11718)
                return
            }
        }
        // The title is stored before registerMenu so the menu rebuild it triggers sees both
        // entries.
        menuTextUrlMap[url] = menuText
        registerMenu(url, menuClickUrlMap, onMenuItemClickListener)
    }

    private fun registerMenu(
        url: String,
        menuItemMap: MutableMap<String, MenuItem.OnMenuItemClickListener>,
        onMenuItemClickListener: MenuItem.OnMenuItemClickListener?
    ) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(
                String::class.java,
                Map::class.java,
                MenuItem.OnMenuItemClickListener::class.java
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(url, menuItemMap, onMenuItemClickListener), classes, this, thunder, false, 11719)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(url, menuItemMap, onMenuItemClickListener), classes, this, thunder, false, 11719)
                return
            }
        }
        // An empty URL is never stored as a listener key, so no button can match it.
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (onMenuItemClickListener == null) {
            menuItemMap.remove(url)
        } else {
            menuItemMap[url] = onMenuItemClickListener
        }
        // Rebuilds the options menu so the new button appears at once; skipped when there is no
        // activity.
        this.activity?.invalidateOptionsMenu()
    }

    private fun addMenu(menu: Menu) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Menu::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(menu), classes, this, thunder, false, 11720)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(menu), classes, this, thunder, false, 11720)
                return
            }
        }
        // Early exit when no button has been registered.
        if (menuClickUrlMap.isEmpty()) {
            return
        }
        // Falls back to originalUrl when the current URL is empty; the value must equal the
        // registered page URL exactly.
        var url = mWebView.url
        if (TextUtils.isEmpty(url)) {
            url = mWebView.originalUrl
        }
        if (!menuClickUrlMap.containsKey(url) || !menuTextUrlMap.containsKey(url)) {
            return
        }
        val menuText = menuTextUrlMap[url]
        // The shared confirm menu resource is inflated and its single item retitled, so this
        // button always uses the action_confirm id.
        activity?.menuInflater?.inflate(R.menu.action_confirm, menu)
        val shareMenu = menu.findItem(R.id.action_confirm)
        shareMenu.setTitle(menuText)
        // Captured so a click uses the listener of the page the menu was built for.
        val shareUrl = url
        shareMenu.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                if (thunder != null) {
                    val classes = arrayOf<Class<*>>(MenuItem::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(item), classes, this, thunder, false, 11721)) {
                        return ThunderUtil.drop(arrayOf<Any?>(item), classes, this, thunder, false, 11721) as Boolean
                    }
                }
                // Calls the page's registered listener with the item built here; its return value
                // becomes the click result.
                return menuClickUrlMap[shareUrl]!!.onMenuItemClick(shareMenu)
            }
        })
    }

    companion object {
        // Patch hook checked at the start of each method
        @JvmField
        var thunder: Thunder? = null
    }
}
