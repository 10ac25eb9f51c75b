/*
 * Shows a paged list of used records in a recycler view: each page is requested through a view
 * model, and each result comes back through an inner list observer. onViewCreatedSafely builds the
 * list helper, subscribes the observer to the view model's live data, and then calls refresh on
 * the helper. The config's loadPage stores the page in the observer and asks the view model for
 * data with a single "page" parameter. The observer parses "item_list", decides whether a reply is
 * the first, a middle or the last page, or empty, and updates the adapter's record list and the
 * config's loading state to match. Each member first checks its Thunder hook; when the hook is set
 * and ThunderUtil.canDrop agrees, ThunderUtil's result is used instead of the body below it.
 */
package com.netease.xyqcbg.ivas.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.netease.cbg.R
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.circle.ListObserver
import com.netease.cbg.circle.toLiveDataObserver
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.widget.flowlist.FlowListHelper
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.ivas.adapter.UsedRecordAdapter
import com.netease.xyqcbg.ivas.model.UsedRecord
import com.netease.xyqcbg.ivas.viewmodel.UsedRecordViewModel
import org.json.JSONObject

/**
 * 使用记录列表
 */
class UseRecordListFragment : SafePageFragment() {
    /**
     * thunder is the hook checked by the fragment's own methods and property getters.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        // Patch hooks of the lazy initializers, the list config and the inner observer
        @JvmField
        var viewModelThunder: Thunder? = null
        @JvmField
        var recordListInfoObserverThunder: Thunder? = null
        @JvmField
        var configThunder: Thunder? = null
        @JvmField
        var usedRecordObserverThunder: Thunder? = null
    }

    /**
     * Created in initFlowRecyclerView; because the property is lateinit, any use before that
     * throws, including use by loadData and the observer callbacks.
     */
    private lateinit var flowRecyclerViewHelper: FlowListHelper<UsedRecord>
    /**
     * Its recordList is the list that the observer replaces, appends to and clears; the adapter
     * shows the new contents after each notifyDataSetChanged.
     */
    private var mUsedRecordAdapter = UsedRecordAdapter()

    /**
     * Built on first access through the viewModel getter; ViewModelProvider(this) scopes the view
     * model to this fragment, so the same instance comes back for as long as the fragment's view
     * model store lives.
     */
    private val viewModelDelegate: Lazy<UsedRecordViewModel> = lazy {
        if (viewModelThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, viewModelThunder, false, 20499)) {
            return@lazy ThunderUtil.drop(arrayOf<Any>(), null, this, viewModelThunder, false, 20499) as UsedRecordViewModel
        }
        ViewModelProvider(this).get(UsedRecordViewModel::class.java)
    }

    private val viewModel: UsedRecordViewModel
        get() {
            // This getter checks the hook on every read, while the lazy initializer's own hook
            // runs only when the value is first created.
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 20481)) {
                return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 20481) as UsedRecordViewModel
            }
            return viewModelDelegate.value
        }

    /**
     * Only one observer instance is kept, so the pageRecord set in loadPage is the same value that
     * handlePage reads later.
     */
    private val recordListInfoObserverDelegate: Lazy<UsedRecordObserver> = lazy {
        if (recordListInfoObserverThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, recordListInfoObserverThunder, false, 20500)) {
            return@lazy ThunderUtil.drop(arrayOf<Any>(), null, this, recordListInfoObserverThunder, false, 20500) as UsedRecordObserver
        }
        UsedRecordObserver()
    }

    private val recordListInfoObserver: UsedRecordObserver
        get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 20482)) {
                return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 20482) as UsedRecordObserver
            }
            return recordListInfoObserverDelegate.value
        }

    /**
     * Created when the fragment is constructed, using the context available at that moment; its
     * loadPage override is the only place in this file where list requests are sent.
     */
    private val config: FlowListHelper.Config<UsedRecord> = object : FlowListHelper.Config<UsedRecord>(context) {
        override fun loadPage(page: Int) {
            if (configThunder != null && ThunderUtil.canDrop(arrayOf<Any>(page), arrayOf<Class<*>?>(Int::class.javaPrimitiveType), this, configThunder, false, 20501)) {
                ThunderUtil.dropVoid(arrayOf<Any>(page), arrayOf<Class<*>?>(Int::class.javaPrimitiveType), this, configThunder, false, 20501)
            } else {
                // The requested page is stored in the observer before the request goes out, so the
                // observer's handlePage counts on from it.
                this@UseRecordListFragment.recordListInfoObserver.pageRecord = page
                setLoadingStart()
                this@UseRecordListFragment.viewModel.requestListData(this@UseRecordListFragment.nonNullProductFactory, this@UseRecordListFragment.getRequestParams(page))
            }
        }

        override fun showLoadingFinishView(): Boolean {
            if (configThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, configThunder, false, 20502)) {
                return ThunderUtil.drop(arrayOf<Any>(), null, this, configThunder, false, 20502) as Boolean
            } else {
                // True only once rows are shown and more than one page has loaded; with 10 rows
                // and mPage 1 it returns false, and with mPage 2 it returns true.
                return if (getCount() > 0 && mPage > 1) true else false
            }
        }
    }

    /**
     * Example: page 3 gives a map whose single entry is page = "3", with the number sent as text.
     */
    private fun getRequestParams(page: Int): HashMap<String, String> {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(page), arrayOf<Class<*>?>(Int::class.javaPrimitiveType), this, thunder, false, 20487))
            return ThunderUtil.drop(arrayOf<Any>(page), arrayOf<Class<*>?>(Int::class.javaPrimitiveType), this, thunder, false, 20487) as HashMap<String, String>

        val requestParams = HashMap<String, String>()
        requestParams["page"] = page.toString()
        return requestParams
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pure_recyclerview_list
    }

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(view, savedInstanceState), arrayOf<Class<*>>(View::class.java, Bundle::class.java), this, thunder, false, 20483)) {
            ThunderUtil.dropVoid(arrayOf(view, savedInstanceState), arrayOf<Class<*>>(View::class.java, Bundle::class.java), this, thunder, false, 20483)
        } else {
            // initView must run first, because the observer callbacks and loadData both use the
            // lateinit flowRecyclerViewHelper that it creates.
            initView()
            // Observes with the view as lifecycle owner, so delivery stops once the view is
            // destroyed.
            viewModel.getRecordListLiveData().observe(viewLifecycleOwner, toLiveDataObserver(recordListInfoObserver))
            // Runs after observe is registered, so results from the view model are already being
            // watched when loading starts.
            loadData()
        }
    }

    private fun initView() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 20484))
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 20484) else
            initFlowRecyclerView()
    }

    /**
     * 初始化流式RecyclerView
     */
    private fun initFlowRecyclerView() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 20486))
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 20486) else {
            // The cast fails if the layout's flow_recycler_view is not a FlowRecyclerView.
            val recyclerView = findViewById(R.id.flow_recycler_view) as FlowRecyclerView
            flowRecyclerViewHelper = FlowListHelper<UsedRecord>(context, recyclerView)
            // The adapter is put on config before setConfig, so the helper receives a config that
            // already carries it.
            config.mAdapter = mUsedRecordAdapter
            flowRecyclerViewHelper.setConfig(config)
        }
    }

    /**
     * Delegates to the helper's refresh; in this file, requests go out only through
     * config.loadPage.
     */
    private fun loadData() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 20485))
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 20485)
        else
            flowRecyclerViewHelper.refresh()
    }

    /**
     * Receives list results from the view model's live data through toLiveDataObserver and turns
     * each result into adapter and config updates; pageRecord is the counter it shares with
     * loadPage.
     */
    inner class UsedRecordObserver : ListObserver<UsedRecord> {
        var pageRecord: Int = 0

        /**
         * Replaces the record list instead of appending to it, so a refresh never leaves rows from
         * an earlier load; it also hides the empty view that onEmpty may have shown.
         */
        override fun onLoadFirstPage(dataList: List<UsedRecord>, originalJson: JSONObject) {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(dataList, originalJson), arrayOf<Class<*>>(List::class.java, JSONObject::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20489))
                ThunderUtil.dropVoid(arrayOf(dataList, originalJson), arrayOf<Class<*>>(List::class.java, JSONObject::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20489)
            else {
                config.setLoadingResult(dataList, originalJson)
                config.setLoadingFinish()
                flowRecyclerViewHelper.hideEmptyView()
                mUsedRecordAdapter.recordList.clear()
                mUsedRecordAdapter.recordList.addAll(dataList)
                mUsedRecordAdapter.notifyDataSetChanged()
            }
        }

        /**
         * Only page 0 counts as the first page, so only that page takes the replace path in
         * onLoadFirstPage.
         */
        override fun checkFirstPage(originalJson: JSONObject, page: Int): Boolean {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(originalJson, page), arrayOf<Class<*>?>(JSONObject::class.java, Int::class.javaPrimitiveType), this@UsedRecordObserver, usedRecordObserverThunder, false, 20490))
                return ThunderUtil.drop(arrayOf(originalJson, page), arrayOf<Class<*>?>(JSONObject::class.java, Int::class.javaPrimitiveType), this@UsedRecordObserver, usedRecordObserverThunder, false, 20490) as Boolean

            return page == 0
        }

        override fun checkLastPage(data: List<UsedRecord>, originalJson: JSONObject): Boolean {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(data, originalJson), arrayOf<Class<*>>(List::class.java, JSONObject::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20492))
                return ThunderUtil.drop(arrayOf(data, originalJson), arrayOf<Class<*>>(List::class.java, JSONObject::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20492) as Boolean

            // optBoolean gives false when the key is missing, so a reply without is_last_page is
            // not treated as the last page.
            return originalJson.optBoolean("is_last_page")
        }

        /**
         * Appends rows the same way onLoadPage does, then sets hasLoadAll so the config records
         * that no further page follows.
         */
        override fun onLoadLastPage(dataList: List<UsedRecord>, originalJson: JSONObject, page: Int) {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(dataList, originalJson, page), arrayOf<Class<*>?>(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this@UsedRecordObserver, usedRecordObserverThunder, false, 20491))
                ThunderUtil.dropVoid(arrayOf(dataList, originalJson, page), arrayOf<Class<*>?>(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this@UsedRecordObserver, usedRecordObserverThunder, false, 20491)
            else {
                config.setLoadingResult(dataList, originalJson)
                config.setLoadingFinish()
                mUsedRecordAdapter.recordList.addAll(dataList)
                mUsedRecordAdapter.notifyDataSetChanged()
                config.hasLoadAll = true
            }
        }

        override fun handlePage(originalJson: JSONObject): Int {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(originalJson), arrayOf<Class<*>>(JSONObject::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20494))
                return ThunderUtil.drop(arrayOf(originalJson), arrayOf<Class<*>>(JSONObject::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20494) as Int

            // Returns the current value and then increments it: after loadPage(2), this returns 2
            // and leaves pageRecord at 3 until the next loadPage sets it again.
            return pageRecord++
        }

        /**
         * Middle pages add to the existing rows rather than replacing them.
         */
        override fun onLoadPage(dataList: List<UsedRecord>, originalJson: JSONObject, page: Int) {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(dataList, originalJson, page), arrayOf<Class<*>?>(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this@UsedRecordObserver, usedRecordObserverThunder, false, 20493))
                ThunderUtil.dropVoid(arrayOf(dataList, originalJson, page), arrayOf<Class<*>?>(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this@UsedRecordObserver, usedRecordObserverThunder, false, 20493)
            else {
                config.setLoadingResult(dataList, originalJson)
                config.setLoadingFinish()
                mUsedRecordAdapter.recordList.addAll(dataList)
                mUsedRecordAdapter.notifyDataSetChanged()
            }
        }

        /**
         * Like filterData and onErrorPage below, this override only adds the hook check and
         * otherwise keeps ListObserver's behaviour.
         */
        override fun onChanged(record: UsedRecord?) {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(record), arrayOf<Class<*>>(UsedRecord::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20497))
                ThunderUtil.dropVoid(arrayOf(record), arrayOf<Class<*>>(UsedRecord::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20497)
            else
                super.onChanged(record)

        }

        override fun filterData(list: List<UsedRecord>?, originalJson: JSONObject?, page: Int) {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(list, originalJson, page), arrayOf<Class<*>?>(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this@UsedRecordObserver, usedRecordObserverThunder, false, 20496))
                ThunderUtil.dropVoid(arrayOf(list, originalJson, page), arrayOf<Class<*>?>(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this@UsedRecordObserver, usedRecordObserverThunder, false, 20496)
            else
                super.filterData(list, originalJson, page)

        }

        override fun onErrorPage(page: Int, originalJson: JSONObject?) {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(page, originalJson), arrayOf<Class<*>?>(Int::class.javaPrimitiveType, JSONObject::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20498))
                ThunderUtil.dropVoid(arrayOf(page, originalJson), arrayOf<Class<*>?>(Int::class.javaPrimitiveType, JSONObject::class.java), this@UsedRecordObserver, usedRecordObserverThunder, false, 20498)
            else
                super.onErrorPage(page, originalJson)
        }

        /**
         * Shows the empty view and sets hasLoadAll as onLoadLastPage does; it also clears any rows
         * from an earlier load, so no stale items remain under the empty view.
         */
        override fun onEmpty() {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this@UsedRecordObserver, usedRecordObserverThunder, false, 20495))
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this@UsedRecordObserver, usedRecordObserverThunder, false, 20495)
            else {
                super.onEmpty()
                flowRecyclerViewHelper.showEmptyView()
                config.hasLoadAll = true
                config.setLoadingFinish()
                mUsedRecordAdapter.recordList.clear()
                mUsedRecordAdapter.notifyDataSetChanged()
            }
        }

        override fun parseData(originalJson: JSONObject): MutableList<UsedRecord> {
            if (usedRecordObserverThunder != null && ThunderUtil.canDrop(arrayOf(originalJson), arrayOf<Class<*>>(JSONObject::class.java), this, usedRecordObserverThunder, false, 20488))
                return ThunderUtil.drop(arrayOf(originalJson), arrayOf<Class<*>>(JSONObject::class.java), this, usedRecordObserverThunder, false, 20488) as MutableList<UsedRecord>


            // Reads item_list as a JSON string and converts it, through an array of UsedRecord,
            // into the list that the page callbacks receive.
            return JsonUtils.parseList<UsedRecord>(originalJson.optString("item_list"), Array<UsedRecord>::class.java)
        }
    }
}
