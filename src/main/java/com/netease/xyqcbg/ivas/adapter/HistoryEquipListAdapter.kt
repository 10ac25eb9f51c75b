/*
 * Shows a list of sold equipment in a RecyclerView. Callers fill historyEquipList and notify the
 * adapter; onCreateViewHolder inflates each row and wraps it for exposure tracking, and
 * onBindViewHolder fills the row, wires the query button and the row tap, then sets up exposure
 * reporting through checkExposure. Every overridden and private method first asks
 * ThunderUtil.canDrop using the static thunder, and when that accepts, the call goes to
 * ThunderUtil.drop or dropVoid and the method's own body is skipped. The query button only starts
 * a lookup while tradeHistoryHelper is set.
 */
package com.netease.xyqcbg.ivas.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.config.GlobalManualConfig as AppConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbg.tracker.action.TrackEvent as ClickActions
import com.netease.cbg.util.ExposureUtil as ExposureHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.xyqcbg.common.EquipNavHelper as EquipNavigator
import com.netease.xyqcbg.ivas.TradeHistoryHelper
import com.netease.xyqcbg.ivas.model.HistoryEquip
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.viewholders.NewEquipHolder

class HistoryEquipListAdapter : RecyclerView.Adapter<HistoryEquipListAdapter.ViewHolder>() {

    /**
     * While null, tapping the query button still records the tracked click but starts no lookup.
     */
    var tradeHistoryHelper: TradeHistoryHelper? = null

    /**
     * The data behind every position. The adapter never notifies itself, so code that changes this
     * list must call a notify method afterwards, or bind can index past the end.
     */
    val historyEquipList = ArrayList<HistoryEquip>()

    override fun getItemCount(): Int {
        // When the hook accepts, its returned value becomes the item count in place of the list
        // size.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20321)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20321) as Int
        }
        return historyEquipList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(holder, position),
                arrayOf<Class<*>>(ViewHolder::class.java, Int::class.java),
                this, thunder, false, 20320
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(holder, position),
                arrayOf<Class<*>>(ViewHolder::class.java, Int::class.java),
                this, thunder, false, 20320
            )
            return
        }
        // position must be a valid index into historyEquipList; an out-of-range index throws here.
        val equip = historyEquipList[position]
        holder.newEquipHolder.setEquip(equip)
        holder.newEquipHolder.setDescSumup(equip.desc_sumup_short)
        holder.newEquipHolder.refreshLayout()
        holder.newEquipHolder.hideCollectInfo()
        // Combines the pay date with the number of days the sale took into one label, for example
        // sale_days 3 puts 3 before 天售出.
        holder.tvSaleTime.text = "售出时间：${equip.pay_date}（${equip.sale_days}天售出)"
        // The listener is replaced on every bind, so a recycled row always queries the equip it
        // was bound to last; the click is tracked with the equip fid before any lookup.
        holder.tvQueryHistory.setOnClickListener {
            TrackerManager.getInstance().trackClick(
                it,
                ClickActions.TRADE_HISTORY_QUERY.clone().withLabel("成交查询").putParam("fid", equip.fid)
            )
            // serverid, kindid and status are read from equip through the inner run scope, and the
            // lookup is tagged with the list name query_search_list and the query-price view
            // location.
            tradeHistoryHelper?.run {
                equip.run {
                    getEquipAvailService(
                        equip, serverid, kindid, status,
                        "query_search_list", ScanAction.KEY_SACN_QUERY_PRICE.viewLoc
                    )
                }
            }
        }
        // Exposure is re-armed on each bind because the same wrapped item view is reused for
        // different positions.
        checkExposure(holder, position)
        holder.itemView.setOnClickListener {
            // Unlike the method-level hooks, this one passes null as the receiver and true as the
            // flag.
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(equip, it),
                    arrayOf<Class<*>>(HistoryEquip::class.java, View::class.java),
                    null, thunder, true, 20323
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(equip, it),
                    arrayOf<Class<*>>(HistoryEquip::class.java, View::class.java),
                    null, thunder, true, 20323
                )
                return@setOnClickListener
            }
            // The extras tell the detail screen that it was opened from the history list and which
            // fid it refers to.
            val extras = Bundle()
            extras.putBoolean("is_from_history_list", true)
            extras.putString("key_param_fid", equip.fid)
            EquipNavigator.openEquipDetailWithBundle(
                it.context, equip,
                ScanAction.KEY_SACN_QUERY_PRICE.clone(), extras
            )
        }
    }

    //曝光上报
    private fun checkExposure(holder: ViewHolder, position: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(holder, position),
                arrayOf<Class<*>>(ViewHolder::class.java, Int::class.java),
                this, thunder, false, 20322
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(holder, position),
                arrayOf<Class<*>>(ViewHolder::class.java, Int::class.java),
                this, thunder, false, 20322
            )
            return
        }
        // Rows that are not an ExposureView are skipped silently. Otherwise the target is rebuilt
        // from the equip at this position, simple checking is turned on, and the delay comes from
        // the configured exposure duration converted to Long.
        val itemView = holder.itemView
        if (itemView is ExposureView) {
            val exposureView = itemView
            val exposureBean =
                ExposureHelper.createEquipExposureAction(historyEquipList[position], position, ScanAction.KEY_SCAN_EXPOSURE.viewLoc)
            exposureView.setExposureTarget(exposureBean)
            exposureView.setSimpleCheck(true)
            exposureView.setDelayCheckTime(AppConfig.getInstance().exposureValidDuration.value().toLong())
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout. It is inflated without attaching to
     * parent and then passed through wrapExposureView; checkExposure only acts on rows that come
     * back as an ExposureView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(parent, viewType),
                arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java),
                this, thunder, false, 20319
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(parent, viewType),
                arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java),
                this, thunder, false, 20319
            ) as ViewHolder
        }
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_history_equip, parent, false)
        return ViewHolder(ExposureHelper.wrapExposureView(view, null))
    }

    /**
     * Views are looked up once, when the holder is created. The !! make a layout missing
     * equip_container, tv_sale_time or tv_query_history fail at this point instead of at bind
     * time.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val newEquipHolder = NewEquipHolder.obtain(itemView.findViewById(R.id.equip_container)!!)
        val tvSaleTime = view.findViewById<TextView>(R.id.tv_sale_time)!!
        val tvQueryHistory = view.findViewById<TextView>(R.id.tv_query_history)!!

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Shared by all instances; while it is null, every hook check short-circuits and the normal
     * code runs.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
