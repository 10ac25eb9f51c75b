/*
 * Binds one entry of a vertical video feed and keeps its playback UI in step with the shared media
 * view. The owning list calls bind to build the service tags and a single promo card, and gathers
 * their exposure actions on the root view. Player callbacks then drive the rest:
 * onPlayStateChanged and syncProgress update the cover, the mask and the progress bar, or pass
 * them to the full-screen overlay while it is showing. setDragging pauses progress updates during
 * a seek, and syncPlayTime writes the playback position back into the item only when the item
 * matches the one given to setCurrentItem.
 */
package com.netease.cbg.module.video.feed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemVideoFeedBinding
import com.netease.cbg.databinding.LayoutVideoItemActionTagBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.module.video.modules.CbgMediaView2
import com.netease.cbg.viewholder.BaseEquipViewHolder
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.xyqcbg.statis.action.ScanAction
import helper.LinkOpener
import helper.ListScroller
import helper.SplitInfoHelper
import com.netease.cbg.module.video.feed.PlayTimeFormatter as TimeFormatter
import helper.UrlOpener
import com.netease.cbg.common.json
import com.netease.cbg.common.paramMap
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.utils.ViewUtils as ViewUtil
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import imageloader.ImageLoader
import tracking.Action
import com.netease.cbg.skin.ColorHelper
import router.SearchRouter
import com.netease.cbg.tracker.widget.ExposureManager as ExposureHelper

class VideoFeedItemViewHolder(val binding: ItemVideoFeedBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        /**
         * Helpers in the companion take the holder explicitly and are reached only from click
         * listeners set during binding. The topic URL gets record_id and record_id_from appended
         * before routing, and navigation is skipped when the result is null or empty. The click is
         * still tracked in that case.
         */
        private fun onTopicClick(topic: VideoItem.VideoTopic, item: VideoItem, holder: VideoFeedItemViewHolder, it: View) {
            val url = topic.cardUrl
            val finalUrl = MoneyUtil.appendUrlParams(url, "record_id=${VideoTracker.helper.recordId(item, holder.videoLoc)}&record_id_from=cbg")
            if (!finalUrl.isNullOrEmpty()) {
                UrlOpener.open(holder.context, SearchRouter.router.parse(finalUrl), 0, true)
            }
            TrackEvent.VIDEO_TOPIC_CLICK.clone().apply {
                addParam("equip_param", item.equip_param_fix)
                addParam("video_loc", holder.videoLoc)
                TrackerManager.get().track(this)
            }
        }

        private fun onGiftClick(category: VideoItem.VideoCategory, item: VideoItem, holder: VideoFeedItemViewHolder, it: View) {
            // A category without action_url returns here, so neither tracking nor navigation
            // happens.
            val url = category.action_url ?: return
            TrackEvent.VIDEO_CATEGORY_CLICK.clone().apply {
                addParam("equip_param", item.equip_param_fix)
                addParam("video_loc", holder.videoLoc)
                TrackerManager.get().track(this)
            }
            UrlOpener.open(holder.context, SearchRouter.router.parse(MoneyUtil.appendUrlParams(url, "record_id=${VideoTracker.helper.recordId(item, holder.videoLoc)}&record_id_from=cbg")), 0, true)
        }

        /**
         * The goods click parses equip_param_fix as JSON so that video_rec_tag can go into the
         * scan parameters. bindActionCards fills that field when it is empty, so for a goods card
         * it is normally present. The detail page opens with KEY_DIALOG_MODE set to true.
         */
        private fun onGoodsClick(item: VideoItem, holder: VideoFeedItemViewHolder, equip: Equip, it: View) {
            val equip_param_fix = item.equip_param_fix
            val jbEquipParam = if (equip_param_fix != null) JSONObject(equip_param_fix) else null
            TrackEvent.VIDEO_EQUIP_CLICK.clone().apply {
                addParam("equip_param", item.equip_param_fix)
                addParam("video_loc", holder.videoLoc)
                TrackerManager.get().track(this)
            }
            SplitInfoHelper.open(holder.context, equip, ScanAction(holder.videoLoc).clone().withParams(VideoTracker.helper.scanParams(item, jbEquipParam?.optString("video_rec_tag"), holder.videoLoc)), Bundle().apply { putBoolean("KEY_DIALOG_MODE", true) })
        }

        /**
         * Service links open through the current product, and the tracked text is the service
         * title wrapped as a JSON map.
         */
        private fun onServiceClick(holder: VideoFeedItemViewHolder, service: VideoItem.VideoService, item: VideoItem, it: View) {
            LinkOpener.open(holder.context, ProductFactory.current(), service.action_url, true)
            TrackEvent.VIDEO_SERVICE_CLICK.clone().apply {
                addParam("text", JsonUtils.toJson(hashMapOf("title" to service.title)))
                addParam("video_loc", holder.videoLoc)
                addParam("equip_param", item.equip_param_fix)
                TrackerManager.get().track(this)
            }
        }

        /**
         * Restores full alpha after hiding, so the poster starts opaque the next time it is shown
         * rather than at the 0.3 left by fadeOutLike.
         */
        private fun resetLikeView(holder: VideoFeedItemViewHolder) {
            holder.binding.posterImage.isVisible = false
            holder.binding.posterImage.alpha = 1f
        }
    }

    private val context: Context = binding.root.context
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Wraps the like layout inside this item's binding, so it shares this holder's lifetime.
     */
    val likeHolder = VideoLikeViewHolder(binding.layoutVideoLike)
    /**
     * Created on the first goods card and then reused for every later rebind of this holder.
     */
    private var equipHolder: BaseEquipViewHolder? = null

    /**
     * Position tag for tracking, set by the owner; it goes into every click event and record_id
     * built here.
     */
    var videoLoc: String? = null
    var itemIndex = 1
    /**
     * While true, updateProgress ignores player ticks so the bar stays where the user is dragging
     * it.
     */
    private var dragging = false
    /**
     * Created lazily by showFullScreen and kept for later entries into full screen.
     */
    private var fullScreenHolder: CbgFullScreenViewHolder? = null
    /**
     * The item currently attached to the player; syncPlayTime compares against it.
     */
    private var currentItem: VideoItem? = null

    val mediaView: CbgMediaView2 = binding.cbgMediaView

    init {
        // A maximum of 10000 gives fine-grained progress; updateProgress scales the played
        // fraction to this range.
        binding.progressBar.max = 10000
        binding.root.setFullCheck(true)
    }

    /**
     * Sends the player's position and duration to the full-screen overlay while it shows, and to
     * the inline bar otherwise. Missing bridge values count as 0.
     */
    fun syncProgress() {
        val mediaView = mediaView ?: return
        if (fullScreenHolder?.isShowing == true) {
            fullScreenHolder?.updateTime(mediaView.mediaViewBridge?.currentPosition ?: 0, mediaView.mediaViewBridge?.duration ?: 0)
        } else {
            updateProgress(mediaView.mediaViewBridge?.currentPosition ?: 0, mediaView.mediaViewBridge?.duration ?: 0)
        }
    }

    /**
     * Converts the played fraction to bar units: current 30000 of total 60000 gives 0.5 × 10000 =
     * 5000.
     */
    fun updateProgress(current: Long, total: Long) {
        if (dragging) {
            return
        }
        val p = (current * 1.0 / total * binding.progressBar.max).toInt()
        binding.progressBar.progress = p
    }

    /**
     * Only applies while the highlight mask is visible. The mask ratio follows the video
     * container's shape, so 1920 high by 1080 wide gives 1.778 × 0.28 ≈ 0.498.
     */
    private fun updateMaskRatio() {
        if (!ViewUtil.isVisible(binding.rflMyHighlightVideoMask)) {
            return
        }
        binding.rflMyHighlightVideoMask.setRatio(binding.videoContainer.height * 1.0f / binding.videoContainer.width * 0.28f)
        binding.rflMyHighlightVideoMask.requestLayout()
    }

    private fun showCover() {
        binding.startPlayButton.isVisible = true
    }

    private fun hideCover() {
        binding.startPlayButton.isVisible = false
        // Hiding the cover also fades out the poster image.
        fadeOutLike()
    }

    /**
     * States 4 and 5 both enable the progress bar and refresh the mask. State 4 hides the cover,
     * and states 5 and 6 show it. Any other state leaves the cover as it is. The overlay receives
     * every state while it is showing.
     */
    fun onPlayStateChanged(state: Int) {
        if (state == 4 || state == 5) {
            binding.progressBar.isEnabled = true
            updateMaskRatio()
        }
        if (state == 4) {
            hideCover()
        } else if (state == 5 || state == 6) {
            showCover()
        }
        if (fullScreenHolder?.isShowing == true) {
            fullScreenHolder?.onPlayerStateChanged(state)
        }
    }

    /**
     * The two arguments give a fraction of the video, which is scaled to its duration. For
     * example, 2500 of 10000 on a 60000 duration shows 15000 as the current time.
     */
    fun updateTimeLabels(current: Long, total: Long) {
        val mediaView = mediaView ?: return
        val currentTime = current * 1f / total * (mediaView.mediaViewBridge?.duration ?: 0)
        val totalTime = mediaView.mediaViewBridge?.duration ?: 0
        binding.seekTimeLayout.run {
            container.isVisible = true
            currentTimeText.text = TimeFormatter.format(currentTime.toLong())
            durationText.text = TimeFormatter.format(totalTime)
        }
    }

    fun setCurrentItem(item: VideoItem) {
        currentItem = item
    }

    /**
     * The overlay is built only when the context is an Activity whose decor view is a FrameLayout.
     * Otherwise fullScreenHolder stays null and nothing is shown.
     */
    fun showFullScreen(context: Context, item: VideoItem, listener: CbgFullScreenViewHolder.ExitListener, muteAudio: Boolean) {
        val mediaView = mediaView
        if (fullScreenHolder == null && context is Activity) {
            (context.window?.decorView as? FrameLayout)?.let {
                fullScreenHolder = CbgFullScreenViewHolder(context, it)
            }
        }
        fullScreenHolder?.show(mediaView, item, listener, muteAudio)
    }

    fun fadeOutLike() {
        // A 100 ms fade to 0.3 alpha. The end action then hides the poster and resets its alpha.
        binding.posterImage.animate().alpha(0.3f).setDuration(100).withEndAction {
            resetLikeView(this@VideoFeedItemViewHolder)
        }.start()
    }

    val isFullScreen: Boolean
        get() = fullScreenHolder?.isShowing ?: false

    /**
     * Hides the play button and saves the playback position into the item before the switch.
     */
    fun onVideoChanged(item: VideoItem) {
        binding.startPlayButton.isVisible = false
        syncPlayTime(item)
    }

    fun syncPlayTime(item: VideoItem?) {
        item ?: return
        // Saves the position only when both video_id and playId match the current item, so another
        // item's position is never written. In state 6 the saved time is reset to 0 rather than
        // taking the player's position.
        if (item.video_id == currentItem?.video_id && item.playId == currentItem?.playId) {
            if (mediaView.mediaViewBridge?.state == 6) {
                item.currentPlayTime = 0
            } else {
                item.currentPlayTime = mediaView.mediaViewBridge?.currentPosition ?: 0
            }
        }
    }

    /**
     * Each text view is hidden when its value is null or empty. The description view is reset to
     * state 0 before the new text goes in.
     */
    fun bindTitles(titles: String?, desc: String?) {
        if (!titles.isNullOrEmpty()) {
            binding.titleText.isVisible = true
            binding.titleText.text = titles
        } else {
            binding.titleText.isVisible = false
        }
        if (!desc.isNullOrEmpty()) {
            binding.descText.isVisible = true
            binding.descText.setInitState(0)
            binding.descText.setDescription(desc)
        } else {
            binding.descText.isVisible = false
        }
    }

    fun applyMaskGradient() {
        // The gradient is clear at the top and bottom ends and darkest near the middle stops. An
        // alpha of 153 out of 255 then draws the whole gradient at about 60% opacity.
        val colors = intArrayOf(
            ColorHelper.parseColor("rgba(0, 0, 0, 0)"),
            ColorHelper.parseColor("rgba(0, 0, 0, 0.54)"),
            ColorHelper.parseColor("rgba(0, 0, 0, 0.43)"),
            ColorHelper.parseColor("rgba(0, 0, 0, 0)")
        )
        binding.bottomContainer.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors).apply {
            alpha = 153
        }
    }

    /**
     * Both card builders append to the same list, and the combined actions are set as the root
     * view's exposure tag for impression tracking.
     */
    fun bind(item: VideoItem, equip: Equip?) {
        val actions = arrayListOf<Action>()

        bindServiceCards(item, actions)
        bindActionCards(item, actions, equip)
        ExposureHelper.getInstance().setExposureTag(binding.root, actions)
    }

    private fun bindServiceCards(item: VideoItem, actions: MutableList<Action>) {
        // 显示tag card
        val videoService = item.video_service
        // With no services the whole scroller is hidden, and no service actions are added.
        if (videoService.isNullOrEmpty()) {
            binding.actionScroller.isVisible = false
        } else {
            val action = ListScroller.createAction("video_stream", params = paramMap {
                put("video_loc", videoLoc)
                put("video_type", item.video_type.toString())
                put("video_id", item.video_id)
                put("tips_code", "stream_card")
                put("tips_content", "藏宝阁视频流-卡片")
                put("card_type", "diver_card")
            })
            binding.actionScroller.isVisible = true
            // Clearing first keeps tags from piling up when a recycled holder is bound again.
            binding.actionContainer.removeAllViews()
            videoService.forEach {
                val tagBinding = LayoutVideoItemActionTagBinding.inflate(inflater, binding.actionContainer, false)

                // Each tag adds its own clone of the base action, tagged with that service's title
                // and URL, so every tag reports its own exposure.
                actions += action.clone().addParam("diver_card_info", json {
                    put("title", it.title)
                    put("action_url", it.action_url)
                }.toString())
                // A background colour that fails to parse is logged, and the tag keeps the
                // layout's default background.
                try {
                    tagBinding.root.background = GradientDrawable().apply {
                        setColor(ColorHelper.parseColor(it.background))
                        cornerRadius = DensityUtil.dip2px(8).toFloat()
                    }
                } catch (e: Exception) {
                    CrashLogger.logException(e)
                }
                tagBinding.tvLabel.text = it.title
                ImageLoader.get().load(tagBinding.ivIcon, it.icon)
                tagBinding.root.setOnClickListener { v -> onServiceClick(this@VideoFeedItemViewHolder, it, item, v) }
                binding.actionContainer.addView(tagBinding.root)
            }
        }
    }

    private fun bindActionCards(item: VideoItem, actions: MutableList<Action>, equip: Equip?) {
        val topic = item.topic
        val category = item.equipCategory
        // A card embedded in the item takes precedence over the equip passed in by the caller.
        val equipItem = item.equip ?: equip
        fun hideAll() {
            binding.topicLayout.root.isVisible = false
            binding.equipCategoryLayout.root.isVisible = false
            binding.equipCardContainer.isVisible = false
        }
        // Everything is hidden first, so a recycled holder shows at most one of the three cards.
        // Priority runs topic, then category, then equip.
        hideAll()
        val action = ListScroller.createAction("video_stream", params = paramMap {
            put("video_loc", videoLoc)
            put("video_type", item.video_type.toString())
            put("video_id", item.video_id)
            put("tips_code", "stream_card")
            put("tips_content", "藏宝阁视频流-卡片")
        })
        var displayAction = false

        if (topic != null) {
            action.addParam("card_type", "topic_card")
            action.addParam("id_auto", topic.topicId)
            binding.topicLayout.root.background = GradientDrawable().apply {
                setColor(ColorHelper.parseColor("rgba(43, 43, 43, 0.86)"))
                cornerRadius = DensityUtil.dip2px(8).toFloat()
            }
            if (!topic.iconUrl.isNullOrEmpty()) {
                binding.topicLayout.iconView.isVisible = true
                ImageLoader.get().loadRounded(
                    binding.topicLayout.iconView, topic.iconUrl,
                    DensityUtil.dip2px(8)
                )
            } else {
                binding.topicLayout.iconView.isVisible = false
                // Clearing the image keeps a previous topic's icon from reappearing when the view
                // is shown again.
                binding.topicLayout.iconView.setImageResource(0)
            }
            binding.topicLayout.titleView.text = topic.title2
            binding.topicLayout.descView.text = topic.desc
            binding.topicLayout.root.isVisible = true
            binding.topicLayout.root.setOnClickListener { onTopicClick(topic, item, this@VideoFeedItemViewHolder, it) }
            displayAction = true
        } else if (category != null) {
            action.addParam("card_type", "gift_card")
            binding.equipCategoryLayout.root.background = GradientDrawable().apply {
                setColor(ColorHelper.parseColor("rgba(43, 43, 43, 0.86)"))
                cornerRadius = DensityUtil.dip2px(8).toFloat()
            }
            ImageLoader.get().loadRounded(
                binding.equipCategoryLayout.iconView, category.icon,
                DensityUtil.dip2px(8)
            )
            binding.equipCategoryLayout.titleView.text = category.title ?: ""
            binding.equipCategoryLayout.subTitleView.text = category.sub_title ?: ""
            binding.equipCategoryLayout.root.isVisible = true
            binding.equipCategoryLayout.root.setOnClickListener { onGiftClick(category, item, this@VideoFeedItemViewHolder, it) }
            displayAction = true
        } else if (equipItem != null) {
            action.addParam("card_type", "goods_card")
            action.addParam("game_ordersn", equipItem.game_ordersn)
            action.addParam("kindid", equipItem.kindid.toString())
            // The reused holder's view may still be attached from an earlier bind, so the
            // container is emptied before it is added again.
            binding.equipCardContainer.removeAllViews()
            val equipHolder = equipHolder ?: EquipViewHolder.createViewHolder(binding.equipCardContainer).also {
                // Replaces the default card background with the same dark rounded style used by
                // the topic and category cards.
                it.mView.setBackgroundResource(0)
                it.mView.background = GradientDrawable().apply {
                    setColor(ColorHelper.parseColor("rgba(43, 43, 43, 0.86)"))
                    cornerRadius = DensityUtil.dip2px(8).toFloat()
                }
            }
            this.equipHolder = equipHolder
            equipHolder.bind(equipItem, true)
            (equipHolder as? EquipViewHolder)?.applyDarkMode()
            // When empty, the field is filled with a random_rec tag plus the equip's kindid and
            // game_ordersn. This gives onGoodsClick and tracking something to parse.
            if (TextUtils.isEmpty(item.equip_param_fix)) {
                item.equip_param_fix = JSONObject().apply {
                    put("video_rec_tag", "random_rec")
                    put("kindid", equipItem.kindid)
                    put("game_ordersn", equipItem.game_ordersn)
                }.toString()
            }
            equipHolder.mView.setOnClickListener { v -> onGoodsClick(item, this@VideoFeedItemViewHolder, equipItem, v) }
            binding.equipCardContainer.addView(equipHolder.mView)
            binding.equipCardContainer.isVisible = true
            displayAction = true
        }
        // The action is reported only when one of the three cards was actually shown.
        if (displayAction) {
            actions += action
        }
    }

    /**
     * Fades only the bottom overlay container, not the video.
     */
    fun setMaskAlpha(alpha: Float) {
        binding.bottomContainer.alpha = alpha
    }

    /**
     * The owner sets this around a progress-bar drag, and while it is true updateProgress does
     * nothing.
     */
    fun setDragging(dragging: Boolean) {
        this.dragging = dragging
    }
}
