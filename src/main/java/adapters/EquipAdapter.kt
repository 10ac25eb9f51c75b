package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.SimpleListAdapter
import com.netease.xyqcbg.viewholders.NewEquipHolder

/**
 * Equip rows (NewEquipHolder) of a flow list: the list config binds each row (binder) and hears
 * the taps of the rows that are click enabled (clickListener); the holder config says how rows show.
 */
class EquipAdapter(context: Context) : SimpleListAdapter<Equip>(context) {

    /** How the rows show: with the selection mark (select mode) or not. */
    class HolderConfig {
        @JvmField
        var selectMode = false
    }

    private val holderConfig = HolderConfig()
    var binder: ((NewEquipHolder, Int, Equip) -> Unit)? = null
    var clickListener: ((NewEquipHolder, Int, Equip?) -> Unit)? = null

    fun getHolderConfig(): HolderConfig = holderConfig

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.list_item_equip_new_swipe, parent, false)
        val holder = view.getTag(R.id.view_holder) as? NewEquipHolder
            ?: NewEquipHolder.obtain(view).also { view.setTag(R.id.view_holder, it) }
        val equip = getItem(position)
        holder.showSelected(holderConfig.selectMode)
        val bind = binder
        if (bind != null) {
            bind(holder, position, equip)
        } else {
            holder.setEquip(equip)
        }
        view.setOnClickListener {
            if (holder.isClickEnabled) {
                clickListener?.invoke(holder, position, getItem(position))
            }
        }
        return view
    }
}
