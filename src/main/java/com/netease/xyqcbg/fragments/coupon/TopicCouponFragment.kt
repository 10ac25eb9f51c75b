/*
 * Shows the coupons for one topic in a list with a title and a close icon, loading them through an
 * HTTP GET built from a topic id and a status. newInstance stores both values in the arguments
 * Bundle, onCreate reads them back and createRequest sends them, so without those argument keys
 * both fields stay null. The loader built in createDataSource gets this fragment as its callback;
 * onDataLoaded adds a redeem-rules header at most once, and updateRedeemStatus edits a loaded
 * coupon in place. Each method first asks ThunderUtil whether to return the result of drop instead
 * of running its own body, using the companion's Thunder and a per-method number.
 */
package com.netease.xyqcbg.fragments.coupon

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.xyqcbg.model.Coupon
import com.netease.xyqcbg.net.ApiRequest
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.cbgbase.widget.FlowListHelper
import com.netease.xyqcbg.adapter.TopicCouponAdapter as CouponAdapter
import com.netease.xyqcbg.equiplist.CallbackListLoader
import com.netease.xyqcbg.equiplist.CouponListLoader

class TopicCouponFragment : BaseListFragment<Coupon, CouponAdapter>() {
    /**
     * Read from the key_topic_id argument in onCreate and sent as topic_id by createRequest, even
     * when it is null.
     */
    private var topicId: String? = null
    /**
     * Read from key_status in onCreate; createRequest sends it as redeem_status only when it is
     * not null.
     */
    private var status: String? = null
    /**
     * Header that shows the redeem rules; it stays null until a load brings a non-empty rule, and
     * once set it stops a second header from being added.
     */
    private var tipView: TextView? = null
    /**
     * Set through setCloseClickListener and called by dispatchCloseClick when the close icon is
     * tapped; while it is null, taps do nothing.
     */
    private var closeClickListener: View.OnClickListener? = null
    override fun createAdapter(): CouponAdapter? {
        val thunder = thunder
        // When a Thunder is set and canDrop agrees, the adapter comes from drop; otherwise a new
        // adapter is built on the fragment's context. Every method below is guarded the same way.
        return if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                11111
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                11111
            ) as CouponAdapter
        } else {
            ThunderUtil.canTrace(11111)
            CouponAdapter(context)
        }
    }

    override fun createDataSource(adapter: CouponAdapter): FlowListHelper.FlowListAdapter<Coupon>? {
        val thunder = thunder
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(CouponAdapter::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(adapter), clsArr, this, thunder, false, 11114)) {
                return ThunderUtil.drop(
                    arrayOf<Any>(adapter),
                    clsArr,
                    this,
                    thunder,
                    false,
                    11114
                ) as FlowListHelper.FlowListAdapter<Coupon>?
            }
        }
        ThunderUtil.canTrace(11114)
        // The loader is given both the context and the adapter, and this fragment is registered as
        // its callback before the loader is returned as the list's data source.
        val predictorConfig: CallbackListLoader<Coupon> = CouponListLoader(
            context, adapter
        )
        predictorConfig.setCallback(this)
        return predictorConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val thunder = thunder
        if (thunder == null || !ThunderUtil.canDrop(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>>(Bundle::class.java),
                this,
                thunder,
                false,
                11108
            )
        ) {
            ThunderUtil.canTrace(11108)
            super.onCreate(savedInstanceState)
            // These keys match the ones newInstance writes; with no arguments both fields become
            // null.
            topicId = arguments?.getString("key_topic_id")
            status = arguments?.getString("key_status")
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>>(Bundle::class.java),
                this,
                thunder,
                false,
                11108
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val thunder = thunder
        return if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(inflater, container, savedInstanceState),
                arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                this,
                thunder,
                false,
                11109
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any?>(inflater, container, savedInstanceState),
                arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                this,
                thunder,
                false,
                11109
            ) as View
        } else {
            ThunderUtil.canTrace(11109)
            // attachToRoot is false because the fragment's host attaches the returned view, so
            // this call must not.
            LayoutInflater.from(
                context
            ).inflate(R.layout.fragment_coupon_list_favor, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val r = thunder
        if (r == null || !ThunderUtil.canDrop(
                arrayOf<Any?>(view, savedInstanceState),
                arrayOf<Class<*>>(View::class.java, Bundle::class.java),
                this,
                r,
                false,
                11110
            )
        ) {
            ThunderUtil.canTrace(11110)
            super.onViewCreated(view, savedInstanceState)
            (findViewById(R.id.dialog_tv_title) as TextView).text = "专题专享优惠券"
            val ivClose = findViewById(R.id.iv_close) as ImageView
            ivClose.visibility = View.VISIBLE
            // The close event constant is stored as a tag under the click-log id rather than
            // logged here.
            ivClose.setTag(R.id.tree_click_event_log_action, TrackEvent.TOPIC_COUPON_CLOSE)
            // Taps go through dispatchCloseClick, so the listener can be set or cleared at any
            // time after the view is built.
            ivClose.setOnClickListener { v -> dispatchCloseClick(v) }
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(view, savedInstanceState),
                arrayOf<Class<*>>(View::class.java, Bundle::class.java),
                this,
                r,
                false,
                11110
            )
        }
    }

    override fun onDataLoaded(couponList: MutableList<Coupon>?, tag: JSONObject?) {
        val rtCode = thunder
        if (rtCode == null || !ThunderUtil.canDrop(
                arrayOf<Any?>(couponList, tag),
                arrayOf<Class<*>>(MutableList::class.java, JSONObject::class.java),
                this,
                rtCode,
                false,
                11116
            )
        ) {
            ThunderUtil.canTrace(11116)
            super.onDataLoaded(couponList, tag)
            // A null tag gives a null rule, which TextUtils.isEmpty treats as empty, so no header
            // is made.
            val rule = if (tag == null) null else tag.optString("redeem_rules")
            // The tipView check keeps later loads from stacking a second header, and it also means
            // later loads never update the text, so the first rule shown stays.
            if (!TextUtils.isEmpty(rule) && tipView == null) {
                tipView = createTipView()
                flowListView?.listView?.addHeaderView(tipView)
                tipView?.text = rule
            }
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(couponList, tag),
                arrayOf<Class<*>>(MutableList::class.java, JSONObject::class.java),
                this,
                rtCode,
                false,
                11116
            )
        }
    }

    private fun createTipView(): TextView {
        val tt = thunder
        return if (tt != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                tt,
                false,
                11113
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any>(),
                null,
                this,
                tt,
                false,
                11113
            ) as TextView
        } else {
            ThunderUtil.canTrace(11113)
            // Inflated without a parent because the list adds it as a header view afterwards.
            LayoutInflater.from(context)
                .inflate(R.layout.layout_topic_coupon_tip, null) as TextView
        }
    }

    override fun createRequest(): ApiRequest? {
        val tt = thunder
        if (tt != null &&
            ThunderUtil.canDrop(arrayOf<Any>(), null, this, tt, false, 11115)
        ) {
            return ThunderUtil.drop(
                arrayOf<Any>(),
                null,
                this,
                tt,
                false,
                11115
            ) as ApiRequest?
        }
        ThunderUtil.canTrace(11115)
        val args = Bundle()
        // For example, status null with topicId "12" sends only topic_id=12, while status "1" also
        // adds redeem_status=1.
        if (status != null) {
            args.putString("redeem_status", status)
        }
        args.putString("topic_id", topicId)
        return ApiRequest.httpGet(
                mProductFactory,
                "app-api/coupon.py?act=get_topic_coupon_type_info", args
            )
    }

    fun updateRedeemStatus(position: Int, status: Int) {
        val rtCode = thunder
        if (rtCode == null || !ThunderUtil.canDrop(
                arrayOf<Any>(position, status),
                arrayOf<Class<*>>(Int::class.java, Int::class.java),
                this,
                rtCode,
                false,
                11112
            )
        ) {
            ThunderUtil.canTrace(11112)
            // position indexes the adapter's items, so it must point at a loaded row, and the cast
            // expects that item to be a Coupon.
            val coupon = listAdapter.getItem(position) as Coupon
            coupon.redeem_status = status
            // The coupon is changed in place, so the whole adapter is told to refresh so that the
            // row redraws with its new status.
            listAdapter.notifyDataSetChanged()
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any>(position, status),
                arrayOf<Class<*>>(Int::class.java, Int::class.java),
                this,
                rtCode,
                false,
                11112
            )
        }
    }

    fun setCloseClickListener(listener: View.OnClickListener?) {
        closeClickListener = listener
    }

    private fun dispatchCloseClick(paramView: View) {
        val tt = thunder
        // Unlike the instance methods above, this check passes the fragment inside the argument
        // array, with a null receiver and a true flag.
        if (tt != null && ThunderUtil.canDrop(
                arrayOf<Any>(this, paramView),
                arrayOf<Class<*>>(TopicCouponFragment::class.java, View::class.java),
                null,
                tt,
                true,
                11117
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(this, paramView),
                arrayOf<Class<*>>(TopicCouponFragment::class.java, View::class.java),
                null,
                tt,
                true,
                11117
            )
        } else {
            ThunderUtil.canTrace(11117)
            if (closeClickListener != null) {
                closeClickListener!!.onClick(paramView)
            }
        }
    }

    companion object {
        /**
         * Every instance method reads this field; while it is null, each method runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null

        /**
         * Only newInstance reads this field, which is kept apart from the one the instance methods
         * use.
         */
        @JvmField
        var companionThunder: Thunder? = null

        fun newInstance(topicId: String?, status: String?): TopicCouponFragment {
            val thunder = companionThunder
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(topicId, status),
                    arrayOf<Class<*>>(String::class.java, String::class.java),
                    this,
                    thunder,
                    false,
                    11118
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(topicId, status),
                    arrayOf<Class<*>>(String::class.java, String::class.java),
                    this,
                    thunder,
                    false,
                    11118
                ) as TopicCouponFragment
            }
            ThunderUtil.canTrace(11118)
            val fragment = TopicCouponFragment()
            val args = Bundle()
            // Both values go into arguments so onCreate can read them back, including when the
            // fragment is recreated from saved state.
            args.putString("key_topic_id", topicId)
            args.putString("key_status", status)
            fragment.arguments = args
            return fragment
        }
    }
}
