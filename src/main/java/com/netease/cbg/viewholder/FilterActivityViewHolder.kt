/*
 * Builds a row of tappable filter chips from the "activity_filter_conditions" array of a JSON
 * object, and merges chosen filters into request parameters. renderFilters matches each condition
 * to the page's filter advertisements by sn. A match gives an image chip whose selected state is
 * kept in a view tag. A condition with no match gives a text chip whose state is kept in a
 * captured local. Every tap toggles the chip's look, posts a FilterAction under
 * "key_equip_list_filter_activity" and records a click, while appendFilterParams folds
 * FilterAction values into a Bundle.
 */
package com.netease.cbg.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.FilterAction
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.clicktrack.ClickEvent as ClickAction
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.exception.CrashLogger
import org.json.JSONObject

/**
 * page is dereferenced with !! in renderFilters, so a null page makes that call throw before any
 * view changes, and the exception is only logged.
 */
class FilterActivityViewHolder(view: View, private var page: ProductFactory?) : AbsViewHolder(view) {

    /**
     * The whole item view, hidden while chips are built and shown as soon as one chip is added, so
     * it stays hidden when no chip results.
     */
    private var rootView: View = view

    /**
     * Every chip and spacer goes here, and its child count also serves as the already-rendered
     * check in renderFilters.
     */
    private val actionContainer: LinearLayout = findViewById(R.id.ll_activity_action)

    /**
     * Adds a full-width 8dp gap; renderFilters calls it before each chip, so the first chip also
     * gets a gap above it.
     */
    private fun addSpacer() {
        val spacer = Space(mContext)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(8))
        spacer.layoutParams = layoutParams
        actionContainer.addView(spacer)
    }

    fun renderFilters(data: JSONObject) {
        try {
            // Renders only once per holder: any existing child means chips were built earlier, so
            // later calls keep those chips and their selection state.
            if (actionContainer.childCount > 0) {
                return
            }
            // With no array the method returns before touching rootView, leaving its visibility as
            // it was.
            val jsonFilters = data.optJSONArray("activity_filter_conditions") ?: return
            val advertiseList = page!!.getAdvertiseManager().getFilterActivityAdvertises()
            // From here any exception jumps to the catch below, which leaves the chips added so
            // far in place and the remaining conditions unrendered.
            rootView.visibility = View.GONE
            actionContainer.removeAllViews()
            for (k in 0 until jsonFilters.length()) {
                val jsonItem = jsonFilters.getJSONObject(k)
                // Cleared when at least one advertisement matches this condition's sn, and each
                // match adds its own chip; for conditions "a" and "b" with one advertisement for
                // "a", "a" gets an image chip and "b" a text chip.
                var addDefaultView = true
                for (advertise in advertiseList!!) {
                    // Inflated for every advertisement before the sn comparison, so views for
                    // non-matching advertisements are simply discarded.
                    val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_activity_view, null, false)
                    val ivIcon = itemView.findViewById<ImageView>(R.id.iv_filter_activity)!!
                    val tvName = itemView.findViewById<TextView>(R.id.tv_filter_activity_name)!!
                    itemView.setTag(advertise)
                    val activitySn = advertise.extraConfig.getString("activity_sn")
                    val sn = jsonItem.optString("sn")
                    if (activitySn == sn) {
                        ivIcon.visibility = View.VISIBLE
                        tvName.visibility = View.GONE
                        // Sets the id_filter_activity_select tag to false before the listener
                        // exists; the listener casts that tag to Boolean, so it must be set before
                        // the first tap.
                        deselectFilterItem(itemView, ivIcon, advertise)
                        itemView.setOnClickListener { v ->
                            val tag = v.tag as Advertise
                            // State before this tap: click_type below is "0" when it was true
                            // (deselecting) and "1" when it was false (selecting).
                            val active = v.getTag(R.id.id_filter_activity_select) as Boolean
                            if (!active) {
                                selectFilterItem(itemView, ivIcon, tag)
                            } else {
                                deselectFilterItem(itemView, ivIcon, tag)
                            }
                            //统计：点击筛选图标
                            val key = jsonItem.optString("key")
                            val value = jsonItem.optString("value")
                            val sn = jsonItem.optString("sn")
                            val filterAction = FilterAction(key, value, sn)
                            //注册事件，带数据
                            BikeHelper.post("key_equip_list_filter_activity", filterAction)
                            //上传事件
                            val clickAction = ClickAction(filterAction.sn, "通用活动日志")
                            TrackerManager.getInstance().trackClick(
                                v,
                                clickAction.clone().put("click_type", if (active) "0" else "1") as ClickAction
                            )
                        }
                        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(30))
                        // The spacer is added before the chip, so each chip sits below its own 8dp
                        // gap.
                        addSpacer()
                        actionContainer.addView(itemView)
                        rootView.visibility = View.VISIBLE
                        addDefaultView = false
                    }
                }
                //如果没有找到对应的活动，则按默认样式展示。
                if (addDefaultView) {
                    val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_activity_view, null, false)
                    val ivIcon = itemView.findViewById<ImageView>(R.id.iv_filter_activity)!!
                    val tvName = itemView.findViewById<TextView>(R.id.tv_filter_activity_name)!!
                    ivIcon.visibility = View.GONE
                    // A text chip's selection lives only in this local captured by its listener,
                    // so each text chip toggles on its own.
                    var isSelected = false
                    tvName.visibility = View.VISIBLE
                    val item = jsonItem.optString("label")
                    // optString yields "" for a missing label, which shows as "筛选商品".
                    tvName.text = "筛选${item}商品"
                    tvName.setTextColor(ColorHelper.getColor(R.color.textColor3))
                    itemView.setBackgroundResource(R.drawable.shape_bg_corner_stroke_gray)
                    itemView.setOnClickListener { v ->
                        if (!isSelected) {
                            tvName.setTextColor(ColorHelper.getColor(R.color.colorPrimary))
                            itemView.setBackgroundResource(R.drawable.shape_red_bg_corner_stroke_red)
                        } else {
                            tvName.setTextColor(ColorHelper.getColor(R.color.textColor3))
                            itemView.setBackgroundResource(R.drawable.shape_bg_corner_stroke_gray)
                        }
                        // Flipped before tracking; as with the advertise item, "click_type" here
                        // is "1" when selecting and "0" when deselecting.
                        isSelected = !isSelected

                        val key = jsonItem.optString("key")
                        val value = jsonItem.optString("value")
                        val sn = jsonItem.optString("sn")
                        val filterAction = FilterAction(key, value, sn)
                        BikeHelper.post("key_equip_list_filter_activity", filterAction)

                        val clickAction = ClickAction(filterAction.sn, "通用活动日志")
                        TrackerManager.getInstance().trackClick(
                            v,
                            clickAction.clone().put("click_type", if (isSelected) "1" else "0") as ClickAction
                        )
                    }
                    itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(30))
                    addSpacer()
                    actionContainer.addView(itemView)
                    rootView.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and not rethrown, so a malformed condition never reaches the
            // caller.
            CrashLogger.logException(e)
        }
    }

    /**
     * Mutates and returns the same Bundle, and an empty list leaves it unchanged.
     */
    fun appendFilterParams(params: Bundle, selectActions: List<FilterAction>): Bundle {
        try {
            if (selectActions.isNotEmpty()) {
                for (i in selectActions.indices) {
                    // Takes the first two components of FilterAction, which renderFilters fills
                    // with the condition's key and value.
                    val (key, value) = selectActions[i]
                    // For example, params holding "k"="1" with actions (k,2) then (k,3) end with
                    // "k"="1,2,3", and a key not yet present stores the bare value.
                    if (params.getString(key) != null) {
                        val originString = params.getString(key)
                        params.putString(key, "$originString,$value")
                    } else {
                        params.putString(key, value)
                    }
                }
            }
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
        return params
    }

    /**
     * 选中筛选活动选项
     */
    private fun selectFilterItem(itemView: View, ivIcon: ImageView, tag: Advertise) {
        // Loads the selected image from extraConfig, switches to the red border and sets the tag
        // the click listener reads as the current state.
        ImageLoader.getInstance().load(ivIcon, tag.extraConfig.getString("active_filter_image_select"))
        itemView.setBackgroundResource(R.drawable.shape_red_bg_corner_stroke_red)
        itemView.setTag(R.id.id_filter_activity_select, true)
    }

    /**
     * 取消选中筛选活动选项
     */
    private fun deselectFilterItem(itemView: View, ivIcon: ImageView, tag: Advertise) {
        // Mirrors selectFilterItem with the unselected image and gray border; renderFilters also
        // uses it for each image chip's initial state.
        ImageLoader.getInstance().load(ivIcon, tag.extraConfig.getString("active_filter_image_unselect"))
        itemView.setBackgroundResource(R.drawable.shape_bg_corner_stroke_gray)
        itemView.setTag(R.id.id_filter_activity_select, false)
    }
}
