/*
 * Shows on-sale equipment in a RecyclerView with two row styles chosen by searchType. The value
 * overall_qianyishoujue_search shows the query button, hides the bottom section and sets the
 * divider margin, while any other value hides the button and uses a compact layout without price
 * detail or optional info. Callers fill equipList and notify the adapter; onCreateViewHolder
 * inflates and wraps each row, and onBindViewHolder styles the row, wires the query button and the
 * row tap, and arms exposure reporting. Each overridden and private method, and the searchType
 * setter, first offers its call to ThunderUtil through the static thunder and skips its own body
 * when the hook accepts.
 */
package com.netease.xyqcbg.ivas.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.config.GlobalManualConfig as AppConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbg.tracker.action.TrackEvent as ClickActions
import com.netease.cbgbase.utils.DensityUtil as DimenUtil
import com.netease.cbg.util.ExposureUtil as ExposureHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.xyqcbg.common.EquipNavHelper as EquipNavigator
import com.netease.xyqcbg.ivas.TradeHistoryHelper
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.viewholders.NewEquipHolder

class OnSaleEquipListAdapter(searchType: String) :
    RecyclerView.Adapter<OnSaleEquipListAdapter.ViewHolder>() {

    /**
     * While null, the query button only records its tracked click.
     */
    var tradeHistoryHelper: TradeHistoryHelper? = null
    //标签类型控制特殊业务
    var searchType: String = searchType
        set(value) {
            // When the hook accepts, the new value goes to dropVoid and field is left unchanged,
            // so searchType keeps its old value.
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 20325
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 20325
                )
            } else {
                field = value
            }
        }

    /**
     * The data behind every position. Nothing in the adapter notifies on change, so callers must
     * notify after changing this list.
     */
    val equipList = ArrayList<Equip>()

    override fun getItemCount(): Int {
        // When the hook accepts, its returned value becomes the item count in place of the list
        // size.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20329)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20329) as Int
        }
        return equipList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(holder, position),
                arrayOf<Class<*>>(ViewHolder::class.java, Int::class.java),
                this, thunder, false, 20327
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(holder, position),
                arrayOf<Class<*>>(ViewHolder::class.java, Int::class.java),
                this, thunder, false, 20327
            )
            return
        }
        // The style is chosen from the current searchType at each bind, so changing searchType
        // affects only rows bound afterwards; rows already shown keep their style until they are
        // rebound.
        val equip = equipList[position]

        //适配前移手绝特殊业务
        if (searchType == "overall_qianyishoujue_search") {
            // Both branches set btnQuery visibility explicitly, because a recycled row may have
            // been bound in the other mode.
            holder.btnQuery.visibility = View.VISIBLE
            holder.newEquipHolder.setEquip(equip)
            // The divider is adjusted after setEquip, and the bottom section is then hidden.
            adjustQianyishoujueType(holder)
            holder.newEquipHolder.setBottomVisibility(View.GONE)
        } else {
            holder.btnQuery.visibility = View.GONE
            // Compact style and hidden price detail are set before setEquip; optionalInfoView is
            // hidden only after it.
            holder.newEquipHolder.setCompactStyle(true)
            holder.newEquipHolder.setShowPriceDetail(false)
            holder.newEquipHolder.setEquip(equip)
            holder.newEquipHolder.optionalInfoView.visibility = View.GONE

        }
        // The listener is attached in both modes, although the button is only visible in the
        // special mode. It records a tracked click with the equip fid, then, if tradeHistoryHelper
        // is set, requests availability using serverid, kindid and status from equip.
        holder.btnQuery.setOnClickListener { view ->
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(equip, this, view),
                    arrayOf<Class<*>>(Equip::class.java, OnSaleEquipListAdapter::class.java, View::class.java),
                    null, thunder, true, 20331
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(equip, this, view),
                    arrayOf<Class<*>>(Equip::class.java, OnSaleEquipListAdapter::class.java, View::class.java),
                    null, thunder, true, 20331
                )
                return@setOnClickListener
            }
            TrackerManager.getInstance().trackClick(
                view,
                ClickActions.TRADE_HISTORY_QUERY.clone().withLabel("成交查询").putParam("fid", equip.fid)
            )
            tradeHistoryHelper?.run {
                equip.run {
                    getEquipAvailService(
                        equip, serverid, kindid, status,
                        "query_search_list", ScanAction.KEY_SACN_QUERY_PRICE.viewLoc
                    )
                }
            }
        }
        // Exposure is re-armed on each bind because the wrapped item view is reused for different
        // positions.
        checkExposure(holder, position)
        holder.itemView.setOnClickListener {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(holder, equip, position, it),
                    arrayOf<Class<*>>(ViewHolder::class.java, Equip::class.java, Int::class.java, View::class.java),
                    null, thunder, true, 20332
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(holder, equip, position, it),
                    arrayOf<Class<*>>(ViewHolder::class.java, Equip::class.java, Int::class.java, View::class.java),
                    null, thunder, true, 20332
                )
                return@setOnClickListener
            }
            // The extras ask the detail screen to show its control bar and mark it as opened from
            // the history list and from the on-sale history list.
            val extras = Bundle()
            extras.putBoolean("key_is_show_control_bar", true)
            extras.putBoolean("is_from_history_list", true)
            extras.putBoolean("is_from_on_sale_history_list", true)
            // The shared KEY_SACN_QUERY_PRICE action is cloned before withPosition is applied, so
            // the tapped row's position travels with this open only.
            EquipNavigator.openEquipDetailWithBundle(
                holder.itemView.context,
                equip,
                ScanAction.KEY_SACN_QUERY_PRICE.clone().withPosition(position),
                extras
            )
        }
    }

    /**
     * Sets the divider's top margin to 24 dp, converted to pixels by DimenUtil.dp2px. The params
     * are assigned back to layoutParams so that the view lays itself out again with the new
     * margin.
     */
    private fun adjustQianyishoujueType(holder: ViewHolder) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(holder), arrayOf<Class<*>>(ViewHolder::class.java), this, thunder, false, 20328
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(holder), arrayOf<Class<*>>(ViewHolder::class.java), this, thunder, false, 20328
            )
            return
        }
        // The divider's layoutParams must be ConstraintLayout.LayoutParams, or this cast throws
        // ClassCastException.
        val params = holder.divider.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = DimenUtil.dp2px(24)
        holder.divider.layoutParams = params
    }

    //曝光上报
    private fun checkExposure(holder: ViewHolder, position: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(holder, position),
                arrayOf<Class<*>>(ViewHolder::class.java, Int::class.java),
                this, thunder, false, 20330
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(holder, position),
                arrayOf<Class<*>>(ViewHolder::class.java, Int::class.java),
                this, thunder, false, 20330
            )
            return
        }
        // Only ExposureView rows get a target. It is rebuilt from equipList at this position with
        // the exposure view location, simple checking is turned on, and the delay comes from the
        // configured exposure duration.
        val itemView = holder.itemView
        if (itemView is ExposureView) {
            val exposureView = itemView
            val exposureBean = ExposureHelper.createEquipExposureAction(
                equipList[position],
                position, ScanAction.KEY_SCAN_EXPOSURE.viewLoc
            )
            exposureView.setExposureTarget(exposureBean)
            exposureView.setSimpleCheck(true)
            exposureView.setDelayCheckTime(AppConfig.getInstance().exposureValidDuration.value().toLong())
        }
    }

    /**
     * viewType is ignored. Both row styles share layout_item_onsale_equip and differ only in what
     * bind shows or hides.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(parent, viewType),
                arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java),
                this, thunder, false, 20326
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(parent, viewType),
                arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java),
                this, thunder, false, 20326
            ) as ViewHolder
        }
        // The row is inflated without attaching to parent and then wrapped, so checkExposure can
        // find an ExposureView.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_onsale_equip, parent, false)
        return ViewHolder(ExposureHelper.wrapExposureView(view, null))
    }

    /**
     * NewEquipHolder is obtained on the whole row view. The !! lookups make a layout lacking
     * tv_query_history or view_bottom_sale fail when the holder is created.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val newEquipHolder = NewEquipHolder.obtain(view)
        val btnQuery = view.findViewById<TextView>(R.id.tv_query_history)!!
        val divider = view.findViewById<View>(R.id.view_bottom_sale)!!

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
