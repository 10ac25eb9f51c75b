package com.netease.cbg.viewholder.newhome

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ListItemHomeEquipCardStyleBinding
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * One equip card of the new home feed style (list_item_home_equip_card_style): name, sub title,
 * description, server, price, highlights and tags of an [Equip]. Subclasses pick the list or card
 * look and may add to [renderCardUi].
 */
open class HomeEquipNewStyleHolder(view: View) : AbsViewHolder(view) {

    /** Display switches the hosting list sets before binding. */
    class ViewHolderConfig {
        var compactMode = false
        /** Text of the label on the price; null or empty shows none. */
        var labelText: String? = null
        var labelTextSize = 12f
    }

    val binding: ListItemHomeEquipCardStyleBinding = ListItemHomeEquipCardStyleBinding.bind(view)
    val viewHolderConfig = ViewHolderConfig()

    /** Container products fill with their own equip information (see the style decorators). */
    val customContainerEquipInfo: FrameLayout
        get() = binding.customEquipInfoContainer

    var equip: Equip? = null
        private set
    var position: Int = 0
        private set

    /** Whether the card may show the selected state; lists whose items can't be chosen turn it off. */
    var selectable = true
    private var quickBuyEnabled = true
    private var itemBackgroundRes = 0
    private var tagBackgroundRes = 0
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var renderJob: Job? = null

    fun setQuickBuyEnabled(enabled: Boolean) {
        quickBuyEnabled = enabled
    }

    fun isQuickBuyEnabled(): Boolean = quickBuyEnabled

    fun setItemBackground(resId: Int) {
        itemBackgroundRes = resId
        setBackgroundRes(resId)
    }

    fun setBackgroundRes(resId: Int) {
        binding.layoutHomeEquipCardReal.setBackgroundResource(resId)
    }

    fun setTagBackground(resId: Int) {
        tagBackgroundRes = resId
        for (i in 0 until binding.layoutDynamicTags.childCount) {
            binding.layoutDynamicTags.getChildAt(i).setBackgroundResource(resId)
        }
    }

    fun setSelected(selected: Boolean) {
        mView.isSelected = selectable && selected
    }

    open fun getHighLightMaxLine(): Int = if (isCompact()) 1 else 2

    open fun isCompact(): Boolean = viewHolderConfig.compactMode

    /** Clears what an earlier equip left on a recycled card. */
    open fun reset() {
        binding.txtSubTitle.visibility = View.GONE
        binding.txtDesc.visibility = View.GONE
        binding.tvActivityPriceTag.visibility = View.GONE
        binding.tvCollectDesc.visibility = View.GONE
        binding.tvPassFairShow.visibility = View.GONE
        binding.layoutHighlights.removeAllViews()
        binding.layoutDynamicTags.removeAllViews()
        binding.txtPriceDesc.setOnClickListener(null)
        binding.layoutEquipIcon.setOnClickListener(null)
    }

    fun setData(equip: Equip, isNew: Boolean, pos: Int) {
        bindEquip(equip, isNew, pos)
    }

    /**
     * Shows [equip] on the card. Returns false when the card already shows this equip and
     * [isNew] is false, so nothing was drawn again.
     */
    open fun bindEquip(equip: Equip, isNew: Boolean, pos: Int): Boolean {
        val sameEquip = this.equip === equip
        this.equip = equip
        position = pos
        if (sameEquip && !isNew) {
            return false
        }
        reset()
        if (itemBackgroundRes != 0) {
            setBackgroundRes(itemBackgroundRes)
        }
        renderJob?.cancel()
        // Main.immediate draws at once when bound on the main thread.
        renderJob = scope.launch { renderCardUi(equip) }
        return true
    }

    open suspend fun renderCardUi(equip: Equip) {
        binding.txtEquipName.text = if (TextUtils.isEmpty(equip.format_equip_name)) equip.equip_name else equip.format_equip_name
        showText(binding.txtSubTitle, equip.subtitle)
        showText(binding.txtDesc, if (isCompact() || TextUtils.isEmpty(equip.desc_sumup)) equip.desc_sumup_short else equip.desc_sumup)
        binding.txtServerInfo.text = listOf(equip.area_name, equip.server_name).filter { !TextUtils.isEmpty(it) }.joinToString("-")
        binding.txtPriceDesc.setPriceFen(equip.price)
        showText(binding.tvCollectDesc, if (equip.collect_num > 0) "${equip.collect_num}人收藏" else null)
        binding.tvPassFairShow.visibility = if (equip.pass_fair_show == 1) View.VISIBLE else View.GONE
        val label = viewHolderConfig.labelText
        if (showText(binding.tvActivityPriceTag, label)) {
            binding.tvActivityPriceTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, viewHolderConfig.labelTextSize)
        }
        addTexts(binding.layoutHighlights, equip.highlights, getHighLightMaxLine() * 3, 0)
        addTexts(binding.layoutDynamicTags, equip.equip_tags, Int.MAX_VALUE, tagBackgroundRes)
        bindQuickBuy(equip)
    }

    private fun bindQuickBuy(equip: Equip) {
        val productFactory = ProductFactory.getCurrent() ?: return
        if (!quickBuyEnabled) {
            return
        }
        binding.layoutEquipIcon.setOnClickListener(QuickScanClickListener(productFactory, this, equip))
        if (equip.can_buy) {
            binding.txtPriceDesc.setOnClickListener(ConfirmOrderClickListener(productFactory, this, equip))
        }
    }

    private fun showText(view: TextView, text: CharSequence?): Boolean {
        val show = !TextUtils.isEmpty(text)
        view.text = text
        view.visibility = if (show) View.VISIBLE else View.GONE
        return show
    }

    private fun addTexts(parent: ViewGroup, texts: Array<String>?, max: Int, backgroundRes: Int) {
        texts ?: return
        val inflater = LayoutInflater.from(parent.context)
        texts.filter { !TextUtils.isEmpty(it) }.take(max).forEach {
            val tag = inflater.inflate(R.layout.item_home_equip_text_tag, parent, false) as TextView
            tag.text = it
            if (backgroundRes != 0) {
                tag.setBackgroundResource(backgroundRes)
            }
            parent.addView(tag)
        }
    }

    companion object {
        const val STYLE_LIST = 0
        const val STYLE_CARD = 1

        private fun inflate(parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_home_equip_card_style, parent, false)

        /** A card in the list look ([STYLE_LIST]) or the two-column card look ([STYLE_CARD]). */
        @JvmStatic
        @JvmOverloads
        fun create(parent: ViewGroup, style: Int = STYLE_LIST): HomeEquipNewStyleHolder =
            createCommonHolder(parent, style)

        @JvmStatic
        fun createCommonHolder(parent: ViewGroup, style: Int): HomeEquipNewStyleHolder =
            if (style == STYLE_CARD) HomeEquipNewStyleCardViewHolder(inflate(parent), 1)
            else HomeEquipNewStyleListViewHolder(inflate(parent))

        /** A card of the cross-server limited discount block, dimmed once its discount is over. */
        @JvmStatic
        fun createCrossServerLimitHolder(parent: ViewGroup): CrossServerLimitDiscountEquipCardViewHolder =
            CrossServerLimitDiscountEquipCardViewHolder(inflate(parent))
    }
}
