/*
 * Displays one Role in a present-order list: its login channel icon, nickname and role id. The
 * shared ViewHolderFactory inflates ItemYjwujianPresentOrderRoleInfoBinding and wraps it in this
 * holder, and bindRole then fills it. Both bindRole and createViewHolder first check their own
 * companion thunder through ThunderUtil and may return early without running their body.
 */
package com.netease.cbg.product.yjwujian

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.databinding.ItemYjwujianPresentOrderRoleInfoBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Role
import com.netease.cbg.helper.ThirdLoginHelper
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader

/**
 * 赠送订单栏格ViewHolder
 */
class YjWuJianPresentOrderRoleInfoViewHolder(private val binding: ItemYjwujianPresentOrderRoleInfoBinding) :
    AbsViewHolder(binding.root) {

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * A single stateless factory shared by all callers.
         */
        @JvmField
        val factory = ViewHolderFactory()
    }

    fun bindRole(role: Role) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(role), arrayOf<Class<*>>(
                Role::class.java
            ), this, thunder, false, 3461)
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(role), arrayOf<Class<*>>(Role::class.java), this, thunder, false, 3461)
            return
        }
        ThunderUtil.canTrace(3461)
        // The icon is made visible before the channel check, because a recycled holder may have
        // been hidden for an earlier role.
        binding.channelIcon.visibility = View.VISIBLE
        // Only "netease" uses the bundled drawable; any other channel is matched by channelType
        // against the first entry of ThirdLoginHelper.channels().
        if (role.game_channel == "netease") {
            binding.channelIcon.setImageResource(R.drawable.icon_netease_logo)
        } else {
            val channelInfo = ThirdLoginHelper.channels().firstOrNull { it.channelType == role.game_channel }
            // Both "no matching channel" and "null icon URL" become an empty string, so both take
            // the hide branch below.
            val url = channelInfo?.channelIconUrl ?: ""
            if (url.isEmpty()) {
                // The icon is shown again above on each bind, so hiding it here
                // only affects the current role.
                binding.channelIcon.visibility = View.GONE
            } else {
                ImageLoader.getInstance().load(binding.channelIcon, url)
            }
        }
        // Each text gets a fixed Chinese label before the value.
        binding.nickname.text = "角色名称：" + role.nickname
        binding.roleId.text = "角色ID：" + role.roleid
    }

    class ViewHolderFactory {
        /**
         * Inflates the row without attaching it to parent, leaving that to the list.
         */
        fun createViewHolder(context: Context, parent: ViewGroup): YjWuJianPresentOrderRoleInfoViewHolder {
            // Here thunder resolves to ViewHolderFactory's own companion field, not to the outer
            // class's.
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(context, parent), arrayOf<Class<*>>(
                    Context::class.java,
                    ViewGroup::class.java
                ), this, thunder, false, 3462)
            ) {
                return ThunderUtil.drop(arrayOf<Any>(context, parent), arrayOf<Class<*>>(
                    Context::class.java,
                    ViewGroup::class.java
                ), this, thunder, false, 3462) as YjWuJianPresentOrderRoleInfoViewHolder
            }
            ThunderUtil.canTrace(3462)
            val binding = ItemYjwujianPresentOrderRoleInfoBinding.inflate(LayoutInflater.from(context), parent, false)
            return YjWuJianPresentOrderRoleInfoViewHolder(binding)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }
}
