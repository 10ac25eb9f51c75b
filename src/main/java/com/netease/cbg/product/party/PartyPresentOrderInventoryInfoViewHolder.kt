/*
 * Shows one Role in a list row: its icon, its nid and its nickname, with each text prefixed by a
 * fixed label. Factory.create inflates the row binding without attaching it to the parent and
 * wraps it in a holder, and bindRole then fills that binding each time the row is bound. Both
 * methods check their own class's thunder hook first, and when ThunderUtil.canDrop accepts the
 * call the body is skipped.
 */
package com.netease.cbg.product.party

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.databinding.ItemPartyPresentOrderInventoryInfoBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Role
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader

class PartyPresentOrderInventoryInfoViewHolder(private val binding: ItemPartyPresentOrderInventoryInfoBinding)
    : AbsViewHolder(binding.root) {

    fun bindRole(role: Role) {
        val thunder = PartyPresentOrderInventoryInfoViewHolder.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Role::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(role), classes, this, thunder, false, 3362)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(role), classes, this, thunder, false, 3362)
                return
            }
        }
        ThunderUtil.canTrace(3362)
        // An empty icon value hides the image view and skips the image load entirely.
        if (role.icon.isEmpty()) {
            // The icon is made visible again below, so a recycled view that once had an empty
            // icon shows later roles' images.
            binding.ivIcon.visibility = View.GONE
        } else {
            binding.ivIcon.visibility = View.VISIBLE
            ImageLoader.getInstance().loadImage(binding.ivIcon, role.icon)
        }
        // Both texts are set on every bind, so a recycled row never keeps an earlier role's nid or
        // nickname.
        binding.tvNid.text = "蛋仔编号：${role.nid}"
        binding.tvNickname.text = "角色名称：${role.nickname}"
    }

    class Factory {
        fun create(context: Context, parent: ViewGroup): PartyPresentOrderInventoryInfoViewHolder {
            val thunder = Factory.thunder
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Context::class.java, ViewGroup::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(context, parent), classes, this, thunder, false, 3363)) {
                    return ThunderUtil.drop(arrayOf<Any?>(context, parent), classes, this, thunder, false, 3363)
                            as PartyPresentOrderInventoryInfoViewHolder
                }
            }
            ThunderUtil.canTrace(3363)
            // With attachToRoot false, parent supplies only the layout params for the root view,
            // and adding the row to the parent is left to the caller.
            val binding = ItemPartyPresentOrderInventoryInfoBinding.inflate(LayoutInflater.from(context), parent, false)
            return PartyPresentOrderInventoryInfoViewHolder(binding)
        }

        companion object {
            // Patch hook consulted by ThunderUtil before each method body.
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        // Patch hook consulted by ThunderUtil before each method body.
        @JvmField
        var thunder: Thunder? = null

        /**
         * One shared Factory instance is exposed as a static field for Java callers; Factory has
         * no fields apart from its companion hook.
         */
        @JvmField
        val FACTORY = Factory()
    }
}
