/*
 * Binds FilterCondition items into a RecyclerView list of index titles and keeps one of them,
 * selectIndex, highlighted. onBindViewHolder styles each row by its position relative to
 * selectIndex, so any change of selection needs a full notifyDataSetChanged to restyle the
 * neighbouring rows too. A click goes through the companion's onItemViewClicked, which reads the
 * position from the row's tag, updates selectIndex and sends a click tracking event. It then tells
 * the OnItemClickListener at once, or, for an item not yet flagged "unfold", 200 ms later through
 * unfoldItem. setSelectIndex moves the highlight without any click callback.
 */
package com.netease.cbg.module.filterindex

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.condition.FilterCondition
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.TrackerManager

class IndexTitleAdapter(context: Context) :
    AbsListRecyclerAdapter<FilterCondition, IndexTitleAdapter.ViewHolder>(context) {
    /**
     * Position of the highlighted row; it starts at the first row and is never checked against the
     * item count.
     */
    private var selectIndex = 0

    /**
     * When non-null, the adapter's methods first ask ThunderUtil.canDrop and may hand the call to
     * ThunderUtil.drop or dropVoid instead of running their body; the static helpers below pass no
     * adapter instance as the receiver.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
        /**
         * The adapter is passed in explicitly because this helper is static. The position comes
         * from view.tag, which onBindViewHolder sets to the row's bound position.
         */
        private fun onItemViewClicked(
            adapter: IndexTitleAdapter,
            condition: FilterCondition,
            view: View,
        ) {
            if (thunder != null) {
                val types = arrayOf<Class<*>?>(
                    IndexTitleAdapter::class.java,
                    FilterCondition::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(adapter, condition, view), types, null, thunder, true, 7222)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(adapter, condition, view), types, null, thunder, true, 7222)
                    return
                }
            }
            ThunderUtil.canTrace(7222)
            adapter.selectIndex = view.tag as Int
            val item = adapter.getItem(adapter.selectIndex)
            // Items already flagged "unfold" notify the listener immediately; any other flag
            // value, null included, goes through handleUnFoldState first and notifies 200 ms
            // later.
            if ("unfold" == item.mFoldStateFlag) {
                adapter.onItemClickListener?.onItemClicked(view, adapter.selectIndex)
            } else {
                item.handleUnFoldState()
                // The delayed call reads adapter.selectIndex only when it runs, so another click
                // within the 200 ms changes which position it reports.
                view.postDelayed({
                    unfoldItem(adapter, view, item)
                }, 200)
            }
            // Rebinds every row so the old selection, the new selection and their neighbours all
            // get their backgrounds and text styles updated.
            adapter.notifyDataSetChanged()
            // 点击埋点上报
            TrackerManager.getInstance().trackClick(
                view, TrackEvent.click.clone().withLabel(condition.label) as TrackEvent
            )
        }

        /**
         * Completes the delayed branch: it notifies the listener with the current selectIndex,
         * then sets the flag so later clicks on this item take the immediate path.
         */
        private fun unfoldItem(
            adapter: IndexTitleAdapter,
            view: View,
            condition: FilterCondition,
        ) {
            if (thunder != null) {
                val types = arrayOf<Class<*>?>(
                    IndexTitleAdapter::class.java,
                    View::class.java,
                    FilterCondition::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(adapter, view, condition), types, null, thunder, true, 7221)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(adapter, view, condition), types, null, thunder, true, 7221)
                    return
                }
            }
            ThunderUtil.canTrace(7221)

            adapter.onItemClickListener?.onItemClicked(view, adapter.selectIndex)
            condition.mFoldStateFlag = "unfold"
        }
    }

    /**
     * Each lookup uses !!, so a layout missing any of these ids fails when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvIndexTitle: TextView = itemView.findViewById(R.id.tv_index_title)!!
        val mInnerContainer: View =
            itemView.findViewById(R.id.ll_index_title_item_inner_container)!!
        val mItemContainer: View = itemView.findViewById(R.id.ll_index_title_item_container)!!

        // 角标
        val dotTip: View = itemView.findViewById(R.id.iv_dot_tip)!!
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(ViewHolder::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(holder, position), types, this, thunder, false, 7218)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(holder, position), types, this, thunder, false, 7218)
                return
            }
        }
        ThunderUtil.canTrace(7218)

        // The click lambda captures this bind's item and is replaced on every bind, while the tag
        // lets the handler read the position.
        val item = getItem(position)
        holder.mTvIndexTitle.text = item.label
        holder.itemView.tag = position
        holder.itemView.setOnClickListener {
            onItemViewClicked(this@IndexTitleAdapter, item, it)
        }
        when {
            // Branches are tested in order, so a first row next to the selection gets the
            // neighbour styling rather than the position == 0 case. Example with selectIndex 2:
            // row 2 gets the white left-rounded inner background, row 3 the gray right-top-rounded
            // one, row 1 the gray right-bottom-rounded one, row 0 the gray top-rounded one, and
            // rows 4 onward plain gray.
            position == selectIndex -> {
                // A selected first row has no row above it, so it gets the fully rounded inner
                // background and the not-left-bottom outer background instead of the left-rounded
                // ones.
                if (position == 0) {
                    holder.mInnerContainer.background =
                        ColorHelper.getDrawable(R.drawable.bg_content_white_round_10dp)
                    holder.mItemContainer.background =
                        ColorHelper.getDrawable(R.drawable.bg_content_gray_round_not_left_bottom_10dp)
                } else {
                    holder.mInnerContainer.background =
                        ColorHelper.getDrawable(R.drawable.bg_content_white_round_left_10dp)
                    holder.mItemContainer.background =
                        ColorHelper.getDrawable(R.color.contentGrayColor)
                }
            }
            position == selectIndex + 1 -> {
                holder.mInnerContainer.background =
                    ColorHelper.getDrawable(R.drawable.bg_content_gray_round_right_top_10dp)
                holder.mItemContainer.background =
                    ColorHelper.getDrawable(R.color.contentAreaColor)
            }
            position == selectIndex - 1 -> {
                // When the row above the selection is the first row, its inner background is the
                // same drawable a selected first row uses for its outer container.
                if (position == 0) {
                    holder.mInnerContainer.background =
                        ColorHelper.getDrawable(R.drawable.bg_content_gray_round_not_left_bottom_10dp)
                } else {
                    holder.mInnerContainer.background =
                        ColorHelper.getDrawable(R.drawable.bg_content_gray_round_right_bottom_10dp)
                }
                holder.mItemContainer.background =
                    ColorHelper.getDrawable(R.color.contentAreaColor)
            }
            position == 0 -> {
                holder.mInnerContainer.background =
                    ColorHelper.getDrawable(R.drawable.bg_content_gray_round_top_10dp)
                holder.mItemContainer.background =
                    ColorHelper.getDrawable(R.color.contentAreaColor)
            }
            else -> {
                holder.mInnerContainer.background =
                    ColorHelper.getDrawable(R.color.contentGrayColor)
                holder.mItemContainer.background =
                    ColorHelper.getDrawable(R.color.contentGrayColor)
            }
        }
        if (position == selectIndex) {
            holder.mTvIndexTitle.setTextColor(ColorHelper.getColor(R.color.textColor))
            holder.mTvIndexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            holder.mTvIndexTitle.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.mTvIndexTitle.setTextColor(ColorHelper.getColor(R.color.textColor3))
            holder.mTvIndexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            holder.mTvIndexTitle.typeface = Typeface.DEFAULT
        }

        // This runs after the selection styling, so any label longer than 7 characters shows at
        // 11dp whether selected or not; a selected 8-character label stays bold but drops to 11dp.
        if (item.label.length > 7) {
            holder.mTvIndexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        }
        // 角标展示
        if (!TextUtils.isEmpty(item.valueDesc)) {
            holder.dotTip.visibility = View.VISIBLE
        } else {
            holder.dotTip.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(parent, viewType), types, this, thunder, false, 7217)) {
                return ThunderUtil.drop(arrayOf<Any?>(parent, viewType), types, this, thunder, false, 7217) as ViewHolder
            }
        }
        ThunderUtil.canTrace(7217)


        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_index_title_view,
            parent,
            false
        )
        return ViewHolder(
            view
        )
    }

    /**
     * Read by the companion click helpers; when it is unset, clicks still change the selection and
     * send tracking, but no position is delivered.
     */
    private var onItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(l: OnItemClickListener) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(OnItemClickListener::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(l), types, this, thunder, false, 7220)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(l), types, this, thunder, false, 7220)
                return
            }
        }
        ThunderUtil.canTrace(7220)
        this.onItemClickListener = l
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectIndex(index: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(index), types, this, thunder, false, 7219)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(index), types, this, thunder, false, 7219)
                return
            }
        }
        ThunderUtil.canTrace(7219)
        // Moves the highlight without calling the listener or sending a tracking event, then
        // rebinds every row so the neighbour styling follows.
        selectIndex = index
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClicked(view: View, position: Int)
    }
}
