/*
 * Adds a share action to the web activity's options menu for pages whose address has a registered
 * click listener. Callers register one listener per URL, either on the hook itself or through the
 * companion's static entry. The static entry finds the hook through a tag that onWebInit stores on
 * the WebView, so onWebInit must run first. Each registration invalidates the options menu so it
 * is rebuilt. During the rebuild, addShareMenu matches the WebView's current URL and, on a hit,
 * inserts an always-visible tinted item whose click forwards to the stored listener.
 */
package com.netease.cbg.web.hooks

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import com.netease.cbg.R
import com.netease.cbg.common.IMenuHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.hook.SimpleWebHook
import java.util.HashMap

class ShareMenuWebHook : SimpleWebHook() {
    /**
     * Created only when the hook's context is a CustomWebActivity; otherwise it stays null and the
     * helper step in addShareMenu is skipped.
     */
    private var menuHelper: IMenuHelper? = null

    /**
     * Maps a page URL to the listener run when the share item is tapped; whether this map holds a
     * key is the only thing that decides if the item is shown.
     */
    private val shareUrlMap: MutableMap<String, MenuItem.OnMenuItemClickListener> = HashMap()

    override fun onWebInit(webView: WebView?) {
        // When a patch is present and claims this call, its replacement runs and the normal body
        // is skipped; the same guard opens every method below, each with its own id.
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(WebView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(webView), classes, this, thunder, false, 11708)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(webView), classes, this, thunder, false, 11708)
                return
            }
        }
        super.onWebInit(webView)
        webView?.run {
            // Lets the companion registerShare reach this hook from the WebView alone; without the
            // tag, static registrations are silently ignored.
            setTag(R.id.tag_menu_web_hook, this@ShareMenuWebHook)
        }
        val activity = context
        if (activity is CustomWebActivity){
            menuHelper = IMenuHelper.createMenuHelper(activity,null)
        }
    }

    override fun onActivityCreateOptionsMenu(menu: Menu) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Menu::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(menu), classes, this, thunder, false, 11709)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(menu), classes, this, thunder, false, 11709)
                return
            }
        }
        super.onActivityCreateOptionsMenu(menu)
        // Runs after the superclass has populated the menu, so the share item is added on top of
        // the existing entries.
        addShareMenu(menu)
    }

    private fun addShareMenu(menu: Menu) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Menu::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(menu), classes, this, thunder, false, 11710)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(menu), classes, this, thunder, false, 11710)
                return
            }
        }
        // The current URL can be empty, so originalUrl is used instead; the chosen value must
        // equal the registered key exactly, e.g. "a/b" registered but "a/b/" loaded means no item.
        var url = mWebView.url
        if (TextUtils.isEmpty(url)) {
            url = mWebView.originalUrl
        }
        if (shareUrlMap.containsKey(url)) {
            val context = context
            val menuItem = menu.add(
                0,
                R.id.action_share,
                0,
                "分享"
            )
            // A custom action view replaces the default icon so it can be tinted with the skin
            // colour and sized to the menu item height.
            val shareView = LayoutInflater.from(context).inflate(R.layout.layout_menu_share, null)
            val iconShare = shareView.findViewById<ImageView>(R.id.iv_menu_share)
            ViewHelper.tintImageInPlace(iconShare, CbgSkinUtil.getColor(context, R.color.icon_color))
            shareView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                context.resources.getDimension(R.dimen.menu_item_height).toInt()
            )
            menuItem.actionView = shareView
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // Captured now so later clicks look up the listener for the page the menu was built
            // for, even if the WebView has since navigated.
            val shareUrl = url
            // Taps on an action view do not reach the menu's item click callback, so the listener
            // is wired on the view and invoked by hand with the item.
            menuItem.actionView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (thunder != null) {
                        val classes = arrayOf<Class<*>>(View::class.java)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(v), classes, this, thunder, false, 11713)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(v), classes, this, thunder, false, 11713)
                            return
                        }
                    }
                    shareUrlMap[shareUrl]!!.onMenuItemClick(menuItem)
                }

            })
        }
        // Gives the menu helper a chance to add its own items after the share item.
        menuHelper?.onCreateOptionsMenu(menu)
    }

    fun registerShare(
        url: String,
        onMenuItemClickListener: MenuItem.OnMenuItemClickListener?
    ) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java, MenuItem.OnMenuItemClickListener::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(url, onMenuItemClickListener), classes, this, thunder, false, 11711)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(url, onMenuItemClickListener), classes, this, thunder, false, 11711)
                return
            }
        }
        registerMenu(url, shareUrlMap, onMenuItemClickListener)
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
            if (ThunderUtil.canDrop(arrayOf<Any?>(url, menuItemMap, onMenuItemClickListener), classes, this, thunder, false, 11712)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(url, menuItemMap, onMenuItemClickListener), classes, this, thunder, false, 11712)
                return
            }
        }
        // Empty URLs are never stored, so a page with an empty current URL cannot match.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // A null listener unregisters the URL, which removes the share item on the next menu
        // rebuild.
        if (onMenuItemClickListener == null) {
            menuItemMap.remove(url)
        } else {
            menuItemMap[url] = onMenuItemClickListener
        }
        // Makes the options menu rebuild so the item appears or disappears at once; nothing
        // happens when the hook has no activity.
        this.activity?.invalidateOptionsMenu()
    }

    companion object {
        // Patch hook checked at the start of each method
        @JvmField
        var thunder: Thunder? = null

        fun registerShare(
            webView: WebView?, url: String?,
            onMenuItemClickListener: MenuItem.OnMenuItemClickListener?
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java,
                    MenuItem.OnMenuItemClickListener::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(webView, url, onMenuItemClickListener), classes, this, thunder, false, 11714)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(webView, url, onMenuItemClickListener), classes, this, thunder, false, 11714)
                    return
                }
            }
            webView?.run {
                // A missing tag means onWebInit never ran on this WebView; a null URL is dropped
                // as well.
                val shareMenuWebHook = webView.getTag(R.id.tag_menu_web_hook)
                if (shareMenuWebHook != null && url != null) {
                    (shareMenuWebHook as ShareMenuWebHook).registerShare(url, onMenuItemClickListener)
                }
            }
        }
    }
}
