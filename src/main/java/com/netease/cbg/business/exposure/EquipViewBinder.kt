package com.netease.cbg.business.exposure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseEquipViewHolder
import com.netease.cbg.viewholder.EquipViewHolder
import me.drakeet.multitype.ItemViewBinder

/**
 * An equip row of the list of equips to use an exposure card on; a tap on an equip not yet in
 * exposure goes to [onEquipClick].
 */
class EquipViewBinder(private val onEquipClick: (Equip) -> Unit) :
    ItemViewBinder<Equip, EquipViewBinder.Holder>() {

    class Holder(val equipHolder: BaseEquipViewHolder) : RecyclerView.ViewHolder(equipHolder.mView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(EquipViewHolder.create(parent))

    override fun onBindViewHolder(holder: Holder, item: Equip) {
        holder.equipHolder.bind(item, false)
        holder.itemView.isEnabled = !item.is_in_exposure
        holder.itemView.setOnClickListener {
            if (!item.is_in_exposure) {
                onEquipClick(item)
            }
        }
    }
}
