/*
 * Binds HomeEquip items under the view type home_equip_list_item_view by default.
 */
package com.netease.cbg.viewholder.viewbinder

import com.netease.cbg.models.HomeEquip

class HomeGuessLikeItemViewBinder(
    override val itemViewType: String = "home_equip_list_item_view"
) : BaseItemViewBinder<HomeEquip>()
