/*
 * Binds quote message rows for a list: onCreateViewHolder inflates the row layout and wraps it in
 * QuoteMessageViewHolder, and onBindViewHolder fills that holder's views from a QuoteMessageBean.
 * Both methods first let the companion's thunder take the call. When it does not, they trace and
 * run their own body. Binding shows the selection toggle only in edit mode and picks the
 * description style from the numeric quote status.
 */
package com.netease.cbg.module.onsale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemQuoteMessageBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.BaseAbsViewHolder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.skin.ColorHelper

class QuoteMessageViewBinder : BaseItemViewBinder<QuoteMessageBean>() {

    /**
     * Keeps the generated binding so onBindViewHolder can reach each row view directly.
     */
    class QuoteMessageViewHolder(val binding: ItemQuoteMessageBinding) : BaseAbsViewHolder<QuoteMessageBean>(binding.root)

    override fun onBindViewHolder(holder: ViewHolder<QuoteMessageBean>, item: QuoteMessageBean, position: Int) {
        if (thunder != null) {
            val thunderInfo = arrayOf<Any?>(holder, item, position)
            val parameterTypes = arrayOf<Class<*>>(ViewHolder::class.java, QuoteMessageBean::class.java, Int::class.java)
            // When canDrop accepts this call, dropVoid handles it with the same arguments and the
            // normal binding is skipped.
            if (ThunderUtil.canDrop(thunderInfo, parameterTypes, this, thunder, false, 7775)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(holder, item, position), parameterTypes, this, thunder, false, 7775)
                return
            }
        }
        ThunderUtil.canTrace(7775)
        /**
         * The cast holds because onCreateViewHolder below returns a QuoteMessageViewHolder
         * whenever the thunder path does not replace it.
         */
        val vh = holder.viewHolder as QuoteMessageViewHolder
        if (item.isEditMode) {
            vh.binding.toggleSelected.visibility = View.VISIBLE
            vh.binding.toggleSelected.isSelected = item.isEditSelected
        } else {
            // GONE rather than INVISIBLE, so the toggle takes no space outside edit mode; its
            // selected state stays as last set.
            vh.binding.toggleSelected.visibility = View.GONE
        }
        vh.binding.buyerName.text = "${item.buyerName}报价"
        vh.binding.quotePrice.text = "${PriceFormatter.format(item.quotedPrice)}元"
        vh.binding.sendTime.text = item.quotedTime
        vh.binding.quoteDesc.text = QuoteMessageBean.describeStatus(item.quotedStatus)
        /**
         * Statuses 2, 3 and 4 share one style, and any value outside 0 to 4 leaves the text color
         * as it was.
         */
        when (item.quotedStatus) {
            0 -> vh.binding.quoteDesc.setTextColor(ColorHelper.ColorResolver.resolve(R.color.colorPrimaryNew1))
            1 -> QuoteDescStyler.styleActive(vh.binding.quoteDesc)
            2, 3, 4 -> QuoteDescStyler.styleClosed(vh.binding.quoteDesc)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, productFactory: ProductFactory?): BaseAbsViewHolder<QuoteMessageBean> {
        if (thunder != null) {
            val thunderInfo = arrayOf<Any?>(parent, productFactory)
            val parameterTypes = arrayOf<Class<*>>(ViewGroup::class.java, ProductFactory::class.java)
            if (ThunderUtil.canDrop(thunderInfo, parameterTypes, this, thunder, false, 7774)) {
                return ThunderUtil.drop(arrayOf<Any?>(parent, productFactory), parameterTypes, this, thunder, false, 7774) as BaseAbsViewHolder<QuoteMessageBean>
            }
        }
        ThunderUtil.canTrace(7774)
        // Inflated without a parent, so the root gets no layout params from the list; the next
        // lines set full width and content height explicitly.
        val binding = ItemQuoteMessageBinding.inflate(LayoutInflater.from(parent.context))
        val vh = QuoteMessageViewHolder(binding)
        vh.mView.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return vh
    }

    companion object {
        // Hotfix hook: when set, a patch may replace the methods above
        @JvmField
        var thunder: Thunder? = null
    }
}
