/*
 * Fills the extra description area under an equipment detail header, showing at most one block per
 * bind: an AI analysis panel, a review panel, a seller-written description or a platform
 * description. Each block lives in a ViewStub that is inflated the first time it is needed, and
 * the binding or holder is then kept in a field so later binds reuse it. bind first hides the
 * root, the container and some already-inflated blocks, then reveals the block it chose, so it can
 * be called again on a recycled view. bindMigrateTips separately fills a text line from exposure
 * and migration tips, and resetBackground restyles blocks that have already been inflated.
 */
package com.netease.cbg.module.equipdetail

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutAiAnalyseBinding
import com.netease.cbg.databinding.LayoutEquipDetailAdditionalDescBinding
import com.netease.cbg.databinding.LayoutEquipPlatformDescBinding
import com.netease.cbg.databinding.LayoutGoodsDescribeBinding
import com.netease.cbg.databinding.LayoutGoodsDescribeV3Binding
import com.netease.cbg.helper.EquipDiyInfoHelper
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.equipdetail.KolReviewViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import equiphelper.DescTextFormatter
import equiphelper.SplitInfoHelper
import span.SpanHelper
import com.netease.cbg.skin.ColorHelper
import equipinfo.AiAnalyseHelper
import equipinfo.DiyPayInfo
import org.json.JSONObject

/**
 * Inflates the stub once and caches the created binding in the stub's tag.
 */
private inline fun <reified T : ViewBinding> ViewStub.inflateBinding(): T? {
    // A binding cached in the tag by an earlier call is returned directly, so this helper does not
    // inflate the same stub a second time.
    val tag = getTag(R.id.tag_viewstub_viewbinding)
    if (tag is ViewBinding) {
        return tag as T?
    }
    return runCatching {
        val view = inflate()
        // The binding class is searched reflectively for a method named a that takes the inflated
        // View; it is invoked with a null receiver, and its result is stored in the tag for the
        // next call.
        val method = T::class.java.getMethod("a", View::class.java)
        method.isAccessible = true
        (method.invoke(null, view) as T?).also { setTag(R.id.tag_viewstub_viewbinding, it) }
    }.getOrElse {
        // A failure in either inflation or reflection is logged and then rethrown as
        // IllegalStateException, so this path ends in an exception rather than a null result.
        CrashLogger.logException(it)
        throw IllegalStateException("view stub \u89e3\u6790\u5931\u8d25")
    }
}

class EquipDetailHeaderAdditionalDescViewHolder(
    private val equipDetailAdditionalDescBinding: LayoutEquipDetailAdditionalDescBinding,
    private val productFactory: ProductFactory,
) : AbsViewHolder(equipDetailAdditionalDescBinding.root) {

    /**
     * These fields stay null until their stub has been inflated; once set, they are reused by
     * every later bind on this holder.
     */
    private var kolReviewHolder: KolReviewViewHolder? = null
    private var goodsDescribeBinding: LayoutGoodsDescribeBinding? = null
    private var goodsDescribeV3Binding: LayoutGoodsDescribeV3Binding? = null
    private var aiAnalyseBinding: LayoutAiAnalyseBinding? = null
    private var equipPlatformDescBinding: LayoutEquipPlatformDescBinding? = null

    /**
     * The branches are checked in order: a valid AI analysis wins over a split-info equip, which
     * wins over checkShowDiyDesc, and only when all three fail are the platform description and
     * then the switch-gated DIY description tried. For example, an equip with a valid ai_analyse
     * and a non-empty platform_desc shows only the AI block.
     */
    fun bind(
        activity: CbgBaseActivity,
        equip: Equip,
        equipDetailJson: JSONObject,
        isFold: Boolean
    ) {
        // This reset comes first so that a block from the previous equip does not stay visible
        // when this equip takes a different branch or none.
        equipDetailAdditionalDescBinding.root.isGone = true
        equipDetailAdditionalDescBinding.layoutAdditionalDescContainer.isGone = true
        goodsDescribeBinding?.describeView?.isGone = true
        equipPlatformDescBinding?.container?.isGone = true
        kolReviewHolder?.setVisibility(View.GONE)
        if (equip.ai_analyse != null && equip.ai_analyse.isValid) {
            equipDetailAdditionalDescBinding.root.isGone = false
            equipDetailAdditionalDescBinding.layoutAdditionalDescContainer.isGone = false
            if (aiAnalyseBinding == null) {
                aiAnalyseBinding =
                    equipDetailAdditionalDescBinding.containerAiAnalyse.inflateBinding<LayoutAiAnalyseBinding>()
            }
            aiAnalyseBinding?.let { binding ->
                AiAnalyseHelper.fill(binding, equip, 1)
            }
        } else if (SplitInfoHelper.isSplitInfoEquip(equip)){
            equipDetailAdditionalDescBinding.root.isGone = false
            equipDetailAdditionalDescBinding.layoutAdditionalDescContainer.isGone = false
            if (kolReviewHolder == null) {
                kolReviewHolder = KolReviewViewHolder(
                    equipDetailAdditionalDescBinding.layoutKolInfo.inflate(),
                    productFactory
                )
            }
            kolReviewHolder?.bindKolReview(equip)
        } else if (equip.checkShowDiyDesc()) {
            showDiyDesc(isFold, equipDetailJson, equip, activity)
        } else {
            if (!TextUtils.isEmpty(equip.platform_desc)) {
                equipDetailAdditionalDescBinding.root.isGone = false
                equipDetailAdditionalDescBinding.layoutAdditionalDescContainer.isGone = false
                if (equipPlatformDescBinding == null) {
                    equipPlatformDescBinding =
                        equipDetailAdditionalDescBinding.layoutEquipPlatformDesc.inflateBinding<LayoutEquipPlatformDescBinding>()
                }
                equipPlatformDescBinding?.let { binding ->
                    binding.container.isVisible = true
                    binding.equipPlatformDesc.text = DescTextFormatter.format(activity, equip.platform_desc)
                }
                // Returning here stops the DIY description from also being shown when a platform
                // description exists.
                return
            }
            // The DIY fallback needs the product-wide switch to be open and the equip not to block
            // it; otherwise the root stays gone from the reset at the top.
            if (productFactory.diyConfig.diyDescSwitch.isOpen() && !equip.block_diy_description) {
                showDiyDesc(isFold, equipDetailJson, equip, activity)
            }
        }
    }

    /**
     * Uses the V3 layout when sell points are enabled for the equip and the older layout
     * otherwise, inflating it on first use. If the binding is null, it returns with the container
     * shown while the root keeps the state bind gave it.
     */
    private fun showDiyDesc(
        isFold: Boolean,
        equipDetailJson: JSONObject,
        equip: Equip,
        activity: CbgBaseActivity
    ) {
        equipDetailAdditionalDescBinding.layoutAdditionalDescContainer.isGone = false
        val displayController = EquipDiyInfoHelper.EntryHelper
        val currentDisplayBinding =
            if (displayController.isSellPointEnabled(equip)) {
                if (goodsDescribeV3Binding == null) {
                    goodsDescribeV3Binding =
                        equipDetailAdditionalDescBinding.layoutGoodsDescribeV3.inflateBinding<LayoutGoodsDescribeV3Binding>()
                    goodsDescribeV3Binding?.container?.isGone = false
                }
                goodsDescribeV3Binding
            } else {
                if (goodsDescribeBinding == null) {
                    goodsDescribeBinding =
                        equipDetailAdditionalDescBinding.layoutGoodsDescribe.inflateBinding<LayoutGoodsDescribeBinding>()
                    goodsDescribeBinding?.container?.isGone = false
                }
                goodsDescribeBinding
            } ?: return
        // If diy_desc_pay_info is absent, diyPayInfo is null and is passed on unchanged.
        val diyPayInfo = equipDetailJson.optJSONObject("diy_desc_pay_info")?.let {
            DiyPayInfo.parse(it)
        }
        displayController.showDiyDesc(
            describeBinding = currentDisplayBinding.root,
            equip = equip,
            isMyEquip = equip.is_my_equip,
            activity = activity,
            diyPayInfo = diyPayInfo,
            isExpanded = isFold
        )
        // The root copies whatever visibility the helper left on the describe view, so if the
        // helper hid that view, the whole section stays hidden.
        equipDetailAdditionalDescBinding.root.visibility = currentDisplayBinding.root.visibility
    }

    /**
     * Builds the text from up to two parts joined by a newline: the fair-show exposure tips when
     * pass_fair_show_exposure is 0, then the migrate tips when they are non-empty. If both are
     * empty, the text view stays gone and the root's visibility is not changed.
     */
    fun bindMigrateTips(equip: Equip) {
        equipDetailAdditionalDescBinding.tvEquipAdditionDesc.isGone = true
        val additionDesc = StringBuilder()
        if (equip.pass_fair_show_exposure == 0) {
            additionDesc.append(equip.fairshow_exposure_tips)
        }
        equip.migrateTips?.takeIf { it.isNotEmpty() }?.let {
            if (!additionDesc.isNullOrEmpty()) {
                additionDesc.append("\n")
            }
            additionDesc.append(it)
        }
        if (!additionDesc.isNullOrEmpty()) {
            equipDetailAdditionalDescBinding.root.isGone = false
            equipDetailAdditionalDescBinding.tvEquipAdditionDesc.isGone = false
            if (equip.isRoleType()) {
                // For role equips, the search string is the remaining-days number followed by a
                // fixed suffix; with 7 days it is the digit 7 plus that suffix. Its first
                // occurrence gives the start and end indices of the coloured span.
                val highLightText =
                    "${equip.role_migrate_lock_show_remain_days}\u5929"
                val highLightStart = additionDesc.indexOf(highLightText)
                // Any match is highlighted, including one at index 0, as the check is not less
                // than zero.
                if (highLightStart >= 0) {
                    equipDetailAdditionalDescBinding.tvEquipAdditionDesc.text = SpanHelper.highlight(
                        additionDesc.toString(),
                        highLightStart,
                        highLightStart + highLightText.length,
                        ColorHelper.getColor(R.color.colorPrimaryNew1)
                    )
                } else {
                    equipDetailAdditionalDescBinding.tvEquipAdditionDesc.text = additionDesc
                }
            } else {
                equipDetailAdditionalDescBinding.tvEquipAdditionDesc.text = additionDesc
            }
        }
    }

    /**
     * Only the review and platform blocks are restyled, and only if they have already been
     * inflated; before bind creates them, this call does nothing to them.
     */
    fun resetBackground() {
        kolReviewHolder?.mView?.setBackgroundResource(R.drawable.bg_content_gray_round_8dp)
        kolReviewHolder?.mView?.findViewById<View>(R.id.container_main)?.setBackgroundResource(R.color.transparent)
        kolReviewHolder?.mView?.findViewById<View>(R.id.tv_kol_tips_add)?.setBackgroundResource(R.color.transparent)
        equipPlatformDescBinding?.dividerLineContent?.root?.isGone = true
        equipPlatformDescBinding?.root?.setBackgroundResource(R.drawable.bg_content_gray_round_8dp)
    }

    companion object {
        /**
         * This is the same test bind uses to pick the review block, exposed so other code can
         * check it without binding.
         */
        fun isKolReviewEquip(equip: Equip): Boolean {
            return SplitInfoHelper.isSplitInfoEquip(equip)
        }
    }
}
