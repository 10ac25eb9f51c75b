package com.netease.cbg.viewholder.fastsell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.fragment.FastSellBottomSheetDialogFragment
import com.netease.cbg.models.FastSellChangePrice
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.util.PriceFormatter
import com.netease.cbgbase.adapter.AbsViewHolder
import org.json.JSONObject

/**
 * The suggested prices of the fast-sell sheet ("change_price_to": price in fen, level, the
 * recommended one marked), in a horizontal list. A tap puts the price into the sheet's price
 * input, whose button then asks for the fee and confirms the change.
 */
class ChangePriceViewHolder(
    view: View,
    private val productFactory: ProductFactory?
) : AbsViewHolder(view) {

    private val recyclerView: RecyclerView = findViewById(R.id.recyclerview_price)
    private val prices = ArrayList<FastSellChangePrice>()
    private var dialogFragment: FastSellBottomSheetDialogFragment? = null
    private var equipData: JSONObject? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = PriceAdapter()
    }

    fun bindPrices(list: ArrayList<FastSellChangePrice>, fragment: FastSellBottomSheetDialogFragment) {
        dialogFragment = fragment
        prices.clear()
        prices.addAll(list)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /** The equip whose price is changed; its data goes with the tap's tracking event. */
    fun bindEquip(serverid: String, equipid: String, equipData: String) {
        this.equipData = JSONObject(equipData).put("serverid", serverid).put("equipid", equipid)
    }

    private fun onPriceClick(price: FastSellChangePrice) {
        val priceText = PriceFormatter.format(price.price, false)
        dialogFragment?.view?.findViewById<EditText>(R.id.et_price)?.also {
            it.setText(priceText)
            it.setSelection(it.text.length)
        }
        val event = TrackEvent.PRICE_CONFIRM_CLICK.clone().withLabel(price.level)
        equipData?.also { event.addAllParams(FastSellBottomSheetDialogFragment.buildEquipDataMap(it)) }
        TrackerManager.getInstance().track(event)
    }

    private inner class PriceAdapter : RecyclerView.Adapter<PriceAdapter.PriceHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceHolder {
            return PriceHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_fast_sell_change_price, parent, false)
            )
        }

        override fun onBindViewHolder(holder: PriceHolder, position: Int) {
            val price = prices[position]
            holder.priceText.text = "¥${PriceFormatter.format(price.price, false)}"
            holder.levelText.text = price.level
            holder.recommendText.visibility = if (price.is_recommend) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener { onPriceClick(price) }
        }

        override fun getItemCount(): Int = prices.size

        inner class PriceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val priceText: TextView = itemView.findViewById(R.id.tv_price)!!
            val levelText: TextView = itemView.findViewById(R.id.tv_level)!!
            val recommendText: TextView = itemView.findViewById(R.id.tv_recommend)!!
        }
    }
}
