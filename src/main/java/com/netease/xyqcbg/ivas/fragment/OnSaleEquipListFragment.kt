/*
 * Shows a paged list of on-sale equipment for a search type and an optional server type. The
 * FlowListHelper config asks for pages through loadPage, which records the page on the inner
 * observer and requests data from the view model. The view model's list LiveData feeds that
 * observer. It parses the JSON into HistoryEquip items and sends them to first, middle, last or
 * empty page handlers, which update the adapter rows and the loading state. Arguments must be read
 * and the view built before loadData reloads, because the adapter and the helper are lateinit.
 */
package com.netease.xyqcbg.ivas.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.circle.ListObserver
import com.netease.cbg.circle.asLiveDataObserver
import com.netease.cbg.models.Equip
import com.netease.cbgbase.widget.flowlist.FlowListHelper
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbg.tracker.widget.ExposureManager as ListScrollMonitor
import com.netease.cbg.util.ExposureUtil as ListViewHelper
import com.netease.xyqcbg.ivas.TradeHistoryHelper
import com.netease.xyqcbg.ivas.adapter.OnSaleEquipListAdapter
import com.netease.xyqcbg.ivas.model.HistoryEquip
import com.netease.xyqcbg.ivas.viewmodel.TransactionListViewModel
import com.netease.xyqcbg.model.ServerTypeInfo
import org.json.JSONObject

class OnSaleEquipListFragment : SafePageFragment() {

    companion object {
        const val SELECT_SERVER_TYPE_INFO: String = "select_server_type_info"
        const val SEARCH_TYPE: String = "search_type"

        /**
         * Puts the search type and the possibly null server info into the argument bundle, where
         * initArgs reads them back under the same keys.
         */
        fun newInstance(searchType: String, selectServerTypeInfo: ServerTypeInfo?): OnSaleEquipListFragment {
            return OnSaleEquipListFragment().apply {
                arguments =
                    Bundle().apply {
                        val key = SELECT_SERVER_TYPE_INFO
                        putParcelable(key, selectServerTypeInfo)
                        putString(SEARCH_TYPE, searchType)
                    }
            }
        }
    }

    /**
     * Stays null until a caller passes filters to loadData, and is then sent unchanged with every
     * page request.
     */
    private var mAdvanceSearchParams: Bundle? = null
    private var mSelectServerTypeInfo: ServerTypeInfo? = null
    var searchType: String = ""
    /**
     * Assigned only in initArgs, and only when arguments are present; initFlowRecyclerView reads
     * it right after.
     */
    private lateinit var mOnSaleEquipListAdapter: OnSaleEquipListAdapter
    private lateinit var flowRecyclerViewHelper: FlowListHelper<Equip>

    override fun getLayoutId(): Int = R.layout.fragment_pure_recyclerview_list

    private fun initArgs() {
        arguments?.also { args ->
            mSelectServerTypeInfo = args.getParcelable(SELECT_SERVER_TYPE_INFO)
            // Falls back to an empty string when the argument is missing, and the adapter is built
            // with that same value.
            searchType = args.getString(SEARCH_TYPE, "")
            mOnSaleEquipListAdapter = OnSaleEquipListAdapter(searchType)
        }
    }

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // initArgs has to run first, because initFlowRecyclerView sets the trade history helper on
        // the adapter that initArgs creates.
        initArgs()
        initView()
        viewModel.listLiveData.observe(viewLifecycleOwner, asLiveDataObserver(onSaleEquipListObserver))
        // Registers the observer before this first load, which passes the stored filter values
        // back in; the advanced search params are still null at this point.
        loadData(mAdvanceSearchParams, mSelectServerTypeInfo)
    }

    private fun initFlowRecyclerView() {
        val flowRecyclerView = findViewById(R.id.flow_recycler_view) as FlowRecyclerView
        flowRecyclerViewHelper = FlowListHelper(context, flowRecyclerView)
        mOnSaleEquipListAdapter.tradeHistoryHelper = TradeHistoryHelper(nonNullProductFactory, requireContext())
        flowRecyclerViewHelper.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                ListScrollMonitor.getInstance().checkScrollExposure(flowRecyclerView.context, flowRecyclerView)
            }
        })
        // The adapter is attached to the config before setConfig hands the config to the helper.
        config.mAdapter = mOnSaleEquipListAdapter
        flowRecyclerViewHelper.setConfig(config)
    }

    private fun initView() {
        initFlowRecyclerView()
    }

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance and its LiveData
     * serve every page request.
     */
    private val viewModel: TransactionListViewModel by lazy {
        ViewModelProvider(
            this,
            TransactionListViewModel.ViewModeFactory(true)
        )[TransactionListViewModel::class.java]
    }

    private val onSaleEquipListObserver: OnSaleEquipListObserver by lazy { OnSaleEquipListObserver() }

    private val config: FlowListHelper.Config<Equip> = object : FlowListHelper.Config<Equip>(context) {
        override fun loadPage(page: Int) {
            // Saving the requested page here makes handlePage report this page for the response
            // that follows.
            onSaleEquipListObserver.recordPage = page
            setLoadingStart()
            viewModel.requestListData(
                nonNullProductFactory, searchType, page, mAdvanceSearchParams, mSelectServerTypeInfo
            )
        }

        // The finish footer is only shown once more than one page has been loaded
        override fun showLoadingFinishView(): Boolean {
            return count > 0 && mPage > 1
        }
    }

    fun loadData(mAdvanceSearchParams: Bundle?, mSelectServerTypeInfo: ServerTypeInfo?) {
        this.mAdvanceSearchParams = mAdvanceSearchParams
        this.mSelectServerTypeInfo = mSelectServerTypeInfo
        // Stores the new filters so that later loadPage calls use them, then asks the helper to
        // reload the list.
        flowRecyclerViewHelper.reload()
    }

    inner class OnSaleEquipListObserver : ListObserver<Equip> {

        // Page handed back by handlePage; reset to the requested page in loadPage
        var recordPage = 1

        /**
         * A missing "equip_list" key gives an empty string from optString, and the items are
         * parsed as HistoryEquip.
         */
        override fun parseData(originalJson: JSONObject): List<Equip> {
            return JsonUtils.parseList(
                originalJson.optString("equip_list"), Array<HistoryEquip>::class.java
            )
        }

        override fun checkFirstPage(originalJson: JSONObject, page: Int): Boolean {
            // The first page is decided only by the requested page number, never by the response
            // body.
            return page == 1
        }

        override fun checkLastPage(data: List<Equip>, originalJson: JSONObject): Boolean {
            // optBoolean returns false when the flag is absent, so such a response is treated as
            // having more pages.
            return originalJson.optBoolean("is_last_page")
        }

        override fun handlePage(originalJson: JSONObject): Int {
            // Post-increment returns the current value, then adds one: after loadPage(3) this
            // returns 3 and leaves 4.
            return recordPage++
        }

        override fun filterData(data: List<Equip>?, originalJson: JSONObject?, page: Int) {
            super.filterData(data, originalJson, page)
        }

        /**
         * Clears the old rows before adding the new ones, so a reload replaces the list, and hides
         * any empty view left by onEmpty.
         */
        override fun onLoadFirstPage(dataList: List<Equip>, originalJson: JSONObject) {
            config.setLoadingResult(dataList, originalJson)
            config.setLoadingFinish()
            flowRecyclerViewHelper.hideEmptyView()
            mOnSaleEquipListAdapter.equipList.clear()
            mOnSaleEquipListAdapter.equipList.addAll(dataList)
            mOnSaleEquipListAdapter.notifyDataSetChanged()
            ListViewHelper.delayCheckExposure(flowRecyclerViewHelper.getListView())
        }

        override fun onLoadLastPage(dataList: List<Equip>, originalJson: JSONObject, page: Int) {
            config.setLoadingResult(dataList, originalJson)
            config.setLoadingFinish()
            mOnSaleEquipListAdapter.equipList.addAll(dataList)
            mOnSaleEquipListAdapter.notifyDataSetChanged()
            // Marks the config as fully loaded after appending the last rows.
            config.hasLoadAll = true
        }

        override fun onLoadPage(dataList: List<Equip>, originalJson: JSONObject, page: Int) {
            super.onLoadPage(dataList, originalJson, page)
            config.setLoadingResult(dataList, originalJson)
            config.setLoadingFinish()
            mOnSaleEquipListAdapter.equipList.addAll(dataList)
            mOnSaleEquipListAdapter.notifyDataSetChanged()
        }

        override fun onErrorPage(page: Int, originalJson: JSONObject?) {
            super.onErrorPage(page, originalJson)
        }

        /**
         * Shows the empty view, marks loading as complete and clears any rows left from an earlier
         * search.
         */
        override fun onEmpty() {
            super.onEmpty()
            flowRecyclerViewHelper.showEmptyView()
            config.hasLoadAll = true
            config.setLoadingFinish()
            mOnSaleEquipListAdapter.equipList.clear()
            mOnSaleEquipListAdapter.notifyDataSetChanged()
        }

        override fun onChanged(t: Equip?) {
            super.onChanged(t)
        }
    }
}
