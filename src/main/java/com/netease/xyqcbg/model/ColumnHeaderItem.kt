/*
 * Builds and fills one column header row for a list. onCreateView inflates the header layout and
 * caches its subviews through initView. setData and setEmptyViewVisible only store state, and
 * onBindData later writes that state into the cached views. setData must run before onBindData,
 * because binding returns early while no kind info is set. Each of the four overridable methods
 * first asks ThunderUtil whether the shared companion thunder takes the call, and if so skips its
 * own body.
 */
package com.netease.xyqcbg.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.xyqcbg.model.Headline
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.widget.rv.HeaderItem

class ColumnHeaderItem : HeaderItem() {
    private var mKindInfo: Headline.KindInfo? = null
    private var mViewColumnInfo: View? = null
    private var mIvColumnIcon: ImageView? = null
    private var mTvColumnTitle: TextView? = null
    private var mTvColumnDesc: TextView? = null
    /**
     * Holds the parent ViewGroup passed to onCreateView, not the inflated header view.
     */
    var rootView: View? = null

    /**
     * Read only inside onBindData, so a change takes effect on the next bind.
     */
    var mEmptyViewVisible: Boolean = false
    private var mViewEmpty: View? = null

    private var mContext: Context? = null
    override fun onCreateView(viewGroup: ViewGroup?): View {
        if (thunder != null) {
            val thunderParams = arrayOf(viewGroup)
            val cls = arrayOf<Class<*>>(ViewGroup::class.java)
            // When canDrop accepts, drop's result is cast to View and returned in place of
            // inflating the layout, so initView and the cached views stay unset.
            if (ThunderUtil.canDrop(thunderParams, cls, this, thunder, false, 12236)) {
                return ThunderUtil.drop(thunderParams, cls, this, thunder, false, 12236) as View
            }
        }
        mContext = viewGroup?.context
        rootView = viewGroup
        // Inflates with attachToRoot false, so the parent is only used for layout params and the
        // caller attaches the returned view.
        val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_column_header, viewGroup, false)
        initView(itemView)
        return itemView
    }

    fun initView(view: View) {
        if (thunder != null) {
            val thunderParams = arrayOf(view)
            val cls = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(thunderParams, cls, this, thunder, false, 12237)) {
                ThunderUtil.dropVoid(thunderParams, cls, this, thunder, false, 12237)
                return
            }
        }
        mViewColumnInfo = view.findViewById(R.id.ll_title_layout)
        // If the layout lacks this id, findViewById gives null and the non-null cast throws, so
        // these ids must exist in layout_column_header.
        mIvColumnIcon = view.findViewById<View>(R.id.iv_column_icon) as ImageView
        mTvColumnTitle = view.findViewById<View>(R.id.tv_column_title) as TextView
        mTvColumnDesc = view.findViewById<View>(R.id.tv_column_desc) as TextView
        mViewEmpty = view.findViewById(R.id.view_empty_placeholder)
    }

    fun setEmptyViewVisible(visible: Boolean) {
        mEmptyViewVisible = visible
    }

    fun setData(kindInfo: Headline.KindInfo) {
        if (thunder != null) {
            val thunderParams = arrayOf(kindInfo)
            val cls = arrayOf<Class<*>>(Headline.KindInfo::class.java)
            if (ThunderUtil.canDrop(thunderParams, cls, this, thunder, false, 12238)) {
                ThunderUtil.dropVoid(thunderParams, cls, this, thunder, false, 12238)
                return
            }
        }
        mKindInfo = kindInfo
    }

    override fun onBindData(view: View?) {
        if (thunder != null) {
            val thunderParams = arrayOf(view)
            val cls = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(thunderParams, cls, this, thunder, false, 12239)) {
                ThunderUtil.dropVoid(thunderParams, cls, this, thunder, false, 12239)
                return
            }
        }
        // Without kind info, the views keep their old content and the empty placeholder's
        // visibility is not updated either.
        if (mKindInfo == null) {
            return
        }
        mViewColumnInfo?.visibility = View.VISIBLE
        ImageLoader2.getInstance().loadTransformed(mIvColumnIcon, mKindInfo?.kind_image)
        mTvColumnTitle?.text = mKindInfo?.kind_name
        mTvColumnDesc?.text = mKindInfo?.kind_desc

        // GONE rather than INVISIBLE, so a hidden placeholder takes no space in the header.
        mViewEmpty?.visibility = if (mEmptyViewVisible) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
