/*
 * Shows a paged list of pay records in a RecyclerView. On view creation the fragment wraps
 * flow_recycler_view in a FlowListHelper, observes the view model's recordListLiveData through a
 * PayRecordObserver, and then refreshes. The helper's config calls loadPage, which stores the page
 * number in the observer and asks the view model for data with a "page" parameter. The observer
 * parses each response and, for a first, middle, last or empty page, replaces, appends to or
 * clears the adapter's recordList and updates the config's loading state. Every method first asks
 * ThunderUtil.canDrop with its class's thunder and, when that passes, returns what ThunderUtil
 * gives instead of running its own body.
 */
package com.netease.xyqcbg.ivas.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.circle.ListObserver
import com.netease.cbg.circle.toLiveDataObserver as listObserverOf
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.widget.flowlist.FlowListHelper
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.cbg.skin.ColorHelper
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbg.util.PriceFormatter
import com.netease.xyqcbg.utils.setSpacing
import com.netease.xyqcbg.ivas.model.PayRecord
import com.netease.xyqcbg.ivas.viewmodel.PayRecordViewModel
import org.json.JSONObject

class PayRecordListFragment : SafePageFragment() {

    companion object {
        // Hot-fix hook: when set, calls may be redirected to a patch
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Lazy, so the ViewModelProvider lookup runs on the first getViewModel call rather than while
     * the fragment is being constructed; later calls reuse the same instance.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this).get(PayRecordViewModel::class.java)
    }
    private val recordListInfoObserverDelegate = lazy { PayRecordObserver() }
    /**
     * Assigned only in initFlowRecyclerView, so loadData and every observer callback must run
     * after initView, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var flowRecyclerViewHelper: FlowListHelper<PayRecord>
    /**
     * One adapter instance is shared by the config, for display, and by the observer, which edits
     * its recordList directly.
     */
    private var mPayRecordAdapter = PayRecordAdapter()

    private val config: FlowListHelper.Config<PayRecord> =
        object : FlowListHelper.Config<PayRecord>(context) {
            // The finish view shows only when count is positive and mPage is past 1; for example,
            // count 5 with mPage 1 gives false.
            override fun showLoadingFinishView(): Boolean {
                return if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 20459)) {
                    ThunderUtil.drop(emptyArray<Any>(), null, this, thunder, false, 20459) as Boolean
                } else count > 0 && mPage > 1
            }

            override fun loadPage(page: Int) {
                if (thunder != null && ThunderUtil.canDrop(arrayOf(page), arrayOf(Int::class.javaPrimitiveType), this, thunder, false, 20458)) {
                    ThunderUtil.dropVoid(arrayOf(page), arrayOf(Int::class.javaPrimitiveType), this, thunder, false, 20458)
                    return
                }
                // Recording the page here is what lets handlePage later report which page the
                // response belongs to.
                recordListInfoObserver.pageRecord = page
                LogHelper.log(TAG, "loadPage")
                setLoadingStart()
                // The result arrives asynchronously through recordListLiveData, not through a
                // return value.
                getViewModel().requestListData(getNonNullProductFactory(), getRequestParams(page))
            }
        }

    /**
     * Normally returns the single lazily created observer, so loadPage and the LiveData
     * subscription share the same pageRecord.
     */
    private val recordListInfoObserver: PayRecordObserver
        get() {
            return if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 20436)) {
                ThunderUtil.drop(emptyArray<Any>(), null, this, thunder, false, 20436) as PayRecordObserver
            } else recordListInfoObserverDelegate.value
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pure_recyclerview_list
    }

    private fun getRequestParams(page: Int): HashMap<String, String> {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(page), arrayOf(Int::class.javaPrimitiveType), this, thunder, false, 20441)) {
            return ThunderUtil.drop(arrayOf(page), arrayOf(Int::class.javaPrimitiveType), this, thunder, false, 20441) as HashMap<String, String>
        }
        // For page 2 this yields {"page": "2"}, the only request parameter sent.
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        return params
    }

    private fun getViewModel(): PayRecordViewModel {
        return if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 20435)) {
            ThunderUtil.drop(emptyArray<Any>(), null, this, thunder, false, 20435) as PayRecordViewModel
        } else viewModelDelegate.value
    }

    private fun initFlowRecyclerView() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 20440)) {
            ThunderUtil.dropVoid(emptyArray<Any>(), null, this, thunder, false, 20440)
            return
        }
        val flowRecyclerView = findViewById(R.id.flow_recycler_view) as FlowRecyclerView
        flowRecyclerViewHelper = FlowListHelper(context, flowRecyclerView)
        // Adds 12 to the second spacing argument only; the other three spacings stay 0.
        flowRecyclerView.recyclerView.setSpacing(0, 12, 0, 0)
        // The adapter must be set on the config before setConfig hands the config to the helper.
        config.mAdapter = mPayRecordAdapter
        flowRecyclerViewHelper.setConfig(config)
    }


    private fun initView() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 20438)) {
            ThunderUtil.dropVoid(emptyArray<Any>(), null, this, thunder, false, 20438)
            return
        }
        initFlowRecyclerView()
    }


    private fun loadData() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 20439)) {
            ThunderUtil.dropVoid(emptyArray<Any>(), null, this, thunder, false, 20439)
            return
        }
        // refresh drives the helper's config, which ends in loadPage and a request through the
        // view model.
        flowRecyclerViewHelper.refresh()
    }

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(view, savedInstanceState), arrayOf(View::class.java, Bundle::class.java), this, thunder, false, 20437)) {
            ThunderUtil.dropVoid(arrayOf(view, savedInstanceState), arrayOf(View::class.java, Bundle::class.java), this, thunder, false, 20437)
            return
        }
        // initView must come first because loadData and the observer both use
        // flowRecyclerViewHelper.
        initView()
        // Observation is tied to viewLifecycleOwner, so the subscription ends when the view is
        // destroyed rather than when the fragment is.
        getViewModel().recordListLiveData.observe(viewLifecycleOwner, listObserverOf(recordListInfoObserver))
        loadData()
    }

    inner class PayRecordObserver : ListObserver<PayRecord> {
        /**
         * Starts at 1 and is overwritten by every loadPage call.
         */
        var pageRecord: Int = 1

        override fun parseData(originalJson: JSONObject): MutableList<PayRecord> {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(originalJson), arrayOf(JSONObject::class.java), this, thunder, false, 20442)) {
                return ThunderUtil.drop(arrayOf(originalJson), arrayOf(JSONObject::class.java), this, thunder, false, 20442) as MutableList<PayRecord>
            }
            // optString yields an empty string when "item_list" is missing; the result then
            // depends on JsonUtils.parseList.
            val paySkuList =
                JsonUtils.parseList(originalJson.optString("item_list"), Array<PayRecord>::class.java)
            return paySkuList
        }

        /**
         * Only page 1 counts as the first page, so only that page replaces the list instead of
         * appending to it.
         */
        override fun checkFirstPage(originalJson: JSONObject, page: Int): Boolean {
            return if (thunder != null && ThunderUtil.canDrop(arrayOf(originalJson, page), arrayOf(JSONObject::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20445)) {
                ThunderUtil.drop(arrayOf(originalJson, page), arrayOf(JSONObject::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20445) as Boolean
            } else page == 1
        }

        override fun checkLastPage(
            data: MutableList<PayRecord>,
            originalJson: JSONObject
        ): Boolean {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(data, originalJson), arrayOf(List::class.java, JSONObject::class.java), this, thunder, false, 20446)) {
                return ThunderUtil.drop(arrayOf(data, originalJson), arrayOf(List::class.java, JSONObject::class.java), this, thunder, false, 20446) as Boolean
            }
            // optBoolean yields false when "is_last_page" is absent, so such a response counts as
            // not the last page.
            return originalJson.optBoolean("is_last_page")
        }

        /**
         * Post-increment returns the stored page and then advances the counter; after loadPage(3)
         * this returns 3 and leaves pageRecord at 4.
         */
        override fun handlePage(originalJson: JSONObject): Int {
            return if (thunder != null && ThunderUtil.canDrop(arrayOf(originalJson), arrayOf(JSONObject::class.java), this, thunder, false, 20443)) {
                ThunderUtil.drop(arrayOf(originalJson), arrayOf(JSONObject::class.java), this, thunder, false, 20443) as Int
            } else pageRecord++
        }

        /**
         * Marks all data as loaded and empties the adapter, so a refresh that finds nothing also
         * removes rows left from earlier loads.
         */
        override fun onEmpty() {
            if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 20449)) {
                ThunderUtil.dropVoid(emptyArray<Any>(), null, this, thunder, false, 20449)
                return
            }
            super.onEmpty()
            flowRecyclerViewHelper.showEmptyView()
            config.hasLoadAll = true
            config.setLoadingFinish()
            mPayRecordAdapter.recordList.clear()
            mPayRecordAdapter.notifyDataSetChanged()
        }

        override fun onErrorPage(page: Int, originalJson: JSONObject) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(page, originalJson), arrayOf(Int::class.javaPrimitiveType, JSONObject::class.java), this, thunder, false, 20452)) {
                ThunderUtil.dropVoid(arrayOf(page, originalJson), arrayOf(Int::class.javaPrimitiveType, JSONObject::class.java), this, thunder, false, 20452)
                return
            }
            super.onErrorPage(page, originalJson)
        }

        /**
         * Clears before adding, so a refresh does not stack a new first page on top of old rows;
         * it also hides any empty view left from an earlier empty result.
         */
        override fun onLoadFirstPage(dataList: MutableList<PayRecord>, originalJson: JSONObject) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(dataList, originalJson), arrayOf(List::class.java, JSONObject::class.java), this, thunder, false, 20444)) {
                ThunderUtil.dropVoid(arrayOf(dataList, originalJson), arrayOf(List::class.java, JSONObject::class.java), this, thunder, false, 20444)
                return
            }
            config.setLoadingResult(dataList, originalJson)
            config.setLoadingFinish()
            flowRecyclerViewHelper.hideEmptyView()
            mPayRecordAdapter.recordList.clear()
            mPayRecordAdapter.recordList.addAll(dataList)
            mPayRecordAdapter.notifyDataSetChanged()
        }

        /**
         * Like onLoadPage, but also sets hasLoadAll so that no further pages are requested.
         */
        override fun onLoadLastPage(
            dataList: MutableList<PayRecord>,
            originalJson: JSONObject,
            page: Int
        ) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(dataList, originalJson, page), arrayOf(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20448)) {
                ThunderUtil.dropVoid(arrayOf(dataList, originalJson, page), arrayOf(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20448)
                return
            }
            config.setLoadingResult(dataList, originalJson)
            config.setLoadingFinish()
            // hasLoadAll is set only here and in onEmpty.
            config.hasLoadAll = true
            mPayRecordAdapter.recordList.addAll(dataList)
            mPayRecordAdapter.notifyDataSetChanged()
        }

        /**
         * A middle page is appended to the rows already loaded; hasLoadAll stays unchanged so that
         * paging continues.
         */
        override fun onLoadPage(
            dataList: MutableList<PayRecord>,
            originalJson: JSONObject,
            page: Int
        ) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(dataList, originalJson, page), arrayOf(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20447)) {
                ThunderUtil.dropVoid(arrayOf(dataList, originalJson, page), arrayOf(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20447)
                return
            }
            config.setLoadingResult(dataList, originalJson)
            config.setLoadingFinish()
            mPayRecordAdapter.recordList.addAll(dataList)
            mPayRecordAdapter.notifyDataSetChanged()
        }

        /**
         * Adds nothing beyond the interception check; the filtering itself comes from
         * ListObserver's default.
         */
        override fun filterData(data: MutableList<PayRecord>, originalJson: JSONObject, page: Int) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(data, originalJson, page), arrayOf(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20450)) {
                ThunderUtil.dropVoid(arrayOf(data, originalJson, page), arrayOf(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20450)
                return
            }
            super<ListObserver>.filterData(data, originalJson, page)
        }

        /**
         * Per-record updates also fall through to ListObserver's default handling.
         */
        override fun onChanged(record: PayRecord) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(record), arrayOf(PayRecord::class.java), this, thunder, false, 20451)) {
                ThunderUtil.dropVoid(arrayOf(record), arrayOf(PayRecord::class.java), this, thunder, false, 20451)
                return
            }
            super<ListObserver>.onChanged(record)
        }
    }

    /**
     * Holds rows only in recordList, which the observer edits directly before calling
     * notifyDataSetChanged; the adapter never changes the list itself.
     */
    class PayRecordAdapter : RecyclerView.Adapter<PayRecordAdapter.ViewHolder>() {
        /**
         * This thunder is separate from the fragment's, so interception is enabled per class.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

        val recordList = ArrayList<PayRecord>()

        override fun getItemCount(): Int {
            return if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 20455)) {
                ThunderUtil.drop(emptyArray<Any>(), null, this, thunder, false, 20455) as Int
            } else recordList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(holder, position), arrayOf(ViewHolder::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20454)) {
                ThunderUtil.dropVoid(arrayOf(holder, position), arrayOf(ViewHolder::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20454)
                return
            }
            // Indexes recordList directly, so the list must not shrink between
            // notifyDataSetChanged and binding.
            val record = recordList[position]
            holder.tvTitle.text = record.sku_name
            holder.tvDateTime.text = record.time
            // Gifted records show a fixed label in colorPrimaryNew1 instead of a price.
            if (record.is_give) {
                holder.tvPrice.setTextColor(ColorHelper.getColor(holder.itemView.context, R.color.colorPrimaryNew1))
                holder.tvPrice.text = "官方赠送"
            } else {
                // Both branches set the text color because a recycled holder would otherwise keep
                // the color from its previous row.
                holder.tvPrice.setTextColor(ColorHelper.getColor(holder.itemView.context, R.color.textColor))
                holder.tvPrice.text = "¥" + PriceFormatter.format(record.price);
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(parent, viewType), arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20453)) {
                return ThunderUtil.drop(arrayOf(parent, viewType), arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), this, thunder, false, 20453) as ViewHolder
            }
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(
                parent.context
            )
                .inflate(R.layout.item_pay_record, parent, false)
            return ViewHolder(view)
        }

        /**
         * Looks up its three TextViews once at creation, so binding does not search the view tree
         * again.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            companion object {
                @JvmField
                var thunder: Thunder? = null
            }

            /**
             * The !! throws NullPointerException if item_pay_record lacks any of these ids.
             */
            val tvPrice: TextView = view.findViewById(R.id.tv_price)!!
            val tvTitle: TextView = view.findViewById(R.id.tv_title)!!
            val tvDateTime: TextView = view.findViewById(R.id.tv_date_time)!!
        }
    }

}
