/*
 * Shows a list of FilterCondition entries as removable chips: each bound row shows its valueDesc,
 * hides itself when that is empty, and wires a close click and an item click. A close click calls
 * resetArgs on the row's condition and records a tracking click labelled with the description. An
 * item click finds the condition's index in the separately supplied title list and reports it to
 * the ItemClickListener, either at once when the condition is already "unfold" or 200 ms later
 * after unfolding it. Every method first lets a non-null thunder take the call through
 * ThunderUtil, and skips its own body when canDrop returns true.
 */
package com.netease.cbg.module.filterindex

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.condition.FilterCondition
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter
import advert.AdvertiseManager
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent

class FilterResultAdapter(context: Context) : AbsListRecyclerAdapter<FilterCondition, FilterResultAdapter.ViewHolder>(context) {
    /**
     * Shared by all instances; when it is non-null, each method asks ThunderUtil.canDrop whether
     * to hand the call to ThunderUtil.drop or dropVoid instead of running its body.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Stays null until setOnItemClickListener is called, so item clicks then only change fold
     * state and refresh the list.
     */
    private var itemClickListener: ItemClickListener? = null
    /**
     * If this is never set, findPosition returns 0 for every condition.
     */
    private var titleData: List<FilterCondition>? = null
    interface ItemClickListener {
        fun onItemClicked(view: View?, position: Int)
    }
    /**
     * Only resets the condition's arguments; it neither removes the row nor notifies the adapter
     * here.
     */
    private fun onCloseClick(condition: FilterCondition, view: View) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(condition, view), arrayOf<Class<*>>(FilterCondition::class.java, View::class.java), null, thunder, true, 7193)) {
        ThunderUtil.dropVoid(arrayOf<Any?>(condition, view), arrayOf<Class<*>>(FilterCondition::class.java, View::class.java), null, thunder, true, 7193)
        return
        } else {
        ThunderUtil.canTrace(7193)
        condition.resetArgs()
        // The label is the description that onBindViewHolder stored in the close view's tag.
        TrackerManager.getInstance().trackClick(view, TrackEvent.FILTER_RESULT_CLOSE.clone().withLabel(view.tag as String) as TrackEvent)
        }
    }
    /**
     * The adapter is passed in explicitly, and the clicked condition comes from the itemView tag
     * set in onBindViewHolder.
     */
    private fun onItemClick(adapter: FilterResultAdapter, view: View) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(adapter, view), arrayOf<Class<*>>(FilterResultAdapter::class.java, View::class.java), null, thunder, true, 7195)) {
        ThunderUtil.dropVoid(arrayOf<Any?>(adapter, view), arrayOf<Class<*>>(FilterResultAdapter::class.java, View::class.java), null, thunder, true, 7195)
        return
        } else {
        ThunderUtil.canTrace(7195)
        val condition = view.tag as FilterCondition
        val currentPos = adapter.findPosition(condition)
        // An already unfolded condition is reported immediately with no delay.
        if ("unfold" == condition.mFoldStateFlag) {
            adapter.itemClickListener?.onItemClicked(view, currentPos)
        } else {
            // Unfold first, then report the click once the new state has been laid out
            condition.handleUnFoldState()
            // The flag only becomes "unfold" when the delayed callback runs, so another tap within
            // these 200 ms takes this branch again.
            view.postDelayed({ onUnfoldDelayed(adapter, view, currentPos, condition) }, 200)
        }
        // Runs after either branch, so every row is rebound with the new fold state before the
        // delayed report fires.
        adapter.notifyDataSetChanged()
        }
    }
    /**
     * currentPos was computed before the delay, so if the title list changes in the meantime the
     * old index is reported; the listener is called before the flag is set.
     */
    private fun onUnfoldDelayed(adapter: FilterResultAdapter, view: View, currentPos: Int, condition: FilterCondition) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(adapter, view, currentPos, condition), arrayOf<Class<*>>(FilterResultAdapter::class.java, View::class.java, Int::class.javaPrimitiveType!!, FilterCondition::class.java), null, thunder, true, 7194)) {
        ThunderUtil.dropVoid(arrayOf<Any?>(adapter, view, currentPos, condition), arrayOf<Class<*>>(FilterResultAdapter::class.java, View::class.java, Int::class.javaPrimitiveType!!, FilterCondition::class.java), null, thunder, true, 7194)
        return
        } else {
        ThunderUtil.canTrace(7194)
        adapter.itemClickListener?.onItemClicked(view, currentPos)
        condition.mFoldStateFlag = "unfold"
        }
    }

    /**
     * Listeners are recreated on each bind, so they always capture the row's current item; a row
     * hidden as GONE still gets its tags and listeners.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(viewHolder, position), arrayOf<Class<*>>(ViewHolder::class.java, Int::class.javaPrimitiveType!!), this, thunder, false, 7189)) {
        ThunderUtil.dropVoid(arrayOf<Any?>(viewHolder, position), arrayOf<Class<*>>(ViewHolder::class.java, Int::class.javaPrimitiveType!!), this, thunder, false, 7189)
        return
        } else {
        ThunderUtil.canTrace(7189)
        val item = getItem(position)
        if (!TextUtils.isEmpty(item.valueDesc)) {
            viewHolder.itemView.visibility = View.VISIBLE
            viewHolder.labelView.text = item.valueDesc
        } else {
            viewHolder.itemView.visibility = View.GONE
        }
        // Carries the description used as the tracking label in onCloseClick.
        viewHolder.closeView.tag = item.valueDesc
        viewHolder.closeView.setOnClickListener{
            this.onCloseClick(item, it)
        }
        // The condition must be stored here because onItemClick reads it back from the clicked
        // view.
        viewHolder.itemView.tag = item
        AdvertiseManager.bindView(viewHolder.itemView)
        viewHolder.itemView.setOnClickListener{
            this.onItemClick(this, it)
        }
        }
    }
    /**
     * Inflates without attaching to the parent, because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(viewGroup, viewType), arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), this, thunder, false, 7188)) {
        return ThunderUtil.drop(arrayOf<Any?>(viewGroup, viewType), arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), this, thunder, false, 7188) as ViewHolder
        } else {
        ThunderUtil.canTrace(7188)
        val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_filter_result_view, viewGroup, false)
        return ViewHolder(itemView)
        }
    }
    // Index of the title entry with the same description, or 0 if there is none
    private fun findPosition(condition: FilterCondition): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(condition), arrayOf<Class<*>>(FilterCondition::class.java), this, thunder, false, 7190)) {
        return ThunderUtil.drop(arrayOf<Any?>(condition), arrayOf<Class<*>>(FilterCondition::class.java), this, thunder, false, 7190) as Int
        } else {
        ThunderUtil.canTrace(7190)
        // Matches on valueDesc with equals, and the first match wins; for titles [A, B, C] and a
        // condition described B the result is 1, while no match gives 0, the same as the first
        // entry.
        titleData?.forEachIndexed { index, condition1 ->
            if (condition.valueDesc.equals(condition1.valueDesc)) {
                return index
            }
        }
        return 0
        }
    }
    /**
     * Keeps the list reference as given; it does not refresh the list.
     */
    fun setTitleData(titleData: List<FilterCondition>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(titleData), arrayOf<Class<*>>(List::class.java), this, thunder, false, 7191)) {
        ThunderUtil.dropVoid(arrayOf<Any?>(titleData), arrayOf<Class<*>>(List::class.java), this, thunder, false, 7191)
        return
        } else {
        ThunderUtil.canTrace(7191)
        this.titleData = titleData
        }
    }
    fun setOnItemClickListener(l: ItemClickListener) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(l), arrayOf<Class<*>>(ItemClickListener::class.java), this, thunder, false, 7192)) {
        ThunderUtil.dropVoid(arrayOf<Any?>(l), arrayOf<Class<*>>(ItemClickListener::class.java), this, thunder, false, 7192)
        return
        } else {
        ThunderUtil.canTrace(7192)
        itemClickListener = l
        }
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both lookups throw if the item layout lacks these ids.
         */
        val labelView: TextView = itemView.findViewById(R.id.tv_result_label)!!
        val closeView: View = itemView.findViewById(R.id.iv_filter_close)!!
    }
}
