/*
 * Binds one recommended HomeEquip record to a list row whose child views are looked up once when
 * the holder is built. create inflates the row layout, and onBindData then fills icon, name,
 * server, price, summary, game name, background and the highlight, sub-description and
 * recommendation sections through private helpers. Each method first asks ThunderUtil.canDrop with
 * its arguments, their types and its own integer; when that returns true, ThunderUtil.drop or
 * dropVoid supplies the outcome and the method's own body is skipped. showTvGameName is read at
 * bind time, so set it before onBindData runs.
 */
package com.netease.cbg.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonArray
import com.netease.cbg.CbgApp
import com.netease.cbg.R
import com.netease.cbg.common.GameContext
import com.netease.cbg.config.GameListConfig2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.HomeEquip
import com.netease.cbg.util.DisplayFormatUtil
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.cbgbase.widget.richtext.RichTextHelper

class HomeRecoEquipViewHolder(view: View) : BaseAbsViewHolder<HomeEquip>(view) {

    /**
     * Every view below is found once at construction and reused on each bind, so each bind must
     * reset every view it may change.
     */
    private val ivIcon = findViewById<ImageView>(R.id.iv_icon)
    private val ivPlatform = findViewById<ImageView>(R.id.iv_platform)
    private val tvEquipName = findViewById<TextView>(R.id.txt_equip_name)
    private val tvSubTitle = findViewById<TextView>(R.id.txt_sub_title)
    private val viewDivider = findViewById<View>(R.id.txt_divider)
    private val tvServer = findViewById<TextView>(R.id.txt_server_info)
    private val tvDesc = findViewById<TextView>(R.id.txt_desc)
    private val layoutSubDesc = findViewById<LinearLayout>(R.id.layout_sub_desc)
    private val layoutHighlight = findViewById<FlowLayout>(R.id.layout_highlights)
    private val tvPrice = findViewById<PriceTextView>(R.id.txt_price_desc)
    private val tvGameName = findViewById<TextView>(R.id.iv_game_name)
    private val tvRecoDesc = findViewById<TextView>(R.id.tv_reco_desc)
    private val viewRoot = findViewById<View>(R.id.layout_root_container)
    private val viewBottomLine = findViewById<View>(R.id.view_bottom_line)

    /**
     * Read only inside onBindData, so a change shows after the next bind, not at once.
     */
    var showTvGameName = true

    companion object {

        // hotfix hook; when set, a patch may replace the methods below
        @JvmField
        var thunder: Thunder? = null

        /**
         * Computed once from the application context: 0.5 dp in pixels, reused as the bottom line
         * height for every row.
         */
        val dividerHeight = DimenUtils.dpToPx(CbgApp.getContext(), 0.5f)

        fun create(viewGroup: ViewGroup): HomeRecoEquipViewHolder {
            // Only when thunder is non-null and canDrop agrees is the holder taken from drop;
            // otherwise the normal inflate path runs.
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(viewGroup),
                    arrayOf<Class<*>?>(ViewGroup::class.java),
                    this, thunder, false, 10476
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(viewGroup),
                    arrayOf<Class<*>?>(ViewGroup::class.java), this, thunder, false, 10476
                ) as HomeRecoEquipViewHolder
            } else {
                // Passing the parent with attachToRoot false gives the root view layout params for
                // that parent without adding it, which the list that owns the holder does itself.
                val view = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.list_item_home_equip,
                    viewGroup, false
                )
                return HomeRecoEquipViewHolder(view)
            }
        }
    }

    override fun onBindData(equip: HomeEquip, isLastItem: Boolean) {
        // After dropVoid the method returns at once, so none of the binding below runs for this
        // item.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(equip, isLastItem),
                arrayOf<Class<*>?>(HomeEquip::class.java, Boolean::class.javaPrimitiveType),
                this,
                thunder,
                false,
                10469
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(equip, isLastItem),
                arrayOf<Class<*>?>(HomeEquip::class.java, Boolean::class.javaPrimitiveType),
                this,
                thunder,
                false,
                10469
            )
            return
        }
        ViewHelper.loadBorderedImage(ivIcon, equip.icon)
        ViewHelper.setChannelIcon(ivPlatform, equip.platform_type, equip.game_channel)
        tvEquipName.text = equip.format_equip_name
        tvSubTitle.text = equip.level_desc
        // The divider separates name and level text, so it is hidden when either side is null or
        // empty.
        viewDivider.visibility =
            if (TextUtils.isEmpty(equip.format_equip_name) || TextUtils.isEmpty(equip.level_desc)) View.GONE else View.VISIBLE

        val context = GameContext.obtain(equip.product)
        tvServer.text = DisplayFormatUtil.pickText(context, equip.area_name, equip.server_name)
        tvPrice.setPriceFen(equip.price)
        tvDesc.text = createDesc(equip)

        if (showTvGameName) {
            tvGameName.visibility = View.VISIBLE
            // getGame may return null for an unknown product; the safe call then sets a null text,
            // which shows as empty.
            tvGameName.text = GameListConfig2.getInstance().getGame(equip.product)?.name
        } else {
            tvGameName.visibility = View.GONE
        }
        // The height is set again on each bind; the value is always the same precomputed
        // dividerHeight.
        viewBottomLine.layoutParams.height = dividerHeight
        viewBottomLine.visibility = if (isLastItem) View.GONE else View.VISIBLE
        // The last row hides its bottom line and gets the rounded-bottom background; every other
        // row gets the plain item background, which also resets a recycled row.
        if (isLastItem) {
            viewRoot.setBackgroundResource(R.drawable.content_background_round_bottom_selector)
        } else {
            viewRoot.setBackgroundResource(R.drawable.content_select_item_background)
        }

        // The highlight flow layout is capped at one line before it is filled.
        layoutHighlight.setMaxLine(1)
        ViewHelper.fillHighlights(layoutHighlight, equip.highlights)
        setSubDesc(equip.agg_added_attrs)
        setRecDesc(equip.rec_desc)
    }

    private fun createDesc(equip: HomeEquip): String? {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(equip),
                arrayOf<Class<*>?>(HomeEquip::class.java),
                this,
                thunder,
                false,
                10470
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(equip),
                arrayOf<Class<*>?>(HomeEquip::class.java),
                this,
                thunder,
                false,
                10470
            ) as String?
        } else {
            // Falls back to other_info.basic_attrs only when desc_sumup_short is null or empty,
            // e.g. empty summary and basic_attrs ["A", ["B","C"]] gives "A B:C".
            var descSumupShort: String? = null
            try {
                descSumupShort = equip.desc_sumup_short
                if (descSumupShort.isNullOrEmpty() && equip.other_info != null && equip.other_info!!.isJsonObject) {
                    val otherInfo = equip.other_info!!.asJsonObject
                    // getAsJsonArray returns null when the key is missing and throws when it is
                    // not an array; either ends in the catch below, and the method then returns
                    // the original desc_sumup_short.
                    val basicAttrs = otherInfo.getAsJsonArray("basic_attrs")
                    if (!basicAttrs.isJsonNull) {
                        descSumupShort = arrayToString(basicAttrs)
                    }
                }
            } catch (e: Exception) {
                //ignore
            }
            return descSumupShort
        }
    }

    private fun arrayToString(array: JsonArray): String {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(array),
                arrayOf<Class<*>?>(JsonArray::class.java),
                this,
                thunder,
                false,
                10471
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(array),
                arrayOf<Class<*>?>(JsonArray::class.java),
                this,
                thunder,
                false,
                10471
            ) as String
        } else {
            try {
                val start = 0
                val size = array.size()
                // a pair entry is shown as "name:value"
                val destList = mutableListOf<String>()
                // Each primitive entry adds its string form; a nested array adds "first:second",
                // and elements after the second are ignored; objects and JSON nulls match neither
                // branch and are skipped.
                for (i in start until size) {
                    if (array[i].isJsonPrimitive) {
                        destList.add(array[i].asString)
                    } else if (array[i] is JsonArray) {
                        val subArray = array[i].asJsonArray
                        if (subArray.size() >= 2) {
                            destList.add("${subArray[0].asString}:${subArray[1].asString}")
                        } else {
                            // For a nested array of size one this takes its only element.
                            destList.add(subArray[0].asString)
                        }
                    }
                }
                // Joined with single spaces; an array with no usable entries yields "".
                return destList.joinToString(" ")
            } catch (e: Exception) {
                //ignore
            }
            // Reached when any entry throws during conversion, so one bad entry empties the whole
            // result.
            return ""
        }
    }

    private fun setSubDesc(ss: Array<String>?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(ss),
                arrayOf<Class<*>?>(Array<String>::class.java),
                this,
                thunder,
                false,
                10472
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(ss),
                arrayOf<Class<*>?>(Array<String>::class.java),
                this,
                thunder,
                false,
                10472
            )
            return
        }
        // A null or empty array hides the section without removing old children; they stay hidden
        // until the next non-empty bind rebuilds them.
        if (ss == null || ss.isEmpty()) {
            layoutSubDesc.visibility = View.GONE
        } else {
            // Old chips are cleared first, because a recycled row still holds the views from its
            // previous item.
            layoutSubDesc.removeAllViews()
            layoutSubDesc.visibility = View.VISIBLE
            for (s in ss) {
                val view = createSubDescView(layoutSubDesc.context, s)
                layoutSubDesc.addView(view)
            }
        }
    }

    private fun createSubDescView(context: Context, s: String): TextView {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(context, s),
                arrayOf<Class<*>?>(Context::class.java, String::class.java),
                this,
                thunder,
                false,
                10473
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(context, s),
                arrayOf<Class<*>?>(Context::class.java, String::class.java),
                this,
                thunder,
                false,
                10473
            ) as TextView
        } else {
            // Inflating against layoutSubDesc with attachToRoot false gives LinearLayout params;
            // setSubDesc adds the view itself.
            val view = LayoutInflater.from(context).inflate(
                R.layout.layout_widget_equip_sub_des_view,
                layoutSubDesc, false
            ) as TextView
            view.text = s
            return view
        }
    }

    private fun setRecDesc(htmlText: String?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(htmlText),
                arrayOf<Class<*>?>(String::class.java),
                this,
                thunder,
                false,
                10474
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(htmlText),
                arrayOf<Class<*>?>(String::class.java),
                this,
                thunder,
                false,
                10474
            )
            return
        }

        // TextUtils.isEmpty is true for both null and "", so either hides the recommendation text.
        if (TextUtils.isEmpty(htmlText)) {
            tvRecoDesc.visibility = View.GONE
        } else {
            tvRecoDesc.visibility = View.VISIBLE
            // The string is parsed as rich text by RichTextHelper and the result is put into the
            // TextView, instead of being set as plain text.
            RichTextHelper.parse(htmlText).into(tvRecoDesc)
        }
    }

}
