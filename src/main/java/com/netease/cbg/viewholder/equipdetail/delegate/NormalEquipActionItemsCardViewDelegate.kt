/*
 * Fills the equip detail card that lists entrance, coupon and action rows. create inflates
 * item_card_normal_equip_actions and constructs the delegate. Once bindEquip has set mEquip and
 * mEquipData, onBindEquipData calls bindCouponsAndActions. That method lets EntranceViewBuilder,
 * CouponActionBuilder and ActionItemBuilder fill one shared itemList in that order. It then clears
 * layout_entrance_container and adds the collected views with a divider between neighbours. Coupon
 * selections are posted through BikeHelper whenever the user picks one, after binding has
 * finished.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.xyqcbg.model.Coupon
import gf.ActionItemBuilder
import gf.CouponActionBuilder
import gf.EntranceViewBuilder
import ia.ListScroller
import org.json.JSONObject

class NormalEquipActionItemsCardViewDelegate(view: View, mProductFactory: ProductFactory) :
    BaseCardViewDelegate(view, mProductFactory) {
    /**
     * Holds the same factory that was passed to the base constructor; the entrance and action
     * builders take it from here.
     */
    private var productFactory2: ProductFactory

    init {
        productFactory2 = mProductFactory
    }

    private fun bindCouponsAndActions(equipData: JSONObject) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(JSONObject::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(equipData),
                    types,
                    this,
                    thunder,
                    false,
                    4106
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(equipData),
                    types,
                    this,
                    thunder,
                    false,
                    4106
                )
                return
            }
        }
        ThunderUtil.canTrace(4106)
        // This cast sits outside the try. If the view is missing or is not a LinearLayout, the
        // exception leaves this method; when the call came through bindEquip, runSafely logs it.
        val layoutAction = findViewById(R.id.layout_entrance_container) as LinearLayout
        try {
            val itemList: MutableList<View> = ArrayList()
            // mContext must be an Activity, and a FragmentActivity for the coupon builder. A
            // failed cast is caught below before removeAllViews, so the container keeps its old
            // rows.
            EntranceViewBuilder(
                mContext as Activity,
                productFactory2
            ).addViews(mEquipData, itemList)
            val cd = CouponActionBuilder(
                mContext as FragmentActivity, mEquip
            )
            cd.addViews(mEquip, mEquipData, itemList)
            // The listener fires later, outside this try. coupon!! throws if it receives a null
            // coupon; a non-null coupon is posted under key_update_coupon_select_xyq. index and
            // selected are used only by the thunder check.
            cd.setOnCouponSelectListener { coupon, index, selected ->
                val types = arrayOf<Class<*>?>(
                    Coupon::class.java,
                    Int::class.javaPrimitiveType,
                    java.lang.Boolean.TYPE
                )
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf<Any?>(coupon, index, selected),
                        types,
                        null,
                        thunder,
                        true,
                        4107
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(coupon, index, selected),
                        types,
                        null,
                        thunder,
                        true,
                        4107
                    )
                } else {
                    ThunderUtil.canTrace(4107)
                    BikeHelper.post("key_update_coupon_select_xyq", coupon!!)
                }
            }
            ActionItemBuilder(
                mContext as Activity, productFactory2
            ).addViews(itemList, mEquip, equipData)
            // The container is cleared only after all three builders succeed, so a rebind replaces
            // the old rows instead of appending to them.
            layoutAction.removeAllViews()
            // The divider is only ever made visible here, never hidden, so an empty list leaves it
            // with whatever visibility it already had.
            if (itemList.size > 0) {
                findViewById(R.id.layout_coupon_divider).visibility = View.VISIBLE
            }
            run {
                var i = 0
                val count = itemList.size
                while (i < count) {
                    val v = itemList[i]
                    layoutAction.addView(
                        v, LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // A divider follows every item except the last. For example, three items give
                    // item, divider, item, divider, item, which is five children. Because a root
                    // is passed, inflate attaches each divider straight to layoutAction.
                    if (itemList.size > 0 && i != itemList.size - 1) {
                        LayoutInflater.from(mContext).inflate(R.layout.divider_line_content, layoutAction)
                    }
                    ++i
                }
            }
            // This call runs only after every row and divider is in place.
            ListScroller.scroll(layoutAction)
        } catch (e: Exception) {
            // Any Exception from the builders or from adding rows is logged and the method
            // returns, so the card may be left partly filled.
            CrashLogger.logException(e)
        }
    }

    override fun onBindEquipData(equipData: JSONObject) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(JSONObject::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(equipData),
                    types,
                    this,
                    thunder,
                    false,
                    4105
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(equipData),
                    types,
                    this,
                    thunder,
                    false,
                    4105
                )
                return
            }
        }
        ThunderUtil.canTrace(4105)
        bindCouponsAndActions(equipData)
    }

    companion object Factory {
        @JvmField
        var thunder: Thunder? = null

        fun create(
            parent: ViewGroup,
            productFactory: ProductFactory
        ): NormalEquipActionItemsCardViewDelegate {
            if (thunder != null) {
                val types = arrayOf<Class<*>?>(
                    ViewGroup::class.java,
                    ProductFactory::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(parent, productFactory),
                        types,
                        this,
                        thunder,
                        false,
                        4108
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any?>(parent, productFactory),
                        types,
                        this,
                        thunder,
                        false,
                        4108
                    ) as NormalEquipActionItemsCardViewDelegate
                }
            }
            ThunderUtil.canTrace(4108)
            // Inflated against parent to get its layout params, but not attached to it here.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_card_normal_equip_actions, parent, false
            )
            return NormalEquipActionItemsCardViewDelegate(view, productFactory)
        }
    }
}
