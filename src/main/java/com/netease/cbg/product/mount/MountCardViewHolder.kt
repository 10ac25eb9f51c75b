/*
 * Fills one mount card cell from a JSON object: the icon, the attribute level list, the level, the
 * step text and four images read from static files under the equip's product path. bind reads the
 * fields and calls loadDrawable once for each image, and loadDrawable turns a file name into a
 * drawable or null. Both methods first check the static thunder shared by all instances. When it
 * is set and ThunderUtil.canDrop accepts the arguments, the call is handed to ThunderUtil and the
 * local code is skipped.
 */
package com.netease.cbg.product.mount

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.EquipCardHolder
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.staticfile.StaticFileManager
import org.json.JSONObject

class MountCardViewHolder(view: View?) : EquipCardHolder.ItemHolder(view) {

    private val ivIcon: ImageView = findViewById(R.id.iv_icon)
    private val layoutBottom = findViewById<View>(R.id.layout_bottom)
    private val tvLevelList = findViewById<TextView>(R.id.tv_level_list)
    private val tvLevel = findViewById<TextView>(R.id.tv_level)
    private val ivRaceProp = findViewById<ImageView>(R.id.iv_race_prop)
    private val ivRacePropBg = findViewById<ImageView>(R.id.iv_race_prop_bg)
    private val tvStep = findViewById<TextView>(R.id.tv_step)
    private val ivBg = findViewById<ImageView>(R.id.iv_bg)

    override fun bind(bigHero: JSONObject, equip: Equip) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java, Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bigHero, equip), classes, this, thunder, false, 10292)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(bigHero, equip), classes, this, thunder, false, 10292)
                return
            }
        }
        // getString throws JSONException when "icon" is absent, whereas the opt* reads below fall
        // back to 0 or an empty string.
        ImageLoader.getInstance().loadImage(ivIcon, bigHero.getString("icon"))

        // 等级列表
        val strLevelList = bigHero.optInt("attr_1_lv").toString() + "/" +
                bigHero.optInt("attr_2_lv") + "/" + bigHero.optInt("attr_3_lv")
        // Missing attribute levels read as 0, so levels 3, 5 and an absent third give "3/5/0".
        tvLevelList.text = strLevelList
        tvLevel.text = bigHero.optString("lv")

        val quality = bigHero.optInt("quality")
        val step = bigHero.optInt("step")
        // A step of 3 shows as "3阶", and a missing step shows as "0阶".
        tvStep.text = step.toString() + "阶"

        val prop = bigHero.optInt("race_prop")

        // Only step 5 selects the second level background; every other step, including a missing
        // one (0), uses variant 1.
        val stepNum = if (step == 5) { 2 } else { 1 }
        layoutBottom.background = loadDrawable("mount_card_level_bg_$stepNum.png", equip)
        // race_prop and quality go straight into the file names, so prop 2 loads
        // mount_fight_wuxing_b2.png, and an absent value loads the "0" variant.
        ivRaceProp.setImageDrawable(loadDrawable("mount_fight_wuxing_b$prop.png", equip))
        ivRacePropBg.setImageDrawable(loadDrawable("mount_bg_d$prop.png", equip))
        ivBg.setImageDrawable(loadDrawable("mount_bg_b$quality.png", equip))
    }

    /**
     * Looks up "<product>/images/assets/<fileName>" through StaticFileManager and decodes it only
     * if the file exists. A null result clears the image or background it is assigned to.
     */
    private fun loadDrawable(fileName: String, equip: Equip): Drawable? {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java, Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(fileName, equip), classes, this, thunder, false, 10293)) {
                return ThunderUtil.drop(arrayOf<Any?>(fileName, equip), classes, this, thunder, false, 10293) as Drawable?
            }
        }
        val file = StaticFileManager.getInstance().getStaticFile(
                equip.product + "/images/assets/" + fileName)
        if (file.exists()) {
            return Drawable.createFromPath(file.absolutePath)
        }
        return null
    }

    companion object {
        /**
         * A single value shared by every card holder and checked at the start of both methods.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
