/*
 * Shows a titled, horizontal row of recommended equips inside one list item and routes taps on it
 * to detail or similar-item pages. showRecommend picks the title and sourceType from its type
 * argument, fetches the list from CollectRecommendHelper and passes it to the inner adapter. The
 * adapter binds each position as either a price-and-icon equip card or, at position 8 only, a
 * "more" entry. Both click handlers read the outer holder's sourceType through getSourceType to
 * choose the track event, the ScanAction and the page to open. Each method first checks a
 * thunderInfo field and may hand the whole call to ThunderUtil instead of running its own body.
 */
package com.netease.cbg.module.collect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.cbg.widget.RoundRectLayout
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.activities.FindSimilarActivity
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbgbase.util.PriceUtil as AreaServerFormatter
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.module.collect.SimilarEquipHelper
import com.netease.xyqcbg.common.EquipNavHelper as EquipRouter

class CollectRecommendViewHolder(view: View, productFactory: ProductFactory) :
    AbsViewHolder(view) {
    /**
     * Holds the Thunder value checked by every method of the inner adapter, kept apart from the
     * companion's field, which only showRecommend checks.
     */
    object AdapterThunder {
        @JvmField
        var thunderInfo: Thunder? = null
    }

    companion object {
        @JvmField
        var thunderInfo: Thunder? = null
        /**
         * Lets the adapter's click handlers read the private sourceType of the holder passed in,
         * so a tap is tracked and routed by whatever showRecommend last set on that holder.
         */
        fun getSourceType(holder: CollectRecommendViewHolder): Int {
            return holder.sourceType
        }
    }

    /**
     * Set in init from the item view and never reassigned; tipsView shows the title and equipsView
     * hosts the adapter.
     */
    private val tipsView: TextView
    private val equipsView: RecyclerViewInSwipeLayout
    private val adapter: CollectRecommendAdapter

    // 0：收藏的同类商品，1：相似在售商品
    private var sourceType = 0

    /**
     * Runs once per holder, so the adapter and layout manager are reused across every later
     * showRecommend call.
     */
    init {
        tipsView = findViewById(R.id.tv_recommend_equip_tips)
        equipsView = findViewById(R.id.rv_recommend_equips)
        adapter = CollectRecommendAdapter(productFactory)
        // Horizontal and not reversed, so position 0 is the leftmost card.
        equipsView.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        equipsView.adapter = adapter
    }

    /**
     * Inner class, so its bind and click code can reach the outer holder via
     * this@CollectRecommendViewHolder and use the outer productFactory-free helpers.
     */
    inner class CollectRecommendAdapter(private val productFactory: ProductFactory) :
        RecyclerView.Adapter<CollectRecommendAdapter.ViewHolder>() {

        /**
         * Replaced wholesale by setEquips; bind indexes into it directly, so item count and
         * positions must stay in step with it.
         */
        private var equips: List<Equip>
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // When AdapterThunder.thunderInfo is set and canDrop agrees, ThunderUtil.drop builds
            // the ViewHolder and the inflate below is skipped; the same constant is passed to
            // canDrop, drop and canTrace.
            if (AdapterThunder.thunderInfo != null) {
                val __parameterTypes = arrayOf<Class<*>>(
                    ViewGroup::class.java, Int::class.javaPrimitiveType!!
                )
                if (ThunderUtil.canDrop(
                        arrayOf(parent, viewType),
                        __parameterTypes,
                        this,
                        AdapterThunder.thunderInfo,
                        false,
                        6757
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf(parent, viewType),
                        __parameterTypes,
                        this,
                        AdapterThunder.thunderInfo,
                        false,
                        6757
                    ) as ViewHolder
                }
            }
            ThunderUtil.canTrace(6757)
            // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_collect_recommend_equip, parent, false)
            return ViewHolder(view)
        }

        /**
         * The Thunder gate here passes the adapter as target with flag false, like the other
         * adapter overrides, unlike the two click handlers.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (AdapterThunder.thunderInfo != null) {
                val __parameterTypes = arrayOf<Class<*>>(
                    ViewHolder::class.java,
                    Int::class.javaPrimitiveType!!
                )
                if (ThunderUtil.canDrop(
                        arrayOf(holder, position),
                        __parameterTypes,
                        this,
                        AdapterThunder.thunderInfo,
                        false,
                        6758
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(holder, position),
                        __parameterTypes,
                        this,
                        AdapterThunder.thunderInfo,
                        false,
                        6758
                    )
                    return
                }
            }
            ThunderUtil.canTrace(6758)
            // Both view types read the equip at this position, so the "more" entry at position 8
            // still carries equips[8] into onSimilarClick.
            val equip = equips[position]
            // Type 0 shows the card and hides the "more" text; type 1 does the reverse, so each
            // branch must set both visibilities because rows are recycled.
            if (getItemViewType(position) == 0) {
                holder.equipInfoLayout.visibility = View.VISIBLE
                holder.showMoreView.visibility = View.GONE
                // Only price and icon are bound; a recycled type 1 row leaves these stale, which
                // is hidden because equipInfoLayout is GONE.
                holder.priceDescView.text = AreaServerFormatter.formatPrice(equip.price)
                ImageLoader.getInstance().loadImage(holder.iconView, equip.icon)
                // The listener captures position and equip at bind time, so a click reports the
                // position the row had when it was last bound.
                holder.itemView.setOnClickListener { v: View? ->
                    onEquipClick(
                        this@CollectRecommendViewHolder, position, v!!, equip
                    )
                }
            } else {
                holder.equipInfoLayout.visibility = View.GONE
                holder.showMoreView.visibility = View.VISIBLE
                holder.itemView.setOnClickListener { v: View? ->
                    onSimilarClick(
                        this@CollectRecommendViewHolder, v!!, equip, position
                    )
                }
            }
        }

        /**
         * Handles a tap on an equip card: tracks the click, sets traffic info, then opens a detail
         * page with a ScanAction that records the position.
         */
        private fun onEquipClick(
            holder: CollectRecommendViewHolder, position: Int, view: View, equip: Equip
        ) {
            // This gate and the one in onSimilarClick pass null as target with flag true and put
            // the adapter itself into the argument array instead.
            if (AdapterThunder.thunderInfo != null) {
                val __parameterTypes = arrayOf<Class<*>>(
                    CollectRecommendViewHolder::class.java,
                    Int::class.javaPrimitiveType!!,
                    CollectRecommendViewHolder.CollectRecommendAdapter::class.java,
                    Equip::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf(holder, position, this, equip, view),
                        __parameterTypes,
                        null,
                        AdapterThunder.thunderInfo,
                        true,
                        6760
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(holder, position, this, equip, view),
                        __parameterTypes,
                        null,
                        AdapterThunder.thunderInfo,
                        true,
                        6760
                    )
                    return
                }
            }
            ThunderUtil.canTrace(6760)
            // sourceType 0 maps to the same-kind events and actions, any other value to the
            // similar ones, in both click handlers.
            val t =
                if (getSourceType(holder) == 0) TrackEvent.COLLECT_SAME_KIND_ITEM
                else TrackEvent.COLLECT_SIMILAR_ITEM
            // Copies the shared event before adding game_ordersn so the constant TrackEvent is not
            // altered by one click.
            val trackEvent =
                t.copy().apply { addParam("game_ordersn", equip.game_ordersn) }
            TrackerManager.getInstance().traceClick(view, trackEvent)
            // Starts as the similar action and is replaced only for sourceType 0; clone keeps
            // withPosition from altering the shared ScanAction.
            var travesAction = ScanAction.COLLECT_SIMILAR_ITEM.clone().withPosition(position)
            var btnName = ""
            if (getSourceType(holder) == 0) {
                travesAction = ScanAction.COLLECT_SAME_KIND_ITEM.clone().withPosition(position)
            } else {
                // Only sourceType 1 sets a field id for passTrafficInfoToCertainPage; sourceType 0
                // passes btnName unchanged from its initial value.
                btnName = "c_reco_sim_my_collect_outside"
            }
            UserPageTracingInfo.passTrafficInfoToCertainPage(view.context, filedId = btnName)
            // The product check picks the detail screen: EquipRouter.openEquipDetail when
            // isXyqProduct() is true, EquipInfoActivity.showEquip otherwise, both with the same
            // action.
            if (productFactory.isXyqProduct()) {
                EquipRouter.openEquipDetail(view.context, equip, travesAction)
            } else {
                EquipInfoActivity.showEquip(view.context, equip, travesAction)
            }
        }

        /**
         * Handles a tap on the "more" entry, reached only from position 8, and opens a list of
         * related equips.
         */
        private fun onSimilarClick(
            holder: CollectRecommendViewHolder, view: View, equip: Equip, position: Int
        ) {
            if (AdapterThunder.thunderInfo != null) {
                val __parameterTypes = arrayOf<Class<*>>(
                    CollectRecommendViewHolder::class.java,
                    Equip::class.java,
                    Int::class.javaPrimitiveType!!,
                    CollectRecommendViewHolder.CollectRecommendAdapter::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf(holder, equip, position, this, view),
                        __parameterTypes,
                        null,
                        AdapterThunder.thunderInfo,
                        true,
                        6761
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(holder, equip, position, this, view),
                        __parameterTypes,
                        null,
                        AdapterThunder.thunderInfo,
                        true,
                        6761
                    )
                    return
                }
            }
            ThunderUtil.canTrace(6761)
            val trackEvent =
                if (getSourceType(holder) == 0) TrackEvent.COLLECT_SAME_KIND_MORE else TrackEvent.COLLECT_SIMILAR_MORE
            TrackerManager.getInstance().traceClick(view, trackEvent)
            // sourceType 0 goes straight to the same-kind list; sourceType 1 asks
            // SimilarEquipHelper first.
            if (getSourceType(holder) == 0) {
                FindSimilarActivity.startSameKindEquipFromCollect(
                    view.context, equip, ScanAction.COLLECT_SAME_KIND_MORE.clone().withPosition(position)
                )
            } else {
                val isExpKey = SimilarEquipHelper.handleFindSimilar(
                    view.context, productFactory,
                    "collect_for_sale_similar", equip
                )
                // A true result from handleFindSimilar ends the tap here, so startNormal runs only
                // when it returns false.
                if (isExpKey) {
                    return
                }
                FindSimilarActivity.startNormal(
                    view.context, equip, ScanAction.COLLECT_SIMILAR_MORE.clone().withPosition(position)
                )
            }
        }

        /**
         * Unlike the other adapter methods this gate passes no parameter types, because the method
         * takes no arguments.
         */
        override fun getItemCount(): Int {
            if (AdapterThunder.thunderInfo != null) {
                if (ThunderUtil.canDrop(
                        arrayOfNulls<Any>(0),
                        null,
                        this,
                        AdapterThunder.thunderInfo,
                        false,
                        6759
                    )
                ) {
                    return (ThunderUtil.drop(
                        arrayOfNulls<Any>(0),
                        null,
                        this,
                        AdapterThunder.thunderInfo,
                        false,
                        6759
                    ) as Int)
                }
            }
            ThunderUtil.canTrace(6759)
            // Counts every equip, including the one shown as the "more" entry at position 8.
            return equips.size
        }

        // 位置8显示“更多”入口，其余位置显示商品
        override fun getItemViewType(position: Int): Int {
            // Example: with 12 equips, positions 0–7 and 9–11 are cards and 8 is "more"; with 5
            // equips no "more" entry appears.
            return if (position == 8) 1 else 0
        }

        /**
         * Stores the list reference without copying and without notifying, so the caller must call
         * notifyDataSetChanged afterwards, as showRecommend does.
         */
        fun setEquips(equips: List<Equip>) {
            if (AdapterThunder.thunderInfo != null) {
                val __parameterTypes = arrayOf<Class<*>>(
                    MutableList::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf(equips),
                        __parameterTypes,
                        this,
                        AdapterThunder.thunderInfo,
                        false,
                        6756
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(equips),
                        __parameterTypes,
                        this,
                        AdapterThunder.thunderInfo,
                        false,
                        6756
                    )
                    return
                }
            }
            ThunderUtil.canTrace(6756)
            this.equips = equips
        }

        /**
         * Looks up its four views once; each findViewById result is asserted non-null, so the item
         * layout must contain all four ids.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val equipInfoLayout: RoundRectLayout
            val priceDescView: TextView
            val iconView: ImageView
            val showMoreView: TextView

            init {
                equipInfoLayout = itemView.findViewById<RoundRectLayout>(R.id.layout_collect_equip_info)!!
                // Rounds the card corners by 4dp converted to pixels for the current screen
                // density.
                equipInfoLayout.setCornerRadius(DensityUtil.dpToPx(4f).toFloat())
                priceDescView = itemView.findViewById<TextView>(R.id.tv_collect_recommend_equip_price_desc)!!
                iconView = itemView.findViewById<ImageView>(R.id.iv_collect_recommend_equip_icon)!!
                showMoreView = itemView.findViewById<TextView>(R.id.tv_collect_recommend_show_more)!!
            }
        }

        /**
         * Starts with an empty list so getItemCount returns 0 before the first setEquips.
         */
        init {
            equips = ArrayList()
        }
    }

    /**
     * Sets sourceType before touching the adapter, so clicks on the rebound rows use the new
     * source.
     */
    fun showRecommend(equip: Equip, type: Int) {
        if (thunderInfo != null) {
            val __parameterTypes = arrayOf<Class<*>>(
                Equip::class.java, Int::class.javaPrimitiveType!!
            )
            if (ThunderUtil.canDrop(
                    arrayOf(equip, type),
                    __parameterTypes,
                    this,
                    thunderInfo,
                    false,
                    6755
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(equip, type),
                    __parameterTypes,
                    this,
                    thunderInfo,
                    false,
                    6755
                )
                return
            }
        }
        ThunderUtil.canTrace(6755)
        // 类型2展示收藏的同类商品，其他展示相似在售商品
        val title: String
        // Example: type 2 gives the collected same-kind title and sourceType 0; type 0, 1 or any
        // other value gives the on-sale similar title and sourceType 1.
        if (type == 2) {
            title = "收藏的同类商品"
            sourceType = 0
        } else {
            title = "相似在售商品"
            sourceType = 1
        }
        // A null or empty result hides the whole item view and leaves the adapter's previous list
        // in place.
        val recommendEquips = CollectRecommendHelper.getRecommendEquips(equip)
        if (recommendEquips == null || recommendEquips.isEmpty()) {
            mView.visibility = View.GONE
        } else {
            mView.visibility = View.VISIBLE
            tipsView.text = title
            adapter.setEquips(recommendEquips)
            // Needed because setEquips only swaps the list; without it the row would keep drawing
            // the old equips.
            adapter.notifyDataSetChanged()
        }
    }
}
