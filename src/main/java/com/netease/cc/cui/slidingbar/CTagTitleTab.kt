/*
 * Extends CRedPointTitleTab with a tag image, using the c_tag_title_tab layout and a larger top
 * padding. setImgTag maps "hot" and "new" to drawables and shows the tag; any other value hides
 * it. The tag and the red dot both set the inner title's right margin, so whichever was set last
 * decides it.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.cc.cui.R

class CTagTitleTab(context: Context) : CRedPointTitleTab(context) {

    private var mImgTag: ImageView? = null

    private fun setTvHotVisible(show: Boolean) {
        val layoutParams = cInnerTitleTab?.layoutParams as FrameLayout.LayoutParams
        if (show) {
            if (mImgTag != null) {
                mImgTag!!.visibility = View.VISIBLE
            }
            layoutParams.rightMargin = dip2px(15f)
        } else {
            if (mImgTag != null) {
                mImgTag!!.visibility = View.GONE
            }
            layoutParams.rightMargin = 0
        }

        cInnerTitleTab?.layoutParams = layoutParams

    }

    public override fun getLayoutId(): Int {
        return R.layout.c_tag_title_tab
    }

    override fun initView() {
        super.initView()
        // The base init block has already inflated the layout before it calls this method.
        mImgTag = findViewById(R.id.tabTag)
    }

    override fun resolvePaddingTop() {
        cInnerTitleTab?.setPadding(0, dip2px(4f), 0, 0)
        // The dot gets the title's padding less the base class's 1dp. For example, at density 3
        // that is 12px - 3px = 9px.
        cRedPoint?.setPadding(0, dip2px(4f) - dip2px(1f), 0, 0)
    }

    /**
     * 动态修改标签
     *
     * @param tag 标签文字: String
     */
    fun setImgTag(tag: String?) {
        when (tag) {
            "hot" -> {
                setImgTag(R.drawable.c_icon_hot)
            }
            "new" -> {
                setImgTag(R.drawable.c_icon_new)
            }
            else ->                 //隐藏标签
                setTvHotVisible(false)
        }
    }

    /**
     * 动态修改标签
     *
     * @param drawableId 标签图片资源 id
     */
    private fun setImgTag(drawableId: Int) {
        setTvHotVisible(true)
        if (mImgTag != null) {
            mImgTag!!.setImageResource(drawableId)
        }
    }
}
