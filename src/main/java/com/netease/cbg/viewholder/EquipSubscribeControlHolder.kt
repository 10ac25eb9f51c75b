/*
 * Drives the shield and unshield controls on a swipeable row of subscribed equipment, and sends
 * the matching server requests. updateSubscribeControl picks which tip and icon are visible from
 * the item's is_shield_push_msg flag, then rebinds both tip click listeners to that item. Tapping
 * the unshield tip posts act=cancel_shield_push_equip at once. Tapping the shield tip first opens
 * a confirm dialog, and only its positive click posts act=shield_push_equip. On success, either
 * callback refreshes the list if the holder's context is a SubscribeEquipListActivity. Every
 * method and callback first runs the same guard on a thunder field, which may hand the call to
 * ThunderUtil instead of running its own body.
 */
package com.netease.cbg.viewholder

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.util.DialogUtils
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.activities.SubscribeEquipListActivity
import com.netease.xyqcbg.net.ProgressNetCallback
import com.netease.xyqcbg.widget.SwipeLayout
import org.json.JSONObject

/**
 * mSwipeLayout is the row that contains these controls, and it is closed after an action is taken;
 * the three views below are looked up once in init.
 */
class EquipSubscribeControlHolder(mView: View, val mSwipeLayout: SwipeLayout) : AbsViewHolder(mView) {
    /**
     * Shield icon, visible only when the bound item is currently shielded and controls are shown.
     */
    private val mIvSubscribeEquipShield: ImageView
    private val mTvSubscribeCancelShieldNotificationTip: TextView
    private val mTvSubscribeShieldNotificationTip: TextView

    /**
     * Listeners are set again on every call and capture itemData, so a recycled holder always acts
     * on the item bound most recently. When showControl is false, all three views are hidden and
     * the old listeners stay attached to views that can't be seen.
     */
    fun updateSubscribeControl(itemData: Equip, showControl: Boolean) {
        // Guard repeated in every method: if the companion thunder is set and ThunderUtil.canDrop
        // accepts these arguments, their classes and the number, the call goes to
        // ThunderUtil.dropVoid and the rest of the body is skipped.
        val thunder = thunder
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(itemData, java.lang.Boolean.valueOf(showControl))
            val arrayOfClass = arrayOf(Equip::class.java, java.lang.Boolean.TYPE)
            if (ThunderUtil.canDrop(paramArrayOfObject, arrayOfClass, this, thunder, false, 10444)) {
                val arrayOfObject = arrayOf<Any>(itemData, java.lang.Boolean.valueOf(showControl))
                val arrayOfClass1 = arrayOf(Equip::class.java, java.lang.Boolean.TYPE)
                ThunderUtil.dropVoid(arrayOfObject, arrayOfClass1, this, thunder, false, 10444)
                return
            }
        }
        if (showControl) {
            // Example: is_shield_push_msg true shows the icon and the cancel tip and hides the
            // shield tip; false shows only the shield tip.
            if (itemData.is_shield_push_msg) {
                mIvSubscribeEquipShield.visibility = View.VISIBLE
                mTvSubscribeCancelShieldNotificationTip.visibility = View.VISIBLE
                mTvSubscribeShieldNotificationTip.visibility = View.GONE
            } else {
                mIvSubscribeEquipShield.visibility = View.GONE
                mTvSubscribeShieldNotificationTip.visibility = View.VISIBLE
                mTvSubscribeCancelShieldNotificationTip.visibility = View.GONE
            }
            mTvSubscribeCancelShieldNotificationTip.setOnClickListener(object : View.OnClickListener {
                var thunder: Thunder? = null

                override fun onClick(view: View?) {
                    // Inside this anonymous object, thunder resolves to the object's own field
                    // declared just above, not to the companion field.
                    val thunder = thunder
                    if (thunder != null) {
                        val paramArrayOfObject = arrayOf<Any?>(view)
                        val arrayOfClass = arrayOf<Class<*>>(View::class.java)
                        if (ThunderUtil.canDrop(
                                paramArrayOfObject,
                                arrayOfClass,
                                this,
                                thunder,
                                false,
                                10449
                            )
                        ) {
                            val arrayOfObject = arrayOf<Any?>(view)
                            val arrayOfClass1 = arrayOf<Class<*>>(View::class.java)
                            ThunderUtil.dropVoid(
                                arrayOfObject,
                                arrayOfClass1,
                                this,
                                thunder,
                                false,
                                10449
                            )
                            return
                        }
                    }
                    // The request is only started here, so the row closes before any server reply;
                    // tracking sends "2" for this unshield swipe action.
                    cancelNotificationAction(itemData)
                    mSwipeLayout.close()
                    PageTracker.getInstance().trackViewEventWithParam(
                        view,
                        ClickEvent.subscriptionResultSwipe, "2"
                    )
                }
            })
            mTvSubscribeShieldNotificationTip.setOnClickListener(object : View.OnClickListener {
                var thunder: Thunder? = null

                override fun onClick(view: View?) {
                    val thunder = thunder
                    if (thunder != null) {
                        val paramArrayOfObject = arrayOf<Any?>(view)
                        val arrayOfClass = arrayOf<Class<*>>(View::class.java)
                        if (ThunderUtil.canDrop(
                                paramArrayOfObject,
                                arrayOfClass,
                                this,
                                thunder,
                                false,
                                10450
                            )
                        ) {
                            val arrayOfObject = arrayOf<Any?>(view)
                            val arrayOfClass1 = arrayOf<Class<*>>(View::class.java)
                            ThunderUtil.dropVoid(
                                arrayOfObject, arrayOfClass1, this, thunder, false,
                                10450
                            )
                            return
                        }
                    }
                    // Shielding is not done here; the dialog's click does it and closes the row,
                    // so this path leaves the row open until the user confirms. Tracking sends
                    // "1".
                    showConfirmDialog(mSwipeLayout, itemData)
                    PageTracker.getInstance().trackViewEventWithParam(
                        view,
                        ClickEvent.subscriptionResultSwipe, "1"
                    )
                }
            })
        } else {
            // With controls off, nothing for shielding is visible whatever the item's flag is.
            mTvSubscribeShieldNotificationTip.visibility = View.GONE
            mTvSubscribeCancelShieldNotificationTip.visibility = View.GONE
            mIvSubscribeEquipShield.visibility = View.GONE
        }
    }

    /**
     * Posts game_ordersn to the unshield endpoint of the API client for the item's product;
     * success handling is in the callback below.
     */
    private fun cancelNotificationAction(equip: Equip) {
        val thunder = thunder
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(equip)
            val arrayOfClass = arrayOf(Equip::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, arrayOfClass, this, thunder, false, 10445)) {
                val arrayOfObject = arrayOf<Any>(equip)
                val arrayOfClass1 = arrayOf(Equip::class.java)
                ThunderUtil.dropVoid(arrayOfObject, arrayOfClass1, this, thunder, false, 10445)
                return
            }
        }
        // The body carries only game_ordersn, and equip.product chooses which product's apiClient
        // sends the request.
        val bundle = Bundle()
        bundle.putString("game_ordersn", equip.game_ordersn)
        val product = ProductFactory.getProduct(equip.product)
        val bodyMap = CbgHttpUtil.bundleToBodyMap(bundle)
        // Only onSuccess is overridden, so failure handling is whatever ProgressNetCallback does
        // by default.
        product.apiClient.request(
            "subscribe.py?act=cancel_shield_push_equip", bodyMap,
            object : ProgressNetCallback(mContext, true) {
                var thunder: Thunder? = null

                override fun onSuccess(result: JSONObject) {
                    val thunder = thunder
                    if (thunder != null) {
                        val paramArrayOfObject = arrayOf<Any>(result)
                        val arrayOfClass = arrayOf(
                            JSONObject::class.java
                        )
                        if (ThunderUtil.canDrop(
                                paramArrayOfObject,
                                arrayOfClass,
                                this,
                                thunder,
                                false,
                                10451
                            )
                        ) {
                            val arrayOfObject = arrayOf<Any>(result)
                            val arrayOfClass1 = arrayOf<Class<*>>(
                                JSONObject::class.java
                            )
                            ThunderUtil.dropVoid(arrayOfObject, arrayOfClass1, this, thunder, false, 10451)
                            return
                        }
                    }
                    // The list refresh runs only when the holder's context is that activity; the
                    // toast saying reminders were restored is shown either way.
                    val context: Context? = mContext
                    if (context is SubscribeEquipListActivity) {
                        val listHelper = (mContext as SubscribeEquipListActivity).listHelper
                        listHelper.refresh()
                    }
                    ToastUtils.showToast(mContext, "恢复提醒成功")
                }
            })
    }

    /**
     * Builds the dialog body in code rather than from a layout; the message says listing reminders
     * for this item will no longer arrive.
     */
    private fun showConfirmDialog(layout: SwipeLayout, itemData: Equip) {
        val thunder = thunder
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(layout, itemData)
            val arrayOfClass = arrayOf(
                SwipeLayout::class.java,
                Equip::class.java
            )
            if (ThunderUtil.canDrop(paramArrayOfObject, arrayOfClass, this, thunder, false, 10446)) {
                val arrayOfObject = arrayOf<Any>(layout, itemData)
                val arrayOfClass1 = arrayOf<Class<*>>(
                    SwipeLayout::class.java,
                    Equip::class.java
                )
                ThunderUtil.dropVoid(
                    arrayOfObject,
                    arrayOfClass1,
                    this,
                    thunder,
                    false,
                    10446
                )
                return
            }
        }
        val view = TextView(mContext)
        view.setTextColor(CbgSkinUtil.getColor(mContext, R.color.textColor))
        // setPadding takes pixel values, so the visible spacing changes with screen density.
        view.setPadding(50, 100, 50, 100)
        view.gravity = Gravity.CENTER
        view.textSize = 16f
        view.text = "不再收到此商品的上架提醒!"
        // Only the listener passed here starts the shield request; any other way of closing the
        // dialog is handled by DialogUtils.
        DialogUtils.showViewDialog(mContext, view, object : DialogInterface.OnClickListener {
            var thunder: Thunder? = null

            override fun onClick(di: DialogInterface?, i: Int) {
                val thunder = thunder
                if (thunder != null) {
                    val paramArrayOfObject = arrayOf<Any?>(di, Integer.valueOf(i))
                    val arrayOfClass = arrayOf(
                        DialogInterface::class.java, Integer.TYPE
                    )
                    if (ThunderUtil.canDrop(paramArrayOfObject, arrayOfClass, this, thunder, false, 10452)) {
                        val arrayOfObject = arrayOf<Any?>(di, Integer.valueOf(i))
                        val arrayOfClass1 = arrayOf(
                            DialogInterface::class.java, Integer.TYPE
                        )
                        ThunderUtil.dropVoid(
                            arrayOfObject,
                            arrayOfClass1,
                            this,
                            thunder,
                            false,
                            10452
                        )
                        return
                    }
                }
                // The request is started and the row closed right away, without waiting for the
                // server.
                shieldNotificationAction(itemData)
                layout.close()
            }
        })
    }

    /**
     * Mirrors cancelNotificationAction but calls the shield endpoint; its success path also
     * updates a setting and notifies the activity.
     */
    private fun shieldNotificationAction(equip: Equip) {
        val thunder = thunder
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(equip)
            val arrayOfClass = arrayOf(
                Equip::class.java
            )
            if (ThunderUtil.canDrop(
                    paramArrayOfObject,
                    arrayOfClass,
                    this,
                    thunder,
                    false,
                    10447
                )
            ) {
                val arrayOfObject = arrayOf<Any>(equip)
                val arrayOfClass1 = arrayOf(
                    Equip::class.java
                )
                ThunderUtil.dropVoid(
                    arrayOfObject,
                    arrayOfClass1,
                    this,
                    thunder,
                    false,
                    10447
                )
                return
            }
        }
        // Same body and client selection as the unshield request: only game_ordersn, sent through
        // the apiClient chosen by equip.product.
        val bundle = Bundle()
        bundle.putString("game_ordersn", equip.game_ordersn)
        val product = ProductFactory.getProduct(equip.product)
        val bodyMap = CbgHttpUtil.bundleToBodyMap(bundle)
        product.apiClient.request(
            "subscribe.py?act=shield_push_equip", bodyMap,
            object : ProgressNetCallback(mContext, true) {
                var thunder: Thunder? = null

                override fun onSuccess(result: JSONObject) {
                    val thunder = thunder
                    if (thunder != null) {
                        val paramArrayOfObject = arrayOf<Any>(result)
                        val arrayOfClass = arrayOf(
                            JSONObject::class.java
                        )
                        if (ThunderUtil.canDrop(
                                paramArrayOfObject,
                                arrayOfClass,
                                this,
                                thunder,
                                false,
                                10453
                            )
                        ) {
                            val arrayOfObject = arrayOf<Any>(result)
                            val arrayOfClass1 = arrayOf<Class<*>>(
                                JSONObject::class.java
                            )
                            ThunderUtil.dropVoid(
                                arrayOfObject,
                                arrayOfClass1,
                                this,
                                thunder,
                                false,
                                10453
                            )
                            return
                        }
                    }
                    // When the context is the list activity, the list is refreshed first, then
                    // showSwipeHideTip is updated, then the activity's onEquipShielded is called;
                    // other contexts get only the toast.
                    val context: Context? = mContext
                    if (context is SubscribeEquipListActivity) {
                        val activity = mContext as SubscribeEquipListActivity
                        val listHelper = activity.listHelper
                        listHelper.refresh()
                        AppConfigSetting.getInstance().showSwipeHideTip.update()
                        activity.onEquipShielded()
                    }
                    ToastUtils.showToast(mContext, "不再提醒成功")
                }
            })
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * findViewById results are cast to non-null types, so a layout missing any of these ids or
     * using another view type makes the constructor throw.
     */
    init {
        mTvSubscribeCancelShieldNotificationTip =
            mView.findViewById<View>(R.id.tv_member_cancel_shield_notification) as TextView
        mTvSubscribeShieldNotificationTip =
            mView.findViewById<View>(R.id.tv_member_shield_notification) as TextView
        mIvSubscribeEquipShield = mView.findViewById<View>(R.id.iv_subscribes_shield) as ImageView
    }
}
