/*
 * Renders one recommended equip card in the AI trade list. bind builds an EquipViewHolder inside
 * the card, then fills highlights, AI trade tags with the exposure reason, up to three history
 * trade labels and a seller discount tag, all from the same Equip. The tags and labels come from
 * the AiTradeEquipInfo attribute attached to that equip. Each method first lets a Thunder set on
 * the companion take the call through ThunderUtil.canDrop, returning early if it does, and
 * otherwise records the call with ThunderUtil.canTrace. A click sends a tracking event and opens
 * the equip detail page, with the route chosen by product.
 */
package com.netease.cbg.module.aimessage

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemAiTradeRecommendEquipHolderBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.FlowLayoutCommonTags
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.cbg.viewholder.BaseEquipViewHolder
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.widget.CountDownTextView
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.module.aimessage.setFlowTags
import com.netease.cbg.module.aimessage.showEquipHighlights
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.xyqcbg.common.EquipNavHelper as EquipRouter

/**
 * The constructor is private, so instances come only from create, which inflates the binding. The
 * ProductFactory is kept so that onItemClick can choose the detail route.
 */
class AiTradeRecommendEquipHolder private constructor(
    private val binding: ItemAiTradeRecommendEquipHolderBinding,
    private val productFactory: ProductFactory,
) : AbsViewHolder(binding.root) {

    /**
     * Creates a new EquipViewHolder under containerRecommendEquip on every call. It turns off that
     * holder's icon, price flag, collect text, divider and background before bindData and before
     * its view is added, then renders each AI trade section in turn.
     */
    fun bind(equip: Equip) {
        // When a Thunder is installed and canDrop accepts this argument list, dropVoid handles the
        // call and none of the rendering below runs.
        thunder?.let { t ->
            val argTypes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf(equip), argTypes, this, t, false, 6651)) {
                ThunderUtil.dropVoid(arrayOf(equip), argTypes, this, thunder, false, 6651)
                return
            }
        }
        ThunderUtil.canTrace(6651)
        val equipViewHolder = EquipViewHolder.create(binding.containerRecommendEquip)
        equipViewHolder.displayOptions = BaseEquipViewHolder.DisplayOptions().apply {
            showIcon = false
            showPriceFlag = false
            showCollectDesc = false
            showDivider = false
        }
        // Clearing both the background resource and the background colour makes the nested row
        // transparent, so the rounded card background of binding.root is what shows.
        equipViewHolder.backgroundView.run {
            setBackgroundResource(0)
            setBackgroundColor(0)
        }
        // The 8dp corner radius is converted to pixels for the device density. For example, on a
        // 3x screen it becomes 24px.
        binding.root.cornerRadius = DensityUtil.dp2px(8).toFloat()
        equipViewHolder.bindData(equip)
        binding.containerRecommendEquip.addView(equipViewHolder.mView)

        binding.layoutHighlight.showEquipHighlights(equip)
        renderTags(equip)
        renderTradeLabels(equip)
        renderDiscount(equip)

        // The whole card is clickable. The listener passes this holder so that onItemClick can
        // read productFactory.
        binding.root.setOnClickListener {
            onItemClick(equip, this, it)
        }
    }

    /**
     * Fills two flow layouts from the aiTradeTags JSON. Each tag goes to layoutAiTradeRedTags or
     * layoutAiTradeTags according to its style, and the exposure recommendation reason is then
     * appended as one more child of layoutAiTradeTags.
     */
    private fun renderTags(equip: Equip) {
        thunder?.let { t ->
            val argTypes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf(equip), argTypes, this, t, false, 6652)) {
                ThunderUtil.dropVoid(arrayOf(equip), argTypes, this, thunder, false, 6652)
                return
            }
        }
        ThunderUtil.canTrace(6652)
        // The view is inflated with attachToRoot false, so it takes its layout params from
        // layoutAiTradeTags. It is only added at the end of the method, after the tag rows are
        // filled.
        val descView = LayoutInflater.from(mContext).inflate(
            R.layout.equip_list_item_sub_layout_content_exposure_reco,
            binding.layoutAiTradeTags,
            false
        ) as TextView
        // Promotion equips never show the reason text, even when one is set.
        if (equip.isPromotionEquip) {
            descView.visibility = View.GONE
        } else {
            val desc = equip.exposureRecommendReason
            if (TextUtils.isEmpty(desc)) {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
                descView.text = desc
            }
        }

        val info: AiTradeEquipInfo? = equip.getAttribute(AiTradeEquipInfo::class.java)
        val tags = info?.aiTradeTags
        // The tags are kept as raw JSON, so they are turned into a string and parsed again as
        // typed AiTradeDynamicTag objects.
        if (tags != null) {
            val list = JsonUtils.parseList(
                tags.toString(),
                Array<AiTradeEquipInfo.AiTradeDynamicTag>::class.java
            )
            val redTags = mutableListOf<AiTradeEquipInfo.AiTradeDynamicTag>()
            val grayTags = mutableListOf<AiTradeEquipInfo.AiTradeDynamicTag>()
            // Each tag lands in exactly one of the two lists, chosen only by its style field.
            list.forEach {
                if (it.style == "") {
                    redTags.add(it)
                } else {
                    grayTags.add(it)
                }
            }
            // If a list has no entries, its layout is hidden instead of showing an empty flow row.
            if (redTags.isNotEmpty()) {
                binding.layoutAiTradeRedTags.setFlowTags(
                    FlowLayoutCommonTags.fromEquipAiTradeTags(redTags),
                    R.layout.layout_equip_dynamic_tag
                )
            } else {
                binding.layoutAiTradeRedTags.visibility = View.GONE
            }
            if (grayTags.isNotEmpty()) {
                binding.layoutAiTradeTags.setFlowTags(
                    FlowLayoutCommonTags.fromEquipAiTradeTags(grayTags),
                    R.layout.layout_equip_dynamic_tag
                )
            } else {
                binding.layoutAiTradeTags.visibility = View.GONE
            }
        } else {
            binding.layoutAiTradeRedTags.visibility = View.GONE
            binding.layoutAiTradeTags.visibility = View.GONE
        }

        // 推荐理由tag添加到aiTradeTags后面
        binding.layoutAiTradeTags.addView(descView)
        // The reason view alone can make layoutAiTradeTags visible again after it was hidden for
        // having no grayTags. For example, an equip with no tags but with a reason still shows one
        // row holding just the reason.
        if (descView.visibility == View.VISIBLE) {
            binding.layoutAiTradeTags.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a discount tag only when can_grab_seller_activity is non-zero. The amount goes through
     * PriceFormatter into the description view of an inflated layout_fee_discount.
     */
    private fun renderDiscount(equip: Equip) {
        thunder?.let { t ->
            val argTypes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf(equip), argTypes, this, t, false, 6653)) {
                ThunderUtil.dropVoid(arrayOf(equip), argTypes, this, thunder, false, 6653)
                return
            }
        }
        ThunderUtil.canTrace(6653)
        // init seller discount
        if (equip.can_grab_seller_activity != 0L) {
            binding.layoutDiscountTagContainer.visibility = View.VISIBLE
            val discountView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_fee_discount, binding.layoutDiscountTagContainer, false) as LinearLayout
            // The !! operators assert that layout_fee_discount contains both ids. If either id is
            // missing, this line throws.
            val labelView: CountDownTextView = discountView.findViewById(R.id.tv_discount_label)!!
            val descView: TextView = discountView.findViewById(R.id.tv_discount_desc)!!
            labelView.text = ""
            descView.text = "" + PriceFormatter.format(equip.can_grab_seller_activity) + ""
            discountView.visibility = View.VISIBLE
            binding.layoutDiscountTagContainer.addView(discountView)
        } else {
            binding.layoutDiscountTagContainer.visibility = View.GONE
        }
    }

    /**
     * Fills up to three fixed label/value slots from historyTradeLabels, using the label and value
     * fields of each entry. Entries past index 2 match no branch and are ignored.
     */
    private fun renderTradeLabels(equip: Equip) {
        thunder?.let { t ->
            val argTypes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf(equip), argTypes, this, t, false, 6654)) {
                ThunderUtil.dropVoid(arrayOf(equip), argTypes, this, thunder, false, 6654)
                return
            }
        }
        ThunderUtil.canTrace(6654)
        val info: AiTradeEquipInfo? = equip.getAttribute(AiTradeEquipInfo::class.java)
        val list = info?.historyTradeLabels
        if (list != null && list.length() > 0) {
            binding.layoutAiTradeLabel.visibility = View.VISIBLE
            // All three slots and both separators are hidden first, then shown only for the
            // indices that exist. For example, two entries show items 1 and 2 with vItem1 between
            // them, while item 3 and vItem2 stay hidden.
            binding.layoutHistoryTradeItem1.visibility = View.GONE
            binding.layoutHistoryTradeItem2.visibility = View.GONE
            binding.layoutHistoryTradeItem3.visibility = View.GONE
            binding.vItem1.visibility = View.GONE
            binding.vItem2.visibility = View.GONE
            for (i in 0 until list.length()) {
                val o = list.optJSONObject(i)
                val label = o.optString("label")
                val value = o.optString("value")
                when (i) {
                    0 -> {
                        binding.layoutHistoryTradeItem1.visibility = View.VISIBLE
                        binding.tvHistoryTradeLabel1.text = label
                        binding.tvHistoryTradeValue1.text = value
                    }

                    1 -> {
                        binding.layoutHistoryTradeItem2.visibility = View.VISIBLE
                        // vItem1 sits between item 1 and item 2, so it appears only once a second
                        // entry exists. vItem2 works the same way for the third entry.
                        binding.vItem1.visibility = View.VISIBLE
                        binding.tvHistoryTradeLabel2.text = label
                        binding.tvHistoryTradeValue2.text = value
                    }

                    2 -> {
                        binding.layoutHistoryTradeItem3.visibility = View.VISIBLE
                        binding.vItem2.visibility = View.VISIBLE
                        binding.tvHistoryTradeLabel3.text = label
                        binding.tvHistoryTradeValue3.text = value
                    }
                }
            }
        } else {
            binding.layoutAiTradeLabel.visibility = View.GONE
        }
    }

    /**
     * Builds the click tracking parameters from equip.toTrackParams, records the click, passes
     * traffic info and then opens the detail page. This Thunder check passes no receiver because
     * the method is entered through the click lambda with the holder as an argument.
     */
    private fun onItemClick(equip: Equip, holder: AiTradeRecommendEquipHolder, view: View) {
        thunder?.let { t ->
            val argTypes = arrayOf<Class<*>>(Equip::class.java, AiTradeRecommendEquipHolder::class.java, View::class.java)
            if (ThunderUtil.canDrop(arrayOf(equip, holder, view), argTypes, null, t, true, 6655)) {
                ThunderUtil.dropVoid(arrayOf(equip, holder, view), argTypes, null, thunder, true, 6655)
                return
            }
        }
        ThunderUtil.canTrace(6655)
        val json: JSONObject = JSONObject(equip.toTrackParams())
        val map = mutableMapOf<String, String>()

        // Every key is read with optString, so numbers and nested values become text in the string
        // map.
        for (key in json.keys()) {
            val value = json.optString(key)
            map[key] = value
        }
        val trackerManager = TrackerManager.getInstance()
        val trackEvent = TrackEvent.AI_TRADE_LIST_RECOMMEND_CLICK
            .clone()
            .apply { addParams(map) }
        trackerManager.trackClick(view, trackEvent)
        // The traffic source is passed before navigation starts, so it is already set when the
        // detail page opens.
        UserPageTracingInfo.passTrafficInfoToCertainPage(
            view.context, "f_ai_trade_list_recommend", "c_ai_trade_list_recommend")
        // Xyq products open the detail page through EquipRouter, and all other products open
        // EquipInfoActivity. Both routes tag the visit with AI_TRADE_LIST_RECOMMEND.
        if (holder.productFactory.isXyq()) {
            EquipRouter.openEquipDetail(view.context, equip, ScanAction.AI_TRADE_LIST_RECOMMEND)
        } else {
            EquipInfoActivity.showEquip(view.context, equip, ScanAction.AI_TRADE_LIST_RECOMMEND)
        }
    }

    /**
     * thunder serves the instance methods and companionThunder serves create. Both are static and
     * start as null, in which case every method runs its normal path.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * Inflates the card binding without a parent view. When companionThunder takes the call,
         * its result is cast and returned instead of a new holder.
         */
        fun create(productFactory: ProductFactory, context: Context): AiTradeRecommendEquipHolder {
            companionThunder?.let { t ->
                val argTypes = arrayOf<Class<*>>(ProductFactory::class.java, Context::class.java)
                if (ThunderUtil.canDrop(arrayOf(productFactory, context), argTypes, this, t, false, 6656)) {
                    return ThunderUtil.drop(arrayOf(productFactory, context), argTypes, this, companionThunder, false, 6656) as AiTradeRecommendEquipHolder
                }
            }
            ThunderUtil.canTrace(6656)
            val binding = ItemAiTradeRecommendEquipHolderBinding.inflate(LayoutInflater.from(context))
            return AiTradeRecommendEquipHolder(binding, productFactory)
        }
    }
}
