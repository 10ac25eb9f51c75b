/*
 * Shows a paged list of past equipment trades, fetched through TransactionListViewModel, in a
 * flow-style recycler list. When the view is created, the fragment reads its arguments, sets up
 * the FlowListHelper with an adapter and a page config, and subscribes the inner observer to the
 * view model's list LiveData. Each page request goes from the config's loadPage to the view model,
 * and each result comes back through the observer. The observer parses the page, updates the
 * adapter's list and reports loading state back to the config. The config and observer share the
 * current page number through recordPage.
 */
package com.netease.xyqcbg.ivas.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.circle.ListObserver
import com.netease.cbg.circle.toLiveDataObserver
import com.netease.cbgbase.widget.flowlist.FlowListHelper
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbg.util.ExposureUtil as ListLoadHelper
import com.netease.cbg.tracker.widget.ExposureManager as ListScrollHelper
import com.netease.xyqcbg.ivas.TradeHistoryHelper
import com.netease.xyqcbg.ivas.adapter.HistoryEquipListAdapter
import com.netease.xyqcbg.ivas.model.HistoryEquip
import com.netease.xyqcbg.ivas.viewmodel.TransactionListViewModel
import com.netease.xyqcbg.model.ServerTypeInfo
import org.json.JSONObject

class HistoryEquipListFragment : SafePageFragment() {

    /**
     * Read by every loadPage call, so a change here applies from the next page request.
     */
    var searchType: String = ""

    /**
     * Stays null until a caller passes search params through loadData, so the first load runs with
     * no advanced search params.
     */
    private var mAdvanceSearchParams: Bundle? = null
    private var mSelectServerTypeInfo: ServerTypeInfo? = null
    private var mHistoryEquipListAdapter = HistoryEquipListAdapter()
    private lateinit var flowRecyclerViewHelper: FlowListHelper<HistoryEquip>
    private val viewModel: TransactionListViewModel by lazy {
        ViewModelProvider(
            this,
            TransactionListViewModel.ViewModeFactory(false),
        )[TransactionListViewModel::class.java]
    }
    private val historyEquipListInfoObserver: HistoryEquipListObserver by lazy {
        HistoryEquipListObserver()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pure_recyclerview_list
    }

    private fun initArgs() {
        arguments?.apply {
            mSelectServerTypeInfo = getParcelable(SELECT_SERVER_TYPE_INFO)
            searchType = getString(SEARCH_TYPE, "")
        }
    }

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        initArgs()
        initView()
        // Subscribing before the first loadData call lets the observer receive that call's result.
        viewModel.listLiveData.observe(viewLifecycleOwner, toLiveDataObserver(historyEquipListInfoObserver))
        loadData(mAdvanceSearchParams, mSelectServerTypeInfo)
    }

    private fun initFlowRecyclerView() {
        val flowRecyclerView: FlowRecyclerView = findViewById(R.id.flow_recycler_view)
        flowRecyclerViewHelper = FlowListHelper(context, flowRecyclerView)
        // The adapter keeps this helper, so it must be set before the adapter is handed to the
        // config.
        val searchHelper = TradeHistoryHelper(nonNullProductFactory, requireContext())
        mHistoryEquipListAdapter.tradeHistoryHelper = searchHelper
        config.mAdapter = mHistoryEquipListAdapter
        flowRecyclerViewHelper.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll so that rows newly brought into view are checked for
                // exposure.
                ListScrollHelper.getInstance().checkScrollExposure(flowRecyclerView.context, flowRecyclerView)
            }
        })
        flowRecyclerViewHelper.setConfig(config)
    }

    private fun initView() {
        initFlowRecyclerView()
    }

    /**
     * Needs onViewCreatedSafely to have run first, because flowRecyclerViewHelper is lateinit and
     * refresh would throw if it were still unset.
     */
    fun loadData(
        mAdvanceSearchParams: Bundle?,
        mSelectServerTypeInfo: ServerTypeInfo?,
    ) {
        // The params are stored here because later loadPage calls read these fields rather than
        // the arguments.
        this.mAdvanceSearchParams = mAdvanceSearchParams
        this.mSelectServerTypeInfo = mSelectServerTypeInfo
        flowRecyclerViewHelper.refresh()
    }

    private val config: FlowListHelper.Config<HistoryEquip> =
        object : FlowListHelper.Config<HistoryEquip>(context) {
            override fun loadPage(page: Int) {
                // Stored before the request so that handlePage reports this same page. For
                // example, loadPage(3) sets recordPage to 3, and handlePage then returns 3 and
                // leaves 4.
                historyEquipListInfoObserver.recordPage = page
                setLoadingStart()
                viewModel.requestListData(
                    nonNullProductFactory,
                    searchType,
                    page,
                    mAdvanceSearchParams,
                    mSelectServerTypeInfo,
                )
            }

            override fun showLoadingFinishView(): Boolean {
                // The finish view appears only past the first page and only when there are items.
                // A first page, or a later page with a count of 0, shows no finish view.
                return count > 0 && mPage > 1
            }
        }

    /**
     * Takes LiveData results and keeps the adapter's list and the config's loading state in step
     * with each page.
     */
    inner class HistoryEquipListObserver : ListObserver<HistoryEquip> {

        var recordPage: Int = 1

        override fun onLoadFirstPage(list: MutableList<HistoryEquip>, originalJson: JSONObject) {
            // The loading result is handed to the config before the adapter list is replaced.
            config.setLoadingResult(list, originalJson)
            config.setLoadingFinish()

            flowRecyclerViewHelper.showContentView()
            // Clearing before adding makes the first page replace earlier results instead of
            // adding to them.
            mHistoryEquipListAdapter.historyEquipList.clear()
            mHistoryEquipListAdapter.historyEquipList.addAll(list)
            mHistoryEquipListAdapter.notifyDataSetChanged()

            ListLoadHelper.delayCheckExposure(flowRecyclerViewHelper.getRecyclerView())
        }

        override fun onLoadLastPage(list: MutableList<HistoryEquip>, originalJson: JSONObject, page: Int) {
            config.setLoadingResult(list, originalJson)
            config.setLoadingFinish()
            mHistoryEquipListAdapter.historyEquipList.addAll(list)
            mHistoryEquipListAdapter.notifyDataSetChanged()
            // Setting hasLoadAll after appending marks this page as the end of the list.
            config.hasLoadAll = true
        }

        override fun filterData(list: MutableList<HistoryEquip>?, originalJson: JSONObject?, page: Int) {
            super<ListObserver>.filterData(list, originalJson, page)
        }

        override fun onLoadPage(list: MutableList<HistoryEquip>, originalJson: JSONObject, page: Int) {
            super<ListObserver>.onLoadPage(list, originalJson, page)
            config.setLoadingResult(list, originalJson)
            config.setLoadingFinish()
            mHistoryEquipListAdapter.historyEquipList.addAll(list)
            mHistoryEquipListAdapter.notifyDataSetChanged()
        }

        override fun parseData(
            originalJson: JSONObject,
        ): MutableList<HistoryEquip> {
            // Items come from the "equip_list" field of the response, parsed as a JSON array of
            // HistoryEquip.
            return JsonUtils.parseList(originalJson.optString("equip_list"), Array<HistoryEquip>::class.java)
        }

        override fun checkFirstPage(originalJson: JSONObject, page: Int): Boolean {
            // Only the page number decides this, so the response body does not affect first-page
            // detection.
            return page == 1
        }

        override fun checkLastPage(list: MutableList<HistoryEquip>, originalJson: JSONObject): Boolean {
            // The server's "is_last_page" flag decides this, and a missing flag counts as false.
            return originalJson.optBoolean("is_last_page")
        }

        override fun onEmpty() {
            super<ListObserver>.onEmpty()
            flowRecyclerViewHelper.showEmptyView()
            // The list is marked fully loaded and then cleared, so an empty result replaces any
            // earlier rows.
            config.hasLoadAll = true
            config.setLoadingFinish()

            mHistoryEquipListAdapter.historyEquipList.clear()
            mHistoryEquipListAdapter.notifyDataSetChanged()
        }

        // Returns the page being loaded and advances to the next one
        override fun handlePage(originalJson: JSONObject): Int {
            return recordPage++
        }

        override fun onChanged(t: HistoryEquip?) {
            super.onChanged(t)
        }

        override fun onErrorPage(page: Int, originalJson: JSONObject?) {
            super<ListObserver>.onErrorPage(page, originalJson)
        }
    }

    companion object {
        const val SEARCH_TYPE = "search_type"
        const val SELECT_SERVER_TYPE_INFO = "select_server_type_info"

        /**
         * Puts both values into the arguments Bundle under the keys that initArgs later reads
         * back.
         */
        fun newInstance(searchType: String, selectServerTypeInfo: ServerTypeInfo?): HistoryEquipListFragment {
            return HistoryEquipListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SELECT_SERVER_TYPE_INFO, selectServerTypeInfo)
                    putString(SEARCH_TYPE, searchType)
                }
            }
        }
    }
}
