/*
 * Builds a bottom sheet of platform options for a role from a JSON array. onCreate first turns the
 * array into a list of objects that each hold a type and a readable label, with the equip's own
 * platform placed at the front. It then inflates one row per entry. The front row is shown as
 * selected. Tapping any later row may track the tap and open a transfer notice page, and every tap
 * closes the sheet.
 */
package com.netease.cbg.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.util.WebViewUtil
import com.netease.cbg.utilbox.extension.DimenExt
import com.netease.cbgbase.common.BottomDialog
import org.json.JSONArray
import org.json.JSONObject

class RoleTransferDialog(
    val activity: AppCompatActivity,
    val equip: Equip,
    private val transferOptionsJA: JSONArray,
) : BottomDialog(activity) {

    /**
     * While this is null, tapping a later row only dismisses the sheet, with no tracking and no
     * page opened.
     */
    var productFactory: ProductFactory? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_role_transfer_layout)
        val transferOptionList = mutableListOf<JSONObject>()
        // An option is skipped when platform_type is 0 and it has no platform text. A missing type
        // also counts as 0, because optInt returns 0 by default. An option that has text keeps
        // that text even when its type is unknown.
        for (index in 0 until transferOptionsJA.length()) {
            val option = transferOptionsJA.optJSONObject(index)
            val platformType = option.optInt("platform_type")
            var platform = option.optString("platform")
            if (platformType == 0 && platform.isNullOrEmpty()) {
                continue
            }
            // Only types 1, 2 and 3 get a built-in label. Any other type with no text gets an
            // empty label and is dropped by the check below. For example, {platform_type: 2}
            // receives the label for type 2.
            if (platform.isNullOrEmpty()) {
                platform = when (platformType) {
                    1 -> {
                        "iOS系统"
                    }
                    2 -> {
                        "Android系统"
                    }
                    3 -> {
                        "PC系统"
                    }
                    else -> {
                        ""
                    }
                }
            }
            if (!platform.isNullOrEmpty()) {
                JSONObject().let {
                    it.put("platform_type", platformType)
                    it.put("platform", platform)
                    // the equip's current platform is listed first
                    if (equip.platform_type == platformType) {
                        transferOptionList.add(0, it)
                    } else {
                        transferOptionList.add(it)
                    }
                }
            }
        }

        // Row state depends only on position. The row at index 0 is checked and hides its arrow
        // and pay tip, while every later row shows both. Index 0 is the current platform only when
        // some option matched equip.platform_type.
        transferOptionList.forEachIndexed { index, option ->
            val itemView = View.inflate(context, R.layout.item_role_transfer_option, null) as ViewGroup
            findViewById<LinearLayout>(R.id.transfer_role_options_container)!!.addView(
                itemView
            )
            itemView.findViewById<TextView>(R.id.option_text)!!.text = option.optString("platform")
            itemView.findViewById<ImageView>(R.id.option_check_box)!!.run {
                isSelected = index == 0
            }
            itemView.findViewById<ImageView>(R.id.choose_transfer_type_arrow)!!.run {
                visibility = if (index == 0) View.GONE
                else View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.role_transfer_pay_tip)!!.run {
                visibility = if (index == 0) View.GONE
                else View.VISIBLE
            }
            // A 1px divider with 10dp side margins is added after each row except the last.
            if (index < transferOptionList.size - 1) {
                val divider = View(context)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                layoutParams.setMargins(DimenExt.dpToPx(10), 0, DimenExt.dpToPx(10), 0)
                divider.setBackgroundColor(CbgSkinUtil.getColor(context, R.color.divider))
                divider.layoutParams = layoutParams
                findViewById<LinearLayout>(R.id.transfer_role_options_container)!!.addView(
                    divider
                )
            }

            itemView.setOnClickListener {
                kotlin.run {
                    // With host H, the URL becomes
                    // H/notice?serverId=<serverid>&ordersn=<game_ordersn>.
                    if (index > 0) {
                        productFactory?.let {
                            PageTracker.getInstance().trackViewEvent(itemView, ClickEvent.roleTransferOption)

                            val host = it.baseConfig.roleTransferHost.value()
                            // When the roleTransferHost config is null or empty, no page is
                            // opened, but the tap is still tracked and the sheet still closes.
                            if (!host.isNullOrEmpty()) {
                                val transferUrl = String.format(
                                    "$host/notice?serverId=%s&ordersn=%s",
                                    equip.serverid,
                                    equip.game_ordersn
                                )
                                WebViewUtil.openUrl(activity, transferUrl, "角色转移服务", null, 12818)
                            }
                        }
                    }
                    dismiss()
                }
            }
        }
    }
}
