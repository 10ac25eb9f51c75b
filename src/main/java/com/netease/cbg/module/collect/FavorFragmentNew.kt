/*
 * Shows the user's collected equipment as a filterable, sortable list, with an edit mode for
 * multi-select deletion and an entrance to a try-on page. reloadCollectList turns the current tab,
 * the sort order and the fourth-tab filter into parameters for two requests, commonRequest and
 * secondaryRequest. Each request is wrapped in a CollectListTask registered on collectListHolder,
 * and refreshCollectData makes that holder reload. When data arrives, the tasks update the tab
 * counts, and the first task may insert a cross-server discount row. Deletions run in coroutines
 * and edit the local rows directly; they set skipNextRefresh so the next local collect_changed
 * broadcast does not reload the list over them.
 */
package com.netease.cbg.module.collect

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.module.collect.CollectApi as ProductInfoBuilder
import com.netease.cbg.R
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.adapter.CbgMultiTypeAdapter
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.Equip
import com.netease.cbg.models.SortOrder
import com.netease.cbg.module.collect.viewbinder.CollectEquipViewBinder
import com.netease.cbg.module.wechat.WeChatPageFollowTipsViewHolder
import com.netease.cbg.viewholder.CrossServerLimitDiscountViewHolder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbgbase.utils.UrlUtil
import com.netease.cbgbase.widget.popup.BasePopupWindow
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.xyqcbg.fragments.XyqPkEquipListFragment
import com.netease.xyqcbg.model.CollectEquip
import com.netease.cbg.module.collect.CollectRequest as ApiRequest
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.userdata.XyqUserDataLoader
import com.netease.cbg.dialog.TipPopupHelper as GuideTipHelper
import com.netease.cbg.util.WebViewUtil as WebPageRouter
import com.netease.cbg.module.collect.CollectPreferences as AppPreferences
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.module.collect.TopTipsAdvertise as AdvertiseManager
import com.netease.cbg.helper.CrossServerLimitDiscountHelper as CrossServerDiscountHelper
import com.netease.cbg.common.CbgMenuHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.common.WalletInfo as UserData
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.module.collect.SimilarEquipHelper
import com.netease.cbg.tracker.widget.ExposureManager as ExposureHelper
import com.netease.cbg.dialog.TipPopupHelper as MessageTip
import me.drakeet.multitype.Items as DataList
import com.netease.xyqcbg.common.EquipNavHelper as XyqEquipDetailHelper

/**
 * Setup happens in onViewCreatedSafe, but the first load comes from onFragmentResume. That method
 * calls switchTab, which calls reloadCollectList.
 */
class FavorFragmentNew : SafePageFragment() {
    /**
     * The two field strings are compared in reloadCollectList and stored in AppPreferences, so
     * they must stay in step with those uses.
     */
    private val sortOrders = ArrayList<SortOrder>().apply {
        SortOrder().also { it.field = "can_sell_first"; it.name = "可售优先" }.let { add(it) }
        SortOrder().also { it.field = "time_order"; it.name = "时间排序" }.let { add(it) }
    }
    /**
     * This is null only when the stored preference matches neither entry. In that case the popup
     * does not open, and reloadCollectList falls back to collect_type 0.
     */
    private var sortOrder: SortOrder? = null

    /**
     * This calls findViewById, so it must first be read after the view exists. The first read is
     * in reloadCollectList. The lambda reloads the list whenever the filter value changes.
     */
    private val fourthTab: CollectFourthTab by lazy {
        if (getNonNullProductFactory().isXyqProduct()) {
            XyqCollectFourthTabImpl(
                getNonNullProductFactory(), findViewById(R.id.layout_All_type_view)
            ) { reloadCollectList() }
        } else {
            CollectFourthTabImpl(
                findViewById(R.id.layout_All_type_view), getNonNullProductFactory()
            ) { reloadCollectList() }
        }
    }
    private var isEditMode = false

    /**
     * Handles results for commonRequest. It refreshes the counts from the response and, on the All
     * tab only, may insert the discount row into the list it was given.
     */
    private val headerBinder: CollectListTask by lazy {
        object : CollectListTask(commonRequest, requireContext()) {
            override fun onDataLoaded(result: JSONObject?, list: DataList?) {
                result?.let { updateCollectCount(it) }
                appendCrossServerDiscount(result, list)
            }
        }
    }

    /**
     * Handles results for secondaryRequest. It only refreshes the counts and never inserts a
     * discount row.
     */
    private val footerBinder: CollectListTask by lazy {
        object : CollectListTask(secondaryRequest, requireContext()) {
            override fun onDataLoaded(result: JSONObject?, list: DataList?) {
                result?.let { updateCollectCount(it) }
            }
        }
    }
    private var inTabPage = false
    private var scanAction: ScanAction? = null

    /**
     * Holds the login state at the last refresh. onUserDataUpdate compares the current state with
     * it to decide whether to reload.
     */
    private var userDataFlag = false
    /**
     * Makes sure the tab from the activity intent is applied only on the first resume.
     */
    private var resumed = false

    /**
     * These three counts are overwritten from each response's collect_count_info and are
     * decremented locally after deletes until the next load.
     */
    private var allCount = 0
    private var priceDownCount = 0
    private var invalidCount = 0
    /**
     * Starts at -1, which matches no tab constant. The first switchTab(TYPE_ALL) therefore passes
     * the equality guard and triggers a load.
     */
    private var sortType = -1
    /**
     * Kept in step with each row's isEditSelected flag by the select-all handler,
     * toggleEditSelection and refreshEditState.
     */
    private val selectedSet = HashSet<CollectEquip>()
    /**
     * Assigned only when setupCollectMenuHelper finds a context. Item clicks and deletes read it,
     * so it must be set before they happen.
     */
    private lateinit var collectMenuHelper: CollectMenuHelper

    private val mListRv: FlowRecyclerView by lazy { findViewById(R.id.frv_favor_list) }

    private val tabAll: TextView by lazy { findViewById(R.id.tv_all) }
    private val tabPriceDown: TextView by lazy { findViewById(R.id.tv_price_down) }
    private val tabInvalid: TextView by lazy { findViewById(R.id.tv_invalid_collect) }
    private val tabSortOrder: TextView by lazy { findViewById(R.id.tv_sort_order) }
    private val sortArrow: ImageView by lazy { findViewById(R.id.iv_time_type_arrow) }

    private val editLayout: View by lazy { findViewById(R.id.layout_collect_edit) }
    private val deleteButton: View by lazy { findViewById(R.id.btn_collect_cancel) }
    private val selectAllToggle: View by lazy { findViewById(R.id.iv_toggle_all_selected) }

    private val tryOnEntrance: View by lazy { findViewById(R.id.try_on_entrance) }

    private val returnToTopButton: View by lazy { findViewById(R.id.btn_return_to_top) }

    /**
     * The trailing lambda clears crossDiscountAdded, so appendCrossServerDiscount can insert the
     * discount row again after the holder calls it.
     */
    private val collectListHolder: CollectList by lazy {
        CollectList(mListRv, adapter = adapter) { crossDiscountAdded = false }
    }

    /**
     * Three row types are registered: LoadMoreItem, CollectEquip and the discount info.
     * scanActionValue is read once, when this adapter is created during setupRecyclerView, so
     * readArguments must already have run.
     */
    private val adapter: CbgMultiTypeAdapter by lazy {
        CbgMultiTypeAdapter.create(this).apply {
            register(LoadMoreItem::class.java, LoadMoreViewBinder())
            register(CollectEquip::class.java, CollectEquipViewBinder(scanActionValue))
            register(
                CrossServerLimitDiscountViewHolder.DiscountInfo::class.java,
                CollectItemHost { refreshCollectData() }
            )
        }
    }
    /**
     * Both requests share this key and differ only in the params that reloadCollectList assigns.
     */
    private val favorKey by lazy { ProductInfoBuilder.getCollectListUrl(getNonNullProductFactory()) }

    private val commonRequest: ApiRequest by lazy {
        ApiRequest(mProductFactory, favorKey, ItemParser.of { json: JSONObject -> CollectEquip.parse(json) })
    }

    private val secondaryRequest: ApiRequest by lazy {
        ApiRequest(mProductFactory, favorKey, ItemParser.of { json: JSONObject -> CollectEquip.parse(json) })
    }

    /**
     * Uses the action passed in the arguments when there is one. Otherwise it picks the collect
     * action that matches the product type.
     */
    private val scanActionValue: ScanAction
        get() = scanAction
            ?: if (getNonNullProductFactory().isXyqProduct()) ScanAction.XYQ_MY_COLLECT else ScanAction.MY_COLLECT

    /**
     * Runs after the property initializers declared above it, so sortOrders is already filled. The
     * default is used when nothing is stored.
     */
    init {
        sortOrder = findSortOrderByField(AppPreferences.getInstance().collectSortOrder.get() ?: "can_sell_first")
    }

    /**
     * Set by each delete path and cleared by the first collect_changed broadcast that follows,
     * which is then ignored.
     */
    private var skipNextRefresh: Boolean = false

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_collect_equip
    }

    private fun findSortOrderByField(field: String): SortOrder? {
        return sortOrders.firstOrNull { it.field == field }
    }

    /**
     * Both values are optional. A missing in_tab_page flag means false, and a missing scan_action
     * leaves scanActionValue on its product default.
     */
    private fun readArguments() {
        val args = arguments
        inTabPage = args?.getBoolean("in_tab_page", false) ?: false
        scanAction = arguments?.getParcelable("scan_action")
    }

    private fun setupCollectMenuHelper() {
        val context = context ?: return
        // The helper reports edit-mode changes through this callback, which resets the selection
        // and the row flags.
        collectMenuHelper = CollectMenuHelper(this, context) { editMode: Boolean ->
            refreshEditState(editMode)
        }
        collectMenuHelper.init()
    }

    private fun bindEditButtons() {
        getEditSelectAllButton().setOnClickListener { view ->
            if (getEditSelectAllButton().isSelected) {
                getEditSelectAllButton().isSelected = false
                selectedSet.clear()
                for (o in collectListHolder.getItems()) {
                    if (o is CollectEquip) {
                        o.isEditSelected = false
                    }
                }
                deleteButton.isEnabled = false
            } else {
                getEditSelectAllButton().isSelected = true
                // Only CollectEquip rows are added, so LoadMoreItem and discount rows are never
                // counted as selected.
                selectedSet.addAll(collectListHolder.getItems().filterIsInstance<CollectEquip>())
                for (o in collectListHolder.getItems()) {
                    if (o is CollectEquip) {
                        o.isEditSelected = true
                    }
                }
                deleteButton.isEnabled = true
            }
            // A full rebind is needed because every visible row's checkbox may have changed.
            adapter.notifyDataSetChanged()
        }

        deleteButton.setOnClickListener { view ->
            batchDelete()
        }

        returnToTopButton.setOnClickListener {
            mListRv.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * This counts every row type, so a list holding only a LoadMoreItem or a discount row is not
     * treated as empty.
     */
    fun isCollectEmpty(): Boolean {
        return collectListHolder.getItems().size <= 0
    }

    private fun setupTopTips() {
        var followTipsViewHolder =
            WeChatPageFollowTipsViewHolder(
                "page_my_collect", getNonNullProductFactory(),
                findViewById(R.id.layout_common_top_tips)
            )
        // When the follow tips win on priority, the advertise bar is used only if showTips reports
        // that nothing was shown. Otherwise the advertise is bound first, and the follow tips are
        // shown only if the shared container is still GONE right after binding.
        if (followTipsViewHolder.isPriorityHigher()) {
            if (!followTipsViewHolder.showTips()) {
                AdvertiseManager.bind(findViewById(R.id.layout_common_top_tips), this)
            }
        } else {
            AdvertiseManager.bind(findViewById(R.id.layout_common_top_tips), this)
            if (findViewById<View>(R.id.layout_common_top_tips).visibility == View.GONE) {
                followTipsViewHolder.showTips()
            }
        }
    }

    private fun setupRecyclerView() {
        // The 12dp top padding, together with clipToPadding false, lets rows scroll into the
        // padded area instead of being clipped there.
        mListRv.recyclerView.setPadding(0, DensityUtil.dpToPx(12f), 0, 0);
        mListRv.recyclerView.clipToPadding = false;
        // The commonRequest task is registered before the secondaryRequest task.
        collectListHolder.addTask(headerBinder)
        collectListHolder.addTask(footerBinder)
        adapter.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, data: Any) {
                // The row is looked up in the holder's list by position; the data parameter is
                // ignored.
                val o = collectListHolder.getItems()[position]
                if (o is CollectEquip) {
                    // In edit mode a tap only toggles selection and never opens a detail page.
                    if (collectMenuHelper.isEditing()) {
                        toggleEditSelection(view, o)
                        return
                    }
                    // Asks for recommendations only for rows above the last LoadMoreItem, or for
                    // any row when there is none, and only when allCount is at least 8. For
                    // example, with allCount 10 and a load-more row at index 6, a tap at position
                    // 3 requests and a tap at 8 does not.
                    if ((findLoadMoreIndex() < 0 || position < findLoadMoreIndex()) && allCount >= 8) {
                        CollectRecommendHelper.requestRecommendData(
                            getNonNullProductFactory(),
                            requireContext(),
                            o as Equip,
                            true
                        )
                    }
                    val action = scanActionValue

                    // For an invalid item, if the similar-recommend helper handles the tap, the
                    // detail page is not opened.
                    if (o.isInvalidEquip && SimilarEquipHelper.trySimilarRecommend(
                            requireContext(),
                            getNonNullProductFactory(),
                            "collect_expired_pdp_similar",
                            o as Equip,
                            traceKey = "c_reco_collect_expired_pdp_similar"
                        )
                    ) {
                        return
                    }
                    if (getNonNullProductFactory().isXyqProduct()) {
                        // The position is set on a clone of the action, not on the value that
                        // scanActionValue returns.
                        XyqEquipDetailHelper.openEquipDetail(context, o as Equip, action.clone().setPosition(position))
                    } else {
                        EquipInfoActivity.showEquip(activity, o as Equip, action)
                    }
                }
            }

            override fun onItemLongClick(view: View, position: Int, data: Any): Boolean {
                return false
            }
        })
        mListRv.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Exposure is checked on every scroll event, so the tracker sees rows as they come
                // into view.
                ExposureHelper.getInstance().checkScrollExposure(context, mListRv)

                val llm = recyclerView.layoutManager
                if (llm is LinearLayoutManager) {
                    val firstItem = llm.findFirstVisibleItemPosition()

                    // The return-to-top button shows once the first visible row is at position 2
                    // or beyond.
                    if (firstItem >= 2)
                        returnToTopButton.visibility = View.VISIBLE
                    else returnToTopButton.visibility = View.GONE
                }
            }
        })
        if (getNonNullProductFactory().isXyqProduct()) {
            // For Xyq products only, scroll positions are passed to autoRequestFor, which may
            // schedule a delayed recommendation request.
            CollectRecommendHelper.checkItemScrollForAutoRequestCollectRecommend(mListRv.recyclerView, ::autoRequestFor)
        }
    }

    /**
     * The row whose recommendations autoRequestTask will request when it fires. It is read at fire
     * time, not at post time.
     */
    private var selectedEquip: Equip? = null
    /**
     * A single Runnable instance is kept so that removeCallbacks can cancel the exact post that
     * postDelayed queued.
     */
    private val autoRequestTask = Runnable {
        autoRequestRecommend()
    }

    /**
     * A position of -1 cancels any pending request. Otherwise a request is scheduled only for a
     * CollectEquip row more than one past the last LoadMoreItem. For example, with a load-more row
     * at 10, position 11 is rejected and position 12 schedules a request 3000 ms later. The method
     * returns true only when it schedules.
     */
    private fun autoRequestFor(position: Int): Boolean {
        var result = false
        val items = collectListHolder.getItems()
        if (position == -1) {
            if (selectedEquip != null) {
                selectedEquip = null
                HandlerUtil.getMainHandler().removeCallbacks(autoRequestTask)
            }
        } else {
            val firstLoadMorePosition = findLoadMoreIndex()
            // When the list has no LoadMoreItem, the index is -1, and no position can schedule a
            // request.
            if (firstLoadMorePosition > -1 && position > firstLoadMorePosition + 1 && position < items.size
                && items[position] is CollectEquip
            ) {
                selectedEquip = items[position] as CollectEquip
                Logger.debug(
                    "auto_request",
                    "begin postdelay for ${selectedEquip?.hashCode()} and price is ${selectedEquip?.price}"
                )
                // The same Runnable is posted each time. Any earlier post is removed first, so only
                // the latest selection fires.
                HandlerUtil.getMainHandler().removeCallbacks(autoRequestTask)
                HandlerUtil.getMainHandler().postDelayed(autoRequestTask, 3000)
                result = true
            } else {
                Logger.debug("auto_request", "position不满足:$position")
                // Cancels any pending post but leaves selectedEquip as it was.
                HandlerUtil.getMainHandler().removeCallbacks(autoRequestTask)
            }
        }
        return result
    }

    private fun autoRequestRecommend() {
        selectedEquip?.let {
            Logger.debug("auto_request", "request recommend for ${it.hashCode()} ")
            CollectRecommendHelper.requestRecommendData(getNonNullProductFactory(), requireContext(), it, false)
        }
    }

    /**
     * Every tab is reset and then one is highlighted. A sortType of -1 or TYPE_ALL both highlight
     * All.
     */
    private fun updateSortTabs() {
        tabAll.isSelected = false
        tabAll.typeface = Typeface.DEFAULT
        tabPriceDown.isSelected = false
        tabPriceDown.typeface = Typeface.DEFAULT
        tabInvalid.isSelected = false
        tabInvalid.typeface = Typeface.DEFAULT
        when (sortType) {
            TYPE_PRICE_DOWN -> {
                tabPriceDown.isSelected = true
                tabPriceDown.typeface = Typeface.DEFAULT_BOLD
            }
            TYPE_INVALID -> {
                tabInvalid.isSelected = true
                tabInvalid.typeface = Typeface.DEFAULT_BOLD
            }
            else -> {
                tabAll.isSelected = true
                tabAll.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    private fun setupSortTabs() {
        // Each tab records a tracking click with its label before switching.
        tabAll.setOnClickListener { view ->
            TrackerManager.getInstance().traceClick(
                view, TrackEvent.COLLECT_TAB.copy().apply { withLabel("全部") }
            )
            switchTab(TYPE_ALL)
        }
        tabPriceDown.setOnClickListener { view ->
            TrackerManager.getInstance().traceClick(
                view, TrackEvent.COLLECT_TAB.copy().apply { withLabel("已降价") }
            )
            switchTab(TYPE_PRICE_DOWN)
        }
        tabInvalid.setOnClickListener { view ->
            TrackerManager.getInstance().traceClick(
                view, TrackEvent.COLLECT_TAB.copy().apply { withLabel("已失效") }
            )
            switchTab(TYPE_INVALID)
        }
        findViewById<View>(R.id.layout_sort_order_tab).setOnClickListener { showSortPopup() }
        // 排序栏
        tabSortOrder.text = sortOrder?.name ?: "可售优先"
    }

    /**
     * Tapping the tab that is already selected neither reloads nor re-highlights.
     */
    private fun switchTab(type: Int) {
        if (sortType == type) return
        sortType = type
        updateSortTabs()
        reloadCollectList()
    }

    private fun showSortPopup() {
        // The sort tab is highlighted before the popup opens, and the dismiss listener below puts
        // it back.
        tabSortOrder.isSelected = true
        tabSortOrder.typeface = Typeface.DEFAULT_BOLD
        sortArrow.setImageResource(R.drawable.icon_arrow_up_red)
        val baseActivity = activityBase
        val order = sortOrder ?: return
        val popup = SortOrderPopup(baseActivity, order, sortOrders)
        popup.setOnSortChangeListener(object : SortChangeListener {
            override fun onSortChanged(changedSortOrder: SortOrder) {
                TrackerManager.getInstance().trace(
                    TrackEvent.COLLECT_SORT_ORDER.copy().withLabel(changedSortOrder.name)
                )
                // The field is persisted so that the init block selects this order the next time
                // the fragment is created.
                AppPreferences.getInstance().collectSortOrder.set(changedSortOrder.field)
                tabSortOrder.text = changedSortOrder.name
                changeSortOrder(changedSortOrder)
            }
        })
        popup.setOnDismissListener(object : BasePopupWindow.OnPopupDismissListener() {
            override fun onDismiss() {
                tabSortOrder.isSelected = false
                tabSortOrder.typeface = Typeface.DEFAULT
                sortArrow.setImageResource(R.drawable.icon_arrow_down_gray)
            }
        })
        popup.showPopupWindow(findViewById(R.id.layout_sort_order_tab))
    }

    /**
     * A null order is ignored. Otherwise the tab filter stays as it is, and only the sort order
     * and the reload change.
     */
    private fun changeSortOrder(order: SortOrder?) {
        if (order == null) return
        sortOrder = order
        updateSortTabs()
        reloadCollectList()
    }

    /**
     * Builds new parameter maps for both requests. On All with can_sell_first, common gets
     * collect_type 5 and secondary gets 6. On All with time_order, common gets 0 and secondary
     * gets none. Price-down gives common 1 only. Invalid gives secondary 6 only.
     */
    private fun reloadCollectList() {
        val commonParams = HashMap<String, String>()
        val secondRequestParams = HashMap<String, String>()
        when (sortType) {
            TYPE_PRICE_DOWN -> {
                commonParams["collect_type"] = "1"
            }
            TYPE_INVALID -> {
                secondRequestParams["collect_type"] = "6"
            }
            else -> {
                if (sortOrder?.field == "can_sell_first") {
                    commonParams["collect_type"] = "5"
                    secondRequestParams["collect_type"] = "6"
                } else {
                    commonParams["collect_type"] = "0"
                }
            }
        }
        // Every key of the fourth-tab filter is copied into both maps after collect_type is set,
        // so a collect_type key in the filter would replace the value chosen above.
        val fourthTabValue = fourthTab.value
        val keys = fourthTabValue.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            commonParams[key] = fourthTabValue.optString(key)
            secondRequestParams[key] = fourthTabValue.optString(key)
        }
        // The maps replace the previous params entirely, so no filter from an earlier tab carries
        // over.
        commonRequest.params = commonParams
        secondaryRequest.params = secondRequestParams
        refreshCollectData()
    }

    private fun refreshTryOnEntrance() {
        // When try-on is disabled, the entrance is hidden and nothing else here runs.
        if (isTryOnEnabled) {
            tryOnEntrance.visibility = View.VISIBLE
        } else {
            tryOnEntrance.visibility = View.GONE
            return
        }

        // Products other than Xyq only get the role-head image and their own click target, then
        // return.
        if (!isXyq()) {
            setupTryOnRoleHead()
            return
        }
        tryOnEntrance.findViewById<View>(R.id.tv_try_on_state)!!.visibility = View.VISIBLE
        val tryOnNum = tryOnEntrance.findViewById<TextView>(R.id.tv_try_on_num)!!
        val tryOnCount = getNonNullProductFactory().getPageStrategy().getTryOnCount()
        val tryOnCountRead = getNonNullProductFactory().getPageStrategy().isTryOnCountRead()
        // The count badge shows only when the count is positive and not yet read.
        if (tryOnCount > 0 && !tryOnCountRead) {
            tryOnNum.visibility = View.VISIBLE
            tryOnNum.text = tryOnCount.toString()
        } else tryOnNum.visibility = View.GONE
        tryOnEntrance.setOnClickListener {
            TrackerManager.getInstance().traceClick(it, TrackEvent.COLLECT_TRY_ON)
            WebPageRouter.openUrl(
                requireContext(),
                UrlUtil.format(mProductFactory.getServerConfig().buildUrl("cgi/mweb/tryon")),
                null, null, 1
            )
        }
        loadTryOnRoleHead()
        // The guide runs once per install and never on a tab page. It is marked shown immediately,
        // and guideShown stops updateCollectCount from showing the sort tip as well.
        if (!inTabPage && !AppPreferences.getInstance().collectTryOnGuide.isShown()) {
            guideShown = true
            AppPreferences.getInstance().collectTryOnGuide.markShown()
            findViewById<View>(R.id.guide_mask).visibility = View.VISIBLE
            // The empty listener makes the mask consume taps, so the page behind it cannot be
            // clicked during the guide.
            findViewById<View>(R.id.guide_mask).setOnClickListener { }
            findViewById<View>(R.id.guide_view_layout1).visibility = View.VISIBLE
            findViewById<View>(R.id.guide_view_layout1).setOnClickListener {
                findViewById<View>(R.id.guide_mask).visibility = View.GONE
                findViewById<View>(R.id.guide_view_layout1).visibility = View.GONE
                findViewById<View>(R.id.guide_view_layout2).visibility = View.VISIBLE
                // The last guide step shows the sort tip itself and records collectGuideSortTip.
                // If the share menu item has an action view, a share tip follows 1000 ms later.
                findViewById<View>(R.id.no_next_step_confirm_btn).setOnClickListener {
                    findViewById<View>(R.id.guide_view_layout2).visibility = View.GONE
                    MessageTip.showTip(
                        findViewById<View>(R.id.layout_sort_order_tab),
                        "可选择按照收藏时间排序",
                        false, false, true, false
                    )
                    AppPreferences.getInstance().collectGuideSortTip.set(true)
                    if (getCbgMenuHelper().getShareMenuItem()?.actionView != null) {
                        val tip = "支持批量分享啦，可将多个商品快速分享给好友！"
                        HandlerUtil.getMainHandler().postDelayed({
                            GuideTipHelper.showTip(
                                getCbgMenuHelper().getShareMenuItem()?.actionView!!,
                                tip,
                                false,
                                true
                            )
                        }, 1000)
                    }
                }
            }
        }
        // Rebinds every row after the entrance state has changed.
        adapter.notifyDataSetChanged()
    }

    private fun setupTryOnRoleHead() {
        val roleHead = findViewById<ImageView>(R.id.iv_try_on_role_head)
        val layoutParams = roleHead.layoutParams
        if (layoutParams != null) {
            // Fixes the head image at 72dp wide, with height wrapping its content.
            layoutParams.width = DensityUtil.dpToPx(72f)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            roleHead.layoutParams = layoutParams
        }
        val request = ImageLoader.ImageRequest(
            roleHead,
            mProductFactory.getGameInfo().getTryOnConfig().getRoleHeadConfig().getUrl()
        ).
        setPlaceholder(R.drawable.login_default_avatar).
        setErrorImage(R.drawable.login_default_avatar)
        ImageLoader.getInstance().load(request)
        tryOnEntrance.setOnClickListener {
            TrackerManager.getInstance().traceClick(it, TrackEvent.COLLECT_ROLE_TRY_ON)
            val productName = mProductFactory.getGameInfo().getProductName()
            val entranceUrl = mProductFactory.getGameInfo().getTryOnConfig().getEntranceConfig().getUrl()
            // Builds the try-on URL from the product name and the entrance URL, then adds the
            // shared web parameters.
            val url = WebUrlHelper.appendParams(TryOnUrlHelper.buildTryOnUrl(productName, entranceUrl))
            WebPageRouter.openUrl(requireContext(), url)
        }
    }

    /**
     * The cast to XyqUserDataLoader is guarded by the Xyq product check.
     */
    private fun loadTryOnRoleHead() {
        if (getNonNullProductFactory().isXyqProduct()) {
            ImageLoader.getInstance().load(
                ImageLoader.ImageRequest(
                    findViewById<ImageView>(R.id.iv_try_on_role_head),
                    (mProductFactory.getPageStrategy() as XyqUserDataLoader).getRoleIconUrl()
                ).
                setPlaceholder(R.drawable.login_default_avatar).
                setErrorImage(R.drawable.login_default_avatar)
            )
        }
    }

    /**
     * Try-on needs the page strategy's switch in every case. Xyq also needs a role and the product
     * setting, while other products rely on the entrance config.
     */
    private val isTryOnEnabled: Boolean
        get() {
            if (!mProductFactory.getPageStrategy().isTryOnOpen()) return false
            return if (mProductFactory.isXyqProduct()) {
                mProductFactory.getPageStrategy().hasRole() && mProductFactory.getProductSetting().tryOnEnable.isOpen()
            } else {
                mProductFactory.getGameInfo().getTryOnConfig().getEntranceConfig().isEnabled()
            }
        }

    override fun onViewCreatedSafe(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
        // readArguments must come before setDisplayHomeAsUpEnabled and before setupRecyclerView,
        // which creates the adapter that reads scanActionValue.
        readArguments()
        setDisplayHomeAsUpEnabled(!inTabPage)
        setupCollectMenuHelper()
        setupRecyclerView()
        setupSortTabs()
        setupTopTips()
        bindEditButtons()
        refreshTryOnEntrance()
        // Asks the activity to rebuild its options menu once setup is done.
        activityBase.invalidateOptionsMenu()
    }

    override fun getFragmentTitle(): String {
        return "我的收藏"
    }

    fun openPkCompare() {
        // Passes the first visible adapter position and only the Equip rows to the comparison
        // page.
        val lm = mListRv.recyclerView.layoutManager as LinearLayoutManager
        val activity: FragmentActivity = activity ?: return
        val position = lm.findFirstVisibleItemPosition()

        XyqPkEquipListFragment.startFragment(
            activity,
            position,
            collectListHolder.getItems().filterIsInstance<Equip>(),
            true,
            1,
            "my_collect"
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On request code 1, asks the page strategy to update its data.
        if (requestCode == 1) {
            mProductFactory.getPageStrategy().requestUpdate(getActivity())
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Runs only on the first resume. If the activity is null at that point, no tab is applied
        // and no load starts.
        if (resumed)
            return
        resumed = true
        activity?.apply {
            // Maps the tab_name extra to a tab; a missing or unknown value selects All. Because
            // sortType starts at -1, this switch always loads.
            val tabIndex = when (intent?.getStringExtra("tab_name")) {
                "price_down" -> TYPE_PRICE_DOWN
                "invalid" -> TYPE_INVALID
                else -> TYPE_ALL
            }
            switchTab(tabIndex)
        }
    }

    override fun onReceiveLocalAction(action: String, intent: Intent) {
        super.onReceiveLocalAction(action, intent)
        if (TextUtils.equals(action, "local.collect_changed")) {
            // The flag suppresses exactly one broadcast, the one a delete in this fragment is
            // expected to cause.
            if (!skipNextRefresh) {
                refreshCollectData()
            } else {
                skipNextRefresh = false
            }
        }
    }

    override fun registerLocalActions(actions: MutableList<String>) {
        super.registerLocalActions(actions)
        actions.add("local.collect_changed")
    }

    /**
     * Updates the model flag and the row's icon directly without a rebind. With five CollectEquip
     * rows, selecting the fifth makes the counts equal and lights select-all.
     */
    private fun toggleEditSelection(view: View, equip: CollectEquip) {
        val iv = view.findViewById<ImageView>(R.id.iv_collect_toggle_selected)!!
        if (equip.isEditSelected) {
            equip.isEditSelected = false
            iv.isSelected = false
            selectedSet.remove(equip)
            if (selectedSet.size == 0) {
                deleteButton.isEnabled = false
            }
            getEditSelectAllButton().isSelected = false
        } else {
            equip.isEditSelected = true
            iv.isSelected = true
            selectedSet.add(equip)
            deleteButton.isEnabled = true
            // The comparison counts only CollectEquip rows, so LoadMoreItem and discount rows are
            // skipped. Select-all lights up only when these counts match.
            if (selectedSet.size == collectListHolder.getItems().count { it is CollectEquip }) {
                getEditSelectAllButton().isSelected = true
            }
        }
    }

    /**
     * Selection is cleared on both entering and leaving edit mode.
     */
    private fun refreshEditState(editMode: Boolean) {
        isEditMode = editMode
        getEditSelectAllButton().isSelected = false
        selectedSet.clear()
        if (editMode) {
            // With an empty list, a toast is shown and the method returns before the edit bar
            // appears or the rows are flagged.
            if (collectListHolder.getItems().isEmpty()) {
                ToastUtil2.show(context, "收藏列表为空，无法编辑")
                return
            }
            editLayout.visibility = View.VISIBLE

            deleteButton.isEnabled = false
        } else {
            editLayout.visibility = View.GONE
        }
        // Leaving edit mode also clears each row's selected flag, so a later edit session starts
        // with nothing selected.
        for (o in collectListHolder.getItems()) {
            if (o is CollectEquip) {
                o.isEditMode = editMode
                if (!editMode) {
                    o.isEditSelected = false
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun batchDelete() {
        // With nothing selected the method returns at once and leaves skipNextRefresh untouched.
        if (selectedSet.size <= 0) {
            return
        }
        skipNextRefresh = true
        val collect = collectListHolder.getItems()
        // A single selection is handed to deleteCollectByPosition, which finds the row by indexOf
        // in the current list.
        if (selectedSet.size == 1) {
            deleteCollectByPosition(collect.indexOf(selectedSet.first()))
            return
        }
        // Multiple items are deleted in one call, using their eids joined by commas.
        val selectedCollectIds = selectedSet.joinToString(",") { it.eid }
        context?.let { cx ->
            CoroutineLauncher.launch(cx) {
                val result = ProductInfoBuilder.deleteCollectBatch(
                    context ?: return@launch, getNonNullProductFactory(),
                    selectedCollectIds
                )
                if (result != null) {
                    ToastUtil2.show(context, "操作成功")
                    // Decrements are clamped at zero. For example, allCount 3 with 5 deleted gives
                    // 0. Only the count for the active tab is adjusted besides allCount.
                    allCount = if (allCount < selectedSet.size) {
                        0
                    } else allCount - selectedSet.size
                    if (sortType == TYPE_PRICE_DOWN) {
                        priceDownCount = if (priceDownCount < selectedSet.size) {
                            0
                        } else priceDownCount - selectedSet.size
                    } else if (sortType == TYPE_INVALID) {
                        invalidCount = if (invalidCount < selectedSet.size) {
                            0
                        } else invalidCount - selectedSet.size
                    }
                    //删除的数量与list中的数量相等时,直接清空list
                    val hasRecommendItem = if (findLoadMoreIndex() > -1) 1 else 0
                    if (selectedSet.size == collect.size - hasRecommendItem) {
                        collectListHolder.removeRange(0, collect.size)
                    } else {
                        // Removes from the holder's list in place, then drops a LoadMoreItem left
                        // at the end.
                        collect.removeAll(selectedSet)
                        if (collect.lastOrNull() is LoadMoreItem) {
                            collect.removeAt(collect.size - 1)
                        }
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    ToastUtil2.show(context, "操作失败")
                }
                // Edit mode is left after both success and failure.
                collectMenuHelper.setEditing(false)
            }
        }
    }

    private suspend fun batchDeleteInvalidCollect(context: Context) {
        // Deletes every item of collect_type 6 under the current fourth-tab filter in one call.
        skipNextRefresh = true
        val result = ProductInfoBuilder.deleteCollectBatch(
            context, getNonNullProductFactory(), "6", fourthTab.value
        )
        if (result != null) {
            ToastUtil2.show(context, "删除成功")
            // Without a LoadMoreItem, nothing is removed locally after the call succeeds.
            val index = findLoadMoreIndex()
            if (index == -1) {
                return
            }
            // Removes everything from the last LoadMoreItem to the end and sets allCount to the
            // number of rows left. For example, with 12 rows and a load-more row at 8, 4 rows are
            // removed and allCount becomes 8.
            val count = collectListHolder.getItems().size - index
            collectListHolder.removeRange(index, count)
            allCount = index
        }
    }

    private fun updateCollectCount(result: JSONObject) {
        // A response without collect_count_info sets all three counts to 0.
        val countInfo = result.optJSONObject("collect_count_info") ?: JSONObject()
        allCount = countInfo.optInt("all_count", 0)
        priceDownCount = countInfo.optInt("pricedown_count", 0)
        invalidCount = countInfo.optInt("invalid_count", 0)
        // The sort tip is shown at most once, and only while the page is visible and the try-on
        // guide has not run here.
        if (isIsVisible && !guideShown && !AppPreferences.getInstance().collectSortOrderTip.isTrue()) {
            MessageTip.showTip(
                findViewById<View>(R.id.layout_sort_order_tab),
                "可选择按照收藏时间排序",
                false, false, true, false
            )
            AppPreferences.getInstance().collectSortOrderTip.set(true)
        }
    }

    override fun onUserDataUpdate(userData: UserData) {
        super.onUserDataUpdate(userData)
        // The xor is true only when the login state has changed since the last refresh. For
        // example, logged out then and logged in now gives true, so the list reloads.
        if (userDataFlag xor getNonNullProductFactory().isLoggedIn()) {
            refreshCollectData()
        }
    }

    fun refreshCollectData() {
        // Reloads only while this fragment's product is the current one, and records the login
        // state used by onUserDataUpdate.
        if (ProductFactory.getCurrentProductName() == getNonNullProductFactory().getIdentifier()) {
            userDataFlag = getNonNullProductFactory().isLoggedIn()
            collectListHolder.refresh()
        }
    }

    override fun onRegisterEvent() {
        // Each bus key is bound to its handler for this fragment as the observer.
        BikeHelper.observe("event_key_batch_delete_invalid_collect", this, ::onBatchDeleteInvalid)
        BikeHelper.observe("event_key_delete_single_collect", this, ::onDeleteSingle)
        BikeHelper.observe(
            "event_key_request_collect_recommend_equips_result", this,
            ::onCollectAllChanged
        )
        BikeHelper.observe("event_key_favor_changed", this, ::onFavorChanged)
        BikeHelper.observe("login_state_changed", this, ::onLoginStateChanged)
        BikeHelper.observe("key_user_data_load", this, ::onUserDataLoaded)
        BikeHelper.observe("event_add_try_on", this, ::onTryOnAdded)
    }

    private fun onFavorChanged(key: String?) {
        refreshCollectData()
    }

    private fun onBatchDeleteInvalid(key: String?) {
        val context = context ?: return
        // The batch delete of invalid items runs in a coroutine only after the user confirms.
        DialogUtil.showConfirm(context, "是否取消所有已失效商品", "是", "否") { _, _ ->
            CoroutineLauncher.launch(context) {
                batchDeleteInvalidCollect(context)
            }
        }
    }

    private fun onDeleteSingle(position: Int?) {
        // The event must carry a position.
        deleteCollectByPosition(position!!)
    }

    private fun deleteCollectByPosition(position: Int) {
        // Positions past the end, and rows that are not CollectEquip, are ignored before any
        // request is sent.
        if (position >= collectListHolder.getItems().size) return
        if (collectListHolder.getItems()[position] !is CollectEquip)
            return
        skipNextRefresh = true
        context?.let { cx ->
            CoroutineLauncher.launch(cx) {
                val result = ProductInfoBuilder.deleteCollect(
                    context ?: return@launch, getNonNullProductFactory(),
                    collectListHolder.getItems()[position] as CollectEquip
                )
                if (result != null) {
                    // Unlike the batch path, these decrements are not clamped at zero.
                    allCount = allCount - 1
                    if (sortType == TYPE_PRICE_DOWN) {
                        priceDownCount = priceDownCount - 1
                    } else if (sortType == TYPE_INVALID) {
                        invalidCount = invalidCount - 1
                    }
                    var index = position
                    var count = 1
                    val items = collectListHolder.getItems()
                    //删除列表最后一件商品且其前一项为LoadMoreItem时,一并移除
                    if (items.size > 1 && items.size - 1 == index && items[index - 1] is LoadMoreItem) {
                        index -= 1
                        count += 1
                    }
                    collectListHolder.removeRange(index, count)
                    collectMenuHelper.setEditing(false)
                    ToastUtil2.show(context, "取消收藏成功")
                } else {
                    ToastUtil2.show(context, "取消收藏失败")
                }
            }
        }
    }

    /**
     * The event carries a hash code, and every CollectEquip row whose hashCode matches is rebound.
     */
    private fun onCollectAllChanged(selected: Int?) {
        for ((index, o) in collectListHolder.getItems().withIndex()) {
            if (o is CollectEquip && selected == o.hashCode()) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    private fun onTryOnAdded(event: TryOnAddedEvent) {
        // When the setting is open, the badge is set to the count returned in the event and an
        // animation plays from the event's image to the entrance. Otherwise a toast is shown.
        if (mProductFactory.getProductSetting().tryOnEnable.isOpen()) {
            val tryOnNum = tryOnEntrance.findViewById<TextView>(R.id.tv_try_on_num)!!
            tryOnNum.visibility = View.VISIBLE
            tryOnNum.text = event.getResult().optInt("try_fit_equip_count").toString()
            TryOnAnimHelper.playAddAnim(
                requireContext(), event.getImageView(),
                tryOnEntrance, tryOnEntrance.parent as ViewGroup
            )
        } else {
            ToastUtil2.show(context, "已加入试穿")
        }
    }

    override fun onRelease() {
        // Cancels any pending auto recommendation and clears the helper's state.
        HandlerUtil.getMainHandler().removeCallbacks(autoRequestTask)
        CollectRecommendHelper.clear()
    }

    private fun getEditSelectAllButton(): View {
        return selectAllToggle
    }

    private fun appendCrossServerDiscount(
        response: JSONObject?,
        collectList: DataList?
    ) {
        // Inserts the row at most once between resets of the holder, and only on the All tab.
        if (crossDiscountAdded || sortType != TYPE_ALL) return
        if (!CrossServerDiscountHelper.isCollectEnabled()) return
        val extraInfo = response?.optJSONObject("rule_base_cross_pdg_act_discount_info")
            ?: return
        val discountInfo = CrossServerDiscountHelper.parseDiscountInfo(extraInfo)
        // The row is not added when the list is empty or the discount info cannot be parsed.
        if (collectList.isNullOrEmpty() || discountInfo == null) {
            // 列表为空/文案为空,不展示折扣信息
            return
        }
        // The row goes at index 3 when the list has at least three items, otherwise at the end.
        // For example, with 2 items it goes at index 2.
        if (collectList.size >= 3) {
            collectList.add(3, discountInfo)
        } else {
            collectList.add(collectList.size, discountInfo)
        }
        crossDiscountAdded = true
    }

    // 最后一个LoadMoreItem的位置，没有时返回-1
    private fun findLoadMoreIndex(): Int {
        return collectListHolder.getItems().indexOfLast { it is LoadMoreItem }
    }

    /**
     * Cleared by the callback given to collectListHolder and set after an insert.
     */
    private var crossDiscountAdded: Boolean = false

    /**
     * Set when the try-on guide starts in this instance; updateCollectCount reads it.
     */
    private var guideShown: Boolean = false

    /**
     * Refreshes the try-on entrance when user data arrives, since both the role check and the
     * badge depend on it.
     */
    private fun onUserDataLoaded(key: String?) {
        refreshTryOnEntrance()
    }

    private fun onLoginStateChanged(key: String?) {
        refreshCollectData()
    }

    fun getCollectProductFactory(): ProductFactory {
        return getNonNullProductFactory()
    }

    fun getCbgMenuHelper(): CbgMenuHelper {
        return mCbgMenuHelper
    }

    fun getToolbarValue(): Toolbar {
        return mToolbar
    }

    companion object {
        /**
         * sortType holds one of these values, or -1 before the first switch.
         */
        private const val TYPE_ALL = 0
        private const val TYPE_PRICE_DOWN = 1
        private const val TYPE_INVALID = 2
    }
}
