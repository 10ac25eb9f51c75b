/*
 * Binds EquipBean items under the view type equip_bean_list_item unless a caller passes another
 * key.
 */
package com.netease.cbg.viewholder.viewbinder.autotopic

import com.netease.cbg.models.uimodels.EquipBean
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder

class EquipBeanListItemViewBinder(
        override val itemViewType: String = "equip_bean_list_item"
) : BaseItemViewBinder<EquipBean>()
