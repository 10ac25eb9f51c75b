/*
 * Chooses one description for the footer under an equipment list item. The order of priority is a
 * valid AI analysis, then evaluation text, then a custom description, then platform text. bindDesc
 * asks the Factory predicates which kinds apply, binds the first that matches, and hides the
 * sections it covers. updateVisibility then collapses the whole footer when no child is visible.
 * The predicates call one another so that lower kinds already exclude higher ones. Every method
 * first offers the call to a Thunder hook held in a companion object and runs its body only if the
 * hook declines.
 */
package com.netease.cbg.viewholder

import android.text.TextUtils
import android.view.View
import androidx.core.view.children
import com.netease.cbg.databinding.EquipListItemFooterBinding
import com.netease.cbg.helper.DiyDescHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbg.viewholder.equipdetail.AiAnalyseHelper

/**
 * Wraps an existing footer view; the binding attaches to it with bind() and inflates nothing.
 */
class ListItemFooterViewHolder(view: View) : AbsViewHolder(view) {
    /**
     * Bound once per holder and reused for every item shown in it.
     */
    private val binding: EquipListItemFooterBinding = EquipListItemFooterBinding.bind(view)

    fun bindDesc(
        mEquip: Equip,
        displayOptions: BaseEquipViewHolder.DisplayOptions
    ) {
        thunder?.let { thunder ->
            val thunderParams = arrayOf<Any?>(mEquip, displayOptions)
            val paramTypes = arrayOf<Class<*>>(
                Equip::class.java, BaseEquipViewHolder.DisplayOptions::class.java
            )
            if (ThunderUtil.canDrop(thunderParams, paramTypes, this, thunder, false, 3593)) {
                ThunderUtil.dropVoid(thunderParams, paramTypes, this, ListItemFooterViewHolder.thunder, false, 3593)
                return
            }
        }

        ThunderUtil.canTrace(3593)
        // ai_analyse may be null. A non-null, valid analysis takes precedence over every other
        // description regardless of the display options.
        val descAi = mEquip.ai_analyse
        // All three predicates are evaluated before branching, even though the AI branch ignores
        // their results.
        val shouldShowDiyDesc = FACTORY.shouldShowDiyDesc(mEquip, displayOptions)
        val shouldShowPlatformDesc = FACTORY.shouldShowPlatformDesc(mEquip, displayOptions)
        val shouldShowEvaluateDesc = FACTORY.shouldShowEvaluateDesc(mEquip, displayOptions)
        // Only the two text sections are hidden in this branch; the visibility of the AI section
        // is not set here.
        if (descAi != null && descAi.isValid()) {
            binding.equipDescDiy.visibility = View.GONE
            binding.equipAdditionDesc.visibility = View.GONE
            AiAnalyseHelper.bind(binding.aiAnalyse, mEquip, 0)
        } else if (shouldShowEvaluateDesc) {
            binding.aiAnalyse.root.visibility = View.GONE
            binding.equipDescDiy.visibility = View.GONE
            binding.equipAdditionDesc.visibility = View.VISIBLE
            binding.equipAdditionDesc.text = DescTextFormatter.format(mContext, mEquip.evaluate_desc)
        } else if (shouldShowDiyDesc) {
            DiyDescHelper.bindDiyDesc(binding.equipDescDiy, mEquip)
            binding.equipDescDiy.visibility = View.VISIBLE
            binding.equipAdditionDesc.visibility = View.GONE
            binding.aiAnalyse.root.visibility = View.GONE
        } else if (shouldShowPlatformDesc) {
            binding.aiAnalyse.root.visibility = View.GONE
            binding.equipDescDiy.visibility = View.GONE
            binding.equipAdditionDesc.visibility = View.VISIBLE
            binding.equipAdditionDesc.text = DescTextFormatter.format(mContext, mEquip.platform_desc)
        } else {
            binding.equipAdditionDesc.visibility = View.GONE
            binding.equipDescDiy.visibility = View.GONE
            binding.aiAnalyse.root.visibility = View.GONE
        }
        // Must run last, because it reads the section visibilities that were just set to decide
        // the footer's own visibility.
        updateVisibility()
    }

    /**
     * Hides only the custom description, leaving the AI and addition sections as they are, then
     * recomputes the footer visibility.
     */
    fun hideDesc() {
        thunder?.let { thunder ->
            val thunderParams = arrayOf<Any?>()
            if (ThunderUtil.canDrop(thunderParams, null, this, thunder, false, 3594)) {
                ThunderUtil.dropVoid(thunderParams, null, this, ListItemFooterViewHolder.thunder, false, 3594)
                return
            }
        }

        ThunderUtil.canTrace(3594)
        binding.equipDescDiy.visibility = View.GONE
        updateVisibility()
    }

    /**
     * The footer is VISIBLE when any direct child is VISIBLE; INVISIBLE children count as not
     * shown. For example, three GONE sections and no other visible child give GONE.
     */
    private fun updateVisibility() {
        thunder?.let { thunder ->
            val thunderParams = arrayOf<Any?>()
            if (ThunderUtil.canDrop(thunderParams, null, this, thunder, false, 3595)) {
                ThunderUtil.dropVoid(thunderParams, null, this, ListItemFooterViewHolder.thunder, false, 3595)
                return
            }
        }

        ThunderUtil.canTrace(3595)
        // Only direct children of the root are checked; nested views are not inspected.
        val hasVisibleChild = binding.root.children.any { it.visibility == View.VISIBLE }
        binding.root.visibility = if (hasVisibleChild) View.VISIBLE else View.GONE
    }

    class Factory {
        /**
         * Requires showDivider and checkShowDiyDesc, and returns false whenever evaluation text
         * applies, which gives evaluation text priority over the custom description.
         */
        fun shouldShowDiyDesc(
            mEquip: Equip,
            displayOptions: BaseEquipViewHolder.DisplayOptions
        ): Boolean {
            thunder?.let { thunder ->
                val thunderParams = arrayOf<Any?>(mEquip, displayOptions)
                val paramTypes = arrayOf<Class<*>>(
                    Equip::class.java, BaseEquipViewHolder.DisplayOptions::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, paramTypes, this, thunder, false, 3596)) {
                    return ThunderUtil.drop(thunderParams, paramTypes, this, Factory.thunder, false, 3596) as Boolean
                }
            }

            ThunderUtil.canTrace(3596)
            return (displayOptions.showDivider && mEquip.checkShowDiyDesc()
                    && !shouldShowEvaluateDesc(mEquip, displayOptions))
        }

        /**
         * True only when evaluateDescReason is non-empty and showStrikeLine is set. This is the
         * highest text priority and does not consult the other predicates.
         */
        fun shouldShowEvaluateDesc(
            mEquip: Equip,
            displayOptions: BaseEquipViewHolder.DisplayOptions
        ): Boolean {
            thunder?.let { thunder ->
                val thunderParams = arrayOf<Any?>(mEquip, displayOptions)
                val paramTypes = arrayOf<Class<*>>(
                    Equip::class.java, BaseEquipViewHolder.DisplayOptions::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, paramTypes, this, thunder, false, 3598)) {
                    return ThunderUtil.drop(thunderParams, paramTypes, this, Factory.thunder, false, 3598) as Boolean
                }
            }

            ThunderUtil.canTrace(3598)
            return (!TextUtils.isEmpty(mEquip.evaluateDescReason)
                    && displayOptions.showStrikeLine)
        }

        /**
         * Lowest text priority: false when a custom description or evaluation text applies, and it
         * also needs a non-empty platform_desc and showBadge. Its call to shouldShowDiyDesc
         * re-evaluates the evaluation rule, so that rule runs twice in each call.
         */
        fun shouldShowPlatformDesc(
            mEquip: Equip,
            displayOptions: BaseEquipViewHolder.DisplayOptions
        ): Boolean {
            thunder?.let { thunder ->
                val thunderParams = arrayOf<Any?>(mEquip, displayOptions)
                val paramTypes = arrayOf<Class<*>>(
                    Equip::class.java, BaseEquipViewHolder.DisplayOptions::class.java
                )
                if (ThunderUtil.canDrop(thunderParams, paramTypes, this, thunder, false, 3597)) {
                    return ThunderUtil.drop(thunderParams, paramTypes, this, Factory.thunder, false, 3597) as Boolean
                }
            }

            ThunderUtil.canTrace(3597)
            return (!shouldShowDiyDesc(mEquip, displayOptions)
                    && !shouldShowEvaluateDesc(mEquip, displayOptions)
                    && !TextUtils.isEmpty(mEquip.platform_desc)
                    && displayOptions.showBadge)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Shared stateless instance; bindDesc calls its predicates directly instead of creating a
         * Factory per bind.
         */
        @JvmField
        val FACTORY = Factory()
    }
}
