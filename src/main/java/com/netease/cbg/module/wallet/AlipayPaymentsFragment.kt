/*
 * Shows the user's Alipay binding state and a paged list of Alipay payment records, and lets the
 * user bind, unbind or rebind a settlement account. onViewCreated styles the action button, fills
 * the bound-account row, and connects a FlowRecyclerView to a FlowRecyclerViewHelper whose
 * PaymentPageLoader requests the cbgpay_sell_equip_list endpoint and copies the parsed "result"
 * rows into MyAdapter's backing list. MyAdapter also holds the fragment's tvFailTip and btnAction,
 * so binding a row whose settlement failed rewrites the banner and repoints the button at the
 * rebind dialog. Bind and unbind run through static companion handlers into AlipayBindDialog,
 * AccountService and the callback classes. Most methods first offer the call to ThunderUtil and
 * return early when canDrop accepts it.
 */
package com.netease.cbg.module.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.cbg.R
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.AlipayUserInfo
import com.netease.cbg.models.AlipayWalletPaymentItem
import com.netease.cbg.models.Equip
import com.netease.cbg.module.onsale.AlipayOpenAccountFragment
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.util.InputMethodUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbgbase.util.ToastUtils
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.loginapi.ursuiwidget.dialog.DialogBuilder
import com.netease.xyqcbg.net.ErrorInfo2 as ApiErrorInfo
import com.netease.xyqcbg.net.EquipRequest as ApiRequest
import com.netease.xyqcbg.net.ApiRequest2


import com.netease.cbgbase.dialog.BaseDialog as CbgDialog

import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.utilbox.extension.TextSpanExtension as SpanHelper
import com.netease.cbg.module.wallet.ListEmptyTip as StatusBarUtil

import com.netease.cbg.skin.ColorHelper

import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.common.WalletInfo as UserData

import com.netease.cbg.tracker.action.TrackEvent

import org.json.JSONObject

import com.netease.cbg.config.GlobalManualConfig as ApiClient

import com.netease.cbg.module.wallet.AccountService


import com.netease.cbg.module.wallet.AlipayBindDialog
import com.netease.cbg.dialog.TipPopupHelper as TipUtil

import com.netease.xyqcbg.common.EquipNavHelper as EquipRouter

/**
 * Fragment body; the click logic lives in static companion helpers that receive the fragment
 * explicitly rather than capturing it in each lambda's own code.
 */
class AlipayPaymentsFragment : CbgBaseFragment() {

    /**
     * Both lateinit views are assigned only in setupActionButton, so that call must run before
     * anything reads them; onViewCreated relies on this when it passes them to MyAdapter, and
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var btnAction: TextView
    private lateinit var tvFailTip: TextView

    /**
     * Shared by every instance: sThunder plus the static handlers that the button and refresh
     * listeners call.
     */
    companion object {
        /**
         * While this stays null, every guard below short-circuits and each method runs its own
         * body.
         */
        @JvmField var sThunder: Thunder? = null

        /**
         * Pull-to-refresh target registered in onViewCreated; after the guard it only asks the
         * helper to refresh.
         */
        private fun reloadList(helper: FlowRecyclerViewHelper<AlipayWalletPaymentItem>) {
            // The same guard opens each guarded method: when a Thunder is installed and canDrop
            // accepts the argument values, their declared classes, the receiver and the numeric
            // id, the matching drop call handles the invocation and the body is skipped. Companion
            // helpers pass null as receiver with true; instance methods pass this with false.
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(helper),
                    arrayOf<Class<*>>(FlowRecyclerViewHelper::class.java),
                    null, sThunder,
                    true,
                    8729
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(helper),
                    arrayOf<Class<*>>(FlowRecyclerViewHelper::class.java),
                    null, sThunder,
                    true,
                    8729
                )
                return
            }
            // On the normal path canTrace is told the same id before the body runs.
            ThunderUtil.canTrace(8729)
            helper.refresh()
        }

        /**
         * Handler for the action button while an account is bound; it only asks for confirmation,
         * and the unbind request is sent later from onUnbindConfirm.
         */
        private fun onUnbindClick(fragment: AlipayPaymentsFragment, view: View) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(fragment, view),
                    arrayOf<Class<*>>(AlipayPaymentsFragment::class.java, View::class.java),
                    null, sThunder,
                    true,
                    8731
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(fragment, view),
                    arrayOf<Class<*>>(AlipayPaymentsFragment::class.java, View::class.java),
                    null, sThunder,
                    true,
                    8731
                )
                return
            }
            ThunderUtil.canTrace(8731)
            // Reads the bound account through nonNullProductFactory's page strategy, the same user
            // data setupActionButton checks.
            val alipayAccount = fragment.nonNullProductFactory.getPageStrategy().getUserData().getAlipayAccount()
            val message = if (!alipayAccount.isNullOrEmpty()) {
                String.format(fragment.getString(R.string.alipay_accout_un_bind_tips1), alipayAccount)
            } else {
                fragment.getString(R.string.alipay_accout_un_bind_tips2)
            }
            // The confirm listener passes the dialog and button index on to onUnbindConfirm;
            // nothing else in this method sends a request.
            DialogUtil.showConfirmDialog(fragment.requireContext(), message, "", "", null) { dialog, which ->
                onUnbindConfirm(fragment, dialog, which)
            }
        }

        /**
         * Sends the unbind request; the UnbindAccountCallback built here reacts to the server's
         * answer. The which argument reaches only the guard.
         */
        private fun onUnbindConfirm(fragment: AlipayPaymentsFragment, dialog: DialogInterface, which: Int) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(fragment, dialog, which),
                    arrayOf<Class<*>>(
                        AlipayPaymentsFragment::class.java,
                        DialogInterface::class.java,
                        Int::class.javaPrimitiveType!!
                    ),
                    null, sThunder,
                    true,
                    8730
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(fragment, dialog, which),
                    arrayOf<Class<*>>(
                        AlipayPaymentsFragment::class.java,
                        DialogInterface::class.java,
                        Int::class.javaPrimitiveType!!
                    ),
                    null, sThunder,
                    true,
                    8730
                )
                return
            }
            ThunderUtil.canTrace(8730)
            AccountService.unbindAlipay(
                fragment.nonNullProductFactory,
                UnbindAccountCallback(fragment, fragment.requireContext())
            )
        }

        /**
         * Handler for the action button while no account is bound; opens AlipayBindDialog with
         * AccountInfoConsumer receiving the resulting AlipayUserInfo and EmptyAction as the no-op
         * second callback.
         */
        private fun onBindClick(fragment: AlipayPaymentsFragment, view: View) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(fragment, view),
                    arrayOf<Class<*>>(AlipayPaymentsFragment::class.java, View::class.java),
                    null, sThunder,
                    true,
                    8732
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(fragment, view),
                    arrayOf<Class<*>>(AlipayPaymentsFragment::class.java, View::class.java),
                    null, sThunder,
                    true,
                    8732
                )
                return
            }
            ThunderUtil.canTrace(8732)
            AlipayBindDialog(
                fragment.requireContext(),
                fragment.nonNullProductFactory,
                AccountInfoConsumer(fragment),
                EmptyAction
            ).show()
        }
    }
    /**
     * Inflates fragment_alipay_payments with attachToRoot false, since the fragment framework
     * attaches the returned view itself; on the drop path the result of ThunderUtil.drop is
     * returned as the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (sThunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(inflater, container, savedInstanceState),
                arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                this, sThunder,
                false,
                8725
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(inflater, container, savedInstanceState),
                arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                this, sThunder,
                false,
                8725
            ) as View?
        }
        ThunderUtil.canTrace(8725)
        return inflater.inflate(R.layout.fragment_alipay_payments, container, false)
    }

    /**
     * Runs when user data changes, for example after UnbindAccountCallback requests an update, and
     * restyles the button for the new bound state. requireView throws IllegalStateException if
     * this fires while the fragment has no view.
     */
    override fun onUserDataUpdate(userData: UserData) {
        if (sThunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(userData),
                arrayOf<Class<*>>(UserData::class.java),
                this, sThunder,
                false,
                8728
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(userData),
                arrayOf<Class<*>>(UserData::class.java),
                this, sThunder,
                false,
                8728
            )
            return
        }
        ThunderUtil.canTrace(8728)
        super.onUserDataUpdate(userData)
        setupActionButton(requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (sThunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(view, savedInstanceState),
                arrayOf<Class<*>>(View::class.java, Bundle::class.java),
                this, sThunder,
                false,
                8726
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(view, savedInstanceState),
                arrayOf<Class<*>>(View::class.java, Bundle::class.java),
                this, sThunder,
                false,
                8726
            )
            return
        }
        ThunderUtil.canTrace(8726)
        // The base class handles the view first; the setup below reads from mProductFactory and
        // nonNullProductFactory.
        super.onViewCreated(view, savedInstanceState)
        // Must precede the MyAdapter construction below, which takes btnAction and tvFailTip.
        setupActionButton(view)
        val userData = mProductFactory.getPageStrategy().getUserData()
        // The account row is hidden for a null or empty account and shown with the account text
        // otherwise.
        if (userData.getAlipayAccount().isNullOrEmpty()) {
            findViewById<View>(R.id.layout_alipay_account).visibility = View.GONE
        } else {
            findViewById<View>(R.id.layout_alipay_account).visibility = View.VISIBLE
            (findViewById(R.id.tv_bind_alipay_account) as TextView).text = userData.getAlipayAccount()
        }

        val flowRecyclerView = findViewById(R.id.flow_recycler_view) as FlowRecyclerView
        // The empty-list tip text "no payment records yet" is set only when
        // getAlipayAccountStatus() equals 2; other statuses get no text while keeping the same
        // placeholder icon.
        StatusBarUtil.setEmptyTip(
            flowRecyclerView,
            if (nonNullProductFactory.getPageStrategy().getUserData()
                    .getAlipayAccountStatus() == 2
            ) "暂无收款记录" else "",
            R.drawable.icon_placeholder_not_result,
            false
        )
        // The helper is created before the refresh listener so the lambda captures the same
        // instance that later receives the loader.
        val listHelper = FlowRecyclerViewHelper<AlipayWalletPaymentItem>(view.context, flowRecyclerView)
        flowRecyclerView.setOnRefreshListener { reloadList(listHelper) }
        // The adapter starts with an empty ArrayList it owns; PaymentPageLoader fills and replaces
        // it through getEquipList, so the list must stay mutable.
        val myAdapter = MyAdapter(
            requireContext(),
            ArrayList(),
            nonNullProductFactory.isXyq(),
            tvFailTip,
            btnAction
        )
        // The request carries an empty parameter map; the act value is part of the path string.
        val pageLoader = PaymentPageLoader(myAdapter, listHelper, view.context)
        pageLoader.setRequest(
            ApiRequest(nonNullProductFactory, "app-api/user_info.py?act=cbgpay_sell_equip_list", HashMap())
        )
        // The loader has to be attached before startLoad, which triggers the first page.
        listHelper.setLoader(pageLoader)
        listHelper.startLoad()
    }

    /**
     * Restyles btnAction for the current binding state: bound gets the grey stroke background,
     * textColor and the unbind handler; unbound gets the red selector, white_without_skin and the
     * bind handler. A later MyAdapter bind may swap in the rebind handler, and calling this again
     * restores the bind or unbind handler.
     */
    private fun setupActionButton(view: View) {
        if (sThunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(view),
                arrayOf<Class<*>>(View::class.java),
                this, sThunder,
                false,
                8727
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(view),
                arrayOf<Class<*>>(View::class.java),
                this, sThunder,
                false,
                8727
            )
            return
        }
        ThunderUtil.canTrace(8727)
        // Both views are looked up again on every call; the !! throws NullPointerException if the
        // given view lacks these ids.
        btnAction = view.findViewById<TextView>(R.id.btn_action)!!
        tvFailTip = view.findViewById<TextView>(R.id.tv_fail_tip)!!
        if (nonNullProductFactory.getPageStrategy().getUserData().isAlipayBound()) {
            btnAction.setBackgroundResource(R.drawable.btn_bg_round_grey_stroke_25dp)
            btnAction.setTextColor(ColorHelper.getColor(R.color.textColor))
            btnAction.text = ""
            btnAction.setOnClickListener { onUnbindClick(this, it) }
        } else {
            btnAction.setBackgroundResource(R.drawable.btn_bg_round_red_25dp_selector)
            btnAction.setTextColor(ColorHelper.getColor(R.color.white_without_skin))
            btnAction.text = ""
            btnAction.setOnClickListener { onBindClick(this, it) }
        }
    }

    /**
     * Bridges the paging framework to MyAdapter: parsed pages are written straight into the
     * adapter's backing list, and the helper is kept so the list can be scrolled after a load.
     */
    class PaymentPageLoader(
        private val adapter: MyAdapter,
        private val helper: FlowRecyclerViewHelper<AlipayWalletPaymentItem>,
        context: Context
    ) : PagedListLoader<AlipayWalletPaymentItem>(context, adapter) {

        companion object {
            @JvmField var sThunder: Thunder? = null
        }
        /**
         * Replaces the adapter's rows with the first page. A null list leaves the existing rows
         * untouched. notifyDataSetChanged rebinds everything, which is why the lint warning is
         * suppressed.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun onRefreshData(list: List<AlipayWalletPaymentItem>?) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(list),
                    arrayOf<Class<*>>(MutableList::class.java),
                    this, sThunder,
                    false,
                    8735
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(list),
                    arrayOf<Class<*>>(MutableList::class.java),
                    this, sThunder,
                    false,
                    8735
                )
                return
            }
            ThunderUtil.canTrace(8735)
            super.onRefreshData(list)
            if (list != null) {
                adapter.getEquipList().clear()
                adapter.getEquipList().addAll(list)
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * Appends a later page to the existing rows; for example 20 rows plus a 20-row page leaves
         * 40, all rebound by notifyDataSetChanged. A null list changes nothing.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun onAppendData(list: List<AlipayWalletPaymentItem>?) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(list),
                    arrayOf<Class<*>>(MutableList::class.java),
                    this, sThunder,
                    false,
                    8734
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(list),
                    arrayOf<Class<*>>(MutableList::class.java),
                    this, sThunder,
                    false,
                    8734
                )
                return
            }
            ThunderUtil.canTrace(8734)
            super.onAppendData(list)
            if (list != null) {
                adapter.getEquipList().addAll(list)
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * After the base class finishes its handling, the list jumps back to the first row.
         */
        override fun onLoadFinished(list: List<AlipayWalletPaymentItem>?, jsonObject: JSONObject?) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(list, jsonObject),
                    arrayOf<Class<*>>(MutableList::class.java, JSONObject::class.java),
                    this, sThunder,
                    false,
                    8736
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(list, jsonObject),
                    arrayOf<Class<*>>(MutableList::class.java, JSONObject::class.java),
                    this, sThunder,
                    false,
                    8736
                )
                return
            }
            ThunderUtil.canTrace(8736)
            super.onLoadFinished(list, jsonObject)
            helper.getRecyclerView().scrollToPosition(0)
        }

        /**
         * Turns the response's "result" array into payment items. When jsonObject is null or lacks
         * that array, Kotlin's nullable toString passes the text "null" to the parser; any
         * exception, including the one from the !! on a null parse result, yields an empty list
         * instead.
         */
        override fun parseData(jsonObject: JSONObject?): List<AlipayWalletPaymentItem> {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(jsonObject),
                    arrayOf<Class<*>>(JSONObject::class.java),
                    this, sThunder,
                    false,
                    8733
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(jsonObject),
                    arrayOf<Class<*>>(JSONObject::class.java),
                    this, sThunder,
                    false,
                    8733
                ) as List<AlipayWalletPaymentItem>
            }
            ThunderUtil.canTrace(8733)
            return try {
                JsonUtils.parseList(
                    jsonObject?.optJSONArray("result").toString(),
                    Array<AlipayWalletPaymentItem>::class.java
                )!!
            } catch (e: Exception) {
                ArrayList()
            }
        }
    }

    /**
     * Renders payment rows from equipList. isXyq picks the equipment-detail route, and the
     * nullable tvFailTip and btnAction belong to the fragment, letting row binding drive the
     * fragment-level failure banner and button.
     */
    class MyAdapter(
        private val context: Context,
        private val equipList: ArrayList<AlipayWalletPaymentItem>,
        private val isXyq: Boolean,
        private val tvFailTip: TextView?,
        private val btnAction: TextView?
    ) : RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        /**
         * Static click handlers; each receives the adapter or item it acts on as an argument.
         */
        companion object {
            @JvmField var sThunder: Thunder? = null

            /**
             * Tapping the image span in the failure banner opens the rebind dialog.
             */
            private fun onTipClick(adapter: MyAdapter, view: View) {
                if (sThunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(adapter, view),
                        arrayOf<Class<*>>(MyAdapter::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8749
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(adapter, view),
                        arrayOf<Class<*>>(MyAdapter::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8749
                    )
                    return
                }
                ThunderUtil.canTrace(8749)
                adapter.showRebindDialog()
            }

            /**
             * Tapping the trailing click span in the failure banner also opens the rebind dialog.
             */
            private fun onTipLinkClick(adapter: MyAdapter, view: View) {
                if (sThunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(adapter, view),
                        arrayOf<Class<*>>(MyAdapter::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8750
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(adapter, view),
                        arrayOf<Class<*>>(MyAdapter::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8750
                    )
                    return
                }
                ThunderUtil.canTrace(8750)
                adapter.showRebindDialog()
            }

            /**
             * Builds a minimal Equip from the row's order serial, eid and server id, opens it
             * through EquipRouter when isXyq is set and through EquipInfoActivity otherwise, then
             * records VIEW_EQUIP_INFO on both paths.
             */
            private fun onEquipClick(adapter: MyAdapter, holder: ViewHolder, item: AlipayWalletPaymentItem, view: View) {
                if (sThunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(adapter, holder, item, view),
                        arrayOf<Class<*>>(
                            MyAdapter::class.java,
                            ViewHolder::class.java,
                            AlipayWalletPaymentItem::class.java,
                            View::class.java
                        ),
                        null, sThunder,
                        true,
                        8744
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(adapter, holder, item, view),
                        arrayOf<Class<*>>(
                            MyAdapter::class.java,
                            ViewHolder::class.java,
                            AlipayWalletPaymentItem::class.java,
                            View::class.java
                        ),
                        null, sThunder,
                        true,
                        8744
                    )
                    return
                }
                ThunderUtil.canTrace(8744)
                val equip = Equip()
                equip.game_ordersn = item.gameOrderSn
                equip.eid = item.eid
                equip.serverid = item.serverId
                if (adapter.isXyq) {
                    EquipRouter.openEquipDetail(holder.itemView.context, equip, null)
                } else {
                    EquipInfoActivity.showEquip(holder.itemView.context, equip)
                }
                TrackerManager.getInstance().trackEvent(TrackEvent.VIEW_EQUIP_INFO)
            }

            /**
             * Shows a tip anchored at the tapped countdown: isFlashSell == true selects
             * flashSellLockTip, while false or null selects capitalLockTip, both read from the
             * GlobalManualConfig instance imported as ApiClient.
             */
            private fun onCapitalLockClick(item: AlipayWalletPaymentItem, view: View) {
                if (sThunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(item, view),
                        arrayOf<Class<*>>(AlipayWalletPaymentItem::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8745
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(item, view),
                        arrayOf<Class<*>>(AlipayWalletPaymentItem::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8745
                    )
                    return
                }
                ThunderUtil.canTrace(8745)
                TipUtil.showTip(
                    view,
                    if (item.isFlashSell == true) ApiClient.getInstance().flashSellLockTip.value()
                    else ApiClient.getInstance().capitalLockTip.value()
                )
            }

            /**
             * Installed on btnAction by onBindViewHolder once a failed settlement is seen; opens
             * the rebind dialog.
             */
            private fun onRebindButtonClick(adapter: MyAdapter, view: View) {
                if (sThunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(adapter, view),
                        arrayOf<Class<*>>(MyAdapter::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8746
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(adapter, view),
                        arrayOf<Class<*>>(MyAdapter::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8746
                    )
                    return
                }
                ThunderUtil.canTrace(8746)
                adapter.showRebindDialog()
            }

            /**
             * Cancel only closes the dialog; no request is made.
             */
            private fun onDialogCancel(dialog: CbgDialog, view: View) {
                if (sThunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(dialog, view),
                        arrayOf<Class<*>>(CbgDialog::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8747
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(dialog, view),
                        arrayOf<Class<*>>(CbgDialog::class.java, View::class.java),
                        null, sThunder,
                        true,
                        8747
                    )
                    return
                }
                ThunderUtil.canTrace(8747)
                dialog.dismiss()
            }

            /**
             * Reads the entered account; empty input sends nothing and leaves the dialog open.
             * Otherwise new_alipay_account is posted to the modify endpoint, and
             * ModifyAccountCallback closes the dialog on both success and error.
             */
            private fun onDialogConfirm(etAlipayAccount: EditText, adapter: MyAdapter, dialog: CbgDialog, view: View) {
                if (sThunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(etAlipayAccount, adapter, dialog, view),
                        arrayOf<Class<*>>(
                            EditText::class.java,
                            MyAdapter::class.java,
                            CbgDialog::class.java,
                            View::class.java
                        ),
                        null, sThunder,
                        true,
                        8748
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(etAlipayAccount, adapter, dialog, view),
                        arrayOf<Class<*>>(
                            EditText::class.java,
                            MyAdapter::class.java,
                            CbgDialog::class.java,
                            View::class.java
                        ),
                        null, sThunder,
                        true,
                        8748
                    )
                    return
                }
                ThunderUtil.canTrace(8748)
                val newAccount = etAlipayAccount.text.toString()
                if (!TextUtils.isEmpty(newAccount)) {
                    val params = HashMap<String, String>()
                    params["new_alipay_account"] = newAccount
                    GlobalConfig.getInstance().requestHelper.post(
                        "cgi/api/alipay/modify_settle_alipay_account",
                        params,
                        ModifyAccountCallback(dialog, adapter.context)
                    )
                }
            }
        }
        /**
         * Fills the fragment's failure banner from one failed item: a clickable warning icon, a
         * bold heading meaning "automatic settlement error:", a message naming the seller's Alipay
         * account, and a trailing click span. Both clickable parts lead to showRebindDialog.
         */
        private fun showSettleFailedTip(item: AlipayWalletPaymentItem) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(item),
                    arrayOf<Class<*>>(AlipayWalletPaymentItem::class.java),
                    this, sThunder,
                    false,
                    8743
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(item),
                    arrayOf<Class<*>>(AlipayWalletPaymentItem::class.java),
                    this, sThunder,
                    false,
                    8743
                )
                return
            }
            ThunderUtil.canTrace(8743)
            val tip1 = SpanHelper.imageSpan(
                context,
                R.drawable.icon_yellow_tip,
                null
            ) { onTipClick(this, it) }
            val tip2 = SpanHelper.colorSpan(
                SpanHelper.boldSpan("自动到账异常："),
                Color.parseColor("")
            )
            // String concatenation renders a null sellerAlipayAccount as the text "null" inside
            // the parentheses.
            val tip3 = SpanHelper.colorSpan(
                "由于当前支付宝账号(" + item.sellerAlipayAccount + ")异常，导致自动到账失败，请重新绑定同实名支付宝账号",
                Color.parseColor("")
            )
            val tip4 = SpanHelper.clickSpan("", { onTipLinkClick(this, it) }, underline = false)
            val span = SpannableStringBuilder()
            span.append(tip1)
            span.append(" ")
            span.append(tip2)
            span.append(tip3)
            span.append(tip4)
            // LinkMovementMethod is what routes touches on tvFailTip to the clickable spans;
            // without it the icon and trailing span would not react.
            tvFailTip?.movementMethod = LinkMovementMethod.getInstance()
            tvFailTip?.isClickable = true
            tvFailTip?.text = span
        }

        /**
         * Builds and shows the rebind dialog from dialog_alipay_rebind_account, inflated without a
         * parent because the dialog hosts the view. Cancel and confirm go to the static handlers,
         * which receive this dialog so they can dismiss it.
         */
        private fun showRebindDialog() {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOfNulls<Any>(0),
                    null,
                    this, sThunder,
                    false,
                    8742
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOfNulls<Any>(0),
                    null,
                    this, sThunder,
                    false,
                    8742
                )
                return
            }
            ThunderUtil.canTrace(8742)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_alipay_rebind_account, null)
            val etAlipayAccount = view.findViewById<EditText>(R.id.et_alipay_account)!!
            val btnCancel = view.findViewById<Button>(R.id.btn_cancel)!!
            val btnConfirm = view.findViewById<Button>(R.id.btn_confirm)!!
            val dialog = CbgDialog(context)
            dialog.setContentView(view)
            btnCancel.setOnClickListener { onDialogCancel(dialog, it) }
            btnConfirm.setOnClickListener {
                onDialogConfirm(
                    etAlipayAccount,
                    this,
                    dialog,
                    it
                )
            }
            // Focus and the keyboard request come after show, so the input already belongs to the
            // dialog's displayed window when the keyboard is asked for.
            dialog.show()
            etAlipayAccount.requestFocus()
            InputMethodUtil.showKeyboard(etAlipayAccount)
        }

        /**
         * Request callback for the account-modification post; it keeps the dialog so both outcomes
         * can close it.
         */
        class ModifyAccountCallback(
            private val dialog: CbgDialog,
            context: Context
        ) : ApiRequest2(context, true) {

            companion object {
                @JvmField var sThunder: Thunder? = null
            }
            /**
             * On success it shows a toast and closes the rebind dialog; the list is not reloaded
             * here.
             */
            override fun onSuccess(jsonObject: JSONObject) {
                if (sThunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(jsonObject),
                        arrayOf<Class<*>>(JSONObject::class.java),
                        this, sThunder,
                        false,
                        8751
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(jsonObject),
                        arrayOf<Class<*>>(JSONObject::class.java),
                        this, sThunder,
                        false,
                        8751
                    )
                    return
                }
                ThunderUtil.canTrace(8751)
                ToastUtil2.show(context, "")
                dialog.dismiss()
            }

            /**
             * Closes the dialog first. If the error JSON carries "msg" that text is shown in an
             * alert and DialogBuilder.dismiss() is called; a missing JSON or missing key falls
             * back to the base error handling, since the safe call yields null, which is not true.
             */
            override fun onError(apiErrorInfo: ApiErrorInfo) {
                if (sThunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(apiErrorInfo),
                        arrayOf<Class<*>>(ApiErrorInfo::class.java),
                        this, sThunder,
                        false,
                        8752
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(apiErrorInfo),
                        arrayOf<Class<*>>(ApiErrorInfo::class.java),
                        this, sThunder,
                        false,
                        8752
                    )
                    return
                }
                ThunderUtil.canTrace(8752)
                dialog.dismiss()
                val errorJason = apiErrorInfo.json
                if (errorJason?.has("msg") == true) {
                    DialogUtil.showAlert(context, errorJason.optString("msg"), "")
                    DialogBuilder.dismiss()
                } else {
                    super.onError(apiErrorInfo)
                }
            }
        }

        /**
         * The row count is the size of the shared list that PaymentPageLoader mutates.
         */
        override fun getItemCount(): Int {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOfNulls<Any>(0),
                    null,
                    this, sThunder,
                    false,
                    8741
                )
            ) {
                return ThunderUtil.drop(
                    arrayOfNulls<Any>(0),
                    null,
                    this, sThunder,
                    false,
                    8741
                ) as Int
            }
            ThunderUtil.canTrace(8741)
            return equipList.size
        }

        /**
         * Fills one recycled row from equipList[position]; every view whose visibility depends on
         * the item is set in both branches so a recycled row does not keep the previous item's
         * state.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(holder, position),
                    arrayOf<Class<*>>(ViewHolder::class.java, Int::class.javaPrimitiveType!!),
                    this, sThunder,
                    false,
                    8740
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(holder, position),
                    arrayOf<Class<*>>(ViewHolder::class.java, Int::class.javaPrimitiveType!!),
                    this, sThunder,
                    false,
                    8740
                )
                return
            }
            ThunderUtil.canTrace(8740)
            val item = equipList[position]
            holder.getTvTitle().text = "" + item.goodsName + "]"
            // Income is prefixed with "+" and formatted by PriceFormatter, drawn in colorPrimary.
            holder.getTvPrice().text =
                "+" + PriceFormatter.format(item.sellerIncome)
            holder.getTvPrice().setTextColor(ColorHelper.getColor(R.color.colorPrimary))
            holder.getTvGame().text = item.platformName
            holder.getTvTime().text = item.payTime
            holder.getTvRecordInfo().text = "" + item.sellerAlipayAccount

            val gameOrderSn = item.gameOrderSn
            // The view-equipment link appears only when the row has a game order serial, since
            // onEquipClick needs it to build the Equip.
            if (gameOrderSn.isNullOrEmpty()) {
                holder.getTvViewEquipInfo().visibility = View.GONE
            } else {
                holder.getTvViewEquipInfo().visibility = View.VISIBLE
                holder.getTvViewEquipInfo().setOnClickListener {
                    onEquipClick(this, holder, item, it)
                }
            }

            // A non-empty remaining lock time shows the countdown label, meaning "inspection
            // period countdown:", with its tip handler; otherwise the label is hidden and its
            // listener cleared.
            if (!item.capitalLockRemainTime
                    .isNullOrEmpty()
            ) {
                holder.getTvCapitalLock().visibility = View.VISIBLE
                holder.getTvCapitalLock().text =
                    "考察期倒计时：" + item.capitalLockRemainTime
                holder.getTvCapitalLock().setOnClickListener { onCapitalLockClick(item, it) }
            } else {
                holder.getTvCapitalLock().visibility = View.GONE
                holder.getTvCapitalLock().setOnClickListener(null)
            }

            // Only the first failed row bound while the banner is not visible writes the banner.
            // For example, if rows 3 and 5 both failed and row 3 binds first, the banner names row
            // 3's account and row 5 leaves it alone. With a null tvFailTip the safe call gives
            // null, so every failed row reruns showSettleFailedTip. Nothing here hides the banner
            // again.
            if (item.isAlipaySettleFailed == 1) {
                if (tvFailTip?.visibility != View.VISIBLE) {
                    showSettleFailedTip(item)
                    tvFailTip?.visibility = View.VISIBLE
                    btnAction?.text = ""
                    btnAction?.setOnClickListener(View.OnClickListener { onRebindButtonClick(this, it) })
                }
            }
            // The illegal-trade label is shown only for settleMode 1.
            if (item.settleMode == 1) {
                holder.getTvIllegalTrade().visibility = View.VISIBLE
            } else {
                holder.getTvIllegalTrade().visibility = View.GONE
            }
        }

        /**
         * There is a single row type, so viewType is ignored and every row uses
         * list_item_alipay_payments.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(parent, viewType),
                    arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!),
                    this, sThunder,
                    false,
                    8739
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any>(parent, viewType),
                    arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!),
                    this, sThunder,
                    false,
                    8739
                ) as ViewHolder
            }
            ThunderUtil.canTrace(8739)
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_alipay_payments, parent, false)
            return ViewHolder(itemView)
        }

        /**
         * Looks each row view up once per holder; any missing id throws through the !! when the
         * holder is created.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvTitle: TextView = itemView.findViewById<TextView>(R.id.tvTitle)!!
            private val tvCapitalLock: TextView = itemView.findViewById<TextView>(R.id.tvCapitalLock)!!
            private val tvGame: TextView = itemView.findViewById<TextView>(R.id.tvGame)!!
            private val tvPrice: TextView = itemView.findViewById<TextView>(R.id.tvPrice)!!
            private val tvTime: TextView = itemView.findViewById<TextView>(R.id.tvTime)!!
            private val tvRecordInfo: TextView = itemView.findViewById<TextView>(R.id.tvRecordInfo)!!
            private val tvViewEquipInfo: TextView = itemView.findViewById<TextView>(R.id.tvViewEquipInfo)!!
            private val tvIllegalTrade: TextView = itemView.findViewById<TextView>(R.id.tvIllegalTrade)!!

            fun getTvCapitalLock(): TextView = tvCapitalLock
            fun getTvTitle(): TextView = tvTitle
            fun getTvGame(): TextView = tvGame
            fun getTvPrice(): TextView = tvPrice
            fun getTvTime(): TextView = tvTime
            fun getTvRecordInfo(): TextView = tvRecordInfo
            fun getTvViewEquipInfo(): TextView = tvViewEquipInfo
            fun getTvIllegalTrade(): TextView = tvIllegalTrade
        }

        /**
         * Returns the adapter's own list object, so changes made by the loader are what
         * getItemCount and onBindViewHolder see.
         */
        fun getEquipList(): ArrayList<AlipayWalletPaymentItem> = equipList
    }

    /**
     * Callback for the unbind request started in onUnbindConfirm.
     */
    class UnbindAccountCallback(
        private val fragment: AlipayPaymentsFragment,
        context: Context
    ) : ApiRequest2(context, true) {

        companion object {
            @JvmField var sThunder: Thunder? = null
        }
        /**
         * Clears the page strategy's cached data, then asks it to fetch fresh data for the hosting
         * activity; the resulting user data update is what lets onUserDataUpdate restyle the
         * button. requireActivity and requireContext throw if the fragment is detached when the
         * answer arrives.
         */
        override fun onSuccess(jsonObject: JSONObject) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any>(jsonObject),
                    arrayOf<Class<*>>(JSONObject::class.java),
                    this, sThunder,
                    false,
                    8737
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(jsonObject),
                    arrayOf<Class<*>>(JSONObject::class.java),
                    this, sThunder,
                    false,
                    8737
                )
                return
            }
            ThunderUtil.canTrace(8737)
            fragment.nonNullProductFactory
                .getPageStrategy().clearData()
            fragment.nonNullProductFactory
                .getPageStrategy().requestUpdate(fragment.requireActivity())
            ToastUtils.showToast(fragment.requireContext(), "")
        }
    }

    /**
     * No-op function object passed to AlipayBindDialog as its second callback.
     */
    private object EmptyAction : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Receives the AlipayUserInfo produced by AlipayBindDialog and launches
     * AlipayOpenAccountFragment with it; a null value is passed on unchanged.
     */
    class AccountInfoConsumer(private val fragment: AlipayPaymentsFragment) :
        (AlipayUserInfo?) -> Unit {

        companion object {
            @JvmField var sThunder: Thunder? = null
        }
        override fun invoke(userInfo: AlipayUserInfo?) {
            if (sThunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(userInfo),
                    arrayOf<Class<*>>(AlipayUserInfo::class.java),
                    this, sThunder,
                    false,
                    8738
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(userInfo),
                    arrayOf<Class<*>>(AlipayUserInfo::class.java),
                    this, sThunder,
                    false,
                    8738
                )
                return
            }
            ThunderUtil.canTrace(8738)
            AlipayOpenAccountFragment.launch(fragment.requireContext(), userInfo)
        }
    }

}
