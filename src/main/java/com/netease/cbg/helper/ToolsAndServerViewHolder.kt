/*
 * Builds and maintains a row of tool and service entries on a profile-style screen, plus a timed
 * tip bubble anchored over one advertise entry. updateToolsAndServices wraps each entry in a
 * ToolsItem, which carries a sortKey and a creator function that produces its VerticalItem. It
 * adds entries only when their product config flags allow, orders them with ItemComparator, and
 * rebuilds the container only when the ordered list differs from the stored one. Lifecycle calls
 * go to each stored item, and the item subclasses refresh their red point or tip text in those
 * hooks. Tips are measured against viewGroup, so setViewGroup must be called before any advertise
 * item attaches.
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
import com.netease.cbg.config.GlobalConfig
import com.netease.cbg.databinding.NewMeFragmentLayoutBinding
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.common.LogHelper
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.loginapi.AppDebug
import com.netease.loginapi.AdvertiseLauncher
import com.netease.loginapi.ComparisonUtils
import com.netease.loginapi.CustomerService
import com.netease.loginapi.DisplayUtils
import com.netease.loginapi.ExposureTracker
import com.netease.loginapi.H5Navigator
import com.netease.loginapi.ItemClickBinder
import com.netease.loginapi.ItemStyler
import com.netease.loginapi.LoginHelper
import com.netease.loginapi.MobileService
import com.netease.loginapi.MobileServerCallback
import com.netease.loginapi.PlatformChecker
import com.netease.loginapi.Globals
import com.netease.loginapi.JsonUtil
import com.netease.loginapi.TimeCardChecker
import com.netease.loginapi.TimeCardConfig
import com.netease.loginapi.ToastHelper
import com.netease.loginapi.ToolsItem
import com.netease.loginapi.TrackingEvents
import com.netease.loginapi.DarkModeManager
import com.netease.xyqcbg.model.LoginRole
import com.netease.xyqcbg.activities.RankingListActivity
import com.netease.xyqcbg.activities.TimeCardPayActivity
import com.netease.xyqcbg.widget.VerticalItem

class ToolsAndServerViewHolder {
    /**
     * The tip bubble currently shown, or null when there is none; showTipsNow sets it and
     * removeTips clears it.
     */
    private var tipView:View? = null
    /**
     * The container that receives the tip and the reference ancestor for offset sums; showTipsNow
     * casts it to ViewParent, so it must be set through setViewGroup before a tip can show.
     */
    private var viewGroup: ViewGroup? = null
    /**
     * The items last rendered into the tools container; isSameItems compares against it and every
     * lifecycle hook below is forwarded to it in stored order.
     */
    private val items = ArrayList<ToolsItem>()

    /**
     * New items receive these calls only after updateToolsAndServices has stored them with
     * setItems.
     */
    fun onAttach() {
        for (item in items) {
            item.onAttach()
        }
    }

    fun onDetach() {
        for (item in items) {
            item.onDetach()
        }
    }

    fun onResume() {
        for (item in items) {
            item.onResume()
        }
    }

    fun onPause() {
        for (item in items) {
            item.onPause()
        }
    }
    fun onDestroy() {
        for (item in items) {
            item.onDestroy()
        }
    }
    /**
     * Does nothing when no tip exists. The timed hide passes true, which turns off the global
     * tipsSwitch so showTipsNow refuses later tips; showTips passes false, so an old tip is
     * replaced without disabling new ones.
     */
    fun removeTips(resetSwitch:Boolean) {
        if (tipView != null) {
            if(resetSwitch) {
                Globals.getInstance().tipsSwitch.set(false)
            }
            viewGroup?.removeView(tipView)
            tipView = null
        }
    }
    /**
     * Compares position by position on advertise title, advertise id and key; views are not
     * compared, so an equal list keeps the old views and discards the new ones. Entries without an
     * advertise compare null to null on the first two fields, leaving only key to differ.
     */
    fun isSameItems(newList: List<ToolsItem>): Boolean {
        if (newList.size != items.size) {
            return false
        }
        for ((i, item) in newList.withIndex()) {
            if (item.advertise?.title == items[i].advertise?.title && item.advertise?.id == items[i].advertise?.id
                && item.key == items[i].key) {
                continue
            }
            return false
        }
        return true
    }
    /**
     * Copies the contents, so later changes to the caller's list do not reach the stored items.
     */
    fun setItems(items: List<ToolsItem>) {
        this.items.clear()
        this.items.addAll(items)
    }
    fun setViewGroup(viewGroup: ViewGroup) {
        this.viewGroup = viewGroup
    }
    /**
     * Fixed entries use keys 10 help, 11 online service, 12 spirit, 13 rank, 14 time card, 15
     * mobile service, 16 WeChat, 17 game center, 1 dark mode and 18 FAQ. Advertises take their own
     * keys.
     */
    fun updateToolsAndServices(
        binding: NewMeFragmentLayoutBinding, activity: CbgBaseActivity, productFactory: ProductFactory
    ) {
        val itemList = ArrayList<ToolsItem>()
        // openHelpCenter checks this flag again at click time and shows a toast if it has been
        // switched off since.
        if (productFactory.config.showHelpCenter.value()) {
            itemList.add(ToolsItem({
                createItem(activity).apply {
                    setTitle(activity.getString(R.string.help_center))
                    setIcon(R.drawable.icon_me_help)
                    ItemStyler.apply(this)
                    ItemClickBinder.bindClick(this, activity) {
                        ToolsAndServerViewHolder.openHelpCenter(productFactory, activity)
                    }
                }
            }, 10))
        }
        itemList.add(RedPointItem(productFactory) {
            createItem(activity).apply {
                setTitle(activity.getString(R.string.online_server))
                setIcon(R.drawable.icon_me_online_server)
                ItemStyler.apply(this)
                ItemClickBinder.bindClickWithLogin(this, activity) {
                    ToolsAndServerViewHolder.openPageWithParams(productFactory, activity)
                }
            }
        })
        if (productFactory.config.showSprite.value()) {
            itemList.add(ToolsItem({
                createItem(activity).apply {
                    setTitle(activity.getString(R.string.spirit_ask))
                    setIcon(R.drawable.icon_me_spirit)
                    ItemStyler.apply(this)
                    // The red point is set once, when the view is created; the click handler below
                    // clears it.
                    if (productFactory.userRole.hasSpiritPoint()) {
                        showRedPoint()
                    } else {
                        hideRedPoint()
                    }
                    ItemClickBinder.bindClick(this, activity) {
                        Analytics.getInstance().trackEvent(TrackingEvents.SPIRIT_CLICK)
                        // The flag is read again at click time; if it is now off, only the
                        // unsupported-feature toast appears.
                        if (productFactory.config.showSprite.value()) {
                            hideRedPoint()
                            productFactory.userRole.clearSpiritPoint()
                            productFactory.userRole.saveSpiritPointState()
                            // Logged-in users get the configured spirit URL. Others get the global
                            // spirit page with the product query parameters appended after "?".
                            val url: String = if (productFactory.isLoggedIn) {
                                productFactory.extraConfig.spiritUrl.value()
                            } else {
                                String.format("%s?%s", GlobalConfig.getInstance().spiritPageUrl,
                                    productFactory.queryParams())
                            }
                            val bundle = Bundle().apply {
                                putBoolean("key_show_msg_entrance", true)
                            }
                            H5Navigator.openWebPageWithBundle(activity, url, "精灵问答", bundle)
                        } else {
                            ToastHelper.show(
                                activity, productFactory.productName() + "暂不支持此功能"
                            )
                        }
                    }
                }
            }, 12))
        }
        if (productFactory.extraConfig.rankEnabled.isTrue()) {
            itemList.add(ToolsItem({
                createItem(activity).apply {
                    setTitle(activity.getString(R.string.rank))
                    setIcon(R.drawable.icon_me_rank)
                    ItemStyler.apply(this)
                    ItemClickBinder.bindClick(this, activity) {
                        Analytics.getInstance().trackEvent(TrackingEvents.RANK_CLICK)
                        // serverId stays 0 unless the user is logged in, the session has a role,
                        // and the session JSON parses to a LoginRole with a server.
                        var serverId = 0
                        if (productFactory.isLoggedIn) {
                            if (UserSession.getInstance().hasRole()) {
                                val loginRole: LoginRole? =
                                    JsonUtil.fromJson(UserSession.getInstance().session, LoginRole::class.java)
                                if (loginRole != null && loginRole.server != null) {
                                    serverId = loginRole.server.serverid
                                }
                            }
                        }
                        val intent = Intent(activity, RankingListActivity::class.java)
                        intent.putExtra("key_server_id", serverId)
                        activity.startActivity(intent)
                    }
                }
            }, 13))
        }
        // optInt returns 0 when "is_adult" is missing, so the entry needs both the buy-entrance
        // flag and an explicit value of 1.
        if (productFactory.config.timeCardConfig.buyEntrance.isTrue() && productFactory.userRole.info.json.optInt("is_adult") == 1) {
            itemList.add(ToolsItem({
                createItem(activity).apply {
                    setTitle(activity.getString(R.string.buy_dianka))
                    setIcon(R.drawable.ic_me_buy_dianka)
                    ItemStyler.apply(this)
                    ItemClickBinder.bindClickWithLogin(this, activity) {
                        Analytics.getInstance().trackEvent(TrackingEvents.BUY_DIANKA_CLICK)
                        // The pay screen opens only when TimeCardChecker.check returns false; the
                        // isDestroyed check keeps it from starting an activity from a destroyed
                        // one.
                        if (!TimeCardChecker.check(activity, null)) {
                            TimeCardConfig.get().payGuide.set(false)
                            if (!activity.isDestroyed) {
                                activity.startActivity(Intent(activity, TimeCardPayActivity::class.java))
                            }
                        }
                    }
                }
            }, 14))
        }
        if (productFactory.config.mobileServerEnabled.isTrue()) {
            itemList.add(MobileServerItem(activity, productFactory) {
                createItem(activity).apply {
                    setTitle(activity.getString(R.string.mobile_server))
                    setIcon(R.drawable.icon_me_phone_service)
                    ItemStyler.apply(this)
                    ItemClickBinder.bindClickWithLogin(this, activity) {
                        // The tracked event depends on login state, like the target opened below.
                        Analytics.getInstance().trackEvent(
                            if (productFactory.isLoggedIn) TrackingEvents.MOBILE_SERVER_LOGGED_IN_CLICK else TrackingEvents.MOBILE_SERVER_CLICK
                        )
                        if (productFactory.isLoggedIn) {
                            productFactory.mobileServerSession().openBind(activity)
                        } else {
                            MobileService(activity).open()
                        }
                    }
                }
            })
        }
        if (productFactory.config.weChatEnabled.isTrue()) {
            itemList.add(WeChatItem(productFactory) {
                createItem(activity).apply {
                    setTitle(activity.getString(R.string.wechat_notification))
                    setIcon(R.drawable.icon_wechat_notification)
                    ItemStyler.apply(this)
                    ItemClickBinder.bindClickWithLogin(this, activity) {
                        Analytics.getInstance().trackEvent(TrackingEvents.WECHAT_NOTIFICATION_CLICK)
                        // The flag is read again on click. An empty tip text makes the click do
                        // nothing beyond tracking.
                        val open = productFactory.config.weChatEnabled.value()
                        if (open) {
                            val tipText = productFactory.config.weChatTipText.value()
                            if (!TextUtils.isEmpty(tipText)) {
                                H5Navigator.openWebPage(activity, tipText, "微信提醒服务")
                            }
                        } else {
                            ToastHelper.show(
                                activity, productFactory.productName() + "暂不支持此功能"
                            )
                        }
                    }
                }
            })
        }
        // The game center is hidden on restricted platforms and when LoginHelper reports a logout.
        if (!PlatformChecker.isRestricted() && !LoginHelper.getInstance().isLoggedOut) {
            itemList.add(ToolsItem({
                createItem(activity).apply {
                    setTitle(activity.getString(R.string.game_center))
                    setIcon(R.drawable.icon_me_game_center)
                    ItemStyler.apply(this)
                    setOnClickListener {
                        CustomerService.open(activity)
                        Analytics.getInstance().trackEvent(TrackingEvents.GAME_CENTER_CLICK)
                    }
                }
            }, 17))
        }

        // Added only when AppDebug allows dark mode; it uses key 1 and skips ItemStyler.
        if (AppDebug.isDarkModeEnabled()) {
            itemList.add(ToolsItem({
                createItem(activity).apply {
                    setTitle("深色模式")
                    setIcon(R.drawable.ic_setting)
                    setOnClickListener {
                        DarkModeManager.toggle()
                    }
                }
            }, 1))
        }

        // Shown only when faqEntrance is not at its default. Title and icon fall back to the
        // online-service ones unless custom values are configured.
        if (!productFactory.config.faqEntrance.isDefault()) {
            itemList.add(SecondRedPointItem(productFactory) {
                createItem(activity).apply {
                    val config = productFactory.config
                    setTitle(if (!config.customTitle.isDefault()) config.customTitle.value() else activity.getString(R.string.online_server))
                    if (!config.customIconUrl.isDefault()) {
                        setIconUrl(VerticalItem.IconUrl(config.customIconUrl.value(), config.customIconKey.value()))
                    } else {
                        setIcon(R.drawable.icon_me_online_server)
                    }
                    ItemStyler.apply(this)
                    ItemClickBinder.bindClickWithLogin(this, activity) {
                        val bundle = mapOf("question" to config.faqEntrance.value())
                        ToolsAndServerViewHolder.openPageWithParams(productFactory, activity, bundle)
                    }
                }
            })
        }
        // Each advertise becomes an entry whose key comes from "sort_number" in its extra config,
        // with a default of 1000. An advertise with sort_number 12 ties with the spirit entry.
        productFactory.advertiseManager?.advertises?.forEach { advertise ->
            val sortKey = advertise.extraConfig.optInt("sort_number", 1000)
            itemList.add(AdvertiseItem(advertise, this, activity, {
                createItem(activity).apply {
                    setSupportAutoChangeSkin(false)
                    setTitle(advertise.title)
                    setIconUrl(VerticalItem.IconUrl.getFromAdvertise(advertise))
                    setOnClickListener {
                        AdvertiseLauncher().launch(activity, advertise)
                    }
                }
            }, sortKey))
        }
        // sortedWith is stable, so entries with equal keys keep the order they were added in. In
        // the tie above, the spirit entry stays ahead of the advertise.
        val sortedList = itemList.sortedWith(ItemComparator())
        // The container is rebuilt only when the ordered list differs; otherwise the existing
        // views and stored items stay as they are.
        if (!isSameItems(sortedList)) {
            binding.toolsContainer.removeAllViews()
            for (item in sortedList) {
                // Advertise entries are wrapped in an exposure view, added at wrap_content and
                // tracked; other entries go in directly.
                if (item.isAdvertise && item.advertise != null) {
                    val exposureView = ExposureTracker.createExposureView(
                        item.view, ExposureTracker.buildExposureData(
                            item.advertise!!
                        )
                    )
                    binding.toolsContainer.addView(exposureView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    ExposureTracker.trackView(exposureView)
                } else {
                    binding.toolsContainer.addView(item.view)
                }
            }
            // Stored after the rebuild so later lifecycle calls and comparisons see the items that
            // are on screen.
            setItems(sortedList)
        }
    }

    /**
     * Passes its advertise and a true flag to ToolsItem, and keeps the holder and activity so
     * onAttach can request a tip.
     */
    class AdvertiseItem(
        private val advertise: Advertise,
        private val holder: ToolsAndServerViewHolder,
        private val activity: CbgBaseActivity,
        creator: () -> VerticalItem, sortKey :Int
    ) : ToolsItem(creator, sortKey, advertise, true) {

        /**
         * On attach, only the advertise titled "成交查询" anchors a tip, using its own view.
         */
        override fun onAttach() {
            if(advertise.title == "成交查询") {
                // showTips removes any current tip first, then posts the real placement.
                holder.showTips(view, activity, "点击查询历史成交记录")
            }
        }
    }
    /**
     * Inflated with a null root, so layout params in the XML root are not applied; addView
     * supplies them later.
     */
    private fun createItem(context: Context): VerticalItem {
        return LayoutInflater.from(context).inflate(R.layout.new_me_fragment_item_layout, null, false) as VerticalItem
    }
    /**
     * Recursion stops at topParent, so the left of every ancestor below topParent is added in.
     * It also stops early at a parent that is not a ViewGroup.
     */
    private fun sumLeftOffset(parent: ViewParent?, topParent: ViewParent): Int {
        var offset = 0
        if(parent != topParent && (parent is ViewGroup)) {
            val p = parent as ViewGroup
            offset += p.left + sumLeftOffset(p.parent, topParent)
        }
        return offset
    }
    /**
     * Works like sumLeftOffset on top positions and logs each step. Example: a parent at top 100
     * whose own parent is topParent gives 100 + 0 = 100.
     */
    private fun sumTopOffset(parent: ViewParent?, topParent: ViewParent): Int {
        var offset = 0
        if(parent != topParent && (parent is ViewGroup)) {
            val p = parent as ViewGroup

            LogHelper.debug("debug getParentY ${p.top}")
            offset += p.top + sumTopOffset(p.parent, topParent)
        }
        return offset
    }
    /**
     * The view's own left plus the lefts of its ancestors below topParent; a null view gives 0.
     */
    private fun leftOffset(view: View?, topParent: ViewParent): Int {
        var offset = 0
        if(view != null) {
            offset += view.left
            offset += sumLeftOffset(view.parent, topParent)
        }
        return offset
    }
    /**
     * Example: a view at top 20 inside a parent at top 100 directly under topParent gives 20 + 100
     * = 120.
     */
    private fun topOffset(view: View?, topParent: ViewParent):Int {
        var offset = 0
        if(view != null) {
            offset += view.top
            offset += sumTopOffset(view.parent, topParent)
        }
        return offset
    }
    /**
     * The placement is posted to the view's queue, so it runs on a later turn of the UI thread
     * rather than inside this call.
     */
    private fun showTips(view: View, context: Context, tipText: String) {
        removeTips(false)
        view.post {
            showTipsNow(this, context, tipText, view)
        }
    }

    companion object  {
        /**
         * Stops when a tip is already attached or the global switch is off; a tipView that was set
         * but never attached does not block.
         */
        private fun showTipsNow(holder: ToolsAndServerViewHolder, context: Context, tipText: String, view: View) {
            if (holder.tipView != null && holder.tipView?.parent != null) {
                return
            }
            if (!Globals.getInstance().tipsSwitch.value()) {
                return
            }
            // Inflated with a null root, like the entries; its size comes only from the
            // unspecified measure below.
            holder.tipView = LayoutInflater.from(context).inflate(R.layout.pop_tools_and_server_tips, null)
            val layoutParams = FrameLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            holder.tipView?.apply {
                findViewById<TextView>(R.id.tv_content).text = tipText
                val pLeft = holder.leftOffset(view, holder.viewGroup as ViewParent)
                val pTop = holder.topOffset(view, holder.viewGroup as ViewParent)
                // Measured with UNSPECIFIED specs so measuredWidth and measuredHeight give the
                // tip's natural size before it is attached.
                holder.tipView!!.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                var marginStart = pLeft
                // The tip sits directly above the anchor: its top margin is the anchor's top minus
                // the tip's height.
                var marginTop = pTop - holder.tipView!!.measuredHeight
                // Clamps the tip to the right edge. Example: screen 1080, tip 400, anchor left 800
                // gives 1200 > 1080, so marginStart becomes 680 and the arrow's margin grows by
                // 120 to stay over the anchor.
                if (holder.tipView!!.measuredWidth + marginStart > DisplayUtils.getScreenWidth(context)) {
                    val tempMarginStart = marginStart
                    marginStart = DisplayUtils.getScreenWidth(context) - holder.tipView!!.measuredWidth // 判断view是否宽度过长,视图要铺满全屏幕的情况
                    val iv = holder.tipView!!.findViewById<ImageView>(R.id.iv_arrow)
                    (iv.layoutParams as ConstraintLayout.LayoutParams).apply {
                        this.marginStart += tempMarginStart - marginStart
                        iv.layoutParams = this
                    }
                }
                layoutParams.marginStart = marginStart
                layoutParams.topMargin = marginTop
                // When either margin is negative, for example an anchor closer to the top than the
                // tip's height, the tip is not added but tipView stays set and unattached.
                if (marginStart < 0 || marginTop < 0) {
                    return@apply
                }
                holder.viewGroup?.addView(holder.tipView, layoutParams)
                // After 10000 ms the tip is removed with the switch reset, so it does not show
                // again.
                holder.viewGroup?.postDelayed({ hideTipsDelayed(holder) }, 10000)
            }
        }

        private fun hideTipsDelayed(holder: ToolsAndServerViewHolder) {
            holder.removeTips(true)
        }

        /**
         * Tracks the event, then opens the configured help URL or shows the unsupported toast,
         * depending on the flag.
         */
        fun openHelpCenter(productFactory: ProductFactory, context: Context) {
            Analytics.getInstance().trackEvent(TrackingEvents.HELP_CENTER_OPEN)
            if (productFactory.config.showHelpCenter.value()) {
                H5Navigator.openWebPage(context, productFactory.config.helpCenterUrl.value(), "帮助中心")
            } else {
                ToastHelper.show(context, productFactory.productName() + "暂不支持此功能")
            }
        }

        /**
         * Same as openPageWithParams with no extras, so it takes the router's open path.
         */
        fun openPage(productFactory: ProductFactory, context: Context) {
            openPageWithParams(productFactory, context)
        }

        /**
         * The event is tracked before the router check, so it is recorded even when nothing opens.
         */
        fun openPageWithParams(productFactory: ProductFactory, context: Context, extra: Map<String, String>? = null) {
            Analytics.getInstance().trackEvent(TrackingEvents.SPECIAL_PAGE_OPEN)
            // Calls open when there are no extras, and openWithParams otherwise. Nothing happens
            // when the router is null.
            if (extra == null) {
                productFactory.productRouter?.open(productFactory, context)
            } else {
                productFactory.productRouter?.openWithParams(null, productFactory, context, extra)
            }
        }
    }

    /**
     * Casts both arguments to ToolsItem, so comparing anything else throws ClassCastException.
     * Ordering comes from ComparisonUtils on sortKey.
     */
    class ItemComparator<in T> : Comparator<T> {
        override fun compare(left: T, right: T): Int {
            return ComparisonUtils.compare((left as ToolsItem).sortKey, (right as ToolsItem).sortKey)
        }
    }

    /**
     * Uses key 11 and refreshes its red point only on pause. The point shows only when the session
     * is logged in and the role info reports a red point.
     */
    class RedPointItem(private val productFactory: ProductFactory,  creator: () -> VerticalItem) : ToolsItem(creator, 11) {
        override fun onPause() {
            if (UserSession.getInstance().isLoggedIn) {
                if (productFactory.userRole.info.hasRedPoint()) {
                    view.showRedPoint()
                } else {
                    view.hideRedPoint()
                }
            } else {
                view.hideRedPoint()
            }
        }
    }
    /**
     * Uses key 16. The "及时提醒" tip shows only when the user is neither WeChat-notified nor logged
     * in; otherwise the tip is cleared.
     */
    class WeChatItem(private val productFactory: ProductFactory, creator: () -> VerticalItem) : ToolsItem(creator, 16) {
        override fun onResume() {
            super.onResume()
            if (productFactory.userRole.isWeChatNotified || productFactory.isLoggedIn ) {
                view.setTip("")
            } else {
                view.setTip("及时提醒")
            }
        }
    }
    /**
     * Uses key 18 with the same on-pause red point rule as RedPointItem.
     */
    class SecondRedPointItem(private val productFactory: ProductFactory, creator: () -> VerticalItem) : ToolsItem(creator, 18) {
        override fun onPause() {
            if (UserSession.getInstance().isLoggedIn) {
                if (productFactory.userRole.info.hasRedPoint()) {
                    view.showRedPoint()
                } else {
                    view.hideRedPoint()
                }
            } else {
                view.hideRedPoint()
            }
        }
    }
    /**
     * Uses key 15; its tip text is recomputed on attach and on each resume.
     */
    class MobileServerItem(private val activity: CbgBaseActivity, private val productFactory: ProductFactory, creator: () -> VerticalItem) : ToolsItem(creator, 15) {
        /**
         * Guards against registering the callback more than once per item.
         */
        private var registered = false
        /**
         * On attach only MobileService.isDone decides the tip; login state is not checked here.
         */
        override fun onAttach() {
            if (MobileService.isDone) {
                view.setTip("")
            } else {
                view.setTip("待完善")
            }
        }
        override fun onResume() {
            if (UserSession.getInstance().isLoggedIn) {
                if (!registered) {
                    // Set before registering, so a callback that re-enters onResume does not
                    // register again.
                    registered = true
                    MobileServerCallback.register(activity, productFactory) { _, _ ->
                        onResume()
                    }
                }
                // Session and product both logged in: bound and verified, or unbound, clears the
                // tip, while bound but unverified shows "待完善". Session logged in without product
                // login falls back to isDone. No session clears the tip.
                if (productFactory.isLoggedIn) {
                    if (productFactory.mobileServerSession().isBound) {
                        if (productFactory.mobileServerSession().isVerified) {
                            view.setTip("")
                        } else {
                            view.setTip("待完善")
                        }
                    } else {
                        view.setTip("")
                    }
                } else {
                    if (MobileService.isDone) {
                        view.setTip("")
                    } else {
                        view.setTip("待完善")
                    }
                }
            } else {
                view.setTip("")
            }
        }
    }
}
