/*
 * Builds the coupon rows of an equipment detail screen from the "coupon_data" object of the
 * equipment JSON, and opens a bottom-sheet coupon picker when a row is tapped. setupCouponItem can
 * append two HorizontalEntrance views to the caller's list: a discount row, which is laid out
 * differently for the Xyq game, and a pay row. Tapping a switchable row calls showCouponDialog
 * with type 0 for discount or 1 for pay. That call passes the equipment identifiers in a Bundle to
 * AvailableCouponFragment. A picked coupon closes the dialog and goes to the listener stored by
 * setOnCouponSelectListener.
 */
package com.netease.xyqcbg.helper

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.R
import com.netease.cbg.tracker.action.TrackEvent as ClickAction
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.listener.OnSelectListener
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.util.JsonUtil2
import com.netease.xyqcbg.widget.HorizontalEntrance
import com.netease.xyqcbg.fragments.BottomFragmentDialog
import com.netease.xyqcbg.fragments.coupon.AvailableCouponFragment
import com.netease.xyqcbg.model.BaseEquip
import com.netease.xyqcbg.model.Coupon
import org.json.JSONObject

/**
 * The activity is used to inflate rows, read resources and show the dialog. The equipment's eid,
 * serverid and game_ordersn identify it to the picker.
 */
class EquipDetailCouponHelper(private val mActivity: FragmentActivity, private val mEquip: BaseEquip) {
    companion object {
        /**
         * This field is shared by every instance. While it is null, each method runs its own body.
         * When it is set, a method returns early whenever ThunderUtil.canDrop accepts the call,
         * after handing the call to ThunderUtil.
         */
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Only the non-Xyq branch of setupCouponItem sets this, and only when default_discount_coupon
     * parses to a non-null Coupon. It stays null for Xyq products and is never cleared afterwards.
     */
    var favorCoupon: Coupon? = null
        private set
    var showAvailableCoupon = true
    var showUseCoupon = true

    private var onSelectListener: OnSelectListener<Coupon>? = null

    /**
     * Rows are added in order: the discount row first, then the pay row. Nothing is added when the
     * key is absent or its object is empty. Either row is skipped when its coupon parses to null.
     * Each call creates fresh views.
     */
    fun setupCouponItem(mEquipData: JSONObject, horizontalItems: MutableList<View>) {
        if (thunder != null) {
            val params1 = arrayOf<Any?>(mEquipData, horizontalItems)
            val types1 = arrayOf<Class<*>>(JSONObject::class.java, List::class.java)
            if (ThunderUtil.canDrop(params1, types1, this, thunder, false, 12248)) {
                ThunderUtil.dropVoid(params1, types1, this, thunder, false, 12248)
                return
            }
        }

        // 优惠券
        if (mEquipData.has("coupon_data")) {
            val couponData = mEquipData.optJSONObject("coupon_data")
            if (JsonUtil2.isEmpty(couponData)) {
                return
            }
            // This local shadows the favorCoupon property, so the non-Xyq branch assigns the
            // property through the labelled this.
            val favorCoupon = JsonUtil2.fromJson2<Coupon>(couponData.optString("default_discount_coupon"), Coupon::class.java)
            var view: View? = null
            val trackEvent: TrackEvent
            val gameContext = ProductFactory.getCurrent()
            // Xyq products build the discount row from coupon_ad_name_array instead, so
            // default_discount_coupon is parsed there but never shown.
            if (gameContext.isXyqGame()) {
                view = showXyqFavorCouponView(couponData, horizontalItems)
            } else {
                favorCoupon?.apply {
                    this@EquipDetailCouponHelper.favorCoupon = this
                    HorizontalEntrance(mActivity).apply {
                        tvTitle.text = coupon_title
                        tvTitle.setTextColor(mActivity.resources.getColor(R.color.colorPrimary))
                        tvTitle.setBackgroundResource(R.drawable.shape_bg_corner_red_1)
                        // A coupon flagged cannot_switch_coupon gets no click listener and no
                        // arrow, which makes the row display-only. Otherwise a tap opens the
                        // picker with type 0.
                        setOnClickListener(if (cannot_switch_coupon) null else mFavorCouponClickListener)
                        ivArrowRight.visibility = if (cannot_switch_coupon) View.GONE else View.VISIBLE
                        tvDesc.visibility = View.VISIBLE
                        tvDesc.text = coupon_ad_name
                        mLLDescList.visibility = View.GONE
                        view = this
                        horizontalItems.add(this)
                    }
                }
            }
            trackEvent = ClickAction.KEY_EQUIP_INFO_COUPON
            // Only the discount row is tagged for click tracking. When no discount row was built,
            // view stays null and nothing is tagged.
            view?.setTag(R.id.tree_click_event_log_action, trackEvent)

            // The pay row is appended after the discount row and uses blue styling.
            // cannot_switch_coupon disables it the same way, and otherwise a tap opens the picker
            // with type 1.
            JsonUtil2.fromJson2<Coupon>(couponData.optString("default_pay_coupon"), Coupon::class.java)?.apply {
                HorizontalEntrance(mActivity).apply {
                    tvTitle.text = coupon_title
                    tvTitle.setTextColor(mActivity.resources.getColor(R.color.color_blue_9))
                    tvTitle.setBackgroundResource(R.drawable.shape_bg_corner_blue_1)
                    tvDesc.text = coupon_ad_name
                    setOnClickListener(if (cannot_switch_coupon) null else mPayCouponClickListener)
                    ivArrowRight.visibility = if (cannot_switch_coupon) View.GONE else View.VISIBLE
                    horizontalItems.add(this)
                }
            }
        }
    }


    private fun showXyqFavorCouponView(obj: JSONObject, horizontalItems: MutableList<View>): View? {
        if (thunder != null) {
            val params1 = arrayOf<Any?>(obj, horizontalItems)
            val types1 = arrayOf<Class<*>>(JSONObject::class.java, List::class.java)
            if (ThunderUtil.canDrop(params1, types1, this, thunder, false, 12249)) {
                return ThunderUtil.drop(params1, types1, this, thunder, false, 12249) as View?
            }
        }
        var view: View? = null
        // A missing or empty array returns null, so no row and no tracking tag result. With two
        // names, for example, the row shows one title above two inflated description lines.
        val xyqFavorCoupons: List<String>? = JsonUtil2.fromJsonList(obj.optString("coupon_ad_name_array"), Array<String>::class.java)
        if (xyqFavorCoupons?.isNotEmpty() == true) {
            view = HorizontalEntrance(mActivity).apply {
                tvTitle.text = "优惠券"
                tvTitle.setTextColor(mActivity.resources.getColor(R.color.colorPrimary))
                tvTitle.setBackgroundResource(R.drawable.shape_bg_corner_red_1)
                // The Xyq discount row is always clickable, because it has no cannot_switch_coupon
                // check.
                setOnClickListener(mFavorCouponClickListener)
                tvDesc.visibility = View.GONE
                mLLDescList.visibility = View.VISIBLE
                for (couponDesc in xyqFavorCoupons) {
                    val itemView = mActivity.layoutInflater.inflate(R.layout.item_text_coupon_desc, null)
                    val tvTitleDesc = itemView.findViewById<TextView>(R.id.tv_coupon_desc)!!
                    tvTitleDesc.text = couponDesc
                    mLLDescList.addView(itemView)
                }
                horizontalItems.add(this)
            }

        }
        return view
    }

    /**
     * The discount row sends type 0 and the pay row sends type 1. The Bundle keys are what
     * AvailableCouponFragment receives through newInstance.
     */
    private fun showCouponDialog(type: Int) {
        if (thunder != null) {
            val params1 = arrayOf<Any?>(type)
            val types1 = arrayOf<Class<*>>(Int::class.java)
            if (ThunderUtil.canDrop(params1, types1, this, thunder, false, 12250)) {
                ThunderUtil.dropVoid(params1, types1, this, thunder, false, 12250)
                return
            }
        }
        val bundle = Bundle()
        bundle.putInt("KEY_COUPON_TYPE", type)
        bundle.putString("KEY_EID", mEquip.eid)
        bundle.putInt("KEY_SERVER_ID", mEquip.serverid)
        bundle.putString("KEY_ORDERSN", mEquip.game_ordersn)
        // The picker receives the current value of showAvailableCoupon, so changes made after this
        // call do not reach a dialog already shown.
        bundle.putBoolean("KEY_CAN_USE_COUPON", showAvailableCoupon)
        // Only a discount picker on an Xyq product hides the use button and drops the amount
        // limit. The pay picker and other products keep both.
        bundle.putBoolean("key_hide_use_coupon_btn", type == 0 && ProductFactory.getCurrent().isXyqGame())
        bundle.putBoolean("key_coupon_without_amount_limit", type == 0 && ProductFactory.getCurrent().isXyqGame())
        val fragment = AvailableCouponFragment.newInstance(bundle)
        val dialog = BottomFragmentDialog()
        dialog.setContentFragment(fragment)
        dialog.show(mActivity.supportFragmentManager, fragment.javaClass.simpleName)
        // The listener is attached just after show. It reads onSelectListener at the moment a
        // coupon is picked, so a listener registered later still receives that pick.
        fragment.setOnSelectListener(object : OnSelectListener<Coupon> {
            override fun onSelect(t: Coupon, position: Int) {
                selectCoupon(t, position)
            }

            fun selectCoupon(coupon: Coupon, position: Int) {
                if (thunder != null) {
                    val params2 = arrayOf<Any?>(coupon, position)
                    val types2 = arrayOf<Class<*>>(Coupon::class.java, Int::class.java)
                    if (ThunderUtil.canDrop(params2, types2, this, thunder, false, 12252)) {
                        ThunderUtil.dropVoid(params2, types2, this, thunder, false, 12252)
                        return
                    }
                }
                // The dialog closes before the pick is forwarded. With no registered listener, a
                // pick only closes the dialog.
                dialog.dismiss()
                onSelectListener?.onSelect(coupon, position)
            }
        })
    }

    /**
     * This listener is created during construction, so it already exists before setupCouponItem
     * attaches it to rows.
     */
    private val mFavorCouponClickListener = View.OnClickListener {
        if (thunder != null) {
            val params0 = arrayOf<Any?>(it)
            val types0 = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(params0, types0, this, thunder, false, 12253)) {
                ThunderUtil.dropVoid(params0, types0, this, thunder, false, 12253)
                return@OnClickListener
            }
        }
        showCouponDialog(0)
    }

    private val mPayCouponClickListener = View.OnClickListener {
        if (thunder != null) {
            val params0 = arrayOf<Any?>(it)
            val types0 = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(params0, types0, this, thunder, false, 12254)) {
                ThunderUtil.dropVoid(params0, types0, this, thunder, false, 12254)
                return@OnClickListener
            }
        }
        showCouponDialog(1)
    }

    /**
     * This replaces any earlier listener. The stored listener is read on each pick, not captured
     * when the dialog opens.
     */
    fun setOnCouponSelectListener(onSelectListener: OnSelectListener<Coupon>) {
        if (thunder != null) {
            val params1 = arrayOf<Any?>(onSelectListener)
            val types1 = arrayOf<Class<*>>(OnSelectListener::class.java)
            if (ThunderUtil.canDrop(params1, types1, this, thunder, false, 12251)) {
                ThunderUtil.dropVoid(params1, types1, this, thunder, false, 12251)
                return
            }
        }
        this.onSelectListener = onSelectListener
    }
}
