package com.netease.cbg.viewholder

import android.view.View
import com.netease.cbg.models.Equip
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

    private var tracePrefix: String = ""

    /**
     * 设置数据: a rich item of an equip list comes as its Equip entry and goes to setRichContent.
     */
    open fun bindData(data: Any?) {
        if (data is Equip) {
            setRichContent(data)
        }
    }

    /** Shows a rich list item (headline, live ...) from its Equip entry; the base keeps its short description. */
    open fun setRichContent(equip: Equip) {
        richText = equip.desc_sumup_short
    }

    /** Keeps the object a closable item stands for on the row, for the holder's close action. */
    open fun setTagWithCloseView(obj: Any) {
        mView.tag = obj
    }

    /** Where the row is shown (e.g. "equip_list"); traces of the row start with it. */
    fun setTracePrefix(prefix: String) {
        tracePrefix = prefix
    }

    fun getTracePrefix(): String = tracePrefix
}
