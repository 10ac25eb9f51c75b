/*
 * Binds CCLiveInfo list items through BaseItemViewBinder, with an empty view type unless one is
 * given.
 */
package com.netease.cbg.viewholder.viewbinder.autotopic2

import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.xyqcbg.model.CCLiveInfo

class CCLiveItemViewBinder(override val itemViewType: String = "") : BaseItemViewBinder<CCLiveInfo>()
