/*
 * Wraps the Xyq-style equip item with a status label and dims the whole row when the equip cannot
 * be bought. The constructor finds the label and obtains a NewEquipHolder for the
 * layout_equip_item_root view. setEquip binds that holder first, then either hides the label at
 * full opacity or shows it with the row and label at 0.6 alpha. create goes through
 * Inflater.inflate, each with its own dispatchThunder field, and getEquipHolder gives callers
 * direct access to the inner holder.
 */
package com.netease.cbg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.viewholders.NewEquipHolder
import com.netease.cbg.util.ActivityHelper as StatusBarUtil

/**
 * The layout must contain tv_status_equip and layout_equip_item_root, or the non-null assertions
 * in init throw.
 */
class EquipWithStatusXyqViewHolder(view: View) : AbsViewHolder(view) {
    private val equipHolder: NewEquipHolder
    private val statusView: TextView

    init {
        statusView = view.findViewById<TextView>(R.id.tv_status_equip)!!
        equipHolder = NewEquipHolder.obtain(view.findViewById<View>(R.id.layout_equip_item_root)!!)
    }

    fun setEquip(equip: Equip) {
        var activeEquip = equip
        if (dispatchThunder != null) {
            val argTypes = arrayOf(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activeEquip), argTypes, this, dispatchThunder, false, 3779)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activeEquip), argTypes, this, dispatchThunder, false, 3779)
                return
            }
        }
        ThunderUtil.canTrace(3779)
        equipHolder.setEquip(activeEquip)
        statusView.text = activeEquip.status_desc
        // The label is hidden unless the equip cannot be bought, isInValid is true and status_desc
        // is non-empty. Unlike EquipWithStatusViewHolder, there is no addon tag case.
        if (activeEquip.can_buy || !activeEquip.isInValid || activeEquip.status_desc == null || activeEquip.status_desc.length == 0) {
            statusView.visibility = View.GONE
            // The status view and mView are reset to full opacity after an earlier dimmed bind.
            StatusBarUtil.setAlpha(1.0f, statusView)
            StatusBarUtil.setAlpha(1.0f, mView)
            return
        }
        statusView.text = activeEquip.status_desc
        statusView.visibility = View.VISIBLE
        StatusBarUtil.setAlpha(0.6f, statusView)
        // The whole row (mView) is dimmed here, which also covers the inner equip item, instead of
        // dimming the inner holder's view alone.
        StatusBarUtil.setAlpha(0.6f, mView)
    }

    /**
     * Exposes the inner holder so callers can update it without going through setEquip.
     */
    fun getEquipHolder(): NewEquipHolder {
        return equipHolder
    }

    object Inflater {
        @JvmField
        var dispatchThunder: Thunder? = null

        /**
         * Inflates list_item_equip_new_with_status without attaching to the parent; the caller
         * adds the view.
         */
        fun inflate(viewGroup: ViewGroup): EquipWithStatusXyqViewHolder {
            if (dispatchThunder != null) {
                val argTypes = arrayOf(ViewGroup::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(viewGroup), argTypes, this, dispatchThunder, false, 3781)) {
                    return ThunderUtil.drop(arrayOf<Any?>(viewGroup), argTypes, this, dispatchThunder, false, 3781) as EquipWithStatusXyqViewHolder
                }
            }
            ThunderUtil.canTrace(3781)
            return EquipWithStatusXyqViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_equip_new_with_status, viewGroup, false))
        }
    }

    companion object {
        // Hot-fix hook; when set, calls may be redirected through ThunderUtil
        @JvmField
        var dispatchThunder: Thunder? = null

        @JvmStatic
        fun create(viewGroup: ViewGroup): EquipWithStatusXyqViewHolder {
            val parent = viewGroup
            if (dispatchThunder != null) {
                val argTypes = arrayOf(ViewGroup::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(parent), argTypes, null, dispatchThunder, true, 3780)) {
                    return ThunderUtil.drop(arrayOf<Any?>(parent), argTypes, null, dispatchThunder, true, 3780) as EquipWithStatusXyqViewHolder
                }
            }
            ThunderUtil.canTrace(3780)
            return Inflater.inflate(parent)
        }
    }
}
