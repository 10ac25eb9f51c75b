/*
 * Fills a hero cell from a JSON object, choosing between two layouts in the same view. When
 * "identify" is "TYPE_CARD", bindHero shows the card layout with the hero icon, frame, level text
 * and optional cost images, and hides the clothing layout. For any other value it does the reverse
 * and loads only a frame background and an icon. Every child view is looked up once at
 * construction, so the inflated layout must contain all these ids.
 */
package com.netease.cbg.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbgbase.widget.RatioFrameLayout
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.netease.cbgbase.utils.DensityUtil
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader2 as ImageLoader

class HpCardViewHolder(view: View) : BaseCardEquipViewHolder.BaseCardViewHolder(view) {
    private val heroView: ImageView = findViewById(R.id.iv_hero)
    private val nameView: TextView = findViewById(R.id.tv_name)
    private val frameView: ImageView = findViewById(R.id.iv_frame)
    private val costView: ImageView = findViewById(R.id.iv_cost)
    private val costBgView: ImageView = findViewById(R.id.iv_cost_bg)
    private val levelView: TextView = findViewById(R.id.tv_level)
    private val cardLayout: RatioFrameLayout = findViewById(R.id.fl_card)

    private val clotheLayout: RatioFrameLayout = findViewById(R.id.fl_clothe)
    private val clotheBgView: ImageView = findViewById(R.id.iv_clothe_bg)
    private val clotheView: ImageView = findViewById(R.id.iv_clothe)

    override fun bindHero(data: JSONObject, equip: Equip) {
        var name = data.optString("name")
        // Names longer than five characters are cut to five and get "..." appended, so "ABCDEFG"
        // shows as "ABCDE...".
        nameView.text = if (name.length > 5) {
            name = name.substring(0, 5)
            "$name..."
        } else name
        if (data.optString("identify") == "TYPE_CARD") {
            clotheLayout.visibility = View.GONE
            cardLayout.visibility = View.VISIBLE
            // A level of "5" with level_num 3 renders as "5级(3张)". A missing level_num prints 0.
            levelView.text = "${data.optString("level")}级(${data.optInt("level_num")}张)"
            try {
                // The default color applies only when "font_color" is absent. An unparsable value
                // throws, is logged, and leaves the previous text color unchanged.
                levelView.setTextColor(Color.parseColor(data.optString("font_color", "#ffe9af")))
            } catch (e: Exception) {
                CrashLogger.log(e)
            }
            // Only the top corners of the hero icon are rounded by 4dp, and the memory cache is
            // skipped for this request.
            ImageLoader.getInstance().loadRequest(
                ImageLoader.ImageRequest(
                    heroView,
                    data.optString("icon")
                ).apply {
                    this.setCenterCrop(true)
                    this.setCornerRadius(DensityUtil.dp2px(4))
                    this.setSkipMemoryCache(true)
                    this.setCacheEnabled(true)
                    this.setCornerType(RoundedCornersTransformation.CornerType.TOP)
                }
            )
            ImageLoader.getInstance().loadImage(frameView, data.optString("frame_icon"))
            // Cost images are hidden only for type 3. A missing "type" reads as 0, so the images
            // are shown.
            if (data.optInt("type") != 3) {
                costView.visibility = View.VISIBLE
                costBgView.visibility = View.VISIBLE
                ImageLoader.getInstance().loadImage(costView, data.optString("cost_icon"))
                ImageLoader.getInstance().loadImage(costBgView, data.optString("cost_icon_bg"))
            } else {
                costView.visibility = View.GONE
                costBgView.visibility = View.GONE
            }
        } else {
            clotheLayout.visibility = View.VISIBLE
            cardLayout.visibility = View.GONE
            ImageLoader.getInstance().loadImage(clotheBgView, data.optString("frame_icon"))
            ImageLoader.getInstance().loadImage(clotheView, data.optString("icon"))
        }
    }

    companion object Creator {
        /**
         * Builds a holder from an already inflated view.
         */
        fun create(view: View): HpCardViewHolder {
            return HpCardViewHolder(view)
        }
    }
}
