/*
 * Binds a card item from a JSON object into views resolved once when the holder is built. These
 * are a version icon, a coloured version and sub-version pair, the card name, a background image
 * and a notice icon. Only bindHero feeds data in, and each of its branches sets or hides the views
 * it covers so that a reused holder does not show stale version state. As in the sibling holders,
 * a Thunder hook in the companion can take over bindHero or Factory.create before their bodies
 * run.
 */
package com.netease.cbg.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader2 as ImageLoader
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.skin.ColorHelper as ColorResolver

class LglrCardViewHolder(view: View) :
    BaseCardEquipViewHolder.BaseCardViewHolder(view) {
    /**
     * Looked up once in the constructor, so binding only sets properties and never searches the
     * view tree.
     */
    private val versionIcon: ImageView = findViewById(R.id.iv_card_version_icon)
    private val backgroundImage: ImageView = findViewById(R.id.iv_bg)
    private val version: TextView = findViewById(R.id.tv_lglr_card_version)
    private val subVersion: TextView = findViewById(R.id.tv_lglr_card_sub_version)
    private val cardName: TextView = findViewById(R.id.tv_card_name)
    private val versionLayout: View = findViewById(R.id.layout_card_version)
    private val fullNoticeIcon: ImageView =
        findViewById(R.id.iv_not_collect_full_notice)

    /**
     * equip is nullable and is only handed to the Thunder hook; everything shown comes from data.
     */
    override fun bindHero(data: JSONObject, equip: Equip?) {
        thunder?.let { thunder ->
            val thunderParams = arrayOf<Any?>(data, equip)
            val paramTypes = arrayOf<Class<*>>(JSONObject::class.java, Equip::class.java)
            if (ThunderUtil.canDrop(thunderParams, paramTypes, this, thunder, false, 3591)) {
                ThunderUtil.dropVoid(thunderParams, paramTypes, this, LglrCardViewHolder.thunder, false, 3591)
                return
            }
        }

        ThunderUtil.canTrace(3591)

        val eVersion = data.optString("version")
        val eSubVersion = data.optString("sub_version")
        val eName = data.optString("name")
        val vsIcon = data.optString("vs_icon")
        // With an icon URL the background is cleared, so a fallback drawable set during an earlier
        // bind does not show behind the loaded image. Without a URL, the old image is cleared and
        // the fallback drawable becomes the background.
        if (vsIcon.isNotEmpty()) {
            versionIcon.background = null
            ImageLoader.getInstance().loadImage(versionIcon, vsIcon)
        } else {
            versionIcon.setImageDrawable(null)
            versionIcon.background = ColorResolver.resolveDrawable(R.drawable.icon_lglr_equip_level_desc)
        }
        // Both strings must be non-empty. For example, version "S1" with an empty sub_version
        // hides the whole version layout.
        if (eVersion.isNotEmpty() && eSubVersion.isNotEmpty()) {
            versionLayout.visibility = View.VISIBLE
            val vsColor = data.optString("vs_color")
            val subVsColor = data.optString("sub_vs_color")
            version.text = eVersion
            subVersion.text = eSubVersion
            // Color.parseColor throws IllegalArgumentException for an empty or malformed string.
            // The exception is logged and binding continues. Both values are parsed before either
            // colour is applied, so one bad value leaves both texts with their previous colours.
            try {
                val colorInt = Color.parseColor(vsColor)
                val subColorInt = Color.parseColor(subVsColor)
                version.setTextColor(colorInt)
                subVersion.setTextColor(subColorInt)
            } catch (e: Exception) {
                CrashLogger.log(e)
            }
        } else {
            versionLayout.visibility = View.GONE
        }

        // An empty name hides the view. The text is still assigned, so it holds the empty name
        // instead of the last item's name.
        cardName.visibility = if (eName.isNotEmpty()) View.VISIBLE else View.GONE
        cardName.text = eName
        // The background image is loaded on every bind, whether or not the version block is shown.
        ImageLoader.getInstance().loadImage(backgroundImage, data.optString("icon"))

        //是否需要显示感叹号
        ViewUtil.setVisible(
            fullNoticeIcon,
            data.optString("exclamation") == ""
        )
    }

    class Factory {
        /**
         * Returns a new holder for the given view unless the hook accepts id 3592 and supplies
         * one, which is then cast to this type.
         */
        fun create(view: View): LglrCardViewHolder {
            thunder?.let { thunder ->
                val thunderParams = arrayOf<Any?>(view)
                val paramTypes = arrayOf<Class<*>>(View::class.java)
                if (ThunderUtil.canDrop(thunderParams, paramTypes, this, thunder, false, 3592)) {
                    return ThunderUtil.drop(thunderParams, paramTypes, this, Factory.thunder, false, 3592) as LglrCardViewHolder
                }
            }

            ThunderUtil.canTrace(3592)
            return LglrCardViewHolder(view)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        val FACTORY = Factory()
    }
}
