/*
 * Builds the dedicated-service entries for a screen and manages one floating hint bubble anchored
 * to one of them. getDedicateServices returns a new sorted list: a time-card purchase entry when
 * its config entry is open and the user info's is_adult equals 1, plus one AdvertiseItem per
 * dedicate-service advertise. The caller keeps that list through updateList, compares it with
 * isSameList and forwards lifecycle events through the dispatch methods. setContainer must be
 * called before any tip is placed, because showTipNow dereferences container with !!. The tip view
 * is shared state: showTipAsync removes any old tip, posts placement to the anchor, and a
 * 10-second timer removes the tip and switches the tip flag off.
 */
package com.netease.cbg.helper

import android.content.Context
import android.content.Intent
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
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.common.LogHelper
import com.netease.loginapi.AdvertiseLauncher
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.loginapi.AppEnvironment
import com.netease.loginapi.PayStatusChecker
import com.netease.loginapi.ScreenUtil
import com.netease.loginapi.SettingsHolder
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.loginapi.ViewClickHelper
import com.netease.loginapi.ViewItem
import com.netease.loginapi.ViewStyleHelper
import com.netease.xyqcbg.activities.TimeCardPayActivity
import com.netease.xyqcbg.widget.VerticalItem
import kotlin.math.abs

class DedicateServiceViewHolder {
    /**
     * Holds the list last passed to updateList, which the dispatch methods walk;
     * getDedicateServices builds a separate local list and never writes here.
     */
    private var items = ArrayList<ViewItem>()
    private var container: ViewGroup? = null

    fun setContainer(viewGroup: ViewGroup) {
        this.container = viewGroup
    }

    fun updateList(list: List<ViewItem>) {
        items.clear()
        items.addAll(list)
    }

    /**
     * Compares keys position by position, so the same keys in a different order count as
     * different; two empty lists count as equal.
     */
    fun isSameList(newList: List<ViewItem>): Boolean {
        if (newList.size != items.size) {
            return false
        }
        var result = true
        newList.forEachIndexed { index, item ->
            if (!TextUtils.equals(items[index].getKey(), item.getKey())) {
                result = false
            }
        }
        return result
    }

    fun dispatchShow() {
        items.forEach {
            it.onShow()
        }
    }

    fun dispatchHide() {
        items.forEach {
            it.onHide()
        }
    }

    fun dispatchPause() {
        items.forEach {
            it.onPause()
        }
    }

    fun dispatchRelease() {
        items.forEach {
            it.onRelease()
        }
    }

    /**
     * Does nothing when no tip exists. With clearNewTip true it also sets showServiceTip to false,
     * which showTipNow checks, so no later tip is shown.
     */
    fun dismissTip(clearNewTip: Boolean) {
        if (tipView != null) {
            if (clearNewTip) {
                AppEnvironment.getInstance().showServiceTip.setValue(false)
            }
            container?.removeView(tipView)
            tipView = null
        }
    }

    /**
     * Inflates with a null root, so the layout's root layout_ attributes are not applied. The cast
     * throws if the layout root is not a VerticalItem.
     */
    private fun inflateItemView(context: Context): VerticalItem {
        return LayoutInflater.from(context)
            .inflate(R.layout.new_me_fragment_item_layout, null, false) as VerticalItem
    }

    /**
     * Builds fresh item views for each entry and returns the list without storing it; call
     * updateList to keep it.
     */
    fun getDedicateServices(context: CbgBaseActivity, productFactory: ProductFactory): List<ViewItem> {
        val items = ArrayList<ViewItem>()
        if (productFactory.getConfig().mineConfig.buyTimeCardEntry.isOpen()
            && productFactory.getLoginHelper().getLoginUser().getUserInfoJson().optInt("is_adult") == 1
        ) {
            // Sort number 14 places this entry before advertises that lack a sort_number, since
            // those default to 1000.
            items += ViewItem({
                val item = createItemView(this, context)
                item.setTitle(context.getString(R.string.buy_dianka))
                item.setSupportAutoChangeSkin(false)
                item.setIcon(R.drawable.icon_new_me_buy_dianka)
                item.setTextColor(R.color.textColor)
                ViewStyleHelper.applyStyle(item)
                ViewClickHelper.setOnClick(item, context) {
                    Analytics.getInstance().trackEvent(TrackEvent.BUY_TIME_CARD)
                    // The purchase page opens only when checkIntercept returns false; the red dot
                    // is cleared first, and the activity starts only if the host activity is not
                    // destroyed.
                    if (!PayStatusChecker.Companion.checkIntercept(context, null)) {
                        SettingsHolder.getInstance().timeCardRedDot.setValue(false)
                        if (!context.isDestroyed) {
                            context.startActivity(Intent(context, TimeCardPayActivity::class.java))
                        }
                    }
                }
                item
            }, 14)
        }
        val serviceConfig = productFactory.getAdvertiseManager()
        serviceConfig?.getDedicateServiceAdvertises()?.forEach { advertise ->
            val item = AdvertiseItem(advertise, this, context, {
                val itemView = createItemView(this, context)
                itemView.setSupportAutoChangeSkin(false)
                itemView.setTitle(advertise.title)
                itemView.setTextColor(R.color.textColor)
                itemView.setIconUrl(VerticalItem.IconUrl.getFromAdvertise(advertise))
                itemView.setNewTip(advertise.extraConfig.optString("new_tips"))
                // the password-free pay entry hides its new tip within 30 days after the last click,
                // and whenever password-free pay is already open
                if (isPasswordFreeAd(this, advertise)) {
                    val openTime = UserSession.getInstance().getSettings().passwordFreeClickTime.getValue().toLong()
                    val now = System.currentTimeMillis()
                    // The 1000L literal keeps the product in Long: 30 days is 2,592,000,000 ms,
                    // which is above Int's maximum. abs() makes a stored click time later than now
                    // also fall inside the window.
                    if (abs(openTime - now) < 1000L * 60 * 60 * 24 * 30) {
                        itemView.setNewTip("")
                    } else if (productFactory.getLoginHelper().getLoginUser().isPasswordFreeOpen()) {
                        itemView.setNewTip("")
                    }
                }
                // A click on the password-free entry clears its tip at once and stores the click
                // time, which starts the 30-day window checked above.
                itemView.setOnClickListener {
                    AdvertiseLauncher().launch(context, advertise)
                    if (isPasswordFreeAd(this, advertise)) {
                        itemView.setNewTip("")
                        UserSession.getInstance().getSettings().passwordFreeClickTime.setValue(System.currentTimeMillis())
                    }
                }
                itemView
            }, advertise.extraConfig.optInt("sort_number", 1000))
            // Extra info is "hasOpenPasswordFree=true" or "=false" for the password-free
            // advertise, and an empty string for the others.
            val stringBuilder = StringBuilder()
            if (isPasswordFreeAdvertise(advertise)) {
                stringBuilder.append("hasOpenPasswordFree=${productFactory.getLoginHelper().getLoginUser().isPasswordFreeOpen()}")
            }
            item.setExtraInfo(stringBuilder.toString())
            items += item
        }
        // sortedWith is stable, so on equal sort numbers the time-card entry stays first and
        // advertises keep the manager's order.
        return items.sortedWith(SortComparator())
    }


    /// tip view
    private var tipView: View? = null
    private fun getLeftOffset(parent: ViewParent?, stop: ViewParent): Int {
        // Recursion ends at stop, so stop's own left is not added. A parent that
        // is not a ViewGroup ends the sum with 0.
        if (parent != null && parent != stop) {
            if (parent is ViewGroup) {
                return parent.left + getLeftOffset(parent.parent, stop)
            }
        }
        return 0
    }

    /**
     * Same walk as getLeftOffset, but for top edges, logging each ancestor's top. If stop is not
     * an ancestor, the sum runs up to the root.
     */
    private fun getTopOffset(parent: ViewParent?, stop: ViewParent): Int {
        if (parent != null && parent != stop) {
            if (parent is ViewGroup) {
                LogHelper.debug("debug getParentY " + parent.top)
                return parent.top + getTopOffset(parent.parent, stop)
            }
        }
        return 0
    }

    /**
     * A null view yields 0; otherwise the view's own left plus its ancestors' lefts below stop.
     */
    private fun getLeftInParent(view: View?, stop: ViewParent): Int {
        return if (view != null) {
            view.left + getLeftOffset(view.parent, stop)
        } else {
            0
        }
    }

    private fun getTopInParent(view: View?, stop: ViewParent): Int {
        return if (view != null) {
            view.top + getTopOffset(view.parent, stop)
        } else {
            0
        }
    }

    private fun isPasswordFreeAdvertise(advertise: Advertise): Boolean {
        return TextUtils.equals(advertise.extraConfig.optString("business_key"), passwordFreePayKey)
    }

    /**
     * The old tip is removed before the new one is posted, and placement is queued on the anchor's
     * thread so its left and top are read later rather than during this call.
     */
    private fun showTipAsync(v: View, context: Context, hintText: String) {
        dismissTip(false)
        v.post {
            showTipNow(context, hintText, v)
        }
    }

    private fun showTipNow(context: Context, hintText: String, v: View) {
        if (tipView?.parent != null) {
            // 只有一个tip
            return
        }
        // Once the flag is false, for example after a timeout, no tip is inflated.
        if (!AppEnvironment.getInstance().showServiceTip.isTrue()) {
            return
        }
        tipView = LayoutInflater.from(context).inflate(R.layout.pop_tools_and_server_tips, null)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tipView?.apply {
            findViewById<TextView>(R.id.tv_content).text = hintText
        }
        // Offsets are taken relative to the container: the walk sums view.left plus each
        // ancestor's left below the container itself, e.g. 10 + 20 =
        // 30. The tip height is subtracted so the tip sits just above the anchor.
        var offsetX = getLeftInParent(v, container!!)
        // A measure spec of size 0 and mode 0 is UNSPECIFIED, so the tip measures at its natural
        // size; subtracting that height lifts the tip above the anchor.
        val offsetY = getTopInParent(v, container!!) - tipView!!.run {
            measure(
                View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0)
            )
            measuredHeight
        }
        // Keeps the tip on screen and moves its arrow instead. Example: screen 1080, tip width
        // 400, offsetX 800 gives maxX 680; the arrow's start margin grows by 120 and the tip moves
        // to 680, so the arrow keeps its screen x.
        if ((offsetX + tipView!!.measuredWidth) > ScreenUtil.getScreenWidth(context)) {
            val maxX = ScreenUtil.getScreenWidth(context) - tipView!!.measuredWidth
            val ivArrow = tipView?.findViewById<ImageView>(R.id.iv_arrow)
            val layoutP = ivArrow?.layoutParams as ConstraintLayout.LayoutParams
            layoutP.marginStart += offsetX - maxX
            ivArrow?.layoutParams = layoutP
            offsetX = maxX
        }
        layoutParams.apply {
            marginStart = offsetX
            topMargin = offsetY
        }
        // A tip that would start left of or above the container is not added, and no timeout is
        // scheduled for it.
        if (offsetX >= 0 && offsetY >= 0) {
            container?.addView(tipView, layoutParams)
            val shownTip = tipView
            // The identity check stops an older timer from removing a newer tip that replaced the
            // one it was scheduled for.
            container?.postDelayed({
                if (tipView === shownTip) {
                    onTipTimeout()
                }
            }, 10000L)
        }
    }

    /**
     * Clears the tip flag as well as the view, so a tip that expires on its own is not shown
     * again.
     */
    private fun onTipTimeout() {
        dismissTip(true)
    }

    /**
     * Sorts ascending by getSortNumber. Each element is cast to ViewItem, so other element types
     * throw.
     */
    class SortComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as ViewItem).getSortNumber(), (o2 as ViewItem).getSortNumber())
        }
    }

    private class AdvertiseItem(
        private val advertise: Advertise,
        private val holder: DedicateServiceViewHolder,
        private val activity: CbgBaseActivity,
        private val creator: () -> VerticalItem,
        sortNumber: Int,
    ) : ViewItem(creator, sortNumber, advertise, true) {
        /**
         * Shows the hint only for the advertise whose title equals the fixed string, anchored to
         * this item's view.
         */
        override fun onShow() {
            if (TextUtils.equals(advertise.title, "成交查询")) {
                showTip(holder, getItemView(), activity, "点击查询历史成交记录")
            }
        }
    }

    /**
     * The helpers take the holder as a parameter because the companion has no instance, and
     * forward to the holder's private methods.
     */
    companion object {
        /**
         * Matched against the advertise's extraConfig business_key to find the password-free pay
         * entry.
         */
        private const val passwordFreePayKey = "password_free_pay"
        private fun createItemView(holder: DedicateServiceViewHolder, activity: Context): VerticalItem {
            return holder.inflateItemView(activity)
        }

        private fun isPasswordFreeAd(holder: DedicateServiceViewHolder, advertise: Advertise): Boolean {
            return holder.isPasswordFreeAdvertise(advertise)
        }

        private fun showTip(holder: DedicateServiceViewHolder, anchor: View, context: Context, text: String) {
            holder.showTipAsync(anchor, context, text)
        }
    }
}
