/*
 * Shows a bottom-sheet dialog offering one tag coupon for an equipment item and claims it when the
 * user asks. showCouponDialog packs the coupon JSON, as a string, and the Equip into arguments and
 * keeps the caller's listener in a field. onCreate parses these back, and onViewCreated fills a
 * single coupon row and wires the claim and ignore buttons. Claiming records a tracking event,
 * then requestCoupon sends game_ordersn and the server id to the coupon endpoint.
 * CouponRequestCallback turns the reply into a Coupon, and FragmentCouponListener forwards the
 * result or error to the caller's listener before dismissing; ignoring calls onClose and
 * dismisses.
 */
package com.netease.xyqcbg.fragments.coupon

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.FragmentCouponEquipTagBinding
import com.netease.cbg.databinding.ItemCouponEquipTagBinding
import com.netease.cbg.models.Equip
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.model.Coupon
import com.netease.xyqcbg.net.ApiErrorInfo
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import java.util.HashMap

class EquipTagCouponFragment : BaseBottomSheetDialogFragment() {
    private lateinit var binding: FragmentCouponEquipTagBinding
    /**
     * Null when arguments were missing or unparsable, in which case onViewCreated adds no coupon
     * row and wires neither button.
     */
    private var couponJson: JSONObject? = null
    private var equip: Equip? = null
    /**
     * Set only by showCouponDialog and not saved in arguments, so a dialog recreated by the system
     * has null here and every listener?. call silently does nothing.
     */
    private var listener: CouponListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Invalid arguments leave the dialog without coupon content
        runCatching {
            val str = requireArguments().getString(KEY_EQUIP_TAG_COUPON)
            // A null string or bad JSON throws inside runCatching before equip is read, so on that
            // path both fields stay null.
            couponJson = JSONObject(str!!)
            equip = requireArguments().getParcelable(KEY_EQUIP)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentCouponEquipTagBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ignore button is also wired inside this block, so without coupon data it has no
        // click handler.
        couponJson?.let { f ->
            val inflate = ItemCouponEquipTagBinding.inflate(layoutInflater, binding.layoutCouponContainer, false)
            // Because optString is used, missing keys show as blank text instead of throwing.
            inflate.tvCouponMoney.text = f.optString("price")
            inflate.tvUseLimit.text = f.optString("subtitle")
                inflate.tvCouponTitle.text = f.optString("title")
                inflate.tvCouponTime.text = f.optString("valid_time_desc")
                inflate.tvCouponType.text = f.optString("coupon_type")
                inflate.tvGetCoupon.setOnClickListener { onCouponClick(f, this@EquipTagCouponFragment, it) }
                binding.layoutCouponContainer.addView(inflate.root)
                binding.btnIgnoreCoupon.setOnClickListener { onCloseClick(f, this@EquipTagCouponFragment, it) }
        }
    }

    override fun shouldHideDragFlag(): Boolean {
        return true
    }


    interface CouponListener {
        /**
         * onClose has an empty default body, so implementers such as FragmentCouponListener need
         * only handle errors and received coupons.
         */
        fun onClose() {}
        fun onError()
        fun onCouponReceived(coupon: Coupon)
    }

    companion object {
        private const val KEY_EQUIP_TAG_COUPON = "KEY_EQUIP_TAG_COUPON"
        private const val KEY_EQUIP = "KEY_EQUIP"

        private class CouponRequestCallback(private val context: Context, private val listener: CouponListener) : ApiRequest2(context, true) {
            override fun onSuccess(result: JSONObject) {
                val couponInfoJson = result.optJSONObject("coupon_info")
                // A success reply without coupon_info only shows a toast and never reaches the
                // listener; if parsing yields null, the !! throws.
                if (couponInfoJson != null) {
                    val coupon = JsonUtils.parse(couponInfoJson.toString(), Coupon::class.java)
                    listener.onCouponReceived(coupon!!)
                } else {
                    ToastUtil2.show(context.applicationContext, "")
                }
            }

            override fun onError(errorInfo: ApiErrorInfo) {
                val status = errorInfo.response
                // Only error responses containing "reason" show an alert with their msg, and
                // listener.onError runs when that alert is dismissed through its button. Other
                // errors fall back to ApiRequest2's own handling, and the listener is not told.
                if (status != null && status.has("reason")) {
                    DialogUtil.showAlert(context, status.optString("msg"), "") { _, _ -> listener.onError() }
                } else {
                    super.onError(errorInfo)
                }
            }
        }

        fun showCouponDialog(fragmentManager: FragmentManager, equip: Equip, equipTagCoupon: JSONObject, listener: CouponListener) {
            val couponTagDialog = EquipTagCouponFragment()
            val args = Bundle()
            args.putString(KEY_EQUIP_TAG_COUPON, equipTagCoupon.toString())
            args.putParcelable(KEY_EQUIP, equip)
            // Arguments must be attached before show, since onCreate reads them through
            // requireArguments.
            couponTagDialog.arguments = args
            couponTagDialog.listener = listener
            couponTagDialog.show(fragmentManager, null)
        }

        /**
         * This can be called without the dialog; results then go straight to the given listener.
         */
        fun requestCoupon(context: Context, equip: Equip, listener: CouponListener) {
            val map: MutableMap<String, String> = HashMap()
            map["game_ordersn"] = equip.game_ordersn
            map["equip_server_id"] = equip.serverid.toString()
            ProductFactory.getCurrentProduct().getHttpClient().request(
                    "app-api/user_info.py?act=get_equip_tag_coupon",
                    map,
                    CouponRequestCallback(context, listener)
            )
        }

        private fun onCouponClick(couponJson: JSONObject, fragment: EquipTagCouponFragment, view: View) {
            // The tracking label joins two fields with a dash, for example "Tag-Title" from
            // tag_coupon_title "Tag" and title "Title".
            TrackerManager.getInstance().traceViewClick(view, TrackEvent.GET_TAG_COUPON, couponJson.optString("tag_coupon_title") + "-" + couponJson.optString("title"))
            // If equip could not be read in onCreate, the click is tracked but no request is sent.
            fragment.equip?.let {
                requestCoupon(fragment.requireContext(), it, FragmentCouponListener(fragment))
            }
        }

        private fun onCloseClick(couponJson: JSONObject, fragment: EquipTagCouponFragment, view: View) {
            TrackerManager.getInstance().traceViewClick(view, TrackEvent.IGNORE_TAG_COUPON, couponJson.optString("tag_coupon_title") + "-" + couponJson.optString("title"))
            // The caller is notified before the dialog is dismissed.
            fragment.listener?.onClose()
            fragment.dismiss()
        }
    }

    /**
     * This wraps the caller's listener so that each request outcome also closes the dialog;
     * onClose keeps its empty default because only request results arrive here.
     */
    private class FragmentCouponListener(private val fragment: EquipTagCouponFragment) : CouponListener {
        override fun onError() {
            fragment.listener?.onError()
            fragment.dismiss()
        }

        override fun onCouponReceived(coupon: Coupon) {
            fragment.listener?.onCouponReceived(coupon)
            fragment.dismiss()
        }
    }
}
