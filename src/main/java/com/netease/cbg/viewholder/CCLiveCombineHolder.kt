/*
 * Fills one list row with up to two live-stream cards through bind: the first entry of the Equip's
 * live list goes to holder1 and the second to holder2, each given this holder's trace prefix
 * first. bindData is empty, so callers must use bind.
 */
package com.netease.cbg.viewholder

import android.view.View
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.xyqcbg.model.CCLiveInfo

class CCLiveCombineHolder(mView: View) : BaseRichContentViewHolder(mView) {

    private val holder1 = CCLiveHolder(mView.findViewById<View>(R.id.layout1)!!)
    private val holder2 = CCLiveHolder(mView.findViewById<View>(R.id.layout2)!!)
    private val ccLiveExposureContainerView: View = findViewById(R.id.cc_live_item_exposure_container)

    init {
        holder1.position = 1
        holder2.position = 2
        mView.setOnClickListener {
            // Intentionally empty: the item is clickable but has no action of its own
        }
    }

    fun getCcLiveExposureContainer(): View = ccLiveExposureContainerView

    private fun bindLiveList(itemId: String, list: List<CCLiveInfo>?) {
        if (list.isNullOrEmpty()) return
        holder1.traceLoc = getTracePrefix()
        holder1.setCCLiveData(list[0])
        if (list.size >= 2) {
            holder2.traceLoc = getTracePrefix()
            holder2.setCCLiveData(list[1])
            holder2.mView.visibility = View.VISIBLE
        } else {
            // With only one entry, INVISIBLE rather than GONE keeps the second slot's space, so
            // the first card does not shift.
            holder2.mView.visibility = View.INVISIBLE
        }
    }

    fun bind(equip: Equip) {
        bindLiveList(equip.list_item_id, equip.liveList)
    }

    override fun bindData(data: Any?) {}
}
