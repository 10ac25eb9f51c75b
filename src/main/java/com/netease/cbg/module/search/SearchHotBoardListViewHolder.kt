/*
 * Binds a hot-search rank card made of an optional header (title plus see-more controls) and a
 * RecyclerView of ranked keywords. bindTitle shows or hides the header and wires the see-more
 * controls to SearchHotBoardFragment.show. bindRankList then builds MyAdapter, which shows
 * rise/fall icons only if the header was visible at that moment, so a titled card needs bindTitle
 * first. MyAdapter draws each item's sort number, key and up_down trend, caps the row count at
 * maxShowCount, and searches the item's key when a row is tapped. Each method checks its class's
 * thunderInfo through ThunderUtil before running its own body.
 */
package com.netease.cbg.module.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONArray
import org.json.JSONObject


/**
 * maxShowCount is handed to every MyAdapter built by bindRankList. Each findViewById result is
 * asserted with !!, so the layout must contain all five ids or construction throws
 * NullPointerException.
 */
class SearchHotBoardListViewHolder(
    view: View,
    // -1 shows every item
    private val maxShowCount: Int = -1,
    private val scanAction: ScanAction,
) : AbsViewHolder(view) {
    private val layoutTitle: View = view.findViewById(R.id.layout_title)!!
    private val tvTitle: TextView = view.findViewById(R.id.tv_title)!!
    private val tvSeeMore: View = view.findViewById(R.id.tv_see_more)!!
    private val ivMore: View = view.findViewById(R.id.iv_more)!!
    private val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)!!

    /**
     * The layout manager is set once here, vertical by LinearLayoutManager's default; bindRankList
     * only swaps the adapter.
     */
    init {
        with(recyclerView) {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(view.context)
        }
    }

    /**
     * Entries that are not JSON objects are dropped, so adapter positions count only objects; for
     * example, [obj, 5, obj] gives two rows. Each call replaces any earlier adapter.
     */
    fun bindRankList(rankList: JSONArray) {
        val thunder = thunderInfo
        if ((thunder) == null || !ThunderUtil.canDrop(
                arrayOf<Any>(rankList),
                arrayOf(JSONArray::class.java),
                this,
                thunder,
                false,
                8200
            )
        ) {
            ThunderUtil.canTrace(8200)
            with(recyclerView) {
                val jsonList = ArrayList<JSONObject>()
                val len = rankList.length()
                for (i in 0 until len) {
                    val rankItem = rankList.optJSONObject(i)
                    if (rankItem != null) {
                        jsonList.add(rankItem)
                    }
                }
                // isNeedUpDown is read from the header's visibility at this moment. A later
                // bindTitle does not change the icons of an adapter that is already built.
                adapter = MyAdapter(mContext, jsonList, layoutTitle.visibility == View.VISIBLE, maxShowCount, scanAction)
            }
        } else {
            ThunderUtil.dropVoid(arrayOf<Any>(rankList), arrayOf(JSONArray::class.java), this, thunderInfo, false, 8200)
        }
    }

    /**
     * An empty title hides the header and the see-more text, while a non-empty one shows both and
     * swaps the card background. ivMore's visibility is never changed here; only its click
     * listener is set.
     */
    fun bindTitle(title: String, hotBoardTabIndex: Int) {
        val thunder = thunderInfo
        if ((thunder) == null || !ThunderUtil.canDrop(
                arrayOf<Any>(title, hotBoardTabIndex),
                arrayOf(
                    String::class.java,
                    Int::class.javaPrimitiveType ?: Int::class.java
                ),
                this,
                thunderInfo,
                false,
                8199
            )
        ) {
            ThunderUtil.canTrace(8199)
            if (title.isNotEmpty()) {
                tvTitle.text = title
                layoutTitle.visibility = View.VISIBLE
                tvSeeMore.visibility = View.VISIBLE
                // The background is set only in the titled branch, so the empty branch leaves
                // whatever background mView already has.
                mView.background = ColorHelper.getDrawable(mContext, R.drawable.bg_search_hot_rank_list)
            } else {
                layoutTitle.visibility = View.GONE
                tvSeeMore.visibility = View.GONE
            }

            // A single listener is shared by tvSeeMore and ivMore. It opens the full board screen
            // with hotBoardTabIndex, which becomes that screen's KEY_TAB_INDEX.
            val onClickListener = View.OnClickListener {
                val thunder = thunderInfo
                if ((thunder) == null || !ThunderUtil.canDrop(
                        arrayOf(this, hotBoardTabIndex, it),
                        arrayOf(
                            SearchHotBoardListViewHolder::class.java,
                            Int::class.javaPrimitiveType ?: Int::class.java,
                            View::class.java
                        ),
                        null,
                        thunder,
                        true,
                        8201
                    )
                ) {
                    ThunderUtil.canTrace(8201)
                    SearchHotBoardFragment.show(mContext, hotBoardTabIndex)
                } else {
                    ThunderUtil.dropVoid(
                        arrayOf(this, hotBoardTabIndex, it),
                        arrayOf(
                            SearchHotBoardListViewHolder::class.java,
                            Int::class.javaPrimitiveType ?: Int::class.java,
                            View::class.java
                        ),
                        null,
                        thunderInfo,
                        true,
                        8201
                    )
                }
            }
            // Each call registers these tracker bindings again, with separate events for the text
            // and the icon.
            TrackerManager.getInstance().bindView(tvSeeMore, TrackEvent.SEARCH_HOT_BOARD_SEE_MORE)
            TrackerManager.getInstance().bindView(ivMore, TrackEvent.SEARCH_HOT_BOARD_MORE_ICON)
            tvSeeMore.setOnClickListener(onClickListener)
            ivMore.setOnClickListener(onClickListener)
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any>(title, hotBoardTabIndex),
                arrayOf(
                    String::class.java,
                    Int::class.javaPrimitiveType ?: Int::class.java
                ),
                this,
                thunderInfo,
                false,
                8199
            )
        }
    }

    /**
     * The adapter works over the already filtered item list. isNeedUpDown switches the trend icon
     * on or off, maxShowCount caps the visible rows, and scanAction is passed to each keyword
     * search.
     */
    class MyAdapter(
        private val context: Context,
        private val list: List<JSONObject>,
        private val isNeedUpDown: Boolean,
        private val maxShowCount: Int,
        private val scanAction: ScanAction,
    ) : RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val thunder = thunderInfo
            return if ((thunder) == null || !ThunderUtil.canDrop(
                    arrayOf<Any>(parent, viewType),
                    arrayOf(
                        ViewGroup::class.java,
                        Int::class.javaPrimitiveType ?: Int::class.java
                    ),
                    this,
                    thunderInfo,
                    false,
                    8202
                )
            ) {
                ThunderUtil.canTrace(8202)
                // Inflated against the parent but not attached, because RecyclerView attaches item
                // views itself.
                val view = LayoutInflater.from(context).inflate(R.layout.item_search_hot_rank, parent, false)
                ViewHolder(view)
            } else {
                ThunderUtil.drop(
                    arrayOf<Any>(parent, viewType),
                    arrayOf(
                        ViewGroup::class.java,
                        Int::class.javaPrimitiveType ?: Int::class.java
                    ),
                    this,
                    thunderInfo,
                    false,
                    8202
                ) as ViewHolder
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val thunder = thunderInfo
            if ((thunder) == null || !ThunderUtil.canDrop(
                    arrayOf<Any>(holder, position),
                    arrayOf(
                        ViewHolder::class.java,
                        Int::class.javaPrimitiveType ?: Int::class.java
                    ),
                    this,
                    thunderInfo,
                    false,
                    8203
                )
            ) {
                ThunderUtil.canTrace(8203)
                // getItemCount returns at most list.size, so list[position] stays in range.
                val item = list[position]
                // A missing sort gives 0, shown as "0" with the normal background; a missing
                // up_down also gives 0, which selects the no-change icon.
                val sort = item.optInt("sort")
                val rank = item.optInt("up_down", 0)
                holder.rankNum.text = sort.toString()
                holder.rankTitle.text = item.optString("key")

                // Ranks 1 to 3 get their own backgrounds; for example, sort 2 uses
                // bg_search_rank_2. Every other value, 0 included, uses bg_search_rank_normal.
                when (sort) {
                    1 -> holder.rankNum.background = ColorHelper.getDrawable(context, R.drawable.bg_search_rank_1)
                    2 -> holder.rankNum.background = ColorHelper.getDrawable(context, R.drawable.bg_search_rank_2)
                    3 -> holder.rankNum.background = ColorHelper.getDrawable(context, R.drawable.bg_search_rank_3)
                    else -> holder.rankNum.background = ColorHelper.getDrawable(context, R.drawable.bg_search_rank_normal)
                }

                // Example: up_down -1 shows the decrease icon, 1 shows the rise icon, and 0 or any
                // other number shows the no-change icon.
                if (isNeedUpDown) {
                    holder.rankIcon.visibility = View.VISIBLE
                    when (rank) {
                        -1 -> holder.rankIcon.setImageDrawable(ColorHelper.getDrawable(context, R.drawable.ic_search_rank_decrease))
                        1 -> holder.rankIcon.setImageDrawable(ColorHelper.getDrawable(context, R.drawable.ic_search_rank_rise))
                        else -> holder.rankIcon.setImageDrawable(ColorHelper.getDrawable(context, R.drawable.ic_search_rank_no_change))
                    }
                } else {
                    holder.rankIcon.visibility = View.GONE
                }

                // A new listener is set on each bind, so a recycled row always searches the item
                // it was last bound to.
                holder.itemView.setOnClickListener {
                    val thunder = thunderInfo
                    // This check runs the other way round from the rest: only when thunderInfo is
                    // set and canDrop agrees does the tap go to dropVoid, returning before the
                    // search.
                    if ((thunder) != null && ThunderUtil.canDrop(
                            arrayOf(this, item, it),
                            arrayOf(MyAdapter::class.java, JSONObject::class.java, View::class.java),
                            null,
                            thunder,
                            true,
                            8205
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf(this, item, it),
                            arrayOf(MyAdapter::class.java, JSONObject::class.java, View::class.java),
                            null,
                            thunderInfo,
                            true,
                            8205
                        )
                        return@setOnClickListener
                    }
                    ThunderUtil.canTrace(8205)
                    val keyword = item.optString("key")
                    // The cast needs the adapter's context to be a CbgBaseActivity; any other
                    // Context throws ClassCastException when a row is tapped.
                    SearchActionHelper.searchKeyword(context as CbgBaseActivity, keyword, scanAction)
                }
            } else {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(holder, position),
                    arrayOf(
                        ViewHolder::class.java,
                        Int::class.javaPrimitiveType ?: Int::class.java
                    ),
                    this,
                    thunderInfo,
                    false,
                    8203
                )
            }
        }

        /**
         * Example: with 20 items, maxShowCount 10 gives 10 rows, -1 gives all 20, and with only 5
         * items a cap of 10 still gives 5.
         */
        override fun getItemCount(): Int {
            val thunder = thunderInfo
            return if ((thunder) == null || !ThunderUtil.canDrop(emptyArray(), null, this, thunder, false, 8204)) {
                ThunderUtil.canTrace(8204)
                if (maxShowCount == -1) list.size else kotlin.math.min(list.size, maxShowCount)
            } else {
                ThunderUtil.drop(emptyArray(), null, this, thunderInfo, false, 8204) as Int
            }
        }

        /**
         * Each row's views are looked up once per holder, and all three ids must exist in
         * item_search_hot_rank.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rankNum: TextView = itemView.findViewById(R.id.tv_rank_num)!!
            val rankTitle: TextView = itemView.findViewById(R.id.tv_rank_title)!!
            val rankIcon: ImageView = itemView.findViewById(R.id.iv_rank)!!
        }

        companion object {
            /**
             * While this is null, the adapter methods and row clicks run their own bodies.
             */
            @JvmField
            var thunderInfo: Thunder? = null
        }
    }

    companion object {
        /**
         * While this is null, bindRankList, bindTitle and the see-more click run their own bodies.
         */
        @JvmField
        var thunderInfo: Thunder? = null
    }
}
