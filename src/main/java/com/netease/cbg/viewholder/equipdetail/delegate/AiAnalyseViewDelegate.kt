/*
 * Builds and binds the AI analysis card on the equip detail screen. create wraps an inflated
 * LayoutAiAnalyseBinding in a FrameLayout with the content gray background and rounds the card's
 * corners by 16dp. The init block then gives the card 16dp start and end margins. Binding follows
 * the base flow: bindEquip stores mEquip and calls onBindEquipData, which passes the card to
 * AiAnalyseHelper.bind only when the equip carries valid AI analysis data.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutAiAnalyseBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.viewholder.equipdetail.AiAnalyseHelper
import org.json.JSONObject

class AiAnalyseViewDelegate(
    view: ViewGroup,
    private val mBinding: LayoutAiAnalyseBinding,
    productFactory: ProductFactory
) : BaseCardViewDelegate(view, productFactory) {

    override fun onBindEquipData(equipData: JSONObject) {
        // When the static thunder is set and ThunderUtil.canDrop accepts these arguments, dropVoid
        // handles the call and the rest of the body is skipped.
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equipData), types, this, thunder, false, 4040)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(equipData), types, this, thunder, false, 4040)
                return
            }
        }
        ThunderUtil.canTrace(4040)
        super.onBindEquipData(equipData)
        // Needs bindEquip to have set mEquip first. A null ai_analyse, or one whose isValid is
        // false, returns without touching mBinding.
        val aiAnalyse = mEquip.ai_analyse ?: return
        if (!aiAnalyse.isValid()) {
            return
        }
        AiAnalyseHelper.bind(mBinding, mEquip, 1)
    }

    companion object Factory {
        @JvmField
        var thunder: Thunder? = null

        fun create(
            parent: ViewGroup,
            productFactory: ProductFactory
        ): AiAnalyseViewDelegate {
            if (thunder != null) {
                val types = arrayOf<Class<*>?>(ViewGroup::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(parent, productFactory), types, this, thunder, false, 4041)) {
                    return ThunderUtil.drop(
                        arrayOf<Any?>(parent, productFactory),
                        types,
                        this,
                        thunder,
                        false,
                        4041
                    ) as AiAnalyseViewDelegate
                }
            }
            ThunderUtil.canTrace(4041)
            // The card's root is added to this container, so the delegate's view is the gray
            // FrameLayout, not the card itself.
            val container = FrameLayout(parent.context)
            container.setBackgroundColor(ColorHelper.getColor(R.color.contentGrayColor))
            // Inflating against the container with attachToRoot false gives the root
            // FrameLayout.LayoutParams, which are MarginLayoutParams, so the init block's margin
            // branch applies.
            val binding = LayoutAiAnalyseBinding.inflate(
                LayoutInflater.from(parent.context),
                container,
                false
            )
            binding.root.setCornerRadius(DensityUtil.dpToPx(16))
            container.addView(binding.root)
            return AiAnalyseViewDelegate(container, binding, productFactory)
        }
    }

    init {
        val marginLayoutParams = mBinding.root.layoutParams
        // Margins are set only when the root already has MarginLayoutParams; a root with no layout
        // params keeps no margins.
        if (marginLayoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = marginLayoutParams
            layoutParams.marginStart = DensityUtil.dpToPx(16)
            layoutParams.marginEnd = DensityUtil.dpToPx(16)
            mBinding.root.layoutParams = marginLayoutParams
        }
    }
}
