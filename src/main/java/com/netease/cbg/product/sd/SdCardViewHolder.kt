/*
 * Renders one mount card. bindHero fills the icon, the three attribute levels, the level and the
 * stage text from the mount's JSON, then picks four images by stage, race and quality. When the
 * product's mount image config exists, each image is looked up by file name in that config and
 * loaded by URL through ImageLoader. Otherwise, or when any of those loads throws, bindCardStyle
 * reads the same file names from the product's static files on disk.
 */
package com.netease.cbg.product.sd

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbgbase.staticfile.StaticFileManager as TextBlock
import com.netease.cbgbase.net.ImageLoader
import org.json.JSONObject

/**
 * 坐骑卡片
 * 有图片配置时按配置中的地址加载图片，没有配置或设置出错时使用本地资源
 */
class SdCardViewHolder(view: View) : BaseCardEquipViewHolder.BaseCardViewHolder(view) {
    private val icon = findViewById<ImageView>(R.id.iv_icon)
    /**
     * A plain View rather than an ImageView, so its image is applied as a background.
     */
    private val layoutBottom = findViewById<View>(R.id.layout_bottom)
    private val levelList = findViewById<TextView>(R.id.tv_level_list)
    private val level = findViewById<TextView>(R.id.tv_level)
    private val ivRace = findViewById<ImageView>(R.id.iv_race_prop)
    private val ivRaceBg = findViewById<ImageView>(R.id.iv_race_prop_bg)
    private val step = findViewById<TextView>(R.id.tv_step)
    private val ivBg = findViewById<ImageView>(R.id.iv_bg)

    override fun bindHero(data: JSONObject, equip: Equip) {
        // getString throws JSONException when "icon" is missing, unlike the opt* reads below,
        // which fall back to 0 or an empty string.
        ImageLoader.getInstance().displayImage(icon, data.getString("icon"))

        // Gives text such as "3/5/2" from the three attribute levels, with any missing key shown
        // as 0.
        val listTextBuilder = StringBuilder()
        listTextBuilder.append(data.optInt("attr_1_lv").toString())
        listTextBuilder.append("/")
        listTextBuilder.append(data.optInt("attr_2_lv").toString())
        listTextBuilder.append("/")
        listTextBuilder.append(data.optInt("attr_3_lv").toString())

        levelList.text = listTextBuilder.toString()
        level.text = data.optString("lv")

        val quality: Int = data.optInt("quality")
        val race: Int = data.optInt("race_prop")
        val stage: Int = data.optInt("step")
        step.text = "${stage}阶"
        // A null config means there is no remote image setup, so the local asset files are used
        // instead.
        val config = ProductFactory.forProduct("sd").getConfig().mountImageConfig.getValue()
        if (config == null) return bindCardStyle(stage, equip, race, quality)
        try {
            // Stage 5 uses background variant 2 and every other stage uses variant 1.
            loadImage(config, "mount_card_level_bg_" + (if (stage == 5) "2" else "1") + ".png", layoutBottom)
            loadImage(config, "mount_fight_wuxing_b$race.png", ivRace)
            loadImage(config, "mount_bg_d$race.png", ivRaceBg)
            loadImage(config, "mount_bg_b$quality.png", ivBg)
        } catch (error: Throwable) {
            // Re-applies all four images from local files, overwriting any that were already set
            // before the throw.
            bindCardStyle(stage, equip, race, quality)
        }
    }

    private fun bindCardStyle(stage: Int, equip: Equip, race: Int, quality: Int) {
        layoutBottom.background = loadAssetDrawable("mount_card_level_bg_" + (if (stage == 5) "2" else "1") + ".png", equip)
        ivRace.setImageDrawable(loadAssetDrawable("mount_fight_wuxing_b$race.png", equip))
        ivRaceBg.setImageDrawable(loadAssetDrawable("mount_bg_d$race.png", equip))
        ivBg.setImageDrawable(loadAssetDrawable("mount_bg_b$quality.png", equip))
    }

    /**
     * optString yields an empty URL for a key absent from the config. ImageViews are handed
     * straight to displayImage. Any other view gets its bitmap set as the background of
     * layoutBottom, and a failed load leaves the old background untouched.
     */
    private fun loadImage(duanyuJsonObject: JSONObject, key: String, view: View) {
        val url = duanyuJsonObject.optString(key)
        if (view is ImageView) {
            ImageLoader.getInstance().displayImage(view, url)
        } else {
            ImageLoader.getInstance().load(url, object : ImageLoader.Callback {
                override fun onLoaded(bitmap: Bitmap) {
                    layoutBottom.background = BitmapDrawable(mView.context.resources, bitmap)
                }
                override fun onFailed(e: Any?) {}
            })
        }
    }

    private fun loadAssetDrawable(path: String, equip: Equip): Drawable? {
        // For quality 3 this resolves to "<product>/images/assets/mount_bg_b3.png". A missing file
        // returns null, which clears that image or background.
        val file = TextBlock.getInstance().getStaticFile(equip.product + "/images/assets/" + path)
        return when {
            file.exists() -> Drawable.createFromPath(file.absolutePath)
            else -> null
        }
    }
}
