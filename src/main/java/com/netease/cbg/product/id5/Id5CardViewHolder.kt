/*
 * Binds one card's JSON object to a small card view: the name, an optional outer icon, a
 * quality-based frame and name color, and a cloth image. The constructor reads the cloth image's
 * laid-out width and height once. bindHero uses them to undo the 55 × 75 dp resize that quality 6
 * applies, so the same holder can be bound again with any quality. Instances come from create,
 * which Id5EquipViewHolder.createCardHolder calls with an inflated grid_item_id5_card layout.
 */
package com.netease.cbg.product.id5

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbgbase.utils.DensityUtil
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader2 as ImageLoader
import com.netease.cbg.skin.ColorHelper as TextBlock

class Id5CardViewHolder(view: View) : BaseCardEquipViewHolder.BaseCardViewHolder(view) {
    private val nameView: TextView
    private val frameImage: ImageView
    private val clothImage: ImageView
    private val outIconView: ImageView
    /**
     * Original cloth size taken from the inflated layout before any bind; bindHero restores the
     * image to this size for qualities other than 6.
     */
    private val clothWidth: Int
    private val clothHeight: Int

    init {
        clothImage = findViewById(R.id.iv_cloth)
        clothWidth = clothImage.layoutParams.width
        clothHeight = clothImage.layoutParams.height
        frameImage = findViewById(R.id.iv_frame)
        nameView = findViewById(R.id.tv_name)
        outIconView = findViewById(R.id.iv_out_icon)
    }

    override fun bindHero(data: JSONObject, equip: Equip) {
        // The request is built first, but it is only loaded at the end of the method, after center
        // crop and fade-in are set on it.
        val clothRequest = ImageLoader.ImageRequest(clothImage, data.optString("bg_src"))

        // optString returns an empty string when the key is absent, so a missing out_icon hides
        // the icon view.
        if (!TextUtils.isEmpty(data.optString("out_icon"))) {
            outIconView.visibility = View.VISIBLE
            val request = ImageLoader.ImageRequest(outIconView, data.optString("out_icon"))
            ImageLoader.getInstance().loadRequest(request)
        }else{
            // Hiding it here stops an icon from an earlier bind on this holder from staying
            // visible.
            outIconView.visibility = View.GONE
        }

        // optInt returns 0 when the key is missing, which matches no when branch: the frame is
        // cleared and the name color is left as it was.
        val quality = data.optInt("quality")
        val name = data.optString("name")
        nameView.text = name
        // Background frame depends on the card quality; 0 means no frame
        var bgRes = 0
        // Only quality 6 resizes the cloth image, to 55 × 75 dp, and sets no frame. Qualities
        // outside 3–6 show no frame and keep the name color.
        val clothParams = clothImage.layoutParams
        // Undoes an earlier quality-6 resize. For example, a bind with quality 6 sets 55 × 75 dp;
        // a later bind with quality 4 sees the changed size and resets it to clothWidth ×
        // clothHeight. The size check skips the layout update when nothing changed.
        if (quality != 6 && (clothParams.width != clothWidth || clothParams.height != clothHeight)) {
            clothParams.width = clothWidth
            clothParams.height = clothHeight
            clothImage.layoutParams = clothParams
        }
        when (quality) {
            3 -> {
                bgRes = R.drawable.id5_card_bg3
                nameView.setTextColor(TextBlock.getColor(R.color.textColor))
            }
            4 -> {
                bgRes = R.drawable.id5_card_bg4
                nameView.setTextColor(Color.parseColor("#2e1922"))
            }
            5 -> {
                bgRes = R.drawable.id5_card_bg5
                nameView.setTextColor(Color.parseColor("#dec363"))
            }
            6 -> {
                val layoutParams = clothImage.layoutParams
                layoutParams.width = DensityUtil.dpToPx(55)
                layoutParams.height = DensityUtil.dpToPx(75)
                // Assigning the params back makes the view request a new layout with the new size.
                clothImage.layoutParams = layoutParams
                nameView.setTextColor(Color.BLACK)
            }
        }
        if (bgRes != 0) {
            ImageLoader.getInstance().loadImage(frameImage, bgRes)
        } else {
            // Clears any frame left from a previous bind when this quality has none.
            frameImage.setImageDrawable(null)
        }
        clothRequest.setCenterCrop(true)
        clothRequest.setFadeIn(true)
        ImageLoader.getInstance().loadRequest(clothRequest)
    }

    companion object {
        fun create(view: View): Id5CardViewHolder {
            return Id5CardViewHolder(view)
        }
    }
}
