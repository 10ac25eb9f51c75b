/*
 * Shows a horizontal strip of recommended equipment cards for an Equip. loadRecommend checks the
 * cart config, the product's excluded storage types and the requesting flag, then starts one
 * recommendation request. Its success callback parses the JSON into an Equip list and passes it to
 * showEquips. For an empty list showEquips hides the root view. Otherwise it shows the root and
 * posts refreshAdapter, which sizes the cards from the root width, fills MyAdapter and schedules
 * an exposure check; scrolling also triggers exposure checks. Every method and listener first lets
 * a non-null Thunder field in a companion object handle the call through ThunderUtil, and returns
 * early when it does.
 */
package com.netease.cbg.viewholder.equipdetail

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbg.viewholder.newhome.HomeEquipNewStyleHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.utils.DensityUtil
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.statis.action.ScanAction
import config.ApiClient
import com.netease.cbg.tracker.widget.ExposureManager as ExposureHelper
import helper.ListScroller
import manager.CartConfig
import navigation.EquipRouter
import org.json.JSONObject
import request.RecommendRequester
import java.util.ArrayList

/**
 * productFactory supplies the excluded storage types and is also passed to the recommendation
 * request; the view must contain R.id.recyclerView.
 */
class EquipComposeRecommendViewHolder(view: View, private val productFactory: ProductFactory) : AbsViewHolder(view) {

    /**
     * rootView is what showEquips hides or shows, and its measured width sets the card width in
     * refreshAdapter.
     */
    private val rootView: View = view
    private val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
    /**
     * Created once with mContext from AbsViewHolder; refreshAdapter replaces its contents instead
     * of creating a new adapter.
     */
    private val adapter: MyAdapter = MyAdapter(mContext)

    // Recommendations are requested only once per holder
    private var requesting = false

    init {
        val context = view.context
        // Horizontal, non-reversed layout, so cards scroll sideways from the start.
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // When decorationThunder is set and ThunderUtil.canDrop accepts the arguments,
                // dropVoid handles the call and the default offset is skipped. The same
                // check-then-return pattern, each with its own number, opens every method below.
                if (decorationThunder != null) {
                    val types = arrayOf<Class<*>>(Rect::class.java, View::class.java, RecyclerView::class.java,
                        RecyclerView.State::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(outRect, view, parent, state), types, this, decorationThunder, false, 4008)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(outRect, view, parent, state), types, this, decorationThunder, false, 4008)
                        return
                    }
                }
                ThunderUtil.canTrace(4008)
                // Only the right edge gets 8dp, so every card, including the last, has a gap after
                // it.
                outRect.right = DensityUtil.dip2px(view.context, 8f)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollThunder != null) {
                    val types = arrayOf<Class<*>>(RecyclerView::class.java, Int::class.java, Int::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(recyclerView, dx, dy), types, this, scrollThunder, false, 4009)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(recyclerView, dx, dy), types, this, scrollThunder, false, 4009)
                        return
                    }
                }
                ThunderUtil.canTrace(4009)
                super.onScrolled(recyclerView, dx, dy)
                // Exposure is re-checked on every scroll callback so cards that scroll into view
                // are reported; ExposureHelper is the aliased ExposureManager.
                ExposureHelper.getInstance().checkScrollExposure(mContext, recyclerView)
            }
        })
    }

    private fun showEquips(list: List<Equip>) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(list), types, this, thunder, false, 4000)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(list), types, this,
                    Companion.thunder, false, 4000)
                return
            }
        }
        ThunderUtil.canTrace(4000)
        // An empty list hides the whole section rather than leaving an empty strip.
        if (!list.isEmpty()) {
            rootView.visibility = View.VISIBLE
            // Posted so it runs after layout, when rootView.width is measured; refreshAdapter
            // lives in the companion and takes this holder explicitly.
            rootView.post { refreshAdapter(this, list) }
        } else {
            rootView.visibility = View.GONE
        }
    }

    fun loadRecommend(equip: Equip) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equip), types, this, thunder, false, 3999)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(equip), types, this,
                    Companion.thunder, false, 3999)
                return
            }
        }
        ThunderUtil.canTrace(3999)
        // The three early exits, in order, are: cart feature off, the equip's storage_type listed
        // in composeRecommendExcludeTypes, or a request already started.
        if (!CartConfig.getInstance().isEnabled()) {
            return
        }
        if (productFactory.getConfig().composeRecommendExcludeTypes.contains(equip.storage_type)) {
            return
        }
        if (requesting) {
            return
        }
        // The request is tagged with the COMPOSE_RECOMMEND view location, and ApiRequest2 gets
        // rootView's context and false.
        RecommendRequester.request(productFactory, equip,
            ScanAction.COMPOSE_RECOMMEND.viewLoc, object : ApiRequest2(rootView.context, false) {
                override fun onSuccess(result: JSONObject) {
                    if (requestThunder != null) {
                        val types = arrayOf<Class<*>>(JSONObject::class.java)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(result), types, this, requestThunder, false, 4002)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(result), types, this,
                                requestThunder, false, 4002)
                            return
                        }
                    }
                    ThunderUtil.canTrace(4002)
                    // Any exception while parsing or showing is logged with its message only, so
                    // the section keeps its current visibility.
                    try {
                        showEquips(EquipRouter.parseEquipList(result, false).map { it })
                    } catch (e: Exception) {
                        Logger.log("${e.message}")
                    }
                }
            })
        // Set right after issuing the request, not in the callback, so a second loadRecommend
        // returns at the check above even before a response arrives; nothing in this class clears
        // it.
        requesting = true
    }

    /**
     * Keeps its own list of Equip and renders each one through a HomeEquipNewStyleHolder; its
     * context is what onItemClick uses for navigation.
     */
    private class MyAdapter(private val context: Context) : RecyclerView.Adapter<MyAdapter.ViewHolder>() {
        private val equips = ArrayList<Equip>()

        fun setEquips(dataList: List<Equip>) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(List::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(dataList), types, this, thunder, false, 4003)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(dataList), types, this,
                        Companion.thunder, false, 4003)
                    return
                }
            }
            ThunderUtil.canTrace(4003)
            // Clear followed by addAll replaces the contents, so calling again with the same list
            // does not duplicate items.
            equips.clear()
            equips.addAll(dataList)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(parent, viewType), types, this, thunder, false, 4004)) {
                    return ThunderUtil.drop(arrayOf<Any?>(parent, viewType), types, this,
                        Companion.thunder, false, 4004) as ViewHolder
                }
            }
            ThunderUtil.canTrace(4004)
            // HomeEquipNewStyleHolder.create is called with 1. The two inner card layouts and the
            // item itself are then set to MATCH_PARENT height, so every card fills the strip's
            // height.
            val viewHolder = ViewHolder(HomeEquipNewStyleHolder.create(parent, 1))
            val cardOutView = viewHolder.itemView.findViewById<View>(R.id.layout_home_equip_card)
            val cardOutViewLP = cardOutView.layoutParams
            cardOutViewLP.height = ViewGroup.LayoutParams.MATCH_PARENT
            cardOutView.layoutParams = cardOutViewLP
            val cardInView = viewHolder.itemView.findViewById<View>(R.id.layout_home_equip_card_real)
            val inViewLP = cardInView.layoutParams
            inViewLP.height = ViewGroup.LayoutParams.MATCH_PARENT
            cardInView.layoutParams = inViewLP
            val lp = viewHolder.itemView.layoutParams
            // itemWidth is read when the holder is created, so holders created before setItemWidth
            // keep the default. For example, a root 1080 px wide gives 1080 / 2.4 = 450 px per
            // card.
            lp.width = itemWidth
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            viewHolder.itemView.layoutParams = lp
            return viewHolder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(ViewHolder::class.java, Int::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, position), types, this, thunder, false, 4005)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, position), types, this,
                        Companion.thunder, false, 4005)
                    return
                }
            }
            ThunderUtil.canTrace(4005)
            val equip = equips[position]
            holder.subViewHolder.setData(equip, false, position)
            // The lambda captures this position's equip, so a recycled holder gets a fresh
            // listener on each bind.
            holder.itemView.setOnClickListener { view: View? -> onItemClick(equip, this, view) }
            val itemView = holder.itemView
            // Exposure info is set only when the item view is an ExposureView; the check delay
            // comes from ApiClient's exposureDelayTime.
            if (itemView is ExposureView) {
                itemView.setExposureInfo(ListScroller.buildExposureInfo(equip, position,
                    ScanAction.COMPOSE_RECOMMEND.viewLoc))
                itemView.setSimpleCheck(true)
                itemView.setDelayCheckTime(ApiClient.getInstance().exposureDelayTime.value().toLong())
            }
        }

        override fun getItemCount(): Int {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 4006)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this,
                    Companion.thunder, false, 4006) as Int
            }
            ThunderUtil.canTrace(4006)
            return equips.size
        }

        class ViewHolder(val subViewHolder: HomeEquipNewStyleHolder) :
            RecyclerView.ViewHolder(subViewHolder.mView)

        /**
         * Width in pixels used until refreshAdapter sets one derived from the root view.
         */
        private var itemWidth = 500
        fun setItemWidth(width: Int) {
            itemWidth = width
        }

        companion object {
            // Hotfix hook, assigned at runtime
            @JvmField
            var thunder: Thunder? = null

            /**
             * The Bundle passes the equip's tag and storage_type to the detail screen opened
             * through EquipRouter.
             */
            private fun onItemClick(equip: Equip, adapter: MyAdapter, view: View?) {
                if (thunder != null) {
                    val types = arrayOf<Class<*>>(Equip::class.java, MyAdapter::class.java, View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(equip, adapter, view), types, null, thunder, true, 4007)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(equip, adapter, view), types, null,
                            Companion.thunder, true, 4007)
                        return
                    }
                }
                ThunderUtil.canTrace(4007)
                val bundle = Bundle()
                bundle.putString("key_tag", equip.tag)
                bundle.putInt("key_storage_type", equip.storage_type)
                // An equip with an empty eid is opened by serverid and game_ordersn; otherwise it
                // is opened by serverid and eid.
                if (TextUtils.isEmpty(equip.eid)) {
                    EquipRouter.showEquipByOrderSn(adapter.context, equip.serverid, equip.game_ordersn, ScanAction.COMPOSE_RECOMMEND,
                        bundle)
                } else {
                    EquipRouter.showEquipByEid(adapter.context, equip.serverid, equip.eid, ScanAction.COMPOSE_RECOMMEND,
                        bundle)
                }
            }
        }
    }

    companion object {
        // Hotfix hooks, assigned at runtime
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var decorationThunder: Thunder? = null

        @JvmField
        var scrollThunder: Thunder? = null

        @JvmField
        var requestThunder: Thunder? = null

        private fun refreshAdapter(holder: EquipComposeRecommendViewHolder, list: List<Equip>) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(EquipComposeRecommendViewHolder::class.java, List::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, list), types, null, thunder, true, 4001)) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(holder, list), types, null,
                        thunder, true, 4001)
                    return
                }
            }
            ThunderUtil.canTrace(4001)
            // Set before setEquips so that holders created for the new items use it; dividing by
            // 2.4 leaves about two and a half cards visible.
            holder.adapter.setItemWidth((holder.rootView.width / 2.4f).toInt())
            holder.adapter.setEquips(list)
            holder.adapter.notifyItemRangeChanged(0, list.size)
            // Scheduled after the data update so the freshly bound cards are included in the
            // exposure check.
            ListScroller.scheduleExposureCheck(holder.recyclerView)
        }
    }
}
