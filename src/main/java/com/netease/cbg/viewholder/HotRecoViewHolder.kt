/*
 * Binds a hot-recommended game (HotReco) into a row: intro image, name, a detail link, a tag line
 * and a heat figure. setData keeps the item in a field, which the click listener set in init
 * reads. A click logs clickAction with the game name. When the context is a FragmentActivity, the
 * click also asks GameSelectHelper to switch to that game and starts HomeActivity once the switch
 * succeeds. create inflates the row layout for a parent.
 */
package com.netease.cbg.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.R
import com.netease.cbg.common.PageTracker
import com.netease.cbg.helper.GameCenterHelper
import com.netease.cbg.helper.GameSelectHelper
import com.netease.cbg.models.HotReco
import com.netease.cbg.config.GameListConfig2
import com.netease.cbg.clicktrack.ClickEvent as ClickAction
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.DimenUtils
import com.netease.xyqcbg.activities.HomeActivity

class HotRecoViewHolder(var view: View) : AbsViewHolder(view) {
    private val ivGameIntro = findViewById<ImageView>(R.id.iv_game_intro)
    private val tvTitle = findViewById<TextView>(R.id.tv_title)
    private val tvDesc = findViewById<TextView>(R.id.tv_desc)
    private val tvTag = findViewById<TextView>(R.id.tv_tag)
    private val tvHot = findViewById<TextView>(R.id.tv_hot)
    var viewItem = findViewById<RoundLinearLayout>(R.id.layout_top_container)
    /**
     * Public and mutable, so a caller can log a different event for rows of this type.
     */
    var clickAction = ClickAction.homeHotRecommendGameZone
    private var data: HotReco? = null

    init {
        view.setOnClickListener {
            // Until setData has run, data is null and a click does nothing.
            data?.let { hotReco ->
                PageTracker.getInstance().trackViewEventWithParam(view, clickAction, hotReco.game_name)
                if (mContext is FragmentActivity) {
                    val selectHelper = GameSelectHelper(mContext as FragmentActivity)
                    selectHelper.setSelectCallback(object : GameSelectHelper.SelectGameCallback {
                        override fun onSelectGameSuccess() {
                            HomeActivity.start(mContext)
                        }
                    })
                    selectHelper.selectProduct(hotReco.game)
                }
            }
        }
    }

    fun setData(data: HotReco) {
        this.data = data
        // The third argument is 10dp converted to pixels for the current screen density.
        ImageLoader2.getInstance().loadImage(ivGameIntro, data.game_desc_image, DimenUtils.dpToPx(mContext, 10f))
        tvTitle.text = data.game_name
        // The detail link appears only for a mobile game that also has a non-empty
        // game_detail_url.
        if (GameListConfig2.getInstance().isMobileGame(data.game) && !TextUtils.isEmpty(data.game_detail_url)) {
            tvDesc.visibility = View.VISIBLE
            tvDesc.setOnClickListener{
                GameCenterHelper.showGameDetail(mContext,data.game)//游戏详情详情
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the link's space, so the row layout does not shift
            // between items.
            tvDesc.visibility = View.INVISIBLE
            // Clearing the listener stops one set for an earlier item from opening the wrong
            // game's details.
            tvDesc.setOnClickListener(null)
        }
        // Tags joined with " | " between items, none after the last: ["A","B"] gives "A | B". With
        // null tags the text is cleared.
        tvTag.text = ""
        data.game_tags?.let { list ->
            val sb = StringBuffer()
            var i = 0
            list.forEach {
                sb.append(it)
                // i++ compares the index before incrementing it. With size 2, index 0 differs from
                // 1 and gets a separator, while index 1 equals 1 and gets none. An empty list
                // yields "".
                if (i++ != list.size - 1) {
                    sb.append(" | ")
                }
            }
            tvTag.text = sb.toString()
        }
        tvHot.text = "交易热度：" + data.game_hot
    }

    companion object {
        fun create(viewGroup: ViewGroup): HotRecoViewHolder {
            // Inflating with attachToRoot false uses the parent only for layout params and leaves
            // adding the view to the caller.
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_item_home_hot_reco, viewGroup, false)
            return HotRecoViewHolder(itemView)
        }
    }
}
