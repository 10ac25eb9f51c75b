/*
 * Builds the rows of a list of topic cards from TopicInfo items, and can put a daily red-pocket
 * entrance in the second row instead. getItemViewType chooses the row kind from the current
 * product's ad config. getView inflates or reuses a layout for that kind and binds the title,
 * subtitle, coupon icon, image, a cycling gradient with matching colours, and an optional rank
 * tag. Card taps go through clickListener, which reads the TopicInfo that getView stored in the
 * card's tag, asks for login when needed, then opens the topic screen and logs the click. Each
 * method first offers its call to ThunderUtil through the shared static thunder.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.AutoTopicActivity2
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.widget.CornerTextView
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.adapter.BaseListAdapter
import com.netease.xyqcbg.model.TopicInfo
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.skin.ColorHelper
import manager.CartConfig
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import image.ImageLoader
import com.netease.cbgbase.utils.DensityUtil

class AutoTopicAdapterV5(context: Context) : BaseListAdapter<TopicInfo?>(context) {
    private var inflater: LayoutInflater

    /**
     * The inflater is taken once from the constructor context and reused for every row that
     * getView inflates.
     */
    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getItemViewType(position: Int): Int {
        // When thunder is set and ThunderUtil.canDrop accepts this call, the value from
        // ThunderUtil.drop is returned and the body below is skipped; the same guard opens each
        // method in this adapter.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(position),
                arrayOf<Class<*>>(Int::class.java),
                this,
                thunder,
                false,
                445
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(position),
                arrayOf<Class<*>>(Int::class.java),
                this,
                thunder,
                false,
                445
            ) as Int
        }
        ThunderUtil.canTrace(445)
        // Only position 1 can become the entrance, and only when the red-pocket ad data exists and
        // its extraConfig flag is true. For example, with the flag true, position 1 gives 0 while
        // positions 0 and 2 give 1; missing data or a false flag gives 1 everywhere.
        val advertise = ProductFactory.getCurrent().getAdConfig().redPocketTopicAd.getData()
        return if (position == 1 && advertise != null && advertise.extraConfig.optBoolean("show_red_pocket_topic_entrance")) {
            0
        } else 1
    }

    /**
     * This must match the two values getItemViewType returns, 0 and 1, so the list hands a
     * recycled view only to a row of the same kind and the tag casts in getView find the holder
     * they expect.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    // 0 -- 每日红包专题入口
    // 1 -- 普通专题
    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(i, view, parent),
                arrayOf<Class<*>>(Int::class.java, View::class.java, ViewGroup::class.java),
                this,
                thunder,
                false,
                446
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(i, view, parent),
                arrayOf<Class<*>>(Int::class.java, View::class.java, ViewGroup::class.java),
                this,
                thunder,
                false,
                446
            ) as View
        }
        ThunderUtil.canTrace(446)
        var view = view
        // The entrance row binds no data, so when it is shown at position 1 nothing from mDatas at
        // that index is displayed.
        if (getItemViewType(i) == 0) {
            if (view == null) {
                view = inflater.inflate(R.layout.cbg_red_pocket_topic, parent, false)
                val holder = RedPocketViewHolder(view)
                holder.mView.setOnClickListener { v: View -> onRedPocketClick(v) }
                // Holders are stored under their layout id as the tag key, which keeps the
                // entrance holder, the card holder and the plain tag that carries the TopicInfo
                // apart.
                view.setTag(R.layout.cbg_red_pocket_topic, holder)
            } else {
                val holder = view.getTag(R.layout.cbg_red_pocket_topic) as RedPocketViewHolder
            }
            return view
        }
        val holder: ViewHolder
        if (view == null) {
            view = inflater.inflate(R.layout.item_auto_topic_v5, parent, false)
            holder = ViewHolder(view)
            // One listener serves every card; it finds the row's data at click time through the
            // tag set further down.
            holder.mView.setOnClickListener(clickListener)
            view.setTag(R.layout.item_auto_topic_v5, holder)
        } else {
            holder = view.getTag(R.layout.item_auto_topic_v5) as ViewHolder
        }
        val info = mDatas[i]
        if (info != null) {
            holder.titleView.text = info.title
            holder.subtitleView.text = info.sub_title
            if (info.has_coupon) {
                val drawable = ColorHelper.getDrawable(
                    mContext, R.drawable.icon_coupon_tag_text_v5
                )
                if (drawable != null) {
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, drawable, null
                    )
                    holder.titleView.compoundDrawablePadding = DensityUtil.dpToPx(4)
                }
            } else {
                // The icon must be cleared here because a recycled row may still show the coupon
                // drawable from the item it displayed before.
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            // handleItemClick casts this tag back to TopicInfo, so it has to be set before the
            // card can be clicked.
            holder.mView.tag = info
            ImageLoader.getInstance()
                .loadImage(holder.iconView, info.icon_url, 10, true)

            // Backgrounds cycle through the six gradients by position; for example, row 7 uses
            // index 7 % 6 = 1, the second gradient, and the title and subtitle colours below use
            // the same index.
            holder.containerView.setBackgroundResource(gradientIds[i % gradientIds.size])
            // Clipping to the background outline makes the card and its children follow the shape
            // of the gradient drawable.
            holder.mView.outlineProvider = ViewOutlineProvider.BACKGROUND
            holder.mView.clipToOutline = true

            // 文字色
            holder.titleView.setTextColor(ColorHelper.getColor(titleColors[i % titleColors.size]))
            holder.subtitleView.setTextColor(ColorHelper.getColor(titleColors[i % titleColors.size]))
            // With the rank switch open, a non-empty rank shows the tag in a cycled background
            // colour and limits the subtitle to one line. An empty rank hides the tag and allows
            // two subtitle lines.
            if (ProductFactory.getCurrent().getConfig().topicSwitchConfig.getRankSwitch().isOpen()) {
                if (info.rank != null && info.rank.length > 0) {
                    holder.subtitleView.maxLines = 1
                    holder.subtitleView.text = info.sub_title
                    holder.tagView.visibility = View.VISIBLE
                    holder.tagView.text = info.rank
                    holder.tagView.setBgColor(
                        ColorHelper.getColor(
                            descBgColors[i % descBgColors.size]
                        )
                    )
                } else {
                    holder.tagView.visibility = View.GONE
                    holder.subtitleView.maxLines = 2
                    holder.subtitleView.text = info.sub_title
                }
            }
        }
        return view
    }

    /**
     * Reached from a logged-in tap or after login, this opens AutoTopicActivity2 for the tapped
     * topic with a clone of ScanAction.AUTO_TOPIC carrying its tag_key, then logs the click.
     */
    private fun handleItemClick(v: View) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(v),
                arrayOf<Class<*>>(View::class.java),
                this,
                thunder,
                false,
                447
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any?>(v), arrayOf<Class<*>>(View::class.java), this, thunder, false, 447)
            return
        }
        ThunderUtil.canTrace(447)
        val info = v.tag as TopicInfo
        AutoTopicActivity2.startIntentFromGameHome(
            context,
            info,
            ScanAction.AUTO_TOPIC.clone().setTagKey(info.tag_key)
        )
        // The logged value joins topic_id and tag with a pipe; for example, topic 12 with tag
        // "hot" logs "12|hot".
        TrackerManager.getInstance().logClick(TrackEvent.AUTO_TOPIC.clone().setValue(info.topic_id.toString() + "|" + info.tag))
    }

    class RedPocketViewHolder(mView: View) : AbsViewHolder(mView)

    /**
     * The child views are looked up once when the holder is created, so a reused row skips
     * findViewById.
     */
    class ViewHolder(mView: View) : AbsViewHolder(mView) {
        val titleView: TextView
        val subtitleView: TextView
        val containerView: View
        val iconView: ImageView
        val tagView: CornerTextView

        init {
            titleView = mView.findViewById(R.id.tv_title)
            subtitleView = mView.findViewById(R.id.tv_subtitle)
            containerView = mView.findViewById(R.id.layout_container)
            iconView = mView.findViewById(R.id.iv_auto_equip_icon)
            tagView = mView.findViewById(R.id.card_item_tag)
        }
    }

    /**
     * Logged-in users go straight to handleItemClick. Other users are sent to checkLogin on the
     * hosting activity, with onItemClickAfterLogin as its callback. This cast requires mContext to
     * be a CbgBaseActivity. The guard here passes the adapter as the first argument with a null
     * target.
     */
    private val clickListener = View.OnClickListener { v ->
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(this, v),
                arrayOf<Class<*>>(AutoTopicAdapterV5::class.java, View::class.java),
                null,
                thunder,
                true,
                450
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(this, v),
                arrayOf<Class<*>>(AutoTopicAdapterV5::class.java, View::class.java),
                null,
                thunder,
                true,
                450
            )
            return@OnClickListener
        }
        ThunderUtil.canTrace(450)
        if (CartConfig.getInstance().isLoggedIn()) {
            handleItemClick(v)
        } else {
            (mContext as CbgBaseActivity).checkLogin { onItemClickAfterLogin(v) }
        }
    }

    /**
     * This runs as the checkLogin callback and ends in the same handleItemClick path that a
     * logged-in tap takes.
     */
    private fun onItemClickAfterLogin(v: View) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(this, v),
                arrayOf<Class<*>>(AutoTopicAdapterV5::class.java, View::class.java),
                null,
                thunder,
                true,
                449
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(this, v),
                arrayOf<Class<*>>(AutoTopicAdapterV5::class.java, View::class.java),
                null,
                thunder,
                true,
                449
            )
            return
        }
        ThunderUtil.canTrace(449)
        handleItemClick(v)
    }

    /**
     * The entrance tap logs a view click, then starts the topic route with parameter k set to
     * "redpacket"; unlike a card tap, it reads no TopicInfo tag and needs no login.
     */
    private fun onRedPocketClick(v: View) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(this, v),
                arrayOf<Class<*>>(AutoTopicAdapterV5::class.java, View::class.java),
                null,
                thunder,
                true,
                448
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(this, v),
                arrayOf<Class<*>>(AutoTopicAdapterV5::class.java, View::class.java),
                null,
                thunder,
                true,
                448
            )
            return
        }
        ThunderUtil.canTrace(448)
        TrackerManager.getInstance().logViewClick(v, TrackEvent.RED_POCKET_TOPIC.clone().setValue("每日红包专题"))
        ProductFactory.getCurrent().getConfig().routeConfig.getTopicRoute().newRequest().putParam("k", "redpacket").start(context)
    }

    companion object {
        /**
         * The field is static and shared by every instance of the adapter; while it is null, each
         * method runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null

        // 专题背景图model v5
        val gradientIds = arrayListOf(
            R.drawable.gradient_xy2_topic1,
            R.drawable.gradient_xy2_topic2,
            R.drawable.gradient_xy2_topic3,
            R.drawable.gradient_xy2_topic4,
            R.drawable.gradient_xy2_topic5,
            R.drawable.gradient_xy2_topic6
        )
        /**
         * These colours are indexed the same way as gradientIds, so each row's text colour pairs
         * with its background.
         */
        val titleColors = arrayListOf(
            R.color.xy2_topic_title_color1,
            R.color.xy2_topic_title_color2,
            R.color.xy2_topic_title_color3,
            R.color.xy2_topic_title_color4,
            R.color.xy2_topic_title_color5,
            R.color.xy2_topic_title_color6
        )
        /**
         * These colours serve only as the rank tag background and cycle with the same index as the
         * gradients.
         */
        private val descBgColors = arrayListOf(
            R.color.xy2_topic_desc_bg_color1,
            R.color.xy2_topic_desc_bg_color2,
            R.color.xy2_topic_desc_bg_color3,
            R.color.xy2_topic_desc_bg_color4,
            R.color.xy2_topic_desc_bg_color5,
            R.color.xy2_topic_desc_bg_color6
        )
    }
}
