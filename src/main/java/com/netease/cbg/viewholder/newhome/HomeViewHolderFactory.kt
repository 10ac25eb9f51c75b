package com.netease.cbg.viewholder.newhome

import android.view.ViewGroup
import com.netease.cbg.adapter.LayoutViewItem
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.viewholder.common.NewHomeDataLoadingViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder

/**
 * The home page's sections by name (HomeFragmentNew builds its header from the names its config
 * lists, home_view_component_list): the placeholder under the overlaid top bar and the sections
 * this app has a holder for; null for a name it has none for, which the page skips.
 */
object HomeViewHolderFactory {

    init {
        // The home list's loading row: the footer HomeFragmentNew adds as a LayoutViewItem.
        LayoutViewItem.registerCreator("home_loading_view_holder") { parent -> NewHomeDataLoadingViewHolder.create(parent) }
    }

    /**
     * [extra] is what the section is given besides the product: the placeholder's height, the
     * advert key ("sociate_key") of a section showing a group of adverts.
     */
    @JvmStatic
    @JvmOverloads
    fun create(type: String, productFactory: ProductFactory?, parent: ViewGroup, extra: Any? = null): AbsViewHolder? {
        return when (type) {
            "empty_place_holder" -> HomeEmptyPlaceViewHolder.create(parent, extra)
            "home_hot_service" -> HomeHotServiceViewHolder.create(parent, extra)
            "home_promotion" -> HomePromotionViewHolder.create(parent)
            else -> null
        }
    }
}
