/*
 * Shows a horizontal, page-snapping strip of fast-sell points, one card per point, and keeps one
 * card highlighted as the selected one. The selection lives in the adapter's selectedPosition, and
 * three paths change it. Snapping to a card highlights it and posts the point on a BikeHelper key.
 * A point picked on the chart, received through register, scrolls to the matching card. setData
 * loads a new list and selects the current-equip entry. Each selection change calls
 * notifyDataSetChanged, so every visible card is bound again.
 */
package com.netease.cbg.viewholder.fastsell

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.fragment.NoPriceEquipFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.FastSellPoint
import com.netease.cbg.viewholder.newhome.HomeEquipNewStyleHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager

class SimilarityEquipViewHolder(view: View, private val callback: ProductFactory) :
    AbsViewHolder(view) {

    private val recyclerView: RecyclerView = findViewById(R.id.recyclerview_equip)
    private val adapter: SimilarityEquipAdapter = SimilarityEquipAdapter(mContext)
    private val rootView = view

    init {
        recyclerView.layoutManager =
            LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // Gives every card 8 dp on both its left and right sides, so two neighbouring cards end up
        // 16 dp apart.
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.right = DensityUtil.dpToPx(view.context, 8f)
                outRect.left = DensityUtil.dpToPx(view.context, 8f)
            }
        }
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter
        // Selects and reports the item the pager snaps to
        object : PagerSnapHelper() {
            override fun findTargetSnapPosition(
                layoutManager: RecyclerView.LayoutManager,
                velocityX: Int,
                velocityY: Int
            ): Int {
                // The base helper can return a position outside the list, such as
                // RecyclerView.NO_POSITION (-1). Such a value is passed back unchanged, without
                // selecting, posting or tracking anything.
                val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                if (position !in adapter.items.indices) {
                    return position
                }
                adapter.setSelectedPosition(position)
                val point = adapter.items[position]
                // Other holders listening on this key receive the snapped point, so they can
                // follow the carousel selection.
                BikeHelper.post(ChatViewHolder.getRvSelectPosKey(), point)
                if (point.is_cur_equip) {
                    TrackerManager.getInstance()
                        .track(
                            TrackEvent.sellSpeedClick
                                .clone()
                                .withLabel("当前商品")
                        )
                } else {
                    TrackerManager.getInstance()
                        .track(
                            TrackEvent.sellSpeedClick
                                .clone()
                                .withLabel(point.sale_speed.orEmpty())
                        )
                }
                return position
            }
        }.attachToRecyclerView(recyclerView)
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Scrolls to the item matching the point picked on the chart
        register(ChatViewHolder.getSelectPosKey()) { point: FastSellPoint ->
            adapter.items.forEachIndexed { index, fastSellPoint ->
                if (fastSellPoint.is_cur_equip && point.is_cur_equip) {
                    adapter.setSelectedPosition(index)
                    recyclerView.smoothScrollToPosition(index)
                    TrackerManager.getInstance()
                        .track(
                            TrackEvent.chartClick
                                .clone()
                                .withLabel("商品曲线")
                        )
                } else {
                    if (fastSellPoint.ordersn.equals(point.ordersn)) {
                        adapter.setSelectedPosition(index)
                        recyclerView.smoothScrollToPosition(index)
                        TrackerManager.getInstance()
                            .track(
                                TrackEvent.chartClick
                                    .clone()
                                    .withLabel("商品曲线")
                            )
                    }
                }
            }
        }
    }

    /**
     * Copies the list into the adapter and selects each current-equip entry in turn, so the last
     * one wins. If there is none, the previous selection stays, and a fresh adapter starts at 0.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<FastSellPoint>) {
        adapter.items = list
        list.forEachIndexed { index, fastSellPoint ->
            if (fastSellPoint.is_cur_equip) {
                adapter.setSelectedPosition(index)
                // The scroll is posted with a 500 ms delay, so it runs after the
                // notifyDataSetChanged below has been issued instead of before the new items are
                // announced.
                recyclerView.postDelayed({
                    recyclerView.smoothScrollToPosition(index)
                }, 500)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Binds each FastSellPoint either as the plain "current equipment" panel or as a full card
     * with a sale-speed tag, the equipment view, the sale time and a click that opens its detail
     * page.
     */
    private class SimilarityEquipAdapter(private val context: Context) :
        RecyclerView.Adapter<SimilarityEquipAdapter.ViewHolder>() {

        /**
         * Starts at 0, so the first item is drawn highlighted until a selection is made.
         */
        private var selectedPosition = 0

        var items = ArrayList<FastSellPoint>()
            set(value) {
                // The setter empties the adapter's own list and copies the elements in. Later
                // changes to the caller's list are therefore not seen until items is assigned
                // again.
                field.clear()
                field.addAll(value)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_similarity_equip_layout, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val point = items[position]
            if (point.is_cur_equip) {
                holder.hasEquipDataView.isVisible = false
                holder.nowEquipView.isVisible = true
                holder.quickSellTipText.isVisible = true
                holder.impressionText.text = "${point.relatively_price_equip}%"
                // Holders are recycled, so a listener left over from an earlier non-current
                // binding must be cleared here.
                holder.itemView.setOnClickListener(null)
            } else {
                holder.hasEquipDataView.isVisible = true
                holder.nowEquipView.isVisible = false
                holder.quickSellTipText.isVisible = false
                bindSaleSpeedTag(holder, point)
                bindEquipCard(holder, point, position)
                // A null value shows an empty text. A value above zero shows the day count, for
                // example 3 gives "3日售出". Zero or a negative value shows the 24-hour text.
                if (null == point.trade_success_days) {
                    holder.tradeSuccessDaysText.text = ""
                } else {
                    holder.tradeSuccessDaysText.text = if (point.trade_success_days!! > 0) {
                        "${point.trade_success_days}日售出"
                    } else {
                        "24小时内出售"
                    }
                }
                holder.itemView.setOnClickListener {
                    val equip = point.equip_info
                    // Opening the detail fragment needs the server id and the eid from equip_info,
                    // so a point without equip_info ignores the tap.
                    if (null != equip) {
                        val bundle = Bundle()
                        bundle.putInt("key_server_id", equip.serverid)
                        bundle.putString("key_eid", equip.eid)
                        ContainerActivity.showFragment(
                            context,
                            NoPriceEquipFragment::class.java,
                            bundle
                        )
                    }
                }
                holder.relativeImpressionText.text = "${point.relatively_impression_equip}%"
            }
            // Only the selected position gets the red-stroked background. All other cards are
            // reset to the plain one, because recycled views keep their old background.
            if (position == this.selectedPosition) {
                holder.priceControlContainer.background =
                    ColorHelper.getDrawable(
                        context,
                        R.drawable.bg_content_gray_round_stroke_red_10dp
                    )
            } else {
                holder.priceControlContainer.background =
                    ColorHelper.getDrawable(context, R.drawable.bg_content_gray_round_10dp)
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * The label shows the percentage with a rounded background whose fill depends on
         * sale_speed.
         */
        private fun bindSaleSpeedTag(holder: ViewHolder, point: FastSellPoint) {
            holder.relativePriceText.text = "高于${point.relatively_price_equip}%的出价"
            val shape = GradientDrawable()
            shape.cornerRadius = DensityUtil.dp2px(2).toFloat()
            val color = when (point.sale_speed) {
                "slow_sale_equip" -> {
                    //以售商品类型为慢售时，显示灰色色号：#AFAFAF
                    "#AFAFAF"
                }
                "mid_sale_equip" -> {
                    //以售商品类型为中售时，显示橙色色号：#FF9636
                    "#FF9636"
                }
                "fast_sale_equip" -> {
                    //以售商品类型为快售时，显示红色色号：#FF3A36
                    "#FF3A36"
                }
                else -> ""
            }
            // An unknown sale_speed leaves color as an empty string. The parse is skipped, so the
            // tag gets only the corner radius and no fill.
            if (!TextUtils.isEmpty(color)) {
                shape.setColor(Color.parseColor(color))
            }
            holder.relativePriceText.background = shape
        }

        /**
         * A new equipment holder is built on every bind, and price, server name and area name are
         * blanked on the point's own equip object before it is shown. These writes change the
         * shared model, not a copy.
         */
        private fun bindEquipCard(holder: ViewHolder, point: FastSellPoint, i: Int) {
            val equipHolder = HomeEquipNewStyleHolder.createCommonHolder(holder.equipContainer, 1)
            val equip = point.equip_info
            equip?.price = 0
            equip?.server_name = ""
            equip?.area_name = ""
            equipHolder.setData(equip!!, true, i)
            equipHolder.mView.setBackgroundResource(R.drawable.content_background_round)
            // Old children are removed first, so the container holds only the card built on this
            // bind, even when the view is recycled.
            holder.equipContainer.removeAllViews()
            holder.equipContainer.addView(equipHolder.mView)
        }

        /**
         * Uses a full notifyDataSetChanged instead of item-range updates, so both the old and the
         * new selected card repaint, along with every other visible card.
         */
        fun setSelectedPosition(position: Int) {
            selectedPosition = position
            notifyDataSetChanged()
        }

        /**
         * Looks up each child view once per holder instead of on every bind.
         */
        class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val relativePriceText: TextView =
                itemView.findViewById(R.id.tv_relatively_price)!!
            val tradeSuccessDaysText: TextView =
                itemView.findViewById(R.id.tv_trade_success_days)!!
            val equipContainer: LinearLayout =
                itemView.findViewById(R.id.equip_container)!!
            val relativeImpressionText: TextView =
                itemView.findViewById(R.id.tv_relatively_impression)!!
            val hasEquipDataView: View = itemView.findViewById(R.id.ll_has_equip_data)!!
            val nowEquipView: View = itemView.findViewById(R.id.ll_now_equip)!!
            val impressionText: TextView = itemView.findViewById(R.id.tv_impression)!!
            val priceControlContainer: LinearLayout =
                itemView.findViewById(R.id.ll_price_control_container)!!
            val quickSellTipText = itemView.findViewById<TextView>(R.id.tv_quick_sell_tip)!!
        }
    }

}
