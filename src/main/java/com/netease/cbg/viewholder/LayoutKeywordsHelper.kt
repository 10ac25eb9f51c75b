/*
 * Controls a search-keyword row: callers set the hint or text of the search box. Tapping the
 * delete icon hides it, clears the text and notifies onKeyWordChangeListener if one is set.
 */
package com.netease.cbg.viewholder

import android.view.View
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbgbase.adapter.AbsViewHolder

class LayoutKeywordsHelper(mView: View) : AbsViewHolder(mView) {
    private val tvSearchBox = mView.findViewById<View>(R.id.tv_search_text) as TextView
    /**
     * The !! makes construction fail at once if the layout lacks the delete icon.
     */
    private val ivImageDelete: View = mView.findViewById<View>(R.id.imageview_icon_x)!!

    var onKeyWordChangeListener: OnKeyWordDeleteListener? = null
    fun setSearchHint(searchHint: String?) {
        tvSearchBox.hint = searchHint
    }

    fun setSearchText(searchText: String?) {
        tvSearchBox.text = searchText
    }

    init {
        ivImageDelete.setOnClickListener {
            ivImageDelete.visibility = View.GONE
            tvSearchBox.text = ""
            // The listener is called after the box is cleared, so it sees empty text.
            onKeyWordChangeListener?.onKeywordDelete()
        }
    }
}
