/*
 * Lists used records, drawing each row through a NewEquipHolder plus a line that shows the consume
 * time. Callers fill recordList directly, and tapping a row opens the equip detail page with flags
 * marking the history-list entry point and whether the control bar is shown.
 */
package com.netease.xyqcbg.ivas.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.xyqcbg.ivas.model.UsedRecord
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.viewholders.NewEquipHolder

/**
 * 使用记录列表的 Adapter
 */
class UsedRecordAdapter : RecyclerView.Adapter<UsedRecordAdapter.ViewHolder>() {

    /**
     * Public and mutable, and the adapter never notifies itself, so callers must send a
     * RecyclerView change notification after editing it.
     */
    val recordList = ArrayList<UsedRecord>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_used_record, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return recordList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val record = recordList[pos]
        holder.newEquipHolder.setEquip(record)
        holder.newEquipHolder.setDescSumupShort(record.desc_sumup_short)
        holder.newEquipHolder.setLevelDesc(record.level_desc)
        // Every field is set on each bind because holders are reused; hideCollectInfo comes after
        // refreshViews so the hidden state is applied last.
        holder.newEquipHolder.refreshViews()
        holder.newEquipHolder.hideCollectInfo()
        holder.tvConsumeTime.text = "${record.consume_time}使用"
        holder.itemView.setOnClickListener {
            // Status 2 is the only value that turns the control bar on; any other status opens the
            // detail page without it.
            val isAvailable = record.status == 2

            val b = Bundle()
            b.putBoolean("is_from_history_list", true)
            b.putBoolean("key_is_show_control_bar", isAvailable)

            EquipNavHelper.openEquipDetailWithBundle(
                holder.itemView.context,
                record,
                ScanAction.HISTORY_LIST.clone(),
                b
            )
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws at holder creation if the inflated layout lacks this id.
         */
        val tvConsumeTime: TextView = view.findViewById(R.id.tv_consume_time)!!
        /**
         * One NewEquipHolder is created per row view and reused on every later bind of that row.
         */
        val newEquipHolder: NewEquipHolder = NewEquipHolder.createEquipViewHolder(itemView.findViewById(R.id.equip_container))
    }
}
