/*
 * Puts the auto topic section on a product home page and hands list display to an AutoTopicHelper
 * built around YjWuJianAutoTopicAdapter. The helper is created once and reused. On construction
 * and on every refresh, the section is shown only when AppConfig2 enables the product and the
 * product config's showAutoTopic flag is set; otherwise the root view is hidden. Skin-change and
 * login-state events update the helper, and a login change re-runs the same visibility check.
 * create builds the view tree: a two-column ExpandGridView wrapped in two padding layers.
 */
package com.netease.cbg.product.yjwujian.autotopic

import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.AutoTopicHelper
import com.netease.cbg.viewholder.ProductContainerViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.ViewUtils
import com.netease.cbgbase.widget.ExpandGridView
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.viewholder.Refreshable

//需要刷新，因为黑夜模式和登录态变更后需要切换风味
class YjWuJianAutoTopicViewHolder(view: View?, private val productFactory: ProductFactory) : AbsViewHolder(view),Refreshable {

    /**
     * This field is created lazily in updateViewHolder, which already runs from init, so it is
     * non-null afterwards. The safe calls in the event handlers still guard it.
     */
    private var topicHelper: AutoTopicHelper? = null

    init {
        // Running updateViewHolder here decides visibility as soon as the holder is built, which
        // needs mContext, mView and mOwner to be set by the base constructor.
        updateViewHolder()
    }
    override fun refresh() {
        updateViewHolder()
    }

    override fun registerEvent() {
        register<String>("key_change_skin_event") {
            topicHelper?.refreshSkin()
        }
        register<String>("login_state_changed") {
            topicHelper?.refreshLoginState()
            // This condition repeats the one in updateViewHolder, so both must be changed
            // together.
            if (AppConfig2.instance().isEnabledFor(productFactory.productId) && ProductFactory.instance().config().showAutoTopic){
                topicHelper?.show()
            } else {
                setVisibility(View.GONE,mView)
            }
        }
    }

    override fun updateViewHolder() {
        // The guard keeps a single helper and adapter across refreshes, so a refresh only
        // re-evaluates visibility and calls show again.
        if (topicHelper == null){
            topicHelper = AutoTopicHelper(mContext,mView,YjWuJianAutoTopicAdapter(mContext),productFactory,mOwner)
        }
        if (AppConfig2.instance().isEnabledFor(productFactory.productId) && ProductFactory.instance().config().showAutoTopic){
            topicHelper?.show()
        } else {
            setVisibility(View.GONE,mView)
        }
    }
    companion object{
        fun create(
            parent: ViewGroup
        ): ProductContainerViewHolder {
            return ProductContainerViewHolder.createWithFactory { productFactory, _ ->
                val grid = ExpandGridView(parent.context)
                // The fixed id R.id.grid_auto_topic lets the grid be found by id inside the
                // wrapper views.
                grid.id = R.id.grid_auto_topic
                grid.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                grid.numColumns = 2
                grid.horizontalSpacing = DensityUtil.dp(6)
                grid.verticalSpacing = DensityUtil.dp(6)
                val padding = ViewUtils.Padding(
                    DensityUtil.dp(10),
                    DensityUtil.dp(10),
                    DensityUtil.dp(8),
                    DensityUtil.dp(8)
                )
                val paddedGrid = ViewUtils.wrapWithPadding(grid, padding)
                // Only the inner padded layer carries the content-area background. The outer layer
                // adds a 5 dp padding, from the fourth argument, outside the colored area.
                paddedGrid.setBackgroundResource(R.color.contentAreaColor)
                val bottomPadding =
                    ViewUtils.Padding(0, 0, 0, DensityUtil.dp(5))
                val finalView = ViewUtils.wrapWithPadding(paddedGrid, bottomPadding)
                // The holder receives the outermost wrapper as its view, so setVisibility(GONE,
                // mView) also hides both padding layers and the background.
                YjWuJianAutoTopicViewHolder(finalView,productFactory)
            }
        }
    }

}
