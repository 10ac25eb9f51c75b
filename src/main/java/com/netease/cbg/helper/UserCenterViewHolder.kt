/*
 * Builds and manages the tool and service entries of a user center screen, and shows a one-off
 * hint bubble anchored to one of those entries. getToolsAndServices turns configuration, login
 * state and advertisements into ToolItem objects whose views are created lazily and sorted by sort
 * number. The caller hands a list to setItems and forwards lifecycle callbacks through onStart,
 * onResume, onPause, onStop and onDestroyItems, which each item uses to refresh its red point or
 * tip text. A TradeQueryItem's onResume calls showHint, which positions a popup inside the
 * ViewGroup given to setContainer. The popup is removed after a delay or through dismissPopup.
 */
package com.netease.cbg.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.cbg.config.AppConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.common.LogHelper
import com.netease.loginapi.ActivityResultBinder
import com.netease.loginapi.AdvertiseLauncher
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.loginapi.AppDebug
import com.netease.loginapi.AppRuntime
import com.netease.loginapi.DarkModeHelper
import com.netease.loginapi.H5Navigator
import com.netease.loginapi.ItemActions
import com.netease.loginapi.ItemStyles
import com.netease.loginapi.JsonUtils
import com.netease.loginapi.LoginNavigator
import com.netease.loginapi.PerfectInfoGuide
import com.netease.loginapi.ScreenUtils
import com.netease.loginapi.ServiceLocator
import com.netease.loginapi.ToastUtil
import com.netease.loginapi.ToolItem
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.loginapi.UserStatus
import com.netease.xyqcbg.activities.RankingListActivity
import com.netease.xyqcbg.model.LoginRole
import com.netease.xyqcbg.widget.VerticalItem

/**
 * Each public lifecycle method forwards the call to every entry in items, in list order. The
 * entries come only from setItems, not from getToolsAndServices, so a list built there has no
 * effect until it is passed to setItems.
 */
class UserCenterViewHolder {

    /**
     * Holds the current entries; setItems replaces its contents and isSameList compares against it
     * by index.
     */
    private val items: ArrayList<ToolItem> = ArrayList()

    /**
     * Non-null while a hint popup exists; showHintDelayed checks it to avoid adding a second
     * popup, and dismissPopup clears it.
     */
    private var popupView: View? = null

    /**
     * Parent that receives the hint popup and that offsets are measured against; set through
     * setContainer and required before a hint can be laid out.
     */
    private var container: ViewGroup? = null

    /**
     * Kept as a single instance so dismissPopup can cancel the pending auto-dismiss with
     * removeCallbacks; a new lambda would not match the posted one.
     */
    private val dismissRunnable = Runnable { dismissHintLater() }

    /**
     * Inflates the entry layout with no parent, so no layout params from a root are applied at
     * inflation; the layout's root view must be a VerticalItem or the cast throws.
     */
    private fun inflateItem(context: Context): VerticalItem {
        // Every method begins the same way: when a Thunder is set and ThunderUtil.canDrop returns
        // true, the call is handed to ThunderUtil.drop or dropVoid and its result is returned in
        // place of running the body below; otherwise canTrace is called and the body runs.
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(Context::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(context), classes, this, thunderLocal, false, 15754)) {
                return ThunderUtil.drop(arrayOf<Any?>(context), classes, this, thunder, false, 15754) as VerticalItem
            }
        }
        ThunderUtil.canTrace(15754)
        return LayoutInflater.from(context).inflate(
            R.layout.new_me_fragment_item_layout, null, false
        ) as VerticalItem
    }

    /**
     * Adds the left of each ViewGroup ancestor, walking up until parentView. For example, with a
     * view inside a row whose left is 20, inside a column whose left is 100, inside the container,
     * the sum is 20 + 100 = 120; the container's own left is not added.
     */
    private fun sumLeftOffset(parent: ViewParent?, parentView: ViewParent): Int {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(ViewParent::class.java, ViewParent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(parent, parentView), classes, this, thunderLocal, false, 15741)) {
                return ThunderUtil.drop(arrayOf<Any?>(parent, parentView), classes, this, thunder, false, 15741) as Int
            }
        }
        ThunderUtil.canTrace(15741)
        // The recursion stops at the container, so the offset is relative to the container.
        // It also stops at a parent that is not a ViewGroup, which returns 0 for that level.
        if (parent != parentView && parent is ViewGroup) {
            val newParent = parent
            return newParent.left + sumLeftOffset(newParent.parent, parentView)
        }
        return 0
    }

    /**
     * Same walk as sumLeftOffset but summing each ancestor's top, so the result is a vertical
     * offset relative to parentView, excluding parentView's own top.
     */
    private fun sumTopOffset(parent: ViewParent?, parentView: ViewParent): Int {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(ViewParent::class.java, ViewParent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(parent, parentView), classes, this, thunderLocal, false, 15743)) {
                return ThunderUtil.drop(arrayOf<Any?>(parent, parentView), classes, this, thunder, false, 15743) as Int
            }
        }
        ThunderUtil.canTrace(15743)
        if (parent != parentView && parent is ViewGroup) {
            val newParent = parent
            LogHelper.debug("debug getParentY ${newParent.top}")
            return newParent.top + sumTopOffset(newParent.parent, parentView)
        }
        return 0
    }

    /**
     * Returns 0 for a null view; otherwise the view's own left plus the offsets of its ancestors
     * below parentView, giving the view's x position in parentView's coordinates.
     */
    private fun leftOffset(view: View?, parentView: ViewParent): Int {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(View::class.java, ViewParent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, parentView), classes, this, thunderLocal, false, 15740)) {
                return ThunderUtil.drop(arrayOf<Any?>(view, parentView), classes, this, thunder, false, 15740) as Int
            }
        }
        ThunderUtil.canTrace(15740)
        return view?.run {
            left + sumLeftOffset(parent, parentView)
        } ?: 0
    }

    /**
     * Vertical counterpart of leftOffset: the view's top plus its ancestors' tops below
     * parentView, or 0 for a null view.
     */
    private fun topOffset(view: View?, parentView: ViewParent): Int {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(View::class.java, ViewParent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, parentView), classes, this, thunderLocal, false, 15742)) {
                return ThunderUtil.drop(arrayOf<Any?>(view, parentView), classes, this, thunder, false, 15742) as Int
            }
        }
        ThunderUtil.canTrace(15742)
        return view?.run {
            top + sumTopOffset(parent, parentView)
        } ?: 0
    }

    /**
     * Entry point for a hint anchored at v. It removes any current popup without saving the
     * preference, then defers the layout work so it runs from the view's message queue.
     */
    private fun showHint(v: View, context: Context, hintText: String) {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(View::class.java, Context::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(v, context, hintText), classes, this, thunderLocal, false, 15744)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, context, hintText), classes, this, thunder, false, 15744)
                return
            }
        }
        ThunderUtil.canTrace(15744)
        // Passing false means replacing a popup does not turn the hint preference off; only the
        // timed dismissal passes true.
        dismissPopup(false)
        // Posting lets a pending layout pass run first, so the anchor's left and top read by the
        // offset helpers reflect its laid-out position.
        v.post {
            showHintDelayed(context, hintText, v)
        }
    }

    /**
     * Builds the popup, places it so its bottom sits at the anchor's top edge and its left at the
     * anchor's left, shifts it back inside the screen width when needed, adds it to container and
     * schedules its removal after 10000 ms.
     */
    private fun showHintDelayed(context: Context, hintText: String, v: View) {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(
                UserCenterViewHolder::class.java, Context::class.java, String::class.java, View::class.java
            )
            // This check passes this as the first argument and null as the receiver, the same form
            // dismissHintLater uses, unlike the other instance methods.
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, context, hintText, v), classes, null, thunderLocal, true, 15756)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, context, hintText, v), classes, null, thunder, true, 15756)
                return
            }
        }
        ThunderUtil.canTrace(15756)
        // A popup that is already attached to a parent is left as it is, so repeated onResume
        // calls do not stack popups.
        if (popupView != null && popupView!!.parent != null) {
            return
        }
        // The hint is only shown while this preference is on; dismissPopup(true) saves false to
        // the same preference.
        if (!AppRuntime.getInstance().toolsAndServerTipsPref.isOn()) {
            return
        }
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_tools_and_server_tips, null)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val content = popupView!!.findViewById<TextView>(R.id.tv_content)
        content.text = hintText
        // Both offsets are taken relative to container, which must have been set by setContainer;
        // the non-null assertion throws otherwise.
        var left: Int = leftOffset(v, container!!)
        var top: Int = topOffset(v, container!!)
        // Measuring with UNSPECIFIED in both directions gives the popup its natural size, which is
        // needed before it is attached to read measuredWidth and measuredHeight.
        popupView!!.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
        )
        // Moves the popup up by its own height so it sits just above the anchor. For example, an
        // anchor top of 400 with a popup 90 tall gives a top margin of 310.
        top -= popupView!!.measuredHeight
        val x: Int = left + popupView!!.measuredWidth
        // When the popup would pass the right screen edge it is moved left to end at the edge. For
        // example, left 900, width 300 and screen width 1080: x is 1200, l becomes 780, the
        // arrow's start margin grows by 120 and left becomes 780.
        if (x > ScreenUtils.getScreenWidth(context)) {
            val l = ScreenUtils.getScreenWidth(context) - popupView!!.measuredWidth
            val imageView = popupView!!.findViewById<ImageView>(R.id.iv_arrow)
            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            // Shift the arrow so it still points at the anchor after the popup is clamped to the screen edge
            layoutParams.marginStart = layoutParams.marginStart + (left - l)
            imageView.layoutParams = layoutParams
            left = l
        }
        lp.marginStart = left
        lp.topMargin = top
        // A popup that would start left of or above the container's origin is not added and no
        // dismissal is scheduled.
        if (left < 0 || top < 0) {
            return
        }
        container?.addView(popupView, lp)
        // After 10 seconds dismissRunnable calls dismissHintLater, which removes the popup and
        // turns the hint preference off.
        container?.postDelayed(dismissRunnable, 10000L)
    }

    /**
     * Timed dismissal: unlike a dismissal caused by a new hint, it passes true so the preference
     * is saved as off.
     */
    private fun dismissHintLater() {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(UserCenterViewHolder::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this), classes, null, thunderLocal, true, 15755)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this), classes, null, thunder, true, 15755)
                return
            }
        }
        ThunderUtil.canTrace(15755)
        dismissPopup(true)
    }

    /**
     * Besides refreshing entries, this is where a TradeQueryItem may request the hint popup
     * through showHint.
     */
    fun onResume() {
        val thunderLocal = thunder
        if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15752)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15752)
            return
        }
        ThunderUtil.canTrace(15752)
        for (item in items) {
            item.onResume()
        }
    }

    fun onPause() {
        val thunderLocal = thunder
        if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15753)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15753)
            return
        }
        ThunderUtil.canTrace(15753)
        for (item in items) {
            item.onPause()
        }
    }

    /**
     * Forwards onDestroy to each entry; ReviewRedDotItem and TimelyTipItem recompute their tip
     * text in that callback.
     */
    fun onDestroyItems() {
        val thunderLocal = thunder
        if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15751)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15751)
            return
        }
        ThunderUtil.canTrace(15751)
        for (item in items) {
            item.onDestroy()
        }
    }

    fun onStart() {
        val thunderLocal = thunder
        if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15750)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15750)
            return
        }
        ThunderUtil.canTrace(15750)
        for (item in items) {
            item.onStart()
        }
    }

    fun onStop() {
        val thunderLocal = thunder
        if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15749)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15749)
            return
        }
        ThunderUtil.canTrace(15749)
        for (item in items) {
            item.onStop()
        }
    }

    /**
     * Removes the popup if one exists: optionally saves the hint preference as off, cancels the
     * pending auto-dismiss so it cannot run after removal, detaches the view and clears popupView
     * so a later hint can be shown.
     */
    fun dismissPopup(saveConfig: Boolean) {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(java.lang.Boolean.TYPE)
            if (ThunderUtil.canDrop(arrayOf<Any?>(saveConfig), classes, this, thunderLocal, false, 15745)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(saveConfig), classes, this, thunder, false, 15745)
                return
            }
        }
        ThunderUtil.canTrace(15745)
        // With no popup this method does nothing, including leaving the preference unchanged even
        // when saveConfig is true.
        popupView?.let { view ->
            if (saveConfig) {
                AppRuntime.getInstance().toolsAndServerTipsPref.save(false)
            }
            container?.removeCallbacks(dismissRunnable)
            container?.removeView(view)
            popupView = null
        }
    }

    /**
     * Two lists match only when they have the same size and, at each index, the same advertise
     * title, advertise id and key. For example, the same entries in a different order do not
     * match, since the comparison is by position.
     */
    fun isSameList(newList: List<ToolItem>): Boolean {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(newList), classes, this, thunderLocal, false, 15748)) {
                return ThunderUtil.drop(arrayOf<Any?>(newList), classes, this, thunder, false, 15748) as Boolean
            }
        }
        ThunderUtil.canTrace(15748)

        // A size difference is enough to report a change without comparing entries.
        if (newList.size != this.items.size) {
            return false
        }
        for ((index, item) in newList.withIndex()) {
            // Entries without an advertise compare null titles and ids, so two such entries at the
            // same index match when their keys are equal.
            if (item.advertise()?.title != this.items[index].advertise()?.title ||
                item.advertise()?.id != this.items[index].advertise()?.id ||
                item.key() != this.items[index].key()
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces the current entries with the references in list; later lifecycle calls reach only
     * these entries.
     */
    fun setItems(list: List<ToolItem>) {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(list), classes, this, thunderLocal, false, 15747)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(list), classes, this, thunder, false, 15747)
                return
            }
        }
        ThunderUtil.canTrace(15747)
        this.items.clear()
        this.items.addAll(list)
    }

    /**
     * Sets the parent used by showHintDelayed and dismissPopup; it has to be called before any
     * hint is shown.
     */
    fun setContainer(viewGroup: ViewGroup) {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(viewGroup), classes, this, thunderLocal, false, 15739)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(viewGroup), classes, this, thunder, false, 15739)
                return
            }
        }
        ThunderUtil.canTrace(15739)
        this.container = viewGroup
    }

    /**
     * Entry whose red point follows whether the user data manager reports a pending sprite red
     * point, refreshed on onStop after the base class handles the call.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    class RedDotItem(
        private val productFactory: ProductFactory,
        viewCreator: () -> VerticalItem
    ) : ToolItem(viewCreator, 12) {
        override fun onStop() {
            val thunderLocal = thunder
            if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15764)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15764)
                return
            }
            ThunderUtil.canTrace(15764)
            super.onStop()
            if (productFactory.userDataManager.hasSpriteRedPoint()) {
                item().showRedPoint()
            } else {
                item().hideRedPoint()
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Entry that shows a red point on onStop only when the user session is logged in and the
     * service messages report unread items; in every other case the point is hidden. Unlike
     * RedDotItem it does not call the base onStop.
     */
    class OnlineServerItem(
        private val productFactory: ProductFactory,
        viewCreator: () -> VerticalItem
    ) : ToolItem(viewCreator, 11) {
        override fun onStop() {
            val thunderLocal = thunder
            if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15761)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15761)
                return
            }
            ThunderUtil.canTrace(15761)
            if (UserSession.getInstance().isLogin()) {
                if (productFactory.userDataManager.serviceMessage.hasUnread()) {
                    item().showRedPoint()
                } else {
                    item().hideRedPoint()
                }
            } else {
                item().hideRedPoint()
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Red point logic identical to OnlineServerItem, used by getToolsAndServices for the
     * configurable service entry.
     */
    class ReviewRedDotItem2(
        private val productFactory: ProductFactory,
        viewCreator: () -> VerticalItem
    ) : ToolItem(viewCreator, 18) {
        override fun onStop() {
            val thunderLocal = thunder
            if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15780)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15780)
                return
            }
            ThunderUtil.canTrace(15780)
            if (UserSession.getInstance().isLogin()) {
                if (productFactory.userDataManager.serviceMessage.hasUnread()) {
                    item().showRedPoint()
                } else {
                    item().hideRedPoint()
                }
            } else {
                item().hideRedPoint()
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Entry whose tip text reflects whether the user's profile information is complete; the tip is
     * updated on onPause and onDestroy.
     */
    class ReviewRedDotItem(
        private val activity: CbgBaseActivity,
        private val productFactory: ProductFactory,
        viewCreator: () -> VerticalItem
    ) : ToolItem(viewCreator, 15) {
        /**
         * Ensures the activity result listener is bound once per item, even though onDestroy runs
         * on each lifecycle pass and again from that listener.
         */
        private var listenerRegistered = false

        /**
         * Uses only the PerfectInfoGuide completion flag: an empty tip when complete, the
         * pending-info tip otherwise.
         */
        override fun onPause() {
            val thunderLocal = thunder
            if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15770)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15770)
                return
            }
            ThunderUtil.canTrace(15770)
            if (PerfectInfoGuide.isCompleted) {
                item().setNewTip("")
            } else {
                item().setNewTip("待完善")
            }
        }

        /**
         * Recomputes the tip from the session and product state; the bound listener calls this
         * method again so the tip is refreshed after an activity result.
         */
        override fun onDestroy() {
            val thunderLocal = thunder
            if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15769)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15769)
                return
            }
            ThunderUtil.canTrace(15769)
            // Without a logged-in session the tip is cleared and no listener is bound.
            if (UserSession.getInstance().isLogin()) {
                if (!listenerRegistered) {
                    listenerRegistered = true
                    ActivityResultBinder.bind(activity, productFactory) { _, _ -> onDestroy() }
                }
                // With the product logged in, the pending-info tip is shown only once the mobile
                // service has loaded the info and it is incomplete; before loading the tip is
                // empty. Without product login the PerfectInfoGuide flag decides instead.
                if (productFactory.isLoggedIn) {
                    if (productFactory.mobileService.isInfoLoaded()) {
                        if (productFactory.mobileService.isInfoComplete) {
                            item().setNewTip("")
                        } else {
                            item().setNewTip("待完善")
                        }
                    } else {
                        item().setNewTip("")
                    }
                } else if (PerfectInfoGuide.isCompleted) {
                    item().setNewTip("")
                } else {
                    item().setNewTip("待完善")
                }
            } else {
                item().setNewTip("")
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Entry that shows a reminder tip after the base onDestroy handling, based on notification and
     * login state.
     */
    class TimelyTipItem(
        private val productFactory: ProductFactory,
        viewCreator: () -> VerticalItem
    ) : ToolItem(viewCreator, 16) {
        override fun onDestroy() {
            val thunderLocal = thunder
            if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15774)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15774)
                return
            }
            ThunderUtil.canTrace(15774)
            super.onDestroy()
            // The tip is shown only when WeChat notification is not opened and the product is not
            // logged in; if either is true the tip is cleared.
            if (!productFactory.userDataManager.isWechatNotifyOpened() && !productFactory.isLoggedIn) {
                item().setNewTip("及时提醒")
            } else {
                item().setNewTip("")
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Entry built from a tool advertisement, keeping a reference to the holder so it can show the
     * hint popup anchored at its own view.
     */
    class TradeQueryItem(
        private val tradeAdvertise: Advertise,
        private val holder: UserCenterViewHolder,
        private val activity: CbgBaseActivity,
        viewCreator: () -> VerticalItem,
        sortNumber: Int
    ) : ToolItem(viewCreator, sortNumber, tradeAdvertise, true) {
        override fun onResume() {
            val thunderLocal = thunder
            if (thunderLocal != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderLocal, false, 15784)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 15784)
                return
            }
            ThunderUtil.canTrace(15784)
            // Only the advertisement whose title equals this literal triggers the hint; every
            // other advertisement entry does nothing on resume.
            if (TextUtils.equals(tradeAdvertise.title, "成交查询")) {
                holder.showHint(item(), activity, "点击查询历史成交记录")
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Static-style helpers and the Thunder fields; the outer class's instance methods read
     * thunder, while the companion's own methods read companionThunder.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * Records the click event, then asks the product router to prepare and open online
         * service, passing params through; with no router both router calls are skipped but the
         * event is still recorded.
         */
        fun openService(
            productFactory: ProductFactory,
            context: Context,
            params: Map<String, String>? = null
        ) {
            val thunderLocal = companionThunder
            if (thunderLocal != null) {
                val classes = arrayOf<Class<*>>(ProductFactory::class.java, Context::class.java, Map::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, context, params), classes, this, thunderLocal, false, 15787)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(productFactory, context, params), classes, this, companionThunder, false, 15787)
                    return
                }
            }
            ThunderUtil.canTrace(15787)
            Analytics.getInstance().track(TrackEvent.ONLINE_SERVICE_CLICK)
            // prepare is called before openOnlineService on the same router.
            productFactory.productRouter?.prepare(productFactory, context)
            productFactory.productRouter?.openOnlineService(null, productFactory, context, params)
        }

        /**
         * Records the click, then opens the help center page if the help center flag is on at call
         * time, or shows a toast naming the product when it is off.
         */
        fun openHelpCenter(productFactory: ProductFactory, context: Context) {
            val thunderLocal = companionThunder
            if (thunderLocal != null) {
                val classes = arrayOf<Class<*>>(ProductFactory::class.java, Context::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory, context), classes, this, thunderLocal, false, 15786)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(productFactory, context), classes, this, companionThunder, false, 15786)
                    return
                }
            }
            ThunderUtil.canTrace(15786)
            Analytics.getInstance().track(TrackEvent.HELP_CENTER_CLICK)
            if (productFactory.config.mBoolean_ShowHelpCenter.value()) {
                H5Navigator.open(
                    context,
                    productFactory.config.mUrl_HelpCenter.getUrl(),
                    "帮助中心"
                )
            } else {
                ToastUtil.show(context, String.format("%s暂不支持此功能", productFactory.productName))
            }
        }
    }

    /**
     * Builds a new list of entries from configuration, server configuration, login state and
     * advertisements. Each entry receives a lambda that creates its view, plus a sort number. The
     * online parameter is not used in the body.
     */
    @Suppress("TooLongMethod")
    fun getToolsAndServices(
        context: CbgBaseActivity,
        productFactory: ProductFactory,
        online: ToolItem? = null
    ): List<ToolItem> {
        val thunderLocal = thunder
        if (thunderLocal != null) {
            val classes = arrayOf<Class<*>>(
                CbgBaseActivity::class.java, ProductFactory::class.java, ToolItem::class.java
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(context, productFactory, online), classes, this, thunderLocal, false, 15746)) {
                @Suppress("UNCHECKED_CAST")
                return ThunderUtil.drop(
                    arrayOf<Any?>(
                        context,
                        productFactory, online
                    ), classes, this, thunder, false, 15746
                ) as List<ToolItem>
            }
        }
        ThunderUtil.canTrace(15746)

        // Entries are added in any order; only the final sort decides their position.
        val toolItems = ArrayList<ToolItem>()
        // 帮助中心
        if (productFactory.config.mBoolean_ShowHelpCenter.value()) {
            toolItems.add(
                ToolItem(
                    {
                        // Runs only when the ToolItem asks for its view, so each entry's view is
                        // inflated from context at that point.
                        inflateItem(context).apply {
                            setTitle(context.getString(R.string.help_center))
                            setIcon(R.drawable.icon_me_help)
                            setTextColor(R.color.textColor)
                            ItemStyles.applyDefault(this)
                            setRemoveBottomMargin(true)
                            // The click re-reads the help center flag through openHelpCenter, so a
                            // flag turned off after the list was built leads to the toast.
                            ItemActions.setOnClick(this, context) {
                                openHelpCenter(productFactory, context)
                            }
                        }
                    }, 10
                )
            )
        }
        // 在线客服
        @Suppress("LocalVariableName") val online_server = OnlineServerItem(
            productFactory,
            {
                // This entry is added unconditionally, unlike the other entries, and its click
                // goes through the login-aware handler before opening service.
                inflateItem(context).apply {
                    setTitle(context.getString(R.string.online_server))
                    setIcon(R.drawable.icon_new_me_online_server)
                    setTextColor(R.color.textColor)
                    ItemStyles.applyDefault(this)
                    setRemoveBottomMargin(true)
                    ItemActions.setOnLoginClick(this, context) {
                        openService(productFactory, context)
                    }
                }
            }
        )
        toolItems.add(online_server)
        // 精灵问答
        if (productFactory.config.mBoolean_ShowSprite.value()) {
            // Sprite entry, added only while the sprite flag is on; its red point is driven by
            // RedDotItem.
            toolItems.add(
                RedDotItem(
                    productFactory,
                    {
                        inflateItem(context).apply {
                            setTitle(context.getString(R.string.spirit_ask))
                            setIcon(R.drawable.icon_new_me_spirit)
                            setTextColor(R.color.textColor)
                            ItemStyles.applyDefault(this)
                            setRemoveBottomMargin(true)
                            ItemActions.setOnClick(this, context) {
                                Analytics.getInstance().track(TrackEvent.SPRITE_ASK_CLICK)
                                // The flag is checked again at click time; when on, the red point
                                // is cleared and the visit recorded before the page opens.
                                if (productFactory.config.mBoolean_ShowSprite.value()) {
                                    hideRedPoint()
                                    productFactory.userDataManager.clearSpriteRedPoint()
                                    productFactory.userDataManager.markSpriteVisited()
                                    // A logged-in product uses the server-configured URL;
                                    // otherwise the app-wide sprite URL is joined to the product's
                                    // parameter string with a question mark, giving for example
                                    // "base?params".
                                    val queryUrl = if (productFactory.isLoggedIn)
                                        productFactory.serverConfig.mString_SpriteUrl.text() else String.format(
                                        "%s?%s",
                                        AppConfig.getInstance().spriteUrl, productFactory.paramString()
                                    )
                                    val args = Bundle().apply {
                                        // Passed to the page through the extras bundle together
                                        // with the URL and title.
                                        putBoolean("key_show_msg_entrance", true)
                                    }
                                    H5Navigator.openWithExtras(
                                        context, queryUrl,
                                        "精灵问答", args
                                    )
                                } else {
                                    ToastUtil.show(
                                        context, String.format("%s暂不支持此功能", productFactory.productName)
                                    )
                                }
                            }
                        }
                    }
                )
            )
        }
        // 排行榜
        if (productFactory.serverConfig.mBoolean_ShowRank.isEnabled()) {
            // Ranking entry, shown only when the server configuration enables it, with sort number
            // 13.
            toolItems.add(
                ToolItem(
                    {
                        inflateItem(context).apply {
                            setTitle(context.getString(R.string.rank))
                            setIcon(R.drawable.icon_me_rank)
                            setTextColor(R.color.textColor)
                            ItemStyles.applyDefault(this)
                            setRemoveBottomMargin(true)
                            ItemActions.setOnClick(this, context) {
                                // The server id stays 0 unless the product is logged in and the
                                // session has a login role whose JSON parses to a role with a
                                // server; a failed parse also leaves 0.
                                var serverId = 0
                                Analytics.getInstance().track(TrackEvent.RANK_CLICK)
                                if (productFactory.isLoggedIn && UserSession.getInstance().hasLoginRole()) {
                                    serverId = JsonUtils.fromJson(
                                        UserSession.getInstance().getLoginRoleJson(), LoginRole::class.java
                                    )?.server?.serverid ?: 0
                                }
                                val intent = Intent(context, RankingListActivity::class.java).apply {
                                    putExtra("key_server_id", serverId)
                                }
                                context.startActivity(intent)
                            }
                        }
                    }, 13
                )
            )
        }
        // 手机客服
        if (productFactory.config.mBoolean_ShowMobileServer.isEnabled()) {
            // Mobile service entry, shown when enabled in the product configuration;
            // ReviewRedDotItem keeps its tip text current.
            toolItems.add(
                ReviewRedDotItem(
                    context,
                    productFactory,
                    {
                        inflateItem(context).apply {
                            setTitle(context.getString(R.string.mobile_server))
                            setTextColor(R.color.textColor)
                            setIcon(R.drawable.icon_new_me_phone_service)
                            ItemStyles.applyDefault(this)
                            setRemoveBottomMargin(true)
                            // The click is recorded under a different event for logged-in and
                            // guest users.
                            ItemActions.setOnLoginClick(this, context) {
                                Analytics.getInstance().track(
                                    if (productFactory.isLoggedIn) {
                                        TrackEvent.MOBILE_SERVICE_CLICK
                                    } else {
                                        TrackEvent.MOBILE_SERVICE_GUEST_CLICK
                                    }
                                )
                                // A logged-in product opens the mobile service; otherwise the info
                                // guide dialog is shown.
                                if (productFactory.isLoggedIn) {
                                    productFactory.mobileService.open(context)
                                } else {
                                    PerfectInfoGuide(context).show()
                                }
                            }
                        }
                    }
                )
            )
        }
        // The WeChat entry exists only when the advertise manager returns an advertisement for
        // this key; the same advertisement supplies the target URL.
        productFactory.advertiseManager.getAdvertise("WeChat")?.let { advertise ->
            // 微信提醒服务
            toolItems.add(
                TimelyTipItem(
                    productFactory,
                    {
                        inflateItem(context).apply {
                            setTitle(context.getString(R.string.wechat_notification))
                            setIcon(R.drawable.icon_new_me_wechat_notification)
                            setTextColor(R.color.textColor)
                            ItemStyles.applyDefault(this)
                            setRemoveBottomMargin(true)
                            ItemActions.setOnLoginClick(this, context) {
                                Analytics.getInstance().track(TrackEvent.WECHAT_NOTIFICATION_CLICK)
                                // optString yields an empty string when the key is missing, which
                                // falls through to the toast.
                                val wechatUrl = advertise.extraConfig.optString("wechat_url")
                                if (!TextUtils.isEmpty(wechatUrl)) {
                                    H5Navigator.open(
                                        context, wechatUrl,
                                        "微信提醒服务"
                                    )
                                } else {
                                    ToastUtil.show(
                                        context, String.format("%s暂不支持此功能", productFactory.productName)
                                    )
                                }
                            }
                        }
                    }
                )
            )
        }
        // 游戏助手
        if (!UserStatus.isRestricted() && !ServiceLocator.getInstance().isGameCenterHidden()) {
            // Game center entry, hidden when the user status is restricted or the service locator
            // hides the game center.
            toolItems.add(
                ToolItem(
                    {
                        inflateItem(context).apply {
                            setTitle(context.getString(R.string.game_center))
                            setIcon(R.drawable.icon_new_me_game_center)
                            setTextColor(R.color.textColor)
                            ItemStyles.applyDefault(this)
                            setRemoveBottomMargin(true)
                            setOnClickListener {
                                LoginNavigator.openGameCenter(context)
                                Analytics.getInstance().track(TrackEvent.GAME_CENTER_CLICK)
                            }
                        }
                    }, 17
                )
            )
        }
        // Debug builds get an extra entry with sort number 1, placing it first, that toggles dark
        // mode on click.
        if (AppDebug.isDebug()) {
            toolItems.add(
                ToolItem(
                    {
                        inflateItem(context).apply {
                            setTitle("深色模式")
                            setIcon(R.drawable.ic_setting)
                            setTextColor(R.color.textColor)
                            setRemoveBottomMargin(true)
                            setOnClickListener {
                                DarkModeHelper.toggle()
                            }
                        }
                    }, 1
                )
            )
        }
        // The configurable service entry exists only when a service question is configured; the
        // question is sent to openService as the "question" parameter.
        val customServiceItem = if (productFactory.config.mString_ServiceQuestion.isEmpty()) {
            null
        } else {
            ReviewRedDotItem2(
                productFactory,
                {
                    inflateItem(context).apply {
                        // The title and icon fall back to built-in resources when their
                        // configuration strings are empty.
                        val config = productFactory.config
                        setTitle(
                            if (config.mString_ServiceTitle.isEmpty()) {
                                context.getString(R.string.online_server)
                            } else {
                                config.mString_ServiceTitle.text()
                            }
                        )
                        // A configured icon URL is paired with an alternate URL from configuration
                        // in place of the drawable.
                        if (config.mString_ServiceIconUrl.isEmpty()) {
                            setIcon(R.drawable.icon_me_online_server)
                        } else {
                            setIconUrl(
                                VerticalItem.IconUrl(
                                    config.mString_ServiceIconUrl.text(),
                                    config.mString_ServiceIconAltUrl.text()
                                )
                            )
                        }
                        ItemStyles.applyDefault(this)
                        setTextColor(R.color.textColor)
                        setRemoveBottomMargin(true)
                        ItemActions.setOnLoginClick(this, context) {
                            openService(
                                productFactory,
                                context,
                                mapOf("question" to config.mString_ServiceQuestion.text())
                            )
                        }
                    }
                }
            )
        }
        if (customServiceItem != null) {
            toolItems.add(customServiceItem)
        }
        // Every tool advertisement becomes a TradeQueryItem bound to this holder; with no
        // advertise manager or no list, none are added.
        val iterator1 = productFactory.advertiseManager?.toolAdvertises?.iterator()
        if (iterator1 != null) {
            while (iterator1.hasNext()) {
                val advertise = iterator1.next()
                // Advertisements without a sort_number default to 1000, placing them after every
                // built-in entry, whose numbers run from 1 to 18.
                val sortNumber = advertise.extraConfig.optInt("sort_number", 1000)
                toolItems.add(
                    TradeQueryItem(
                        advertise,
                        this,
                        context,
                        {
                            inflateItem(context).apply {
                                // Advertisement entries turn off automatic skin changes and take
                                // their icon from the advertisement.
                                setSupportAutoChangeSkin(false)
                                setTitle(advertise.title)
                                setTextColor(R.color.textColor)
                                setIconUrl(VerticalItem.IconUrl.getFromAdvertise(advertise))
                                setRemoveBottomMargin(true)
                                setOnClickListener {
                                    AdvertiseLauncher().launch(context, advertise)
                                }
                            }
                        }, sortNumber
                    )
                )
            }
        }
        online_server.viewCreator().invoke().setRemoveBottomMargin(true)

        // sortedBy returns a new list in ascending sort number and is stable, so entries with
        // equal numbers, such as several advertisements at 1000, keep the order in which they were
        // added.
        return toolItems.sortedBy { it.sortNumber() }
    }
}
