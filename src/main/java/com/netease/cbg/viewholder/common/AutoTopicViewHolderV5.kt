/*
 * Builds a home-list cell that holds a two-column grid of auto topics and hands the loading and
 * display work to an AutoTopicHelper. The cell is built only through create, which makes the grid,
 * wraps it in a padded container and lets ProductContainerViewHolder.createWithFactory supply the
 * product factory. Construction runs updateViewHolder. That call creates the helper once, then
 * either shows it or hides the whole cell. Skin and login events registered in registerEvent go
 * through companion functions that forward to the same helper. Every method first checks the
 * companion's Thunder hook. If ThunderUtil.canDrop approves, the call goes to ThunderUtil and the
 * normal body is skipped.
 */
package com.netease.cbg.viewholder.common

import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.adapter.AutoTopicAdapterV5
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.AutoTopicHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.ProductContainerViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.ViewUtils
import com.netease.cbgbase.widget.ExpandGridView
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.viewholder.Refreshable

class AutoTopicViewHolderV5(view: View?, private val productFactory: ProductFactory
) : AbsViewHolder(view), Refreshable {
    /**
     * Stays null until the first updateViewHolder and is then reused. Before that, the helper?.
     * calls in the event handlers do nothing.
     */
    private var helper: AutoTopicHelper? = null

    init {
        // productFactory is a constructor property, so it is already set when this runs. The cell
        // is filled or hidden as soon as the holder exists.
        updateViewHolder()
    }

    override fun registerEvent() {
        thunder?.let {
            // When a hook is set and canDrop returns true, the work goes to dropVoid and the
            // registrations below are skipped. Otherwise canTrace is called with the same id and
            // the normal path continues.
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, it, false, 3662)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder,false, 3662)
                return
            }
        }
        ThunderUtil.canTrace(3662)
        // Each lambda captures this holder and passes it explicitly to a static handler in the
        // companion object.
        register("key_change_skin_event") { s: String? -> onSkinChanged(this, s) }
        register("login_state_changed") { s: String? -> onLoginStateChanged(this, s) }
    }

    companion object {
        @JvmField
        var thunder: Thunder?=null
        @JvmField
        var createThunder: Thunder?=null

        fun create(parent: ViewGroup): ProductContainerViewHolder {
            createThunder?.let {
                val paramsCls= arrayOf<Class<*>>(ViewGroup::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(parent), paramsCls, this, it, false, 3666)) {
                    return ThunderUtil.drop(arrayOf<Any>(parent), paramsCls, this, createThunder,false, 3666) as ProductContainerViewHolder
                }
            }
            ThunderUtil.canTrace(3666)
            // The lambda uses productFactory but ignores owner. The grid is sized to the parent
            // width and to its own content height.
            return ProductContainerViewHolder.createWithFactory { productFactory: ProductFactory, owner: Any? ->
                val grid = ExpandGridView(parent.context).apply {
                    id = R.id.grid_auto_topic
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    numColumns = 2
                    horizontalSpacing = DensityUtil.dpToPx(8)
                    verticalSpacing = DensityUtil.dpToPx(8)
                }
                AutoTopicViewHolderV5(
                    ViewUtils.wrapWithPadding(grid, ViewUtils.Padding(DensityUtil.dpToPx(16), DensityUtil.dpToPx(16), 0, DensityUtil.dpToPx(8))).apply {
                        setBackgroundResource(R.color.contentAreaColor)
                    },
                    productFactory
                )
            }
        }

        private fun onLoginStateChanged(holder: AutoTopicViewHolderV5, s: String?) {
            thunder?.let {
                val paramesCls= arrayOf<Class<*>>(AutoTopicViewHolderV5::class.java,String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder,s), paramesCls,null, it, true, 3665)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder,s), paramesCls,null, thunder,true, 3665)
                    return
                }
            }
            ThunderUtil.canTrace(3665)
            // The helper is told about the login change before visibility is decided again. The
            // enable check here uses isAutoTopicEnabled() with no product identifier, and the
            // current product's config rather than the holder's own factory.
            holder.helper?.onLoginStateChanged()
            if (AppConfig2.getInstance().isAutoTopicEnabled() && ProductFactory.getCurrent().getConfig().showAutoTopic) {
                holder.helper?.show()
            } else {
                holder.setVisibility(View.GONE, holder.mView)
            }
        }

        private fun onSkinChanged(holder: AutoTopicViewHolderV5, s: String?) {
            thunder?.let {
                val paramesCls= arrayOf<Class<*>>(AutoTopicViewHolderV5::class.java,String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder,s), paramesCls,null, it, true, 3664)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder,s), paramesCls,null, thunder,true, 3664)
                    return
                }
            }
            ThunderUtil.canTrace(3664)
            // Only the helper reacts to skin changes. Visibility is not re-evaluated here.
            holder.helper?.onSkinChanged()
        }
    }

    override fun refresh() {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, it, false, 3663)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder,false, 3663)
                return
            }
        }
        ThunderUtil.canTrace(3663)
        // Refreshing reuses the existing helper, because updateViewHolder only builds one when the
        // field is null.
        updateViewHolder()
    }

    override fun updateViewHolder() {
        thunder?.let {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, it, false, 3661)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder,false, 3661)
                return
            }
        }
        ThunderUtil.canTrace(3661)
        if (helper == null) {
            helper = AutoTopicHelper(
                mContext,
                mView,
                AutoTopicAdapterV5(mContext),
                productFactory,
                mOwner
            )
        }
        // Both conditions must hold for the helper to show. For example, if auto topics are
        // enabled for this holder's product identifier but the current product's showAutoTopic is
        // false, the cell is set to GONE.
        if (AppConfig2.getInstance().isAutoTopicEnabledForProduct(productFactory.getIdentifier()) && ProductFactory.getCurrent().getConfig().showAutoTopic) {
            helper?.show()
        } else {
            setVisibility(View.GONE, mView)
        }
    }
}
