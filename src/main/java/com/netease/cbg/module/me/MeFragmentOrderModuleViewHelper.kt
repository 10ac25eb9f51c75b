/*
 * Builds the order section of a "me" screen: a set of entry items that each open a buying or
 * selling page, arranged in one or two rows. A host calls layoutItems, which resets two counters
 * and runs every update method in a fixed order. Each update method shows or hides its item from
 * product config, feature switches or mine status, then adds to the counters. The counters decide
 * between a wide layout, with both side labels and one row per side, and a compact layout that
 * packs items four to a row. updateInquiryRedPoints can be called separately to refresh the two
 * inquiry red points from a server result.
 */
package com.netease.cbg.module.me

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.netease.cbg.R
import com.netease.cbg.activities.ChooseRegisterRoleActivity
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.activities.MyEquipActivity
import com.netease.cbg.activities.MyRegisterActivity
import com.netease.cbg.common.UserSession
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleAppointedBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleGameStorageBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleMyBargainBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleMyBoughtBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleMyOrdersBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleMyRegisterBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleMySellBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleMySellRoleBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleMySplitAskBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleReceiveBargainBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleReceiveSplitAskBinding
import com.netease.cbg.databinding.ItemMeFragmentOrderModuleSellSkinBinding
import com.netease.cbg.fragment.MyHistoryEquipFragment
import com.netease.cbg.fragment.OrderContainerFragment
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.tracker.TrackerManager as ClickTracer
import com.netease.loginapi.MineNavigator
import com.netease.cbgbase.utils.DensityUtil
import com.netease.loginapi.ViewUtil
import com.netease.loginapi.ParamMapBuilder
import com.netease.loginapi.FeatureSwitch
import com.netease.loginapi.ScreenUtil
import com.netease.loginapi.LoginCallback
import com.netease.loginapi.LoginHelper
import com.netease.loginapi.ReceiveBargainNavigator
import com.netease.loginapi.TraceKey
import com.netease.loginapi.TipAnimator
import com.netease.loginapi.ToastUtil
import org.json.JSONObject
import java.util.ArrayList

/**
 * Instances come only from create, which takes the context from the fragment; all item bindings
 * are inflated once here and reused on every layoutItems call.
 */
class MeFragmentOrderModuleViewHelper private constructor(
    val fragment: CbgBaseFragment,
    val context: Context,
    val productFactory: ProductFactory,
) {
    /**
     * Buyer-side items, in the order they are added to the first row; the order comes from the
     * init block, not from the order of the update calls.
     */
    private val buyerItems = ArrayList<ViewBinding>()
    /**
     * Seller-side items, in the order they are placed; in the compact layout the first few may be
     * moved up into the first row.
     */
    private val sellerItems = ArrayList<ViewBinding>()
    /**
     * Inflated with no parent, so each root has no layout params until addItemToGroup creates them
     * on first placement.
     */
    private val appointedBinding = ItemMeFragmentOrderModuleAppointedBinding.inflate(LayoutInflater.from(context))
    private val myBargainBinding = ItemMeFragmentOrderModuleMyBargainBinding.inflate(LayoutInflater.from(context))
    private val myBoughtBinding = ItemMeFragmentOrderModuleMyBoughtBinding.inflate(LayoutInflater.from(context))
    /**
     * Public, unlike the other bindings, so code outside this class can reach the orders item
     * directly.
     */
    val myOrdersBinding = ItemMeFragmentOrderModuleMyOrdersBinding.inflate(LayoutInflater.from(context))
    private val mySplitAskBinding = ItemMeFragmentOrderModuleMySplitAskBinding.inflate(LayoutInflater.from(context))
    private val myRegisterBinding = ItemMeFragmentOrderModuleMyRegisterBinding.inflate(LayoutInflater.from(context))
    private val mySellBinding = ItemMeFragmentOrderModuleMySellBinding.inflate(LayoutInflater.from(context))
    private val mySellRoleBinding = ItemMeFragmentOrderModuleMySellRoleBinding.inflate(LayoutInflater.from(context))
    private val receiveBargainBinding = ItemMeFragmentOrderModuleReceiveBargainBinding.inflate(LayoutInflater.from(context))
    private val sellSkinBinding = ItemMeFragmentOrderModuleSellSkinBinding.inflate(LayoutInflater.from(context))
    private val receiveSplitAskBinding = ItemMeFragmentOrderModuleReceiveSplitAskBinding.inflate(LayoutInflater.from(context))
    private val gameStorageBinding = ItemMeFragmentOrderModuleGameStorageBinding.inflate(LayoutInflater.from(context))

    /**
     * Number of items the update methods counted as shown during the current layoutItems pass; the
     * update methods only add to it, so layoutItems must reset it first.
     */
    private var visibleItemCount = 0
    /**
     * Number of buyer-side items shown in this pass; only buyer update methods add to it, so it is
     * the length of the first row before seller items are added.
     */
    private var columnCount = 0
    private var hasNewMyInquiryMsg = false
    private var hasNewReceiveInquiryMsg = false
    /**
     * Set by layoutItems before any item is placed, and read by addItemToGroup to pick the item
     * width.
     */
    private var useWideLayout = false

    /**
     * The add order here sets the on-screen order inside each row, whatever order the update
     * methods run in.
     */
    init {
        buyerItems.add(myOrdersBinding)
        buyerItems.add(myBargainBinding)
        buyerItems.add(mySplitAskBinding)
        buyerItems.add(myBoughtBinding)
        buyerItems.add(appointedBinding)

        sellerItems.add(mySellBinding)
        sellerItems.add(mySellRoleBinding)
        sellerItems.add(receiveBargainBinding)
        sellerItems.add(receiveSplitAskBinding)
        sellerItems.add(sellSkinBinding)
        sellerItems.add(myRegisterBinding)
        sellerItems.add(gameStorageBinding)
    }

    /**
     * Sets the sell item's tip text and red point from login state and mine status; it is always
     * counted as visible and never has its visibility changed here.
     */
    private fun updateMySell() {
        val root = mySellBinding.root
        root.apply {
            // Counted in visibleItemCount only and not in columnCount, because this is a seller
            // item.
            visibleItemCount += 1
            // The branches are checked in order, so only the first matching tip shows: offers win
            // over a reasonable bargain, which wins over items waiting to be shelved; with offers
            // and shelving both pending, only the offer tip appears.
            when {
                UserSession.getInstance()
                    .isLoggedIn() && productFactory.getMineStatus().getOfferCount() > 0 -> {
                    setNewTip("有报价")
                    hideRedPoint()
                    TipAnimator.start(
                        root.findViewById<View>(R.id.tv_item_tips),
                        productFactory
                    )
                }
                UserSession.getInstance()
                    .isLoggedIn() && productFactory.getMineStatus().hasReasonableBargain() -> {
                    setNewTip("合理还价")
                    hideRedPoint()
                    TipAnimator.start(
                        root.findViewById<View>(R.id.tv_item_tips),
                        productFactory
                    )
                }
                UserSession.getInstance()
                    .isLoggedIn() && productFactory.getMineStatus().getToShelfCount() > 0 -> {
                    setNewTip("待上架")
                    hideRedPoint()
                    TipAnimator.start(
                        root.findViewById<View>(R.id.tv_item_tips),
                        productFactory
                    )
                }
                else -> {
                    // Stops any tip animation started on an earlier pass, since the same view is
                    // reused across calls.
                    findViewById<View>(R.id.tv_item_tips).clearAnimation()
                    setNewTip("")
                    // When there is no tip, the red point still shows if there are unread sell red
                    // points or sell messages, even when the user is logged out.
                    if (productFactory.getMineStatus().getSellRedPointCount() > 0
                        || productFactory.getMineStatus().getSellMessageCount() > 0
                    ) {
                        showRedPoint()
                    } else {
                        hideRedPoint()
                    }
                }
            }
        }

        mySellBinding.root.setOnClickListener { view ->
            fragment.checkAndLoginAndChooseGame {
                // Opens tab 1 when there are items waiting to be shelved, else tab 0; for example
                // a shelf count of 0 gives tab 0.
                var tabIndex = 1
                logClick(view, TraceKey.CLICK_MINE_SALE, TraceKey.APP_MINE_MY_EQUIPS)
                if (productFactory.getMineStatus().getToShelfCount() <= 0) {
                    tabIndex = 0
                }
                // Skips the navigation if the fragment has been detached by the time the login and
                // game check calls back.
                if (fragment.host != null) {
                    MyEquipActivity.start(context, tabIndex)
                }
            }
        }
    }

    /**
     * Shown and counted only while the register switch is on; the red point follows
     * hasNewRegister.
     */
    private fun updateMyRegister() {
        if (productFactory.config.registerSwitch.isEnabled()) {
            myRegisterBinding.root.visibility = View.VISIBLE
            if (productFactory.getMineStatus().hasNewRegister()) {
                myRegisterBinding.root.showRedPoint()
            } else {
                myRegisterBinding.root.hideRedPoint()
            }
            visibleItemCount += 1
        } else {
            myRegisterBinding.root.visibility = View.GONE
        }

        // The listener is set even when the item is hidden; the switch is checked again at click
        // time and shows a not-supported toast when it is off.
        myRegisterBinding.root.setOnClickListener { view ->
            fragment.checkAndLoginAndChooseGame {
                var tabIndex = 0
                ClickTracer.getInstance().traceClickWithSource(view, TraceKey.CLICK_MINE_REGISTER, "mine")
                if (productFactory.config.registerSwitch.isEnabled()) {
                    var source: String? = null
                    if (productFactory.getMineStatus().hasNewRegister()) {
                        // A non-empty register list from mine status is written to preferences
                        // before the activity opens, so the register page can read it from there.
                        if (productFactory.getMineStatus().getRegisterList() != null
                            && productFactory.getMineStatus().getRegisterList()!!.length() > 0
                        ) {
                            productFactory.getPreferences().registerListCache
                                .set(productFactory.getMineStatus().getRegisterList()!!.toString())
                        }
                        // With a new register, the page opens on tab 2 with source
                        // "register_list"; otherwise it opens on tab 0 with a null source.
                        source = "register_list"
                        tabIndex = 2
                    }
                    if (fragment.host != null) {
                        MyRegisterActivity.start(context, fragment.getString(R.string.my_register), source, tabIndex)
                    }
                } else {
                    ToastUtil.show(context, productFactory.getGameName() + "暂不支持此功能")
                }
            }
        }
    }

    /**
     * Shown and counted as a seller item only when the sell-role switch is on; clicking runs a
     * plain login check with no game selection and opens role choice.
     */
    private fun updateMySellRole() {
        if (productFactory.config.sellRoleConfig.getSellRoleSwitch().isEnabled()) {
            mySellRoleBinding.root.visibility = View.VISIBLE
            visibleItemCount += 1
        } else {
            mySellRoleBinding.root.visibility = View.GONE
        }

        mySellRoleBinding.root.setOnClickListener {
            LoginHelper.checkLogin(context, object : LoginCallback {
                override fun onLoginSuccess() {
                    ChooseRegisterRoleActivity.open(context as Activity, "role")
                }
            })
        }
    }

    /**
     * The bargain item is shown when any one of three conditions holds: bargain support,
     * accept-bargain-v3, or an app product; the same three are checked again at click time.
     */
    private fun updateMyBargain() {
        if (productFactory.config.supportBargain
            || productFactory.config.mBoolean_canAcceptBargainV3.value()
            || productFactory.isAppProduct()
        ) {
            myBargainBinding.root.visibility = View.VISIBLE
            // Counts toward columnCount because this is a buyer item.
            columnCount += 1
            visibleItemCount += 1
            myBargainBinding.root.apply {
                // An agreed bargain shows a tip and no red point; otherwise the red point shows
                // when there are new bargains or bargain replies, with no tip.
                when {
                    productFactory.getMineStatus().hasAgreedBargain() -> {
                        setNewTip("同意还价")
                        hideRedPoint()
                    }
                    productFactory.getMineStatus().getNewBargainCount() <= 0
                            && productFactory.getMineStatus().getBargainReplyCount() <= 0 -> {
                        setNewTip("")
                        hideRedPoint()
                    }
                    else -> {
                        setNewTip("")
                        showRedPoint()
                    }
                }
            }
        } else {
            myBargainBinding.root.visibility = View.GONE
        }

        myBargainBinding.root.setOnClickListener { view ->
            fragment.checkAndLoginAndChooseGame {
                ClickTracer.getInstance().traceClick(view, TraceKey.CLICK_MINE_MY_BARGAIN)
                if (!productFactory.config.supportBargain
                    && !productFactory.config.mBoolean_canAcceptBargainV3.value()
                    && !productFactory.isAppProduct()
                ) {
                    ToastUtil.show(context, productFactory.getGameName() + "暂不支持此功能")
                } else {
                    // Clears the red point locally before opening the page; it comes back only if
                    // a later layoutItems pass finds new counts.
                    myBargainBinding.root.hideRedPoint()
                    MineNavigator.openBargain(context, productFactory)
                }
            }
        }
    }

    /**
     * Uses the same three-way condition as the bargain item, so the two bargain items are always
     * shown or hidden together.
     */
    private fun updateReceiveBargain() {
        if (productFactory.config.supportBargain
            || productFactory.config.mBoolean_canAcceptBargainV3.value()
            || productFactory.isAppProduct()
        ) {
            receiveBargainBinding.root.visibility = View.VISIBLE
            visibleItemCount += 1
        } else {
            receiveBargainBinding.root.visibility = View.GONE
        }

        receiveBargainBinding.root.setOnClickListener { view ->
            fragment.checkAndLoginAndChooseGame {
                ClickTracer.getInstance().traceClick(view, TraceKey.CLICK_MINE_RECEIVE_BARGAIN)
                ReceiveBargainNavigator.open(fragment.activity, productFactory)
            }
        }
    }

    /**
     * Gated by the "my_sell_skin" feature switch; when it is off the method returns before setting
     * the click listener.
     */
    private fun updateMySellSkin() {
        if (FeatureSwitch.isEnabled("my_sell_skin", productFactory)) {
            sellSkinBinding.root.visibility = View.VISIBLE
            visibleItemCount += 1
        } else {
            sellSkinBinding.root.visibility = View.GONE
            return
        }

        sellSkinBinding.root.setOnClickListener {
            // The sell-skin H5 path gets fixed type, category and register_with_onsale parameters
            // before it opens with the clicked view's context.
            val path = productFactory.config.h5AppPath.getSellSkin().getPath()
                .addParams(ParamMapBuilder.paramMap {
                    put("type", "equip")
                    put("category", "normal_equip")
                    put("register_with_onsale", "1")
                })
            path.open(it.context)
        }
    }

    /**
     * Gated by the "show_my_goods_scene" feature switch; when shown it counts as a buyer item and
     * its red point follows hasNewBoughtEquip.
     */
    private fun updateMyBought() {
        if (FeatureSwitch.isEnabled("show_my_goods_scene", productFactory)) {
            myBoughtBinding.root.visibility = View.VISIBLE
            columnCount += 1
            visibleItemCount += 1
            if (productFactory.getMineStatus().hasNewBoughtEquip()) {
                myBoughtBinding.root.showRedPoint()
            } else {
                myBoughtBinding.root.hideRedPoint()
            }
        } else {
            myBoughtBinding.root.visibility = View.GONE
        }

        myBoughtBinding.root.setOnClickListener { view ->
            fragment.checkAndLoginAndChooseGame {
                ClickTracer.getInstance().traceClick(view, TraceKey.CLICK_MINE_MY_BOUGHT)
                ContainerActivity.showFragment(context, MyHistoryEquipFragment::class.java)
            }
        }
    }

    /**
     * The orders item is never hidden, so every pass counts it as one visible item and one column;
     * columnCount is at least 1 after layoutItems.
     */
    private fun updateMyOrders() {
        visibleItemCount += 1
        columnCount += 1
        // The pending-payment tip shows only while there is at least one unpaid order; otherwise
        // the tip is cleared.
        if (productFactory.getMineStatus().getUnpaidOrderCount() > 0) {
            myOrdersBinding.root.setNewTip("待支付")
        } else {
            myOrdersBinding.root.setNewTip("")
        }

        myOrdersBinding.root.setOnClickListener {
            // The click is traced before the login and game check, so it is logged even if the
            // user never finishes logging in.
            ClickTracer.getInstance().traceClick(myOrdersBinding.root, TraceKey.CLICK_MINE_MY_ORDERS)
            fragment.checkAndLoginAndChooseGame {
                val bundle = Bundle()
                bundle.putBoolean("key_show_in_home", false)
                ContainerActivity.showFragment(context, OrderContainerFragment::class.java, bundle)
            }
        }
    }

    /**
     * Three cases. With neither appointed support nor an app product, the item is hidden. When the
     * entrance switch is on, mine status decides. Otherwise the item is always shown with the
     * appointed count as its tip number.
     */
    private fun updateAppointed() {
        if (!productFactory.config.supportAppointed() && !productFactory.isAppProduct()) {
            appointedBinding.root.visibility = View.GONE
        } else if (productFactory.config.appointedConfig.getEntranceSwitch().isEnabled()) {
            if (productFactory.getMineStatus().getEntrance().showAppointed()) {
                appointedBinding.root.visibility = View.VISIBLE
                visibleItemCount += 1
                columnCount += 1
                appointedBinding.root.setTipsNumber(productFactory.getMineStatus().getAppointedCount())
            } else {
                appointedBinding.root.visibility = View.GONE
            }
        } else {
            appointedBinding.root.visibility = View.VISIBLE
            visibleItemCount += 1
            columnCount += 1
            appointedBinding.root.setTipsNumber(productFactory.getMineStatus().getAppointedCount())
        }

        appointedBinding.root.setOnClickListener {
            fragment.checkAndLoginAndChooseGame {
                logClick(appointedBinding.root, TraceKey.CLICK_MINE_APPOINT_ME, TraceKey.APP_MINE_APPOINTED)
                // The support check is repeated at click time, and a not-supported toast is shown
                // in place of navigation.
                if (!productFactory.config.supportAppointed() && !productFactory.isAppProduct()) {
                    ToastUtil.show(context, productFactory.getGameName() + "暂不支持此功能")
                } else {
                    MineNavigator.openAppointed(context, productFactory)
                }
            }
        }
    }

    /**
     * Hidden by the hide-inquiry switch; when shown, it counts as a buyer column. Its red point is
     * not set here and keeps whatever updateInquiryRedPoints last set.
     */
    private fun updateSplitAsk() {
        if (productFactory.config.inquiryConfig.getHideInquiry().isEnabled()) {
            mySplitAskBinding.root.visibility = View.GONE
            return
        } else {
            visibleItemCount += 1
            columnCount += 1
            mySplitAskBinding.root.visibility = View.VISIBLE
        }

        mySplitAskBinding.root.setOnClickListener {
            ClickTracer.getInstance().traceViewClick(it, TraceKey.CLICK_MINE_MY_INQUIRY)
            mySplitAskBinding.root.hideRedPoint()
            // Stores the read time in whole seconds, for example 1700000000123 ms becomes
            // 1700000000, before the inquiry page opens.
            productFactory.getPreferences().getMyInquiryReadTime().set(System.currentTimeMillis() / 1000L)
            productFactory.config.h5AppPath.getMyInquiry().getPath()
                .addParam("inquiry_loc", "my_inquiry")
                .open(context)
        }
    }

    /**
     * Reads two flags under "inquiry_info"; a missing object or a missing key leaves the flag
     * false and hides that red point.
     */
    fun updateInquiryRedPoints(result: JSONObject) {
        hasNewMyInquiryMsg = result.optJSONObject("inquiry_info")
            ?.optBoolean("my_inquiry_has_new_msg") ?: false
        hasNewReceiveInquiryMsg = result.optJSONObject("inquiry_info")
            ?.optBoolean("receive_inquiry_has_new_msg") ?: false

        // Sets the red point even on a hidden inquiry item, so it appears once that item is shown
        // again.
        if (hasNewMyInquiryMsg) {
            mySplitAskBinding.root.showRedPoint()
        } else {
            mySplitAskBinding.root.hideRedPoint()
        }
        if (hasNewReceiveInquiryMsg) {
            receiveSplitAskBinding.root.showRedPoint()
        } else {
            receiveSplitAskBinding.root.hideRedPoint()
        }
    }

    /**
     * The seller-side twin of updateSplitAsk, hidden by the same switch and counted only in
     * visibleItemCount.
     */
    private fun updateReceiveSplitAsk() {
        if (productFactory.config.inquiryConfig.getHideInquiry().isEnabled()) {
            receiveSplitAskBinding.root.visibility = View.GONE
            return
        } else {
            visibleItemCount += 1
            receiveSplitAskBinding.root.visibility = View.VISIBLE
        }

        receiveSplitAskBinding.root.setOnClickListener {
            ClickTracer.getInstance().traceViewClick(it, TraceKey.CLICK_MINE_RECEIVE_INQUIRY)
            receiveSplitAskBinding.root.hideRedPoint()
            // Records the receive-side read time in seconds, kept apart from the my-inquiry read
            // time.
            productFactory.getPreferences().getReceiveInquiryReadTime().set(System.currentTimeMillis() / 1000L)
            productFactory.config.h5AppPath.getReceiveInquiry().getPath()
                .addParam("msg_type_list", "110")
                .open(context)
        }
    }

    /**
     * Shown only when the mine-status entrance allows game storage; when hidden, the method
     * returns before setting a listener.
     */
    private fun updateGameStorage() {
        if (!productFactory.getMineStatus().getEntrance().showGameStorage()) {
            gameStorageBinding.root.visibility = View.GONE
            return
        } else {
            visibleItemCount += 1
            gameStorageBinding.root.visibility = View.VISIBLE
        }
        gameStorageBinding.root.setOnClickListener {
            ClickTracer.getInstance().traceViewClick(it, TraceKey.CLICK_MINE_GAME_STORAGE)
            productFactory.config.h5AppPath.getGameStorage().getPath().open(context)
        }
    }

    /**
     * Sets the item width from the screen width and the current layout, then appends the root to
     * the row. It reuses the root's existing layout params after the first placement.
     */
    private fun addItemToGroup(binding: ViewBinding, rowViewGroup: ViewGroup) {
        val params = binding.root.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Worked example with a 1080 px screen where dp2px(60) is 180 and dp2px(20) is 60. Wide
        // with five or more columns gives (1080-180)/4.5 = 200. Wide with fewer columns gives
        // 900/4 = 225. Compact gives 1020/4 = 255.
        if (useWideLayout) {
            if (columnCount >= 5) {
                // Dividing by 4.5 means five or more buyer items together are wider than the
                // available width.
                params.width = ((ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(60)) / 4.5).toInt()
            } else {
                params.width = (ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(60)) / 4
            }
        } else {
            params.width = (ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(20)) / 4
        }
        binding.root.layoutParams = params
        rowViewGroup.addView(binding.root)
    }

    /**
     * Traces the click under the app key for app products and under the default key otherwise.
     */
    private fun logClick(view: View, defaultKey: TraceKey, appKey: TraceKey) {
        ClickTracer.getInstance().traceClick(
            view, if (productFactory.isAppProduct()) {
                appKey
            } else {
                defaultKey
            }
        )
    }

    /**
     * Buyer items go to the first row and seller items to the second; in the compact layout
     * seller items fill up the first row to four items before moving to the second.
     */
    fun layoutItems(
        firstRowContainer: ViewGroup, secondRowContainer: ViewGroup,
        buyerSideTextView: TextView, sellerSideTextView: TextView
    ) {
        // Both counters must be zero before the update calls, because each update method only adds
        // to them and reuses the same helper across calls.
        columnCount = 0
        visibleItemCount = 0

        // Every update method must run before the layout choice below, since that choice reads the
        // counters they fill and the visibility they set.
        updateMySell()
        updateMyRegister()
        updateMyOrders()
        updateMyBargain()
        updateAppointed()
        updateMyBought()
        updateMySellRole()
        updateMySellSkin()
        updateReceiveBargain()
        updateSplitAsk()
        updateReceiveSplitAsk()
        updateGameStorage()
        // Wide layout needs at least three buyer columns and five visible items in total; for
        // example orders, bargain and inquiry plus two seller items qualify.
        if (columnCount >= 3 && visibleItemCount >= 5) {
            firstRowContainer.removeAllViews()
            secondRowContainer.removeAllViews()

            // Must be set before addItemToGroup runs so items get the wide widths.
            useWideLayout = true
            buyerSideTextView.visibility = View.VISIBLE
            sellerSideTextView.visibility = View.VISIBLE
            firstRowContainer.visibility = View.VISIBLE
            secondRowContainer.visibility = View.VISIBLE

            // Only items whose roots ViewUtil.isVisible accepts are placed; hidden items keep
            // their bindings but are left out of the rows.
            for (viewBinding in buyerItems.filter { ViewUtil.isVisible(it.root) }) {
                addItemToGroup(viewBinding, firstRowContainer)
            }
            for (viewBinding in sellerItems.filter { ViewUtil.isVisible(it.root) }) {
                addItemToGroup(viewBinding, secondRowContainer)
            }
        } else {
            useWideLayout = false
            buyerSideTextView.visibility = View.GONE
            sellerSideTextView.visibility = View.GONE
            // With fewer than five visible items, everything fits in the first row, so the second
            // row is hidden.
            if (visibleItemCount >= 5) {
                firstRowContainer.visibility = View.VISIBLE
                secondRowContainer.visibility = View.VISIBLE
            } else {
                firstRowContainer.visibility = View.VISIBLE
                secondRowContainer.visibility = View.GONE
            }

            // Rows are emptied before refilling, so repeated layoutItems calls do not add an item
            // twice.
            firstRowContainer.removeAllViews()
            secondRowContainer.removeAllViews()
            // Counts seller items moved up into the first row.
            var tempIndex = 0
            for (viewBinding in buyerItems.filter { ViewUtil.isVisible(it.root) }) {
                addItemToGroup(viewBinding, firstRowContainer)
            }
            for (viewBinding in sellerItems.filter { ViewUtil.isVisible(it.root) }) {
                // Seller items fill the first row up to four items. For example, with columnCount
                // 2 the first two visible seller items join the first row, and the rest go to the
                // second.
                if (columnCount + tempIndex >= 4) {
                    addItemToGroup(viewBinding, secondRowContainer)
                } else {
                    tempIndex++
                    addItemToGroup(viewBinding, firstRowContainer)
                }
            }
        }
    }

    companion object {
        /**
         * Takes the context from requireContext, which throws if the fragment is not attached, so
         * create must be called while the fragment has a context.
         */
        fun create(
            fragment: CbgBaseFragment,
            productFactory: ProductFactory
        ): MeFragmentOrderModuleViewHelper {
            val context = fragment.requireContext()
            return MeFragmentOrderModuleViewHelper(fragment, context, productFactory)
        }
    }
}
