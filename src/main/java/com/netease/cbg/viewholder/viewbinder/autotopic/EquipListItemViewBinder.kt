/*
 * Binds Equip items under the view type equip_list_item unless another key is passed.
 */
package com.netease.cbg.viewholder.viewbinder.autotopic

import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder

class EquipListItemViewBinder(
        override val itemViewType: String = "equip_list_item"
) : BaseItemViewBinder<Equip>()
