/*
 * View holder for a block of AI trade recommendation cards inside an equipment list.
 * Factory.create inflates the container layout without attaching it. The holder binds to a root
 * found by id inside that view. bindEquip shows or hides the inner layout based on the bean's
 * canShow flag. It rebuilds the cards through AiTradeBusiness only when a different bean arrives,
 * remembering the last bound bean in a view tag.
 */
package com.netease.cbg.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.adapter.EquipListWithRecommendMoreAdapter
import com.netease.cbg.databinding.AiTradeRecommendEquipContainerBinding
import com.netease.cbg.module.aimessage.AiTradeBusiness

class AiTradeRecommendEquipItemViewHolder(view: View) :
    BaseAbsViewHolder<EquipListWithRecommendMoreAdapter.AiTradeRecommendEquipBean>(view) {
    /**
     * Binds the inner root found by id rather than the holder's view itself, so the inflated
     * layout must contain that id.
     */
    private val binding = AiTradeRecommendEquipContainerBinding.bind(
        view.findViewById(R.id.layout_ai_trade_recommend_equip_container_root)
    )

    fun bindEquip(bean: EquipListWithRecommendMoreAdapter.AiTradeRecommendEquipBean) {
        if (thunderData != null
            && com.netease.cbg.kylin.ThunderUtil.canDrop(
                arrayOf(bean),
                arrayOf(EquipListWithRecommendMoreAdapter.AiTradeRecommendEquipBean::class.java),
                this,
                thunderData,
                false,
                3691
            )
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(
                arrayOf(bean),
                arrayOf(EquipListWithRecommendMoreAdapter.AiTradeRecommendEquipBean::class.java),
                this,
                thunderData,
                false,
                3691
            );
            return
        } else {
            com.netease.cbg.kylin.ThunderUtil.canTrace(3691);
        }
        if (bean.canShow) {
            binding.layoutAiTradeRecommendEquipContainerRootInner.visibility = View.VISIBLE
            // The tag is compared with equals. Binding an equal bean again skips the card rebuild,
            // and only a new bean triggers AiTradeBusiness.
            if (binding.root.getTag(R.id.tag_ai_recommend_insert_equips) != bean) {
                binding.root.setTag(R.id.tag_ai_recommend_insert_equips, bean)
                AiTradeBusiness.bindRecommendCards(binding, bean, mContext)
            }
        } else {
            // Hiding leaves the tag as it is, so showing the same bean again later reuses the
            // cards built earlier.
            binding.layoutAiTradeRecommendEquipContainerRootInner.visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        var thunderData: com.netease.cbg.kylin.model.Thunder? = null

        @JvmField
        val factory = Factory()
    }

    /**
     * Its companion holds a thunderData of its own, and that is the one create checks, not the
     * holder's.
     */
    class Factory {
        companion object {
            @JvmField
            var thunderData: com.netease.cbg.kylin.model.Thunder? = null
        }

        fun create(context: Context, parent: ViewGroup?): AiTradeRecommendEquipItemViewHolder {
            if (thunderData != null
                && com.netease.cbg.kylin.ThunderUtil.canDrop(
                    arrayOf(context, parent),
                    arrayOf(Context::class.java, ViewGroup::class.java),
                    this,
                    thunderData,
                    false,
                    3692
                )
            ) {
                return com.netease.cbg.kylin.ThunderUtil.drop(
                    arrayOf(context, parent),
                    arrayOf(Context::class.java, ViewGroup::class.java),
                    this,
                    thunderData,
                    false,
                    3692
                ) as AiTradeRecommendEquipItemViewHolder
            } else {
                com.netease.cbg.kylin.ThunderUtil.canTrace(3692);
            }
            // Inflates with attachToRoot false: the parent only supplies layout params, and
            // attaching the view is left to the caller.
            return AiTradeRecommendEquipItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.ai_trade_recommend_equip_container, parent, false)
            )
        }
    }
}
