/*
 * Draws a list of index titles where one row is highlighted and its neighbours get matching corner
 * backgrounds, so the selected tab looks joined to the content beside it. The selection lives in
 * mSelectIndex and changes only through setSelectIndex. setSelectIndex ignores repeats and
 * otherwise rebinds every row, because the backgrounds of the rows around both the old and the new
 * selection change. A click on an unselected row sets isUserClickTab, moves the selection and then
 * tells the registered listener the new index. Each row can also show a red badge with its
 * selected count, capped at "9+".
 */
package com.netease.cbg.condition.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.condition.R
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter

class OptionIndexTitleAdapter(context: Context) : AbsListRecyclerAdapter<OptionIndexTitleAdapter.IndexItem, OptionIndexTitleAdapter.ViewHolder>(context) {
    /**
     * Starts at 0, so the first row is highlighted before anyone calls setSelectIndex; the value
     * is not checked against the item count.
     */
    private var mSelectIndex = 0
    /**
     * Set to true on every click that changes the selection; nothing in this adapter sets it back
     * to false.
     */
    var isUserClickTab = false
    private var mListItemClickListener: OnListItemClickListener? = null

    interface OnListItemClickListener {
        fun onItemClicked(view: View?, position: Int)
    }

    /**
     * Views are looked up once per holder; the !! casts throw if the inflated layout lacks any of
     * these ids.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTvIndexTitle: TextView
        val mInnerContainer: View
        val mItemContainer: View
        val mTvDot: TextView

        init {
            mTvIndexTitle = itemView.findViewById<View>(R.id.tv_index_title) as TextView
            mInnerContainer = itemView.findViewById<View>(R.id.ll_index_title_item_inner_container)!!
            mItemContainer = itemView.findViewById<View>(R.id.ll_index_title_item_container)!!
            mTvDot = itemView.findViewById<TextView>(R.id.tv_select_count_red_dot)!!
        }
    }

    fun setOnListItemClickListener(l: OnListItemClickListener) {
        mListItemClickListener = l
    }

    /**
     * A full rebind is used because up to four rows change at once: the old selection, the new one
     * and the rows directly before and after each.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectIndex(selectIndex: Int) {
        if (mSelectIndex == selectIndex) {
            return
        }
        mSelectIndex = selectIndex
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.mTvIndexTitle.text = item.label
        // The position is stored in the tag so the click handler uses the position from the latest
        // bind, since recycled holders keep their old listener objects until they are rebound.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener{v: View? ->
            val position1 = holder.itemView.tag as Int
            // Clicking the row that is already selected does nothing: the flag is not set and the
            // listener is not called.
            if (mSelectIndex == position1) {
                return@setOnClickListener
            }
            isUserClickTab = true
            // The selection is updated before the callback, so the listener gets the new index and
            // can read the adapter's new state.
            setSelectIndex(position1)
            if (null != mListItemClickListener) {
                mListItemClickListener!!.onItemClicked(v, mSelectIndex)
            }
        }
        // Rows fall into four cases: selected, just after, just before, or other. For example,
        // with mSelectIndex = 2, row 2 gets the white left-rounded shape, row 3 gets a top-right
        // corner, row 1 gets a bottom-right corner, row 0 gets the gray top-rounded shape, and row
        // 4 onward is plain gray. With mSelectIndex = 0 the "before" case can never match.
        if (position == mSelectIndex) {
            if (position == 0) {
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_white_round_10dp)
                holder.mItemContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_not_left_bottom_10dp)
            } else {
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_white_round_left_10dp)
                holder.mItemContainer.setBackgroundResource(R.color.contentGrayColor)
            }
        } else if (position == mSelectIndex + 1) {
            holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_right_top_10dp)
            holder.mItemContainer.setBackgroundResource(R.color.contentAreaColor)
        } else if (position == mSelectIndex - 1) {
            if (position == 0) {
                //第一个Item左上角有外圆角
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_not_left_bottom_10dp)
            } else {
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_right_bottom_10dp)
            }
            holder.mItemContainer.setBackgroundResource(R.color.con_contentAreaColor)
        } else {
            if (position == 0) {
                holder.mInnerContainer.setBackgroundResource(R.drawable.con_bg_content_gray_round_top_10dp)
                holder.mItemContainer.setBackgroundResource(R.color.con_contentAreaColor)
            } else {
                holder.mInnerContainer.setBackgroundResource(R.color.contentGrayColor)
                holder.mItemContainer.setBackgroundResource(R.color.contentGrayColor)
            }
        }
        // setTextAppearance runs first, so the explicit size and typeface set after it override
        // whatever the style defines.
        if (position == mSelectIndex) {
            holder.mTvIndexTitle.setTextAppearance(R.style.ConTextColorTextAppearance)
            holder.mTvIndexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            holder.mTvIndexTitle.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.mTvIndexTitle.setTextAppearance(R.style.ConTextColor3TextAppearance)
            holder.mTvIndexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            holder.mTvIndexTitle.typeface = Typeface.DEFAULT
        }
        // Applied after the selection styling, so a label longer than 7 characters is drawn at
        // 11dp whether or not its row is selected.
        if(item.label.length>7){
            holder.mTvIndexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        }
        // The badge shows only for a count above zero; a zero or negative count hides it.
        if (item.selectedCount > 0) {
            holder.itemView.findViewById<View>(R.id.red_dot_container)!!.visibility = View.VISIBLE
            holder.mTvDot.text = item.selectedCount.toString()
            // The count is read back from the text to apply the cap; for example, 12 becomes "9+"
            // while 9 stays "9".
            val tvSelectedCount = holder.mTvDot.text.toString().toIntOrNull()
            if (null != tvSelectedCount && tvSelectedCount > 9 ) {
                holder.mTvDot.text = "9+"
            }
        } else {
            holder.itemView.findViewById<View>(R.id.red_dot_container)!!.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.con_item_option_index_title_view, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * selectedCount can be changed, but the badge shows the new value only when that row is bound
     * again.
     */
    class IndexItem(val label: String, var selectedCount: Int)
}
