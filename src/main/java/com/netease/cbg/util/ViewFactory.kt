/*
 * Turns string type keys into Android views and list view holders. addViewWithData appends a sort
 * bar, built row by row in createSortView, or a filter bar to a parent the caller passes in.
 * createViewHolderFromType picks a holder factory for each key, and for most home sections it
 * chooses the variant from the product's config flags. Keys it does not match fall through to
 * createViewHolderFromGenerateCode. Each of the four functions first checks the file-level thunder
 * field, and when ThunderUtil.canDrop accepts the call, it returns ThunderUtil's result instead of
 * running its own body.
 */
package com.netease.cbg.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.CachedEquipViewHolder
import com.netease.cbg.viewholder.EquipViewDispatcher
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbg.viewholder.HomeEquipViewHolder
import com.netease.cbg.viewholder.HomeFooterLoginViewHolder
import com.netease.cbg.viewholder.HomeTopViewHolder
import com.netease.cbg.viewholder.common.AutoTopicGridViewHolder
import com.netease.cbg.viewholder.common.AutoTopicViewHolder
import com.netease.cbg.viewholder.common.AutoTopicViewHolder2
import com.netease.cbg.viewholder.common.BottomSeeAllViewHolder
import com.netease.cbg.viewholder.common.EquipLazyViewHolder
import com.netease.cbg.viewholder.common.GameKindHolder
import com.netease.cbg.viewholder.common.GuessYouLikeHolder
import com.netease.cbg.viewholder.common.HeadlineHolder
import com.netease.cbg.viewholder.common.HomeEntranceViewHolder
import com.netease.cbg.viewholder.common.LoadingViewHolder
import com.netease.cbg.viewholder.common.MainHomeAnnouncementViewHolder
import com.netease.cbg.viewholder.common.MainHomeRegisterSoldViewHolder
import com.netease.cbg.viewholder.common.TitleViewHolder
import com.netease.cbg.viewholder.common.TopBannerViewHolder
import com.netease.cbg.viewholder.viewbinder.autotopic.model.FilterInfo
import com.netease.cbg.viewholder.viewbinder.autotopic.model.SortInfo
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.common.LogHelper

/**
 * Adds a view for type to parentView, and unknown types add nothing. data must match the type:
 * SortInfo for the sort view and FilterInfo for the filter view. productFactory must also be a
 * GameContext for the filter view. If either does not hold, the cast fails inside the try and the
 * failure is only reported.
 */
fun addViewWithData(type: String, data: Any?, parentView: ViewGroup, productFactory: ProductFactory) {
    if (thunder != null) {
        val classes = arrayOf<Class<*>>(String::class.java, Any::class.java, ViewGroup::class.java, ProductFactory::class.java)
        // Each function passes its own arguments, their declared classes and its own numeric id.
        // When canDrop answers true, dropVoid runs in place of the body and nothing below
        // executes.
        if (ThunderUtil.canDrop(arrayOf<Any?>(type, data, parentView, productFactory), classes, null, thunder, true, 9039)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(type, data, parentView, productFactory), classes, null, thunder, true, 9039)
            return
        }
    }
    // Any Exception from the casts or the view building goes to ExceptionReporter and is
    // swallowed, so the caller never sees a failure. parentView may then keep the sort rows that
    // were added before the throw.
    try {
        // The View returned by createSortView is discarded here. The rows are already added to
        // parentView, which is non-null in this path, so they land directly in it.
        when (type) {
            "auto_topic_sort_view" -> createSortView(parentView.context, data as SortInfo, parentView)
            "auto_topic_filter_view" -> FilterBarHelper.createFilterBar(data as FilterInfo, parentView, productFactory as GameContext)
        }
    } catch (e: Exception) {
        ExceptionReporter.report(e)
    }
}

/**
 * Inflates one equip_list_sort_item row for each entry of sortInfo.items and appends the rows to
 * the parent in list order, then returns that parent. An empty items list returns the parent
 * unchanged.
 */
private fun createSortView(context: Context, sortInfo: SortInfo, parentView: ViewGroup?): View {
    // Same hook check as in addViewWithData, except that the hook's result is cast to View and
    // returned.
    if (thunder != null) {
        val classes = arrayOf<Class<*>>(Context::class.java, SortInfo::class.java, ViewGroup::class.java)
        if (ThunderUtil.canDrop(arrayOf<Any?>(context, sortInfo, parentView), classes, null, thunder, true, 9040)) {
            return ThunderUtil.drop(arrayOf<Any?>(context, sortInfo, parentView), classes, null, thunder, true, 9040) as View
        }
    }
    LogHelper.info("ViewFactoryUtil", "createSortView")
    // Without a parentView, the rows go into a new LinearLayout created from context, and the
    // caller receives that layout.
    val parent = parentView ?: LinearLayout(context)
    // Tracks whether a row has already been marked selected. At most one row gets the selected
    // state, even when several items report isSelected.
    var hasSelected = false
    for (sortItem in sortInfo.items) {
        // Inflated with attachToRoot false so the parent supplies layout params, while the row is
        // added explicitly further down.
        val view = LayoutInflater.from(context).inflate(R.layout.equip_list_sort_item, parent, false)
        // The row layout may carry either id. tv_sort_text is tried first, then txt_text. If
        // neither exists, the !! throws a NullPointerException, which addViewWithData reports.
        val titleView: TextView = if ((view.findViewById<View?>(R.id.tv_sort_text) == null)) view.findViewById<TextView>(R.id.txt_text)!!
        else view.findViewById<TextView>(R.id.tv_sort_text)!!
        // Same fallback for the arrow: iv_sort_arrow is tried first, then imageview_sort_arrow,
        // with the same exception when both are missing.
        val arrowView: ImageView = if ((view.findViewById<View?>(R.id.iv_sort_arrow) == null)) view.findViewById<ImageView>(R.id.imageview_sort_arrow)!!
        else view.findViewById<ImageView>(R.id.iv_sort_arrow)!!
        titleView.setText(sortItem.text)
        // The arrow shows only for items with arrowVisible, and otherwise it is GONE and takes no
        // space. A visible arrow points up or down only on a selected item. For example, an
        // unselected item with sortOrder 2 still gets the default icon.
        if (sortItem.arrowVisible) {
            arrowView.visibility = View.VISIBLE
            if (sortItem.isSelected) {
                // 1: ascending, 2: descending
                when (sortItem.sortOrder) {
                    1 -> arrowView.setImageResource(R.drawable.icon_sort_arrow_up)
                    2 -> arrowView.setImageResource(R.drawable.icon_sort_arrow_down)
                    else -> arrowView.setImageResource(R.drawable.icon_sort_arrow_default)
                }
            } else {
                arrowView.setImageResource(R.drawable.icon_sort_arrow_default)
            }
        } else {
            arrowView.visibility = View.GONE
        }
        // With items [A selected, B selected], only A's row is marked selected. B's arrow still
        // follows its own sortOrder, because the arrow branch checks isSelected per item and not
        // this flag.
        if (!hasSelected && sortItem.isSelected) {
            view.isSelected = true
            hasSelected = true
        }
        // The SortInfo item is stored as the row's tag, so it can be read back from the view.
        view.tag = sortItem
        parent.addView(view)
    }
    return parent
}

/**
 * 根据type来返回相应的ViewHolder对象
 * (an AbsViewHolder or, for the home sections, a CommonHolder: the two holder bases share no type)
 */
fun createViewHolderFromType(type: String, productFactory: ProductFactory?, parent: ViewGroup): Any? {
    // Hook check as above. When the hook takes the call, its result is cast to AbsViewHolder?
    // before it is returned.
    if (thunder != null) {
        val classes = arrayOf<Class<*>>(String::class.java, ProductFactory::class.java, ViewGroup::class.java)
        if (ThunderUtil.canDrop(arrayOf<Any?>(type, productFactory, parent), classes, null, thunder, true, 9041)) {
            return ThunderUtil.drop(arrayOf<Any?>(type, productFactory, parent), classes, null, thunder, true, 9041) as AbsViewHolder?
        }
    }
    // Most home-section keys below share one pattern. A null productFactory yields null. Otherwise
    // the flags are tested in the order IsNewMainHome, IsNewMainHomeV2, IsNewMainHomeV4, and the
    // first true one picks the factory. With IsNewMainHome and V4 both set, for example, the
    // IsNewMainHome variant is built. The else branch covers the case where no flag is set, and
    // several keys return null there.
    when (type) {
        "announcement_view" -> {
            // For any non-null productFactory, the announcement key always yields a holder:
            // padding for IsNewMainHome, background for V2 or V4, and no padding otherwise.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    MainHomeAnnouncementViewHolder.inflateWithPadding(
                        parent
                    )
                }
                // The inner return leaves the function with the same value the when expression
                // would produce.
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    return MainHomeAnnouncementViewHolder.inflateWithBackground(
                        parent
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    return MainHomeAnnouncementViewHolder.inflateWithBackground(
                        parent
                    )
                }
                else -> MainHomeAnnouncementViewHolder.inflateWithoutPadding(parent)
            }
        }
        "auto_topic_view" -> {
            // The IsNewMainHome variant needs productFactory as a GameContext. This function has
            // no try, so a ProductFactory of another kind makes the cast throw to the caller.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    AutoTopicViewHolder.create(
                        parent,
                        productFactory as GameContext
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    return AutoTopicViewHolder2.create(
                        parent
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    return AutoTopicGridViewHolder.create(
                        parent
                    )
                }
                else -> null
            }
        }
        "banner_view" -> {
            // Unlike most keys, the banner falls back to the plain create variant when no flag is
            // set, the same variant IsNewMainHome uses.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    TopBannerViewHolder.create(parent)
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    return TopBannerViewHolder.createLargePadding(
                        parent
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    return TopBannerViewHolder.createExpanded(
                        parent
                    )
                }
                else -> TopBannerViewHolder.create(parent)
            }
        }
        "entrance_view" -> {
            // V2 and V4 share one entrance variant, and no holder is built when none of the three
            // flags is set.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    HomeEntranceViewHolder.create(
                        parent
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    return HomeEntranceViewHolder.createWithDependencies(
                        parent,
                        null
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    return HomeEntranceViewHolder.createWithDependencies(
                        parent,
                        null
                    )
                }
                else -> null
            }
        }
        "data_loading_view" -> {
            // The loading holder is the same under all three flags. Only the no-flag case returns
            // null.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    LoadingViewHolder.create(parent)
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    LoadingViewHolder.create(parent)
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    LoadingViewHolder.create(
                        parent
                    )
                }
                else -> null
            }
        }
        "kind_generate_view" -> {
            // The reverse of most keys: the kind holder exists only when none of the three flags
            // is set.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    null
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    null
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    null
                }
                else -> GameKindHolder.create(parent)
            }
        }
        "guess_you_like_view" -> {
            // Follows the same rule as kind_generate_view, so there is no holder under any
            // new-home flag.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    null
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    null
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    null
                }
                else -> GuessYouLikeHolder.create(parent)
            }
        }
        "headline_view" -> {
            // Every flag branch casts productFactory to GameContext. A factory of another kind
            // therefore throws whenever any of the three flags is on.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    HeadlineHolder.create(
                        parent, productFactory as GameContext
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    return HeadlineHolder.createWithBackground(
                        parent, productFactory as GameContext
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    return HeadlineHolder.createWithBackground(
                        parent, productFactory as GameContext
                    )
                }
                else -> null
            }
        }
        "recommend_equip_list_item_view" -> {
            // All three flag branches need a GameContext. With no flag set, there is no holder.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    return EquipLazyViewHolder.create(
                        parent, productFactory as GameContext
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    return EquipLazyViewHolder.createWithBackground(
                        parent, true, productFactory as GameContext
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    return EquipLazyViewHolder.createWithBackground(
                        parent, true, productFactory as GameContext
                    )
                }
                else -> null
            }
        }
        "recommend_equip_title_view" -> {
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    TitleViewHolder.create(parent)
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    return TitleViewHolder.createWithBackground(
                        parent
                    )
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    return TitleViewHolder.createWithBackground(
                        parent
                    )
                }
                else -> null
            }
        }
        "register_and_sold_view" -> {
            return if (productFactory == null) null else when {
                // HideRegisterAndAllEquip is tested before the home flags, so it suppresses this
                // section in every home style. V4 and the no-flag case also give null.
                productFactory.config.mBoolean_HideRegisterAndAllEquip.get() -> null
                productFactory.config.mBoolean_IsNewMainHome.get() -> MainHomeRegisterSoldViewHolder.create(
                    parent
                )
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> MainHomeRegisterSoldViewHolder.createWithBackground(
                    parent
                )
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> null
                else -> null
            }
        }
        "home_loading_view" -> {
            // This key and the four after it never read productFactory, so they build a holder
            // even when it is null.
            return LoadingViewHolder.create(parent)
        }
        "home_header_top" -> {
            return HomeTopViewHolder.create(parent)
        }
        "home_equip_list_item_view" -> {
            return HomeEquipViewHolder.create(parent)
        }
        "home_equip_list_item" -> {
            // The home list's equip row in the list look: the lists' equip row (equip_list_item in list_item_equip_new).
            return EquipViewHolder.fromView(LayoutInflater.from(parent.context).inflate(R.layout.list_item_equip_new, parent, false))
        }
        "home_footer_login" -> {
            return HomeFooterLoginViewHolder.create(parent)
        }
        "home_bottom_loading_view" -> {
            // V2 and V4 share the createV3 footer. With no flag set, there is no bottom holder.
            return if (productFactory == null) null else when {
                productFactory.config.mBoolean_IsNewMainHome.get() -> {
                    BottomSeeAllViewHolder.create(parent)
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.get() -> {
                    BottomSeeAllViewHolder.createV3(parent)
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.get() -> {
                    BottomSeeAllViewHolder.createV3(
                        parent
                    )
                }
                else -> null
            }
        }
        "equip_list_item" -> {
            // Both equip list keys inflate list_item_equip_lazy and need its root to be a
            // FrameLayout, or the cast throws. They differ only in the holder that wraps the
            // frame, and neither reads productFactory.
            val view: FrameLayout =
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_equip_lazy, parent, false) as FrameLayout
            return EquipViewDispatcher(view)
        }
        "equip_bean_list_item" -> {
            val view: FrameLayout =
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_equip_lazy, parent, false) as FrameLayout
            return CachedEquipViewHolder(view)
        }
        else -> {
            // Any key not matched above lands here. Only the context is passed on, so the key
            // itself does not reach the fallback.
            return createViewHolderFromGenerateCode(parent.context)
        }
    }
}

/**
 * Fallback for unmatched keys. It yields whatever the hook supplies, and null when thunder is null
 * or canDrop declines the call.
 */
fun createViewHolderFromGenerateCode(context: Context): AbsViewHolder? {
    if (thunder != null) {
        val classes = arrayOf<Class<*>>(Context::class.java)
        if (ThunderUtil.canDrop(arrayOf<Any?>(context), classes, null, thunder, true, 9042)) {
            return ThunderUtil.drop(arrayOf<Any?>(context), classes, null, thunder, true, 9042) as AbsViewHolder?
        }
    }
    return null
}

// Hotfix hook: when set, ThunderUtil may take over the calls above.
private var thunder: Thunder? = null
