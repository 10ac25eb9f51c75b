/*
 * Turns tag lists from equipment data into FlowLayoutCommonTags, each pairing a display name with
 * a callback that styles the view showing it. The callbacks change a view only when it is a
 * TextView. Dynamic tags of type condition become clickable arrows that open an equipment list
 * filtered by the tag's value. AI trade tags get a highlight style and an icon chosen by their
 * type.
 */
package com.netease.cbg.models

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.module.aimessage.AiTradeEquipInfo
import com.netease.xyqcbg.activities.EquipListActivity
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.utilbox.extension.view.setDrawableLeft
import com.netease.cbg.utilbox.extension.view.setDrawableRight

/**
 * Both properties may be null; a null extraRender means the tag needs no extra styling.
 */
class FlowLayoutCommonTags(val name: String? = null, val extraRender: ((View) -> Unit)? = null) {

    companion object {
        @JvmOverloads
        fun fromEquipDynamicTags(
            tagList: List<Equip.DynamicTag>?,
            @DrawableRes bgResource: Int? = null,
            @ColorRes textColor: Int? = null,
        ): ArrayList<FlowLayoutCommonTags> {
            val tags = ArrayList<FlowLayoutCommonTags>()
            // A null list yields an empty result rather than an error.
            tagList?.forEach { tag ->
                tags.add(FlowLayoutCommonTags(tag.name) callback@{ view ->
                    if (view is TextView) {
                        bgResource?.let { view.background = ColorHelper.getDrawable(it) }
                        textColor?.let { view.setTextColor(ColorHelper.getColor(it)) }
                        if ("condition" == tag.type) {
                            val arrowColor = Color.parseColor("#C17201")
                            view.setDrawableRight(R.drawable.ic_right_arrow_red, arrowColor, DensityUtil.dpToPx(11), DensityUtil.dpToPx(11))
                            // The click is tracked first, then the list screen opens with the tag
                            // value under key_encrypted_cond and a ScanAction whose id is built
                            // from the name; for example, name X gives dynamic_tags_X.
                            view.setOnClickListener { v ->
                                TrackerManager.getInstance().trackClick(v, TrackEvent.DYNAMIC_TAG_CLICK)
                                // The two branches differ only in the target activity class; the
                                // bundle contents are the same.
                                if (ProductFactory.getCurrent().isXyq()) {
                                    val mIntent = Bundle()
                                    mIntent.putString("key_encrypted_cond", tag.value)
                                    mIntent.putParcelable("key_scan_action", ScanAction("dynamic_tags_${tag.name}", "动态推荐标签"))
                                    EquipListActivity.startActivity(v.context, mIntent)
                                } else {
                                    val mIntent = Bundle()
                                    mIntent.putString("key_encrypted_cond", tag.value)
                                    mIntent.putParcelable("key_scan_action", ScanAction("dynamic_tags_${tag.name}", "动态推荐标签"))
                                    com.netease.cbg.activities.EquipListActivity.startActivity(v.context, mIntent)
                                }
                            }
                        } else {
                            // Clearing the drawables and the listener means a view that earlier
                            // showed a condition tag does not keep its arrow or its click
                            // behaviour.
                            view.setCompoundDrawables(null, null, null, null)
                            view.setOnClickListener(null)
                        }
                    }
                })
            }
            return tags
        }

        fun fromEquipAiTradeTags(tagList: List<AiTradeEquipInfo.AiTradeDynamicTag>?): ArrayList<FlowLayoutCommonTags> {
            val tags = ArrayList<FlowLayoutCommonTags>()
            tagList?.forEach { tag ->
                tags.add(FlowLayoutCommonTags(tag.name) { view ->
                    if (view is TextView) {
                        // Only style red changes the background and text colour; other styles keep
                        // whatever the view already has.
                        if (tag.style == "red") {
                            view.setBackgroundResource(R.drawable.bg_ai_trade_red_tags)
                            view.setTextColor(ColorHelper.getColor(R.color.colorPrimaryNew1))
                        }
                        // viewer_num and last_history_price get a 10dp left icon with no tint; any
                        // other type has all its compound drawables removed.
                        when (tag.type) {
                            "viewer_num" -> {
                                view.setDrawableLeft(
                                    R.drawable.icon_hot_viewer, null,
                                    DensityUtil.dpToPx(10), DensityUtil.dpToPx(10)
                                )
                            }
                            "last_history_price" -> {
                                view.setDrawableLeft(
                                    R.drawable.icon_last_trade_price_clock, null,
                                    DensityUtil.dpToPx(10), DensityUtil.dpToPx(10)
                                )
                            }
                            else -> {
                                view.setCompoundDrawables(null, null, null, null)
                            }
                        }
                    }
                })
            }
            return tags
        }
    }
}
