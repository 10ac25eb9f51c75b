/*
 * Extends CbgMultiTypeAdapter so that each bind first hands the item's binder the adapter's scan
 * action and binder tag. Instances come only from create, which attaches the activity before
 * returning. setScanAction can be called afterwards, and its value reaches binders on their next
 * bind.
 */
package com.netease.cbg.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.xyqcbg.statis.action.ScanAction

class EquipCbgMultiTypeAdapter private constructor() : CbgMultiTypeAdapter() {

    private var scanAction: ScanAction? = null
    private var binderTag: String? = null

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(viewHolder, pos), arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java), this, thunder, false, 465)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(viewHolder, pos), arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java), this, thunder, false, 465)
            return
        }
        ThunderUtil.canTrace(465)
        // The binder is looked up per view type rather than per row, so both values are set again
        // right before every bind; a null binderTag is passed as an empty string.
        val binder = getTypePool().getItemViewBinder(getItemViewType(pos))
        if (binder is ScanActionBinder) {
            binder.bindScanAction(scanAction)
        }
        if (binder is BaseItemViewBinder<*>) {
            binder.setBinderTag(binderTag ?: "")
        }
        super.onBindViewHolder(viewHolder, pos)
    }

    /**
     * The new value takes effect only on later binds, so rows that are already bound keep what
     * their binder had.
     */
    fun setScanAction(scanAction: ScanAction?) {
        this.scanAction = scanAction
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        fun create(activity: AppCompatActivity): EquipCbgMultiTypeAdapter {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity), arrayOf<Class<*>>(AppCompatActivity::class.java), this, thunder, false, 466)) {
                return ThunderUtil.drop(arrayOf<Any?>(activity), arrayOf<Class<*>>(AppCompatActivity::class.java), this, thunder, false, 466) as EquipCbgMultiTypeAdapter
            }
            ThunderUtil.canTrace(466)
            // attachActivity runs before the adapter is returned, so callers always receive an
            // instance that already has its activity.
            return EquipCbgMultiTypeAdapter().apply {
                attachActivity(activity)
            }
        }
    }
}
