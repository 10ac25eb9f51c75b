/*
 * Builds and maintains the toolbar options menu of a FragmentActivity: an optional message entry
 * with an unread red point and an optional game-switch entry showing the current game's icon.
 * Callers set flags through setShowMessageMenu or setShowSwitchGame, which invalidate the options
 * menu so the activity rebuilds it through onCreateOptionsMenu; that method stores the Menu,
 * inflates the action views and wires their click handlers. Later calls such as update,
 * updateSwitchGameMenu and setMsgImageResouce look items up in the stored menu, so they do nothing
 * until a menu has been built. Each method with a thunder9 check first offers the call to
 * ThunderUtil under its own id, and skips its body when ThunderUtil.canDrop accepts it.
 */
package com.netease.cbg.common

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.MessageCategoryActivity
import com.netease.cbg.activities.NewMainActivity
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.config.GameListConfig2
import com.netease.cbg.enums.OPERATION
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.helper.GameSelectHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.GameInfo
import com.netease.cbgbase.net.ImageLoader2
import com.netease.xyqcbg.callback.FullSelectAdapter
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.widget.MessageMenuView

class CbgMenuHelper : MenuHelper {
    /**
     * Tracking parameter for message clicks; while it is empty, clicking the message entry sends
     * no view event.
     */
    private var location = ""
    /**
     * Read only while the menu is being built, so a change takes effect through a rebuild or by
     * toggling the existing item.
     */
    private var isShowSwitchGame = false
    private var mBaseActivity: FragmentActivity
    /**
     * Set by setShowMessageMenu and never cleared in this class, so every later rebuild keeps
     * adding the message entry.
     */
    private var isMessageShowing = false
    /**
     * Reset to null on every build; null means the current menu has no switch item, and a
     * visibility change then needs a rebuild.
     */
    private var menuItemSwitchGame: MenuItem? = null
    /**
     * Icon view inside the switch item's action view; updateSwitchGameMenu loads the game icon
     * into it.
     */
    private var ivSwitchGameIcon: ImageView? = null
    private var mMenu: Menu? = null
    /**
     * Stays -1 when only the one-argument setShowSwitchGame is used; handed to
     * NewMainActivity.selectGame when the switch item is clicked.
     */
    private var mRequestCode = -1

    constructor(baseActivity: FragmentActivity) {
        mBaseActivity = baseActivity
    }

    constructor(baseFragment: CbgBaseFragment) {
        // The fragment must already be attached, because activity!! throws when it is null; the
        // helper then keeps that activity for its whole lifetime.
        mBaseActivity = baseFragment.activity!!
    }

    fun getProductFactory(): ProductFactory? {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any?>(0)
            val id = 10965
            if (ThunderUtil.canDrop(thunder9Arr, null, this, thunder9, false, id)) {
                val result: Any? = ThunderUtil.drop(thunder9Arr, null, this, thunder9, false, id)
                return result as ProductFactory?
            }
        }
        // A CbgBaseActivity supplies its own factory, while any other activity falls back to
        // ProductFactory.getDefault().
        return if (mBaseActivity is CbgBaseActivity) {
            (mBaseActivity as CbgBaseActivity).productFactory
        } else ProductFactory.getDefault()
    }

    override fun update() {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(0)
            val id = 10966
            if (ThunderUtil.canDrop(thunder9Arr, null, this, thunder9, false, id)) {
                ThunderUtil.dropVoid(thunder9Arr, null, this, thunder9, false, id)
                return
            }
        }
        // Nothing to refresh until onCreateOptionsMenu has stored a menu.
        if (mMenu == null) {
            return
        }
        // The message item exists only if the last build ran with isMessageShowing set.
        if (mMenu?.findItem(R.id.action_message) != null) {
            val productFactory = getProductFactory()
            if (productFactory != null) {
                // The cast relies on the action view being the MessageMenuView that
                // onCreateOptionsMenu inflated and attached.
                val messageMenuView = mMenu?.findItem(R.id.action_message)?.actionView as MessageMenuView
                // Red point is shown while there are unread messages
                messageMenuView.updateRedPoint(productFactory.pageStrategy.getUnreadCount() > 0)
            }
        }
    }

    override fun setShowSwitchGame(showSwitchGame: Boolean, requestCode: Int) {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(2)
            thunder9Arr[0] = showSwitchGame
            thunder9Arr[1] = requestCode
            val thunder9ParameterTypes = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            val id = 10967
            if (ThunderUtil.canDrop(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)) {
                ThunderUtil.dropVoid(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)
                return
            }
        }
        // Stored before the multi-server check, so the code is kept even when visibility is left
        // unchanged.
        mRequestCode = requestCode
        // In multi-server mode the switch entry's visibility is left as it is.
        if (AppType.getInstance().isMultiServer()) {
            return
        }
        isShowSwitchGame = showSwitchGame
        // Without a current item only a rebuild can add it, so a first call with true invalidates
        // the menu and onCreateOptionsMenu adds the item; with an item already present, toggling
        // its visibility avoids the rebuild.
        if (menuItemSwitchGame == null) {
            mBaseActivity.invalidateOptionsMenu()
        } else {
            menuItemSwitchGame?.isVisible = showSwitchGame
        }
    }

    override fun setShowSwitchGame(showSwitchGame: Boolean) {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(1)
            thunder9Arr[0] = showSwitchGame
            val thunder9ParameterTypes = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            val id = 10969
            if (ThunderUtil.canDrop(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)) {
                ThunderUtil.dropVoid(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)
                return
            }
        }
        // -1 stands for "no request code given" and is what the switch click then forwards.
        setShowSwitchGame(showSwitchGame, -1)
    }

    /**
     * Has no effect in this helper.
     */
    override fun setShowShareMenu() {}

    /** The options menu built last (null before the first build). */
    override fun getMenu(): Menu? = mMenu

    /** Sets up the standard items of a page's own toolbar (the message entry). */
    fun init() {
        setupMenu()
    }

    /** Adds the standard items to a toolbar menu the page cleared and filled itself. */
    fun addMenuItems(menu: Menu) {
        onCreateOptionsMenu(menu)
    }

    /** The share item of the built menu, when the page has one. */
    fun getShareMenuItem(): MenuItem? = mMenu?.findItem(R.id.action_share)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(1)
            thunder9Arr[0] = menu
            val thunder9ParameterTypes = arrayOf<Class<*>?>(Menu::class.java)
            val id = 10971
            if (ThunderUtil.canDrop(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)) {
                val result: Any? = ThunderUtil.drop(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)
                return result as Boolean
            }
        }
        // Stored first so that update(), called further down, and any later call can find the
        // items of this menu.
        mMenu = menu
        // Cleared because the switch item is re-added only while isShowSwitchGame is set; a stale
        // item from an older menu would otherwise be toggled instead of triggering a rebuild.
        menuItemSwitchGame = null
        // The dimension resource comes back in pixels as a Float and is truncated to Int for the
        // layout params.
        val menuItemHeight: Int = mBaseActivity.getResources().getDimension(R.dimen.menu_item_height).toInt()
        if (isMessageShowing) {
            // Inflated with a null parent, which is why the layout params are set explicitly on
            // the next line.
            val messageMenuView: MessageMenuView = LayoutInflater.from(mBaseActivity).inflate(R.layout.layout_menu_message, null) as MessageMenuView
            messageMenuView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, menuItemHeight))
            // Starts hidden; the update() call below sets it from the unread count.
            messageMenuView.hideRedPoint()
            // Group 0 and order 0; the id is what update and setMsgImageResouce look up later.
            val menuItemMessage: MenuItem = menu.add(0, R.id.action_message, 0, "消息")
            menuItemMessage.setActionView(messageMenuView)
            menuItemMessage.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            messageMenuView.setOnClickListener(object : View.OnClickListener {
                private val thunder: Thunder? = null
                override fun onClick(view: View) {
                    if (thunder != null) {
                        val thunderArr = arrayOfNulls<Any>(1)
                        thunderArr[0] = view
                        val paramThunder = arrayOf<Class<*>?>(View::class.java)
                        val lineNumber = 10976
                        if (ThunderUtil.canDrop(thunderArr, paramThunder, this, thunder, false, lineNumber)) {
                            ThunderUtil.dropVoid(thunderArr, paramThunder, this, thunder, false, lineNumber)
                            return
                        }
                    }
                    // The click runs in stages: optional tracking, then a game check, then a login
                    // check, then opening the message categories.
                    if (!TextUtils.isEmpty(location)) {
                        PageTracker.getInstance().trackViewEventWithParam(view, ClickEvent.messages, location)
                    }
                    val productFactory = getProductFactory()
                    // With no factory, or a factory whose game name is empty, the click goes to
                    // game selection and stops there.
                    if (TextUtils.isEmpty(productFactory?.getGameName())) {
                        NewMainActivity.selectGame(mBaseActivity, true)
                        return
                    }
                    val currentProductFactory = getProductFactory()
                    // When checkGameSelected returns false the click stops here; its callback
                    // calls performClick on the same view once a game is selected, so all checks
                    // above run again.
                    if (!GameSelectHelper.checkGameSelected(mBaseActivity, currentProductFactory?.getGameName(), OPERATION.SHOW_MESSAGE, object : GameSelectHelper.SelectGameCallback {
                            private val thunder: Thunder? = null
                            override fun onSelectGameSuccess() {
                                if (thunder != null) {
                                    val thunderArr = arrayOfNulls<Any>(0)
                                    val lineNumber = 10977
                                    if (ThunderUtil.canDrop(thunderArr, null, this, thunder, false, lineNumber)) {
                                        ThunderUtil.dropVoid(thunderArr, null, this, thunder, false, lineNumber)
                                        return
                                    }
                                }
                                view.performClick()
                            }
                        })) {
                        return
                    }
                    // When isFakeRoleCurrent() returns false the page opens only from the login
                    // callback's onSelectStart; when it returns true the page opens at once.
                    if (!AccountManager.getInstance().isFakeRoleCurrent()) {
                        LoginManager.loginWithCallback(mBaseActivity, object : FullSelectAdapter() {
                            private val thunder: Thunder? = null
                            override fun onSelectStart() {
                                if (thunder != null) {
                                    val thunderArr = arrayOfNulls<Any>(0)
                                    val lineNumber = 10978
                                    if (ThunderUtil.canDrop(thunderArr, null, this, thunder, false, lineNumber)) {
                                        ThunderUtil.dropVoid(thunderArr, null, this, thunder, false, lineNumber)
                                        return
                                    }
                                }
                                MessageCategoryActivity.openMessageCategoryActivity(mBaseActivity)
                            }
                        })
                    } else {
                        MessageCategoryActivity.openMessageCategoryActivity(mBaseActivity)
                    }
                }
            })
            // Sets the red point right after the item is added, since it was hidden above.
            update()
        }
        if (isShowSwitchGame) {
            // Recreated on each build and kept so that setShowSwitchGame can toggle it without a
            // rebuild.
            menuItemSwitchGame = menu.add(0, R.id.action_switch_game, 0, "切换游戏")
            val switchGameMenuView: View = LayoutInflater.from(mBaseActivity).inflate(R.layout.layout_menu_switch_game, null)
            ivSwitchGameIcon = switchGameMenuView.findViewById(R.id.iv_game_icon)
            // Safe to call before the action view is attached, because it only needs
            // ivSwitchGameIcon, which was just assigned.
            updateSwitchGameMenu()
            menuItemSwitchGame?.setActionView(switchGameMenuView)
            menuItemSwitchGame?.actionView?.setOnClickListener(object : View.OnClickListener {
                private val thunder: Thunder? = null
                override fun onClick(view: View) {
                    if (thunder != null) {
                        val thunderArr = arrayOfNulls<Any>(1)
                        thunderArr[0] = view
                        val paramThunder = arrayOf<Class<*>?>(View::class.java)
                        val lineNumber = 10979
                        if (ThunderUtil.canDrop(thunderArr, paramThunder, this, thunder, false, lineNumber)) {
                            ThunderUtil.dropVoid(thunderArr, paramThunder, this, thunder, false, lineNumber)
                            return
                        }
                    }
                    // Forwards the request code last set through setShowSwitchGame, which is -1 by
                    // default.
                    NewMainActivity.selectGame(mBaseActivity, true, true, mRequestCode)
                }
            })
            menuItemSwitchGame?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // Returning true lets the menu be displayed.
        return true
    }

    /**
     * Has no effect in this helper.
     */
    override fun setShowCart() {}
    override fun updateSwitchGameMenu() {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(0)
            val id = 10972
            if (ThunderUtil.canDrop(thunder9Arr, null, this, thunder9, false, id)) {
                ThunderUtil.dropVoid(thunder9Arr, null, this, thunder9, false, id)
                return
            }
        }
        // The icon follows ProductFactory's default game name rather than the activity's own
        // factory; a game missing from the list passes a null icon to the loader.
        val cacheGame: GameInfo? = GameListConfig2.getInstance().getGame(ProductFactory.getDefaultGameName())
        // Null until a build has added the switch item, in which case nothing is loaded.
        if (ivSwitchGameIcon != null) {
            ImageLoader2.getInstance().loadTransformed(ivSwitchGameIcon!!, cacheGame?.icon)
        }
    }

    /**
     * Has no effect in this helper.
     */
    override fun setCartImageResouce(id: Int) {}
    override fun setMsgImageResouce(resId: Int) {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(1)
            thunder9Arr[0] = resId
            val thunder9ParameterTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            val id = 10973
            if (ThunderUtil.canDrop(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)) {
                ThunderUtil.dropVoid(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)
                return
            }
        }
        // Acts only once a menu with the message item exists; the resource id is not stored, so a
        // call made before that leaves the later menu with its default image.
        if (mMenu != null && mMenu!!.findItem(R.id.action_message) != null) {
            val item: MenuItem = mMenu!!.findItem(R.id.action_message)
            val messageMenuView: MessageMenuView = item.actionView as MessageMenuView
            // If messageView is null nothing changes.
            messageMenuView.messageView?.setImageResource(resId)
        }
    }

    override fun setShowMessageMenu(location: String) {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(1)
            thunder9Arr[0] = location
            val thunder9ParameterTypes = arrayOf<Class<*>?>(String::class.java)
            val id = 10974
            if (ThunderUtil.canDrop(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)) {
                ThunderUtil.dropVoid(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)
                return
            }
        }
        // Kept for click tracking; an empty location turns the tracking call off.
        this.location = location
        isMessageShowing = true
        // Forces a rebuild so that onCreateOptionsMenu adds the message item.
        mBaseActivity.invalidateOptionsMenu()
    }

    override fun setShowMessageMenu() {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(0)
            val id = 10975
            if (ThunderUtil.canDrop(thunder9Arr, null, this, thunder9, false, id)) {
                ThunderUtil.dropVoid(thunder9Arr, null, this, thunder9, false, id)
                return
            }
        }
        // An empty location shows the message item but leaves its clicks untracked.
        setShowMessageMenu("")
    }

    /**
     * Outside the ThunderUtil path this call changes nothing.
     */
    override fun setShowFavoriteMenu(favoriteFrom: String) {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(1)
            thunder9Arr[0] = favoriteFrom
            val thunder9ParameterTypes = arrayOf<Class<*>?>(String::class.java)
            val id = 10968
            if (ThunderUtil.canDrop(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)) {
                ThunderUtil.dropVoid(
                    thunder9Arr,
                    thunder9ParameterTypes,
                    this,
                    thunder9,
                    false,
                    id,
                )
                return
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (thunder9 != null) {
            val thunder9Arr = arrayOfNulls<Any>(1)
            thunder9Arr[0] = item
            val thunder9ParameterTypes = arrayOf<Class<*>?>(MenuItem::class.java)
            val id = 10970
            if (ThunderUtil.canDrop(thunder9Arr, thunder9ParameterTypes, this, thunder9, false, id)) {
                val result: Any? = ThunderUtil.drop(
                    thunder9Arr,
                    thunder9ParameterTypes,
                    this,
                    thunder9,
                    false,
                    id,
                )
                return result as Boolean
            }
        }
        // Returning false leaves the item to the activity's other handlers; both built items react
        // through click listeners on their action views instead.
        return false
    }

    /**
     * thunder9 is shared by every instance; while it is null every method runs its own body.
     */
    companion object {
        @JvmField
        var thunder9: Thunder? = null
    }
}
