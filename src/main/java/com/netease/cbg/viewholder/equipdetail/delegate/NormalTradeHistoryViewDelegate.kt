/*
 * Shows an equip's trade history as a row of timeline entries, exactly one of which is drawn as
 * selected. onBindExtra parses the JSON array under "key_history_data" into TradeHistoryItem
 * objects and inflates one entry view per item. itemViews is kept in the same order as items, so
 * an index addresses both lists. Clicking an entry updates selectedIndex, rebinds every entry to
 * restyle it, and passes the item to onItemSelected. Without the data key, the whole card is
 * hidden.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.ivas.TradeHistoryHelper
import com.netease.xyqcbg.ivas.model.TradeHistoryItem
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.skin.ColorHelper
import org.json.JSONArray

class NormalTradeHistoryViewDelegate(
    view: View,
    productFactory: ProductFactory
) : BaseCardViewDelegate(view, productFactory) {

    private val cardView = view
    private val itemContainer: LinearLayout = findViewById(R.id.ll_item_container)
    /**
     * Parallel to items by index. refreshItemViews and bindItemView depend on both lists having
     * the same length and order.
     */
    private val itemViews: ArrayList<View> = arrayListOf()

    /**
     * Index into items. Starting at 0 means the first history entry is drawn as selected.
     */
    private var selectedIndex = 0

    private var items = ArrayList<TradeHistoryItem>()
    private var onItemSelected: ((TradeHistoryItem) -> Unit)? = null

    private var tradeHistoryHelper: TradeHistoryHelper? = null

    override fun onBindExtra(extraData: Map<String, Any>) {
        // The helper is created on every bind, before the data key is checked.
        tradeHistoryHelper = TradeHistoryHelper(productFactory, cardView.context)
        if (!extraData.containsKey("key_history_data")) {
            cardView.visibility = View.GONE
            return
        }
        // Items and views are cleared before appending, so binding twice on the same instance
        // rebuilds the timeline.
        items.clear()
        itemViews.clear()
        itemContainer.removeAllViews()
        // The value must be a JSONArray, otherwise the cast throws. It is serialized back to a
        // string and parsed into an array of TradeHistoryItem.
        items.addAll(JsonUtils.parse(
            (extraData["key_history_data"] as JSONArray).toString(),
            Array<TradeHistoryItem>::class.java))
        for (i in 0 until items.size) {
            itemContainer.addView(createItemView(i))
        }
        cardView.visibility = View.VISIBLE
    }

    /**
     * The click listener captures this entry's index. Clicking the already selected entry returns
     * early, skipping both the refresh and the callback.
     */
    private fun createItemView(index: Int): View {
        val view = LayoutInflater.from(mView.context).inflate(
            R.layout.layout_item_trade_history_time_list,
            itemContainer, false)
        bindItemView(index, view)
        itemViews.add(view)

        view.setOnClickListener {
            if (selectedIndex == index) return@setOnClickListener
            selectedIndex = index
            val item = items[index]
            refreshItemViews()
            onItemSelected?.invoke(item)
        }
        return view
    }

    /**
     * Every entry is rebound, not just the old and new selection, because selection styling is
     * applied only in bindItemView.
     */
    private fun refreshItemViews() {
        itemViews.forEachIndexed { i, view ->
            bindItemView(i, view)
        }
    }

    private fun bindItemView(index: Int, view: View) {
        val item = items[index]

        val leftLine = view.findViewById<View>(R.id.view_left_line)!!
        val rightLine = view.findViewById<View>(R.id.view_right_line)!!
        val point = view.findViewById<View>(R.id.view_point)!!
        val selectedPoint = view.findViewById<View>(R.id.view_selected_point)!!
        val tvDesc = view.findViewById<TextView>(R.id.tv_trade_price)!!
        val tvDateTime = view.findViewById<TextView>(R.id.tv_date_time)!!

        // The first entry hides its left connector and the last hides its right one. A single
        // entry hides both.
        if (index == 0) leftLine.visibility = View.GONE
        if (index == items.size - 1) rightLine.visibility = View.GONE

        val purePrice = PriceFormatter.format(item.price)
        // The price label depends on is_on_sale. For status 2, the when block below overwrites
        // this text and hides the date. Status 1 replaces the date with a fixed on-sale label.
        tvDesc.text = if (item.is_on_sale)
            "售价：¥$purePrice"
        else
            "成交价：¥$purePrice"
        when {
            item.status == 1 -> tvDateTime.text = "目前在售"
            item.status == 2 -> {
                tvDateTime.visibility = View.GONE
                tvDesc.text = "未上架"
            }
            else -> {
                tvDateTime.text = item.pay_time
            }
        }
        // The selected entry shows the extra point and uses the primary colour for the price. The
        // other entries revert to the default text colours.
        if (index == selectedIndex) {
            selectedPoint.visibility = View.VISIBLE
            point.isSelected = true
            tvDesc.isSelected = true
            tvDesc.setTextColor(ColorHelper.getColor(
                view.context, R.color.colorPrimaryNew1))
            tvDateTime.setTextColor(Color.parseColor("#FF600B"))
        } else {
            selectedPoint.visibility = View.GONE
            point.isSelected = false
            tvDesc.isSelected = false
            tvDateTime.setTextColor(ColorHelper.getColor(
                view.context, R.color.textColor3))
            tvDesc.setTextColor(ColorHelper.getColor(
                view.context, R.color.textColor))
        }
    }

    companion object {
        /**
         * Inflates the trade history card layout without attaching it to the parent.
         */
        fun create(
            view: ViewGroup,
            productFactory: ProductFactory
        ): NormalTradeHistoryViewDelegate {
            return NormalTradeHistoryViewDelegate(
                LayoutInflater.from(view.context).inflate(
                    R.layout.item_card_normal_equip_trade_history,
                    view,
                    false
                ),
                productFactory
            )
        }
    }
}
