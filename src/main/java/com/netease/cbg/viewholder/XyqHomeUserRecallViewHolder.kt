/*
 * Builds the home-page user recall section. loadData fetches operating-area advertisements and
 * recall card data, keeps cards of type 1 or 2 that have a non-empty detail array, and inflates
 * the section only when exactly two such cards remain. The holder then binds a background from
 * style info, a looping banner strip and two flippers of cards. Each card opens its URL on click
 * and reports a click when its card location has a cid. A skin-change event rebinds the background
 * so the light or dark style follows the current mode.
 */
package com.netease.cbg.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutItemXyqRecallRandomDrawCardBinding
import com.netease.cbg.databinding.LayoutItemXyqRecallTeamCardBinding
import com.netease.cbg.databinding.LayoutItemXyqUserRecallBinding
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.widget.ExposureManager as ExposureHelper
import helper.ListScroller
import helper.UrlOpener
import com.netease.cbgbase.net.ImageLoader
import network.requestJson
import operating.OperatingAreaService
import org.json.JSONArray
import org.json.JSONObject
import richtext.RichText
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager

/**
 * 首页运营区，用户召回
 */
class XyqHomeUserRecallViewHolder(
    private val binding: LayoutItemXyqUserRecallBinding,
    private val cardsInfo: JSONArray,
    private val styleInfo: JSONObject?
) : AbsViewHolder(binding.root) {

    companion object {
        /**
         * Returns without inflating anything in any of these cases: the advertisement list is
         * empty, the request gives no JSON object, cards_info is missing, or the filtered card
         * count is not two. The built holder is not returned, because its layout has already been
         * added to parent.
         */
        suspend fun loadData(productFactory: ProductFactory, parent: ViewGroup) {
            val adList = OperatingAreaService.getData(productFactory)
            if (adList.isNullOrEmpty()) {
                return
            }

            val res = productFactory.http
                .requestJson(parent.context, "/cgi/api/recall_banner_info", null, showErrorToast = false) as JSONObject?
                ?: return
            val cardsInfo = res.optJSONArray("cards_info") ?: return
            val result = JSONArray().apply {
                for (i in 0 until cardsInfo.length()) {
                    val cardInfo = cardsInfo.optJSONObject(i)
                    // For example, cards of types 1, 2 and 3, each with a non-empty detail, yield
                    // a result of length 2. Two type-1 cards would also pass, because only the
                    // count is checked, not the mix of types.
                    if (cardInfo.optInt("type") == 1 || cardInfo.optInt("type") == 2) {
                        cardInfo.optJSONArray("detail")
                            ?.takeIf { it.length() > 0 }
                            ?.let {
                                put(cardInfo)
                            }
                    }
                }
            }
            // One card or three qualifying cards both hide the whole section.
            if (result.length() != 2) {
                return
            }

            // Passing true attaches the inflated layout straight into parent, so the holder only
            // needs to bind the data.
            val binding = LayoutItemXyqUserRecallBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                true
            )
            XyqHomeUserRecallViewHolder(
                binding,
                result,
                res.optJSONObject("style_info")
            ).bindAdvertise(adList)
        }

        /**
         * The event key is ignored; only the background is redrawn for the new skin.
         */
        private fun onSkinChanged(holder: XyqHomeUserRecallViewHolder, eventKey: String) {
            holder.bindBackground()
        }

        private fun onTeamCardClick(
            cid: String?,
            holder: XyqHomeUserRecallViewHolder,
            jumpUrl: String,
            v: View
        ) {
            // The click is tracked only when the card location supplied a cid, but the URL opens
            // either way.
            cid?.also {
                TrackerManager.getInstance().trackClick(v, TrackEvent(it, "recall_right_bottom"))
            }
            UrlOpener.openUrl(holder.mContext, jumpUrl)
        }

        private fun onRandomDrawCardClick(
            cid: String?,
            holder: XyqHomeUserRecallViewHolder,
            jumpUrl: String,
            v: View
        ) {
            // Uses the top-position event name, matching the flipper that holds draw cards.
            cid?.also {
                TrackerManager.getInstance().trackClick(v, TrackEvent(it, "recall_right_top"))
            }
            UrlOpener.openUrl(holder.mContext, jumpUrl)
        }
    }

    /**
     * Both animations and the 5000 ms interval are set on every call. Flipping starts only with
     * more than one child, so a single card stays still.
     */
    private fun initFlipper(vf: ViewFlipper) {
        vf.apply {
            setInAnimation(context, R.anim.scroll_in)
            setOutAnimation(context, R.anim.scroll_out)

            flipInterval = 5000
            if (childCount > 1) {
                startFlipping()
            }
        }
    }

    private fun bindBackground() {
        // Without style info, or without a sub-object for the current mode, the layout's default
        // background is kept.
        styleInfo ?: return

        val info =
            styleInfo.optJSONObject(if (ColorHelper.isDarkMode()) "dark" else "light")
                ?: return
        val backgroundColor = info.optString("color")
        val topLabel = info.optString("image")

        // runCatching keeps a malformed color string from throwing out of binding. The top label
        // image loads independently of whether the color applied.
        runCatching {
            if (backgroundColor.isNotEmpty()) {
                binding.root.setBackgroundColor(Color.parseColor(backgroundColor))
                binding.root.setBackgroundResource(-1)
            }
        }
        if (topLabel.isNotEmpty()) {
            ImageLoader.getInstance().load(binding.ivRecallTopLabel, topLabel)
        }
    }

    private fun loadBanners(adList: List<Advertise>) {
        // startPlay runs only after looping, exposure and the banner list have been configured.
        binding.recallBanners.supportLoop(true)
        binding.recallBanners.setSupportExposure(true)
        binding.recallBanners.setBanners(adList, 4)
        binding.recallBanners.startPlay()
    }

    /**
     * Each detail entry inflates one card straight into rightBottomVf, so the order of the detail
     * array becomes the flip order.
     */
    private fun bindTeamCards(detail: JSONArray, cardLocation: JSONObject?) {
        for (i in 0 until detail.length()) {
            val cardInfo = detail.optJSONObject(i)
            val teamName = cardInfo.optString("title")
            val teamLabel = cardInfo.optString("tag")
            val teamDesc = cardInfo.optString("msg")
            val jumpUrl = cardInfo.optString("url")
            val teamIcon = cardInfo.optString("icon")
            val teamMark = cardInfo.optString("icon_mark")
            LayoutItemXyqRecallTeamCardBinding.inflate(
                LayoutInflater.from(mContext), binding.rightBottomVf, true
            ).apply {
                RichText.parse(teamName).into(tvTitle)

                // The mark and label views become visible only when their text is non-empty. An
                // empty description leaves the layout's default text in place.
                teamMark.takeIf { it.isNotEmpty() }?.also {
                    tvTeamMask.visibility = View.VISIBLE
                    tvTeamMask.text = teamMark
                }
                teamDesc.takeIf { it.isNotEmpty() }?.also {
                    tvTeamDesc.text = it
                }
                teamLabel.takeIf { it.isNotEmpty() }?.also {
                    tvTeamLabel.visibility = View.VISIBLE
                    tvTeamLabel.text = teamLabel
                }

                ImageLoader.getInstance().load(ivTeamIcon, teamIcon)

                // All cards in this flipper share the same cid, because it comes from the one card
                // location rather than from each entry.
                val cid = cardLocation?.optString("cid")
                root.setOnClickListener {
                    onTeamCardClick(cid, this@XyqHomeUserRecallViewHolder, jumpUrl, it)
                }
            }
            // This runs once per detail entry, setting the same exposure tag on the same container
            // each time.
            cardLocation?.also {
                ExposureHelper.getInstance().setExposureTag(
                    binding.rightBottomContainer,
                    ListScroller.buildExposureInfo(
                        it.optString("tips_code"),
                        it.optString("tips_content")
                    )
                )
                ExposureHelper.getInstance()
                    .checkExposure(binding.rightBottomContainer.context, binding.rightBottomContainer)
            }
        }

        // Called after every child is added, since the child count decides whether flipping
        // starts.
        initFlipper(binding.rightBottomVf)
    }

    private fun bindRandomDrawCards(detail: JSONArray, cardLocation: JSONObject?) {
        for (i in 0 until detail.length()) {
            val cardInfo = detail.optJSONObject(i)
            val cardTitle = cardInfo.optString("title")
            val equipLevel = cardInfo.optString("level_desc")
            val jumpUrl = cardInfo.optString("url")
            val equipName = cardInfo.optString("equip_name")
            val equipIcon = cardInfo.optString("icon")

            // highlight is an array of arrays, and only the first string of each non-empty inner
            // array is kept. For example, [["a","x"],[],["b"]] gives ["a","b"].
            val highlight = cardInfo.optJSONArray("highlight") ?: JSONArray()
            val equipHighlights = mutableListOf<String>()
            for (j in 0 until highlight.length()) {
                val item = highlight.optJSONArray(j)
                if (item.length() > 0) {
                    equipHighlights.add(item.optString(0))
                }
            }

            LayoutItemXyqRecallRandomDrawCardBinding.inflate(
                LayoutInflater.from(mContext), binding.rightTopVf, true
            ).apply {
                RichText.parse(cardTitle).into(tvTitle)
                tvEquipLevel.text = equipLevel
                tvEquipName.text = equipName

                ImageLoader.getInstance().load(ivEquipIcon, equipIcon)

                // Only the first two highlights have views; a third or later highlight is dropped.
                equipHighlights.forEachIndexed { index, textLabel ->
                    when (index) {
                        0 -> {
                            tvEquipHighlight1.apply {
                                visibility = View.VISIBLE
                                text = textLabel
                            }
                        }
                        1 -> {
                            tvEquipHighlight2.apply {
                                visibility = View.VISIBLE
                                text = textLabel
                            }
                        }
                    }
                }

                // Captured before the listener so each click reports the card location's cid, or
                // nothing when the location is absent.
                val cid = cardLocation?.optString("cid")
                root.setOnClickListener {
                    onRandomDrawCardClick(cid, this@XyqHomeUserRecallViewHolder, jumpUrl, it)
                }
            }
            cardLocation?.also {
                ExposureHelper.getInstance().setExposureTag(
                    binding.rightTopContainer,
                    ListScroller.buildExposureInfo(
                        it.optString("tips_code"),
                        it.optString("tips_content")
                    )
                )
                ExposureHelper.getInstance().checkExposure(binding.rightTopContainer.context, binding.rightTopContainer)
            }
        }

        // Starts the top flipper only after all draw cards are inflated, so a multi-card list
        // rotates.
        initFlipper(binding.rightTopVf)
    }

    /**
     * Dispatches each card by type: 1 fills the top flipper with draw cards, and 2 fills the
     * bottom flipper with team cards. Other types, and cards without detail, are passed over.
     */
    private fun bindCards() {
        for (i in 0 until cardsInfo.length()) {
            val cardInfo: JSONObject = cardsInfo.optJSONObject(i)
            val cardType = cardInfo.optInt("type")
            val cardDetail = cardInfo.optJSONArray("detail")
            cardDetail ?: continue
            val cardLocation = cardInfo.optJSONObject("card_loc")

            when (cardType) {
                //抽奖卡片
                1 -> {
                    bindRandomDrawCards(cardDetail, cardLocation)
                }
                //找队伍
                2 -> {
                    bindTeamCards(cardDetail, cardLocation)
                }
            }
        }
    }

    /**
     * loadData calls this entry point right after construction. It shows the root view and binds
     * the background, then the banners, then the cards.
     */
    fun bindAdvertise(adList: List<Advertise>) {
        mView.visibility = View.VISIBLE

        bindBackground()
        loadBanners(adList)
        bindCards()
    }

    /**
     * Subscribes to the skin-change key so a mode switch reapplies the matching style without
     * rebuilding the cards.
     */
    override fun registerEvent() {
        super.registerEvent()
        register("key_change_skin_event") { eventKey ->
            onSkinChanged(this, eventKey)
        }
    }
}
