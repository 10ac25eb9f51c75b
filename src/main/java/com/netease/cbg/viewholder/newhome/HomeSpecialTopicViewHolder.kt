/*
 * Shows or hides a home-page topic block based on the product's advertise config and the user's
 * login state. The holder starts hidden. Initialization and the login and advertise events all
 * call refreshVisibility, which caches its last scan result in topicVisible and changes the view
 * only when that result changes.
 */
package com.netease.cbg.viewholder.newhome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.cbg.R
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.viewholder.common.ProductFactoryAbsViewHolder
import com.netease.cbgbase.utils.ViewUtils
import config.ProductConfigRegistry
import com.netease.cbgbase.utils.DensityUtil
import helpers.otherwise
import helpers.yes

class HomeSpecialTopicViewHolder(view: View, factory: ProductFactory? = null) :
    ProductFactoryAbsViewHolder(view, factory) {

    /**
     * Last advertise-scan result. Repeated events with an unchanged result leave the view alone.
     */
    private var topicVisible = false

    override fun initViewHolder() {
        super.initViewHolder()
        setVisibility(View.GONE, mView)
        refreshVisibility()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        register("home_login_state_changed") {
            // Clearing the cache forces a full re-check even if the advertises are unchanged. For
            // example, after login with a special topic present, true differs from false.
            topicVisible = false
            refreshVisibility()
        }
        register("home_advertise_update") { refreshVisibility() }
    }

    private fun refreshVisibility() {
        // With the home page disabled, the view keeps its current visibility, which is hidden
        // after init.
        if (!mProductFactory.isHomePageEnabled()) {
            return
        }
        val advertises = ProductConfigRegistry.instance.configOf(mProductFactory).advertises()!!
        var newVisible = false
        // One advertise with topic_type "special" is enough to make the topic visible.
        for (advertise in advertises) {
            if (advertise.extraConfig.optString("topic_type") == "special") {
                newVisible = true
            }
        }
        if (topicVisible != newVisible) {
            topicVisible = newVisible
            // Logged-out or restricted users see the view hidden, but topicVisible stays true.
            // Only a login event, which resets the flag, retries.
            if (newVisible && AppConfig2.instance()
                    .isLoggedIn() && !AppConfig2.instance().isRestricted()
            ) {
                // The callback's boolean settles visibility asynchronously: true shows the view,
                // false hides it.
                HomePersonalizedViewHolder(mView, mProductFactory).loadTopicInfo {
                    it.yes { setVisibility(View.VISIBLE, mView) }
                        .otherwise { setVisibility(View.GONE, mView) }
                }
            } else {
                setVisibility(View.GONE, mView)
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): HomeSpecialTopicViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_home_special_topic, parent, false)
            val layout: FrameLayout = ViewUtils.wrapViewWithPadding(
                view, ViewUtils.Padding(
                    DensityUtil.dpToPx(16),
                    DensityUtil.dpToPx(16),
                    DensityUtil.dpToPx(12),
                    0
                )
            )
            // The holder is bound to the padded wrapper, not to the inflated view.
            val holder = HomeSpecialTopicViewHolder(layout)
            holder.setVisibility(View.GONE, holder.mView)
            return holder
        }
    }
}
