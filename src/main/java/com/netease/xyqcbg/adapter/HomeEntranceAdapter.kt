/*
 * Binds a list of HomeEntrance items to grid cells, each with an icon, a name, a flag label and a
 * red point. createViewHolder picks one of two layouts from mainFuncStyle, and setUpdateView fills
 * a cell with its name, tags, icon source and size, then adds extras for the collect, subscribe
 * and sell flags. One shared click listener finds the item from the position stored in the view
 * tag, traces the click and opens the item's action. For the subscribe entry the listener may also
 * set a stored guide flag once and redraw that cell.
 */
package com.netease.xyqcbg.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.netease.cbg.R
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.ActionRouter
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.HomeEntrance
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.adapter.AbsHolderListAdapter
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.staticfile.StaticFileManager
import com.netease.cbgbase.util.DimenUtils
import com.netease.xyqcbg.callback.FullSelectAdapter
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.utils.ViewAnimationUtil

/**
 * When tracker is null, clicks open their actions without being traced.
 */
class HomeEntranceAdapter(
    mContext: Context,
    val productFactory: ProductFactory,
    private val tracker: TrackEvent?
) : AbsHolderListAdapter<HomeEntrance, AbsViewHolder>(mContext) {

    /**
     * When true and an icon value does not start with "http", the icon is loaded from the static
     * file of that name.
     */
    var staticFileData = false
    /**
     * Read when a holder is created, to pick its layout, and again on each bind to skip resizing,
     * so change it before holders exist.
     */
    var mainFuncStyle = false
    var midIcon = false

    /** Icons from their URLs; false: icon names of the static files ([staticFileData]). */
    fun setUseRemoteIcon(useRemoteIcon: Boolean) {
        staticFileData = !useRemoteIcon
    }

    /** The 4-column grid's icons, the 44dp ones ([midIcon]). */
    fun setCompactIcon(compactIcon: Boolean) {
        midIcon = compactIcon
    }

    override fun createViewHolder(position: Int, viewGroup: ViewGroup): AbsViewHolder {
        return inflateEntranceView(position, viewGroup)
    }

    override fun setUpdateView(holder: AbsViewHolder, position: Int) {
        updateItemView(holder as EntranceViewHolder, position)
    }

    /**
     * Shared by every cell; the item comes from the position tag set in updateItemView, so the tag
     * must be set on each bind.
     */
    private val onClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val position = view.tag as Int
            val entrance = getItem(position)
            if (tracker != null) {
                entrance.traceClick(tracker)
            }
            // With judge_select the action is deferred to the listener's onSelectStart callback
            // instead of running at once.
            if (entrance.judge_select) {
                LoginManager.loginWithListener(context, object : FullSelectAdapter() {
                    override fun onSelectStart() {
                        performEntranceAction(entrance)
                    }
                })
            } else {
                performEntranceAction(entrance)
            }
            // The guide flag is only set while it is still false, so only the first such click
            // redraws the cell; the holder comes from the tag keyed by the home-entrance layout
            // id, which is set on both layouts.
            if (TextUtils.equals(entrance.flag, "my_subscribes") && AccountManager.getInstance()
                .isFakeRoleCurrent && productFactory.pageStrategy.isSubscribeGuideEnabled()
            ) {
                val subscribeGuide = productFactory.gameData.showSubscribeGuide
                if (!subscribeGuide.isTrue()) {
                    productFactory.gameData.showSubscribeGuide.setTrue()
                    val holder = view.getTag(R.layout.grid_item_home_entrance) as EntranceViewHolder
                    updateSubscribeRedPoint(holder)
                }
            }
        }
    }

    private fun performEntranceAction(entrance: HomeEntrance) {
        // A pending count of 3 opens second_action, and 0 opens action; updateOnSaleView uses the
        // same count to show second_name.
        if (TextUtils.equals(entrance.flag, "my_sell") && productFactory.pageStrategy.pendingSaleCount() > 0) {
            ActionRouter.getInstance()
                .openActionWithProduct(context, productFactory, entrance.second_action)
        } else {
            ActionRouter.getInstance().openActionWithProduct(context, productFactory, entrance.action)
        }
    }

    protected fun inflateEntranceView(position: Int, viewGroup: ViewGroup): EntranceViewHolder {
        return if (mainFuncStyle) {
            EntranceViewHolder(mContext, R.layout.grid_item_main_func_entrance, viewGroup, false)
        } else {
            EntranceViewHolder(mContext, R.layout.grid_item_home_entrance, viewGroup, false)
        }
    }

    protected fun updateItemView(holder: EntranceViewHolder, position: Int) {
        val item = getItem(position)

        // give the all-categories icon a fixed view id
        if (item.name == "全部分类") {
            // The id is set only for this name; other items get the layout id back, so a recycled
            // holder does not keep 5566 when rebound to another item.
            holder.iconView.id = 5566
        } else {
            holder.iconView.id = R.id.iv_icon
        }
        holder.nameView.text = item.name
        if (TextUtils.isEmpty(item.tags)) {
            holder.flagView.visibility = View.GONE
        } else {
            holder.flagView.text = item.tags
            holder.flagView.visibility = View.VISIBLE
        }
        // Only static-file mode resolves plain names through StaticFileManager into a file URI;
        // values starting with "http", and every icon in remote mode, go to the loader unchanged.
        if (staticFileData) {
            if (!item.icon.startsWith("http")) {
                ImageLoader2.getInstance().loadImage(
                    holder.iconView,
                    StaticFileManager.getInstance().getStaticFile(item.icon).toURI().toString()
                )
            } else {
                ImageLoader2.getInstance().loadImage(holder.iconView, item.icon)
            }
        } else {
            ImageLoader2.getInstance().loadImage(holder.iconView, item.icon)
        }
        // The main-function layout keeps its own icon size; the home layout is set to 44dp or 40dp
        // on each bind, so a recycled holder follows the current midIcon.
        if (!mainFuncStyle) {
            val layoutParams = holder.iconView.layoutParams
            if (midIcon) {
                layoutParams.width = DimenUtils.dipToPx(context, 44f)
                layoutParams.height = DimenUtils.dipToPx(context, 44f)
            } else {
                layoutParams.width = DimenUtils.dipToPx(context, 40f)
                layoutParams.height = DimenUtils.dipToPx(context, 40f)
            }
        }
        // The position tag feeds the click listeners, and the holder tag lets the subscribe click
        // redraw this cell.
        holder.mView.tag = position
        holder.mView.setTag(R.layout.grid_item_home_entrance, holder)
        holder.mView.setOnClickListener(onClickListener)
        // Runs last so the flag handlers can override the tags text, the name, the icon and the
        // click listener set above.
        updateFlagView(item, holder, position)
    }

    private fun updateFlagView(entrance: HomeEntrance, holder: EntranceViewHolder, position: Int) {
        if (entrance.flag == null) {
            return
        }
        if (TextUtils.equals(entrance.flag, "my_collect")) {
            updateCollectView(holder)
        }
        if (TextUtils.equals(entrance.flag, "my_subscribes")) {
            updateSubscribeRedPoint(holder)
        }
        if (TextUtils.equals(entrance.flag, "my_sell")) {
            updateOnSaleView(entrance, holder, position)
        }
    }

    /**
     * When a price drop exists, this replaces the shared listener with one that always opens the
     * price-down tab of the collections, skipping judge_select and the item's own action; the next
     * bind puts the shared listener back first.
     */
    private fun updateCollectView(holder: EntranceViewHolder) {
        if (productFactory.pageStrategy.hasPriceDownCollection()) {
            if (productFactory.isRedPointStyle()) {
                holder.redPointView.visibility = View.VISIBLE
            } else {
                holder.flagView.visibility = View.VISIBLE
                holder.flagView.text = "降价了"
            }
            holder.mView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val position = view.tag as Int
                    val item = getItem(position)
                    if (tracker != null) {
                        item.traceClick(tracker)
                    }
                    ActionRouter.getInstance().openActionWithProduct(
                        mContext,
                        productFactory,
                        "inner-action://goto_my_collections?tab_name=price_down"
                    )
                }
            })
        } else {
            if (productFactory.isRedPointStyle()) {
                holder.redPointView.visibility = View.GONE
            } else {
                holder.flagView.visibility = View.GONE
            }
        }
    }

    /**
     * With no pending sales nothing changes here, so the name, tags and icon from updateItemView
     * stay.
     */
    private fun updateOnSaleView(entrance: HomeEntrance, holder: EntranceViewHolder, position: Int) {
        if (productFactory.pageStrategy.pendingSaleCount() > 0) {
            holder.flagView.visibility = View.VISIBLE
            holder.flagView.text = "待上架"
            holder.nameView.text = entrance.second_name
            if (productFactory.isRedPointStyle()) {
                ViewAnimationUtil.startPulseAnimation(
                    holder.flagView,
                    productFactory.pageStrategy
                )
            }
            // In static-file mode a plain icon name is loaded from its static file and the method
            // returns, so second_icon is loaded only for remote mode or values starting with
            // "http".
            if (staticFileData) {
                if (!entrance.icon.startsWith("http")) {
                    ImageLoader2.getInstance().loadImage(
                        holder.iconView,
                        StaticFileManager.getInstance()
                            .getStaticFile(entrance.icon).toURI().toString()
                    )
                    return
                }
            }
            ImageLoader2.getInstance().loadImage(holder.iconView, entrance.second_icon)
        }
    }

    /**
     * Before the guide is shown the flag label is visible and the red point hidden; afterwards the
     * red point follows unread items, e.g. 2 unread shows it and 0 hides it.
     */
    private fun updateSubscribeRedPoint(holder: EntranceViewHolder) {
        val subscribeGuide = productFactory.gameData.showSubscribeGuide
        if (!subscribeGuide.isTrue()) {
            holder.flagView.visibility = View.VISIBLE
            holder.redPointView.visibility = View.GONE
        } else {
            if (productFactory.popupManager.unreadCount() > 0) {
                holder.redPointView.visibility = View.VISIBLE
            } else {
                holder.redPointView.visibility = View.GONE
            }
        }
    }

    /**
     * Either layout passed in must contain all four view ids, since both are looked up when the
     * holder is built.
     */
    class EntranceViewHolder(
        context: Context,
        @LayoutRes layout: Int,
        parent: ViewGroup,
        attachToRoot: Boolean
    ) : AbsViewHolder(context, layout, parent, attachToRoot) {
        val iconView: ImageView = findViewById(R.id.iv_icon)
        val nameView: TextView = findViewById(R.id.tv_name)
        val flagView: TextView = findViewById(R.id.tv_flag)
        val redPointView: ImageView = findViewById(R.id.iv_red_point)
    }
}
