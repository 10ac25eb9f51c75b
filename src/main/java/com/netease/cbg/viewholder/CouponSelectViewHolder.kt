/*
 * Shows the coupon row of a purchase screen and opens a coupon picker when the row is tapped.
 * updateCouponItem sets the title, tip text and colour, and decides whether the row is clickable.
 * A tap reads the current coupon id from the row's tag and builds arguments from equip, role,
 * mOrders and walletPaidPrice. It then shows a CouponFavorGroupFragment inside a
 * BottomFragmentDialog, and the picked coupon goes to couponSelectListener. Those fields are read
 * at tap time, so callers must set them before the user taps, and each method first lets
 * ThunderUtil replace its body when thunderState allows it.
 */
package com.netease.cbg.viewholder

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.xyqcbg.fragments.BottomFragmentDialog
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.listener.OnSelectListener
import com.netease.cbg.models.Order
import com.netease.cbg.models.Role
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.util.StringUtil
import com.netease.xyqcbg.fragments.coupon.CouponFavorGroupFragment
import com.netease.xyqcbg.model.BaseEquip
import com.netease.xyqcbg.model.Coupon

/**
 * The activity is kept only for its supportFragmentManager, which is needed to show the picker
 * dialog.
 */
class CouponSelectViewHolder(activity: CbgBaseActivity, mView: View) : AbsViewHolder(mView) {
    var couponSelectListener: OnSelectListener<Coupon>? = null

    var role: Role? = null
    var mOrders: List<Order>? = null
    private var tvCouponTip: TextView = mView.findViewById(R.id.tv_coupon_tip)
    private var tvActivityType: TextView = mView.findViewById(R.id.tv_activity_type)
    private var ivCouponArrow: ImageView = mView.findViewById(R.id.iv_coupon_arrow)
    var equip: BaseEquip? = null
    /**
     * Sent to the picker as a decimal string on every tap, so 1500 becomes "1500".
     */
    var walletPaidPrice: Long = 0
    private var mActivity: CbgBaseActivity = activity

    private val mCouponItemClickListener: View.OnClickListener = View.OnClickListener { v ->
        val couponAccountId = v.tag as String?
        val bundle = commonArgs
        // An empty tag means no coupon is shown, so no id is preselected in the picker.
        if (!TextUtils.isEmpty(couponAccountId)) {
            bundle.putString("KEY_SELECT_COUPON_ID", couponAccountId)
        }
        bundle.putString("key_coupon_wallet_balance", walletPaidPrice.toString())
        val fragment = CouponFavorGroupFragment.newInstance(bundle)
        val dialog = BottomFragmentDialog()
        dialog.setFragment(fragment)
        dialog.show(mActivity.supportFragmentManager, fragment.javaClass.simpleName)
        // The picked object is cast to Coupon and forwarded before the dialog is dismissed, so the
        // listener runs while the dialog is still open.
        fragment.setOnSelectListener(object : OnSelectListener<Any?> {
            override fun onSelect(obj: Any?, position: Int) {
                couponSelectListener?.onSelect(obj as Coupon?, position)
                dialog.dismiss()
            }
        })
    }

    //userManualSelect 决定未选券时显示 not_use_coupon 还是 no_coupon 文案
    fun updateCouponItem(coupon: Coupon?, userManualSelect: Boolean) {
        // When thunderState is set and canDrop accepts these arguments, dropVoid runs in place of
        // the body and the method returns early.
        val thunder = thunderState
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Coupon::class.java, java.lang.Boolean.TYPE)
            if (ThunderUtil.canDrop(arrayOf<Any?>(coupon, userManualSelect), types, this, thunderState, false, 10425)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(coupon, userManualSelect), types, this, thunderState, false, 10425)
                return
            }
        }
        if (coupon != null) {
            tvActivityType.text = coupon.coupon_title
            tvCouponTip.text = coupon.coupon_ad_name
            tvCouponTip.setTextColor(mView.context.resources.getColor(R.color.color_red_4))
            // A coupon that cannot be switched leaves the row with no click listener, and its
            // arrow turns INVISIBLE, which keeps the arrow's layout space.
            mView.setOnClickListener(if (coupon.cannot_switch_coupon) null else mCouponItemClickListener)
            mView.setTag(R.id.tree_click_event_log_action, ClickEvent.couponPopupAlt)
            ivCouponArrow.visibility = if (coupon.cannot_switch_coupon) View.INVISIBLE else View.VISIBLE
            // The click listener reads this id back to preselect the coupon.
            mView.tag = coupon.coupon_id
        } else {
            mView.tag = ""
            // With no coupon, the row is always clickable so the user can still pick one.
            mView.setOnClickListener(mCouponItemClickListener)
            tvCouponTip.setTextColor(mContext.let { CbgSkinUtil.getColor(it, R.color.textColor3) })
            tvCouponTip.text = if (userManualSelect) mView.context.resources.getString(R.string.not_use_coupon) else mView.context.resources.getString(R.string.no_coupon)
        }
    }

    /**
     * Joins each order's orderid_to_epay with commas; for orders "a1" and "b2" it returns "a1,b2".
     * It needs mOrders to be non-null.
     */
    private val orderList: String
        get() {
            val thunder = thunderState
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 10426)) {
                return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 10426) as String
            }
            val idList = ArrayList<String>()
            for (order in mOrders!!) {
                idList.add(order.orderid_to_epay)
            }
            return StringUtil.join(idList, ",")
        }

    private val commonArgs: Bundle
        private get() {
            val thunder = thunderState
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 10427)) {
                return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 10427) as Bundle
            }
            val args = Bundle()
            // The order keys are added only when equip is set, and the buyer bundle only when both
            // equip and role are set. Role ids are stored as text such as "12".
            if (equip != null) {
                args.putString("KEY_ORDERSN", equip!!.game_ordersn)
                args.putString("KEY_EID", equip!!.eid)
                args.putInt("KEY_SERVER_ID", equip!!.serverid)
                if (role != null) {
                    val sellerRoleParamMap = Bundle()
                    sellerRoleParamMap.putString("buyer_serverid", "" + role?.serverid)
                    sellerRoleParamMap.putString("buyer_roleid", "" + role?.roleid)
                    args.putParcelable("KEY_REQUEST_ARGS", sellerRoleParamMap)
                }
            }
            // This null check is what keeps the !! inside orderList from throwing.
            if (mOrders != null) {
                args.putString("KEY_ORDERID_TO_EPAY", orderList)
            }
            return args
        }

    companion object {
        /**
         * It lives in the companion object, so one value is shared by every instance.
         */
        @JvmField
        var thunderState: Thunder? = null
    }
}
