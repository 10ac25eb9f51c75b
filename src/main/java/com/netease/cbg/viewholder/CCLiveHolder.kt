/*
 * Binds a CCLiveInfo to a live-room card that shows a title, a nickname, an optional tag, a hot
 * score with its icon and a cover image with rounded top corners. Clicking the card opens the room
 * through CCLiveManager and sends a tracking event. The caller sets traceLoc and position, and
 * they go into that event's text. Binding and formatting first check the companion thunderData,
 * and the click checks clickThunderData. When the slot is set and ThunderUtil.canDrop accepts,
 * ThunderUtil handles the call instead of the code below. formatHotScore turns the raw count into
 * a short string with a 万 or 亿 unit.
 */
package com.netease.cbg.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.CCLiveManager
import com.netease.cbg.common.PageTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.ResourceUtil
import com.netease.xyqcbg.model.CCLiveInfo
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.text.DecimalFormat

class CCLiveHolder(
    mView: View,
) : AbsViewHolder(mView) {
    private val tvName = findViewById<TextView>(R.id.tv_name)
    private val tvNickName = findViewById<TextView>(R.id.tv_nickname)
    private val tvLabel = findViewById<TextView>(R.id.tv_label)
    private val ivCover = findViewById<ImageView>(R.id.iv_cover)
    /**
     * traceLoc and position are read only when the tracking text is built. If they are never set,
     * the text holds "null" and -1.
     */
    var traceLoc: String? = null
    var position: Int? = -1

    private val tvScore = findViewById<TextView>(R.id.tv_score)
    private val ivScore = findViewById<ImageView>(R.id.iv_score)

    fun setCCLiveData(liveInfo: CCLiveInfo) {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(arrayOf(liveInfo), arrayOf(
                    CCLiveInfo::class.java
                ), this, thunderData, false, 10434)
            ) {
                ThunderUtil.dropVoid(arrayOf(liveInfo), arrayOf(
                    CCLiveInfo::class.java
                ), this, thunderData, false, 10434);
                return;
            }
        }
        tvName.text = liveInfo.title
        tvNickName.text = liveInfo.nickname
        tvLabel.text = liveInfo.usertag
        // INVISIBLE keeps the label's space, so the rest of the layout does not shift when there
        // is no tag.
        tvLabel.visibility = if (TextUtils.isEmpty(tvLabel.text)) View.INVISIBLE else View.VISIBLE
        //填充当前热度
        tvScore.text = formatHotScore(liveInfo.hotScore)
        // The score text and its icon are shown or hidden together. A score of zero or less hides
        // both, even though the text was already set to "0".
        if (liveInfo.hotScore > 0) {
            tvScore.visibility = View.VISIBLE
            ivScore.visibility = View.VISIBLE
        } else {
            tvScore.visibility = View.GONE
            ivScore.visibility = View.GONE
        }
        // A null or empty cover shows the default icon directly, without starting an image
        // request.
        if (TextUtils.isEmpty(liveInfo.cover)) {
            ivCover.setImageResource(R.drawable.ic_cc_live_game_category_default_icon)
        } else {
            // The default icon serves as both placeholder and error image, so the card shows it
            // while loading and when loading fails.
            ImageLoader2.getInstance().loadRequest(
                ImageLoader2.ImageRequest(ivCover, liveInfo.cover)
                    .setCornerRadius(ResourceUtil.getDimen(R.dimen.padding_L))
                    .setErrorRes(R.drawable.ic_cc_live_game_category_default_icon)
                    .setPlaceholderRes(R.drawable.ic_cc_live_game_category_default_icon)
                    .setCenterCrop(true).setCornerType(RoundedCornersTransformation.CornerType.TOP)
            )
        }
        // A new listener replaces the old one on each bind, so a recycled card opens the room of
        // the liveInfo it was last bound with.
        mView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (clickThunderData != null) {
                    if (ThunderUtil.canDrop(arrayOf(view), arrayOf(
                            View::class.java
                        ), this, clickThunderData, false, 10436)
                    ) {
                        ThunderUtil.dropVoid(arrayOf(view), arrayOf(
                            View::class.java
                        ), this, clickThunderData, false, 10436);
                        return;
                    }
                }
                // The room is opened with the roomId and channelid of the bound liveInfo.
                CCLiveManager.onOpenGameRoom(mContext, liveInfo.roomId, liveInfo.channelid)
                // 点击进入直播间埋点
                PageTracker.getInstance().trackViewEvent(
                    view, ClickEvent.ccLiveEnter.copy().addParam(
                        "text",
                        "${traceLoc}|${position}|${liveInfo.uid}|${liveInfo.dataRecommendRule}"
                    )
                )
            }
        })
    }

    /**
     * The count is divided as a Float and formatted with at most one decimal, using
     * DecimalFormat's default rounding. For example, 9999 gives "9999", 12345 gives 1.2345, which
     * becomes "1.2万", 10000 gives "1万" with no ".0", and 150000000 gives "1.5亿".
     */
    private fun formatHotScore(collect_num: Int): String {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(arrayOf(collect_num), arrayOf(
                    java.lang.Integer.TYPE
                ), this, thunderData, false, 10435)
            ) {
                // The result of ThunderUtil.drop is cast to String and returned in place of the
                // formatted score.
                return ThunderUtil.drop(arrayOf(collect_num), arrayOf(
                    java.lang.Integer.TYPE
                ), this, thunderData, false, 10435) as String;
            }
        }
        val df = DecimalFormat("###.#")
        return when {
            collect_num <= 0 -> "0"
            collect_num < 10000 -> {
                String.format("%d", collect_num)
            }
            collect_num < 100000000 -> {
                //小于1亿大于1万的
                "${df.format((collect_num / 10000.0F))}万"
            }
            else -> {
                "${df.format((collect_num / 100000000.0F))}亿"
            }
        }
    }

    /**
     * Both slots live on the companion, so every CCLiveHolder reads the same values. The click
     * listener uses its own slot, separate from the one for binding and formatting.
     */
    companion object {
        @JvmField
        var thunderData: Thunder? = null

        // Separate hook slot for the click listener
        @JvmField
        var clickThunderData: Thunder? = null
    }
}
