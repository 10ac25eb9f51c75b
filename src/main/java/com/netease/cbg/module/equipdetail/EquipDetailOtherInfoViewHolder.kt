/*
 * Fills the "other info" area of an equip detail screen: a status line built from Equip fields and
 * the detail JSON, plus seller-info and migrate-server entries. bind drives everything. It runs
 * fillStatusText first, then chooses a one-row or two-row layout from the length of the resulting
 * text, then wires the click listeners. The second-row views forward their clicks to the first-row
 * views through performClick, so tracking and dialogs are handled in one place. The companion
 * functions need no instance, and showTip lays an inflated tip over the window's root view that is
 * removed on touch.
 */
package com.netease.cbg.module.equipdetail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.DialogFairShowDescTipBinding
import com.netease.cbg.databinding.LayoutEquipDetailOtherInfoAreaBinding
import com.netease.cbg.dialog.CanMigrateServerDialog
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import helper.AreaServerFormatter
import helper.EntranceListUtils
import helper.EquipDisplayHelper
import ui.isAlignVisible
import ui.setVisibleOrGone
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject

class EquipDetailOtherInfoViewHolder(private val binding: LayoutEquipDetailOtherInfoAreaBinding) :
    AbsViewHolder(binding.root) {

    /**
     * Builds the status text in one StringBuilder, then shows or hides the status view and
     * divider. In owner mode only selling_info_data is read. Otherwise the text is a base status
     * followed by an optional fair-show or sell-remaining part.
     */
    private fun fillStatusText(
        productFactory: ProductFactory,
        equipDetailJson: JSONObject,
        equip: Equip
    ) {
        val sb = StringBuilder()
        if (productFactory.isOwnerMode()) {
            val sellingInfoData = equipDetailJson.optJSONObject("selling_info_data")
            if (sellingInfoData != null) {
                // The "剩余" prefix is added only when expire_time exists. The status is always
                // followed by a space, so without expire_time the text ends in a trailing space.
                val sellTime = if (sellingInfoData.has("expire_time"))
                    "剩余" + sellingInfoData.optString("expire_time") else ""
                sb.append(
                        sellingInfoData.optString("status") + " " + sellTime
                )
                if (sellingInfoData.has("my_equip_sell_time")) {
                    sb.append(sellingInfoData.optString("my_equip_sell_time"))
                }
            }
        } else {
            // The instalment status takes precedence over both the random-draw text and the
            // general equip status.
            val isInstalmentAndNotMyEquip = equip.instalment_status == 1 && !equip.is_my_equip
            if (isInstalmentAndNotMyEquip) {
                sb.append(AreaServerFormatter.formatInstalmentStatus(equipDetailJson))
            } else {
                // The random-draw wording needs both the equip flag and the config switch. The
                // equip's own seller sees "上架中", and everyone else sees "抽签期".
                if (equip.is_random_draw_period && productFactory.config().randomDrawSwitch.isOpen()) {
                    if (equip.is_my_equip) {
                        sb.append("上架中")
                    } else {
                        sb.append("抽签期")
                    }
                } else {
                    sb.append(AreaServerFormatter.formatEquipStatus(equip))
                }
            }
            // 到期下架且无待支付订单时展示已下架
            if (!equip.is_my_equip && equip.is_due_offsale() && equip.status == 3 &&
                    !equipDetailJson.has("unpaid_user_order")) {
                sb.append("已下架")
            }
            // The separating space is added only when some status text already comes before the
            // fair-show or remaining-time part.
            if (sb.isNotEmpty()) sb.append(" ")
            // The branches are checked in order. The exposure end time wins over
            // fair_show_end_time, and the sell-remaining time is reached only when neither pass
            // flag is 0.
            if (equip.pass_fair_show_exposure == 0 && !TextUtils.isEmpty(equip.fairshow_exposure_end_time)) {
                if (!TextUtils.isEmpty(equip.fairshow_exposure_end_time)) {
                    sb.append("公示期曝光至 ${equip.fairshow_exposure_end_time}")
                }
            } else if (equip.pass_fair_show == 0) {
                if (!TextUtils.isEmpty(equip.fair_show_end_time)) {
                    // Reformats the end time to drop the seconds. If the conversion yields an
                    // empty string, the fair-show text is skipped.
                    val arrive = EntranceListUtils.convertTimeFormat(
                        equip.fair_show_end_time,
                        "yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd HH:mm"
                    )
                    if (!TextUtils.isEmpty(arrive)) {
                        // If the base status already mentions "公示期", the whole builder is cleared.
                        // That includes any "已下架", so only the fair-show end time remains.
                        if (sb.contains("公示期")) {
                            sb.clear()
                        }
                        sb.append("公示期至 $arrive")
                    }
                }
            } else {
                // 开关打开时展示出售剩余时间
                equipDetailJson.takeIf { it.has("sell_expire_remain_seconds") }
                    ?.takeIf { productFactory.config().sellExpireRemainSwitch.value().isEnabled() }
                    ?.takeIf {
                        // The remaining seconds are formatted by
                        // EntranceListUtils.formatRemainTime and appended only when the result is
                        // non-empty. The chain's value itself is not used.
                        val remainTime = it.optLong("sell_expire_remain_seconds")
                        EntranceListUtils.formatRemainTime(remainTime)
                            .takeIf {
                                !TextUtils.isEmpty(it)
                            }
                            ?.also {
                                sb.append("出售剩余 $it")
                            }
                        true
                    }
            }
        }

        // Hides the status view and divider when no text was built. bind may change the divider
        // again afterwards.
        if (sb.isEmpty()) {
            binding.tvEquipStatusDesc.visibility = View.GONE
            binding.vDivider.visibility = View.GONE
        } else {
            binding.tvEquipStatusDesc.visibility = View.VISIBLE
            binding.vDivider.visibility = View.VISIBLE
            binding.tvEquipStatusDesc.text = sb
        }
    }

    fun bind(productFactory: ProductFactory, equip: Equip, equipDetailJson: JSONObject) {
        // The root is forced visible on every bind, in case an earlier use of this holder hid it.
        binding.root.visibility = View.VISIBLE
        fillStatusText(productFactory, equipDetailJson, equip)
        val showSellerEntrance =
            productFactory.config().migrateServerSwitch().value().isOpen()
        val showMigrateEntrance = showSellerEntrance && equip.isRoleType
        // Special equips tolerate a longer status before the layout switches. For example, a
        // 16-character status stays on one row for a special equip (16 ≤ 20) but moves to two rows
        // for a normal one (16 > 14).
        val minCount = if (EquipDisplayHelper.isSpecialEquip(equip)) 20 else 14
        // The two-row layout needs visible status text longer than minCount and an open migrate
        // switch on a role-type equip. It moves the seller and migrate entries to the second row
        // and hides the divider.
        if (binding.tvEquipStatusDesc.isAlignVisible && binding.tvEquipStatusDesc.text.length > minCount && showMigrateEntrance) {
            binding.llSellerInfo1.visibility = View.GONE
            binding.tvCanMigrateServerList.visibility = View.GONE
            binding.vDivider.visibility = View.GONE
            binding.llCanMigrateServer2.visibility = View.VISIBLE
            binding.llSellerInfo2.visibility = View.VISIBLE
            binding.tvCanMigrateServerList2.visibility = View.VISIBLE
        } else {
            binding.llSellerInfo1.visibility = View.VISIBLE
            // This branch makes the divider visible again even if fillStatusText hid it.
            binding.vDivider.visibility = View.VISIBLE
            binding.tvCanMigrateServerList.setVisibleOrGone(showMigrateEntrance)
            binding.llCanMigrateServer2.visibility = View.GONE
        }
        // Runs after the layout choice, so for special equips in owner mode it overrides both rows
        // and hides the seller entries and divider.
        if (EquipDisplayHelper.isSpecialEquip(equip)) {
            if (productFactory.isOwnerMode()) {
                binding.llSellerInfo1.visibility = View.GONE
                binding.llSellerInfo2.visibility = View.GONE
                binding.vDivider.visibility = View.GONE
            }
        }

        // Listeners are set on every bind so the lambdas capture the current productFactory, equip
        // and JSON.
        binding.llSellerInfo1.setOnClickListener {
            onSellerInfoClick(productFactory, equipDetailJson, it)
        }
        binding.llSellerInfo2.setOnClickListener {
            triggerSellerInfoClick(it)
        }
        binding.tvCanMigrateServerList.setOnClickListener {
            onMigrateClick(productFactory, equip, it)
        }
        binding.tvCanMigrateServerList2.setOnClickListener {
            triggerMigrateClick(it)
        }
    }

    /**
     * Forwards the click to llSellerInfo1 so that tracking and the tip come from one listener.
     */
    private fun triggerSellerInfoClick(view: View) {
        binding.llSellerInfo1.performClick()
    }

    private fun triggerMigrateClick(view: View) {
        binding.tvCanMigrateServerList.performClick()
    }

    private fun onSellerInfoClick(productFactory: ProductFactory, equipDetailJson: JSONObject, it: View) {
        TrackerManager.getInstance().traceClick(it, TrackEvent.SELLER_INFO)
        // The tip is always shown from llSellerInfo1, whichever row was tapped.
        showSellerTip(binding.llSellerInfo1, productFactory, equipDetailJson)
    }

    private fun onMigrateClick(productFactory: ProductFactory, equip: Equip, it: View) {
        CanMigrateServerDialog.show(
                mContext,
                productFactory,
                equip
        )
    }


    companion object {
        /**
         * Builds up to three lines: nickname, role ID and equip number. Owner mode reads the
         * owner_* keys and equipid, and buyer mode reads the selling_* keys. Each later line is
         * prefixed with a blank line, so a missing nickname leaves the text starting with "\n\n".
         * An empty result is still passed to showTip.
         */
        fun showSellerTip(
            view: View,
            productFactory: ProductFactory,
            equipDetailJson: JSONObject
        ) {
            val sb = StringBuilder()
            if (productFactory.isOwnerMode()) {
                if (equipDetailJson.optString("owner_nickname").isNotEmpty()) {
                    sb.append("卖家昵称：" + equipDetailJson.optString("owner_nickname"))
                }
            } else {
                if (equipDetailJson.optString("selling_nickname").isNotEmpty()) {
                    sb.append("卖家昵称：" + equipDetailJson.optString("selling_nickname"))
                }
            }

            if (productFactory.isOwnerMode()) {
                if (equipDetailJson.optString("owner_roleid").isNotEmpty()) {
                    sb.append("\n\n")
                    sb.append("卖家ID：" + equipDetailJson.optString("owner_roleid"))
                }
            } else {
                if (equipDetailJson.optString("selling_roleid").isNotEmpty()) {
                    sb.append("\n\n")
                    sb.append("卖家ID：" + equipDetailJson.optString("selling_roleid"))
                }
            }

            if (productFactory.isOwnerMode()) {
                if (equipDetailJson.optString("equipid").isNotEmpty()) {
                    sb.append("\n\n")
                    sb.append("编号：" + equipDetailJson.optString("equipid"))
                }
            } else {
                if (equipDetailJson.optString("selling_equipid").isNotEmpty()) {
                    sb.append("\n\n")
                    sb.append("编号：" + equipDetailJson.optString("selling_equipid"))
                }
            }
            showTip(view, sb.toString())
        }

        /**
         * Inflates the tip layout and adds it to the window's root view. A touch anywhere on
         * layoutTipContainer removes it and consumes the event. Each call adds a separate overlay.
         */
        fun showTip(v: View, tip: String) {
            val dialogBinding = DialogFairShowDescTipBinding.inflate(LayoutInflater.from(v.context))
            // The cast throws if the root view is not a ViewGroup.
            val vg = v.rootView as ViewGroup
            dialogBinding.layoutTipContainer.setOnTouchListener { _, _ ->
                vg.removeView(dialogBinding.root)
                true
            }
            dialogBinding.tvTipContent.text = tip
            vg.addView(dialogBinding.root)
        }
    }
}
