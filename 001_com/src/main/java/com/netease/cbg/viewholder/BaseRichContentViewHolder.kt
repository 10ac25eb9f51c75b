package com.netease.cbg.viewholder

import android.view.View
import com.netease.cbgbase.adapter.AbsViewHolder

/**
 * 为 viewHolder 提供了一些通用的属性
 */
abstract class BaseRichContentViewHolder(mView: View) : AbsViewHolder(mView) {

    /**
     * 自定义的 View 点击监听
     */
    var clickListener: View.OnClickListener? = null

    /**
     * 富文本文字描述
     */
    var richText: String? = null

    /**
     * 设置数据
     */
    abstract fun bindData(data: Any?)
}
