/*
 * Shows a horizontal strip of at most five equipment cards whose price the user is being nudged to
 * change, letting each card open the equipment detail page, open it with a price-change hint, or
 * be removed from the list through a server request. The outer holder inflates the strip, wires
 * touch-down and touch-up callbacks that post a flag to stop and restore a pager's swiping, and
 * forwards equipment and the selected index to the private adapter. bindEquips truncates, copies
 * and refreshes the data, while updateSelectedIndex only stores a value that takes effect when
 * rows are next bound. Each method first checks a Thunder state and, when ThunderUtil.canDrop
 * agrees, passes its arguments to ThunderUtil and returns without running its own body. Removal
 * asks for confirmation only when more than 14 days have passed since the last confirmed removal,
 * a time kept in AppEnv.
 */
package com.netease.cbg.viewholder.fastsell

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemNeedChangePriceEquipBinding
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.EquipWithFastSellPoint
import com.netease.cbg.widget.InvokeTouchRecyclerView
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.viewholders.NewEquipHolder
import kotlin.jvm.internal.Lambda
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import env.AppEnv
import java.util.concurrent.TimeUnit

class NeedChangePriceViewHolder(context: Context) :
    AbsViewHolder(
        LayoutInflater.from(context).inflate(R.layout.layout_exposure_modify_price_list, null)
    ) {

    companion object {
        @JvmField
        var thunderState: Thunder? = null
    }

    private val rvList: InvokeTouchRecyclerView
    private val adapter: NeedChangePriceEquipAdapter

    /**
     * Upper bound on cards shown, applied in bindEquips; with 8 equipments only the first 5 reach
     * the adapter.
     */
    private val maxDisplayCount: Int = 5

    /**
     * Only stores the index in the adapter without notifying it, so close icons appear or
     * disappear when rows are next bound, for example by the notifyDataSetChanged in bindEquips;
     * any value above 0 shows them.
     */
    fun updateSelectedIndex(selectedIndex: Int) {
        val thunder2 = thunderState
        if (thunder2 != null) {
            val clazzs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(selectedIndex), clazzs, this, thunder2, false, 4224)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(selectedIndex), clazzs, this, thunderState, false, 4224)
                return
            }
        }
        ThunderUtil.canTrace(4224)

        adapter.setSelectedIndex(selectedIndex)
    }

    init {
        rvList = findViewById(R.id.rv_list) as InvokeTouchRecyclerView
        adapter = NeedChangePriceEquipAdapter(mContext)
        // Fires when a touch goes down on the list and posts false under the pager key, so
        // horizontal drags move the card strip instead of the surrounding pager; invokeUp posts
        // true under the same key to undo it.
        rvList.invokeDown = (object : Lambda<Unit>(0), () -> Unit {
            @JvmField
            var thunderState: Thunder? = null

            override fun invoke(): Unit {
                //禁止 viewpager 滑动
                val thunder3 = thunderState
                if (thunder3 != null) {
                    if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder3, false, 4236)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 4236)
                        return
                    }
                }
                ThunderUtil.canTrace(4236)
                BikeHelper.post("key_enable_my_equip_view_pager", false)
                return kotlin.Unit
            }
        })
        // Counterpart of invokeDown: posts true under the same key once the touch ends, so the
        // pager can swipe again.
        rvList.invokeUp = (object : Lambda<Unit>(0), () -> Unit {
            @JvmField
            var thunderState: Thunder? = null

            override fun invoke(): Unit {
                //恢复 viewpager 滑动
                val thunder = thunderState
                if (thunder != null) {
                    if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 4237)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderState, false, 4237)
                        return
                    }
                }
                ThunderUtil.canTrace(4237)
                BikeHelper.post("key_enable_my_equip_view_pager", true)
                return kotlin.Unit
            }
        })
        // Horizontal, non-reversed layout, so cards scroll sideways in list order and the first
        // equipment sits at the start.
        rvList.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        rvList.setAdapter(adapter)
        // Gives every card the same 12dp margin on all four sides, so two neighbouring cards end
        // up 24dp apart (12 right of one plus 12 left of the next) and the first and last keep
        // 12dp from the edges.
        rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            @JvmField
            var thunderState: Thunder? = null

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val thunder3 = thunderState
                if (thunder3 != null) {
                    val clazzs4 = arrayOf<Class<*>?>(Rect::class.java, View::class.java, RecyclerView::class.java, RecyclerView.State::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(outRect, view, parent, state), clazzs4, this, thunder3, false, 4238)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(outRect, view, parent, state), clazzs4, this, thunderState, false, 4238)
                        return
                    }
                }
                ThunderUtil.canTrace(4238)

                val pxValue = DensityUtil.dp2px(12)
                outRect.top = pxValue
                outRect.right = pxValue
                outRect.left = pxValue
                outRect.bottom = pxValue
            }

        })
    }

    /**
     * Entry point for data: hands the adapter at most maxDisplayCount items, then redraws every
     * row, which also applies the current selected index to each close icon.
     */
    fun bindEquips(equips: List<EquipWithFastSellPoint>) {
        val thunder5 = thunderState
        if (thunder5 != null) {
            val clazzs6 = arrayOf<Class<*>?>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equips), clazzs6, this, thunder5, false, 4225)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(equips), clazzs6, this, thunderState, false, 4225)
                return
            }
        }
        ThunderUtil.canTrace(4225)


        // Example: 7 equipments give subList(0, 5); 5 or fewer are passed as they are, and an
        // empty list empties the strip. setEquips copies the elements, so later edits to the
        // caller's list do not reach the adapter.
        if (equips.size > maxDisplayCount) {
            adapter.setEquips(equips.subList(0, maxDisplayCount))
        } else {
            adapter.setEquips(equips)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Owns its own copy of the equipment list and the selected index; click handling lives in
     * companion functions that receive the adapter explicitly and reach its private members
     * through it.
     */
    private class NeedChangePriceEquipAdapter(private val context: Context) :
        RecyclerView.Adapter<NeedChangePriceEquipAdapter.ViewHolder>() {

        companion object {
            /**
             * Shared by every adapter method and companion function here, separate from the outer
             * holder's state.
             */
            @JvmField
            var newEquipHolderThunderState: Thunder? = null

            /**
             * Opens the detail page for the tapped card, tagging a clone of NEED_CHANGE_PRICE with
             * the card's bind-time position so the shared constant itself is left untouched.
             */
            private fun openEquipDetail(
                adapter: NeedChangePriceEquipAdapter,
                data: EquipWithFastSellPoint,
                position: Int,
                view: View
            ) {
                val thunder = newEquipHolderThunderState
                if (thunder != null) {
                    val clazzs2 = arrayOf<Class<*>?>(NeedChangePriceEquipAdapter::class.java, EquipWithFastSellPoint::class.java, Int::class.javaPrimitiveType, View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(adapter, data, position, view), clazzs2, null, thunder, true, 4231)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(adapter, data, position, view), clazzs2, null, newEquipHolderThunderState, true, 4231)
                        return
                    }
                }
                ThunderUtil.canTrace(4231)

                EquipRouter.openEquipDetail(
                    adapter.context,
                    data,
                    ScanAction.NEED_CHANGE_PRICE.clone().setPosition(position)
                )
            }

            /**
             * Opens the same detail page, but with extras that set the change-price tip flag and
             * name the quick-sale location, then records the change-price click after the
             * navigation call.
             */
            private fun openChangePriceDetail(
                adapter: NeedChangePriceEquipAdapter,
                data: EquipWithFastSellPoint,
                position: Int,
                view: View
            ) {
                val thunder2 = newEquipHolderThunderState
                if (thunder2 != null) {
                    val clazzs3 = arrayOf<Class<*>?>(NeedChangePriceEquipAdapter::class.java, EquipWithFastSellPoint::class.java, Int::class.javaPrimitiveType, View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(adapter, data, position, view), clazzs3, null, thunder2, true, 4232)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(adapter, data, position, view), clazzs3, null, newEquipHolderThunderState, true, 4232)
                        return
                    }
                }
                ThunderUtil.canTrace(4232)

                val bundle = Bundle().apply {
                    this.putBoolean("key_change_pirce_tip", true)
                    this.putString(
                        "key_quick_sale_loc",
                        "equip_toplist"
                    )
                }
                EquipRouter.openEquipDetailWithExtras(
                    adapter.context,
                    data,
                    ScanAction.NEED_CHANGE_PRICE.clone().setPosition(position),
                    bundle
                )
                //埋点
                TrackerManager.getInstance().track(TrackEvent.CLICK_CHANGE_PRICE)
            }

            /**
             * Handles the close icon. The elapsed time is truncated to whole days: 15 days 3 hours
             * gives 15, which is over 14, so a confirmation dialog appears; 14 days 23 hours gives
             * 14, so the equipment is removed at once. The removal click is tracked in both cases,
             * before any dialog answer.
             */
            private fun onDiscountClick(adapter: NeedChangePriceEquipAdapter, equip: EquipWithFastSellPoint, position: Int, view: View) {
                val thunder3 = newEquipHolderThunderState
                if (thunder3 != null) {
                    val clazzs4 = arrayOf<Class<*>?>(NeedChangePriceEquipAdapter::class.java, EquipWithFastSellPoint::class.java, Int::class.javaPrimitiveType, View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(adapter, equip, position, view), clazzs4, null, thunder3, true, 4234)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(adapter, equip, position, view), clazzs4, null, newEquipHolderThunderState, true, 4234)
                        return
                    }
                }
                ThunderUtil.canTrace(4234)

                //距上次确认超过14天才弹窗，否则直接移除
                val oneDate = AppEnv.getInstance().lastRemoveConfirmTime.value()
                val pastDayImmutable = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - oneDate.toLong())
                if (pastDayImmutable > 14) {
                    val countStr = adapter.selectedIndex.toString() + ""
                    DialogUtil.showConfirmDialog(
                        adapter.context, countStr, "",
                        "",
                        { dialog, which ->
                            onDiscountConfirm(
                                adapter, equip, position, dialog, which
                            )
                        })
                } else {
                    // Direct removal leaves the stored time as it was, so the 14-day window always
                    // counts from the last removal confirmed in the dialog.
                    adapter.removeEquipOrder(equip.game_ordersn, equip.serverid, position)
                }

                //埋点
                TrackerManager.getInstance().track(TrackEvent.CLICK_REMOVE_EQUIP)
            }

            /**
             * Runs from the listener handed to the confirm dialog; starts the removal and then
             * stores the current time, which restarts the 14-day window. The time is saved right
             * after the request is issued, without waiting for its result.
             */
            private fun onDiscountConfirm(
                adapter: NeedChangePriceEquipAdapter,
                equip: EquipWithFastSellPoint,
                position: Int,
                dialog: DialogInterface,
                which: Int
            ) {
                val thunder4 = newEquipHolderThunderState
                if (thunder4 != null) {
                    val clazzs5 = arrayOf<Class<*>?>(NeedChangePriceEquipAdapter::class.java, EquipWithFastSellPoint::class.java, Int::class.javaPrimitiveType, DialogInterface::class.java, Int::class.javaPrimitiveType)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(adapter, equip, position, dialog, which), clazzs5, null, thunder4, true, 4233)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(adapter, equip, position, dialog, which), clazzs5, null, newEquipHolderThunderState, true, 4233)
                        return
                    }
                }
                ThunderUtil.canTrace(4233)

                adapter.removeEquipOrder(equip.game_ordersn, equip.serverid, position)
                //记录时间
                AppEnv.getInstance().lastRemoveConfirmTime.setValue(System.currentTimeMillis())
            }
        }

        /**
         * 0 by default, which hides every close icon; set only through setSelectedIndex.
         */
        private var selectedIndex = 0

        /**
         * The adapter's own list: replaced in setEquips and shrunk by the removal success
         * callback, and read by getItemCount and onBindViewHolder.
         */
        private val equips = ArrayList<EquipWithFastSellPoint>()

        /**
         * Inflates against the parent with attachToRoot false, so the item gets layout params from
         * the RecyclerView while the RecyclerView itself attaches it.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val thunder7 = newEquipHolderThunderState
            if (thunder7 != null) {
                val clazzs8 = arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any?>(parent, viewType), clazzs8, this, thunder7, false, 4227)) {
                    return ThunderUtil.drop(arrayOf<Any?>(parent, viewType), clazzs8, this, newEquipHolderThunderState, false, 4227) as ViewHolder
                }
            }
            ThunderUtil.canTrace(4227)

            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_need_change_price_equip, parent, false)
            return ViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            val thunder7 = newEquipHolderThunderState
            if (thunder7 != null) {
                if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder7, false, 4229)) {
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, newEquipHolderThunderState, false, 4229) as Int
                }
            }
            ThunderUtil.canTrace(4229)

            return equips.size
        }

        /**
         * Listeners capture the position at bind time; after a removal, notifyItemRangeChanged
         * rebinds the following rows so their captured positions match their new places.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val thunder9 = newEquipHolderThunderState
            if (thunder9 != null) {
                val clazzs10 = arrayOf<Class<*>?>(ViewHolder::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, position), clazzs10, this, thunder9, false, 4228)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, position), clazzs10, this, newEquipHolderThunderState, false, 4228)
                    return
                }
            }
            ThunderUtil.canTrace(4228)

            val equip = equips[position]

            // Shows the equipment's max relative impression value followed by a percent sign.
            holder.binding.relativeImpressionText.text = (equip.getMax_relatively_impression().toString() + "%")
            // Holders are reused, so the equipment view is reset before the new equipment is set,
            // then its extra and collect views are hidden and the layout is adjusted.
            holder.equipHolder.resetViews()
            holder.equipHolder.setEquip(equip)
            holder.equipHolder.hideExtraViews()
            holder.equipHolder.hideCollectInfo()
            holder.equipHolder.adjustLayout()

            holder.binding.root.setOnClickListener { view ->
                openEquipDetail(
                    this@NeedChangePriceEquipAdapter,
                    equip,
                    position,
                    view
                )
            }

            holder.binding.modifyPriceText.setOnClickListener { view ->
                openChangePriceDetail(
                    this@NeedChangePriceEquipAdapter,
                    equip,
                    position,
                    view
                )
            }
            //兼容不同的主题色
            val view = holder.equipHolder.mView
            // Colour and background are fetched from ColorHelper on every bind, so a theme change
            // shows up as soon as rows are rebound.
            view.setBackgroundColor(ColorHelper.getColor(R.color.contentAreaColor))
            holder.binding.itemRoot.background =
                ColorHelper.getDrawable(R.drawable.bg_content_area_round_8dp)

            //显示或隐藏删除按钮
            if(selectedIndex > 0){
                // The click listener is set only while the icon is visible; a hidden icon keeps
                // its old listener, but a GONE view receives no clicks.
                holder.binding.closeIcon.visibility = View.VISIBLE
                holder.binding.closeIcon.setOnClickListener { v ->
                    onDiscountClick(
                        this@NeedChangePriceEquipAdapter,
                        equip,
                        position,
                        v
                    )
                }
            }else{
                holder.binding.closeIcon.visibility = View.GONE
            }

        }

        /**
         * Binds the item views once per holder and builds one NewEquipHolder over the card root,
         * reused for every equipment this row shows.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding: ItemNeedChangePriceEquipBinding =
                ItemNeedChangePriceEquipBinding.bind(itemView)

            val equipHolder: NewEquipHolder =
                NewEquipHolder.obtain(binding.itemRoot)
        }

        /**
         * Replaces the contents without notifying; the caller must refresh the adapter afterwards,
         * as bindEquips does.
         */
        fun setEquips(equips: List<EquipWithFastSellPoint>) {
            val thunder11 = newEquipHolderThunderState
            if (thunder11 != null) {
                val clazzs12 = arrayOf<Class<*>?>(List::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(equips), clazzs12, this, thunder11, false, 4226)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(equips), clazzs12, this, newEquipHolderThunderState, false, 4226)
                    return
                }
            }
            ThunderUtil.canTrace(4226)

            this.equips.clear()
            this.equips.addAll(equips)
        }

        /**
         * Sends the removal for the current product. The success path finds the row by order
         * number and server id rather than by position, because an earlier removal may already
         * have shifted the rows.
         */
        private fun removeEquipOrder(game_ordersn: String, serverId: Int, position: Int) {
            val thunder12 = newEquipHolderThunderState
            if (thunder12 != null) {
                val clazzs13 = arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any?>(game_ordersn, serverId, position), clazzs13, this, thunder12, false, 4230)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(game_ordersn, serverId, position), clazzs13, this, newEquipHolderThunderState, false, 4230)
                    return
                }
            }
            ThunderUtil.canTrace(4230)

            ProductRepository.removeChangePriceEquip(ProductFactory.getCurrent(),
                game_ordersn,
                serverId,
                object : ApiRequest2(context) {
                    // Each request object carries its own Thunder state, separate from the
                    // adapter's companion state.
                    @JvmField
                    var thunderState: Thunder? = null

                    override fun onSuccess(result: JSONObject) {
                        val thunder14 = thunderState
                        if (thunder14 != null) {
                            val clazzs15 = arrayOf<Class<*>?>(JSONObject::class.java)
                            if (ThunderUtil.canDrop(arrayOf<Any?>(result), clazzs15, this, thunder14, false, 4235)) {
                                ThunderUtil.dropVoid(arrayOf<Any?>(result), clazzs15, this, thunderState, false, 4235)
                                return
                            }
                        }
                        ThunderUtil.canTrace(4235)

                        //移除对应的装备，并刷新其后的条目（按单号找，先到的移除已挪动了位置）
                        val index = equips.indexOfFirst { it.game_ordersn == game_ordersn && it.serverid == serverId }
                        // Example: [A, B, C, D] with B confirmed removed gives index 1; removeAt
                        // leaves [A, C, D], notifyItemRemoved(1) animates B out, and
                        // notifyItemRangeChanged(1, 3 - 1) rebinds C and D with positions 1 and 2.
                        // If no match is found, for instance because bindEquips replaced the list,
                        // nothing changes but the toast still shows.
                        if (index >= 0) {
                            equips.removeAt(index)
                            notifyItemRemoved(index)
                            notifyItemRangeChanged(index, equips.size - index)
                        }
                        ToastUtil2.show(getContext(), "")
                    }
                })
        }

        /**
         * Plain assignment with no refresh; see updateSelectedIndex for when it becomes visible.
         */
        fun setSelectedIndex(index: Int) {
            selectedIndex = index
        }
    }


}
