/*
 * Defines the shared contract for an activity's options menu. Subclasses show or hide the cart,
 * PK, message, share, favorite and switch-game entries, and they build the menu and handle item
 * selection. Callers supply click handling through the four listener fields. The companion factory
 * picks the concrete helper from the product, and onResume refreshes the switch-game entry each
 * time the screen resumes.
 */
package com.netease.cbg.common

import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.xyqcbg.common.XyqMenuHelper

abstract class IMenuHelper {
    /**
     * Nullable click handlers that a caller may set for the cart, PK, message and share entries;
     * this class only stores them, and null means none was given.
     */
    var onCartItemSelectedListener: MenuItem.OnMenuItemClickListener? = null
    var onPkItemSelectedListener: MenuItem.OnMenuItemClickListener? = null
    var onMessageItemSelectedListener: MenuItem.OnMenuItemClickListener? = null
    var onShareItemSelectedListener: MenuItem.OnMenuItemClickListener? = null

    abstract fun setShowCart()
    abstract fun setShowPKMenu(boolean: Boolean)
    abstract fun setShowMessageMenu(location: String)
    abstract fun setShowSwitchGame(boolean: Boolean, requestCode: Int)
    abstract fun updateSwitchGameMenu()
    abstract fun setShowShareMenu()
    abstract fun setCartImageResouce(id: Int)
    abstract fun setMsgImageResouce(id: Int)
    abstract fun onCreateOptionsMenu(menu: Menu): Boolean
    abstract fun onOptionsItemSelected(item: MenuItem): Boolean
    abstract fun setShowMessageMenu()

    /** Leaves only the message entry. */
    open fun hideAllMenus() {
        // Delegates to the no-argument setShowMessageMenu overload, so what actually stays visible
        // is decided by the subclass's implementation of that overload.
        setShowMessageMenu()
    }

    open fun onResume() {
        // Hotfix hook: an installed patch may replace this method
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 11013)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 11013)
            return
        }
        // Unless the hook above returned early, every resume re-runs the subclass's switch-game
        // refresh.
        updateSwitchGameMenu()
    }

    abstract fun update()

    abstract fun setShowFavoriteMenu(favoriteFrom: String)

    companion object {
        @JvmField
        var thunder: Thunder? = null
        fun createMenuHelper(activity: FragmentActivity, productFactory: ProductFactory?): IMenuHelper {
            // When thunder is set and canDrop accepts this call, the object returned by drop
            // replaces the default choice below; the cast requires it to be an IMenuHelper.
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(
                        activity,
                        productFactory
                    ), arrayOf<Class<*>>(
                        FragmentActivity::class.java, ProductFactory::class.java
                    ), this, thunder, false, 11014
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(activity, productFactory),
                    arrayOf<Class<*>>(
                        FragmentActivity::class.java,
                        ProductFactory::class.java
                    ), this, thunder, false, 11014
                ) as IMenuHelper
            }

            // A null factory also falls through to CbgMenuHelper, so only a non-null factory whose
            // isXyqGame() returns true yields XyqMenuHelper.
            return if (productFactory != null && productFactory.isXyqGame()) {
                XyqMenuHelper(activity)
            } else {
                CbgMenuHelper(activity)
            }
        }
    }
}
