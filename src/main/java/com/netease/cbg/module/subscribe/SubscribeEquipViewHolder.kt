/*
 * Renders one subscription-list row as a swipeable item whose hidden menu toggles collection or
 * stops and restores listing reminders for the item, and whose tap forwards the item to an
 * EquipActionListener. bind sets which reminder entry shows and attaches click handlers that
 * capture the bound Equip. Those handlers send requests through SubscribeApi or the product's API
 * client, and the nested ApiRequest2 subclasses apply the results: CollectToggleCallback flips the
 * collect flag and redraws the menu entry, while the reminder callbacks refresh the hosting list
 * activity and show a toast. Each method first checks a static Thunder hook and, when
 * ThunderUtil.canDrop accepts the call, hands it to ThunderUtil and returns without running its
 * own body. Rows are built through createViewHolder, and taps reach a listener only after
 * setListener is called.
 */
package com.netease.cbg.module.subscribe

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.activities.SubscribeEquipListActivity
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.widget.SwipeLayout
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import k9.AppEnv
import r5.SubscribeApi
import org.json.JSONObject
import java.util.HashMap

/**
 * Overrides bind, getRootView and updateCollectState so the shared equip rendering targets the
 * inner layout_equip view, while the outer SwipeLayout carries the menu.
 */
class SubscribeEquipViewHolder(view: View) : EquipViewHolder(view) {

    /**
     * Returned from getRootView in place of the inflated swipe container.
     */
    private val layoutEquip = view.findViewById<View>(R.id.layout_equip)
    private val swipeLayout = view.findViewById<SwipeLayout>(R.id.swipe_layout)
    /**
     * This entry and tvShieldNotification are mutually exclusive; bind shows exactly one of them,
     * chosen by is_shield_push_msg.
     */
    private val tvCancelShieldNotification = view.findViewById<View>(R.id.tv_member_cancel_shield_notification)
    private val tvShieldNotification = view.findViewById<View>(R.id.tv_member_shield_notification)
    /**
     * The whole collect block is the click target; updateCollectState rewrites the two text views
     * inside it.
     */
    private val layoutCollectForSwipe = view.findViewById<View>(R.id.layout_collect_for_swipe)
    private val tvCollectForSwipe = view.findViewById<TextView>(R.id.tv_collect_for_swipe)
    private val tvCollectNumForSwipe = view.findViewById<TextView>(R.id.tv_collect_num_for_swipe)

    /**
     * Stays null until setListener is called; a row tap then only dims the row and forwards
     * nothing.
     */
    private var listener: EquipActionListener? = null

    init {
        // Enabled once at construction, because bind never changes the swipe setting.
        swipeLayout.setEnableSwipe(true)
    }

    /**
     * Asks the server to resume listing reminders for the item, identified by its product and
     * game_ordersn; the response goes to a RestoreReminderCallback built on the holder's context.
     */
    private fun restoreReminder(equip: Equip) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(equip)
            val thunderParamTypes = arrayOf<Class<*>>(Equip::class.java)
            // When the hook claims this call, its handling replaces the whole body; the same guard
            // opens every method here, each with its own numeric id.
            if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, thunder, false, 8280)) {
                ThunderUtil.dropVoid(thunderParams, thunderParamTypes, this, thunder, false, 8280)
                return
            }
        }
        ThunderUtil.canTrace(8280)
        SubscribeApi.restoreReminder(ProductFactory.getProduct(equip.product), equip.game_ordersn, RestoreReminderCallback(mContext))
    }

    /**
     * Counterpart of restoreReminder, reached only from the confirm handler of
     * showStopReminderDialog.
     */
    private fun stopReminder(equip: Equip) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(equip)
            val thunderParamTypes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, thunder, false, 8279)) {
                ThunderUtil.dropVoid(thunderParams, thunderParamTypes, this, thunder, false, 8279)
                return
            }
        }
        ThunderUtil.canTrace(8279)
        SubscribeApi.stopReminder(ProductFactory.getProduct(equip.product), equip.game_ordersn, StopReminderCallback(mContext))
    }

    /**
     * Builds the message view by hand so the dialog text uses the skin's textColor, centered at
     * 16dp with fixed pixel padding.
     */
    private fun showStopReminderDialog(equip: Equip) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(equip)
            val thunderParamTypes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, thunder, false, 8278)) {
                ThunderUtil.dropVoid(thunderParams, thunderParamTypes, this, thunder, false, 8278)
                return
            }
        }
        ThunderUtil.canTrace(8278)
        val messageView = TextView(mContext)
        messageView.setTextColor(ColorHelper.getColor(mContext, R.color.textColor))
        messageView.setPadding(50, 100, 50, 100)
        messageView.gravity = Gravity.CENTER
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        messageView.text = "不再收到此商品的上架提醒!"
        // The request and the closing of the swipe menu happen inside this handler, so tapping the
        // entry alone leaves the menu open.
        DialogUtil.showConfirmDialog(mContext, messageView) { dialog, which ->
            if (thunder != null) {
                val thunderParams = arrayOf<Any?>(this, equip, dialog, which)
                val thunderParamTypes = arrayOf<Class<*>>(SubscribeEquipViewHolder::class.java, Equip::class.java,
                    DialogInterface::class.java, java.lang.Integer.TYPE)
                if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, null, thunder, true, 8286)) {
                    ThunderUtil.dropVoid(thunderParams, thunderParamTypes, null, thunder, true, 8286)
                    return@showConfirmDialog
                }
            }
            ThunderUtil.canTrace(8286)
            stopReminder(equip)
            swipeLayout.close()
        }
    }

    /**
     * Picks the action from the current flag: has_collect true sends act=del_collect, otherwise
     * add_collect, along with serverid, game_ordersn and the fixed type 3 to user_info.py.
     */
    private fun toggleCollect(equip: Equip) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(equip)
            val thunderParamTypes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, thunder, false, 8281)) {
                ThunderUtil.dropVoid(thunderParams, thunderParamTypes, this, thunder, false, 8281)
                return
            }
        }
        ThunderUtil.canTrace(8281)
        val request = HashMap<String, String>()
        if (equip.has_collect) {
            request["act"] = "del_collect"
        } else {
            request["act"] = "add_collect"
        }
        request["serverid"] = equip.serverid.toString()
        request["game_ordersn"] = equip.game_ordersn
        request["type"] = "3"
        // The local flag is not changed here; CollectToggleCallback flips it only on a successful
        // response, so a failed request leaves the menu text as it was.
        ProductFactory.getProduct(equip.product).getApiClient().request("user_info.py", request,
            CollectToggleCallback(equip, this, mContext))
    }

    /**
     * Runs on every bind; each listener is replaced so it captures the equip now bound, which
     * keeps a reused row from acting on the item it showed before.
     */
    override fun bind(equip: Equip, selected: Boolean) {
        if (thunder != null) {
            val thunderParams = arrayOf(equip, selected)
            val thunderParamTypes = arrayOf<Class<*>>(Equip::class.java, java.lang.Boolean.TYPE)
            if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, thunder, false, 8275)) {
                ThunderUtil.dropVoid(thunderParams, thunderParamTypes, this, thunder, false, 8275)
                return
            }
        }
        ThunderUtil.canTrace(8275)
        super.bind(equip, selected)
        // Example: is_shield_push_msg true shows only the entry that calls restoreReminder; false
        // shows only the one that opens the stop dialog.
        if (equip.is_shield_push_msg) {
            tvCancelShieldNotification.visibility = View.VISIBLE
            tvShieldNotification.visibility = View.GONE
        } else {
            tvShieldNotification.visibility = View.VISIBLE
            tvCancelShieldNotification.visibility = View.GONE
        }
        layoutCollectForSwipe.setOnClickListener { view ->
            if (thunder != null) {
                val thunderParams = arrayOf<Any?>(this, equip, view)
                val thunderParamTypes = arrayOf<Class<*>>(SubscribeEquipViewHolder::class.java, Equip::class.java, View::class.java)
                if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, null, thunder, true, 8282)) {
                    ThunderUtil.dropVoid(thunderParams, thunderParamTypes, null, thunder, true, 8282)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(8282)
            toggleCollect(equip)
            swipeLayout.close()
            // has_collect is flipped only in CollectToggleCallback.onSuccess, so unless that has
            // already run, an item collected at tap time logs 4 and an uncollected one logs 3.
            TrackerManager.getInstance().trackClick(view, TrackEvent.SUBSCRIBE_SWIPE_MENU, if (equip.has_collect) "4" else "3")
        }

        tvShieldNotification.setOnClickListener { view ->
            if (thunder != null) {
                val thunderParams = arrayOf<Any?>(this, equip, view)
                val thunderParamTypes = arrayOf<Class<*>>(SubscribeEquipViewHolder::class.java, Equip::class.java, View::class.java)
                if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, null, thunder, true, 8283)) {
                    ThunderUtil.dropVoid(thunderParams, thunderParamTypes, null, thunder, true, 8283)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(8283)
            // Unlike the other entries, the menu is not closed here; the dialog's confirm handler
            // closes it.
            showStopReminderDialog(equip)
            TrackerManager.getInstance().trackClick(view, TrackEvent.SUBSCRIBE_SWIPE_MENU, "1")
        }

        tvCancelShieldNotification.setOnClickListener { view ->
            if (thunder != null) {
                val thunderParams = arrayOf<Any?>(this, equip, view)
                val thunderParamTypes = arrayOf<Class<*>>(SubscribeEquipViewHolder::class.java, Equip::class.java, View::class.java)
                if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, null, thunder, true, 8284)) {
                    ThunderUtil.dropVoid(thunderParams, thunderParamTypes, null, thunder, true, 8284)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(8284)
            restoreReminder(equip)
            swipeLayout.close()
            TrackerManager.getInstance().trackClick(view, TrackEvent.SUBSCRIBE_SWIPE_MENU, "2")
        }
        // A tap on the row itself dims it and then notifies the listener, if one is set.
        swipeLayout.setOnClickListener {view ->
            if (thunder != null) {
                val thunderParams = arrayOf<Any?>(this, equip, view)
                val thunderParamTypes = arrayOf<Class<*>>(SubscribeEquipViewHolder::class.java, Equip::class.java, View::class.java)
                if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, null, thunder, true, 8285)) {
                    ThunderUtil.dropVoid(thunderParams, thunderParamTypes, null, thunder, true, 8285)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(8285)
            setDimmed(true)
            listener?.onEquipAction(equip)
        }
    }

    /**
     * Returns the inner content view rather than the SwipeLayout root.
     */
    override fun getRootView(): View {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>()
            if (ThunderUtil.canDrop(thunderParams, null, this, thunder, false, 8276)) {
                return ThunderUtil.drop(thunderParams, null, this, thunder, false, 8276) as View
            }
        }
        ThunderUtil.canTrace(8276)
        return layoutEquip
    }

    /**
     * After the base update, rewrites the swipe-menu collect entry, with the label taken from
     * has_collect and the count from collect_num. Example: collect_num 12 gives the text 12人 and
     * shows the count, while 0 or a negative count leaves the text empty and hides it.
     */
    override fun updateCollectState(equip: Equip) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any>(equip)
            val thunderParamTypes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, thunder, false, 8277)) {
                ThunderUtil.dropVoid(thunderParams, thunderParamTypes, this, thunder, false, 8277)
                return
            }
        }
        ThunderUtil.canTrace(8277)
        super.updateCollectState(equip)
        val collectNum = equip.collect_num
        var text = ""
        if (collectNum > 0) {
            text = String.format("%s人", collectNum)
        }
        tvCollectForSwipe.text = if (equip.has_collect) "取消收藏" else "收藏"
        if (!TextUtils.isEmpty(text)) {
            tvCollectNumForSwipe.text = text
            tvCollectNumForSwipe.visibility = View.VISIBLE
        } else {
            tvCollectNumForSwipe.visibility = View.GONE
        }
    }

    fun setListener(listener: EquipActionListener?) {
        this.listener = listener
    }

    /**
     * Keeps the tapped equip and its holder so a success can update both; the new state comes from
     * negating the flag rather than from the response, and collect_num is left unchanged.
     */
    class CollectToggleCallback(
        private val equip: Equip,
        private val holder: SubscribeEquipViewHolder,
        context: Context) : ApiRequest2(context, true) {
        override fun onSuccess(jsonObject: JSONObject) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(jsonObject)
                val thunderParamTypes = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, thunder, false, 8289)) {
                    ThunderUtil.dropVoid(thunderParams, thunderParamTypes, this, thunder, false, 8289)
                    return
                }
            }
            ThunderUtil.canTrace(8289)
            equip.has_collect = !equip.has_collect
            holder.updateCollectState(equip)
        }

        /**
         * Each nested class keeps its own hook field, separate from the holder's.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

    }

    /**
     * On success it refreshes only when the context is a SubscribeEquipListActivity, covering its
     * list, the app-wide subscribeState and the activity's shield state; the toast is shown for
     * any context.
     */
    class StopReminderCallback(context: Context) : ApiRequest2(context, true) {
        override fun onSuccess(jsonObject: JSONObject) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any>(jsonObject)
                val thunderParamTypes = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, thunder, false, 8287)) {
                    ThunderUtil.dropVoid(thunderParams, thunderParamTypes, this, thunder, false, 8287)
                    return
                }
            }
            ThunderUtil.canTrace(8287)
            if (mContext is SubscribeEquipListActivity) {
                val activity = mContext as SubscribeEquipListActivity
                activity.listHelper.refresh()
                AppEnv.getInstance().subscribeState.refresh()
                activity.refreshShieldState()
            }
            ToastUtil2.show(mContext, "不再提醒成功")
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

    }

    /**
     * Refreshes only the activity's list, whereas StopReminderCallback also refreshes
     * subscribeState and the shield state.
     */
    class RestoreReminderCallback(context: Context) : ApiRequest2(context, true) {
        override fun onSuccess(jsonObject: JSONObject) {
            if (thunder != null) {
                val thunderParams = arrayOf<Any?>(jsonObject)
                val thunderParamTypes = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, thunder, false, 8288)) {
                    ThunderUtil.dropVoid(thunderParams, thunderParamTypes, this, thunder, false, 8288)
                    return
                }
            }
            ThunderUtil.canTrace(8288)
            if (mContext is SubscribeEquipListActivity) {
                val activity = mContext as SubscribeEquipListActivity
                activity.listHelper.refresh()
            }
            ToastUtil2.show(mContext, "恢复提醒成功")
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

    }

    /**
     * Implemented by the host to react to a tap on a row, and installed through setListener.
     */
    interface EquipActionListener {
        fun onEquipAction(equip: Equip)
    }

    /**
     * Holds the hook read by the holder's own methods and lambdas, plus the factory that builds
     * rows.
     */
    companion object ViewHolderFactory {
        // Patch hooks consulted through ThunderUtil at the start of each method
        @JvmField
        var thunder: Thunder? = null

        /**
         * Consulted only by createViewHolder; the instance methods and nested classes read their
         * own thunder fields.
         */
        @JvmField
        var factoryThunder: Thunder? = null

        /**
         * Inflates the swipe item layout with attachToRoot false, so the parent supplies layout
         * params but the view is not added to it here.
         */
        fun createViewHolder(context: Context, viewGroup: ViewGroup): SubscribeEquipViewHolder {
            if (factoryThunder != null) {
                val thunderParams = arrayOf(context, viewGroup)
                val thunderParamTypes = arrayOf<Class<*>>(Context::class.java, ViewGroup::class.java)
                if (ThunderUtil.canDrop(thunderParams, thunderParamTypes, this, factoryThunder, false, 8290)) {
                    return ThunderUtil.drop(thunderParams, thunderParamTypes, this, factoryThunder, false,
                        8290) as SubscribeEquipViewHolder
                }
            }
            ThunderUtil.canTrace(8290)
            val holder = SubscribeEquipViewHolder(
                LayoutInflater.from(context).inflate(R.layout.equip_list_item_subscribe_swipe, viewGroup, false))
            return holder
        }
    }

}
