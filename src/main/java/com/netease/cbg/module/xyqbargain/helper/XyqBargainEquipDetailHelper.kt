/*
 * Decides how a bargain item's detail page shows its status text, pay and bargain buttons, and a
 * one-time bargain guide bubble. applyBargainStatus reads a BargainPrepayInfo and rewrites the
 * controls found under a given view, while checkShowBargainGuide looks up the same controls from
 * the activity's decor view. Both share the viewholder field, and the guide method assigns it
 * before use, so it does not depend on the status call. fillBargainState maps the same states onto
 * an EquipInfoBuyerViewHelper.ButtonState instead of onto views.
 */
package com.netease.cbg.module.xyqbargain.helper

import android.app.Activity
import android.view.View
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.module.xyqbargain.XyqBargainBusiness
import com.netease.cbg.module.xyqbargain.model.BargainPrepayInfo
import com.netease.cbg.viewholder.EquipInfoBuyerViewHelper
import com.netease.cbgbase.util.HandlerUtil

/**
 * 砍价商品详情页的按钮状态与砍价引导气泡。
 */
class XyqBargainEquipDetailHelper {
    /**
     * Set by checkShowBargainGuide on every call, and by applyBargainStatus only in its fallback
     * branch; reading it before either assignment throws.
     */
    lateinit var viewholder: XyqBargainEquipDetailViewHolder

    /**
     * Returns true when a bargain state has taken over the controls, and false when the info is
     * null, not effective or matches no state, so the caller keeps its normal buttons.
     */
    fun applyBargainStatus(
        view: View,
        info: BargainPrepayInfo?,
        isSelfEquip: Boolean,
    ): Boolean {
        val viewHolder = XyqBargainEquipDetailViewHolder.from(view)
        return if (info?.isEffective() == true) {
            // Branches are checked in order, so a later one runs only when all earlier ones
            // failed; a prepaid self item shows the reserved text even when no other buyer holds
            // it.
            when {
                // 出售页查看自己砍价商品
                isSelfEquip && info.isPrepaid() -> {
                    viewHolder.statusText().text = "被预订"
                    viewHolder.actionButton().visibility = View.GONE
                    viewHolder.statusText().visibility = View.VISIBLE
                    viewHolder.bargainButton().visibility = View.GONE

                    true
                }
                info.isReservedByOther() -> {
                    viewHolder.statusText().text = "被预订"
                    viewHolder.actionButton().visibility = View.GONE
                    viewHolder.statusText().visibility = View.VISIBLE
                    viewHolder.bargainButton().visibility = View.GONE

                    true
                }
                // Reached only when no other buyer holds the item; the price view is swapped for
                // the balance view and the action button becomes the pay-the-balance button.
                info.isPrepaid() && !info.isReservedByOther() -> {
                    viewHolder.statusText().visibility = View.GONE
                    viewHolder.actionButton().visibility = View.VISIBLE
                    viewHolder.priceView().visibility = View.GONE
                    viewHolder.balanceView().visibility = View.VISIBLE
                    viewHolder.actionButton().text = "支付尾款"
                    viewHolder.bargainButton().visibility = View.GONE

                    true
                }
                // Status 1 without prepayment shows the waiting-for-seller text with no action
                // button.
                !info.isPrepaid() && info.prepayStatus() == 1 -> {
                    viewHolder.statusText().text = "待卖家处理"
                    viewHolder.actionButton().visibility = View.GONE
                    viewHolder.statusText().visibility = View.VISIBLE
                    viewHolder.bargainButton().visibility = View.GONE

                    true
                }
                else -> {
                    // Keeps this holder for later guide handling; no view is changed in this
                    // branch.
                    viewHolder.let { viewholder = it }
                    false
                }
            }
        } else {
            false
        }
    }

    /**
     * 展示砍价引导小气泡，10秒后自动隐藏。
     */
    fun checkShowBargainGuide(
        activity: Activity,
        showButton: Boolean,
        info: BargainPrepayInfo?,
        mProductFactory: ProductFactory,
    ) {
        viewholder = XyqBargainEquipDetailViewHolder.from(activity.window.decorView)
        // The bubble is considered only when the caller wants the button, the bargain button is
        // not GONE and the info is effective; an INVISIBLE button still passes.
        if (showButton && viewholder.bargainButton().visibility != View.GONE &&
            info?.isEffective() == true
        ) {
            // The flag is marked before the bubble shows, so the bubble appears at most once per
            // flag even if the page closes at once.
            if (!mProductFactory.settings().bargainGuideFlag.isShown()) {
                //标记一个key 已经教程过了 下次不再提示
                mProductFactory.settings().bargainGuideFlag.markShown()
                viewholder.apply {
                    guideBubble().visibility = View.VISIBLE
                    guideCloseButton().setOnClickListener {
                        guideBubble().visibility = View.GONE
                    }
                }
                // The hide runs after 10,000 ms whether or not the close button was tapped; it
                // skips a finishing activity and reads the viewholder field at that moment, which
                // a later call may have replaced.
                HandlerUtil.getMainHandler().postDelayed({
                    if (!activity.isFinishing) {
                        viewholder.guideBubble().visibility = View.GONE
                    }
                }, 10_000L)
            }
        }
    }

    companion object {
        fun fillBargainState(equip: Equip, state: EquipInfoBuyerViewHelper.ButtonState) {
            // Items without bargain info leave the state untouched.
            val bargainPrepayInfo = equip.bargain_prepay_info ?: return
            // Checked in order; when no case matches, the state keeps whatever the caller set.
            when {
                // 已被预订
                XyqBargainBusiness.hasEquipPrepayDone(equip) -> {
                    state.enabled = false
                    state.text = "被预订"
                    state.subText = ""
                    state.clickAction = null
                }
                // 等卖家处理中
                XyqBargainBusiness.isPrepayPendingPayment(bargainPrepayInfo) -> {
                    state.enabled = false
                    state.text = "待卖家处理"
                    state.subText = ""
                    state.clickAction = null
                }
                // 待付款
                XyqBargainBusiness.isPrepayCancelable(bargainPrepayInfo) -> {
                    state.enabled = false
                    state.text = ""
                    state.subText = ""
                    state.hidden = true
                    state.clickAction = null
                }
            }
        }
    }
}
